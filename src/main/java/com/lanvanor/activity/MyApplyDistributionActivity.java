/*
 * Lets the user pick a distribution type, see its price, choose one of two payment types, and then
 * request an order number that is handed to a payment activity. onCreate builds the views and the
 * picker, and refresh starts a worker thread that fetches the type list into info. The handler
 * parses that list on the main thread into two parallel lists, which feed the picker and the type
 * and money text views. Confirming opens the payment popup, and its confirm starts payOrderNumber,
 * whose result arrives in orderNumber. GET_ORDER_SUCCESS then opens the payment activity for
 * payType and finishes this one; worker threads only write info or orderNumber and then message
 * handler.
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
import com.lanvanor.mall.R;
import com.lanvanor.mall.pay.MyApplyDistributtonZfbPayActivity;
import com.lanvanor.mode.CommonJsonResult;
import com.lanvanor.mode.MyApplyDisInfo;
import com.lanvanor.simcpux.MyApplyDistributtonWxPayActivity;
import com.lanvanor.util.NetWorkHelper;
import com.lanvanor.util.ToastUtil;
import com.lanvanor.view.TitleView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyApplyDistributionActivity extends CommonActivity implements View.OnClickListener {
    /**
     * Message codes handled by handler. The runnables also send 100 when there is no network, which
     * hides the loading view and shows a message.
     */
    private static final int GET_INFO_SUCCESS = 1;
    private static final int GET_INFO_FALL = 2;
    private static final int GET_ORDER_SUCCESS = 3;
    private static final int GET_ORDER_FALL = 4;


    private TitleView TitleView;
    private LinearLayout type_ll;
    private TextView type_tv;
    private TextView money_tv;
    private TextView confirm_tv;
    private OptionsPickerView pvNoLinkOptions;
    /**
     * Type picker built in initCustomOptionPicker; its select callback copies the chosen entry
     * into type, typeMoney and the two text views.
     */
    private OptionsPickerView pvCustomOptions;
    /**
     * Type labels from getVal, with the price for the same index in cardItems; both are filled in
     * the same loop, so one option index picks matching entries from each list.
     */
    private ArrayList<String> cardItem = new ArrayList<>();
    private ArrayList<String> cardItems = new ArrayList<>();

    private MyData myData;
    /**
     * Raw JSON reply, written by getDistributionTypeRunnale on a worker thread before it sends
     * GET_INFO_SUCCESS, and parsed by handler on the main thread.
     */
    private String info;



    /**
     * Type label sent with the order request; the confirm click overwrites it from type_tv, so it
     * holds whatever that view shows, including the default first entry.
     */
    private String type = "";
    /**
     * Price of the type picked in the picker; the order flow reads the amount from money_tv
     * instead.
     */
    private String typeMoney = "";

    private OptionsPickerView pvOptions;
    private LinearLayout pay_ll;
    private PopupWindow pw_pay;//支付方式对话框
    private View v_pay;
    private ImageView pw_paytype_iv;
    private LinearLayout pw_paytype_zfb_ll;//支付宝
    private ImageView pw_paytype_zfb_iv;
    private LinearLayout pw_paytype_wx_ll;//微信
    private ImageView pw_paytype_wx_iv;
    private TextView pw_paytype_confirm_tv;
    /**
     * Changed only by the popup's two payment rows; it starts at 1 and keeps its last value when
     * the popup is opened again.
     */
    private int payType = 1;//支付方式类型标记  1.支付宝支付  2.微信支付

    private String money = "";

    /**
     * Parsed entries of val_list1, rebuilt on each GET_INFO_SUCCESS and used only to fill the two
     * string lists.
     */
    private List<MyApplyDisInfo> Homecatalistlist = null;


    /**
     * Shared listener for every clickable view in the payment popup: the backdrop and the close
     * icon dismiss it, the two rows set payType and swap the select and noselect icons, and
     * confirm starts the order request.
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
                    } else if (payType == 2) {
                        payType = 2;
                    }
                    // The order request runs off the main thread, and its outcome comes back to
                    // handler as GET_ORDER_SUCCESS or GET_ORDER_FALL.
                    new Thread(payOrderNumber).start();
                    pw_pay.dismiss();
                    break;

                default:
                    break;
            }
        }
    };


    /**
     * Runs on the main thread and is the only place where network results reach the views;
     * malformed JSON or a missing key throws into the catch, which hides ll_load and drops the
     * message.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case GET_INFO_SUCCESS://成功获取分销类型信息

                        JSONObject jsonObject = new JSONObject(info);
                        if (jsonObject.getString("success").equals("Y")) {
                            JSONArray content = jsonObject.getJSONArray("content");
                            // Only the first element of content is read, and its val_list1 array
                            // holds the selectable types.
                            JSONArray val_list = content.getJSONObject(0).getJSONArray("val_list1");
                            Homecatalistlist = new ArrayList<>();
                            for (int i = 0; i < val_list.length(); i++) {
                                JSONObject jsonObject_item = val_list.getJSONObject(i);
                                MyApplyDisInfo Info = new MyApplyDisInfo();
                                Info.jsonToObj(jsonObject_item);
                                Homecatalistlist.add(Info);
                            }

                            // Appends to both lists without clearing them first.
                            for (int i = 0; i < Homecatalistlist.size(); i++) {
                                cardItem.add(Homecatalistlist.get(i).getVal());
                                cardItems.add(Homecatalistlist.get(i).getNprice());

                            }
                            // The first entry is shown by default, so confirming works without
                            // opening the picker. An empty val_list1 makes get(0) throw, which the
                            // catch swallows after hiding ll_load.
                            type_tv.setText(cardItem.get(0));
                            money_tv.setText(cardItems.get(0));

                        }
                        // Hidden whether or not success was Y; on a non-Y reply both lists stay
                        // empty.
                        ll_load.setVisibility(View.GONE);
                        break;
                    case GET_INFO_FALL:
                        ll_load.setVisibility(View.GONE);
                        break;
                    case 100:
                        ll_load.setVisibility(View.GONE);
                        ToastUtil.showToast(MyApplyDistributionActivity.this, "网络不可用，请检查网络");
                        break;
                    case GET_ORDER_SUCCESS:

                        // orderNumber is non-null here; on Y its msg is the order number,
                        // otherwise msg is shown as a toast.
                        if (orderNumber.getSuccess().equals("Y")) {
                                //支付宝支付
                                if (payType == 1) {
                                    Intent intent = new Intent(MyApplyDistributionActivity.this, MyApplyDistributtonZfbPayActivity.class);
                                    intent.putExtra("orderNumber", orderNumber.getMsg());
                                    // The amount passed on is the text of money_tv, which is
                                    // either the default price or the one last picked.
                                    intent.putExtra("total_amount", money_tv.getText().toString());
                                    intent.putExtra("passback_params", "分销保证金");
                                    intent.putExtra("applyType", type);
                                    startActivity(intent);
                                    finish();
                                } else {
                                    //微信支付
                                    Intent intent = new Intent(MyApplyDistributionActivity.this, MyApplyDistributtonWxPayActivity.class);
                                    // This path passes the number under different extra keys and
                                    // sends no applyType.
                                    intent.putExtra("sorder_number", orderNumber.getMsg());
                                    intent.putExtra("sproduct_name", "分销保证金");
                                    intent.putExtra("sumprice", money_tv.getText().toString());
                                    startActivity(intent);
                                    finish();

                                }

                        } else {
                            ToastUtil.showToast(MyApplyDistributionActivity.this, orderNumber.getMsg());
                        }
                        break;
                    case GET_ORDER_FALL:
                        ToastUtil.showToast(MyApplyDistributionActivity.this, "获取订单号失败，请重试");
                        break;
                }
            } catch (Exception e) {
                e.toString();
                ll_load.setVisibility(View.GONE);
            }
        }
    };
    /**
     * Started by refresh. With no network it sends 100 and returns; otherwise a non-null reply is
     * stored in info and sent as GET_INFO_SUCCESS, while a null reply or an exception gives
     * GET_INFO_FALL.
     */
    Runnable getDistributionTypeRunnale = new Runnable() {
        @Override
        public void run() {

            try {
                if (!NetWorkHelper.isNetworkAvailable(MyApplyDistributionActivity.this)) {
                    handler.sendEmptyMessage(100);
                    return;
                }

                info = myData.getDistributionType();

                if (info != null) {
                    handler.sendEmptyMessage(GET_INFO_SUCCESS);
                } else {
                    handler.sendEmptyMessage(GET_INFO_FALL);
                }

            } catch (Exception ex) {
                ex.toString();
                handler.sendEmptyMessage(GET_INFO_FALL);
            }

        }
    };
    //获取订单号
    private CommonJsonResult orderNumber;
    /**
     * Requests an order for the current type, labelled by payType (1 gives the first label, any
     * other value the second). The result is stored in the orderNumber field declared above before
     * GET_ORDER_SUCCESS is sent, and null or an exception gives GET_ORDER_FALL. Unlike the type
     * fetch, it makes no network check and does not touch ll_load.
     */
    Runnable payOrderNumber = new Runnable() {
        @Override
        public void run() {
            try {

                //分销保证金
                orderNumber = myData.DistributionPayInfo(type, payType == 1 ? "支付宝支付" : "微信支付");
                if (orderNumber != null) {
                    handler.sendEmptyMessage(GET_ORDER_SUCCESS);
                } else {
                    handler.sendEmptyMessage(GET_ORDER_FALL);
                }
            } catch (Exception e) {
                e.toString();
                handler.sendEmptyMessage(GET_ORDER_FALL);
            }
        }
    };


    /**
     * Builds the type picker inside the activity's content view with a custom layout; it is
     * created in initView, before any type data has arrived, and is given cardItem as its single
     * level of options.
     */
    private void initCustomOptionPicker() {//条件选择器初始化，自定义布局


        pvCustomOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                type = cardItem.get(options1);
                // options1 indexes both lists; for example, with two types, picking row 1 shows
                // cardItem[1] as the type and cardItems[1] as its price.
                typeMoney = cardItems.get(options1);
                type_tv.setText(type);
                money_tv.setText(typeMoney);

            }
        })
                .setLayoutRes(R.layout.pw_invoice_type, new CustomListener() {

                    @Override
                    public void customLayout(View v) {
                        LinearLayout linearLayout = (LinearLayout) v.findViewById(R.id.pw_cancel_order_ll);
                        final TextView tvSubmit = (TextView) v.findViewById(R.id.pw_invoice_type_cancel_tv);
                        final TextView TitleView = (TextView) v.findViewById(R.id.pw_invoice_type_titleview_tv);
                        TitleView.setText("分销类型");
                        final TextView ivCancel = (TextView) v.findViewById(R.id.pw_invoice_type_confirm_tv);
                        linearLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomOptions.dismiss();
                            }
                        });
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomOptions.dismiss();
                            }
                        });

                        // Despite its name, this is the confirm view: returnData passes the
                        // wheel's current position to onOptionsSelect above before the picker is
                        // dismissed, which is how a choice reaches type_tv and money_tv.
                        ivCancel.setOnClickListener(new View.OnClickListener() {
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

        // cardItem is still empty at this point and is filled later by handler.
        pvCustomOptions.setPicker(cardItem);//添加数据

    }

    /**
     * Builds the full-screen payment popup once and routes all its clickable views to
     * moneyOnclick; onClick needs pw_pay and v_pay to exist before confirm_tv is tapped.
     */
    private void initPwMoney() {
        v_pay = getLayoutInflater().inflate(R.layout.pw_paytype, null, false);
        pw_pay = new PopupWindow(v_pay, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        pw_pay.setFocusable(true);
        pw_pay.setOutsideTouchable(false);
        // A non-null background lets the focusable popup be dismissed with the back key on older
        // platform versions.
        pw_pay.setBackgroundDrawable(new BitmapDrawable());

        pay_ll = ((LinearLayout) v_pay.findViewById(R.id.pw_paytype_ll));
        pw_paytype_iv = (ImageView) v_pay.findViewById(R.id.pw_paytype_iv);
        pw_paytype_zfb_ll = (LinearLayout) v_pay.findViewById(R.id.pw_paytype_zfb_ll);
        pw_paytype_zfb_iv = (ImageView) v_pay.findViewById(R.id.pw_paytype_zfb_iv);
        pw_paytype_wx_ll = (LinearLayout) v_pay.findViewById(R.id.pw_paytype_wx_ll);
        pw_paytype_wx_iv = (ImageView) v_pay.findViewById(R.id.pw_paytype_wx_iv);
        pw_paytype_confirm_tv = (TextView) v_pay.findViewById(R.id.pw_paytype_confirm_tv);

        pay_ll.setOnClickListener(moneyOnclick);
        pw_paytype_iv.setOnClickListener(moneyOnclick);
        pw_paytype_zfb_ll.setOnClickListener(moneyOnclick);
        pw_paytype_wx_ll.setOnClickListener(moneyOnclick);
        pw_paytype_confirm_tv.setOnClickListener(moneyOnclick);
    }

    private void initView() {
        TitleView = (TitleView) findViewById(R.id.my_apply_distribution_titleview);
        TitleView.setTitleText("申请分销");
        type_ll = (LinearLayout) findViewById(R.id.my_apply_distribution_type_ll);
        type_tv = (TextView) findViewById(R.id.my_apply_distribution_type_tv);
        money_tv = (TextView) findViewById(R.id.my_apply_distribution_money_tv);
        confirm_tv = (TextView) findViewById(R.id.my_apply_distribution_confirm_tv);

        type_ll.setOnClickListener(this);
        confirm_tv.setOnClickListener(this);

        initCustomOptionPicker();
    }


    /**
     * Shows ll_load before the fetch starts; each message the fetch can send, including a failure
     * inside handler, hides it again.
     */
    private void refresh() {
        ll_load.setVisibility(View.VISIBLE);
        new Thread(getDistributionTypeRunnale).start();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.my_apply_distribution_type_ll:
                pvCustomOptions.show();
                break;
            case R.id.my_apply_distribution_confirm_tv:

                // The type is taken from the shown text rather than from the picker, so the
                // default first entry set by handler counts as chosen; empty text blocks the
                // popup.
                type = type_tv.getText().toString();
                if (type.equals("")) {
                    ToastUtil.showToast(MyApplyDistributionActivity.this, "请选择分销类型");
                } else {
                    pw_pay.showAtLocation(v_pay, Gravity.CENTER, -1, -1);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_apply_distribution);
        myData = new MyData();
        // initView runs before refresh, so handler's views exist when the fetch returns;
        // initPwMoney runs after the fetch starts but still before any click can reach onClick.
        initView();
        initTips();
        refresh();
        initPwMoney();
    }
}
