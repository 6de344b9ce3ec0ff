/*
 * Shows a form for requesting an invoice for one order. On creation it fetches the order's number
 * and amount on a worker thread, then lets the user pick an invoice type and a title type from two
 * wheel pickers, enter title and enterprise details, and view explanation popups. Submitting
 * checks the input, asks for confirmation in a popup, and sends the request on another worker
 * thread. Both threads hand their results back through the shared fields info and applyResult and
 * a Handler message, so the UI is only updated inside handleMessage.
 */
package com.lanvanor.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.lanvanor.http.MyData;
import com.lanvanor.mall.GlobalParams;
import com.lanvanor.mall.R;
import com.lanvanor.mode.CommonJsonResult;
import com.lanvanor.util.NetWorkHelper;
import com.lanvanor.util.ToastUtil;
import com.lanvanor.view.ClearEditText;
import com.lanvanor.view.TitleView;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Acts as the click listener for the main form views, while the two popups and the pickers each
 * use their own separate listeners.
 */
public class MyApplyInvoiceGerenActivity extends CommonActivity implements View.OnClickListener{

    private TitleView titleview;
    /**
     * Picker for the invoice type, filled from cardItem1; pvCustomOptionsS does the same for the
     * title type from cardItem2.
     */
    private OptionsPickerView pvCustomOptions;
    private OptionsPickerView pvCustomOptionsS;
    /**
     * The picker's selected index options1 is used directly as an index into these lists, so list
     * order must match what the picker shows.
     */
    private ArrayList<String> cardItem1 = new ArrayList<>();
    private ArrayList<String> cardItem2 = new ArrayList<>();

    private TextView number_tv;//订单编号
    private TextView money_tv;//开票金额
    private TextView type_tv;//发票类型
    private TextView tttype_tv;//抬头类型
    private ClearEditText name_et;//抬头名称

    private TextView submit_tv;//提交申请

    private ImageView money_iv;
    private ImageView content_iv;

    /**
     * Explanation popup shared by the amount and content info icons; onClick swaps the two texts
     * before each show.
     */
    private View v_money;
    private PopupWindow pw_money;
    private LinearLayout money_ll;
    private TextView money_tv1;
    private TextView money_tv2;
    private ImageView money_close_iv;

    /**
     * Container of the enterprise-only inputs, made visible only when the enterprise title type is
     * chosen.
     */
    private LinearLayout apply_invoice_qiye_ll;
    private ClearEditText nasuishibie_et;
    private ClearEditText kaihuyinhang_et;
    private ClearEditText yinhangzhanghao_et;
    private ClearEditText qiyedizhi_et;
    private ClearEditText qiyedianhua_et;

    /**
     * Raw order-info response, assigned by getInfo before it posts GET_INFO_SUCCES and parsed in
     * handleMessage on the UI thread.
     */
    private String info = "";
    /**
     * Taken from the "norder_id" intent extra; getStringExtra yields null if the extra is absent,
     * and that value is passed to both requests.
     */
    private String norder_id = "";
    /**
     * Message codes for handleMessage; the literal 100 is also sent by both runnables when no
     * network is available.
     */
    private static final int GET_INFO_SUCCES = 1;
    private static final int GET_INFO_FALL = 2;
    private static final int APPLY_SUCCESS = 3;
    private static final int APPLY_FALL = 4;
    private MyData myData;

    /**
     * Defaults equal the first entry of each picker list, so submitting without touching a picker
     * sends the first option.
     */
    private String stype = "增值税电子普通发票";
    private String stitle_type = "个人或事业单位";
    private String stitle = "";
    /**
     * Filled from the edit texts on every submit, whatever the title type, and all passed to
     * applyFapiao.
     */
    private String stax_num;
    private String sbank_name;
    private String sbank_account;
    private String sent_address;
    private String sent_tel;

    /**
     * Confirmation popup shown before submission, built in initPw.
     */
    private PopupWindow common_pop;
    private TextView common_title_tv;
    private TextView common_cancel_tv;
    private TextView common_confrim_tv;
    private LinearLayout common_ll;
    private View common_view;
    /**
     * Confirm starts the submission thread and then closes the popup; the background layout and
     * cancel only close it.
     */
    View.OnClickListener Onclick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.pw_common_dialog_box_confirm_tv:
                    new Thread(shenqingFapiao).start();
                    // falls through to close the dialog
                case R.id.pw_common_ll:
                    common_pop.dismiss();
                    break;
                case R.id.pw_common_dialog_box_cancel_tv:
                    common_pop.dismiss();
                    break;
            }
        }
    };

    /**
     * Tapping the popup's background layout or its close icon dismisses the explanation popup;
     * both cases do the same thing.
     */
    View.OnClickListener moneyOnclick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.pw_common_ltop_and_rtop_ll:
                    pw_money.dismiss();
                    break;
                case R.id.pw_common_ltop_and_rtop_iv:
                    pw_money.dismiss();
                    break;
            }
        }
    };

    /**
     * Created during Activity construction on the main thread, so the no-argument Handler uses the
     * main Looper and handleMessage may safely touch views.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            try {
                JSONObject jsonObject;
                switch (msg.what) {
                    case GET_INFO_SUCCES:
                        // If success is not "Y" the labels keep their old text but the loading
                        // view is still hidden; a missing key throws JSONException and lands in
                        // the catch below.
                        jsonObject = new JSONObject(info);
                        if (jsonObject.getString("success").equals("Y")){
                            number_tv.setText(jsonObject.getString("sorder_num"));
                            money_tv.setText("¥"+jsonObject.getString("ntotal_last_amount"));
                        }
                        ll_load.setVisibility(View.GONE);
                        break;
                    case GET_INFO_FALL:
                        ll_load.setVisibility(View.GONE);
                        break;
                    // Sent when NetWorkHelper reports no connection, from either the info fetch or
                    // the submission.
                    case 100:
                        ll_load.setVisibility(View.GONE);
                        ToastUtil.showToast(MyApplyInvoiceGerenActivity.this,"网络不可用，请检查网络连接");
                        break;
                    // Does not touch ll_load because submission never shows the loading view.
                    case APPLY_FALL:
                        ToastUtil.showToast(MyApplyInvoiceGerenActivity.this,"提交申请失败");
                        break;
                    // APPLY_SUCCESS only means a non-null result came back; the real outcome is
                    // getSuccess(), and for example "N" shows the server's message and keeps the
                    // form open.
                    case APPLY_SUCCESS:
                        if (applyResult.getSuccess().equals("Y")){
                            ToastUtil.showToast(MyApplyInvoiceGerenActivity.this,"提交申请成功");
                            // Broadcasts the GlobalParams.MY_ORDER action before finishing, so any
                            // receiver registered for it can react to the new invoice request.
                            Intent intent1 = new Intent(GlobalParams.MY_ORDER);
                            sendBroadcast(intent1);
                            finish();
                        }else {
                            ToastUtil.showToast(MyApplyInvoiceGerenActivity.this,applyResult.getMsg());
                        }
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                // malformed responses hide the loading view and are reported to the user
                ll_load.setVisibility(View.GONE);
                ToastUtil.showToast(MyApplyInvoiceGerenActivity.this,"数据异常，请稍后重试");
            }
        }
    };

    /**
     * Submission result, written by shenqingFapiao before it posts APPLY_SUCCESS and read in
     * handleMessage.
     */
    private CommonJsonResult applyResult;

    /**
     * Started once from onCreate; a null response or any exception becomes GET_INFO_FALL, which
     * only hides the loading view.
     */
    Runnable getInfo = new Runnable() {

        @Override
        public void run() {
            try {
                if (!NetWorkHelper.isNetworkAvailable(MyApplyInvoiceGerenActivity.this)) {
                    handler.sendEmptyMessage(100);
                } else {
                    info = myData.kaijufapiao(norder_id);
                    if (info != null) {
                        handler.sendEmptyMessage(GET_INFO_SUCCES);
                    } else {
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
     * Each call appends, so calling it more than once would duplicate the picker entries; initView
     * calls it once, before the picker is built.
     */
    private void getCardData() {
        cardItem1.add("增值税电子普通发票");
        cardItem1.add("增值税普通纸质发票");
    }

    private void getCardDataS() {
        cardItem2.add("个人或事业单位");
        cardItem2.add("企业");
    }

    /**
     * Builds the invoice-type picker on a custom layout: the background and cancel text dismiss
     * it, while confirm calls returnData so the select listener stores the choice in stype and
     * type_tv before dismissing.
     */
    private void initCustomOptionPicker() {

        pvCustomOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                stype = cardItem1.get(options1);
                type_tv.setText(stype);
            }
        }).setLayoutRes(R.layout.pw_invoice_type, new CustomListener() {
            @Override
            public void customLayout(View v) {
                final LinearLayout cancelLl = (LinearLayout) v.findViewById(R.id.pw_cancel_order_ll);
                final TextView cancelTv = (TextView) v.findViewById(R.id.pw_invoice_type_cancel_tv);
                final TextView titlebiewTv = (TextView) v.findViewById(R.id.pw_invoice_type_titleview_tv);
                final TextView confirmTv = (TextView) v.findViewById(R.id.pw_invoice_type_confirm_tv);

                titlebiewTv.setText("发票类型");

                cancelLl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pvCustomOptions.dismiss();
                    }
                });

                cancelTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pvCustomOptions.dismiss();
                    }
                });
                confirmTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pvCustomOptions.returnData();
                        pvCustomOptions.dismiss();
                    }
                });
            }
        }).isDialog(false)
                .setOutSideCancelable(true)
                .setLineSpacingMultiplier(2.5f)
                .setDecorView((ViewGroup)getWindow().getDecorView().findViewById(android.R.id.content))
                .build();
        // cardItem1 must already be filled, which is why initView calls getCardData first.
        pvCustomOptions.setPicker(cardItem1);
    }

    /**
     * Builds the title-type picker the same way; its select listener also shows or hides the
     * enterprise inputs.
     */
    private void initCustomOptionPickerS() {

        pvCustomOptionsS = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                stitle_type = cardItem2.get(options1);
                tttype_tv.setText(stitle_type);

                // Compares against the same literal as the list entry and the stitle_type default,
                // so all three must change together.
                if (stitle_type.equals("个人或事业单位")){
                    apply_invoice_qiye_ll.setVisibility(View.GONE);
                }else {
                    apply_invoice_qiye_ll.setVisibility(View.VISIBLE);
                }
            }
        }).setLayoutRes(R.layout.pw_invoice_type, new CustomListener() {
            @Override
            public void customLayout(View v) {
                final LinearLayout cancelLl = (LinearLayout) v.findViewById(R.id.pw_cancel_order_ll);
                final TextView cancelTv = (TextView) v.findViewById(R.id.pw_invoice_type_cancel_tv);
                final TextView titlebiewTv = (TextView) v.findViewById(R.id.pw_invoice_type_titleview_tv);
                final TextView confirmTv = (TextView) v.findViewById(R.id.pw_invoice_type_confirm_tv);

                titlebiewTv.setText("抬头类型");

                cancelLl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pvCustomOptionsS.dismiss();
                    }
                });

                cancelTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pvCustomOptionsS.dismiss();
                    }
                });
                confirmTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pvCustomOptionsS.returnData();
                        pvCustomOptionsS.dismiss();
                    }
                });
            }
        }).isDialog(false)
                .setOutSideCancelable(true)
                .setLineSpacingMultiplier(2.5f)
                .setDecorView((ViewGroup)getWindow().getDecorView().findViewById(android.R.id.content))
                .build();
        pvCustomOptionsS.setPicker(cardItem2);
    }

    /**
     * Started only from the confirm button, after the submit branch of onClick has captured every
     * field value.
     */
    Runnable shenqingFapiao = new Runnable() {

        @Override
        public void run() {
            try {
                if (!NetWorkHelper.isNetworkAvailable(MyApplyInvoiceGerenActivity.this)) {
                    handler.sendEmptyMessage(100);
                } else {
                    // Nine values are sent in this fixed order; for the personal title type the
                    // enterprise values are still sent, often as empty strings.
                    applyResult = myData.applyFapiao(norder_id ,stype ,stitle_type ,stitle ,stax_num ,sbank_name ,sbank_account ,sent_address ,sent_tel);
                    if (applyResult !=null) {
                        handler.sendEmptyMessage(APPLY_SUCCESS);
                    } else {
                        handler.sendEmptyMessage(APPLY_FALL);
                    }
                }
            } catch (Exception e) {
                e.toString();
                handler.sendEmptyMessage(APPLY_FALL);
            }
        }
    };

    /**
     * Builds the full-screen, focusable confirmation popup; outside touches do not close it, but
     * its own background layout does through Onclick.
     */
    private void initPw() {
        common_view = getLayoutInflater().inflate(R.layout.pw_common, null, false);
        // 创建一个PopupWindow,参数1是PopupWindow的视图，参数2参数3是弹窗的宽高
        common_pop = new PopupWindow(common_view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        common_pop.setFocusable(true);
        // 点击外部不会消失
        common_pop.setOutsideTouchable(false);
        common_pop.setBackgroundDrawable(new BitmapDrawable());
        common_title_tv = (TextView) common_view.findViewById(R.id.pw_common_dialog_box);
        common_cancel_tv = (TextView) common_view.findViewById(R.id.pw_common_dialog_box_cancel_tv);
        common_confrim_tv = (TextView) common_view.findViewById(R.id.pw_common_dialog_box_confirm_tv);
        common_ll = (LinearLayout) common_view.findViewById(R.id.pw_common_ll);
        common_ll.setOnClickListener(Onclick);
        common_cancel_tv.setOnClickListener(Onclick);
        common_confrim_tv.setOnClickListener(Onclick);
    }

    /**
     * Builds the full-screen explanation popup in the same way, with moneyOnclick handling its
     * close actions.
     */
    private void initPwMoney(){
        v_money = getLayoutInflater().inflate(R.layout.pw_common_ltop_and_rtop_corners, null, false);
        // 创建一个PopupWindow,参数1是PopupWindow的视图，参数2参数3是弹窗的宽高
        pw_money = new PopupWindow(v_money, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        pw_money.setFocusable(true);
        // 点击外部不会消失
        pw_money.setOutsideTouchable(false);
        pw_money.setBackgroundDrawable(new BitmapDrawable());
        money_ll = (LinearLayout) v_money.findViewById(R.id.pw_common_ltop_and_rtop_ll);
        money_tv1 = (TextView) v_money.findViewById(R.id.pw_common_ltop_and_rtop_tv1);
        money_tv2 = (TextView) v_money.findViewById(R.id.pw_common_ltop_and_rtop_tv2);
        money_close_iv = (ImageView)v_money.findViewById(R.id.pw_common_ltop_and_rtop_iv);
        money_ll.setOnClickListener(moneyOnclick);
        money_close_iv.setOnClickListener(moneyOnclick);
    }

    /**
     * Binds the form views and builds both pickers; it must run after setContentView, and each
     * option list is filled before its picker.
     */
    private void initView(){
        titleview = (TitleView) findViewById(R.id.apply_invoice_titleview);
        titleview.setTitleText("申请开票");
        number_tv = (TextView) findViewById(R.id.apply_invoice_number_tv);
        money_tv = (TextView) findViewById(R.id.apply_invoice_money_tv);
        type_tv = (TextView) findViewById(R.id.apply_invoice_type_tv);
        tttype_tv = (TextView) findViewById(R.id.apply_invoice_tttype_tv);
        name_et = (ClearEditText) findViewById(R.id.apply_invoice_name_et);
        submit_tv = (TextView) findViewById(R.id.apply_invoice_submit_tv);
        money_iv = (ImageView) findViewById(R.id.apply_invoice_money_iv);
        content_iv = (ImageView) findViewById(R.id.apply_invoice_content_iv);

        apply_invoice_qiye_ll = (LinearLayout) findViewById(R.id.apply_invoice_qiye_ll);
        nasuishibie_et = (ClearEditText) findViewById(R.id.apply_invoice_nasuishibie_et);
        kaihuyinhang_et = (ClearEditText) findViewById(R.id.apply_invoice_kaihuyinhang_et);
        yinhangzhanghao_et = (ClearEditText) findViewById(R.id.apply_invoice_yinhangzhanghao_et);
        qiyedizhi_et = (ClearEditText) findViewById(R.id.apply_invoice_qiyedizhi_et);
        qiyedianhua_et = (ClearEditText) findViewById(R.id.apply_invoice_qiyedianhua_et);

        money_iv.setOnClickListener(this);
        content_iv.setOnClickListener(this);
        type_tv.setOnClickListener(this);
        tttype_tv.setOnClickListener(this);
        submit_tv.setOnClickListener(this);
        getCardData();
        initCustomOptionPicker();

        getCardDataS();
        initCustomOptionPickerS();
    }

    /**
     * Handles the main form clicks: the info icons, the two picker labels and the submit button.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Both info icons reuse the same popup and anchor; only the anchor's window is used
            // and the popup is placed at the screen centre.
            case R.id.apply_invoice_money_iv:
                money_tv1.setText("开票金额说明");
                money_tv2.setText("1、开票金额为消费者实付款金额，优惠券等不在开票范围内。\n" +
                        "2、如订单发生退货退款，开票金额将变更为最终实付款金额。");
                pw_money.showAtLocation(money_iv, Gravity.CENTER, 0, 0);
                break;
            case R.id.apply_invoice_type_tv:
                pvCustomOptions.show();
                break;
            case R.id.apply_invoice_tttype_tv:
                pvCustomOptionsS.show();
                break;
            case R.id.apply_invoice_content_iv:
                money_tv1.setText("发票内容说明");
                money_tv2.setText("1、发票内容将显示详细商品名称与价格信息。\n" +
                        "2、部分订单可能开具发票内容为商品所属类别及价格信息，如有特殊需求，请向客服咨询。");
                pw_money.showAtLocation(money_iv, Gravity.CENTER, 0, 0);
                break;
            // Reads every field, then requires a title name, plus a taxpayer number for the
            // enterprise type; for example, enterprise with title "A" and an empty tax number
            // shows a toast and opens no popup.
            case R.id.apply_invoice_submit_tv:
                stax_num = nasuishibie_et.getText().toString();
                sbank_name = kaihuyinhang_et.getText().toString();
                sbank_account = yinhangzhanghao_et.getText().toString();
                sent_address = qiyedizhi_et.getText().toString();
                sent_tel = qiyedianhua_et.getText().toString();
                stitle = name_et.getText().toString();

                if (stitle.equals("")){
                    ToastUtil.showToast(MyApplyInvoiceGerenActivity.this,"请填写抬头名称");
                    break;
                }
                // The personal type skips the tax number check, so enterprise inputs may stay
                // empty in that case.
                if (stitle_type.equals("企业")){
                    if (stax_num.equals("")){
                        ToastUtil.showToast(MyApplyInvoiceGerenActivity.this,"请输入纳税人识别号");
                        break;
                    }
                }
                // Passing the checks only opens the confirmation; the request is sent when its
                // confirm button is tapped.
                common_title_tv.setText("是否确定提交该发票申请?");
                common_pop.showAtLocation(v, Gravity.CENTER, 0, 0);
                break;
        }
    }

    /**
     * Order matters: the layout must be set before initView, and the popups must exist before any
     * click can reach money_tv1 or common_pop. The loading view is shown before the fetch thread
     * starts, and handleMessage hides it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_apply_invoice_geren);
        myData = new MyData();
        norder_id = getIntent().getStringExtra("norder_id");
        initView();
        initPwMoney();
        initTips();
        initPw();
        ll_load.setVisibility(View.VISIBLE);
        new Thread(getInfo).start();
    }
}
