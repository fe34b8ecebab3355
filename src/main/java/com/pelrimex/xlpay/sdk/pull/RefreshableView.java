package com.pelrimex.xlpay.sdk.pull;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.pelrimex.xlpay.sdk.utils.DensityUtil;
import com.pelrimex.xplay.sdk.ui.UI_JarPullToRefresh;

/**
 * Pull-to-refresh container: the UI_JarPullToRefresh header sits above the content, hidden by a
 * negative top margin. Dragging down while the content is scrolled to its top pulls the header
 * in; letting go once it is fully shown starts onRefresh, and finishRefreshing hides it again.
 */
public class RefreshableView extends LinearLayout {

	public interface PullToRefreshListener {
		void onRefresh();
	}

	private final UI_JarPullToRefresh header;
	private final int headerHeight;
	private final int touchSlop;
	private PullToRefreshListener listener;
	private float downY;
	private boolean refreshing = false;

	public RefreshableView(Context context) {
		super(context);
		setOrientation(VERTICAL);
		header = new UI_JarPullToRefresh(context);
		headerHeight = DensityUtil.dip2px(context, 60);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, headerHeight);
		params.topMargin = -headerHeight;
		addView(header.createView(), params);
	}

	public void setOnRefreshListener(PullToRefreshListener listener) {
		this.listener = listener;
	}

	public void finishRefreshing() {
		refreshing = false;
		header.arrowIcon.setVisibility(View.VISIBLE);
		header.loadingBar.setVisibility(View.GONE);
		setHeaderTop(-headerHeight);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downY = ev.getRawY();
		}
		View content = getChildAt(1);
		return ev.getAction() == MotionEvent.ACTION_MOVE && !refreshing && listener != null
				&& ev.getRawY() - downY > touchSlop
				&& (content == null || !content.canScrollVertically(-1));
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (refreshing) {
			return false;
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			// Half the finger's travel, so the header follows with some resistance.
			setHeaderTop(Math.min(0, (int) ((ev.getRawY() - downY) / 2) - headerHeight));
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (((LayoutParams) header.rootLayout.getLayoutParams()).topMargin == 0 && listener != null) {
				refreshing = true;
				header.arrowIcon.setVisibility(View.GONE);
				header.loadingBar.setVisibility(View.VISIBLE);
				listener.onRefresh();
			} else {
				setHeaderTop(-headerHeight);
			}
			break;
		}
		return true;
	}

	private void setHeaderTop(int top) {
		LayoutParams params = (LayoutParams) header.rootLayout.getLayoutParams();
		params.topMargin = top;
		header.rootLayout.setLayoutParams(params);
	}
}
