/*
 * Test screen on CommonActivitys that applies three StatusBarUtil settings to the window, through
 * initCengqin, before its layout is set as the content view.
 */
package com.lanvanor.activity;

import android.os.Bundle;

import com.lanvanor.mall.R;
import com.lanvanor.util.StatusBarUtil;

/**
 * 测试界面
 */
public class Ceshi extends CommonActivitys {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initCengqin();  //层次适配
        setContentView(R.layout.activity_ceshi);
    }

    /**
     * 层次适配
     */
    private void initCengqin(){
        StatusBarUtil.setRootViewFitsSystemWindows(this , false);   //是否让跟布局填充系统状态栏
        StatusBarUtil.setTranslucentStatus(this);   //设置状态栏透明
        StatusBarUtil.setStatusBarDarkTheme(this , true);   //设置状态栏字体颜色
    }
}
