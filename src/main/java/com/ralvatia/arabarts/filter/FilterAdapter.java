/*
 * Feeds a spinner from a list of filter option objects of one kind, chosen by the className
 * string: Material, Signing, PurchaseOption or WorksDoneOn. getItem and getCount read this
 * adapter's own list, not ArrayAdapter's internal storage. The closed view returns a freshly
 * inflated item layout each call and ignores position and convertView. Drop-down rows show the
 * Arabic or English name of each item, depending on the language of the locale set through
 * setLocale.
 */
package com.ralvatia.arabarts.filter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralvatia.arabarts.R;
import com.ralvatia.arabarts.data.filter.Material;
import com.ralvatia.arabarts.data.filter.PurchaseOption;
import com.ralvatia.arabarts.data.filter.Signing;
import com.ralvatia.arabarts.data.filter.WorksDoneOn;

import java.util.List;
import java.util.Locale;

public class FilterAdapter extends ArrayAdapter {
    private String TAG = "FilterAdapter";
    private Context mCtx;
    private List<?> objects;
    private Locale locale;
    private String className;


    public FilterAdapter(Context mCtx, int resource, List<?> objects, String className) {
        // The superclass gets no objects, so its internal list stays empty; getItem and getCount
        // are overridden to use this list instead.
        super(mCtx, resource);
        this.objects = objects;
        this.mCtx = mCtx;
        this.className = className;
    }

    /**
     * Must be called before any drop-down row is built, because getDropDownView calls
     * locale.getLanguage() and would throw on a null locale.
     */
    public void setLocale(Locale locale) {
        this.locale = locale;
    }

    @Nullable
    @Override
    public Object getItem(int position) {
        return objects.get(position);
    }

    @Override
    public int getCount() {
        return objects.size();
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) mCtx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.spinner_list_item, parent, false);

        return layout;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater= (LayoutInflater) mCtx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.spinner_list_item, parent, false);
        TextView tv = layout.findViewById(R.id.sp_txt);
        // Use to distinguish between object to be added and cast it to it

        switch (className) {

            case "Material":
                // Only the language code "ar" picks the Arabic field; any other language shows
                // English. For example, className "Material" with an Arabic locale shows
                // getNameAr() of the element at that position.
                if(locale.getLanguage().equals("ar")){
                    tv.setText(((Material.class.cast(objects.get(position))).getNameAr()));
                }
                else {
                    tv.setText(((Material.class.cast(objects.get(position))).getNameEn()));
                }
                break;


            // Signing items are labelled by their place fields rather than a name.
            case "Signing":
                if(locale.getLanguage().equals("ar")){
                    tv.setText(((Signing.class.cast(objects.get(position))).getPlaceAr()));                }
                else{
                    tv.setText(((Signing.class.cast(objects.get(position))).getPlaceEn()));                }
                break;

            case "PurchaseOption":
                if(locale.getLanguage().equals("ar")){
                    tv.setText(((PurchaseOption.class.cast(objects.get(position))).getOptionAr()));                }
                else {
                    tv.setText(((PurchaseOption.class.cast(objects.get(position))).getOptionEn()));                }
                break;

            case "WorksDoneOn":
                if(locale.getLanguage().equals("ar")){
                    tv.setText(((WorksDoneOn.class.cast(objects.get(position))).getNameAr()));
                }
                else{
                    tv.setText(((WorksDoneOn.class.cast(objects.get(position))).getNameEn()));
                }
                break;

        }
        return layout;
    }
}
