/*
 * Builds the login screen in code, with no XML layout. The constructor only creates an empty
 * FrameLayout root. createView then assembles a vertical LinearLayout of header bar, logo, account
 * and password rows, register and forgot-password links, login button and bank-card section, and
 * adds it to that root. Each interactive view is stored in a public field as it is created, so
 * these fields stay null until createView has run. Code that wires listeners or reads the inputs
 * must use the fields after that call.
 */
package com.pelrimex.xplay.sdk.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cloudcore.iprotect.plugin.CEditText;

import com.pelrimex.xlpay.sdk.utils.DensityUtil;
import com.pelrimex.xlpay.sdk.utils.DrawableUtil;
import com.pelrimex.xlpay.sdk.utils.SelectorUtil;

/**
 * Plain holder of the context and of the views of one built login screen; it extends nothing, so
 * it is not itself an Activity.
 */
public class UI_JarLoginActivity {

	/**
	 * Used to create every view and passed to each DensityUtil.dip2px and DrawableUtil call, so it
	 * must be set before createView runs.
	 */
	public Context context;
	/**
	 * 最外层布局
	 */
	public FrameLayout rootLayout;
	/**
	 * 返回ICON
	 */
	public ImageView backIcon;
	/**
	 * 账户输入框
	 */
	public EditText accountInput;
	/**
	 * 密码输入框
	 */
	public CEditText passwordInput;
	/**
	 * The account row and the password row each hold three children: a 40dp icon column, the input
	 * field and a clear icon pinned to the right.
	 */
	public RelativeLayout accountRow;
	public RelativeLayout passwordRow;
	/**
	 * 删除账户号ICON
	 */
	public ImageView accountClearIcon;
	/**
	 * 删除密码ICON
	 */
	public ImageView passwordClearIcon;
	/**
	 * Vertical pair of the register text and a 1dp green line under it, exposed as a whole rather
	 * than as the text alone.
	 */
	public LinearLayout quickRegisterLayout;
	/**
	 * 忘记密码TEXT
	 */
	public TextView forgotPasswordText;
	/**
	 * 用户登录BUTTON
	 */
	public Button loginButton;
	/**
	 * Holds a grey hint line above bankCardButton.
	 */
	public LinearLayout bankCardLayout;
	/**
	 * 银行卡支付BUTTON
	 */
	public Button bankCardButton;

	/**
	 * Creates only the root container, sized WRAP_CONTENT; no child views or fields are filled
	 * until createView.
	 */
	public UI_JarLoginActivity(Context context) {
		this.context = context;
		this.rootLayout = new FrameLayout(context);
		LayoutParams params = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rootLayout.setLayoutParams(params);
	}

	/**
	 * View.setBackground(Drawable) needs API 16, which is why the lint check is suppressed for
	 * this method.
	 */
	@SuppressLint("NewApi")
	public final View createView() {
		// Outer column that fills the root; every section below is added to it in top-to-bottom
		// order.
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams paras = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		layout.setLayoutParams(paras);
		layout.setBackgroundColor(0xFFE7EFF2);
		{
			// 65dp green bar with the back icon at the left and the title centred.
			RelativeLayout header = new RelativeLayout(context);
			{
				header.setLayoutParams(new RelativeLayout.LayoutParams(
						LayoutParams.MATCH_PARENT,
						DensityUtil.dip2px(context,65)));
				header.setBackgroundColor(0xFF41B880);
				{
					backIcon = new ImageView(context);
					RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
							DensityUtil.dip2px(context, 50),
							DensityUtil.dip2px(context, 50));
					lp.addRule(RelativeLayout.CENTER_VERTICAL);
					lp.leftMargin = DensityUtil.dip2px(context, 15);
					backIcon.setLayoutParams(lp);

					// The drawable is looked up by numeric key; UI_JarPayFaile uses the same key
					// for its back icon.
					backIcon.setBackground(DrawableUtil.loadDefaultDrawable(context, 50262));

					header.addView(backIcon);
				}

				TextView title = new TextView(context);
				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT);
				// CENTER_IN_PARENT centres the title on the whole header, independent of the back
				// icon, since no rule ties the two together.
				lp.addRule(RelativeLayout.CENTER_IN_PARENT);
				title.setLayoutParams(lp);
				title.setText("登录");
				title.setTextColor(0xFFFFFFFF);
				title.setTextSize(22);
				header.addView(title);
			}
			layout.addView(header);

			// A 100dp square logo; lp0.gravity centres it only because the parent is a vertical
			// LinearLayout.
			ImageView logoIcon = new ImageView(context);
			LinearLayout.LayoutParams lp0 = new LinearLayout.LayoutParams(
					DensityUtil.dip2px(context, 100),
					DensityUtil.dip2px(context, 100));
			lp0.gravity = Gravity.CENTER_HORIZONTAL;
			lp0.topMargin = DensityUtil.dip2px(context, 20);
			logoIcon.setLayoutParams(lp0);

			logoIcon.setBackground(DrawableUtil.loadDefaultDrawable(context, 19736));
			layout.addView(logoIcon);

			{
				// The 55dp account row uses 30dp side margins, and the password row, link row,
				// login button and bank-card section use the same, so all of them line up.
				accountRow = new RelativeLayout(context);
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context,55));
				lp.topMargin = DensityUtil.dip2px(context,20);
				lp.leftMargin = DensityUtil.dip2px(context,30);
				lp.rightMargin = DensityUtil.dip2px(context,30);
				accountRow.setLayoutParams(lp);
				accountRow.setBackgroundColor(0xFFFFFFFF);
				accountRow.setBackground(DrawableUtil.loadDefaultDrawable(context,3590));
				// With 1dp padding on every side, the white children leave a 1dp ring where the
				// row background shows, which reads as a border.
				accountRow.setPadding(
						DensityUtil.dip2px(context,1), DensityUtil.dip2px(context,1),
						DensityUtil.dip2px(context,1), DensityUtil.dip2px(context,1));
				{
					// A 40dp column that fills the row height; the input's 40dp left margin starts
					// exactly at its right edge.
					RelativeLayout icon_layout = new RelativeLayout(context);
					icon_layout.setLayoutParams(new RelativeLayout.LayoutParams(
							DensityUtil.dip2px(context,40), LayoutParams.MATCH_PARENT));
					{
						TextView icon = new TextView(context);
						RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(
								DensityUtil.dip2px(context,25),
								DensityUtil.dip2px(context,25));
						lp1.addRule(RelativeLayout.CENTER_IN_PARENT);
						icon.setLayoutParams(lp1);

						icon.setBackground(DrawableUtil.loadDefaultDrawable(context, 74896));
						icon_layout.addView(icon);
					}

					// A 1x25dp grey line on the column's right edge, centred vertically, between
					// the icon and the text.
					View divider = new View(context);
					RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(
							DensityUtil.dip2px(context,1),
							DensityUtil.dip2px(context,25));
					lp1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
					lp1.addRule(RelativeLayout.CENTER_VERTICAL);
					divider.setLayoutParams(lp1);
					divider.setBackgroundColor(0xffB4B4B4);
					icon_layout.addView(divider);

					accountRow.addView(icon_layout);
				}

				{
					accountInput = new EditText(context);
					RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(
							LayoutParams.MATCH_PARENT,
							LayoutParams.MATCH_PARENT);
					// The left 40dp clears the icon column. The right 40dp covers the clear icon,
					// which takes 27dp plus its 10dp margin, or 37dp, so typed text stops before
					// it.
					lp2.leftMargin = DensityUtil.dip2px(context,40);
					lp2.rightMargin = DensityUtil.dip2px(context,40);
					accountInput.setLayoutParams(lp2);
					accountInput.setBackgroundColor(0xFFFFFFFF);
					accountInput.setEms(10);
					accountInput.setHint("请输入登录账号");
					accountInput.setInputType(InputType.TYPE_CLASS_PHONE);
					accountInput.setPadding(
							DensityUtil.dip2px(context,15), 0, 0, 0);
					accountInput.setTextColor(0xFF000000);
					accountInput.setHintTextColor(0xffB4B4B4);
					accountInput.setTextSize(18);
					// Gives the account field the first focus in the screen.
					accountInput.requestFocus();

					accountRow.addView(accountInput);
				}

				{
					// 27dp square icon held 10dp in from the right edge; it uses the same drawable
					// key as passwordClearIcon.
					accountClearIcon = new ImageView(context);
					RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(
							DensityUtil.dip2px(context,27),
							DensityUtil.dip2px(context,27));
					lp2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
					lp2.addRule(RelativeLayout.CENTER_VERTICAL);
					lp2.rightMargin = DensityUtil.dip2px(context,10);
					accountClearIcon.setLayoutParams(lp2);

					accountClearIcon.setBackground(DrawableUtil.loadDefaultDrawable(context, 38334));
					accountRow.addView(accountClearIcon);
				}

				layout.addView(accountRow);
			}

			{
				// No top margin here, so the password row sits directly under the account row.
				passwordRow = new RelativeLayout(context);
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context,55));
				lp.leftMargin = DensityUtil.dip2px(context,30);
				lp.rightMargin = DensityUtil.dip2px(context,30);
				passwordRow.setLayoutParams(lp);
				passwordRow.setBackgroundColor(0xFFFFFFFF);
				// Background comes from a SelectorUtil focus selector rather than from the fixed
				// drawable used on the account row.
				passwordRow.setBackground(SelectorUtil.createFocusCheckSelector(context));
				passwordRow.setPadding(
						DensityUtil.dip2px(context,1), DensityUtil.dip2px(context,1),
						DensityUtil.dip2px(context,1), DensityUtil.dip2px(context,1));
				{
					RelativeLayout icon_layout = new RelativeLayout(context);
					icon_layout.setLayoutParams(new RelativeLayout.LayoutParams(
							DensityUtil.dip2px(context,40), LayoutParams.MATCH_PARENT));
					{
						TextView icon = new TextView(context);
						RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(
								DensityUtil.dip2px(context,25),
								DensityUtil.dip2px(context,25));
						lp1.addRule(RelativeLayout.CENTER_IN_PARENT);
						icon.setLayoutParams(lp1);

						icon.setBackground(DrawableUtil.loadDefaultDrawable(context, 31045));
						icon_layout.addView(icon);
					}

					View divider = new View(context);
					RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(
							DensityUtil.dip2px(context,1),
							DensityUtil.dip2px(context,25));
					lp1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
					lp1.addRule(RelativeLayout.CENTER_VERTICAL);
					divider.setLayoutParams(lp1);
					divider.setBackgroundColor(0xffB4B4B4);
					icon_layout.addView(divider);

					passwordRow.addView(icon_layout);
				}

				{
					// A CEditText from the cn.cloudcore.iprotect plugin library instead of a plain
					// EditText; otherwise it is set up like the account field.
					passwordInput = new CEditText(context);
					RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(
							LayoutParams.MATCH_PARENT,
							LayoutParams.MATCH_PARENT);
					// Only a left margin is set, so the field reaches the right edge; the clear
					// icon, added after it, is laid over its right end.
					lp2.leftMargin = DensityUtil.dip2px(context,40);
					passwordInput.setLayoutParams(lp2);
					passwordInput.setBackgroundColor(0xFFFFFFFF);
					passwordInput.setEms(10);
					passwordInput.setHint("请正确输入密码");
					passwordInput.setInputType(InputType.TYPE_CLASS_PHONE);
					passwordInput.setPadding(
							DensityUtil.dip2px(context,15), 0, 0, 0);
					passwordInput.setSingleLine(true);
					passwordInput.setTextColor(0xFF000000);
					passwordInput.setHintTextColor(0xffB4B4B4);
					passwordInput.setTextSize(18);

					passwordRow.addView(passwordInput);
				}

				{
					passwordClearIcon = new ImageView(context);
					RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(
							DensityUtil.dip2px(context,27),
							DensityUtil.dip2px(context,27));
					lp2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
					lp2.addRule(RelativeLayout.CENTER_VERTICAL);
					lp2.rightMargin = DensityUtil.dip2px(context,10);
					passwordClearIcon.setLayoutParams(lp2);

					passwordClearIcon.setBackground(DrawableUtil.loadDefaultDrawable(context, 38334));
					passwordRow.addView(passwordClearIcon);
				}
				layout.addView(passwordRow);
			}

			{
				// Row with the register link pinned left and the forgot-password text pinned
				// right, both 15dp below the password row and 30dp in from the sides.
				RelativeLayout l = new RelativeLayout(context);
				l.setLayoutParams(new LinearLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
				{
					quickRegisterLayout = new LinearLayout(context);
					RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
							LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
					lp.leftMargin = DensityUtil.dip2px(context,30);
					lp.topMargin = DensityUtil.dip2px(context,15);
					quickRegisterLayout.setLayoutParams(lp);
					quickRegisterLayout.setOrientation(LinearLayout.VERTICAL);
					{
						TextView quickRegister = new TextView(context);
						quickRegister.setLayoutParams(new LinearLayout.LayoutParams(
								LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
						quickRegister.setTextColor(0xFF40B97F);
						quickRegister.setTextSize(18);
						quickRegister.setText("手机快速注册");
						quickRegisterLayout.addView(quickRegister);

						// MATCH_PARENT inside a WRAP_CONTENT column takes the width of the text
						// above, which makes this line an underline for the register text.
						View divider = new View(context);
						divider.setLayoutParams(new LinearLayout.LayoutParams(
								LayoutParams.MATCH_PARENT,
								DensityUtil.dip2px(context,1)));
						divider.setBackgroundColor(0xFF40B97F);
						quickRegisterLayout.addView(divider);
					}
					l.addView(quickRegisterLayout);
				}
				{
					forgotPasswordText = new TextView(context);
					RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
							LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
					lp.topMargin = DensityUtil.dip2px(context,15);
					lp.rightMargin = DensityUtil.dip2px(context,30);
					forgotPasswordText.setLayoutParams(lp);
					forgotPasswordText.setTextColor(0xff808080);
					forgotPasswordText.setTextSize(18);
					forgotPasswordText.setText("忘记密码？");
					l.addView(forgotPasswordText);
				}
				layout.addView(l);
			}
			{
				// 50dp button 15dp below the link row. Its selector is also used for
				// bankCardButton, so the two buttons match.
				loginButton = new Button(context);
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
						LayoutParams.MATCH_PARENT,
						DensityUtil.dip2px(context,50));
				lp.topMargin = DensityUtil.dip2px(context,15);
				lp.leftMargin = DensityUtil.dip2px(context,30);
				lp.rightMargin = DensityUtil.dip2px(context,30);
				loginButton.setLayoutParams(lp);
				loginButton.setPadding(
						DensityUtil.dip2px(context,5), DensityUtil.dip2px(context,5),
						DensityUtil.dip2px(context,5), DensityUtil.dip2px(context,5));
				loginButton.setText("用户登录");
				loginButton.setTextColor(0xFFFFFFFF);
				loginButton.setTextSize(18);
				loginButton.setBackground(SelectorUtil.createPrimaryButtonSelector());
				layout.addView(loginButton);
			}

			{
				// Starts 25dp below the login button with the same 30dp margins; its MATCH_PARENT
				// button therefore ends up as wide as loginButton.
				bankCardLayout = new LinearLayout(context);
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				lp.topMargin = DensityUtil.dip2px(context,25);
				lp.leftMargin = DensityUtil.dip2px(context,30);
				lp.rightMargin = DensityUtil.dip2px(context,30);
				bankCardLayout.setLayoutParams(lp);
				bankCardLayout.setOrientation(LinearLayout.VERTICAL);
				{
					// Added with no layout params, so the LinearLayout's default parameters apply.
					TextView hint = new TextView(context);
					hint.setText("若您没有示例账号，请选择");
					hint.setTextColor(0xff808080);
					hint.setTextSize(18);
					bankCardLayout.addView(hint);
				}

				{
					bankCardButton = new Button(context);
					LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
							LayoutParams.MATCH_PARENT,
							DensityUtil.dip2px(context,50));
					lp2.topMargin = DensityUtil.dip2px(context,10);
					bankCardButton.setLayoutParams(lp2);
					bankCardButton.setPadding(
							DensityUtil.dip2px(context,5), DensityUtil.dip2px(context,5),
							DensityUtil.dip2px(context,5), DensityUtil.dip2px(context,5));
					bankCardButton.setText("银行卡支付");
					bankCardButton.setTextColor(0xFFFFFFFF);
					bankCardButton.setTextSize(18);
					bankCardButton.setBackground(SelectorUtil.createPrimaryButtonSelector());
					bankCardLayout.addView(bankCardButton);
				}

				layout.addView(bankCardLayout);
			}
		}
		// The built column is attached to the root, and the root, not the column, is what the
		// caller receives.
		rootLayout.addView(layout);
		return rootLayout;
	}
}
