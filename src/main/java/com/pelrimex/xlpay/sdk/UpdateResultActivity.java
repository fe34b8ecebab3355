/*
 * Shows the success screen after a password is set or reset, with the title and message chosen by
 * the MODE extra. A missing or unrecognised MODE leaves the texts the view supplies. The back icon
 * finishes without setting a result. The confirm button finishes with result 12, which callers use
 * to unwind their own screens.
 */
package com.pelrimex.xlpay.sdk;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrimex.xlpay.sdk.entity.ActivityList;
import com.pelrimex.xlpay.sdk.libs.BaseActivity;
import com.pelrimex.xplay.sdk.ui.UI_JarActivityUpdateResult;

@SuppressLint("NewApi")
public class UpdateResultActivity extends BaseActivity {

	private String mode;
	private TextView titleText, messageText;
	private Button confirmButton;
	private ImageView backButton;
	private UI_JarActivityUpdateResult resultView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		resultView = new UI_JarActivityUpdateResult(context);
		this.setContentView(resultView.buildView());
		ActivityList.activityList.add(this);
		applyMode();
		bindListeners();
	}

	private void applyMode() {
		if (extras != null) {
			mode = extras.getString("MODE");
			// The view fields are assigned only here, inside the extras check, and bindListeners
			// uses backButton and confirmButton after this method returns.
			titleText = resultView.titleText;
			backButton = resultView.icon;
			messageText = resultView.messageText;
			confirmButton = resultView.doneButton;

			if (mode != null) {
				if (mode.equals("UPLOGIN")) {
					titleText.setText("设置登录密码");
					messageText.setText("登录密码设置成功");
				} else if (mode.equals("FDPAY")) {
					titleText.setText("重置支付密码");
					messageText.setText("支付密码设置成功");
				} else if (mode.equals("UPPAY")) {
					titleText.setText("重置支付密码");
					messageText.setText("支付密码设置成功");
				} else if (mode.equals("FDLOGIN")) {
					titleText.setText("重置登录密码");
					messageText.setText("登录密码设置成功");
				}
			}
		}

	}

	private void bindListeners() {
		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// No setResult call is made here, so a caller that checks for 12 does not unwind
				// its own screens.
				finish();
			}
		});
		confirmButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// UpdatePwdInputTelNumActivity.onActivityResult matches 12, then passes it on and
				// finishes.
				setResult(12);
				finish();
			}
		});
	}

}
