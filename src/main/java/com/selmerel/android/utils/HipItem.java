package com.selmerel.android.utils;

import android.view.View;

import com.androidquery.AQuery;
import com.selmerel.android.Activity.HipActivity;
import com.selmerel.android.Fragment.HipFragment;
import com.selmerel.android.Fragment.ReportClickCallback;

import java.util.ArrayList;

/**
 * Contract for list rows that supply their own views and clicks. getItemId need only be unique
 * within a type, so pair it with getItemType to identify a row.
 */
public interface HipItem {
	
	//Header ID
	public long getHeaderId();
	
	//Header Layout Id
	public int getHeaderLayout();

	//Specific type id (doesn't have to be unique across types)
	public int getItemId();

	//Item type
	public int getItemType();
	
	//Returns the layout id
	public int getLayoutId();

	//Whether this item is clickable
	public boolean isEnabled();

	//Updates the header view
	public void updateHeaderView(View convertView, AQuery aq);

	//Overrides getView in adapter
	public void getView(View convertView, HipActivity activity, HipFragment parentFragment, AQuery aq, ReportClickCallback reportCallback, boolean debugMode, ArrayList<String> reportAttrs);
		
	//Override the listview click functionality
	public void onClick(HipActivity activity, HipFragment hipFragment);

}
