/*
 * Builds a payment-failure result screen in code. The constructor creates a full-size FrameLayout
 * root. createView fills it with a green header, a fixed-height block holding a failure icon and
 * text, two white label/value rows for the error message and error code, a contact line and a done
 * button. The value TextViews start empty. They, backIcon and doneButton are public fields, so the
 * caller fills in the message and code and attaches listeners through them after createView
 * returns.
 */
package com.pelrimex.xplay.sdk.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelrimex.xlpay.sdk.utils.DensityUtil;
import com.pelrimex.xlpay.sdk.utils.DrawableUtil;
import com.pelrimex.xlpay.sdk.utils.SelectorUtil;

/**
 * Plain holder of the context and the views of one built failure screen.
 */
public class UI_JarPayFaile {

	public Context context;
	private ImageView resultIcon;
	/**
	 * 错误信息Label
	 */
	public TextView errorMessageLabel;
	/**
	 * 错误码值
	 */
	public TextView errorCodeValue;
	/**
	 * 错误信息值
	 */
	public TextView errorMessageValue;
	/**
	 * 错误码Label
	 */
	public TextView errorCodeLabel;
	/**
	 * 完成BUTTON
	 */
	public Button doneButton;
	/**
	 * 返回ICON
	 */
	public ImageView backIcon;
	/**
	 * 最外层布局rootLayout
	 */
	public FrameLayout rootLayout;

	/**
	 * Unlike the login screen's WRAP_CONTENT root, this root fills its parent.
	 */
	public UI_JarPayFaile(Context context) {
		this.context = context;
		this.rootLayout = new FrameLayout(context);
		LayoutParams params = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		rootLayout.setLayoutParams(params);
	}

	/**
	 * View.setBackground(Drawable) needs API 16, which is why the lint check is suppressed here.
	 */
	@SuppressLint("NewApi")
	public final View createView() {
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams paras = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		layout.setLayoutParams(paras);
		layout.setBackgroundColor(0xFFE7EFF2);
		{
			RelativeLayout header = new RelativeLayout(context);
			{
				header.setLayoutParams(new RelativeLayout.LayoutParams(
						LayoutParams.MATCH_PARENT,
						DensityUtil.dip2px(context,65)));
				header.setBackgroundColor(0xFF41B880);
				{
					// 45x50dp back icon flush with the left edge; there is no margin, unlike the
					// login header's 15dp.
					backIcon = new ImageView(context);
					RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
							DensityUtil.dip2px(context,45),
							DensityUtil.dip2px(context,50));
					lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
					lp.addRule(RelativeLayout.CENTER_VERTICAL);
					backIcon.setLayoutParams(lp);

					backIcon.setBackground(DrawableUtil.loadDefaultDrawable(context, 50262));
					header.addView(backIcon);
				}

				TextView title = new TextView(context);
				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				// Together the two rules centre the title both ways, the same as CENTER_IN_PARENT.
				lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
				lp.addRule(RelativeLayout.CENTER_VERTICAL);
				title.setLayoutParams(lp);
				title.setText("交易结果");
				title.setTextSize(22);
				title.setTextColor(0xFFFFFFFF);
				header.addView(title);
			}
			layout.addView(header);

			{
				// This block has a fixed 120dp height, and its gravity centres each child
				// horizontally. Icon margin 10 plus icon 58 plus text margin 10 is 78dp, leaving
				// 42dp for the 20sp result text.
				LinearLayout mainLayout = new LinearLayout(context);
				mainLayout.setOrientation(LinearLayout.VERTICAL);
				mainLayout.setBackgroundColor(0xFFE7EFF2);
				{
					mainLayout.setGravity(Gravity.CENTER_HORIZONTAL);
					mainLayout.setLayoutParams(new LinearLayout.LayoutParams(
							LayoutParams.MATCH_PARENT,
							DensityUtil.dip2px(context,120)));

					{
						ImageView failIcon = new ImageView(context);
						LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
								DensityUtil.dip2px(context,65),
								DensityUtil.dip2px(context,58));
						lp1.topMargin = DensityUtil.dip2px(context, 10);
						failIcon.setLayoutParams(lp1);
						failIcon.setBackground(DrawableUtil.loadDefaultDrawable(context, 8238));
						mainLayout.addView(failIcon);
					}

					{
						TextView payResult = new TextView(context);
						LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
								LayoutParams.WRAP_CONTENT,
								LayoutParams.WRAP_CONTENT);
						lp1.gravity = Gravity.CENTER_HORIZONTAL;
						lp1.topMargin = DensityUtil.dip2px(context,10);
						payResult.setLayoutParams(lp1);
						payResult.setGravity(Gravity.CENTER);
						payResult.setText("支付失败");
						payResult.setTextSize(20);
						payResult.setTextColor(0xFF000000);
						mainLayout.addView(payResult);

					}
				}
				layout.addView(mainLayout);

				// A white 60dp row. A 20dp margin plus the 100dp label, then a 10dp margin plus
				// the 220dp value, means it needs 350dp of width to show both columns in full.
				LinearLayout errorMessageLayout = new LinearLayout(context);
				errorMessageLayout.setOrientation(LinearLayout.HORIZONTAL);
				errorMessageLayout.setBackgroundColor(0xFFFFFFFF);
				LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
						LayoutParams.MATCH_PARENT,
						DensityUtil.dip2px(context,60));
				errorMessageLayout.setLayoutParams(lp1);
				{
					errorMessageLabel = new TextView(context);
					LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
							DensityUtil.dip2px(context,100),
							DensityUtil.dip2px(context,60));
					lp2.setMargins(DensityUtil.dip2px(context,20), 0, 0, 0);
					errorMessageLabel.setLayoutParams(lp2);
					errorMessageLabel.setGravity(Gravity.CENTER_VERTICAL);
					errorMessageLabel.setText("错误信息");
					errorMessageLabel.setTextSize(18);
					errorMessageLabel.setTextColor(0xFF767B7E);
					errorMessageLayout.addView(errorMessageLabel);
				}
				{
					errorMessageValue = new TextView(context);
					LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
							DensityUtil.dip2px(context,220),
							LayoutParams.WRAP_CONTENT);
					// The value wraps its content and is centred by layout gravity. errorCodeValue
					// instead fills the 60dp height and centres its own text, so for one line both
					// end up vertically centred.
					lp2.gravity = Gravity.CENTER_VERTICAL;
					lp2.leftMargin = DensityUtil.dip2px(context,10);
					errorMessageValue.setLayoutParams(lp2);
					errorMessageValue.setTextColor(0xFF33CCB0);
					// Stays empty until the caller sets the message through this field.
					errorMessageValue.setText("");
					errorMessageValue.setTextSize(18);
					errorMessageLayout.addView(errorMessageValue);
				}
				layout.addView(errorMessageLayout);

				LinearLayout errorCodeLayout = new LinearLayout(context);
				errorCodeLayout.setOrientation(LinearLayout.HORIZONTAL);
				errorCodeLayout.setBackgroundColor(0xFFFFFFFF);
				LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
						LayoutParams.MATCH_PARENT,
						DensityUtil.dip2px(context,60));
				// The 1dp top margin leaves a strip of the page background between the two white
				// rows, which serves as a separator line.
				lp2.setMargins(0, DensityUtil.dip2px(context,1), 0, 0);
				errorCodeLayout.setLayoutParams(lp2);
				{
					errorCodeLabel = new TextView(context);
					LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(
							DensityUtil.dip2px(context,100),
							DensityUtil.dip2px(context,60));
					lp3.setMargins(DensityUtil.dip2px(context,20), 0, 0, 0);
					errorCodeLabel.setLayoutParams(lp3);
					errorCodeLabel.setGravity(Gravity.CENTER_VERTICAL);
					errorCodeLabel.setText("错误码");
					errorCodeLabel.setTextSize(18);
					errorCodeLabel.setTextColor(0xFF767B7E);
					errorCodeLayout.addView(errorCodeLabel);
				}
				{
					errorCodeValue = new TextView(context);
					LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(
							DensityUtil.dip2px(context,220),
							DensityUtil.dip2px(context,60));
					lp3.setMargins(DensityUtil.dip2px(context,10), 0, 0, 0);
					errorCodeValue.setLayoutParams(lp3);
					errorCodeValue.setGravity(Gravity.CENTER_VERTICAL);
					errorCodeValue.setTextColor(0xFF767B7E);
					errorCodeValue.setText("");
					errorCodeValue.setTextSize(18);
					errorCodeLayout.addView(errorCodeValue);
				}
				layout.addView(errorCodeLayout);

				{
					// Right-aligned by layout gravity with no right margin, so the text sits flush
					// against the right edge.
					TextView callMe = new TextView(context);
					LinearLayout.LayoutParams lp4 = new LinearLayout.LayoutParams(
							LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT);
					lp4.gravity = Gravity.RIGHT;
					lp4.topMargin = DensityUtil.dip2px(context,5);
					callMe.setLayoutParams(lp4);
					callMe.setText("如有疑问，请致电400-000-0000");
					callMe.setTextColor(0xFF767B7E);
					callMe.setTextSize(18);
					layout.addView(callMe);
				}

				// 45dp button with 25dp side margins, 40dp below the contact line. Its background
				// is built by createImageButtonSelector(context), not by the primary selector used
				// on the login screen.
				doneButton = new Button(context);
				LinearLayout.LayoutParams lp5 = new LinearLayout.LayoutParams(
						LayoutParams.MATCH_PARENT,
						DensityUtil.dip2px(context,45));
				lp5.gravity = Gravity.CENTER_HORIZONTAL;
				lp5.leftMargin = DensityUtil.dip2px(context,25);
				lp5.rightMargin = DensityUtil.dip2px(context,25);
				lp5.topMargin = DensityUtil.dip2px(context,40);
				doneButton.setLayoutParams(lp5);
				doneButton.setPadding(
						DensityUtil.dip2px(context,5), DensityUtil.dip2px(context,5),
						DensityUtil.dip2px(context,5), DensityUtil.dip2px(context,5));
				doneButton.setText("完成");
				doneButton.setTextSize(18);
				doneButton.setTextColor(0xFFFFFFFF);
				doneButton.setBackground(SelectorUtil.createImageButtonSelector(context));
				layout.addView(doneButton);
			}
		}
		// Attaches the column to the root and returns the root for the caller to show.
		rootLayout.addView(layout);
		return rootLayout;
	}
}
