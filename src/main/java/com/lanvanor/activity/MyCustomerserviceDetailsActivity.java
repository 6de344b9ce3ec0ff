/*
 * Loads one help question by ninfo_id on a background thread and shows its title and HTML body.
 * The worker stores the response in list and posts a code. The handler shows the first entry and
 * then hides the loading view whatever the code was.
 */
package com.lanvanor.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.lanvanor.http.MyData;
import com.lanvanor.mall.R;
import com.lanvanor.mode.MyCustomerserviceDetailsInfo;
import com.lanvanor.util.NetWorkHelper;
import com.lanvanor.util.ToastUtil;
import com.lanvanor.view.TitleView;

import java.util.List;

/**
 * 客户服务的问题详情,按列表传来的ninfo_id加载标题和内容(内容可带html)
 */
public class MyCustomerserviceDetailsActivity extends CommonActivity {
	private static final int GET_DETAILS_SUCCESS = 1;
	private static final int GET_DETAILS_FALL = 2;

	private TitleView titleview;
	private TextView title_tv, content_tv;
	private MyData myData;
	private String ninfo_id = "";
	private List<MyCustomerserviceDetailsInfo> list;

	private void initView() {
		titleview = (TitleView) findViewById(R.id.my_customerservice_details_titleview);
		titleview.setTitleText("问题详情");
		title_tv = (TextView) findViewById(R.id.my_customerservice_details_title_tv);
		content_tv = (TextView) findViewById(R.id.my_customerservice_details_content_tv);
	}

	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			try {
				switch (msg.what) {
					case GET_DETAILS_SUCCESS:
						// Only the first entry is shown; GET_DETAILS_SUCCESS is posted only for a
						// non-empty list.
						MyCustomerserviceDetailsInfo info = list.get(0);
						title_tv.setText(info.getStitle());
						// Html.fromHtml turns the markup in scontent into styled text instead of
						// showing raw tags.
						content_tv.setText(Html.fromHtml(info.getScontent()));
						break;
					case GET_DETAILS_FALL:
						ToastUtil.showToast(MyCustomerserviceDetailsActivity.this, "获取详情失败");
						break;
				}
			} catch (Exception e) {
				e.toString();
			}
			// Outside the try, so the loading view is hidden even when the code matches no case
			// (such as 100 for no network) or when showing the result throws.
			ll_load.setVisibility(View.GONE);
		}
	};

	Runnable getDetailsRunnable = new Runnable() {
		@Override
		public void run() {
			try {
				if (!NetWorkHelper.isNetworkAvailable(MyCustomerserviceDetailsActivity.this)) {
					handler.sendEmptyMessage(100);
				} else {
					list = myData.getMyCustomerserviceDetailsInfo(ninfo_id);
					if (list != null && !list.isEmpty()) {
						handler.sendEmptyMessage(GET_DETAILS_SUCCESS);
					} else {
						handler.sendEmptyMessage(GET_DETAILS_FALL);
					}
				}
			} catch (Exception e) {
				e.toString();
				// An exception from the request is reported the same way as an empty result.
				handler.sendEmptyMessage(GET_DETAILS_FALL);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_customerservice_details);
		ninfo_id = getIntent().getStringExtra("ninfo_id");
		myData = new MyData();
		initView();
		initTips();
		ll_load.setVisibility(View.VISIBLE);
		new Thread(getDetailsRunnable).start();
	}
}
