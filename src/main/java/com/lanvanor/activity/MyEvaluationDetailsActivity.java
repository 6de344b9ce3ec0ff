/*
 * Lets the user rate and review each item of one order, identified by the "norder_id" extra, and
 * then submit the review. onCreate starts a background thread that loads the items into
 * MyEvaluationDetailsLvAdapter. The submit listener joins each item's text and star score with ◎,
 * then worker threads upload the pictures and post the review, in that order. Every worker reports
 * to handler with a message code, and handler updates the UI on the main thread; fields such as
 * list, pic and submit are written on a worker and read after its message arrives. isSubmitting
 * blocks a second submit until a failure or the final result clears it.
 */
package com.lanvanor.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanvanor.adapter.LoadImageAdapter;
import com.lanvanor.adapter.MyEvaluationDetailsLvAdapter;
import com.lanvanor.http.MyData;
import com.lanvanor.mall.R;
import com.lanvanor.mode.CommonJsonResult;
import com.lanvanor.mode.MyEvaluationDetailsInfo;
import com.lanvanor.util.NetWorkHelper;
import com.lanvanor.util.PopupWindowUtil;
import com.lanvanor.util.ToastUtil;
import com.lanvanor.view.CircleImageView;
import com.lanvanor.view.NoEnableRatingBar;
import com.lanvanor.view.TitleViews;

import java.util.ArrayList;
import java.util.List;

public class MyEvaluationDetailsActivity extends CommonActivity {
	
	private LinearLayout nm_ll;
	private ImageView nm_iv;
	private TextView nm_tv;
	private TitleViews TitleView;
	private CircleImageView iv;
	private ListView lv;
	private MyEvaluationDetailsLvAdapter lvAdapter;
	private NoEnableRatingBar rb;
	private TextView name_tv , time_tv , cotent_tv;
	private GridView cotent_gv;
	private List<MyEvaluationDetailsInfo> list;
	private CommonJsonResult submit;
	/**
	 * Codes sent from the worker threads to handler; handler also accepts 100, which the workers
	 * send when NetWorkHelper reports no network.
	 */
	private static final int GET_INFO_SUCCES = 1;
	private static final int GET_INFO_FALL = 2;
	private static final int SUBMIT_SUCCESS = 3;
	private static final int SUBMIT_FALL = 4;
	private static final int UPDATE_PIC_SUCCESS = 5;
	private static final int UPDATE_PIC_FAILD= 6;
	private String info = "";
	private String norder_id = "";
	private MyData myData;
	/**
	 * Toggled by the anonymity row in initView; while false the submission sends "Y" as its last
	 * argument, and while true it sends "N".
	 */
	private boolean isNm = false;
	/**
	 * Set just before the upload thread starts and cleared by each handler branch that ends a
	 * submission, so repeated taps on the submit text are ignored while one is running.
	 */
	private boolean isSubmitting = false;
	
	private PopupWindow common_pop;
	private TextView common_title_tv;
	private TextView common_cancel_tv;
	private TextView common_confrim_tv;		
	private LinearLayout common_ll;
	private View common_view;
	
	private String scomment = ""; //评论数据 ◎为分隔符
	private String pic = ""; //图片url ◎为分隔符
	private String picS = "" ; //图片 如果没有图片则 传送个空的分隔符
	private String nstar = "";//分数 ◎为分隔符
	private String is_anonymity = "N" ; //是否匿名 默认N 匿名标记 N-否 Y-是
	
	@SuppressWarnings("unused")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_evaluation_details);
		norder_id = getIntent().getStringExtra("norder_id");
		myData = new MyData();
		initView();
		initTips();
		pu = new PopupWindowUtil(this);
		pw_loading = pu.loading();
		// ll_load stays visible until handler receives a result from getInfo.
		ll_load.setVisibility(View.VISIBLE);
		// Loading runs off the main thread, and its outcome comes back as GET_INFO_SUCCES,
		// GET_INFO_FALL or 100.
		new Thread(getInfo).start();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back shows the exit confirmation, but the event is still passed to the superclass
		// afterwards.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			initPw();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Inflates a new full-screen confirmation popup on each call; confirm finishes the activity,
	 * while cancel or a tap on the background row only dismisses it.
	 */
	private void initPw(){
		common_view = getLayoutInflater().inflate(R.layout.pw_common, null, false);
		common_pop = new PopupWindow(common_view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		common_pop.setFocusable(true);
		common_pop.setOutsideTouchable(false);
		common_pop.setBackgroundDrawable(new BitmapDrawable());
		
		common_title_tv = (TextView) common_view
				.findViewById(R.id.pw_common_dialog_box);
		common_title_tv.setText("确定要退出评价吗？\n退出后编辑过的内容将不保存。");
		common_cancel_tv = (TextView) common_view
				.findViewById(R.id.pw_common_dialog_box_cancel_tv);
		common_confrim_tv = (TextView) common_view
				.findViewById(R.id.pw_common_dialog_box_confirm_tv);
		common_ll = (LinearLayout) common_view.findViewById(R.id.pw_common_ll);
		
		common_ll.setOnClickListener(Onclick);
		common_cancel_tv.setOnClickListener(Onclick);
		common_confrim_tv.setOnClickListener(Onclick);
		common_pop.showAtLocation(common_view, Gravity.CENTER, 0, 0);
	}
	
	View.OnClickListener leftOnclick = new View.OnClickListener() {
		
		@Override
		public void onClick(View view) {
			initPw();
		}
	};
	
	View.OnClickListener Onclick = new View.OnClickListener() {
		
		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.pw_common_dialog_box_cancel_tv:
				common_pop.dismiss();
				break;
			case R.id.pw_common_dialog_box_confirm_tv:
				common_pop.dismiss();
				MyEvaluationDetailsActivity.this.finish();
				break;
			case R.id.pw_common_ll:
				common_pop.dismiss();
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * Builds the three ◎-joined strings and starts the upload. For example, two items with texts
	 * "good" and "ok" and stars 5 and 3 give scomment "good◎ok" and nstar "5◎3".
	 */
	View.OnClickListener rightOnclick = new  View.OnClickListener() {
		
		@Override
		public void onClick(View view) {
			if(isSubmitting){
				return;
			}
			scomment = "";
			pic = "";
			nstar = "";
			// empty separators sent when no picture is uploaded, one fewer than the number of items
			for(int i = 0 ; i < lvAdapter.getList().size() ; i ++){
				if(lvAdapter.getList().size() == 1){
					picS = "";
				}else if(lvAdapter.getList().size() == 2){
					picS = "◎";
				}else if(lvAdapter.getList().size() == 3){
					picS = "◎◎";
				}else if(lvAdapter.getList().size() == 4){
					picS = "◎◎◎";
				}else if(lvAdapter.getList().size() == 5){
					picS = "◎◎◎◎";
				}else if(lvAdapter.getList().size() == 6){
					picS = "◎◎◎◎◎";
				}else if(lvAdapter.getList().size() == 7){
					picS = "◎◎◎◎◎◎";
				}else if(lvAdapter.getList().size() == 8){
					picS = "◎◎◎◎◎◎◎";
				}else if(lvAdapter.getList().size() == 9){
					picS = "◎◎◎◎◎◎◎◎";
				}else if(lvAdapter.getList().size() == 10){
					picS = "◎◎◎◎◎◎◎◎◎";
				}
			}
			for(int i = 0 ; i < lvAdapter.getText_list().size() ; i ++){
				scomment = scomment+lvAdapter.getText_list().get(i) + "◎";
				// A score of -1 means the item was not rated; the method returns before
				// isSubmitting is set, so the user can complete the rating and tap again.
				if(lvAdapter.getS_list().get(i) == -1){
					ToastUtil.showToast(MyEvaluationDetailsActivity.this, "请填写完整评价");
					return;
				}
				
				// Only scores 1 to 5 are appended, and any other value adds nothing to nstar.
				switch (lvAdapter.getS_list().get(i)) {
				case 1:
					nstar = nstar + "1"+"◎";
					break;
				case 2:
					nstar = nstar + "2"+"◎";
					break;
				case 3:
					nstar = nstar + "3"+"◎";
					break;
				case 4:
					nstar = nstar + "4"+"◎";
					break;
				case 5:
					nstar = nstar + "5"+"◎";
					break;
				default:
					break;
				}
			}
			// With no text entries there is nothing to submit; this check also guards the scomment
			// trim below, which removes the trailing separator.
			if(scomment.length() == 0){
				return;
			}
			scomment = scomment.substring(0, scomment.length()-1);
			nstar = nstar.substring(0, nstar.length()-1);
			// updatePicRunnable reads each item's picture list from this field.
			image_list = lvAdapter.getImage_list();
			isSubmitting = true;
			new Thread(updatePicRunnable).start();
			pu.OpenNewPopWindow(pw_loading, view);
		}
	};
	
	/**
	 * Created with the no-argument constructor during activity construction, so messages are
	 * handled on the main thread. An exception in any branch is swallowed, which leaves the UI as
	 * it was.
	 */
	Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			try {
				switch (msg.what) {
				case GET_INFO_SUCCES:
					// Only the first entry of the loaded list is used, and its detail list becomes
					// the rows.
					lvAdapter.addSubList(list.get(0).getDetail_list());
					lvAdapter.notifyDataSetChanged();
					ll_load.setVisibility(View.GONE);
					break;
				case GET_INFO_FALL:
					ll_load.setVisibility(View.GONE);
					break;
				case SUBMIT_SUCCESS:
					isSubmitting = false;
					// With one item, the success screen gets submit.getMsg() as "norder_id"; with
					// several items it gets an empty string.
					if(submit.getSuccess().equals("Y")){
						if(lvAdapter.getList().size() == 1){
							ToastUtil.showToast(MyEvaluationDetailsActivity.this, "提交评价成功");
							Intent intent = new Intent(MyEvaluationDetailsActivity.this, MyEvaluationSuccessActivity.class);
							intent.putExtra("norder_id", submit.getMsg());
							startActivity(intent);
							finish();
						}else if(lvAdapter.getList().size() > 1){
							ToastUtil.showToast(MyEvaluationDetailsActivity.this, "提交评价成功");
							Intent intent = new Intent(MyEvaluationDetailsActivity.this, MyEvaluationSuccessActivity.class);
							intent.putExtra("norder_id", "");
							startActivity(intent);
							finish();
						}
					}else{
						ToastUtil.showToast(MyEvaluationDetailsActivity.this, submit.getMsg());
					}
					pu.DismissPopWindow(pw_loading);
					break;
				case SUBMIT_FALL:
					isSubmitting = false;
					pu.DismissPopWindow(pw_loading);
					break;
				// The loading popup is dismissed here while the review post is still running;
				// isSubmitting stays true until that post reports back.
				case UPDATE_PIC_SUCCESS:
					new Thread(confirmEvaluateRunnable).start();
					pu.DismissPopWindow(pw_loading);
					break;
				case UPDATE_PIC_FAILD:
					isSubmitting = false;
					pu.DismissPopWindow(pw_loading);
					ToastUtil.showToast(MyEvaluationDetailsActivity.this, "上传图片失败");
					break;
				// Any of the three workers can send 100, so this branch resets both the initial
				// loading view and the submit state.
				case 100:
					isSubmitting = false;
					ll_load.setVisibility(View.GONE);
					pu.DismissPopWindow(pw_loading);
					ToastUtil.showToast(MyEvaluationDetailsActivity.this, "网络不可用");
					break;
					default:
						break;
				}
			} catch (Exception e) {
			}
		}
	};
	
	/**
	 * Set by the submit listener from the adapter and read by updatePicRunnable.
	 */
	public List<List<String>> image_list;
	
	Runnable updatePicRunnable = new Runnable() {
		
		@Override
		public void run() {
			try {
				if(NetWorkHelper.isNetworkAvailable(MyEvaluationDetailsActivity.this)){
					// onActivityResult keeps an "add" placeholder at the end while a list has
					// fewer than three entries. Only lists with two or more entries are uploaded,
					// and the placeholder is filtered out before upload.
					for(int i = 0 ; i < image_list.size() ; i ++){
						if(image_list.get(i).size() >= 2){
							List<String> strs = image_list.get(i);
							List<String> str = new ArrayList<String>();
							for(int a = 0 ; a < strs.size() ; a ++){
								if(!strs.get(a).equals("add")){
									str.add(strs.get(a));
								}
							}
							// Uploads the item's pictures in one call, and the returned string
							// becomes that item's slot in pic. For example, three items where only
							// the second has pictures give "◎url◎◎", which is trimmed below to
							// "◎url◎".
							String info = myData.UploadPic(str,2);
							if(info != null){
								pic = pic +info+"◎";
							}else{
								// A null result stops the loop and leaves pic partly built; the
								// next tap on submit resets pic to empty.
								handler.sendEmptyMessage(UPDATE_PIC_FAILD);
								return;
							}
						}else{
							// An item with no picture adds an empty slot.
							pic =  pic + "◎";
						}
					}
					// Drops the final separator so that pic has one slot per item, in step with
					// scomment.
					pic = pic.substring(0,pic.length()-1);
					handler.sendEmptyMessage(UPDATE_PIC_SUCCESS);
				}else{
					// 100 tells the handler that no network is available.
					handler.sendEmptyMessage(100);
				}
			} catch (Exception e) {
				handler.sendEmptyMessage(UPDATE_PIC_FAILD);
			}
		}
	};
	
	Runnable confirmEvaluateRunnable = new Runnable() {
		
		@Override
		public void run() {
			try {
				if (NetWorkHelper.isNetworkAvailable(MyEvaluationDetailsActivity.this)) {
					submit = myData.submitEvaluation(
							norder_id,
							nstar,
							scomment, 
							pic.equals("")?picS:pic,
							!isNm?"Y":"N");
				// submit holds the parsed reply for the SUBMIT_SUCCESS branch, which reads its
				// success flag and message.
				if(submit != null)
					handler.sendEmptyMessage(SUBMIT_SUCCESS);
				else
					handler.sendEmptyMessage(SUBMIT_FALL);
				}else{
				handler.sendEmptyMessage(100);
				}
			} catch (Exception e) {
				handler.sendEmptyMessage(SUBMIT_FALL);
			}
		}
	};
	
	Runnable getInfo = new Runnable() {
		
		@Override
		public void run() {
			try {
				if(NetWorkHelper.isNetworkAvailable(MyEvaluationDetailsActivity.this)){
					list = myData.evaluationList(norder_id);
					// Success needs a non-empty list because handler reads list.get(0); a null
					// list throws here, and the catch reports it as GET_INFO_FALL.
					if(info != null && !list.isEmpty()){
						handler.sendEmptyMessage(GET_INFO_SUCCES);
					}else{
						handler.sendEmptyMessage(GET_INFO_FALL);
					}
				}else{
					handler.sendEmptyMessage(100);
				}
			} catch (Exception e) {
				handler.sendEmptyMessage(GET_INFO_FALL);
			}
		}
	};

	/**
	 * Wires the title bar: the left icon opens the exit confirmation, and the right text starts
	 * the submission.
	 */
	private void initView() {
		TitleView = (TitleViews) findViewById(R.id.my_evaluation_details_titleview);
		TitleView.setTitleText("评价");
		TitleView.showText(true);
		TitleView.setRightText("提交");
		TitleView.setLeftIvListener(leftOnclick);
		TitleView.setRightTextListener(rightOnclick);
		
		lv = (ListView) findViewById(R.id.my_evaluation_details_lv);
		nm_ll = (LinearLayout) findViewById(R.id.my_evaluation_details_nm_ll);
		nm_iv = (ImageView) findViewById(R.id.my_evaluation_details_nm_iv);
		nm_tv = (TextView) findViewById(R.id.my_evaluation_details_nm_tv);
		
		lvAdapter = new MyEvaluationDetailsLvAdapter(this);
		lv.setAdapter(lvAdapter);
		
		nm_ll.setOnClickListener(new  View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// Each tap swaps the icon between common_noselect and common_select; nm_tv is not
				// changed.
				if(!isNm){
					isNm = true;
					nm_iv.setImageResource(R.drawable.common_noselect);
				}else{
					isNm = false;
					nm_iv.setImageResource(R.drawable.common_select);
				}
			}
		});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK results change anything, and both request codes edit the picture list of
		// the row at lvAdapter.select_image_index.
		if (resultCode == RESULT_OK) {
			try {
				switch (requestCode) {
				// Adds the single file lvAdapter.file. The trailing "add" is replaced by the path
				// and added back while the list has fewer than three entries, so ["add"] becomes
				// [path, "add"]. A list of size 0, or of 4 or more, is left unchanged.
				case 1001:
					if (lvAdapter.image_list.get(lvAdapter.select_image_index).size() > 0
							&& lvAdapter.image_list.get(lvAdapter.select_image_index).size() < 4) {
						if(lvAdapter.image_list.get(lvAdapter.select_image_index).get(lvAdapter.image_list.get(lvAdapter.select_image_index).size() - 1).equals("add"))
							lvAdapter.image_list.get(lvAdapter.select_image_index).remove(lvAdapter.image_list.get(lvAdapter.select_image_index).size() - 1);
						lvAdapter.image_list.get(lvAdapter.select_image_index).add(lvAdapter.file.getPath());
						if(lvAdapter.image_list.get(lvAdapter.select_image_index).size() < 3)
							lvAdapter.image_list.get(lvAdapter.select_image_index).add("add");
						lvAdapter.notifyDataSetChanged();
					}
					// The adapter's picture-source popup is closed once the list has been updated.
					pu.DismissPopWindow(lvAdapter.popupWindowpc);
					break;
				// Replaces the row's pictures with the multi-select result; two chosen paths give
				// [p1, p2, "add"], and three give [p1, p2, p3]. The shared static selection is
				// cleared afterwards so that the next pick starts empty.
				case 1002:
					lvAdapter.getImage_list().get(lvAdapter.select_image_index).clear();
					List<String> paths = LoadImageAdapter.mSelectedImage;
					if (lvAdapter.image_list.get(lvAdapter.select_image_index).size() > 0 && lvAdapter.image_list.get(lvAdapter.select_image_index).size() < 3) {
						if(lvAdapter.image_list.get(lvAdapter.select_image_index).get(lvAdapter.image_list.get(lvAdapter.select_image_index).size() - 1).equals("add"))
							lvAdapter.image_list.get(lvAdapter.select_image_index).remove(lvAdapter.image_list.get(lvAdapter.select_image_index).size() - 1);
					}
					lvAdapter.image_list.get(lvAdapter.select_image_index).addAll(paths);
					
					if(lvAdapter.image_list.get(lvAdapter.select_image_index).size() < 3)
						lvAdapter.image_list.get(lvAdapter.select_image_index).add("add");
					lvAdapter.notifyDataSetChanged();
					LoadImageAdapter.mSelectedImage.clear();
					pu.DismissPopWindow(lvAdapter.popupWindowpc);
					break;
				default:
					break;
				}
			} catch (Exception e) {
				e.toString();
			} 
		}
	}
}
