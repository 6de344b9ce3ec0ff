package com.lanvanor.activity;

/**
 * 沉浸式状态栏界面的基类: 与CommonActivity相同, 状态栏由子类在setContentView之前用StatusBarUtil设置
 */
public class CommonActivitys extends CommonActivity {
}
