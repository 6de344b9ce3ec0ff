/*
 * Loads the distribution rules text and shows it below a titled bar. refresh shows the loading
 * view and starts a thread that fetches the rules through MyData into info. The thread then posts
 * a code to handler, which sets the text on the main thread and hides the loading view. The fetch
 * runs once, from onCreate.
 */
package com.lanvanor.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.lanvanor.http.MyData;
import com.lanvanor.mall.R;
import com.lanvanor.util.NetWorkHelper;
import com.lanvanor.view.TitleView;

import org.json.JSONObject;

public class MyDistributionManegerRuleActivity extends CommonActivity {
	private static final int GET_INFO_FALL = 2;
	private static final int GET_INFO_SUCCESS = 1;
	private TitleView titleview;
	private TextView rule_tv;
	private MyData myData;
	/**
	 * Written on the worker thread before GET_INFO_SUCCESS is posted, then parsed by handler.
	 */
	private String info;

	private void initView() {

		titleview = (TitleView) this.findViewById(R.id.my_distribution_maneger_rule_titleview);
		titleview.setTitleText("分销规则");
		rule_tv = (TextView) this.findViewById(R.id.my_distribution_maneger_rule_tv);
	}

	/**
	 * Only success "Y" replaces the rule text with msg. Otherwise the previous text stays. Every
	 * result code hides the loading view.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			try {
				switch (msg.what) {

				case GET_INFO_SUCCESS:
					JSONObject json_fl = new JSONObject(info);
					if (json_fl.getString("success").equals("Y")) {
						rule_tv.setText(json_fl.getString("msg"));
					}
					ll_load.setVisibility(View.GONE);
					break;

				// Code 100 is posted only when there is no network. It is handled the same way as
				// GET_INFO_FALL.
				case 100:
				case GET_INFO_FALL:

					ll_load.setVisibility(View.GONE);
					break;
				}
			} catch (Exception e) {

				e.toString();
				ll_load.setVisibility(View.GONE);
			}

		}

	};

	Runnable getRuleRunnale = new Runnable() {

		@Override
		public void run() {

			try {

				if (!NetWorkHelper.isNetworkAvailable(MyDistributionManegerRuleActivity.this)) {
					handler.sendEmptyMessage(100);
				} else {
					// A null response takes the GET_INFO_FALL path, so rule_tv keeps its layout
					// text.
					info = myData.getDistributionRule();
					if (info != null) {
						handler.sendEmptyMessage(GET_INFO_SUCCESS);
					} else {
						handler.sendEmptyMessage(GET_INFO_FALL);
					}
				}
			} catch (Exception e) {

				e.toString();
				handler.sendEmptyMessage(GET_INFO_FALL);
			}
		}
	};
	/**
	 * A new thread starts on each call. This activity calls it only from onCreate, so reopening
	 * the screen is the way to reload.
	 */
	private void refresh() {

		ll_load.setVisibility(View.VISIBLE);
		new Thread(getRuleRunnale).start();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_distribution_maneger_rule);
		myData = new MyData();
		initView();
		initTips();
		refresh();
	}
}
