/*
 * Builds one row view for the red packet list: a list-row root holding a fixed-height card with an
 * asset background, a custom checkbox on the left and two centered lines of white text, one for
 * the amount and one for the expiry. The constructor prepares the horizontal root with list-row
 * layout params. createView builds the card, assigns the public fields and returns that root, so
 * the fields are null before it runs and a second call would add a second card to the same root.
 * buildCheckBoxDrawable maps the checkbox's checked, focused and enabled states to asset images.
 */
package com.pelrimex.xplay.sdk.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelrimex.xlpay.sdk.utils.AssetsPicUtil;
import com.pelrimex.xlpay.sdk.utils.DensityUtil;

public class UI_JarRedpacketNewItem {

  public RelativeLayout itemLayout;
  public TextView expiryValue;
  public TextView expiryLabel;
  public TextView amountValue;
  public TextView amountLabel;
  public CheckBox checkBox;

  private Context context;
  private LinearLayout rootLayout;

  @SuppressLint("NewApi")
  public UI_JarRedpacketNewItem(Context context) {
    this.context = context;
    rootLayout = new LinearLayout(context);
    // AbsListView.LayoutParams is the type a ListView expects for its row views; the 10 dp top
    // padding spaces consecutive cards apart.
    rootLayout.setLayoutParams(new AbsListView.LayoutParams(
        LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    // Blocking descendant focus keeps the CheckBox from taking focus, so taps on the row reach the
    // list's item click handling instead of stopping at the checkbox.
    rootLayout.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
    rootLayout.setOrientation(LinearLayout.HORIZONTAL);
    rootLayout.setPadding(0, DensityUtil.dip2px(context, 10), 0, 0);
  }

  /**
   * Entries are tried in order and the first whose listed states are all present wins, so the more
   * specific sets come first. A checked, enabled, unfocused box fails the first entry for lack of
   * focus and shows the second image. An unchecked, unfocused, enabled box falls through to the
   * fourth. A disabled box, checked or not, matches only the empty set and shows the last image.
   */
  private StateListDrawable buildCheckBoxDrawable() {
    StateListDrawable result = new StateListDrawable();
    result.addState(new int[] { android.R.attr.state_checked,
        android.R.attr.state_focused, android.R.attr.state_enabled },
        AssetsPicUtil.loadAssetDrawable(
            context, "checkbox_on_choose.png"));
    result.addState(new int[] { android.R.attr.state_checked,
        android.R.attr.state_enabled },
        AssetsPicUtil.loadAssetDrawable(context, "checkbox_on1.png"));
    result.addState(new int[] { android.R.attr.state_focused,
        android.R.attr.state_enabled }, AssetsPicUtil.loadAssetDrawable(
            context, "checkbox_off_choose.png"));
    result.addState(new int[] { android.R.attr.state_enabled },
        AssetsPicUtil.loadAssetDrawable(context, "checkbox_off1.png"));
    result.addState(new int[] {}, AssetsPicUtil.loadAssetDrawable(context,
        "checkbox_unable.png"));
    return result;
  }

  @SuppressLint("NewApi")
  public final View createView() {

    this.itemLayout = new RelativeLayout(context); /* 余额选择布局 */
    {
      itemLayout.setLayoutParams(new RelativeLayout.LayoutParams(
          LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 120)));
      itemLayout.setBackground(AssetsPicUtil.loadAssetDrawable(context,
          "bg_redpacket1.png"));

      this.checkBox = new CheckBox(context); /* 选中框 */
      {
        RelativeLayout.LayoutParams checkBox_params = new RelativeLayout.LayoutParams(
            DensityUtil.dip2px(context, 30),
            DensityUtil.dip2px(context, 30));
        checkBox_params.addRule(RelativeLayout.CENTER_VERTICAL);
        checkBox_params.leftMargin = DensityUtil.dip2px(context, 15);
        this.checkBox.setLayoutParams(checkBox_params);
        // A fully transparent button drawable hides the platform checkbox mark, leaving the
        // background state list as the only visible indicator.
        this.checkBox.setButtonDrawable(new ColorDrawable(0));
        this.checkBox.setBackground(buildCheckBoxDrawable());
        itemLayout.addView(this.checkBox);
      }

      LinearLayout linear = new LinearLayout(context); /* 余额选择项目布局 */
      {
        RelativeLayout.LayoutParams linear_params = new RelativeLayout.LayoutParams(
            LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        linear_params.leftMargin = DensityUtil.dip2px(context, 15);
        linear_params.addRule(RelativeLayout.CENTER_VERTICAL);
        linear.setLayoutParams(linear_params);
        linear.setGravity(Gravity.CENTER);
        // Children inherit this right-to-left direction, so in each horizontal row below the first
        // child added appears on the right. The call needs API 17, which the lint suppression
        // covers.
        linear.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        linear.setOrientation(LinearLayout.VERTICAL);

        LinearLayout list_layout = new LinearLayout(context); /* 金额布局 */
        {
          LinearLayout.LayoutParams list_layout_params = new LinearLayout.LayoutParams(
              LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
          list_layout.setOrientation(LinearLayout.HORIZONTAL);
          list_layout.setLayoutParams(list_layout_params);

          this.amountLabel = new TextView(context);/* 面额标签 */
          {
            LinearLayout.LayoutParams nameTV_params = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                DensityUtil.dip2px(context, 50));
            amountLabel.setLayoutParams(nameTV_params);
            amountLabel.setGravity(Gravity.CENTER);
            amountLabel.setText("面额  ");
            amountLabel.setTextColor(0xFFFFFFFF);
            amountLabel.setTextSize(20);
            list_layout.addView(amountLabel);
          }

          amountValue = new TextView(context);
          {
            LinearLayout.LayoutParams amountValue_params = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                DensityUtil.dip2px(context, 50));
            this.amountValue.setLayoutParams(amountValue_params);
            amountValue.setGravity(Gravity.CENTER);
            amountValue.setText("150元");
            amountValue.setTextColor(0xFFFFFFFF);
            // Twice the label size so the amount stands out on the card.
            amountValue.setTextSize(40);
            list_layout.addView(amountValue);
          }
          linear.addView(list_layout);
        } /* 金额布局 */
        LinearLayout time_layout = new LinearLayout(context); /* 有效日期布局 */
        {
          LinearLayout.LayoutParams time_layout_params = new LinearLayout.LayoutParams(
              LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
          time_layout.setOrientation(LinearLayout.HORIZONTAL);
          time_layout.setLayoutParams(time_layout_params);

          expiryLabel = new TextView(context);
          {
            LinearLayout.LayoutParams label_params = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                DensityUtil.dip2px(context, 50));
            expiryLabel.setLayoutParams(label_params);
            expiryLabel.setGravity(Gravity.CENTER);
            expiryLabel.setText("有效日期至  ");
            expiryLabel.setTextColor(0xFFFFFFFF);
            expiryLabel.setTextSize(20);
            time_layout.addView(expiryLabel);
          }

          expiryValue = new TextView(context);
          {
            LinearLayout.LayoutParams value_params = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                DensityUtil.dip2px(context, 50));
            expiryValue.setLayoutParams(value_params);
            expiryValue.setGravity(Gravity.CENTER);
            expiryValue.setText("2014.5.30");
            expiryValue.setTextColor(0xFFFFFFFF);
            expiryValue.setTextSize(20);
            time_layout.addView(expiryValue);
          }
          linear.addView(time_layout);
        }

        itemLayout.addView(linear);
      }

      rootLayout.addView(itemLayout);
    }
    return rootLayout;
  }
}
