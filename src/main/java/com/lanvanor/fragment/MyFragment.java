/*
 * Shows the signed-in user's profile page. On creation, resume, unhide and swipe it starts two
 * background loads, one for the profile list and one for a message count, and each sends its
 * result back as a Handler message that fills in the header, order badges and a service badge. One
 * onClick switch opens the other screens, some with a "type" extra. The promotion-code row builds
 * a QR bitmap from the user id stored by the profile load and shows it in a full-screen popup; the
 * popup's save button writes that bitmap to a file and asks the media scanner to index it.
 */
package com.lanvanor.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanvanor.activity.InfoActivity;
import com.lanvanor.activity.MyAboutActivity;
import com.lanvanor.activity.MyAccountManagementActivity;
import com.lanvanor.activity.MyArefundreturnActivity;
import com.lanvanor.activity.MyCollectionActivity;
import com.lanvanor.activity.MyCustomerserviceActivity;
import com.lanvanor.activity.MyDistributionManegerActivity;
import com.lanvanor.activity.MyFaquanActivity;
import com.lanvanor.activity.MyFootprintActivity;
import com.lanvanor.activity.MyIntegralcenterActivity;
import com.lanvanor.activity.MyMoneyActivity;
import com.lanvanor.activity.MyOrderActivity;
import com.lanvanor.activity.MyPersonalinformationActivity;
import com.lanvanor.activity.MySettingActivity;
import com.lanvanor.activity.MyVipCenterActivity;
import com.lanvanor.activity.MycouponsActivity;
import com.lanvanor.activity.MyevaluationCnterActivity;
import com.lanvanor.http.HomeData;
import com.lanvanor.http.MyData;
import com.lanvanor.mall.GlobalParams;
import com.lanvanor.mall.R;
import com.lanvanor.mode.CommonJsonResult;
import com.lanvanor.mode.MyInfo;
import com.lanvanor.util.LoadImageUtils;
import com.lanvanor.util.NetWorkHelper;
import com.lanvanor.util.QRCodeUtil;
import com.lanvanor.util.ToastUtil;
import com.lanvanor.view.CircleImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * The fragment is the click listener for the main page rows, while the two popup buttons use the
 * separate onclick field.
 */
public class MyFragment extends CommonFragment implements View.OnClickListener {
    private ImageView setting_iv, info_iv, evaluate_iv, forthepayment_iv, sendthegoods_iv, forthegoods_iv, refundreturn_iv;
    private TextView interests_tv, coupons_tv, footprint_tv, collect_tv, my_body_code_tv;
    private TextView jishu_tv;
    private TextView pw_promete_code_sava_tv, pw_promete_code_tv;
    private ImageView pw_promete_code_iv, pw_promete_code_close_iv, main_tab_service_ivs;
    private LinearLayout coupons_ll;
    private LinearLayout footprint_ll, couponss_ll, accountmanagement_ll, customerservice_ll, my_body_about_ll, my_body_faquan_ll, moneymanagement_ll, distributionmanagement_ll, integralcenter_ll;
    private LinearLayout collect_ll, allorder_ll, forthepayment_ll, sendthegoods_ll, forthegoods_ll, evaluate_ll, refundreturn_ll, evaluationcenter_ll;
    private TextView level_tv, name_tv, evaluate_tv, forthepayment_tv, sendthegoods_tv, forthegoods_tv, refundreturn_tv;
    /**
     * Written by getInfoNumberRunnable on its worker thread and read by the handler. The success
     * message carries no object, so the handler reads this field, which a later load may already
     * have replaced.
     */
    private CommonJsonResult infoNumber;
    /**
     * Message codes for the count load; codes 1 and 2 belong to the profile load, and the literal
     * 100 is sent by either load when no network is available.
     */
    private static final int GET_INFONUMBER_SUCCESS = 7;
    private static final int GET_INFONUMBER_FALL = 8;
    private CircleImageView head_iv;
    private SwipeRefreshLayout sw;
    /**
     * Set when a swipe starts a load and cleared when the profile load succeeds or fails. While it
     * is set, further swipes start nothing.
     */
    private boolean isRefresh;
    private List<MyInfo> myInfos;
    private MyData myData;
    private HomeData homeData;
    private static final int GET_MYINFO_SUCCESS = 1;
    private static final int GET_MYINFO_FALL = 2;
    /**
     * Used as the request code when asking for the storage permission.
     */
    private static final int RESULT_UPDATE_APP = 3;
    private View common_view;
    private PopupWindow common_pop;
    /**
     * Both stay empty until the handler stores the first successful profile. nuser_id becomes the
     * QR content suffix and name becomes the saved file name.
     */
    private String nuser_id = "", name = "";
    private Bitmap newb, qrBitmap = null;

    /**
     * Inflates the promotion popup once. It must run before isPermission can show common_pop, and
     * before a profile success message writes pw_promete_code_tv.
     */
    private void initPw() {
        common_view = getActivity().getLayoutInflater().inflate(R.layout.pw_promote_code, null, false);
        common_pop = new PopupWindow(common_view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Focusable lets the popup take key input, and outside touches do not close it, so the
        // close and save buttons are the on-screen ways out.
        common_pop.setFocusable(true);
        common_pop.setOutsideTouchable(false);
        common_pop.setBackgroundDrawable(new BitmapDrawable());
        pw_promete_code_close_iv = common_view.findViewById(R.id.pw_promete_code_close_iv);
        pw_promete_code_sava_tv = common_view.findViewById(R.id.pw_promete_code_sava_tv);
        pw_promete_code_iv = common_view.findViewById(R.id.pw_promete_code_iv);
        pw_promete_code_tv = common_view.findViewById(R.id.pw_promete_code_tv);
        pw_promete_code_close_iv.setOnClickListener(onclick);
        pw_promete_code_sava_tv.setOnClickListener(onclick);
    }

    /**
     * Serves only the close and save buttons inside the promotion popup.
     */
    View.OnClickListener onclick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.pw_promete_code_sava_tv:
                    // qrBitmap is set by initPic, which always runs before the popup is shown, so the
                    // save button only sees a built bitmap.
                    savePic(qrBitmap, GlobalParams.LOCAL_SAVE_PATH + name);
                    // The popup closes after a save attempt whether it succeeded or not; savePic
                    // reports the outcome with a toast.
                    common_pop.dismiss();
                    break;
                case R.id.pw_promete_code_close_iv:
                    common_pop.dismiss();
                    break;
            }
        }
    };
    //    保存图片到本地并通知媒体库扫描
    public void savePic(Bitmap bitmap, String strFileName) {
        FileOutputStream fos = null;
        File file = new File(strFileName);
        try {
            // A missing file is created empty first; an existing one is truncated when the stream
            // below opens it.
            if (!file.exists()) {
                file.createNewFile();
            }
            fos = new FileOutputStream(file);
            if (null != fos) {
                // The bitmap is encoded as PNG, which is lossless, so the quality value of 100 has
                // no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
                ToastUtil.showToast(getActivity(), "保存成功");
                // The scan broadcast lets gallery apps pick up the new file without waiting for a
                // full media rescan.
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri uri = Uri.fromFile(file);
                intent.setData(uri);
                getActivity().sendBroadcast(intent);
            }
        } catch (IOException ex) {
            ex.printStackTrace();
            ToastUtil.showToast(getActivity(), "保存失败");
        } finally {
            if (null != fos) {
                try {
                    fos.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }
    }
    /**
     * Rebuilds the QR bitmap on every show, so it always encodes the current nuser_id. For
     * example, an id of 42 makes content ending in "id=42", drawn at 500 by 500 pixels with the
     * app icon passed in alongside. The result replaces qrBitmap, which the save button reads.
     */
    private void initPic() {
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.app_icon);
        qrBitmap = QRCodeUtil.createQRImage("https://api.mall.example/index?id=" + nuser_id, 500, 500, bitmap, "123");
        pw_promete_code_iv.setImageBitmap(qrBitmap);
    }
    /**
     * Binds every view of the page and registers the fragment as the click listener for each row
     * and badge that opens something.
     */
    private void initView(final View view) {
        setting_iv = view.findViewById(R.id.my_setting_iv);
        info_iv = view.findViewById(R.id.my_info_iv);
        sw = view.findViewById(R.id.my_sw);
        sw.setColorSchemeResources(R.color.common_black);
        head_iv = view.findViewById(R.id.my_body_head_iv);
        name_tv = view.findViewById(R.id.my_body_name_tv);
        level_tv = view.findViewById(R.id.my_body_level_tv);
        my_body_code_tv = view.findViewById(R.id.my_body_code_tv);
        collect_ll = view.findViewById(R.id.my_body_collect_ll);
        collect_tv = view.findViewById(R.id.my_body_collect_tv);
        footprint_ll = view.findViewById(R.id.my_body_footprint_ll);
        footprint_tv = view.findViewById(R.id.my_body_footprint_tv);
        coupons_ll = view.findViewById(R.id.my_body_coupons_ll);
        coupons_tv = view.findViewById(R.id.my_body_coupons_tv);
        interests_tv = (TextView) view.findViewById(R.id.my_body_interests_tv);
        allorder_ll = view.findViewById(R.id.my_body_allorder_ll);
        forthepayment_ll = view.findViewById(R.id.my_body_forthepayment_ll);
        forthepayment_iv = view.findViewById(R.id.my_body_forthepayment_iv);
        forthepayment_tv = view.findViewById(R.id.my_body_forthepayment_tv);
        sendthegoods_ll = view.findViewById(R.id.my_body_sendthegoods_ll);
        sendthegoods_iv = view.findViewById(R.id.my_body_sendthegoods_iv);
        sendthegoods_tv = view.findViewById(R.id.my_body_sendthegoods_tv);
        forthegoods_ll = view.findViewById(R.id.my_body_forthegoods_ll);
        forthegoods_iv = view.findViewById(R.id.my_body_forthegoods_iv);
        forthegoods_tv = view.findViewById(R.id.my_body_forthegoods_tv);
        evaluate_ll = view.findViewById(R.id.my_body_evaluate_ll);
        evaluate_iv = view.findViewById(R.id.my_body_evaluate_iv);
        evaluate_tv = view.findViewById(R.id.my_body_evaluate_tv);
        refundreturn_ll = view.findViewById(R.id.my_body_refundreturn_ll);
        refundreturn_iv = view.findViewById(R.id.my_body_refundreturn_iv);
        refundreturn_tv = view.findViewById(R.id.my_body_refundreturn_tv);
        moneymanagement_ll = view.findViewById(R.id.my_body_moneymanagement_ll);
        distributionmanagement_ll = view.findViewById(R.id.my_body_distributionmanagement_ll);
        couponss_ll = view.findViewById(R.id.my_body_couponss_ll);
        integralcenter_ll = view.findViewById(R.id.my_body_integralcenter_ll);
        evaluationcenter_ll = view.findViewById(R.id.my_body_evaluationcenter_ll);
        accountmanagement_ll = view.findViewById(R.id.my_body_accountmanagement_ll);
        customerservice_ll = view.findViewById(R.id.my_body_customerservice_ll);
        jishu_tv = view.findViewById(R.id.my_body_jishu_tv);
        my_body_about_ll = view.findViewById(R.id.my_body_about_ll);
        my_body_faquan_ll = view.findViewById(R.id.my_body_faquan_ll);
        main_tab_service_ivs = view.findViewById(R.id.main_tab_service_ivs);
        forthepayment_ll.setOnClickListener(this);
        setting_iv.setOnClickListener(this);
        info_iv.setOnClickListener(this);
        head_iv.setOnClickListener(this);
        collect_ll.setOnClickListener(this);
        footprint_ll.setOnClickListener(this);
        coupons_ll.setOnClickListener(this);
        interests_tv.setOnClickListener(this);
        allorder_ll.setOnClickListener(this);
        sendthegoods_ll.setOnClickListener(this);
        forthegoods_ll.setOnClickListener(this);
        evaluate_ll.setOnClickListener(this);
        refundreturn_ll.setOnClickListener(this);
        jishu_tv.setOnClickListener(this);
        my_body_about_ll.setOnClickListener(this);
        my_body_faquan_ll.setOnClickListener(this);
        moneymanagement_ll.setOnClickListener(this);
        distributionmanagement_ll.setOnClickListener(this);
        couponss_ll.setOnClickListener(this);
        integralcenter_ll.setOnClickListener(this);
        evaluationcenter_ll.setOnClickListener(this);
        accountmanagement_ll.setOnClickListener(this);
        customerservice_ll.setOnClickListener(this);
        my_body_code_tv.setOnClickListener(this);
        sw.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Here this is the anonymous listener, so the lock is on that object. The flag
                // check means a second swipe during a load starts no new threads until the handler
                // clears isRefresh.
                synchronized (this) {
                    if (!isRefresh) {
                        isRefresh = true;
                        openThread();
                    }
                }
            }
        });
    }
    /**
     * From API 23 write storage is a runtime permission. Without it the method only sends the
     * request with RESULT_UPDATE_APP and shows nothing in that branch. With it, or on older
     * platforms where the permission was granted at install, the QR is rebuilt and the popup is
     * shown.
     */
    private void isPermission() {
        if (Build.VERSION.SDK_INT >= 23) {
            int checkStoragePermission = getActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            //没有存储权限时先请求权限
            if (checkStoragePermission != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, RESULT_UPDATE_APP);
            } else {
                initPic();
                common_pop.showAtLocation(common_view, Gravity.CENTER, -2, -2);
            }
        } else {
            initPic();
            common_pop.showAtLocation(common_view, Gravity.CENTER, -2, -2);
        }
    }
    /**
     * Each call starts two independent threads, one per load. Their messages can reach the handler
     * in either order, and calls from onCreateView, onResume, onHiddenChanged and swipe are not
     * deduplicated, so overlapping loads can run.
     */
    private void openThread() {
        new Thread(getMyInfoRunnable).start();
        new Thread(getInfoNumberRunnable).start();
    }

    /**
     * Dispatches on the clicked view id; ids not listed here do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.my_setting_iv:
                startActivity(new Intent(getActivity(), MySettingActivity.class));
                break;
            case R.id.my_info_iv:
                startActivity(new Intent(getActivity(), InfoActivity.class));
                break;
            case R.id.my_body_head_iv:
                startActivity(new Intent(getActivity(), MyPersonalinformationActivity.class));
                break;
            case R.id.my_body_code_tv://推广码
                isPermission();
                break;
            case R.id.my_body_collect_ll://收藏
                startActivity(new Intent(getActivity(), MyCollectionActivity.class));
                break;
            case R.id.my_body_footprint_ll://足迹
                startActivity(new Intent(getActivity(), MyFootprintActivity.class));
                break;
            case R.id.my_body_coupons_ll://优惠券
                startActivity(new Intent(getActivity(), MycouponsActivity.class));
                break;
            case R.id.my_body_interests_tv://权益中心
                startActivity(new Intent(getActivity(), MyVipCenterActivity.class));
                break;
            case R.id.my_body_allorder_ll://全部订单
                // All orders are opened with an empty "type" extra, while the four order-status
                // rows below pass the strings 1001 to 1004 to the same activity.
                Intent i = new Intent(getActivity(), MyOrderActivity.class);
                i.putExtra("type", "");
                startActivity(i);
                break;
            case R.id.my_body_forthepayment_ll:
                Intent ie = new Intent(getActivity(), MyOrderActivity.class);
                ie.putExtra("type", "1001");
                startActivity(ie);
                break;
            case R.id.my_body_sendthegoods_ll:
                Intent in = new Intent(getActivity(), MyOrderActivity.class);
                in.putExtra("type", "1002");
                startActivity(in);
                break;
            case R.id.my_body_forthegoods_ll:
                Intent ire = new Intent(getActivity(), MyOrderActivity.class);
                ire.putExtra("type", "1003");
                startActivity(ire);
                break;
            case R.id.my_body_evaluate_ll:
                Intent ir = new Intent(getActivity(), MyOrderActivity.class);
                ir.putExtra("type", "1004");
                startActivity(ir);
                break;
            case R.id.my_body_refundreturn_ll://退货
                startActivity(new Intent(getActivity(), MyArefundreturnActivity.class));
                break;
            case R.id.my_body_moneymanagement_ll://资金管理
                startActivity(new Intent(getActivity(), MyMoneyActivity.class));
                break;
            case R.id.my_body_faquan_ll://发券
                startActivity(new Intent(getActivity(), MyFaquanActivity.class));
                break;
            case R.id.my_body_distributionmanagement_ll://分销管理
                startActivity(new Intent(getActivity(), MyDistributionManegerActivity.class));
                break;
            case R.id.my_body_couponss_ll://优惠券
                startActivity(new Intent(getActivity(), MycouponsActivity.class));
                break;
            case R.id.my_body_integralcenter_ll://积分中心
                startActivity(new Intent(getActivity(), MyIntegralcenterActivity.class));
                break;
            case R.id.my_body_evaluationcenter_ll://评价中心
                Intent irs = new Intent(getActivity(), MyevaluationCnterActivity.class);
                irs.putExtra("type", "1");
                startActivity(irs);
                break;
            case R.id.my_body_accountmanagement_ll://账户管理
                startActivity(new Intent(getActivity(), MyAccountManagementActivity.class));
                break;
            case R.id.my_body_customerservice_ll://客户服务
                Intent ied = new Intent(getActivity(), MyCustomerserviceActivity.class);
                ied.putExtra("type", "");
                startActivity(ied);
                break;
            case R.id.my_body_about_ll://关于
                startActivity(new Intent(getActivity(), MyAboutActivity.class));
                break;
            case R.id.my_body_jishu_tv://技术
                // Hands the link to whatever app handles ACTION_VIEW for it; if no app can,
                // startActivity throws ActivityNotFoundException.
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse("https://www.tech.example/");
                intent.setData(content_url);
                startActivity(intent);
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // myData and homeData must exist before openThread, because the worker threads call them.
        // initPw runs after openThread but still before any handler message can be processed,
        // since the handler runs on the main thread only after this method returns.
        View view = inflater.inflate(R.layout.activity_my, container, false);
        myData = new MyData();
        homeData = new HomeData();
        initView(view);
        openThread();
        initPw();
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            openThread();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        openThread();
    }

    /**
     * Created without a Looper argument, so it is bound to the thread that constructs the
     * fragment, and all view updates below run there. Any exception in a case is swallowed by the
     * outer catch, which skips the rest of that case.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case GET_MYINFO_SUCCESS:
                        // Only the first element is read; the profile runnable sends this message
                        // only for a non-null, non-empty list.
                        myInfos = (List<MyInfo>) msg.obj;
                        LoadImageUtils.loadImage(getActivity(), myInfos.get(0).getShead_img(), head_iv);
                        name_tv.setText(myInfos.get(0).getSnick_name());
                        level_tv.setText(myInfos.get(0).getSlevel_name());
                        collect_tv.setText(myInfos.get(0).getFavcount());
                        footprint_tv.setText(myInfos.get(0).getFootmarkcount());
                        coupons_tv.setText(myInfos.get(0).getCouponcount());
                        // The id feeds the QR content in initPic, and the same id plus ".jpg"
                        // becomes the file name the save button appends to the save folder.
                        nuser_id = myInfos.get(0).getNuser_id();
                        name = myInfos.get(0).getNuser_id() + ".jpg";
                        pw_promete_code_tv.setText(myInfos.get(0).getSlogin_name());
                        // Each count arrives as a string: "3" shows the badge with 3, and "0"
                        // hides it. A non-numeric value throws here, so the catch skips the
                        // remaining lines, including the reset of isRefresh.
                        if (Integer.parseInt(myInfos.get(0).getCount1()) > 0) {
                            forthepayment_tv.setVisibility(View.VISIBLE);
                            forthepayment_tv.setText(myInfos.get(0).getCount1());
                        } else {
                            forthepayment_tv.setVisibility(View.GONE);
                        }
                        if (Integer.parseInt(myInfos.get(0).getCount2()) > 0) {
                            sendthegoods_tv.setVisibility(View.VISIBLE);
                            sendthegoods_tv.setText(myInfos.get(0).getCount2());
                        } else {
                            sendthegoods_tv.setVisibility(View.GONE);
                        }
                        if (Integer.parseInt(myInfos.get(0).getCount3()) > 0) {
                            forthegoods_tv.setVisibility(View.VISIBLE);
                            forthegoods_tv.setText(myInfos.get(0).getCount3());
                        } else {
                            forthegoods_tv.setVisibility(View.GONE);
                        }
                        if (Integer.parseInt(myInfos.get(0).getCount4()) > 0) {
                            evaluate_tv.setVisibility(View.VISIBLE);
                            evaluate_tv.setText(myInfos.get(0).getCount4());
                        } else {
                            evaluate_tv.setVisibility(View.GONE);
                        }
                        if (Integer.parseInt(myInfos.get(0).getCount5()) > 0) {
                            refundreturn_tv.setVisibility(View.VISIBLE);
                            refundreturn_tv.setText(myInfos.get(0).getCount5());
                        } else {
                            refundreturn_tv.setVisibility(View.GONE);
                        }
                        // A positive message count swaps the header message icon to its filled
                        // variant.
                        if (Integer.parseInt(myInfos.get(0).getMsgcount()) > 0) {
                            info_iv.setImageResource(R.drawable.xiaoxi_hava);
                            refundreturn_tv.setText(myInfos.get(0).getCount5());
                        } else {
                            info_iv.setImageResource(R.drawable.xiaoxi_no);
                        }
                        // Stops the swipe spinner and reopens swipes for a new load.
                        sw.setRefreshing(false);
                        isRefresh = false;
                        break;
                    // Sent by either runnable when no network is available, so the count load's
                    // offline case lands here too and leaves the service badge as it was.
                    case 100:
                    case GET_MYINFO_FALL:
                        // Only the spinner and the flag are reset here, so the previous profile
                        // values stay visible.
                        sw.setRefreshing(false);
                        isRefresh = false;
                        break;
                    case GET_INFONUMBER_SUCCESS:
                        // The service badge shows only when success is "Y" and msg parses to a
                        // number above zero, for example "2"; a null success or a non-numeric msg
                        // throws and is swallowed, leaving the badge unchanged.
                        if (infoNumber.getSuccess().equals("Y")) {
                            if (Integer.parseInt(infoNumber.getMsg()) > 0) {
                                //有数据
                                main_tab_service_ivs.setVisibility(View.VISIBLE);
                            } else {
                                main_tab_service_ivs.setVisibility(View.GONE);
                            }
                        } else {
                            main_tab_service_ivs.setVisibility(View.GONE);
                        }
                        break;
                    case GET_INFONUMBER_FALL:
                        main_tab_service_ivs.setVisibility(View.GONE);
                        break;
                }
            } catch (Exception e) {
                e.toString();
            }
        }
    };
    /**
     * Runs on its own thread so that the blocking network call stays off the main thread. A null
     * or empty list counts as failure, and any exception also reports failure, so each run sends
     * exactly one message.
     */
    Runnable getMyInfoRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                if (NetWorkHelper.isNetworkAvailable(getActivity())) {
                    // Blocking call; its list is passed through the message object rather than a
                    // field.
                    List<MyInfo> infos = myData.getMyInfo();
                    if (infos == null || infos.isEmpty()) {
                        handler.sendEmptyMessage(GET_MYINFO_FALL);
                    } else {
                        handler.obtainMessage(GET_MYINFO_SUCCESS, infos).sendToTarget();
                    }
                } else {
                    handler.sendEmptyMessage(100);
                }
            } catch (Exception e) {
                e.toString();
                handler.sendEmptyMessage(GET_MYINFO_FALL);
            }
        }
    };
    /**
     * Stores the result in the shared infoNumber field before signalling. A null result, or any
     * exception, sends the failure code, which hides the service badge.
     */
    Runnable getInfoNumberRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                if (NetWorkHelper.isNetworkAvailable(getActivity())) {
                    infoNumber = homeData.infoNumber();
                    if (infoNumber != null) {
                        handler.sendEmptyMessage(GET_INFONUMBER_SUCCESS);
                    } else {
                        handler.sendEmptyMessage(GET_INFONUMBER_FALL);
                    }
                } else {
                    handler.sendEmptyMessage(100);
                }
            } catch (Exception e) {
                e.toString();
                handler.sendEmptyMessage(GET_INFONUMBER_FALL);
            }
        }
    };


}
