/*
 * Builds StateListDrawable backgrounds for buttons, edit fields and checkable views, either from
 * images fetched by DrawableUtil.loadDrawable from the "new_design.bin" asset or from
 * GradientDrawable shapes drawn in code. A StateListDrawable uses the first entry whose state set
 * matches the view, so every builder adds its specific states first and the empty state set last
 * as the fallback; moving the empty entry earlier would hide the others. Each call creates new
 * drawables.
 */
package com.pelrimex.xlpay.sdk.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

/**
 * @Description: 用于生成selector效果的类
 */
public class SelectorUtil {

    public static StateListDrawable createPressedSelector(Context context) {
        StateListDrawable selector = new StateListDrawable();
        // The number passed with the asset name selects which image is returned; both images come
        // from the same asset.
        Drawable normalDrawable = DrawableUtil.loadDrawable(context, "new_design.bin", 42616);
        Drawable pressedDrawable = DrawableUtil.loadDrawable(context, "new_design.bin", 42212);
        // Pressed goes before the empty set, which matches every state.
        selector.addState(new int[] { android.R.attr.state_pressed }, pressedDrawable);
        selector.addState(new int[] {}, normalDrawable);
        return selector;
    }

    public static StateListDrawable createPressedSelectorAlt(Context context) {
        StateListDrawable selector = new StateListDrawable();
        Drawable normalDrawable = DrawableUtil.loadDrawable(context, "new_design.bin", 42616);
        // Same normal image as createPressedSelector, paired with a different pressed image.
        Drawable pressedDrawable = DrawableUtil.loadDrawable(context, "new_design.bin", 43783);
        selector.addState(new int[] { android.R.attr.state_pressed }, pressedDrawable);
        selector.addState(new int[] {}, normalDrawable);
        return selector;
    }

    /**
     * 生成Button的按压（pressed），选中（focued），默认三种状态
     */
    public static StateListDrawable createThreeStateSelector(Context context) {
        StateListDrawable selector = new StateListDrawable();
        Drawable normalDrawable = DrawableUtil.loadDrawable(context, "new_design.bin", 36350);
        Drawable focusDrawable = DrawableUtil.loadDrawable(context, "new_design.bin", 36882);
        Drawable pressedDrawable = DrawableUtil.loadDrawable(context, "new_design.bin", 35780);
        // Focused is matched before pressed, so a view that is both focused and pressed shows the
        // focus image.
        selector.addState(new int[] { android.R.attr.state_focused }, focusDrawable);
        selector.addState(new int[] { android.R.attr.state_pressed }, pressedDrawable);
        selector.addState(new int[] {}, normalDrawable);
        return selector;
    }

    private static StateListDrawable createWhiteSelector() {
        int fillWhiteColor = Color.parseColor("#ffffff");
        int disWhiteColor = Color.parseColor("#ffffff");
        GradientDrawable normal = new GradientDrawable();
        normal.setColor(disWhiteColor);
        // GradientDrawable takes corner radius and stroke width in pixels: 10 px corners and a 1
        // px green border around a white fill.
        normal.setCornerRadius(10);
        normal.setStroke(1, 0xFF41B880);

        StateListDrawable stateListDrawable = new StateListDrawable();
        // Only a default entry exists, so the look does not change with pressed, focused or
        // checked state.
        stateListDrawable.addState(new int[] {}, normal);
        return stateListDrawable;
    }

    public static StateListDrawable createGreenSelector() {
        int fillGreenColor = 0xFF41B880;
        GradientDrawable normal = new GradientDrawable();
        normal.setColor(fillGreenColor);
        normal.setCornerRadius(5);
        // The stroke uses the fill color, so the 1 px border blends into the 5 px-rounded green
        // body.
        normal.setStroke(1, fillGreenColor);
        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[] {}, normal);
        return stateListDrawable;
    }

    public static StateListDrawable createFocusCheckSelector(Context context) {
        // 设置EditText焦点被选中与check被选中的三种状态
        StateListDrawable selector = new StateListDrawable();
        Drawable normalDrawable = DrawableUtil.loadDrawable(context, "new_design.bin", 4027);
        Drawable focusDrawable = DrawableUtil.loadDrawable(context, "new_design.bin", 3590);
        // Focused and checked share one image, so either state alone shows it.
        selector.addState(new int[] { android.R.attr.state_focused }, focusDrawable);
        selector.addState(new int[] { android.R.attr.state_checked }, focusDrawable);
        selector.addState(new int[] {}, normalDrawable);
        return selector;
    }

    private static StateListDrawable createFocusCheckSelectorAlt(Context context) {
        // 设置EditText焦点被选中与check被选中的三种状态
        StateListDrawable selector = new StateListDrawable();
        Drawable normalDrawable = DrawableUtil.loadDrawable(context, "new_design.bin", 43413);
        Drawable checkDrawable = DrawableUtil.loadDrawable(context, "new_design.bin", 42981);
        // Same pattern as createFocusCheckSelector with different images from the asset.
        selector.addState(new int[] { android.R.attr.state_focused }, checkDrawable);
        selector.addState(new int[] { android.R.attr.state_checked }, checkDrawable);
        selector.addState(new int[] {}, normalDrawable);
        return selector;
    }

    public static StateListDrawable createCheckableSelector(Context context) {
        // 设置check被选中与未选中两种状态
        StateListDrawable selector = new StateListDrawable();
        Drawable checkDrawable = DrawableUtil.loadDrawable(context, "new_design.bin", 7247);
        Drawable noCheckDrawable = DrawableUtil.loadDrawable(context, "new_design.bin", 40055);
        // Checked shows one image; every other state, unchecked included, falls through to the
        // default.
        selector.addState(new int[] { android.R.attr.state_checked }, checkDrawable);
        selector.addState(new int[] {}, noCheckDrawable);
        return selector;
    }

    public static StateListDrawable createImageButtonSelector(Context context) {
        Drawable normal = DrawableUtil.loadDrawable(context, "new_design.bin", 41675);
        Drawable press = DrawableUtil.loadDrawable(context, "new_design.bin", 41108);
        StateListDrawable stateListDrawable = new StateListDrawable();
        // Pressed image first, normal image as the fallback.
        stateListDrawable.addState(new int[] { android.R.attr.state_pressed }, press);
        stateListDrawable.addState(new int[] {}, normal);
        return stateListDrawable;
    }

    public static StateListDrawable createPrimaryButtonSelector() {
        int stroke = 0xFFFFFFFF;
        int fill = 0xFF41B880;

        int fillPressed = 0xFF41A37D;
        GradientDrawable normal = new GradientDrawable();
        normal.setColor(fill); // 填充
        normal.setCornerRadius(10); // 设置圆角半径
        normal.setStroke(1, stroke);
        GradientDrawable pressed = new GradientDrawable();
        // The pressed shape is a darker green with a 15 px radius, larger than the 10 px normal
        // shape.
        pressed.setColor(fillPressed);
        pressed.setCornerRadius(15);
        pressed.setStroke(1, stroke);

        StateListDrawable stateListDrawable = new StateListDrawable();
        // Both states must hold, so a disabled button that is pressed still shows the normal
        // shape.
        stateListDrawable.addState(new int[] { android.R.attr.state_pressed, android.R.attr.state_enabled }, pressed); // 两个参数，第一个是当前按钮的状态，根据文档，是个枚举值，第二个是显示的背景色
        stateListDrawable.addState(new int[] {}, normal);
        return stateListDrawable;
    }

    public static StateListDrawable createWhiteBorderSelector() {
        int stroke = 0xFFDCDCDC;
        int fill = 0xFFFFFFFF;
        // Single-state white box with a light gray 1 px border and 5 px corners.
        GradientDrawable normal = new GradientDrawable();
        normal.setColor(fill); // 填充
        normal.setCornerRadius(5);
        normal.setStroke(1, stroke);
        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[] {}, normal);
        return stateListDrawable;
    }

}
