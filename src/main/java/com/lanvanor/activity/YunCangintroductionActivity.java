/*
 * Shows one cloud warehouse, identified by the "nwh_id" extra: its details, a two-column product
 * grid, and a renewal flow that ends on one of two payment screens. Three runnables (getInfo,
 * getListRunnable, xufei) each start on their own thread. They call MyData, store the result in a
 * field and post a code to handler. handler then updates the views on the main thread. initView
 * and initPwMoney must run before any thread starts, because handler writes to the bound views and
 * shows pw_pay. A successful renewal stores sapply_num and nprice, which the popup's confirm
 * button passes on to the chosen payment activity.
 */
package com.lanvanor.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lanvanor.adapter.OptimizingbrandDetailsRvAdapterS;
import com.lanvanor.http.MyData;
import com.lanvanor.listener.OnItemClickListener;
import com.lanvanor.mall.GlobalParams;
import com.lanvanor.mall.R;
import com.lanvanor.mall.pay.PinpairuzhuZfbPayActivity;
import com.lanvanor.mode.YunCangintroductionInfo;
import com.lanvanor.mode.YuncanDetailsInfo;
import com.lanvanor.simcpux.PinpairuzhuWxPayActivity;
import com.lanvanor.util.LoadImageUtils;
import com.lanvanor.util.NetWorkHelper;
import com.lanvanor.util.ToastUtil;
import com.lanvanor.view.FullyStaggeredGridLayoutManager;
import com.lanvanor.view.OvalImageView;
import com.lanvanor.view.TitleView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 云仓介绍
 */
public class YunCangintroductionActivity extends CommonActivity implements View.OnClickListener {
    private TitleView TitleView;
    private TextView addrsss_tv;
    private ImageView phone_iv,address_iv;
    private OvalImageView iv;
    private TextView phone_tvs,addrsss_tvs,cotent_tv,evaluation_iv,xufei_tv;
    private ScrollView scrollView;
    private RecyclerView RecyclerView;
    private WebView ruzhu_appay_wb;

    /**
     * Read from the intent in onCreate and sent with every request: details, product pages,
     * renewal and the evaluation screen.
     */
    private String nwh_id = "";
    /**
     * nsettle_id comes from the first detail record and is empty until getInfo succeeds. xufeis
     * holds the raw renewal response, written on the worker thread and parsed by handler.
     */
    private String nsettle_id = "",xufeis;
    /**
     * When the detail record holds "Y", the renewal button is made visible.
     */
    private String is_settlement = "";
    private static final int GET_XUFEI_SUCCESS = 5;//续费成功
    private static final int GET_XUFEI_FALL = 6;//续费失败
    /**
     * 1 opens PinpairuzhuZfbPayActivity and 2 opens PinpairuzhuWxPayActivity on confirm. Only row
     * taps in the popup change it.
     */
    private int payType = 1;
    /**
     * Taken from the "content" object of a successful renewal response and forwarded to the
     * payment screen as order number and amount.
     */
    private String sapply_num = "",nprice = "";
    /**
     * Filled by getInfo. Only element 0 is ever read.
     */
    private List<YuncanDetailsInfo> list;
    /**
     * Replaced by each page fetch. The grid adapter in case 101 is built on whatever list is
     * current.
     */
    private List<YunCangintroductionInfo> listsss = new ArrayList<>();
    private OptimizingbrandDetailsRvAdapterS adapter;
    /**
     * Page number sent to the list request. It advances only after a full page of pageSize (100)
     * items arrives.
     */
    private int pageIndex = 1;
    private int  pageSize = 100;
    private MyData myData;
    private static final int GET_LIST_SUCCESS = 1;
    private static final int GET_LIST_FALLL = 2;

    private boolean isRefresh;
    private int visibleLastIndex = 0;
    /**
     * Set by message 104 and cleared by refresh.
     */
    private boolean islast;

    private PopupWindow pw_pay;
    private LinearLayout pay_ll;
    private ImageView pw_paytype_iv;
    private LinearLayout pw_paytype_zfb_ll;
    private ImageView pw_paytype_zfb_iv;
    private LinearLayout pw_paytype_wx_ll;
    private ImageView pw_paytype_wx_iv;
    private TextView pw_paytype_confirm_tv;
    private View v_pay;

    //微信或支付宝支付支付
    View.OnClickListener moneyOnclick=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.pw_paytype_ll://空白处
                    pw_pay.dismiss();
                    break;
                case R.id.pw_paytype_iv:
                    pw_pay.dismiss();
                    break;
                case R.id.pw_paytype_zfb_ll:
                    payType=1;
                    pw_paytype_zfb_iv.setImageResource(R.drawable.common_select);
                    pw_paytype_wx_iv.setImageResource(R.drawable.common_noselect);
                    break;
                case R.id.pw_paytype_wx_ll:
                    payType = 2;
                    pw_paytype_zfb_iv.setImageResource(R.drawable.common_noselect);
                    pw_paytype_wx_iv.setImageResource(R.drawable.common_select);
                    break;
                case R.id.pw_paytype_confirm_tv:
                    // Example: with payType 2 the WeChat-class activity receives orderNumber,
                    // sproduct_name and sumprice, while the Zfb path names the amount
                    // total_amount. The two screens expect different keys for the same values.
                    if (payType == 1) {
                        payType = 1;
                        Intent intent=new Intent(YunCangintroductionActivity.this,PinpairuzhuZfbPayActivity.class);
                        intent.putExtra("orderNumber",sapply_num);
                        intent.putExtra("total_amount",nprice);
                        intent.putExtra("passback_params","");
                        startActivity(intent);
                        finish();
                    } else if (payType == 2) {
                        payType = 2;
                        Intent intent=new Intent(YunCangintroductionActivity.this,PinpairuzhuWxPayActivity.class);
                        intent.putExtra("orderNumber",sapply_num);
                        intent.putExtra("sproduct_name","入驻申请");
                        intent.putExtra("sumprice",nprice);
                        startActivity(intent);
                        finish();
                    }
                    // Runs after either branch, so the popup is closed even though the activity
                    // was already told to finish.
                    pw_pay.dismiss();
                    break;
            }
        }
    };

    //拨打电话
    private void CallPhone() {
        // Dials only when details have loaded and the first record has a non-empty phone.
        // Otherwise the tap does nothing. ACTION_CALL dials without user confirmation and needs
        // CALL_PHONE, so this is reached only through TellPhone or a granted permission result.
        if (list != null && !list.isEmpty() && !list.get(0).getSphone().equals("")) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_CALL);
            intent.setData(Uri.parse("tel:" + list.get(0).getSphone()));
            startActivity(intent);
        }
    }
    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 111;
    /**
     * Three outcomes: permission already held, so it dials at once; previously denied with
     * rationale, so it shows a toast and opens this app's settings page; otherwise it asks the
     * system, and the answer arrives in onRequestPermissionsResult with code 111.
     */
    private void TellPhone(){
        //检查是否已经给了权限
        int hasPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE);
        if (hasPermission != PackageManager.PERMISSION_GRANTED) {
            //第一次请求权限被拒绝之后的判断
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CALL_PHONE)) {
                ToastUtil.showToast(this, "请先同意电话权限后才能拨打电话！");

                //提示用户手动赋权限，跳转到设置界面
                Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent.setData(uri);
                startActivity(intent);
                // Returns so that the system dialog is not also requested while the settings page
                // opens.
                return;
            }
            //开始请求权限
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, MY_PERMISSIONS_REQUEST_CALL_PHONE);
        } else {
            //已经有权限
            CallPhone();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        // Only request code 111 is handled. An empty grantResults array is treated as a denial and
        // shows the refusal toast.
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_CALL_PHONE: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    CallPhone();
                } else {
                    ToastUtil.showToast(this, "您当前拒绝了电话权限，请先同意电话权限后才能拨打电话！");
                }
                return;
            }

        }
    }

    /**
     * Posted to from the worker threads below; since this handler is created with the activity,
     * handleMessage runs on the main thread, which is the only place these messages touch views.
     * Code 100 (no network) is handled like 102.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case GET_LIST_SUCCESS:
                    // GET_LIST_SUCCESS is only sent when list has at least one element, so index 0
                    // exists here.
                    addrsss_tv.setText(list.get(0).getSwh_name());
                    LoadImageUtils.loadImage(YunCangintroductionActivity.this,list.get(0).getSface_img(),iv);
                    phone_tvs.setText(list.get(0).getSphone());
                    // Province, city, district and street are joined with no separators, the same
                    // string the address button sends to AddressActivity.
                    addrsss_tvs.setText(list.get(0).getSprovince_name()+list.get(0).getScity_name()+list.get(0).getSdistrict_name()+list.get(0).getSaddress());
                    nsettle_id = list.get(0).getNsettle_id();
                    is_settlement = list.get(0).getIs_settlement();
                    // The renewal button is only ever shown here, never hidden. Its starting
                    // visibility comes from the layout.
                    if (is_settlement.equals("Y")){
                        xufei_tv.setVisibility(View.VISIBLE);
                    }
                    // The HTML body from the record is wrapped by getHtmlData and loaded with a
                    // null base URL and UTF-8 encoding.
                    ruzhu_appay_wb.loadDataWithBaseURL(null, getHtmlData(list.get(0).getScontent()), "text/html", "utf-8", null);
                    break;
                // On a failed detail load only the loading view is hidden. The header fields keep
                // their layout defaults and nsettle_id stays empty.
                case GET_LIST_FALLL:
                    ll_load.setVisibility(View.GONE);
                    break;
                case GET_XUFEI_SUCCESS:
                    try {
                        // The response counts as accepted only when "success" equals "Y". Then
                        // sapply_num and nprice are stored before the payment popup is centred
                        // over v_pay, so confirm always forwards fresh values. Any other value
                        // shows the server's "msg" as a toast. Malformed JSON is only printed.
                        JSONObject jsonObject = new JSONObject(xufeis);
                        if (jsonObject.getString("success").equals("Y")) {
                            JSONObject jsonObjectSs = jsonObject.getJSONObject("content");
                            sapply_num = jsonObjectSs.getString("sapply_num");
                            nprice = jsonObjectSs.getString("nprice");
                            pw_pay.showAtLocation(v_pay, Gravity.CENTER, -1, -1);
                        }else {
                            ToastUtil.showToast(YunCangintroductionActivity.this,jsonObject.getString("msg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;

                // A null renewal response or an exception ends here with no visible feedback.
                case GET_XUFEI_FALL:

                    break;

                case 101:
                    // Each 101 message builds a new two-column vertical layout manager and a new
                    // adapter around listsss. Earlier pages are replaced, not appended.
                    RecyclerView.setFocusable(false);
                    RecyclerView.setItemAnimator(null);
                    RecyclerView.setLayoutManager(new FullyStaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
                    adapter= new OptimizingbrandDetailsRvAdapterS(listsss,YunCangintroductionActivity.this);
                    RecyclerView.setAdapter(adapter);
                    adapter.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onClick(int position) {
                            Intent intent = new Intent(YunCangintroductionActivity.this, CommodityDetailsActvity.class);
                            // Reads the product id from the adapter's own list, so the position
                            // always matches what is displayed.
                            intent.putExtra("npro_id",adapter.getList().get(position).getNpro_id());
                            intent.putExtra("ninfo_id","");
                            startActivity(intent);
                        }
                    });
                    isRefresh=false;
                    ll_load.setVisibility(View.GONE);
                    break;

                case 100:
                case 102:
                    ll_load.setVisibility(View.GONE);
                    isRefresh=false;
                    break;

                case 104:
                    // Sent when a page returns fewer than pageSize items.
                    islast=true;
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Sends 100 with no network. A null or empty list, or any exception, sends GET_LIST_FALLL, so
     * handler reads list only after a non-empty result.
     */
    Runnable getInfo = new Runnable() {
        @Override
        public void run() {
            try {
                if (!NetWorkHelper.isNetworkAvailable(YunCangintroductionActivity.this)) {
                    handler.sendEmptyMessage(100);
                } else {
                    list = myData.getYuncanDetailsInfo(nwh_id);
                    if (list != null && !list.isEmpty()) {
                        handler.sendEmptyMessage(GET_LIST_SUCCESS);
                    } else {
                        handler.sendEmptyMessage(GET_LIST_FALLL);
                    }
                }
            } catch (Exception e) {
                e.toString();
                handler.sendEmptyMessage(GET_LIST_FALLL);
            }
        }
    };

    Runnable getListRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                if (!NetWorkHelper.isNetworkAvailable(YunCangintroductionActivity.this)) {
                    handler.sendEmptyMessage(100);
                } else {
                    // Assigned on the worker thread before 101 is posted, so handler's case 101
                    // sees the new list.
                    listsss = myData.getNotifacationMessageSSSS(nwh_id,pageIndex,pageSize);
                    if (listsss != null && !listsss.isEmpty()) {
                        // 101 is posted before 104, and the handler processes them in that order.
                        // Example: 37 items sends 101 then 104 and pageIndex stays 1. Exactly 100
                        // items sends only 101 and pageIndex becomes 2.
                        handler.sendEmptyMessage(101);
                        if (listsss.size() < pageSize){
                            handler.sendEmptyMessage(104);
                        }else {
                            pageIndex++;
                        }
                    } else {
                        handler.sendEmptyMessage(102);
                    }
                }
            } catch (Exception e) {
                e.toString();
                handler.sendEmptyMessage(102);
            }
        }
    };

    //续费
    Runnable xufei = new Runnable() {
        @Override
        public void run() {
            try {
                if (!NetWorkHelper.isNetworkAvailable(YunCangintroductionActivity.this)) {
                    handler.sendEmptyMessage(100);
                } else {
                    xufeis = myData.xufeiYuncan(nsettle_id,"入驻续费",nwh_id);
                    if (xufeis != null) {
                        handler.sendEmptyMessage(GET_XUFEI_SUCCESS);
                    } else {
                        handler.sendEmptyMessage(GET_XUFEI_FALL);
                    }
                }
            } catch (Exception e) {
                e.toString();
                handler.sendEmptyMessage(GET_XUFEI_FALL);
            }
        }
    };

    /**
     * Wraps an HTML fragment in a full page whose CSS sets a 20px font and padding and scales
     * images to full width with auto height and rounded corners. Example: "<p>a</p>" becomes the
     * head string, then "<p>a</p>", then "</body></html>".
     */
    private String getHtmlData(String bodyHTML) {
        String head = "<html> \n" +
                "<head> \n" +
                "<style type=\"text/css\"> \n" +
                "body {font-size:20px;padding:20px}img{width:100%!important;height:auto!important;border-radius:20px}\n" +
                "</style> \n" +
                "</head> \n" +
                "<body>";
        String foot = "</body>" +
                "</html>";
        return head + bodyHTML + foot;
    }

    /**
     * Builds the full-screen payment popup once, so that handler can show it later. It is
     * focusable and does not dismiss on outside touches, so the backdrop view's click listener
     * does the dismissing. All five listeners point at moneyOnclick.
     */
    private void initPwMoney(){
        v_pay = getLayoutInflater().inflate(R.layout.pw_paytype, null, false);
        pw_pay = new PopupWindow(v_pay, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        pw_pay.setFocusable(true);
        pw_pay.setOutsideTouchable(false);
        pw_pay.setBackgroundDrawable(new BitmapDrawable());
        pay_ll = (LinearLayout) v_pay.findViewById(R.id.pw_paytype_ll);
        pw_paytype_iv = (ImageView) v_pay.findViewById(R.id.pw_paytype_iv);
        pw_paytype_zfb_ll = (LinearLayout) v_pay.findViewById(R.id.pw_paytype_zfb_ll);
        pw_paytype_zfb_iv = (ImageView) v_pay.findViewById(R.id.pw_paytype_zfb_iv);
        pw_paytype_wx_ll = (LinearLayout) v_pay.findViewById(R.id.pw_paytype_wx_ll);
        pw_paytype_wx_iv = (ImageView) v_pay.findViewById(R.id.pw_paytype_wx_iv);
        pw_paytype_confirm_tv = (TextView) v_pay.findViewById(R.id.pw_paytype_confirm_tv);
        pay_ll.setOnClickListener(moneyOnclick);
        pw_paytype_iv.setOnClickListener(moneyOnclick);
        pw_paytype_zfb_ll.setOnClickListener(moneyOnclick);
        pw_paytype_wx_ll.setOnClickListener(moneyOnclick);
        pw_paytype_confirm_tv.setOnClickListener(moneyOnclick);
    }

    /**
     * Binds the views. This activity handles clicks for the phone, address, evaluation and renewal
     * views. Nested scrolling is turned off so that the grid scrolls with the enclosing ScrollView
     * instead of on its own.
     */
    private void initView(){
        TitleView = (TitleView) findViewById(R.id.yun_cangintroduction_titleview);
        TitleView.setTitleText("云仓介绍");
        addrsss_tv = (TextView) findViewById(R.id.yun_cangintroduction_addrsss_tv);
        phone_iv = (ImageView) findViewById(R.id.yun_cangintroduction_phone_iv);
        address_iv = (ImageView) findViewById(R.id.yun_cangintroduction_address_iv);
        iv = (OvalImageView) findViewById(R.id.yun_cangintroduction_iv);
        phone_tvs = (TextView) findViewById(R.id.yun_cangintroduction_phone_tvs);
        addrsss_tvs = (TextView) findViewById(R.id.yun_cangintroduction_address_tvs);
        cotent_tv = (TextView) findViewById(R.id.yun_cangintroduction_cotent_tv);
        evaluation_iv = (TextView) findViewById(R.id.yun_cangintroduction_evaluation_tv);
        xufei_tv = (TextView) findViewById(R.id.yun_cangintroduction_xufei_tv);
        scrollView = (ScrollView) findViewById(R.id.yun_cangintroduction_sc);
        RecyclerView = (RecyclerView) findViewById(R.id.yun_cangintroduction_rv);
        ruzhu_appay_wb = (WebView) findViewById(R.id.ruzhu_appay_wb);
        phone_iv.setOnClickListener(this);
        address_iv.setOnClickListener(this);
        evaluation_iv.setOnClickListener(this);
        xufei_tv.setOnClickListener(this);
        RecyclerView.setHasFixedSize(true);
        RecyclerView.setNestedScrollingEnabled(false);
    }

    /**
     * Each call starts a new thread that fetches page pageIndex.
     */
    private void loadMore(){
        new Thread(getListRunnable).start();
    }

    /**
     * Returns to page 1 and clears islast before fetching, so the first page is always requested.
     */
    private void refresh(){
        islast=false;
        pageIndex=1;
        loadMore();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yun_cangintroduction);
        nwh_id = getIntent().getStringExtra("nwh_id");
        myData = new MyData();
        initTips();
        initView();
        initPwMoney();
        // The loading view is shown before the two threads start. The list path hides it on every
        // outcome; the detail path hides it only on failure.
        ll_load.setVisibility(View.VISIBLE);
        // The detail and list fetches run at the same time. Their messages can arrive in either
        // order, because they update different views.
        new Thread(getInfo).start();
        refresh();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.yun_cangintroduction_phone_iv://电话
                TellPhone();
                break;
            case R.id.yun_cangintroduction_address_iv://地址
                // Before the details arrive, the address tap does nothing. Afterwards it passes
                // the coordinates and the joined address to AddressActivity.
                if (list == null || list.isEmpty()) break;
                Intent intent = new Intent(this, AddressActivity.class);
                intent.putExtra("latitude",list.get(0).getNlatitude());
                intent.putExtra("longitude",list.get(0).getNlongitude());
                intent.putExtra("address",list.get(0).getSprovince_name()+list.get(0).getScity_name()+list.get(0).getSdistrict_name()+ list.get(0).getSaddress());
                startActivity(intent);
                break;
            case R.id.yun_cangintroduction_evaluation_tv://评价
                // A null TOKEN sends the user to login instead. Otherwise the evaluation screen
                // gets nwh_id as "npkid" and the type "云仓".
                if (GlobalParams.TOKEN == null) {
                    startActivity(new Intent(this, LoginCodeLoginActivity.class));
                }else {
                    Intent intent1 = new Intent(this, BrandEvaluationActivity.class);
                    intent1.putExtra("npkid",nwh_id);
                    intent1.putExtra("stype","云仓");
                    startActivity(intent1);
                }
                break;
            case R.id.yun_cangintroduction_xufei_tv://续费
                // Each tap starts a new renewal request. Its result comes back to handler as
                // GET_XUFEI_SUCCESS or GET_XUFEI_FALL.
                new Thread(xufei).start();
                break;

            default:
                break;
        }
    }
}
