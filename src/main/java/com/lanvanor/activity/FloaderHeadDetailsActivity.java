/*
 * Shows the details of one news item, whose id arrives in the launching intent as "npro_id": a
 * WebView loads the detail page and a list below it is filled with related items fetched in the
 * background. Each network call runs in a Runnable on its own thread, stores its raw JSON string
 * in a field, and posts a message code to the handler, which parses that string on the main thread
 * and hides the loading view. The share icon in the title opens a popup with two WeChat buttons.
 * Each button fetches share data through the same request, then sends either a webpage to the
 * timeline or a mini program card to a chat through the WeChat OpenSDK.
 */
package com.lanvanor.activity;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.lanvanor.adapter.FloaderHeadDetailsLvAdapter;
import com.lanvanor.http.MyData;
import com.lanvanor.mall.R;
import com.lanvanor.mode.FloaderHeadDetailsInfo;
import com.lanvanor.simcpux.Util;
import com.lanvanor.util.NetWorkHelper;
import com.lanvanor.view.TitleView;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FloaderHeadDetailsActivity extends CommonActivity {

    /**
     * Message codes that worker threads send to the handler; each pair is success or failure for
     * one request, and the literal 100 used in the runnables means no network.
     */
    private static final int GET_HUADIANDETAILS_SUCCESS = 1;
    private static final int GET_HUADIANDETAILS_FALL = 2;
    private static final int GET_SHARE_SUCCESS = 3;
    private static final int GET_SHARE_FALL = 4;
    private static final int GET_SHARE_SUCCESSS = 15;
    private static final int GET_SHARE_FALLS = 16;

    /**
     * Item id read from the intent in onCreate; it is used both in the WebView URL and in every
     * MyData request.
     */
    private String npro_id = "";
    private TitleView titleview;
    private WebView wb;
    private MyData myData;
    private String url = "";
    private FloaderHeadDetailsLvAdapter lvAdapter;
    private List<FloaderHeadDetailsInfo> list;
    /**
     * Raw JSON strings written by the worker threads and read by the handler only after the
     * matching success message, so each field must be set before its message is sent.
     */
    private String info;
    private String fenxianginfo;
    private String fenxianginfos;
    private PopupWindow pw_share;
    private View v_share;
    private LinearLayout share_ll;
    private ImageView share_close_iv;
    private LinearLayout share_weixin;
    private LinearLayout share_weixinf;
    private IWXAPI wxApi;
    /**
     * Share fields filled from the share JSON by the handler and read later by the sending
     * threads.
     */
    private String webpageUrl = "";
    private String userName = "";
    private String path = "";
    private String hdImageData = "";
    private String title = "";
    private String desc = "";


    /**
     * Builds the share popup once, in onCreate, so that the title icon listener can show it;
     * calling showAtLocation before this would fail because pw_share and v_share would still be
     * null.
     */
    private void PwShare() {
        v_share = getLayoutInflater().inflate(R.layout.pw_share, null);
        pw_share = new PopupWindow(v_share, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, false);
        pw_share.setFocusable(true);
        pw_share.setOutsideTouchable(true);
        // Focusable, outside-touchable and given a background drawable so that a touch outside or
        // the back key can dismiss the popup.
        pw_share.setBackgroundDrawable(new BitmapDrawable());
        share_ll = (LinearLayout) v_share.findViewById(R.id.pw_share_ll);
        share_close_iv = (ImageView) v_share.findViewById(R.id.pw_share_close_iv);
        share_weixin = (LinearLayout) v_share.findViewById(R.id.pw_share_weixin_ll);
        share_weixinf = (LinearLayout) v_share.findViewById(R.id.pw_share_weixinf_ll);
        share_ll.setOnClickListener(shareOnclick);
        share_close_iv.setOnClickListener(shareOnclick);
        share_weixin.setOnClickListener(shareOnclick);
        share_weixinf.setOnClickListener(shareOnclick);
    }

    /**
     * One listener for all four popup views: the blank area and the close icon only dismiss, and
     * the two WeChat buttons start a fetch when the WeChat package is installed and otherwise show
     * a toast.
     */
    View.OnClickListener shareOnclick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.pw_share_ll://空白区域
                    pw_share.dismiss();
                    break;
                case R.id.pw_share_close_iv:
                    pw_share.dismiss();
                    break;
                case R.id.pw_share_weixin_ll: //朋友圈分享
                    // This button leads to the timeline path: getXiaochengxuInfos posts
                    // GET_SHARE_SUCCESSS, which calls todiWeixin.
                    if (isWeixinAvilible(FloaderHeadDetailsActivity.this)) {
                        ll_load.setVisibility(View.VISIBLE);
                        new Thread(getXiaochengxuInfos).start();
                    } else {
                        Toast.makeText(FloaderHeadDetailsActivity.this, "您还没有安装微信，请先安装微信客户端", Toast.LENGTH_SHORT).show();
                    }
                    // The popup is dismissed at once, while the fetch keeps running and ll_load
                    // shows progress until the handler hides it.
                    pw_share.dismiss();
                    break;
                case R.id.pw_share_weixinf_ll: //朋友分享
                    // This button leads to the chat path: getXiaochengxuInfo posts
                    // GET_SHARE_SUCCESS, which calls xiaochengxu.
                    if (isWeixinAvilible(FloaderHeadDetailsActivity.this)) {
                        ll_load.setVisibility(View.VISIBLE);
                        new Thread(getXiaochengxuInfo).start();
                    } else {
                        Toast.makeText(FloaderHeadDetailsActivity.this, "您还没有安装微信，请先安装微信客户端", Toast.LENGTH_SHORT).show();
                    }
                    pw_share.dismiss();
                    break;
            }
        }
    };

    /**
     * Fetches share data for the timeline button into fenxianginfos; a null result or any
     * exception is reported as GET_SHARE_FALLS, and a missing network as 100, so the loading view
     * is hidden in every case.
     */
    Runnable getXiaochengxuInfos = new Runnable() {
        @Override
        public void run() {
            try {
                if (!NetWorkHelper.isNetworkAvailable(FloaderHeadDetailsActivity.this)) {
                    handler.sendEmptyMessage(100);
                } else {
                    fenxianginfos = myData.getXiaochengxuInfo("资讯", npro_id);
                    if (fenxianginfos != null) {
                        handler.sendEmptyMessage(GET_SHARE_SUCCESSS);
                    } else {
                        handler.sendEmptyMessage(GET_SHARE_FALLS);
                    }
                }
            } catch (Exception e) {
                e.toString();
                handler.sendEmptyMessage(GET_SHARE_FALLS);
            }
        }
    };
    /**
     * Same request as getXiaochengxuInfos, but it writes fenxianginfo and posts GET_SHARE_SUCCESS
     * or GET_SHARE_FALL, which sends the result to the chat path instead.
     */
    Runnable getXiaochengxuInfo = new Runnable() {
        @Override
        public void run() {
            try {
                if (!NetWorkHelper.isNetworkAvailable(FloaderHeadDetailsActivity.this)) {
                    handler.sendEmptyMessage(100);
                } else {
                    fenxianginfo = myData.getXiaochengxuInfo("资讯", npro_id);
                    if (fenxianginfo != null) {
                        handler.sendEmptyMessage(GET_SHARE_SUCCESS);
                    } else {
                        handler.sendEmptyMessage(GET_SHARE_FALL);
                    }
                }
            } catch (Exception e) {
                e.toString();
                handler.sendEmptyMessage(GET_SHARE_FALL);
            }
        }
    };


    /**
     * Sets up the title bar, the related-items list and the WebView; url must already be built, so
     * onCreate calls this only after it has set url.
     */
    private void initView() {
        titleview = (TitleView) findViewById(R.id.floader_head_details_titleview);
        titleview.setTitleText("资讯详情");
        titleview.showImageView(true);
        titleview.setImageView(R.drawable.share);
        titleview.setRightIvListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pw_share.showAtLocation(v_share, Gravity.CENTER, 0, 199);
            }
        });
        // The adapter starts empty and is filled later by the handler once the details request
        // succeeds.
        lvAdapter = new FloaderHeadDetailsLvAdapter(this);
        ((ListView) findViewById(R.id.floader_head_details_lv)).setAdapter(lvAdapter);
        wb = (WebView) findViewById(R.id.floader_head_details_wb);
        wb.loadUrl(url);
        WebSettings webSettings = wb.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Returning true after loading the URL in this view keeps link taps inside the WebView, so
        // the back handling in onKeyDown can walk its history.
        wb.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });

    }

    /**
     * Created as a field on the main thread, so every message that the worker threads post is
     * handled on the UI thread, where the adapter and views can be touched; any JSON error falls
     * into the catch, which only hides the loading view.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case GET_HUADIANDETAILS_SUCCESS:
                        // Expects {"success":"Y","content":{"other_list":[...]}}; each array
                        // element becomes one FloaderHeadDetailsInfo through jsonToObj. For
                        // example, an other_list of three objects adds three rows, while any value
                        // other than "Y" leaves the list unchanged.
                        JSONObject o = new JSONObject(info);
                        if (o.getString("success").equals("Y")) {
                            JSONObject content = o.getJSONObject("content");
                            if (content != null) {
                                JSONArray other_list = content.getJSONArray("other_list");
                                list = new ArrayList<FloaderHeadDetailsInfo>();
                                FloaderHeadDetailsInfo info;
                                for (int i = 0; i < other_list.length(); i++) {
                                    JSONObject jObject = other_list.getJSONObject(i);
                                    info = new FloaderHeadDetailsInfo();
                                    info.jsonToObj(jObject);
                                    list.add(info);
                                }
                                lvAdapter.addSubList(list);
                                lvAdapter.notifyDataSetChanged();
                            }
                        }
                        ll_load.setVisibility(View.GONE);
                        break;
                    // No network and a failed details request are treated the same way: nothing is
                    // shown and only the loading view is hidden.
                    case 100:
                    case GET_HUADIANDETAILS_FALL:
                        ll_load.setVisibility(View.GONE);
                        break;
                    case GET_SHARE_SUCCESS:
                        // Share JSON must hold success equal to "Y" and all six string keys;
                        // getString throws if any key is missing, so nothing is sent and the catch
                        // hides the loading view.
                        JSONObject objs = new JSONObject(fenxianginfo);
                        if (objs.getString("success").equals("Y")) {
                            webpageUrl = objs.getString("webpageUrl");
                            userName = objs.getString("userName");
                            path = objs.getString("path");
                            hdImageData = objs.getString("hdImageData");
                            title = objs.getString("title");
                            desc = objs.getString("desc");
                            xiaochengxu();
                        }
                        ll_load.setVisibility(View.GONE);
                        break;
                    case GET_SHARE_FALL:
                        ll_load.setVisibility(View.GONE);
                        break;
                    case GET_SHARE_SUCCESSS:
                        // Same parsing as GET_SHARE_SUCCESS, but it ends in the timeline webpage
                        // share rather than the mini program card.
                        JSONObject obj = new JSONObject(fenxianginfos);
                        if (obj.getString("success").equals("Y")) {
                            webpageUrl = obj.getString("webpageUrl");
                            userName = obj.getString("userName");
                            path = obj.getString("path");
                            hdImageData = obj.getString("hdImageData");
                            title = obj.getString("title");
                            desc = obj.getString("desc");
                            todiWeixin();
                        }
                        ll_load.setVisibility(View.GONE);
                        break;
                    case GET_SHARE_FALLS:
                        ll_load.setVisibility(View.GONE);
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                new StringBuilder("handleMessage: ").append(e.toString());
                ll_load.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Started from onCreate; it loads the related-items JSON for npro_id and reports through the
     * handler, like the share runnables.
     */
    Runnable getFloaderHeadDetailsInfo = new Runnable() {
        @Override
        public void run() {
            try {
                if (!NetWorkHelper.isNetworkAvailable(FloaderHeadDetailsActivity.this)) {
                    handler.sendEmptyMessage(100);
                } else {
                    info = myData.getFloaderHeadDetailsInfo(npro_id);
                    if (info != null) {
                        handler.sendEmptyMessage(GET_HUADIANDETAILS_SUCCESS);
                    } else {
                        handler.sendEmptyMessage(GET_HUADIANDETAILS_FALL);
                    }
                }
            } catch (Exception e) {
                e.toString();
                handler.sendEmptyMessage(GET_HUADIANDETAILS_FALL);
            }
        }
    };

    /**
     * Returns true as soon as an installed package's name equals "com.tencent.mm" exactly; it
     * returns false on an empty or null package list.
     */
    public static boolean isWeixinAvilible(Context context) {
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Runs on a new thread because it opens a network stream to download the thumbnail, which
     * Android does not allow on the main thread.
     */
    private void todiWeixin() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    WXWebpageObject webpage = new WXWebpageObject();
                    webpage.webpageUrl = webpageUrl;
                    WXMediaMessage msg = new WXMediaMessage(webpage);
                    msg.title = title;
                    msg.description = desc;
                    Bitmap src = null;
                    try {
                        // hdImageData is used as an image URL; the stream is closed in finally
                        // even when decoding fails, and an IOException only leaves src null.
                        InputStream is = new URL(hdImageData).openStream();
                        try {
                            src = BitmapFactory.decodeStream(is);
                        } finally {
                            is.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // Without a bitmap the message is still sent, just with no thumbData; with
                    // one, the image ends as 100 by 100, whatever its source size, and each
                    // intermediate bitmap is recycled once it has been copied.
                    if (src != null) {
                        Bitmap bmp = Bitmap.createScaledBitmap(src, 100, 100, true);
                        src.recycle();
                        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 100, 100, true);
                        bmp.recycle();
                        msg.thumbData = Util.bmpToByteArray(thumbBmp, true);
                    }

                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    // The current time in milliseconds gives each request a distinct transaction
                    // string.
                    req.transaction = String.valueOf(System.currentTimeMillis());
                    req.message = msg;
                    req.scene = SendMessageToWX.Req.WXSceneTimeline; // 分享至朋友圈
                    wxApi.sendReq(req);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Like todiWeixin, but it builds a mini program object from userName and path, with webpageUrl
     * kept as the fallback link, and sends it to a chat.
     */
    private void xiaochengxu() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
                    miniProgramObj.webpageUrl = webpageUrl; // 兼容低版本的网页链接
                    miniProgramObj.userName = userName;     // 小程序原始id
                    miniProgramObj.path = path;            //小程序页面路径
                    WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
                    msg.title = title;                    // 小程序消息title
                    msg.description = desc;               // 小程序消息desc

                    Bitmap bmp = null;
                    try {
                        InputStream is = new URL(hdImageData).openStream();
                        try {
                            bmp = BitmapFactory.decodeStream(is);
                        } finally {
                            is.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // The thumbnail here is scaled to 200 by 200, twice the timeline size, and is
                    // sent only when the download decoded.
                    if (bmp != null) {
                        Bitmap bmp2 = Bitmap.createScaledBitmap(bmp, 200, 200, true);
                        bmp.recycle();
                        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp2, 200, 200, true);
                        bmp2.recycle();
                        msg.thumbData = Util.bmpToByteArray(thumbBmp, true);  // 设置缩略图
                    }
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    // The transaction is left empty for this request, unlike the timestamp used
                    // for the timeline share.
                    req.transaction = "";
                    req.scene = SendMessageToWX.Req.WXSceneSession; // 分享至会话
                    req.message = msg;
                    wxApi.sendReq(req);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Order matters: npro_id and url must be set before initView loads the page, and PwShare must
     * run before the share icon can be tapped; wxApi is created after the details thread starts,
     * but it is only used after a share fetch that the user triggers.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_floader_head_details);
        npro_id = getIntent().getStringExtra("npro_id");
        url = "http://api.shop.example/detail/sminfo_detail.aspx?token=&ninfo_id=" + npro_id;
        myData = new MyData();
        initTips();
        initView();
        PwShare();
        new Thread(getFloaderHeadDetailsInfo).start();
        // The same app id is given to createWXAPI and registerApp, and both share paths send
        // through this wxApi instance.
        wxApi = WXAPIFactory.createWXAPI(FloaderHeadDetailsActivity.this, "YOUR_WECHAT_APP_ID");
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    @Override
    protected void onDestroy() {
        // The WebView is hidden and destroyed, then set to null so that the code does not keep a
        // reference to a destroyed view.
        super.onDestroy();
        if (wb != null) {
            wb.setVisibility(View.GONE);
            wb.destroy();
            wb = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through the WebView's own history first, turning off the cache so the earlier
        // page reloads fresh; only when there is no history does the key fall through to the
        // default handling, which closes the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && wb.canGoBack()) {
            wb.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            wb.goBack(); // goBack()表示返回WebView的上一页面
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
