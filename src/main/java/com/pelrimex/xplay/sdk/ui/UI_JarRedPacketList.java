/*
 * Builds, in code rather than XML, a full-screen red packet list screen. It has a coloured title
 * bar with a back image and a title, a grey header row of three column labels, a pull-to-refresh
 * container holding a ListView, and a confirm button pinned to the bottom. The constructor only
 * prepares the vertical root. createView fills that root and returns it, so the public widget
 * fields stay null until createView has run, and a second call would add a second set of children
 * to the same root. The two private builders supply state-dependent backgrounds, one from asset
 * images and one from shape drawables.
 */
package com.pelrimex.xplay.sdk.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelrimex.xlpay.sdk.pull.RefreshableView;
import com.pelrimex.xlpay.sdk.utils.AssetsPicUtil;
import com.pelrimex.xlpay.sdk.utils.DensityUtil;

public class UI_JarRedPacketList {

  private Context context;
  private LinearLayout rootLayout;

  public ImageView backButton;
  public TextView titleView;
  public RefreshableView refreshView;
  public ListView listView;
  public Button confirmButton;
  public TextView nameLabel;
  public TextView expiryLabel;
  public TextView balanceLabel;

  @SuppressLint("NewApi")
  public UI_JarRedPacketList(Context context) {
    this.context = context;
    rootLayout = new LinearLayout(context);
    // VERTICAL is a static constant read through the instance; it stacks the title bar above the
    // content area in the order they are added.
    rootLayout.setOrientation(rootLayout.VERTICAL);
    rootLayout.setBackgroundColor(0xFFE7EFF2);
    LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
        LayoutParams.MATCH_PARENT);
    rootLayout.setLayoutParams(params);
  }

  /**
   * Call once, after the constructor: it assigns every public widget field and adds the title bar
   * and then the content area to the root, in that order, because the vertical root stacks
   * children in insertion order. The lint suppression covers setBackground, which needs API 16.
   */
  @SuppressLint("NewApi")
  public final View createView() {
    RelativeLayout titleLayout = new RelativeLayout(context); /* 标题 */
    {
      titleLayout.setBackgroundColor(0xFF4FB7ED);
      // Sizes go through dip2px so the 55 dp bar keeps the same physical height on every screen
      // density.
      RelativeLayout.LayoutParams titleLayout_params = new RelativeLayout.LayoutParams(
          RelativeLayout.LayoutParams.MATCH_PARENT,
          DensityUtil.dip2px(context, 55));
      titleLayout.setLayoutParams(titleLayout_params);
      this.backButton = new ImageView(context); /* 返回按钮 */
      {
        RelativeLayout.LayoutParams backButton_params = new RelativeLayout.LayoutParams(
            DensityUtil.dip2px(
                context, 50),
            RelativeLayout.LayoutParams.MATCH_PARENT);
        backButton_params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        backButton_params.addRule(RelativeLayout.CENTER_VERTICAL);
        backButton.setLayoutParams(backButton_params);
        // Set as the background rather than the image so the state list drawable switches between
        // the pressed and normal asset as the user touches it.
        backButton.setBackground(buildBackButtonDrawable());
        titleLayout.addView(backButton);
      }

      titleView = new TextView(context);/* 标题名 */
      {
        RelativeLayout.LayoutParams titleView_params = new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT);
        // With both centering rules the title sits in the middle of the whole bar, whatever width
        // the back button takes on the left.
        titleView_params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        titleView_params.addRule(RelativeLayout.CENTER_VERTICAL);
        titleView.setLayoutParams(titleView_params);
        titleView.setText("我的红包");
        titleView.setTextColor(0xFFFFFFFF);
        titleView.setTextSize(22);
        titleLayout.addView(titleView);
      }

      rootLayout.addView(titleLayout);
    }

    LinearLayout centerLayout = new LinearLayout(context); /* 标题下边布局 */
    {
      centerLayout.setLayoutParams(new LayoutParams(
          LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
      centerLayout.setGravity(Gravity.CENTER_HORIZONTAL);
      centerLayout.setOrientation(LinearLayout.VERTICAL);

      RelativeLayout top_layout = new RelativeLayout(context); /* 表头 */
      {
        top_layout.setLayoutParams(new RelativeLayout.LayoutParams(
            LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        top_layout.setGravity(Gravity.CENTER_HORIZONTAL);

        LinearLayout title = new LinearLayout(context);
        {
          title.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
              DensityUtil.dip2px(context, 45)));
          // The id exists so the refresh container below can be placed with the BELOW rule, which
          // looks siblings up by id inside top_layout.
          title.setId(100);
          title.setGravity(Gravity.CENTER_VERTICAL);
          title.setBackgroundColor(0xFFE5E5E5);
          title.setOrientation(LinearLayout.HORIZONTAL);

          nameLabel = new TextView(context); /* 红包名称 */
          {
            LinearLayout.LayoutParams nameLable_params = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // Widths are WRAP_CONTENT, so the weights 0.5, 0.2 and 0.2 share out only the space
            // left after measuring the texts, in a 5:2:2 ratio. For example, with 90 px left over
            // the name column gets 50 px and the other two 20 px each. No weightSum is set, so the
            // 0.9 total still hands out all of that space.
            nameLable_params.weight = 0.5f;
            nameLabel.setLayoutParams(nameLable_params);
            nameLabel.setGravity(Gravity.CENTER);
            nameLabel.setText("红包名称");
            nameLabel.setTextColor(Color.BLACK);
            nameLabel.setTextSize(20);
            title.addView(nameLabel);
          }

          expiryLabel = new TextView(context); /* 有效期 */
          {
            LinearLayout.LayoutParams nameLable_params = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            nameLable_params.weight = 0.2f;
            expiryLabel.setLayoutParams(nameLable_params);
            expiryLabel.setGravity(Gravity.CENTER);
            expiryLabel.setText("有效期");
            expiryLabel.setTextColor(Color.BLACK);
            expiryLabel.setTextSize(20);
            title.addView(expiryLabel);
          }
          // The balance label sits inside a RelativeLayout whose CENTER gravity centers it within
          // this weighted cell.
          RelativeLayout balance = new RelativeLayout(context); /* 余额 */
          {
            LinearLayout.LayoutParams nameLable_params = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            nameLable_params.weight = 0.2f;
            balance.setLayoutParams(nameLable_params);
            balance.setGravity(Gravity.CENTER);

            balanceLabel = new TextView(context);
            {
              LinearLayout.LayoutParams balance_params = new LinearLayout.LayoutParams(
                  LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
              balanceLabel.setLayoutParams(balance_params);
              balanceLabel.setGravity(Gravity.CENTER);
              balanceLabel.setText("余额（元）");
              balanceLabel.setTextColor(Color.BLACK);
              balanceLabel.setTextSize(20);
              balance.addView(balanceLabel);
            }
            title.addView(balance);
          }
          top_layout.addView(title);
        }
        refreshView = new RefreshableView(context);
        {
          RelativeLayout.LayoutParams refreshView_params = new RelativeLayout.LayoutParams(
              LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
          // The 60 dp bottom margin keeps the list clear of most of the bottom strip where the
          // confirm button is aligned in the same RelativeLayout.
          refreshView_params.bottomMargin = DensityUtil.dip2px(context,
              60);
          // Anchors the refresh area directly under the 45 dp header row through the id set on
          // title above.
          refreshView_params.addRule(RelativeLayout.BELOW, title.getId());
          refreshView.setLayoutParams(refreshView_params);

          listView = new ListView(context); /* 红包列表 */
          {
            RelativeLayout.LayoutParams listView_params = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            listView_params.leftMargin = DensityUtil.dip2px(context, 7);
            listView_params.rightMargin = DensityUtil.dip2px(context, 7);
            listView.setLayoutParams(listView_params);
            // A zero scrollbar size leaves the list with no visible scrollbar.
            listView.setScrollBarSize(0);
            refreshView.addView(listView);
          }
          top_layout.addView(refreshView);
        }
        confirmButton = new Button(context); /* 确定按钮 */
        {
          RelativeLayout.LayoutParams moreButton_params = new RelativeLayout.LayoutParams(
              LayoutParams.MATCH_PARENT,
              DensityUtil.dip2px(context, 45));
          // Pinned to the bottom of top_layout with 10 dp margins on every side, so the 45 dp
          // button and its margins span 65 dp of height.
          moreButton_params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
          moreButton_params.bottomMargin = DensityUtil.dip2px(context, 10);
          moreButton_params.topMargin = DensityUtil.dip2px(context, 10);
          moreButton_params.leftMargin = DensityUtil.dip2px(context, 10);
          moreButton_params.rightMargin = DensityUtil.dip2px(context, 10);
          confirmButton.setLayoutParams(moreButton_params);
          confirmButton.setBackground(buildConfirmButtonDrawable());
          confirmButton.setPadding(DensityUtil.dip2px(context, 5),
              DensityUtil.dip2px(context, 5),
              DensityUtil.dip2px(context, 5),
              DensityUtil.dip2px(context, 5));
          confirmButton.setText("确定");
          confirmButton.setTextSize(20);
          confirmButton.setTextColor(0xFFFFFFFF);
          // GONE, unlike INVISIBLE, takes no layout space until a caller makes the button visible;
          // the list's bottom margin is reserved either way.
          confirmButton.setVisibility(View.GONE);// 默认肯定是隐藏的
          top_layout.addView(confirmButton);
        }
      } /* 表头 */
      centerLayout.addView(top_layout);
    } /* 标题下边布局 */

    rootLayout.addView(centerLayout);

    return rootLayout;
  }

  /**
   * Loads both asset images on every call and returns a state list in which the first matching
   * entry wins. A view that is both pressed and enabled shows the pressed image; every other state
   * matches only the empty set and shows the normal image.
   */
  private StateListDrawable buildBackButtonDrawable() {
    BitmapDrawable bitmap_pressed = AssetsPicUtil.loadAssetDrawable(
        context, "back_btn_s.png");
    BitmapDrawable bitmap_normal = AssetsPicUtil.loadAssetDrawable(context,
        "back_btn_n.png");
    StateListDrawable call_button_send = new StateListDrawable();
    call_button_send.addState(new int[] { android.R.attr.state_pressed,
        android.R.attr.state_enabled }, bitmap_pressed);
    call_button_send.addState(new int[] {}, bitmap_normal);
    return call_button_send;
  }

  /**
   * The three rounded shapes differ only in colour, and entries are checked in order. A pressed
   * button gets the darker blue, an unpressed disabled one the grey, and anything else the normal
   * blue. Corner radius and stroke width are raw pixels, so unlike the dip2px sizes they do not
   * scale with density.
   */
  private static Drawable buildConfirmButtonDrawable() {
    GradientDrawable normal = new GradientDrawable();
    normal.setColor(0xFF4FB6ED);
    normal.setCornerRadius(8);
    normal.setStroke(1, 0xFF4FB6ED);
    GradientDrawable pressed = new GradientDrawable();
    pressed.setColor(0xFF259AD9);
    pressed.setCornerRadius(8);
    pressed.setStroke(1, 0xFF259AD9);
    GradientDrawable noneable = new GradientDrawable();
    noneable.setColor(0xFFABABAB);
    noneable.setCornerRadius(8);
    noneable.setStroke(1, 0xFFABABAB);
    StateListDrawable bg = new StateListDrawable();
    bg.addState(new int[] { android.R.attr.state_pressed }, pressed);
    // A negative attribute matches only when that state is absent, so this entry means not
    // enabled.
    bg.addState(new int[] { -android.R.attr.state_enabled }, noneable);
    bg.addState(new int[] {}, normal);
    return bg;
  }
}
