/*
 * Supplies plain text rows for a dropdown from a list of strings. getView builds a new TextView on
 * every call, with 18sp grey text and 5dp padding above and below.
 */
package com.pelrimex.xlpay.sdk.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelrimex.xlpay.sdk.utils.DensityUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 下拉列表Adapter
 *
 */
public class SpinnerAdapter extends BaseAdapter {
	public static int selectedPosition = -1;
	
    private LayoutInflater  inflater;
    
    HashMap<Integer,View> viewCache= new HashMap<Integer,View>();
    
    List<String> items ;
    public Context context;
    
    public SpinnerAdapter(Context context,List<String> items) {
        this.context = context;       
        this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.items=new ArrayList<String>();
        // Keeps the caller's list object, so clear empties that same list.
        this.items=items;     
    }

	/**
	 * 清空适配器
	 */
	private void clear(){
		if(getCount()!=0){
			items.clear();
			notifyDataSetChanged();
		}
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	/**
	 * 根据位置获得ID
	 * @param position
	 * @return
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * 根据位置获得View
	 */
	@Override
	@SuppressLint("NewApi")
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new view is made for each call; neither convertView nor viewCache is used.
		TextView  item = new TextView(context);
		item.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
		AbsListView.LayoutParams.WRAP_CONTENT));
		item.setText(items.get(position));
		item.setTextSize(18);
		// dip2px turns 5dp into pixels for the current screen density.
		item.setPadding(0, DensityUtil.dip2px(context,5), 0, DensityUtil.dip2px(context,5));
		// Opaque ARGB mid grey.
		item.setTextColor(0xff808080);
		return item;
	}

}
