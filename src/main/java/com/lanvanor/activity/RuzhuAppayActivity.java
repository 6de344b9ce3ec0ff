/*
 * Shows the application info for one nsettle_id and sends the user on to one of two application
 * forms. onCreate reads nsettle_id and type from the intent, shows ll_load and starts getTagList
 * on a background thread. That runnable fetches a list through MyData.getRuzhuAppayInfo and posts
 * a code to handler. On success handler puts the first entry's name in the text view and its HTML
 * content, wrapped by getHtmlData, into the WebView. Either outcome hides ll_load.
 */
package com.lanvanor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvanor.http.MyData;
import com.lanvanor.mall.R;
import com.lanvanor.mode.RuzhuAppayInfo;
import com.lanvanor.util.NetWorkHelper;
import com.lanvanor.view.TitleView;

import java.util.List;

/**
 * 入驻申请
 */
public class RuzhuAppayActivity extends CommonActivity {
	private TitleView TitleView;
	private String nsettle_id;
	private String type;
	private TextView ruzhu_appay_tv;
	private WebView ruzhu_appay_wb;
	private LinearLayout ruzhu_appay_ll;

	private MyData myData;
	/**
	 * Set by the worker thread. handler reads only element 0, and GET_TAGS_SUCCESS is sent only
	 * when the list is non-null and non-empty.
	 */
	private List<RuzhuAppayInfo> list;
	private static final int GET_TAGS_SUCCESS = 1;
	private static final int GET_TAGS_FALL = 2;

	private void initView() {

		TitleView = (com.lanvanor.view.TitleView) findViewById(R.id.ruzhu_appay_titleview);
		TitleView.setTitleText("入驻申请");
		ruzhu_appay_tv = (TextView) findViewById(R.id.ruzhu_appay_tv);
		ruzhu_appay_wb = (WebView) findViewById(R.id.ruzhu_appay_wb);
		ruzhu_appay_ll = (LinearLayout) findViewById(R.id.ruzhu_appay_ll);

		ruzhu_appay_ll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 跳转申请界面
				if (type.equals("品牌")) {
					Intent intent = new Intent(RuzhuAppayActivity.this, PinpairuzhuActivity.class);
					intent.putExtra("nsettle_id", nsettle_id);
					startActivity(intent);
				} else {
					Intent intent = new Intent(RuzhuAppayActivity.this, YuncanruzhuActivity.class);
					intent.putExtra("nsettle_id", nsettle_id);
					startActivity(intent);
				}
			}
		});

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ruzhu_appay);
		nsettle_id = getIntent().getStringExtra("nsettle_id");
		type = getIntent().getStringExtra("type");
		myData = new MyData();
		initView();
		initTips();

		// Stays visible until handler receives either code.
		ll_load.setVisibility(View.VISIBLE);
		new Thread(getTagList).start();
	}

	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			try {
				switch (msg.what) {
					case GET_TAGS_SUCCESS:
						ruzhu_appay_tv.setText(list.get(0).getSettle_name());
						String html = list.get(0).getScontent();
						// Wraps the HTML with getHtmlData so its stylesheet applies to the server
						// content.
						ruzhu_appay_wb.loadDataWithBaseURL(null, getHtmlData(html), "text/html", "utf-8", null);
						ll_load.setVisibility(View.GONE);
						break;
					case GET_TAGS_FALL:
						ll_load.setVisibility(View.GONE);
						break;
				}
			} catch (Exception e) {
			}
		}
	};

	/**
	 * 方法描述：getHtmlData方法, 对获取到的html进行处理
	 *
	 * @param bodyHTML 由服务器获取获得的html, html为后台编辑的HTML格式的代码
	 * @return String 最终由webview调用的html格式的代码
	 */
	private String getHtmlData(String bodyHTML) {
		// Fixed stylesheet: 12px body text with 20px padding, and images forced to full width with
		// auto height and rounded corners, so images from the editor fit the WebView.
		String head = "<html> \n" +
				"<head> \n" +
				"<style type=\"text/css\"> \n" +
				"body {" +
				"font-size:12px;" +
				"padding:20px}" +
				"img{width:100%!important;" +
				"height:auto!important;" +
				"border-radius:20px}\n" +
				"</style> \n" +
				"</head> \n";
		// bodyHTML is inserted unchanged between the body tags; a null input becomes the text
		// "null".
		String hea = "<body>" + bodyHTML + "</body></html>";
		return head + hea;
	}

	Runnable getTagList = new Runnable() {

		@Override
		public void run() {
			try {
				if (!NetWorkHelper.isNetworkAvailable(RuzhuAppayActivity.this)) {
					// Offline and failed fetches both map to GET_TAGS_FALL, which only hides
					// ll_load and leaves the text view and WebView empty.
					handler.sendEmptyMessage(GET_TAGS_FALL);
				} else {
					list = myData.getRuzhuAppayInfo(nsettle_id);
					if ((list != null) && (!list.isEmpty())) {
						handler.sendEmptyMessage(GET_TAGS_SUCCESS);
					} else {
						handler.sendEmptyMessage(GET_TAGS_FALL);
					}
				}
			} catch (Exception e) {
				e.toString();
				handler.sendEmptyMessage(GET_TAGS_FALL);
			}
		}

	};

}
