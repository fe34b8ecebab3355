/*
 * Builds in code the first screen of a login-password reset: a prompt, an ID number row with a
 * clear icon, and a next button, placed in contentLayout under UI_TITLE's title text. The context
 * is stored before createView(context) runs, and buildContentView reads it for every view it
 * creates. The views are public fields with no listeners attached here.
 */
package com.pelrimex.xplay.sdk.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.InputType;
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
public class UI_JarActivityFindLoginPwd extends UI_TITLE{
	
	public EditText idInput;
	public ImageView idClearIcon;
	public RelativeLayout idLayout;
	public Button nextButton;
	public TextView hintText;
	public ImageView hintIcon;
	public LinearLayout extraLayout;
	public LinearLayout container;
	public EditText extraInput;
	public ImageView extraIcon;
	private final Context context;
	private final String tag3 = "UI_CheckSafeQue";
	public UI_JarActivityFindLoginPwd(Context context) {
		super();
		this.context = context;
		super.createView(context);
	}

	@Override
	public final View buildContentView() {
		// The title reads reset login password.
		titleText.setText("重置登录密码");
		
		
		hintText=new TextView(context);
		LinearLayout.LayoutParams LPhintText=new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		// Prompt text asking for the ID number, set 10 units below the title area and indented 10.
		LPhintText.topMargin=DensityUtil.dip2px(context, 10); 
		hintText.setLayoutParams(LPhintText);
		hintText.setText("请输入身份证号");
		hintText.setTextColor(0xff808080);
		hintText.setTextSize(16);
		hintText.setGravity(Gravity.CENTER_VERTICAL);
		hintText.setPadding(DensityUtil.dip2px(context, 10), 0, 0, 0);
		contentLayout.addView(hintText);
		
		idLayout=new RelativeLayout(context);
		// A white 60-unit row. The field fills its width and the clear icon overlays its right
		// end.
		LinearLayout.LayoutParams LPidLayout=new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,DensityUtil.dip2px(context, 60));
		LPidLayout.topMargin=DensityUtil.dip2px(context, 10);
		idLayout.setLayoutParams(LPidLayout);
		idLayout.setBackgroundColor(0xffffffff);
		idLayout.setGravity(Gravity.CENTER_VERTICAL);
		contentLayout.addView(idLayout);
		
		idInput=new EditText(context);
		RelativeLayout.LayoutParams RLPidInput=new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,DensityUtil.dip2px(context, 65));
		idInput.setLayoutParams(RLPidInput);
		idInput.setHint("请输入身份证");
		idInput.setBackgroundColor(0xffffffff);
		// Text input type accepts a letter check character. Single-line mode keeps Enter from inserting
		// newlines.
		idInput.setInputType(InputType.TYPE_CLASS_TEXT);
		// Left padding of 10 matches the prompt's indent above.
		idInput.setPadding(DensityUtil.dip2px(context, 10), 0, 0, 0);
		idInput.setSingleLine(true);
		idInput.setTextColor(0xff808080);
		idInput.setHintTextColor(0xffc8c8c8);
		idInput.setTextSize(18);
		// The ID field takes focus when the screen is built.
		idInput.requestFocus();
		idLayout.addView(idInput);
		
		idClearIcon=new ImageView(context);
		RelativeLayout.LayoutParams RLPidClear=new RelativeLayout.LayoutParams(DensityUtil.dip2px(context, 27),DensityUtil.dip2px(context, 27));
		// Centred vertically at the right edge with a 15-unit inset, using the same drawable
		// number as the clear icons in UI_JarActivityAuthenNormal.
		RLPidClear.rightMargin=DensityUtil.dip2px(context, 15);
		RLPidClear.addRule(RelativeLayout.CENTER_VERTICAL);
		RLPidClear.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		idClearIcon.setLayoutParams(RLPidClear);
		idClearIcon.setBackground(DrawableUtil.loadDefaultDrawable(context, 38334));
		idLayout.addView(idClearIcon);
		
		nextButton=new Button(context);
		LinearLayout.LayoutParams LPsubmit=new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,DensityUtil.dip2px(context, 50));
		// Margins of 25 left and right, 30 above and none below, so nothing is spaced under the
		// button.
		LPsubmit.setMargins(DensityUtil.dip2px(context, 25), DensityUtil.dip2px(context, 30), DensityUtil.dip2px(context, 25), DensityUtil.dip2px(context, 0));
		LPsubmit.gravity = Gravity.CENTER_HORIZONTAL;
		nextButton.setLayoutParams(LPsubmit);
		nextButton.setPadding(DensityUtil.dip2px(context, 5), DensityUtil.dip2px(context, 5), DensityUtil.dip2px(context, 5), DensityUtil.dip2px(context, 5));
		// The label reads next step.
		nextButton.setText("下一步");
		nextButton.setTextColor(0xffffffff);
		nextButton.setTextSize(18);
		nextButton.setBackground(SelectorUtil.createImageButtonSelector(context));
		contentLayout.addView(nextButton);
		// Returns rootLayout from UI_TITLE rather than the contentLayout the views went into.
		return rootLayout;
	}
}
