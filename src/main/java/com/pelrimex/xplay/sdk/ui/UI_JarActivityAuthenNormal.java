/*
 * Builds in code a screen that collects the user's real name and identity card number, placing its
 * views in contentLayout below UI_TITLE's title text. From top to bottom it adds an image, an
 * explanatory line, a name row and an ID row (each with a clear icon), a hidden safety-rules link
 * and a submit button. The inputs, icons, rows, link and button are public fields and get no
 * listeners here.
 */
package com.pelrimex.xplay.sdk.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelrimex.xlpay.sdk.utils.DensityUtil;
import com.pelrimex.xlpay.sdk.utils.DrawableUtil;
import com.pelrimex.xlpay.sdk.utils.SelectorUtil;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class UI_JarActivityAuthenNormal extends UI_TITLE{
	
	public EditText nameInput;
	public EditText idInput;
	public TextView safetyRulesText;
	public ImageView nameClearIcon;
	public ImageView idClearIcon;
	public Button submitButton;
	public RelativeLayout nameLayout;
	public RelativeLayout idLayout;
	private final Context context;
	private final String tag2="UI_CheckSafeQue";
	
	public UI_JarActivityAuthenNormal(Context context) {
		super();
		// Assigned before createView(context). buildContentView reads this field for every view it
		// creates, so it must already be set when buildContentView runs.
		this.context = context;
		super.createView(context);
	}

	@Override
	public final View buildContentView() {
		// The title reads personal information.
		titleText.setText("个人信息");
		ImageView touxiang=new ImageView(context);
		// A square image of 160 by 160 dip2px units, centred with a 20-unit top margin. Its
		// drawable is looked up by the number passed to DrawableUtil.
		LinearLayout.LayoutParams LPtouxiang=new LinearLayout.LayoutParams(DensityUtil.dip2px(context, 160),DensityUtil.dip2px(context, 160));
		LPtouxiang.topMargin = DensityUtil.dip2px(context,20);
		LPtouxiang.gravity = Gravity.CENTER_HORIZONTAL;
		touxiang.setLayoutParams(LPtouxiang);
		touxiang.setBackground(DrawableUtil.loadDefaultDrawable(context, 50956));
		contentLayout.addView(touxiang);
		
		TextView autologin=new TextView(context);
		LinearLayout.LayoutParams LPcheckText=new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		LPcheckText.topMargin=DensityUtil.dip2px(context, 50);
		autologin.setLayoutParams(LPcheckText);
		// The line asks for true details and says they are checked when recovering the password.
		autologin.setText("请填写您的真实信息，在找回密码时验证使用");
		autologin.setTextColor(0xff808080);
		autologin.setTextSize(14);
		autologin.setGravity(Gravity.CENTER);
		contentLayout.addView(autologin);
		
		nameLayout=new RelativeLayout(context);
		// Each input row is a white RelativeLayout 65 units tall. The EditText fills it and the
		// clear icon sits over its right end.
		LinearLayout.LayoutParams LPname=new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,DensityUtil.dip2px(context, 65));
		LPname.topMargin=DensityUtil.dip2px(context, 20);
		nameLayout.setLayoutParams(LPname);
		nameLayout.setBackgroundColor(0xffffffff);
		nameLayout.setGravity(Gravity.CENTER_VERTICAL);
		contentLayout.addView(nameLayout);
		
		nameInput=new EditText(context);
		RelativeLayout.LayoutParams RLPnameInput=new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,DensityUtil.dip2px(context, 65));
		nameInput.setLayoutParams(RLPnameInput);
		nameInput.setHint("请输入真实姓名");
		nameInput.setBackgroundColor(0xffffffff);
		// Left padding of 20 indents the text. The right side has no padding, so long text can run
		// under the clear icon.
		nameInput.setPadding(DensityUtil.dip2px(context, 20), 0, 0, 0);
		nameInput.setTextColor(0xff808080);
		nameInput.setHintTextColor(0xffc8c8c8);
		nameInput.setTextSize(18);
		// The name field takes focus first.
		nameInput.requestFocus();
		nameLayout.addView(nameInput);
		
		nameClearIcon=new ImageView(context);
		RelativeLayout.LayoutParams RLPnameClear=new RelativeLayout.LayoutParams(DensityUtil.dip2px(context, 27),DensityUtil.dip2px(context, 27));
		RLPnameClear.rightMargin=DensityUtil.dip2px(context, 15);
		// Vertically centred and aligned to the parent's right edge with a 15-unit inset.
		RLPnameClear.addRule(RelativeLayout.CENTER_VERTICAL);
		RLPnameClear.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		nameClearIcon.setLayoutParams(RLPnameClear);
		nameClearIcon.setBackground(DrawableUtil.loadDefaultDrawable(context, 38334));
		nameLayout.addView(nameClearIcon);
		
		idLayout=new RelativeLayout(context);
		LinearLayout.LayoutParams LPid=new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,DensityUtil.dip2px(context, 65));
		// A 1-unit top margin separates the ID row from the name row.
		LPid.topMargin=DensityUtil.dip2px(context, 1);
		idLayout.setLayoutParams(LPid);
		idLayout.setBackgroundColor(0xffffffff);
		idLayout.setGravity(Gravity.CENTER_VERTICAL);
		contentLayout.addView(idLayout);
		
		idInput=new EditText(context);
		RelativeLayout.LayoutParams RLPidInput=new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,DensityUtil.dip2px(context, 65));
		idInput.setLayoutParams(RLPidInput);
		idInput.setHint("请输入身份证号");
		idInput.setBackgroundColor(0xffffffff);
		idInput.setPadding(DensityUtil.dip2px(context, 20), 0, 0, 0);
		idInput.setTextColor(0xff808080);
		idInput.setHintTextColor(0xffc8c8c8);
		idInput.setTextSize(18);
		idLayout.addView(idInput);
		
		idClearIcon=new ImageView(context);
		RelativeLayout.LayoutParams RLPidClear=new RelativeLayout.LayoutParams(DensityUtil.dip2px(context, 27),DensityUtil.dip2px(context, 27));
		RLPidClear.rightMargin=DensityUtil.dip2px(context, 15);
		RLPidClear.addRule(RelativeLayout.CENTER_VERTICAL);
		RLPidClear.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		idClearIcon.setLayoutParams(RLPidClear);
		// Uses the same drawable number as the name row's clear icon.
		idClearIcon.setBackground(DrawableUtil.loadDefaultDrawable(context, 38334));
		idLayout.addView(idClearIcon);
		
		safetyRulesText=new TextView(context);
		LinearLayout.LayoutParams LPsafetyRulesText=new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		LPsafetyRulesText.gravity=Gravity.RIGHT;
		LPsafetyRulesText.topMargin=DensityUtil.dip2px(context, 16);
		safetyRulesText.setLayoutParams(LPsafetyRulesText);
		safetyRulesText.setText("安全规则");
		safetyRulesText.setTextColor(0xff4fb7ed);
		safetyRulesText.setTextSize(18);
		// GONE takes no space in the layout until the link is made visible.
		safetyRulesText.setVisibility(View.GONE);
		contentLayout.addView(safetyRulesText);
		
		submitButton=new Button(context);
		LinearLayout.LayoutParams LPsubmit=new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,DensityUtil.dip2px(context, 50));
		// 25 units of margin on all four sides; the width matches the parent minus those margins.
		LPsubmit.setMargins(DensityUtil.dip2px(context, 25), DensityUtil.dip2px(context, 25), DensityUtil.dip2px(context, 25), DensityUtil.dip2px(context, 25));
		LPsubmit.gravity = Gravity.CENTER_HORIZONTAL;
		submitButton.setLayoutParams(LPsubmit);
		submitButton.setPadding(DensityUtil.dip2px(context, 5), DensityUtil.dip2px(context, 5), DensityUtil.dip2px(context, 5), DensityUtil.dip2px(context, 5));
		submitButton.setText("提 交");
		submitButton.setTextColor(0xffffffff);
		submitButton.setTextSize(18);
		submitButton.setBackground(SelectorUtil.createImageButtonSelector(context));
		contentLayout.addView(submitButton);
		
		
		// Returns rootLayout from UI_TITLE, not contentLayout, which the views above were added
		// to.
		return rootLayout;
	}
}
