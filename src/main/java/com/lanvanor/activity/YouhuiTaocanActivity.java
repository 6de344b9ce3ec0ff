/*
 * Lists the discount packages for one product and lets the user buy one. Three Runnables run
 * network calls on new threads. Each stores its result in a field (list, money or jsonBuy) before
 * sending handler a message code, and the handler then reads that field on the main thread. The
 * chosen package lives in fields (nmeal_id, smeal_name, ncount, val, selected); the adapter
 * updates them through codes 101 and 1801, and the buy button checks them before starting lijiBuy.
 * initView must run before the first load, because the handler uses the views and adapter it
 * creates.
 */
package com.lanvanor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvanor.adapter.YouhuiTaocanLvAdapter;
import com.lanvanor.http.MyData;
import com.lanvanor.mall.GlobalParams;
import com.lanvanor.mall.R;
import com.lanvanor.mode.YouhuiTaocan1Info;
import com.lanvanor.mode.YouhuiTaocan2Info;
import com.lanvanor.mode.YouhuiTaocan3Info;
import com.lanvanor.util.NetWorkHelper;
import com.lanvanor.util.ToastUtil;
import com.lanvanor.view.TitleView;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class YouhuiTaocanActivity extends CommonActivity {
	/**
	 * Message codes: 1 means the list loaded, 2 means it was empty or failed, 3 means the price
	 * update succeeded and 4 means it failed, 5 means the package was bought at once and 6 means
	 * that request failed. 100 means no network. 101 and 1801 come from outside this class; the
	 * adapter holds this handler.
	 */
	private static final int BUY_FALL = 6;
	private static final int BUY_SUCCESS = 5;
	private static final int GET_MONEY_FALL = 4;
	private static final int GET_MONEY_SUCCESS = 3;
	private static final int GET_TAG_FALL = 2;
	private static final int GET_TAG_SUCCESS = 1;
	private TitleView titleview;
	private MyData myData;
	private YouhuiTaocanLvAdapter lvAdapter;
	private ListView taobao_lv;
	private TextView money_tv,jsmoney_tv,buy_tv;
	private SwipeRefreshLayout sw;
	private boolean isRefresh;
	private StringBuilder selectId;
	private List<YouhuiTaocan1Info> list;
	/**
	 * Product id from the launching intent; getTaocanList loads packages for it.
	 */
	private String npro_id="";
	/**
	 * Id of the chosen package, sent with price updates and purchases; it stays empty until a
	 * package is set.
	 */
	private String nmeal_id="";
	/**
	 * Package type code such as M1, M2 or M3; it decides whether a purchase sends val or selected
	 * and whether quantities are checked.
	 */
	private String smeal_name="";
	/**
	 * Required total quantity for M2 and M3 packages, kept as text and parsed when Buy is pressed.
	 */
	private String ncount="";
	/**
	 * Spec picks that the adapter sends with code 1801; choosing another package through code 101
	 * clears them.
	 */
	private String selected = "";
	private String selectedName = "";
	private int selectedCount = 0;
	private int count = 0;
	private String selectedS = "";
	private boolean isselectS = false;
	private int selectedCountS = 0;
	private String money="";
	private String jsonBuy="";
	private String tcval="";
	/**
	 * For an M1 package, its fixed specs as id_count pairs joined by '|'. For example, spec 7 with
	 * count 2 and spec 9 with count 1 give "7_2|9_1".
	 */
	private String val="";
	/**
	 * Empty until the first spec pick (code 1801) sets it. While it is empty, a reload resets the
	 * shown price and the chosen package to the first entry.
	 */
	private String isNmae="";
	/**
	 * Created on the main thread, so all view updates happen here. Any exception inside a case
	 * hides the loading view and is otherwise dropped.
	 */
	Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			try {
				switch(msg.what){
				// Sent by the adapter when a package row is chosen; the Bundle carries the row
				// position, the package type and the required count.
				case 101:
					Bundle b=msg.getData();
					int position=b.getInt("position");
					smeal_name=b.getString("smeal_name");
					ncount=b.getString("ncount");
					money_tv.setText(" \u00A5"+list.get(position).getNprice());
					jsmoney_tv.setText("为你节省\u00A5 "+list.get(position).getNyouhui_price());
					// Clears the previous package's spec string, id and picks so nothing carries
					// over to the new one.
					val="";
					nmeal_id="";
					selected="";
					//判断当前选中的套餐类型是否是M1
					if(smeal_name.equals("M1")){
						//遍历套餐明细，拼接成 规格id_数量|规格id_数量 的形式
						for (int i = 0; i < list.get(position).getDetail_list().size(); i++) {
							for (int j = 0; j < list.get(position).getDetail_list().get(i).getList().size(); j++) {
								val+=list.get(position).getDetail_list().get(i).getList().get(j).getNsp_id()+"_"+list.get(position).getDetail_list().get(i).getList().get(j).getNcount()+"|";
							}
						}
						nmeal_id=list.get(position).getNmeal_id();
						// Drops the trailing '|' the loop leaves, so "7_2|9_1|" becomes "7_2|9_1".
						val=val.substring(0, val.length()-1);
					}else{
						nmeal_id=list.get(position).getNmeal_id();
					}
					break;
				case GET_TAG_SUCCESS:
					// Replaces the adapter's rows with the freshly loaded list and passes isNmae
					// along with it.
					lvAdapter.clear();
					lvAdapter.addSubList(list,isNmae);
					lvAdapter.notifyDataSetChanged();
					isRefresh=false;
					sw.setRefreshing(false);
					// Only before any spec pick does a load reset the price and chosen package to
					// the first entry; later reloads keep the user's choice.
					if(isNmae.equals("")){
						money_tv.setText(" \u00A5"+list.get(0).getNprice());
						jsmoney_tv.setText("为你节省\u00A5 "+list.get(0).getNyouhui_price());
						nmeal_id=list.get(0).getNmeal_id();
						//判断第一个套餐的类型是否是M1
						if(list.get(0).getStype().equals("M1")){
							val="";
							//遍历套餐明细，拼接成 规格id_数量|规格id_数量 的形式
							for (int i = 0; i < list.get(0).getDetail_list().size(); i++) {
								for (int j = 0; j < list.get(0).getDetail_list().get(i).getList().size(); j++) {
									val+=list.get(0).getDetail_list().get(i).getList().get(j).getNsp_id()+"_"+list.get(0).getDetail_list().get(i).getList().get(j).getNcount()+"|";
								}
							}
							val=val.substring(0, val.length()-1);
						}
						smeal_name=list.get(0).getStype();
						ncount=list.get(0).getNcount();
					}
					for (int i = 0; i < list.get(0).getDetail_list().size(); i++) {
						count++;
					}
					ll_load.setVisibility(View.GONE);
					break;
				// No network and a failed load end the same way: the refresh lock clears and both
				// spinners stop, leaving the list as it was.
				case 100:
				case GET_TAG_FALL:
					isRefresh=false;
					sw.setRefreshing(false);
					ll_load.setVisibility(View.GONE);
					break;
				case GET_MONEY_SUCCESS:
					// Shows the recalculated package price and saving; a reply whose success field
					// is not "Y" leaves the old values on screen.
					JSONObject object=new JSONObject(money);
					if(object.getString("success").equals("Y")){
						JSONObject jsonObject=object.getJSONObject("content");
						String nprice=jsonObject.getString("ntaocan_price");
						String nyouhui_price=jsonObject.getString("nyouhui_price");
						money_tv.setText(" \u00A5"+nprice);
						jsmoney_tv.setText("为你节省\u00A5 "+nyouhui_price);
					}
					break;
				case BUY_SUCCESS://立即购买
					JSONObject jb=new JSONObject(jsonBuy);
					if(jb.getString("success").equals("Y")){
						// Opens order confirmation with only the package fields filled (chosen
						// package, tcval, count 1); the single-product fields are sent empty.
						Intent intent = new Intent(YouhuiTaocanActivity.this, ConfirmOrderActivityS.class);
						intent.putExtra("npro_id", "");
						intent.putExtra("selectId", "");
						intent.putExtra("num", "");
						intent.putExtra("sppv_ids", "");
						intent.putExtra("ncar_id", "");
						intent.putExtra("tcnmeal_id", nmeal_id);
						intent.putExtra("tcval", tcval);
						intent.putExtra("tccount", "1");
						intent.putExtra("tcnaddr_id", "");
						intent.putExtra("isTaocan", "Y");
						intent.putExtra("ninfo_id", "");
						startActivity(intent);
					}else{
						// The server's own msg explains why the purchase was refused.
						ToastUtil.showToast(YouhuiTaocanActivity.this, jb.getString("msg"));
					}
					break;
				case BUY_FALL:
					ToastUtil.showToast(YouhuiTaocanActivity.this, "购买失败，请稍后重试");
					break;
				case 1801:
					// Sent by the adapter with the current spec picks. It recomputes the price on
					// a worker thread and marks that a pick has been made.
					Map map=(Map) msg.obj;
					selected = (String) map.get("selected");
					selectedName = (String) map.get("selectedName");
					// selectedCount must be an Integer in the map, or the cast throws into the
					// catch below.
					selectedCount = (Integer) map.get("selectedCount");
					new Thread(updateMoney).start();
					isNmae="是";
					break;
				}
			} catch (Exception e) {
				new StringBuilder("handleMessage: ").append(e.toString());
				ll_load.setVisibility(View.GONE);
			}
		}
	};
	
	
	private void initView() {
		titleview=(TitleView)findViewById(R.id.youhui_taobao_titleview);
		titleview.setTitleText("优惠套餐");
		taobao_lv=(ListView)findViewById(R.id.youhui_taobao_lv);
		money_tv=(TextView)findViewById(R.id.youhui_taobao_money_tv);
		jsmoney_tv=(TextView)findViewById(R.id.youhui_taobao_jsmoney_tv);
		buy_tv=(TextView)findViewById(R.id.youhui_taobao_buy_tv);
		sw=(SwipeRefreshLayout)findViewById(R.id.info_sw);
		sw.setColorSchemeResources(R.color.black);
		sw.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
						@Override
						public void onRefresh() {
							synchronized (this) {
							// isRefresh blocks a second load while one is running. Only codes 1,
							// 2 and 100 clear it.
							if(!isRefresh){
								isRefresh=true;
								refresh();
							}
							}	
						}
		});
		
		
		// The adapter holds the handler, so row and spec choices come back as messages 101 and
		// 1801.
		lvAdapter=new YouhuiTaocanLvAdapter(YouhuiTaocanActivity.this,handler);
		taobao_lv.setAdapter(lvAdapter);
		buy_tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// M1 packages get no check here. Other types need a package and a spec pick. M2
				// and M3 also need selectedCount to equal ncount, which must parse as an integer
				// or parseInt throws. A package that passes is bought at once with its picks: a fixed
				// M1 package's val, otherwise selected.
				if (!smeal_name.equals("M1")) {
					if (nmeal_id.equals("") || selected.equals("")) {
						ToastUtil.showToast(YouhuiTaocanActivity.this, "请选择商品规格");
						return;
					} else {
						if (smeal_name.equals("M3") || smeal_name.equals("M2")) {
							if (selectedCount < Integer.parseInt(ncount)) {
								ToastUtil.showToast(YouhuiTaocanActivity.this,
										"选中套餐规格总和数量和必须等于" + ncount
												+ "\n当前数量总和为" + selectedCount);
								return;
							} else if (selectedCount > Integer.parseInt(ncount)) {
								ToastUtil.showToast(YouhuiTaocanActivity.this,
										"选中套餐规格总和数量不能大于" + ncount
												+ "\n当前数量总和为" + selectedCount);
								return;
							}
						}
					}
				}
				tcval = smeal_name.equals("M1") ? val : selected;
				new Thread(lijiBuy).start();

			}
		});
	}
	/**
	 * Loads packages for npro_id off the main thread. list is assigned before the message is sent,
	 * so the handler sees the new list.
	 */
	Runnable getTaocanList=new Runnable() {
		@Override
		public void run() {
			try {
				if (!NetWorkHelper.isNetworkAvailable(YouhuiTaocanActivity.this)) {
					handler.sendEmptyMessage(100);
				}else {
					list=myData.getYouhuiTaocan(npro_id);
					// A null or empty list is reported as a failure, so code 1 is only sent when
					// list.get(0) exists.
					if(list==null||list.isEmpty()){
						handler.sendEmptyMessage(GET_TAG_FALL);
					}else {
						handler.sendEmptyMessage(GET_TAG_SUCCESS);
					}
				}
			} catch (Exception e) {
				e.toString();
				handler.sendEmptyMessage(GET_TAG_FALL);
			}
		}
	};
	
	/**
	 * Asks the server for the price of nmeal_id with the current picks. Code 4 has no case in the
	 * handler, so a failed update leaves the old price shown.
	 */
	Runnable updateMoney=new Runnable() {
		@Override
		public void run() {
			try {
				if (!NetWorkHelper.isNetworkAvailable(YouhuiTaocanActivity.this)) {
					handler.sendEmptyMessage(100);
				}else {
					money=myData.updateMoneyS(nmeal_id, selected);
					if (money!=null) {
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
	 * Buys one unit of the chosen package with tcval, which the buy button sets just before
	 * starting this thread.
	 */
	Runnable lijiBuy=new Runnable() {
		@Override
		public void run() {
			try {
				if (!NetWorkHelper.isNetworkAvailable(YouhuiTaocanActivity.this)) {
					handler.sendEmptyMessage(100);
				}else {
					jsonBuy=myData.taocanBuy(nmeal_id, tcval, "1", "");
					handler.sendEmptyMessage(jsonBuy!=null ? BUY_SUCCESS : BUY_FALL);
				}
			} catch (Exception e) {
				e.toString();
				handler.sendEmptyMessage(BUY_FALL);
			}
		}
	};
	
	/**
	 * Shows the loading view and reloads; only the swipe listener calls this, after setting
	 * isRefresh.
	 */
	private void refresh() {
		ll_load.setVisibility(View.VISIBLE);
		new Thread(getTaocanList).start();
	}
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_youhui_taocan);
		// The extra is passed to getYouhuiTaocan unchanged, even when the intent lacks it and the
		// value is null.
		npro_id=getIntent().getStringExtra("npro_id");
		myData=new MyData();
		initView();
		initTips();
		ll_load.setVisibility(View.VISIBLE);
		// The first load does not set isRefresh, so a swipe while it runs can start a second load.
		new Thread(getTaocanList).start();
	}
}
