/*
 * Shows the newest entry and unread count for each of three message categories, and opens a detail
 * screen for each category or for customer service. A load starts when the fragment resumes while
 * visible, when it is shown after being hidden, or on a pull to refresh. refresh() runs
 * getInfoRunnable on a new thread, which fetches the list through MyData and posts a result code
 * to handler. handler fills the rows from the shared list field, then stops the spinner, clears
 * isRefresh and hides the loading layout. Nothing is requested while GlobalParams.TOKEN is null.
 */
package com.lanvanor.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvanor.activity.ActpreferentialActivity;
import com.lanvanor.activity.MyCustomerserviceActivity;
import com.lanvanor.activity.NotificationMessageActivity;
import com.lanvanor.activity.TradelogisticsActivity;
import com.lanvanor.http.MyData;
import com.lanvanor.mall.GlobalParams;
import com.lanvanor.mall.R;
import com.lanvanor.mode.MyinfoInfo;
import com.lanvanor.util.NetWorkHelper;

import java.util.List;

/**
 * 消息(服务)页:通知消息、交易物流、活动优惠三类消息的最新一条和未读数,以及客户服务入口。
 * 消息列表的顺序同信息中心:0通知,1物流,2优惠。
 */
public class ServiceFragment extends CommonFragment implements View.OnClickListener {
	private static final int GET_INFO_SUCCESS = 1;
	private static final int GET_INFO_FALL = 2;

	private LinearLayout load_ll;
	private SwipeRefreshLayout sw;
	/**
	 * Index i in each array belongs to list entry i, so row i shows the i-th item the server
	 * returns.
	 */
	private TextView[] time_tvs = new TextView[3], content_tvs = new TextView[3], number_tvs = new TextView[3];
	private MyData myData;
	private List<MyinfoInfo> list;
	/**
	 * A swipe sets this before calling refresh(); handler or the logged-out early return clears
	 * it. Only the swipe listener checks it, so loads from resume and show start regardless.
	 */
	private boolean isRefresh;

	private void initView(View view) {
		load_ll = (LinearLayout) view.findViewById(R.id.service_load_ll);
		sw = (SwipeRefreshLayout) view.findViewById(R.id.service_sw);
		sw.setColorSchemeResources(R.color.common_black);
		time_tvs[0] = (TextView) view.findViewById(R.id.service_time_tv1);
		time_tvs[1] = (TextView) view.findViewById(R.id.service_time_tv2);
		time_tvs[2] = (TextView) view.findViewById(R.id.service_time_tv3);
		content_tvs[0] = (TextView) view.findViewById(R.id.service_content_tv1);
		content_tvs[1] = (TextView) view.findViewById(R.id.service_content_tv2);
		content_tvs[2] = (TextView) view.findViewById(R.id.service_content_tv3);
		number_tvs[0] = (TextView) view.findViewById(R.id.service_number_tv1);
		number_tvs[1] = (TextView) view.findViewById(R.id.service_number_tv2);
		number_tvs[2] = (TextView) view.findViewById(R.id.service_number_tv3);
		view.findViewById(R.id.service_ll1).setOnClickListener(this);
		view.findViewById(R.id.service_ll2).setOnClickListener(this);
		view.findViewById(R.id.service_ll3).setOnClickListener(this);
		view.findViewById(R.id.service_help_ll).setOnClickListener(this);
		sw.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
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
	 * 登录后才有消息,未登录不加载
	 */
	private void refresh() {
		// With no token no request is made and handler never runs, so the spinner and the flag are
		// reset here instead.
		if (GlobalParams.TOKEN == null) {
			sw.setRefreshing(false);
			isRefresh = false;
			return;
		}
		load_ll.setVisibility(View.VISIBLE);
		new Thread(getInfoRunnable).start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.service_ll1:
				startActivity(new Intent(getActivity(), NotificationMessageActivity.class));
				break;
			case R.id.service_ll2:
				startActivity(new Intent(getActivity(), TradelogisticsActivity.class));
				break;
			case R.id.service_ll3:
				startActivity(new Intent(getActivity(), ActpreferentialActivity.class));
				break;
			case R.id.service_help_ll://客户服务
				Intent intent = new Intent(getActivity(), MyCustomerserviceActivity.class);
				intent.putExtra("type", "");
				startActivity(intent);
				break;
			default:
				break;
		}
	}

	/**
	 * Built without a Looper argument, so it runs on the thread that constructs the fragment.
	 * Every message reaches the cleanup at the end, including 100 from the no-network branch and
	 * GET_INFO_FALL, but only GET_INFO_SUCCESS changes the rows.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			try {
				switch (msg.what) {
					case GET_INFO_SUCCESS:
						// The bound of 3 keeps indexes inside the view arrays; a two-item list
						// leaves the third row as it was.
						for (int i = 0; i < 3 && i < list.size(); i++) {
							MyinfoInfo info = list.get(i);
							// An empty title leaves the previous time and text in place rather
							// than blanking the row.
							if (!info.getStitle().equals("")) {
								time_tvs[i].setText(info.getDsend_time());
								content_tvs[i].setText(info.getStitle());
							}
							// 有未读时显示条数,读完后隐藏
							if (!info.getCount().equals("") && Integer.parseInt(info.getCount()) > 0) {
								// For example, count "3" shows a badge reading 3, while "0" or ""
								// hides it. A non-numeric count makes parseInt throw; the catch
								// then ends the loop and later rows keep their old values.
								number_tvs[i].setText(info.getCount());
								number_tvs[i].setVisibility(View.VISIBLE);
							} else {
								number_tvs[i].setVisibility(View.GONE);
							}
						}
						break;
					default:
						break;
				}
			} catch (Exception e) {
				e.toString();
			}
			// This sits after the try, so the spinner stops even if filling the rows failed.
			sw.setRefreshing(false);
			isRefresh = false;
			load_ll.setVisibility(View.GONE);
		}
	};

	Runnable getInfoRunnable = new Runnable() {
		@Override
		public void run() {
			try {
				if (!NetWorkHelper.isNetworkAvailable(getActivity())) {
					handler.sendEmptyMessage(100);
				} else {
					// list is written here on the worker thread and read by handler only after the
					// message arrives.
					list = myData.getMyinfoInfo();
					// A null or empty list counts as a failure, and the rows keep showing the last
					// successful load.
					if (list == null || list.isEmpty()) {
						handler.sendEmptyMessage(GET_INFO_FALL);
					} else {
						handler.sendEmptyMessage(GET_INFO_SUCCESS);
					}
				}
			} catch (Exception e) {
				e.toString();
				handler.sendEmptyMessage(GET_INFO_FALL);
			}
		}
	};

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_service, container, false);
		myData = new MyData();
		initView(view);
		return view;
	}

	/**
	 * 首次显示和从消息页返回时加载(看过的消息未读数会变)
	 */
	@Override
	public void onResume() {
		super.onResume();
		// Under hide/show switching, onResume also fires while the page is hidden. This check
		// skips loading in that case, and onHiddenChanged loads when the page is shown.
		if (!isHidden()) {
			refresh();
		}
	}

	/**
	 * 用hide/show切换时不走onResume,每次显示时重新加载消息
	 */
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {
			refresh();
		}
	}
}
