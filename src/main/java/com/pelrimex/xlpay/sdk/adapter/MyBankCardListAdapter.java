/*
 * Lists bank cards five per page from one of two static lists shared by all instances: cardType
 * "1" uses the primary list, and any other value uses the secondary list. addCard appends a card
 * map to the list that matches cardType. getCount and getItem shift by pageIndex*5, so position 0
 * is the first card of the current page. getView reads BNKNO and CRDNOLAST from the card map to
 * load the bank icon and show the bank name with the card's last digits.
 */
package com.pelrimex.xlpay.sdk.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.pelrimex.xlpay.sdk.utils.AssetsPicUtil;
import com.pelrimex.xlpay.sdk.utils.AsynImageLoader;
import com.pelrimex.xlpay.sdk.utils.DebugUtil;
import com.pelrimex.xlpay.sdk.utils.PropertiesUtil;
import com.pelrimex.xplay.sdk.ui.UI_JarBankCardMsgMaster;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MyBankCardListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context context;

	/**
	 * 主卡储存list
	 */
	private static List<Map<String,String>> primaryCards=new ArrayList<Map<String,String>>();

	/**
	 * 副卡储存list
	 */
	private static List<Map<String,String>> otherCards=new ArrayList<Map<String,String>>();

	/**
	 * 卡类型，"1"为主卡
	 */
	private String cardType;
	
	/**
	 * 当前页
	 */
	private int pageIndex=0;
	
	/**
	 * 构造函数 开辟布局
	 * @param context
	 * @param cardType
	 */
	public MyBankCardListAdapter(Context context,String cardType){
		inflater = LayoutInflater.from(context);
		this.cardType=cardType;
		this.context=context;
	}
	
	/**
	 * 选择页
	 * @param pageIndex
	 */
	private void setPage(int pageIndex){
		// Only changes the offset used by getCount and getItem; it does not call
		// notifyDataSetChanged itself.
		this.pageIndex=pageIndex;
	}
	
	/**
	 * 获得第几张卡
	 * @param position
	 * @return
	 */
	public final Object getCard(int position){
		// Unlike getItem, this indexes the whole list with no page offset.
		if(cardType.equals("1")){
			return primaryCards.get(position);
		}
		return otherCards.get(position);
	}
	
	/**
	 * 清空适配器
	 */
	public final void clear(){
		// Empties both lists whatever this instance's cardType is. Because they are static, the
		// change is seen by every adapter.
		if(getCount()!=0){
			primaryCards.clear();
			otherCards.clear();
			notifyDataSetChanged();
		}
	}
	
	/**
	 * 添加卡
	 * @param card
	 */
	public final void addCard(Map<String,String> card){
		if(cardType.equals("1")){
			// contains compares with Map.equals, so a card whose entries equal those of a stored
			// card is skipped.
			if(!primaryCards.contains(card))primaryCards.add(card);
		}else{
			if(!otherCards.contains(card))otherCards.add(card);
		}
		notifyDataSetChanged();
	}
	
	/**
	 * 获得可用数量
	 * @return
	 */
	@Override
	public int getCount() {
		//计算裁剪
		int offset=pageIndex*5;
		int count=5;
		// Caps the count at five per page. With 12 primary cards, page 0 gives min(12, 5) = 5 and
		// page 2 gives 12 - 10 = 2.
		if(cardType.equals("1")){
			//主卡
			count=primaryCards.size()-offset<5?primaryCards.size()-offset:5;
		}else{
			//副卡
			count=otherCards.size()-offset<5?otherCards.size()-offset:5;
		}
		return count;
	}
	
	/**
	 * 根据位置获得卡信息
	 * @param position
	 * @return
	 */
	@Override
	public Object getItem(int position) {
		if(cardType.equals("1")){
			// The position is relative to the current page: page 1, position 3 reads list index 8.
			return primaryCards.get(pageIndex*5+position);
		}
		return otherCards.get(pageIndex*5+position);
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
	 * 重写获得View
	 */
	@Override
	@SuppressLint("DefaultLocale")
	public View getView(int position, View convertView, ViewGroup parent) {
		Map cardMap = (Map) getItem(position);
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			UI_JarBankCardMsgMaster master = new UI_JarBankCardMsgMaster(context);
			convertView = master.buildView();

			holder.radio = master.checkBox;
			holder.logo = master.bankIcon;
			holder.text = master.cardInfoText;

			holder.logo.setClickable(false);
			// Neither the logo nor the radio takes clicks, which leaves taps to the list row.
			holder.radio.setClickable(false);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		//获得卡信息
		String sBnkNo=cardMap.get("BNKNO").toString();
		cardMap.get("RELCRDNOLAST");
		
		//获取默认图标名字
		String defaultPicName="bank.png";
		//异步加载银行图标
		AsynImageLoader.getInstance();
		// The icon is named by the lowercased BNKNO, with the asset bank.png passed as the
		// fallback.
		AsynImageLoader.displayImage(holder.logo,sBnkNo.toLowerCase(), AssetsPicUtil.loadAssetBitmap(context, defaultPicName));
		DebugUtil.verbose("apk--sBnkNo---",sBnkNo);
		
		//获得银行名字
		String bank=PropertiesUtil.loadBankProperty(context,sBnkNo.toUpperCase());
		// The label is the bank name looked up by the uppercased BNKNO, followed by CRDNOLAST; a
		// missing CRDNOLAST entry throws NullPointerException on toString.
		holder.text.setText(bank+"   尾号（"+cardMap.get("CRDNOLAST").toString()+"）");
		return convertView;
	}
	
	/**
	 * ViewHolder
	 */
	class ViewHolder {
		TextView text;
		RadioButton radio;
		ImageView logo;
		ImageView secondaryLogo;
	}
}
