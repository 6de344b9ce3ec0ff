/*
 * Shows one brand's detail page, with its header, a map of its location, and three tabs: works,
 * paged products, and packages. Each request runs in a Runnable on a new thread, stores its raw
 * response or list in a field, and posts a message code. The handler then updates the views on the
 * UI thread. onCreate must build the views, popups and myData before any thread starts, because
 * the handler cases use them. A renewal request feeds a payment popup that opens one of two pay
 * activities. A broadcast reloads the page for another brand id.
 */
package com.lanvanor.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.lanvanor.adapter.DapeiTaocanLvAdapters;
import com.lanvanor.adapter.DapeiTaocanRvAdapter;
import com.lanvanor.adapter.MaterlaicrcleLvAdapter;
import com.lanvanor.adapter.SearchResultAdapters;
import com.lanvanor.http.MyData;
import com.lanvanor.listener.OnItemClickListener;
import com.lanvanor.mall.GlobalParams;
import com.lanvanor.mall.R;
import com.lanvanor.mall.pay.PinpairuzhuZfbPayActivity;
import com.lanvanor.mode.MaterialcirclelistInfo;
import com.lanvanor.mode.OptimizingbrandDetailsInfo;
import com.lanvanor.mode.OptimizingbrandListsInfo;
import com.lanvanor.mode.YouhuiTaocan1Info;
import com.lanvanor.simcpux.PinpairuzhuWxPayActivity;
import com.lanvanor.util.CenterLayoutManager;
import com.lanvanor.util.LoadImageUtils;
import com.lanvanor.util.MapUtil;
import com.lanvanor.util.NetWorkHelper;
import com.lanvanor.util.OnRecyclerViewScrollListener;
import com.lanvanor.util.StaggeredDividerItemDecorations;
import com.lanvanor.util.ToastUtil;
import com.lanvanor.view.MyListView;
import com.lanvanor.view.OvalImageView;
import com.lanvanor.view.TitleView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *优选品牌详情页
 */
public class OptimizingbrandDetailsActivity extends CommonActivity implements View.OnClickListener {

    /**
     * Paired message codes, success then failure, for the details, product page, renewal and
     * package requests. The handler also switches on the plain codes 100, 101, 102, 104 and 111,
     * which are set out at their cases.
     */
    private static final int GET_DETAILS_SUCCESS = 1;
    private static final int GET_DETAILS_FALL = 2;
    private static final int GET_LIST_SUCCESS = 3;
    private static final int GET_LIST_FALL = 4;
    private static final int GET_XUFEI_SUCCESS = 5;
    private static final int GET_XUFEI_FALL = 6;
    private static final int GET_TCLIST_SUCCESS = 7;
    private static final int GET_TCLIST_FALL = 8;

    /**
     * showBottom sets this to "Y" and code 111 sets it to "N". While it is "Y", case 101 makes the
     * works, product and package lists non-focusable after loading.
     */
    private String iszhiding = "";

    //标题
    private TitleView TitleView;

    // 标题
    private TextView title_tv;
    // 评价
    private TextView evaluation_tv;
    // 数量
    private TextView count_tv;
    // 行业
    private TextView count_tvs;
    // 简介
    private TextView content_tv;

    // 移动
    private LinearLayout move_ll;

    // 查看资料
    private TextView move_tv;
    private ImageView move_iv;

    // 品牌图片
    private OvalImageView details_iv;
    private RecyclerView RecyclerView;

    private LinearLayout details_ll0;
    private LinearLayout details_ll1;
    private LinearLayout details_ll2;

    private LinearLayout details_ll0s;
    private LinearLayout details_ll1s;
    private LinearLayout details_ll2s;

    private List<OptimizingbrandDetailsInfo> detailslist;

    /**
     * mBaiduMap is set only in initMyLocation, which runs only when the details response carries
     * non-empty coordinates.
     */
    public MapView mapView = null;
    public BaiduMap mBaiduMap = null;
    // 公司简介
    private TextView introduce_tv;

    // 定位
    private BDLocationListener mBDLocationListener;
    private LocationClient mLocationClient;

    // 地址
    private TextView address_tv;
    private ImageView address_iv;
    /**
     * Raw works-list JSON written by the getList worker and parsed by handler case 101.
     */
    private String ListResult = "";
    private List<MaterialcirclelistInfo> lists;
    private MaterlaicrcleLvAdapter lvAdapters;

    /**
     * Filled from nlatitude and nlongitude in the details response. They stay null until that
     * response arrives, and hasCoordinates checks that before any Double.parseDouble.
     */
    private String latitude;
    private String longitude;
    /**
     * Holds sbrand_name from the details response. It is shown under the map and passed to the
     * navigation calls as the destination label.
     */
    private String address = "";

    /**
     * Passed to both list requests. showBottom sets it to "" for the works and product tabs and to
     * "Y" for the package tab. The paging worker reads it when it runs.
     */
    private String is_meal = "";
    /**
     * Replaced by each page fetch on the worker thread. GET_LIST_SUCCESS appends it to the grid
     * adapter.
     */
    private List<OptimizingbrandListsInfo> pinpai_list = new ArrayList<>();
    /**
     * Static, so every instance of this activity shares one list. It is handed to the grid adapter
     * when the adapter is built.
     */
    private static List<Boolean> isSelected = new ArrayList<>();
    private SearchResultAdapters adapter;

    /**
     * When non-empty, it replaces the default title and the text of the profile button.
     */
    private String szdy_name = "";

    private LinearLayout xufei_ll;
    /**
     * Raw details JSON written by getDetailsRunnable and parsed in GET_DETAILS_SUCCESS.
     */
    private String details = "";

    /**
     * Read from the "nbrand_id" intent extra in onCreate and replaced by RefreshBroad. Every
     * request sends the current value.
     */
    private String nbrand_id = "";

    private TextView xufei_tv;
    /**
     * Raw renewal response written by the xufei worker and parsed in GET_XUFEI_SUCCESS.
     */
    private String xufeis;
    /**
     * "Y" in the details response shows the renewal row and attaches its click handler.
     */
    private String is_settlement = "";

    /**
     * Taken from the details response and sent with the renewal request, so renewal depends on
     * details having loaded first.
     */
    private String nsettle_id = "";
    private CenterLayoutManager  centerLayoutManager;

    private LinearLayout pay_ll;
    private LinearLayout depei_taocan_nohint_ll;
    private TextView depei_taocan_nohint_tv;

    private MyListView depei_taocan_rv;
    private DapeiTaocanLvAdapters lvAdapter;
    private DapeiTaocanRvAdapter lvAapter;

    private RelativeLayout r0,r1, r2;

    private List<YouhuiTaocan1Info> tab_list;

    private View v_pay ;
    /**
     * 1 selects PinpairuzhuZfbPayActivity and 2 selects PinpairuzhuWxPayActivity on confirm. The
     * value persists between openings of the popup.
     */
    private int payType = 1;
    private PopupWindow pw_pay;
    private View v_selectp;
    private PopupWindow pw_selectp;
    private LinearLayout pw_paytype_zfb_ll;
    private ImageView pw_paytype_zfb_iv;
    private LinearLayout pw_paytype_wx_ll;
    private ImageView pw_paytype_wx_iv;
    private ImageView pw_paytype_iv;
    private TextView pw_paytype_confirm_tv;
    /**
     * Both are set from a successful renewal response before the pay popup appears, and are
     * forwarded as extras on confirm.
     */
    private String sapply_num = "";
    private String nprice = "";
    private TextView baodu_ll;
    private TextView gaode_ll;
    private TextView tenxun_ll;

    private TextView cancel_tv;
    /**
     * Device position from the location listener, used as the start point of navigation.
     */
    private Double latitudeC;
    private Double longitudC;
    private String addressC;

    private RefreshBroad broadcastReceiver;

    /**
     * One-based page requested next. It advances only after a full page. With pageSize 10, a
     * 10-item page 1 moves it to 2; a 4-item page 2 leaves it at 2 and sends 104.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    private int visibleLastIndex = 0;
    /**
     * True while a bottom-triggered page load is in flight.
     */
    private boolean isRefresh;
    /**
     * Set by code 104 after a short page so onBottom stops loading. refresh clears it.
     */
    private boolean islast;

    /**
     * Read by showBottom(1) to choose between the product grid and the empty hint.
     */
    private String ishavazuopin = "";

    /**
     * Click handler for the navigation popup. Each app button first checks that the app is
     * installed, then hands the device position and the brand position to MapUtil.
     */
    View.OnClickListener selectPictureOnclick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Without brand coordinates, any app button only closes the popup. Double.parseDouble
            // would throw on null or an empty string.
            if (v.getId() != R.id.pw_select_addresss_cancel_tv && !hasCoordinates()) {
                pw_selectp.dismiss();
                return;
            }
            switch (v.getId()) {

                case R.id.pw_select_addresss_baidu_ll:
                    //如果有安装百度地图则调用百度地图的导航
                    if (MapUtil.isBaiduMapInstalled(OptimizingbrandDetailsActivity.this) == true) {
                        // latitude and longitude were checked by hasCoordinates above. latitudeC,
                        // longitudC and addressC are the device position from the location
                        // listener and stay null until its first fix.
                        MapUtil.openBaiDuNavi(OptimizingbrandDetailsActivity.this, latitudeC, longitudC, addressC, Double.parseDouble(latitude), Double.parseDouble(longitude), address);
                    } else {
                        Toast.makeText(OptimizingbrandDetailsActivity.this, "尚未安装百度地图", Toast.LENGTH_SHORT).show();
                    }
                    pw_selectp.dismiss();
                    break;
                case R.id.pw_select_addresss_gaode_ll:

                    // 如果有安装高德地图则调用高德地图的导航
                    if (MapUtil.isGdMapInstalled(OptimizingbrandDetailsActivity.this) == true) {
                        MapUtil.openGaoDeNavi(OptimizingbrandDetailsActivity.this, latitudeC, longitudC, addressC, Double.parseDouble(latitude), Double.parseDouble(longitude), address);
                    } else {
                        Toast.makeText(OptimizingbrandDetailsActivity.this, "尚未安装高德地图", Toast.LENGTH_SHORT).show();
                    }
                    pw_selectp.dismiss();
                    break;
                case R.id.pw_select_addresss_tenxun_ll:

                    // 如果有安装腾讯地图则调用腾讯地图的导航
                    if (MapUtil.isTencentMapInstalled(OptimizingbrandDetailsActivity.this) == true) {
                        MapUtil.openTencentMap(OptimizingbrandDetailsActivity.this, latitudeC, longitudC, addressC, Double.parseDouble(latitude), Double.parseDouble(longitude), address);
                    } else {
                        Toast.makeText(OptimizingbrandDetailsActivity.this, "尚未安装腾讯地图", Toast.LENGTH_SHORT).show();
                    }
                    pw_selectp.dismiss();
                    break;
                case R.id.pw_select_addresss_cancel_tv:
                    pw_selectp.dismiss();
                    break;
            }

        }
    };
    //支付选择
    View.OnClickListener moneyOnclick = new View.OnClickListener() {
        @Override
        public void onClick (View v){
            Intent intent;
            switch (v.getId()) {
                // pw_paytype_ll is the popup's full-screen root, so a tap outside the content
                // closes it.
                case R.id.pw_paytype_ll:
                    pw_pay.dismiss();
                    break;
                case R.id.pw_paytype_iv:
                    pw_pay.dismiss();
                    break;
                case R.id.pw_paytype_zfb_ll:
                    payType = 1;
                    pw_paytype_zfb_iv.setImageResource(R.drawable.common_select);
                    pw_paytype_wx_iv.setImageResource(R.drawable.common_noselect);
                    break;
                case R.id.pw_paytype_wx_ll:
                    payType = 2;
                    pw_paytype_zfb_iv.setImageResource(R.drawable.common_noselect);
                    pw_paytype_wx_iv.setImageResource(R.drawable.common_select);
                    break;
                // Starts the chosen pay activity with the order number and price from the renewal
                // response, then finishes this activity. The two activities use different extra
                // keys for the price.
                case R.id.pw_paytype_confirm_tv:
                    if (payType == 1) {
                        payType = 1;
                        intent = new Intent(OptimizingbrandDetailsActivity.this, PinpairuzhuZfbPayActivity.class);
                        intent.putExtra("orderNumber", sapply_num);
                        intent.putExtra("total_amount", nprice);
                        intent.putExtra("passback_params", "");
                        startActivity(intent);
                        finish();

                    } else if (payType == 2) {
                        payType = 2;
                        intent = new Intent(OptimizingbrandDetailsActivity.this, PinpairuzhuWxPayActivity.class);
                        intent.putExtra("orderNumber", sapply_num);
                        intent.putExtra("sproduct_name", "入驻申请");
                        intent.putExtra("sumprice", nprice);
                        startActivity(intent);
                        finish();
                    }
                    pw_pay.dismiss();
                    break;
            }
        }
    };

    /**
     * Stores the first non-null fix and then stops the client. The 5000 ms scan span set in
     * initMyLocation therefore stops after the first fix it delivers. A null location leaves the
     * client running.
     */
    private class MyBDLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {

            if (null != location) {
                latitudeC = location.getLatitude();
                longitudC = location.getLongitude();
                addressC = location.getAddrStr(); // 获取地址
                if (mLocationClient.isStarted()) {
                    mLocationClient.stop();
                }
            }
        }
    }

    /**
     * Created in onCreate before the first worker thread starts. Every Runnable here calls through
     * it.
     */
    private MyData myData;

    /**
     * Created on the main thread, so every case runs on the UI thread. Worker runnables store
     * their response in a field and then send only the message code. Any exception, including a
     * JSONException from getString on a missing key, ends the current case early, and later steps
     * are skipped; the catch then hides ll_load.
     */
    Handler handler = new Handler() {


        @Override
        public void handleMessage(Message msg) {

            try {
                switch (msg.what) {
                    // Stores the settlement, renewal id, name and coordinates in fields first,
                    // because later steps and the renewal request read them from there.
                    case GET_DETAILS_SUCCESS:
                        JSONObject object = new JSONObject(details);
                        if (object.getString("success").equals("Y")) {
                            JSONObject content = object.getJSONObject("content");
                            if (content != null) {
                                is_settlement = content.getString("is_settlement");
                                nsettle_id = content.getString("nsettle_id");
                                address = content.getString("sbrand_name");
                                latitude = content.getString("nlatitude");
                                longitude = content.getString("nlongitude");
                                szdy_name = content.getString("szdy_name");
                                title_tv.setText(content.getString("sbrand_name"));
                                count_tv.setText(content.getString("pro_count") + "种商品");

                                if (!szdy_name.equals("")) {
                                    TitleView.setTitleText(szdy_name + "介绍");
                                    move_tv.setText("查看" + szdy_name + "资料");
                                }
                                if (!content.getString("strade_name").equals("")) {
                                    count_tvs.setVisibility(View.VISIBLE);
                                    count_tvs.setText(content.getString("strade_name"));
                                }
                                content_tv.setText(content.getString("scomment"));
                                introduce_tv.setText(content.getString("scomment"));
                                LoadImageUtils.loadImage(OptimizingbrandDetailsActivity.this, content.getString("sbrand_pic"), details_iv);
                                address_tv.setText(address);
                                // Draws the map only when both coordinates are non-empty. Any
                                // non-numeric value throws from initMyLocation into the catch,
                                // which hides ll_load.
                                if (!latitude.equals("") && !longitude.equals("")) {
                                    initMyLocation();
                                }
                                // Each click on the renewal button starts a new xufei thread. The
                                // popup appears only after that thread's response is handled.
                                if (is_settlement.equals("Y")) {
                                    xufei_ll.setVisibility(View.VISIBLE);
                                    xufei_tv.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            new Thread(xufei).start();
                                        }
                                    });
                                }
                            }
                        }

                        ll_load.setVisibility(View.GONE);
                        break;

                    case GET_DETAILS_FALL:
                        ll_load.setVisibility(View.GONE);
                        break;

                    // Replaces the package list contents. Its empty hint is hidden because data
                    // arrived.
                    case GET_TCLIST_SUCCESS:
                        RecyclerView.setFocusable(false);
                        depei_taocan_rv.setFocusable(false);
                        lvAdapter.clear();
                        lvAdapter.addSubList(tab_list);
                        lvAdapter.notifyDataSetChanged();
                        ll_load.setVisibility(View.GONE);
                        depei_taocan_nohint_ll.setVisibility(View.GONE);
                        break;

                    case GET_TCLIST_FALL:

                        depei_taocan_nohint_ll.setVisibility(View.VISIBLE);
                        depei_taocan_nohint_tv.setText("没有相关的推荐套餐");
                        ll_load.setVisibility(View.GONE);
                        break;

                    // Appends the page at the current end of the grid, so pages accumulate in
                    // order until refresh clears them.
                    case GET_LIST_SUCCESS:
                        ishavazuopin = "Y";
                        r1.setVisibility(View.VISIBLE);
                        ll_no_hint.setVisibility(View.GONE);
                        adapter.addData(adapter.getItemCount(), pinpai_list);
                        // isRefresh is set in onBottom and cleared when the request ends. While it is true,
                        // further bottom events start no request.
                        isRefresh = false;
                        depei_taocan_nohint_ll.setVisibility(View.GONE);
                        ll_load.setVisibility(View.GONE);
                        break;

                    case GET_LIST_FALL:
                        isRefresh = false;
                        // An empty grid means the first page failed, so the hint replaces the
                        // grid. A failed later page keeps the earlier pages on screen.
                        if (adapter.getItemCount() == 0) {
                            r1.setVisibility(View.GONE);
                            depei_taocan_nohint_ll.setVisibility(View.VISIBLE);
                            depei_taocan_nohint_tv.setText("没有相关的商品哦~");
                            ishavazuopin = "";
                        }
                        ll_load.setVisibility(View.GONE);
                        break;


                    // A "Y" response stores the order number and price before showing the pay
                    // popup. Any other response shows the server's msg field as a toast.
                    case GET_XUFEI_SUCCESS:
                        JSONObject xufeiObject = new JSONObject(xufeis);
                        if (xufeiObject.getString("success").equals("Y")) {
                            JSONObject content = xufeiObject.getJSONObject("content");
                            sapply_num = content.getString("sapply_num");
                            nprice = content.getString("nprice");
                            pw_pay.showAtLocation(v_pay, Gravity.CENTER, -1, -1);
                        } else {
                            ToastUtil.showToast(OptimizingbrandDetailsActivity.this, xufeiObject.getString("msg"));
                        }
                        break;

                    // A failed or null renewal response shows nothing to the user.
                    case GET_XUFEI_FALL:
                        break;
                    // Sent by any worker when NetWorkHelper reports no network. It only clears
                    // isRefresh, so a later bottom event can retry.
                    case 100:
                        isRefresh = false;
                        break;

                    // Sent by the paging worker when a page holds fewer than pageSize items. It
                    // marks the list as complete.
                    case 104:
                        islast = true;
                        break;
                    // The inner catch handles only JSON errors, so the focus and ll_load steps
                    // below still run after a malformed response. An empty content array shows the
                    // empty hint instead of r0.
                    case 101:
                        try {
                            JSONObject ListjsonObject = new JSONObject(ListResult);
                            if (ListjsonObject.getString("success").equals("Y")) {
                                JSONArray ja = ListjsonObject.getJSONArray("content");
                                if (ja.length() != 0) {
                                    r0.setVisibility(View.VISIBLE);
                                    depei_taocan_nohint_ll.setVisibility(View.GONE);
                                    lists = new ArrayList<>();
                                    lists.clear();
                                    for (int i = 0; i < ja.length(); i++) {
                                        JSONObject js = ja.getJSONObject(i);
                                        MaterialcirclelistInfo list = new MaterialcirclelistInfo();
                                        list.jsonToObj(js);
                                        lists.add(list);
                                    }
                                    lvAdapters.clear();
                                    lvAdapters.addSubList(lists);
                                    lvAdapters.notifyDataSetChanged();
                                } else {
                                    r0.setVisibility(View.GONE);
                                    depei_taocan_nohint_ll.setVisibility(View.VISIBLE);
                                    depei_taocan_nohint_tv.setText("没有相关的商品哦~");
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (iszhiding.equals("Y")) {
                            materialcircle_faquanlv.setFocusable(false);
                            RecyclerView.setFocusable(false);
                            depei_taocan_rv.setFocusable(false);
                        }
                        ll_load.setVisibility(View.GONE);
                        break;

                    // Sent when the works response is null or the worker threw. The hint shows
                    // only if no works are already listed.
                    case 102:
                        if (lvAdapters == null || lvAdapters.getCount() == 0) {
                            depei_taocan_nohint_ll.setVisibility(View.VISIBLE);
                            depei_taocan_nohint_tv.setText("没有相关的作品分享哦~");
                        }
                        ll_load.setVisibility(View.GONE);
                        break;


                    // Clears the iszhiding flag and reloads the works list on a new thread.
                    case 111:
                        iszhiding = "N";
                        new Thread(getList).start();
                        break;
                }
            } catch (Exception e) {
                e.toString();
                ll_load.setVisibility(View.GONE);
            }
        }
    };
    /**
     * Works list backed by lvAdapters. It is filled in one request by getList.
     */
    private ListView materialcircle_faquanlv;

    //获取品牌详情
    Runnable getDetailsRunnable = new Runnable() {

        @Override
        public void run() {

            try {
                if (NetWorkHelper.isNetworkAvailable(OptimizingbrandDetailsActivity.this) == false) {

                    handler.sendEmptyMessage(100);
                } else {
                    details = myData.getOptimizingbrandDetailsInfo(nbrand_id);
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
    /**
     * Fetches page pageIndex for the current brand and is_meal value. An empty or null page sends
     * GET_LIST_FALL without setting islast, so the next bottom event retries the same page.
     */
    Runnable getListRunnable = new Runnable() {

        @Override
        public void run() {

            try {
                if (NetWorkHelper.isNetworkAvailable(OptimizingbrandDetailsActivity.this) == false) {

                    handler.sendEmptyMessage(100);
                } else {
                    pinpai_list = myData.getOptimizingbrandlistInfo(nbrand_id,is_meal,pageIndex,pageSize);
                    if (pinpai_list != null && !pinpai_list.isEmpty()) {
                        if (pinpai_list.size() < pageSize) {
                            handler.sendEmptyMessage(104);
                        }else{
                           pageIndex+=1;
                        }
                        // GET_LIST_SUCCESS is queued after 104 and pageIndex+=1, so no onBottom
                        // load can start before they are done.
                        handler.sendEmptyMessage(GET_LIST_SUCCESS);
                    } else {
                        handler.sendEmptyMessage(GET_LIST_FALL);
                    }
                }
            } catch (Exception e) {
                e.toString();
                handler.sendEmptyMessage(GET_LIST_FALL);
            }
        }
    };

    /**
     * Fetches the package list for the current brand in one unpaged request.
     */
    Runnable getListRunnableS = new Runnable() {

        @Override
        public void run() {

            try {
                if (NetWorkHelper.isNetworkAvailable(OptimizingbrandDetailsActivity.this) == false) {

                    handler.sendEmptyMessage(100);
                } else {
                    tab_list = myData.getOptimizingbrandlistInfoS(nbrand_id, is_meal);
                    if (tab_list != null && !tab_list.isEmpty()) {
                        handler.sendEmptyMessage(GET_TCLIST_SUCCESS);
                    } else {
                        handler.sendEmptyMessage(GET_TCLIST_FALL);
                    }
                }
            } catch (Exception e) {
                e.toString();
                handler.sendEmptyMessage(GET_TCLIST_FALL);
            }
        }
    };
    /**
     * Sends the renewal request with the settlement id from the details response, a fixed label
     * and the brand id.
     */
    Runnable xufei = new Runnable() {

        @Override
        public void run() {

            try {
                if (NetWorkHelper.isNetworkAvailable(OptimizingbrandDetailsActivity.this) == false) {

                    handler.sendEmptyMessage(100);
                } else {
                    xufeis = myData.xufei(nsettle_id, "入驻续费",nbrand_id);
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
     * Requests the works list as page 1 with size 1000 in one call, so this tab does no paging.
     */
    Runnable getList = new Runnable() {

        @Override
        public void run() {
            try {
                if (NetWorkHelper.isNetworkAvailable(OptimizingbrandDetailsActivity.this) == false) {
                    handler.sendEmptyMessage(100);
                } else {
                    ListResult = myData.getsm_info_faquan_listSS("", "4", 1, 1000,nbrand_id);
                    if (ListResult != null) {
                        handler.sendEmptyMessage(101);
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

    /**
     * True only when both coordinate strings are non-null and non-empty. Their numeric format is
     * not checked here.
     */
    private boolean hasCoordinates() {
        return latitude != null && !latitude.equals("") && longitude != null && !longitude.equals("");
    }

    //初始化地图
    private void initMyLocation() {

        mBaiduMap = mapView.getMap();
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);

        LatLng coord = new LatLng(Double.parseDouble(latitude),
                Double.parseDouble(longitude));

        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory
                .fromResource(R.drawable.zuobiao);
        OverlayOptions SubmitOption = new MarkerOptions().position(coord).icon(bitmapDescriptor);
        mBaiduMap.addOverlay(SubmitOption);
        MyLocationData locData = new MyLocationData.Builder()
                .accuracy(0)
                // 此处设置开发者获取到的方向信息，顺时针0-360
                .direction((float) 90).latitude(
                        Double.parseDouble(latitude)).longitude(
                        Double.parseDouble(longitude)).build();
        // 设置定位数据
        float maxZoom = mBaiduMap.getMaxZoomLevel();

        mBaiduMap.setMyLocationData(locData);
        MapStatusUpdate u = MapStatusUpdateFactory.newLatLngZoom(new LatLng(
                Double.parseDouble(latitude), Double.parseDouble(longitude)),
                maxZoom - 4);
        mBaiduMap.animateMapStatus(u);

        // 定位
        LocationClientOption option = new LocationClientOption();

        //可选，设置定位模式，默认高精度
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);

        //可选，设置返回经纬度坐标类型，默认gcj02
        //gcj02：国测局坐标；
        //bd09ll：百度经纬度坐标；
        //bd09：百度墨卡托坐标；
        //海外地区定位，无需设置坐标类型，统一返回wgs84类型坐标
        option.setCoorType("bd09ll");

        //可选，设置发起定位请求的间隔，int类型，单位ms
        //如果设置为0，则代表单次定位，即仅定位一次，默认为0
        //如果设置非0，需设置1000ms以上才有效
        option.setScanSpan(5000);

        // Needed for getAddrStr in the listener to return an address for addressC.
        option.setIsNeedAddress(true);
        option.setNeedDeviceDirect(true);

        mLocationClient = new LocationClient(getApplicationContext());
        mBDLocationListener = new MyBDLocationListener();
        mLocationClient.registerLocationListener(mBDLocationListener);
        mLocationClient.setLocOption(option);
        mLocationClient.start();
    }

    /**
     * Builds the full-screen payment popup once, from onCreate. A background drawable is set so
     * the focusable popup can be dismissed with the back key on older platform versions. All five
     * controls share moneyOnclick.
     */
    private void initPwMoney() {

        v_pay = getLayoutInflater().inflate(R.layout.pw_paytype, null, false);
        pw_pay = new PopupWindow(v_pay, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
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
     * Builds the full-screen navigation popup once. The address icon opens it, and all four
     * buttons share selectPictureOnclick.
     */
    private void initPwSelectPicture() {
        v_selectp = getLayoutInflater().inflate(R.layout.pw_select_addresss, null, false);
        pw_selectp = new PopupWindow(v_selectp, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        pw_selectp.setFocusable(true);
        pw_selectp.setOutsideTouchable(false);
        pw_selectp.setBackgroundDrawable(new BitmapDrawable());

        baodu_ll = (TextView) v_selectp.findViewById(R.id.pw_select_addresss_baidu_ll);
        gaode_ll = (TextView) v_selectp.findViewById(R.id.pw_select_addresss_gaode_ll);
        tenxun_ll = (TextView) v_selectp.findViewById(R.id.pw_select_addresss_tenxun_ll);
        cancel_tv = (TextView) v_selectp.findViewById(R.id.pw_select_addresss_cancel_tv);

        baodu_ll.setOnClickListener(selectPictureOnclick);
        gaode_ll.setOnClickListener(selectPictureOnclick);
        tenxun_ll.setOnClickListener(selectPictureOnclick);
        cancel_tv.setOnClickListener(selectPictureOnclick);
    }

    /**
     * Binds the header, map and tab views. It sets up the two-column product grid with its paging
     * listener, and gives the package and works list adapters this activity's handler.
     */
    private void initView() {
        TitleView = (TitleView) findViewById(R.id.optimizingbrand_details_titleview);
        TitleView.setTitleText("品牌介绍");


        title_tv = (TextView) findViewById(R.id.optimizingbrand_details_title_tv);
        evaluation_tv = (TextView) findViewById(R.id.optimizingbrand_details_evaluation_tv);
        count_tv = (TextView) findViewById(R.id.optimizingbrand_details_count_tv);

        count_tvs = (TextView) findViewById(R.id.optimizingbrand_details_counts_tv);
        content_tv = (TextView) findViewById(R.id.optimizingbrand_details_content_tv);

        move_ll = (LinearLayout) findViewById(R.id.optimizingbrand_details_move_ll);
        move_tv = (TextView) findViewById(R.id.optimizingbrand_details_move_tv);
        move_iv = (ImageView) findViewById(R.id.optimizingbrand_details_move_iv);

        details_iv = (OvalImageView) findViewById(R.id.optimizingbrand_details_iv);
        RecyclerView = (RecyclerView) findViewById(R.id.optimizingbrand_details_rv);

        // 使用固定的RecyclerView
        RecyclerView.setHasFixedSize(true);

        //防止出现刷新后的FadeIn动画
        RecyclerView.setItemAnimator(null);

        introduce_tv = (TextView) findViewById(R.id.enterprise_details_company_introduce_tv);

        xufei_ll = (LinearLayout) findViewById(R.id.optimizingbrand_details_xufei_ll);
        xufei_tv = (TextView) findViewById(R.id.optimizingbrand_details_xufei_tv);

        address_tv = (TextView) findViewById(R.id.address_tv);
        address_iv = (ImageView) findViewById(R.id.address_iv);
        mapView = (MapView) findViewById(R.id.optimizingbrand_details_mapview);

        details_ll0 = (LinearLayout) findViewById(R.id.optimizingbrand_details_ll0);
        details_ll0s = (LinearLayout) findViewById(R.id.optimizingbrand_details_ll0s);
        details_ll1 = (LinearLayout) findViewById(R.id.optimizingbrand_details_ll1);
        details_ll1s = (LinearLayout) findViewById(R.id.optimizingbrand_details_ll1s);
        details_ll2 = (LinearLayout) findViewById(R.id.optimizingbrand_details_ll2);
        details_ll2s = (LinearLayout) findViewById(R.id.optimizingbrand_details_ll2s);
        materialcircle_faquanlv = (ListView) findViewById(R.id.materialcircle_faquanlv);

        r0 = (RelativeLayout) findViewById(R.id.depei_taocan_r0);
        r1 = (RelativeLayout) findViewById(R.id.depei_taocan_r1);
        r2 = (RelativeLayout) findViewById(R.id.depei_taocan_r2);
        depei_taocan_rv = (MyListView) findViewById(R.id.depei_taocan_lv);
        depei_taocan_nohint_ll = (LinearLayout) findViewById(R.id.depei_taocan_nohint_ll);
        depei_taocan_nohint_tv = (TextView) findViewById(R.id.depei_taocan_nohint_tv);



        evaluation_tv.setOnClickListener(this);
        move_ll.setOnClickListener(this);
        address_iv.setOnClickListener(this);

        details_ll0.setOnClickListener(this);
        details_ll1.setOnClickListener(this);
        details_ll2.setOnClickListener(this);
        // 创建一个瀑布流布局管理器
        final StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, OrientationHelper.VERTICAL);

        // With gap handling off, the idle scroll listener below redistributes items when either
        // column's first fully visible item is position 1. This closes gaps left near the top.
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        // 设置布局管理器
        RecyclerView.setLayoutManager(layoutManager);

        // 添加分割线
        RecyclerView.addItemDecoration(new StaggeredDividerItemDecorations(this, 10, 2));

        RecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            //RecyclerView 当前状态改变时调用
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // The array length matches the grid's two spans, as
                // findFirstCompletelyVisibleItemPositions requires.
                int[] firsts = new int[2];
                layoutManager.findFirstCompletelyVisibleItemPositions(firsts);
                RecyclerView R = RecyclerView;
                if (newState != R.SCROLL_STATE_IDLE) {
                    return;
                }
                //自动填充
                if (firsts[0] == 1 || firsts[1] == 1) {
                    layoutManager.invalidateSpanAssignments();
                }
            }

        });

        

        // Both string arguments are empty and the selection list is the shared static one.
        adapter = new SearchResultAdapters(this, "", isSelected,"");

        RecyclerView.setAdapter(adapter);

        // Opens the product page with the npro_id of the tapped item, read from the adapter's
        // current data.
        adapter.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onClick(int position) {
                Intent intent = new Intent(OptimizingbrandDetailsActivity.this, CommodityDetailsActvity.class);
                intent.putExtra("npro_id", adapter.getDataList().get(position).getNpro_id());
                intent.putExtra("ninfo_id", "");
                startActivity(intent);
            }
        });

        RecyclerView.addOnScrollListener(new OnRecyclerViewScrollListener() {
            @Override
            public void onBottom() {
                // Once a short page has set islast, reaching the bottom loads nothing more until
                // refresh.
                if(islast){
                    return;
                }
                if(isRefresh){
                    return;
                }
                isRefresh = true;
                loadMore();
            }

        });
        // onDestroy calls unregisterReceiver on this adapter, so it must exist whenever the
        // activity is destroyed.
        lvAdapter = new DapeiTaocanLvAdapters(this, handler);
        depei_taocan_rv.setAdapter(lvAdapter);
        lvAdapters = new MaterlaicrcleLvAdapter(OptimizingbrandDetailsActivity.this,handler,"N");
        materialcircle_faquanlv.setAdapter(lvAdapters);
    }

    /**
     * Each call starts a new thread that reads pageIndex and is_meal when it runs.
     */
    private void loadMore() {


        new Thread(getListRunnable).start();
    }

    /**
     * Clears islast, pageIndex and the grid before fetching page 1, so the new pages start at
     * position 0 instead of being appended to old ones.
     */
    private void refresh(){
        islast = false;
        pageIndex = 1;
        adapter.clear();
        adapter.notifyDataSetChanged();
        loadMore();
    }

    /**
     * Switches tabs by hiding all three markers and containers and then showing one. Tab 0 reloads
     * the works list each time, tab 1 reuses products already loaded, and tab 2 reloads packages
     * with is_meal "Y".
     */
    private void showBottom(int type) {
        iszhiding = "Y";
        details_ll0s.setVisibility(View.INVISIBLE);
        details_ll1s.setVisibility(View.INVISIBLE);
        details_ll2s.setVisibility(View.INVISIBLE);

        r0.setVisibility(View.GONE);
        r1.setVisibility(View.GONE);
        r2.setVisibility(View.GONE);



        switch (type) {
            case 0:
                is_meal = "";
                details_ll0s.setVisibility(View.VISIBLE);
                ll_load.setVisibility(View.VISIBLE);
                new Thread(getList).start();
                break;

            case 1:
                is_meal = "";
                details_ll1s.setVisibility(View.VISIBLE);
                r1.setVisibility(View.VISIBLE);
                // ishavazuopin is "Y" only after a product page succeeded, and "" again after one
                // failed while the grid was empty.
                if(ishavazuopin.equals("")){
                    r1.setVisibility(View.GONE);
                    depei_taocan_nohint_ll.setVisibility(View.VISIBLE);
                    depei_taocan_nohint_tv.setText("没有相关的商品哦~");
                }

                break;

            case 2:
                is_meal = "Y";
                details_ll2s.setVisibility(View.VISIBLE);
                r2.setVisibility(View.VISIBLE);
                ll_load.setVisibility(View.VISIBLE);
                new Thread(getListRunnableS).start();
                break;
        }
    }

    /**
     * 评价，品牌移动
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.optimizingbrand_details_evaluation_tv:
                // A null TOKEN opens the login screen instead of the rating page.
                if (GlobalParams.TOKEN == null) {
                    Intent tologin = new Intent(this,
                            LoginCodeLoginActivity.class);
                    startActivity(tologin);
                    return;
                }
                Intent evaluationIntent = new Intent(this, BrandEvaluationActivity.class);
                evaluationIntent.putExtra("npkid", nbrand_id);
                evaluationIntent.putExtra("stype", "品牌");
                startActivity(evaluationIntent);
                break;

            case R.id.optimizingbrand_details_move_ll:
                Intent moveIntent = new Intent(this, OptimizingbrandDetailsMoveActivity.class);
                moveIntent.putExtra("nbrand_id", nbrand_id);
                moveIntent.putExtra("szdy_name", szdy_name);
                startActivity(moveIntent);
                break;

            case R.id.address_iv:
                pw_selectp.showAtLocation(v, Gravity.CENTER, -2, -2);
                break;


            case R.id.optimizingbrand_details_ll0:
                showBottom(0);
                break;
            case R.id.optimizingbrand_details_ll1:
                showBottom(1);
                break;
            case R.id.optimizingbrand_details_ll2:

                showBottom(2);
                break;
        }
    }

    /**
     * The brand id and myData are set, and the views and both popups are built, before any thread
     * starts, because the handler cases touch them. Details and the first product page then load
     * on two threads at once.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_optimizingbrand_details);
        nbrand_id = getIntent().getStringExtra("nbrand_id");
        myData = new MyData();
        initView();
        initTips();
        initPwMoney();
        initPwSelectPicture();
        ll_load.setVisibility(View.VISIBLE);
        new Thread(getDetailsRunnable).start();
        refresh();

        broadcastReceiver = new RefreshBroad();
        IntentFilter filter = new IntentFilter();
        filter.addAction(GlobalParams.HUAYISHI);
        // The receiver is registered only here and unregistered in onDestroy.
        registerReceiver(broadcastReceiver, filter);
    }

    /**
     * The map view is destroyed here. The location client exists only if initMyLocation ran, so it
     * is stopped and its listener removed only when non-null.
     */
    @Override
    protected void onDestroy() {
        if (mBaiduMap != null) {
            mBaiduMap = null;
        }
        mapView.onDestroy();

        if (mLocationClient != null) {
            mLocationClient.unRegisterLocationListener(mBDLocationListener);
            mLocationClient.stop();
        }
        unregisterReceiver(broadcastReceiver);
        lvAdapter.unregisterReceiver();
        super.onDestroy();
    }

    /**
     * Replaces the brand id with GlobalParams.nbrand_id and switches to the products tab. It then
     * reloads the details and the first product page on two threads.
     */
    private class RefreshBroad extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // GlobalParams.nbrand_id is used as given. Every later request then targets that
            // brand.
            nbrand_id = GlobalParams.nbrand_id;
            showBottom(1);
            ll_load.setVisibility(View.VISIBLE);
            new Thread(getDetailsRunnable).start();
            // refresh clears the grid and the paging state, so the previous brand's products are
            // not mixed with the new ones.
            refresh();
        }
    }
}
