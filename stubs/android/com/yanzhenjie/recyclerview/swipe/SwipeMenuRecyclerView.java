// Stand-in for the swipe-menu RecyclerView library (com.yanzhenjie.recyclerview.swipe, 1.0.x API;
// the version a registry serves, 1.1.4, has another API). Only the members the app calls.
package com.yanzhenjie.recyclerview.swipe;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * A RecyclerView whose rows (from a SwipeMenuAdapter) open a menu on the right when swiped left.
 * A row is a HorizontalScrollView holding the content, as wide as the list, and the menu buttons;
 * on release it snaps open or shut. Menus on the left are not shown (the app adds none).
 */
public class SwipeMenuRecyclerView extends RecyclerView {
    public static final int RIGHT_DIRECTION = -1;

    private SwipeMenuCreator mCreator;
    private OnSwipeMenuItemClickListener mListener;

    public SwipeMenuRecyclerView(Context context) {
        super(context);
    }

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setSwipeMenuCreator(SwipeMenuCreator creator) {
        mCreator = creator;
    }

    public void setSwipeMenuItemClickListener(OnSwipeMenuItemClickListener listener) {
        mListener = listener;
    }

    View wrap(View content, int viewType) {
        if (mCreator == null) {
            return content;
        }
        SwipeMenu right = new SwipeMenu();
        mCreator.onCreateMenu(new SwipeMenu(), right, viewType);
        return new Row(content, right);
    }

    private class Row extends HorizontalScrollView implements Closeable {
        private final View content;

        Row(View content, SwipeMenu menu) {
            super(SwipeMenuRecyclerView.this.getContext());
            this.content = content;
            setHorizontalScrollBarEnabled(false);
            setLayoutParams(new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            LinearLayout line = new LinearLayout(getContext());
            ViewGroup.LayoutParams lp = content.getLayoutParams();
            line.addView(content, new LinearLayout.LayoutParams(0,
                    lp == null ? LayoutParams.WRAP_CONTENT : lp.height));
            for (int i = 0; i < menu.items.size(); i++) {
                final int menuPosition = i;
                View button = menu.items.get(i).getView();
                button.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null) {
                            mListener.onItemClick(Row.this, getChildAdapterPosition(Row.this),
                                    menuPosition, RIGHT_DIRECTION);
                        }
                    }
                });
                line.addView(button);
            }
            addView(line);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            content.getLayoutParams().width = MeasureSpec.getSize(widthMeasureSpec);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            boolean handled = super.onTouchEvent(ev);
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                int menuWidth = getChildAt(0).getWidth() - getWidth();
                smoothScrollTo(getScrollX() > menuWidth / 2 ? menuWidth : 0, 0);
            }
            return handled;
        }

        @Override
        public void smoothCloseMenu() {
            smoothScrollTo(0, 0);
        }
    }
}
