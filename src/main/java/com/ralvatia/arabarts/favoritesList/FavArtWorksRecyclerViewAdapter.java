/*
 * Shows a paged list of favorited artworks in a RecyclerView, with one extra footer row while more
 * pages remain. A footer exists when offset + maxPageSize is below totalArtWorksCount. Binding the
 * last artwork row asks the load-more listener for the next page, and the owner hands the grown
 * list back through updateListAndTotal or swap. Tapping a filled heart removes that row at once
 * and reports it to the fav listener, which can put the row back by answering
 * favEnabledNoConnection. The locale and the load-more, fav and artwork listeners must be set
 * before rows bind, because binds and clicks use them without null checks.
 */
package com.ralvatia.arabarts.favoritesList;

import android.content.Context;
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

public class FavArtWorksRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<ArtWorkTable> itemList;
    private Context context;
    private static String TAG = "ArtWorksViewAdapter";
    /**
     * Start index of the current page. Together with maxPageSize and totalArtWorksCount it decides
     * whether a footer exists: offset 12, page 12, total 30 gives 24 < 30, so a footer shows; with
     * total 24 there is no footer.
     */
    private int offset=0;
    private int totalArtWorksCount;
    private int maxPageSize=12;
    /**
     * When true, the footer shows the try-again button instead of the spinner, whatever the
     * network flag says.
     */
    private boolean isLoaleData=false;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Set to true by the load-more failure callback and read on the footer's next bind; the
     * footer's failure branch clears it after showing the retry button.
     */
    public boolean isNetworkFailde=false;
    private boolean onBind;
    private OnLoadMoreListener loadMoreListener;
    private OnFavClickedListener favClickedListener;
    private OnArtworkClick artworkClick;
    /**
     * LIST_ITEM marks artwork rows; FOOTER_ITEM marks the trailing spinner/retry row.
     */
    private final int LIST_ITEM = 0, FOOTER_ITEM = 1;
    private Locale locale;

    public boolean isLoaleData() {
        return isLoaleData;
    }

    public void setLoaleData(boolean loaleData) {
        isLoaleData = loaleData;
    }
    public void setLocale(Locale locale){
        this.locale=locale;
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

    public void setFavClickedListener(OnFavClickedListener favClickedListener) {
        this.favClickedListener = favClickedListener;
    }

    /**
     * Stores the given list reference itself, so removals and inserts made by the fav clicks
     * change the caller's list too. The layout manager is used only to make the footer span the
     * full width of a staggered grid.
     */
    public FavArtWorksRecyclerViewAdapter(Context context, List<ArtWorkTable> itemList, int totalArtWorksCount,
                                          RecyclerView.LayoutManager layoutManager) {
        this.itemList = itemList;
        this.context = context;
        this.totalArtWorksCount=totalArtWorksCount;
        this.layoutManager=layoutManager;
    }

    public void setArtworkClickListener(OnArtworkClick artworkClick){
        this.artworkClick=artworkClick;
    }

    /**
     * The footer is inflated against its parent so it gets proper layout params. The artwork row
     * is inflated with a null root, so the XML root's layout_ attributes are not applied and
     * RecyclerView supplies default params.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == FOOTER_ITEM){
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.footer_layout, parent, false);
            return new FooterHolder(itemView);

        }
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_art_works, null, false);
        return new FavArtWorksViewHolders(layoutView);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // While this is true, updateListAndTotal ignores incoming data, so the list is never
        // replaced in the middle of a bind.
        onBind=true;
        // True only for the last artwork row while another page exists. For example, with 12
        // items, offset 0, page 12 and total 30, binding position 11 fires it. It fires again
        // every time that position is rebound.
        boolean loadMore=(offset + maxPageSize < totalArtWorksCount)&& position==itemList.size()-1;
        if(loadMore){
          Log.d(TAG, "on load more onBindViewHolder:position of loadMore"+offset);

          // A successful load needs nothing here. A failure only raises isNetworkFailde, so the
          // footer's next bind shows the retry button.
          loadMoreListener.onLoadMore(new OnLoadMoreCallBack() {
              @Override
              public void onNetworkAvailable() {

              }

              @Override
              public void onNetWorkFailed() {
                  isNetworkFailde=true;

              }
          });
        }
        if(holder instanceof FavArtWorksViewHolders) {

            // locale must be set through setLocale before the first bind. Only the language
            // "ar" selects the Arabic fields; every other language uses the default ones.
            if (locale.getLanguage().equals("ar")) {

                ((FavArtWorksViewHolders) holder).artWorkName.setText(itemList.get(position).getTitleAr());
                ((FavArtWorksViewHolders) holder).txtArtist.setText(itemList.get(position).getFirstName_ar() + " " +
                        itemList.get(position).getLastName_ar());
                ((FavArtWorksViewHolders) holder).txtprice.setText(itemList.get(position).getPrice() + " " + itemList.get(position).getCurrency_ar());
                ((FavArtWorksViewHolders) holder).txtViews.setText("(" + itemList.get(position).getNumberOfViews() + ")");
                ((FavArtWorksViewHolders) holder).txtCategory.setText(itemList.get(position).getCategory_ar());

            } else {
                ((FavArtWorksViewHolders) holder).artWorkName.setText(itemList.get(position).getTitle());
                ((FavArtWorksViewHolders) holder).txtArtist.setText(itemList.get(position).getFirstName() + " " + itemList.get(position).getLastName());
                ((FavArtWorksViewHolders) holder).txtprice.setText(itemList.get(position).getPrice() + " " + itemList.get(position).getCurrency());
                ((FavArtWorksViewHolders) holder).txtViews.setText("(" + itemList.get(position).getNumberOfViews() + ")");
                ((FavArtWorksViewHolders) holder).txtCategory.setText(itemList.get(position).getCategory());


            }

                // A null isLikedByMe hides the heart, 0 shows the outline, and any other value
                // shows the filled heart.
                if (itemList.get(position).getIsLikedByMe() != null) {
                    if (itemList.get(position).getIsLikedByMe().intValue() == 0) {
                        ((FavArtWorksViewHolders) holder).iconFav.setVisibility(View.VISIBLE);
                        ((FavArtWorksViewHolders) holder).iconFav.setImageResource(R.drawable.favorite_outline);
                    } else {
                        ((FavArtWorksViewHolders) holder).iconFav.setVisibility(View.VISIBLE);
                        ((FavArtWorksViewHolders) holder).iconFav.setImageResource(R.drawable.favorite);

                    }

                } else {
                    ((FavArtWorksViewHolders) holder).iconFav.setVisibility(View.GONE);
                }
                    ((FavArtWorksViewHolders) holder).iconFav.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The like state is read again at click time, using the position
                            // captured at bind. A 0 value takes the like path: the filled heart
                            // shows before the listener answers. On success the row records 1.
                            // With no connection the heart reverts to the outline and the flag
                            // stays 0.
                            if (itemList.get(position).getIsLikedByMe() != null
                                    && itemList.get(position).getIsLikedByMe().intValue() == 0) {
                                ((FavArtWorksViewHolders) holder).iconFav.setImageResource(R.drawable.favorite);
                                favClickedListener.onFavClicked(itemList.get(position), new onFavEnabledCallBack() {
                                    @Override
                                    public void favEnabled() {
                                        ((FavArtWorksViewHolders) holder).iconFav.setEnabled(true);
                                        itemList.get(position).setEnabled(true);
                                        itemList.get(position).setIsLikedByMe(1);
                                    }

                                    @Override
                                    public void favEnabledNoConnection() {
                                        ((FavArtWorksViewHolders) holder).iconFav.setEnabled(true);
                                        itemList.get(position).setEnabled(true);
                                        ((FavArtWorksViewHolders) holder).iconFav.setImageResource(R.drawable.favorite_outline);
                                    }
                                });

                            } else {
                                // Unliking removes the artwork from the favorites list right away
                                ((FavArtWorksViewHolders) holder).iconFav.setImageResource(R.drawable.favorite_outline);
                                // The row is removed and announced before the listener runs.
                                // notifyItemRangeChanged rebinds the rows that follow so their
                                // captured positions shift down: removing position 3 of 10 leaves
                                // 9 items and rebinds from 3 on.
                                ArtWorkTable deletedItem = itemList.remove(position);
                                notifyItemRemoved(position);
                                notifyItemRangeChanged(position, itemList.size());
                                favClickedListener.onFavClicked(deletedItem, new onFavEnabledCallBack() {
                                    @Override
                                    public void favEnabledNoConnection() {
                                        // The unlike did not go through, so the row goes back.
                                        ((FavArtWorksViewHolders) holder).iconFav.setEnabled(true);
                                        deletedItem.setEnabled(true);
                                        // Clamped because the list may have shrunk while waiting.
                                        // For example, a row removed at 5 when the list now holds
                                        // 4 is reinserted at index 4, the end.
                                        int back = Math.min(position, itemList.size());
                                        itemList.add(back, deletedItem);
                                        notifyItemInserted(back);
                                        notifyItemRangeChanged(back, itemList.size());
                                        ((FavArtWorksViewHolders) holder).iconFav.setImageResource(R.drawable.favorite);


                                    }

                                    // Nothing is needed on success, because the row is already
                                    // gone.
                                    @Override
                                    public void favEnabled() {

                                    }
                                });


                            }

                        }


                    });


            // The photo is loaded only when a thumbnail URL exists.
            if (itemList.get(position).getImageThumbnailUrl() != null) {
                // Paints the category badge and returns the same shape drawable, which then serves
                // as Picasso's placeholder until the photo arrives.
                int resourceId = setupCategory(((FavArtWorksViewHolders) holder), this.itemList.get(position), 0);


                setupArtWorkPhoto(((FavArtWorksViewHolders) holder), this.itemList.get(position), resourceId);

            } else {
                // Without a thumbnail the row shows its category shape at the layout's height, not
                // a recycled row's photo and crop height.
                Picasso.get().cancelRequest(((FavArtWorksViewHolders) holder).artWorkPhoto);
                ((FavArtWorksViewHolders) holder).artWorkPhoto.getLayoutParams().height = context.getResources().getDimensionPixelSize(R.dimen.art_photo_height);
                ((FavArtWorksViewHolders) holder).artWorkPhoto.setImageResource(setupCategory(((FavArtWorksViewHolders) holder), this.itemList.get(position), 0));
            }
            ((FavArtWorksViewHolders) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.d(TAG, "position"+position+itemList.get(position).getArtWorkId());
                    // The id is held as a string and parsed here; a non-numeric id makes
                    // Long.parseLong throw NumberFormatException inside the click.
                    artworkClick.onClick(Long.parseLong(itemList.get(position).getArtWorkId()));
                }
            });

        }else if(holder instanceof  FooterHolder){

            // In a staggered grid the footer is set to span every column, so it sits as one row
            // below the artworks.
            if (layoutManager instanceof StaggeredGridLayoutManager) {
                StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();

                layoutParams.setFullSpan(true);

            }
            ((FooterHolder) holder).bindViewOnItem(position,isNetworkFailde);
        }
        // Cleared only after the bind is done, so updateListAndTotal accepts data again.
        onBind=false;


    }
    /**
     * Sets the cell height to the artwork's crop height before loading, so the row already has its
     * final size while the placeholder shows. The cast truncates any fraction, so 240.7 becomes
     * 240.
     */
    private void setupArtWorkPhoto(FavArtWorksViewHolders holder, ArtWorkTable mCurrentArtWork,
                                   int picId) {

        holder.artWorkPhoto.getLayoutParams().height=(int)mCurrentArtWork.getCropHeight();

        String resizedUrl = "https://gallery.example/"+mCurrentArtWork.getImageThumbnailUrl();

        Picasso.get()

                .load(resizedUrl)
                .placeholder(picId)
                .into(holder.artWorkPhoto);
    }

    /**
     * Chooses the badge by exact English category name. Three names get purple, primary and brown
     * shapes, and any other name keeps the initial magenta. The text follows the same "ar" rule as
     * the bind. Below API 16 setBackgroundDrawable is used, because setBackground exists only from
     * API 16.
     */
    private int setupCategory(FavArtWorksViewHolders holder, ArtWorkTable mCurrentArtWork,
                               int stringID) {

        int id = R.drawable.shape_magenta_rounded;
        if (mCurrentArtWork.getCategory().equals("Miscellaneous Art")) {

            if (android.os.Build.VERSION.SDK_INT < 16) {
                holder.txtCategory.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.shape_purple_rounded));
            } else {
                holder.txtCategory.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_purple_rounded));
            }
            id = R.drawable.shape_purple_rounded;
        }else if(mCurrentArtWork.getCategory().equals("Painted Furniture")){

            if (android.os.Build.VERSION.SDK_INT < 16) {
                holder.txtCategory.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.shape_color_primary_rounded));
            } else {
                holder.txtCategory.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_color_primary_rounded));
            }
            id = R.drawable.shape_color_primary_rounded;

        } else if(mCurrentArtWork.getCategory().equals("Paintings")){
            if (android.os.Build.VERSION.SDK_INT < 16) {
                holder.txtCategory.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.shape_brown_rounded));
            } else {
                holder.txtCategory.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_brown_rounded));
            }
            id = R.drawable.shape_brown_rounded;

        }else{
            if (android.os.Build.VERSION.SDK_INT < 16) {
                holder.txtCategory.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.shape_magenta_rounded));
            } else {
                holder.txtCategory.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_magenta_rounded));
            }

        }
        // Arabic category text for "ar", English otherwise; the badge color is chosen from the
        // English name either way.
        if (locale.getLanguage().equals("ar")) {
            holder.txtCategory.setText(mCurrentArtWork.getCategory_ar());
        } else {
            holder.txtCategory.setText(mCurrentArtWork.getCategory());

        }

        return id;
    }
    /**
     * Adds one slot for the footer while more pages remain. With 12 items, offset 0, page 12 and
     * total 30 this returns 13. A null list gives 0.
     */
    @Override
    public int getItemCount() {
        if (itemList != null) {
            return isLoadMoreAvailable() ? itemList.size() + 1 : itemList.size();
        }

        return 0;
    }

    /**
     * Uses the same condition as getItemCount, so the one extra slot at index itemList.size() is
     * the footer and every earlier index is an artwork.
     */
    @Override
    public int getItemViewType(int position) {
        if ((offset + maxPageSize < totalArtWorksCount) && isFooter(position)) {
            Log.d(TAG, "load more getItemViewType: " + offset);
            return FOOTER_ITEM;
        }
        return LIST_ITEM;
    }
    private Boolean isLoadMoreAvailable(){
        if((offset + maxPageSize < totalArtWorksCount)){
            Log.d(TAG, "load more isLoadMoreAvailable: "+offset);
        }

        return (offset + maxPageSize < totalArtWorksCount);
    }
    private Boolean isFooter(int position){
        return position==itemList.size();
    }


    /**
     * Replaces the list and total unconditionally, even in the middle of a bind, and redraws
     * everything.
     */
    public void swap(List<ArtWorkTable> data,int total) {
        itemList= data;
        totalArtWorksCount=total;
        notifyDataSetChanged();
    }
    /**
     * The total is updated even when the data is null or ignored during a bind. A null list is
     * replaced with an empty one first, so later counts and binds have a list to read.
     */
    public void updateListAndTotal(List<ArtWorkTable> data,int total) {
        totalArtWorksCount=total;
        Log.d(TAG, "updateListAndTotal:itemCount before"+getItemCount());
        if(itemList==null){
            itemList=new ArrayList<>();
        }
        if(data != null && !onBind) {
            itemList = data;

            Log.d(TAG, "updateListAndTotal:count after "+getItemCount());
            // The count may have grown or shrunk, so the whole list is redrawn.
            notifyDataSetChanged();
        }
    }
    /**
     * Trailing row holding the spinner shown while a page loads and the try-again button shown
     * when loading cannot proceed.
     */
    public class FooterHolder extends RecyclerView.ViewHolder {
        ProgressBar progress;
        RelativeLayout btnTryAgain;
        public FooterHolder(View itemView) {
            super(itemView);
            progress = itemView.findViewById(R.id.footer_progress_bar);
            btnTryAgain = itemView.findViewById(R.id.footer_btn);

        }

        /**
         * Chooses between three states. With isLoaleData it shows retry. Without a failure it
         * shows the spinner. After a failure it shows retry and clears the flag. A retry tap calls
         * the load-more listener again, and the callback switches to the spinner on success or
         * back to retry on failure.
         */
        public void bindViewOnItem(int position,final boolean isNetworkFailed){

            if(isLoaleData){
                btnTryAgain.setVisibility(View.VISIBLE);
                progress.setVisibility(View.GONE);
                btnTryAgain.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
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

            }else if(!isNetworkFailed) {

                    btnTryAgain.setVisibility(View.GONE);
                    progress.setVisibility(View.VISIBLE);

            }else{
                btnTryAgain.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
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
                    // Cleared after showing retry, so a later footer bind with no new failure goes
                    // back to the spinner.
                    isNetworkFailde=false;



            }
        }
    }
    /**
     * Called from last-row binds and from retry taps; the implementer reports the outcome through
     * the callback it receives.
     */
    public interface OnLoadMoreListener {
        void onLoadMore(@NonNull OnLoadMoreCallBack callBack);
    }

    public interface OnLoadMoreCallBack{
        void onNetworkAvailable();
        void onNetWorkFailed();
    }
    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    /**
     * Receives the tapped artwork and must answer through the callback: favEnabledNoConnection
     * restores the heart and, for an unlike, reinserts the removed row.
     */
    public interface OnFavClickedListener {
        void onFavClicked(ArtWorkTable artWorkTable, @NonNull onFavEnabledCallBack callBack);
    }
    public interface onFavEnabledCallBack{
        void favEnabled();
        void favEnabledNoConnection();
    }
    /**
     * Receives the artwork id already parsed from its string form.
     */
    public interface OnArtworkClick {
        void onClick(Long artWorkId);
    }
}
