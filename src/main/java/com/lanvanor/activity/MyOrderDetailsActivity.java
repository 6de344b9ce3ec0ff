/*
 * Shows the full details of one order and runs the actions allowed in its current status. onCreate
 * reads the order id, builds the views and popups, then calls refresh, which starts the getInfo
 * Runnable on a worker thread. Every Runnable stores its result in a field and posts a message
 * code to handler. On the main thread, handler calls setData, which parses the JSON and picks one
 * of five render methods by the nstatus code. Two TimerTasks feed countdown text through the same
 * handler, and onRestart reloads the page whenever the user returns to it.
 */
package com.lanvanor.activity;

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
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanvanor.adapter.CancelOrderLvAdapter;
import com.lanvanor.adapter.MyOrderDetailsGvAapter;
import com.lanvanor.http.MyData;
import com.lanvanor.mall.GlobalParams;
import com.lanvanor.mall.R;
import com.lanvanor.mode.CommonJsonResult;
import com.lanvanor.mode.MyOrderCanInfo;
import com.lanvanor.mode.MyOrderDetailsPicInfo;
import com.lanvanor.mode.MyOrderLookLogisticsInfo;
import com.lanvanor.util.ClipboardUtil;
import com.lanvanor.util.DateUtil;
import com.lanvanor.util.NetWorkHelper;
import com.lanvanor.util.PopupWindowUtil;
import com.lanvanor.util.ToastUtil;
import com.lanvanor.view.MyListView;
import com.lanvanor.view.TitleView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的订单-订单详情(详细)
 *
 */
public class MyOrderDetailsActivity extends CommonActivity implements View.OnClickListener {

	/**
	 * Status header: icon, status text and countdown line. setData hides time_tv whenever it stops
	 * a running timer, and havacolse reuses it for the close comment.
	 */
	private ImageView icon_iv;	//图标iv
	private TextView state_tv;	//状态tv
	protected PopupWindow pw_loading;
	private TextView time_tv;	//计时tv
	/**
	 * Latest logistics row. daishouhuo and daipingjia fill it and attach a click that loads
	 * logistics; daifahuo fills it only for partly shipped orders.
	 */
	private LinearLayout logistics_ll;	//物流ll
	private TextView logistics_tv;	//物流tv
	private TextView logisticstime_tv;	//物流时间tv
	private View logisticst_line;	//物流底线
	private LinearLayout address_ll;	//地址ll
	private TextView sname_tv;	//收货人tv
	private TextView sphone_tv;	//手机号tv
	private TextView saddress_tv;	//地址tv
	/**
	 * Product list inside the page, filled through lvAdapter from piclist after each successful
	 * load.
	 */
	private MyListView details_lv;	//详情商品列表
	private TextView number_tv;		//单号tv
	private TextView cpnumber_tv;	//复制单号tv
	private TextView ordertime_tv;	//下单时间tv
	private TextView paytype_tv;	//支付方式tv
	private LinearLayout paynumber_ll;	//流水单号ll
	private LinearLayout cppaynumber_ll;	//流水单号ll
	private TextView paynumber_tv;	//流水单号tv
	private TextView cppaynumber_tv;	//复制流水单号tv
	private TextView paytime_tv;	//付款时间tv
	private TextView fhtime_tv;	//发货时间tv
	private LinearLayout cjtime_ll;	//成交时间ll
	private TextView cjtime_tv;	//成交时间tv
	private LinearLayout gbtime_ll;	//关闭时间ll
	private TextView gbtime_tv;	//关闭时间tv
	private TextView smoney_tv;	//商品总额tv
	private TextView sfreight_tv;	//运费tv
	private TextView spacking_tv;	//包装费tv
	private ImageView spreferential_iv;	//问号iv(商品详情优惠金额明细)
	private TextView spreferential_tv;	//商品优惠金额tv
	private TextView srealpay_tv;	//实际付款tv
	/**
	 * Bottom action buttons. Render methods switch them on per status, and all of them are routed
	 * to this class's onClick.
	 */
	private TextView cancel_tv;		//取消订单
	private TextView update_tv;		//修改地址
	private TextView remind_tv;		//提醒发货
	private TextView invoice_tv;	//申请发票
	private TextView slogistics_tv;	//查看物流
	private TextView delect_tv;		//删除订单
	private TextView pay_tv;		//去支付
	private TextView confirm_tv;	//确认收货
	private TextView evaluation_tv;		//去评价
	/**
	 * Shown only when ngaijia_amount is non-empty and is neither "0.00" nor "0".
	 */
	private LinearLayout gaijia_ll;	// 改价 隐藏
	private TextView gaijia_tv;	//改价金额tv
	private LinearLayout quehuo_ll;	//购货留言ll
	private TextView title_tv;	//购货留言title
	private TextView content_tv;	//购货留言内容

	/**
	 * Reused on every reload. Each render method clears it before refilling it from
	 * content.detail_list and handing it to lvAdapter.
	 */
	private List<MyOrderDetailsPicInfo> piclist = new ArrayList<>();
	private MyOrderDetailsGvAapter lvAdapter;
	private TitleView titleview;	//标题栏


	/**
	 * Raw response written by getInfo on a worker thread and read by setData only after
	 * GET_INFO_SUCCESS is handled. A null response is never parsed, because getInfo posts
	 * GET_INFO_FALL instead.
	 */
	private String info = "";	//返回json串
	/**
	 * Parsed response. setData assigns it before dispatching, and every render method reads its
	 * fields from here.
	 */
	private JSONObject json;
	private MyData myData;
	/**
	 * Taken from the "norder_id" intent extra. It becomes null if the extra is absent, and it is
	 * sent with every request and every screen this activity opens.
	 */
	private String norder_id = "";	//订单id
	/**
	 * Set by daifukuan, daifahuo and daishouhuo, then sent as "addressId" when the update-address
	 * button opens the address screen.
	 */
	private String naddr_id;	//地址id（修改地址用）
	/**
	 * Each result field is written by its Runnable on a worker thread, then read in the matching
	 * handler case, where getSuccess() must equal "Y" for the action to count as done.
	 */
	private CommonJsonResult cancelOrderresult;
	private CommonJsonResult delectResult;	//删除订单返回结果
	private CommonJsonResult confirmResult;	//确认收货
	private CommonJsonResult tixinfahuoResult;

	/**
	 * Cancel reasons loaded when the cancel button is tapped, then copied into calvAdapter before
	 * the reasons popup opens.
	 */
	private List<MyOrderCanInfo> cancelInfo;
	/**
	 * Logistics entries. The handler reads element 0, which is possible because getList posts
	 * success only for a non-null, non-empty list.
	 */
	private List<MyOrderLookLogisticsInfo> WULIU_list;	//物流信息列表
	/**
	 * Message codes for handler, in success/failure pairs. The no-network code 100 is written as a
	 * literal, so none of these may take that value.
	 */
	private final static int GET_INFO_SUCCESS = 1;
	private final static int GET_INFO_FALL = 2;
	private final static int GET_WULIU_LIST_SUCCESS = 3;		//物流list
	private final static int GET_WULIU_LIST_FALL = 4;		//物流list
	private final static int CANCEL_INFO_SUCCESS = 9;		//取消订单原因
	private final static int CANCEL_INFO_FALL = 10;			//取消订单原因
	private final static int CANCEL_ORDER_SUCCESS= 11;
	private final static int CANCEL_ORDER_FALL = 12;
	private final static int TIXINFAHUO_SUCCESS = 13;
	private final static int TIXINFAHUO_FALL = 14;
	private final static int DELECT_ORDER_SUCCESS = 15;
	private final static int DELECT_ORDER_FALL = 16;
	private final static int CONFIRM_ORDER_SUCCESS = 17;
	private final static int CONFIRM_ORDER_FALL = 18;
	/**
	 * Posted once a second by fkTask (payment countdown) and by dshTask (receipt countdown).
	 */
	private final static int FX_TIME_UPDATE = 101;
	private final static int DSH_TIME_UPDATE = 102;

	/**
	 * Registered in onCreate and unregistered in onDestroy. Both calls must stay paired or the
	 * unregister will throw.
	 */
	private RefreshBroad broadcastReceiver;

	//倒计时
	private String daifukuangcTime = "";	//待付款开始时间
	private String daifukuangeTime = "";	//待付款结束时间
	private String daishouhuocTime = "";	//待收货开始时间
	private String daishouhuoeTime = "";	//待收货结束时间
	/**
	 * At most one Timer runs: Reminder cancels the old one before scheduling, setData cancels and
	 * clears it on every successful reload, and onDestroy cancels it.
	 */
	private Timer timer;
	/**
	 * Written by a timer thread and read by the handler tick cases. The value "0" means the
	 * countdown is over, so the timer stops and time_tv hides.
	 */
	private String ctime;			//剩余时间
	/**
	 * Becomes false only when a tick reports "0"; nothing here resets it to true.
	 */
	private boolean isCountdown = true;

	/**
	 * One confirmation dialog shared by delete-order and confirm-receipt. onClick rewrites its
	 * three texts and sets type before each show, and Onclick reads type to pick the request.
	 */
	private View cancel_view;	//提示
	private PopupWindow cancel_pop;	//popupwindow
	private TextView cancel_message_tv;
	private TextView cancel_cancel_tv;
	private TextView cancel_confrim_tv;

	/**
	 * Full-screen cancel-order popup that lists the reasons from cancelInfo and holds close, keep
	 * and confirm-cancel controls.
	 */
	private View v_cancel_order;//取消订单
	private PopupWindow pw_cancel_order;//popwindow
	private LinearLayout cancel_order_ll;//popwindow
	private ImageView cancel_order_close_iv;//popwindow
	private ListView cancel_order_lv;//popwindow
	private CancelOrderLvAdapter calvAdapter;
	private TextView cancel_order_nocancel_tv;//popwindow
	private TextView cancel_order_canfirmcancel_tv;//popwindow

	protected PopupWindowUtil pu;
	/**
	 * Either "删除订单" or "确认收货", set just before cancel_pop opens. With any other value the dialog's
	 * confirm button does nothing.
	 */
	private String type = "";	//当前操作类型
	/**
	 * Filled only by a reason-list item click. The confirm-cancel button refuses while it is
	 * empty, and nothing in this class clears it, so a reason chosen earlier carries over.
	 */
	private String selectCancel = ""; // 选择取消原因
	/**
	 * Read from is_invoice on every successful load. "Y" sends the invoice button to the
	 * invoice-details screen; anything else sends it to the apply screen.
	 */
	private String is_invoice =""; // 是否申请发票如果申请过发票就Y 没有就N

    private View youhuij_view;//优惠劵
    private PopupWindow youhuij_pop;//优惠劵 popwindow
    private ImageView youhuij_iv;//优惠劵
    private TextView youhuij_tv1;//优惠劵
    private TextView youhuij_tv2;//优惠劵
    private TextView youhuij_tv3;//优惠劵
	/**
	 * Status code string from the response, dispatched on in setData. For example, "1003" renders
	 * through daifahuo just as "1002" does.
	 */
	private String nstatus = "";//状态
	/**
	 * Discount text from youhui_nprice. While it is empty, the question-mark icon opens no popup.
	 */
	private String youhuij = "";//优惠金额
	/**
	 * Order number used by both copy buttons. When empty, copying shows the failure toast.
	 */
	private String sorder_num = "";//订单号
	/**
	 * Filled from the spay_way field by the render methods.
	 */
	private String paysorder_num;

 	/**
 	 * The setup order matters: views and popups must exist before refresh, because its result
 	 * arrives through handler, which writes into them. pw_loading needs pu, so pu is built first.
 	 */
 	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_order_details);

		myData = new MyData();
		// getStringExtra returns null when the caller passed no "norder_id", which replaces the
		// empty-string default.
		norder_id = getIntent().getStringExtra("norder_id");

		// Listens for GlobalParams.MY_ORDER_DETAILS broadcasts while the activity exists.
		broadcastReceiver = new RefreshBroad();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(GlobalParams.MY_ORDER_DETAILS);
		registerReceiver(broadcastReceiver, intentFilter);
		initView();
		//气泡提示
		initTips();
		//优惠券弹窗
		initYhjPw();
		//删除订单、确认收货提示弹窗
		initPw();
		//工具类（提示语句）
		pu = new PopupWindowUtil(this);
		//加载弹框
		pw_loading = pu.loading();
		//取消订单
		initPwCancelOrder();

		// First load. Every later load comes from onRestart.
		refresh();
	}
	/**
	 * 取消订单
	 */
	private void initPwCancelOrder() {
		v_cancel_order = getLayoutInflater().inflate(
				R.layout.pw_cancel_order, null, false);
		// Full-screen, focusable popup that takes key input away from the activity. The non-null
		// background drawable is what lets the back key dismiss it.
		pw_cancel_order = new PopupWindow(v_cancel_order,
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		pw_cancel_order.setFocusable(true);
		pw_cancel_order.setOutsideTouchable(false);
		pw_cancel_order.setBackgroundDrawable(new BitmapDrawable());

		cancel_order_ll = (LinearLayout) v_cancel_order.findViewById(R.id.pw_cancel_order_ll);
		cancel_order_close_iv = (ImageView) v_cancel_order.findViewById(R.id.pw_cancel_order_iv);
		cancel_order_lv = (ListView) v_cancel_order.findViewById(R.id.pw_cancel_order_lv);
		cancel_order_nocancel_tv = (TextView) v_cancel_order.findViewById(R.id.pw_cancel_order_nocancel_tv);
		cancel_order_canfirmcancel_tv = (TextView) v_cancel_order.findViewById(R.id.pw_cancel_order_canfirmcancel_tv);


		calvAdapter = new CancelOrderLvAdapter(MyOrderDetailsActivity.this);
		cancel_order_lv.setAdapter(calvAdapter);
		// The only place a reason is chosen: it stores the item's getVal value in selectCancel and
		// redraws the list with that row marked.
		cancel_order_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				//记录选中的取消原因
				selectCancel = calvAdapter.getList().get(position).getVal();
				calvAdapter.setSelect(position);
				calvAdapter.notifyDataSetChanged();
			}
		});
		// Four controls share cancerOrderOnclick, which tells them apart by view id. Three of them
		// only dismiss the popup.
		cancel_order_ll.setOnClickListener(cancerOrderOnclick);
		cancel_order_close_iv.setOnClickListener(cancerOrderOnclick);
		cancel_order_nocancel_tv.setOnClickListener(cancerOrderOnclick);
		cancel_order_canfirmcancel_tv.setOnClickListener(cancerOrderOnclick);
	}
	/**
	 * 初始化提示(删除订单 确认收货)
	 */
	private void initPw() {
		cancel_view = getLayoutInflater().inflate(
				R.layout.pw_common, null, false);
		// Built once and reused. Its message and button texts are set in onClick before each
		// showing, not here.
		cancel_pop = new PopupWindow(cancel_view,
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		cancel_pop.setFocusable(true);
		cancel_pop.setOutsideTouchable(false);
		cancel_pop.setBackgroundDrawable(new BitmapDrawable());

		cancel_message_tv = (TextView) cancel_view.findViewById(R.id.pw_common_dialog_box);
		cancel_cancel_tv = (TextView) cancel_view.findViewById(R.id.pw_common_dialog_box_cancel_tv);
		cancel_confrim_tv = (TextView) cancel_view.findViewById(R.id.pw_common_dialog_box_confirm_tv);

		cancel_cancel_tv.setOnClickListener(Onclick);
		cancel_confrim_tv.setOnClickListener(Onclick);
	}
    /**
     * Right icon of the title bar. It calls Menu, which is not declared in this class and so comes
     * from CommonActivity.
     */
    View.OnClickListener rightOnclick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Menu(v);
        }
    };
    /**
     * 初始化优惠券信息弹窗
     */private void initYhjPw() {
		youhuij_view = getLayoutInflater().inflate(
				R.layout.pw_youhuij, null, false);
		// Discount detail popup. It is opened from onClick with showAtLocation, not through pu.
		youhuij_pop = new PopupWindow(youhuij_view,
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		youhuij_pop.setFocusable(true);
		youhuij_pop.setOutsideTouchable(false);
		youhuij_pop.setBackgroundDrawable(new BitmapDrawable());

		youhuij_iv = (ImageView) youhuij_view.findViewById(R.id.pw_youhuij_iv);
		youhuij_tv1 = (TextView) youhuij_view.findViewById(R.id.pw_youhuij_tv1);
		youhuij_tv2 = (TextView) youhuij_view.findViewById(R.id.pw_youhuij_tv2);
		youhuij_tv3 = (TextView) youhuij_view.findViewById(R.id.pw_youhuij_tv3);

		// All four views get HhjOnclick, but only the image id has a case there, so only it closes
		// the popup.
		youhuij_iv.setOnClickListener(HhjOnclick);
		youhuij_tv1.setOnClickListener(HhjOnclick);
		youhuij_tv2.setOnClickListener(HhjOnclick);
		youhuij_tv3.setOnClickListener(HhjOnclick);
	}

	//初始化视图
	private void initView() {
		// Binds every field to the layout, attaches the product adapter and routes the action
		// buttons to onClick. Visibility of each section is left to the render methods.
		titleview = (TitleView) findViewById(R.id.my_order_details_titleview);
        titleview.showImageView(true);
        titleview.setImageView(R.drawable.common_three_p);
        titleview.setRightIvListener(rightOnclick);
		
		icon_iv = (ImageView) findViewById(R.id.my_order_details_icon_iv);
		state_tv = (TextView) findViewById(R.id.my_order_details_state_tv);
		time_tv = (TextView) findViewById(R.id.my_order_details_time_tv);
		logistics_ll = (LinearLayout) findViewById(R.id.my_order_details_logistics_ll);
		logistics_tv = (TextView) findViewById(R.id.my_order_details_logistics_tv);
		logisticstime_tv = (TextView) findViewById(R.id.my_order_details_logisticstime_tv);
		logisticst_line = findViewById(R.id.my_order_details_logisticst_line);
		address_ll = (LinearLayout) findViewById(R.id.my_order_details_address_ll);
		sname_tv = (TextView) findViewById(R.id.my_order_details_sname_tv);
		sphone_tv = (TextView) findViewById(R.id.my_order_details_sphone_tv);
		saddress_tv = (TextView) findViewById(R.id.my_order_details_saddress_tv);
		details_lv = (MyListView) findViewById(R.id.my_order_details_lv);
		number_tv = (TextView) findViewById(R.id.my_order_details_number_tv);
		cpnumber_tv = (TextView) findViewById(R.id.my_order_details_cpnumber_tv);
		ordertime_tv = (TextView) findViewById(R.id.my_order_details_ordertime_tv);
		paytype_tv = (TextView) findViewById(R.id.my_order_details_paytype_tv);
		paynumber_ll = (LinearLayout) findViewById(R.id.my_order_details_cppaynumber_ll);
		cppaynumber_ll = (LinearLayout) findViewById(R.id.my_order_details_cppaynumber_ll);
		paynumber_tv = (TextView) findViewById(R.id.my_order_details_paynumber_tv);
		cppaynumber_tv = (TextView) findViewById(R.id.my_order_details_cppaynumber_tv);
		paytime_tv = (TextView) findViewById(R.id.my_order_details_paytime_tv);
		fhtime_tv = (TextView) findViewById(R.id.my_order_details_fhtime_tv);
		cjtime_ll = (LinearLayout) findViewById(R.id.my_order_details_cjtime_ll);
		cjtime_tv = (TextView) findViewById(R.id.my_order_details_cjtime_tv);
		gbtime_ll = (LinearLayout) findViewById(R.id.my_order_details_gbtime_ll);
		gbtime_tv = (TextView) findViewById(R.id.my_order_details_gbtime_tv);
		smoney_tv = (TextView) findViewById(R.id.my_order_details_smoney_tv);
		sfreight_tv = (TextView) findViewById(R.id.my_order_details_sfreight_tv);
		spacking_tv = (TextView) findViewById(R.id.my_order_details_spacking_tv);
		spreferential_iv = (ImageView) findViewById(R.id.my_order_details_spreferential_iv);
		spreferential_tv = (TextView) findViewById(R.id.my_order_details_spreferential_tv);
		srealpay_tv = (TextView) findViewById(R.id.my_order_details_srealpay_tv);
		cancel_tv = (TextView) findViewById(R.id.item_my_order_cancel_tv);
		update_tv = (TextView) findViewById(R.id.item_my_order_update_tv);
		remind_tv = (TextView) findViewById(R.id.item_my_order_remind_tv);
		invoice_tv = (TextView) findViewById(R.id.item_my_order_invoice_tv);
		slogistics_tv = (TextView) findViewById(R.id.item_my_order_logistics_tv);
		delect_tv = (TextView) findViewById(R.id.item_my_order_delect_tv);
		pay_tv = (TextView) findViewById(R.id.item_my_order_pay_tv);
		confirm_tv = (TextView) findViewById(R.id.item_my_order_confirm_tv);
		evaluation_tv = (TextView) findViewById(R.id.item_my_order_evaluation_tv);
		gaijia_ll = (LinearLayout) findViewById(R.id.my_order_details_gaijia_ll);
		gaijia_tv = (TextView) findViewById(R.id.my_order_details_gaijia_tv);
		quehuo_ll = (LinearLayout) findViewById(R.id.confirm_order_quehuo_ll);
		title_tv = (TextView) findViewById(R.id.confirm_order_quehuo_title_tv);
		content_tv = (TextView) findViewById(R.id.confirm_order_quehuo_content_tv);

		// A single adapter for the activity's life. Render methods clear it and add the new list
		// with a mode string ("1001" to "1006") on each reload.
		lvAdapter = new MyOrderDetailsGvAapter(MyOrderDetailsActivity.this);
		details_lv.setAdapter(lvAdapter);
		details_lv.setFocusable(false);
		details_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Opens the tapped product's detail page, passing its npro_id and an empty
				// ninfo_id.
				Intent intent = new Intent(MyOrderDetailsActivity.this,CommodityDetailsActvity.class);
                intent.putExtra("npro_id",lvAdapter.getList().get(position).getNpro_id());
                intent.putExtra("ninfo_id","");
                startActivity(intent);
			}
		});
		// All of these share onClick, which switches on view id.
		cpnumber_tv.setOnClickListener(this);
		cppaynumber_tv.setOnClickListener(this);
		spreferential_iv.setOnClickListener(this);
		cancel_tv.setOnClickListener(this);
		update_tv.setOnClickListener(this);
		remind_tv.setOnClickListener(this);
		invoice_tv.setOnClickListener(this);
		slogistics_tv.setOnClickListener(this);
		delect_tv.setOnClickListener(this);
		pay_tv.setOnClickListener(this);
		confirm_tv.setOnClickListener(this);
		evaluation_tv.setOnClickListener(this);
	}

	/**
	 * 刷新
	 */
	private void refresh() {
		ll_load.setVisibility(View.VISIBLE);
		new Thread(getInfo).start();
	}
	/**
	 * Created while the activity is constructed on the main thread, so its messages run there.
	 * Worker threads and timer threads may talk to views only through this handler.
	 */
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			try {
				// Every Runnable below runs on a worker thread and only posts a code here, so all
				// view changes happen on the main thread. Code 100, sent when there is no network,
				// only hides the loading view. Codes must stay distinct.
				switch (msg.what) {
				case GET_INFO_SUCCESS:
					setData();
					ll_load.setVisibility(View.GONE);
					break;
				case GET_INFO_FALL:
				case 100:
					ll_load.setVisibility(View.GONE);
					break;
				case GET_WULIU_LIST_SUCCESS:
					//物流信息判断
					if (WULIU_list.get(0).getList() != null) {
						Intent intent = new Intent(MyOrderDetailsActivity.this, LookLogisticsActivity.class);
						intent.putExtra("norder_id", norder_id);
						intent.putExtra("nlogi_id", "");
						intent.putExtra("type", "单个");
						startActivity(intent);
					} else {
						Intent intent = new Intent(MyOrderDetailsActivity.this, MyOrderLookLogisticsActivitys.class);
						intent.putExtra("norder_id", norder_id);
						startActivity(intent);
					}
					break;
				case GET_WULIU_LIST_FALL:
					break;
					// The reasons popup opens only here, after the reasons arrive. With no network
					// or an empty reason list, tapping cancel shows nothing.
					case CANCEL_INFO_SUCCESS:
						calvAdapter.clear();
						calvAdapter.addSubList(cancelInfo);
						pu.OpenNewPopWindow(pw_cancel_order, v_cancel_order);
						break;
					case CANCEL_INFO_FALL:
						break;
				case CANCEL_ORDER_SUCCESS:
					// On "Y" it broadcasts GlobalParams.MY_ORDER and closes this screen; otherwise
					// it shows the server's message. A null success value throws, and the catch
					// below logs it and hides ll_load.
					if (cancelOrderresult.getSuccess().equals("Y")) {
						ToastUtil.showToast(MyOrderDetailsActivity.this, "取消订单成功");
						Intent intent = new Intent(GlobalParams.MY_ORDER);
						sendBroadcast(intent);
						finish();
					}else{
						ToastUtil.showToast(MyOrderDetailsActivity.this,cancelOrderresult.getMsg());
					}
					break;
				case CANCEL_ORDER_FALL:
					break;
				case TIXINFAHUO_SUCCESS:
					// Same pattern as cancel: on "Y" it broadcasts MY_ORDER and finishes,
					// otherwise it shows the server's message.
					if (tixinfahuoResult.getSuccess().equals("Y")) {
						ToastUtil.showToast(MyOrderDetailsActivity.this, "提醒发货消息发送成功");
						Intent intent = new Intent(GlobalParams.MY_ORDER);
						sendBroadcast(intent);
						finish();
					}else{
						ToastUtil.showToast(MyOrderDetailsActivity.this,tixinfahuoResult.getMsg());
					}
					break;
				case TIXINFAHUO_FALL:
					break;
				case DELECT_ORDER_SUCCESS:
					// A deleted order cannot be shown again, so on "Y" this screen broadcasts
					// MY_ORDER and finishes.
					if (delectResult.getSuccess().equals("Y")) {
						ToastUtil.showToast(MyOrderDetailsActivity.this, "删除订单成功");
						Intent intent = new Intent(GlobalParams.MY_ORDER);
						sendBroadcast(intent);
						finish();
					}else{
						ToastUtil.showToast(MyOrderDetailsActivity.this,delectResult.getMsg());
					}
					break;
				case DELECT_ORDER_FALL:
					break;
				case CONFIRM_ORDER_SUCCESS:
					// Unlike the other actions, this screen stays open and starts the success
					// screen. When the user comes back, onRestart reloads the order and shows its
					// new status.
					if (confirmResult.getSuccess().equals("Y")) {
						Intent intent = new Intent(MyOrderDetailsActivity.this,MyOrderConfirmSuccessActivity.class);
						intent.putExtra("norder_id",norder_id);
						intent.putExtra("type","确认收货");
						startActivity(intent);
					}else{
						ToastUtil.showToast(MyOrderDetailsActivity.this,confirmResult.getMsg());
					}
					break;
				case CONFIRM_ORDER_FALL:
					break;
				// For example, a ctime of "0" hides time_tv and cancels the timer. Any other
				// value, such as "23:59:10", is shown inside the auto-close sentence. Every tick
				// also hides ll_load.
				case FX_TIME_UPDATE :
					if (ctime.equals("0")) {
						time_tv.setVisibility(View.GONE);
						if (isCountdown){
							isCountdown = false;
						}
						if (timer != null) {
							timer.cancel();
						}
					}else{
						time_tv.setVisibility(View.VISIBLE);
						time_tv.setText("还剩"+ctime+"自动关闭");
					}
					ll_load.setVisibility(View.GONE);
					break;
				// Same handling as the payment tick, except the text ends with the auto-confirm
				// wording.
				case DSH_TIME_UPDATE :
					if (ctime.equals("0")) {
						time_tv.setVisibility(View.GONE);
						if (isCountdown){
							isCountdown = false;
						}
						if (timer != null) {
							timer.cancel();
						}
					}else{
						time_tv.setVisibility(View.VISIBLE);
						time_tv.setText("还剩"+ctime+"自动确认");
					}
					ll_load.setVisibility(View.GONE);
					break;
				}
			} catch (Exception e) {
				// Any runtime failure while handling a message, such as a null result field, is
				// logged here and the loading view is hidden so the page does not stay stuck.
				e.printStackTrace();
				ll_load.setVisibility(View.GONE);
			}
		}
	};
	/**
	 * Checks the network first, then fetches the order. A null result and any exception both end
	 * in GET_INFO_FALL, so the loading view is always hidden afterwards.
	 */
	Runnable getInfo = new Runnable() {
		public void run() {
			try {
				if (!NetWorkHelper.isNetworkAvailable(MyOrderDetailsActivity.this)) {
					handler.sendEmptyMessage(100);
					return;
				}
				info = myData.orderDetails(norder_id);
				if (info != null) {
					handler.sendEmptyMessage(GET_INFO_SUCCESS);
				}else{
					handler.sendEmptyMessage(GET_INFO_FALL);
				}
			} catch (Exception e) {
				handler.sendEmptyMessage(GET_INFO_FALL);
			}
		}
	};
	/**
	 * 物流请求
	 */
	Runnable getList = new Runnable() {
		@Override
		public void run() {
			try {
				if (!NetWorkHelper.isNetworkAvailable(MyOrderDetailsActivity.this)) {
					handler.sendEmptyMessage(100);
					return;
				}
				WULIU_list = myData.getMyOrderLookLogisticsInfo(norder_id);
				if (WULIU_list != null&&!WULIU_list.isEmpty()) {
					handler.sendEmptyMessage(GET_WULIU_LIST_SUCCESS);
				}else{
					handler.sendEmptyMessage(GET_WULIU_LIST_FALL);
				}
			} catch (Exception e) {
				handler.sendEmptyMessage(GET_WULIU_LIST_FALL);
			}
		}
	};
	/**
	 * 取消订单原因请求
	 */
	Runnable cancelOrderInfo = new Runnable() {
		@Override
		public void run() {
			try {
				if (!NetWorkHelper.isNetworkAvailable(MyOrderDetailsActivity.this)) {
					handler.sendEmptyMessage(100);
					return;
				}
				cancelInfo = myData.getMyOrderCanInfo("Cm_Type_Order_QuXiao");
				if (cancelInfo != null&&!cancelInfo.isEmpty()) {
					handler.sendEmptyMessage(CANCEL_INFO_SUCCESS);
				}else{
					handler.sendEmptyMessage(CANCEL_INFO_FALL);
				}
			} catch (Exception e) {
				handler.sendEmptyMessage(CANCEL_INFO_FALL);
			}
		}
	};
	/**
	 * 取消订单 请求
	 */
	Runnable cancelOrder = new Runnable() {
		@Override
		public void run() {
			try {
				if (!NetWorkHelper.isNetworkAvailable(MyOrderDetailsActivity.this)) {
					handler.sendEmptyMessage(100);
					return;
				}
				cancelOrderresult = myData.cancelOrder(selectCancel,norder_id);
				if (cancelOrderresult != null) {
					handler.sendEmptyMessage(CANCEL_ORDER_SUCCESS);
				}else{
					handler.sendEmptyMessage(CANCEL_ORDER_FALL);
				}
			} catch (Exception e) {
				handler.sendEmptyMessage(CANCEL_ORDER_FALL);
			}
		}
	};

	/**
	 * 提醒发货 请求
	 */
	Runnable tixinfahuo = new Runnable() {
		@Override
		public void run() {
			try {
				if (!NetWorkHelper.isNetworkAvailable(MyOrderDetailsActivity.this)) {
					handler.sendEmptyMessage(100);
					return;
				}
				tixinfahuoResult = myData.tixinfahuo(norder_id);
				if (tixinfahuoResult != null) {
					handler.sendEmptyMessage(TIXINFAHUO_SUCCESS);
				}else{
					handler.sendEmptyMessage(TIXINFAHUO_FALL);
				}
			} catch (Exception e) {
				handler.sendEmptyMessage(TIXINFAHUO_FALL);
			}
		}
	};
	/**
	 * 删除订单 请求
	 */
	Runnable delectOrder = new Runnable() {
		@Override
		public void run() {
			try {
				if (!NetWorkHelper.isNetworkAvailable(MyOrderDetailsActivity.this)) {
					handler.sendEmptyMessage(100);
					return;
				}
				delectResult = myData.delectOrder(norder_id);
				if (delectResult != null) {
					handler.sendEmptyMessage(DELECT_ORDER_SUCCESS);
				}else{
					handler.sendEmptyMessage(DELECT_ORDER_FALL);
				}
			} catch (Exception e) {
				handler.sendEmptyMessage(DELECT_ORDER_FALL);
			}
		}
	};
	/**
	 * 确认收货 请求
	 */
	Runnable confirmOrder = new Runnable() {
		@Override
		public void run() {
			try {
				if (!NetWorkHelper.isNetworkAvailable(MyOrderDetailsActivity.this)) {
					handler.sendEmptyMessage(100);
					return;
				}
				confirmResult = myData.confrimShouhuo(norder_id);
				if (confirmResult != null) {
					handler.sendEmptyMessage(CONFIRM_ORDER_SUCCESS);
				}else{
					handler.sendEmptyMessage(CONFIRM_ORDER_FALL);
				}
			} catch (Exception e) {
				handler.sendEmptyMessage(CONFIRM_ORDER_FALL);
			}
		}
	};
	/**
	 * Parses info and renders only when success is "Y". A running countdown is stopped, and its
	 * queued ticks are removed before rendering, so a stale tick cannot redraw time_tv. An nstatus
	 * outside the six listed codes fills only the header fields read before the switch.
	 */
	private void setData() {
		try {
			json = new JSONObject(info);
			if (json.getString("success").equals("Y")) {
				if (timer != null) {
					timer.cancel();
					timer = null;
					handler.removeMessages(FX_TIME_UPDATE);
					handler.removeMessages(DSH_TIME_UPDATE);
					time_tv.setVisibility(View.GONE);
				}
				nstatus = json.getString("nstatus");
				is_invoice= json.getString("is_invoice");
                // Example: "5.00" shows the row as "-¥5.00", while "", "0.00" and "0" leave it as
                // it was. getString throws JSONException when the key is missing, which ends
                // rendering in the catch below.
                if(!json.getString("ngaijia_amount").equals("")&&!json.getString("ngaijia_amount").equals("0.00")&&!json.getString("ngaijia_amount").equals("0")){
                    gaijia_ll.setVisibility(View.VISIBLE);
                    gaijia_tv.setText("-¥"+json.getString("ngaijia_amount"));
                }
                if(!json.getString("sbuymsg").equals("")){
                    quehuo_ll.setVisibility(View.VISIBLE);
                    content_tv.setText(json.getString("sbuymsg"));
                }
				// 1002 and 1003 share daifahuo, which then uses the sstatus text to tell full and
				// partial shipping apart. A JSONException thrown by any render method is logged in
				// the catch below.
				switch (nstatus) {
					case "1001": //待付款
						daifukuan();
						break;
					case "1002": //待发货
						daifahuo();
						break;
					case "1003": //部分发货
						daifahuo();
						break;
					case "1004": //待收货
						daishouhuo();
						break;
					case "1005": //待评价
						daipingjia();
						break;
					case "1090": //交易关闭
						havacolse();
						break;
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	/**
	 * 待付款
	 */
	private void daifukuan(){
		// Pending-payment view: no logistics row, a payment countdown when a start time is
		// present, and the cancel and pay buttons.
		icon_iv.setImageResource(R.drawable.my_daifukuang);
		state_tv.setText("待付款");
		logistics_ll.setVisibility(View.GONE);
		address_ll.setVisibility(View.VISIBLE);
		try {
			//计时
			daifukuangcTime = json.getString("time");
			daifukuangeTime = json.getString("fukuan_overtime");
			// An empty time string starts no countdown, so time_tv keeps whatever setData left,
			// which is hidden after a reload.
			if (daifukuangcTime.length()>0){
				Reminder(1);
			}
			//地址
			JSONObject content = json.getJSONObject("content");
			JSONObject dizhi = content.getJSONObject("dizhi");
			naddr_id = dizhi.getString("naddr_id");
			String sphone = dizhi.getString("sphone");
			String scontact = dizhi.getString("scontact");
			String sprovince_name = dizhi.getString("sprovince_name");
			String scity_name = dizhi.getString("scity_name");
			String sdistrict_name = dizhi.getString("sdistrict_name");
			String saddress = dizhi.getString("saddress");
			sname_tv.setText(scontact);
			sphone_tv.setText(sphone);
			// The address parts are joined with no separators. For example, "广东省", "广州市", "天河区"
			// and "某路1号" become "广东省广州市天河区某路1号".
			saddress_tv.setText(sprovince_name + scity_name + sdistrict_name + saddress);
			//商品list
			piclist.clear();
			JSONArray detail_list = content.getJSONArray("detail_list");
			for (int i = 0; i < detail_list.length(); i++) {
				JSONObject jsonObject = detail_list.getJSONObject(i);
				MyOrderDetailsPicInfo myOrderDetailsPicInfo = new MyOrderDetailsPicInfo();
				myOrderDetailsPicInfo.jsonToObj(jsonObject);
				piclist.add(myOrderDetailsPicInfo);
			}
			//添加数据
			lvAdapter.clear();
			// Mode "1001" tells the adapter how to draw rows for an unpaid order.
			lvAdapter.addSubList(piclist,"1001",nstatus);
			lvAdapter.notifyDataSetChanged();
			//相关信息
			sorder_num = json.getString("sorder_num");
			number_tv.setText("订单编号："+ json.getString("sorder_num"));
			ordertime_tv.setVisibility(View.VISIBLE);
			ordertime_tv.setText("下单时间："+ json.getString("dorder_time"));
			smoney_tv.setText("¥ "+json.getString("ntotal_sale_amount"));
			sfreight_tv.setText("¥ "+json.getString("ntotal_postage"));
			spacking_tv.setText("¥ "+json.getString("ntotal_package"));
			youhuij = json.getString("youhui_nprice");
			spreferential_tv.setText("¥ "+json.getString("youhui_nprice"));
			srealpay_tv.setText("¥ "+json.getString("ntotal_last_amount"));
			cancel_tv.setVisibility(View.VISIBLE);
			pay_tv.setVisibility(View.VISIBLE);
			//修改地址
			if (json.getString("is_update_address").equals("Y")) {
				update_tv.setVisibility(View.VISIBLE);
			}else{
				update_tv.setVisibility(View.GONE);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}


	}
	/**
	 * 待发货
	 * @throws JSONException 
	 */
	private void daifahuo() throws JSONException{
		//物流
		JSONObject content = json.getJSONObject("content");
		JSONObject wuliu = content.getJSONObject("wuliu");
		String title = wuliu.getString("stitle");
		String time = wuliu.getString("time");
        // Partial shipping is detected from the sstatus text "部分发货", not from nstatus.
        if(json.getString("sstatus").equals("部分发货")){
            icon_iv.setImageResource(R.drawable.my_bufen_fahuo);
            state_tv.setText("部分发货");
            slogistics_tv.setVisibility(View.VISIBLE);
            confirm_tv.setVisibility(View.VISIBLE);
            fhtime_tv.setVisibility(View.VISIBLE);
            fhtime_tv.setText("发货时间："+json.getString("ddeliver_time"));
            if (!title.equals("")) {
                logistics_ll.setVisibility(View.VISIBLE);
                // JSONObject.length() counts the keys of the wuliu object. For example, an object
                // holding only stitle and time gives 2, so the text reads "该订单已经拆成2个包裹请查看".
                logistics_tv.setText("该订单已经拆成"+wuliu.length()+"个包裹请查看");
                logisticstime_tv.setText(time);
            }
        }else{
            icon_iv.setImageResource(R.drawable.info_icon2);
            state_tv.setText("待发货");

        }
        //地址
        address_ll.setVisibility(View.VISIBLE);
		JSONObject dizhi = content.getJSONObject("dizhi");
		naddr_id = dizhi.getString("naddr_id");
		String sphone = dizhi.getString("sphone");
		String scontact = dizhi.getString("scontact");
		String sprovince_name = dizhi.getString("sprovince_name");
		String scity_name = dizhi.getString("scity_name");
		String sdistrict_name = dizhi.getString("sdistrict_name");
		String saddress = dizhi.getString("saddress");
		sname_tv.setText(scontact);
		sphone_tv.setText(sphone);
		saddress_tv.setText(sprovince_name + scity_name + sdistrict_name + saddress);
		//商品list
		piclist.clear();
		JSONArray detail_list = content.getJSONArray("detail_list");
		for (int i = 0; i < detail_list.length(); i++) {
			JSONObject jsonObject = detail_list.getJSONObject(i);
			MyOrderDetailsPicInfo myOrderDetailsPicInfo = new MyOrderDetailsPicInfo();
			myOrderDetailsPicInfo.jsonToObj(jsonObject);
			piclist.add(myOrderDetailsPicInfo);
		}
		//添加数据
        if(json.getString("sstatus").equals("部分发货")){
            lvAdapter.clear();
            lvAdapter.addSubList(piclist,"1003",nstatus);
            lvAdapter.notifyDataSetChanged();
        }else{
            lvAdapter.clear();
            lvAdapter.addSubList(piclist,"1002",nstatus);
            lvAdapter.notifyDataSetChanged();
        }
		//相关信息
		sorder_num = json.getString("sorder_num");
		paysorder_num = json.getString("spay_way");
		number_tv.setText("订单编号："+ json.getString("sorder_num"));
		ordertime_tv.setVisibility(View.VISIBLE);
		ordertime_tv.setText("下单时间："+ json.getString("dorder_time"));
		paytype_tv.setVisibility(View.VISIBLE);
		paytype_tv.setText("支付方式："+ json.getString("spay_way"));
		paytime_tv.setVisibility(View.VISIBLE);
		paytime_tv.setText("付款时间："+ json.getString("dpay_time"));
		smoney_tv.setText("¥ "+json.getString("ntotal_sale_amount"));
		sfreight_tv.setText("¥ "+json.getString("ntotal_postage"));
		spacking_tv.setText("¥ "+json.getString("ntotal_package"));
		youhuij = json.getString("youhui_nprice");
		spreferential_tv.setText("-¥ "+json.getString("youhui_nprice"));
		srealpay_tv.setText("¥ "+json.getString("ntotal_last_amount"));
		remind_tv.setVisibility(View.VISIBLE);
		//修改地址
		if (json.getString("is_update_address").equals("Y")) {
			update_tv.setVisibility(View.VISIBLE);
		}else{
			update_tv.setVisibility(View.GONE);
		}
	}
	/**
	 * 待收货
	 * @throws JSONException
	 */
	private void daishouhuo() throws JSONException{
		//状态
		JSONObject content1 = json.getJSONObject("content");
		JSONObject wuliu = content1.getJSONObject("wuliu");
		icon_iv.setImageResource(R.drawable.my_daishouhuo);
		state_tv.setText("待收货");
		address_ll.setVisibility(View.VISIBLE);
		//物流
		String title = wuliu.getString("stitle");
		String time = wuliu.getString("time");
		// The row and its click handler appear only when stitle is non-empty. A tap runs getList,
		// whose result picks the single-package or multi-package screen.
		if (!title.equals("")) {
			logistics_tv.setText(title);
			logisticstime_tv.setText(time);
			logistics_ll.setVisibility(View.VISIBLE);
			logistics_ll.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					new Thread(getList).start();
				}
			});
		}
		//计时
		try {
			daishouhuocTime = json.getString("time");
			daishouhuoeTime = json.getString("shouhuo_overtime");
			// Starts the receipt countdown (Reminder(2)) only when a start time is present.
			if (daishouhuocTime.length()>0){
				Reminder(2);
			}
			//地址
			JSONObject jsonContent = json.getJSONObject("content");
			JSONObject dizhi = jsonContent.getJSONObject("dizhi");
			naddr_id = dizhi.getString("naddr_id");
			String sphone = dizhi.getString("sphone");
			String scontact = dizhi.getString("scontact");
			String sprovince_name = dizhi.getString("sprovince_name");
			String scity_name = dizhi.getString("scity_name");
			String sdistrict_name = dizhi.getString("sdistrict_name");
			String saddress = dizhi.getString("saddress");
			sname_tv.setText(scontact);
			sphone_tv.setText(sphone);
			saddress_tv.setText(sprovince_name + scity_name + sdistrict_name + saddress);
			//商品list
			piclist.clear();
			JSONArray detail_list = jsonContent.getJSONArray("detail_list");
			for (int i = 0; i < detail_list.length(); i++) {
				JSONObject jsonObject = detail_list.getJSONObject(i);
				MyOrderDetailsPicInfo myOrderDetailsPicInfo = new MyOrderDetailsPicInfo();
				myOrderDetailsPicInfo.jsonToObj(jsonObject);
				piclist.add(myOrderDetailsPicInfo);
			}
			//添加数据
			lvAdapter.clear();
			// Mode "1004" tells the adapter the order is awaiting receipt.
			lvAdapter.addSubList(piclist,"1004",nstatus);
			lvAdapter.notifyDataSetChanged();
			//相关信息
			sorder_num = json.getString("sorder_num");
			paysorder_num = json.getString("spay_way");
			number_tv.setText("订单编号："+ json.getString("sorder_num"));
			ordertime_tv.setVisibility(View.VISIBLE);
			ordertime_tv.setText("下单时间："+ json.getString("dorder_time"));
			paytype_tv.setVisibility(View.VISIBLE);
			paytype_tv.setText("支付方式："+ json.getString("spay_way"));
			paytime_tv.setVisibility(View.VISIBLE);
			paytime_tv.setText("付款时间："+ json.getString("dpay_time"));
			fhtime_tv.setVisibility(View.VISIBLE);
			fhtime_tv.setText("发货时间："+ json.getString("ddeliver_time"));
			smoney_tv.setText("¥ "+json.getString("ntotal_sale_amount"));
			sfreight_tv.setText("¥ "+json.getString("ntotal_postage"));
			spacking_tv.setText("¥ "+json.getString("ntotal_package"));
			youhuij = json.getString("youhui_nprice");
			spreferential_tv.setText("-¥ "+json.getString("youhui_nprice"));
			srealpay_tv.setText("¥ "+json.getString("ntotal_last_amount"));
			slogistics_tv.setVisibility(View.VISIBLE);
			confirm_tv.setVisibility(View.VISIBLE);
			//修改地址
			if (json.getString("is_update_address").equals("Y")) {
				update_tv.setVisibility(View.VISIBLE);
			}else{
				update_tv.setVisibility(View.GONE);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	/**
	 * 待评价
	 * @throws JSONException 
	 */
	private void daipingjia() throws JSONException{
		//物流
		JSONObject content = json.getJSONObject("content");
		JSONObject wuliu = content.getJSONObject("wuliu");
		icon_iv.setImageResource(R.drawable.daipingjia);
		state_tv.setText("待评价");
		address_ll.setVisibility(View.VISIBLE);
		String title = wuliu.getString("stitle");
		String time = wuliu.getString("time");
		if (!title.equals("")) {
			logistics_tv.setText(title);
			logisticstime_tv.setText(time);
			logistics_ll.setVisibility(View.VISIBLE);
			logistics_ll.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					new Thread(getList).start();
				}
			});
		}
		//地址
		try {
			JSONObject jsonContent = json.getJSONObject("content");
			JSONObject dizhi = jsonContent.getJSONObject("dizhi");
			String naddr_id = dizhi.getString("naddr_id");
			String sphone = dizhi.getString("sphone");
			String scontact = dizhi.getString("scontact");
			String sprovince_name = dizhi.getString("sprovince_name");
			String scity_name = dizhi.getString("scity_name");
			String sdistrict_name = dizhi.getString("sdistrict_name");
			String saddress = dizhi.getString("saddress");
			sname_tv.setText(scontact);
			sphone_tv.setText(sphone);
			saddress_tv.setText(sprovince_name + scity_name + sdistrict_name + saddress);
			//商品list
			piclist.clear();
			JSONArray detail_list = jsonContent.getJSONArray("detail_list");
			for (int i = 0; i < detail_list.length(); i++) {
				JSONObject jsonObject = detail_list.getJSONObject(i);
				MyOrderDetailsPicInfo myOrderDetailsPicInfo = new MyOrderDetailsPicInfo();
				myOrderDetailsPicInfo.jsonToObj(jsonObject);
				piclist.add(myOrderDetailsPicInfo);
			}
			//添加数据
			lvAdapter.clear();
			// Mode "1005" tells the adapter the order is completed.
			lvAdapter.addSubList(piclist,"1005",nstatus);
			lvAdapter.notifyDataSetChanged();
			//相关信息
			sorder_num = json.getString("sorder_num");
			paysorder_num = json.getString("spay_way");
			number_tv.setText("订单编号："+ json.getString("sorder_num"));
			ordertime_tv.setVisibility(View.VISIBLE);
			ordertime_tv.setText("下单时间："+ json.getString("dorder_time"));
			paytype_tv.setVisibility(View.VISIBLE);
			paytype_tv.setText("支付方式："+ json.getString("spay_way"));
			paytime_tv.setVisibility(View.VISIBLE);
			paytime_tv.setText("付款时间："+ json.getString("dpay_time"));
			fhtime_tv.setVisibility(View.VISIBLE);
			fhtime_tv.setText("发货时间："+json.getString("ddeliver_time"));
			cjtime_tv.setVisibility(View.VISIBLE);
			cjtime_tv.setText("成交时间："+ json.getString("dfinish_time"));
			smoney_tv.setText("¥ "+json.getString("ntotal_sale_amount"));
			sfreight_tv.setText("¥ "+json.getString("ntotal_postage"));
			spacking_tv.setText("¥ "+json.getString("ntotal_package"));
			youhuij = json.getString("youhui_nprice");
			spreferential_tv.setText("-¥ "+json.getString("youhui_nprice"));
			srealpay_tv.setText("¥ "+json.getString("ntotal_last_amount"));
			invoice_tv.setVisibility(View.VISIBLE);
			confirm_tv.setVisibility(View.GONE);
			slogistics_tv.setVisibility(View.VISIBLE);
			// "N" means not yet reviewed, so the review button shows; any other value hides it.
			if (json.getString("is_eval").equals("N")) {
				evaluation_tv.setVisibility(View.VISIBLE);
			}else{
				evaluation_tv.setVisibility(View.GONE);
			}
			delect_tv.setVisibility(View.VISIBLE);
			//修改地址
			if (json.getString("is_update_address").equals("Y")) {
				update_tv.setVisibility(View.VISIBLE);
			}else{
				update_tv.setVisibility(View.GONE);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	/**
	 * 交易关闭
	 * @throws JSONException 
	 */
	private void havacolse() throws JSONException{
		json.getJSONObject("content");
		icon_iv.setImageResource(R.drawable.my_trading_close);
		state_tv.setText("交易关闭");
		//提示文字
		if(!json.getString("sclose_comment").equals("")) {
			time_tv.setVisibility(View.VISIBLE);
			time_tv.setText(json.getString("sclose_comment"));
		}
		address_ll.setVisibility(View.VISIBLE);
		try {
			JSONObject jsonContent = json.getJSONObject("content");
			JSONObject dizhi = jsonContent.getJSONObject("dizhi");
			String naddr_id = dizhi.getString("naddr_id");
			String sphone = dizhi.getString("sphone");
			String scontact = dizhi.getString("scontact");
			String sprovince_name = dizhi.getString("sprovince_name");
			String scity_name = dizhi.getString("scity_name");
			String sdistrict_name = dizhi.getString("sdistrict_name");
			String saddress = dizhi.getString("saddress");
			sname_tv.setText(scontact);
			sphone_tv.setText(sphone);
			saddress_tv.setText(sprovince_name + scity_name + sdistrict_name + saddress);
			//商品list
			piclist.clear();
			JSONArray detail_list = jsonContent.getJSONArray("detail_list");
			for (int i = 0; i < detail_list.length(); i++) {
				JSONObject jsonObject = detail_list.getJSONObject(i);
				MyOrderDetailsPicInfo myOrderDetailsPicInfo = new MyOrderDetailsPicInfo();
				myOrderDetailsPicInfo.jsonToObj(jsonObject);
				piclist.add(myOrderDetailsPicInfo);
			}
			//付款流水号判断
			if (piclist.get(0).getStitle_sstatus().equals("退款成功")) {
				paysorder_num = json.getString("spay_way");
				paytime_tv.setVisibility(View.VISIBLE);
				paytime_tv.setText("付款时间："+ json.getString("dpay_time"));
			}
			//添加数据
			lvAdapter.clear();
			// Mode "1006" is used for closed orders even though their nstatus is "1090".
			lvAdapter.addSubList(piclist,"1006",nstatus);
			lvAdapter.notifyDataSetChanged();
			//相关信息
			sorder_num = json.getString("sorder_num");
			number_tv.setText("订单编号："+ json.getString("sorder_num"));
			ordertime_tv.setVisibility(View.VISIBLE);
			ordertime_tv.setText("下单时间："+ json.getString("dorder_time"));
			paytype_tv.setVisibility(View.VISIBLE);
			paytype_tv.setText("支付方式："+ json.getString("spay_way"));
			gbtime_tv.setVisibility(View.VISIBLE);
			gbtime_tv.setText("关闭时间："+json.getString("dfinish_time"));
			smoney_tv.setText("¥ "+json.getString("ntotal_sale_amount"));
			sfreight_tv.setText("¥ "+json.getString("ntotal_postage"));
			spacking_tv.setText("¥ "+json.getString("ntotal_package"));
			youhuij = json.getString("youhui_nprice");
			spreferential_tv.setText("-¥ "+json.getString("youhui_nprice"));
			srealpay_tv.setText("¥ "+json.getString("ntotal_last_amount"));
			delect_tv.setVisibility(View.VISIBLE);
			//修改地址
			if (json.getString("is_update_address").equals("Y")) {
				update_tv.setVisibility(View.VISIBLE);
			}else{
				update_tv.setVisibility(View.GONE);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	/**
	 * 计时
	 */
	class fkTask extends TimerTask {
        long elapsed = 0;

		@Override
		public void run() {
            //计时方法
            ctime = DateUtil.getTime(daifukuangeTime,daifukuangcTime,0,elapsed);
            elapsed++;
            handler.sendEmptyMessage(FX_TIME_UPDATE);
		}
	};
	/**
	 * 计时
	 */
	class dshTask extends TimerTask {
        long elapsed = 0;

		@Override
		public void run() {
            //计时方法
            ctime = DateUtil.getTime(daishouhuoeTime,daishouhuocTime,0,elapsed);
            elapsed++;
            handler.sendEmptyMessage(DSH_TIME_UPDATE);
		}
	};
	/**
	 * 计时器
	 * @param i  1：待付款计时 2：待收货计时
	 */
	public void Reminder(int i) {
		try {
			if (timer != null) {
				timer.cancel();
			}
			timer = new Timer();
			switch (i) {
			case 1:
				timer.schedule(new fkTask(), 0, 1000);
				break;
			case 2:
				timer.schedule(new dshTask(), 0, 1000);
				break;
			}
		} catch (Exception e) {
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.item_my_order_cancel_tv:
				//取消订单
				new Thread(cancelOrderInfo).start();
				break;
			case R.id.item_my_order_update_tv:
				//修改地址
				Intent intent = new Intent(MyOrderDetailsActivity.this,ShoppingCardAddressActivity.class);
				// naddr_id holds whatever the last render that set it stored, or null if no render
				// has set it.
				intent.putExtra("addressId", naddr_id);
				intent.putExtra("updateAddress", "是");
				intent.putExtra("norder_id", norder_id);
				startActivity(intent);
				break;
			case R.id.item_my_order_remind_tv:
				//提醒发货
				new Thread(tixinfahuo).start();
				break;
			case R.id.item_my_order_invoice_tv:

				// Chooses between the invoice-details screen and the apply screen using the
				// is_invoice value from the last load.
				if(is_invoice.equals("Y")){
					//发票详情
					Intent intent2 = new Intent(MyOrderDetailsActivity.this,FapiaoDetailsActivity.class);
					intent2.putExtra("norder_id", norder_id);
					startActivity(intent2);
				}else{
					//申请发票
					Intent intent1 = new Intent(MyOrderDetailsActivity.this,MyApplyInvoiceGerenActivity.class);
					intent1.putExtra("norder_id", norder_id);
					startActivity(intent1);
				}



				break;
			case R.id.item_my_order_logistics_tv:
				//查看物流
				new Thread(getList).start();
				break;
			case R.id.item_my_order_delect_tv:
            // type must be set before the dialog opens, because the dialog's confirm button reads
            // it to choose the request.
            type = "删除订单";
                //弹出提示
				cancel_message_tv.setText("确定要删除订单吗？\n删除后将不可恢复，请谨慎操作。");
				cancel_cancel_tv.setText("取消");
				cancel_confrim_tv.setText("确定");
                pu.OpenNewPopWindow(cancel_pop,cancel_view);
				break;
			case R.id.item_my_order_pay_tv:
				//支付订单
				Intent intent3 = new Intent(MyOrderDetailsActivity.this,PayOrderActivity.class);
				intent3.putExtra("norder_id", norder_id);
				startActivity(intent3);
				break;
			case R.id.item_my_order_confirm_tv:
			type = "确认收货";
				//确认收货
                cancel_message_tv.setText("您是否收到该订单商品?");
                cancel_cancel_tv.setText("未收货");
                cancel_confrim_tv.setText("已收货");
                pu.OpenNewPopWindow(cancel_pop,cancel_view);
				break;
			case R.id.item_my_order_evaluation_tv:
				//我要评价
				Intent intent4 = new Intent(MyOrderDetailsActivity.this,MyEvaluationDetailsActivity.class);
				intent4.putExtra("norder_id", norder_id);
				startActivity(intent4);
				break;
			case R.id.my_order_details_cpnumber_tv:
				//复制单号
				if(!sorder_num.equals("")) {
					ClipboardUtil.copy(sorder_num, this);
					ToastUtil.showToast(this,"复制成功");
				}else{ToastUtil.showToast(this,"复制失败");
				}
				break;
			case R.id.my_order_details_cppaynumber_tv:
				//复制流水单号
				if(!sorder_num.equals("")) {
					ClipboardUtil.copy(sorder_num, this);
					ToastUtil.showToast(this,"复制成功");
				}else{ToastUtil.showToast(this,"复制失败");
				}
				break;
			case R.id.my_order_details_spreferential_iv:
				//优惠劵查看
					if(!youhuij.equals("")) {
						youhuij_tv1.setText("-¥" + youhuij);
						youhuij_tv3.setText("-¥" + youhuij);
							youhuij_pop.showAtLocation(v,
									Gravity.CENTER, 0, 0);
					}
				break;
		}
	}
	/**
	 * 弹框点击事件
	 */
	View.OnClickListener Onclick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.pw_common_dialog_box_cancel_tv:
					pu.DismissPopWindow(cancel_pop);
					break;
				case R.id.pw_common_dialog_box_confirm_tv:
					switch (type){
						case "删除订单":
							new Thread(delectOrder).start();
							pu.DismissPopWindow(cancel_pop);
							break;
						case "确认收货":
							new Thread(confirmOrder).start();
							pu.DismissPopWindow(cancel_pop);
							break;
						default:break;
					}
					break;
			}
		}
	};
	/**
	 * 取消订单popupwindow点击事件
	 */
	View.OnClickListener cancerOrderOnclick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.pw_cancel_order_ll:
					//ll关闭页面
					pu.DismissPopWindow(pw_cancel_order);
					break;
				case R.id.pw_cancel_order_iv:
					//iv关闭页面
					pu.DismissPopWindow(pw_cancel_order);
					break;
				case R.id.pw_cancel_order_nocancel_tv:
					//不取消
					pu.DismissPopWindow(pw_cancel_order);
					break;
				case R.id.pw_cancel_order_canfirmcancel_tv:
					//取消
					if(selectCancel.equals("")){
						ToastUtil.showToast(MyOrderDetailsActivity.this,"请选择取消原因");
					}else {
						new Thread(cancelOrder).start();
						pu.DismissPopWindow(pw_cancel_order);
					}
					break;
			}
		}
	};
    /**
     * 优惠券popupwindow点击事件
     */
    View.OnClickListener HhjOnclick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.pw_youhuij_iv:
                    //关闭弹窗
                    youhuij_pop.dismiss();
                    break;
            }
        }
    };
	@Override
	protected void onRestart() {
		super.onRestart();
		//刷新
		refresh();
	}

	/**
	 * Registered in onCreate for GlobalParams.MY_ORDER_DETAILS; its onReceive takes no action.
	 */
	private class RefreshBroad extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
		}
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(broadcastReceiver);
		if (timer != null) {
			timer.cancel();
		}
		super.onDestroy();
	}

}
