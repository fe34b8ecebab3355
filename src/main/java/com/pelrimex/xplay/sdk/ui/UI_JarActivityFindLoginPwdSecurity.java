/*
 * Builds, in code, the security-answer step of resetting a login password: an instruction line, a
 * fixed question label, a white answer row with a clear icon, and a next button. The constructor
 * stores the context, then calls the inherited createView. buildContentView adds its views to the
 * inherited contentLayout one after another and returns rootLayout. The views are created only
 * when buildContentView runs, so the public fields it sets hold null before then.
 */
package com.pelrimex.xplay.sdk.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelrimex.xlpay.sdk.utils.DensityUtil;
import com.pelrimex.xlpay.sdk.utils.DrawableUtil;
import com.pelrimex.xlpay.sdk.utils.SelectorUtil;

/**
 * 找回登录密码: 密保答案
 * 
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class UI_JarActivityFindLoginPwdSecurity extends UI_TITLE {

	public LinearLayout contentContainer;
	/** 提示标签 */
	public TextView hintLabel;
	/** 提示标签2 */
	public TextView birthplaceLabel;
	public RelativeLayout answerRow;
	public EditText answerInput;
	public ImageView clearAnswerIcon;
	public LinearLayout secondaryContainer;
	public EditText secondaryInput;
	public ImageView secondaryIcon;
	public ImageView secondaryImage;
	public Button nextButton;
	private final String tag5 = "UI_CheckSafeQue";

	/**
	 * Set before super.createView, so buildContentView, which reads only this field, finds it set
	 * if it is called during that call.
	 */
	private final Context context;

	public UI_JarActivityFindLoginPwdSecurity(Context context) {
		this.context = context;
		super.createView(context);
	}

	/**
	 * The base views must exist before this runs, because it writes titleText and adds to
	 * contentLayout. The question shown is a fixed string set here, not a value loaded at run
	 * time.
	 */
	public final View buildContentView() {
		titleText.setText("重置登录密码");

		hintLabel = new TextView(context);
		LinearLayout.LayoutParams hintParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		hintParam.topMargin = DensityUtil.dip2px(context, 10);
		hintLabel.setLayoutParams(hintParam);
		hintLabel.setText("请填写您预留的密保答案重置登录密码");
		hintLabel.setTextColor(0xff808080);
		hintLabel.setTextSize(16);
		hintLabel.setGravity(Gravity.CENTER_VERTICAL);
		// Both labels use 20 dp of left padding so they line up with each other; the answer input
		// below uses 10 dp.
		hintLabel.setPadding(DensityUtil.dip2px(context, 20), 0, 0, 0);
		contentLayout.addView(hintLabel);

		birthplaceLabel = new TextView(context);
		LinearLayout.LayoutParams birthplaceParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		birthplaceParam.topMargin = DensityUtil.dip2px(context, 10);
		birthplaceLabel.setLayoutParams(birthplaceParam);
		birthplaceLabel.setText("我的出生地");
		birthplaceLabel.setTextColor(0xff808080);
		birthplaceLabel.setTextSize(20);
		birthplaceLabel.setGravity(Gravity.CENTER_VERTICAL);
		birthplaceLabel.setPadding(DensityUtil.dip2px(context, 20), 0, 0, 0);
		contentLayout.addView(birthplaceLabel);

		answerRow = new RelativeLayout(context);
		LinearLayout.LayoutParams answerRowParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 60));
		answerRowParam.topMargin = DensityUtil.dip2px(context, 10);
		answerRow.setLayoutParams(answerRowParam);
		answerRow.setBackgroundColor(Color.WHITE);
		answerRow.setGravity(Gravity.CENTER_VERTICAL);
		contentLayout.addView(answerRow);

		answerInput = new EditText(context);
		// RelativeLayout.LayoutParams is needed because the parent is a RelativeLayout. The width
		// constant is read from LinearLayout.LayoutParams, but MATCH_PARENT is the same inherited
		// ViewGroup constant in both.
		RelativeLayout.LayoutParams answerParam = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 65));
		answerInput.setLayoutParams(answerParam);
		answerInput.setHint("请输入安全问题答案");
		answerInput.setBackgroundColor(Color.WHITE);
		answerInput.setPadding(DensityUtil.dip2px(context, 10), 0, 0, 0);
		// Single line, so the answer cannot wrap. No length filter is set here, unlike the phone
		// and code fields of the phone step.
		answerInput.setSingleLine(true);
		answerInput.setTextColor(0xff808080);
		answerInput.setHintTextColor(0xffc8c8c8);
		answerInput.setTextSize(18);
		answerInput.requestFocus();
		answerRow.addView(answerInput);
		
		// 清空已输入答案的图标
		clearAnswerIcon = new ImageView(context);
		// The clear icon is added after the input, so it is drawn on top of the input. It is
		// pinned to the right and centred, 27 dp square, with a 15 dp right gap.
		RelativeLayout.LayoutParams clearParam = new RelativeLayout.LayoutParams(DensityUtil.dip2px(context, 27), DensityUtil.dip2px(context, 27));
		clearParam.rightMargin = DensityUtil.dip2px(context, 15);
		clearParam.addRule(RelativeLayout.CENTER_VERTICAL);
		clearParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		clearAnswerIcon.setLayoutParams(clearParam);

		clearAnswerIcon.setBackground(DrawableUtil.loadDefaultDrawable(context, 38334));
		answerRow.addView(clearAnswerIcon);

		// 下一步按钮
		nextButton = new Button(context);
		LinearLayout.LayoutParams buttonParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 50));
		buttonParam.setMargins(DensityUtil.dip2px(context, 25), DensityUtil.dip2px(context, 30), DensityUtil.dip2px(context, 25), DensityUtil.dip2px(context, 0));
		buttonParam.gravity = Gravity.CENTER_HORIZONTAL;
		nextButton.setLayoutParams(buttonParam);
		nextButton.setPadding(DensityUtil.dip2px(context, 5), DensityUtil.dip2px(context, 5), DensityUtil.dip2px(context, 5), DensityUtil.dip2px(context, 5));
		nextButton.setText("下一步");
		nextButton.setTextColor(0xffffffff);
		nextButton.setTextSize(18);
		nextButton.setBackground(SelectorUtil.createImageButtonSelector(context)); 
		
		contentLayout.addView(nextButton);

		// Returns the inherited rootLayout, so the caller gets the whole UI_TITLE tree and not
		// just the content added here.
		return rootLayout;
	}

}
