/*
 * An ArrayAdapter that treats item 0 as a hint: it is drawn in gray in both the closed spinner and
 * the drop-down, and it is disabled so it cannot be picked. All other items are drawn in black.
 */
package com.ralvatia.arabarts.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.ralvatia.arabarts.R;

import java.util.List;

public class SpinnerAdapter extends ArrayAdapter<String> {
    public SpinnerAdapter(@NonNull Context context, @LayoutRes int resource, @NonNull List<String> objects) {
        super(context, resource, objects);

    }

    @Override
    public @NonNull
    View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // The cast needs the layout resource's root view to be a TextView, or it throws
        // ClassCastException.
        View v = super.getView(position, convertView, parent);
        ((TextView) v).setTextColor(position == 0 ? ContextCompat.getColor(getContext(), R.color.gray) : ContextCompat.getColor(getContext(), R.color.black));
        return v;
    }


    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View mView = super.getDropDownView(position, convertView, parent);
        ((TextView) mView).setTextColor(position == 0 ? ContextCompat.getColor(getContext(), R.color.gray) : ContextCompat.getColor(getContext(), R.color.black));
        return mView;
    }

    @Override
    public boolean isEnabled(int position) {
        // Returning false disables the hint row in the drop-down, so the user can only pick real
        // items from position 1 onward.
        if (position == 0) {
            return false;
        } else {
            return true;
        }
    }

}
