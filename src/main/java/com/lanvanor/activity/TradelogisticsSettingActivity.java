/*
 * Shows the settings screen for trade-logistics messages: initView sets the title and makes this
 * activity the click listener of the settings image. onClick switches on the clicked view's id but
 * has no cases, so a click changes nothing.
 */
package com.lanvanor.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.lanvanor.mall.R;
import com.lanvanor.view.TitleView;

/**
 * @Description: 交易物流接收消息设置
 */

public class TradelogisticsSettingActivity extends CommonActivity implements View.OnClickListener {
    private TitleView titleView;
    private ImageView setting_iv;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tradelogistics_setting);
        initView();
    }

    private void initView() {
        titleView=(TitleView) findViewById(R.id.tradelogistics_setting_titleview);
        titleView.setTitleText("设置");
        setting_iv=(ImageView)findViewById(R.id.tradelogistics_setting_iv);
        setting_iv.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){

        }

    }
}
