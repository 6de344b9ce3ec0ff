/*
 * Shows a deposit bill detail screen. It sets the title and looks up the views for amount, payment
 * type, description, number and time, which this class leaves with their layout content.
 */
package com.lanvanor.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.lanvanor.mall.R;
import com.lanvanor.view.TitleView;

public class MyBilldetailsbaozhengjinActivity extends CommonActivity {
	private TitleView titleView;
	private TextView money_tv, paytype_tv, instructions_tv, number_tv, time_tv;
	private void initView(){
		titleView = (TitleView)findViewById(R.id.my_billdetailbaozhengjin_titleview);
		titleView.setTitleText("账单详情");
		money_tv = (TextView)findViewById(R.id.my_billdetailbaozhengjin_money_tv);
		paytype_tv = (TextView)findViewById(R.id.my_billdetailbaozhengjin_paytype_tv);
		instructions_tv = (TextView)findViewById(R.id.my_billdetailbaozhengjin_instructions_tv);
		number_tv = (TextView)findViewById(R.id.my_billdetailbaozhengjin_number_tv);
		time_tv = (TextView)findViewById(R.id.my_billdetailbaozhengjin_time_tv);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_billdetailsbaozhengjin);
		// initView must run after setContentView, since findViewById searches the layout set
		// there.
		initView();
	}
 
}
