/*
 * Shows the purchase notes page for the product id passed in the Intent, loaded into a WebView
 * with JavaScript on.
 */
package com.lanvanor.activity;

import android.os.Bundle;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lanvanor.mall.R;
import com.lanvanor.view.TitleView;

/**
 * 购买说明的webview
 */
public class BugSmActivity extends CommonActivity {

    private TitleView titleview;
    private WebView bug_wb;

    private String npro_id = "";
    private String url = "";    //url

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bug_sm);

        // String.valueOf turns a missing extra into the text "null", and Uri.encode escapes the id
        // before it goes into the query.
        url = "http://api.mall.example/detail/proinfo_detail.aspx?nmeal_id="
                + Uri.encode(String.valueOf(npro_id = getIntent().getStringExtra("npro_id"))) + "&token=";

        initTips();
        initView();
    }

    /**
     * 控件初始化
     */
    private void initView() {
        titleview = (TitleView) findViewById(R.id.floader_head_details_titleview);
        titleview.setTitleText("购买说明");

        bug_wb = (WebView) findViewById(R.id.bug_wb);
        bug_wb.loadUrl(url);
        bug_wb.getSettings().setJavaScriptEnabled(true);
        bug_wb.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true after loading the link keeps each navigation inside this WebView
                // instead of handing it to another app.
                view.loadUrl(url);
                return true;
            }
        });
    }
}
