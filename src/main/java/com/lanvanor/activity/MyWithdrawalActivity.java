/*
 * Withdrawal screen: on create, and again whenever a GlobalParams.BING_BACK broadcast arrives, a
 * worker thread fetches the withdrawable balance and bound account as a JSON string, and the
 * main-thread handler parses it to show either the saved account or an add-account row. Tapping
 * confirm checks the typed amount, then opens a password popup; once the code is complete another
 * thread sends amount, encrypted code and nubank_id through myData.faqitixian. Worker threads
 * write shared fields (moneyinfo, yanzhengcode) and then post a message code, and the handler
 * reads those fields only after the matching message arrives. A successful withdrawal opens the
 * success screen and finishes this one.
 */
package com.lanvanor.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanvanor.http.MyData;
import com.lanvanor.mall.GlobalParams;
import com.lanvanor.mall.R;
import com.lanvanor.mode.CommonJsonResult;
import com.lanvanor.util.DesUtil;
import com.lanvanor.util.NetWorkHelper;
import com.lanvanor.util.ToastUtil;
import com.lanvanor.view.ClearEditText;
import com.lanvanor.view.TitleView;
import com.tuo.customview.VerificationCodeView;

import org.json.JSONObject;

/**
 * 我的提现页面
 */
public class MyWithdrawalActivity extends CommonActivity implements View.OnClickListener{
	/**
	 * Message codes posted by the worker runnables to handler; each pair separates one request's
	 * usable result from its failure.
	 */
	private static final int GET_MONEY_SUCCESS = 1;
	private static final int GET_MONEY_FALL = 2;
	private static final int GET_FAQI_SUCCESS = 3;
	private static final int GET_FAQI_FALL = 4;
	
	/**
	 * Created in onCreate before any worker thread starts, so every runnable can rely on it.
	 */
	private MyData myData;
	private String money = "";
	private String moneys = "";
	/**
	 * Raw JSON written by getuseramountRunnale on its thread and parsed only in handler after
	 * GET_MONEY_SUCCESS is posted.
	 */
	private String moneyinfo = "";
	private TitleView titleview;
	private ClearEditText money_et;
	private TextView all_tv;
	private TextView money_tv;
	private TextView confirm_tv;
	
	private LinearLayout select_ll;
	private LinearLayout select_lls;
	
	private TextView card_name_tv;
	private TextView card_code_tv;
	 
	/**
	 * Account fields come from the balance response, the account picker in onActivityResult, or
	 * message 11111111; nubank_id is sent with the withdrawal.
	 */
	private String sname = "";
	private String sbank_code = "";
	private String sreal_name = "";
	private String nubank_id = "";
	private CommonJsonResult faqiInfo;
	private RefreshBroads broadcastReceivers;
	//输入密码
	private ImageView paypasssword_close_iv;
	private VerificationCodeView pw_paypasssword_et;
	private TextView pw_paypasssword_wangji_tv;
	
	private View paypassword_view;
	private PopupWindow paypassword_pw;
	/**
	 * Holds the available balance after loading, then is overwritten on confirm by the typed
	 * amount, which is what faqitixian sends and what the success screen receives.
	 */
	private String msgS = "";
	/**
	 * Digits typed into the popup, read when input completes and encrypted just before sending.
	 */
	private String codes = "";
	private static final int YANZHENG_CODE_SUCCESS = 5;
	private static final int YANZHENG_CODE_FALL = 6;
	private CommonJsonResult yanzhengcode;
	
	/**
	 * Built once from onCreate; it must run before a confirm tap calls showAtLocation on
	 * paypassword_pw. The popup fills the screen and takes focus so input goes to the code view.
	 */
	private void initPwPayPassword() {
		paypassword_view = getLayoutInflater().inflate(R.layout.pw_paypassword, null, false);
		paypassword_pw = new PopupWindow(paypassword_view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		paypassword_pw.setFocusable(true);// 取得焦点  
		paypassword_pw.setOutsideTouchable(false);  
        paypassword_pw.setBackgroundDrawable(new BitmapDrawable());         
        paypasssword_close_iv = (ImageView)paypassword_view.findViewById(R.id.pw_paypasssword_close_iv);
        pw_paypasssword_et = (VerificationCodeView)paypassword_view.findViewById(R.id.pw_paypasssword_et);
        pw_paypasssword_et.setPwdMode(true);
        pw_paypasssword_wangji_tv = (TextView)paypassword_view.findViewById(R.id.pw_paypasssword_wangji_tv);
        paypasssword_close_iv.setOnClickListener(paypasswordOnclick);
        pw_paypasssword_wangji_tv.setOnClickListener(paypasswordOnclick);
        pw_paypasssword_et.setInputCompleteListener(new VerificationCodeView.InputCompleteListener() {			
			@Override
			public void inputComplete() {
				//用户输入完成后，该接口将会被回调
				codes = pw_paypasssword_et.getInputContent();
				// The request starts only with six or more characters, so a partial entry such as
				// five digits sends nothing; it runs on a new thread because network calls are not
				// allowed on the main thread.
				if (codes.length() >=6) {
					
					//账户确认密码
	        		new Thread(accountConfirmPayS).start();
				}
			}
			@Override
			public void deleteContent() {
				//用户删除后，该接口将会被回调
			}
		});
	  }
	 
	
	  /**
	  * 输入密码确认监听事件
	  */    
	 View.OnClickListener paypasswordOnclick = new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.pw_paypasssword_close_iv://关闭
					paypassword_pw.dismiss();
					break;
				// Passes the login phone to the reset screen and closes the popup so it is not
				// still open on return.
				case R.id.pw_paypasssword_wangji_tv://忘记密码
					Intent intent = new Intent(MyWithdrawalActivity.this , WangjiPayPasswordActivity.class);
					intent.putExtra("sphone", GlobalParams.loginPhone);
					startActivity(intent);
					paypassword_pw.dismiss();
					break;
				default:
					break;
				}
			}
	}; 
	
	
	/**
	 * Created during activity construction on the main thread, so handleMessage runs there and may
	 * update views; any exception while handling hides the loading view.
	 */
	Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			try {
				switch (msg.what) {
				case GET_MONEY_SUCCESS:
					JSONObject jo = new JSONObject(moneyinfo);
					// Fields update only when success is "Y"; a missing key makes getString throw,
					// which the catch turns into hiding the loader.
					if (jo.getString("success").equals("Y")) {
						sname = jo.getString("sname");
						sbank_code = jo.getString("sbank_code");
						sreal_name = jo.getString("sreal_name");
						nubank_id = jo.getString("nubank_id");
						msgS = jo.getString("msg");
						money_tv.setText("可提现金额"+msgS+"元");
						// An empty sname means no account is bound: select_ll (opens the binding
						// screen) is shown instead of select_lls (opens the account picker).
						if (!sname.equals("")) { // 已经有账户信息
							select_ll.setVisibility(View.GONE);
							select_lls.setVisibility(View.VISIBLE);
							card_name_tv.setText(sname);
							card_code_tv.setText(sbank_code+"   "+sreal_name);
						}else {
							select_ll.setVisibility(View.VISIBLE);
							select_lls.setVisibility(View.GONE);
						}
					}
					ll_load.setVisibility(View.GONE);
					break;

				case GET_MONEY_FALL:
					ll_load.setVisibility(View.GONE);
					break;
				case GET_FAQI_FALL:
					break;
				case GET_FAQI_SUCCESS:
					if (faqiInfo.getSuccess().equals("Y")) {
						Intent intentsuccess = new Intent(MyWithdrawalActivity.this, MyWithdrawalSuccessActvity.class);
						intentsuccess.putExtra("money", money);
						startActivity(intentsuccess);
					}else {
						ToastUtil.showToast(MyWithdrawalActivity.this, faqiInfo.getMsg());
					}
					break;
					//发起交易密码
				case YANZHENG_CODE_SUCCESS:
					// yanzhengcode is non-null here because accountConfirmPayS posts this code
					// only after a null check. Finishing afterwards keeps back navigation from
					// returning to the form.
					if (yanzhengcode.getSuccess().equals("Y")) {
						Intent intent = new Intent(MyWithdrawalActivity.this, MyWithdrawalSuccessActvity.class);
						intent.putExtra("money", msgS);
						startActivity(intent);
						paypassword_pw.dismiss();
						finish();
					}else {
						ToastUtil.showToast(MyWithdrawalActivity.this, yanzhengcode.getMsg());
					}
					break;
				case YANZHENG_CODE_FALL:
					ToastUtil.showToast(MyWithdrawalActivity.this, "网络异常，请稍后重试");
					break;
				// Applies account fields carried in the message Bundle and displays them the same
				// way onActivityResult does.
				case 11111111:
					Bundle bundle = msg.getData();
					sname  = bundle.getString("sname");
					sbank_code =bundle. getString("sbank_code");
					sreal_name = bundle.getString("sreal_name");
					nubank_id = bundle.getString("nubank_id");
					
					card_name_tv.setText(sname);
					card_code_tv.setText(sbank_code+"   "+sreal_name);
					break;
				default:
					break;
				}
			} catch (Exception e) {
				e.toString();
				ll_load.setVisibility(View.GONE);
			}
		}
	};
	   //账户确认密码
		Runnable accountConfirmPayS = new Runnable() {
	    	@Override
	        public void run() {
	    		try {
	    			if (!NetWorkHelper.isNetworkAvailable(MyWithdrawalActivity.this)) {
	    				handler.sendEmptyMessage(100);
	    			}else {
						
						// Sends the entered amount, the popup code after DesUtil.encrypt, and the
						// selected nubank_id; a null result or any exception posts
						// YANZHENG_CODE_FALL, which shows a network-error toast.
						yanzhengcode = myData.faqitixian(msgS, DesUtil.encrypt(codes), nubank_id);
	    				if (yanzhengcode != null) {
	    					handler.sendEmptyMessage(YANZHENG_CODE_SUCCESS);
	    				}else {
	    					handler.sendEmptyMessage(YANZHENG_CODE_FALL);
	    				}
					}
	    		} catch (Exception e) {
	    			e.toString();
	    			handler.sendEmptyMessage(YANZHENG_CODE_FALL);
	    		}
	    	}
	    };
	/**
	 * Started from onCreate and from RefreshBroads; fetches with a fixed label argument, and no
	 * network, a null result or an exception all post GET_MONEY_FALL, which only hides the loader.
	 */
	Runnable getuseramountRunnale = new Runnable() {
		@Override
		public void run() {
			try {
				if (!NetWorkHelper.isNetworkAvailable(MyWithdrawalActivity.this)) {
					handler.sendEmptyMessage(GET_MONEY_FALL);
				}else {
					moneyinfo = myData.getTixianMoney("返利余额");
					if (moneyinfo != null) {
						handler.sendEmptyMessage(GET_MONEY_SUCCESS);
					}else {
						handler.sendEmptyMessage(GET_MONEY_FALL);
					}
				}
			} catch (Exception e) {
				e.toString();
				handler.sendEmptyMessage(GET_MONEY_FALL);
			}		
		}
	};
	
	/**
	 * Sends only the amount with empty code and account id; its result goes to the GET_FAQI cases,
	 * where "Y" opens the success screen and anything else shows the server message.
	 */
	Runnable faqitixianRunnale = new Runnable() {
		
		@Override
		public void run() {
			try {
				if (!NetWorkHelper.isNetworkAvailable(MyWithdrawalActivity.this)) {
					handler.sendEmptyMessage(100);
				}else {
					faqiInfo = myData.faqitixian(msgS, "", "");
					if (faqiInfo != null) {
						handler.sendEmptyMessage(GET_FAQI_SUCCESS);
					}else {
						handler.sendEmptyMessage(GET_FAQI_FALL);
					}
				}
			} catch (Exception e) {
				e.toString();
				handler.sendEmptyMessage(GET_FAQI_FALL);
			}		
		}
	};

	/**
	 * Binds the views; the title's right text opens the explanation page keyed by the type extra,
	 * and the four clickable views all route to onClick.
	 */
	private void initView(){
		titleview = (TitleView) findViewById(R.id.my_money_withdrawal_titleview);
		titleview.setTitleText("提现");
		titleview.showText(true);
		titleview.setRightText("返利提现说明");
		titleview.setRightTextListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent2 = new Intent(MyWithdrawalActivity.this , MyAboutFuwuxieyiActivity.class);
				intent2.putExtra("type", "返利提现说明");
				startActivity(intent2);
			}
		});
		money_et = (ClearEditText) findViewById(R.id.my_money_withdrawal_money_et);
		all_tv = (TextView) findViewById(R.id.my_money_withdrawal_all_tv);
		money_tv = (TextView) findViewById(R.id.my_money_withdrawalall_money_tv);
		confirm_tv = (TextView) findViewById(R.id.my_money_withdrawalall_confirm_tv);
		
		select_ll = (LinearLayout) findViewById(R.id.my_money_withdrawal_select_ll);
		select_lls = (LinearLayout) findViewById(R.id.my_money_withdrawal_select_lls);
		
		card_name_tv = (TextView) findViewById(R.id.my_money_withdrawal_card_name_tv);
		card_code_tv = (TextView) findViewById(R.id.my_money_withdrawal_card_code_tv);
		
		all_tv.setOnClickListener(this);
		confirm_tv.setOnClickListener(this);
		select_ll.setOnClickListener(this);
		select_lls.setOnClickListener(this);

	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 1 matches the picker started from select_lls; only RESULT_OK applies, so
		// cancelling the picker keeps the current account.
		if (requestCode == 1 && resultCode==Activity.RESULT_OK) { //选择账户
			sname = data.getStringExtra("sname");
			sbank_code = data.getStringExtra("sbank_code");
			sreal_name = data.getStringExtra("sreal_name");
			nubank_id = data.getStringExtra("nubank_id");
			
			card_name_tv.setText(sname);
			card_code_tv.setText(sbank_code+"   "+sreal_name);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.my_money_withdrawal_all_tv:
			// Copies msgS into the amount field, which after loading is the available balance.
			money_et.setText(msgS);
			break;
		case R.id.my_money_withdrawalall_confirm_tv:
			msgS = money_et.getText().toString().trim();
			if (msgS.equals("")) {
				ToastUtil.showToast(MyWithdrawalActivity.this, "请输入提现金额");
				return;
			}else if (Double.parseDouble(msgS) <= 0) {
				ToastUtil.showToast(MyWithdrawalActivity.this, "请输入大于0的提现金额");
				return;
			}			
			//输入密码
			paypassword_pw.showAtLocation(paypassword_view, Gravity.CENTER, -2, -2);
			break;
		case R.id.my_money_withdrawal_select_ll:
			// Started without a result and with blank extras and is_default "Y"; this screen
			// reloads through the BING_BACK receiver rather than onActivityResult.
			Intent intent = new Intent(MyWithdrawalActivity.this, BingdingBackcardActivity.class);
			intent.putExtra("nbank_id", "");
			intent.putExtra("nubank_id", "");
			intent.putExtra("sname", "");
			intent.putExtra("sbank_code", "");
			intent.putExtra("ssreal_name", "");
			intent.putExtra("is_default", "Y");
			startActivity(intent);
			break;
		case R.id.my_money_withdrawal_select_lls:
			startActivityForResult(new Intent(MyWithdrawalActivity.this , BackAccountActivity.class), 1);
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_withdrawal);
		myData = new MyData();
		moneys = getIntent().getStringExtra("money");
		initView();
		initTips();
		
		initPwPayPassword();
		
		// The loader is shown before the thread starts so the GET_MONEY cases can hide it.
		ll_load.setVisibility(View.VISIBLE);
		new Thread(getuseramountRunnale).start();
		
		// Registered here and unregistered in onDestroy; this pairing must be kept, since
		// unregistering a receiver that was never registered throws.
		broadcastReceivers = new RefreshBroads();
		IntentFilter intent = new IntentFilter();
		intent.addAction(GlobalParams.BING_BACK);
		registerReceiver(broadcastReceivers, intent);
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(broadcastReceivers);
		super.onDestroy();
	}
	/**
	 * Any BING_BACK broadcast reloads balance and account by rerunning getuseramountRunnale behind
	 * the loader.
	 */
	private class RefreshBroads extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			ll_load.setVisibility(View.VISIBLE);
			new Thread(getuseramountRunnale).start();
		}
		
	}

}
