/*
 * Base RecyclerView adapter that keeps an untyped item list and notifies RecyclerView after each
 * add, replace, clear or remove. Stable ids are on and are taken from each item's hashCode, so
 * subclasses only bind views.
 */
package com.selmerel.android.Adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.selmerel.android.utils.PostDetail;

import java.util.ArrayList;
import java.util.List;

public abstract class DataAdapter<VH extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<VH> {

    public ArrayList<Object> items = new ArrayList<>();

    public DataAdapter() {
        setHasStableIds(true);
    }

    public void add(PostDetail product) {
        items.add(product);
        notifyDataSetChanged();
    }

    public void addAll(List<Object> list) {
        try {
            if (list != null) {
                items.addAll(list);
                notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the new last slot is notified, so RecyclerView can animate that one insert instead of
     * rebinding every row.
     */
    public void adds(Object list) {
        {
            items.add(list);
            notifyItemInserted(items.size() - 1);

        }
    }

    public void replaceItems(List<Object> list) {
        items.clear();
        addAll(list);
    }

    public void clearList() {
        items.clear();
        notifyDataSetChanged();
    }

    public void remove(int position) {
        items.remove(position);
        notifyDataSetChanged();
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    /**
     * Items with equal hashCode share an id, so ids stay stable only if each item's hashCode stays
     * unchanged while the item is listed.
     */
    @Override
    public long getItemId(int position) {
        return getItem(position).hashCode();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public int getSize() {
        return items == null ? 0 : items.size();
    }

}
