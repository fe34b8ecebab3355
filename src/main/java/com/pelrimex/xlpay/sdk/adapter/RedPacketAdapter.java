/*
 * Shows PaymentSales entries with alternating backgrounds, an expiry date, an amount and a
 * checkbox whose state is kept in checkedStates by position. Rows are cached per position in
 * viewCache instead of being recycled through convertView. clearCache empties that map and
 * notifies the list, so every row is rebuilt from checkedStates. The checkbox listeners write
 * checkedStates and then clear the cache. For type "02" entries, checking one sets every other
 * position to false.
 */
package com.pelrimex.xlpay.sdk.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelrimex.xlpay.sdk.entity.PaymentSales;
import com.pelrimex.xlpay.sdk.utils.AssetsPicUtil;
import com.pelrimex.xlpay.sdk.utils.StringUtils;
import com.pelrimex.xplay.sdk.ui.UI_JarRedpacketNewItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RedPacketAdapter extends BaseAdapter {
	public static int selectedPosition = -1;
	/**存储选择状态*/
	public List<Boolean>checkedStates;
	private LayoutInflater inflater;
	/**
	 * Maps a position to its built row; a cached row is returned for that position whatever
	 * convertView holds, and it keeps its listeners until clearCache.
	 */
	HashMap<Integer,View> viewCache= new HashMap<Integer,View>();
	List<PaymentSales> packets ;
	/** 上下文 */
	public Context context;
	
	public RedPacketAdapter(Context context,List<PaymentSales> packets) {
		this.context = context;
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.packets=new ArrayList<PaymentSales>();
		// The caller's list object is stored, so clearPackets empties the caller's list too.
		this.packets=packets;
		this.checkedStates = new ArrayList<Boolean>();
		//注册选择状态
		for (int i = 0; i < packets.size(); i++) {
			// One false entry is added per packet here; this class adds no other entries, so
			// positions match only the packets present at construction.
			this.checkedStates.add(false);
		}

	}

	/**
	 * 清空视图缓存
	 */
	public final void clearCache() {
		// Only the views are dropped; packets and checkedStates stay, so the next bind rebuilds
		// each row from its saved state.
		if(getCount()!=0){
			viewCache.clear();
			notifyDataSetChanged();
		}
	}
	
	/**
	 * 清空适配器
	 */
	public final void clearPackets() {
		if(getCount()!=0){
			packets.clear();
			notifyDataSetChanged();
		}
	}
	
	@Override
	public int getCount() {
		return packets.size();
	}

	@Override
	public Object getItem(int position) {
		return packets.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	@SuppressLint("NewApi")
	public View getView(final int position, View convertView, ViewGroup parent) {
		final RedPacketHolder holder;
		View view;
		if (viewCache.get(position) == null) {
			holder = new RedPacketHolder();
			UI_JarRedpacketNewItem itemUi = new UI_JarRedpacketNewItem(context);
			view = itemUi.createView();
			holder.endDateText = itemUi.expiryValue;
			holder.amountText = itemUi.amountValue;
			holder.checkBox = itemUi.checkBox;
			holder.container = itemUi.itemLayout;
			viewCache.put(position, view);
			holder.checkBox.setClickable(true);
			holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					// Single selection applies only to type "02": its own state is stored, every
					// other position is set false if the box became checked, and the cache is
					// cleared so all rows redraw.
					if (packets.get(position).getPacketType().equals("02")) {
						checkedStates.set(position, isChecked);
						if (buttonView.isChecked()) {
							//选中状态只能有一个存在
							for (int i = 0; i < packets.size();i++) {
								if (i != position) {
									checkedStates.set(i, false); 
								}
							}
						}

						clearCache();
					}
				}
			});
			holder.checkBox.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					CheckBox checkBox = (CheckBox)v;
					// A click stores the box's state for any packet type.
					checkedStates.set(position, checkBox.isChecked());
					clearCache();
				}
			});
			holder.checkBox.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					// Losing focus also rebuilds the rows from checkedStates.
					if (!hasFocus)
						clearCache();
				}
			});

			view.setTag(holder);
		} else {
			view = (View)viewCache.get(position);
			holder = (RedPacketHolder) view.getTag();
		}
		// A cached row always belongs to the same position, so hiding the box for type "02" never
		// leaks to another entry.
		if(packets.get(position).getPacketType().equals("02"))holder.checkBox.setVisibility(View.GONE);


		// Odd positions take the "2" background and even positions the "1" background, with
		// voucher images for type "02" and red-packet images otherwise. Position 3 of another type
		// gets bg_redpacket2.png.
		if(position%2==1){
			if(packets.get(position).getPacketType().equals("02") ) 
				holder.container.setBackground(AssetsPicUtil.loadAssetDrawable(context,"bg_voucher2.png"));
			else
				holder.container.setBackground(AssetsPicUtil.loadAssetDrawable(context,"bg_redpacket2.png"));
		}else if(position%2==0){
			if(packets.get(position).getPacketType().equals("02") ) 
				holder.container.setBackground(AssetsPicUtil.loadAssetDrawable(context,"bg_voucher1.png"));
			else
				holder.container.setBackground(AssetsPicUtil.loadAssetDrawable(context,"bg_redpacket1.png"));
		}
		
		// If the stored state differs from the box, setChecked fires the listener above before the
		// texts are set.
		holder.checkBox.setChecked(checkedStates.get(position));
		holder.endDateText.setText(StringUtils.formatDateFromCompact(packets.get(position).getEndDate()));
		holder.amountText.setText(StringUtils.formatMoney(packets.get(position).getTxnamt())+"元");
		return view;
	}

	static class RedPacketHolder {
		public TextView endDateText;
		public TextView titleText;
		public TextView amountText;
		public String typeString;
		public String dateString;
		public CheckBox checkBox;
		RelativeLayout container;
	}

}
