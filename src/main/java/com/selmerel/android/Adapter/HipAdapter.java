/*
 * Backs a ListView with a list of HipItem objects, each of which supplies its own layout, view
 * type, id, enabled state and binding code. getView inflates a row only when no recycled view is
 * offered, points the shared AQuery at it and lets the item fill it, passing along the report
 * callback and the moderation list. Every list change ends in notifyDataSetChanged, and taps go to
 * the item's own onClick.
 */
package com.selmerel.android.Adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.androidquery.AQuery;
import com.selmerel.android.Activity.HipActivity;
import com.selmerel.android.Fragment.HipFragment;
import com.selmerel.android.Fragment.ReportClickCallback;
import com.selmerel.android.utils.HipItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HipAdapter extends BaseAdapter implements AdapterView.OnItemClickListener{
    protected ArrayList<HipItem> itemList = new ArrayList<HipItem>();
    protected LayoutInflater inflater;
    protected HipActivity activity;
    protected HipFragment fragment;
    protected AQuery listAq;
    protected final int typeCount;
    protected final boolean allEnabled;
    ReportClickCallback listener;
    boolean canReportComments;
    ArrayList<String>moderatedCommentsList;

    public HipAdapter(HipActivity activity, HipFragment fragment, int typeCount, boolean allEnabled) {
        inflater = LayoutInflater.from(activity);
        this.activity = activity;
        this.fragment = fragment;
        listAq = new AQuery(activity);
        this.typeCount = typeCount;
        this.allEnabled = allEnabled;
    }

    /**
     * This constructor always sets one view type and all items enabled, so every item's
     * getItemType() must return 0, because ListView requires types below getViewTypeCount().
     */
    public HipAdapter(HipActivity activity, HipFragment fragment, ReportClickCallback listener,boolean canReportComments,ArrayList<String>moderatedCommentsList) {
        this(activity, fragment, 1, true);
        this.listener = listener;
        this.canReportComments = canReportComments;
        this.moderatedCommentsList = moderatedCommentsList;
    }


    public void addItems(List<? extends HipItem> list) {
        Log.e("TEST_CHECK",""+list.size());
        itemList.addAll(list);
        notifyDataSetChanged();
    }

    public void addItems(HipItem[] array) {
        Collections.addAll(itemList, array);
        notifyDataSetChanged();
    }

    public void clearItems() {
        itemList.clear();
        notifyDataSetChanged();
    }

    /**
     * Clears and then delegates, so only the single notifyDataSetChanged in addItems runs.
     */
    public void replaceItems(HipItem[] list) {
        itemList.clear();
        addItems(list);
    }
    public void replaceItems(List<? extends HipItem> list) {
        itemList.clear();
        addItems(list);
    }

    public void removeItem(HipItem item) {
        itemList.remove(item);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return itemList.size();
    }

    @Override
    public HipItem getItem(int position) {
        return itemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return itemList.get(position).getItemId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final HipItem item = itemList.get(position);
        View view = convertView;

        if (view == null) {
            view = inflater.inflate(item.getLayoutId(), parent, false);
        }

        // Rebinds the shared AQuery to this row before the item uses it. A recycled view is reused
        // only if items with the same getItemType() share a layout id.
        listAq.recycle(view);
        item.getView(view, activity, fragment, listAq,listener,canReportComments,moderatedCommentsList);
        return view;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return allEnabled;
    }

    @Override
    public boolean isEnabled(int position) {
        return itemList.get(position).isEnabled();
    }

    @Override
    public int getItemViewType(int position) {
        return itemList.get(position).getItemType();
    }

    @Override
    public int getViewTypeCount() {
        return typeCount;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position is used straight as an index into itemList, with no offset for ListView header
        // rows.
        getItem(position).onClick(activity, fragment);
    }
}
