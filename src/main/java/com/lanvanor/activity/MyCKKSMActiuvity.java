/*
 * Shows an explanatory web page inside this screen: onCreate fixes the page address, then initView
 * sets the title bar and loads that address into a WebView with JavaScript turned on.
 */
package com.lanvanor.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lanvanor.mall.R;
import com.lanvanor.view.TitleView;

public class MyCKKSMActiuvity extends CommonActivity{
    private TitleView titleview;
    private String npro_id = "";
    private WebView bug_wb;
    private String url = "";
    private void initView(){
        titleview = (TitleView) findViewById(R.id.floader_head_details_titleview);
        titleview.setTitleText("说明");

        bug_wb = (WebView) findViewById(R.id.bug_wb);
        bug_wb.loadUrl(url);
        bug_wb.getSettings().setJavaScriptEnabled(true);
        // 页面内的链接继续在当前 WebView 中打开
        bug_wb.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_ckksmactiuvity);
        npro_id = this.getIntent().getStringExtra("npro_id");
        // The address is fixed here and must be assigned before initView runs, because initView
        // passes it straight to loadUrl.
        url = "http://api.mall.example/detail/proinfo_detail.aspx?nstype_id=1001";
        initTips();
        initView();
    }
}
