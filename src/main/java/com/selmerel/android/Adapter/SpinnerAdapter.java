/*
 * Feeds a spinner with one row per categoryItem, showing its store title; count and items are read
 * straight from the list given to the constructor.
 */
package com.selmerel.android.Adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selmerel.android.R;
import com.selmerel.android.utils.categoryItem;

import java.util.ArrayList;
import java.util.List;

public class SpinnerAdapter extends BaseAdapter {
    public Resources mResources;
    private LayoutInflater mInflater;
    private List<categoryItem> categoryItems;
    private ArrayList mData;
    public SpinnerAdapter(
            Context context,
            List<categoryItem> categoryItems,
            Resources resLocal
           ) {
        this.categoryItems = categoryItems;
        // The context argument is not stored; only the list and the passed Resources are kept.
        mResources = resLocal;

    }

    public int getCount() {
        return categoryItems.size();

    }

    public Object getItem(int position) {
        return categoryItems.get(position);
    }

    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0L;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View row;
        // A new row is inflated on every call and convertView is never reused.
        row = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_spinner, parent, false);
        TextView label = (TextView) row.findViewById(R.id.txt_title);
        label.setText(categoryItems.get(position).getStoreTitle());
        return row;
    }
}
