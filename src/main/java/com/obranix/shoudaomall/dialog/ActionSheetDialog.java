/*
 * Builds a title-less dialog anchored to the bottom of the screen, whose content is a vertical
 * LinearLayout of text rows created in code. builder() must run first, because it creates the
 * layout and the Dialog that every other method uses. After that the setters and addSheetItem
 * calls chain, each returning this, and show() displays the result. Each row's number is fixed
 * when the row is added, from the count of rows already present.
 */
package com.obranix.shoudaomall.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A list of choices at the bottom of the screen; a tap closes it and reports the item's number,
 * counted from 1. Built in code.
 */
public class ActionSheetDialog {
    private Context context;
    private Dialog dialog;
    private LinearLayout lLayout_content;

    /**
     * Row colors; the string is a hex color handed to Color.parseColor when a row is added.
     */
    public enum SheetItemColor {
        Blue("#037BFF");

        private String name;

        SheetItemColor(String name) {
            this.name = name;
        }
    }

    public interface OnSheetItemClickListener {
        void onClick(int which);
    }

    public ActionSheetDialog(Context context) {
        this.context = context;
    }

    public ActionSheetDialog builder() {
        lLayout_content = new LinearLayout(context);
        lLayout_content.setOrientation(LinearLayout.VERTICAL);
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(lLayout_content);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        return this;
    }

    public ActionSheetDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public ActionSheetDialog addSheetItem(String strItem, SheetItemColor color,
                                          final OnSheetItemClickListener listener) {
        // Numbers start at 1: the first row sees 0 children and gets 1, and the third sees 2 and
        // gets 3. The value is captured per row, so rows added later do not change it.
        final int which = lLayout_content.getChildCount() + 1;
        // 14 dp converted to pixels and truncated by the cast; at density 3.0 this is 42 px.
        int pad = (int) (14 * context.getResources().getDisplayMetrics().density);
        TextView textView = new TextView(context);
        textView.setText(strItem);
        textView.setTextSize(18);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(pad, pad, pad, pad);
        textView.setTextColor(Color.parseColor(color.name));
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs first and the dialog closes afterwards, so the listener still
                // sees it open.
                listener.onClick(which);
                dialog.dismiss();
            }
        });
        lLayout_content.addView(textView);
        return this;
    }

    public void show() {
        dialog.show();
    }
}
