/*
 * Feeds a grid of bank choices, where each entry is a key mapped to a string value. The entries
 * live in static collections shared by every instance, and the ordered key list gives each entry
 * its position. addItem appends unseen keys, overwrites values and refreshes the grid. getView
 * builds or reuses an item view, loads an icon asynchronously using the lowercased value, and sets
 * the label from a bank property looked up by the uppercased value.
 */
package com.pelrimex.xlpay.sdk.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.pelrimex.xlpay.sdk.utils.AssetsPicUtil;
import com.pelrimex.xlpay.sdk.utils.AsynImageLoader;
import com.pelrimex.xlpay.sdk.utils.PropertiesUtil;
import com.pelrimex.xplay.sdk.ui.UI_JarGridBankSelectItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 银行图标列表适配器
 */
@SuppressLint("DefaultLocale")
public class BankLogoAdapter extends BaseAdapter {
	/**
	 * Overwritten on every getView call, so it refers to the last row bound, not to any fixed
	 * position.
	 */
	private BankLogoAdapterViewHolder holder;
	private Context context;
	
	/**
	 * 存储选项
	 */
	private static Map<String,Object> valueMap=new HashMap<String,Object>();
	
	/**
	 * 存储选项KEY
	 */
	private static List<String> itemKeys=new ArrayList<String>();
	
	/**
	 * 构造函数
	 * @param context
	 */
	public BankLogoAdapter(Context context) {
		this.context=context;
	}
	 
	/**
	 * 根据位置获得值
	 * @param position
	 * @return
	 */
	public static Object getValue(int position){
		// Static, so it reads the shared collections; a position outside 0..size-1 throws
		// IndexOutOfBoundsException from itemKeys.
		return valueMap.get(itemKeys.get(position));
	}
	
	/**
	 * 添加选项，若已存在，则替换
	 * @param key
	 * @param value
	 */
	public final void addItem(String key,String value){
		// The contains check keeps each key once, so positions stay stable: adding A, B, then A
		// again leaves keys [A, B], replaces A's value, and the count stays 2.
		if(!itemKeys.contains(key))itemKeys.add(key);
		valueMap.put(key, value);
		notifyDataSetChanged();
	}
	
	/**
	 * 删除选项
	 * @param key
	 */
	private void removeItem(String key){
		valueMap.remove(key);
		itemKeys.remove(key);
		notifyDataSetChanged();
	}
	
	/**
	 * 清空适配器
	 */
	private void clear(){
		if(getCount()!=0){
			valueMap.clear();
			itemKeys.clear();
			notifyDataSetChanged();
		}
	}
	
	/**
	 * 设置单选按钮不选中
	 */
	private void uncheckRadio(){
		if(getCount()!=0){
			this.holder.radio.setChecked(false);
			notifyDataSetChanged();
		}
	}
	
	/**
	 * 获得数量
	 * @return
	 */
	@Override
	public int getCount() {
		// Counts map entries, which matches the itemKeys length because add and remove always
		// update both collections together.
		return valueMap.size();
	}
	
	/**
	 * 根据位置获得清单值
	 * @param position
	 * @return
	 */
	@Override
	public Object getItem(int position) {
		return valueMap.get(itemKeys.get(position));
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
	 * 根据位置获得选项
	 * @param position
	 * @return
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		String item = (String) getItem(position);

		if (convertView == null) {
			holder=new BankLogoAdapterViewHolder();
			UI_JarGridBankSelectItem itemUi =new UI_JarGridBankSelectItem(context);
			convertView = itemUi.buildView();

			holder.logo = itemUi.iconView;
			holder.label = itemUi.titleView;
			// The icon does not consume clicks, so taps go to the grid item itself.
			holder.logo.setClickable(false);

			// The tag carries the holder, so a recycled convertView skips rebuilding its children.
			convertView.setTag(holder);
		} else {
			holder = (BankLogoAdapterViewHolder) convertView.getTag();
		}
		//获取默认图标名字
		String defaultPicName="bank2_ic.png";
		//异步加载银行图标
		AsynImageLoader.getInstance();
		// The asset bitmap is read again on every bind and passed as the fallback image for the
		// icon named by the value.
		AsynImageLoader.displayImage(holder.logo,item.toLowerCase(), AssetsPicUtil.loadAssetBitmap(context, defaultPicName));

		holder.label.setText(PropertiesUtil.loadBankProperty(context,item.toUpperCase()));
		return convertView;
	}
}
