/*
 * Holds a row's text and icon views; setViewIds gives both views one shared id.
 */
package com.pelrimex.xlpay.sdk.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 登陆ViewHolder
 */
public class LoginAdapterViewHolder{
	public TextView text;
	public ImageView icon;
	
	/**
	 *  Set view ids
	 */
	private void setViewIds(int id) {
		text.setId(id);
		icon.setId(id);
	}
}
