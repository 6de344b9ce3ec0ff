/*
 * Collects a brand-entry application (brand and company names, industry, contact person, phone,
 * explanation text and one picture), submits it on a worker thread, and then lets the user pick a
 * payment channel for the returned application number. onCreate builds the views and popups and
 * starts getTagList, whose industry names and ids reach the main thread through handler and feed
 * the options picker. A submit tap checks the fields in order, copies them into fields, disables
 * the button and starts submitRuzhu. That worker stores the raw reply in result and posts a code;
 * handler parses the reply, re-enables the button and opens the payment popup on success. Pictures
 * come from the camera or the album picker through onActivityResult and live in piclist, where the
 * string "add" marks the add-picture cell. The album picker passes selections through the static
 * LoadImageAdapter.mSelectedImage list, which is filled before the picker starts and cleared after
 * its result is read.
 */
package com.lanvanor.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.lanvanor.adapter.CommonImageGridViewAdapterss;
import com.lanvanor.adapter.LoadImageAdapter;
import com.lanvanor.http.MyData;
import com.lanvanor.mall.GlobalParams;
import com.lanvanor.mall.R;
import com.lanvanor.mall.pay.PinpairuzhuZfbPayActivity;
import com.lanvanor.mode.OptimizingbrandTagInfos;
import com.lanvanor.simcpux.PinpairuzhuWxPayActivity;
import com.lanvanor.util.NetWorkHelper;
import com.lanvanor.util.PopupWindowUtil;
import com.lanvanor.util.ToastUtil;
import com.lanvanor.view.ClearEditText;
import com.lanvanor.view.MyGridView;
import com.lanvanor.view.TitleView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class PinpairuzhuActivity extends CommonActivity implements View.OnClickListener {
    /**
     * 品牌名称
     */
    private ClearEditText ppname_et;
    /**
     * 企业名称
     */
    private ClearEditText cyname_et;
    /**
     * 选择企业行业
     */
    private TextView cyhangye_tv;
    /**
     * 行业选择器
     */
    private OptionsPickerView pvCustomOptions;
    /**
     * 联系人名称
     */
    private ClearEditText lianxiren_et;
    /**
     * 联系电话
     */
    private ClearEditText lianxidianhua_et;
    /**
     * 提交
     */
    private LinearLayout confirm_ll;
    /**
     * 选择的企业行业
     */
    private String spay_type;
    /**
     * Industry id chosen in the picker, taken from cardItemId at the same index as the name. It is
     * sent with the submission and stays null until a choice is confirmed.
     */
    private String ntrade_id;
    /**
     * 行业名称及对应的id
     */
    private ArrayList<String> cardItem = new ArrayList<String>();
    /**
     * Kept parallel to cardItem: handler appends name and id for each tag in the same loop, so
     * index i in both lists describes the same industry.
     */
    private ArrayList<String> cardItemId = new ArrayList<String>();
    /**
     * Written by the getTagList worker thread and read by handler only after GET_TAGS_SUCCESS is
     * posted, so the main thread sees it once the fetch is done.
     */
    private List<OptimizingbrandTagInfos> tagList;
    /**
     * titleview
     */
    private TitleView TitleView;
    /**
     * 图片
     */
    private MyGridView gridView;
    /**
     * 用于选择图片
     */
    private TextView selectp_cancel, selectp_take, selectp_picture;
    /**
     * 是否选择了图片
     */
    private boolean isPic = false;
    /**
     * 接口访问类
     */
    private MyData myData;
    /**
     * 申请说明
     */
    private EditText shuoming_et;
    /**
     * Shows the character counter driven by mTextWatcher, or a limit warning.
     */
    private TextView shuoming_tv;
    /**
     * 用于当前展示的图片
     */
    public ArrayList<String> piclist;
    /**
     * 用于选择图片
     */
    private PopupWindow pw_selectp;
    /**
     * Root view of the picture-source popup; its three buttons share selectPictureOnclick.
     */
    private View v_selectp;
    /**
     * 拍照保存的文件
     */
    private File file;
    /**
     * Request codes that onActivityResult uses to tell an album-picker result from a camera
     * result.
     */
    private static final int REQUEST_CODE_LOCAL = 101;
    private static final int REQUEST_CAMERA = 5;
    /**
     * bundle获取上一页面传递过来的值
     */
    private String nsettle_id;
    /**
     * Filled from the form inputs on each submit tap, then read by the submitRuzhu worker thread;
     * only nsettle_id comes from the launching intent.
     */
    private String sname;
    private String sqiye_name;
    private String sreal_name;
    private String scontact;
    private String sphone;
    /**
     * 接口访问的返回值
     */
    private String result;
    /**
     * Message codes posted by the worker runnables to handler. Code 100 means no network; handler
     * re-enables submit and closes the loading popup.
     */
    private static final int GET_INFO_SUCCESS = 1;
    /**
     * Only the SUBMIT_* and GET_TAGS_* codes, plus 100, are posted by the workers in this class.
     */
    private static final int GET_INFO_FALL = 2;
    private static final int SUBMIT_SUCCESS = 3;
    private static final int SUBMIT_FALL = 4;
    private static final int GET_TAGS_SUCCESS = 9;
    private static final int GET_TAGS_FALL = 10;
    /**
     * 申请编号
     */
    private String sapply_num = "";
    /**
     * 应付金额
     */
    private String nprice = "";
    /**
     * Opens and dismisses the popups of this screen; created in onCreate after initView, so it is
     * still null while the views are being built.
     */
    private PopupWindowUtil pu;
    /**
     * Set from pu.uploading() in onCreate.
     */
    private PopupWindow loading;

    /**
     * 支付方式弹层
     *
     */
    private PopupWindow pw_pay;
    /**
     * Root and widgets of the payment popup, bound in initPwMoney and all routed to moneyOnclick.
     */
    private View v_pay;
    private LinearLayout pay_ll;
    private TextView pw_paytype_confirm_tv;
    private ImageView pw_paytype_iv,
            pw_paytype_zfb_iv,
            pw_paytype_wx_iv;
    private LinearLayout pw_paytype_zfb_ll,
            pw_paytype_wx_ll;
    /**
     * 支付方式 1支付宝 2微信
     */
    private int payType = 1;
    /**
     * Handles every tap in the payment popup. The two channel rows set payType and swap the check
     * icons. Confirm starts the Alipay screen for payType 1 or the WeChat screen for payType 2,
     * each with its own extra keys, and then finishes this form. The background layout and the
     * close icon only dismiss the popup.
     */
    View.OnClickListener moneyOnclick = new View.OnClickListener() {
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
                    if (payType == 1) {
                        payType = 1;
                        // sapply_num and nprice were stored by handler from the submit reply
                        // before this popup could be tapped.
                        Intent intent = new Intent(PinpairuzhuActivity.this, PinpairuzhuZfbPayActivity.class);
                        intent.putExtra("orderNumber", sapply_num);
                        intent.putExtra("total_amount", nprice);
                        intent.putExtra("passback_params", "");
                        startActivity(intent);
                        // Finishing here removes the form from the back stack, so leaving the
                        // payment screen does not return to a form that has already been
                        // submitted.
                        finish();
                    } else if (payType == 2) {
                        payType = 2;
                        Intent intent = new Intent(PinpairuzhuActivity.this, PinpairuzhuWxPayActivity.class);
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
     * 直接调用相机拍照
     */
    private void useCamera() {
        //调用相机，Action
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // A timestamp name gives each capture its own file. The field keeps the path so
        // onActivityResult can add it to piclist after the camera returns.
        file = new File(GlobalParams.PHOTO_SAVE_PATH + "/" + System.currentTimeMillis() + ".jpg");

        // For a new timestamped name the file does not exist yet, so this makes sure the photo
        // directory exists before the camera writes into it.
        if (!file.exists()) {
            file.getParentFile().mkdirs();
        }
        Uri photoURI = FileProvider.getUriForFile(this, "com.xykj.customview.fileproviders", file);//通过FileProvider创建一个content类型的Uri
        if (Build.VERSION.SDK_INT >= 24) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);

        } else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT,
                    Uri.fromFile(file));
        }
        // The result arrives in onActivityResult under REQUEST_CAMERA.
        startActivityForResult(intent, REQUEST_CAMERA);
    }
    /**
     * 申请说明字数统计
     */
    TextWatcher mTextWatcher = new TextWatcher() {
        // Holds the trimmed text from onTextChanged so afterTextChanged can count it; leading and
        // trailing spaces are not counted.
        private CharSequence temp;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            temp = s.toString().trim();
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Example: 120 characters set "120/500", and 501 set the warning instead. An empty (or
            // all-space) text leaves the label showing whatever it last held.
            int number = temp.length();
            if (number == 0) {
            } else {
                shuoming_tv.setText(number + "/500");
                if (number > 500) {
                    shuoming_tv.setText("当前最多可输入500个字");
                }
            }
        }
    };

    /**
     * 相册选取
     *
     */
    private void getLocalpic() {
        // Copies the real picture paths into the shared static selection list before the picker
        // opens. The "add" and "look" entries are cell markers, not files, so they are skipped.
        for (int i = 0; i < piclist.size(); i++) {
            if (!piclist.get(i).equals("add") && !piclist.get(i).equals("look")) {
                LoadImageAdapter.mSelectedImage.add(piclist.get(i));
            }
        }
        // After the picker returns, onActivityResult reads the chosen paths back from
        // LoadImageAdapter.mSelectedImage and then clears it.
        Intent intent = new Intent(this, CommonImageSelectedActivity.class);
        intent.putExtra("size", 1);
        // Both the intent extra and the static imagesize limit the selection to one picture.
        LoadImageAdapter.imagesize = 1;
        startActivityForResult(intent,
                REQUEST_CODE_LOCAL);
    }
    /**
     * 初始化自定义选项选择器
     */
    private void initCustomOptionPicker() {//条件选择器初始化，自定义布局
        // Single-level picker. Only options1 is used, as an index into the parallel cardItem and
        // cardItemId lists.
        pvCustomOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                spay_type = cardItem.get(options1);
                // The name shown in cyhangye_tv is read back as spay_type on submit, so an
                // unconfirmed picker leaves the text empty and the industry check fails.
                ntrade_id = cardItemId.get(options1);
                cyhangye_tv.setText(spay_type);
            }
        })
                .setLayoutRes(R.layout.pw_invoice_type, new CustomListener() {
                    @Override
                    public void customLayout(View v) {

                        // The built-in buttons are replaced by pw_invoice_type, so cancel, outside
                        // area and confirm are wired by hand here.
                        final LinearLayout pw_cancel_order_ll = (LinearLayout) v.findViewById(R.id.pw_cancel_order_ll);
                        TextView pw_invoice_type_cancel_tv = (TextView) v.findViewById(R.id.pw_invoice_type_cancel_tv);
                        TextView pw_invoice_type_titleview_tv = (TextView) v.findViewById(R.id.pw_invoice_type_titleview_tv);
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
                                // returnData() passes the current wheel position to the select
                                // listener above; dismiss alone would close the picker without
                                // changing the choice.
                                pvCustomOptions.returnData();
                                pvCustomOptions.dismiss();
                            }
                        });

                    }
                })
                .isDialog(false)
                .setOutSideCancelable(true)
                .setLineSpacingMultiplier(2.5f)    //设置间距行距
                .setDecorView((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content))
                .build();

        // Must run after cardItem is filled. handler calls this method only once the tag loop has
        // finished.
        pvCustomOptions.setPicker(cardItem);
    }

    /**
     * 初始化支付方式
     */
    private void initPwMoney() {
        // The popup fills the whole screen, so its dark background layout (pw_paytype_ll) can
        // catch taps outside the card and close it.
        v_pay = this.getLayoutInflater().inflate(R.layout.pw_paytype, null, false);
        pw_pay = new PopupWindow(v_pay, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        pw_pay.setFocusable(true);
        pw_pay.setOutsideTouchable(false);
        // A non-null background drawable lets the focusable PopupWindow react to touches and the
        // back key.
        pw_pay.setBackgroundDrawable(new BitmapDrawable());
        pay_ll = (LinearLayout) v_pay.findViewById(R.id.pw_paytype_ll);
        pw_paytype_iv = (ImageView) v_pay.findViewById(R.id.pw_paytype_iv);
        pw_paytype_zfb_ll = (LinearLayout) v_pay.findViewById(R.id.pw_paytype_zfb_ll);
        pw_paytype_zfb_iv = (ImageView) v_pay.findViewById(R.id.pw_paytype_zfb_iv);
        pw_paytype_wx_ll = (LinearLayout) v_pay.findViewById(R.id.pw_paytype_wx_ll);
        pw_paytype_wx_iv = (ImageView) v_pay.findViewById(R.id.pw_paytype_wx_iv);
        pw_paytype_confirm_tv = (TextView) v_pay.findViewById(R.id.pw_paytype_confirm_tv);

        // All five views share one listener, which switches on the view id.
        pay_ll.setOnClickListener(moneyOnclick);
        pw_paytype_iv.setOnClickListener(moneyOnclick);
        pw_paytype_zfb_ll.setOnClickListener(moneyOnclick);
        pw_paytype_wx_ll.setOnClickListener(moneyOnclick);
        pw_paytype_confirm_tv.setOnClickListener(moneyOnclick);
    }
    /**
     * 用于选择图片
     */
    View.OnClickListener selectPictureOnclick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Each branch dismisses the source popup, whether or not the camera or album actually
            // opens.
            switch (view.getId()) {
                case R.id.pw_select_picture_take_tv:
                    // The camera flow needs storage write access as well as the camera, so both
                    // are checked on API 23 and above.
                    String[] permissionsCamera = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
                    if (android.os.Build.VERSION.SDK_INT >= 23) {
                        int checkWriteStoragePermission = ContextCompat.checkSelfPermission(PinpairuzhuActivity.this, permissionsCamera[0]);
                        int checkCameraPermission = ContextCompat.checkSelfPermission(PinpairuzhuActivity.this, permissionsCamera[1]);
                        // If either permission is missing, both are requested with code 1 and the
                        // camera is not opened on this tap; the user has to tap again.
                        if (checkWriteStoragePermission != PackageManager.PERMISSION_GRANTED || checkCameraPermission != PackageManager.PERMISSION_GRANTED) {
                            PinpairuzhuActivity.this.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 1);
                        } else {
                            useCamera();
                        }
                    } else {
                        useCamera();
                    }
                    pw_selectp.dismiss();
                    break;
                case R.id.pw_select_picture_select_tv:
                    String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
                    // The album needs only write-storage to be granted, but the request asks for
                    // camera access too.
                    if (android.os.Build.VERSION.SDK_INT >= 23 && ContextCompat.checkSelfPermission(PinpairuzhuActivity.this, permissions[0]) != PackageManager.PERMISSION_GRANTED) {
                        PinpairuzhuActivity.this.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 1);
                    }else{
                        getLocalpic();
                    }
                    pw_selectp.dismiss();
                    break;
                case R.id.pw_select_picture_cancel_tv:
                    pw_selectp.dismiss();
                    break;
            }
        }
    };
    /**
     * 初始化选择图片
     */
    private void initPwSelectPicture() {

        // Inflated once and reused each time the add cell is tapped.
        v_selectp = this.getLayoutInflater().inflate(R.layout.pw_select_picture, null, false);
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
     * 初始化页面上的控件
     */
    private void initView() {
        // The field has the same name as its type, so inside this class TitleView refers to the
        // field.
        TitleView = (TitleView) findViewById(R.id.pinpairuzhu_titleview);
        TitleView.setTitleText("入驻申请");
        ppname_et = (ClearEditText) findViewById(R.id.pinpairuzhu_ppname_et);
        cyname_et = (ClearEditText) findViewById(R.id.pinpairuzhu_cyname_et);
        cyhangye_tv = (TextView) findViewById(R.id.pinpairuzhu_cyhangye_tv);
        lianxiren_et = (ClearEditText) findViewById(R.id.pinpairuzhu_lianxiren_et);
        lianxidianhua_et = (ClearEditText) findViewById(R.id.pinpairuzhu_lianxidianhua_et);
        shuoming_tv = (TextView) findViewById(R.id.pinpairuzhu_shuoming_tv);
        shuoming_et = (EditText) findViewById(R.id.pinpairuzhu_shuoming_et);
        gridView = (MyGridView) findViewById(R.id.pinpairuzhu_gv);
        confirm_ll = (LinearLayout) findViewById(R.id.pinpairuzhu_confirm_ll);

        cyhangye_tv.setOnClickListener(this);
        confirm_ll.setOnClickListener(this);
        // Starts with only the "add" marker, so the grid first shows a single add-picture cell and
        // isPic stays false.
        piclist = new ArrayList<String>();
        piclist.add(0, "add");
        // setAdapter needs both pu and pw_selectp only when a cell is tapped, and those are set
        // later in onCreate.
        setAdapter();
        // Hooks up the character counter for the explanation text.
        shuoming_et.addTextChangedListener(mTextWatcher);
    }

    /**
     * 图片的adapter
     */
    private void setAdapter() {
        // A new adapter is built over the current piclist each time the list changes, so calling
        // this method is how the grid is refreshed. The handler is passed through to the adapter.
        gridView.setAdapter(new CommonImageGridViewAdapterss(this, piclist, 1, handler));
        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        // Tapping the "add" cell opens the picture-source popup anchored to the grid; a "look"
        // cell does nothing.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                if (piclist.get(position).equals("add")) {
                    pu.OpenNewPopWindow(pw_selectp, gridView);//选择图片
                } else if (piclist.get(position).equals("look")) {
                }
            }
        });
        int size = piclist.size();
    }

    /**
     * Both the camera and album flows end here, and only a successful result changes piclist.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK, so cancelled or failed captures and picks return without
        // touching piclist.
        if (resultCode != -1) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CAMERA:
                try {
                    Uri localUri = FileProvider.getUriForFile(this, "com.xykj.customview.fileproviders", file);
                    // Runs only while piclist holds exactly one entry. Example: ["add"] becomes
                    // [photo path] and isPic becomes true. [old path] becomes [old path, new
                    // path], because there is no "add" entry to remove.
                    if (piclist.size() > 0 && piclist.size() <= 1) {
                        piclist.remove("add");
                        piclist.add(file.getAbsolutePath());
                        if (piclist.size() <= 0) {
                            piclist.add("add");
                            isPic = false;
                        } else {
                            isPic = true;
                        }
                        setAdapter();
                        pu.DismissPopWindow(pw_selectp);
                    } else {
                    }
                    // Asks the media scanner to index the new photo so it shows up in the album
                    // picker.
                    Intent intent = new Intent(
                            Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    intent.setData(Uri.fromFile(file));
                    sendBroadcast(intent);
                } catch (Exception e) {
                    e.toString();
                }
                break;
            case REQUEST_CODE_LOCAL:
                try {
                    // The picker's list replaces piclist completely, because getLocalpic already
                    // seeded that list with the existing paths.
                    piclist.clear();
                    //这里是对从选择相册界面点击的图片路径数组进行接受，保存在数组中
                    List<String> lists = LoadImageAdapter.mSelectedImage;
                    piclist.addAll(lists);
                    //这里是判断是否显示最后一张添加的图片
                    if (piclist.size() <= 0) {
                        // An empty pick puts the add marker back and clears isPic, so submit asks
                        // for a picture again.
                        piclist.add("add");
                        isPic = false;
                    } else {
                        isPic = true;
                    }
                    setAdapter();
                    // The static list is shared with the picker, so it is cleared once read;
                    // otherwise old paths would reappear in the next getLocalpic.
                    LoadImageAdapter.mSelectedImage.clear();
                    pu.DismissPopWindow(pw_selectp);
                } catch (Exception e) {
                    e.toString();
                }
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.pinpairuzhu_cyhangye_tv:
                // 行业列表加载完成后才会创建选择器
                if (pvCustomOptions != null) {
                    pvCustomOptions.show();
                }
                break;
            case R.id.pinpairuzhu_confirm_ll:
                // The inputs are read into fields here so the worker thread can use them without
                // touching views.
                sname = ppname_et.getText().toString().trim();
                sqiye_name = cyname_et.getText().toString().trim();
                // The industry is taken from the label text, so it counts as set only after the
                // picker has confirmed a choice.
                spay_type = cyhangye_tv.getText().toString().trim();
                sreal_name = lianxiren_et.getText().toString().trim();
                sphone = lianxidianhua_et.getText().toString().trim();
                scontact = shuoming_et.getText().toString().trim();
                // Checks run in form order and only the first missing item is reported; the
                // request starts only when every check passes.
                if (sname.equals("")) {
                    ToastUtil.showToast(this, "请输入品牌名称");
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
                } else if (!isPic) {
                    ToastUtil.showToast(this, "请选择图片");
                } else {
                    // The button stays disabled until handler receives a code from submitRuzhu
                    // (SUBMIT_SUCCESS, SUBMIT_FALL or 100), which blocks duplicate submissions.
                    pu.OpenNewPopWindow(pw_loading, view);
                    confirm_ll.setClickable(false);
                    new Thread(submitRuzhu).start();
                }
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pinpairuzhu);
        // Application id from the launching screen, sent unchanged with the submission.
        nsettle_id = getIntent().getStringExtra("nsettle_id");
        myData = new MyData();
        // initView runs before pu exists, which is fine because the grid's click listener uses pu
        // only when tapped.
        initView();
        initPwMoney();
        initPwSelectPicture();
        pu = new PopupWindowUtil(this);
        // Created here and kept in loading.
        loading = pu.uploading();
        // Fetches industries off the main thread; the picker is built when GET_TAGS_SUCCESS
        // arrives, so until then the industry field ignores taps.
        new Thread(getTagList).start();
    }

    /**
     * Runs on the main thread and is the only place that touches views after worker results. Every
     * case runs inside one try, so a JSON error in SUBMIT_SUCCESS stops that case from running on.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    // The button is re-enabled and the loading popup closed before parsing, so the
                    // form stays usable even if the reply cannot be parsed.
                    case SUBMIT_SUCCESS:
                        confirm_ll.setClickable(true);
                        pu.DismissPopWindow(pw_loading);
                        // result is the raw reply string written by submitRuzhu.
                        JSONObject object2 = new JSONObject(result);
                        // "Y" in success means the application was accepted. Any other value shows
                        // the server's msg text and keeps the user on the form.
                        if (object2.getString("success").equals("Y")) {
                            pw_pay.showAtLocation(confirm_ll, Gravity.CENTER, 0, 0);
                            JSONObject jsonObject = object2.getJSONObject("content");
                            // The application number and price stored here are what moneyOnclick
                            // hands to the payment screen.
                            sapply_num = jsonObject.getString("sapply_num");
                            nprice = jsonObject.getString("nprice");

                        } else {
                            ToastUtil.showToast(PinpairuzhuActivity.this, object2.getString("msg"));
                        }

                        break;
                    // Posted by both workers when there is no network; during the tag fetch it
                    // leaves the industry picker unbuilt.
                    case 100:
                        confirm_ll.setClickable(true);
                        pu.DismissPopWindow(pw_loading);
                        break;
                    // Shows result as the toast text.
                    case SUBMIT_FALL:
                        confirm_ll.setClickable(true);
                        ToastUtil.showToast(PinpairuzhuActivity.this, result);
                        pu.DismissPopWindow(pw_loading);
                        break;
                    case GET_TAGS_SUCCESS:
                        // Appends to the existing lists, so each GET_TAGS_SUCCESS adds one more
                        // copy of the tags; onCreate starts the fetch only once.
                        for (int i = 0; i < tagList.size(); i++) {
                            cardItem.add(tagList.get(i).getStrade_name());
                            cardItemId.add(tagList.get(i).getNtrade_id());
                        }
                        // Builds the picker from the freshly filled lists. Before this,
                        // pvCustomOptions is null.
                        initCustomOptionPicker();
                        break;
                    // On failure no picker is built, so the industry field stays inert and submit
                    // stops at the industry check.
                    case GET_TAGS_FALL:
                        break;
                }
            } catch (Exception e) {
                e.toString();
            }
        }
    };

    /**
     * 查询行业类别
     */
    Runnable getTagList = new Runnable() {
        @Override
        public void run() {
            try {
                // Network is checked first so that no request is made while offline.
                if (!NetWorkHelper.isNetworkAvailable(PinpairuzhuActivity.this)) {
                    handler.sendEmptyMessage(100);
                } else {
                    // A null or empty list is treated as a failure, like an exception, so the
                    // handler never gets an empty picker.
                    tagList = myData.getOptimizingbrandTagInfos();
                    if (tagList != null && !tagList.isEmpty()) {
                        handler.sendEmptyMessage(GET_TAGS_SUCCESS);
                    } else {
                        handler.sendEmptyMessage(GET_TAGS_FALL);
                    }
                }
            } catch (Exception e) {
                e.toString();
                handler.sendEmptyMessage(GET_TAGS_FALL);
            }
        }
    };
    /**
     * Sends the form off the main thread and posts one code back: 100 when offline, SUBMIT_SUCCESS
     * for any non-null reply (even a rejection), or SUBMIT_FALL for null or an exception.
     */
    Runnable submitRuzhu = new Runnable() {
        @Override
        public void run() {
            try {
                if (!NetWorkHelper.isNetworkAvailable(PinpairuzhuActivity.this)) {
                    // No network posts 100. handler closes the loading popup and re-enables
                    // the button.
                    handler.sendEmptyMessage(100);
                } else {
                    // piclist is passed in two argument positions, and "入驻开通" is a fixed value.
                    // The reply is kept in the shared result field for handler to parse.
                    result = myData.submitRuzhuS(nsettle_id, sname, sqiye_name, "入驻开通", sreal_name, sphone, scontact, piclist, piclist, ntrade_id);
                    // A non-null reply only means the call returned; whether the application was
                    // accepted is decided by handler from its success field.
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
}
