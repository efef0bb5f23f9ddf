/*
 * Shows artwork records in a RecyclerView grid, with one extra footer slot at the end while more
 * pages remain. The test for more pages is offset + maxPageSize < totalArtWorksCount, and
 * getItemCount, getItemViewType and onBindViewHolder all use it. Binding the last list item asks
 * the load-more listener for the next page, and the host passes the grown list back through
 * updateListAndTotal or swap, which replace itemList and redraw. Each item shows Arabic or default
 * text by the locale's language, plus a category badge, favorite state and photo. setLocale must
 * be called before the first bind, since every text setup reads locale.getLanguage().
 */
package com.ralvatia.arabarts.artworks;

import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.ralvatia.arabarts.R;
import com.ralvatia.arabarts.data.artwork.ArtWorkTable;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ArtWorksRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static String TAG = "ArtWorksViewAdapter";
    private Context context;
    private RecyclerView.LayoutManager layoutManager;
    private List<ArtWorkTable> itemList;
    private OnLoadMoreListener loadMoreListener;
    private OnFavClickedListener favClickedListener;
    private OnNetworkCheckListener networkCheckListener;
    /**
     * Paging position supplied by the host through setOffset. The adapter never changes it itself;
     * it only adds it to maxPageSize to decide whether more pages exist.
     */
    private int offset = 0;
    /**
     * With the default 12 and offset 0, the footer appears only while totalArtWorksCount is above
     * 12.
     */
    private int maxPageSize = 12;
    /**
     * Total artworks reported by the source. It is compared with offset + maxPageSize, never with
     * itemList.size().
     */
    private int totalArtWorksCount;
    private Locale locale;
    /**
     * When true, a bound footer shows the retry button whatever isNetworkFailde holds.
     */
    private boolean isLoaleData = false;
    /**
     * Written by load-more and network-check callbacks, and read when the footer is next bound to
     * choose between the progress bar and the retry button.
     */
    public boolean isNetworkFailde = false;
    private OnArtistClickListener artistClickListener;
    private OnArtworkClick artworkClick;
    private boolean onBind;
    /**
     * LIST_ITEM and FOOTER_ITEM are the only view types getItemViewType returns, and
     * onCreateViewHolder inflates one layout for each.
     */
    private final int LIST_ITEM = 0;
    private final int FOOTER_ITEM = 1;




    public void setLocale(Locale locale) {
        this.locale = locale;
    }

    public boolean isLoaleData() {
        return isLoaleData;
    }

    public void setLoaleData(boolean loaleData) {
        isLoaleData = loaleData;
    }

    /**
     * Stores the list reference as given. A null itemList makes getItemCount report 0 until a list
     * arrives. layoutManager is kept only so the footer can span every column in a staggered grid.
     */
    public ArtWorksRecyclerViewAdapter(Context context, List<ArtWorkTable> itemList, int totalArtWorksCount, RecyclerView.LayoutManager layoutManager) {
        this.itemList = itemList;
        this.context = context;
        this.totalArtWorksCount = totalArtWorksCount;
        this.layoutManager = layoutManager;

    }

    public void setTotalArtWorksCount(int totalArtWorksCount) {
        this.totalArtWorksCount = totalArtWorksCount;
    }

    public void setMaxPageSize(int maxPageSize) {
        this.maxPageSize = maxPageSize;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setArtistClickListener(OnArtistClickListener artistClickListener) {
        this.artistClickListener = artistClickListener;
    }

    public void setArtworkClickListener(OnArtworkClick artworkClickListener) {
        this.artworkClick = artworkClickListener;
    }

    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public void setFavClickedListener(OnFavClickedListener favClickedListener) {
        this.favClickedListener = favClickedListener;
    }

    public void setNetworkCheckListener(OnNetworkCheckListener networkCheckListener) {
        this.networkCheckListener = networkCheckListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The footer is inflated against the parent without attaching, so its XML layout params
        // apply. List items use a null root, so the root's layout_ attributes are dropped and
        // RecyclerView supplies default params.
        if (viewType == FOOTER_ITEM) {
            View view = LayoutInflater.
                    from(parent.getContext())
                    .inflate(R.layout.footer_layout, parent, false);
            return new FooterHolder(view);
        } else {
            View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_art_works, null);
            return new ArtWorksViewHolders(layoutView);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        // This flag is true only while a bind is running. updateListAndTotal checks it so it never
        // swaps the list or calls notify from inside a bind, which RecyclerView rejects during
        // layout.
        onBind = true;

        // Example: offset 12, page size 12 and total 30 give 24 < 30, so binding position
        // itemList.size() - 1 calls onLoadMore. With a total of 24 it does not. loadMoreListener
        // must be set whenever this can hold.
        if (offset + maxPageSize < totalArtWorksCount) {
            if (position == (itemList.size() - 1)) {
                Log.d(TAG, "on load more onBindViewHolder:position of loadMore" + offset);
                // The outcome only sets isNetworkFailde, which the footer reads on its next bind;
                // nothing is redrawn here.
                loadMoreListener.onLoadMore(new OnLoadMoreCallBack() {
                    @Override
                    public void onNetworkAvailable() {
                        isNetworkFailde = false;
                    }

                    @Override
                    public void onNetWorkFailed() {

                        isNetworkFailde = true;
                    }
                });
            }
        }


        if (holder instanceof ArtWorksViewHolders) {

            // position is below itemList.size() here, because the footer takes position
            // itemList.size().
            final ArtWorkTable artWorkTable = itemList.get(position);

            final ArtWorksViewHolders artWorksViewHolders = (ArtWorksViewHolders) holder;

            setupTxtArtistName(artWorksViewHolders, artWorkTable);

            setupTxtPrice(artWorksViewHolders, artWorkTable);

            artWorksViewHolders.txtViews.setText("(" + itemList.get(position).getNumberOfViews() + ")");

            // The badge drawable chosen for the category is reused as the photo placeholder, so
            // each category shows its own color while the image loads.
            int categoryShape = setupCategory(artWorksViewHolders, artWorkTable, 0);

            setupIconFav(artWorksViewHolders, artWorkTable);

            Log.d(TAG, "onCropImageComplete:cropHeight " + artWorkTable.getCropHeight() + " position " + position);

            setupArtWorkPhoto(artWorksViewHolders, artWorkTable, categoryShape);

            // report the clicked artwork id
            artWorksViewHolders.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads itemList at the position captured when binding. Ids are stored as
                    // strings, and a non-numeric one makes parseLong throw NumberFormatException.
                    artworkClick.onClick(Long.parseLong(itemList.get(position).getArtWorkId()));
                }
            });

        } else if (holder instanceof FooterHolder) {

            // In a staggered grid the footer is given full span, so it sits alone on a row across
            // all columns. With other layout managers its params are left as they are.
            if (layoutManager instanceof StaggeredGridLayoutManager) {

                StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams)
                        holder.itemView.getLayoutParams();
                params.setFullSpan(true);
            }

            FooterHolder footerHolder = (FooterHolder) holder;

            footerHolder.bindViewOnItem(position, isNetworkFailde);
        }

        onBind = false;

    }

    /**
     * Title and artist name come from the _ar fields when the language is "ar", and from the
     * default fields otherwise. Null name parts become empty, so a missing last name yields "First
     * " with a trailing space. Titles are set without a null check.
     */
    private void setupTxtArtistName(ArtWorksViewHolders artWorksViewHolders, final ArtWorkTable artWorkTable) {
        if (locale.getLanguage().equals("ar")) {
            artWorksViewHolders.artWorkName.setText(artWorkTable.getTitleAr());
        } else {
            artWorksViewHolders.artWorkName.setText(artWorkTable.getTitle());
        }

        Log.d(TAG, "lastName" + artWorkTable.getLastName());

        String firstName = "";
        String lastName = "";
        if (locale.getLanguage().equals("ar")) {
            if (artWorkTable.getFirstName_ar() != null) {
                firstName = artWorkTable.getFirstName_ar();
            }
            if (artWorkTable.getLastName_ar() != null) {
                lastName = artWorkTable.getLastName_ar();
            }

        } else {
            if (artWorkTable.getFirstName() != null) {
                firstName = artWorkTable.getFirstName();
            }
            if (artWorkTable.getLastName() != null) {
                lastName = artWorkTable.getLastName();
            }
        }
        artWorksViewHolders.txtArtist.setText(firstName + " " + lastName);

        // artistClickListener must be set before the name is tapped; it receives the artist id of
        // the record bound at that time.
        artWorksViewHolders.txtArtist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                artistClickListener.onArtistClicked(artWorkTable.getArtistId());
            }
        });


    }

    /**
     * Price is formatted with Locale.US and no decimals, so digits stay Western and the value is
     * rounded: 1499.6 shows as "1500". Whether a currency suffix is added depends only on
     * getCurrency(); in Arabic the text comes from getCurrency_ar().
     */
    private void setupTxtPrice(ArtWorksViewHolders artWorksViewHolders, ArtWorkTable artWorkTable) {
        if (artWorkTable.getCurrency() != null) {
            if (locale.getLanguage().equals("ar")) {

                artWorksViewHolders.txtprice.setText(String.format(Locale.US, "%.0f", artWorkTable.getPrice()) + " " + artWorkTable.getCurrency_ar());
            } else {
                artWorksViewHolders.txtprice.setText(String.format(Locale.US, "%.0f", artWorkTable.getPrice()) + " " + artWorkTable.getCurrency());
            }
        } else {

            artWorksViewHolders.txtprice.setText(String.format(Locale.US, "%.0f", artWorkTable.getPrice()) + "");
        }
    }

    /**
     * Compares the English category exactly against three names, each with its own rounded badge
     * drawable; any other value gets the magenta shape. Returns the drawable id so the caller can
     * reuse it. getCategory() must not be null.
     */
    private int setupCategory(ArtWorksViewHolders artWorksViewHolders, ArtWorkTable artWorkTable, int position) {
        int categoryShape;
        if (artWorkTable.getCategory().equals("Miscellaneous Art")) {
            // View.setBackground exists only from API 16, so older devices take
            // setBackgroundDrawable.
            if (Build.VERSION.SDK_INT < 16) {
                artWorksViewHolders.txtCategory.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.shape_purple_rounded));
            } else {
                artWorksViewHolders.txtCategory.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_purple_rounded));
            }

            categoryShape = R.drawable.shape_purple_rounded;
        } else if (artWorkTable.getCategory().equals("Painted Furniture")) {
            if (Build.VERSION.SDK_INT < 16) {
                artWorksViewHolders.txtCategory.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.shape_color_primary_rounded));
            } else {
                artWorksViewHolders.txtCategory.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_color_primary_rounded));
            }

            categoryShape = R.drawable.shape_color_primary_rounded;

        } else if (artWorkTable.getCategory().equals("Paintings")) {
            if (Build.VERSION.SDK_INT < 16) {
                artWorksViewHolders.txtCategory.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.shape_brown_rounded));
            } else {
                artWorksViewHolders.txtCategory.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_brown_rounded));
            }
            categoryShape = R.drawable.shape_brown_rounded;
        } else {
            if (Build.VERSION.SDK_INT < 16) {
                artWorksViewHolders.txtCategory.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.shape_magenta_rounded));
            } else {
                artWorksViewHolders.txtCategory.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_magenta_rounded));
            }
            categoryShape = R.drawable.shape_magenta_rounded;

        }


        if (locale.getLanguage().equals("ar")) {
            artWorksViewHolders.txtCategory.setText(artWorkTable.getCategory_ar());
        } else {
            artWorksViewHolders.txtCategory.setText(artWorkTable.getCategory());
        }
        return categoryShape;
    }

    private void setupIconFav(final ArtWorksViewHolders holders, final ArtWorkTable artWorkTable) {


        // isLikedByMe 0 or null shows favorite_outline, and any other value shows favorite. The icon is
        // made visible in every case.
        if (artWorkTable.getIsLikedByMe() != null) {

            if (artWorkTable.getIsLikedByMe() == 0) {

                holders.iconFav.setVisibility(View.VISIBLE);
                holders.iconFav.setImageResource(R.drawable.favorite_outline);
            } else {

                holders.iconFav.setVisibility(View.VISIBLE);
                holders.iconFav.setImageResource(R.drawable.favorite);
            }
        } else {
            holders.iconFav.setVisibility(View.VISIBLE);
            holders.iconFav.setImageResource(R.drawable.favorite_outline);

        }

        // The icon flips at once on tap, then the host's callback settles the state. favEnabled
        // stores the new liked value on the record, while favEnabledNoConnection restores the
        // previous icon and leaves the value unchanged. Both re-enable the icon and the record.
        holders.iconFav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A null value or any value other than 1 takes the like branch below.
                if (artWorkTable.getIsLikedByMe() != null && artWorkTable.getIsLikedByMe() == 1) {
                    holders.iconFav.setImageResource(R.drawable.favorite_outline);


                    favClickedListener.onFavClicked(artWorkTable, new onFavEnabledCallBack() {
                        @Override
                        public void favEnabled() {
                            holders.iconFav.setEnabled(true);
                            artWorkTable.setEnabled(true);
                            artWorkTable.setIsLikedByMe(0);
                        }

                        @Override
                        public void favEnabledNoConnection() {
                            holders.iconFav.setEnabled(true);
                            artWorkTable.setEnabled(true);
                            holders.iconFav.setImageResource(R.drawable.favorite);
                        }
                    });
                } else {
                    holders.iconFav.setImageResource(R.drawable.favorite);


                    favClickedListener.onFavClicked(artWorkTable, new onFavEnabledCallBack() {
                        @Override
                        public void favEnabled() {
                            holders.iconFav.setEnabled(true);
                            artWorkTable.setEnabled(true);
                            artWorkTable.setIsLikedByMe(1);
                        }

                        @Override
                        public void favEnabledNoConnection() {
                            holders.iconFav.setEnabled(true);
                            artWorkTable.setEnabled(true);
                            holders.iconFav.setImageResource(R.drawable.favorite_outline);
                        }
                    });
                }


            }
        });
    }

    /**
     * Loads the thumbnail path appended to a fixed base address and shows the category drawable
     * until it arrives. Picasso ties the request to the ImageView, so a recycled view gets the
     * newer request.
     */
    private void setupArtWorkPhoto(ArtWorksViewHolders artWorksViewHolders, ArtWorkTable artWorkTable, int categoryShape) {

        Picasso.get().load("https://gallery.example/" + artWorkTable.getImageThumbnailUrl())
                .placeholder(categoryShape)
                .into(artWorksViewHolders.artWorkPhoto);
    }

    @Override
    public int getItemCount() {
        // Example: 12 items, offset 0, page size 12 and total 30 give a count of 13, the last slot
        // being the footer. A null list reports 0 items.
        if (itemList != null) {
            if (isLoadMoreAvailable()) {
                return itemList.size() + 1;
            } else {
                return itemList.size();
            }
        } else {
            return 0;
        }
    }

    @Override
    public int getItemViewType(int position) {

        // Applies the same paging test as getItemCount, so the footer type is reported only for
        // the extra slot that getItemCount adds.
        if (offset + maxPageSize < totalArtWorksCount) {
            if (isFooter(position)) {
                Log.d(TAG, "load more getItemViewType: " + offset);
                return FOOTER_ITEM;
            }
        }

        return LIST_ITEM;
    }


    private Boolean isLoadMoreAvailable() {
        if (offset + maxPageSize < totalArtWorksCount) {
            Log.d(TAG, "load more isLoadMoreAvailable: " + offset);
            return true;
        } else {
            return false;
        }
    }

    /**
     * The footer is the slot just past the last list item.
     */
    private Boolean isFooter(int position) {
        return position == itemList.size();
    }

    /**
     * Replaces the list and total and redraws every time. updateListAndTotal differs: it skips the
     * replacement when the list is null or a bind is running.
     */
    public void swap(List<ArtWorkTable> list, int totalCount) {
        itemList = list;
        totalArtWorksCount = totalCount;
        notifyDataSetChanged();
    }

    /**
     * The total is stored even when the list is not replaced, so a null list or a call made while
     * binding still changes whether the footer is counted.
     */
    public void updateListAndTotal(List<ArtWorkTable> list, int totalArtWorksCount) {
        this.totalArtWorksCount = totalArtWorksCount;
        Log.d(TAG, "updateListAndTotal:itemCount before" + getItemCount());

        // A null itemList becomes an empty list, so the size checks in getItemCount and isFooter
        // have a list to read.
        if (itemList == null) {
            itemList = new ArrayList<>();
        }
        if (list != null && !onBind) {
            itemList = list;
            Log.d(TAG, "updateListAndTotal:count after " + getItemCount());

            // The count may have grown, so the whole list, footer included, is redrawn.
            notifyDataSetChanged();
        }

    }

    /**
     * An inner class, so binding can read the adapter's isLoaleData and loadMoreListener and write
     * isNetworkFailde.
     */
    public class FooterHolder extends RecyclerView.ViewHolder {

        ProgressBar progress;
        RelativeLayout btnTryAgain;

        public FooterHolder(View view) {
            super(view);

            progress = view.findViewById(R.id.footer_progress_bar);
            btnTryAgain = view.findViewById(R.id.footer_btn);

        }

        /**
         * Has three outcomes. With isLoaleData set, the retry button shows and a tap asks for more
         * data. Otherwise a working network shows only the progress bar. A failed network shows
         * the retry button and re-checks connectivity, and that result only updates
         * isNetworkFailde for the next bind.
         */
        public void bindViewOnItem(int position, boolean isNetworkFailed) {

            if (isLoaleData) {
                btnTryAgain.setVisibility(View.VISIBLE);
                progress.setVisibility(View.GONE);
                btnTryAgain.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // These callbacks toggle the button and progress bar on this holder
                        // directly, without going through the adapter's flag.
                        loadMoreListener.onLoadMore(new OnLoadMoreCallBack() {
                            @Override
                            public void onNetworkAvailable() {
                                btnTryAgain.setVisibility(View.GONE);
                                progress.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onNetWorkFailed() {
                                btnTryAgain.setVisibility(View.VISIBLE);
                                progress.setVisibility(View.GONE);
                            }
                        });
                    }
                });
            } else {
                if (!isNetworkFailed) {
                    btnTryAgain.setVisibility(View.GONE);
                    progress.setVisibility(View.VISIBLE);
                } else {
                    btnTryAgain.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadMoreListener.onLoadMore(new OnLoadMoreCallBack() {
                                @Override
                                public void onNetworkAvailable() {
                                    btnTryAgain.setVisibility(View.GONE);
                                    progress.setVisibility(View.VISIBLE);
                                }

                                @Override
                                public void onNetWorkFailed() {
                                    btnTryAgain.setVisibility(View.VISIBLE);
                                    progress.setVisibility(View.GONE);
                                }
                            });
                        }
                    });
                    btnTryAgain.setVisibility(View.VISIBLE);
                    progress.setVisibility(View.GONE);

                    // networkCheckListener must be set whenever a footer is bound after a network
                    // failure.
                    networkCheckListener.onNetworkCheck(new OnNetworkCheckCallBack() {
                        @Override
                        public void onNetworkAvailable() {
                            isNetworkFailde = false;
                        }

                        @Override
                        public void onNetwarkFailed() {

                            isNetworkFailde = true;
                        }
                    });
                }
            }


        }
    }


    /**
     * Receives the artist id of the tapped name.
     */
    public interface OnArtistClickListener {
        void onArtistClicked(String artistId);
    }

    /**
     * The host answers a load-more request through this, and the adapter uses the answer to set
     * its network flag or the footer's views.
     */
    public interface OnLoadMoreCallBack {

        void onNetworkAvailable();

        void onNetWorkFailed();
    }

    public interface OnLoadMoreListener {
        void onLoadMore(@NonNull OnLoadMoreCallBack callback);
    }

    /**
     * Passed with each favorite tap. The host calls favEnabled once the change is kept and
     * favEnabledNoConnection when it could not be made, so the adapter either stores the new value
     * or reverts the icon.
     */
    public interface onFavEnabledCallBack {

        void favEnabled();

        void favEnabledNoConnection();
    }

    public interface OnFavClickedListener {
        void onFavClicked(ArtWorkTable artWorkTable, @NonNull onFavEnabledCallBack callBack);
    }

    /**
     * Used only by a footer bound after a network failure, to refresh isNetworkFailde.
     */
    public interface OnNetworkCheckCallBack {
        void onNetworkAvailable();

        void onNetwarkFailed();
    }

    public interface OnNetworkCheckListener {
        void onNetworkCheck(@NonNull OnNetworkCheckCallBack callBack);
    }

    /**
     * Receives the artwork id parsed from the record's string id.
     */
    public interface OnArtworkClick{
        void onClick(Long id);
    }
}
