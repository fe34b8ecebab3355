/*
 * Base activity that sets up each screen of the SDK: onCreate hides the title bar and keyboard,
 * stores the context, builds a non-cancelable loading dialog with a spinning icon and reads the
 * launching intent's extras. Navigation helpers build an Intent, copy caller parameters into it
 * through addParamsToIntent and start the target, optionally finishing this screen. They rely on
 * context, which is only set in onCreate, so subclasses must call super.onCreate before using
 * them. Toast and keyboard helpers complete the shared toolkit.
 */
package com.pelrimex.xlpay.sdk.libs;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.pelrimex.xlpay.sdk.utils.AssetsPicUtil;
import com.pelrimex.xlpay.sdk.utils.SystemContext;
import com.pelrimex.xplay.sdk.ui.UI_JarCommonLoading;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

public abstract class BaseActivity extends Activity {

	/**
	 * Built in onCreate around loadingView; setCancelable(false) means the back key cannot dismiss
	 * it, so whoever shows it must dismiss it.
	 */
	public Dialog loadingDialog = null;
	// 启动当前页面的意图
	protected Intent intent = null;
	/**
	 * Assigned this in onCreate; null before then, and the dialog and intent builders here read
	 * it.
	 */
	public Context context = null;
	/**
	 * Extras of the intent that started this activity, or null when it was started without extras.
	 */
	public Bundle extras=null;
	/**
	 * Written by showConfirmDialog's buttons, 0 for positive and 1 for negative; since it starts
	 * at 0, an unanswered dialog reads the same as a positive answer.
	 */
	protected int dialogChoice = 0;
	protected String tag = "base";
	public UI_JarCommonLoading loading;
	private ImageView spinner;
	private View loadingView;
    
	/**
	 * Returns a non-cancelable wait dialog without showing it; the caller calls show and dismiss.
	 */
	private ProgressDialog createWaitDialog() {
		ProgressDialog progressDialog = new ProgressDialog(context);
		progressDialog.setMessage("请稍后......");
		progressDialog.setCancelable(false);
		return progressDialog;
	}

	private ProgressDialog createProgressDialog(String msg) {
		ProgressDialog progressDialog = new ProgressDialog(context);
		progressDialog.setMessage(msg);
		progressDialog.setCancelable(false);
		return progressDialog;
	}


	// 分别将不同的基本类型数据存放到意图中去
	@SuppressWarnings("unchecked")
	private static void addParamsToIntent(Intent intent, Object params) {
		// A null params object leaves the intent unchanged.
		if (params == null) {
			return;
		}
		// Scalar values all go under the single key "paras", so the receiver reads them with the
		// matching typed getter, e.g. Integer 5 is read with getIntExtra("paras", default).
		if (params instanceof Integer) {
			intent.putExtra("paras", (Integer) params);
		} else if (params instanceof String) {
			intent.putExtra("paras", (String) params);
		} else if (params instanceof Boolean) {
			intent.putExtra("paras", (Boolean) params);
		} else if (params instanceof Character) {
			intent.putExtra("paras", (Character) params);
		} else if (params instanceof Byte) {
			intent.putExtra("paras", (Byte) params);
		} else if (params instanceof Double) {
			intent.putExtra("paras", (Double) params);
		} else if (params instanceof Float) {
			intent.putExtra("paras", (Float) params);
		} else if (params instanceof Long) {
			intent.putExtra("paras", (Long) params);
		} else if (params instanceof StringBuffer) {
			// Stored as a String, so the receiver uses getStringExtra("paras").
			intent.putExtra("paras", ((StringBuffer) params).toString());
		} else if (params instanceof Bundle) {
			// A Bundle is merged, so its keys become top-level extras rather than sitting under
			// "paras".
			intent.putExtras((Bundle) params);
		} else if (params instanceof ArrayList<?>){
			ArrayList<?> arrayList = (ArrayList<?>) params;
			// The element type is judged from the last element only: [1, 2, 3] becomes an Integer
			// list, any other last element makes it a String list, and an empty list adds nothing.
			if(arrayList!=null && arrayList.size()!=0){
				Object last = arrayList.get(arrayList.size()-1);
				if(last instanceof Integer)
					intent.putIntegerArrayListExtra("paras", (ArrayList<Integer>) params);
				else
					intent.putStringArrayListExtra("paras", (ArrayList<String>) params);
			}
		}else if (params instanceof Map) {
			// 非基本类型参数
			Map<String, Object> param = (Map<String, Object>) params;
			// Each map entry is copied into a Bundle under its own key; values of types not tested
			// below are skipped without error.
			Iterator<String> keyIterator = ((Map<String, Object>) params)
					.keySet().iterator();
			String key = "";
			Bundle bundle = new Bundle();
			while (keyIterator.hasNext()) {
				key = keyIterator.next();
				Object value = param.get(key);
				if (value instanceof Integer) {
					bundle.putInt(key, (Integer) value);
				}
				if (value instanceof String) {
					bundle.putString(key, (String) value);
				}
				if (value instanceof Boolean) {
					bundle.putBoolean(key, (Boolean) value);
				}
				if (value instanceof Byte) {
					bundle.putByte(key, (Byte) value);
				}
				if (value instanceof Double) {
					bundle.putDouble(key, (Double) value);
				}
				if (value instanceof Float) {
					bundle.putFloat(key, (Float) value);
				}
				if (value instanceof Long) {
					bundle.putLong(key, (Long) value);
				}
				if (value instanceof StringBuffer) {
					bundle.putString(key, ((StringBuffer) value).toString());
				}
				
				// Same last-element rule as the top-level list case; a null or empty list value is
				// skipped by the continue.
				if (value instanceof ArrayList<?>) {
					ArrayList<?> array = (ArrayList<?>) value;
					if(array==null || array.size()==0)
						continue;
					if(array.get(array.size()-1) instanceof Integer)
						bundle.putIntegerArrayList(key, (ArrayList<Integer>)value);
					else
						bundle.putStringArrayList(key, (ArrayList<String>) value);
				}
				
			}
			// 存储数据
			intent.putExtras(bundle);
		}
	}

	/** 显示一个确定对话框 */
	private void showConfirmDialog(String content, String OKBtnTxt, String NOBtnTxt) {
		// show returns at once and the button choice lands in dialogChoice later, so the caller
		// cannot read the answer right after this call.
		new AlertDialog.Builder(this)
		.setIcon(AssetsPicUtil.loadAssetDrawable(context, "ic_launcher.png"))
		.setMessage(content)
		.setPositiveButton(OKBtnTxt,
				new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog,
                    int which) {
				dialogChoice = 0;

			}
		}
		)
		.setNegativeButton(NOBtnTxt, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialogChoice = 1;
            }
        })
		.show();
	}

	private void launchActivity(Class<?> clazz) {
		launchActivityWithParams(clazz, null, false);
	}

	/**
	 * When finish is true the current activity ends after startActivity, so Back from the new
	 * screen does not return here.
	 */
	private void launchActivityWithParams(Class<?> clazz, Object params, boolean finish) {
		Intent intent = new Intent(context, clazz);
		if (null != params) {
			addParamsToIntent(intent, params);
		}
		startActivity(intent);
		if(finish)
			finish();
	}

	public final void navigateTo(Class<?> clazz){
		launchActivityWithParams(  clazz, null,false);
	}

	private void navigateInternal(Class<?> clazz, Object extras,boolean finish){
		launchActivityWithParams( clazz, extras ,finish);
	}

	/**
	 * @param clazz : 启动的activity类
	 * @param extras :携带的参数
	 * @param requestCode ：请求码
	 */
	public final void navigateForResult(Class<?> clazz, Object extras,int requestCode) {
		// The started activity's result comes back through onActivityResult with this requestCode.
		Intent intent = new Intent();
		intent.setClass(context, clazz);
		if(null!=extras){ //如果extras对象为null，说明没有需要携带或是传递到下一个页面的参数
			addParamsToIntent(intent, extras); 
		}
		startActivityForResult(intent, requestCode);
	}

	@SuppressLint("ShowToast")
	public final void showToast(String toast)
	{
		// Uses the application context and centers the toast on screen.
		Toast toastVwe = Toast.makeText(getApplicationContext(), toast, Toast.LENGTH_SHORT);
		toastVwe.setGravity(Gravity.CENTER, 0, 0);
		toastVwe.show();  
	}

	public final void hideKeyboard()
	{
		//强行隐藏键盘
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// HIDE_NOT_ALWAYS leaves the keyboard up if it was shown with SHOW_FORCED.
		imm.hideSoftInputFromWindow( getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);

	}

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before any setContentView, so this runs ahead of the
		// subclass's layout.
		requestWindowFeature(Window.FEATURE_NO_TITLE);//设置无标题
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN); 
		context=this;
		// The application context, not this activity, is handed to the SystemContext singleton.
		SystemContext.getInstance().setContext(getApplicationContext());

		// Each activity builds its own loading view; spinner is that view's spinnerIcon, which
		// gets animated below.
		loading = new UI_JarCommonLoading(context);
		loadingView = loading.buildView();
		spinner = loading.spinnerIcon;

        loadingDialog = new Dialog(context);
        loadingDialog.setCancelable(false);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        loadingDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // A BitmapDrawable with no bitmap draws nothing, replacing the dialog's default window
        // background.
        loadingDialog.getWindow().setBackgroundDrawable(new BitmapDrawable());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.CENTER;
        loadingDialog.setContentView(this.loadingView, lp);

        // One full 0 to 360 degree turn every 1500 ms, pivoting on the icon's center (0.5, 0.5),
        // at linear speed and repeating without end.
        int cycles_ms = 1500;
        RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(cycles_ms);
        rotate.setInterpolator(context, android.R.anim.linear_interpolator);
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setRepeatMode(Animation.RESTART);
        rotate.setStartOffset(-1);
        spinner.startAnimation(rotate);
        // Read last; extras is null when the launcher added no extras.
        intent=getIntent();
    	extras=intent.getExtras();
	}
	
}
