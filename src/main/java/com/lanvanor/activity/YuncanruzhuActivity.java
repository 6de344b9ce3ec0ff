/*
 * Runs a warehouse settlement application form: the user fills text fields, picks a region through
 * a three-level province, city and district popup, picks an industry from a wheel picker, and adds
 * one image to each of two grids by camera or gallery. onCreate starts background loaders for
 * industry tags and provinces. Each loader stores its result in a field and posts a Message code
 * to the shared handler, which updates views on the main thread. Submitting validates the fields,
 * sends everything from a worker thread, and on success shows a payment popup that opens one of
 * two payment activities with the returned order number and price. The `select` flag decides which
 * grid a chosen picture goes to, and the `file` field carries the latest camera target into
 * onActivityResult.
 */
package com.lanvanor.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.lanvanor.adapter.CommonCityAdapter;
import com.lanvanor.adapter.CommonImageGridViewAdapterss;
import com.lanvanor.adapter.LoadImageAdapter;
import com.lanvanor.http.MyData;
import com.lanvanor.mall.GlobalParams;
import com.lanvanor.mall.R;
import com.lanvanor.mall.pay.PinpairuzhuZfbPayActivity;
import com.lanvanor.mode.AddressInfo;
import com.lanvanor.mode.OptimizingbrandTagInfos;
import com.lanvanor.simcpux.PinpairuzhuWxPayActivity;
import com.lanvanor.util.NetWorkHelper;
import com.lanvanor.util.PopupWindowUtil;
import com.lanvanor.util.ToastUtil;
import com.lanvanor.view.ClearEditText;
import com.lanvanor.view.MyGridView;
import com.lanvanor.view.TitleView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 云仓入驻申请
 */
public class YuncanruzhuActivity extends CommonActivity implements OnClickListener {
    /**
     * Views of the payment-type popup. moneyOnclick handles their clicks.
     */
    private LinearLayout pay_ll;
    private ImageView pw_paytype_iv, pw_paytype_zfb_iv, pw_paytype_wx_iv;
    private LinearLayout pw_paytype_zfb_ll, pw_paytype_wx_ll;
    private TextView pw_paytype_confirm_tv;
    private PopupWindow pw_pay, loading;
    private View v_pay;
    /**
     * Message codes posted by the callbacks of the sample-form download in getdowload.
     */
    private static final int DOWLOADPHOTO_FALL = 18, DOWLOADPHOTO_SUCCESS = 19;
    /**
     * 1 or 2. The two rows of the payment popup set it, and the confirm button reads it to choose
     * which payment activity to open.
     */
    private int payType = 1;//默认支付宝支付


    private TitleView TitleView;
    private MyData myData;
    /**
     * The region names are filled by the address picker. The other strings are read from the form
     * when confirm is pressed, just before submitRuzhu uses them.
     */
    private String district_name, city_name, province_name, scontact, sreal_name, sphone, sname;
    /**
     * nsettle_id comes from the launching Intent. sapply_num holds the order number from a
     * successful submit response and is passed on as "orderNumber".
     */
    private String nsettle_id, sapply_num = "", sqiye_name;
    private ClearEditText ppname_et, cyname_et, lianxiren_et, lianxidianhua_et;
    private EditText shuoming_et;
    private TextView dizhi_tv, cyhangye_tv, shuoming_tv;
    private LinearLayout dizhi_ll;
    private TextView pinpairuzhu_xiazai_tv;
    private LinearLayout confirm_ll;
    private MyGridView gridView, gridViews;
    /**
     * spay_type is the industry name shown in the picker field. ntrade_id is the matching id that
     * gets submitted. result is the raw submit response, written by the worker thread and parsed
     * by the handler.
     */
    private String spay_type, ntrade_id, result;
    /**
     * Ids of the chosen region levels. onItemClick sets each one as its level is tapped.
     */
    private String city_id, district_id, province_id;
    /**
     * Price from the submit response, forwarded to the payment activity.
     */
    private String nprice = "";
    /**
     * Written by the getTagList thread, then read by the handler on GET_TAGS_SUCCESS to fill
     * cardItem and cardItemId.
     */
    private List<OptimizingbrandTagInfos> tagList;
    private PopupWindowUtil pu;
    /**
     * pw_selectp is the camera/gallery chooser shared by both image grids. address_pop hosts the
     * three-level region list.
     */
    private PopupWindow pw_selectp, address_pop;
    private View v_selectp, address_view;
    private TextView selectp_take, selectp_picture, selectp_cancel;
    /**
     * Only pvCustomOptions is ever built, in initCustomOptionPicker. It stays null until the
     * industry tags have loaded.
     */
    private OptionsPickerView pvCustomOptions, pvNoLinkOptions, pvOptions;//自定义控件
    //存储权限请求码
    private static final int RESULT_WRITE_EXTERNAL = 24;
    //相册请求码
    private static final int REQUEST_CODE_LOCAL = 101;
    /**
     * Gallery request code for the second grid. REQUEST_CODE_LOCAL serves the first grid.
     */
    private static final int REQUEST_CODE_LOCALS = 1011;
    private int select = 1;    // 图片选择标志(1-仓库图片  2-申请表图片)

    // 云仓图片
    public ArrayList<String> piclist;
    /**
     * True once piclist holds a real image path instead of only the "add" entry. Submit refuses to
     * proceed while it is false.
     */
    private boolean isPiccanku = false;
    /**
     * Image paths for the second grid. It follows the same "add"-sentinel rules as piclist, and
     * isPiccankus tracks it.
     */
    public ArrayList<String> piclists;
    private boolean isPiccankus = false;

    /**
     * Parallel lists filled from tagList. Index i of cardItem is the display name for index i of
     * cardItemId, so the picker's returned index reads both.
     */
    private ArrayList<String> cardItem = new ArrayList<String>();
    private ArrayList<String> cardItemId = new ArrayList<String>();
    /**
     * Last path segment of the downloaded sample form. It is used to build the media-scan URI
     * after the download succeeds.
     */
    private String filenName = "";
    private String spic = "";
    /**
     * Target of the most recent camera capture. useCamera and useCameras both overwrite it, and
     * onActivityResult reads it for either request code.
     */
    private File file;

    /**
     * These and the other message codes share the handler's `what` space with 100, which every
     * loader sends when no network is available.
     */
    private static final int SUBMIT_SUCCESS = 3, SUBMIT_FALL = 4;
    private static final int GET_INFO_SUCCESS = 1, GET_INFO_FALL = 2;
    private static final int GET_TAGS_SUCCESS = 9, GET_TAGS_FALL = 10;//获取标签列表


    private LinearLayout address_lls, address_ll1, address_ll2, address_ll3;
    private ImageView address_close_iv, address_iv1, address_iv2, address_iv3;
    private TextView address_tv1, address_tv2, address_tv3;
    private ListView address_lv;

    /**
     * The loader threads replace these fields with new lists rather than filling them. For that
     * reason, showBottom copies the current list into its adapter each time instead of relying on
     * the list the adapter was built with.
     */
    private List<AddressInfo> province_list = new ArrayList<AddressInfo>();
    private List<AddressInfo> city_list = new ArrayList<AddressInfo>();
    private List<AddressInfo> district_list = new ArrayList<AddressInfo>();
    private CommonCityAdapter province_Adapter = null, city_Adapter = null, district_Adapter = null;

    /**
     * Index of the highlighted row at each level, with -1 for none. Picking a province resets city
     * and district to -1, and picking a city resets district.
     */
    private int province = -1, city = -1, district = -1;


    private static final int GET_PROVINCE_SUCCESS = 20, GET_PROVINCE_FAILD = 21;
    private static final int GET_CITY_SUCCESS = 23, GET_CITY_FAILD = 24;
    private static final int GET_DISTRICT_SUCCESS = 25, GET_DISTRICT_FAILD = 26;
    /**
     * Id passed to getAddressInfo. onItemClick sets it to the tapped province or city id before
     * starting the next loader, so each loader fetches the children of the last tapped item.
     */
    private String topid = "";

    /**
     * Set when a district is picked. For example, ids "1", "12", "123" give areacode "1,12,123",
     * while address joins the names with no separator.
     */
    private String areacode = "", areaName = "", address = "";
    /**
     * Level currently shown in the address list: 0 province, 1 city, 2 district. showBottom writes
     * it and onItemClick switches on it.
     */
    private int selectState = 0;
    /**
     * Camera request code for the second grid. REQUEST_CAMERA is the camera request for the first
     * grid.
     */
    private static final int CHOOSE_REQUEST = 27;
    private static final int REQUEST_CAMERA = 28;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yuncanruzhu);
        nsettle_id = getIntent().getStringExtra("nsettle_id");
        myData = new MyData();
        // Views and popups are built before any loader starts, because handler branches such as
        // showBottom and initCustomOptionPicker touch them when results arrive.
        initView();
        initPwMoney();
        initPwSelectPicture();
        initPwSelectAddress();
        // pu must exist before any grid tap, since the grid click listeners open pw_selectp
        // through it.
        pu = new PopupWindowUtil(this);
        loading = pu.uploading();
        // The loaders run concurrently, so their handler messages can arrive in any order. Each
        // one only touches its own part of the UI.
        new Thread(getTagList).start();
        new Thread(getpic).start();
        new Thread(getProvinceRunnable).start();


    }

    // 初始化UI
    private void initView() {
        TitleView = (TitleView) findViewById(R.id.pinpairuzhu_titleview);
        TitleView.setTitleText("入驻申请");
        ppname_et = (ClearEditText) findViewById(R.id.pinpairuzhu_ppname_et);
        dizhi_ll = (LinearLayout) findViewById(R.id.pinpairuzhu_dizhi_ll);
        dizhi_tv = (TextView) findViewById(R.id.pinpairuzhu_dizhi_tv);
        cyname_et = (ClearEditText) findViewById(R.id.pinpairuzhu_cyname_et);
        cyhangye_tv = (TextView) findViewById(R.id.pinpairuzhu_cyhangye_tv);
        lianxiren_et = (ClearEditText) findViewById(R.id.pinpairuzhu_lianxiren_et);
        lianxidianhua_et = (ClearEditText) findViewById(R.id.pinpairuzhu_lianxidianhua_et);
        shuoming_tv = (TextView) findViewById(R.id.pinpairuzhu_shuoming_tv);
        shuoming_et = (EditText) findViewById(R.id.pinpairuzhu_shuoming_et);
        gridView = (MyGridView) findViewById(R.id.pinpairuzhu_gv);
        gridViews = (MyGridView) findViewById(R.id.pinpairuzhu_gvs);
        confirm_ll = (LinearLayout) findViewById(R.id.pinpairuzhu_confirm_ll);
        pinpairuzhu_xiazai_tv = (TextView) findViewById(R.id.pinpairuzhu_xiazai_tv);
        cyhangye_tv.setOnClickListener(this);
        confirm_ll.setOnClickListener(this);
        pinpairuzhu_xiazai_tv.setOnClickListener(this);
        dizhi_ll.setOnClickListener(this);
        // Each grid list starts with the single "add" entry. Tapping that entry in the grid opens
        // the picture chooser for that grid.
        piclist = new ArrayList<String>();
        piclist.add(0, "add");
        setAdapter();
        piclists = new ArrayList<String>();
        piclists.add(0, "add");
        setAdapters();

        // 添加监听器
        shuoming_et.addTextChangedListener(mTextWatcher);

    }

    // 初始化选择地址PopupWindow
    private void initPwSelectAddress() {
        address_view = getLayoutInflater().inflate(R.layout.pw_select_address, null,
                false);
        // Full-screen and focusable, so it takes input until it is dismissed. A tap on its root
        // layout (address_lls) dismisses it.
        address_pop = new PopupWindow(address_view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        address_pop.setFocusable(true);
        address_pop.setOutsideTouchable(false);
        address_pop.setBackgroundDrawable(new BitmapDrawable());
        address_lls = (LinearLayout) address_view.findViewById(R.id.pw_select_address_ll);
        address_close_iv = (ImageView) address_view.findViewById(R.id.pw_select_address_close_iv);
        address_ll1 = (LinearLayout) address_view.findViewById(R.id.pw_select_address_ll1);
        address_tv1 = (TextView) address_view.findViewById(R.id.pw_select_address_tv1);
        address_iv1 = (ImageView) address_view.findViewById(R.id.pw_select_address_iv1);
        address_ll2 = (LinearLayout) address_view.findViewById(R.id.pw_select_address_ll2);
        address_tv2 = (TextView) address_view.findViewById(R.id.pw_select_address_tv2);
        address_iv2 = (ImageView) address_view.findViewById(R.id.pw_select_address_iv2);
        address_ll3 = (LinearLayout) address_view.findViewById(R.id.pw_select_address_ll3);
        address_tv3 = (TextView) address_view.findViewById(R.id.pw_select_address_tv3);
        address_iv3 = (ImageView) address_view.findViewById(R.id.pw_select_address_iv3);
        address_lv = (ListView) address_view.findViewById(R.id.pw_select_address_lv);
        // 设置点击监听器
        address_lls.setOnClickListener(addressOnclick);
        address_close_iv.setOnClickListener(addressOnclick);
        address_ll1.setOnClickListener(addressOnclick);
        address_ll2.setOnClickListener(addressOnclick);
        address_ll3.setOnClickListener(addressOnclick);

        province_Adapter = new CommonCityAdapter(this, province_list);
        city_Adapter = new CommonCityAdapter(this, city_list);
        district_Adapter = new CommonCityAdapter(this, district_list);

        // The list starts on the province adapter. showBottom later swaps in the city or district
        // adapter on the same ListView.
        address_lv.setAdapter(province_Adapter);
        address_lv.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                province_Adapter.notifyDataSetChanged();
                // The tap meaning depends on selectState. At levels 0 and 1 it records the row,
                // sets topid and starts the loader for the next level; that loader's success
                // message then calls showBottom with the next level. Only level 2 completes the
                // address.
                switch (selectState) {
                    case 0:
                        city = -1;
                        district = -1;
                        province = position;
                        province_id = province_list.get(position).getId();
                        province_name = province_list.get(position).getName();
                        topid = province_list.get(position).getId();
                        address_tv1.setText(province_name);
                        new Thread(getCityRunnable).start();
                        break;
                    case 1:
                        district = -1;
                        city = position;
                        city_id = city_list.get(position).getId();
                        city_name = city_list.get(position).getName();
                        topid = city_list.get(position).getId();
                        address_tv2.setText(city_name);
                        new Thread(getDistrictRunnable).start();
                        break;
                    case 2:
                        district = position;
                        district_id = district_list.get(position).getId();
                        district_name = district_list.get(position).getName();
                        address_tv3.setText(district_name);
                        district_Adapter.setSelectItem(district);
                        district_Adapter.notifyDataSetChanged();
                        // Worked example: province "1"/"A", city "12"/"B" and district "123"/"C"
                        // give areacode "1,12,123", areaName "A,B,C", and dizhi_tv and address
                        // "ABC".
                        areacode = province_id + "," + city_id + "," + district_id;
                        areaName = province_name + "," + city_name + "," + district_name;
                        dizhi_tv.setText(province_name + city_name + district_name);
                        dizhi_tv.setTextColor(getResources().getColor(R.color.common_three));
                        address = province_name + city_name + district_name;
                        // The popup closes only after a district is picked. Closing it earlier
                        // leaves dizhi_tv unchanged.
                        address_pop.dismiss();
                        break;
                }
            }

        });

        address_ll1.setOnClickListener(addressOnclick);
        address_ll2.setOnClickListener(addressOnclick);
        address_ll3.setOnClickListener(addressOnclick);
    }

    // 初始化选择图片PopupWindow
    private void initPwSelectPicture() {
        v_selectp = getLayoutInflater().inflate(R.layout.pw_select_picture,
                null, false);
        pw_selectp = new PopupWindow(v_selectp, LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        pw_selectp.setFocusable(true);
        pw_selectp.setOutsideTouchable(false);
        pw_selectp.setBackgroundDrawable(new BitmapDrawable());

        selectp_take = (TextView) v_selectp.findViewById(R.id.pw_select_picture_take_tv);
        selectp_picture = (TextView) v_selectp.findViewById(R.id.pw_select_picture_select_tv);
        selectp_cancel = (TextView) v_selectp.findViewById(R.id.pw_select_picture_cancel_tv);

        // All three buttons share selectPictureOnclick, which reads `select` to tell which grid
        // the picture is for.
        selectp_take.setOnClickListener(selectPictureOnclick);
        selectp_picture.setOnClickListener(selectPictureOnclick);
        selectp_cancel.setOnClickListener(selectPictureOnclick);
    }

    // 初始化支付选择PopupWindow
    private void initPwMoney() {
        v_pay = getLayoutInflater().inflate(R.layout.pw_paytype, null, false);
        pw_pay = new PopupWindow(v_pay, LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        pw_pay.setFocusable(true);
        pw_pay.setOutsideTouchable(false);
        pw_pay.setBackgroundDrawable(new BitmapDrawable());
        pay_ll = (LinearLayout) v_pay.findViewById(R.id.pw_paytype_ll);
        pw_paytype_iv = (ImageView) v_pay.findViewById(R.id.pw_paytype_iv);
        pw_paytype_zfb_ll = (LinearLayout) v_pay
                .findViewById(R.id.pw_paytype_zfb_ll);
        pw_paytype_zfb_iv = (ImageView) v_pay.findViewById(R.id.pw_paytype_zfb_iv);
        pw_paytype_wx_ll = (LinearLayout) v_pay
                .findViewById(R.id.pw_paytype_wx_ll);
        pw_paytype_wx_iv = (ImageView) v_pay.findViewById(R.id.pw_paytype_wx_iv);
        pw_paytype_confirm_tv = (TextView) v_pay
                .findViewById(R.id.pw_paytype_confirm_tv);

        // The background and the close icon both dismiss the popup. The two rows only change
        // payType, and only the confirm text starts a payment.
        pay_ll.setOnClickListener(moneyOnclick);
        pw_paytype_iv.setOnClickListener(moneyOnclick);
        pw_paytype_zfb_ll.setOnClickListener(moneyOnclick);
        pw_paytype_wx_ll.setOnClickListener(moneyOnclick);
        pw_paytype_confirm_tv.setOnClickListener(moneyOnclick);
    }

    /**
     * Called again after every change to piclist, so the grid gets a new adapter over the current
     * list contents.
     */
    private void setAdapter() {
        gridView.setAdapter(new CommonImageGridViewAdapterss(this, piclist, 1,
                handler));
        gridView.getLayoutParams();
        gridView.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Only the "add" entry reacts. `select` is set to 1 here so the chooser routes the
                // result to piclist.
                if (piclist.get(position).equals("add")) {
                    pu.OpenNewPopWindow(pw_selectp, gridView);
                    select = 1;
                } else if (piclist.get(position).equals("look")) {
                }
            }
        });
        piclist.size();
    }

    private void setAdapters() {
        gridViews.setAdapter(new CommonImageGridViewAdapterss(this, piclists, 1,
                handler));
        gridViews.getLayoutParams();
        gridViews.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Marks the second grid as the target before the shared chooser opens.
                if (piclists.get(position).equals("add")) {
                    select = 2;
                    pu.OpenNewPopWindow(pw_selectp, gridViews);
                } else if (piclists.get(position).equals("look")) {
                }
            }
        });
        piclists.size();
    }

    /**
     * Called only from the handler once the tags have arrived, so cardItem is already filled when
     * setPicker runs.
     */
    private void initCustomOptionPicker() {//条件选择器初始化，自定义布局
        pvCustomOptions = new OptionsPickerBuilder(YuncanruzhuActivity.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                spay_type = cardItem.get(options1);
                ntrade_id = cardItemId.get(options1);
                cyhangye_tv.setText(spay_type);
            }
        })
                .setLayoutRes(R.layout.pw_invoice_type, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        final LinearLayout pw_cancel_order_ll = (LinearLayout) v.findViewById(R.id.pw_cancel_order_ll);
                        final TextView pw_invoice_type_cancel_tv = (TextView) v.findViewById(R.id.pw_invoice_type_cancel_tv);
                        final TextView pw_invoice_type_titleview_tv = (TextView) v.findViewById(R.id.pw_invoice_type_titleview_tv);
                        pw_invoice_type_titleview_tv.setText("所属行业");
                        final TextView pw_invoice_type_confirm_tv = (TextView) v.findViewById(R.id.pw_invoice_type_confirm_tv);
                        pw_cancel_order_ll.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomOptions.dismiss();
                            }
                        });
                        pw_invoice_type_cancel_tv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomOptions.dismiss();
                            }
                        });

                        pw_invoice_type_confirm_tv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData makes the picker deliver its current row to
                                // onOptionsSelect, and the picker is then dismissed.
                                pvCustomOptions.returnData();
                                pvCustomOptions.dismiss();
                            }
                        });
                    }
                })
                .isDialog(false)
                .setOutSideCancelable(true)
                .setLineSpacingMultiplier(2.5f)
                .setDecorView((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content))
                .build();

        // A single list means only options1 is meaningful in the select callback.
        pvCustomOptions.setPicker(cardItem);//条件选择器
    }


    OnClickListener addressOnclick = new OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.pw_select_address_ll:
                    address_pop.dismiss();
                    break;
                case R.id.pw_select_address_close_iv:
                    address_pop.dismiss();
                    break;
                // Tapping a level tab goes back to that level's list. Lower tabs are hidden and
                // reset to their placeholder text, while the stored indices and ids stay as they
                // were until a new row is tapped.
                case R.id.pw_select_address_ll1:
                    showBottom(0);
                    address_ll2.setVisibility(View.GONE);
                    address_ll3.setVisibility(View.GONE);
                    address_tv2.setText("请选择");
                    address_tv3.setText("请选择");
                    break;
                case R.id.pw_select_address_ll2:
                    showBottom(1);
                    address_ll3.setVisibility(View.GONE);
                    address_tv3.setText("请选择");
                    break;
                case R.id.pw_select_address_ll3:
                    showBottom(2);
                    break;
                default:
                    break;
            }
        }
    };

    Runnable getProvinceRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                // With no network, the loader sends 100, which the handler treats by re-enabling
                // confirm and closing the loading popup.
                if (!(NetWorkHelper.isNetworkAvailable(YuncanruzhuActivity.this))) {
                    handler.sendEmptyMessage(100);
                } else {
                    // Reassigns the shared field from this worker thread. The handler reads it on
                    // the main thread only after GET_PROVINCE_SUCCESS arrives.
                    province_list = myData.getAddressInfo(topid);
                    // A null or empty list is treated the same as an exception and reported as a
                    // failure.
                    if (province_list == null || province_list.isEmpty()) {
                        handler.sendEmptyMessage(GET_PROVINCE_FAILD);
                        return;
                    } else {
                        handler.sendEmptyMessage(GET_PROVINCE_SUCCESS);
                    }
                }
            } catch (Exception e) {
                e.toString();
                handler.sendEmptyMessage(GET_PROVINCE_FAILD);
            }
        }
    };

    Runnable getCityRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                if (!(NetWorkHelper.isNetworkAvailable(YuncanruzhuActivity.this))) {
                    handler.sendEmptyMessage(100);
                } else {
                    // topid holds the tapped province id at this point, so this fetches that
                    // province's cities.
                    city_list = myData.getAddressInfo(topid);
                    if (city_list == null || city_list.isEmpty()) {
                        handler.sendEmptyMessage(GET_CITY_FAILD);
                        return;
                    } else {
                        handler.sendEmptyMessage(GET_CITY_SUCCESS);
                    }
                }
            } catch (Exception e) {
                e.toString();
                handler.sendEmptyMessage(GET_CITY_FAILD);
            }
        }
    };
    Runnable getDistrictRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                if (!(NetWorkHelper.isNetworkAvailable(YuncanruzhuActivity.this))) {
                    handler.sendEmptyMessage(100);
                } else {
                    // topid holds the tapped city id at this point, so this fetches that city's
                    // districts.
                    district_list = myData.getAddressInfo(topid);
                    if (district_list == null || district_list.isEmpty()) {
                        handler.sendEmptyMessage(GET_DISTRICT_FAILD);
                        return;
                    } else {
                        handler.sendEmptyMessage(GET_DISTRICT_SUCCESS);
                    }
                }
            } catch (Exception e) {
                e.toString();
                handler.sendEmptyMessage(GET_DISTRICT_FAILD);
            }
        }
    };

    Runnable getpic = new Runnable() {
        @Override
        public void run() {
            String tablename = "Cm_Settlement_Ck_Pic";
            // Runs MyData.getPic off the main thread with a fixed table name. Nothing is posted to
            // the handler afterward.
            myData.getPic(tablename);

        }
    };
    OnClickListener moneyOnclick = new OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.pw_paytype_ll:
                    pw_pay.dismiss();
                    break;
                case R.id.pw_paytype_iv:
                    pw_pay.dismiss();
                    break;
                case R.id.pw_paytype_zfb_ll:
                    // Setting the method also swaps the check icons, so only the chosen row shows
                    // common_select.
                    payType = 1;
                    pw_paytype_zfb_iv.setImageResource(R.drawable.common_select);
                    pw_paytype_wx_iv.setImageResource(R.drawable.common_noselect);
                    break;
                case R.id.pw_paytype_wx_ll:
                    payType = 2;
                    pw_paytype_zfb_iv.setImageResource(R.drawable.common_noselect);
                    pw_paytype_wx_iv.setImageResource(R.drawable.common_select);
                    break;
                case R.id.pw_paytype_confirm_tv:
                    // sapply_num and nprice come from the SUBMIT_SUCCESS branch, which is also the
                    // only place this popup is shown. finish() then removes the form from the back
                    // stack.
                    if (payType == 1) {//支付宝
                        payType = 1;//默认支付宝支付;
                        Intent intent = new Intent(YuncanruzhuActivity.this, PinpairuzhuZfbPayActivity.class);
                        intent.putExtra("orderNumber", sapply_num);
                        intent.putExtra("total_amount", nprice);
                        intent.putExtra("passback_params", "");
                        startActivity(intent);
                        finish();
                    } else if (payType == 2) {//微信
                        payType = 2;
                        Intent intent = new Intent(YuncanruzhuActivity.this, PinpairuzhuWxPayActivity.class);
                        intent.putExtra("orderNumber", sapply_num);
                        intent.putExtra("sproduct_name", "入驻申请");
                        intent.putExtra("sumprice", nprice);
                        startActivity(intent);
                        finish();
                    }
                    pw_pay.dismiss();
                    break;
                default:
                    break;
            }
        }
    };

    OnClickListener selectPictureOnclick = new OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.pw_select_picture_take_tv:
                    String permissions[] = {android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            android.Manifest.permission.CAMERA
                    };
                    // From API 23 on, both storage and camera permissions must be granted (0 is
                    // PackageManager.PERMISSION_GRANTED) before the camera opens. Otherwise the
                    // permissions are requested with code 1 and no camera is started on this tap.
                    if (Build.VERSION.SDK_INT >= 23) {
                        int permission = ContextCompat.checkSelfPermission(YuncanruzhuActivity.this, permissions[0]);
                        int permissions1 = ContextCompat.checkSelfPermission(YuncanruzhuActivity.this, permissions[1]);
                        if (permission != 0 || permissions1 != 0) {
                            requestPermissions(new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    android.Manifest.permission.CAMERA}, 1);
                        } else {
                            // `select` picks the method, and with it the request code that tells
                            // onActivityResult which grid receives the photo.
                            if (select == 1) {
                                useCamera();
                            } else {
                                useCameras();
                            }
                        }
                    } else {
                        if (select == 1) {
                            useCamera();
                        } else {
                            useCameras();
                        }
                    }


                    // The chooser closes whether or not the camera started.
                    pw_selectp.dismiss();
                    break;
                case R.id.pw_select_picture_select_tv:
                    String permissiona[] = {android.Manifest.permission.WRITE_EXTERNAL_STORAGE
                    };
                    // Opening the gallery checks only the storage permission.
                    if (Build.VERSION.SDK_INT >= 23) {
                        int permission = ContextCompat.checkSelfPermission(YuncanruzhuActivity.this, permissiona[0]);
                        if (permission != 0) {
                            requestPermissions(new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    android.Manifest.permission.CAMERA}, 1);
                        } else {
                            if (select == 1) {
                                getLocalpic();
                            } else {
                                getLocalpics();
                            }
                        }
                    } else {
                        if (select == 1) {
                            getLocalpic();
                        } else {
                            getLocalpics();
                        }
                    }


                    pw_selectp.dismiss();
                    break;
                case R.id.pw_select_picture_cancel_tv:
                    pw_selectp.dismiss();
                    break;

                default:
                    break;
            }
        }
    };

    TextWatcher mTextWatcher = new TextWatcher() {
        private CharSequence temp; // 监听前的文本

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Stores the trimmed text, so leading and trailing spaces do not count toward the
            // limit.
            temp = s.toString().trim();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            int cishu;
            // For example, "  hello " counts 5 and shows "5/500". Above 500 the counter shows the
            // limit message instead. When the trimmed text is empty the label is left as it was.
            cishu = temp.length();//记录输入内容的总字数
            if (cishu != 0) {
                shuoming_tv.setText(cishu + "/500");
                if (cishu > 500) {
                    shuoming_tv.setText("当前最多可输入500个字");
                }
            }
        }
    };


    // 选择本地图片
    private void getLocalpic() {

        //循环遍历筛选出本地图片
        for (int i = 0; i < piclist.size(); i++) {
            // Copies the grid's real paths into the static LoadImageAdapter.mSelectedImage,
            // skipping the "add" and "look" markers. onActivityResult later reads that same static
            // list back as the whole new selection.
            if (!piclist.get(i).equals("add") && !piclist.get(i).equals("look")) {
                LoadImageAdapter.mSelectedImage.add(piclist.get(i));
            }
        }
        Intent intent = new Intent(this, CommonImageSelectedActivity.class);
        intent.putExtra("size", 1);
        // The limit of 1 is passed both as an Intent extra and through a static field on
        // LoadImageAdapter.
        LoadImageAdapter.imagesize = 1;
        startActivityForResult(intent, REQUEST_CODE_LOCAL);
    }

    // 选择本地图片
    private void getLocalpics() {

        //循环遍历筛选出本地图片
        for (int i = 0; i < piclists.size(); i++) {
            if (!piclists.get(i).equals("add") && !piclists.get(i).equals("look")) {
                LoadImageAdapter.mSelectedImage.add(piclists.get(i));
            }
        }
        Intent intent = new Intent(this, CommonImageSelectedActivity.class);
        intent.putExtra("size", 1);
        LoadImageAdapter.imagesize = 1;
        startActivityForResult(intent, REQUEST_CODE_LOCALS);
    }

    /**
     * 使用相机拍照
     */
    private void useCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // The file name is the current millisecond time plus ".jpg", so every capture gets a new
        // target under PHOTO_SAVE_PATH.
        file = new File(GlobalParams.PHOTO_SAVE_PATH + "/" + System.currentTimeMillis() + ".jpg");

        // A new name never exists yet, so this in effect always makes sure the parent directory is
        // there before the camera writes to it.
        if (!file.exists()) {
            file.getParentFile().mkdirs();
        }

        // The FileProvider URI is built on every API level, although it is only used from API 24
        // on.
        Uri outputUri = FileProvider.getUriForFile(YuncanruzhuActivity.this, "com.xykj.customview.fileproviders", file);


        // From API 24 the camera gets the content URI with a read grant, and older versions get a
        // plain file URI.
        if (Build.VERSION.SDK_INT >= 24) {

            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            intent.putExtra(MediaStore.EXTRA_OUTPUT, // 将拍取的照片保存到指定URI
                    outputUri);

        } else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, // 将拍取的照片保存到指定URI
                    Uri.fromFile(file));
        }


        // 启动相机
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    /**
     * Same as useCamera, except that it uses CHOOSE_REQUEST, so the photo lands in piclists, the
     * second grid.
     */
    private void useCameras() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        file = new File(GlobalParams.PHOTO_SAVE_PATH + "/" + System.currentTimeMillis() + ".jpg");

        if (!file.exists()) {
            file.getParentFile().mkdirs();
        }

        Uri outputUri = FileProvider.getUriForFile(YuncanruzhuActivity.this, "com.xykj.customview.fileproviders", file);


        if (Build.VERSION.SDK_INT >= 24) {

            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            intent.putExtra(MediaStore.EXTRA_OUTPUT, // 将拍取的照片保存到指定URI
                    outputUri);

        } else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, // 将拍取的照片保存到指定URI
                    Uri.fromFile(file));
        }


        // 启动相机
        startActivityForResult(intent, CHOOSE_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so the lists and their flags keep their
        // previous state.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_LOCAL:
                    try {
                        // Replaces the grid with the picker's selection. An empty selection puts
                        // the "add" entry back and clears isPiccanku.
                        piclist.clear();
                        List<String> path = LoadImageAdapter.mSelectedImage;
                        piclist.addAll(path);
                        if (piclist.size() <= 0) {
                            piclist.add("add");
                            isPiccanku = false;
                        } else {
                            isPiccanku = true;
                        }
                        setAdapter();
                        // Empties the static selection after it has been copied, so the next pick
                        // starts from the grid seeding alone.
                        LoadImageAdapter.mSelectedImage.clear();
                        pu.DismissPopWindow(pw_selectp);
                    } catch (Exception e) {
                        e.toString();
                    }
                    break;
                case REQUEST_CODE_LOCALS:
                    try {
                        piclists.clear();
                        List<String> path = LoadImageAdapter.mSelectedImage;
                        piclists.addAll(path);
                        if (piclists.size() <= 0) {
                            piclists.add("add");
                            isPiccankus = false;
                        } else {
                            isPiccankus = true;
                        }
                        setAdapters();
                        LoadImageAdapter.mSelectedImage.clear();
                        pu.DismissPopWindow(pw_selectp);
                    } catch (Exception e) {
                        e.toString();
                    }
                    break;
                // 拍照（申请表图片）
                case CHOOSE_REQUEST:
                    try {
                        new StringBuilder("---------").append(FileProvider.getUriForFile(this, "com.xykj.customview.fileproviders", file));
                        // Runs only when the list has exactly one entry. A lone "add" becomes
                        // [photo path], but if that entry is already a path, remove finds nothing
                        // and the new path is added as a second entry.
                        if (piclists.size() > 0) {
                            if (piclists.size() <= 1) {
                                piclists.remove("add");
                                piclists.add(file.getAbsolutePath());
                                if (piclists.size() <= 0) {
                                    piclists.add("add");
                                    isPiccankus = false;
                                } else {
                                    isPiccankus = true;
                                }
                                setAdapters();
                                pu.DismissPopWindow(pw_selectp);
                            }
                        }
                        // 通知相册更新
                        Intent media = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        media.setData(Uri.fromFile(file));
                        sendBroadcast(media);
                    } catch (Exception e) {
                        e.toString();
                    }
                    break;
                case REQUEST_CAMERA:
                    try {
                        new StringBuilder("---------").append(FileProvider.getUriForFile(this, "com.xykj.customview.fileproviders", file));
                        if (piclist.size() > 0) {
                            if (piclist.size() <= 1) {
                                piclist.remove("add");
                                piclist.add(file.getAbsolutePath());
                                if (piclist.size() <= 0) {
                                    piclist.add("add");
                                    isPiccanku = false;
                                } else {
                                    isPiccanku = true;
                                }
                                setAdapter();
                                pu.DismissPopWindow(pw_selectp);
                            }
                        }
                        // 通知相册更新
                        Intent media = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        media.setData(Uri.fromFile(file));
                        sendBroadcast(media);
                    } catch (Exception e) {
                        e.toString();
                    }
                    break;
            }
        }
    }

    /**
     * Created on the main thread as a field initializer, so every message the worker threads post
     * is handled on the main thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case SUBMIT_SUCCESS:
                        confirm_ll.setClickable(true);
                        pu.DismissPopWindow(pw_loading);
                        // The response is parsed as JSON. "success" equal to "Y" opens the payment
                        // popup and stores sapply_num and nprice from "content"; any other value
                        // toasts "msg". A parse failure falls through to the catch below.
                        JSONObject object = new JSONObject(result);
                        if (object.getString("success").equals("Y")) {
                            pw_pay.showAtLocation(v_pay, Gravity.CENTER, 0, 0);
                            final JSONObject jsonObject = object.getJSONObject("content");
                            sapply_num = jsonObject.getString("sapply_num");
                            nprice = jsonObject.getString("nprice");
                        } else {
                            ToastUtil.showToast(YuncanruzhuActivity.this, object.getString("msg"));
                        }

                        break;
                    case SUBMIT_FALL:
                        // Confirm is re-enabled here, in SUBMIT_SUCCESS and in case 100, undoing
                        // setClickable(false) from the submit click.
                        confirm_ll.setClickable(true);
                        ToastUtil.showToast(YuncanruzhuActivity.this, result);
                        pu.DismissPopWindow(pw_loading);
                        break;
                    case 100:
                        confirm_ll.setClickable(true);
                        pu.DismissPopWindow(pw_loading);
                        break;
                    case DOWLOADPHOTO_SUCCESS:
                        ToastUtil.showToast(YuncanruzhuActivity.this, "下载成功");
                        // Asks the media scanner to index the downloaded sample form at
                        // PHOTO_SAVE_PATH plus filenName.
                        YuncanruzhuActivity.this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + GlobalParams.PHOTO_SAVE_PATH + filenName)));
                        break;
                    case GET_TAGS_SUCCESS:
                        // 获取优化品牌标签List
                        for (int i = 0; i < tagList.size(); i++) {
                            cardItem.add(tagList.get(i).getStrade_name());
                            cardItemId.add(tagList.get(i).getNtrade_id());
                        }
                        initCustomOptionPicker();
                        break;
                    case GET_PROVINCE_SUCCESS:
                        // Each load success shows the list for its own level, which is how the
                        // picker advances from province to city to district.
                        showBottom(0);
                        break;
                    case GET_CITY_SUCCESS:
                        showBottom(1);
                        break;
                    case GET_DISTRICT_SUCCESS:
                        showBottom(2);
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                e.toString();
            }
        }

    };


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pinpairuzhu_cyhangye_tv:
                // 行业列表加载完成后才会创建选择器
                if (pvCustomOptions != null) {
                    pvCustomOptions.show();
                }
                break;
            case R.id.pinpairuzhu_confirm_ll:
                // All fields are read fresh on each press. The address check uses dizhi_tv's
                // current text.
                sname = ppname_et.getText().toString().trim();
                address = dizhi_tv.getText().toString().trim();
                sqiye_name = cyname_et.getText().toString().trim();
                spay_type = cyhangye_tv.getText().toString().trim();
                sreal_name = lianxiren_et.getText().toString().trim();
                sphone = lianxidianhua_et.getText().toString().trim();
                scontact = shuoming_et.getText().toString().trim();

                // Checks run in form order and stop at the first failure, showing that field's
                // toast.
                if (sname.equals("")) {
                    ToastUtil.showToast(this, "请输入仓库名称");
                } else if (address.equals("")) {
                    ToastUtil.showToast(this, "请选择区域地址");
                } else if (sqiye_name.equals("")) {
                    ToastUtil.showToast(this, "请输入企业名称");
                } else if (spay_type.equals("")) {
                    ToastUtil.showToast(this, "请选择企业行业");
                } else if (sreal_name.equals("")) {
                    ToastUtil.showToast(this, "请输入联系人");
                } else if (sphone.equals("")) {
                    ToastUtil.showToast(this, "请输入联系电话");
                } else if (scontact.equals("")) {
                    ToastUtil.showToast(this, "请输入申请说明");
                } else if (!isPiccanku) {
                    ToastUtil.showToast(this, "请选择仓库图片");
                } else if (!isPiccankus) {
                    ToastUtil.showToast(this, "请上传云仓申请表图片");
                } else {
                    // Shows the loading popup and disables confirm before the worker starts, so a
                    // second tap cannot start another submit while one is in progress.
                    pu.OpenNewPopWindow(pw_loading, v);
                    confirm_ll.setClickable(false);
                    new Thread(submitRuzhu).start();
                }
                break;
            case R.id.pinpairuzhu_xiazai_tv:
                applySq();
                break;
            case R.id.pinpairuzhu_dizhi_ll:
                // Does nothing until the province list has loaded.
                if (province_list == null || province_list.isEmpty()) {
                } else {
                    address_pop.showAtLocation(v, Gravity.CENTER, -2, -2);
                }
                break;
            default:
                break;
        }
    }

    Runnable getTagList = new Runnable() {
        @Override
        public void run() {
            try {
                if (!(NetWorkHelper.isNetworkAvailable(YuncanruzhuActivity.this))) {
                    handler.sendEmptyMessage(100);
                } else {
                    // Result handling matches the address loaders: a null or empty list, or an
                    // exception, is reported as failure.
                    tagList = myData.getOptimizingbrandTagInfos();
                    if (tagList == null || tagList.isEmpty()) {
                        handler.sendEmptyMessage(GET_TAGS_FALL);
                        return;
                    } else {
                        handler.sendEmptyMessage(GET_TAGS_SUCCESS);
                    }
                }
            } catch (Exception e) {
                e.toString();
                handler.sendEmptyMessage(GET_TAGS_FALL);
            }
        }
    };

    // 提交申请
    Runnable submitRuzhu = new Runnable() {
        @Override
        public void run() {
            try {
                if (!(NetWorkHelper.isNetworkAvailable(YuncanruzhuActivity.this))) {
                    handler.sendEmptyMessage(100);
                } else {
                    // The picture lists go in as they are. The isPiccanku and isPiccankus checks
                    // ensure each holds a real path rather than only "add", and "入驻开通" is a fixed
                    // value.
                    result = myData.submitRuzhu(nsettle_id, sname, sqiye_name, "入驻开通", sreal_name, sphone, scontact, piclist, piclists, ntrade_id, province_id, city_id, district_id, province_name, city_name, district_name);
                    // Any non-null reply counts as delivered here. The handler then decides actual
                    // success from the JSON "success" field.
                    if (result != null) {
                        handler.sendEmptyMessage(SUBMIT_SUCCESS);
                    } else {
                        handler.sendEmptyMessage(SUBMIT_FALL);
                    }
                }
            } catch (Exception e) {
                e.toString();
                handler.sendEmptyMessage(SUBMIT_FALL);
            }
        }
    };


    /**
     * 进行申请获取授权的判断和执行
     */
    private void applySq() {
        String permissions[] = {android.Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
        //判断API版本是否不低于23（6.0）
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Without the storage permission, the download does not start on this tap. Instead the
            // user is sent to the settings page (when a rationale should be shown) or asked with
            // RESULT_WRITE_EXTERNAL.
            int permission = ContextCompat.checkSelfPermission(this, permissions[0]);
            //判断权限：参数一：上下文，参数二：权限名字
            if (permission != PackageManager.PERMISSION_GRANTED) {
                //申请权限。参数一：Activity引用，参数二：是个字符串数组可以一次申请多个权限
                //参数三：请求码
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) {
                    setPerssion();
                    Toast.makeText(this, "请开启存储空间权限，才能保存图片", Toast.LENGTH_LONG).show();
                } else {
                    ActivityCompat.requestPermissions(this, new String[]{permissions[0]}, RESULT_WRITE_EXTERNAL);
                }

            } else {
                new Thread(getdowload).start();
            }
        } else {
            //在安卓版本在6.0之下直接调用
            new Thread(getdowload).start();
        }
    }

    /*
     * 跳转到设置界面
     * */
    private void setPerssion() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // First tries the explicit settings component. If that cannot start, the component is
        // cleared so the system resolves the generic details-settings action with the same package
        // URI.
        ComponentName componentName = new ComponentName("com.android.settings",
                "com.android.settings.applications.InstalledAppDetails");
        intent.setComponent(componentName);
        intent.setData(Uri.parse("package:" + this.getPackageName()));
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException | SecurityException e) {
            intent.setComponent(null);
            startActivity(intent);
        }
    }

    Runnable getdowload = new Runnable() {


        public void run() {
            try {

                // Uses the text after the last '/' of the URL, so ".../files/form.jpg" gives
                // "form.jpg". The same name is used for saving and for the scan.
                filenName = GlobalParams.ruzhupic.substring(GlobalParams.ruzhupic.lastIndexOf("/") + 1);
                // The callbacks only post DOWLOADPHOTO_FALL or DOWLOADPHOTO_SUCCESS. Any exception
                // thrown while setting up the request is swallowed.
                OkHttpUtils.get()
                        .url(GlobalParams.ruzhupic)
                        .build()
                        .execute(new FileCallBack(GlobalParams.PHOTO_SAVE_PATH, filenName) {
                            @Override
                            public void onError(Call call, Exception e, int i) {
                                handler.sendEmptyMessage(DOWLOADPHOTO_FALL);
                            }

                            @Override
                            public void onResponse(File file, int i) {
                                handler.sendEmptyMessage(DOWLOADPHOTO_SUCCESS);
                            }


                        });
            } catch (Exception e) {
            }
        }
    };

    //项目设置选择地址
    private void showBottom(final int flag) {
        // The new level is stored first, because onItemClick uses selectState to interpret the
        // next tap.
        this.selectState = flag;
        // All three check icons are hidden, then only the one for the current level is shown
        // below.
        address_iv1.setVisibility(View.INVISIBLE);
        address_iv2.setVisibility(View.INVISIBLE);
        address_iv3.setVisibility(View.INVISIBLE);
        switch (flag) {
            case 0:
                address_ll1.setVisibility(View.VISIBLE);
                address_iv1.setVisibility(View.VISIBLE);
                // Uses the iterator's remove, because removing inside a for-each would throw
                // ConcurrentModificationException. The entries whose names match the four listed
                // strings are removed from province_list itself, so row positions in onItemClick
                // index the filtered list.
                for (Iterator iter = province_list.iterator(); iter.hasNext(); ) {
                    AddressInfo ai = (AddressInfo) iter.next();
                    if (ai.getName().equals("国外") || ai.getName().equals("澳门特别行政区") || ai.getName().equals("台湾省") || ai.getName().equals("香港特别行政区")) {
                        iter.remove();
                    }
                }
                // Clears and refills the adapter from the current field, since the loader replaced
                // the list object. The stored index is restored as the highlighted row.
                province_Adapter.clear();
                province_Adapter.addSubList(province_list);
                province_Adapter.setSelectItem(province);
                province_Adapter.notifyDataSetChanged();
                address_lv.setAdapter(province_Adapter);
                break;
            case 1:
                address_ll2.setVisibility(View.VISIBLE);
                address_iv2.setVisibility(View.VISIBLE);
                city_Adapter.clear();
                city_Adapter.addSubList(city_list);
                city_Adapter.setSelectItem(city);
                city_Adapter.notifyDataSetChanged();
                address_lv.setAdapter(city_Adapter);
                break;
            case 2:
                address_ll3.setVisibility(View.VISIBLE);
                address_iv3.setVisibility(View.VISIBLE);
                district_Adapter.clear();
                district_Adapter.addSubList(district_list);
                district_Adapter.setSelectItem(district);
                district_Adapter.notifyDataSetChanged();
                address_lv.setAdapter(district_Adapter);

                break;
            default:
                break;
        }
    }
}
