/*
 * Shows a paged grid or list of user profiles, with a footer row that holds either a progress bar
 * or a try-again button. Paging is driven by binding. When the last user row binds and offset plus
 * maxPageSize is still below totalArtistsCount, the load-more listener is called, and its callback
 * records whether the network failed. That flag decides what the footer shows the next time it
 * binds. The caller owns the offset and the list and feeds new data through updateListAndTotal or
 * swap. The listeners and the locale are never null-checked, so they must be set before rows bind.
 */
package com.ralvatia.arabarts.artists_amateurs;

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
import com.ralvatia.arabarts.data.user.User;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ArtistsAmateursAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static String TAG = "ArtistsAmateursAdapter";
    /**
     * The adapter never advances the offset itself. The caller moves it with setOffset after each
     * page loads.
     */
    private int offset = 0;
    /**
     * Together with offset and totalArtistsCount, this decides whether more pages remain.
     */
    private int maxPageSize = 12;
    private Context context;
    private List<User> itemList;
    /**
     * Total number of users on the server. For example, with a page size of 12 and a total of 30,
     * offset 12 gives 24 < 30, so the footer shows; offset 24 gives 36, so there is no footer.
     */
    private int totalArtistsCount;
    private OnLoadMoreListener loadMoreListener;
    private OnNetworkCheckListener networkCheckListener;
    private ArtistClickListener artistClickListener;
    private RecyclerView.LayoutManager layoutManager;
    private final int LIST_ITEM = 0, FOOTER_ITEM = 1;
    /**
     * Written by the load-more and network-check callbacks and read only when the footer binds, so
     * a change shows on the footer's next bind.
     */
    public boolean isNetworkFailde = false;
    private Locale locale;

    public void setLocale(Locale locale) {
        this.locale = locale;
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

    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public void setNetworkCheckListener(OnNetworkCheckListener networkCheckListener) {
        this.networkCheckListener = networkCheckListener;
    }

    public void setArtistClickListener(ArtistClickListener artistClickListener) {
        this.artistClickListener = artistClickListener;
    }

    public ArtistsAmateursAdapter(Context context, int totalArtistsCount, List<User> itemList, RecyclerView.LayoutManager layoutManager) {
        this.itemList = itemList;
        this.context = context;
        this.totalArtistsCount = totalArtistsCount;
        this.layoutManager = layoutManager;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        RecyclerView.ViewHolder holder = null;
        if (viewType == FOOTER_ITEM) {
            // The footer is inflated with its parent, so it gets the layout manager's params. This
            // is what lets the cast to StaggeredGridLayoutManager.LayoutParams in onBindViewHolder
            // succeed.
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.footer_layout, viewGroup, false);
            holder = new FooterHolder(view);
        } else {
            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.list_item_followers, null);
            holder = new ArtistsAmateursViewHolder(view);
        }

        return holder;
    }

    /**
     * True while a row is binding, so updateListAndTotal skips notifying. RecyclerView throws
     * IllegalStateException if it is notified during layout.
     */
    private boolean onBind;

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        // Set before onLoadMore runs, so that a listener answering at once through
        // updateListAndTotal does not notify RecyclerView during this bind.
        onBind = true;
        if (offset + maxPageSize < totalArtistsCount) {
            // The trigger is the last user row, one position before the footer. It fires again
            // each time that row is rebound while more pages remain.
            if (position == itemList.size() - 1) {
                //get the last item in list
                Log.d(TAG, "on load more onBindViewHolder:position of loadMore" + offset);
                // These callbacks only record the outcome. The footer reads it the next time it is
                // bound.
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

        if (holder instanceof ArtistsAmateursViewHolder) {

            // Falls back to the large image when there is no thumbnail path.
            if (itemList.get(position).getImageThumbnailUrl() != null) {
                Picasso.get().load("https://artshop.example/" + itemList.get(position).getImageThumbnailUrl())
                        .into(((ArtistsAmateursViewHolder) holder).artistPhoto);
            } else {
                Picasso.get().load("https://artshop.example/" + itemList.get(position).getLargeImageUrl())
                        .into(((ArtistsAmateursViewHolder) holder).artistPhoto);
            }

            if (locale.getLanguage().equals("ar")) {

                ((ArtistsAmateursViewHolder) holder).artistName
                        .setText(itemList.get(position).getFirstNameArabic() + " " + itemList.get(position).getLastNameArabic());

                Picasso.get().load("https://artshop.example/" + itemList.get(position).getCountryIcon())
                        .into(((ArtistsAmateursViewHolder) holder).countryFlag);

                ((ArtistsAmateursViewHolder) holder).artistCountry
                        .setText(itemList.get(position).getCountryAr());

                // Only counts above 1 take the plural label, so both 0 and 1 get the singular
                // form.
                if (itemList.get(position).getNumberOfArtworks() > 1) {

                    ((ArtistsAmateursViewHolder) holder).numberOfArtworks
                            .setText("أعمال فنية (" + itemList.get(position).getNumberOfArtworks() + ")");

                } else {

                    ((ArtistsAmateursViewHolder) holder).numberOfArtworks
                            .setText("عمل فنى (" + itemList.get(position).getNumberOfArtworks() + ")");

                }
            } else {

                ((ArtistsAmateursViewHolder) holder).artistName
                        .setText(itemList.get(position).getFirstName() + " " + itemList.get(position).getLastName());

                Picasso.get().load("https://artshop.example/" + itemList.get(position).getCountryIcon())
                        .into(((ArtistsAmateursViewHolder) holder).countryFlag);

                ((ArtistsAmateursViewHolder) holder).artistCountry
                        .setText(itemList.get(position).getCountry());

                // For example, 1 shows "Artwork (1)" and 3 shows "Artworks (3)".
                if (itemList.get(position).getNumberOfArtworks() > 1) {

                    ((ArtistsAmateursViewHolder) holder).numberOfArtworks
                            .setText("Artworks (" + itemList.get(position).getNumberOfArtworks() + ")");
                } else {

                    ((ArtistsAmateursViewHolder) holder).numberOfArtworks
                            .setText("Artwork (" + itemList.get(position).getNumberOfArtworks() + ")");

                }
            }

            ((ArtistsAmateursViewHolder) holder).numberOfViews
                    .setText("(" + itemList.get(position).getNumberOfViews() + ")");


            ((ArtistsAmateursViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Uses the position captured when this row was bound, not the holder's current
                    // adapter position.
                    artistClickListener.OnArtistClickListener(itemList.get(position).getId());
                }
            });

        } else if (holder instanceof FooterHolder) {
            if (layoutManager instanceof StaggeredGridLayoutManager) {
                StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
                // Lets the footer stretch across every column of a staggered grid instead of
                // filling one cell.
                layoutParams.setFullSpan(true);
            }
            ((FooterHolder) holder).bindViewOnItem(position, isNetworkFailde);
        }

        onBind = false;

    }

    @Override
    public int getItemCount() {
        // The else belongs to the inner if. A null list gives 0, otherwise the count is the list
        // size plus one footer slot while more pages remain.
        if (itemList != null) if (isLoadMoreAvailable())
            return itemList.size() + 1;
        else
            return itemList.size();
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Uses the same condition as getItemCount, so the footer type is returned only for the
        // extra slot at position itemList.size().
        if (offset + maxPageSize < totalArtistsCount) {
            if (isFooter(position)) {
                Log.d(TAG, "load more getItemViewType: " + offset);
                return FOOTER_ITEM;
            }
        }
        return LIST_ITEM;
    }

    /**
     * Replaces the list and the total with no onBind guard, so a call made during a bind notifies
     * anyway.
     */
    public void swap(List<User> itemList, int totalArtistsCount) {
        this.itemList = itemList;
        this.totalArtistsCount = totalArtistsCount;
        notifyDataSetChanged();
    }

    /**
     * Always updates the total. The list is replaced only when it is non-null and no row is
     * binding. A list passed in during a bind is dropped, not queued. The whole data set is
     * reported as changed, since the caller may already have appended to this same list.
     */
    public void updateListAndTotal(List<User> itemList, int totalArtistsCount) {
        this.totalArtistsCount = totalArtistsCount;
        Log.d(TAG, "updateListAndTotal:itemCount before" + getItemCount());
        if (this.itemList == null) {
            // Gives getItemCount and later binds a list to read even when the list passed in is
            // null or is dropped.
            this.itemList = new ArrayList<>();
        }
        if (itemList != null && !onBind) {
            this.itemList = itemList;
            Log.d(TAG, "updateListAndTotal:count after " + getItemCount());
            notifyDataSetChanged();
        }


    }

    /**
     * Changes only the number. The footer does not appear or vanish until the caller notifies the
     * adapter.
     */
    public void setTotalArtistsCount(int totalArtistsCount) {
        this.totalArtistsCount = totalArtistsCount;
    }

    private Boolean isFooter(int pos) {
        return (pos == itemList.size());
    }

    /**
     * Same test as the one in onBindViewHolder and getItemViewType. All three must stay in step,
     * or the footer count and the footer type will disagree.
     */
    private Boolean isLoadMoreAvailable() {
        if (offset + maxPageSize < totalArtistsCount) {
            Log.d(TAG, "load more isLoadMoreAvailable: " + offset);
            return true;
        }
        return false;
    }

    /**
     * Inner, not static, so it reaches the adapter's listeners and the isNetworkFailde flag.
     */
    public class FooterHolder extends RecyclerView.ViewHolder {
        ProgressBar progress;
        RelativeLayout btnTryAgain;

        public FooterHolder(@NonNull View itemView) {
            super(itemView);
            progress = itemView.findViewById(R.id.footer_progress_bar);
            btnTryAgain = itemView.findViewById(R.id.footer_btn);

        }

        public void bindViewOnItem(int pos, boolean isNetworkFailed) {
            // While the network is not known to have failed, the footer shows progress and hides
            // the button.
            if (!isNetworkFailed) {
                btnTryAgain.setVisibility(View.GONE);
                progress.setVisibility(View.VISIBLE);
            } else {

                // Each bind replaces the button's click handler. A tap asks for the page again and
                // switches the views directly from the result.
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

                // This check updates only the flag, not the visible views, so the footer reflects
                // it on its next bind.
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

    /**
     * Called when the last row binds and when try-again is tapped. The implementer must report
     * back through the callback.
     */
    public interface OnLoadMoreListener {
        void onLoadMore(@NonNull OnLoadMoreCallBack callBack);
    }

    /**
     * Lets the load-more implementer say whether the request could reach the network.
     */
    public interface OnLoadMoreCallBack {
        void onNetworkAvailable();

        void onNetWorkFailed();
    }

    public interface OnNetworkCheckListener {
        void onNetworkCheck(@NonNull OnNetworkCheckCallBack netCallBack);
    }

    /**
     * Answer to the footer's network check. The method names are spelled as declared and must be
     * matched exactly.
     */
    public interface OnNetworkCheckCallBack {
        void onNetworkAvailable();

        void onNetwarkFailed();
    }

    public interface ArtistClickListener {
        /**
         * Receives the user id from getId of the tapped row's user.
         */
        void OnArtistClickListener(Long artistId);
    }

}
