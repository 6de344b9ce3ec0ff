/*
 * Runs a form for sending back returned goods. onCreate starts the getInfo worker thread, and the
 * main-thread handler parses its reply to show the product or meal header and fill the courier
 * list behind the options picker. The user picks a courier, enters a tracking number, phone and
 * note, and attaches up to three photos from the camera or the image selector; piclist holds their
 * paths plus a trailing "add" entry while fewer than three exist. Confirm validates the fields and
 * starts shopcertificationRunnable, whose outcome returns through the same handler via the info
 * and result fields.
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
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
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
import com.lanvanor.mode.MyConfirmReturnofthegoodsInfo;
import com.lanvanor.util.LoadImageUtils;
import com.lanvanor.util.NetWorkHelper;
import com.lanvanor.util.PopupWindowUtil;
import com.lanvanor.util.ToastUtil;
import com.lanvanor.view.ClearEditText;
import com.lanvanor.view.MyGridView;
import com.lanvanor.view.OvalImageView;
import com.lanvanor.view.TitleView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 确认退货
 */

public class MyConfirmReturnofthegoodsActivity extends CommonActivity implements View.OnClickListener {
    /**
     * Message codes for the handler; the values 100 and 111 are also used, as plain literals, by
     * the workers and the grid adapter.
     */
    private static final int GET_INFO_SUCCES = 1;
    private static final int GET_INFO_FALL = 2;
    private static final int SUBMIT_SUCCESS = 3;
    private static final int SUBMIT_FALL = 4;
    private TitleView TitleView;
    private OvalImageView iv;
    private TextView name_tv,names_tv;
    private LinearLayout exper_ll;
    private TextView exper_tv;
    private ClearEditText exper_et, phone_et;
    private EditText sm_et;
    private MyGridView gv;
    private PopupWindow pw_selectp, loading;
    private PopupWindowUtil pu;
    private TextView selectp_take, selectp_picture, selectp_cancel,piccount_tv;
    private View v_selectp;
    private TextView confirm_tv;

    /**
     * nrefund_id and is_meal are overwritten in onCreate with the launching intent's extras; info
     * holds the raw JSON reply and is parsed only once GET_INFO_SUCCES arrives.
     */
    private String nrefund_id = "",is_meal="",info="";
    private MyData myData;
    /**
     * Courier entries parsed from content.list of the info reply; the list is only appended to,
     * and getInfo runs once per onCreate.
     */
    private List<MyConfirmReturnofthegoodsInfo> wuliulist = new ArrayList<MyConfirmReturnofthegoodsInfo>();
    private OptionsPickerView pvCustomOptions, pvNoLinkOptions, pvOptions;



    /**
     * Courier display names in the same order as wuliulist, so a picker index maps back to the
     * matching entry; the picker is handed this list in initView, before any names have arrived.
     */
    private ArrayList<String> cardItem = new ArrayList<String>();
    /**
     * Grid contents: image paths followed by one "add" marker while fewer than three images are
     * held, e.g. [photo1, "add"]; marker entries are not files.
     */
    public ArrayList<String> piclist; //图片集合
    /**
     * Form values copied from the views on each confirm tap and read by the submit thread.
     */
    private String sphone = "", slogi_company = "", slogi_code = "", slogi_comment = "";


    /**
     * Copies each courier name into cardItem in list order; it runs after parsing, so
     * cardItem.get(i) always names wuliulist.get(i).
     */
    private void getCardData() {
        for (int i = 0; i < wuliulist.size(); i++) {
            cardItem.add(wuliulist.get(i).getSexpress_name());
        }

    }

    /**
     * Seeds LoadImageAdapter's static selection with the real paths already in piclist, skipping
     * marker entries. When request 1002 returns, piclist is replaced by that set, so seeding keeps
     * images attached earlier. The limit of 3 goes both in the extra and in the static imagesize.
     */
    private void getLocalpic() {
        for(int i=0;i<piclist.size();i++){
            if(!piclist.get(i).equals("add")&&!piclist.get(i).equals("look")){
                LoadImageAdapter.mSelectedImage.add(piclist.get(i));
            }
        }
        Intent intent;
        intent = new Intent(MyConfirmReturnofthegoodsActivity.this, CommonImageSelectedActivity.class);
        intent.putExtra("size",3);
        LoadImageAdapter.imagesize=3;
        startActivityForResult(intent, 1002);
    }

    /**
     * Builds the courier picker on a custom layout titled 物流公司; a chosen index is written into
     * slogi_company and shown in exper_tv.
     */
    private void initCustomOptionPicker() {//条件选择器自定义布局
        pvCustomOptions = new OptionsPickerBuilder(MyConfirmReturnofthegoodsActivity.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // Only options1 matters because setPicker is given a single list; cardItem is the
                // list the picker shows.
                slogi_company = cardItem.get(options1);
                exper_tv.setText(slogi_company);

            }
        })
                .setLayoutRes(R.layout.pw_invoice_type, new CustomListener() {

                    @Override
                    public void customLayout(View v) {
                        // The outer area and the cancel text only dismiss. The confirm text calls
                        // returnData, which reports the current wheel position to onOptionsSelect,
                        // and then dismisses.
                        final LinearLayout pw_cancel_ll = (LinearLayout) v.findViewById(R.id.pw_cancel_order_ll);
                        final TextView pw_choice_cancel_tv = (TextView) v.findViewById(R.id.pw_invoice_type_cancel_tv);
                        final TextView pw_choice_title_tv = (TextView) v.findViewById(R.id.pw_invoice_type_titleview_tv); //标题
                        final TextView pw_choice__confirm_tv = (TextView) v.findViewById(R.id.pw_invoice_type_confirm_tv);
                        pw_choice_title_tv.setText("物流公司");
                        pw_cancel_ll.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomOptions.dismiss();

                            }
                        });
                        pw_choice_cancel_tv.setOnClickListener(new View.OnClickListener() {//返回
                            @Override
                            public void onClick(View v) {
                                pvCustomOptions.dismiss();
                            }
                        });
                        pw_choice__confirm_tv.setOnClickListener(new View.OnClickListener() {//确定选择
                            @Override
                            public void onClick(View v) {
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
        // cardItem is still empty here; onClick opens the picker only once names have been added
        // to it.
        pvCustomOptions.setPicker(cardItem);//条件选择器

    }

    View.OnClickListener selectPictureOnclick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.pw_select_picture_take_tv:
                    // On API 23 and above the camera opens only if both storage write and camera
                    // are already granted; otherwise the permissions are requested with code 1 and
                    // this tap opens nothing.
                    String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
                    if (Build.VERSION.SDK_INT >= 23) {
                        int result = ContextCompat.checkSelfPermission(MyConfirmReturnofthegoodsActivity.this, permissions[0]);
                        int result1 = ContextCompat.checkSelfPermission(MyConfirmReturnofthegoodsActivity.this, permissions[1]);
                        if (result != PackageManager.PERMISSION_GRANTED || result1 != PackageManager.PERMISSION_GRANTED) {
                            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 1);
                        } else {
                            useCamera();
                        }
                    } else {
                        useCamera();
                    }
                    // The chooser closes whether the camera opened or permissions were requested.
                    pw_selectp.dismiss();
                    break;
                case R.id.pw_select_picture_select_tv:
                    // No break follows, so control falls into the cancel case and the chooser is
                    // dismissed right after the selector is launched.
                    getLocalpic();
                case R.id.pw_select_picture_cancel_tv:
                    pw_selectp.dismiss();
                    break;
            }
        }
    };

    /**
     * Runs on the main thread and receives results from the worker runnables. Code 100 means no
     * network and ends any load or submit. Code 111 comes from the grid adapter with the image count in
     * "imagePathSize". Any exception, including bad JSON, only hides the loading view.
     */
    Handler handler = new Handler() {
        @RequiresApi(api = Build.VERSION_CODES.KITKAT)
        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    // Either worker can send 100, so it resets both the info loading view and the
                    // submit state.
                    case 100:
                        ll_load.setVisibility(View.GONE);
                        confirm_tv.setClickable(true);
                        pu.DismissPopWindow(pw_loading);
                        break;
                    case 111:
                        Bundle b = msg.getData();//当我们传递bundle时用
                        int size = b.getInt("imagePathSize", 0);
                        // The adapter supplies the count, e.g. 2 gives "2/3"; a missing key shows
                        // "0/3".
                        piccount_tv.setText(size+"/3");
                        break;
                    case GET_INFO_SUCCES:
                        // info was stored by getInfo before this message was posted. A reply
                        // without success "Y" leaves the header and the courier list untouched,
                        // but the loading view is still hidden.
                        JSONObject object=new JSONObject(info);
                        if(object.getString("success").equals("Y")){
                            // Meal returns show smeal_pic and smeal_title; others show sface_img,
                            // spro_name and spp_des, and only this branch fills names_tv.
                            if(is_meal.equals("Y")){
                                LoadImageUtils.loadImage(MyConfirmReturnofthegoodsActivity.this, object.getString("smeal_pic"), iv);
                                name_tv.setText(object.getString("smeal_title"));
                            }else{
                                LoadImageUtils.loadImage(MyConfirmReturnofthegoodsActivity.this, object.getString("sface_img"), iv);
                                name_tv.setText(object.getString("spro_name"));
                                names_tv.setText(object.getString("spp_des"));
                            }
                            // Each element of content.list becomes one wuliulist entry;
                            // getCardData then appends their names to the picker's list.
                            JSONObject content=object.getJSONObject("content");
                            JSONArray array=content.getJSONArray("list");
                            for(int i=0;i<array.length();i++){
                                JSONObject obj=array.getJSONObject(i);
                                MyConfirmReturnofthegoodsInfo info=new MyConfirmReturnofthegoodsInfo();
                                info.jsonToObj(obj);
                                wuliulist.add(info);
                            }
                            getCardData();
                        }
                        ll_load.setVisibility(View.GONE);
                        break;
                    case GET_INFO_FALL:
                        ll_load.setVisibility(View.GONE);
                        break;
                    case SUBMIT_SUCCESS:
                        confirm_tv.setClickable(true);
                        ToastUtil.showToast(MyConfirmReturnofthegoodsActivity.this,"提交退货成功");
                        pu.DismissPopWindow(pw_loading);
                        // The MY_REFUND broadcast is sent before finish so any receiver registered
                        // for that action can react to the submitted return.
                        Intent intent = new Intent(GlobalParams.MY_REFUND);
                        sendBroadcast(intent);
                        finish();

                        break;
                    case SUBMIT_FALL:
                        confirm_tv.setClickable(true);
                        // result holds the non-"Y" value submitTuikuan returned and is shown as
                        // the message; if the request threw, it keeps its previous value,
                        // initially "".
                        ToastUtil.showToast(MyConfirmReturnofthegoodsActivity.this,result);
                        pu.DismissPopWindow(pw_loading);
                        break;
                }
            } catch (Exception ex) {
                new StringBuilder("handleMessage: ").append(ex.toString());
                ll_load.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Inflates the photo chooser as a full-window, focusable popup that does not close on outside
     * touches. Its three options share selectPictureOnclick, which switches on the view id.
     */
    private void initPwSelectPicture() {
        v_selectp = getLayoutInflater().inflate(R.layout.pw_select_picture, null, false);
        pw_selectp = new PopupWindow(v_selectp, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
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
     * Binds the views, builds the picker, and starts piclist as just "add" so the grid shows a
     * single add cell.
     */
    private void initView() {
        TitleView = (TitleView) findViewById(R.id.my_confirm_returnofthegoods_titleview);
        TitleView.setTitleText("确认退货");
        iv = (OvalImageView) findViewById(R.id.my_confirm_returnofthegoods_iv);
        name_tv = (TextView) findViewById(R.id.my_confirm_returnofthegoods_name_tv);
        names_tv = (TextView) findViewById(R.id.my_confirm_returnofthegoods_names_tv);
        exper_ll = (LinearLayout) findViewById(R.id.my_confirm_returnofthegoods_exper_ll);
        exper_tv = (TextView) findViewById(R.id.my_confirm_returnofthegoods_exper_tv);
        exper_et = (ClearEditText) findViewById(R.id.my_confirm_returnofthegoods_exper_et);
        phone_et = (ClearEditText) findViewById(R.id.my_confirm_returnofthegoods_phone_et);
        sm_et = (EditText) findViewById(R.id.my_confirm_returnofthegoods_sm_et);
        gv = (MyGridView) findViewById(R.id.my_confirm_returnofthegoods_gv);
        confirm_tv = (TextView) findViewById(R.id.my_confirm_returnofthegoods_confirm_tv);
        piccount_tv= (TextView) findViewById(R.id.my_confirm_returnofthegoods_piccount_tv);
        initCustomOptionPicker();
        piclist=new ArrayList<String>();
        piclist.add(0,"add");
        setAdapter();
        exper_ll.setOnClickListener(this);
        confirm_tv.setOnClickListener(this);
    }

    private void setAdapter(){
        // A new adapter wraps piclist each time it changes; it gets the handler so it can post
        // message 111 with the image count.
        gv.setAdapter(new CommonImageGridViewAdapterss(MyConfirmReturnofthegoodsActivity.this, piclist,3,handler));
        gv.getLayoutParams();
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Only the "add" cell opens the chooser. pu is created in onCreate after initView,
                // so it exists before the user can tap.
                if (piclist.get(position).equals("add")) {
                    //打开选择,本例为三个通拍照,相册,取消
                    pu.OpenNewPopWindow(pw_selectp, gv);
                } else {
                    piclist.get(position).equals("look");
                }
            }
        });
    }

    private File file;
    /**
     * Each shot gets a new file under PHOTO_SAVE_PATH named by the current time in milliseconds.
     * It is kept in the file field for the result and for onSaveInstanceState. Parent directories
     * are created when the file does not exist yet.
     */
    private void useCamera() {
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        file = new File(GlobalParams.PHOTO_SAVE_PATH + "/" + System.currentTimeMillis() + ".jpg");
        //判断是否存在
        if (!file.exists()) {
            file.getParentFile().mkdirs();
        }

        Uri imageUri = FileProvider.getUriForFile(MyConfirmReturnofthegoodsActivity.this, "com.xykj.customview.fileproviders", file);

        //判断是否是AndroidN以及更高的版本
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        } else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        }
        startActivityForResult(intent, 5);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored, and any exception while applying a result is
        // swallowed.
        if (resultCode == RESULT_OK) {
            try {
                switch (requestCode) {
                    // The selector's static set replaces piclist entirely. Two paths show "2/3"
                    // and get an "add" cell appended; three show "3/3" with no add cell; zero
                    // leave the counter as it was and piclist as just "add". The set is then
                    // cleared, so the next getLocalpic call re-seeds it from piclist.
                    case 1002:
                        piclist.clear();
                        piclist.addAll(LoadImageAdapter.mSelectedImage);
                        switch (piclist.size()){
                            case 1:
                                piccount_tv.setText("1/3");
                                break;
                            case 2:
                                piccount_tv.setText("2/3");
                                break;
                            case 3:
                                piccount_tv.setText("3/3");
                                break;
                        }
                        if(piclist.size()<3){
                            piclist.add("add");
                        }
                        setAdapter();
                        LoadImageAdapter.mSelectedImage.clear();
                        pu.DismissPopWindow(pw_selectp);
                        break;
                    case 5:
                        new StringBuilder("---------").append(FileProvider.getUriForFile(MyConfirmReturnofthegoodsActivity.this, "com.xykj.customview.fileproviders", file));
                        // The counter is set before the photo is added, while piclist still counts
                        // the "add" marker. For [img1, "add"], size 2 shows "2/3", and after the
                        // swap the list holds img1 and the new photo.
                        switch (piclist.size()){
                            case 1:
                                piccount_tv.setText("1/3");
                                break;
                            case 2:
                                piccount_tv.setText("2/3");
                                break;
                            case 3:
                                piccount_tv.setText("3/3");
                                break;
                        }
                        // The marker is removed, the photo appended, and "add" restored only while
                        // fewer than three entries remain; e.g. [a, b, "add"] becomes [a, b,
                        // photo].
                        if(piclist.size()>0 && piclist.size()<=3) {
                            piclist.remove("add");
                            piclist.add(file.getAbsolutePath());
                            if(piclist.size()<3){
                                piclist.add("add");
                            }
                            setAdapter();
                            pu.DismissPopWindow(pw_selectp);

                        }
                        // Asks the media scanner to index the new photo file.
                        Intent intent1 = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        intent1.setData(Uri.fromFile(file));
                        sendBroadcast(intent1);
                        break;
                }
            } catch (Exception ex) {
            }
        }
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The picker opens only after the info reply has filled cardItem; before that the tap
            // does nothing.
            case R.id.my_confirm_returnofthegoods_exper_ll:
                if(cardItem.size()>0){
                    pvCustomOptions.show();
                }
                break;
            case R.id.my_confirm_returnofthegoods_confirm_tv:
                // Checks run in order and stop at the first failure: courier, tracking number,
                // empty phone, then a phone shorter than 11 characters. Any input of 11 or more
                // characters passes the last check.
                slogi_company=exper_tv.getText().toString().trim();
                slogi_code=exper_et.getText().toString().trim();
                sphone=phone_et.getText().toString().trim();
                slogi_comment=sm_et.getText().toString().trim();
                if(slogi_company.equals("")){
                    ToastUtil.showToast(MyConfirmReturnofthegoodsActivity.this,"请选择物流公司");
                }else if(slogi_code.equals("")){
                    ToastUtil.showToast(MyConfirmReturnofthegoodsActivity.this,"请填写物流单号");
                }else if(sphone.equals("")){
                    ToastUtil.showToast(MyConfirmReturnofthegoodsActivity.this,"请填写手机号码");
                }else if(sphone.length()<11){
                    ToastUtil.showToast(MyConfirmReturnofthegoodsActivity.this,"请填写11位数字手机号码");
                }else{
                    // The loading popup shows and the button is disabled before the thread starts;
                    // the 100 and SUBMIT_FALL handler paths re-enable it, and SUBMIT_SUCCESS also
                    // finishes the activity.
                    pu.OpenNewPopWindow(pw_loading, v);
                    confirm_tv.setClickable(false);
                    new Thread(shopcertificationRunnable).start();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Written by the submit thread and read by the handler only after SUBMIT_FALL is posted.
     */
    private String result="";
    /**
     * A null reply or an exception counts as failure. Any non-null reply is posted as success even
     * if it reports failure, and the handler checks its success field.
     */
    Runnable getInfo=new Runnable(){

        @Override
        public void run() {
            try{
                if(!NetWorkHelper.isNetworkAvailable(MyConfirmReturnofthegoodsActivity.this)){
                    handler.sendEmptyMessage(100);
                }else{
                    info=myData.getkuaidiInfo(nrefund_id);
                    if(info!=null){
                        handler.sendEmptyMessage(GET_INFO_SUCCES);
                    }else{
                        handler.sendEmptyMessage(GET_INFO_FALL);
                    }
                }
            }catch(Exception ex){
                ex.toString();
                handler.sendEmptyMessage(GET_INFO_FALL);
            }
        }

    };
    /**
     * piclist goes to submitTuikuan as it stands. Only an exact "Y" reply counts as success; null,
     * any other string, or an exception goes to SUBMIT_FALL.
     */
    Runnable shopcertificationRunnable = new Runnable() {
        public void run() {
            try {
                if (!NetWorkHelper.isNetworkAvailable(MyConfirmReturnofthegoodsActivity.this)) {
                    handler.sendEmptyMessage(100);
                } else {
                    result = myData.submitTuikuan(nrefund_id,sphone,slogi_company,slogi_code,slogi_comment,piclist);
                    if (result != null && result.equals("Y")) {
                        handler.sendEmptyMessage(SUBMIT_SUCCESS);
                    } else {
                        handler.sendEmptyMessage(SUBMIT_FALL);
                    }
                }
            } catch (Exception ex) {
                ex.toString();
                handler.sendEmptyMessage(SUBMIT_FALL);
            }
        }
    };



    /**
     * Saves the pending camera file path, because the activity may be recreated while the camera
     * app runs; onCreate restores it so case 5 of onActivityResult still has the file.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (file != null) {
            outState.putString("photo_file", file.getAbsolutePath());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_confirm_returnofthegoods);
        // Both extras replace the "" defaults, so an intent lacking one leaves that field null.
        nrefund_id=getIntent().getStringExtra("nrefund_id");
        is_meal=getIntent().getStringExtra("is_meal");
        myData=new MyData();
        // Restores the camera target saved by onSaveInstanceState before any result is delivered.
        if (savedInstanceState != null && savedInstanceState.getString("photo_file") != null) {
            file = new File(savedInstanceState.getString("photo_file"));
        }
        initView();
        initTips();
        initPwSelectPicture();
        // pu must exist before the info thread starts, because the 100 path of the handler calls
        // it.
        pu = new PopupWindowUtil(MyConfirmReturnofthegoodsActivity.this);
        loading = pu.uploading();
        // The loading view stays visible until the handler receives 100, GET_INFO_SUCCES or
        // GET_INFO_FALL.
        ll_load.setVisibility(View.VISIBLE);
        new Thread(getInfo).start();
    }
}
