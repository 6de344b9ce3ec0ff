/*
 * Loads the points-rules text on a background thread and shows it. onCreate shows the loading view
 * and starts getInterglcenterRule. That runnable stores the raw reply in info and posts success or
 * failure. The handler parses info as JSON, and only when success is "Y" does it put msg into the
 * text view. Each path through the handler hides the loading view.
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

/**
 * 积分规则
 */

public class MyIntegralcenterRuleActivity extends CommonActivity {

	private TitleView titleview;
	private TextView tv;
	private final static int GET_INFO_SUCCESS = 1;// 成功标志
	private final static int GET_INFO_FALL = 2;// 失败标志
	private MyData myData;
	/**
	 * Written by the worker before it posts GET_INFO_SUCCESS, then read by the handler.
	 */
	private String info;

	private void initView(){
		titleview = (TitleView) findViewById(R.id.integralcenter_rule_titleview);
		titleview.setTitleText("积分规则");
		tv = (TextView) findViewById(R.id.integralcenter_rule_tv);
	}

	Handler handler = new Handler() {
		@SuppressWarnings("deprecation")
		public void handleMessage(Message msg) {
			try {
				switch (msg.what) {
				case GET_INFO_SUCCESS:
					// A parse error here goes to the catch below, which still hides the loading
					// view.
					JSONObject object = new JSONObject(info);
					if(object.getString("success").equals("Y")){
						tv.setText(object.getString("msg"));
					}
					ll_load.setVisibility(View.GONE);
					break;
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
	// 用线程去获取积分规则
	Runnable getInterglcenterRule = new Runnable() {
		public void run() {
			try {
				if(!NetWorkHelper.isNetworkAvailable(MyIntegralcenterRuleActivity.this)){
					handler.sendEmptyMessage(GET_INFO_FALL);
				}else{
				   info = myData.getInterglcenterRule();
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

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_integralcenter_rule);
		myData = new MyData();
		initView();
		initTips();
		ll_load.setVisibility(View.VISIBLE);
		new Thread(getInterglcenterRule).start();
	}
}
