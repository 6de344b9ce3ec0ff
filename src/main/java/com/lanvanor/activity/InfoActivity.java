package com.lanvanor.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanvanor.http.MyData;
import com.lanvanor.mall.R;
import com.lanvanor.mode.CommonJsonResult;
import com.lanvanor.mode.MyinfoInfo;
import com.lanvanor.util.NetWorkHelper;
import com.lanvanor.util.ToastUtil;

import java.util.List;

public class InfoActivity extends CommonActivity implements View.OnClickListener {

	private LinearLayout ll1, ll2, ll3, hint_ll;
	private TextView open_tv, time_tv1, content_tv1, number_tv1, time_tv2,
			content_tv2, number_tv2, time_tv3, content_tv3, number_tv3,
			common_title_tv, common_confrim_tv;
	private ImageView clear_iv, left_iv, setting_iv, close_iv;
	private SwipeRefreshLayout sw;
	private MyData myData;
	private boolean isRefresh;
	private List<MyinfoInfo> list;

	private LinearLayout common_ll;
	private TextView common_cancel_tv;
	private View common_view;
	private PopupWindow common_pop;

	private void initPw() {
		common_view = getLayoutInflater().inflate(R.layout.pw_common, null,
				false);
		common_pop = new PopupWindow(common_view,
				LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		common_pop.setFocusable(true);
		common_pop.setOutsideTouchable(false);
		common_pop.setBackgroundDrawable(new BitmapDrawable());
		common_title_tv = (TextView) common_view
				.findViewById(R.id.pw_common_dialog_box);
		common_cancel_tv = (TextView) common_view
				.findViewById(R.id.pw_common_dialog_box_cancel_tv);
		common_confrim_tv = (TextView) common_view
				.findViewById(R.id.pw_common_dialog_box_confirm_tv);
		common_ll = (LinearLayout) common_view.findViewById(R.id.pw_common_ll);

		// Tapping the popup's outer layout dismisses it, just as cancel does.
		common_ll.setOnClickListener(Onclick);
		common_cancel_tv.setOnClickListener(Onclick);
		common_confrim_tv.setOnClickListener(Onclick);
	}

	private void initView() {
		left_iv = (ImageView) findViewById(R.id.info_left_iv);
		clear_iv = (ImageView) findViewById(R.id.info_clear_iv);
		setting_iv = (ImageView) findViewById(R.id.info_setting_iv);
		hint_ll = (LinearLayout) findViewById(R.id.info_hint_ll);
		open_tv = (TextView) findViewById(R.id.info_open_tv);
		close_iv = (ImageView) findViewById(R.id.info_close_iv);
		ll1 = (LinearLayout) findViewById(R.id.info_ll1);
		time_tv1 = (TextView) findViewById(R.id.info_time_tv1);
		content_tv1 = (TextView) findViewById(R.id.info_content_tv1);
		number_tv1 = (TextView) findViewById(R.id.info_number_tv1);
		ll2 = (LinearLayout) findViewById(R.id.info_ll2);
		time_tv2 = (TextView) findViewById(R.id.info_time_tv2);
		content_tv2 = (TextView) findViewById(R.id.info_content_tv2);
		number_tv2 = (TextView) findViewById(R.id.info_number_tv2);
		ll3 = (LinearLayout) findViewById(R.id.info_ll3);
		time_tv3 = (TextView) findViewById(R.id.info_time_tv3);
		content_tv3 = (TextView) findViewById(R.id.info_content_tv3);
		number_tv3 = (TextView) findViewById(R.id.info_number_tv3);
		sw = (SwipeRefreshLayout) findViewById(R.id.info_sw);
		sw.setColorSchemeResources(R.color.black);

		left_iv.setOnClickListener(this);
		clear_iv.setOnClickListener(this);
		setting_iv.setOnClickListener(this);
		close_iv.setOnClickListener(this);
		ll1.setOnClickListener(this);
		ll2.setOnClickListener(this);
		ll3.setOnClickListener(this);

		sw.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh() {
				// Only one load thread may run at a time. isRefresh is cleared only by messages
				// 101 and 102, so a pull during a load is ignored.
				synchronized (this) {
					if (!isRefresh) {
						isRefresh = true;
						refresh();
					}
				}
			}
		});
	}

	/**
	 * Shows the loader and fetches on a background thread. Results come back to the main thread
	 * through handler.
	 */
	private void refresh() {
		ll_load.setVisibility(View.VISIBLE);
		new Thread(getInfoRunnable).start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.info_left_iv:
			finish();
			break;
		case R.id.info_clear_iv:
			common_title_tv.setText("确定要清除未读消息吗?");
			common_pop.showAtLocation(v, Gravity.CENTER, -2, -2);
			break;
		case R.id.info_setting_iv:
			startActivity(new Intent(this, InfoSettingActivity.class));
			break;
		case R.id.info_close_iv:
			hint_ll.setVisibility(View.GONE);
			break;
		case R.id.info_ll1:
			startActivity(new Intent(this, NotificationMessageActivity.class));
			break;
		case R.id.info_ll2:
			startActivity(new Intent(this, TradelogisticsActivity.class));
			break;
		case R.id.info_ll3:
			startActivity(new Intent(this, ActpreferentialActivity.class));
			break;
		default:
			break;
		}
	}

	android.view.View.OnClickListener Onclick = new android.view.View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.pw_common_ll:
			case R.id.pw_common_dialog_box_cancel_tv:
				common_pop.dismiss();
				break;
			case R.id.pw_common_dialog_box_confirm_tv:
				// The popup closes at once. The clear result arrives later as message 1 or 2.
				new Thread(clearInfoRunnable).start();
				common_pop.dismiss();
				break;
			}
		}
	};

	/**
	 * These codes share handler with 100 (no network), 101 (loaded) and 102 (empty or failed), so
	 * they must not collide. CLEAR_INFO_FALL has no case and is ignored.
	 */
	private final int CLEAR_INFO_SUCCESS = 1, CLEAR_INFO_FALL = 2;
	private CommonJsonResult clearInfoResult;

	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			try {
				switch (msg.what) {
				case 102:
					sw.setRefreshing(false);
					isRefresh = false;
					ll_load.setVisibility(View.GONE);
					
					
					break;
				case 101:
					// Entries are read by fixed position: 0 notices, 1 logistics, 2 offers. A list
					// with fewer than three entries, or a count that is not an integer, throws.
					// The outer catch swallows it and clears the loading state.
					if (!list.get(0).getStitle().equals("")) {// 获取通知
						time_tv1.setText(list.get(0).getDsend_time());
						content_tv1.setText(list.get(0).getStitle());
						if (!list.get(0).getCount().equals("")) {
							// The badge is shown only for a count above zero, e.g. "3"; zero (read
							// or cleared) hides it.
							if (Integer.parseInt(list.get(0).getCount()) > 0) {
								number_tv1.setVisibility(View.VISIBLE);
								number_tv1.setText(list.get(0).getCount());
							} else
								number_tv1.setVisibility(View.GONE);
						}
					}
					if (!list.get(1).getStitle().equals("")) {// 获取物流
						time_tv2.setText(list.get(1).getDsend_time());
						content_tv2.setText(list.get(1).getStitle());
						if (!list.get(1).getCount().equals("")) {
							if (Integer.parseInt(list.get(1).getCount()) > 0) {
								number_tv2.setVisibility(View.VISIBLE);
								number_tv2.setText(list.get(1).getCount());
							} else
								number_tv2.setVisibility(View.GONE);
						}
					}
					if (!list.get(2).getStitle().equals("")) {// 获取优惠信息
						time_tv3.setText(list.get(2).getDsend_time());
						content_tv3.setText(list.get(2).getStitle());
						if (!list.get(2).getCount().equals("")) {
							if (Integer.parseInt(list.get(2).getCount()) > 0) {
								number_tv3.setVisibility(View.VISIBLE);
								number_tv3.setText(list.get(2).getCount());
							} else
								number_tv3.setVisibility(View.GONE);
						}
					}
					sw.setRefreshing(false);
					isRefresh = false;
					ll_load.setVisibility(View.GONE);
					
					
					break;
				case CLEAR_INFO_SUCCESS:
					// On "Y" the list is reloaded so the cleared counts appear. Either way the
					// server message is shown.
					if (clearInfoResult.getSuccess().equals("Y")) {
						ToastUtil.showToast(InfoActivity.this,
								clearInfoResult.getMsg());
						refresh();
					} else
						ToastUtil.showToast(InfoActivity.this,
								clearInfoResult.getMsg());
					
					
					break;
				case 100:// 网络错误
					break;
				}
			} catch (Exception e) {
				sw.setRefreshing(false);
				isRefresh = false;
				ll_load.setVisibility(View.GONE);
			}
		};
	};
	Runnable getInfoRunnable = new Runnable() {

		@Override
		public void run() {
			try {
				if (!NetWorkHelper.isNetworkAvailable(InfoActivity.this)) {
					handler.sendEmptyMessage(100);
				} else {
					// list is written on this worker thread and read on the main thread when 101
					// is handled.
					list = myData.getMyinfoInfo();
					if (list == null || list.isEmpty()) {
						handler.sendEmptyMessage(102);
					} else {
						handler.sendEmptyMessage(101);
					}
				}
			} catch (Exception e) {
				e.toString();
				// A failure is reported as 102 so the spinner and the isRefresh guard are reset.
				handler.sendEmptyMessage(102);
			}
		}
	};
	Runnable clearInfoRunnable = new Runnable() {

		@Override
		public void run() {
			try {
				if (!NetWorkHelper.isNetworkAvailable(InfoActivity.this)) {
					handler.sendEmptyMessage(100);
				} else {
					clearInfoResult = myData.clearInfo();
					if (clearInfoResult != null) {
						handler.sendEmptyMessage(CLEAR_INFO_SUCCESS);
					} else {
						handler.sendEmptyMessage(CLEAR_INFO_FALL);
					}
				}
			} catch (Exception e) {
				e.toString();
				handler.sendEmptyMessage(CLEAR_INFO_FALL);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_info);

		// myData must exist before refresh starts the thread that calls it.
		myData = new MyData();

		initView();

		initTips();
		initPw();

		refresh();
	}

}
