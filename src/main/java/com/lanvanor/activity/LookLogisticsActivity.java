/*
 * Shows the tracking stages for one order's returned parcel. onCreate reads the order id,
 * logistics id and type from the launching intent, then starts one of two background Runnables.
 * That Runnable fetches records through MyData into the shared list field and posts a code to the
 * handler. On the main thread the handler treats 100 as no network, 101 as a filled result and 102
 * as an empty or failed fetch. For 101 it fills the number and company lines from the first record
 * and toggles the stage blocks by stage name, and tapping the tracking number copies that record's
 * code.
 */
package com.lanvanor.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvanor.adapter.ExpensexItemAdapter;
import com.lanvanor.http.MyData;
import com.lanvanor.mall.R;
import com.lanvanor.mode.MyOrderLookLogisticsInfo;
import com.lanvanor.mode.MyOrderLookLogisticsInfos;
import com.lanvanor.mode.MyOrderLookLogisticsInfoss;
import com.lanvanor.util.ClipboardUtil;
import com.lanvanor.util.NetWorkHelper;
import com.lanvanor.util.ToastUtil;
import com.lanvanor.view.MyListView;
import com.lanvanor.view.TitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看退货信息
 * 
 */
public class LookLogisticsActivity extends CommonActivity implements
		View.OnClickListener {
	private TitleView titleview;
	private TextView number_tv;
	private TextView cpnumber_tv;
	private TextView compant_tv;

	private LinearLayout info_exper1_ll;
	private TextView info_exper1_tv1;
	private TextView info_exper1_tv2;
	private TextView info_exper1_tv3;

	private LinearLayout info_exper2_ll;
	private TextView info_exper2_tv1;
	private TextView info_exper2_tv2;
	private TextView info_exper2_tv3;

	private FrameLayout info_exper3_ll;
	private MyListView info_exper3_lv;
	private TextView info_exper3_tv1;

	private LinearLayout info_exper4_ll;
	private TextView info_exper4_tv1;
	private TextView info_exper4_tv2;
	private TextView info_exper4_tv3;

	private LinearLayout info_exper1_lls;
	private LinearLayout info_exper2_lls;
	private LinearLayout info_exper3_lls;
	private LinearLayout info_exper4_lls;
	private LinearLayout info_exper2_llss;
	private LinearLayout info_exper3_llss;
	private LinearLayout info_exper4_llss;
	private LinearLayout info_exper_not_ll;

	private ExpensexItemAdapter itemAdapter;

	private String norder_id = "";

	private String nlogi_id = "";

	private String type = "";

	public static final int EXPRESS_FAILD = 2;
	public static final int EXPRESS_SUCCESS = 1;

	public static final int EXPRESS_INFO_FAILD = 4;
	public static final int EXPRESS_INFO_SUCCESS = 3;

	private MyData myData;

	/**
	 * Written by the worker thread and read by the handler and onClick; only element 0 is ever
	 * read, so a fetch returning several records shows just the first.
	 */
	private List<MyOrderLookLogisticsInfo> list = new ArrayList<MyOrderLookLogisticsInfo>();
	private List<MyOrderLookLogisticsInfos> lists;
	private List<MyOrderLookLogisticsInfoss> ulistSS = new ArrayList<MyOrderLookLogisticsInfoss>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_look_logistics);
		// These extras are read once here; the worker Runnables later use the values stored in
		// these fields.
		norder_id = getIntent().getStringExtra("norder_id");
		nlogi_id = getIntent().getStringExtra("nlogi_id");
		type = getIntent().getStringExtra("type");
		myData = new MyData();
		initView();
		initTips();
		// The loader stays visible until the handler reaches the end of case 101, runs case 100 or
		// 102, or meets a display error.
		ll_load.setVisibility(View.VISIBLE);
		// The literal "多个" selects getListS, which queries by both the order id and the logistics
		// id; any other type uses getList, which queries by order id alone.
		if (type.equals("多个")) {
			new Thread(getListS).start();
		} else {
			new Thread(getList).start();
		}
	}

	private void initView() {
		titleview = (TitleView) findViewById(R.id.look_logistics_titleview);
		titleview.setTitleText("退货信息");
		number_tv = (TextView) findViewById(R.id.look_logistics_number_tv);
		cpnumber_tv = (TextView) findViewById(R.id.look_logistics_cpnumber_tv);
		compant_tv = (TextView) findViewById(R.id.look_logistics_compant_tv);

		info_exper1_ll = (LinearLayout) findViewById(R.id.info_exper1_ll);
		info_exper1_tv1 = (TextView) findViewById(R.id.info_exper1_tv1);
		info_exper1_tv2 = (TextView) findViewById(R.id.info_exper1_tv2);
		info_exper1_tv3 = (TextView) findViewById(R.id.info_exper1_tv3);

		info_exper2_ll = (LinearLayout) findViewById(R.id.info_exper2_ll);
		info_exper2_tv1 = (TextView) findViewById(R.id.info_exper2_tv1);
		info_exper2_tv2 = (TextView) findViewById(R.id.info_exper2_tv2);
		info_exper2_tv3 = (TextView) findViewById(R.id.info_exper2_tv3);

		info_exper3_ll = (FrameLayout) findViewById(R.id.info_exper3_ll);
		info_exper3_lv = (MyListView) findViewById(R.id.info_exper3_lv);

		info_exper4_ll = (LinearLayout) findViewById(R.id.info_exper4_ll);
		info_exper4_tv1 = (TextView) findViewById(R.id.info_exper4_tv1);
		info_exper4_tv2 = (TextView) findViewById(R.id.info_exper4_tv2);
		info_exper4_tv3 = (TextView) findViewById(R.id.info_exper4_tv3);

		info_exper1_lls = (LinearLayout) findViewById(R.id.info_exper1_lls);
		info_exper2_lls = (LinearLayout) findViewById(R.id.info_exper2_lls);
		info_exper3_lls = (LinearLayout) findViewById(R.id.info_exper3_lls);
		info_exper4_lls = (LinearLayout) findViewById(R.id.info_exper4_lls);
		info_exper2_llss = (LinearLayout) findViewById(R.id.info_exper2_llss);
		info_exper3_llss = (LinearLayout) findViewById(R.id.info_exper3_llss);
		info_exper4_llss = (LinearLayout) findViewById(R.id.info_exper4_llss);
		info_exper_not_ll = (LinearLayout) findViewById(R.id.info_exper_not_ll);
		info_exper3_tv1 = (TextView) findViewById(R.id.info_exper3_tv1);
		// Only the tracking-number view gets this listener, so onClick has just that one id to
		// handle.
		cpnumber_tv.setOnClickListener(this);

		itemAdapter = new ExpensexItemAdapter(this);

		// The adapter backs the in-transit list; it starts empty and handler case 101 appends its
		// rows.
		info_exper3_lv.setAdapter(itemAdapter);
		info_exper3_lv.setFocusable(false);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.look_logistics_cpnumber_tv:
			// Copies the code of the first fetched record; a null or empty code shows the failure
			// toast instead of copying anything.
			if (list.get(0).getSlogi_code() != null
					&& list.get(0).getSlogi_code().length() > 0) {
				ClipboardUtil.copy(list.get(0).getSlogi_code(),
						LookLogisticsActivity.this);
				ToastUtil.showToast(LookLogisticsActivity.this, "复制成功");
			} else {
				ToastUtil.showToast(LookLogisticsActivity.this, "复制失败");
			}
			break;

		default:
			break;
		}

	}

	/**
	 * Created on the main thread, so messages posted by the worker Runnables are handled on the UI
	 * thread, where views may be changed.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			try {
				switch (msg.what) {
				// Posted only when the network check fails; it hides the loader and leaves every
				// view as laid out, with no message to the user.
				case 100:
					ll_load.setVisibility(View.GONE);
					break;
				case 101:
					number_tv
							.setText("物流单号: " + list.get(0).getSlogi_code());
					compant_tv.setText("物流公司: "
							+ list.get(0).getSexpress_name());
					// Stages are matched by exact name; a stage with any other name is passed
					// over, and several matching stages are each applied in list order.
					if (list.get(0).getList() != null) {// 不为空
						for (int i = 0; i < list.get(0).getList().size(); i++) {
							if (list.get(0).getList().get(i).getName()
									.equals("运输途中")) {
								// Each entry is wrapped in its own one-item list and appended, so
								// a stage with three entries means three addSubList calls and
								// three refreshes, ending with all three rows in the adapter.
								for (int k = 0; k < list.get(0).getList()
										.get(i).getName_list().size(); k++) {
									info_exper3_ll.setVisibility(View.VISIBLE);
									info_exper3_llss.setVisibility(View.GONE);
									List<MyOrderLookLogisticsInfoss> lists = new ArrayList<MyOrderLookLogisticsInfoss>();
									MyOrderLookLogisticsInfoss infos = new MyOrderLookLogisticsInfoss();
									infos.setDate(list.get(0).getList().get(i)
											.getName_list().get(k).getDate());
									infos.setStatusDescription(list.get(0)
											.getList().get(i).getName_list()
											.get(k).getStatusDescription());
									lists.add(infos);
									itemAdapter.addSubList(lists);
									itemAdapter.notifyDataSetChanged();
								}
							} else if (list.get(0).getList().get(i).getName()
									.equals("到达待取")) {
								// Arrival shows block 2 in its llss form and hides its lls form,
								// while the signed-for stage does the reverse, so when both stages
								// occur the one later in the list decides which form of block 2
								// stays visible.
								info_exper2_ll.setVisibility(View.VISIBLE);
								info_exper2_lls.setVisibility(View.GONE);

								info_exper2_llss.setVisibility(View.VISIBLE);

								info_exper3_lls.setVisibility(View.VISIBLE);
								info_exper3_llss.setVisibility(View.GONE);
								// Every pass overwrites the same two views, so only the last entry
								// remains: with entries at index 0 and 1, index 1's description
								// and date are what the user sees.
								for (int m = 0; m < list.get(0).getList()
										.get(i).getName_list().size(); m++) {
									info_exper2_tv2.setText(list.get(0)
											.getList().get(i).getName_list()
											.get(m).getStatusDescription());
									info_exper2_tv3.setText(list.get(0)
											.getList().get(i).getName_list()
											.get(m).getDate());
								}

							} else if (list.get(0).getList().get(i).getName()
									.equals("成功签收")) {
								info_exper1_ll.setVisibility(View.VISIBLE);

								info_exper2_lls.setVisibility(View.VISIBLE);
								info_exper2_llss.setVisibility(View.GONE);

								info_exper3_lls.setVisibility(View.VISIBLE);
								info_exper3_llss.setVisibility(View.GONE);
								// Same overwrite as for arrival: block 1 ends up showing the final
								// entry of the signed-for stage.
								for (int m = 0; m < list.get(0).getList()
										.get(i).getName_list().size(); m++) {
									info_exper1_tv2.setText(list.get(0)
											.getList().get(i).getName_list()
											.get(m).getStatusDescription());
									info_exper1_tv3.setText(list.get(0)
											.getList().get(i).getName_list()
											.get(m).getDate());
								}
							}
						}
					}
					// Hidden after every stage has been applied; an exception thrown earlier
					// skips this line and the loader is hidden in the catch block.
					ll_load.setVisibility(View.GONE);
					break;
				case 102:
					// Reached for a null or empty result and for any exception during the fetch;
					// hiding the tracking number also removes the copy target.
					ToastUtil.showToast(LookLogisticsActivity.this, "当前快递单号无数据");
					cpnumber_tv.setVisibility(View.GONE);
					ll_load.setVisibility(View.GONE);
					break;
				default:
					break;
				}
			} catch (Exception e) {
				// display errors are ignored
				ll_load.setVisibility(View.GONE);
			}

		};
	};

	Runnable getList = new Runnable() {
		@Override
		public void run() {
			try {
				// Without a network the fetch is skipped and only code 100 is posted.
				if (!NetWorkHelper.isNetworkAvailable(LookLogisticsActivity.this)) {
					handler.sendEmptyMessage(100);
					return;
				} else {

					// The field is replaced before the message is posted, so the handler reads the
					// new records when it runs case 101.
					list = myData.getMyOrderLookLogisticsInfo(norder_id);
					if (list != null && !list.isEmpty()) {// 获取信息成功
						handler.sendEmptyMessage(101);
					} else {// 获取失败
						handler.sendEmptyMessage(102);
					}
				}
			} catch (Exception e) {
				e.toString();
				// Any failure during the fetch is reported the same way as an empty result.
				handler.sendEmptyMessage(102);
			}
		}
	};
	Runnable getListS = new Runnable() {
		@Override
		public void run() {
			try {
				if (!NetWorkHelper.isNetworkAvailable(LookLogisticsActivity.this)) {
					handler.sendEmptyMessage(100);
					return;
				} else {
					// Same flow as getList, but the query also passes nlogi_id.
					list = myData.getMyOrderLookLogisticsInfoS(norder_id,
							nlogi_id);
					if (list != null && !list.isEmpty()) {// 获取信息成功
						handler.sendEmptyMessage(101);
					} else {// 获取失败
						handler.sendEmptyMessage(102);
					}
				}
			} catch (Exception e) {
				e.toString();
				handler.sendEmptyMessage(102);
			}
		}
	};
}
