/*
 * Hosts the app's main tabbed screen, swapping five fragments in one container as the bottom tabs
 * (indexed 1 to 5) are tapped, or as an intent or a BOTTOM_CLICK broadcast selects one. onCreate
 * builds the tabs and the update popup, shows the home fragment, then starts worker threads for
 * auto login, a debug call, a version check, an activity image, the unread count and a pay
 * parameter. Each worker posts a message code to the single handler, which runs on the main
 * thread, writes results into GlobalParams and updates views. current_index records the shown tab
 * and drives every switch. Confirming the update popup leads to the storage permission, then the
 * install permission on API 26 and above, then DownloadService.
 */
package com.lanvanor.mall;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
import com.lanvanor.activity.CommonActivity;
import com.lanvanor.activity.LoginCodeLoginActivity;
import com.lanvanor.fragment.HomeFragment;
import com.lanvanor.fragment.MaterialcircleFragment;
import com.lanvanor.fragment.MyFragment;
import com.lanvanor.fragment.ServiceFragment;
import com.lanvanor.fragment.ShoppingFragment;
import com.lanvanor.http.HomeData;
import com.lanvanor.http.MyData;
import com.lanvanor.mall.service.DownloadService;
import com.lanvanor.mode.CommonJsonResult;
import com.lanvanor.mode.MyInfo;
import com.lanvanor.mode.NewVersionInfo;
import com.lanvanor.util.NetWorkHelper;
import com.lanvanor.util.PermissionUtil;
import com.lanvanor.util.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements PermissionUtil's callback so the request made in initBottomMenu reports back to
 * onPermissionSuccess, onPermissionFail or onPermissionReject.
 */
public class MainActivity extends CommonActivity implements PermissionUtil.PermissionCallBack {
    /**
     * Set in onCreate only after initBottomMenu and initPw have run; initFragment and
     * switchFragment need it non-null.
     */
    private FragmentManager fm = null;
    private Fragment fm_home;
    private Fragment fm_service;
    private Fragment fm_shoppingcart;
    private Fragment fm_material;
    private Fragment fm_my;
    private Fragment currentFragment;
    private LinearLayout main_tab_home_ll;
    private ImageView main_tab_home_iv;
    private TextView main_tab_home_tv;
    private LinearLayout main_tab_service_ll;
    private ImageView main_tab_service_iv;
    private TextView main_tab_service_tv;
    private ImageView main_tab_service_ivs;
    private LinearLayout main_tab_shopping_ll;
    private ImageView main_tab_shopping_iv;
    private TextView main_tab_shopping_tv;
    /**
     * Static, so other classes can reach it without an instance; it is reassigned each time
     * initBottomMenu runs.
     */
    public static LinearLayout  main_tab_my_ll;
    private ImageView main_tab_my_iv;
    private TextView main_tab_my_tv;
    private LinearLayout main_tab_material_ll;
    private ImageView main_tab_material_iv;
    private TextView main_tab_material_tv;
    /**
     * Read from the "fragment_id" extra in onNewIntent; -1 when the extra is absent, which matches
     * no branch, so the tab stays.
     */
    private int fragment_id = 0;//传递的值，哪个fragment
    /**
     * Tab index 1 to 5 of the fragment on screen; starts at 1 because onCreate first shows
     * fm_home, and setCurrentStyle is its only writer.
     */
    private int current_index = 1;//当前页面默认显示1
    /**
     * True between a first back press and the EXIT_APP message posted 2000 ms later; a second
     * press while it is true kills the process.
     */
    private boolean isExit = false;//退出程序的标记,默认是false
    private final int EXIT_APP = 10;//复位退出标记的消息
    private RefreshBroad broadcastReceiver;
    private MyData myData;
    private List<MyInfo> myInfos;
    private HomeData homeData;
    private CommonJsonResult infoNumber;
    /**
     * Written by the AutoUpdate worker thread, which then reads the version number and download
     * URL from it.
     */
    private NewVersionInfo vInfo;//检查新版本返回的
    private boolean isHavaUpdate = false;//是否有新版本
    /**
     * Raw JSON text from the worker thread; parsed on the main thread under GET_PAR_SUCCESS.
     */
    private String par="";
    private String filenName = "";
    /**
     * Message codes posted by autoLogin and getActBorder and switched on in the handler.
     */
    private final int AUTO_LOGIN_SUCCESS = 1;
    private final int AUTO_LOGIN_FALL = 2;
    private final int ACTBORDER_SUCCESS = 3;
    private final int ACTBORDER_FALL = 4;
    /**
     * Non-null whenever AUTO_LOGIN_SUCCESS is posted, so that handler branch can dereference it.
     */
    private CommonJsonResult login_msg;
    private CommonJsonResult payCeshi_msg;
    private CommonJsonResult act_border;
    protected PermissionUtil mPermissionUtil;
    /**
     * Request code passed to PermissionUtil, both at startup and again on each onPermissionFail.
     */
    private static final int PERMISSION_CODE = 101;//动态权限1
    /**
     * 读写文件权限
     */
    private static final int WRITE_EXTERNAL_PERMISSIONS = 102;//动态权限2
    //安装未知应用权限设置页的请求码
    public static final int REQUEST_CODE_APP_INSTALL = 103;//动态权限3
    private static final int PERMISSION_READ_PHONE_STATE = 104;//动态权限4
    //更新提示框
    private TextView common_title_tv, common_cancel_tv, common_confrim_tv;
    /**
     * Popup views built once in initPw and reused each time message 108 shows the update prompt.
     */
    private View common_view;
    private PopupWindow common_pop;
    private LinearLayout common_ll;

    public MainActivity() {
    }

    /**
     * Request code used by applySq for the activity-image download, kept apart from
     * WRITE_EXTERNAL_PERMISSIONS, which the update path uses.
     */
    private static final int RESULT_WRITE_EXTERNAL = 24;
    /**
     * Message codes posted by the info-count, user-info, parameter and image-download runnables to
     * the handler.
     */
    private static final int GET_INFONUMBER_SUCCESS = 7;
    private static final int GET_MYINFO_SUCCESS = 5;
    private static final int GET_PAR_SUCCESS = 11;
    private static final int GET_INFONUMBER_FALL = 8;

    private static final int DOWLOADPHOTO_FALL = 9;
    /**
     * 下载成功
     */
    private static final int DOWLOADPHOTO_SUCCESS = 10;
    private static final int GET_MYINFO_FALL = 6;
    private static final int GET_PAR_FALL = 12;


    /**
     * Binds the five tab views, creates each fragment once so later switches hide and show the
     * same instances, starts the runtime permission request and initializes the map SDK. It must
     * run before initFragment(fm_home), since fm_home is still null until this method creates it.
     */
    private void initBottomMenu() {
        main_tab_home_ll = (LinearLayout) findViewById(R.id.main_tab_home_ll);
        main_tab_home_iv = (ImageView) findViewById(R.id.main_tab_home_iv);
        main_tab_home_tv = (TextView) findViewById(R.id.main_tab_home_tv);

        main_tab_service_ll = (LinearLayout) findViewById(R.id.main_tab_service_ll);
        main_tab_service_iv = (ImageView) findViewById(R.id.main_tab_service_iv);
        main_tab_service_ivs = (ImageView) findViewById(R.id.main_tab_service_ivs);
        main_tab_service_tv = (TextView) findViewById(R.id.main_tab_service_tv);

        main_tab_material_ll = (LinearLayout) findViewById(R.id.main_tab_material_ll);
        main_tab_material_iv = (ImageView) findViewById(R.id.main_tab_material_iv);
        main_tab_material_tv = (TextView) findViewById(R.id.main_tab_material_tv);

        main_tab_shopping_ll = (LinearLayout) findViewById(R.id.main_tab_shopping_ll);
        main_tab_shopping_iv = (ImageView) findViewById(R.id.main_tab_shopping_iv);
        main_tab_shopping_tv = (TextView) findViewById(R.id.main_tab_shopping_tv);

        main_tab_my_ll = (LinearLayout) findViewById(R.id.main_tab_my_ll);
        main_tab_my_iv = (ImageView) findViewById(R.id.main_tab_my_iv);
        main_tab_my_tv = (TextView) findViewById(R.id.main_tab_my_tv);

        fm_home = new HomeFragment();
        fm_service = new ServiceFragment();
        fm_shoppingcart = new ShoppingFragment();
        fm_my = new MyFragment();
        fm_material = new MaterialcircleFragment();

        // These indices must match the cases in getCurrentFragment and setGray: 1 home, 2 service,
        // 3 shopping, 4 my, 5 material.
        main_tab_home_ll.setOnClickListener(new OnBottomMenuClick(1));
        main_tab_service_ll.setOnClickListener(new OnBottomMenuClick(2));
        main_tab_shopping_ll.setOnClickListener(new OnBottomMenuClick(3));
        main_tab_my_ll.setOnClickListener(new OnBottomMenuClick(4));
        main_tab_material_ll.setOnClickListener(new OnBottomMenuClick(5));

        //申请动态权限
        mPermissionUtil = PermissionUtil.getInstance();
        mPermissionUtil.requestPermissions(this, PERMISSION_CODE, this);

        //地图定位
        SDKInitializer.initialize(getApplicationContext());
        // Sets BD09LL as the map SDK's coordinate type for later location results.
        SDKInitializer.setCoordType(CoordType.BD09LL);
    }

    /**
     * 初始化更新
     */
    private void initPw() {
        common_view = getLayoutInflater().inflate(R.layout.pw_update, null, false);
        // Sized to match the parent in both directions so the prompt covers the screen while
        // shown.
        common_pop = new PopupWindow(common_view, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        //获取焦点
        common_pop.setFocusable(true);
        //设置点击其他区域不消失
        common_pop.setOutsideTouchable(false);
        common_pop.setBackgroundDrawable(new BitmapDrawable());
        common_title_tv = (TextView) common_view.findViewById(R.id.pw_common_dialog_box);
        common_confrim_tv = (TextView) common_view.findViewById(R.id.pw_common_dialog_box_confirm_tv);
        common_confrim_tv.setText("立即更新");
        common_ll = (LinearLayout) common_view.findViewById(R.id.pw_common_ll);
        // The container shares Onclick with the confirm text, but Onclick acts only on the confirm
        // id, so taps on the container leave the popup open.
        common_ll.setOnClickListener(Onclick);
        common_confrim_tv.setOnClickListener(Onclick);
    }

    /**
     * 初始化Fragment控件
     */
    public void initFragment(Fragment fragment) {
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(R.id.main_container, fragment);
        ft.commit();
        currentFragment = fragment;
    }

    /**
     * 设置按钮选中状态
     *
     * @param p
     */
    private void setGray(int p) {
        main_tab_home_iv.setImageResource(R.drawable.index_home_noselect);
        main_tab_service_iv.setImageResource(R.drawable.xiaoxi_no);
        main_tab_shopping_iv.setImageResource(R.drawable.index_home_shoppingcart_noselect);
        main_tab_my_iv.setImageResource(R.drawable.index_home_my_noselect);
        main_tab_material_iv.setImageResource(R.drawable.m_py_ico);
        main_tab_home_tv.setTextColor(getResources().getColor(R.color.common_nine));
        main_tab_service_tv.setTextColor(getResources().getColor(R.color.common_nine));
        main_tab_shopping_tv.setTextColor(getResources().getColor(R.color.common_nine));
        main_tab_my_tv.setTextColor(getResources().getColor(R.color.common_nine));
        main_tab_material_tv.setTextColor(getResources().getColor(R.color.common_nine));
        switch (p) {
            case 1:
                main_tab_home_iv.setImageResource(R.drawable.index_home_select);
                main_tab_home_tv.setTextColor(getResources().getColor(R.color.common_three));
                break;
            case 2:
                main_tab_service_iv.setImageResource(R.drawable.xiaoxihava);
                main_tab_service_tv.setTextColor(getResources().getColor(R.color.common_three));
                break;
            case 3:
                main_tab_shopping_iv.setImageResource(R.drawable.index_home_shoppingcart_select);
                main_tab_shopping_tv.setTextColor(getResources().getColor(R.color.common_three));
                break;
            case 4:
                main_tab_my_iv.setImageResource(R.drawable.index_home_my_select);
                main_tab_my_tv.setTextColor(getResources().getColor(R.color.common_three));
                break;
            case 5:
                main_tab_material_iv.setImageResource(R.drawable.m_py_crent_ico);
                main_tab_material_tv.setTextColor(getResources().getColor(R.color.common_three));
                break;
            default:
                break;
        }
    }

    /**
     * 启动手机的应用设置界面
     */
    private void setPerssion() {
        Intent intent1 = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        ComponentName comp1 = new ComponentName("com.android.settings",
                "com.android.settings.applications.InstalledAppDetails");
        intent1.setComponent(comp1);
        intent1.setData(Uri.parse("package:" + getPackageName()));
        try {
            startActivity(intent1);
        } catch (ActivityNotFoundException | SecurityException e) {
            intent1.setComponent(null);
            startActivity(intent1);
        }
    }

    /**
     * 设置当前Fragment     更换Fragment控件
     *
     * @param index
     */
    public void setFragment(int index) {
        Fragment fg;
        if (index != current_index) {
            fg = getCurrentFragment(current_index);//当前的Fragment
            Fragment f = getCurrentFragment(index);//获取选中的Fragment
            switchFragment(fg, f);
            setCurrentStyle(index);//改变图标样式
        }
    }

    /**
     * 获取Fragment
     */
    public Fragment getCurrentFragment(int index) {
        Fragment fg;
        switch (index) {
            case 1:
                fg = fm_home;
                break;
            case 2:
                fg = fm_service;
                break;
            case 3:
                fg = fm_shoppingcart;
                break;
            case 4:
                fg = fm_my;
                break;
            case 5:
                fg = fm_material;
                break;
            default:
                fg = null;
                break;
        }
        return fg;
    }

    /**
     * 改变样式
     */
    public void setCurrentStyle(int index) {
        current_index = index;//设置选中页面
        setGray(current_index);
    }

    /**
     * 更换Fragment
     */
    public void switchFragment(Fragment from, Fragment to) {
        if (from != to) {
            FragmentTransaction ft = fm.beginTransaction();
            if (from != null) {
                ft.hide(from);
            }
            if (to.isAdded()) {
                ft.show(to);
            } else {
                ft.add(R.id.main_container, to);
            }
            ft.commit();
            currentFragment = to;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initBottomMenu looks up the tab views.
        setContentView(R.layout.activity_main_tab);
        // 注册一个这个广播
        broadcastReceiver = new RefreshBroad();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(GlobalParams.BOTTOM_CLICK);
        // Registered here and unregistered in onDestroy, so tab broadcasts are handled for the
        // whole life of the activity.
        registerReceiver(broadcastReceiver, intentFilter);

        myData = new MyData();
        homeData = new HomeData();
        initBottomMenu();
        // initPw must come before the AutoUpdate thread starts, because message 108 shows this
        // popup.
        initPw();
        fm = getSupportFragmentManager();
        initFragment(fm_home);
        // The six workers run in parallel, so their messages can reach the handler in any order.
        new Thread(autoLogin).start();
        new Thread(payCeshi).start();
        new Thread(AutoUpdate).start();
        new Thread(getActBorder).start();
        new Thread(getInfoNumberRunnable).start();
        new Thread(getGetParam).start();
    }

    /**
     * 更新控件
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Reruns the version check and unread count each time the activity returns to the front,
        // so the update prompt can show again after a resume.
        new Thread(AutoUpdate).start();
        new Thread(getInfoNumberRunnable).start();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(broadcastReceiver);
        super.onDestroy();
    }

    /**
     * Values 1 to 5 select that tab and 100 maps to home; others are ignored. Unlike a tab click,
     * this path opens tabs 2, 4 and 5 without checking TOKEN, and setCurrentStyle reapplies the
     * highlight even when setFragment made no change.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        fragment_id = intent.getIntExtra("fragment_id", -1);
        if (fragment_id == 1) {
            setFragment(fragment_id);
            setCurrentStyle(fragment_id);
        } else if (fragment_id == 2) {
            setFragment(fragment_id);
            setCurrentStyle(fragment_id);
        } else if (fragment_id == 4) {
            setFragment(fragment_id);
            setCurrentStyle(fragment_id);
        } else if (fragment_id == 5) {
            setFragment(fragment_id);
            setCurrentStyle(fragment_id);
        } else if (fragment_id == 3) {
            setFragment(fragment_id);
            setCurrentStyle(fragment_id);
        } else if(fragment_id == 100) {
            fragment_id = 1;//默认是第一个首页
            setFragment(fragment_id);
            setCurrentStyle(fragment_id);
        }
    }

    /**
     * 自动升级
     */
    Runnable AutoUpdate = new Runnable() {

        // Runs on a worker thread: it stores the installed versionCode and the server version,
        // parsed from a string, in GlobalParams. Example: local 12 against server "13" posts 108
        // after 500 ms to show the prompt; 13 against "13" posts 109. If the lookup or parsing
        // throws, it posts no message.
        @Override
        public void run() {
            try {
                PackageManager pm = getPackageManager();
                //获取当前应用程序的版本号
                PackageInfo pi = pm.getPackageInfo(getPackageName(), 0);
                GlobalParams.VER_CURRENT = pi.versionCode;
                vInfo = myData.getVersion();//服务器返回的结果进行解析
                GlobalParams.VER_SERVER = Integer.parseInt(vInfo.getNver_no());//版本号
                GlobalParams.VER_UPDATEURL = vInfo.getSurl();//下载地址
                if (GlobalParams.VER_CURRENT < GlobalParams.VER_SERVER) {//服务器弹出框
                    handler.sendEmptyMessageDelayed(108, 500);
                } else {
                    handler.sendEmptyMessageDelayed(109, 500);
                }
            } catch (Exception e) {
            }
        }
    };

    /**
     * 加载更多广告界面数据
     */
    Runnable getActBorder = new Runnable() {

        // Fetches the activity image record; a null result posts ACTBORDER_FALL, which reaches the
        // handler's default branch.
        @Override
        public void run() {
            act_border = myData.getActBorder("Page_List_ActPic");
            if (act_border != null) {
                handler.sendEmptyMessage(ACTBORDER_SUCCESS);
            } else {
                handler.sendEmptyMessage(ACTBORDER_FALL);
            }
        }
    };

    /**
     * 自动登录
     */
    Runnable autoLogin = new Runnable() {

        @Override
        public void run() {
            // Reads the saved token and phone from the "login" preferences. An empty token posts
            // nothing and leaves TOKEN as it was.
            SharedPreferences sp = getSharedPreferences("login", MODE_PRIVATE);
            String token = sp.getString("TOKEN", "");
            GlobalParams.loginPhone = sp.getString("loginPhone", "");
            if (token == null || token.equals("")) {
            } else {
                // TOKEN is set before the server check so the check and later calls can use it;
                // the handler clears it if the login fails.
                GlobalParams.TOKEN = token;
                login_msg = myData.autoLogin(token);
                if (login_msg != null) {
                    handler.sendEmptyMessage(AUTO_LOGIN_SUCCESS);
                } else {
                    handler.sendEmptyMessage(AUTO_LOGIN_FALL);
                }
            }
        }
    };

    //获取用户信息的方法
    Runnable getMyInfoRunnable = new Runnable() {

        // Started only from the handler after a successful auto login. When offline it posts 100,
        // which the handler treats as default; an empty list, like an exception, posts
        // GET_MYINFO_FALL.
        @Override
        public void run() {
            try {
                if (!NetWorkHelper.isNetworkAvailable(MainActivity.this)) {
                    handler.sendEmptyMessage(100);
                } else {
                    myInfos = myData.getMyInfo();
                    if (myInfos != null && !myInfos.isEmpty()) {
                        handler.sendEmptyMessage(GET_MYINFO_SUCCESS);
                    } else {
                        handler.sendEmptyMessage(GET_MYINFO_FALL);
                    }
                }
            } catch (Exception e) {
                e.toString();
                handler.sendEmptyMessage(GET_MYINFO_FALL);
            }
        }
    };
    //获取消息数量
    Runnable getInfoNumberRunnable = new Runnable() {

        // Besides onCreate, this also runs on each onResume and on every tab click, so the unread
        // badge is refreshed often.
        @Override
        public void run() {
            try {
                if (!NetWorkHelper.isNetworkAvailable(MainActivity.this)) {
                    handler.sendEmptyMessage(100);
                } else {
                    infoNumber = homeData.infoNumber();
                    if (infoNumber != null) {
                        handler.sendEmptyMessage(GET_INFONUMBER_SUCCESS);
                    } else {
                        handler.sendEmptyMessage(GET_INFONUMBER_FALL);
                    }
                }
            } catch (Exception e) {
                e.toString();
                handler.sendEmptyMessage(GET_INFONUMBER_FALL);
            }
        }
    };
    Runnable payCeshi = new Runnable() {

        @Override
        public void run() {
            // The result is discarded; nothing is posted to the handler.
            myData.payCeshi("Sm_Debug");
        }
    };
    Runnable getGetParam = new Runnable() {

        @Override
        public void run() {
            try {
                if (!NetWorkHelper.isNetworkAvailable(MainActivity.this)) {
                    handler.sendEmptyMessage(100);
                } else {
                    // A null reply posts GET_PAR_FALL; any non-null text is parsed later as JSON
                    // by the handler.
                    par = myData.getGetParam("Cm_PayMoney_Comment");
                    if (par != null) {
                        handler.sendEmptyMessage(GET_PAR_SUCCESS);
                    } else {
                        handler.sendEmptyMessage(GET_PAR_FALL);
                    }
                }
            } catch (Exception e) {
                e.toString();
                handler.sendEmptyMessage(GET_PAR_FALL);
            }
        }
    };
    /**
     * 下载活动图片
     */
    Runnable getdowload = new Runnable() {

        @Override
        public void run() {
            try {
                // The file name is the text after the last slash: "a/b/act.png" becomes "act.png",
                // saved under LOCAL_SAVE_PATHS.
                GlobalParams.ACT_BORDERNAME = GlobalParams.ACT_BORDER.substring(GlobalParams.ACT_BORDER.lastIndexOf("/") + 1);
                OkHttpUtils
                        .get()
                        .url(GlobalParams.ACT_BORDER)
                        .build()
                        .execute(new FileCallBack(GlobalParams.LOCAL_SAVE_PATHS, GlobalParams.ACT_BORDERNAME) {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                handler.sendEmptyMessage(DOWLOADPHOTO_FALL);
                            }

                            @Override
                            public void onResponse(File file, int id) {
                                handler.sendEmptyMessage(DOWLOADPHOTO_SUCCESS);
                            }
                        });

            } catch (Exception e) {
            }
        }
    };

    /**
     * 处理后台线程的结果
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        // Created on the main thread as an activity field, so every case here runs on the UI
        // thread and may touch views.
        @Override
        @SuppressLint("NewApi")
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case AUTO_LOGIN_SUCCESS:
                    // A success of "Y" rereads TOKEN from preferences and then fetches the user
                    // profile; any other value clears TOKEN so the tabs treat the user as logged
                    // out.
                    if (login_msg.getSuccess().equals("Y")) {
                        SharedPreferences sp = getSharedPreferences("login", MODE_PRIVATE);
                        GlobalParams.TOKEN = sp.getString("TOKEN", "");
                        new Thread(getMyInfoRunnable).start();
                    } else {
                        GlobalParams.TOKEN = null;//将TOKEN值设空否则以后调用之后的，会出问题
                    }
                    break;
                case AUTO_LOGIN_FALL:
                    GlobalParams.TOKEN = null;//令牌无效或验证失败, 按未登录处理
                    break;
                case ACTBORDER_SUCCESS:
                    // msg holds the image URL; an empty string means there is no image, so no
                    // permission check or download starts.
                    GlobalParams.ACT_BORDER = act_border.getMsg();
                    if (!GlobalParams.ACT_BORDER.equals("")) {
                        applySq();
                    }
                    break;
                case GET_MYINFO_SUCCESS:
                    // Only the first profile entry is used; the runnable posts this code only when
                    // the list is non-empty.
                    GlobalParams.nuser_id = myInfos.get(0).getNuser_id();
                    GlobalParams.snick_name = myInfos.get(0).getSnick_name();
                    GlobalParams.shead_img = myInfos.get(0).getShead_img();
                    break;
                case GET_INFONUMBER_SUCCESS:
                    if (infoNumber.getSuccess().equals("Y")) {
                        // msg is the unread count as text: "3" shows the badge and "0" hides it.
                        // Text that is not a number would throw here on the UI thread.
                        int count = Integer.parseInt(infoNumber.getMsg());
                        if (count > 0) {
                            main_tab_service_ivs.setVisibility(View.VISIBLE);
                        } else {
                            main_tab_service_ivs.setVisibility(View.GONE);
                        }
                    } else {
                        main_tab_service_ivs.setVisibility(View.GONE);
                    }
                    break;
                case GET_PAR_SUCCESS:
                    try {
                        // par must be a JSON object with a "success" field; only "Y" copies "msg"
                        // into GlobalParams.GetParam, and a parse error leaves it unchanged.
                        JSONObject jsonObject = new JSONObject(par);
                        if (jsonObject.getString("success").equals("Y")) {
                            GlobalParams.GetParam = jsonObject.getString("msg");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case GET_INFONUMBER_FALL:
                    main_tab_service_ivs.setVisibility(View.GONE);
                    break;
                case EXIT_APP:
                    isExit = false;
                    break;
                // Shows the update prompt centered and marks an update as pending until update
                // clears the flag.
                case 108:
                    isHavaUpdate = true;
                    common_title_tv.setText("奉各位之命，修复了一些小问题。\n这个版本更流畅，更稳定");
                    common_pop.showAtLocation(common_view, Gravity.CENTER, -1, -1);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Handles BOTTOM_CLICK broadcasts; without a "fragment_id" extra the default is current_index,
     * so setFragment makes no change.
     */
    private class RefreshBroad extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // 切换到广播指定的底部标签
            setFragment(intent.getIntExtra("fragment_id", current_index));
        }
    }

    /**
     * 底部导航的点击事件监听器
     */
    public class OnBottomMenuClick implements View.OnClickListener {
        private int current;

        public OnBottomMenuClick(int i) {
            current = i;
        }

        @Override
        public void onClick(View v) {
            new Thread(getInfoNumberRunnable).start();
            if (current == 2 && GlobalParams.TOKEN == null) {
                //跳转到登录页面
                Intent intent = new Intent();
                intent.setClass(getApplicationContext(), LoginCodeLoginActivity.class);
                startActivity(intent);
            } else if (current == 4 && GlobalParams.TOKEN == null) {
                //跳转到登录页面
                Intent intent = new Intent();
                intent.setClass(getApplicationContext(), LoginCodeLoginActivity.class);
                startActivity(intent);
            } else if (current == 5 && GlobalParams.TOKEN == null) {
                //跳转到登录页面
                Intent intent = new Intent();
                intent.setClass(getApplicationContext(), LoginCodeLoginActivity.class);
                startActivity(intent);
            } else {
                if (current != current_index) {// 判断点击的是不是当前的页面
                    Fragment from = getCurrentFragment(current_index);//当前的Fragment
                    Fragment to = getCurrentFragment(current);//获取选中的Fragment
                    switchFragment(from, to);
                    setCurrentStyle(current);//改变图标样式
                }
                // Runs on every allowed click, even on the current tab or a non-home tab,
                // resetting HomeFragment's static menu views and selecting menu item 0.
                HomeFragment.home_caidan_ll.setVisibility(View.GONE);
                HomeFragment.home_caidans_ll.setVisibility(View.GONE);
                HomeFragment.home_notcaidan_ll.setVisibility(View.VISIBLE);
                HomeFragment.menuAapter.setSelect(0);//重刷一遍页面
                HomeFragment.menuAapter.notifyDataSetChanged();//重刷一遍页面
            }
        }
    }

    /**
     * 点击返回按钮退出程序
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //判断用户是否点击了“返回键”
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            return true;
        }
        return false;
    }

    /**
     * 退出应用程序的方法
     */
    private void exit() {
        if (!isExit) {
            isExit = true;
            //提示用户
            Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
            handler.sendEmptyMessageDelayed(EXIT_APP, 2000);
        } else {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    /**
     * On API 23 and above, downloads the activity image only if storage permission is already
     * granted. If a rationale is due, it opens app settings with a toast and returns; otherwise it
     * requests the permission. Below API 23 it downloads at once.
     */
    private void applySq() {
        if (Build.VERSION.SDK_INT >= 23) {
            int check = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            // 权限是否已经 授权 GRANTED---授权  DINIED---拒绝
            if (check != PackageManager.PERMISSION_GRANTED) {

                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission
                        .WRITE_EXTERNAL_STORAGE)) {
                    setPerssion();
                    Toast.makeText(this, "请开启存储空间权限，才能加载图片", Toast.LENGTH_LONG).show();
                    return;
                }
                // 申请授权
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        RESULT_WRITE_EXTERNAL);
            } else {
                new Thread(getdowload).start();
            }
        } else {
            new Thread(getdowload).start();
        }
    }

    /**
     * canRequestPackageInstalls exists only from API 26, hence the target annotation; a null
     * context reports no permission.
     */
    @TargetApi(Build.VERSION_CODES.O)
    private boolean isHasInstallPermissionWithO(Context context) {
        if (context == null) {
            return false;
        }
        return context.getPackageManager().canRequestPackageInstalls();
    }

    /**
     * Acts only on API 26 and above, which is the only case update calls it for. Without install
     * permission it opens the unknown-sources settings page; with it, DownloadService starts.
     */
    public void installBefore() {
        boolean haveInstallPermission;
        //先判断手机是否有安装未知来源应用的权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            haveInstallPermission = isHasInstallPermissionWithO(this);
            if (!haveInstallPermission) {
                ToastUtil.showToast(this, "当前设备版本大于8.0，需要开启安装未知应用权限，才能正常安装");
                startInstallPermissionSettingActivity(this);
            } else {
                ToastUtil.showToast(this, "正在下载");
                startService(new Intent(this, DownloadService.class));
            }
        }

    }

    @TargetApi(Build.VERSION_CODES.O)
    private void startInstallPermissionSettingActivity(Context context) {
        if (context == null) {
            return;
        }
        // Cast to Activity so the settings screen can return a result under
        // REQUEST_CODE_APP_INSTALL.
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
        ((Activity) context).startActivityForResult(intent, REQUEST_CODE_APP_INSTALL);
    }

    @Override
    public void onPermissionSuccess() {

    }

    @Override
    public void onPermissionFail() {
        //此处就是用户权限拒绝之后的方法
        mPermissionUtil.requestPermissions(this, PERMISSION_CODE, this);// 进行权限的申请
    }

    @Override
    public void onPermissionReject(String permission) {

    }

    /**
     * The update path needs storage permission first: on API 23 and above, if it is missing, this
     * requests it with WRITE_EXTERNAL_PERMISSIONS and returns without updating.
     */
    private void isPermission() {
        if (Build.VERSION.SDK_INT >= 23) {
            int check = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (check != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        WRITE_EXTERNAL_PERMISSIONS);
            } else {
                update();
            }
        } else {
            update();
        }
    }

    //按确认键点击事件
    View.OnClickListener Onclick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.pw_common_dialog_box_confirm_tv:
                    isPermission();
                    common_pop.dismiss();
                    break;
				default:
					break;
            }
        }
    };


    /**
     * Splits by API level: 26 and above need the install-permission check first, while older
     * versions clear the pending-update flag and start DownloadService directly.
     */
    public void update() {
        if (Build.VERSION.SDK_INT >= 26) {
            installBefore();
        } else {
            isHavaUpdate = false;
            ToastUtil.showToast(this, "正在下载");
            startService(new Intent(this, DownloadService.class));
        }
    }
}
