/*
 * Builds the certificate-management view: a full-screen FrameLayout root holding one empty
 * vertical LinearLayout, which buildView adds to the root and returns.
 */
package com.pelrimex.xplay.sdk.ui;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * 证书管理
 *
 */
public class UI_JarCertManager  {

	/**
	 * The root is created once in the constructor, so every buildView call adds another empty
	 * vertical layout to this same root.
	 */
	private FrameLayout root;
	private Context context;
	public UI_JarCertManager(Context context) {
		this.context=context;
		root=new FrameLayout(context);
        root.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));		
	}

	/**
	 * 绘制界面
	 * 
	 * @return View
	 */
	public final View buildView() {
		
    	LinearLayout mainLayout=new LinearLayout(context);
    	mainLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
    	mainLayout.setOrientation(LinearLayout.VERTICAL);
    	// The vertical layout has no children yet, so the returned root shows nothing but its
    	// parent's background.
    	root.addView(mainLayout);
		
    	
		return root;
	}

	
}
