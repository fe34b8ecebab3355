/*
 * Turns an EditText into a password box of a fixed length: initStyle sets the length limit, digit
 * input and text style. A TextWatcher calls the finish listener whenever the text reaches exactly
 * that length. setShowPwd switches between masked and plain digits, and getPwdText returns the
 * current text.
 */
package com.obranix.shoudaomall.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;

/**
 * A field for a numeric pay password of a fixed length; tells its listener when it is full.
 */
public class PayPwdEditText extends EditText {
    /**
     * This stays 0 until initStyle runs, so before that, clearing the field would report an empty
     * string to a listener.
     */
    private int mPwdLength;
    private OnTextFinishListener mListener;

    public interface OnTextFinishListener {
        void onFinish(String str);
    }

    public PayPwdEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // This fires on every change that leaves exactly mPwdLength characters. With
                // length 6, typing the sixth digit fires it, and deleting one digit and retyping
                // it fires it again.
                if (mListener != null && s.length() == mPwdLength) {
                    mListener.onFinish(s.toString());
                }
            }
        });
    }

    /**
     * The split lines between the digits are not drawn: splitLineWidth and splitLineColor are
     * accepted for the callers' sake.
     */
    public void initStyle(int bgDrawable, int pwdLength, float splitLineWidth, int splitLineColor,
                          int pwdColor, int pwdTextSize) {
        mPwdLength = pwdLength;
        setBackgroundResource(bgDrawable);
        // The LengthFilter blocks input beyond pwdLength, so the text can reach the length the
        // watcher checks but never go past it.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(pwdLength)});
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // pwdColor is a color resource id that is resolved here. pwdTextSize goes to setTextSize,
        // which reads it as scaled pixels.
        setTextColor(getResources().getColor(pwdColor));
        setTextSize(pwdTextSize);
        setGravity(Gravity.CENTER);
    }

    public void setShowPwd(boolean showPwd) {
        // HideReturnsTransformationMethod shows the digits as typed, and
        // PasswordTransformationMethod masks them.
        setTransformationMethod(showPwd ? HideReturnsTransformationMethod.getInstance()
                : PasswordTransformationMethod.getInstance());
    }

    public void setOnTextFinishListener(OnTextFinishListener listener) {
        mListener = listener;
    }

    public String getPwdText() {
        return getText().toString();
    }
}
