/*
 * Builds a title-less dialog in code: a padded vertical column holding a title, a message and a
 * horizontal button row. builder() must run first, because it creates the views and the Dialog
 * that setTitle, setMsg and the button setters write into. Each of these returns this for
 * chaining, and show() displays the result. Every button gets an equal share of the row's width.
 */
package com.obranix.shoudaomall.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A title, a message and up to two buttons; each button runs its listener and closes the dialog.
 * Built in code: new AlertDialog(context).builder().setTitle(..).setMsg(..)...show().
 */
public class AlertDialog {
    private Context context;
    private Dialog dialog;
    private TextView txt_title;
    private TextView txt_msg;
    private LinearLayout lLayout_btn;

    public AlertDialog(Context context) {
        this.context = context;
    }

    public AlertDialog builder() {
        // 16 dp in pixels, used around the whole column and above and below the message; at
        // density 2.0 this is 32 px.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        txt_title = new TextView(context);
        txt_title.setTextSize(18);
        txt_msg = new TextView(context);
        txt_msg.setPadding(0, pad, 0, pad);
        lLayout_btn = new LinearLayout(context);
        root.addView(txt_title);
        root.addView(txt_msg);
        root.addView(lLayout_btn);
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        return this;
    }

    public AlertDialog setTitle(String title) {
        txt_title.setText(title);
        return this;
    }

    public AlertDialog setMsg(String msg) {
        txt_msg.setText(msg);
        return this;
    }

    public AlertDialog setPositiveButton(String text, View.OnClickListener listener) {
        // Index -1 appends, so the positive button lands after any button already in the row.
        addButton(text, listener, -1);
        return this;
    }

    public AlertDialog setNegativeButton(String text, View.OnClickListener listener) {
        // Index 0 inserts at the front, so the negative button lands to the left of any button
        // added earlier.
        addButton(text, listener, 0);
        return this;
    }

    /** index 0: the negative button on the left; -1: the positive one at the end */
    private void addButton(String text, final View.OnClickListener listener, int index) {
        Button button = new Button(context);
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The caller's listener runs before the dialog is dismissed.
                listener.onClick(v);
                dialog.dismiss();
            }
        });
        // Width 0 with weight 1 splits the row evenly, so two buttons each take half of it.
        lLayout_btn.addView(button, index, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
    }

    public void show() {
        dialog.show();
    }
}
