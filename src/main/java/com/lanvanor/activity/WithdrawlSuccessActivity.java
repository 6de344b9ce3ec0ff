/*
 * Sets up a screen with a title bar and money, number and time text views, and gives the title bar
 * a right-hand image button that opens Menu.
 */
package com.lanvanor.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lanvanor.http.MyData;
import com.lanvanor.mall.R;
import com.lanvanor.view.TitleView;

public class WithdrawlSuccessActivity extends CommonActivity {
	private TitleView titleview;
	private TextView money_tv,number_tv,time_tv;
	private MyData myData;
	/**
	 * Passes the tapped view to Menu, which is inherited since this class does not define it.
	 */
	View.OnClickListener rightOnclick=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			Menu(v);
		}
	};
	
	private void initView() {
		titleview=(TitleView)findViewById(R.id.withdrawl_titleview);
		titleview.showImageView(true);
		titleview.setImageView(R.drawable.common_three_p);
		titleview.setRightIvListener(rightOnclick);
		money_tv=(TextView)findViewById(R.id.withdrawl_money_tv);
		
		number_tv=(TextView)findViewById(R.id.withdrawl_number_tv);
		time_tv=(TextView)findViewById(R.id.withdrawl_time_tv);
	}
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		myData=new MyData();
		// setContentView must run before initView, or every findViewById returns null and the
		// first titleview call throws.
		setContentView(R.layout.activity_withdrawl_success);
		initView();
	}
}
