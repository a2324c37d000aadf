/*
 * Single no-argument, no-result callback; implementers receive nothing identifying the clicked
 * button.
 */
package com.prirolix.ischool.dowload;

/**
 * 窗口按钮点击事件回调
 *
 */
public interface OnBtnClickL {
    void onBtnClick();
}
