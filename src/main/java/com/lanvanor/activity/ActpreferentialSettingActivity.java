/*
 * Shows the settings screen opened from the discount-activity list's title-bar icon. It inflates
 * its layout, titles it 设置 and registers the activity itself as click listener on the image view,
 * so taps on that view reach onClick, which dispatches on the view id.
 */
package com.lanvanor.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.lanvanor.mall.R;
import com.lanvanor.view.TitleView;

/**
 * 功能：活动优惠设置
 */
public class ActpreferentialSettingActivity extends CommonActivity implements View.OnClickListener{
	
	private TitleView titleView;
	private ImageView setting_iv;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_actpreferential_setting);
		initView();
	}
	
	private void initView() {
		titleView=(TitleView) findViewById(R.id.actpreferential_setting_titleview);
		titleView.setTitleText("设置");
		setting_iv=(ImageView) findViewById(R.id.actpreferential_setting_iv);
		setting_iv.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.actpreferential_setting_iv:
			break;

		default:
			break;
		}
	}
}
