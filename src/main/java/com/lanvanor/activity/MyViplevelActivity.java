/*
 * Shows a static level screen: it inflates its layout and sets the title text, and has no data
 * loading or listeners.
 */
package com.lanvanor.activity;

import android.os.Bundle;

import com.lanvanor.mall.R;
import com.lanvanor.view.TitleView;

public class MyViplevelActivity extends CommonActivity {
    private TitleView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_viplevel);
        initView();

    }

    private void initView() {
        titleView = (TitleView) findViewById(R.id.my_viplevel_titleview);
        titleView.setTitleText("会员等级");
    }
}
