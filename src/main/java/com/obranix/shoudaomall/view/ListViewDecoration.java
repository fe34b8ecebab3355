/*
 * Adds a one-pixel gap below every row and then paints that gap with a light grey paint, which
 * makes the separator line.
 */
package com.obranix.shoudaomall.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A 1px grey line under each row of a vertical list.
 */
public class ListViewDecoration extends RecyclerView.ItemDecoration {
    private Paint mPaint = new Paint();

    public ListViewDecoration() {
        mPaint.setColor(0xFFDDDDDD);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The 1px bottom offset is the room that onDraw fills, starting just below
        // child.getBottom().
        outRect.set(0, 0, 0, 1);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Only the children that are laid out now are painted. Each strip spans the child's left
        // to right edge and is one pixel tall.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + 1, mPaint);
        }
    }
}
