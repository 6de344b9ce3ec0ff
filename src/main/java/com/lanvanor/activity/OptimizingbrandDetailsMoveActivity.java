/*
 * Shows one brand's details, taking the brand id and display name from the launching Intent.
 * onCreate shows the loading panel and starts a worker thread that fetches the details as a JSON
 * string into the details field and posts a result code. On the UI side, handler parses that
 * string, fills the text views and logo, and renders the scontent2 HTML in a WebView after
 * getHtmlData wraps it in a styled page. Every result code hides the loading panel. The evaluation
 * button opens the login screen when there is no token, and otherwise opens
 * BrandEvaluationActivity for this brand.
 */
package com.lanvanor.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.lanvanor.http.MyData;
import com.lanvanor.mall.GlobalParams;
import com.lanvanor.mall.R;
import com.lanvanor.util.LoadImageUtils;
import com.lanvanor.util.NetWorkHelper;
import com.lanvanor.view.OvalImageView;
import com.lanvanor.view.TitleView;

import org.json.JSONObject;

public class OptimizingbrandDetailsMoveActivity extends CommonActivity {
    private TitleView TitleView;
    private TextView title_tv;
    private TextView evaluation_tv;
    private TextView count_tv;
    private TextView count_tvs;
    private TextView content_tv;
    private OvalImageView iv;
    private WebView details_wb;

    private String nbrand_id = "";
    /**
     * Raw JSON reply written by the worker thread and parsed only in the handler after
     * GET_DETAILS_SUCCESS.
     */
    private String details = "";
    private MyData myData;
    private String scontent2 = "";
    private String szdy_name = "";

    /**
     * Result codes for the handler; the worker also sends 100 when no network is available.
     */
    private static final int GET_DETAILS_SUCCESS = 1;
    private static final int GET_DETAILS_FALL = 2;

    private void initView() {
        TitleView = (TitleView) findViewById(R.id.optimizingbrand_details_titleview);
        // The title uses the name passed in the Intent when it is non-empty, and a generic brand
        // title otherwise.
        if (!szdy_name.equals("")) {
            TitleView.setTitleText(szdy_name + "" + "介绍");
        } else {
            TitleView.setTitleText("品牌介绍");
        }
        title_tv = (TextView) findViewById(R.id.optimizingbrand_details_title_tv);
        evaluation_tv = (TextView) findViewById(R.id.optimizingbrand_details_evaluation_tv);
        count_tv = (TextView) findViewById(R.id.optimizingbrand_details_count_tv);
        count_tvs = (TextView) findViewById(R.id.optimizingbrand_details_counts_tv);
        content_tv = (TextView) findViewById(R.id.optimizingbrand_details_content_tv);
        iv = (OvalImageView) findViewById(R.id.optimizingbrand_details_iv);
        details_wb = (WebView) findViewById(R.id.optimizingbrand_details_wb);
        WebSettings webSettings = details_wb.getSettings();
        // JavaScript and DOM storage are turned on for the brand HTML; wide viewport plus overview
        // mode fit the page to the view's width.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        details_wb.setWebViewClient(new MyWebViewClient(OptimizingbrandDetailsMoveActivity.this));
        // TEXT_AUTOSIZING exists only from API 19, so older devices fall back to NORMAL.
        if (Build.VERSION.SDK_INT >= 19) {
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        } else {
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        }

        evaluation_tv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // A null token takes the user to login; otherwise the evaluation screen gets the
                // brand id as npkid and a fixed type string.
                if (GlobalParams.TOKEN == null) {
                    Intent it = new Intent(OptimizingbrandDetailsMoveActivity.this, LoginCodeLoginActivity.class);
                    startActivity(it);
                } else {
                    Intent it = new Intent(OptimizingbrandDetailsMoveActivity.this, BrandEvaluationActivity.class);
                    it.putExtra("npkid", nbrand_id);
                    it.putExtra("stype", "品牌");
                    startActivity(it);
                }

            }
        });
    }

    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                case GET_DETAILS_SUCCESS:
                    // Any missing key makes getString throw; the catch below then hides the
                    // loading panel, leaving the views as they were.
                    JSONObject detailsjs = new JSONObject(details);
                    // Fields are filled only when success is "Y"; for any other value the handler
                    // just hides the loading panel.
                    if (detailsjs.getString("success").equals("Y")) {
                        JSONObject jsonObject = detailsjs.getJSONObject("content");
                        if (jsonObject != null) {
                            title_tv.setText(jsonObject.getString("sbrand_name"));
                            count_tv.setText(jsonObject.getString("pro_count") + "种商品");
                            content_tv.setText(jsonObject.getString("scomment"));
                            LoadImageUtils.loadImage(OptimizingbrandDetailsMoveActivity.this, jsonObject.getString("sbrand_pic"), iv);
                            scontent2 = jsonObject.getString("scontent2");
                            // The second count line is shown only for a non-empty strade_name;
                            // otherwise it keeps the visibility set in the layout.
                            if (!jsonObject.getString("strade_name").equals("")) {
                                count_tvs.setVisibility(View.VISIBLE);
                                count_tvs.setText(jsonObject.getString("strade_name"));
                            }
                            // A null base URL loads the wrapped fragment as a standalone document.
                            details_wb.loadDataWithBaseURL(null, getHtmlData(scontent2), "text/html", "utf-8", null);
                        }
                    }
                    ll_load.setVisibility(View.GONE);
                    break;
                case 100:
                // No network (100) and a failed fetch both just hide the loading panel.
                case GET_DETAILS_FALL:
                    ll_load.setVisibility(View.GONE);
                    break;
                }
            } catch (Exception e) {
                e.toString();
                ll_load.setVisibility(View.GONE);
            }
        }
    };

    Runnable getDetailsRunnable = new Runnable() {

        @Override
        public void run() {
            try {
                if (!NetWorkHelper.isNetworkAvailable(OptimizingbrandDetailsMoveActivity.this)) {
                    handler.sendEmptyMessage(100);
                } else {
                    details = myData.getOptimizingbrandDetailsInfo(nbrand_id);
                    // A null reply is reported as a failure; exceptions below map to the same
                    // code, so the handler always runs.
                    if (details != null) {
                        handler.sendEmptyMessage(GET_DETAILS_SUCCESS);
                    } else {
                        handler.sendEmptyMessage(GET_DETAILS_FALL);
                    }
                }
            } catch (Exception e) {
                e.toString();
                handler.sendEmptyMessage(GET_DETAILS_FALL);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_optimizingbrand_details_move);
        // Extras are read before initView because the title depends on szdy_name.
        nbrand_id = getIntent().getStringExtra("nbrand_id");
        szdy_name = getIntent().getStringExtra("szdy_name");
        myData = new MyData();
        initView();
        initTips();
        // The panel is shown before the thread starts, and each handler path hides it again.
        ll_load.setVisibility(View.VISIBLE);
        new Thread(getDetailsRunnable).start();

    }

    /**
     * Wraps an HTML fragment in a page whose CSS sets a 44px font and 20px padding and makes
     * images full width with auto height and rounded corners. For example, "<p>a</p>" becomes the
     * head, then "<p>a</p>", then "</body></html>".
     */
    private String getHtmlData(String bodyHTML) {
        String head = "<html> \n" + "<head> \n" + "<style type=\"text/css\"> \n" + "body {font-size:44px;padding:20px}" + "img{width:100%!important;height:auto!important;border-radius:20px}\n" + "</style> \n" + "</head> \n" + "<body>";
        String end = "</body></html>";
        return head + bodyHTML + end;
    }

    static class MyWebViewClient extends WebViewClient {
        private Activity activity;

        public MyWebViewClient(Activity activity) {
            this.activity = activity;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the URL in the same view and returning true keeps link taps inside this
            // WebView.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // default handling cancels loads with invalid certificates
            super.onReceivedSslError(view, handler, error);
        }

    }
}
