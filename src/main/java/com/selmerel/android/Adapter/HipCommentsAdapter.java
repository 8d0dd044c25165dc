/*
 * Binds comment rows for a list adapter built on HipAdapter. getView takes each CommentItemNew
 * from the base item list and reuses or inflates its layout. It then tints the comment container
 * and hands the row to the item to fill in, along with the activity, fragment, listAq, listener,
 * report flag and moderated list. The two update methods change the flag or list kept in the base
 * class and redraw every row, so later getView calls pass the new values on.
 */
package com.selmerel.android.Adapter;

import android.content.res.Resources;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.selmerel.android.Activity.HipActivity;
import com.selmerel.android.Fragment.HipFragment;
import com.selmerel.android.Fragment.ReportClickCallback;
import com.selmerel.android.R;
import com.selmerel.android.utils.CommentItemNew;

import java.util.ArrayList;

public class HipCommentsAdapter extends HipAdapter {

    private Resources mResources;

    public HipCommentsAdapter(HipActivity activity, HipFragment fragment, int typeCount, boolean displayThumb) {
        super(activity, fragment, typeCount, displayThumb);
        // Resources are read through the fragment's activity, so the fragment must already be
        // attached when the adapter is built; getActivity() returns null otherwise.
        mResources = fragment.getActivity().getResources();
    }

    /**
     * The base class keeps the listener, the report flag and the moderated list, which getView
     * passes to each row.
     */
    public HipCommentsAdapter(HipActivity activity, HipFragment fragment, ReportClickCallback listener, boolean displayThumb, ArrayList<String> moderatedComments) {
        super(activity, fragment, listener, displayThumb, moderatedComments);
        mResources = fragment.getActivity().getResources();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Object obj = itemList.get(position);
        // Every entry in itemList must be a CommentItemNew; any other type throws
        // ClassCastException here.
        CommentItemNew cin = (CommentItemNew)obj;
        if(null == convertView) {
            // A new view is inflated only when there is none to reuse; a recycled convertView
            // keeps whatever layout it was first inflated with.
            convertView = inflater.inflate(cin.getLayoutId(), parent, false);
        }

        // Both branches set the background, because a recycled row keeps the color its earlier
        // comment gave it.
        if (cin.isAuthorMrsHip()){
            highlightComment(convertView);
        } else {
            normalComment(convertView);
        }

        listAq.recycle(convertView);
        cin.getView(convertView, activity, fragment, listAq, listener, canReportComments, moderatedCommentsList);

        return convertView;
    }

    private void highlightComment(View convertView) {
        ViewGroup commentContainer = convertView.findViewById(R.id.comment_container);
        commentContainer.setBackgroundColor(mResources.getColor(R.color.author_highlight));
    }

    private void normalComment(View convertView) {
        ViewGroup commentContainer = convertView.findViewById(R.id.comment_container);
        commentContainer.setBackgroundColor(Color.WHITE);
    }

    public void updateReportStatus(boolean canReport) {
        canReportComments = canReport;
        notifyDataSetChanged();
    }

    public void updateModeratedCommentList(ArrayList<String> moderatedComments) {
        moderatedCommentsList = moderatedComments;
        notifyDataSetChanged();
    }
}
