/*
 * Binds the user's own artworks to profile list rows and handles taps on each row's menu icon.
 * Each row shows the title, category and price in Arabic or English depending on the locale set
 * through setLocale, a category badge colour that doubles as the image placeholder, and a
 * pending-status banner. A menu tap goes to the MenuClickListener with the artwork id, a category
 * name and a DeleteCallBack, and when that callback succeeds the row is removed from the shared
 * list. Row taps are handled by the view holders, which get the ArtWorkClickListener and the same
 * list.
 */
package com.ralvatia.arabarts.profile;

import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvatia.arabarts.R;
import com.ralvatia.arabarts.data.artwork.Artwork;
import com.ralvatia.arabarts.utils.Constants;
import com.ralvatia.arabarts.utils.CustomAlertDialogUtils;
import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.Locale;

import org.apache.commons.lang3.text.WordUtils;

public class ProfileRecyclerViewAdapter extends RecyclerView.Adapter<ProfileViewHolders> {

    /**
     * The same list instance goes to every view holder, so removals made here are seen by the
     * holders' click handling.
     */
    private List<Artwork> itemList;
    private Context context;
    private ArtWorkClickListener artWorkClickListener;
    private MenuClickListener menuClickListener;
    private String artistName;
    private Locale locale;

    /**
     * Must be called before any row binds: onBindViewHolder calls getLanguage on this field, and a
     * null locale throws NullPointerException.
     */
    public void setLocale(Locale locale) {
        this.locale = locale;
    }

    public interface ArtWorkClickListener {
        void OnArtWorkClickListener(Long artWorkId);
    }

    public interface MenuClickListener {
        void OnMenuClicked(String artWorkId, String category, @NonNull DeleteCallBack callBack);
    }

    /**
     * Set this before the first row is created; each holder captures the listener when it is
     * created, so holders made earlier keep the old value.
     */
    public void setArtWorkClickListener(ArtWorkClickListener artWorkClickListener) {
        this.artWorkClickListener = artWorkClickListener;
    }

    /**
     * Must be set before a menu icon is tapped, because the click handler calls it without a null
     * check.
     */
    public void setDeleteClickListener(MenuClickListener menuClickListener) {
        this.menuClickListener = menuClickListener;
    }


    public ProfileRecyclerViewAdapter(Context context, List<Artwork> itemList,String artistName) {
        this.itemList = itemList;
        this.context = context;
        this.artistName = artistName;
    }

    @Override
    public ProfileViewHolders onCreateViewHolder(ViewGroup parent, int viewType) {
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_profile_artworks, null);
        return new ProfileViewHolders(layoutView, artWorkClickListener, itemList);
    }

    @Override
    public void onBindViewHolder(final ProfileViewHolders holder, final int position) {
        // Only the language code "ar" selects the Arabic title, category, currency and status;
        // every other language uses the English fields, with the category capitalised word by
        // word.
        if (locale.getLanguage().equals("ar")) {
            holder.artName.setText(itemList.get(position).getTitle_ar());
            holder.category.setText(itemList.get(position).getCategoryAr());
            // "%.0f" rounds the price to a whole number, so 1250.6 with the currency text "USD"
            // shows as "1251 USD".
            holder.price.setText(String.format("%.0f %s", itemList.get(position).getPrice(), itemList.get(position).getCurrency_ar()));
        }
        else{
            holder.artName.setText(itemList.get(position).getTitle());
            holder.category.setText(WordUtils.capitalize(itemList.get(position).getCategoryEn()));
            holder.price.setText(String.format("%.0f %s", itemList.get(position).getPrice(), itemList.get(position).getCurrency()));
        }
        holder.artistName.setText(artistName);
        holder.views.setText(String.valueOf(itemList.get(position).getNumberOfViews()));

        // Defaults to the OTHER_ART drawable; a route name that matches no category keeps this
        // placeholder and leaves the badge background unchanged.
        int placeHolder = CategoryColor.OTHER_ART.getValue();

        // The badge is chosen from getCatRouteName, while getCategoryName below reads getCategory,
        // which the presenter derives from the route name.
        if (itemList.get(position).getCatRouteName().equals(Category.Miscellaneous.getValue())) {
            holder.category.setBackgroundResource(CategoryColor.Miscellaneous.getValue());
            placeHolder = CategoryColor.Miscellaneous.getValue();
        } else if (itemList.get(position).getCatRouteName().equals(Category.ACCESSORIES.getValue())) {
            holder.category.setBackgroundResource(CategoryColor.ACCESSORIES.getValue());
            placeHolder = CategoryColor.ACCESSORIES.getValue();
        } else if (itemList.get(position).getCatRouteName().equals(Category.Furniture.getValue())) {
            holder.category.setBackgroundResource(CategoryColor.Furniture.getValue());
            placeHolder = CategoryColor.Furniture.getValue();
        } else if (itemList.get(position).getCatRouteName().equals(Category.JEWELLERY.getValue())) {
            holder.category.setBackgroundResource(CategoryColor.JEWELLERY.getValue());
            placeHolder = CategoryColor.JEWELLERY.getValue();
        } else if (itemList.get(position).getCatRouteName().equals(Category.PAINTINGS.getValue())) {
            holder.category.setBackgroundResource(CategoryColor.PAINTINGS.getValue());
            placeHolder = CategoryColor.PAINTINGS.getValue();
        } else if (itemList.get(position).getCatRouteName().equals(Category.CHARMS.getValue())) {
            holder.category.setBackgroundResource(CategoryColor.CHARMS.getValue());
            placeHolder = CategoryColor.CHARMS.getValue();
        } else if (itemList.get(position).getCatRouteName().equals(Category.OTHER_ART.getValue())) {
            holder.category.setBackgroundResource(CategoryColor.OTHER_ART.getValue());
            placeHolder = CategoryColor.OTHER_ART.getValue();
        }


        setupArtWorkPhoto(holder, position, placeHolder);

        // Only artworks whose status id equals Constants.PENDING_STATUS show the banner and status
        // text; all others hide both, which also clears them on a recycled row.
        if (itemList.get(position).getStatusId() == Constants.PENDING_STATUS) {
            holder.txtStatus.setVisibility(View.VISIBLE);
            holder.pendingLayout.setVisibility(View.VISIBLE);
            if (locale.getLanguage().equals("ar")) {
                holder.txtStatus.setText(itemList.get(position).getStatus_ar());
            } else {
                holder.txtStatus.setText(itemList.get(position).getStatus_en());

            }
        } else {
            holder.pendingLayout.setVisibility(View.GONE);
            holder.txtStatus.setVisibility(View.GONE);
        }

        // The handler uses the position captured at bind time; removeItem's range notification
        // rebinds the later rows, so their handlers get updated positions.
        holder.imgMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flow: the menu listener asks for confirmation and performs the delete. On
                // OnSuccess the row is removed from the list.
                menuClickListener.OnMenuClicked(itemList.get(position).getArtWorkId(), getCategoryName(position), new DeleteCallBack() {
                    @Override
                    public void OnSuccess() {
                        removeItem(position);
                    }
                });
            }
        });
    }

    /**
     * Items whose category equals "jewelry" are sent as "handicrafts"; any other category passes
     * through unchanged, so "paintings" stays "paintings".
     */
    private String getCategoryName(int position) {
        if (itemList.get(position).getCategory().equals(Category.JEWELLERY.getValue())) {
            return "handicrafts";
        } else {
            return itemList.get(position).getCategory();
        }
    }

    /**
     * Builds an OK/Cancel dialog that cannot be dismissed by cancelling, with the given handlers;
     * with a null context nothing is shown.
     */
    public void showAlertWithMessage(String title, String message, DialogInterface.OnClickListener positive, DialogInterface.OnClickListener negative) {
        if (context != null) {
            new CustomAlertDialogUtils.Builder(context)
                    .setTitle(title)
                    .setMessage(message)
                    .setPositiveButton(android.R.string.ok, positive)
                    .setNegativeButton(android.R.string.cancel, negative)
                    .setCancelable(false)
                    .show();
        }
    }


    public interface DeleteCallBack {
        void OnSuccess();

    }

    /**
     * The image address is a fixed base plus the item's thumbnail path, and the category drawable
     * is shown until Picasso finishes loading the image.
     */
    private void setupArtWorkPhoto(ProfileViewHolders holder, int adapterPosition, int placeHolder) {
        Log.d("Adapter", "setupArtWorkPhoto:cropHeight " + itemList.get(adapterPosition).getCropHeight() + " position " + adapterPosition);
        Picasso.get().load("https://gallery.example/" + itemList.get(adapterPosition).getImageThumbnailUrl())
                .placeholder(placeHolder).into(holder.artPhoto);
    }


    @Override
    public int getItemCount() {
        return this.itemList.size();
    }

    /**
     * After the item is removed, the range-change notification from this position to the end of
     * the list makes every later row rebind, so each gets its new position; an empty list is left
     * untouched.
     */
    private void removeItem(int position) {
        if (itemList.size() > 0) {
            itemList.remove(position);
            notifyItemRemoved(position);
            notifyItemRangeChanged(position, itemList.size());
        }
    }

    /**
     * Route-name strings matched against getCatRouteName; each constant has a same-named
     * counterpart in CategoryColor.
     */
    private enum Category {
        Miscellaneous("miscellaneous"),
        Furniture("furnitures"),
        JEWELLERY("jewelry"),
        PAINTINGS("paintings"),
        ACCESSORIES("accessories"),
        OTHER_ART("other-art"),
        CHARMS("charms");
        private final String value;

        Category(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

    }

    /**
     * Drawable resource ids used both as the badge background and as the image placeholder;
     * several categories share one drawable.
     */
    private enum CategoryColor {
        Miscellaneous(R.drawable.shape_purple_rounded),
        Furniture(R.drawable.shape_color_primary_rounded),
        JEWELLERY(R.drawable.shape_magenta_rounded),
        PAINTINGS(R.drawable.shape_brown_rounded),
        ACCESSORIES(R.drawable.shape_magenta_rounded),
        OTHER_ART(R.drawable.shape_purple_rounded),
        CHARMS(R.drawable.shape_purple_rounded);

        private final int value;

        CategoryColor(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

    }
}
