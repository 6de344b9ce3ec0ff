/*
 * Runs a shop certification form: the user enters a shop name, a responsible person and a detailed
 * address, picks a province, city and district from a three-tab popup, attaches one licence
 * picture from the gallery or camera, and submits everything on a worker thread. The address lists
 * load one level at a time. Each tap in the popup stores the chosen id in topid and starts a
 * thread that fetches its children. The results return to the main thread through handler messages
 * or a posted Runnable that calls showBottom to refill the list. selectState links the adapter the
 * list currently shows to how the next item tap is read, and submission keeps the confirm button
 * disabled until a handler reply arrives.
 */
package com.lanvanor.activity;

import android.Manifest;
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
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvanor.adapter.CommonCityAdapter;
import com.lanvanor.http.MyData;
import com.lanvanor.mall.GlobalParams;
import com.lanvanor.mall.R;
import com.lanvanor.mode.AddressInfo;
import com.lanvanor.util.Keybords;
import com.lanvanor.util.LoadImageUtils;
import com.lanvanor.util.NetWorkHelper;
import com.lanvanor.util.PopupWindowUtil;
import com.lanvanor.util.ToastUtil;
import com.lanvanor.view.ClearEditText;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ShopcertificationActivity extends CommonActivity implements View.OnClickListener {
    private static final int TAKE_PIC = 7;
    /**
     * SELECT_PIC and REQUEST_CAMERA are the request codes matched in onActivityResult.
     */
    private static final int SELECT_PIC = 8;
    /**
     * The SHOPCERTIFICATION_ and GET_ codes are Message.what values read by handler; the workers
     * also send the literal 100 when no network is available.
     */
    private static final int SHOPCERTIFICATION_SUCCESS = 9;
    private static final int SHOPCERTIFICATION_FALL = 10;
    private static final int GET_PROVINCE_SUCCESS = 1;
    private static final int GET_PROVINCE_FAILD = 2;
    private static final int GET_CITY_FAILD = 4;
    private static final int GET_DISTRICT_SUCCESS = 5;
    private static final int GET_DISTRICT_FAILD = 6;
    private static final int REQUEST_CAMERA = 11;
    private ClearEditText name_et, head_et, xxaddress_et;
    private LinearLayout address_ll, confirm_ll;
    private TextView address_tv;
    private ImageView close_iv, add_iv;
    private ImageView pic_iv;
    /**
     * Two full-screen popups, the picture source chooser and the region picker, each inflated once
     * from onCreate.
     */
    private PopupWindow pw_select, address_pop;
    private View v_select, address_view;
    private LinearLayout pw_select_picture_ll, address_lls,address_ll1, address_ll2, address_ll3;
    /**
     * Paths of the chosen licence pictures, passed whole to the submit call. Each gallery or
     * camera result appends one path, and the close icon clears the list.
     */
    public List<String> pic_path = new ArrayList<String>();
    private TextView select_take, select_picture, select_cancel,phone_tv;
    private String old_path = "";
    /**
     * Set true by a gallery or camera result and false by the close icon. Submission is refused
     * while it is false.
     */
    private boolean isSelectPic = false;
    /**
     * Camera output file created by useCamera. onActivityResult reads it back for REQUEST_CAMERA,
     * so it must still be set when the camera returns.
     */
    private File file;
    private boolean isApplyQx;

    //地址选择
    private ImageView address_close_iv,address_iv1,address_iv2,address_iv3;
    private TextView address_tv1,address_tv2,address_tv3;
    private ListView address_lv;
    private String province_name,city_name,district_name;
    private String province_id,city_id,district_id;
    /**
     * Parent id for the next address query. It is empty for the first province fetch, then holds
     * the id of the province or city just tapped.
     */
    private String topid = "";
    /**
     * Level lists. Worker threads replace province_list and district_list with whole new lists,
     * while city_list is replaced on the main thread.
     */
    private List<AddressInfo> province_list = new ArrayList<AddressInfo>();
    private List<AddressInfo> city_list = new ArrayList<AddressInfo>();
    private List<AddressInfo> district_list = new ArrayList<AddressInfo>();
    private CommonCityAdapter  province_Adapter = null,city_Adapter = null,district_Adapter = null;
    /**
     * Selected row index at each level, where -1 means none. showBottom passes it to setSelectItem
     * so the refilled list highlights that row.
     */
    private int province = -1,city = -1,district = -1;
    /**
     * Which level the popup list shows: 0 province, 1 city, 2 district. Only showBottom sets it,
     * and the item click handler reads it to decide which list the tapped position indexes.
     */
    private int selectState = 0;

    /**
     * Submission fields. areacode and areaName are built when a district is picked, and result
     * holds the reply of the submit call, which is shown as the failure toast.
     */
    private String shopName = "",shopPeople = "",areacode = "",areaName = "",address = "",detailedAddress = "",result = "";
    private MyData myData;
    /**
     * Both are read from the launching Intent extras in onCreate. phone is also sent with the
     * submission.
     */
    private String nshop_id = "",phone = "";

    /**
     * Inflates the picture source popup once. Its take, pick and cancel labels and the
     * pw_select_picture_ll layout all route taps to selectOnclick.
     */
    private void initPwSelect(){
        v_select = getLayoutInflater().inflate(R.layout.pw_select_picture, null, false);
        pw_select = new PopupWindow(v_select, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        pw_select.setFocusable(true);
        pw_select.setOutsideTouchable(false);
        pw_select.setBackgroundDrawable(new BitmapDrawable());
        select_take = (TextView)v_select. findViewById(R.id.pw_select_picture_take_tv);
        select_picture = (TextView) v_select.findViewById(R.id.pw_select_picture_select_tv);
        select_cancel = (TextView)v_select. findViewById(R.id.pw_select_picture_cancel_tv);
        pw_select_picture_ll = (LinearLayout)v_select. findViewById(R.id.pw_select_picture_ll);
        select_take.setOnClickListener(selectOnclick);
        select_picture.setOnClickListener(selectOnclick);
        select_cancel.setOnClickListener(selectOnclick);
        pw_select_picture_ll.setOnClickListener(selectOnclick);
    }
    /**
     * Inflates the region popup once and wires its three level tabs and close controls to
     * addressOnclick. All three adapters are created here over the field lists, and the list view
     * starts with the province adapter; showBottom later swaps adapters and refills them.
     */
    private void initPwSelectAddress(){
        address_view = getLayoutInflater().inflate(R.layout.pw_select_address, null, false);
        address_pop = new PopupWindow(address_view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        address_pop.setFocusable(true);
        address_pop.setOutsideTouchable(false);
        address_pop.setBackgroundDrawable(new BitmapDrawable());
        address_lls = (LinearLayout)address_view.findViewById(R.id.pw_select_address_ll);
        address_close_iv = (ImageView)address_view.findViewById(R.id.pw_select_address_close_iv);
        address_ll1 = (LinearLayout)address_view.findViewById(R.id.pw_select_address_ll1);
        address_tv1 = (TextView)address_view.findViewById(R.id.pw_select_address_tv1);
        address_iv1 = (ImageView)address_view.findViewById(R.id.pw_select_address_iv1);
        address_ll2 = (LinearLayout)address_view.findViewById(R.id.pw_select_address_ll2);
        address_tv2 = (TextView)address_view.findViewById(R.id.pw_select_address_tv2);
        address_iv2 = (ImageView)address_view.findViewById(R.id.pw_select_address_iv2);
        address_ll3 = (LinearLayout)address_view.findViewById(R.id.pw_select_address_ll3);
        address_tv3 = (TextView)address_view.findViewById(R.id.pw_select_address_tv3);
        address_iv3 = (ImageView)address_view.findViewById(R.id.pw_select_address_iv3);
        address_lv = (ListView)address_view.findViewById(R.id.pw_select_address_lv);

        address_lls.setOnClickListener(addressOnclick);
        address_close_iv.setOnClickListener(addressOnclick);
        address_ll1.setOnClickListener(addressOnclick);
        address_ll2.setOnClickListener(addressOnclick);
        address_ll3.setOnClickListener(addressOnclick);

        province_Adapter = new CommonCityAdapter(ShopcertificationActivity.this, province_list);
        city_Adapter = new CommonCityAdapter(ShopcertificationActivity.this, city_list);
        district_Adapter = new CommonCityAdapter(ShopcertificationActivity.this, district_list);
        address_lv.setAdapter(province_Adapter);
        address_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each tap first refreshes the province adapter, then selectState decides which
                // level the tapped position belongs to.
                province_Adapter.notifyDataSetChanged();
                switch (selectState){
                    // Picking a province clears the city and district indexes, makes the province
                    // id the next parent, and fetches its cities; getCityRunnable then switches
                    // the list to the city level.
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
                    // Picking a city clears the district index and fetches its districts. They
                    // arrive as GET_DISTRICT_SUCCESS, which shows level 2.
                    case 1:
                        district = -1;
                        city = position;
                        city_id = city_list.get(position).getId();
                        city_name = city_list.get(position).getName();
                        topid = city_list.get(position).getId();
                        address_tv2.setText(city_name);
                        new Thread(getDistrictRunnable).start();
                        break;
                    // Picking a district completes the address. For province id 11, city 1101 and
                    // district 110101, areacode becomes "11,1101,110101", and areaName joins the
                    // names with commas in the same way. The form label shows the three names with
                    // no separator, and the popup then closes.
                    case 2:
                        district = position;
                        district_id = district_list.get(position).getId();
                        district_name = district_list.get(position).getName();
                        address_tv3.setText(district_name);
                        district_Adapter.setSelectItem(district);
                        district_Adapter.notifyDataSetChanged();
                        areacode = province_id+","+city_id+","+district_id;
                        areaName = province_name+","+city_name+","+district_name;
                        address_tv.setText(province_name + city_name +district_name);
                        address_tv.setTextColor(getResources().getColor(R.color.common_three));
                        address_pop.dismiss();
                        break;
                }
            }
        });
        address_ll1.setOnClickListener(addressOnclick);
        address_ll2.setOnClickListener(addressOnclick);
        address_ll3.setOnClickListener(addressOnclick);
    }
    //选区域的
    View.OnClickListener addressOnclick = new View.OnClickListener() {
        // The tabs move back to an earlier level. The province tab hides the city and district
        // tabs and resets their labels to placeholder text, the city tab does the same for the
        // district tab, and the district tab just shows that list again. The outer layout and the
        // close icon dismiss the popup and keep areacode as it was.
        @Override
        public void onClick(View view) {
            switch (view.getId()){
                case R.id.pw_select_address_ll:
                    address_pop.dismiss();
                    break;
                case R.id.pw_select_address_close_iv:
                    address_pop.dismiss();
                    break;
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
            }
        }
    };

    /**
     * Routes taps in the picture source popup. The popup is dismissed after starting the camera or
     * the gallery, and the other two controls only dismiss it.
     */
    View.OnClickListener selectOnclick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.pw_select_picture_take_tv:
                    takePhoto();
                    pw_select.dismiss();
                    break;
                case R.id.pw_select_picture_select_tv:
                    selectPic();
                    pw_select.dismiss();
                    break;
                case R.id.pw_select_picture_cancel_tv:
                    pw_select.dismiss();
                    break;
                case R.id.pw_select_picture_ll:
                    pw_select.dismiss();
                    break;
            }
        }
    };
    /**
     * Runs on the main thread and receives every result from the worker threads, so all view
     * changes happen here. Submission success, submission failure and the no-network code 100 all
     * make the confirm button clickable again and dismiss the loading popup.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // After a successful submission, the GlobalParams.SHOP_SHNHE_SUCCESS action is
                // broadcast and the screen closes.
                case SHOPCERTIFICATION_SUCCESS:
                    confirm_ll.setClickable(true);
                    ToastUtil.showToast(ShopcertificationActivity.this,"提交认证成功，请等待审核");
                    pu.DismissPopWindow(pw_loading);
                    Intent getIntent = new Intent(GlobalParams.SHOP_SHNHE_SUCCESS);
                    sendBroadcast(getIntent);
                    finish();
                    break;
                case SHOPCERTIFICATION_FALL:
                    confirm_ll.setClickable(true);
                    // Shows the text the submit call returned when it was not "Y".
                    ToastUtil.showToast(ShopcertificationActivity.this,result);
                    pu.DismissPopWindow(pw_loading);
                    break;
                case 100:
                    ll_load.setVisibility(View.GONE);
                    confirm_ll.setClickable(true);
                    pu.DismissPopWindow(pw_loading);
                    break;
                // The province list is ready. Showing level 0 also filters that list and hides the
                // loading view.
                case GET_PROVINCE_SUCCESS:
                    showBottom(0);
                    break;
                // The province, city and district failure codes leave the popup as it is; only the
                // province failure hides the loading view.
                case GET_PROVINCE_FAILD:
                    ll_load.setVisibility(View.GONE);
                    break;
                case GET_CITY_FAILD:
                    break;
                case GET_DISTRICT_SUCCESS:
                    showBottom(2);
                    break;
                case GET_DISTRICT_FAILD:
                    break;
            }
        }
    };

    /**
     * Reads nshop_id and phone from the Intent before initView so that phone can fill its label,
     * builds both popups, then calls refresh to start loading provinces. nshop_id must be non-null
     * here, or the equals call throws.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopcertification);
        nshop_id = getIntent().getStringExtra("nshop_id");
        phone = getIntent().getStringExtra("phone");
        myData = new MyData();
        initView();
        initPwSelect();
        initPwSelectAddress();
        pu = new PopupWindowUtil(this);
        pw_loading = pu.loading();
        initTips();
        refresh();
        if (nshop_id.equals("")){
        }
    }

    /**
     * Binds the form views and sends their taps to onClick. The phone label is filled only when
     * the phone extra was present.
     */
    private void initView(){
        name_et = (ClearEditText)findViewById(R.id.shopcertification_name_et);
        head_et = (ClearEditText)findViewById(R.id.shopcertification_head_et);
        address_ll = (LinearLayout)findViewById(R.id.shopcertification_address_ll);
        address_tv = (TextView)findViewById(R.id.shopcertification_address_tv);
        xxaddress_et  = (ClearEditText)findViewById(R.id.shopcertification_xxaddress_et);
        pic_iv  = (ImageView)findViewById(R.id.shopcertification_pic_iv);
        add_iv = (ImageView)findViewById(R.id.shopcertification_add_iv);
        close_iv = (ImageView)findViewById(R.id.shopcertification_close_iv);
        confirm_ll = (LinearLayout)findViewById(R.id.shopcertification_confirm_ll);
        phone_tv = (TextView) findViewById(R.id.shopcertification_phone_tv);
        address_ll.setOnClickListener(this);
        pic_iv.setOnClickListener(this);
        add_iv.setOnClickListener(this);
        close_iv.setOnClickListener(this);
        confirm_ll.setOnClickListener(this);
        if (phone != null){
            phone_tv.setText(phone);
        }
    }
    /**
     * Shows the loading view and fetches the province list on a new thread. It is called at start
     * and again when the region row is tapped before any provinces have loaded.
     */
    private void refresh(){
        ll_load.setVisibility(View.VISIBLE);
        new Thread(getProvinceRunnable).start();
    }
    //获取省份
    Runnable getProvinceRunnable = new Runnable() {
        // Fetches the children of topid, which is empty at start, as the province list. A null or
        // empty reply or an exception posts GET_PROVINCE_FAILD, no network posts 100, and only a
        // non-empty list posts GET_PROVINCE_SUCCESS.
        @Override
        public void run() {
            try{
                if (!NetWorkHelper.isNetworkAvailable(ShopcertificationActivity.this)) {
                    handler.sendEmptyMessage(100);
                } else {
                    province_list = myData.getAddressInfo(topid);
                    if (province_list == null || province_list.isEmpty()) {
                        handler.sendEmptyMessage(GET_PROVINCE_FAILD);
                        return;
                    }
                    handler.sendEmptyMessage(GET_PROVINCE_SUCCESS);
                }
            } catch (Exception e) {
                e.toString();
                handler.sendEmptyMessage(GET_PROVINCE_FAILD);
            }
        }
    };
    //获取城市
    Runnable getCityRunnable = new Runnable() {
        // Copies topid into parent before the request, because another tap can change topid while
        // the call runs; the reply is later compared with province_id on the main thread. Unlike
        // the other loaders, it hands the list over through handler.post instead of assigning the
        // shared field from this thread.
        @Override
        public void run() {
            try{
                if (!NetWorkHelper.isNetworkAvailable(ShopcertificationActivity.this)) {
                    handler.sendEmptyMessage(100);
                } else {
                    final String parent = topid;
                    final List<AddressInfo> list = myData.getAddressInfo(parent);
                    if (list == null || list.isEmpty()) {
                        handler.sendEmptyMessage(GET_CITY_FAILD);
                        return;
                    }
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Only the reply for the province currently selected is shown.
                            if (parent.equals(province_id)) {
                                city_list = list;
                                showBottom(1);
                            }
                        }
                    });
                }
            } catch (Exception e) {
                e.toString();
                handler.sendEmptyMessage(GET_CITY_FAILD);
            }
        }
    };
    //获取区县
    Runnable getDistrictRunnable = new Runnable() {
        // Fetches the districts of the city in topid into district_list. A non-empty result posts
        // GET_DISTRICT_SUCCESS, which shows level 2, while null, empty or an exception posts
        // GET_DISTRICT_FAILD.
        @Override
        public void run() {
            try{
                if (!NetWorkHelper.isNetworkAvailable(ShopcertificationActivity.this)) {
                    handler.sendEmptyMessage(100);
                } else {
                    district_list = myData.getAddressInfo(topid);
                    if (district_list == null || district_list.isEmpty()) {
                        handler.sendEmptyMessage(GET_DISTRICT_FAILD);
                        return;
                    }
                    handler.sendEmptyMessage(GET_DISTRICT_SUCCESS);
                }
            } catch (Exception e) {
                e.toString();
                handler.sendEmptyMessage(GET_DISTRICT_FAILD);
            }
        }
    };
    /**
     * Handles the form's own views. The picture preview does nothing when tapped, the add icon
     * opens the picture source popup, the close icon removes the attached picture, and the confirm
     * row validates the form and then submits.
     */
    @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.shopcertification_pic_iv:
                    break;
                case R.id.shopcertification_address_ll:
                    Keybords.closeKeybord(name_et, ShopcertificationActivity.this);
                    Keybords.closeKeybord(head_et, ShopcertificationActivity.this);
                    Keybords.closeKeybord(xxaddress_et, ShopcertificationActivity.this);
                    // The region popup opens only after the province list has loaded with at least
                    // one entry. Until then the tap closes the keyboards and loads the provinces again.
                    if (province_list == null || province_list.isEmpty()){
                        refresh();
                    }else {
                        address_pop.showAtLocation(v, Gravity.CENTER, 0, 0);
                    }
                    break;
                case R.id.shopcertification_add_iv:
                    pw_select.showAtLocation(v, Gravity.CENTER, 0, 0);
                    break;
                // Clearing the picture resets isSelectPic and empties pic_path so the next pick
                // starts a fresh list, then swaps the preview back to the add icon.
                case R.id.shopcertification_close_iv:
                    isSelectPic = false;
                    pic_path.clear();
                    old_path = "";
                    close_iv.setVisibility(View.GONE);
                    pic_iv.setVisibility(View.GONE);
                    add_iv.setVisibility(View.VISIBLE);
                    break;
                // Checks run in this order: name, responsible person, region label, detailed
                // address, picture. Only the first empty one is reported, and submission starts
                // only when all of them pass.
                case R.id.shopcertification_confirm_ll:
                    shopName = name_et.getText().toString().trim();
                    shopPeople = head_et.getText().toString().trim();
                    address = address_tv.getText().toString().trim();
                    detailedAddress = xxaddress_et.getText().toString().trim();
                    if (shopName.equals("")){
                        ToastUtil.showToast(ShopcertificationActivity.this,"请输入店铺名称");
                    }else if (shopPeople.equals("")){
                        ToastUtil.showToast(ShopcertificationActivity.this,"请输入店铺负责人");
                    }else if (address.equals("")){
                        ToastUtil.showToast(ShopcertificationActivity.this,"请选择店铺所在地区");
                    }else if (detailedAddress.equals("")){
                        ToastUtil.showToast(ShopcertificationActivity.this,"请输入店铺详细地址");
                    }else if (isSelectPic == false){
                        ToastUtil.showToast(ShopcertificationActivity.this,"请上传营业执照");
                    }else {
                        pu.OpenNewPopWindow(pw_loading, v);
                        // Disabled before the request starts so a second tap can't send a
                        // duplicate submission. The success, failure and no-network handler
                        // branches enable it again.
                        confirm_ll.setClickable(false);
                        new Thread(shopcertificationRunnable).start();
                    }
                    break;
            }
        }

    /**
     * Opens the gallery picker for exactly one image in single-select mode, with preview and
     * without its camera entry. The result arrives in onActivityResult under SELECT_PIC.
     */
    private void selectPic(){
        PictureSelector.create(ShopcertificationActivity.this)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_default_style)
                .maxSelectNum(1)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .imageSpanCount(4)// 每行显示个数
                .selectionMode(PictureConfig.SINGLE)
                .previewImage(true)// 是否可预览图片
                .isCamera(false)// 是否显示拍照按钮
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .sizeMultiplier(0.5f)
                .forResult(SELECT_PIC);
    }
    /**
     * Sends the form fields, the picture paths and nshop_id from a worker thread. Only a reply
     * equal to "Y" counts as success; null, any other text or an exception posts
     * SHOPCERTIFICATION_FALL, and no network posts 100.
     */
    Runnable shopcertificationRunnable  = new Runnable() {
        @Override
        public void run() {
            try{
                if (!NetWorkHelper.isNetworkAvailable(ShopcertificationActivity.this)) {
                    handler.sendEmptyMessage(100);
                } else {
                    result = myData.Shopcertification(ShopcertificationActivity.this.phone,ShopcertificationActivity.this.shopName,ShopcertificationActivity.this.shopPeople,ShopcertificationActivity.this.areacode,
                            ShopcertificationActivity.this.areaName,ShopcertificationActivity.this.detailedAddress,pic_path,nshop_id);
                    if (result == null || !result.equals("Y")) {
                        handler.sendEmptyMessage(SHOPCERTIFICATION_FALL);
                        return;
                    }
                    handler.sendEmptyMessage(SHOPCERTIFICATION_SUCCESS);
                }
            } catch (Exception e) {
                e.toString();
                handler.sendEmptyMessage(SHOPCERTIFICATION_FALL);
            }
        }
    };
    /**
     * On API 23 and above, the camera starts only if both the storage write and camera permissions
     * are already granted. Otherwise the app's system settings page opens along with a toast
     * asking for them. Below API 23 the camera starts directly.
     */
    private void takePhoto() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(ShopcertificationActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(ShopcertificationActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                useCamera();
            } else {
                setPerssion();
                Toast.makeText(this, "请开启拍照权限和存储权限，才能操作", Toast.LENGTH_LONG).show();
            }
        } else {
            useCamera();//准备使用相机
        }
    }
    /**
     * Sets isApplyQx, then tries the explicit Settings app details component. If that component is
     * missing or refused, the component is cleared and the plain
     * ACTION_APPLICATION_DETAILS_SETTINGS intent is started with the same package URI.
     */
    private void setPerssion() {
        isApplyQx = true;
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        ComponentName cn = new ComponentName("com.android.settings",
                "com.android.settings.applications.InstalledAppDetails");
        intent.setComponent(cn);
        intent.setData(Uri.parse("package:" + getPackageName()));
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException | SecurityException e) {
            intent.setComponent(null);
            startActivity(intent);
        }
    }
    /**
     * Names the output file after the current time in milliseconds, for example 1700000000000.jpg
     * under PHOTO_SAVE_PATH. Missing parent folders are created so the camera can write the file.
     */
    private void useCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        file = new File(GlobalParams.PHOTO_SAVE_PATH + "/" + System.currentTimeMillis() + ".jpg");
        if (!file.exists()) {
            file.getParentFile().mkdirs();
        }
        // On Android 7.0 and above, a FileProvider content URI is passed with a read grant,
        // because file URIs cannot be shared with other apps there. Older versions get a plain
        // file URI.
        Uri uri = FileProvider.getUriForFile(this, "com.xykj.customview.fileproviders", file);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//android 7.0及以上用FileProvider的uri
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        } else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        }
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    /**
     * Only RESULT_OK results are handled, so a cancelled gallery or camera leaves the form
     * unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode){
                // Takes the first picked item and appends its path to pic_path. The preview
                // replaces the add icon when that path is non-empty.
                case SELECT_PIC:
                    isSelectPic = true;
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    pic_path.add(selectList.get(0).getPath());
                    if (!selectList.get(0).getPath().equals("")){
                        LoadImageUtils.loadImage(ShopcertificationActivity.this,selectList.get(0).getPath(),pic_iv);
                        add_iv.setVisibility(View.GONE);
                        pic_iv.setVisibility(View.VISIBLE);
                        close_iv.setVisibility(View.VISIBLE);
                    }
                    break;
                // The photo is read from the file that useCamera set, not from data.
                case REQUEST_CAMERA:
                    if (file != null) {
                        isSelectPic = true;
                        String path1 = file.getPath();
                        pic_path.add(path1);
                        LoadImageUtils.loadImage(ShopcertificationActivity.this, file, pic_iv);
                        add_iv.setVisibility(View.GONE);
                        pic_iv.setVisibility(View.VISIBLE);
                        close_iv.setVisibility(View.VISIBLE);
                    }
                    break;
            }

        }
    }
    /**
     * Switches the popup to one level. It stores the level in selectState, shows only that level's
     * indicator and tab, refills that level's adapter from its list with the stored selection
     * highlighted, and sets the adapter on the list view. It runs on the main thread and always
     * hides the loading view at the end.
     */
    private void showBottom(int state){
        selectState = state;
        address_iv1.setVisibility(View.INVISIBLE);
        address_iv2.setVisibility(View.INVISIBLE);
        address_iv3.setVisibility(View.INVISIBLE);
        switch (state){
            case 0:
                address_ll1.setVisibility(View.VISIBLE);
                address_iv1.setVisibility(View.VISIBLE);
                // Rows whose names match four fixed region names are removed from province_list
                // itself before the adapter is filled. The tapped position therefore indexes the
                // filtered list.
                for (Iterator<AddressInfo> iterator = province_list.iterator(); iterator.hasNext();) {
                    AddressInfo qm = iterator.next();
                    if(qm.getName().equals("国外") || qm.getName().equals("澳门特别行政区") || qm.getName().equals("台湾省") || qm.getName().equals("香港特别行政区")){
                        iterator.remove();
                    }
                }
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
        }
        ll_load.setVisibility(View.GONE);
    }
}
