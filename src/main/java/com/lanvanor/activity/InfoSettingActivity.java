/*
 * Message settings screen whose two image switches toggle the bell and vibration flags. onCreate
 * inflates the layout, and initView binds the title and views and routes their clicks to onClick,
 * which flips the matching flag and swaps that switch's icon.
 */
package com.lanvanor.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvanor.mall.R;
import com.lanvanor.view.TitleView;

public class InfoSettingActivity extends CommonActivity implements View.OnClickListener {

	private TitleView titleView;
	private TextView open_tv, update_tv;
	private ImageView ls_iv, zd_iv;
	/**
	 * Both start false; true pairs with the close icon and false with common_open.
	 */
	private boolean bell = false, vibration = false;
	private void initView() {
		titleView = (TitleView) findViewById(R.id.info_setting_titleview);
		titleView.setTitleText("消息设置");

		open_tv = (TextView) findViewById(R.id.info_setting_open_tv);
		update_tv = (TextView) findViewById(R.id.info_setting_update_tv);
		ls_iv = (ImageView) findViewById(R.id.info_setting_ls_iv);
		zd_iv = (ImageView) findViewById(R.id.info_setting_zd_iv);

		open_tv.setOnClickListener(this);
		update_tv.setOnClickListener(this);
		ls_iv.setOnClickListener(this);
		zd_iv.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.info_setting_ls_iv:
			// Each tap flips the flag and the icon together, so two taps return a switch to its
			// starting state; open_tv and update_tv also route here but match no case.
			if (!bell) {
				ls_iv.setImageResource(R.drawable.close);
				bell = true;
			} else {
				ls_iv.setImageResource(R.drawable.common_open);
				bell = false;
			}
			break;
		case R.id.info_setting_zd_iv:
			if (!vibration) {
				zd_iv.setImageResource(R.drawable.close);
				vibration = true;
			} else {
				zd_iv.setImageResource(R.drawable.common_open);
				vibration = false;
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_info_setting);

		initView();
	}

}
