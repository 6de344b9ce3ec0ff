/*
 * Loads the piclist entries for one order and shows them in a list. onCreate reads norder_id from
 * the intent, shows the loading view and starts getInfo on a new thread. getInfo stores the raw
 * reply in fapiaoInfo and posts a code to handler. On the main thread, handler parses
 * content.piclist into FapiaoInfo items, hands them to the adapter and hides the loading view on
 * every path.
 */
package com.lanvanor.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;

import com.lanvanor.adapter.LookFapiaoDetailsLvAdapter;
import com.lanvanor.http.MyData;
import com.lanvanor.mall.R;
import com.lanvanor.mode.FapiaoInfo;
import com.lanvanor.util.NetWorkHelper;
import com.lanvanor.view.TitleView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LookFapiaoDetailsActivity extends CommonActivity {

	private static final int GET_FAPIAOETAILS_SUCCESS = 1;
	private static final int GET_FAPIAOETAILS_FALL = 2;

	private TitleView titleView;
	private String norder_id = "";

	private ListView look_fapiao_details_lv;
	private LookFapiaoDetailsLvAdapter lvAdapter;
	
	/**
	 * Raw JSON reply, written by the worker thread and read by handler only after
	 * GET_FAPIAOETAILS_SUCCESS.
	 */
	private String fapiaoInfo = "";
	
	private MyData myData;
	
	private List<FapiaoInfo> list = null;
	
	View.OnClickListener rightOnclick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Passes the tapped title icon to Menu.
			Menu(v);
		}
	};
	Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			try {
				switch (msg.what) {
				case GET_FAPIAOETAILS_SUCCESS:
					JSONObject obj = new JSONObject(fapiaoInfo);
					// A success value other than "Y" leaves the list empty but still hides the
					// loader.
					if(obj.getString("success").equals("Y")){
						JSONObject obj2 = obj.getJSONObject("content");
						JSONArray array = obj2.getJSONArray("piclist");
						list = new ArrayList<FapiaoInfo>();
						for (int i = 0; i < array.length(); i++) {
							JSONObject obj_tmp = array.getJSONObject(i);
							FapiaoInfo info = new FapiaoInfo();
							info.jsonToObj(obj_tmp);
							list.add(info);
						}
						// The whole parsed list is handed over at once, then the ListView is
						// redrawn.
						lvAdapter .addSubList(list);
						lvAdapter.notifyDataSetChanged();
					}
					ll_load.setVisibility(View.GONE);
					break;
				case GET_FAPIAOETAILS_FALL:
					ll_load.setVisibility(View.GONE);
					break;
				default:
					break;
				}
			} catch (Exception e) {
				ll_load.setVisibility(View.GONE);
			}
		};
	};
	
	Runnable getInfo = new Runnable() {
		
		public void run() {
			
			try {
				if (!NetWorkHelper.isNetworkAvailable(LookFapiaoDetailsActivity.this)) {
					handler.sendEmptyMessage(GET_FAPIAOETAILS_FALL);
				} else {
					fapiaoInfo = myData.fapiaoDetails(norder_id);
					// A null reply counts as failure.
					if(fapiaoInfo != null){
						handler.sendEmptyMessage(GET_FAPIAOETAILS_SUCCESS);
					} else {
						handler.sendEmptyMessage(GET_FAPIAOETAILS_FALL);
					}
				}
			} catch (Exception e) {
				e.toString();
				handler.sendEmptyMessage(GET_FAPIAOETAILS_FALL);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_look_fapiao_details);
		// This is null when the extra is absent, and it is passed as is to fapiaoDetails.
		norder_id = getIntent().getStringExtra("norder_id");
		myData = new MyData();
		initView();
		initTips();
		// The loader stays visible until handler receives either code.
		ll_load.setVisibility(View.VISIBLE);
		Thread thread = new Thread(getInfo);
		thread.start();
	}

	private void initView() {
		titleView = (TitleView) findViewById(R.id.look_fapiao_details);
		titleView.setTitleText("查看发票");
		titleView.showImageView(true);
		titleView.setImageView(R.drawable.common_three_p);
		titleView.setRightIvListener(rightOnclick);

		look_fapiao_details_lv = (ListView) findViewById(R.id.look_fapiao_details_lv);
		lvAdapter = new LookFapiaoDetailsLvAdapter(this);
		look_fapiao_details_lv.setAdapter(lvAdapter);
	}
}
