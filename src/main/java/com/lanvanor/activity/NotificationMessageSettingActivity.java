/*
 * Shows the settings screen that the notification list opens from its title icon. initView binds
 * the title and one image view and registers the activity as its click listener. onClick then
 * routes clicks by view id.
 */
package com.lanvanor.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.lanvanor.mall.R;
import com.lanvanor.view.TitleView;

public class NotificationMessageSettingActivity extends CommonActivity implements View.OnClickListener {
    private TitleView titleView;
    private ImageView setting_iv;

    private void initView() {
        titleView = (TitleView) findViewById(R.id.notifacation_message_setting_titleview);
        titleView.setTitleText("设置");
        setting_iv = (ImageView) findViewById(R.id.notifacation_message_setting_iv);
        setting_iv.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_message_setting);
        // initView runs after setContentView because findViewById searches the layout set there.
        initView();
    }

    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {

        case R.id.notifacation_message_setting_iv:
            break;
        }
    }
}
