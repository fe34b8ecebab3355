/*
 * Builds the header bar shown above a list while pulling to refresh: a full-width bar 60 units
 * tall with a centered 200-unit group. The group holds one cell where an arrow image and a
 * progress spinner overlap, next to a column with a status line and a last-update line. The
 * constructor only creates and sizes the root; createView fills it and returns it. The arrow,
 * spinner and both text views are public fields, so they can be shown, hidden or retexted after
 * building; the spinner and the last-update line start hidden.
 */
package com.pelrimex.xplay.sdk.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelrimex.xlpay.sdk.utils.DensityUtil;

public class UI_JarPullToRefresh {
	public RelativeLayout rootLayout;
	public Context context;
	public ImageView arrowIcon;
	public ProgressBar loadingBar;
	public TextView statusText;
	public TextView lastUpdateText;
	
	@SuppressLint("NewApi")
	public UI_JarPullToRefresh(Context context) {
		this.context = context;
		// Root bar, full width and 60 units tall; createView adds its single child to it.
		rootLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
        		RelativeLayout.LayoutParams.FILL_PARENT,
        		DensityUtil.dip2px(context, 60));
        rootLayout.setLayoutParams(params);
	}
	
	@SuppressLint("NewApi")
	public final View createView() {
		// Horizontal group 200 by 60 units, centered in the root; Gravity.CENTER keeps its two
		// children centered as one block inside that box.
		LinearLayout linearLayout = new LinearLayout(context);
        {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
            		DensityUtil.dip2px(context,200),
            		DensityUtil.dip2px(context,60));
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            linearLayout.setLayoutParams(params);
            linearLayout.setGravity(Gravity.CENTER);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);

            {
                // Cell sized to its widest child; the arrow and the spinner are both centered in
                // it, so they occupy the same spot.
                RelativeLayout ivTextViewLayout = new RelativeLayout(context);
                LinearLayout.LayoutParams iplParams = new LinearLayout.LayoutParams(
                		LinearLayout.LayoutParams.WRAP_CONTENT,
                		DensityUtil.dip2px(context, 60));
                ivTextViewLayout.setLayoutParams(iplParams);
                linearLayout.addView(ivTextViewLayout);

                {
                    // No image is set here and the size wraps its content, so the arrow takes no
                    // space until a drawable is given to arrowIcon.
                    arrowIcon = new ImageView(context);
                    RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
                    		LinearLayout.LayoutParams.WRAP_CONTENT,
                    		LinearLayout.LayoutParams.WRAP_CONTENT);
                    params2.addRule(RelativeLayout.CENTER_IN_PARENT);
                    arrowIcon.setLayoutParams(params2);
                    ivTextViewLayout.addView(arrowIcon);
                }

                {
                    // The 30-by-30 spinner starts GONE, so at first only the arrow can show in the
                    // shared cell.
                    loadingBar = new ProgressBar(context);
                    RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
                    		DensityUtil.dip2px(context, 30),
                    		DensityUtil.dip2px(context, 30)
                    );
                    params2.addRule(RelativeLayout.CENTER_IN_PARENT);
                    loadingBar.setLayoutParams(params2);
                    loadingBar.setVisibility(View.GONE);
                    ivTextViewLayout.addView(loadingBar);
                }
            }

            {
                // Text column 60 units tall; each child has height 0 and weight 1, so visible
                // children split 60 evenly: 30 each when both show, or all 60 for statusText while
                // lastUpdateText is GONE.
                LinearLayout statusLayout = new LinearLayout(context);
                LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
                		LinearLayout.LayoutParams.WRAP_CONTENT,
                		DensityUtil.dip2px(context, 60));
                statusLayout.setLayoutParams(params2);
                statusLayout.setOrientation(LinearLayout.VERTICAL);
                linearLayout.addView(statusLayout);

                {
                    statusText = new TextView(context);
                    LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(
                    		LinearLayout.LayoutParams.WRAP_CONTENT,
                    		0, 1.0f);
                    statusText.setLayoutParams(params3);
                    statusText.setGravity(Gravity.CENTER);
                    // Initial status text reads "Pull down to refresh", centered in its share of
                    // the column.
                    statusText.setText("下拉可以刷新");
                    statusText.setTextColor(0xFF4FB7ED);
                    statusLayout.addView(statusText);
                }
                
                {
                    lastUpdateText = new TextView(context);
                    LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(
                    		LinearLayout.LayoutParams.FILL_PARENT,
                    		0, 1.0f);
                    lastUpdateText.setLayoutParams(params3);
                    lastUpdateText.setGravity(Gravity.CENTER_HORIZONTAL);
                    lastUpdateText.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
                    // The text holds a %1$s positional placeholder and is shown literally unless
                    // it is replaced with a formatted string; the view starts GONE.
                    lastUpdateText.setText("上次更新于%1$s前");
                    lastUpdateText.setVisibility(View.GONE);
                    statusLayout.addView(lastUpdateText);
                }
            }
        }
        
        // The group is the root's only child after one call; a second createView call would stack
        // another group and repoint the public fields.
        rootLayout.addView(linearLayout);
        return rootLayout;
	}
}
