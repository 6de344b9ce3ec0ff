/*
 * Single-method callback interface whose onBottom takes no arguments and returns nothing.
 */
package com.lanvanor.listener;

/**
 * 滑动视图到底部时调用
 */
public interface OnBottomListener {
    void onBottom();
}
