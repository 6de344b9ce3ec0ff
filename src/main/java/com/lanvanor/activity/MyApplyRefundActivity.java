/*
 * Loads the product of one order line for a refund request and offers two ways to continue.
 * onCreate reads ndetail_id and type from the launching Intent, shows the loading view and runs
 * getInfo on a new thread. getInfo stores the server reply in info and posts a success or failure
 * code to handler, which fills the image and two texts on the main thread and hides the loading
 * view. Tapping either option row opens MyOrderApplyRefundActivity with the same id and type.
 */
package com.lanvanor.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvanor.http.MyData;
import com.lanvanor.mall.R;
import com.lanvanor.util.LoadImageUtils;
import com.lanvanor.util.NetWorkHelper;
import com.lanvanor.view.OvalImageView;
import com.lanvanor.view.TitleView;

import org.json.JSONObject;

/**
 * <申请退款>
 *
 **/
public class MyApplyRefundActivity extends CommonActivity implements View.OnClickListener {

	private static final int GET_INFO_FALL=2;
	private static final int GET_INFO_SUCCES=1;
	private MyData myData;
	private TitleView titleview;

	private OvalImageView refund_iv;//商品图片
	private TextView name_tv,names_tv;// pro_name和pp_des
	private LinearLayout isrefund_ll,refund_ll,refundgoods_ll;//无需退货、需退货

	private String ndetail_id="";
	private String type="";
	/**
	 * Written by the worker thread before GET_INFO_SUCCES is sent, and read by handler only after
	 * that message arrives.
	 */
	private String info="";
	private String sstatus="";
	private String applyResult="";
	/**
	 * Created during construction on the main thread, so handleMessage runs there and may touch
	 * views.
	 */
	Handler handler = new Handler() {
		@RequiresApi(api = Build.VERSION_CODES.KITKAT)
		@Override
		public void handleMessage(Message msg) {
			try {
				switch (msg.what) {
					case GET_INFO_SUCCES:
						JSONObject json=new JSONObject(info);
						// Only a "success" of "Y" fills the views; a reply missing any of the four
						// keys makes getString throw, which ends in the catch below.
						if(json.getString("success").equals("Y")){
							LoadImageUtils.loadImage(MyApplyRefundActivity.this,json.getString("sface_img"),refund_iv);
							name_tv.setText(json.getString("spro_name"));
							names_tv.setText(json.getString("spp_des"));
						}
						// The loading view is hidden whether or not the reply reported success.
						ll_load.setVisibility(View.GONE);
						break;

					case GET_INFO_FALL:
						ll_load.setVisibility(View.GONE);
						break;
				}
			} catch (Exception e) {
				e.toString();
				ll_load.setVisibility(View.GONE);
			}
		}
	};
	Runnable getInfo=new Runnable() {
		@Override
		public void run() {
			try {
				if (!NetWorkHelper.isNetworkAvailable(MyApplyRefundActivity.this)) {
					handler.sendEmptyMessage(GET_INFO_FALL);
				}else{
					// A null reply counts as failure; a non-null reply is parsed later by handler,
					// not here.
					info=myData.applyTuikuanInfo(ndetail_id);
					if(info!=null){
						handler.sendEmptyMessage(GET_INFO_SUCCES);
					}else{
						handler.sendEmptyMessage(GET_INFO_FALL);
					}
				}
			} catch (Exception e) {
				e.toString();
				handler.sendEmptyMessage(GET_INFO_FALL);
			}
		}
	};
	private void initView() {
		titleview=(TitleView)findViewById(R.id.order_apply_refund_titleview);
		titleview.setTitleText("申请退款");

		refund_iv=(OvalImageView)findViewById(R.id.order_apply_refund_iv);
		name_tv=(TextView)findViewById(R.id.order_apply_refund_name_tv);
		names_tv=(TextView)findViewById(R.id.order_apply_refund_names_tv);

		isrefund_ll=(LinearLayout)findViewById(R.id.order_apply_isrefund_ll);
		refund_ll=(LinearLayout)findViewById(R.id.order_apply_refund_ll);
		refundgoods_ll=(LinearLayout)findViewById(R.id.order_apply_refundgoods_ll);

		refund_ll.setOnClickListener(this);
		refundgoods_ll.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// The two option rows start the same screen and differ only in the "name" extra.
			case R.id.order_apply_refund_ll:
				Intent intent=new Intent(MyApplyRefundActivity.this,MyOrderApplyRefundActivity.class);
				intent.putExtra("ndetail_id",ndetail_id);
				intent.putExtra("type",type);
				intent.putExtra("name","无需退货");
				startActivity(intent);
				break;
			case R.id.order_apply_refundgoods_ll:
				Intent intent2=new Intent(MyApplyRefundActivity.this,MyOrderApplyRefundActivity.class);
				intent2.putExtra("ndetail_id",ndetail_id);
				intent2.putExtra("type",type);
				intent2.putExtra("name","需退货");
				startActivity(intent2);
				break;

			default:
				break;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_apply_refund);
		myData=new MyData();
		ndetail_id=getIntent().getStringExtra("ndetail_id");
		type=getIntent().getStringExtra("type");
		initTips();
		initView();
		ll_load.setVisibility(View.VISIBLE);
		// The request runs off the main thread; its result comes back only through handler.
		new Thread(getInfo).start();
	}
}
