/*
 * Collects a feedback report: a type picked from a list loaded from the server, a text of up to
 * 500 characters, up to three photos from the camera or the album picker, and a phone number. The
 * list `piclist` holds the photo paths plus an "add" placeholder for the grid's add tile. It is
 * shared by the grid adapter, the result handler and the submit thread. `onCreate` builds the
 * views and popups, then starts a background thread that loads the feedback types. Background
 * threads report back through `handler`, which does all UI updates on the main thread. Submitting
 * is checked first, then sent on another thread.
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
import android.view.View;
import android.view.ViewGroup;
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
import com.lanvanor.mode.MyFeedbackTypeInfo;
import com.lanvanor.util.NetWorkHelper;
import com.lanvanor.util.PopupWindowUtil;
import com.lanvanor.util.ToastUtil;
import com.lanvanor.view.ClearEditText;
import com.lanvanor.view.MyGridView;
import com.lanvanor.view.TitleView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * ClassName：MyFeedbackActivity  意见建议反馈
 *
 */
public class MyFeedbackActivity extends CommonActivity implements View.OnClickListener{

    private TitleView titleView;


    private EditText feedback_et;       //意见建议反馈
    private TextView count_tv;          //字数统计

    /**
     * Bottom picker for the feedback type; it is built in initCustomOptionPicker and its data
     * source is cardItem.
     */
    private OptionsPickerView pvCustomOptions;      //自定义选择对话框
    private OptionsPickerView pvNoLinkOptions;
    private OptionsPickerView pvOptions;
    /**
     * Type names shown in the picker; the list is empty until the GET_INFO_SUCCESS message fills
     * it from list.
     */
    private ArrayList<String> cardItem = new ArrayList<>();        //实际数据
    private TextView type_tv;           //反馈问题类型


    private TextView confirm_tv;         //提交

    private TextView piccount_tv;         //照片数量
    private MyGridView gv;
    /**
     * Feedback types returned by the server; getInfo writes it on a background thread and handler
     * reads it after GET_INFO_SUCCESS.
     */
    private List<MyFeedbackTypeInfo> list;

    //反馈内容最大字数
    private int MAX_LENGTH = 500;

    //图片选择
    private TextView selectp_take;
    private TextView selectp_picture;
    private TextView selectp_cancel;

    private File file;                      //拍照保存路径
    private View v_selectp;
    private PopupWindow pw_selectp;
    /**
     * Real image paths followed by an "add" placeholder while fewer than MAX photos are held, e.g.
     * [p1, "add"] for one photo and [p1, p2, p3] when full.
     */
    public ArrayList<String> piclist;
    private static final int MAX = 3;
    private PopupWindow loading;
    private ClearEditText phone_et;
    /**
     * type, scontent and sphone are filled on the main thread just before submitRunnable starts
     * and read by it, so they must be set before the thread is launched.
     */
    private String type = "";
    private String scontent = "";
    private String sphone = "";

    /**
     * Server reply from submitFeed, or a network message; handler shows it as the toast text on
     * SUBMIT_FALL.
     */
    private String result = "";

    private static final int REQUEST_CODE_LOCAL = 101;
    private static final int REQUEST_CAMERA = 5;

    private PopupWindowUtil pu;
    private MyData myData;

    //从相册选择图片
    private void getLocalpic(){
        // Seeds the album picker's shared selection with the photos already held, so the picker
        // opens with them marked; the "add" and "look" markers are skipped because they are not
        // files.
        for (int i=0;i<piclist.size();++i) {
            if (piclist.get(i).equals("add")||piclist.get(i).equals("look")){
                continue;
            }
            LoadImageAdapter.mSelectedImage.add(piclist.get(i));
        }
        Intent intent = new Intent(MyFeedbackActivity.this, CommonImageSelectedActivity.class);
        intent.putExtra("size",MAX);
        // The picker is told the limit both through the extra and through the adapter's static
        // field.
        LoadImageAdapter.imagesize = MAX;
        startActivityForResult(intent, REQUEST_CODE_LOCAL);
    }

    //初始化自定义OptionPicker
    private void initCustomOptionPicker(){
        pvCustomOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // options1 is the index of the chosen row in cardItem; the name becomes both the
                // stored type and the label that submit reads back.
                type = cardItem.get(options1);
                type_tv.setText(type);
            }
        })

                .setLayoutRes(R.layout.pw_invoice_type, new CustomListener() {

                    @Override
                    public void customLayout(View v) {
                        final LinearLayout rl_cancel = (LinearLayout) v.findViewById(R.id.pw_cancel_order_ll);
                        final TextView tv_cancel = (TextView) v.findViewById(R.id.pw_invoice_type_cancel_tv);
                        TextView titleview_tv = (TextView) v.findViewById(R.id.pw_invoice_type_titleview_tv);
                        titleview_tv.setText("反馈类型");

                        TextView tv_confirm = (TextView) v.findViewById(R.id.pw_invoice_type_confirm_tv);
                        rl_cancel.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                pvCustomOptions.dismiss();
                            }
                        });
                        tv_cancel.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                pvCustomOptions.dismiss();
                            }
                        });
                        tv_confirm.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // returnData hands the current selection to onOptionsSelect above;
                                // cancel only dismisses, so type stays unchanged.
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
        pvCustomOptions.setPicker(cardItem);//添加数据源
    }

    //选择图片
    private void initPwSelectPicture(){
        //弹出框口，选择图像
        v_selectp = getLayoutInflater().inflate(R.layout.pw_select_picture,null,false);
        // Full-screen focusable popup; the background drawable is set so the window can receive
        // outside touches and the back key.
        pw_selectp = new PopupWindow(v_selectp, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        pw_selectp.setFocusable(true);
        pw_selectp.setOutsideTouchable(false);
        pw_selectp.setBackgroundDrawable(new BitmapDrawable());
        selectp_take = (TextView) v_selectp.findViewById(R.id.pw_select_picture_take_tv);
        selectp_picture = (TextView) v_selectp.findViewById(R.id.pw_select_picture_select_tv);
        selectp_cancel = (TextView) v_selectp.findViewById(R.id.pw_select_picture_cancel_tv);
        // All three buttons share selectPictureOnclick, which tells them apart by view id.
        selectp_take.setOnClickListener(selectPictureOnclick);
        selectp_picture.setOnClickListener(selectPictureOnclick);
        selectp_cancel.setOnClickListener(selectPictureOnclick);
    }

    private void initView(){

        titleView = (TitleView) findViewById(R.id.my_feedback_titleview);
        titleView.setTitleText("意见反馈");

        type_tv = (TextView) findViewById(R.id.my_feedback_type_tv);
        count_tv = (TextView) findViewById(R.id.my_feedback_count_tv);

        feedback_et = (EditText) findViewById(R.id.my_feedback_et);

        piccount_tv = (TextView) findViewById(R.id.my_feedback_piccount_tv);

        gv = (MyGridView) findViewById(R.id.my_feedback_gv);


        phone_et = (ClearEditText) findViewById(R.id.my_feedback_phone_et);

        confirm_tv = (TextView) findViewById(R.id.my_feedback_confirm_tv);

        type_tv.setOnClickListener(this);
        confirm_tv.setOnClickListener(this);

        //初始化反馈类型选择对话框
        initCustomOptionPicker();

        // The placeholder alone means no photos yet, so the grid starts with only the add tile.
        feedback_et.addTextChangedListener(mTextWatcher);
        piclist = new ArrayList<String>();
        piclist.add(0,"add");

        setAdapter();
    }

    private void setAdapter(){
        // The adapter gets handler so it can post message 111 when the number of images changes; a
        // new adapter is set each time piclist changes.
        gv.setAdapter(new CommonImageGridViewAdapterss(MyFeedbackActivity.this,piclist,MAX,handler));
        ViewGroup.LayoutParams layoutParams = gv.getLayoutParams();
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping the add tile opens the take/choose popup through pu, so pu must exist
                // before the user can tap; onCreate creates it right after initView.
                if (piclist.get(position).equals("add")){
                    pu.OpenNewPopWindow(pw_selectp, gv);
                }
                else if (piclist.get(position).equals("look")){

                }
            }
        });
    }
    private void useCamera(){
        Intent intent_camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Each photo gets a unique name from the current time in milliseconds, and the parent
        // folder is created if needed.
        file = new File(GlobalParams.PHOTO_SAVE_PATH + "/"+System.currentTimeMillis()+".jpg");
        if(!file.exists())
        {
            file.getParentFile().mkdirs();
        }
        Uri uri_camera = FileProvider.getUriForFile(MyFeedbackActivity.this, "com.xykj.customview.fileproviders", file);
        // From API 24 the camera gets a FileProvider content URI with a read grant; older versions
        // get a plain file URI.
        if (Build.VERSION.SDK_INT >= 24) {
            intent_camera.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent_camera.putExtra(MediaStore.EXTRA_OUTPUT, uri_camera);
        } else {
            intent_camera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        }
        startActivityForResult(intent_camera, REQUEST_CAMERA);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so piclist stays as it was.
        if (resultCode == RESULT_OK){
            switch (requestCode){
                case REQUEST_CAMERA:
                    try {
                        new StringBuilder("---------").append(FileProvider.getUriForFile(MyFeedbackActivity.this, "com.xykj.customview.fileproviders", file));
                        // The counter is set from the size before the new photo is added, which
                        // equals the new photo count because the add placeholder is counted. For
                        // example, [p1, "add"] has size 2, shows "2/3" and becomes [p1, p2,
                        // "add"].
                        switch (piclist.size()) {
                            case 1:
                                piccount_tv.setText("1/"+MAX);
                                break;
                            case 2:
                                piccount_tv.setText("2/"+MAX);
                                break;
                            case 3:
                                piccount_tv.setText("3/"+MAX);
                                break;
                        }
                        if (piclist.size() > 0 && piclist.size() <=MAX) {
                            // The placeholder is moved to the end behind the new path, and it is
                            // dropped once MAX real photos are held.
                            piclist.remove("add");
                            piclist.add(file.getAbsolutePath());
                            if (piclist.size() < MAX) {
                                piclist.add("add");
                            }

                            setAdapter();
                            pu.DismissPopWindow(pw_selectp);
                        }
                        // The broadcast asks the media scanner to index the new file so it shows
                        // up in the gallery.
                        Intent in = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        Uri uri = Uri.fromFile(file);
                        in.setData(uri);
                        this.sendBroadcast(in);
                    }catch (Exception e){
                        e.toString();
                    }
                    break;
                case REQUEST_CODE_LOCAL:
                    try {
                        // The album picker returns the whole selection, including photos that were
                        // seeded in getLocalpic, so piclist is rebuilt from it instead of appended
                        // to.
                        piclist.clear();
                        List<String> selectlist = LoadImageAdapter.mSelectedImage;
                        piclist.addAll(selectlist);

                        // An empty selection matches no case and leaves the counter text
                        // unchanged.
                        switch (piclist.size()) {
                            case 1:
                                piccount_tv.setText("1/"+MAX);
                                break;
                            case 2:
                                piccount_tv.setText("2/"+MAX);
                                break;
                            case 3:
                                piccount_tv.setText("3/"+MAX);
                                break;
                        }
                        if (piclist.size() < MAX) {
                            piclist.add("add");
                        }
                        setAdapter();
                        // The static selection is cleared here so the next getLocalpic starts only
                        // from piclist.
                        LoadImageAdapter.mSelectedImage.clear();
                        pu.DismissPopWindow(pw_selectp);
                    }catch (Exception e){
                        e.toString();
                    }
                    break;
            }
        }
    }

    View.OnClickListener selectPictureOnclick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.pw_select_picture_take_tv:               //拍照
                    String[] mPermissionList = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.CAMERA,};
                    // From API 23 storage and camera permission are checked at runtime. If either
                    // is missing, a request with code 1 is made and the camera is not opened on
                    // this tap.
                    if (Build.VERSION.SDK_INT >= 23) {
                        int checkStoragePermission = ContextCompat.checkSelfPermission(MyFeedbackActivity.this, mPermissionList[0]);
                        int checkCameraPermission = ContextCompat.checkSelfPermission(MyFeedbackActivity.this, mPermissionList[1]);
                        if (checkStoragePermission != PackageManager.PERMISSION_GRANTED || checkCameraPermission != PackageManager.PERMISSION_GRANTED) {
                            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.CAMERA,}, 1);
                        }else{
                            useCamera();
                        }
                    }else{
                        useCamera();
                    }
                    // The popup closes in all three branches.
                    pw_selectp.dismiss();
                    break;
                case R.id.pw_select_picture_select_tv:              //从手机相册上选
                    // There is no break here, so control falls into the cancel case and the popup
                    // is dismissed after the picker is launched.
                    getLocalpic();
                case R.id.pw_select_picture_cancel_tv:
                    pw_selectp.dismiss();
                    break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            //反馈类型
            case R.id.my_feedback_type_tv:
                pvCustomOptions.show();
                break;
            case R.id.my_feedback_confirm_tv:          //确认
                // The type is read back from the label that onOptionsSelect set. The checks run in
                // order, and the first failure shows a toast and stops.
                type = type_tv.getText().toString().trim();
                scontent = feedback_et.getText().toString().trim();
                sphone = phone_et.getText().toString().trim();
                if (type.equals("")){
                    ToastUtil.showToast(this,"请选择反馈类型");
                    return;
                }
                if (scontent.equals("")){
                    ToastUtil.showToast(this,"请输入问题和意见");
                    return;
                }
                // Size 1 means only the "add" placeholder is present, so no photo has been chosen.
                if (piclist.size() == 1){
                    ToastUtil.showToast(this,"请选择图片");
                    return;
                }
                if (sphone.equals("")){
                    ToastUtil.showToast(this,"请输入手机号码");
                    return;
                }
                // Only the length is checked: numbers shorter than 11 characters are refused,
                // while longer ones and non-digits pass.
                if (sphone.length() < 11){
                    ToastUtil.showToast(this,"请输入11位数字手机号码");
                    return;
                }
                // The loading popup is shown and confirm is disabled to block a second submit.
                // handler re-enables confirm on either outcome.
                pu.OpenNewPopWindow(pw_loading, v);
                confirm_tv.setClickable(false);
                new Thread(submitRunnable).start();
                break;
        }
    }

    TextWatcher mTextWatcher = new TextWatcher() {
        private CharSequence temp;
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The trimmed text is kept, so leading and trailing spaces are not counted.
            temp = s.toString().trim();;
        }

        @Override
        public void afterTextChanged(Editable s) {
            final int len = temp.length();
            // Empty text leaves the previous counter text in place. Above MAX_LENGTH, for example
            // at 501 characters, the counter is replaced by the limit message.
            if (len != 0) {
                count_tv.setText(len + "/500");
                if (len > MAX_LENGTH) {
                    count_tv.setText("当前最多可输入500个字");
                }

            }
        }
    };



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_my_feedback);
        myData = new MyData();
        initView();
        initTips();
        initPwSelectPicture();

        pu = new PopupWindowUtil(this);
        // The returned popup is kept in loading, while the submit path opens and closes
        // pw_loading.
        loading = pu.uploading();

        // The loading view stays visible until getInfo reports either GET_INFO_SUCCESS or
        // GET_INFO_FALL.
        ll_load.setVisibility(View.VISIBLE);
        new Thread(getInfo).start();

    }

    private static final int GET_INFO_SUCCESS = 1;
    private static final int GET_INFO_FALL = 2;
    private static final int SUBMIT_SUCCESS = 3;
    private static final int SUBMIT_FALL = 4;
    /**
     * Created on the main thread, so every message is handled there; this is how getInfo,
     * submitRunnable and the grid adapter reach the views.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            try{
                switch (msg.what) {
                    case GET_INFO_SUCCESS:
                        for (int i=0;i<list.size();++i) {
                            cardItem.add(list.get(i).getFeedbacktype());
                        }
                        ll_load.setVisibility(View.GONE);
                        break;
                    case GET_INFO_FALL:
                        ll_load.setVisibility(View.GONE);
                        break;
                    case SUBMIT_SUCCESS:
                        confirm_tv.setClickable(true);
                        ToastUtil.showToast(MyFeedbackActivity.this,"提交反馈成功");
                        pu.DismissPopWindow(pw_loading);
                        // On success the activity closes, so confirm is re-enabled only for the
                        // record.
                        finish();
                        break;
                    case SUBMIT_FALL:
                        confirm_tv.setClickable(true);
                        ToastUtil.showToast(MyFeedbackActivity.this,result);
                        pu.DismissPopWindow(pw_loading);
                        break;
                    // The grid adapter sends 111 with the current image count in "imagePathSize",
                    // for example after a photo is removed; a missing key gives 0, shown as "0/3".
                    case 111:
                        //图片数量变化

                        Bundle data = msg.getData();
                        int imagePathSize = data.getInt("imagePathSize", 0);
                        piccount_tv.setText(imagePathSize+"/"+MAX);
                        break;
                }
            }catch (Exception e){
                e.toString();
            }
        }
    };

    Runnable getInfo = new Runnable() {
        @Override
        public void run() {
            try{
                // A missing network, a null or empty list, or an exception all end in
                // GET_INFO_FALL, which only hides the loading view and leaves the type picker
                // empty.
                if (!NetWorkHelper.isNetworkAvailable(MyFeedbackActivity.this)){
                    handler.sendEmptyMessage(GET_INFO_FALL);
                }else {
                    list = myData.getMyFeedbackTypeInfo();
                    if (list == null || list.isEmpty()){
                        handler.sendEmptyMessage(GET_INFO_FALL);
                    }else {
                        handler.sendEmptyMessage(GET_INFO_SUCCESS);
                    }
                }
            }catch (Exception e){
                e.toString();
                handler.sendEmptyMessage(GET_INFO_FALL);
            }

        }
    };

    Runnable submitRunnable = new Runnable() {
        @Override
        public void run() {
            try{
                if (!NetWorkHelper.isNetworkAvailable(MyFeedbackActivity.this)){
                    result = "网络连接不可用，请检查网络";
                    handler.sendEmptyMessage(SUBMIT_FALL);
                }else {
                    // Only the exact reply "Y" counts as success; any other reply is kept in
                    // result and shown as the failure toast.
                    result = myData.submitFeed(type,scontent,sphone,piclist);
                    if (result == null || !result.equals("Y")){
                        handler.sendEmptyMessage(SUBMIT_FALL);
                    }else {
                        handler.sendEmptyMessage(SUBMIT_SUCCESS);
                    }
                }
            }catch (Exception e){
                // An exception keeps the previous value of result, so the failure toast shows
                // whatever result held before.
                e.toString();
                handler.sendEmptyMessage(SUBMIT_FALL);
            }
        }
    };
}
