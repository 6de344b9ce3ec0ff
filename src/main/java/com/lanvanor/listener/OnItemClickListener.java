/*
 * Single-method callback interface that passes an int position to onClick and returns nothing.
 */
package com.lanvanor.listener;

/**
 * 给整体控件定义的条目点击监听器。
 */
public interface OnItemClickListener {
    void onClick(int position);
}
