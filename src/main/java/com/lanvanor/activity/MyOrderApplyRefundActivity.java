/*
 * Runs the screen where a buyer applies for a refund on one order line: it fetches the refund
 * details, lets the user pick a reason, a goods state and up to three photos, then submits the
 * request. onCreate reads ndetail_id, type and name from the launching Intent and starts the
 * getInfo thread. The getInfo, getInfos and applyRefund runnables each run on a plain Thread,
 * store the server reply in the shared info or applyResult field, and post a message code to
 * handler. handler then updates the views on the main thread. The reason picker is built only
 * after the first info reply has been parsed, so the reason step depends on that fetch having
 * completed.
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
 * Serves as the click listener for its own reason, goods-state and confirm views; the
 * photo-chooser popup uses the separate selectPictureOnclick listener.
 */
public class MyOrderApplyRefundActivity extends CommonActivity implements View.OnClickListener {
    private MyData myData;
    /**
     * Request code for the camera capture, which keeps its result apart from the gallery's
     * REQUEST_CODE_LOCAL (101) in onActivityResult.
     */
    private static final int REQUEST_CAMERA=7;

    /**
     * ndetail_id, type and name come from the Intent extras; info and applyResult are written by
     * background threads and read by handler only after their message arrives; sstatus and
     * other_msg are copied from the info reply.
     */
    private String ndetail_id="",type="",name="",info="",sstatus="",other_msg="",applyResult="";
    private PopupWindow loading;  //加载提示
    private TitleView titleview;
    private OvalImageView refund_iv;
    private TextView name_tv,names_tv,refundcase_tv,refundmoney_tv,refundmoney_tvs,piccount_tv;
    private LinearLayout isrefund_ll,refund_ll,refundgoods_ll,refundcase_ll,huowuzhuangtai_ll,huowuzhuangtai_lls,huowuzhuangtai_llss;
    private ClearEditText refundmoney_et;
    private EditText refundinstructions_et;
    private TextView confirm_tv , huowuzhuangtai_tv;

    //获取照片的PopupWindow
    private PopupWindow pw_selectp;
    private View v_selectp;
    private TextView selectp_take,selectp_picture,selectp_cancel;
    private CommonImageGridViewAdapterss gvAdapter;
    private MyGridView shz_gv;
    /**
     * Holds picture paths plus the sentinel "add", which marks the add tile; it is kept at the end
     * only while fewer than three real paths are present, e.g. ["a.jpg","add"] or
     * ["a.jpg","b.jpg","c.jpg"].
     */
    private ArrayList<String> shz_piclist;

    //拍照图片的file
    private File file ;

    //退款原因
    private OptionsPickerView pvCustomOptions1;
    //货物状态
    private OptionsPickerView pvCustomOptions2;

    private PopupWindowUtil pu;  //弹窗对象
    /**
     * Overwritten on confirm with whatever refundcase_tv shows, so the picker result and this
     * field can only differ until submit.
     */
    private String sreason="";  //退款原因
    /**
     * Empty until the goods-state picker confirms; onClick refuses to load reasons for type
     * 1003/1004 while it is still empty.
     */
    private String huowu="";  //货物状态
    private String srefund_comment="";  //退款说明
    /**
     * Read from the amount field only for type 1003 or 1004; for other types it stays "" and is
     * sent that way.
     */
    private String nprice="";  //退款金额

    private List<String> weifahuo_list=new ArrayList<>();  //未发货退款原因
    private List<String> fahuo_weishoudao_list=new ArrayList<>();  //已发货未收到货退款原因
    private List<String> fahuo_yishoudao_list=new ArrayList<>();  //已发货已收到货退款原因

    /**
     * Fed to pvCustomOptions1; filled from weifahuo_list in the first reply, then cleared and
     * refilled per goods state by the GET_INFO_SUCCESS branch.
     */
    private ArrayList<String> cardItem1 = new ArrayList<>();  //选择退款原因
    private ArrayList<String> cardItem2 = new ArrayList<>();  //选择货物状态
    private ArrayList<String> cardItem3 = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order_apply_refund);
        myData=new MyData();
        // These three extras drive every branch below: name chooses the title and the goods-state
        // rows, and type chooses which reasons load, whether the amount is editable and how
        // applyRefund calls the server.
        ndetail_id=getIntent().getStringExtra("ndetail_id");
        type=getIntent().getStringExtra("type");
        name=getIntent().getStringExtra("name");

        // initView installs the grid adapter with handler, which is already built as a field
        // initializer, so the adapter can post count updates straight away.
        initView();
        initPwSelectPicture();
        initTips();

        // pu is created after initView, which is acceptable only because setAdapter2 uses pu
        // inside its item-click listener and not while building.
        pu = new PopupWindowUtil(this);
        loading = pu.uploading();//初始化一个加载提示

        // ll_load covers the screen until handler gets GET_INFO_SUCCES, GET_INFO_FALL, the
        // no-network code 100, or an exception while parsing.
        ll_load.setVisibility(View.VISIBLE);
        // The fetch runs off the main thread; its result reaches the UI only through handler.
        new Thread(getInfo).start();
    }

    private void initView() {
        titleview= (TitleView) findViewById(R.id.order_apply_refund_titleview);
        refund_iv= (OvalImageView) findViewById(R.id.order_apply_refund_iv);
        name_tv= (TextView) findViewById(R.id.order_apply_refund_name_tv);
        names_tv= (TextView) findViewById(R.id.order_apply_refund_names_tv);
        isrefund_ll= (LinearLayout) findViewById(R.id.order_apply_isrefund_ll);
        refund_ll= (LinearLayout) findViewById(R.id.order_apply_refund_ll);
        refundgoods_ll= (LinearLayout) findViewById(R.id.order_apply_refundgoods_ll);
        refundcase_ll= (LinearLayout) findViewById(R.id.order_apply_refundcase_ll);
        refundcase_tv= (TextView) findViewById(R.id.order_apply_refundcase_tv);
        piccount_tv= (TextView) findViewById(R.id.my_feedback_piccount_tv);
        refundmoney_tv= (TextView) findViewById(R.id.order_apply_refundmoney_tv);
        refundmoney_et= (ClearEditText) findViewById(R.id.order_apply_refundmoney_et);
        refundmoney_tvs= (TextView) findViewById(R.id.order_apply_refundmoney_tvs);
        refundinstructions_et= (EditText) findViewById(R.id.order_apply_refundinstructions_et);
        confirm_tv= (TextView) findViewById(R.id.order_apply_confirm_tv);

        shz_gv= (MyGridView) findViewById(R.id.myis_mote_shz_gv);

        huowuzhuangtai_ll= (LinearLayout) findViewById(R.id.order_apply_refund_huowuzhuangtai_ll);
        huowuzhuangtai_lls= (LinearLayout) findViewById(R.id.order_apply_refund_huowuzhuangtai_lls);
        huowuzhuangtai_tv= (TextView) findViewById(R.id.order_apply_refund_huowuzhuangtai_tv);
        huowuzhuangtai_llss= (LinearLayout) findViewById(R.id.order_apply_refund_huowuzhuangtai_llss);

        // "无需退货" (no return needed) shows the goods-state rows, because that variant sends huowu
        // with the request; "需退货" (return needed) and any other name only change the title.
        switch (name){
            case "无需退货":
                huowuzhuangtai_ll.setVisibility(View.VISIBLE);
                huowuzhuangtai_llss.setVisibility(View.VISIBLE);
                titleview.setTitleText("我要退款（无需退货）");
                break;
            case "需退货":
                titleview.setTitleText("我要退货退款");
                break;
            default:
                titleview.setTitleText("申请退款");
                break;
        }

        //添加图片
        shz_piclist=new ArrayList<>();
        // The list starts as ["add"], so the grid shows a single add tile and the counter logic
        // elsewhere sees size 1.
        shz_piclist.add(0,"add");
        setAdapter2();

        // The goods-state picker can be built now because its two options are fixed; the reason
        // picker waits for the server reply.
        getCardData2();
        initCustomOptionPicker2();

        refundcase_tv.setOnClickListener(this);
        confirm_tv.setOnClickListener(this);

        huowuzhuangtai_lls.setOnClickListener(this);
    }

    //货物状态
    private void getCardData2() {
        // The order here fixes the index the picker returns: 0 is "未收到货" (not received), 1 is
        // "已收到货" (received), and handler matches these exact strings.
        cardItem2.add("未收到货");
        cardItem2.add("已收到货");
    }

    //货物状态选择器
    private void initCustomOptionPicker2()//条件选择器初始化，自定义布局
    {
        // The selection callback maps the returned index back into cardItem2, stores it in huowu
        // and shows it in the darker text colour that marks a chosen value.
        pvCustomOptions2 = new OptionsPickerBuilder(MyOrderApplyRefundActivity.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = cardItem2.get(options1);
                huowu=tx;
                huowuzhuangtai_tv.setText(huowu);
                huowuzhuangtai_tv.setTextColor(getResources().getColor(R.color.common_three));
            }
        }).setLayoutRes(R.layout.pw_invoice_type, new CustomListener() {

            @Override
            public void customLayout(View v) {
                // The custom layout's outer LinearLayout acts as a backdrop: tapping it closes the
                // picker like the cancel button does.
                final LinearLayout ll= (LinearLayout) v.findViewById(R.id.pw_cancel_order_ll);
                final TextView cancalTv= (TextView) v.findViewById(R.id.pw_invoice_type_cancel_tv);
                TextView titleview_tv= (TextView) v.findViewById(R.id.pw_invoice_type_titleview_tv);
                titleview_tv.setText("货物状态");
                final TextView confirmTv= (TextView) v.findViewById(R.id.pw_invoice_type_confirm_tv);
                ll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pvCustomOptions2.dismiss();
                    }
                });
                cancalTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pvCustomOptions2.dismiss();
                    }
                });
                confirmTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // returnData hands the wheel's current position to the
                        // OnOptionsSelectListener above, and only then is the picker closed.
                        pvCustomOptions2.returnData();
                        pvCustomOptions2.dismiss();
                    }
                });
            }
        })
                .isDialog(false)
                .setOutSideCancelable(true)
                .setLineSpacingMultiplier(2.5f)
                .setDecorView((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content))
                .build();

        // Only one option level is supplied, so options2 and options3 in the callback carry no
        // data.
        pvCustomOptions2.setPicker(cardItem2);//一级选择器
    }

    /**
     * Builds the reason picker over cardItem1; handler calls it once the first info reply is
     * parsed, and only after that call can show() be used on pvCustomOptions1.
     */
    private void initCustomOptionPicker1()//条件选择器初始化，自定义布局
    {
        pvCustomOptions1 = new OptionsPickerBuilder(MyOrderApplyRefundActivity.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置

                String tx = cardItem1.get(options1);
                // Stores the chosen reason and shows it in refundcase_tv; on confirm, onClick
                // reads the reason back from that text view.
                sreason=tx;
                refundcase_tv.setText(sreason);
                refundcase_tv.setTextColor(getResources().getColor(R.color.common_three));
            }
        }).setLayoutRes(R.layout.pw_invoice_type, new CustomListener() {

            @Override
            public void customLayout(View v) {
                final LinearLayout ll= (LinearLayout) v.findViewById(R.id.pw_cancel_order_ll);
                final TextView cancalTv= (TextView) v.findViewById(R.id.pw_invoice_type_cancel_tv);
                TextView titleview_tv= (TextView) v.findViewById(R.id.pw_invoice_type_titleview_tv);
                titleview_tv.setText("退款原因");
                final TextView confirmTv= (TextView) v.findViewById(R.id.pw_invoice_type_confirm_tv);
                ll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pvCustomOptions1.dismiss();
                    }
                });
                cancalTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pvCustomOptions1.dismiss();
                    }
                });
                confirmTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pvCustomOptions1.returnData();
                        pvCustomOptions1.dismiss();
                    }
                });
            }
        })
                .isDialog(false)
                .setOutSideCancelable(true)
                .setLineSpacingMultiplier(2.5f)
                .setDecorView((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content))
                .build();

        // The picker is given the cardItem1 list itself, which the GET_INFO_SUCCESS branch later
        // clears and refills.
        pvCustomOptions1.setPicker(cardItem1);//一级选择器
    }

    /**
     * Builds a new adapter over shz_piclist each time it is called, with a limit of 3 and handler
     * for callbacks, so every change to the list is followed by a call here.
     */
    private void setAdapter2() {
        shz_gv.setAdapter(new CommonImageGridViewAdapterss(MyOrderApplyRefundActivity.this,shz_piclist,3,handler));
        ViewGroup.LayoutParams layoutParams=shz_gv.getLayoutParams();
        shz_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //选择图片
                if(shz_piclist.get(position).equals("add")){
                    pu.OpenNewPopWindow(pw_selectp,shz_gv);
                }else if(shz_piclist.get(position).equals("look")){

                }
            }
        });
    }

    private void initPwSelectPicture() {
        v_selectp = getLayoutInflater().inflate(R.layout.pw_select_picture,null,false);
        // The popup fills the whole screen and takes focus, so its buttons receive input while it
        // is open.
        pw_selectp = new PopupWindow(v_selectp, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        pw_selectp.setFocusable(true);
        pw_selectp.setOutsideTouchable(false);
        pw_selectp.setBackgroundDrawable(new BitmapDrawable());
        selectp_take = (TextView) v_selectp.findViewById(R.id.pw_select_picture_take_tv) ;
        selectp_picture = (TextView) v_selectp.findViewById(R.id.pw_select_picture_select_tv) ;
        selectp_cancel = (TextView) v_selectp.findViewById(R.id.pw_select_picture_cancel_tv) ;


        selectp_take.setOnClickListener(selectPictureOnclick);
        selectp_picture.setOnClickListener(selectPictureOnclick);
        selectp_cancel.setOnClickListener(selectPictureOnclick);
    }

    //拍照相册弹窗点击事件
    View.OnClickListener selectPictureOnclick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.pw_select_picture_take_tv:
                    //拍照
                    String[] neededPermissions2 = new String[] {
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.CAMERA,
                    };
                    // From Android 6.0 (M) on, storage and camera permissions are granted at run
                    // time, so both are checked before capturing; older versions grant them at
                    // install and capture right away.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (ContextCompat.checkSelfPermission(MyOrderApplyRefundActivity.this,
                                neededPermissions2[0])==PackageManager.PERMISSION_GRANTED&&
                                ContextCompat.checkSelfPermission(MyOrderApplyRefundActivity.this,
                                neededPermissions2[1])==PackageManager.PERMISSION_GRANTED){
                            useCamera();
                        } else {
                            // Request code 1; when permission is missing the camera does not start
                            // on this tap, and the user has to tap again after granting.
                            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.CAMERA}, 1);
                        }
                    } else {
                        useCamera();
                    }
                    // The chooser closes whether the camera started or a permission request was
                    // shown.
                    pw_selectp.dismiss();
                    break;
                case R.id.pw_select_picture_select_tv:
                    //相册选择
                    getLocalpic();
                case R.id.pw_select_picture_cancel_tv:
                    pw_selectp.dismiss();
                    break;
            }
        }
    } ;

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.order_apply_refundcase_tv:
                // With "需退货" the reasons from the first reply are already in cardItem1, so the
                // picker opens directly.
                if (name.equals("需退货")){//我要退货退款
                    pvCustomOptions1.show();
                }else if(type.equals("1003")||type.equals("1004")){
                    if (huowu.equals("")){
                        ToastUtil.showToast(this,"请选择货物状态");
                    }else {
                        new Thread(getInfos).start();
                    }
                }else {
                    pvCustomOptions1.show();
                }
                break;
            case R.id.order_apply_confirm_tv://点击确定
                // Values are read on the main thread into fields that the applyRefund thread reads
                // after it starts.
                sreason=refundcase_tv.getText().toString().trim();
                srefund_comment=refundinstructions_et.getText().toString().trim();
                if (type.equals("1003")||type.equals("1004")){
                    nprice=refundmoney_et.getText().toString().trim();
                }
                // An empty reason blocks the request; for example, if no picker selection was
                // made, refundcase_tv is still empty and only the toast appears.
                if (sreason.equals("")){
                    ToastUtil.showToast(this,"请选择退款原因");
                }else {
                    // The button is disabled to stop duplicate submissions while the request runs;
                    // handler enables it again on failure or no network.
                    confirm_tv.setClickable(false);
                    new Thread(applyRefund).start();
                }
                break;
            case R.id.order_apply_refund_huowuzhuangtai_lls://货物状态
                pvCustomOptions2.show();
                break;
        }
    }

   /**
    * Created on the main thread, so handleMessage runs there and may touch views; each message
    * code matches one outcome posted by a runnable or by the grid adapter.
    */
   Handler handler=new Handler(){
       @RequiresApi(api = Build.VERSION_CODES.KITKAT)
       @Override
       public void handleMessage(Message msg) {
           try {
               switch (msg.what){
                   // Code 1 (GET_INFO_SUCCES) parses the refund info in info; code 5
                   // (GET_INFO_SUCCESS) is a separate branch for the goods-state reasons.
                   case GET_INFO_SUCCES://获取申请退款信息成功
                       JSONObject data = new JSONObject(info);
                       // Views are filled only when success is "Y"; with any other value the
                       // screen stays blank apart from hiding ll_load.
                       if (data.getString("success").equals("Y")){
                           LoadImageUtils.loadImage(MyOrderApplyRefundActivity.this,data.getString("sface_img"),refund_iv);
                           name_tv.setText(data.getString("spro_name"));
                           names_tv.setText(data.getString("spp_des"));
                           // nlast_price is the maximum refundable amount; it is shown here and
                           // reused as the cap for the editable field below.
                           refundmoney_tv.setText("¥"+data.getString("nlast_price"));
                           refundmoney_tv.setHint("填写金额，最多¥"+data.getString("nlast_price"));
                           sstatus=data.getString("sstatus");
                           other_msg=data.getString("other_msg");
                           String tMoney=data.getString("nlast_price");
                           // A non-empty other_msg shows the read-only note with the cap, whatever
                           // the status.
                           if (!other_msg.equals("")){
                               refundmoney_tvs.setVisibility(View.VISIBLE);
                               refundmoney_tvs.setText("不可修改，最多¥"+data.getString("nlast_price")+"，"+other_msg);
                           }
                           // Only types 1003 and 1004 let the amount be typed, so only they get
                           // the clamp watcher and have nprice read on confirm.
                           if (type.equals("1003")||type.equals("1004")){
                               //监听金额改变，不超过最多可退金额
                               refundmoney_et.addTextChangedListener(new TextWatcher() {
                                   @Override
                                   public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                   }

                                   @Override
                                   public void onTextChanged(CharSequence s, int start, int before, int count) {

                                   }

                                   @Override
                                   public void afterTextChanged(Editable s) {
                                       // The watcher removes itself before calling setText, so the
                                       // clamp does not trigger afterTextChanged again, and
                                       // re-adds itself at the end.
                                       refundmoney_et.removeTextChangedListener(this);
                                       String money=s.toString();
                                       // "" and a bare "." are skipped because Double.parseDouble
                                       // cannot parse them; the user may still be typing.
                                       if (!money.equals("")&&!money.equals(".")){
                                           // For example, with a cap of "50.00", typing "80" is
                                           // replaced by "50.00", while "30" stays as typed.
                                           if(Double.parseDouble(money)>Double.parseDouble(tMoney)){
                                               refundmoney_et.setText(tMoney);
                                           }
                                       }
                                       refundmoney_et.addTextChangedListener(this);
                                   }
                               });
                           }
                           // "未发货" (not shipped) keeps the fixed read-only amount; "已发货" (shipped)
                           // reveals the editable field and hides the note.
                           if (data.getString("sstatus").equals("未发货")){//金额不能修改，只能获取固定值
                               refundmoney_tvs.setVisibility(View.VISIBLE);
                               refundmoney_tvs.setText("不可修改，最多¥"+data.getString("nlast_price")+"，"+other_msg);
                           }else if (data.getString("sstatus").equals("已发货")){//金额可修改
                               refundmoney_et.setVisibility(View.VISIBLE);
                               refundmoney_et.setHint("填写金额，最多¥"+data.getString("nlast_price")+"，"+other_msg);
                               refundmoney_tvs.setVisibility(View.GONE);
                           }

                           // The first element of content holds weifahuo_list; its val strings
                           // become the reason options, and the reason picker is built right
                           // after, so it exists only once this reply has arrived.
                           JSONArray content=data.getJSONArray("content");
                           if (type.equals("1002")){
                                JSONArray weifahuo_list=null;
                               for (int i=0;i<content.length();i++){
                                   JSONObject weifahuoright=content.getJSONObject(0);
                                    weifahuo_list=weifahuoright.getJSONArray("weifahuo_list");
                               }
                               for (int j=0;j<weifahuo_list.length();j++){
                                   JSONObject ffahuo=weifahuo_list.getJSONObject(j);
                                   cardItem1.add(ffahuo.getString("val"));
                               }
                           }else if (type.equals("1004")||(type.equals("1003")&&name.equals("需退货"))){
                               JSONArray weifahuo_list=null;
                               for (int i=0;i<content.length();i++){
                                   JSONObject weifahuoright=content.getJSONObject(0);
                                   weifahuo_list=weifahuoright.getJSONArray("weifahuo_list");
                               }
                               for (int j=0;j<weifahuo_list.length();j++){
                                   JSONObject ffahuo=weifahuo_list.getJSONObject(j);
                                   cardItem1.add(ffahuo.getString("val"));
                               }
                           }
                            //用于退款原因.显示第一个弹窗的数据
                           initCustomOptionPicker1();
                       }
                        ll_load.setVisibility(View.GONE);
                       break;
                   // Re-parses the same info endpoint: content[1] holds the reasons for not
                   // received and content[2] for received, and huowu chooses which one replaces
                   // cardItem1.
                   case GET_INFO_SUCCESS://获取货物状态对应的退款原因
                       JSONObject fahuo_data = new JSONObject(info);
                       JSONArray fahuo_content=fahuo_data.getJSONArray("content");
                       JSONArray fahuo_weishoudao_list = null;
                       JSONArray fahuo_yishoudao_list = null;
                       for (int i=0;i<fahuo_content.length();i++){
                           JSONObject ffahuoright=fahuo_content.getJSONObject(1);
                           JSONObject fahuobright=fahuo_content.getJSONObject(2);
                           fahuo_weishoudao_list=ffahuoright.getJSONArray("fahuo_weishoudao_list");
                           fahuo_yishoudao_list=fahuobright.getJSONArray("fahuo_yishoudao_list");
                       }
                       // cardItem1 is cleared before it is refilled, so switching goods state does
                       // not mix the two reason lists.
                       if (huowu.equals("未收到货")){
                           cardItem1.clear();
                           for (int j=0;j<fahuo_weishoudao_list.length();j++){
                               JSONObject ffahuo=fahuo_weishoudao_list.getJSONObject(j);
                               cardItem1.add(ffahuo.getString("val"));
                           }
                       }else if (huowu.equals("已收到货")){
                           cardItem1.clear();
                           for (int j=0;j<fahuo_yishoudao_list.length();j++){
                               JSONObject fahuo=fahuo_yishoudao_list.getJSONObject(j);
                               cardItem1.add(fahuo.getString("val"));
                           }
                       }
                       // The picker opens only if the chosen state produced at least one reason.
                       if (cardItem1.size()!=0){
                           //用于退款原因.显示第一个弹窗的数据
                           pvCustomOptions1.show();
                       }
                       break;
                   case GET_INFO_FALL://获取申请退款信息失败
                       ll_load.setVisibility(View.GONE);
                       break;
                   // Code 100 is shared by all three runnables when the network is unavailable, so
                   // it resets both the loading overlay and the confirm button.
                   case 100://网络不可用
                       ll_load.setVisibility(View.GONE);
                       confirm_tv.setClickable(true);
                       ToastUtil.showToast(MyOrderApplyRefundActivity.this, "网络不可用，请检查网络");
                       break;
                   case SUBMIT_FALL://提交申请退款信息失败
                       confirm_tv.setClickable(true);
                       // applyResult holds the raw server reply, which is shown as the error text.
                       ToastUtil.showToast(MyOrderApplyRefundActivity.this, applyResult);
                       break;
                   case SUBMIT_SUCCESS://提交申请退款信息成功
                       ToastUtil.showToast(MyOrderApplyRefundActivity.this, "申请退款成功");
                       // The broadcast with the GlobalParams.MY_ORDER_DETAILS action lets
                       // receivers of that action refresh before this screen closes.
                       Intent intent1 = new Intent(GlobalParams.MY_ORDER_DETAILS);
                       sendBroadcast(intent1);
                       finish();//关闭当前页面
                       break;
                   // Code 111 carries the picture count in its data bundle under "imagePathSize"
                   // and updates the "n/3" counter.
                   case 111:
                       Bundle b = msg.getData();
                       final int imagePathSize = b.getInt("imagePathSize", 0);
                       piccount_tv.setText(imagePathSize + "/3");
                       break;
               }
           } catch (Exception e) {
               e.toString();
               // Any JSON or parsing error in the branches above ends up here, so the loading
               // overlay is still removed.
               ll_load.setVisibility(View.GONE);
           }
       }
   };

    /**
     * Request code for the image selector, matched in onActivityResult.
     */
    private static final int REQUEST_CODE_LOCAL = 101;
    //从本地空间获取图片
    private void getLocalpic() {
        // Copies only real paths, not the "add" or "look" sentinels, into the static selection so
        // the selector opens with the current pictures already chosen.
        for (int i=0;i<shz_piclist.size();i++){
            if (!shz_piclist.get(i).equals("add")&&!shz_piclist.get(i).equals("look")){
                LoadImageAdapter.mSelectedImage.add(shz_piclist.get(i));
            }
        }
        Intent imagesFromLocal = new Intent(MyOrderApplyRefundActivity.this, CommonImageSelectedActivity.class);
        imagesFromLocal.putExtra("size", 3);
        // The limit of 3 is given both as an extra and through the static
        // LoadImageAdapter.imagesize.
        LoadImageAdapter.imagesize = 3;
        startActivityForResult(imagesFromLocal, REQUEST_CODE_LOCAL);
    }

    //从相机获取图片
    private void useCamera() {
        Intent intentCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The file name uses the current time in milliseconds, so each capture gets a fresh name
        // under PHOTO_SAVE_PATH.
        file = new File(GlobalParams.PHOTO_SAVE_PATH + "/" + System.currentTimeMillis() + ".jpg");
        // The file does not exist yet, so the parent folders are created so the camera app has
        // somewhere to write.
        if (!file.exists()) {//如果目录不存在就创建一个
            file.getParentFile().mkdirs();
        }
        Uri uriFromFile = FileProvider.getUriForFile(MyOrderApplyRefundActivity.this, "com.xykj.customview.fileproviders", file);//fileprovider的全路径
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intentCamera.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, uriFromFile);
        } else {
            intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        }
        startActivityForResult(intentCamera, REQUEST_CAMERA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled captures or selections leave shz_piclist and the counter as they were.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_LOCAL:
                       try {
                           // 获取选择器返回的图片
                           shz_piclist.clear();
                           // The selector returns its result through the static list rather than
                           // the Intent; the list is copied here and cleared after the copy, so
                           // the next selection starts empty.
                           List<String> selectedList = LoadImageAdapter.mSelectedImage;
                           shz_piclist.addAll(selectedList);
                           // For example, choosing 2 images gives size 2, the label "2/3", then
                           // the "add" tile is appended because 2 < 3.
                           int size=shz_piclist.size();
                           switch (size){
                               case 1:
                                   piccount_tv.setText("1/3");
                                   break;
                               case 2:
                                   piccount_tv.setText("2/3");
                                   break;
                               case 3:
                                   piccount_tv.setText("3/3");
                                   break;
                               default:
                                   break;
                           }
                           if (shz_piclist.size()<3){
                               shz_piclist.add("add");
                           }
                           setAdapter2();
                           LoadImageAdapter.mSelectedImage.clear();
                           pu.DismissPopWindow(pw_selectp);
                       } catch (Exception e) {
                           e.toString();
                       }
                    break;
                // The photo is at the path in file, not in the returned Intent, because
                // EXTRA_OUTPUT made the camera write it there.
                case REQUEST_CAMERA:
                        try {
                            Uri mCutUri = FileProvider.getUriForFile(MyOrderApplyRefundActivity.this, "com.xykj.customview.fileproviders", file);//fileprovider的全路径;

                            // The size is taken before the photo is added and still counts "add";
                            // for example, ["a.jpg","add"] has size 2 and shows "2/3", which
                            // matches the two pictures present after the swap.
                            int size=shz_piclist.size();
                            switch (size){
                                case 1:
                                    piccount_tv.setText("1/3");
                                    break;
                                case 2:
                                    piccount_tv.setText("2/3");
                                    break;
                                case 3:
                                    piccount_tv.setText("3/3");
                                    break;
                                default:
                                    break;
                            }

                            // "add" is removed, the new path appended, and "add" restored only
                            // while under three, so the add tile stays last: ["add"] becomes
                            // ["new.jpg","add"].
                            if (shz_piclist.size()>0&&shz_piclist.size()<=3) {
                                shz_piclist.remove("add");
                                shz_piclist.add(file.getAbsolutePath());
                                if (shz_piclist.size()<3){
                                    shz_piclist.add("add");
                                }
                                setAdapter2();
                                pu.DismissPopWindow(pw_selectp);
                            }

                            // Asks the media scanner to index the new photo so it appears in the
                            // gallery.
                            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                            Uri uri = Uri.fromFile(file);
                            intent.setData(uri);
                            sendBroadcast(intent);

                        } catch (Exception e) {
                            e.toString();
                        }
                    break;
                default:
                    break;
            }
        }
    }

    //申请退款信息
    Runnable getInfo=new Runnable() {
        @Override
        public void run() {
            // Posts 100 with no network, GET_INFO_SUCCES when the reply is non-null and
            // GET_INFO_FALL on a null reply or an exception; info is written before the message is
            // sent so handler sees it.
            try {
                if (!NetWorkHelper.isNetworkAvailable(MyOrderApplyRefundActivity.this)){
                    handler.sendEmptyMessage(100);
                }else {
                    info = myData.applyTuikuanInfo(ndetail_id);
                    if (info!=null){
                        handler.sendEmptyMessage(GET_INFO_SUCCES);
                    }else {
                        handler.sendEmptyMessage(GET_INFO_FALL);
                    }
                }
            } catch (Exception e) {
                e.toString();
                handler.sendEmptyMessage(GET_INFO_FALL);
            }
        }
    };
    /**
     * Each message code needs its own value because handler dispatches on them: 1 and 2 here, 3
     * and 4 for submit, 5 and 6 for the goods-state fetch, plus the literals 100 and 111.
     */
    private static final int GET_INFO_SUCCES=1;
    private static final int GET_INFO_FALL=2;

    //提交申请退款信息
    Runnable applyRefund=new Runnable() {
        @Override
        public void run() {
            // Only "Y" as the reply counts as success; for a type other than 1002, 1003 or 1004 no
            // request is made and applyResult keeps its earlier value, which leads to SUBMIT_FALL.
            try {
                if (!NetWorkHelper.isNetworkAvailable(MyOrderApplyRefundActivity.this)){
                    handler.sendEmptyMessage(100);
                }else {
                    switch (type){
                        case "1002":
                            applyResult= myData.applyRefund(ndetail_id,sreason,srefund_comment,shz_piclist,"","退款",nprice);
                            break;
                        case "1003":
                            // The goods state is sent only for the "无需退货" variant, the one whose
                            // screen shows the goods-state rows; otherwise an empty string goes in
                            // that slot.
                            if (name.equals("无需退货")){//无需退货需要货物状态
                                applyResult= myData.applyRefund(ndetail_id,sreason,srefund_comment,shz_piclist,huowu,"退款",nprice);
                            }else {
                                applyResult= myData.applyRefund(ndetail_id,sreason,srefund_comment,shz_piclist,"","退款",nprice);
                            }
                            break;
                        case "1004":
                            if (name.equals("无需退货")){//无需退货需要货物状态
                                applyResult= myData.applyRefund(ndetail_id,sreason,srefund_comment,shz_piclist,huowu,"退款",nprice);
                            }else {
                                applyResult= myData.applyRefund(ndetail_id,sreason,srefund_comment,shz_piclist,"","退款",nprice);
                            }
                            break;
                    }
                    if (applyResult!=null&&applyResult.equals("Y")){
                        handler.sendEmptyMessage(SUBMIT_SUCCESS);
                    }else {
                        handler.sendEmptyMessage(SUBMIT_FALL);
                    }
                }
            } catch (Exception e) {
                e.toString();
                handler.sendEmptyMessage(SUBMIT_FALL);
            }
        }
    };
    private static final int SUBMIT_SUCCESS=3;
    private static final int SUBMIT_FALL=4;

    //按货物状态获取退款原因
    Runnable getInfos=new Runnable() {
        @Override
        public void run() {
            try {
                // Calls the same info endpoint as getInfo but reports with code 5, so handler
                // reads the goods-state reason lists from content instead of filling the page.
                if (!NetWorkHelper.isNetworkAvailable(MyOrderApplyRefundActivity.this)){
                    handler.sendEmptyMessage(100);
                }else {
                    //货物状态
                    info= myData.applyTuikuanInfo(ndetail_id);
                    if (info!=null){
                        handler.sendEmptyMessage(GET_INFO_SUCCESS);
                    }else {
                        handler.sendEmptyMessage(GET_INFO_FALLS);
                    }
                }
            } catch (Exception e) {
                e.toString();
                handler.sendEmptyMessage(GET_INFO_FALL);
            }
        }
    };
    private static final int GET_INFO_SUCCESS=5;
    private static final int GET_INFO_FALLS=6;
}
