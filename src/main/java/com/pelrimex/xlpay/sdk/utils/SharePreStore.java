/*
 * Reads and writes values in the app-private SharedPreferences file "UserInfo". String values go
 * through putValue and getStoredString, which both lowercase the key, so "OID" and "oid" name the
 * same entry; the first-start flag and the screen size ints use fixed keys and their own typed
 * getters. Every write uses commit, which saves synchronously.
 */
package com.pelrimex.xlpay.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 
 * @ClassName: SharePreStore 
 * @Description: 保存键值对
 *
 */
public class SharePreStore {

    private static final String KEY_WIDTH_REAL = "width_real";
    private static final String KEY_HEIGHT_REAL = "height_real";

    public static String getStoredString(Context context,String keyname){
		
	   	 SharedPreferences sp = context.getSharedPreferences("UserInfo",Context.MODE_PRIVATE);

		 // A missing key and a stored empty string both come back as "".
		 if(sp.contains(keyname.toLowerCase())){
			 return sp.getString(keyname.toLowerCase(), "");
		 }else{
			 return "";
		 }
	}

	public static void setFirstStartDone(Context context){
		context.getSharedPreferences("UserInfo",Context.MODE_PRIVATE)
		.edit().putBoolean("first_start", false).commit();
	}

	private static void saveRealWidth(Context context,int width){
		context.getSharedPreferences("UserInfo",Context.MODE_PRIVATE)
		.edit().putInt(KEY_WIDTH_REAL, width).commit();
	}
	
	public static void putValue(Context context,String key,Object value){
		// Null or empty keys are ignored without storing anything.
		if(key==null || "".equals(key)){
			return;
		}
		SharedPreferences sp = context.getSharedPreferences("UserInfo",Context.MODE_PRIVATE);
		try {
			// Any value is stored as its String.valueOf text: putValue(ctx, "OID", 5) stores "5"
			// under "oid", and a null value becomes "null".
			sp.edit().putString(key.toLowerCase(),String.valueOf(value)).commit();
		} catch (Exception e) {
			DebugUtil.verbose("SharePreStore","save "+key + ": "+e.getMessage());
			e.printStackTrace();
		}
	}
	
	private static void saveRealHeight(Context context,int height){
		context.getSharedPreferences("UserInfo",Context.MODE_PRIVATE)
		.edit().putInt(KEY_HEIGHT_REAL, height).commit();
	}
	
	public static boolean isFirstStart(Context context){
		// Reads true until setFirstStartDone writes false.
		return context.getSharedPreferences("UserInfo",Context.MODE_PRIVATE)
		.getBoolean("first_start", true);	
	}

	private static boolean hasOid(Context context){
		String oid = SharePreStore.getStoredString(context, "oid");
		if(oid ==null || "".equals(oid)){
			return false;
		}
		return true;
	}

	private static int getRealWidth(Context context){
		// Returns 0 until saveRealWidth has been called; getRealHeight behaves the same way.
		return context.getSharedPreferences("UserInfo",Context.MODE_PRIVATE)
		.getInt(KEY_WIDTH_REAL, 0);
	}

	private static int getRealHeight(Context context){
		return context.getSharedPreferences("UserInfo",Context.MODE_PRIVATE)
		.getInt(KEY_HEIGHT_REAL, 0);
	}
}
