/*
 * Sets a ListView's layout height to the sum of its rows' measured heights plus the dividers
 * between them, so the list takes the height of all its rows.
 */
package com.pelrimex.xlpay.sdk.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

public class ViewUtil {
	public static void setListViewHeightBasedOnChildren(ListView listView) {   
	    ListAdapter listAdapter = listView.getAdapter();   
	    if (listAdapter == null) {  
	        return;  
	    }   
	  
	    int totalHeight = 0;   
	    for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
	        View listItem = listAdapter.getView(i, null, listView);   
	        // measure(0, 0) passes UNSPECIFIED specs, so each freshly created row reports its own
	        // preferred size.
	        listItem.measure(0, 0);
	        totalHeight += listItem.getMeasuredHeight();
	    }   
	  
	    ViewGroup.LayoutParams params = listView.getLayoutParams();   
	    // Adds one divider height between each pair of adjacent rows.
	    params.height = totalHeight+ (listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1)); 
	    listView.setLayoutParams(params);   
	}   
	
	
	
}
