package com.lanvanor.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lanvanor.http.MyData;
import com.lanvanor.mall.R;
import com.lanvanor.mode.MyAboutFuwuxieyiInfo;
import com.lanvanor.view.TitleView;

import java.util.ArrayList;
import java.util.List;

public class MyAboutFuwuxieyiActivity extends CommonActivity {
    private TitleView titleview;
    private static final int GET_INFO_SUCCES = 1;
    private static final int GET_INFO_FALL = 2;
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
        wb.setWebViewClient(new WebViewClient() {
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
        setContentView(R.layout.activity_my_about_fuwuxieyi);
        myData = new MyData();
        type = getIntent().getStringExtra("type");
        url = "http://api.flowershop.example/detail/about_detail.aspx?stype=" + type;
        initView();
        initTips();

    }

}
