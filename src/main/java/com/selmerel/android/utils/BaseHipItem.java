package com.selmerel.android.utils;

import android.view.View;

import com.androidquery.AQuery;
import com.selmerel.android.Activity.HipActivity;
import com.selmerel.android.Fragment.HipFragment;
import com.selmerel.android.R;

/**
 * Base HipItem implementation
 * Provides several convenience functions and constructors.
 *
 */
public abstract class BaseHipItem implements HipItem {

    // The key use to identify this list item
    protected int id;

    // The type of list item this is in a list of list items
    protected int type;

    // The layot to use when displaying this item
    protected int layoutId;

    // Whether or not this list item can be interacted with
    protected boolean enabled = true;

    /**
     * Zero means the item has no header. Any other value is formatted as a date in
     * updateHeaderView.
     */
    protected long headerId;

    /**
     * Convenience constructor, assumes item is not enabled
     * @param layout
     * @param headerId
     * @param type
     * @param id
     */
    protected BaseHipItem(int layout, long headerId, int type, int id) {
        // The shorter constructors all create disabled items.
        this(layout, headerId, type, id, false);
    }

    /**
     * Convenience constructor, assumes item is not enabled and a random id
     * @param layout
     * @param headerId
     * @param type
     */
    protected BaseHipItem(int layout, long headerId, int type) {
        // The id comes from HipUtils.getSimpleUID() when the caller supplies none.
        this(layout, headerId, type, HipUtils.getSimpleUID(), false);
    }

    /**
     * Convenience constructor, assumes item is not enabled, random id, and zero type
     * @param layout
     * @param headerId
     */
    protected BaseHipItem(int layout, long headerId) {
        this(layout, headerId, 0, HipUtils.getSimpleUID(), false);
    }

    /**
     * HipItem constructor. Should be used by all derived classes.
     * @param layout
     * @param headerId
     * @param type
     * @param id
     */
    protected BaseHipItem(int layout, long headerId, int type, int id, boolean enabled) {
        this.id = id;
        this.type = type;
        this.layoutId = layout;
        // Always overwrites the field's initial true, so an item is enabled only when the caller
        // passes true.
        this.enabled = enabled;
        this.headerId = headerId;
    }

    @Override
    public int getItemId() {
        return id;
    }

    @Override
    public int getItemType() {
        return type;
    }

    @Override
    public int getLayoutId() {
        return layoutId;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public long getHeaderId() {
        return headerId;
    }

    @Override
    public void updateHeaderView(View view, AQuery aq) {
        // With no header date the view is set to gone, not invisible, so it takes no space in the
        // row.
        if ( (headerId != 0) ) {
            aq.find(R.id.date_sort).visible().text(HipUtils.formatInformalDate_disp(headerId, view.getResources()));
        } else {
            aq.find(R.id.date_sort).gone();
        }
    }

    @Override
    public int getHeaderLayout() {
        return R.layout.view_header_item;
    }

    /**
     * Subclasses override this to react to taps. The base item ignores them.
     */
    @Override
    public void onClick(HipActivity owner, HipFragment fragment) { /* Do nothing by default */ }
}
