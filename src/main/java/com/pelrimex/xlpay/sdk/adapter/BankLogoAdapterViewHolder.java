package com.pelrimex.xlpay.sdk.adapter;

import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

/**
 * 银行列表ViewHolder
 */
public class BankLogoAdapterViewHolder {
	/**银行标签**/
	TextView label;
	
	/**选择按钮**/
	RadioButton radio;
	
	/**图标**/
	ImageView logo;
}
