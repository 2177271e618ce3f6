package com.braleno.jianwei.view.popwindow;

import android.widget.PopupWindow;

/**
 * 两个按钮的弹出窗
 */
public class PopupWindowTwoButton extends PopupWindow {
}
