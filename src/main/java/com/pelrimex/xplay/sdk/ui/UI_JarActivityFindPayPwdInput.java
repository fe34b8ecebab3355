/*
 * Builds, in code, a pay-password screen that asks for a security answer. It shows an initially
 * empty header line, a fixed question label, a white answer row with a clear icon, a notice about
 * matching registration details, and a next button. Unlike the other screens, the constructor only
 * stores the context and builds nothing. The caller must call createView, which runs the base
 * createView first and then adds the views to contentLayout. Every public field is null until that
 * has happened.
 */
package com.pelrimex.xplay.sdk.ui;

import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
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

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class UI_JarActivityFindPayPwdInput extends UI_TITLE {
	public TextView headerLabel;
	public TextView noticeLabel;
	public TextView birthplaceLabel;
	public EditText answerInput;
	public ImageView clearAnswerIcon;
	public Button nextButton;
	private final String tag6 = "UI_CheckSafeQue";
	private final Context context;

	/**
	 * No views are built here; createView(Context) must be called afterwards to create them.
	 */
	public UI_JarActivityFindPayPwdInput(Context context) {
		this.context = context;
	}

	/**
	 * This overrides the base method, so super.createView has to run first, because titleText,
	 * contentLayout and rootLayout are used right after it. Views are built from the context
	 * parameter, not the stored field, so the context passed here is the one that owns them.
	 */
	@Override
	public final View createView(Context context) {
		super.createView(context);
		titleText.setText("密码管理");
		
		headerLabel = new TextView(context);
		LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lparams.topMargin = DensityUtil.dip2px(context, 10);
		lparams.leftMargin = DensityUtil.dip2px(context, 20);
		headerLabel.setLayoutParams(lparams);
		headerLabel.setGravity(Gravity.LEFT);
		// Starts with empty text; because the field is public, the text can be set after
		// createView returns.
		headerLabel.setText("");
		headerLabel.setTextColor(0xff808080);
		headerLabel.setTextSize(16);
		contentLayout.addView(headerLabel);
		
		birthplaceLabel = new TextView(context);
		LinearLayout.LayoutParams bparams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		bparams.topMargin = DensityUtil.dip2px(context, 10);
		bparams.leftMargin = DensityUtil.dip2px(context, 20);
		birthplaceLabel.setLayoutParams(bparams);
		birthplaceLabel.setGravity(Gravity.LEFT);
		birthplaceLabel.setText("你的出生地哪里");
		birthplaceLabel.setTextColor(0xff808080);
		birthplaceLabel.setTextSize(20);
		contentLayout.addView(birthplaceLabel);
		
		RelativeLayout rlayout = new RelativeLayout(context);
		// The row height is WRAP_CONTENT, so the 65 dp answer input decides it.
		LinearLayout.LayoutParams rparams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		rparams.topMargin = DensityUtil.dip2px(context, 10);
		rlayout.setLayoutParams(rparams);
		rlayout.setBackgroundColor(Color.WHITE);
		contentLayout.addView(rlayout);
		
		answerInput = new EditText(context);
		RelativeLayout.LayoutParams lllparams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 65));
		answerInput.setLayoutParams(lllparams);
		answerInput.setBackgroundColor(Color.WHITE);
		answerInput.setHint("请输入安全问题答案");
		answerInput.setEms(10);
		answerInput.setHintTextColor(0xffc8c8c8);
		answerInput.setPadding(DensityUtil.dip2px(context, 20), 0, 0, 0);
		answerInput.setTextSize(18);
		answerInput.setTextColor(0xff808080);
		rlayout.addView(answerInput);

		clearAnswerIcon = new ImageView(context);
		RelativeLayout.LayoutParams aparams = new RelativeLayout.LayoutParams(DensityUtil.dip2px(context, 27), DensityUtil.dip2px(context, 27));
		aparams.rightMargin = DensityUtil.dip2px(context, 15);
		aparams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		aparams.addRule(RelativeLayout.CENTER_VERTICAL);
		clearAnswerIcon.setLayoutParams(aparams);
		// Uses setBackgroundDrawable, the call available before API 16, with the same drawable id
		// as the other clear icons. The button below uses setBackground instead.
		clearAnswerIcon.setBackgroundDrawable(DrawableUtil.loadDefaultDrawable(context, 38334));
		rlayout.addView(clearAnswerIcon);
		noticeLabel = new TextView(context);
		LinearLayout.LayoutParams nparams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// Added to contentLayout after the answer row, so the notice appears below the input. It
		// has a 20 dp left margin and a 10 dp right margin.
		nparams.gravity = Gravity.CENTER;
		nparams.topMargin = DensityUtil.dip2px(context, 10);
		nparams.leftMargin = DensityUtil.dip2px(context, 20);
		nparams.rightMargin = DensityUtil.dip2px(context, 10);
		noticeLabel.setLayoutParams(nparams);
		noticeLabel.setText("请认真核对，如果您在注册时填写了个人信息，请保持一致");
		noticeLabel.setTextColor(0xff808080);
		noticeLabel.setTextSize(15);
		contentLayout.addView(noticeLabel);
		
		nextButton = new Button(context);
		LinearLayout.LayoutParams nnparams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 50));
		nnparams.topMargin = DensityUtil.dip2px(context, 30);
		nnparams.leftMargin = DensityUtil.dip2px(context, 25);
		nnparams.rightMargin = DensityUtil.dip2px(context, 25);
		nextButton.setLayoutParams(nnparams);
		// The background is set before the padding because setting a background drawable can
		// replace the view's padding with the drawable's own. Applying the 5 dp padding afterwards
		// keeps it in place.
		nextButton.setBackground(SelectorUtil.createImageButtonSelector(context)); 
		nextButton.setPadding(DensityUtil.dip2px(context, 5), DensityUtil.dip2px(context, 5), DensityUtil.dip2px(context, 5), DensityUtil.dip2px(context, 5));
		nextButton.setText("下一步");
		nextButton.setTextColor(Color.WHITE);
		nextButton.setTextSize(18);
		contentLayout.addView(nextButton);
		
		return rootLayout;
	}
}
