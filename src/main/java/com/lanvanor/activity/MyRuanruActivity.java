/*
 * Lets the user move a rebate balance into the account balance. onCreate starts a worker thread
 * that fetches the transferable amount; the handler then parses the JSON on the main thread,
 * stores the fields and shows the amount. The 全部 button copies that amount into the input, and
 * confirm checks that the typed amount is above zero before a second worker submits it. The
 * workers and the handler share data only through fields (moneyinfo, faqiInfo, inputS); each
 * worker writes its field before sending the message that the handler reads.
 */
package com.lanvanor.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.lanvanor.http.MyData;
import com.lanvanor.mall.R;
import com.lanvanor.mode.CommonJsonResult;
import com.lanvanor.util.NetWorkHelper;
import com.lanvanor.util.ToastUtil;
import com.lanvanor.view.ClearEditText;
import com.lanvanor.view.TitleView;

import org.json.JSONObject;

public class MyRuanruActivity extends CommonActivity implements View.OnClickListener{

    private TitleView titleview; //标题
    private TextView all_tv, money_tv, confirm_tv; //全部，可提现金额，发起转入
    private ClearEditText money_et; //金额
    /**
     * moneys comes from the "money" intent extra and labels the screen until a successful fetch
     * replaces that text.
     */
    private String money = "", moneys = ""; //可提现金额
    private MyData myData;
    private CommonJsonResult faqiInfo;
    /**
     * msgS holds the transferable amount from the server's msg field, and inputS holds the amount
     * the user typed; sname, sbank_code, sreal_name and nubank_id are stored but not read in this
     * class.
     */
    private String moneyinfo, sname = "", sbank_code = "", sreal_name = "", nubank_id = "", msgS = "", inputS = "";

    private static final int GET_MONEY_SUCCESS = 1; //获取金额成功
    private static final int GET_MONEY_FALL = 2; //获取金额失败
    private static final int GET_FAQI_SUCCESS = 3; //发起转入成功
    private static final int GET_FAQI_FALL = 4; //发起转入失败
    /**
     * Created during construction on the main thread, so handleMessage runs on the UI thread and
     * can touch views that the workers must not.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            try{
                switch(msg.what){
                    // Code 100 is sent by either worker when there is no network; it only hides
                    // the loader and shows no toast.
                    case 100:
                    case GET_MONEY_FALL:
                        ll_load.setVisibility(View.GONE);
                        break;
                    case GET_MONEY_SUCCESS:
                        // getString throws if a key is missing; the catch below then hides the
                        // loader and the label keeps its earlier text.
                        JSONObject json = new JSONObject(moneyinfo);
                        if(json.getString("success").equals("Y")){
                            sname = json.getString("sname");
                            sbank_code = json.getString("sbank_code");
                            sreal_name = json.getString("sreal_name");
                            nubank_id = json.getString("nubank_id");
                            msgS = json.getString("msg");
                            money_tv.setText("可转入金额"+ msgS +"元");
                        }
                        // Runs whether or not success is "Y", so the loader never stays up after a
                        // reply.
                        ll_load.setVisibility(View.GONE);
                        break;
                    case GET_FAQI_SUCCESS:
                        // faqiInfo is non-null here, because this code is sent only after a null
                        // check; on "Y" the screen closes, otherwise it stays open showing the
                        // server's message.
                        if(faqiInfo.getSuccess().equals("Y")){
                            ToastUtil.showToast(MyRuanruActivity.this, faqiInfo.getMsg());
                            finish();
                        }else{
                            ToastUtil.showToast(MyRuanruActivity.this, faqiInfo.getMsg());
                        }
                        break;
                    case GET_FAQI_FALL:
                        ToastUtil.showToast(MyRuanruActivity.this, "转入失败");
                        break;
                }
            }catch(Exception e){
                e.toString();
                ll_load.setVisibility(View.GONE);
            }
        }
    };

    Runnable getuseramountRunnale = new Runnable() {

        @Override
        public void run() {
            try{
                if(!NetWorkHelper.isNetworkAvailable(MyRuanruActivity.this)){
                    handler.sendEmptyMessage(100);
                }else{
                    // A null reply is treated the same as an exception: both send GET_MONEY_FALL.
                    moneyinfo = myData.getTixianMoney("返利余额");
                    if(moneyinfo != null){
                        handler.sendEmptyMessage(GET_MONEY_SUCCESS);
                    }else{
                        handler.sendEmptyMessage(GET_MONEY_FALL);
                    }
                }
            }catch(Exception e){
                e.toString();
                handler.sendEmptyMessage(GET_MONEY_FALL);
            }
        }

    };

    Runnable faqitixianRunnale = new Runnable() {

        @Override
        public void run() {
            try{
                if(!NetWorkHelper.isNetworkAvailable(MyRuanruActivity.this)){
                    handler.sendEmptyMessage(100);
                }else{
                    // inputS holds the amount typed in onClick, so this submits the user's input,
                    // not the fetched figure.
                    faqiInfo = myData.faqitixianS(inputS);
                    if(faqiInfo != null){
                        handler.sendEmptyMessage(GET_FAQI_SUCCESS);
                    }else{
                        handler.sendEmptyMessage(GET_FAQI_FALL);
                    }
                }
            }catch(Exception e){
                e.toString();
                handler.sendEmptyMessage(GET_FAQI_FALL);
            }
        }

    };

    private void initView() {
        titleview = (TitleView)findViewById(R.id.my_money_withdrawal_titleview);
        titleview.setTitleText("转入余额");
        money_et = (ClearEditText)findViewById(R.id.my_money_withdrawal_money_et);
        all_tv = (TextView)findViewById(R.id.my_money_withdrawal_all_tv);
        money_tv = (TextView)findViewById(R.id.my_money_withdrawalall_money_tv);
        confirm_tv = (TextView)findViewById(R.id.my_money_withdrawalall_confirm_tv);
        money_tv.setText("可用金额"+ moneys +"元");
        all_tv.setOnClickListener(this);
        confirm_tv.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.my_money_withdrawal_all_tv:
                // msgS is empty until the fetch succeeds, so a tap before then clears the field.
                money_et.setText(msgS);
                break;
            case R.id.my_money_withdrawalall_confirm_tv:
                // Kept apart from msgS, so later 全部 taps still copy the fetched balance.
                inputS = money_et.getText().toString().trim();
                if(inputS.equals("")){
                    ToastUtil.showToast(MyRuanruActivity.this, "请输入转入金额");
                }else{
                    // Example: "12.50" parses to 12.5 and is sent; "abc" fails to parse, becomes 0
                    // and is rejected, as are "0" and "-3". Only the string inputS is sent, never
                    // the parsed double.
                    double amount;
                    try{
                        amount = Double.parseDouble(inputS);
                    }catch(NumberFormatException e){
                        amount = 0;
                    }
                    if(amount<=0){
                        ToastUtil.showToast(MyRuanruActivity.this, "请输入大于0的转入金额");
                    }else{
                        // Each valid tap starts a new submitting thread.
                        new Thread(faqitixianRunnale).start();
                    }
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_ruanru);
        // myData must exist before either worker starts, since both call it.
        myData = new MyData();
        moneys = getIntent().getStringExtra("money");
        initView();
        initTips();
        // The loader is shown before the fetch starts, and the handler hides it on every fetch
        // outcome.
        ll_load.setVisibility(View.VISIBLE);
        new Thread(getuseramountRunnale).start();
    }

}
