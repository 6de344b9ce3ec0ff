/*
 * Shows the service agreement or privacy policy page chosen by the "type" extra. onCreate builds a
 * URL with that type as a query parameter and loads it into the WebView. It also starts a thread
 * that fetches the article through MyData.getAbout. When the server reports success, handler
 * replaces the WebView content with the article's HTML, and the loading panel is hidden whatever
 * the outcome.
 */
package com.lanvanor.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lanvanor.http.MyData;
import com.lanvanor.mall.R;
import com.lanvanor.mode.MyAboutFuwuxieyiInfo;
import com.lanvanor.util.NetWorkHelper;
import com.lanvanor.view.TitleView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MyAboutFuwuxieyiActivity extends CommonActivity {
    private TitleView titleview;
    private static final int GET_INFO_SUCCES = 1;
    private static final int GET_INFO_FALL = 2;
    /**
     * Receives each article that is parsed successfully; it is only added to here.
     */
    private List<MyAboutFuwuxieyiInfo> list = new ArrayList<>();
    private String info;
    private String type = "";
    private MyData myData;
    private WebView wb;
    private String url="";
    private void initView() {
        titleview = (TitleView) findViewById(R.id.my_about_fuwuxieyi_titleview);
        titleview.setTitleText(type);
        wb = (WebView) findViewById(R.id.floader_head_details_wb);
        wb.loadUrl(url);
        wb.getSettings().setJavaScriptEnabled(true);
        // Keeps links inside this WebView instead of passing them to another app.
        wb.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
    }

    /** 按类型(服务协议/隐私政策)取文章 */
    Runnable getInfoRunnable = new Runnable() {
        @Override
        public void run() {
            if (!NetWorkHelper.isNetworkAvailable(MyAboutFuwuxieyiActivity.this)) {
                // Code 100 matches no branch in handler, so offline it only hides the loading
                // panel.
                handler.sendEmptyMessage(100);
            } else {
                info = myData.getAbout(type);
                handler.sendEmptyMessage(info != null ? GET_INFO_SUCCES : GET_INFO_FALL);
            }
        }
    };

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                if (msg.what == GET_INFO_SUCCES) {
                    JSONObject obj = new JSONObject(info);
                    if (obj.getString("success").equals("Y")) {
                        MyAboutFuwuxieyiInfo article = new MyAboutFuwuxieyiInfo();
                        // Only the first element of the content array is used.
                        article.jsonToObj(obj.getJSONArray("content").getJSONObject(0));
                        list.add(article);
                        wb.loadDataWithBaseURL(null, article.getScontent(), "text/html", "utf-8", null);
                    }
                }
            } catch (Exception e) {
                e.toString();
            }
            // Runs for every message, including failures and exceptions, so the loading panel is
            // always hidden.
            ll_load.setVisibility(View.GONE);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_about_fuwuxieyi);
        myData = new MyData();
        type = getIntent().getStringExtra("type");
        url = "http://api.flowershop.example/detail/about_detail.aspx?stype=" + type;
        initView();
        initTips();
        ll_load.setVisibility(View.VISIBLE);
        new Thread(getInfoRunnable).start();

    }

}
