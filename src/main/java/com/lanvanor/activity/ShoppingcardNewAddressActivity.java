/*
 * Lets the user create a shipping address, or edit or delete an existing one, with province, city
 * and district picked from a cascading pop-up list. Each network call runs as a Runnable on a new
 * Thread and reports back only by posting a message code to handler, which changes views on the
 * thread that built the activity. selectState holds the pop-up's current level and topid holds the
 * parent id for the next fetch. Each item tap stores the choice, sets topid and starts the fetch
 * for the next level, and that fetch's success code calls showBottom to swap the list. Saving
 * sends the typed fields plus the comma-joined areacode and areaName, then broadcasts
 * GlobalParams.ADD_ADDRESS_SUCCESS and finishes.
 */
package com.lanvanor.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanvanor.adapter.CommonCityAdapter;
import com.lanvanor.http.MyData;
import com.lanvanor.mall.GlobalParams;
import com.lanvanor.mall.R;
import com.lanvanor.mode.AddressInfo;
import com.lanvanor.mode.CommonJsonResult;
import com.lanvanor.mode.MyShippingaddressInfo;
import com.lanvanor.util.Keybords;
import com.lanvanor.util.NetWorkHelper;
import com.lanvanor.util.PopupWindowUtil;
import com.lanvanor.util.ToastUtil;
import com.lanvanor.view.ClearEditText;
import com.lanvanor.view.TitleView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ShoppingcardNewAddressActivity extends CommonActivity implements OnClickListener {
    
    private PopupWindowUtil pu;
    private MyData myData;
    
    private TitleView titleview;
    
    private ClearEditText name_et;
    private ClearEditText phone_et;
    private TextView address_tv;
    private EditText details_et;
    private ImageView def_iv;
    private TextView confirm_tv;
    
    /**
     * Trimmed form input, captured in onClick when confirm is tapped and read once by
     * addAddressRunnable when its thread starts.
     */
    private String name = "";
    private String phone = "";
    private String address = "";
    private String detailsaddress = "";
    
    /**
     * Both come from the launching intent in onCreate. A type of "新建" means create; any other
     * value means edit of the address whose id is naddr_id.
     */
    private String type = "";
    private String naddr_id = "";
    
    /**
     * Toggled by taps on def_iv and set from the loaded address in edit mode. It is sent to the
     * server as "Y" or "N".
     */
    private boolean isDef = false;
    
    /**
     * The handler switch uses literal numbers that match these constants. It also handles 100 (no
     * network) and 101/102 (existing address loaded or not). Codes 4 and 6 have no case, so they
     * fall to default and do nothing.
     */
    private static final int GET_PROVINCE_SUCCESS = 1;
    private static final int GET_PROVINCE_FAILD = 2;
    private static final int GET_CITY_SUCCESS = 3;
    private static final int GET_CITY_FAILD = 4;
    private static final int GET_DISTRICT_SUCCESS = 5;
    private static final int GET_DISTRICT_FAILD = 6;
    private static final int ADD_ADDRESS_SUCCESS = 7;
    private static final int ADD_ADDRESS_FALL = 8;
    private static final int DELECT_ADDRESS_SUCCESS = 9;
    private static final int DELECT_ADDRESS_FALL = 10;
    
    private PopupWindow pw_load;
    
    private List<AddressInfo> province_list = new ArrayList<AddressInfo>();//省集合
    private List<AddressInfo> city_list = new ArrayList<AddressInfo>();//市集合
    private List<AddressInfo> district_list = new ArrayList<AddressInfo>();//区集合
    /**
     * The adapters are built once in initPwSelectAddress and refilled by showBottom from whatever
     * list object the fields hold at that moment.
     */
    private CommonCityAdapter province_Adapter = null;
    private CommonCityAdapter city_Adapter = null;
    private CommonCityAdapter district_Adapter = null;
    /**
     * Row index highlighted at each level, with -1 for none. Choosing at a higher level resets the
     * lower indexes to -1 so an old highlight is not applied to a newly fetched list.
     */
    private int province = -1;
    private int city = -1;
    private int district = -1;
    /**
     * Only showBottom sets this. onItemClick reads it to decide which list the tapped position
     * indexes.
     */
    private int selectState = 0;//0位选省,1为选市,2位选区
    
    /**
     * Parent id passed to getAddressInfo. It is empty for the first province fetch, then becomes
     * the id of the chosen province or city, written on the UI thread just before the thread that
     * reads it starts.
     */
    private String topid = "";
    /**
     * Comma-joined triples; for example, ids p1, c1 and d1 give "p1,c1,d1". They are set when a
     * district is chosen or an existing address loads, and addAddressRunnable splits them back
     * into three parts.
     */
    private String areacode = "";
    private String areaName = "";
    
    private View cancel_view;
    private PopupWindow cancel_pop;
    private TextView cancel_message_tv;
    private TextView cancel_cancel_tv;
    private TextView cancel_confrim_tv;
    
    private View address_view;
    private PopupWindow address_pop;
    private LinearLayout address_lls;
    private ImageView address_close_iv;
    private LinearLayout address_ll1;
    private TextView address_tv1;
    private ImageView address_iv1;
    private LinearLayout address_ll2;
    private TextView address_tv2;
    private ImageView address_iv2;
    private LinearLayout address_ll3;
    private TextView address_tv3;
    private ImageView address_iv3;
    private ListView address_lv;
    
    /**
     * Last save response. Handler case 8 shows its message when it is non-null.
     */
    private CommonJsonResult result;
    
    /**
     * Current picks. The province and city fields change as soon as they are tapped, so until a
     * district is chosen they can be ahead of areacode and areaName.
     */
    private String province_id;
    private String city_id;
    private String district_id;
    private String province_name;
    private String city_name;
    private String district_name;
    
    /**
     * Builds the delete-confirmation pop-up, whose two buttons both go to Onclick. The title
     * listener set in initView writes cancel_message_tv, but only on a later tap, after onCreate
     * has run this method.
     */
    private void initPw() {
        cancel_view = getLayoutInflater().inflate(R.layout.pw_common, null, false);
        cancel_pop = new PopupWindow(cancel_view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        cancel_pop.setFocusable(true);
        cancel_pop.setOutsideTouchable(false);//此处如果设为true的话则点击边上的透明部分时pw会消失
        cancel_pop.setBackgroundDrawable(new BitmapDrawable());
        
        cancel_message_tv = (TextView) cancel_view.findViewById(R.id.pw_common_dialog_box);
        cancel_cancel_tv = (TextView) cancel_view.findViewById(R.id.pw_common_dialog_box_cancel_tv);
        cancel_confrim_tv = (TextView) cancel_view.findViewById(R.id.pw_common_dialog_box_confirm_tv);
        
        cancel_cancel_tv.setOnClickListener(Onclick);
        cancel_confrim_tv.setOnClickListener(Onclick);
    }
    
    /**
     * Builds the region picker. Three tabs show the chosen province, city and district, and one
     * list view has its adapter swapped per level by showBottom. It starts on the province
     * adapter.
     */
    private void initPwSelectAddress() {
        address_view = getLayoutInflater().inflate(R.layout.pw_select_address, null, false);
        address_pop = new PopupWindow(address_view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        address_pop.setFocusable(true);
        address_pop.setOutsideTouchable(false);//此处如果设为true的话则点击边上的透明部分时pw会消失
        address_pop.setBackgroundDrawable(new BitmapDrawable());
        
        address_lls = (LinearLayout) address_view.findViewById(R.id.pw_select_address_ll);//可以直接消失的布局区域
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
        
        address_lls.setOnClickListener(addressOnclick);
        address_close_iv.setOnClickListener(addressOnclick);
        address_ll1.setOnClickListener(addressOnclick);
        address_ll2.setOnClickListener(addressOnclick);
        address_ll3.setOnClickListener(addressOnclick);
        
        province_Adapter = new CommonCityAdapter(this, province_list);
        city_Adapter = new CommonCityAdapter(this, city_list);
        district_Adapter = new CommonCityAdapter(this, district_list);
        address_lv.setAdapter(province_Adapter);
        
        // A tap handles the level in selectState. Province and city taps start the next fetch. A
        // district tap completes the address and closes the pop-up.
        address_lv.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                province_Adapter.notifyDataSetChanged();
                switch (selectState) {
                    case 0://选省
                        // Clearing the lower indexes means the city and district lists that arrive
                        // next open with nothing highlighted.
                        city = -1;
                        district = -1;
                        province = position;
                        // The position indexes province_list directly. This lines up with the
                        // shown rows because showBottom removes the filtered entries from
                        // province_list itself before filling the adapter.
                        province_id = province_list.get(position).getId();
                        province_name = province_list.get(position).getName();
                        topid = province_list.get(position).getId();
                        address_tv1.setText(province_name);
                        
                        // The city list appears only when this thread posts code 3. On failure
                        // (code 4) the pop-up stays on the province list.
                        new Thread(getCityRunnable).start();
                        break;
                    case 1://选市
                        district = -1;
                        city = position;
                        city_id = city_list.get(position).getId();
                        city_name = city_list.get(position).getName();
                        topid = city_list.get(position).getId();
                        address_tv2.setText(city_name);
                        
                        // Code 5 from this fetch switches the list to districts through
                        // showBottom(2).
                        new Thread(getDistrictRunnable).start();
                        break;
                    case 2://选区
                        district = position;
                        district_id = district_list.get(position).getId();
                        district_name = district_list.get(position).getName();
                        address_tv3.setText(district_name);
                        
                        district_Adapter.setSelectItem(district);
                        district_Adapter.notifyDataSetChanged();
                        String area = province_id + city_id
                                + district_id;
                        String area1 = province_name + city_name
                                + district_name;
                        // The ids and names are joined in the same order with commas.
                        // addAddressRunnable relies on that order when it splits them into three
                        // parts.
                        areacode = province_id + "," + city_id
                                + "," + district_id;
                        areaName = province_name + "," + city_name
                                + "," + district_name;
                        address_tv.setText(province_name +
                                city_name + district_name);
                        address_tv.setTextColor(getResources().getColor(R.color.common_three));
                        // The pop-up closes only after the district level. Leaving at the province
                        // or city level keeps the old areacode and areaName.
                        address_pop.dismiss();//选择完最后的区后消失
                        
                        break;
                    default:
                        break;
                }
            }
            
        });
        address_ll1.setOnClickListener(addressOnclick);
        address_ll2.setOnClickListener(addressOnclick);
        address_ll3.setOnClickListener(addressOnclick);
        
    }
    
    /**
     * Handles the picker's background, close button and level tabs. The tabs re-show lists already
     * loaded and do not fetch again.
     */
    OnClickListener addressOnclick = new OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.pw_select_address_ll:
                case R.id.pw_select_address_close_iv:
                    address_pop.dismiss();
                    break;
                case R.id.pw_select_address_ll1:
                    // Going back to the province level hides the city and district tabs and resets
                    // their labels to the prompt text. The stored ids and areacode stay unchanged
                    // until a new district is picked.
                    showBottom(0);
                    address_ll2.setVisibility(View.GONE);
                    address_ll3.setVisibility(View.GONE);
                    address_tv2.setText("请选择");
                    address_tv3.setText("请选择");
                    break;
                case R.id.pw_select_address_ll2:
                    // Same idea one level down: the city list is shown again and only the district
                    // tab is hidden and reset.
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
    
    /**
     * Confirm starts the delete thread and closes the dialog at once; the outcome arrives later as
     * code 9 or 10. Cancel only closes the dialog.
     */
    OnClickListener Onclick = new OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.pw_common_dialog_box_confirm_tv:
                    new Thread(delectAddress).start();
                    pu.DismissPopWindow(cancel_pop);
                    break;
                case R.id.pw_common_dialog_box_cancel_tv:
                    pu.DismissPopWindow(cancel_pop);
                    break;
                
                default:
                    break;
            }
        }
    };
    
    /**
     * Created as a field with no looper argument, so it binds to the thread constructing the
     * activity, and every case below runs there. This is why worker threads post codes instead of
     * touching views.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    showBottom(0);
                    break;
                case 3:
                    showBottom(1);
                    break;
                case 5:
                    showBottom(2);
                    break;
                case 7:
                    // Re-enables the confirm button that onClick disabled before starting the
                    // save.
                    confirm_tv.setClickable(true);
                    // A non-empty naddr_id means edit mode, so the toast says modified rather than
                    // added.
                    if (!naddr_id.equals("")) {
                        ToastUtil.showToast(ShoppingcardNewAddressActivity.this, "修改地址成功");
                    } else {
                        ToastUtil.showToast(ShoppingcardNewAddressActivity.this, "添加地址成功");
                    }
                    pu.DismissPopWindow(pw_loading);
                    // The same action is broadcast after a delete, so receivers registered for it
                    // are notified of either change.
                    Intent intent = new Intent(GlobalParams.ADD_ADDRESS_SUCCESS);
                    sendBroadcast(intent);
                    finish();
                    break;
                case 9:
                    // Code 9 only means the server answered. The delete counts only when
                    // getSuccess is "Y"; otherwise the loading view is hidden and the screen stays
                    // open with no message.
                    if (delect_msg.getSuccess().equals("Y")) {
                        ToastUtil.showToast(ShoppingcardNewAddressActivity.this, "删除地址成功");
                        Intent intent_delect = new Intent(GlobalParams.ADD_ADDRESS_SUCCESS);
                        sendBroadcast(intent_delect);
                        finish();
                        
                    }
                    ll_load.setVisibility(View.GONE);
                    break;
                case 10:
                    if (delect_msg != null) {
                        ToastUtil.showToast(ShoppingcardNewAddressActivity.this, delect_msg.getMsg());
                    }
                    ll_load.setVisibility(View.GONE);
                    break;
                case 101:
                    // Fills the form from the first returned address and presets areacode,
                    // areaName and the pick fields. This lets a save go through without the picker
                    // being opened again.
                    name_et.setText(list.get(0).getScontact());
                    phone_et.setText(list.get(0).getSphone());
                    address_tv.setText(list.get(0).getSprovince_name()
                            + list.get(0).getScity_name()
                            + list.get(0).getSdistrict_name());
                    details_et.setText(list.get(0).getSaddress());
                    areacode = list.get(0).getSprovince_code() + "," + list.get(0).getScity_code()
                            + "," + list.get(0).getSdistrict_code();
                    areaName = list.get(0).getSprovince_name() + "," + list.get(0).getScity_name()
                            + "," + list.get(0).getSdistrict_name();
                    province_id = list.get(0).getSprovince_code();
                    city_id = list.get(0).getScity_code();
                    district_id = list.get(0).getSdistrict_code();
                    province_name = list.get(0).getSprovince_name();
                    city_name = list.get(0).getScity_name();
                    district_name = list.get(0).getSdistrict_name();
                    // The default flag drives both the switch image and isDef, so a save without
                    // touching the switch keeps the loaded value.
                    if (list.get(0).getIs_default().equals("Y")) {
                        def_iv.setImageResource(R.drawable.common_open);
                        isDef = true;
                    } else {
                        def_iv.setImageResource(R.drawable.close);
                        isDef = false;
                    }
                    ll_load.setVisibility(View.GONE);
                    break;
                case 102:
                    ll_load.setVisibility(View.GONE);
                    break;
                // Shared failure path for no network, failed province fetch and failed save. Only
                // code 8 shows the server message. All three re-enable confirm and hide both
                // loading views.
                case 100:
                case 2:
                case 8:
                    if (msg.what == 8 && result != null) {
                        ToastUtil.showToast(ShoppingcardNewAddressActivity.this, result.getMsg());
                    }
                    confirm_tv.setClickable(true);
                    pu.DismissPopWindow(pw_loading);
                    ll_load.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    };
    
    /**
     * Saves the form on a worker thread. The choice between create and edit follows type, and the
     * result is posted as code 7 or 8.
     */
    Runnable addAddressRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                if (!NetWorkHelper.isNetworkAvailable(ShoppingcardNewAddressActivity.this)) {
                    handler.sendEmptyMessage(100);
                } else {
                    // These fields are read once when the thread starts. The province, city and
                    // district ids and names are taken from areacode and areaName, which hold the
                    // last complete choice.
                    String name = ShoppingcardNewAddressActivity.this.name;
                    String phone = ShoppingcardNewAddressActivity.this.phone;
                    String areacode = ShoppingcardNewAddressActivity.this.areacode;
                    String areaName = ShoppingcardNewAddressActivity.this.areaName;
                    String detailsaddress = ShoppingcardNewAddressActivity.this.detailsaddress;
                    boolean isDef = ShoppingcardNewAddressActivity.this.isDef;
                    String naddr_id = ShoppingcardNewAddressActivity.this.naddr_id;
                    // The -1 limit keeps empty parts, so "p1,,d1" still gives three entries. A
                    // value with fewer than three parts makes the indexing below throw, and the
                    // catch posts ADD_ADDRESS_FALL.
                    String[] codes = areacode.split(",", -1);
                    String[] names = areaName.split(",", -1);
                    // Create mode calls addAddressS. Any other type calls addAddressSS, which also
                    // takes naddr_id.
                    if (type.equals("新建")) {
                        result = myData.addAddressS(name, phone, codes[0], codes[1], codes[2], names[0], names[1], names[2], detailsaddress,
                                isDef ? "Y" : "N");
                    } else {
                        result = myData.addAddressSS(name, phone, codes[0], codes[1], codes[2], names[0], names[1], names[2], detailsaddress,
                                isDef ? "Y" : "N", naddr_id);
                    }
                    // Success requires a non-null result whose getSuccess is exactly "Y". Anything
                    // else, including a null result, goes to the failure code.
                    if (result != null && result.getSuccess().equals("Y")) {
                        handler.sendEmptyMessage(ADD_ADDRESS_SUCCESS);
                    } else {
                        handler.sendEmptyMessage(ADD_ADDRESS_FALL);
                    }
                }
            } catch (Exception e) {
                e.toString();
                handler.sendEmptyMessage(ADD_ADDRESS_FALL);
            }
            
        }
    };
    /**
     * Written by delectAddress on its worker thread and read by handler cases 9 and 10.
     */
    private CommonJsonResult delect_msg;
    
    /**
     * Any non-null response is posted as code 9, whatever its success flag. The handler decides
     * between success and silent failure.
     */
    Runnable delectAddress = new Runnable() {
        @Override
        public void run() {
            try {
                if (!NetWorkHelper.isNetworkAvailable(ShoppingcardNewAddressActivity.this)) {
                    handler.sendEmptyMessage(100);
                } else {
                    
                    delect_msg = myData.delectAddressS(naddr_id);
                    
                    if (delect_msg != null) {
                        handler.sendEmptyMessage(DELECT_ADDRESS_SUCCESS);
                    } else {
                        handler.sendEmptyMessage(DELECT_ADDRESS_FALL);
                    }
                }
            } catch (Exception e) {
                e.toString();
                handler.sendEmptyMessage(DELECT_ADDRESS_FALL);
            }
        }
    };
    
    /**
     * Replaces the province_list field with the children of topid, which is empty on this first
     * level. A null or empty answer posts code 2, which only hides the loading views.
     */
    Runnable getProvinceRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                if (!NetWorkHelper.isNetworkAvailable(ShoppingcardNewAddressActivity.this)) {
                    handler.sendEmptyMessage(100);
                } else {
                    province_list = myData.getAddressInfo(topid);
                    if (province_list != null && !province_list.isEmpty()) {
                        handler.sendEmptyMessage(GET_PROVINCE_SUCCESS);
                    } else {
                        handler.sendEmptyMessage(GET_PROVINCE_FAILD);
                    }
                }
            } catch (Exception e) {
                e.toString();
                handler.sendEmptyMessage(GET_PROVINCE_FAILD);
            }
        }
    };
    
    /**
     * Same pattern for cities under the chosen province id. Its failure code 4 has no handler
     * case.
     */
    Runnable getCityRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                if (!NetWorkHelper.isNetworkAvailable(ShoppingcardNewAddressActivity.this)) {
                    handler.sendEmptyMessage(100);
                } else {
                    city_list = myData.getAddressInfo(topid);
                    if (city_list != null && !city_list.isEmpty()) {
                        handler.sendEmptyMessage(GET_CITY_SUCCESS);
                    } else {
                        handler.sendEmptyMessage(GET_CITY_FAILD);
                    }
                }
            } catch (Exception e) {
                e.toString();
                handler.sendEmptyMessage(GET_CITY_FAILD);
            }
        }
    };
    
    /**
     * Same pattern for districts under the chosen city id. Its failure code 6 has no handler case.
     */
    Runnable getDistrictRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                if (!NetWorkHelper.isNetworkAvailable(ShoppingcardNewAddressActivity.this)) {
                    handler.sendEmptyMessage(100);
                } else {
                    district_list = myData.getAddressInfo(topid);
                    
                    if (district_list != null && !district_list.isEmpty()) {
                        handler.sendEmptyMessage(GET_DISTRICT_SUCCESS);
                    }
                    
                    else {
                        handler.sendEmptyMessage(GET_DISTRICT_FAILD);
                    }
                }
            } catch (Exception e) {
                e.toString();
                handler.sendEmptyMessage(GET_DISTRICT_FAILD);
            }
        }
    };
    
    /**
     * Binds the form views and sets the title for the mode. In edit mode it also adds the delete
     * action and starts loading the existing address.
     */
    private void initView() {
        titleview = (TitleView) this.findViewById(R.id.my_new_address_titleview);
        name_et = (ClearEditText) this.findViewById(R.id.my_new_address_name_et);
        phone_et = (ClearEditText) this.findViewById(R.id.my_new_address_phone_et);
        address_tv = (TextView) this.findViewById(R.id.my_new_address_tv);
        details_et = (EditText) this.findViewById(R.id.my_new_address_details_et);
        def_iv = (ImageView) this.findViewById(R.id.my_new_address_def_iv);
        confirm_tv = (TextView) this.findViewById(R.id.my_new_address_confirm_iv);
        
        def_iv.setOnClickListener(this);
        confirm_tv.setOnClickListener(this);
        address_tv.setOnClickListener(this);
        confirm_tv.setOnClickListener(this);
        
        // type comes straight from the intent extra. Create mode is recognised only by this exact
        // string.
        if (type.equals("新建")) {
            titleview.setTitleText("新建收货地址");
        } else {//修改地址
            titleview.setTitleText("修改收货地址");
            titleview.showText(true);
            titleview.setRightText("删除");
            titleview.setRightTextListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancel_message_tv.setText("确定要删除地址吗?");
                    pu.OpenNewPopWindow(cancel_pop, v);
                }
            });
            // The loading view stays up until code 101 or 102 arrives. This runs alongside the
            // province fetch started by refresh in onCreate.
            ll_load.setVisibility(View.VISIBLE);
            new Thread(getAddressRunnable).start();
        }
        
    }
    
    /**
     * Shows the loading view and fetches provinces. Code 1 fills the list but does not open the
     * pop-up, so the user taps the address field again to see it.
     */
    private void refresh() {
        ll_load.setVisibility(View.VISIBLE);
        new Thread(getProvinceRunnable).start();//获取省信息
    }
    
    /**
     * Result of getAddressRunnable. Only the first element is used, in handler case 101.
     */
    private List<MyShippingaddressInfo> list;
    Runnable getAddressRunnable = new Runnable() {
        
        @Override
        public void run() {
            
            try {
                if (!NetWorkHelper.isNetworkAvailable(ShoppingcardNewAddressActivity.this)) {
                    handler.sendEmptyMessage(100);
                } else {
                    // The answer is looked up by naddr_id. An empty or null list posts 102, which
                    // only hides the loading view and leaves the form blank.
                    list = myData.getMyShippingaddressInfo(naddr_id, 0, 0);
                    
                    if (list != null && !list.isEmpty()) {
                        handler.sendEmptyMessage(101);
                    }
                    
                    else {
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
     * Switches the picker to level s (0 province, 1 city, 2 district). It makes that tab and its
     * indicator visible, refills the level's adapter from the current list field with the stored
     * highlight, and puts that adapter on the list view.
     */
    private void showBottom(int s) {
        this.selectState = s;
        // All three indicators are hidden first so only the current level's indicator shows.
        address_iv1.setVisibility(View.INVISIBLE);
        address_iv2.setVisibility(View.INVISIBLE);
        address_iv3.setVisibility(View.INVISIBLE);
        switch (s) {
            case 0://显示省列表,去掉国外及港澳台
                address_ll1.setVisibility(View.VISIBLE);
                address_iv1.setVisibility(View.VISIBLE);
                // The four named entries are removed from province_list in place. Because rows and
                // list then match, onItemClick can index the list by position.
                Iterator<AddressInfo> iterator = province_list.iterator();
                while (iterator.hasNext()) {
                    AddressInfo info = iterator.next();
                    if (info.getName().equals("国外")
                            || info.getName().equals("澳门特别行政区")
                            || info.getName().equals("台湾省")
                            || info.getName().equals("香港特别行政区")) {
                        iterator.remove();
                    }
                }
                province_Adapter.clear();
                province_Adapter.addSubList(province_list);
                // The province index is restored, so returning to this level highlights the
                // earlier choice. It is -1 before any pick.
                province_Adapter.setSelectItem(province);
                province_Adapter.notifyDataSetChanged();
                address_lv.setAdapter(province_Adapter);
                break;
            case 1://只选中第一个
                address_ll2.setVisibility(View.VISIBLE);
                address_iv2.setVisibility(View.VISIBLE);
                city_Adapter.clear();
                city_Adapter.addSubList(city_list);
                city_Adapter.setSelectItem(city);
                city_Adapter.notifyDataSetChanged();
                address_lv.setAdapter(city_Adapter);
                break;
            case 2://选中后两个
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
        // Hides the loading view after every level switch, including the first province load
        // started by refresh.
        ll_load.setVisibility(View.GONE);
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.my_new_address_tv://点击更换地址
                Keybords.closeKeybord(name_et, this);
                Keybords.closeKeybord(phone_et, this);
                Keybords.closeKeybord(details_et, this);
                // Before the province list has loaded, a tap here starts the fetch again.
                if (province_list != null && !province_list.isEmpty()) {
                    address_pop.showAtLocation(v, Gravity.CENTER, 0, 0);
                } else {
                    refresh();
                }
                break;
            case R.id.my_new_address_def_iv://点击设为默认地址
                if (!isDef) {
                    def_iv.setImageResource(R.drawable.common_open);
                    isDef = true;
                } else {
                    def_iv.setImageResource(R.drawable.close);
                    isDef = false;
                }
                break;
            case R.id.my_new_address_confirm_iv://点击确认增加
                // These values are stored in fields rather than locals because addAddressRunnable
                // reads the fields when its thread starts.
                name = name_et.getText().toString().trim();
                phone = phone_et.getText().toString().trim();
                address = address_tv.getText().toString().trim();
                detailsaddress = details_et.getText().toString().trim();
                // The checks run in order and only the first empty field is reported. The address
                // check uses the text of address_tv, which is set by a district pick or by a
                // loaded address.
                if (name.equals("")) {
                    ToastUtil.showToast(this, "请填写收件人姓名");
                } else if (phone.equals("")) {
                    ToastUtil.showToast(this, "请填写收件人手机号码");
                } else if (address.equals("")) {
                    ToastUtil.showToast(this, "请选择所在地区");
                } else if (detailsaddress.equals("")) {
                    ToastUtil.showToast(this, "请填写详细街道");
                } else {
                    pu.OpenNewPopWindow(pw_loading, v);
                    // This blocks a second submit while the request runs. Every result case makes
                    // the button clickable again.
                    confirm_tv.setClickable(false);
                    new Thread(addAddressRunnable).start();
                }
                
                break;
            
            default:
                break;
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shoppingcard_new_address);
        type = getIntent().getStringExtra("type");
        naddr_id = getIntent().getStringExtra("naddr_id");
        myData = new MyData();
        pu = new PopupWindowUtil(this);
        pw_loading = pu.loading();
        initTips();
        initView();
        initPw();
        initPwSelectAddress();
        refresh();
        
    }
    
}
