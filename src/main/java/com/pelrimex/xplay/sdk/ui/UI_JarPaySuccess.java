/*
 * Builds a payment-success screen in code: a colored header with a back icon and a title, a status
 * band with an icon and a success message, an amount row and a transaction-number row separated by
 * a thin line, a hint line, and a full-width done button. The constructor only creates the
 * full-screen FrameLayout root. createView must be called afterwards to build the tree, attach it
 * to that root and return the root. The views that carry per-transaction values or need handlers
 * are public fields assigned inside createView, so they stay null until it has run.
 */
package com.pelrimex.xplay.sdk.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelrimex.xlpay.sdk.utils.DensityUtil;
import com.pelrimex.xlpay.sdk.utils.DrawableUtil;
import com.pelrimex.xlpay.sdk.utils.SelectorUtil;

public class UI_JarPaySuccess {
	/**
	 * Every view constructor and every DensityUtil and DrawableUtil call in createView uses this,
	 * so it must be set before createView runs.
	 */
	public Context context;
	/**
	 * None of these view fields is assigned in the constructor; createView creates each one, and
	 * no click handling is attached to backIcon or doneButton here.
	 */
	public ImageView backIcon;
	public Button doneButton;
	public TextView orderNoLabel;
	public TextView orderNoText;
	public TextView amountLabel;
	public TextView amountText;
	public ImageView statusIcon;
	/**
	 * Root that createView returns; it matches its parent in both directions and gets exactly one
	 * child per createView call.
	 */
	public FrameLayout rootLayout;
	
	/**
	 * Creates and sizes only the root container; it adds no children.
	 */
	public UI_JarPaySuccess(Context context) {
		this.context = context;
		rootLayout = new FrameLayout(context);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);
		rootLayout.setLayoutParams(params);
	}
	
	/**
	 * View.setBackground(Drawable) belongs to API level 16, and that is the lint check this
	 * annotation silences for the calls below.
	 */
	@SuppressLint("NewApi")
	public final View createView() {
        // Vertical column holding every section in the order added near the end; FILL_PARENT has
        // the same value as MATCH_PARENT, so the column fills the root.
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);  
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
        		LinearLayout.LayoutParams.FILL_PARENT,
        		LinearLayout.LayoutParams.FILL_PARENT);
        layout.setBackgroundColor(0xFFE7EFF2);
        layout.setLayoutParams(params);
        
        // Header bar spanning the width with a height of DensityUtil.dip2px(context, 65); its two
        // children are placed by RelativeLayout rules, not by the order they are added.
        RelativeLayout realative1 = new RelativeLayout(context);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
        		RelativeLayout.LayoutParams.FILL_PARENT,
        		DensityUtil.dip2px(context, 65));
        realative1.setLayoutParams(layoutParams);
        realative1.setBackgroundColor(0xFF41B880);
        
        {
            // Back icon, 35 by 35 units, pinned to the left edge and centered vertically; its
            // drawable comes from DrawableUtil for a numeric id.
            backIcon = new ImageView(context);
            RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(
            		DensityUtil.dip2px(context, 35),
            		DensityUtil.dip2px(context, 35));
            iconParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            iconParams.addRule(RelativeLayout.CENTER_VERTICAL);
            backIcon.setLayoutParams(iconParams);
            backIcon.setBackground(DrawableUtil.loadDefaultDrawable(context, 0xc456));
            realative1.addView(backIcon);
            
            // Title "Transaction result" is centered both ways in the header independently of the
            // back icon, so it stays at the middle of the bar whatever the icon's size.
            TextView textView = new TextView(context);
            RelativeLayout.LayoutParams tvlParams = new RelativeLayout.LayoutParams(
            		LinearLayout.LayoutParams.WRAP_CONTENT,
            		LinearLayout.LayoutParams.WRAP_CONTENT);
            tvlParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            tvlParams.addRule(RelativeLayout.CENTER_VERTICAL);
            textView.setLayoutParams(tvlParams);
            textView.setText("交易结果");
            textView.setTextSize(22);
            textView.setTextColor(0xFFFFFFFF);
            realative1.addView(textView);
        }
        {
        	// Status band 95 units tall with the same background color as the column;
        	// Gravity.CENTER keeps the icon and message centered as one horizontal group.
        	LinearLayout linearLayout = new LinearLayout(context);
        	linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        	linearLayout.setBackgroundColor(0xFFE7EFF2);
            LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(
            		LinearLayout.LayoutParams.FILL_PARENT,
            		DensityUtil.dip2px(context,  95));
            linearLayout.setGravity(Gravity.CENTER);
            linearLayout.setLayoutParams(layoutParams3);
            {
            	// successIcon and statusIcon are the same ImageView, so the public field still
            	// reaches this icon after createView returns.
            	ImageView successIcon = statusIcon = new ImageView(context);
                LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
                		DensityUtil.dip2px(context,  25),
                		DensityUtil.dip2px(context,  25));
                successIcon.setLayoutParams(params2);
                successIcon.setBackground(DrawableUtil.loadDefaultDrawable(context, 0x1c4f));
                linearLayout.addView(successIcon);
            }
            {
            	TextView textView1 = new TextView(context);
            	LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(
            			LinearLayout.LayoutParams.WRAP_CONTENT,
            			LinearLayout.LayoutParams.WRAP_CONTENT);
            	// The 25-unit left margin is the only gap between the status icon and the message
            	// "Payment successful".
            	params3.leftMargin = DensityUtil.dip2px(context, 25);
            	textView1.setLayoutParams(params3);
            	textView1.setText("支付成功");
            	textView1.setTextSize(20);
            	textView1.setTextColor(0xFF363636);
            	textView1.setGravity(Gravity.CENTER);
            	linearLayout.addView(textView1);
            }
            
        	// Transaction-number row, 60 units tall on white; it is built first but added to the
        	// column after the amount row and the divider.
        	LinearLayout linearLayout2 = new LinearLayout(context);
        	linearLayout2.setOrientation(LinearLayout.HORIZONTAL);  
        	linearLayout2.setBackgroundColor(0xFFFFFFFF);
            LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(
            		LinearLayout.LayoutParams.FILL_PARENT,
            		DensityUtil.dip2px(context,  60));
            linearLayout2.setLayoutParams(layoutParams2);
            {
         	   // "Transaction serial number" label with a fixed width of 100 units after a 20-unit
         	   // left margin, text centered vertically in the full row height.
         	   orderNoLabel = new TextView(context);
                LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
                		DensityUtil.dip2px(context,  100),
                		LinearLayout.LayoutParams.FILL_PARENT);
                params2.setMargins(DensityUtil.dip2px(context, 20), 0, 0, 0);
                orderNoLabel.setLayoutParams(params2);
                orderNoLabel.setGravity(Gravity.CENTER_VERTICAL);
                orderNoLabel.setText("交易流水号");
                orderNoLabel.setTextSize(18);
                orderNoLabel.setTextColor(0xFF000000);
                linearLayout2.addView(orderNoLabel);
            }
            {
            	// Value cell for the transaction number starts empty, so the number only appears
            	// once text is set through orderNoText; the row's fixed parts add up to 20 + 100 +
            	// 10 + 220 = 350 units.
            	orderNoText = new TextView(context);
                LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
                		DensityUtil.dip2px(context,  220),
                		LinearLayout.LayoutParams.FILL_PARENT);
                params2.setMargins(DensityUtil.dip2px(context, 10), 0, 0, 0);
                orderNoText.setLayoutParams(params2);
                orderNoText.setGravity(Gravity.CENTER_VERTICAL);
                orderNoText.setTextColor(0xFF33CCB0);
                orderNoText.setText("");
                orderNoText.setTextSize(18);
                linearLayout2.addView(orderNoText);
            }
            
            // One-unit line drawn between the amount row and the number row; the amount row's
            // 1-unit top margin leaves a matching strip of column background above it.
            View divider = new View(context);
            LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(
            		LinearLayout.LayoutParams.FILL_PARENT,
            		DensityUtil.dip2px(context, 1));
            divider.setBackgroundColor(0xFFE7EFF2);
            divider.setLayoutParams(layoutParams4);
            
        	// Amount row with the same 60-unit height and white background as the number row; it
        	// sits directly under the status band.
        	LinearLayout linearLayout3 = new LinearLayout(context);
        	linearLayout3.setOrientation(LinearLayout.HORIZONTAL);
        	linearLayout3.setBackgroundColor(0xFFFFFFFF);
            LinearLayout.LayoutParams layoutParams5 = new LinearLayout.LayoutParams(
            		LinearLayout.LayoutParams.FILL_PARENT,
            		DensityUtil.dip2px(context,  60));
            layoutParams5.topMargin = DensityUtil.dip2px(context, 1);
            linearLayout3.setLayoutParams(layoutParams5);
            {
            	amountLabel = new TextView(context);
                LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
                		DensityUtil.dip2px(context,  100),
                		LinearLayout.LayoutParams.FILL_PARENT);
                params2.setMargins(DensityUtil.dip2px(context, 20), 0, 0, 0);
                // This reuses orderNoLabel's params object, so orderNoLabel must be built first,
                // and both labels share one instance: changing one label's params changes the
                // other's.
                amountLabel.setLayoutParams(orderNoLabel.getLayoutParams());
                amountLabel.setGravity(Gravity.CENTER_VERTICAL);
                amountLabel.setText("交易金额");
                amountLabel.setTextSize(18);
                amountLabel.setTextColor(0xFF000000);
                linearLayout3.addView(amountLabel);
            }
            {
            	// Amount value starts empty, just like orderNoText, and takes its text through the
            	// public field.
            	amountText = new TextView(context);
                LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
                		DensityUtil.dip2px(context,  220),
                		LinearLayout.LayoutParams.FILL_PARENT);
                params2.setMargins(DensityUtil.dip2px(context, 10), 0, 0, 0);
                amountText.setLayoutParams(params2);
                amountText.setGravity(Gravity.CENTER_VERTICAL);
                amountText.setTextColor(0xFF000000);
                amountText.setText("");
                amountText.setTextSize(18);
                linearLayout3.addView(amountText);
            }
	        {
	         	// Help line is pushed to the right edge of the vertical column by its layout
	         	// gravity and sits 5 units below the last row.
	         	TextView textView5 = new TextView(context);
	         	LinearLayout.LayoutParams layoutParams6 = new LinearLayout.LayoutParams(
	         			LinearLayout.LayoutParams.WRAP_CONTENT,
	         			LinearLayout.LayoutParams.WRAP_CONTENT);
	         	layoutParams6.gravity = Gravity.RIGHT;
	         	layoutParams6.topMargin = DensityUtil.dip2px(context, 5);
	            textView5.setLayoutParams(layoutParams6);
	            textView5.setText("如有疑问，请致电0000000");
	            textView5.setTextColor(0xFF767B7E);
	            textView5.setTextSize(18);
	            
	            // Done button spans the column width minus 25-unit side margins, is 45 units tall
	            // and sits 40 units below the help line; its background comes from SelectorUtil.
	            doneButton = new Button(context);
	            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
	            		LinearLayout.LayoutParams.FILL_PARENT,
	            		DensityUtil.dip2px(context,  45));
	            params2.gravity = Gravity.CENTER_HORIZONTAL;
	            params2.leftMargin = DensityUtil.dip2px(context, 25);
	            params2.rightMargin = DensityUtil.dip2px(context, 25);
	            params2.topMargin = DensityUtil.dip2px(context, 40);
	            doneButton.setLayoutParams(params2);
	            doneButton.setPadding(
	            		DensityUtil.dip2px(context, 5), 
	            		DensityUtil.dip2px(context, 5), 
	            		DensityUtil.dip2px(context, 5),
	            		DensityUtil.dip2px(context, 5));
	            doneButton.setText("完成");
	            doneButton.setTextSize(18);
	            doneButton.setTextColor(0xFFFFFFFF);
	            doneButton.setBackground(SelectorUtil.createImageButtonSelector(context));
	 
	            // The add order fixes the on-screen order from top to bottom: header, status band,
	            // amount row, divider, transaction-number row, help line, done button.
	            layout.addView(realative1);
	            layout.addView(linearLayout);
	            layout.addView(linearLayout3);
	            layout.addView(divider);
	            layout.addView(linearLayout2);
	            layout.addView(textView5);
	            layout.addView(doneButton);
	            	            
	            // Each call builds new views, reassigns all public fields and adds another column
	            // to the same root; calling createView twice leaves two columns, with the fields
	            // pointing at the second.
	            rootLayout.addView(layout);
	       }
        }
   		return rootLayout;
	}
}
