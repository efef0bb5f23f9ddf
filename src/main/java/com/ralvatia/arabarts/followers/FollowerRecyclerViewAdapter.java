/*
 * Shows a list of Following entries (name, country, flag, photo, artwork and view counts) as grid
 * rows, adds a footer row while more pages remain, and asks its owner for the next page when the
 * last row is bound. The owner supplies the list, the total, the current page offset and three
 * listeners. The adapter keeps the list reference it is given, so pages the owner appends to that
 * list appear once updateListAndTotal or swap notifies. The test offset + maxPageSize <
 * totalFollowingsCount decides the footer, the item count, the view type and the load-more call
 * alike. Tapping a row's follow icon removes the row at once and puts it back if the listener
 * reports no connection.
 */
package com.ralvatia.arabarts.followers;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.ralvatia.arabarts.R;
import com.ralvatia.arabarts.data.user.source.Following;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class FollowerRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static String TAG = "ArtWorksViewAdapter";

    private List<Following> itemList;
    private Context context;
    /**
     * Total number of followings on the server; compared with offset + maxPageSize to decide
     * whether another page, and so a footer, exists.
     */
    private int totalFollowingsCount;
    /**
     * True only while onBindViewHolder runs; updateListAndTotal reads it to avoid replacing the
     * list in the middle of a bind.
     */
    private boolean onBind;

    private Locale locale;

    /**
     * Start of the last page the fragment delivered; together with maxPageSize and
     * totalFollowingsCount it decides whether a footer exists.
     */
    private int offset = 0;
    /**
     * Page size used in the footer test; setMaxPageSize overwrites it with the fragment's own page
     * size.
     */
    private int maxPageSize = 12;

    /**
     * When true, the footer always shows the retry button, whose tap asks for the next page again,
     * instead of the spinner.
     */
    private boolean isLoaleData = false;
    /**
     * Set when a load-more request started from a bind reports no network; the footer's next bind
     * shows retry and clears it.
     */
    public boolean isNetworkFailde = false;

    private final int LIST_ITEM = 0;
    private final int FOOTER_ITEM = 1;

    /**
     * Read only when binding the footer, to make it span every column of a staggered grid.
     */
    private RecyclerView.LayoutManager layoutManager;

    public boolean isLoaleData() {
        return isLoaleData;
    }

    public void setLoaleData(boolean loaleData) {
        isLoaleData = loaleData;
    }

    public void setLocale(Locale locale) {
        this.locale = locale;
    }

    public void setTotalFollowingsCount(int totalFollowingsCount) {
        this.totalFollowingsCount = totalFollowingsCount;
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

    /**
     * Stores the given list itself, so the caller's later appends to that list reach this adapter;
     * offset stays 0 until setOffset is called.
     */
    public FollowerRecyclerViewAdapter(Context context, List<Following> following, int totalFollowingsCount, RecyclerView.LayoutManager layoutManager) {
        this.itemList = following;
        this.context = context;
        this.totalFollowingsCount = totalFollowingsCount;
        this.layoutManager = layoutManager;

    }

    private OnFavClickedListener favClickedListener;
    private OnLoadMoreListener loadMoreListener;
    private OnArtworkClick artworkClick;

    public void setFavClickedListener(OnFavClickedListener favClickedListener) {
        this.favClickedListener = favClickedListener;
    }

    public void setArtworkClickListener(OnArtworkClick artworkClick) {
        this.artworkClick = artworkClick;
    }

    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        // The footer is inflated with the parent, so the view gets the layout params the grid's
        // layout manager creates, which the full-span cast when binding expects.
        if (viewType == FOOTER_ITEM) {
            View footerMoreView = LayoutInflater.from(parent.getContext()).inflate(R.layout.footer_layout, parent, false);
            vh = new FooterHolder(footerMoreView);
        } else {
            View artworkView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_followers, null);
            vh = new FollowersViewHolders(artworkView);

        }
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        onBind = true;

        // Example: offset 0, page size 12 and total 30 give 12 < 30, so binding position 11 of a
        // 12-item list asks for more; the footer itself, at position 12, never triggers this.
        if (offset + maxPageSize < totalFollowingsCount) {
            if ((position == itemList.size() - 1)) {
                Log.d(TAG, "on load more onBindViewHolder:position of loadMore" + offset);
                // The fragment's listener checks the same condition against its own offset,
                // advances it, and may call onNetWorkFailed straight away when offline.
                loadMoreListener.onLoadMore(new OnLoadMoreCallBack() {
                    @Override
                    public void onNetworkAvailable() {
                        //not needed
                    }

                    @Override
                    public void onNetWorkFailed() {
                        // Only records the failure; the footer shows the retry button the next
                        // time it is bound.
                        isNetworkFailde = true;
                    }
                });
            }
        }

        if (holder instanceof FollowersViewHolders) {

            // Language code "ar" selects the Arabic fields and labels; each text is set only when
            // its checked field is non-null, otherwise the reused view keeps the text it already
            // shows.
            if (locale.getLanguage().equals("ar")) {

                if (itemList.get(position).getCountryEn() != null) {
                    ((FollowersViewHolders) holder).artistCountry.setText(itemList.get(position).getCountryAr());
                }

                if (itemList.get(position).getFirstNameEn() != null) {
                    ((FollowersViewHolders) holder).artistName.setText(itemList.get(position).getFirstNameAr()+" "+itemList.get(position).getLastNameAr());
                }
                if (itemList.get(position).getArtworksCount() != null) {
                    ((FollowersViewHolders) holder).numberOfArtworks.setText("أعمال فنية ("+Integer.toString(itemList.get(position).getArtworksCount())+")");
                }
                if (itemList.get(position).getNumberOfViews() != null) {
                    ((FollowersViewHolders) holder).numberOfViews.setText("(" + itemList.get(position).getNumberOfViews() + ")");
                }
            } else {
                if (itemList.get(position).getCountryEn() != null) {
                    ((FollowersViewHolders) holder).artistCountry.setText(itemList.get(position).getCountryEn());
                }
                if (itemList.get(position).getFirstNameEn() != null) {
                    ((FollowersViewHolders) holder).artistName.setText(itemList.get(position).getFirstNameEn()+" "+itemList.get(position).getLastNameEn());
                }
                if (itemList.get(position).getArtworksCount() != null) {
                    ((FollowersViewHolders) holder).numberOfArtworks.setText("Artworks ("+Integer.toString(itemList.get(position).getArtworksCount()) + ")");
                }
                if (itemList.get(position).getNumberOfViews() != null) {
                    ((FollowersViewHolders) holder).numberOfViews.setText("(" + itemList.get(position).getNumberOfViews() + ")");
                }
            }

            ((FollowersViewHolders) holder).iconFollow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row's position is read at the tap, so removals not yet laid out are
                    // counted; a row whose own removal is pending has none and does nothing. The
                    // row is removed before the listener is told, whatever the network state.
                    final int current = holder.getAdapterPosition();
                    if (current == RecyclerView.NO_POSITION) return;
                    final Following followingItem = itemList.remove(current);
                    notifyItemRemoved(current);
                    // Rows after the removed one are rebound so their contents follow the shift.
                    notifyItemRangeChanged(current, itemList.size());
                    favClickedListener.onFavClicked(followingItem, new onFavEnabledCallBack() {
                        @Override
                        public void favEnabled() {
                            // Not needed here
                        }

                        @Override
                        public void favEnabledNoConnection() {
                            // The unfollow did not go through, so the row goes back where it was.
                            ((FollowersViewHolders) holder).iconFollow.setEnabled(true);
                            // Clamped because the list may be shorter by now; for example current
                            // 5 with 3 rows left inserts at index 3, the end of the list.
                            int back = Math.min(current, itemList.size());
                            itemList.add(back, followingItem);
                            notifyItemInserted(back);
                            notifyItemRangeChanged(back, itemList.size());
                        }
                    });
                }

            });

            // Thumbnail and flag paths are relative and appended to the gallery host; a null path
            // skips the load and leaves the image the view already shows.
            if (itemList.get(position).getImageThumbnailUrl() != null) {
                Picasso
                        .get()
                        .load("https://gallery.example/"+itemList.get(position).getImageThumbnailUrl())
                        .into(((FollowersViewHolders) holder).artistPhoto);
            }

            if (itemList.get(position).getCountryIcon() != null) {
                Picasso
                        .get()
                        .load("https://gallery.example/"+itemList.get(position).getCountryIcon())
                        .into(((FollowersViewHolders) holder).countryFlag);
            }

            ((FollowersViewHolders) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the item at the row's position at the tap, as the unfollow does.
                    final int current = holder.getAdapterPosition();
                    if (current == RecyclerView.NO_POSITION) return;
                    Log.d(TAG, "position" + current + itemList.get(current).getId());
                    // Only the item's id is passed on; the fragment opens the artist details
                    // screen with it.
                    artworkClick.onClick(itemList.get(current).getId());
                }
            });

        } else if (holder instanceof FooterHolder) {
            // the footer spans all columns of the staggered grid
            if (layoutManager instanceof StaggeredGridLayoutManager) {
                StaggeredGridLayoutManager.LayoutParams vhLayout = (StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
                vhLayout.setFullSpan(true);
            }
            ((FooterHolder) holder).bindViewOnItem(position, isNetworkFailde);
        }

        onBind = false;

    }

    @Override
    public int getItemCount() {
        if (itemList != null) {
            // Example: 12 items, offset 0 and total 30 give 13 rows, the 13th being the footer;
            // with offset 12 and total 24 the test fails and the count is the list size alone.
            if (isLoadMoreAvailable()) return itemList.size() + 1;
            else return itemList.size();
        } else {
            return 0;
        }
    }

    @Override
    public int getItemViewType(int position) {
        //the position right after the last list item is the footer
        if (offset + maxPageSize < totalFollowingsCount) {
            if (isFooter(position)) {
                Log.d(TAG, "load more getItemViewType: " + offset);
                return FOOTER_ITEM;
            }
        }
        return LIST_ITEM;
    }

    private Boolean isLoadMoreAvailable() {
        if (offset + maxPageSize < totalFollowingsCount) {
            Log.d(TAG, "load more isLoadMoreAvailable: " + offset);

            return true;
        }
        return false;
    }

    private Boolean isFooter(int position) {
        return position == itemList.size();
    }

    /**
     * Replaces the list and total but not the offset, so callers set the offset afterwards; every
     * row is rebound.
     */
    public void swap(List<Following> list, int totalFollowingsNumber) {
        this.itemList = list;
        totalFollowingsCount = totalFollowingsNumber;
        notifyDataSetChanged();
    }

    public class FooterHolder extends RecyclerView.ViewHolder {
        ProgressBar progress;
        RelativeLayout btnTryAgain;

        public FooterHolder(View itemView) {
            super(itemView);
            progress = itemView.findViewById(R.id.footer_progress_bar);
            btnTryAgain = itemView.findViewById(R.id.footer_btn);

        }

        /**
         * Picks one of three footer states: retry forced by isLoaleData, the spinner while a page
         * loads, or retry after a failed load.
         */
        public void bindViewOnItem(final int position, boolean isNetworkFailde) {
            if (isLoaleData) {
                btnTryAgain.setVisibility(View.VISIBLE);
                progress.setVisibility(View.GONE);
                // The retry tap asks for the page again and shows the spinner or retry depending
                // on which callback the listener invokes.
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

            } else if (!isNetworkFailde) {
                // Normal loading state: spinner only, no retry button.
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
                // Cleared once retry is shown, so a later rebind of the footer shows the spinner
                // unless a new failure sets the flag again.
                FollowerRecyclerViewAdapter.this.isNetworkFailde = false;
            }
        }
    }

    public interface onFavEnabledCallBack {
        void favEnabled();

        void favEnabledNoConnection();
    }

    public interface OnLoadMoreCallBack {
        void onNetworkAvailable();

        void onNetWorkFailed();
    }

    public interface OnFavClickedListener {
        void onFavClicked(Following following, @NonNull onFavEnabledCallBack favEnabledCallBack);
    }

    public interface OnLoadMoreListener {
        void onLoadMore(@NonNull OnLoadMoreCallBack loadMoreCallBack);
    }

    public interface OnArtworkClick {
        void onClick(Long id);
    }

    public void updateListAndTotal(List<Following> list, int totalFollowingsNumber) {

        // The total is stored even during a bind or when list is null, so the footer test uses it
        // from the next layout on.
        totalFollowingsCount = totalFollowingsNumber;
        Log.d(TAG, "updateListAndTotal:itemCount before" + getItemCount());

        // A null current list becomes an empty one, so later itemList reads do not meet null when
        // the incoming list is null too.
        if (itemList == null) {
            itemList = new ArrayList<>();
        }

        if (list != null) {
            // During a bind the list and notifications are left alone; the fragment passes the
            // same list object it appended to, so those rows show at the next rebind.
            if (!onBind) {
                this.itemList = list;
                Log.d(TAG, "updateListAndTotal:count after " + getItemCount());
                // The fragment has already appended to this same list, so the whole data set is
                // reported as changed rather than a range of the old count.
                notifyDataSetChanged();
            }

        }
    }
}
