/*
 * Shows an order before it is placed and submits it, in one of three flows chosen from the launch
 * extras: a cart order when ncar_id is set, a set-meal order when isTaocan is "Y", and otherwise a
 * direct purchase. Each network call runs as a Runnable on a new Thread, stores its raw result in
 * a field and posts a message code. The Handler then parses that field on the main thread, fills
 * the views and builds the id strings that later requests send. After the order data arrives,
 * coupon, activity and price queries follow, and popups let the user choose a coupon, an activity,
 * an out-of-stock option, photos and an address. A successful submit opens PayOrderActivity and
 * finishes this screen.
 */
package com.lanvanor.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanvanor.adapter.CommonImageGridViewAdapterss;
import com.lanvanor.adapter.ConfirmOrderLvAdapter;
import com.lanvanor.adapter.ConfirmOrderNoLvAdapter;
import com.lanvanor.adapter.ConfrimQuehuoAdapter;
import com.lanvanor.adapter.HuodongLvAdapter;
import com.lanvanor.adapter.LoadImageAdapter;
import com.lanvanor.adapter.TaocanConfirmOrderLvAdapter;
import com.lanvanor.adapter.YouhuijLvAdapter;
import com.lanvanor.http.MyData;
import com.lanvanor.http.ShoppingCartData;
import com.lanvanor.mall.GlobalParams;
import com.lanvanor.mall.R;
import com.lanvanor.mode.CommonJsonResult;
import com.lanvanor.mode.ConbfirmOrderInfo;
import com.lanvanor.mode.ConfirmOrderAddressInfo;
import com.lanvanor.mode.ConfirmOrderNoProlist;
import com.lanvanor.mode.ConfirmOrderProlist;
import com.lanvanor.mode.ConfirmQuehuoInfo;
import com.lanvanor.mode.ConfrimOrderYouhuiInfo;
import com.lanvanor.mode.HuodongInfo;
import com.lanvanor.mode.TaocanConfirmOrderProlist;
import com.lanvanor.util.NetWorkHelper;
import com.lanvanor.util.PopupWindowUtil;
import com.lanvanor.util.ToastUtil;
import com.lanvanor.view.MyGridView;
import com.lanvanor.view.MyListView;
import com.lanvanor.view.TitleView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//确认订单
public class ConfirmOrderActivity extends CommonActivity implements View.OnClickListener{
    private TitleView TitleView;
    private LinearLayout noaddress_ll,havaaddress_ll,youhuj_ll,huodong_ll,no_pro_list_ll,saddress_ll,pw_select_common_ll,quehuo_select_ll;
    private TextView sname_tv,shone_tv,saddress_tv,youhuj_tv,huodong_tv,money_tv,yunfei_tv,baozhuangfei_tv,quehuo_title_tv,quehuo_content_tv,youhuj_tvs,huodong_tvs,baozhuangfei_tvs,youhui_tv,number_tv,heji_tv,confrim_tv;
    private ImageView youhui_ivs,baozhuangfei_ivs,baozhuangfei_iv,huodong_iv;
    private TextView selectp_take,selectp_picture,selectp_cancel,huodong_confirm_tv;
    private ListView huodong_lv,quehuo_lv;
    private EditText beizhu_et;
    private PopupWindowUtil pu;
    /**
     * Some popups are built once in onCreate (pw_selectp, baozhuangfei_pop, youhuishuoming_pop);
     * the others are rebuilt each time their data arrives (huodong_pop, youhuij_pop, quehuo_pop).
     * The rebuilt ones stay null until the first matching reply, so onClick shows them only after
     * checking that reply's list is non-empty.
     */
    private PopupWindow loading,huodong_pop,youhuij_pop,pw_selectp,baozhuangfei_pop,youhuishuoming_pop,quehuo_pop;
    private View v_selectp,huodong_view,youhuij_view,baozhuangfei_view,youhuishuoming_view,quehuo_view;
    private List<ConfirmOrderAddressInfo> address_list;
    /**
     * Out-of-stock handling options from the latest order reply. When this list is non-empty,
     * onClick refuses to submit until the user has picked one of them.
     */
    private List<ConfirmQuehuoInfo> msg_list_list;
    private ConfirmOrderLvAdapter lvAdapter;//订单商品listview
    private ConfirmOrderNoLvAdapter nolvAdapter;//无效商品列表
    private TaocanConfirmOrderLvAdapter taocanlvAdapter;//套餐订单listview
    private YouhuijLvAdapter youhuijLvAdapter;
    private HuodongLvAdapter huodongLvAdapter;
    private ConfrimQuehuoAdapter quehuolvAdapter;//处理方式适配器
    private MyListView myListView,no_pro_list_lv;//订单商品myListView,无效商品mylistview
    /**
     * Used only by getBeishu, for the pre-submit check in the cart flow.
     */
    private ShoppingCartData SpData;

    /**
     * Selection toggle for the coupon list when exactly one coupon is usable: it is true while
     * that coupon is selected, so a second tap on it clears nuc_id.
     */
    private boolean isselecthuodong = false;
    /**
     * Set to true when the activity popup is confirmed and to false when the popup is closed with
     * its icon.
     */
    private boolean issutmithuodong = false;

    /**
     * Source of every order request except the cart check. Its results are kept as strings that
     * the handler parses later, or as a CommonJsonResult. A null result is posted as the matching
     * failure code.
     */
    private MyData myData;
    /**
     * Target of the current camera capture. useCamera sets it and onActivityResult reads it again
     * for result 909, so a second capture started before the result arrives replaces it.
     */
    private File file;
    /**
     * Remark photo paths, followed by the marker "add" while there are fewer than three photos. It
     * starts as ["add"], is shown by the remark grid and is sent with both kinds of order
     * submission.
     */
    public ArrayList<String> piclist;
    /**
     * The first content element of the last direct-buy reply. Handler message 1801 parses pro_list
     * from it again, so that message expects BUY_SUCCESS to have run first.
     */
    JSONObject object;
    /**
     * Price and count of the last meal line parsed by BUYSS_SUCCESS. Their product is that meal's
     * share of ntaocan_price.
     */
    float nmeal_price;
    int nmeal_pricennum;

    /**
     * Launch extras, read in onCreate. npro_id, sppv_ids, num and selectId drive the direct-buy
     * flow, ncar_id drives the cart flow and the tc* fields drive the meal flow. getStringExtra
     * gives null for a missing key, and ncar_id and isTaocan are compared with equals later, so
     * callers must pass both, even as empty strings.
     */
    private String npro_id = "";
    private String selectId = "";
    private String num = "";
    private String sppv_ids = "";
    private String ncar_id = "";
    private String ninfo_id = "";
    private String ssetmeal = "";
    private String tcnmeal_id = "";
    private String tcval = "";
    private String tccount = "";
    private String tcnaddr_id = "";
    /**
     * Raw reply of buyShopping or buyShoppingTaocan. Both runnables write it, and the message code
     * (BUY_SUCCESS or TAOCANBUY_SUCCESS) tells the handler which reply shape to parse.
     */
    private String buyShoppingS = "";
    private String buyShoppingSTaocan = "";
    /**
     * Raw reply of the cart order request, parsed in BUYSS_SUCCESS.
     */
    private String buyShoppingSSS = "";
    /**
     * "Y" when the last order reply listed an address, "N" when it listed none, and "" before any
     * reply. Submission goes ahead only on "Y".
     */
    private String isHavadizhi = "";
    private String confirmHudong = "";
    private String confirmYouhui = "";
    /**
     * Raw reply of either price query. Both post COMFIRM_QUERY_SUCCESS, so the last reply to
     * arrive decides what is shown.
     */
    private String queeyMoney = "";

    private MyGridView beizhu_gv;
    /**
     * Activity array and coupon arrays from the latest replies. onClick opens the activity popup
     * and the coupon popup only when the matching array is non-empty.
     */
    private JSONArray huodong = null;
    private JSONArray use_youhui = null;
    private JSONArray no_use_youhui = null;
    /**
     * Raw replies of the direct and cart submissions. On success, their msg field carries the
     * order id passed to PayOrderActivity.
     */
    private String confirmBuy = "";
    private String confirmBuyCart = "";

    /**
     * Order lines from the latest direct or cart reply. Message 1801 and the id-string builders
     * read element 0, so they need a non-empty list.
     */
    private List<ConfirmOrderProlist> prolist = null;
    private List<TaocanConfirmOrderProlist> taocanprolist = null;
    private List<ConfirmOrderNoProlist> no_prolist = null;
    /**
     * Passed to HuodongLvAdapter by addSubList; it is cleared and refilled on each activity reply.
     */
    private List<HuodongInfo> huodonglist = new ArrayList<>();//活动列表
    /**
     * totalprice is the reply's jine and is sent with the coupon query. totalpriceS is the price
     * field that message 1801 places in npro_id_list: the first line's nsale_price in the direct
     * flow, and jine in the cart flow.
     */
    private String totalprice,totalpriceS;
    /**
     * npro_idS collects product ids, each followed by a comma, and is rebuilt from every reply
     * that lists products.
     */
    private String npro_idS = "",scontact = "",sphone = "",sprovince_name = "",scity_name = "",sdistrict_name = "",address = "";
    /**
     * Working buffer for the multi-line cart case. It collects one "pro,count,price|" segment per
     * non-meal line, and the result is trimmed into npro_id_listS.
     */
    String npro_id_listSS = "";
    /**
     * Request keys built by the handler. npro_id_list holds "pro,count,price" segments joined by
     * "|", and npro_id_list2 holds "pro_count_spec" segments joined by "@". npro_id_listS feeds
     * the activity lookup and the non-meal price query. nuc_id is the chosen coupon, naddr_id the
     * address and nact_id the applied activity, while nact_ids holds a popup pick that is not yet
     * confirmed.
     */
    private String npro_id_list = "",npro_id_listS = "",nuc_id = "",naddr_id = "",nact_id = "",nact_ids = "",npro_id_list2 = "";
    /**
     * ntaocan_price is the summed meal price and npro_id_list3 the meal description. Of the
     * requests shown, only confirmMoneyQuery sends them.
     */
    private String ntaocan_price = "",meal_val = "",npro_id_list3 = "",number = "";
    /**
     * comment is the trimmed remark text, read from beizhu_et at submit time.
     */
    private String price = "",comment = "";
    private String spp_ids = "";
    /**
     * Packing-fee explanation. It stays empty unless the pack-info reply has success "Y", and the
     * fee icon opens its popup only when the text is non-empty.
     */
    private String packText = "";
    /**
     * is_diejia is the flag of the activity tapped last. nact_id2 is the second activity id taken
     * from replies and is sent with both price queries and both submissions.
     */
    private String is_diejia = "",nact_id2 = "";
    /**
     * Usable and unusable coupons. These list objects are passed to the coupon adapter, so they
     * are cleared and refilled in place rather than replaced.
     */
    private List<ConfrimOrderYouhuiInfo> keyongYouhui = new ArrayList<>();
    private List<ConfrimOrderYouhuiInfo> bukeyongYouhui = new ArrayList<>();
    /**
     * huodong_id is the activity the server applied; it preselects a row in the activity popup.
     * huodong_price2 is passed to the popup's adapter.
     */
    private String huodong_id = "",youhui_id = "",huodong_price2 = "",huodong_id2 = "";
    /**
     * Becomes "Y" once the user picks an address. After that, order replies no longer overwrite
     * naddr_id or the address shown.
     */
    private String isselectAddress = "";
    private String  isTaocan= "";

    /**
     * Gates for direct-buy submission: when either is false, onClick shows the matching text
     * instead of submitting.
     */
    boolean kucunS = true;
    boolean changpinS = true;
    private String kucunSText = "";
    private String changpinSText = "";
    private TextView pw_youhui_keyong_tv,pw_youhui_bukeyong_tv,pw_youhui_bukeyong_confirm_tv;
    private TextView youhuishuoming_tv1,youhuishuoming_tv2,youhuishuoming_tv3;
    private ImageView pw_youhui_iv,keyong_iv,bukeyong_iv,youhuishuoming_iv;
    private LinearLayout pw_youhui_keyong_ll,pw_youhui_bukeyong_ll,pw_youhui_bukeyong_nohin_ll,pw_youhui_ll;
    private ListView pw_youhui_bukeyong_lv;

    /**
     * Parts of the last meal line parsed by BUYSS_SUCCESS. A non-empty list selects
     * confirmMoneyQuery, which carries meal data; otherwise YouhuiconfirmMoneyQuery is used. It is
     * only assigned when a meal line is present, so in other cases it keeps its earlier value.
     */
    private List<ConbfirmOrderInfo> nsp_list = null;
    /**
     * Raw reply of the cart pre-submit check, parsed in GET_BEISHU_SUCCESS.
     */
    private String beishu = "";
    /**
     * Set by message 180444 and never cleared afterwards. While it is true, cart replies keep the
     * current nact_id instead of taking the server's huodong_id.
     */
    private boolean isupdateNumber = false;
    /**
     * Title and id of the chosen out-of-stock option. The id goes with both submissions, and an
     * empty title blocks submission while options exist.
     */
    private String quehuoText = "";
    private String quehuoId = "";


    /**
     * Handler message codes, one success and failure pair per request. Every runnable posts 100
     * instead when NetWorkHelper reports that no network is available.
     */
    private static final int COMFIRM_YOUHUI_SUCCESS = 5;
    private static final int COMFIRM_YOUHUI_FALL = 6;
    private static final int COMFIRM_QUERY_SUCCESS = 7;
    private static final int COMFIRM_QUERY_FALL = 8;
    private static final int BUYSS_SUCCESS = 9;
    private static final int BUYSSS_FALL = 10;
    private static final int CONFIRM_BUYSS_SUCCESS = 11;
    private static final int CONFIRM_BUYSSS_FALL = 12;
    private static final int CONFIRM_BUYSSCART_SUCCESS = 13;
    private static final int CONFIRM_BUYSSCART_FALL = 14;
    private static final int GET_PACK_INFO_SUCCESS = 15;
    private static final int GET_PACK_INFO_FALL = 16;
    private static final int TAOCANBUY_SUCCESS = 17;
    private static final int TAOCANBUY_FALL = 18;
    private static final int GET_BEISHU_SUCCESS = 19;
    private static final int GET_BEISHU_FALL = 20;
    private static final int BUY_SUCCESS = 1;
    private static final int BUY_FALL = 2;

    private static final int COMFIRM_ACTIVITY_SUCCESS = 3;
    private static final int COMFIRM_ACTIVITY_FALL = 4;

    /**
     * Request code for the address picker, matched in onActivityResult.
     */
    private static final int select_requestCode = 101;


    /**
     * 优惠券弹窗的监听
     */
    View.OnClickListener HhjOnclick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Handles the coupon popup: the close icon, the switch between the usable list (1) and
            // the unusable list (2), and the confirm button.
            switch (v.getId()) {
                case R.id.pw_youhui_iv:
                    youhuij_pop.dismiss();
                    break;
                case R.id.pw_youhui_keyong_ll:
                    showBottom(1);
                    break;
                case R.id.pw_youhui_bukeyong_ll:
                    showBottom(2);
                    break;
                case R.id.pw_youhui_bukeyong_confirm_tv:
                    // Confirm re-prices with the nuc_id set by the list clicks. This path always
                    // runs confirmMoneyQuery, whatever nsp_list holds.
                    new Thread(confirmMoneyQuery).start();
                    youhuij_pop.dismiss();
                    break;
            }
        }
    };

    /**
     * Listener for the activity popup. The close icon leaves the pick pending, and the confirm
     * button applies the pick and re-prices the order.
     */
    View.OnClickListener HuodongOnclick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.pw_huodong_iv:
                    // nact_ids is not reset here, so a pick made before closing is still applied
                    // by a later confirm.
                    issutmithuodong = false;
                    huodong_pop.dismiss();
                    break;
                case R.id.pw_huodong_tv:
                    // The activity picked in the list takes effect only here, on confirm. With no
                    // pick, the preselected activity stays.
                    if (!nact_ids.equals("")) {
                        nact_id = nact_ids;
                    }
                    issutmithuodong = true;
                    huodong_pop.dismiss();

                    // The query is chosen as in handler message 1801. With meal parts known, the
                    // meal-aware query runs; otherwise the query that sends npro_id_listS and
                    // nact_id2 runs.
                    if (nsp_list != null && nsp_list.size() != 0) {
                        new Thread(confirmMoneyQuery).start();
                    } else {
                        new Thread(YouhuiconfirmMoneyQuery).start();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Handles the photo-source popup that the remark grid opens from its "add" cell.
     */
    View.OnClickListener selectPictureOnclick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.pw_select_picture_take_tv:
                    //增加CAMERA相关的权限申请，6.0权限模型的
                    String[] PERMISSION_CAMERA = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA"};
                    // Request code passed to requestPermissions for the two permissions below.
                    int CAMERA = 1;

                    // From API 23, both permissions are checked at run time. When either one is
                    // missing, this tap only requests them and the camera is not opened.
                    if (Build.VERSION.SDK_INT >= 23) {
                        int checkwritephonestat = ContextCompat.checkSelfPermission(ConfirmOrderActivity.this, PERMISSION_CAMERA[0]);
                        int checkcamerastat = ContextCompat.checkSelfPermission(ConfirmOrderActivity.this, PERMISSION_CAMERA[1]);
                        if (checkwritephonestat != PackageManager.PERMISSION_GRANTED
                                || checkcamerastat != PackageManager.PERMISSION_GRANTED) {
                            ConfirmOrderActivity.this.requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE",
                                    "android.permission.CAMERA"}, CAMERA);
                        } else {

                            useCamera();
                        }
                    } else {

                        useCamera();
                    }
                    // The popup closes whether the camera started or only the permission request
                    // was made.
                    pw_selectp.dismiss();
                    break;
                case R.id.pw_select_picture_select_tv:
                    // There is no break here: after the picker starts, control falls through to
                    // the cancel case, so the popup closes as well.
                    getLocalpic();
                case R.id.pw_select_picture_cancel_tv:
                    pw_selectp.dismiss();
                    break;
            }
        }
    };

    /**
     * 调用相机
     */
    private void useCamera() {
        // Builds a capture intent that names an explicit output file, and starts it with request
        // code 909.
        Intent inent_camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        //将拍摄的照片保存到SD卡中的指定路径
        file = new File(GlobalParams.PHOTO_SAVE_PATH + "/" + System.currentTimeMillis() + ".jpg");

        // Creates any missing parent directories so the camera app can write the file.
        if (!file.exists()) {
            file.getParentFile().mkdirs();
        }


        //将拍摄的图片保存位置设置成file，否则直接点击完成的话是没有图片的
        // 只是返回了个bitmap而已，没有指定保存位置的话，图片也只是缓存在内存，不如直接保存在指定位置

        //Android从7.0开始，直接使用本地真实路径被认为是不安全的，会抛出FileUriExposedException异常。
        //而FileProvider是一种特殊的内容提供者，使用了和内容提供者类似的机制来对数据进行保护，可以选择性的将封装过的Uri共享给外部，从而提高了应用的安全性。
        Uri photoURI = FileProvider.getUriForFile(this, "com.xykj.customview.fileproviders", file);


        // From API 24, the camera app gets the FileProvider content URI with read permission
        // granted; older versions get a plain file URI. getUriForFile, called just above, throws
        // IllegalArgumentException when no FileProvider is configured for that authority and path.
        if (Build.VERSION.SDK_INT >= 24) {
            inent_camera.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            inent_camera.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
        } else {
            inent_camera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        }

        startActivityForResult(inent_camera, 909);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                //拍照返回
                case 909:
                    try {

                        Uri uri = FileProvider.getUriForFile(this, "com.xykj.customview.fileproviders", file);

                        // The "add" marker is removed, the new path is appended, and the marker is
                        // added back while there are fewer than three entries. Example: ["add"]
                        // becomes [p1, "add"], and [p1, p2, "add"] becomes [p1, p2, p3] with no
                        // marker, so the grid offers no further add.
                        if (piclist.size() > 0 && piclist.size() <= 3) {
                            piclist.remove("add");
                            piclist.add(file.getAbsolutePath());
                            if (piclist.size() < 3) {
                                piclist.add("add");
                            }
                            setAdapter();
                            pu.DismissPopWindow(pw_selectp);
                        }

                        //通知相册扫描新照片
                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        // The media scanner broadcast receives a file URI for the saved photo, not
                        // the content URI.
                        intent.setData(Uri.fromFile(file));
                        sendBroadcast(intent);
                    } catch (Exception e) {
                        e.toString();
                    }
                    break;
                //选择本地图片
                case 1002:
                    try {
                        // The local picker result replaces the whole list. getLocalpic seeded the
                        // picker with the current photos, so photos the user keeps selected stay
                        // in the list.
                        piclist.clear();

                        List<String> datas = LoadImageAdapter.mSelectedImage;
                        piclist.addAll(datas);
                        if (piclist.size() < 3) {
                            piclist.add("add");
                        }
                        setAdapter();
                        // The shared static selection is cleared after copying, so the next pick
                        // starts from what getLocalpic seeds.
                        LoadImageAdapter.mSelectedImage.clear();
                        pu.DismissPopWindow(pw_selectp);
                    } catch (Exception e) {
                        e.toString();

                    }
                    break;
                case select_requestCode:
                    try {
                        // Each address field comes back as an extra. If data is null, the
                        // exception is caught here and the earlier address stays in place.
                        naddr_id = data.getStringExtra("naddr_id");
                        scontact = data.getStringExtra("scontact");
                        sphone = data.getStringExtra("sphone");
                        sprovince_name = data.getStringExtra("sprovince_name");
                        scity_name = data.getStringExtra("scity_name");
                        sdistrict_name = data.getStringExtra("sdistrict_name");
                        address = data.getStringExtra("saddress");
                        // The phone number picked here is shown in full, while the one taken from
                        // a reply is masked.
                        sname_tv.setText(scontact);
                        shone_tv.setText(sphone);
                        saddress_tv.setText(sprovince_name + scity_name + sdistrict_name + address);
                        isselectAddress = "Y";

                        // The order is fetched again for the new address (cart, meal or direct
                        // flow, as in onCreate), and the price is queried with the new naddr_id. Both
                        // requests run at the same time, so their replies may arrive in either
                        // order.
                        if (!ncar_id.equals("")){
                            new Thread(buyShoppingSSSS).start();
                        }else if (isTaocan.equals("Y")) {
                            new Thread(buyShoppingTaocan).start();
                        }else {
                            new Thread(buyShopping).start();
                        }
                        new Thread(confirmMoneyQuery).start();
                    } catch (Exception e) {
                        e.toString();
                    }
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * Fetches the packing-fee explanation in parallel with the order request. Both GET_PACK_INFO_*
     * cases hide the loading view.
     */
    Runnable packInfoShopping = new Runnable() {
        @Override
        public void run() {
            try {
                if (!NetWorkHelper.isNetworkAvailable(ConfirmOrderActivity.this)) {
                    handler.sendEmptyMessage(100);
                } else {
                    packInfo = myData.getPackInfo("1");
                    if (packInfo != null) {
                        handler.sendEmptyMessage(GET_PACK_INFO_SUCCESS);
                    } else {
                        handler.sendEmptyMessage(GET_PACK_INFO_FALL);
                    }

                }
            } catch (Exception e) {
                e.toString();
                handler.sendEmptyMessage(GET_PACK_INFO_FALL);
            }
        }
    };
    /**
     * Written by packInfoShopping before GET_PACK_INFO_SUCCESS is posted, and read only in that
     * case.
     */
    private CommonJsonResult packInfo;
    /**
     * Direct-buy order request built from the launch extras. num and selectId are joined to ""
     * first, so a null extra is sent as "null". Message 1801 can change num before a rerun.
     */
    Runnable buyShopping = new Runnable() {
        @Override
        public void run() {
            try {
                if (!NetWorkHelper.isNetworkAvailable(ConfirmOrderActivity.this)) {
                    handler.sendEmptyMessage(100);
                } else {

                    buyShoppingS = myData.buyShoppingSS(npro_id, sppv_ids, "" + num, "" + selectId);
                    if (buyShoppingS != null) {
                        handler.sendEmptyMessage(BUY_SUCCESS);
                    } else {
                        handler.sendEmptyMessage(BUY_FALL);
                    }

                }
            } catch (Exception e) {
                e.toString();
                handler.sendEmptyMessage(BUY_FALL);
            }
        }
    };
    /**
     * Meal order request. It shares buyShoppingS with buyShopping, and TAOCANBUY_SUCCESS parses
     * the meal reply shape.
     */
    Runnable buyShoppingTaocan = new Runnable() {
        @Override
        public void run() {
            try {
                if (!NetWorkHelper.isNetworkAvailable(ConfirmOrderActivity.this)) {
                    handler.sendEmptyMessage(100);
                } else {

                    buyShoppingS = myData.taocanBuy(tcnmeal_id, tcval, tccount, tcnaddr_id);
                    if (buyShoppingS != null) {
                        handler.sendEmptyMessage(TAOCANBUY_SUCCESS);
                    } else {
                        handler.sendEmptyMessage(TAOCANBUY_FALL);
                    }

                }
            } catch (Exception e) {
                e.toString();
                handler.sendEmptyMessage(TAOCANBUY_FALL);
            }
        }
    };
    /**
     * Cart order request. It runs at start, after an address change and after message 180444.
     */
    Runnable buyShoppingSSSS = new Runnable() {
        @Override
        public void run() {
            try {
                if (!NetWorkHelper.isNetworkAvailable(ConfirmOrderActivity.this)) {
                    handler.sendEmptyMessage(100);
                } else {
                    buyShoppingSSS = myData.buyShoppingSSSSS(ncar_id);
                    if (buyShoppingSSS != null) {
                        handler.sendEmptyMessage(BUYSS_SUCCESS);
                    } else {
                        handler.sendEmptyMessage(BUYSSS_FALL);
                    }

                }
            } catch (Exception e) {
                e.toString();
                handler.sendEmptyMessage(BUYSSS_FALL);
            }
        }
    };
    /**
     * Drops the trailing comma from npro_idS; for example, "12,34," becomes "12,34". If npro_idS
     * is empty, substring throws, and the catch posts COMFIRM_YOUHUI_FALL.
     */
    Runnable youhuiShopping = new Runnable() {
        @Override
        public void run() {
            try {
                if (!NetWorkHelper.isNetworkAvailable(ConfirmOrderActivity.this)) {
                    handler.sendEmptyMessage(100);
                } else {
                    confirmYouhui = myData.buyShoppingyouhuiS(totalprice, npro_idS.substring(0, npro_idS.length() - 1));
                    if (confirmYouhui != null) {
                        handler.sendEmptyMessage(COMFIRM_YOUHUI_SUCCESS);
                    } else {
                        handler.sendEmptyMessage(COMFIRM_YOUHUI_FALL);
                    }

                }
            } catch (Exception e) {
                e.toString();
                handler.sendEmptyMessage(COMFIRM_YOUHUI_FALL);
            }
        }
    };
    /**
     * Fetches the activities that apply to npro_id_listS. On success, the message is delivered one
     * second later.
     */
    Runnable huodongShopping = new Runnable() {
        @Override
        public void run() {
            try {
                if (!NetWorkHelper.isNetworkAvailable(ConfirmOrderActivity.this)) {
                    handler.sendEmptyMessage(100);
                } else {
                    confirmHudong = myData.buyShoppinghuodong(npro_id_listS);
                    if (confirmHudong != null) {
                        handler.sendEmptyMessageDelayed(COMFIRM_ACTIVITY_SUCCESS, 1000);
                    } else {
                        handler.sendEmptyMessage(COMFIRM_ACTIVITY_FALL);
                    }

                }
            } catch (Exception e) {
                e.toString();
                handler.sendEmptyMessage(COMFIRM_ACTIVITY_FALL);
            }
        }
    };

    /**
     * Price query with meal data. It reads the fields when the thread runs, so it uses whatever
     * values the handler has stored by then.
     */
    Runnable confirmMoneyQuery = new Runnable() {
        @Override
        public void run() {
            try {
                if (!NetWorkHelper.isNetworkAvailable(ConfirmOrderActivity.this)) {
                    handler.sendEmptyMessage(100);
                } else {
                    queeyMoney = myData.confirmOrderMoneyQuery(npro_id_list, nuc_id, naddr_id, nact_id, npro_id_list2, ntaocan_price, meal_val, npro_id_list3);
                    if (queeyMoney != null) {
                        handler.sendEmptyMessage(COMFIRM_QUERY_SUCCESS);
                    } else {
                        handler.sendEmptyMessage(COMFIRM_QUERY_FALL);
                    }

                }
            } catch (Exception e) {
                e.toString();
                handler.sendEmptyMessage(COMFIRM_QUERY_FALL);
            }
        }
    };
    /**
     * Price query without meal fields. It sends npro_id_listS and nact_id2 instead.
     */
    Runnable YouhuiconfirmMoneyQuery = new Runnable() {
        @Override
        public void run() {
            try {
                if (!NetWorkHelper.isNetworkAvailable(ConfirmOrderActivity.this)) {
                    handler.sendEmptyMessage(100);
                } else {
                    queeyMoney = myData.YouhuiconfirmOrderMoneyQuery(npro_id_listS, nuc_id, naddr_id, nact_id, npro_id_list2, nact_id2);
                    if (queeyMoney != null) {
                        handler.sendEmptyMessage(COMFIRM_QUERY_SUCCESS);
                    } else {
                        handler.sendEmptyMessage(COMFIRM_QUERY_FALL);
                    }

                }
            } catch (Exception e) {
                e.toString();
                handler.sendEmptyMessage(COMFIRM_QUERY_FALL);
            }
        }
    };

    /**
     * Direct or meal submission. The order-type literal depends on isTaocan, and the photo list
     * and the chosen out-of-stock option go along with it.
     */
    Runnable getBuyOrderRunnable = new Runnable() {


        @Override
        public void run() {
            try {
                if (!NetWorkHelper.isNetworkAvailable(ConfirmOrderActivity.this)) {
                    handler.sendEmptyMessage(100);
                } else {
                    confirmBuy = myData.buyConfirmOrder(nuc_id, piclist, nact_id, naddr_id, sppv_ids, selectId, isTaocan.equals("Y") ? "套餐直接购买" : "直接购买", comment, npro_id, num,nact_id2,quehuoId,ninfo_id);
                    if (confirmBuy != null) {
                        handler.sendEmptyMessage(CONFIRM_BUYSS_SUCCESS);
                    } else {
                        handler.sendEmptyMessage(CONFIRM_BUYSSS_FALL);
                    }

                }
            } catch (Exception e) {
                e.toString();
                handler.sendEmptyMessage(CONFIRM_BUYSSS_FALL);
            }
        }
    };
    /**
     * Cart submission. It starts only from GET_BEISHU_SUCCESS, after the pre-submit check returns
     * is_ok "Y".
     */
    Runnable getBuyCartOrderRunnable = new Runnable() {


        @Override
        public void run() {
            try {
                if (!NetWorkHelper.isNetworkAvailable(ConfirmOrderActivity.this)) {
                    handler.sendEmptyMessage(100);
                } else {
                    confirmBuyCart = myData.buyCartConfirmOrder(nuc_id, ncar_id, naddr_id, piclist, nact_id, "购物车购买", comment, nact_id2,quehuoId);
                    if (confirmBuyCart != null) {
                        handler.sendEmptyMessage(CONFIRM_BUYSSCART_SUCCESS);
                    } else {
                        handler.sendEmptyMessage(CONFIRM_BUYSSCART_FALL);
                    }

                }
            } catch (Exception e) {
                e.toString();
                handler.sendEmptyMessage(CONFIRM_BUYSSCART_FALL);
            }
        }
    };
    /**
     * Cart pre-submit check on ncar_id; onClick starts it after turning the confirm button off.
     */
    Runnable getBeishu = new Runnable() {
        @Override
        public void run() {
            try {
                if (!NetWorkHelper.isNetworkAvailable(ConfirmOrderActivity.this)) {
                    handler.sendEmptyMessage(100);
                } else {
                    beishu = SpData.getsp_car_checkpay(ncar_id);
                    if (beishu != null) {
                        handler.sendEmptyMessage(GET_BEISHU_SUCCESS);
                    } else {
                        handler.sendEmptyMessage(GET_BEISHU_FALL);
                    }

                }
            } catch (Exception e) {
                e.toString();
                handler.sendEmptyMessage(GET_BEISHU_FALL);
            }
        }
    };
    /**
     * Created when the activity is constructed on the main thread, so messages from the worker
     * threads are handled there. A single try covers the whole switch, so a parse error ends
     * handling of that message and skips its remaining steps, such as hiding ll_load or starting
     * follow-up requests.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            try {
                switch (msg.what) {
                    case GET_PACK_INFO_FALL:
                        ll_load.setVisibility(View.GONE);
                        break;
                    case GET_PACK_INFO_SUCCESS:
                        // The explanation is kept only when the reply reports success "Y";
                        // otherwise packText stays empty and the fee icon does nothing.
                        if (packInfo.getSuccess().equals("Y")) {
                            packText = packInfo.getMsg();
                        }
                        ll_load.setVisibility(View.GONE);
                        break;
                    case 1801:
                        // msg.obj must be a Map holding a Float under "totalPrice" and an int
                        // under "quantity"; any other shape makes the casts throw, and the message
                        // is dropped.
                        Map<String, Object> map = (Map<String, Object>) msg.obj;
                        float totalPrice = (Float) map.get("totalPrice");
                        int quantity = (int) map.get("quantity");

                        number_tv.setText("共" + quantity + "件,合计");

                        // The keys are rebuilt from element 0 with the new quantity. Example for a
                        // direct buy: npro_id "88", quantity 3, totalpriceS "9.90" and nsale_price
                        // "9.90" give npro_id_list "88,3,9.90" and npro_id_listS "88,3,9.90", and
                        // num becomes "3".
                        if (!ncar_id.equals("")) {
                            npro_id_list = prolist.get(0).getNpro_id() + "," + quantity + "," + totalpriceS;
                            npro_id_list2 = prolist.get(0).getNpro_id() + "_" + quantity + "_" + prolist.get(0).getNsp_id();
                            npro_id_listS = prolist.get(0).getNpro_id() + "," + quantity + "," + prolist.get(0).getNsale_price();
                        } else {
                            npro_id_list = npro_id + "," + quantity + "," + totalpriceS;
                            npro_id_list2 = npro_id+ "_" + quantity + "_" + prolist.get(0).getSpp_ids() + "_" + prolist.get(0).getSppv_ids();
                            num = String.valueOf(quantity);
                            npro_id_listS = npro_id + "," + quantity + "," + prolist.get(0).getNsale_price();
                        }

                        // In a direct non-meal buy, prolist and npro_idS are rebuilt from the
                        // stored object, so the coupon query has its product ids.
                        if (ncar_id.equals("") && !isTaocan.equals("Y")) {
                            JSONArray pro_list = object.getJSONArray("pro_list");
                            String nbuy_count = "";
                            if (pro_list != null && pro_list.length() > 0) {
                                prolist = new ArrayList<ConfirmOrderProlist>();
                                npro_idS = "";
                                for (int j = 0; j < pro_list.length(); j++) {
                                    JSONObject detailObject = pro_list.getJSONObject(j);
                                    ConfirmOrderProlist d = new ConfirmOrderProlist();
                                    d.jsonToObj(detailObject);
                                    prolist.add(d);

                                    nbuy_count = prolist.get(j).getNbuy_count();
                                    int j1 = Integer.parseInt(nbuy_count);

                                    npro_idS += prolist.get(j).getNpro_id() + ",";
                                }
                                kucunS = true;
                                changpinS = true;
                            }
                        }

                        // Re-prices and refreshes the activity list in parallel, after the id
                        // strings above are updated.
                        if (nsp_list != null && nsp_list.size() != 0) {
                            new Thread(confirmMoneyQuery).start();
                        } else {
                            new Thread(YouhuiconfirmMoneyQuery).start();
                        }
                        new Thread(huodongShopping).start();
                        break;
                    case 180444:
                        // Marks a quantity update so that the cart reply keeps the activity the
                        // user is currently on.
                        isupdateNumber = true;
                        new Thread(buyShoppingSSSS).start();

                        break;
                    // Direct-buy reply: content[0] holds out-of-stock options, addresses, product
                    // lines and totals.
                    case BUY_SUCCESS:
                        JSONObject buyOrder = new JSONObject(buyShoppingS);
                        if (buyOrder.getString("success").equals("Y")) {
                            JSONArray jsonArray = buyOrder.getJSONArray("content");
                            // Kept for message 1801, which parses pro_list from it again.
                            object = jsonArray.getJSONObject(0);
                            //缺货处理方式
                            JSONArray msg_list = object.getJSONArray("msg_list");
                            // Builds the out-of-stock popup only when options exist. When there
                            // are none, msg_list_list keeps its earlier value.
                            if (msg_list != null && msg_list.length() > 0) {
                                msg_list_list = new ArrayList<ConfirmQuehuoInfo>();
                                for (int i = 0; i < msg_list.length(); i++) {
                                    JSONObject detailObject = msg_list.getJSONObject(i);
                                    ConfirmQuehuoInfo d = new ConfirmQuehuoInfo();
                                    d.jsonToObj(detailObject);
                                    msg_list_list.add(d);
                                }
                                initQuehuoPw();
                            }

                            //地址信息
                            JSONArray address = object.getJSONArray("address");
                            // getJSONArray throws JSONException for a missing key, so a reply
                            // without "address" stops handling here; an empty array shows the
                            // no-address row.
                            if (address != null && address.length() > 0) {
                                address_list = new ArrayList<ConfirmOrderAddressInfo>();
                                for (int i = 0; i < address.length(); i++) {
                                    JSONObject detailObject = address.getJSONObject(i);
                                    ConfirmOrderAddressInfo d = new ConfirmOrderAddressInfo();
                                    d.jsonToObj(detailObject);
                                    address_list.add(d);
                                }

                                if (address_list != null && !address_list.isEmpty()) {   //有地址
                                    noaddress_ll.setVisibility(View.GONE);
                                    havaaddress_ll.setVisibility(View.VISIBLE);
                                    // The first address is used only until the user picks one, so
                                    // later replies don't undo the choice.
                                    if (isselectAddress.equals("")){
                                        naddr_id = address_list.get(0).getNaddr_id();
                                        sname_tv.setText(address_list.get(0).getScontact());
                                        // Shows the first three and last four characters of an
                                        // 11-digit phone with "****" between them. A phone shorter
                                        // than 7 characters makes substring throw, which ends
                                        // handling of this reply.
                                        shone_tv.setText(address_list.get(0).getSphone().substring(0, 3) + "****" + address_list.get(0).getSphone().substring(7));
                                        saddress_tv.setText(address_list.get(0).getSprovince_name() + address_list.get(0).getScity_name() + address_list.get(0).getSdistrict_name() + address_list.get(0).getSaddress());
                                    }
                                    isHavadizhi = "Y";
                                    // Opens the address picker with the current naddr_id; the two
                                    // branches send the same extras.
                                    havaaddress_ll.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (isselectAddress.equals("")){

                                                Intent intent = new Intent(ConfirmOrderActivity.this, ShoppingCardAddressActivity.class);
                                                intent.putExtra("addressId", naddr_id);
                                                intent.putExtra("updateAddress", "否");
                                                intent.putExtra("norder_id", "");
                                                startActivityForResult(intent, select_requestCode);
                                            }else {

                                                Intent intent = new Intent(ConfirmOrderActivity.this, ShoppingCardAddressActivity.class);
                                                intent.putExtra("addressId", naddr_id);
                                                intent.putExtra("updateAddress", "否");
                                                intent.putExtra("norder_id", "");
                                                startActivityForResult(intent, select_requestCode);
                                            }
                                        }
                                    });
                                }
                            } else {    //没地址
                                // With no address, tapping the empty row opens the picker with an
                                // empty addressId, and submission stays blocked by isHavadizhi
                                // "N".
                                noaddress_ll.setVisibility(View.VISIBLE);
                                havaaddress_ll.setVisibility(View.GONE);
                                isHavadizhi = "N";
                                noaddress_ll.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(ConfirmOrderActivity.this, ShoppingCardAddressActivity.class);
                                        intent.putExtra("addressId", "");
                                        intent.putExtra("updateAddress", "否");
                                        intent.putExtra("norder_id", "");
                                        startActivityForResult(intent, select_requestCode);
                                    }
                                });
                            }

                            //订单商品
                            JSONArray pro_list = object.getJSONArray("pro_list");
                            String nbuy_count = "";
                            if (pro_list != null && pro_list.length() > 0) {
                                // npro_idS is reset before refilling, so it lists exactly this
                                // reply's products, each followed by a comma.
                                prolist = new ArrayList<ConfirmOrderProlist>();
                                npro_idS = "";
                                for (int i = 0; i < pro_list.length(); i++) {
                                    JSONObject detailObject = pro_list.getJSONObject(i);
                                    ConfirmOrderProlist d = new ConfirmOrderProlist();
                                    d.jsonToObj(detailObject);
                                    prolist.add(d);

                                    nbuy_count = prolist.get(i).getNbuy_count();
                                    npro_idS += prolist.get(i).getNpro_id() + ",";
                                }

                                kucunS = true;
                                changpinS = true;

                                // The first line's nsale_price becomes the price field that
                                // message 1801 uses.
                                totalpriceS = pro_list.getJSONObject(0).getString("nsale_price");
                                lvAdapter.clear();
                                lvAdapter.addSubList(prolist, "否");
                                lvAdapter.notifyDataSetChanged();

                            }

                            // Sums nnum over all lines for the item count. This loop throws if
                            // prolist is still null, that is, if no reply has listed products yet.
                            int n = 0;
                            for (int i = 0; i < prolist.size(); i++) {
                                n = Integer.parseInt(prolist.get(i).getNnum()) + n;
                            }

                            money_tv.setText("¥" + object.getString("jine"));
                            yunfei_tv.setText("¥" + object.getString("yunfei"));
                            baozhuangfei_tv.setText("¥" + object.getString("npackage"));
                            youhui_tv.setText("-¥" + object.getString("zongyouhui"));
                            number_tv.setText("共" + n + "件,合计");
                            totalprice = object.getString("jine");
                            heji_tv.setText("¥" + object.getString("zuizongjia"));
                            // The server's applied activity replaces any earlier pick, for both
                            // nact_id and nact_id2.
                            huodong_id = object.getString("huodong_id");
                            nact_id = object.getString("huodong_id");
                            nact_id2 = object.getString("huodong_id2");
                            huodong_price2 = object.getString("huodong_price2");
                            huodong_id2 = object.getString("huodong_id2");

                            // For one line with npro_id "88", nnum "2", nsale_price "10.00" and
                            // jine "20.00": npro_id_list is "88,1,20.00" (the middle field is the
                            // number of lines), npro_id_listS is "88,2,10.00", and npro_id_list2
                            // is "88_2_" followed by the spec ids.
                            if (prolist.size() == 1) {
                                npro_id_list = npro_id + "," + prolist.size() + "," + totalprice;
                                npro_id_listS = npro_id + "," + n + "," + prolist.get(0).getNsale_price();
                                npro_id_list2 = npro_id + "_" + prolist.get(0).getNnum() + "_" + prolist.get(0).getSpp_ids() + "_" + prolist.get(0).getSppv_ids();
                            } else {
                                npro_id_listS = npro_id + "," + n + "," + totalprice;
                            }

                        }

                        // The coupon and activity queries start even when success is not "Y"; in
                        // that case they use the keys left from earlier.
                        new Thread(youhuiShopping).start();
                        new Thread(huodongShopping).start();
                        ll_load.setVisibility(View.GONE);
                        break;
                    case BUY_FALL:
                        ll_load.setVisibility(View.GONE);
                        break;
                    case BUYSS_SUCCESS:
                        // Cart reply: it has the same parts as the direct reply, plus a
                        // no_pro_list of items that can't be ordered.
                        JSONObject objectS = new JSONObject(buyShoppingSSS);
                        if (objectS.getString("success").equals("Y")) {
                            JSONArray jsonArray = objectS.getJSONArray("content");
                            objectS = jsonArray.getJSONObject(0);
                            //缺货处理方式
                            JSONArray msg_list = objectS.getJSONArray("msg_list");
                            if (msg_list != null && msg_list.length() > 0) {
                                msg_list_list = new ArrayList<ConfirmQuehuoInfo>();
                                for (int i = 0; i < msg_list.length(); i++) {
                                    JSONObject detailObject = msg_list.getJSONObject(i);
                                    ConfirmQuehuoInfo d = new ConfirmQuehuoInfo();
                                    d.jsonToObj(detailObject);
                                    msg_list_list.add(d);
                                }
                                initQuehuoPw();
                            }

                            //地址信息
                            JSONArray address = objectS.getJSONArray("address");
                            if (address != null && address.length() > 0) {
                                address_list = new ArrayList<ConfirmOrderAddressInfo>();
                                for (int i = 0; i < address.length(); i++) {
                                    JSONObject detailObject = address.getJSONObject(i);
                                    ConfirmOrderAddressInfo d = new ConfirmOrderAddressInfo();
                                    d.jsonToObj(detailObject);
                                    address_list.add(d);
                                }

                                if (address_list != null && !address_list.isEmpty()) {   //有地址
                                    noaddress_ll.setVisibility(View.GONE);
                                    havaaddress_ll.setVisibility(View.VISIBLE);
                                    if (isselectAddress.equals("")) {
                                        naddr_id = address_list.get(0).getNaddr_id();
                                        sname_tv.setText(address_list.get(0).getScontact());
                                        shone_tv.setText(address_list.get(0).getSphone().substring(0, 3) + "****" + address_list.get(0).getSphone().substring(7));
                                        saddress_tv.setText(address_list.get(0).getSprovince_name() + address_list.get(0).getScity_name() + address_list.get(0).getSdistrict_name() + address_list.get(0).getSaddress());
                                    }
                                    isHavadizhi = "Y";
                                    havaaddress_ll.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (isselectAddress.equals("")) {
                                                Intent intent = new Intent(ConfirmOrderActivity.this, ShoppingCardAddressActivity.class);
                                                intent.putExtra("addressId", naddr_id);
                                                intent.putExtra("updateAddress", "否");
                                                intent.putExtra("norder_id", "");
                                                startActivityForResult(intent, select_requestCode);
                                            } else {

                                                Intent intent = new Intent(ConfirmOrderActivity.this, ShoppingCardAddressActivity.class);
                                                intent.putExtra("addressId", naddr_id);
                                                intent.putExtra("updateAddress", "否");
                                                intent.putExtra("norder_id", "");
                                                startActivityForResult(intent, select_requestCode);
                                            }
                                        }
                                    });
                                }
                            } else {    //没地址
                                noaddress_ll.setVisibility(View.VISIBLE);
                                havaaddress_ll.setVisibility(View.GONE);
                                isHavadizhi = "N";
                                noaddress_ll.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(ConfirmOrderActivity.this, ShoppingCardAddressActivity.class);
                                        intent.putExtra("addressId", "");
                                        intent.putExtra("updateAddress", "否");
                                        intent.putExtra("norder_id", "");
                                        startActivityForResult(intent, select_requestCode);
                                    }
                                });
                            }

                            //订单商品
                            JSONArray pro_list = objectS.getJSONArray("pro_list");
                            // npro_idS and prolist are rebuilt from scratch on every cart reply.
                            npro_idS = "";
                            prolist = new ArrayList<ConfirmOrderProlist>();
                            for (int i = 0; i < pro_list.length(); i++) {
                                JSONObject detailObject = pro_list.getJSONObject(i);
                                ConfirmOrderProlist d = new ConfirmOrderProlist();
                                d.jsonToObj(detailObject);
                                prolist.add(d);
                                npro_idS += prolist.get(i).getNpro_id() + ",";
                            }
                            int k = 0;
                            // When no line can be ordered, the address row is hidden and the
                            // confirm button is turned off and greyed out; one or more lines turn
                            // it back on.
                            if (prolist.size() != 0) {

                                saddress_ll.setVisibility(View.VISIBLE);
                                for (int i = 0; i < prolist.size(); i++) {
                                    k = Integer.parseInt(prolist.get(i).getNnum()) + k;
                                }

                                lvAdapter.clear();
                                lvAdapter.addSubList(prolist, "是");
                                lvAdapter.notifyDataSetChanged();
                                confrim_tv.setEnabled(true);
                                confrim_tv.setTextColor(getResources().getColor(R.color.white));
                            } else {
                                saddress_ll.setVisibility(View.GONE);
                                confrim_tv.setEnabled(false);
                                confrim_tv.setTextColor(getResources().getColor(R.color.common_gray_transs));
                            }

                            //无效商品
                            JSONArray noPro_list = objectS.getJSONArray("no_pro_list");
                            no_prolist = new ArrayList<ConfirmOrderNoProlist>();
                            for (int i = 0; i < noPro_list.length(); i++) {
                                JSONObject detailObject = noPro_list.getJSONObject(i);
                                ConfirmOrderNoProlist d = new ConfirmOrderNoProlist();
                                d.jsonToObj(detailObject);
                                no_prolist.add(d);
                            }
                            if (no_prolist.size() != 0) {
                                no_pro_list_ll.setVisibility(View.VISIBLE);
                                nolvAdapter.clear();
                                nolvAdapter.addSubList(no_prolist, "是");
                                nolvAdapter.notifyDataSetChanged();
                            } else {
                                no_pro_list_ll.setVisibility(View.GONE);
                            }

                            money_tv.setText("¥" + objectS.getString("jine"));
                            yunfei_tv.setText("¥" + objectS.getString("yunfei"));
                            baozhuangfei_tv.setText("¥" + objectS.getString("npackage"));
                            number_tv.setText("共" + k + "件,合计");
                            totalprice = objectS.getString("jine");
                            totalpriceS = objectS.getString("jine");
                            // Until a price query answers, the total shows jine;
                            // COMFIRM_QUERY_SUCCESS later replaces it with zuizongjia.
                            heji_tv.setText("¥" + totalprice);
                            huodong_id = objectS.getString("huodong_id");
                            huodong_price2 = objectS.getString("huodong_price2");
                            huodong_id2 = objectS.getString("huodong_id2");
                            nact_id2 = objectS.getString("huodong_id2");
                            // After a quantity change (message 180444), the activity the user
                            // already applied is kept.
                            if (!isupdateNumber) {
                                nact_id = objectS.getString("huodong_id");
                            }

                            if (prolist.size() == 1) {
                                // An empty is_meal marks a plain product line: npro_id_list2 uses
                                // the line's spec id (nsp_id), and no meal fields are built.
                                if (prolist.get(0).getIs_meal().equals("")) {
                                    npro_id_list = prolist.get(0).getNpro_id() + "," + prolist.get(0).getNnum() + "," + prolist.get(0).getNsale_price();
                                    npro_id_list2 = prolist.get(0).getNpro_id() + "_" + prolist.get(0).getNnum() + "_" + prolist.get(0).getNsp_id();
                                    npro_id_listS = prolist.get(0).getNpro_id() + "," + k + "," + prolist.get(0).getNsale_price();
                                } else {
                                    // Each meal part's count is multiplied by the meal count.
                                    // Example: meal 7 with count 2 and parts (11, 1, spec 5) and
                                    // (12, 2, spec 6) gives four_meal "11_2_5@12_4_6@" and
                                    // meal_quantity "7_2@".
                                    String four_meal = "";
                                    String meal_quantity = "";
                                    String nmeal_count = "";
                                    int nnum = Integer.parseInt(prolist.get(0).getNnum());
                                    nsp_list = new ArrayList<ConbfirmOrderInfo>();
                                    for (int i = 0; i < prolist.get(0).getNsp_list().length(); i++) {
                                        JSONObject detailObject = prolist.get(0).getNsp_list().getJSONObject(i);
                                        ConbfirmOrderInfo d = new ConbfirmOrderInfo();
                                        d.jsonToObj(detailObject);
                                        nsp_list.add(d);
                                    }
                                    for (int i = 0; i < nsp_list.size(); i++) {
                                        nmeal_count = nsp_list.get(i).getNnum();
                                        int anInt = Integer.parseInt(nmeal_count);
                                        four_meal = four_meal + nsp_list.get(i).getNpro_id() + "_" + anInt * nnum + "_" + nsp_list.get(i).getNsp_id() + "@";
                                        meal_quantity = prolist.get(0).getNmeal_id() + "_" + nnum + "@";
                                    }
                                    // With nmeal_price 19.5 and count 2, ntaocan_price is "39.0".
                                    // npro_id_list3 for the example above becomes
                                    // "7_2|11_2_5@12_4_6", and npro_id_list2 is emptied for
                                    // meal-only carts.
                                    nmeal_price = Float.parseFloat(prolist.get(0).getNmeal_price());
                                    nmeal_pricennum = Integer.parseInt(prolist.get(0).getNnum());
                                    ntaocan_price = String.valueOf(nmeal_price * nmeal_pricennum);
                                    npro_id_list2 = "";
                                    npro_id_list3 = "";
                                    npro_id_list3 = meal_quantity.substring(0, meal_quantity.length() - 1) + "|" + four_meal.substring(0, four_meal.length() - 1);

                                }

                                // A single line always re-prices with confirmMoneyQuery, whether
                                // it is a meal or not.
                                new Thread(confirmMoneyQuery).start();
                            } else {

                                // Several lines: plain lines are gathered into npro_id_list,
                                // npro_id_list2 and npro_id_listSS, and meals into meal_list and
                                // meal_total.
                                npro_id_listSS = "";
                                String four_meal = "";
                                String nmeal_count = "";
                                String meal_quantity = "";
                                String npro_id_list6 = "";
                                String meal_list = "";
                                float meal_total = 0.0F;
                                for (int j = 0; j < prolist.size(); j++) {
                                    // The two keys are reassigned from the growing buffers on each
                                    // plain line, so after the loop they cover all plain lines.
                                    // Example: (11, 2, 5.00, spec 1) and (12, 1, 3.50, spec 2)
                                    // give npro_id_list "11,2,5.00|12,1,3.50" and npro_id_list2
                                    // "11_2_1@12_1_2". With no plain line, both keep their earlier
                                    // values.
                                    if (prolist.get(j).getIs_meal().equals("")) {
                                        npro_id_list6 = npro_id_list6 + prolist.get(j).getNpro_id() + "," + prolist.get(j).getNnum() + "," + prolist.get(j).getNsale_price() + "|";
                                        four_meal = four_meal + prolist.get(j).getNpro_id() + "_" + prolist.get(j).getNnum() + "_" + prolist.get(j).getNsp_id() + "@";
                                        npro_id_list = npro_id_list6.substring(0, npro_id_list6.length() - 1);
                                        npro_id_list2 = "";
                                        npro_id_list2 = four_meal.substring(0, four_meal.length() - 1);
                                        npro_id_listSS = npro_id_listSS + prolist.get(j).getNpro_id() + "," + prolist.get(j).getNnum() + "," + prolist.get(j).getNsale_price() + "|";

                                    } else {
                                        // Each meal adds "meal_count|parts&". Example: meal 7 ×2
                                        // with part (11, 1, spec 5), then meal 8 ×1 with part (13,
                                        // 1, spec 9), gives "7_2|11_2_5&8_1|13_1_9&", which is
                                        // trimmed below.
                                        meal_quantity = prolist.get(j).getNmeal_id() + "_" + prolist.get(j).getNnum() + "|";
                                        nsp_list = new ArrayList<ConbfirmOrderInfo>();
                                        nmeal_price = Float.parseFloat(prolist.get(j).getNmeal_price());
                                        nmeal_pricennum = Integer.parseInt(prolist.get(j).getNnum());
                                        meal_total = meal_total + nmeal_price * nmeal_pricennum;
                                        for (int i = 0; i < prolist.get(j).getNsp_list().length(); i++) {
                                            JSONObject detailObject = prolist.get(j).getNsp_list().getJSONObject(i);
                                            ConbfirmOrderInfo d = new ConbfirmOrderInfo();
                                            d.jsonToObj(detailObject);
                                            nsp_list.add(d);
                                        }
                                        int meal_num = Integer.parseInt(prolist.get(j).getNnum());
                                        String meal_items = "";
                                        for (int i = 0; i < nsp_list.size(); i++) {
                                            nmeal_count = nsp_list.get(i).getNnum();
                                            int anInt = Integer.parseInt(nmeal_count);
                                            // Parts are scaled by this meal's count (meal_num), the
                                            // same way as in the single-meal case.
                                            meal_items = meal_items + nsp_list.get(i).getNpro_id() + "_" + meal_num * anInt + "_" + nsp_list.get(i).getNsp_id() + "@";
                                        }
                                        meal_list = meal_list + meal_quantity + meal_items.substring(0, meal_items.length() - 1) + "&";
                                    }
                                }
                                // Cuts the trailing "|". If every entry is a meal,
                                // npro_id_listSS is empty and npro_id_listS becomes empty too.
                                npro_id_listS = npro_id_listSS.equals("") ? "" : npro_id_listSS.substring(0, npro_id_listSS.length() - 1);

                                // This is the sum of price × count over every meal line; it is
                                // "0.0" when there is none.
                                ntaocan_price = String.valueOf(meal_total);

                                // npro_id_list3 is replaced only when at least one meal is
                                // present; otherwise it keeps its earlier value.
                                if (!meal_list.equals("")) {
                                    npro_id_list3 = meal_list.substring(0, meal_list.length() - 1);
                                }
                                // nsp_list now holds the parts of the last meal processed, or its
                                // earlier value when this reply had no meal.
                                if (nsp_list != null && nsp_list.size() != 0) {
                                    new Thread(confirmMoneyQuery).start();
                                } else {
                                    new Thread(YouhuiconfirmMoneyQuery).start();
                                }
                            }
                        }

                        // The coupon and activity lists are refreshed for every cart reply, in
                        // parallel with the price query above.
                        new Thread(youhuiShopping).start();
                        new Thread(huodongShopping).start();
                        ll_load.setVisibility(View.GONE);
                        break;
                    case COMFIRM_ACTIVITY_SUCCESS:
                        // Activity reply. It needs huodong_id from an order reply to mark the
                        // applied entry, and it may arrive at any time after that reply.
                        JSONObject comfirm = new JSONObject(confirmHudong);
                        if (comfirm.getString("success").equals("Y")) {
                            JSONObject content = comfirm.getJSONObject("content");

                            huodong = content.getJSONArray("huodong");
                            // The outer loop repeats the same rebuild once per entry; huodonglist
                            // is cleared on each pass, so the end state matches a single pass.
                            for (int i = 0; i < huodong.length(); i++) {
                                if (huodong != null && huodong.length() > 0) {
                                    huodonglist.clear();
                                    for (int i1 = 0; i1 < huodong.length(); i1++) {
                                        JSONObject detailObject = huodong.getJSONObject(i1);
                                        HuodongInfo d = new HuodongInfo();
                                        d.jsonToObj(detailObject);
                                        huodonglist.add(d);
                                    }
                                    // With one activity, its name is shown and it becomes nact_id.
                                    if (huodonglist.size() == 1) {
                                        huodong_ll.setVisibility(View.VISIBLE);
                                        huodong_tv.setText(huodonglist.get(0).getSsub_name());
                                        nact_id = huodonglist.get(0).getNact_id();
                                    } else {
                                        // With several activities, the row reads "查看". nact_id is
                                        // set to the entry matching huodong_id, and when none
                                        // matches, it keeps its value.
                                        huodong_tv.setText("查看");
                                        for (int j = 0; j < huodonglist.size(); j++) {
                                            String nact_id1 = huodonglist.get(j).getNact_id();
                                            if (huodong_id.equals(nact_id1)) {
                                                huodong_ll.setVisibility(View.VISIBLE);
                                                huodong_tv.setText(huodonglist.get(j).getSsub_name());
                                                nact_id = huodonglist.get(j).getNact_id();
                                                huodong_tv.setText("查看");
                                            } else {
                                                huodong_ll.setVisibility(View.VISIBLE);
                                                huodong_tvs.setVisibility(View.GONE);
                                            }
                                        }
                                    }
                                    // The popup is rebuilt from huodonglist so that its
                                    // preselection follows huodong_id.
                                    initHuodongPw();
                                } else {
                                    huodong_ll.setVisibility(View.GONE);
                                }
                            }
                        }
                        break;
                    case COMFIRM_ACTIVITY_FALL:
                        huodong_ll.setVisibility(View.GONE);
                        break;
                    case COMFIRM_YOUHUI_SUCCESS:
                        // Coupon reply: usable coupons show the coupon row with a count and
                        // rebuild the popup, and unusable ones are stored for its second tab.
                        JSONObject comfirmYouhui = new JSONObject(confirmYouhui);
                        if (comfirmYouhui.getString("success").equals("Y")) {
                            JSONObject content = comfirmYouhui.getJSONObject("content");

                            use_youhui = content.getJSONArray("use_youhui");
                            no_use_youhui = content.getJSONArray("no_use_youhui");
                            if (use_youhui != null && use_youhui.length() > 0) {
                                keyongYouhui.clear();
                                for (int i1 = 0; i1 < use_youhui.length(); i1++) {
                                    JSONObject detailObject = use_youhui.getJSONObject(i1);
                                    ConfrimOrderYouhuiInfo d = new ConfrimOrderYouhuiInfo();
                                    d.jsonToObj(detailObject);
                                    keyongYouhui.add(d);
                                }
                                youhuj_ll.setVisibility(View.VISIBLE);
                                // Example: two usable coupons show "2张可用".
                                youhuj_tv.setText(keyongYouhui.size() + "张可用");
                                initYhjPw();
                            } else {
                                youhuj_ll.setVisibility(View.GONE);
                            }


                            if (no_use_youhui != null && no_use_youhui.length() > 0) {
                                bukeyongYouhui.clear();
                                for (int i1 = 0; i1 < no_use_youhui.length(); i1++) {
                                    JSONObject detailObject = no_use_youhui.getJSONObject(i1);
                                    ConfrimOrderYouhuiInfo d = new ConfrimOrderYouhuiInfo();
                                    d.jsonToObj(detailObject);
                                    bukeyongYouhui.add(d);
                                }

                                // The row is also shown when only unusable coupons exist, but
                                // tapping it opens the popup only when usable ones exist.
                                youhuj_ll.setVisibility(View.VISIBLE);
                            }
                        }
                        break;
                    case COMFIRM_YOUHUI_FALL:

                        break;
                    case COMFIRM_QUERY_SUCCESS:
                        // Price reply from either query. It updates the summary and the discount
                        // breakdown popup, and it adopts the server's activity ids.
                        JSONObject queryResult = new JSONObject(queeyMoney);
                        if (queryResult.getString("success").equals("Y")) {
                            JSONObject content = queryResult.getJSONObject("content");
                            money_tv.setText("¥" + content.getString("jine"));
                            yunfei_tv.setText("¥" + content.getString("yunfei"));
                            baozhuangfei_tv.setText("¥" + content.getString("npackage"));
                            youhui_tv.setText("-¥" + content.getString("zongyouhui"));
                            heji_tv.setText("¥" + content.getString("zuizongjia"));
                            youhuishuoming_tv1.setText("-¥" + content.getString("youhui_price"));
                            youhuishuoming_tv2.setText("-¥" + content.getString("huodong_price"));
                            youhuishuoming_tv3.setText("-¥" + content.getString("zongyouhui"));
                            huodong_price2 = content.getString("huodong_price2");
                            huodong_id = content.getString("huodong_id");
                            nact_id2 = content.getString("huodong_id2");
                            // The server's answer replaces the activity ids used by the next
                            // request and the next submission.
                            nact_id = content.getString("huodong_id");
                        }
                        break;
                    case CONFIRM_BUYSS_SUCCESS:
                        // The confirm button is turned back on whatever the outcome, so the user
                        // can retry after an error message.
                        confrim_tv.setClickable(true);
                        JSONObject confirmOrderS = new JSONObject(confirmBuy);
                        if (confirmOrderS.getString("success").equals("Y")) {
                            String norder_id = confirmOrderS.getString("msg");
                            Intent intent = new Intent(ConfirmOrderActivity.this, PayOrderActivity.class);
                            // On success, msg carries the new order id. The broadcast and finish()
                            // follow, so the user can't go back to this screen.
                            intent.putExtra("norder_id", confirmOrderS.getString("msg"));
                            startActivity(intent);
                            Intent intentM = new Intent(GlobalParams.MY_CONFIRM_ORDER);
                            sendBroadcast(intentM);
                            finish();
                        } else {
                            ToastUtil.showToast(ConfirmOrderActivity.this, confirmOrderS.getString("msg"));
                        }
                        break;
                    case CONFIRM_BUYSSS_FALL:
                        confrim_tv.setClickable(true);
                        break;
                    case CONFIRM_BUYSSCART_SUCCESS:
                        confrim_tv.setClickable(true);
                        JSONObject confirmOrderSS = new JSONObject(confirmBuyCart);
                        if (confirmOrderSS.getString("success").equals("Y")) {
                            String norder_id = confirmOrderSS.getString("msg");
                            Intent intent = new Intent(ConfirmOrderActivity.this, PayOrderActivity.class);
                            intent.putExtra("norder_id", confirmOrderSS.getString("msg"));
                            startActivity(intent);
                            Intent intentM = new Intent(GlobalParams.MY_CONFIRM_ORDER);
                            sendBroadcast(intentM);
                            finish();
                        } else {
                            ToastUtil.showToast(ConfirmOrderActivity.this, confirmOrderSS.getString("msg"));
                        }
                        break;
                    case CONFIRM_BUYSSCART_FALL:
                        confrim_tv.setClickable(true);
                        break;
                    case GET_BEISHU_SUCCESS:
                        try {
                            JSONObject result = new JSONObject(beishu);
                            if (result.getString("success").equals("Y")) {
                                if (result.getString("is_ok").equals("Y")) {
                                    new Thread(getBuyCartOrderRunnable).start();
                                    // This break leaves the switch before the line below, so the
                                    // button stays off while the cart order is in flight;
                                    // CONFIRM_BUYSSCART_* turn it back on.
                                    break;
                                } else {
                                    ToastUtil.showToast(ConfirmOrderActivity.this, result.getString("rmsg"));
                                }

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Re-enabled here in every outcome of the check except a started order,
                        // including a JSON error.
                        confrim_tv.setClickable(true);
                        break;
                    case GET_BEISHU_FALL:
                        confrim_tv.setClickable(true);
                        break;
                    case 100:
                        // No network: the loading view is hidden and the button is turned back on,
                        // whichever request had failed.
                        ll_load.setVisibility(View.GONE);
                        confrim_tv.setClickable(true);
                        break;
                    case TAOCANBUY_SUCCESS:
                        // Meal-order reply: same address and option handling as the others, with
                        // the lines listed under nsp_list.
                        JSONObject buyorderS = new JSONObject(buyShoppingS);
                        if (buyorderS.getString("success").equals("Y")) {
                            JSONArray jsonArray = buyorderS.getJSONArray("content");
                            JSONObject jsonObject = jsonArray.getJSONObject(0);
                            //缺货处理方式
                            JSONArray msg_list = jsonObject.getJSONArray("msg_list");
                            if (msg_list != null && msg_list.length() > 0) {
                                msg_list_list = new ArrayList<ConfirmQuehuoInfo>();
                                for (int i = 0; i < msg_list.length(); i++) {
                                    JSONObject detailObject = msg_list.getJSONObject(i);
                                    ConfirmQuehuoInfo d = new ConfirmQuehuoInfo();
                                    d.jsonToObj(detailObject);
                                    msg_list_list.add(d);
                                }
                                initQuehuoPw();
                            }
                            JSONArray address = jsonObject.getJSONArray("address");
                            if (address != null && address.length() > 0) {
                                address_list = new ArrayList<ConfirmOrderAddressInfo>();
                                for (int i = 0; i < address.length(); i++) {
                                    JSONObject detailObject = address.getJSONObject(i);
                                    ConfirmOrderAddressInfo d = new ConfirmOrderAddressInfo();
                                    d.jsonToObj(detailObject);
                                    address_list.add(d);
                                }
                                if (address_list != null && !address_list.isEmpty()) {   //有地址
                                    noaddress_ll.setVisibility(View.GONE);
                                    havaaddress_ll.setVisibility(View.VISIBLE);
                                    if (isselectAddress.equals("")) {
                                        naddr_id = address_list.get(0).getNaddr_id();
                                        sname_tv.setText(address_list.get(0).getScontact());
                                        shone_tv.setText(address_list.get(0).getSphone().substring(0, 3) + "****" + address_list.get(0).getSphone().substring(7));
                                        saddress_tv.setText(address_list.get(0).getSprovince_name() + address_list.get(0).getScity_name() + address_list.get(0).getSdistrict_name() + address_list.get(0).getSaddress());
                                    }
                                    isHavadizhi = "Y";
                                    havaaddress_ll.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent intent = new Intent(ConfirmOrderActivity.this, ShoppingCardAddressActivity.class);
                                            intent.putExtra("addressId", naddr_id);
                                            intent.putExtra("updateAddress", "否");
                                            intent.putExtra("norder_id", "");
                                            startActivityForResult(intent, select_requestCode);
                                        }
                                    });
                                }
                            } else {    //没地址
                                noaddress_ll.setVisibility(View.VISIBLE);
                                havaaddress_ll.setVisibility(View.GONE);
                                isHavadizhi = "N";
                                noaddress_ll.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(ConfirmOrderActivity.this, ShoppingCardAddressActivity.class);
                                        intent.putExtra("addressId", "");
                                        intent.putExtra("updateAddress", "否");
                                        intent.putExtra("norder_id", "");
                                        startActivityForResult(intent, select_requestCode);
                                    }
                                });
                            }

                            //套餐商品
                            JSONArray nsp_list = jsonObject.getJSONArray("nsp_list");
                            // This local nsp_list hides the field of the same name, so the meal
                            // reply never changes the field that selects the price query.
                            if (nsp_list != null && nsp_list.length() > 0) {
                                taocanprolist = new ArrayList<TaocanConfirmOrderProlist>();
                                for (int i = 0; i < nsp_list.length(); i++) {
                                    JSONObject detailObject = nsp_list.getJSONObject(i);
                                    TaocanConfirmOrderProlist d = new TaocanConfirmOrderProlist();
                                    d.jsonToObj(detailObject);
                                    taocanprolist.add(d);
                                }
                                taocanlvAdapter.clear();
                                taocanlvAdapter.addSubList(taocanprolist, "否");
                                taocanlvAdapter.notifyDataSetChanged();
                            }

                            // Counts items across meal lines. If the reply listed none and no
                            // earlier list exists, taocanprolist is null and this loop throws.
                            int n = 0;
                            for (int i = 0; i < taocanprolist.size(); i++) {
                                n = Integer.parseInt(taocanprolist.get(i).getNnum()) + n;
                            }

                            money_tv.setText("¥" + jsonObject.getString("jine"));
                            yunfei_tv.setText("¥" + jsonObject.getString("yunfei"));
                            baozhuangfei_tv.setText("¥" + jsonObject.getString("npackage"));
                            // Here the discount shown is youhui_price, while the other replies
                            // show zongyouhui.
                            youhui_tv.setText("-¥" + jsonObject.getString("youhui_price"));
                            number_tv.setText("共" + n + "件,合计");
                            totalprice = jsonObject.getString("jine");
                            heji_tv.setText("¥" + jsonObject.getString("zuizongjia"));

                        }
                        ll_load.setVisibility(View.GONE);
                        break;
                    case TAOCANBUY_FALL:
                        ll_load.setVisibility(View.GONE);
                        break;
                    case BUYSSS_FALL:
                        ll_load.setVisibility(View.GONE);
                        break;
                }
            } catch (Exception e) {
                e.toString();
            }
        }
    };

    /**
     * Binds views, seeds the photo grid with the "add" marker and attaches the list adapters. It
     * must run after isTaocan is read, because the product adapter receives it.
     */
    private void initView() {
        TitleView = (TitleView) findViewById(R.id.confirm_order_titleview);
        TitleView.setTitleText("确认订单");

        noaddress_ll = (LinearLayout) findViewById(R.id.confirm_order_noaddress_ll);
        havaaddress_ll = (LinearLayout) findViewById(R.id.confirm_order_havaaddress_ll);
        sname_tv = (TextView) findViewById(R.id.confirm_order_sname_tv);
        shone_tv = (TextView) findViewById(R.id.confirm_order_shone_tv);
        saddress_tv = (TextView) findViewById(R.id.confirm_order_saddress_tv);
        myListView = (MyListView) findViewById(R.id.confirm_order_saddress_lv);
        beizhu_et = (EditText) findViewById(R.id.confirm_order_beizhu_et);
        beizhu_gv = (MyGridView) findViewById(R.id.confirm_order_beizhu_gv);
        youhuj_ll = (LinearLayout) findViewById(R.id.confirm_order_youhuj_ll);
        youhuj_tv = (TextView) findViewById(R.id.confirm_order_youhuj_tv);
        youhuj_tvs = (TextView) findViewById(R.id.confirm_order_youhuj_tvs);
        huodong_ll = (LinearLayout) findViewById(R.id.confirm_order_huodong_ll);
        huodong_tv = (TextView) findViewById(R.id.confirm_order_huodong_tv);
        huodong_tvs = (TextView) findViewById(R.id.confirm_order_huodongs_tv);
        money_tv = (TextView) findViewById(R.id.confirm_order_money_tv);
        yunfei_tv = (TextView) findViewById(R.id.confirm_order_yunfei_tv);
        baozhuangfei_tv = (TextView) findViewById(R.id.confirm_order_baozhuangfei_tv);
        baozhuangfei_ivs = (ImageView) findViewById(R.id.confirm_order_baozhuangfei_iv);
        youhui_ivs = (ImageView) findViewById(R.id.confirm_order_youhui_iv);
        youhui_tv = (TextView) findViewById(R.id.confirm_order_youhui_tv);
        number_tv = (TextView) findViewById(R.id.confirm_order_number_tv);
        heji_tv = (TextView) findViewById(R.id.confirm_order_heji_tv);
        confrim_tv = (TextView) findViewById(R.id.confirm_order_confrim_tv);
        no_pro_list_ll = (LinearLayout) findViewById(R.id.confirm_order_no_pro_list_ll);
        no_pro_list_lv = (MyListView) findViewById(R.id.confirm_order_no_pro_list_lv);
        saddress_ll = (LinearLayout) findViewById(R.id.confirm_order_saddress_ll);

        quehuo_title_tv = (TextView) findViewById(R.id.confirm_order_quehuo_title_tv);
        quehuo_select_ll = (LinearLayout) findViewById(R.id.confirm_order_quehuo_select_ll);
        quehuo_content_tv = (TextView) findViewById(R.id.confirm_order_quehuo_content_tv);

        piclist = new ArrayList<String>();
        piclist.add(0, "add");
        setAdapter();

        // The product adapter gets the handler, which is where the 1801 and 180444 messages are
        // handled.
        lvAdapter = new ConfirmOrderLvAdapter(this, handler, isTaocan);
        myListView.setAdapter(lvAdapter);

        nolvAdapter = new ConfirmOrderNoLvAdapter(this, handler);
        no_pro_list_lv.setAdapter(nolvAdapter);

        youhuj_ll.setOnClickListener(this);
        huodong_ll.setOnClickListener(this);
        baozhuangfei_ivs.setOnClickListener(this);
        youhui_ivs.setOnClickListener(this);
        confrim_tv.setOnClickListener(this);
        quehuo_select_ll.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_order);
        SpData = new ShoppingCartData();
        // Reads the launch extras before initView, which passes isTaocan to the product adapter.
        npro_id = getIntent().getStringExtra("npro_id");
        selectId = getIntent().getStringExtra("selectId");
        num = getIntent().getStringExtra("num");
        sppv_ids = getIntent().getStringExtra("sppv_ids");
        ncar_id = getIntent().getStringExtra("ncar_id");
        ninfo_id =getIntent().getStringExtra("ninfo_id");
        ssetmeal = getIntent().getStringExtra("ssetmeal");

        isTaocan = getIntent().getStringExtra("isTaocan");
        tcnmeal_id = getIntent().getStringExtra("tcnmeal_id");
        tcval = getIntent().getStringExtra("tcval");
        tccount = getIntent().getStringExtra("tccount");
        tcnaddr_id = getIntent().getStringExtra("tcnaddr_id");
        myData = new MyData();

        initView();
        pu = new PopupWindowUtil(this);
        loading = pu.uploading();
        initTips();
        initPwSelectPicture();
        initBaozhuangfeiPw();

        initYouhuishuomingPw();
        // The loading view stays visible until an order or pack-info reply, or a network failure,
        // hides it.
        ll_load.setVisibility(View.VISIBLE);
        // A non-empty ncar_id chooses the cart flow; otherwise isTaocan "Y" chooses the meal flow,
        // and anything else the direct flow.
        if (!ncar_id.equals("")) {
            new Thread(buyShoppingSSSS).start();
        } else {

            if (isTaocan.equals("Y")) {

                new Thread(buyShoppingTaocan).start();
            } else {

                new Thread(buyShopping).start();
            }
        }
        // Pack info loads in parallel with the order request; the two replies may arrive in either
        // order.
        new Thread(packInfoShopping).start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The out-of-stock popup opens only after a reply has supplied options, because only
            // then has initQuehuoPw built it.
            case R.id.confirm_order_quehuo_select_ll:
                if (msg_list_list != null && msg_list_list.size() > 0) {
                    quehuo_pop.showAtLocation(v, Gravity.CENTER, 0, 0);
                }
                break;
            case R.id.confirm_order_youhuj_ll:
                if (use_youhui != null && use_youhui.length() > 0) {
                    youhuij_pop.showAtLocation(v, Gravity.CENTER, 0, 0);
                }
                break;
            case R.id.confirm_order_huodong_ll:
                if (huodong != null && huodong.length() > 0) {
                    huodong_pop.showAtLocation(v, Gravity.CENTER, 0, 0);
                }
                break;
            case R.id.confirm_order_baozhuangfei_iv:
                // The fee explanation popup opens only once pack info has supplied text.
                if (!packText.equals("")) {
                    baozhuangfei_tvs.setText(packText);
                    baozhuangfei_pop.showAtLocation(v, Gravity.CENTER, 0, 0);
                }
                break;
            case R.id.confirm_order_youhui_iv:
                youhuishuoming_pop.showAtLocation(v, Gravity.CENTER, 0, 0);
                break;
            case R.id.confirm_order_confrim_tv:
                comment = beizhu_et.getText().toString().trim();
                // When options exist but none is chosen, the user is asked to choose, and nothing
                // is sent.
                if (quehuoText.equals("") && msg_list_list != null && msg_list_list.size() > 0) {
                    if (msg_list_list != null && msg_list_list.size() > 0) {
                        ToastUtil.showToast(ConfirmOrderActivity.this, "请选择当商品质检不合格，部分缺货时的处理方式");
                        quehuo_pop.showAtLocation(v, Gravity.CENTER, 0, 0);
                    }
                } else {
                    if (isHavadizhi.equals("Y")) {
                        // In the cart flow, the pre-submit check runs first, and
                        // GET_BEISHU_SUCCESS starts the order. The button is turned off so that
                        // taps can't start a second check.
                        if (!ncar_id.equals("")) {
                            confrim_tv.setClickable(false);
                            new Thread(getBeishu).start();
                        } else {
                            // In the direct flow, the stock and product gates are checked before
                            // the button is turned off and the order is sent.
                            if (!kucunS) {
                                ToastUtil.showToast(ConfirmOrderActivity.this, kucunSText);
                            } else if (!changpinS) {
                                ToastUtil.showToast(ConfirmOrderActivity.this, changpinSText);
                            } else {
                                confrim_tv.setClickable(false);
                                new Thread(getBuyOrderRunnable).start();
                            }
                        }
                    } else {
                        ToastUtil.showToast(ConfirmOrderActivity.this, "请添加收货地址");
                    }
                }
                break;
        }
    }

    /**
     * Popup offering camera, gallery or cancel; it is built once and opened from the remark grid.
     */
    private void initPwSelectPicture() {
        v_selectp = getLayoutInflater().inflate(R.layout.pw_select_picture, null, false);
        pw_selectp = new PopupWindow(v_selectp, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        pw_selectp.setFocusable(true);
        pw_selectp.setOutsideTouchable(false);
        pw_selectp.setBackgroundDrawable(new BitmapDrawable());
        selectp_take = (TextView) v_selectp.findViewById(R.id.pw_select_picture_take_tv);
        selectp_picture = (TextView) v_selectp.findViewById(R.id.pw_select_picture_select_tv);
        selectp_cancel = (TextView) v_selectp.findViewById(R.id.pw_select_picture_cancel_tv);
        selectp_take.setOnClickListener(selectPictureOnclick);
        selectp_picture.setOnClickListener(selectPictureOnclick);
        selectp_cancel.setOnClickListener(selectPictureOnclick);
    }

    /**
     * Popup for the packing-fee explanation; onClick fills in its text each time it is shown.
     */
    private void initBaozhuangfeiPw() {
        baozhuangfei_view = getLayoutInflater().inflate(R.layout.pw_baozhuangfeishuoming, null, false);
        baozhuangfei_pop = new PopupWindow(baozhuangfei_view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        baozhuangfei_pop.setFocusable(true);
        baozhuangfei_pop.setOutsideTouchable(false);
        baozhuangfei_pop.setBackgroundDrawable(new BitmapDrawable());
        baozhuangfei_iv = (ImageView) baozhuangfei_view.findViewById(R.id.pw_youhui_iv);
        baozhuangfei_tvs = (TextView) baozhuangfei_view.findViewById(R.id.pw_pack_tv);
        baozhuangfei_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baozhuangfei_pop.dismiss();
            }
        });
    }

    /**
     * Rebuilt on every reply that lists options, so the new popup loses the earlier highlight,
     * while quehuoText and quehuoId keep the last pick.
     */
    private void initQuehuoPw() {
        quehuo_view = getLayoutInflater().inflate(R.layout.pw_select_common, null, false);
        quehuo_pop = new PopupWindow(quehuo_view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        quehuo_pop.setFocusable(true);
        quehuo_pop.setOutsideTouchable(false);
        quehuo_pop.setBackgroundDrawable(new BitmapDrawable());

        quehuo_lv = (ListView) quehuo_view.findViewById(R.id.pw_select_common_lv);
        pw_select_common_ll = (LinearLayout)quehuo_view.findViewById(R.id.pw_select_common_ll);

        quehuolvAdapter = new ConfrimQuehuoAdapter(this);
        quehuo_lv.setAdapter(quehuolvAdapter);

        quehuolvAdapter.clear();
        quehuolvAdapter.addSubList(msg_list_list);
        quehuolvAdapter.notifyDataSetChanged();

        quehuo_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The chosen option is read from the adapter's list at the tapped position and is
                // shown as the row's text.
                quehuoText = quehuolvAdapter.getProvince_list().get(position).getTitle();
                quehuoId = quehuolvAdapter.getProvince_list().get(position).getId();

                quehuolvAdapter.setSelectItem(position);
                quehuolvAdapter.notifyDataSetChanged();
                quehuo_content_tv.setText(quehuoText);
                quehuo_content_tv.setTextColor(getResources().getColor(R.color.common_three));
                quehuo_pop.dismiss();
            }
        });
        // Tapping the popup's background layout closes it without changing the choice.
        pw_select_common_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                quehuo_pop.dismiss();
            }
        });
    }

    /**
     * Popup with the coupon, activity and total discounts; COMFIRM_QUERY_SUCCESS fills its three
     * texts.
     */
    private void initYouhuishuomingPw() {
        youhuishuoming_view = getLayoutInflater().inflate(R.layout.pw_youhuishuoming, null, false);
        youhuishuoming_pop = new PopupWindow(youhuishuoming_view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        youhuishuoming_pop.setFocusable(true);
        youhuishuoming_pop.setOutsideTouchable(false);
        youhuishuoming_pop.setBackgroundDrawable(new BitmapDrawable());
        youhuishuoming_iv = (ImageView) youhuishuoming_view.findViewById(R.id.pw_youhui_iv);
        youhuishuoming_tv1 = (TextView) youhuishuoming_view.findViewById(R.id.pw_youhui_tv1);
        youhuishuoming_tv2 = (TextView) youhuishuoming_view.findViewById(R.id.pw_youhui_tv2);
        youhuishuoming_tv3 = (TextView) youhuishuoming_view.findViewById(R.id.pw_youhui_tv3);
        youhuishuoming_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                youhuishuoming_pop.dismiss();
            }
        });
    }

    /**
     * Coupon popup, rebuilt for each coupon reply. It opens on the usable list, and the tab labels
     * show the counts of both lists as they stand at this moment.
     */
    private void initYhjPw() {
        youhuij_view = getLayoutInflater().inflate(R.layout.pw_youhui, null, false);
        youhuij_pop = new PopupWindow(youhuij_view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        youhuij_pop.setFocusable(true);
        youhuij_pop.setOutsideTouchable(false);
        youhuij_pop.setBackgroundDrawable(new BitmapDrawable());

        pw_youhui_ll = (LinearLayout) youhuij_view.findViewById(R.id.pw_youhui_ll);
        pw_youhui_iv = (ImageView) youhuij_view.findViewById(R.id.pw_youhui_iv);
        pw_youhui_keyong_ll = (LinearLayout) youhuij_view.findViewById(R.id.pw_youhui_keyong_ll);
        pw_youhui_keyong_tv = (TextView) youhuij_view.findViewById(R.id.pw_youhui_keyong_tv);
        pw_youhui_bukeyong_ll = (LinearLayout) youhuij_view.findViewById(R.id.pw_youhui_bukeyong_ll);
        pw_youhui_bukeyong_tv = (TextView) youhuij_view.findViewById(R.id.pw_youhui_bukeyong_tv);
        pw_youhui_bukeyong_lv = (ListView) youhuij_view.findViewById(R.id.pw_youhui_bukeyong_lv);
        pw_youhui_bukeyong_nohin_ll = (LinearLayout) youhuij_view.findViewById(R.id.pw_youhui_bukeyong_nohin_ll);
        pw_youhui_bukeyong_confirm_tv = (TextView) youhuij_view.findViewById(R.id.pw_youhui_bukeyong_confirm_tv);

        keyong_iv = (ImageView) youhuij_view.findViewById(R.id.pw_youhui_keyong_iv);
        bukeyong_iv = (ImageView) youhuij_view.findViewById(R.id.pw_youhui_bukeyong_iv);

        youhuijLvAdapter = new YouhuijLvAdapter(this);
        pw_youhui_bukeyong_lv.setAdapter(youhuijLvAdapter);

        // The adapter receives keyongYouhui itself, which is why that list is refilled in place
        // rather than replaced.
        youhuijLvAdapter.addSubList(keyongYouhui, "可用");
        youhuijLvAdapter.notifyDataSetChanged();

        pw_youhui_keyong_tv.setText("可用优惠券(" + keyongYouhui.size() + ")");
        pw_youhui_bukeyong_tv.setText("不可用优惠券(" + bukeyongYouhui.size() + ")");

        pw_youhui_bukeyong_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With exactly one usable coupon, a tap toggles it on and off: the first tap
                // selects it, and the next clears nuc_id and restores the count text.
                if (keyongYouhui.size() == 1) {
                    if (!isselecthuodong) {
                        isselecthuodong = true;
                        nuc_id = youhuijLvAdapter.getList().get(position).getNuc_id();
                        youhuj_tv.setText(youhuijLvAdapter.getList().get(position).getScoupon_name());
                        youhuj_tvs.setVisibility(View.VISIBLE);
                        youhuj_tvs.setText("(-¥" + youhuijLvAdapter.getList().get(position).getNreduct_amount() + ")");
                        youhuijLvAdapter.setSelect(position);
                        youhuijLvAdapter.notifyDataSetChanged();
                    } else {
                        isselecthuodong = false;
                        nuc_id = "";
                        youhuj_tv.setText(keyongYouhui.size() + "张可用");
                        youhuj_tvs.setVisibility(View.GONE);
                        youhuijLvAdapter.setSelect(-1);
                        youhuijLvAdapter.notifyDataSetChanged();
                    }
                } else {
                    // With several coupons, a tap selects the tapped one, and there is no
                    // deselect. The entry is read from whichever list the adapter holds at that
                    // moment.
                    nuc_id = youhuijLvAdapter.getList().get(position).getNuc_id();
                    youhuj_tv.setText(youhuijLvAdapter.getList().get(position).getScoupon_name());
                    youhuj_tvs.setVisibility(View.VISIBLE);
                    youhuj_tvs.setText("(-¥" + youhuijLvAdapter.getList().get(position).getNreduct_amount() + ")");
                    youhuijLvAdapter.setSelect(position);
                    youhuijLvAdapter.notifyDataSetChanged();
                }

            }
        });
        pw_youhui_iv.setOnClickListener(HhjOnclick);
        pw_youhui_keyong_ll.setOnClickListener(HhjOnclick);
        pw_youhui_bukeyong_ll.setOnClickListener(HhjOnclick);
        pw_youhui_bukeyong_confirm_tv.setOnClickListener(HhjOnclick);
    }

    /**
     * Switches the coupon popup tab: 1 for usable, 2 for unusable. Both indicators and typefaces
     * are reset first, and then the chosen tab is highlighted.
     */
    private void showBottom(int index) {
        keyong_iv.setVisibility(View.INVISIBLE);
        bukeyong_iv.setVisibility(View.INVISIBLE);
        pw_youhui_keyong_tv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        pw_youhui_bukeyong_tv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        switch (index) {
            case 1:
                keyong_iv.setVisibility(View.VISIBLE);
                pw_youhui_keyong_tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                // An empty list hides the list and the confirm button and shows the empty hint
                // instead.
                if (keyongYouhui.size() == 0) {
                    pw_youhui_bukeyong_confirm_tv.setVisibility(View.GONE);
                    pw_youhui_bukeyong_lv.setVisibility(View.GONE);
                    pw_youhui_bukeyong_nohin_ll.setVisibility(View.VISIBLE);
                } else {
                    pw_youhui_bukeyong_confirm_tv.setVisibility(View.VISIBLE);
                    pw_youhui_bukeyong_lv.setVisibility(View.VISIBLE);
                    pw_youhui_bukeyong_nohin_ll.setVisibility(View.GONE);
                }
                youhuijLvAdapter.clear();
                youhuijLvAdapter.addSubList(keyongYouhui, "可用");
                youhuijLvAdapter.notifyDataSetChanged();
                break;

            case 2:
                bukeyong_iv.setVisibility(View.VISIBLE);
                pw_youhui_bukeyong_tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                if (bukeyongYouhui.size() == 0) {
                    pw_youhui_bukeyong_confirm_tv.setVisibility(View.GONE);
                    pw_youhui_bukeyong_lv.setVisibility(View.GONE);
                    pw_youhui_bukeyong_nohin_ll.setVisibility(View.VISIBLE);
                } else {
                    // For the unusable tab, the confirm button is only hidden when the list is
                    // empty; otherwise it keeps the visibility it had before.
                    pw_youhui_bukeyong_lv.setVisibility(View.VISIBLE);
                    pw_youhui_bukeyong_nohin_ll.setVisibility(View.GONE);
                }
                youhuijLvAdapter.clear();
                youhuijLvAdapter.addSubList(bukeyongYouhui, "不可用");
                youhuijLvAdapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * Activity popup, rebuilt for each activity reply. A tap only records a pending pick, and
     * HuodongOnclick applies it on confirm.
     */
    private void initHuodongPw() {
        huodong_view = getLayoutInflater().inflate(R.layout.pw_huodong, null, false);
        huodong_pop = new PopupWindow(huodong_view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        huodong_pop.setFocusable(true);
        huodong_pop.setOutsideTouchable(false);
        huodong_pop.setBackgroundDrawable(new BitmapDrawable());
        huodong_iv = (ImageView) huodong_view.findViewById(R.id.pw_huodong_iv);
        huodong_lv = (ListView) huodong_view.findViewById(R.id.pw_huodong_lv);
        huodong_confirm_tv = (TextView) huodong_view.findViewById(R.id.pw_huodong_tv);

        huodong_iv.setOnClickListener(HuodongOnclick);
        huodong_confirm_tv.setOnClickListener(HuodongOnclick);

        huodongLvAdapter = new HuodongLvAdapter(this);
        huodong_lv.setAdapter(huodongLvAdapter);
        huodongLvAdapter.clear();
        huodongLvAdapter.addSubList(huodonglist, huodong_id, huodong_price2);
        // Preselects the row whose id equals the server's huodong_id; with no match, no row is
        // preselected.
        for (int i = 0; i < huodonglist.size(); i++) {
            if (huodong_id.equals(huodonglist.get(i).getNact_id())) {
                huodongLvAdapter.setSelect(i);
            }
        }
        huodongLvAdapter.notifyDataSetChanged();

        huodong_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                is_diejia = huodongLvAdapter.getList().get(position).getIs_diejia();
                // Rows with is_diejia "Y" can't be picked, and a tap on one changes nothing.
                if (!is_diejia.equals("Y")) {
                    nact_ids = huodongLvAdapter.getList().get(position).getNact_id();
                    huodongLvAdapter.setSelect(position);
                    huodongLvAdapter.notifyDataSetChanged();
                    huodong_tv.setText(huodongLvAdapter.getList().get(position).getSsub_name());
                    // Only the last row's flag decides the label: flags [N, Y] give "Y" and the
                    // row reads "查看", while [Y, N] give "N" and the picked name stays.
                    String lastIsDiejia = "";
                    for (int i = 0; i < huodongLvAdapter.getList().size(); i++) {
                        String is_diejia = huodongLvAdapter.getList().get(i).getIs_diejia();
                        if (is_diejia.equals("Y")) {
                            lastIsDiejia = "Y";
                        } else {
                            lastIsDiejia = "N";
                        }
                    }
                    if (lastIsDiejia.equals("Y")) {
                        huodong_tv.setText("查看");
                        huodong_tvs.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * 获取本地图片
     */
    private void getLocalpic() {
        // Seeds the picker's static selection with the current photos, leaving out the "add" and
        // "look" markers, so they appear already selected.
        for (int i = 0; i < piclist.size(); i++) {
            if (!piclist.get(i).equals("add") && !piclist.get(i).equals("look")) {
                LoadImageAdapter.mSelectedImage.add(piclist.get(i));
            }
        }
        Intent localintent = new Intent(this, CommonImageSelectedActivity.class);
        // The picker is limited to three images, matching the grid's maximum.
        localintent.putExtra("size", 3);
        LoadImageAdapter.imagesize = 3;
        startActivityForResult(localintent, 1002);
    }

    /**
     * Rebuilds the grid adapter from piclist, so it is called after every change to the list.
     */
    private void setAdapter() {
        beizhu_gv.setAdapter(new CommonImageGridViewAdapterss(this, piclist, 3, handler));
        ViewGroup.LayoutParams params = beizhu_gv.getLayoutParams();
        beizhu_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the "add" cell opens the photo-source popup; tapping a photo does nothing
                // here.
                if (piclist.get(position).equals("add")) {
                    pu.OpenNewPopWindow(pw_selectp, beizhu_gv);
                }
            }
        });
    }
}
