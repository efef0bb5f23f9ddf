/*
 * Binds a list of artworks to rows that show title, category, price, artist name and view count.
 * It picks the Arabic or the English fields from the locale given to setLocale. onCreateViewHolder
 * hands each holder the current click listener and this same list, so a tap finds its artwork by
 * adapter position. The category label gets a rounded background drawable chosen by an exact match
 * on the English category string, and that drawable is also the placeholder while Picasso loads
 * the thumbnail. setLocale must be called before the first bind, and the listener must be set
 * before holders are created, because each holder copies the listener.
 */
package com.ralvatia.arabarts.artistDetails;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvatia.arabarts.R;
import com.ralvatia.arabarts.data.artwork.Artwork;
import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.Locale;

import org.apache.commons.lang3.text.WordUtils;

public class ArtistDetailsRecyclerViewAdapter extends RecyclerView.Adapter<ArtistDetailsViewHolders> {

    /**
     * Log tag for the category debug line in onBindViewHolder.
     */
    private static final String TAG = "ArtistDetailsAdapter";
    /**
     * The same list object is passed to every holder, which indexes into it on click, so its order
     * must match what is shown.
     */
    private List<Artwork> itemList;
    private Context context;
    private ArtWorkClickListener artWorkClickListener;
    /**
     * One artist name is shown on every row, whatever the artwork.
     */
    private String artistName;
    /**
     * Read on every bind with no null check, so binding before setLocale throws a
     * NullPointerException.
     */
    private Locale locale;

    public void setLocale(Locale locale) {
        this.locale = locale;
    }

    /**
     * Receives the artwork id, which the holder parses from the artwork's string id into a Long.
     */
    public interface ArtWorkClickListener {
        void OnArtWorkClickListener(Long artWorkId);
    }

    public void setArtWorkClickListener(ArtWorkClickListener artWorkClickListener) {
        this.artWorkClickListener = artWorkClickListener;
    }

    /**
     * The locale is not set here and the click listener is not taken here, so both setters are
     * still needed before the list is shown.
     */
    public ArtistDetailsRecyclerViewAdapter(Context context, List<Artwork> itemList, String artistName) {
        this.itemList = itemList;
        this.context = context;
        this.artistName = artistName;
    }

    /**
     * Each value is the exact English category string that onBindViewHolder compares with equals.
     * The match is case-sensitive, so "Paintings" matches and "paintings" does not.
     */
    private enum Category {
        Miscellaneous("Miscellaneous Art"),
        Furniture("Painted Furniture"),
        JEWELLERY("Jewelry"),
        PAINTINGS("Paintings"),
        ACCESSORIES("Accessories"),
        OTHER_ART("other-art"),
        CHARMS("Charms");
        private final String value;

        Category(String value) {
            this.value = value;
        }

        public String getValue() {
            return this.value;
        }

    }

    /**
     * Pairs with Category by constant name. JEWELLERY, ACCESSORIES, OTHER_ART and CHARMS share the
     * magenta shape.
     */
    private enum CategoryColor {
        Miscellaneous(R.drawable.shape_purple_rounded),
        Furniture(R.drawable.shape_color_primary_rounded),
        JEWELLERY(R.drawable.shape_magenta_rounded),
        PAINTINGS(R.drawable.shape_brown_rounded),
        ACCESSORIES(R.drawable.shape_magenta_rounded),
        OTHER_ART(R.drawable.shape_magenta_rounded),
        CHARMS(R.drawable.shape_magenta_rounded);

        private final int value;

        CategoryColor(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }

    }

    @NonNull
    @Override
    public ArtistDetailsViewHolders onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.list_item_art_works, null);
        // The holder keeps the listener held at this moment, so a listener set later reaches only
        // holders created afterwards.
        return new ArtistDetailsViewHolders(view, artWorkClickListener, itemList);
    }

    @Override
    public void onBindViewHolder(@NonNull ArtistDetailsViewHolders holder, int position) {

        // Only the language code is compared, so any "ar" locale, whatever its region, takes the
        // Arabic fields.
        if (locale.getLanguage().equals("ar")) {
            holder.artName.setText(itemList.get(position).getTitle_ar());
            holder.category.setText(itemList.get(position).getCategory_ar());
            // "%.0f" rounds the price half up to whole units, so a price of 1250.6 gives "1251"
            // followed by the currency. String.format uses the device default locale, not the
            // locale field, so that locale decides the digits.
            holder.price.setText(String.format("%.0f %s", itemList.get(position).getPrice(), itemList.get(position).getCurrency_ar()));
            holder.artistName.setText(artistName);
            // The favourite icon is hidden in both languages.
            holder.favouriteIcon.setVisibility(View.GONE);
            holder.views.setText(String.valueOf(itemList.get(position).getNumberOfViews()));
        } else {
            holder.artName.setText(itemList.get(position).getTitle());
            // WordUtils.capitalize upper-cases the first letter of each space-separated word, so
            // "other-art" becomes "Other-art". The Arabic category is shown as it is.
            holder.category.setText(WordUtils.capitalize(itemList.get(position).getCategory()));
            holder.price.setText(String.format("%.0f %s", itemList.get(position).getPrice(), itemList.get(position).getCurrency()));
            holder.artistName.setText(artistName);
            holder.favouriteIcon.setVisibility(View.GONE);
            holder.views.setText(String.valueOf(itemList.get(position).getNumberOfViews()));
        }

        // Unknown categories get the layout's own background and use this placeholder
        int colorUsed = CategoryColor.OTHER_ART.getValue();
        Log.d(TAG, itemList.get(position).getCategory());

        // Colour is always matched on the English category, even in the Arabic layout. A null
        // category throws here. If nothing matches, the layout's background is set again, so a
        // recycled view does not keep its last one.
        if (itemList.get(position).getCategory().equals(Category.Miscellaneous.getValue())) {
            colorUsed = CategoryColor.Miscellaneous.getValue();
            holder.category.setBackgroundResource(CategoryColor.Miscellaneous.getValue());
        } else if (itemList.get(position).getCategory().equals(Category.ACCESSORIES.getValue())) {
            colorUsed = CategoryColor.ACCESSORIES.getValue();
            holder.category.setBackgroundResource(CategoryColor.ACCESSORIES.getValue());
        } else if (itemList.get(position).getCategory().equals(Category.Furniture.getValue())) {
            colorUsed = CategoryColor.Furniture.getValue();
            holder.category.setBackgroundResource(CategoryColor.Furniture.getValue());
        } else if (itemList.get(position).getCategory().equals(Category.JEWELLERY.getValue())) {
            colorUsed = CategoryColor.JEWELLERY.getValue();
            holder.category.setBackgroundResource(CategoryColor.JEWELLERY.getValue());
        } else if (itemList.get(position).getCategory().equals(Category.PAINTINGS.getValue())) {
            colorUsed = CategoryColor.PAINTINGS.getValue();
            holder.category.setBackgroundResource(CategoryColor.PAINTINGS.getValue());
        } else if (itemList.get(position).getCategory().equals(Category.CHARMS.getValue())) {
            colorUsed = CategoryColor.CHARMS.getValue();
            holder.category.setBackgroundResource(CategoryColor.CHARMS.getValue());
        } else if (itemList.get(position).getCategory().equals(Category.OTHER_ART.getValue())) {
            colorUsed = CategoryColor.OTHER_ART.getValue();
            holder.category.setBackgroundResource(CategoryColor.OTHER_ART.getValue());
        } else {
            // Unmatched categories get the purple shape, the same one as Miscellaneous, while the
            // placeholder stays the OTHER_ART drawable.
            holder.category.setBackgroundResource(R.drawable.shape_purple_rounded);
        }

        // The thumbnail path is appended to a fixed host prefix, and the category drawable is
        // shown until the image arrives.
        Picasso.get().load("https://artshop.example/" + itemList.get(position).getImageThumbnailUrl()).placeholder(colorUsed).into(holder.artPhoto);

    }

    @Override
    public int getItemCount() {
        // A null list throws here, because the size is read with no check.
        return this.itemList.size();
    }

}
