/*
 * Builds a confirmation pop-up: a white RelativeLayout root holding a centered vertical panel with
 * a message, a thin divider, and a row of confirm and cancel buttons split by a vertical line. The
 * constructor prepares the root. createView builds the panel, assigns the public fields it creates
 * and returns the root, so those fields are null until it runs. Both buttons take their text
 * colours from buildTextColorList, which shows blue text normally and white text while pressed.
 */
package com.pelrimex.xplay.sdk.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelrimex.xlpay.sdk.utils.AssetsPicUtil;
import com.pelrimex.xlpay.sdk.utils.DensityUtil;

public class UI_JarUpdateMessage {

  private Context context;
  private RelativeLayout rootLayout;

  public LinearLayout contentLayout;
  public TextView messageView;
  public ImageView logoView;
  public LinearLayout buttonContainer;
  public Button cancelButton;
  public Button confirmButton;

  @SuppressLint("NewApi")
  public UI_JarUpdateMessage(Context context) {
    this.context = context;
    rootLayout = new RelativeLayout(context);
    rootLayout.setGravity(Gravity.CENTER_HORIZONTAL);
    rootLayout.setBackground(AssetsPicUtil.loadAssetDrawable(
        context, "pop_up_bg.png"));
    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
        LayoutParams.MATCH_PARENT);
    rootLayout.setLayoutParams(params);
    rootLayout.setBackgroundColor(0xFFFFFFFF);
  }

  private static ColorStateList buildTextColorList() {
    // Each state row is an int array of two slots. The unused second slot of the second row stays
    // 0, which ends that state spec, so the row matches on enabled alone. Rows are tried in order:
    // a pressed, enabled button matches the first row and gets white text, while an enabled,
    // unpressed one fails it and gets the blue of the second.
    int[][] states = new int[2][2];
    states[0][0] = android.R.attr.state_pressed;
    states[0][1] = android.R.attr.state_enabled;
    states[1][0] = android.R.attr.state_enabled;
    ColorStateList result = new ColorStateList(states, new int[] {
        0xFFFFFFFF, 0xFF4FB7ED });
    return result;
  }

  @SuppressLint("NewApi")
  public final View createView() {

    this.contentLayout = new LinearLayout(context); {
      contentLayout.setOrientation(LinearLayout.VERTICAL);
      contentLayout.setGravity(Gravity.CENTER);
      // WRAP_CONTENT lets the panel size itself to its children: the two 140 dp buttons and the 1
      // dp split need 281 dp, just over the 280 dp message width.
      LinearLayout.LayoutParams contentLayout_params = new LinearLayout.LayoutParams(
          LayoutParams.WRAP_CONTENT,
          LayoutParams.WRAP_CONTENT);
      contentLayout.setLayoutParams(contentLayout_params);
      contentLayout.setBackground(AssetsPicUtil.loadAssetDrawable(context,"pop_up_bg.png"));
  
      messageView = new TextView(context); {
        LinearLayout.LayoutParams messageView_params = new LinearLayout.LayoutParams(
            DensityUtil.dip2px(context, 280),
            DensityUtil.dip2px(context, 120));
        messageView.setLayoutParams(messageView_params);
        messageView.setGravity(Gravity.CENTER);
        // Default prompt, roughly "Are you sure you want to pay?"; it can be replaced through the
        // public messageView field.
        messageView.setText("你确定支付吗？");
        messageView.setTextColor(0xFF4B4B4B);
        messageView.setTextSize(20);
        contentLayout.addView(messageView);
      }
  
      // A 1 dp grey line separates the message from the button row.
      View sp_line = new View(context); {
        LinearLayout.LayoutParams sp_line_params = new LinearLayout.LayoutParams(
            LayoutParams.MATCH_PARENT,
            DensityUtil.dip2px(context, 1));
        sp_line.setLayoutParams(sp_line_params);
        sp_line.setBackgroundColor(0xFFD4DCDF);
        contentLayout.addView(sp_line);
      }
  
      buttonContainer = new LinearLayout(context); {
        LinearLayout.LayoutParams buttonContainer_params = new LinearLayout.LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT);
        buttonContainer_params.topMargin = DensityUtil.dip2px(context, 1);
        buttonContainer.setLayoutParams(buttonContainer_params);
        buttonContainer.setGravity(Gravity.CENTER);
        buttonContainer.setOrientation(LinearLayout.HORIZONTAL);
        // Confirm is added first, so it sits to the left of the divider and cancel to the right.
        confirmButton = new Button(context);{
          LinearLayout.LayoutParams confirmButton_params = new LinearLayout.LayoutParams(
              DensityUtil.dip2px(context, 140), /* 140 */
              DensityUtil.dip2px(context, 40));/* 40 */
          confirmButton.setLayoutParams(confirmButton_params);
          confirmButton.setText("确定");
          confirmButton.setPadding(DensityUtil.dip2px(context, 2),
              DensityUtil.dip2px(context, 2), DensityUtil.dip2px(context, 2),
              DensityUtil.dip2px(context, 2));
          confirmButton.setTextSize(20);
          confirmButton.setBackgroundColor(0xFFFFFFFF);
          // Each button gets its own colour list from the same helper, so both share the same
          // pressed and normal colours.
          confirmButton.setTextColor(buildTextColorList());
          buttonContainer.addView(confirmButton);
        }
  
        View buttonSplit = new View(context); {
          buttonSplit.setLayoutParams(new LinearLayout.LayoutParams(
              DensityUtil.dip2px(context, 1),
              DensityUtil.dip2px(context, 80)));
          buttonSplit.setBackgroundColor(0xFFD4DCDF);
          buttonContainer.addView(buttonSplit);
        }
  
        cancelButton = new Button(context); {
          LinearLayout.LayoutParams cancelButton_params = new LinearLayout.LayoutParams(
              DensityUtil.dip2px(context, 140),
              DensityUtil.dip2px(context, 40));
          cancelButton.setLayoutParams(cancelButton_params);
          cancelButton.setText("取消");
          cancelButton.setPadding(DensityUtil.dip2px(context, 2),
              DensityUtil.dip2px(context, 2),
              DensityUtil.dip2px(context, 2),
              DensityUtil.dip2px(context, 2));
          cancelButton.setTextSize(20);
          cancelButton.setBackgroundColor(0xFFFFFFFF);
          cancelButton.setTextColor(buildTextColorList());
          buttonContainer.addView(cancelButton);
        }
  
        contentLayout.addView(buttonContainer);
      }
      rootLayout.addView(contentLayout);
    }
    return rootLayout;
  }
}
