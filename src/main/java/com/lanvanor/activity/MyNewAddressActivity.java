/*
 * Lets the user create a new shipping address, or edit or delete an existing one, with the region
 * chosen in a popup that steps through province, city and district. Each network call runs on a
 * new Thread through one of the Runnable fields. The Runnable stores the response in a field and
 * posts a message code; the handler, on the main thread, then reads that field and updates the
 * views. In the picker, choosing an item stores its id in topid and fetches that item's children;
 * the success message then moves the list to the next level through showBottom. Saving copies the
 * form into fields that addAddressRunnable sends, and a successful save or delete broadcasts
 * GlobalParams.ADD_ADDRESS_SUCCESS and finishes the activity.
 */
package com.lanvanor.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanvanor.adapter.CommonCityAdapter;
import com.lanvanor.http.MyData;
import com.lanvanor.mall.GlobalParams;
import com.lanvanor.mall.R;
import com.lanvanor.mode.AddressInfo;
import com.lanvanor.mode.CommonJsonResult;
import com.lanvanor.mode.MyShippingaddressInfo;
import com.lanvanor.util.Keybords;
import com.lanvanor.util.NetWorkHelper;
import com.lanvanor.util.PopupWindowUtil;
import com.lanvanor.util.ToastUtil;
import com.lanvanor.view.ClearEditText;
import com.lanvanor.view.TitleView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 我的-添加/编辑地址
 */
public class MyNewAddressActivity
	extends CommonActivity
	implements OnClickListener
{
	/**
	 * Form values copied from the views when save is tapped; addAddressRunnable reads name, phone
	 * and detailsaddress on its worker thread, while address is only checked for emptiness.
	 */
	private String						name			= "";
	private String						phone			= "";
	private String						address			= "";
	private String						detailsaddress	= "";
	/**
	 * Read from the "type" intent extra. The exact value "新建" selects create mode and any other
	 * value selects edit mode. initView calls equals on it, so the extra must be present.
	 */
	private String						type			= "";																					// 收货地址类型(新建/修改地址)
	/**
	 * Id of the address being edited, from the "naddr_id" intent extra. It is passed to
	 * addAddress, delectAddress and getMyShippingaddressInfo, and a non-empty value makes the save
	 * toast report a modification.
	 */
	private String						naddr_id		= "";
	/**
	 * Flipped by taps on def_iv and set from a loaded record's is_default; addAddressRunnable
	 * sends it as "Y" or "N".
	 */
	private boolean						isDef			= false;																				//默认地址(true：是、false：否)
	
	/**省列表*/
	private List<AddressInfo>			province_list	= new ArrayList<AddressInfo>();
	/**市列表*/
	private List<AddressInfo>			city_list		= new ArrayList<AddressInfo>();
	/**区/县列表*/
	private List<AddressInfo>			district_list	= new ArrayList<AddressInfo>();
	
	/**
	 * showBottom clears and refills each adapter from its list field, because the fetch runnables
	 * assign a new list object to that field rather than filling the old one.
	 */
	private CommonCityAdapter			province_Adapter	= null;																			// 省适配器
	private CommonCityAdapter			city_Adapter		= null;																			// 市适配器
	private CommonCityAdapter			district_Adapter	= null;																			// 区/县级适配器
	
	private TitleView					titleview;																									// 标题
	private ClearEditText				name_et;																									// 收件人姓名
	private ClearEditText				phone_et;																									// 手机号码
	private TextView					address_tv;																									// 所在地区
	private EditText					details_et;																									// 详细街道地址
	private ImageView					def_iv;																										// 默认地址开关
	private TextView					confirm_tv;																									// 保存地址
	/**
	 * Made by pu.loading() in onCreate and shown only while saving; the region and address fetches
	 * use ll_load instead.
	 */
	private PopupWindow					pw_loading;																									// 加载动画
	
	private PopupWindow					cancel_pop;																									// 删除确认对话框
	private View						cancel_view;
	private TextView					cancel_message_tv;																							// 提示信息
	private TextView					cancel_cancel_tv;																							// 取消按钮
	private TextView					cancel_confrim_tv;																							// 确认按钮
	
	/**
	 * 省
	 */
	private String						province_id;
	/**
	 * Position of the chosen row at each level, or -1 when nothing is chosen at that level.
	 * Choosing a higher level resets the lower indices to -1, and showBottom hands the index to
	 * setSelectItem.
	 */
	private int							province		= -1;
	private String						province_name;
	
	/**
	 * 市
	 */
	private String						city_id;
	private int							city			= -1;
	private String						city_name;
	
	/**
	 * 区/县
	 */
	private String						district_id;
	private int							district		= -1;
	private String						district_name;
	
	/**
	 * Id passed to getAddressInfo by every region fetch. Choosing a province or a city sets it to
	 * that item's id, so the next fetch loads that item's children.
	 */
	private String						topid			= "";
	/**
	 * Comma-joined province, city and district codes, and the matching names, sent with the save.
	 * They are set either by a district pick or from a loaded record in message 101.
	 */
	private String						areacode		= "";
	private String						areaName		= "";
	
	/**
	 * Level the list is showing: 0 province, 1 city, 2 district. onItemClick uses it to decide
	 * which list a tapped position refers to.
	 */
	private int							selectState		= 0;
	/**
	 * 选择地址底部列表
	 */
	private PopupWindow					address_pop;
	private View						address_view;
	private LinearLayout				address_lls;
	private ImageView					address_close_iv;
	
	private LinearLayout				address_ll1;
	private TextView					address_tv1;
	private ImageView					address_iv1;
	private LinearLayout				address_ll2;
	private TextView					address_tv2;
	private ImageView					address_iv2;
	private LinearLayout				address_ll3;
	private TextView					address_tv3;
	private ImageView					address_iv3;
	private ListView					address_lv;
	
	/**
	 * Message codes that the runnables post to handler. The codes 100, 101 and 102 are written as
	 * literals and fall outside this 1 to 10 range.
	 */
	private static final int			GET_PROVINCE_SUCCESS	= 1;
	private static final int			GET_PROVINCE_FAILD		= 2;
	private static final int			GET_CITY_SUCCESS		= 3;
	private static final int			GET_CITY_FAILD			= 4;
	private static final int			GET_DISTRICT_SUCCESS	= 5;
	private static final int			GET_DISTRICT_FAILD		= 6;
	private static final int			ADD_ADDRESS_SUCCESS		= 7;
	private static final int			ADD_ADDRESS_FALL		= 8;
	private static final int			DELECT_ADDRESS_SUCCESS	= 9;
	private static final int			DELECT_ADDRESS_FALL		= 10;
	
	/**
	 * Responses written by worker threads and read by the handler after the matching message
	 * arrives.
	 */
	private CommonJsonResult			result;
	private CommonJsonResult			delect_msg;
	private List<MyShippingaddressInfo>	list;
	
	private PopupWindowUtil				pu;
	private MyData						myData;
	
	/**
	 * 初始化封装会话框
	 */
	private void initPw()
	{
		// The popup fills the screen and takes focus, so it covers the form until one of its
		// buttons dismisses it. Both buttons share the Onclick listener, which tells them apart by
		// view id.
		cancel_view = this.getLayoutInflater().inflate(R.layout.pw_common, null, false);
		cancel_pop = new PopupWindow(cancel_view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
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
	 * 选择所在地区 列表
	 */
	private void initPwSelectAddress()
	{
		// Builds the full-screen picker once. It has one tab row per level, each with a text for
		// the chosen name and an indicator icon, above a single ListView whose adapter showBottom
		// swaps for each level.
		address_view = this.getLayoutInflater().inflate(R.layout.pw_select_address, null, false);
		address_pop = new PopupWindow(address_view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		address_pop.setFocusable(true);
		address_pop.setOutsideTouchable(false);
		address_pop.setBackgroundDrawable(new BitmapDrawable());
		address_lls = (LinearLayout) address_view.findViewById(R.id.pw_select_address_ll);
		address_close_iv = (ImageView) address_view.findViewById(R.id.pw_select_address_close_iv);
		address_ll1 = (LinearLayout) address_view.findViewById(R.id.pw_select_address_ll1);
		address_tv1 = (TextView) address_view.findViewById(R.id.pw_select_address_tv1);
		address_iv1 = (ImageView) address_view.findViewById(R.id.pw_select_address_iv1);
		address_ll2 = (LinearLayout) address_view.findViewById(R.id.pw_select_address_ll2);
		address_tv2 = (TextView) address_view.findViewById(R.id.pw_select_address_tv2);
		address_iv2 = (ImageView) address_view.findViewById(R.id.pw_select_address_iv2);
		address_ll3 = (LinearLayout) address_view.findViewById(R.id.pw_select_address_ll3);
		address_tv3 = (TextView) address_view.findViewById(R.id.pw_select_address_tv3);
		address_iv3 = (ImageView) address_view.findViewById(R.id.pw_select_address_iv3);
		address_lv = (ListView) address_view.findViewById(R.id.pw_select_address_lv);
		
		// A tap on the outer layout or on the close icon dismisses the picker; a tap on a tab goes
		// back to that level.
		address_lls.setOnClickListener(addressOnclick);
		address_close_iv.setOnClickListener(addressOnclick);
		
		address_ll1.setOnClickListener(addressOnclick);
		address_ll2.setOnClickListener(addressOnclick);
		address_ll3.setOnClickListener(addressOnclick);
		
		province_Adapter = new CommonCityAdapter(this, province_list);
		city_Adapter = new CommonCityAdapter(this, city_list);
		district_Adapter = new CommonCityAdapter(this, district_list);
		// The list starts on the province adapter, which stays empty until the province fetch
		// succeeds and showBottom(0) fills it.
		address_lv.setAdapter(province_Adapter);
		address_lv.setOnItemClickListener(new OnItemClickListener()
		{
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				province_Adapter.notifyDataSetChanged();
				// position indexes the list of the current level. For provinces this is the
				// filtered province_list, which matches the rows shown.
				switch (selectState)
				{
				// 省
				case 0:
					// Choosing a province clears the city and district choices and fetches the
					// cities under it. The list switches to cities only when GET_CITY_SUCCESS
					// arrives.
					city = -1;
					district = -1;
					province = position;
					province_id = province_list.get(position).getId();
					province_name = province_list.get(position).getName();
					topid = province_list.get(position).getId();
					address_tv1.setText(province_name);
					new Thread(getCityRunnable).start();
					break;
				// 市
				case 1:
					// A city pick works the same way: it clears the district choice and fetches
					// the districts under that city.
					district = -1;
					city = position;
					city_id = city_list.get(position).getId();
					city_name = city_list.get(position).getName();
					topid = city_list.get(position).getId();
					address_tv2.setText(city_name);
					new Thread(getDistrictRunnable).start();
					break;
				// 区/县
				case 2:
					district = position;
					district_id = district_list.get(position).getId();
					district_name = district_list.get(position).getName();
					address_tv3.setText(district_name);
					district_Adapter.setSelectItem(district);
					district_Adapter.notifyDataSetChanged();
					
					// Example: ids p, c, d with names P, C, D give areacode "p,c,d" and areaName
					// "P,C,D". The visible text becomes "PCD", joined with no separator.
					areacode = province_id + "," + city_id + "," + district_id;
					areaName = province_name + "," + city_name + "," + district_name;
					address_tv.setText(province_name + city_name + district_name);
					address_tv.setTextColor(getResources().getColor(R.color.common_three));
					address_pop.dismiss();
					break;
				}
			}
		});
		
		address_ll1.setOnClickListener(addressOnclick);
		address_ll2.setOnClickListener(addressOnclick);
		address_ll3.setOnClickListener(addressOnclick);
	}
	
	/**
	 * 初始化控件
	 */
	private void initView()
	{
		titleview = (TitleView) findViewById(R.id.my_new_address_titleview);
		name_et = (ClearEditText) findViewById(R.id.my_new_address_name_et);
		phone_et = (ClearEditText) findViewById(R.id.my_new_address_phone_et);
		address_tv = (TextView) findViewById(R.id.my_new_address_tv);
		details_et = (EditText) findViewById(R.id.my_new_address_details_et);
		def_iv = (ImageView) findViewById(R.id.my_new_address_def_iv);
		confirm_tv = (TextView) findViewById(R.id.my_new_address_confirm_iv);
		
		def_iv.setOnClickListener(this);
		confirm_tv.setOnClickListener(this);
		address_tv.setOnClickListener(this);
		confirm_tv.setOnClickListener(this);
		
		// In edit mode the title gains a 删除 action that opens the delete confirmation, and the
		// stored address is loaded in the background. That load ends in message 101 or 102.
		if (type.equals("新建"))
		{
			titleview.setTitleText("新建收货地址");
		} else
		{
			titleview.setTitleText("修改收货地址");
			titleview.showText(true);
			titleview.setRightText("删除");
			titleview.setRightTextListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					cancel_message_tv.setText("确定要删除地址吗?");
					// cancel_pop is built by initPw after initView returns; this listener only
					// runs on a later tap, by which time the popup exists.
					pu.OpenNewPopWindow(cancel_pop, v);
				}
			});
			
			ll_load.setVisibility(View.VISIBLE);
			new Thread(getAddressRunnable).start();
		}
	}
	
	/**
	 * 刷新
	 */
	private void refresh()
	{
		// Fetches provinces using the current topid. The result reaches showBottom(0) through
		// GET_PROVINCE_SUCCESS, which fills the adapter but does not open the picker; a further
		// tap on the region field opens it.
		ll_load.setVisibility(View.VISIBLE);
		new Thread(getProvinceRunnable).start();
	}
	
	/**
	 * 显示省市区县列表
	 * @param select
	 */
	private void showBottom(int select)
	{
		// Records the level, so onItemClick reads the right list, and moves the indicator icon to
		// that level's tab.
		selectState = select;
		address_iv1.setVisibility(View.INVISIBLE);
		address_iv2.setVisibility(View.INVISIBLE);
		address_iv3.setVisibility(View.INVISIBLE);
		switch (select)
		{
		case 0:
			address_ll1.setVisibility(View.VISIBLE);
			address_iv1.setVisibility(View.VISIBLE);
			
			// Four regions are removed by name from province_list itself. Removal goes through the
			// iterator so the list can change during the loop, and because it happens before the
			// adapter is filled, tapped positions line up with province_list.
			for (Iterator<AddressInfo> iterator = province_list.iterator(); iterator.hasNext();)
			{
				AddressInfo temp = iterator.next();
				if (temp.getName().equals("国外") || temp.getName().equals("澳门特别行政区") || temp.getName().equals("台湾省")
					|| temp.getName().equals("香港特别行政区"))
				{
					iterator.remove();
				}
			}
			
			province_Adapter.clear();
			province_Adapter.addSubList(province_list);
			province_Adapter.setSelectItem(province);
			province_Adapter.notifyDataSetChanged();
			address_lv.setAdapter(province_Adapter);
			break;
		case 1:
			address_ll2.setVisibility(View.VISIBLE);
			address_iv2.setVisibility(View.VISIBLE);
			
			city_Adapter.clear();
			city_Adapter.addSubList(city_list);
			city_Adapter.setSelectItem(city);
			city_Adapter.notifyDataSetChanged();
			address_lv.setAdapter(city_Adapter);
			break;
		case 2:
			address_ll3.setVisibility(View.VISIBLE);
			address_iv3.setVisibility(View.VISIBLE);
			
			district_Adapter.clear();
			district_Adapter.addSubList(district_list);
			district_Adapter.setSelectItem(district);
			district_Adapter.notifyDataSetChanged();
			address_lv.setAdapter(district_Adapter);
			break;
		}
		// Hides the page loading view that refresh and the edit-mode load show.
		ll_load.setVisibility(View.GONE);
	}
	
	/**
	 * 点击事件
	 * @param v
	 */
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		// 所在地区
		case R.id.my_new_address_tv:
			// The keyboard is closed for all three text fields before the picker covers the form.
			Keybords.closeKeybord(name_et, this);
			Keybords.closeKeybord(phone_et, this);
			Keybords.closeKeybord(details_et, this);
			
			// The picker does not open until the province fetch has filled province_list; until
			// then a tap starts the fetch again.
			if (!(province_list == null || province_list.isEmpty()))
			{
				address_pop.showAtLocation(v, Gravity.CENTER, -2, -2);
			} else
			{
				refresh();
			}
			
			break;
		// 默认地址
		case R.id.my_new_address_def_iv:
			// Each tap flips the flag and swaps the switch image to match.
			if (!isDef)
			{
				def_iv.setImageResource(R.drawable.common_open);
				isDef = true;
			} else
			{
				def_iv.setImageResource(R.drawable.close);
				isDef = false;
			}
			break;
		// 保存/提交
		case R.id.my_new_address_confirm_iv:
			// The trimmed values are stored in fields because addAddressRunnable reads them from
			// its own thread.
			name = name_et.getText().toString().trim();
			phone = phone_et.getText().toString().trim();
			address = address_tv.getText().toString().trim();
			detailsaddress = details_et.getText().toString().trim();
			
			// The checks run in form order and stop at the first empty field, so each tap shows at
			// most one toast.
			if (name.equals(""))
			{
				ToastUtil.showToast(MyNewAddressActivity.this, "请填写收件人姓名");
				return;
			}
			
			if (phone.equals(""))
			{
				ToastUtil.showToast(MyNewAddressActivity.this, "请填写收件人手机号码");
				return;
			}
			
			if (address.equals(""))
			{
				ToastUtil.showToast(MyNewAddressActivity.this, "请选择所在地区");
				return;
			}
			
			if (detailsaddress.equals(""))
			{
				ToastUtil.showToast(MyNewAddressActivity.this, "请填写详细街道");
				return;
			}
			
			// The save button stays unclickable until message 100, ADD_ADDRESS_FALL or
			// ADD_ADDRESS_SUCCESS re-enables it, so repeated taps cannot start a second save while
			// one runs.
			pu.OpenNewPopWindow(pw_loading, v);
			confirm_tv.setClickable(false);
			new Thread(addAddressRunnable).start();
			break;
		}
	}
	
	/***
	 * 封装对话框点击事件1
	 */
	OnClickListener	Onclick						= new OnClickListener()
												{
													@Override
													public void onClick(View v)
													{
														switch (v.getId())
														{
														case R.id.pw_common_dialog_box_cancel_tv:
															pu.DismissPopWindow(cancel_pop);
															break;
														// Confirming starts the delete on a new thread and
														// closes the dialog at once; the outcome arrives as
														// DELECT_ADDRESS_SUCCESS or DELECT_ADDRESS_FALL.
														case R.id.pw_common_dialog_box_confirm_tv:
															new Thread(delectAddress).start();
															pu.DismissPopWindow(cancel_pop);
															break;
														}
													}
												};
	
	/**
	 * 选择省市区县对话框的点击释放
	 */
	OnClickListener	addressOnclick				= new OnClickListener()
												{
													@Override
													public void onClick(View v)
													{
														switch (v.getId())
														{
														case R.id.pw_select_address_ll:
															address_pop.dismiss();
															break;
														case R.id.pw_select_address_close_iv:
															address_pop.dismiss();
															break;
														// Going back to the province tab hides the city and
														// district tabs and resets their texts, since a new
														// province invalidates the lower choices. The lists
														// are not fetched again here.
														case R.id.pw_select_address_ll1:
															showBottom(0);
															address_ll2.setVisibility(View.GONE);
															address_ll3.setVisibility(View.GONE);
															address_tv2.setText("请选择");
															address_tv3.setText("请选择");
															break;
														// Going back to the city tab hides and resets only
														// the district tab.
														case R.id.pw_select_address_ll2:
															showBottom(1);
															address_ll3.setVisibility(View.GONE);
															address_tv3.setText("请选择");
															break;
														case R.id.pw_select_address_ll3:
															showBottom(2);
															break;
														}
													}
												};
	
	/**
	 * Created as a field while the activity is constructed, so it uses the main thread's looper
	 * and its callbacks can update views.
	 */
	Handler							handler						= new Handler()
												{
													@Override
													public void handleMessage(Message msg)
													{
														switch (msg.what)
														{
														// 100 is posted by every runnable when no network is
														// available. Any loading view is closed and the save
														// button is made clickable again.
														case 100:
															confirm_tv.setClickable(true);
															pu.DismissPopWindow(pw_loading);
															ll_load.setVisibility(View.GONE);
															break;
														case 101:
															// Fills the form from the first record returned for
															// naddr_id. areacode and areaName are rebuilt from
															// its codes and names, so the address can be saved
															// again without reopening the picker.
															name_et.setText(list.get(0).getScontact());
															phone_et.setText(list.get(0).getSphone());
															address_tv.setText(list.get(0).getSprovince_name() + list.get(0).getScity_name() + list.get(0).getSdistrict_name());
															details_et.setText(list.get(0).getSaddress());
															
															areacode = list.get(0).getSprovince_code() + "," + list.get(0).getScity_code() + "," + list.get(0).getSdistrict_code();
															areaName = list.get(0).getSprovince_name() + "," + list.get(0).getScity_name() + "," + list.get(0).getSdistrict_name();
															
															// Only an is_default of exactly "Y" turns the switch
															// on; any other value turns it off.
															if (list.get(0).getIs_default().equals("Y"))
															{
																def_iv.setImageResource(R.drawable.common_open);
																isDef = true;
															} else
															{
																def_iv.setImageResource(R.drawable.close);
																isDef = false;
															}
															
															ll_load.setVisibility(View.GONE);
															break;
														// No record, or a failed load, leaves the form as it
														// was and only hides the loading view.
														case 102:
															ll_load.setVisibility(View.GONE);
															break;
														// A failed region fetch only hides loading; the
														// picker keeps the list it showed before.
														case GET_PROVINCE_FAILD:
														case GET_CITY_FAILD:
														case GET_DISTRICT_FAILD:
															ll_load.setVisibility(View.GONE);
															break;
														// Each success switches the list to the level just
														// fetched.
														case GET_PROVINCE_SUCCESS:
															showBottom(0);
															break;
														case GET_CITY_SUCCESS:
															showBottom(1);
															break;
														case GET_DISTRICT_SUCCESS:
															showBottom(2);
															break;
														case ADD_ADDRESS_FALL:
															confirm_tv.setClickable(true);
															// result is null when addAddress returned null;
															// otherwise the server's message is shown.
															if (result != null)
															{
																ToastUtil.showToast(MyNewAddressActivity.this, result.getMsg());
															}
															pu.DismissPopWindow(pw_loading);
															break;
														case ADD_ADDRESS_SUCCESS:
															confirm_tv.setClickable(true);
															// A non-empty naddr_id means an existing address was
															// edited rather than created.
															if (!naddr_id.equals(""))
															{
																ToastUtil.showToast(MyNewAddressActivity.this, "修改地址成功");
															} else
															{
																ToastUtil.showToast(MyNewAddressActivity.this, "添加地址成功");
															}
															pu.DismissPopWindow(pw_loading);
															// 发送广播(添加地址成功)
															Intent intent = new Intent(GlobalParams.ADD_ADDRESS_SUCCESS);
															MyNewAddressActivity.this.sendBroadcast(intent);
															finish();
															break;
														case DELECT_ADDRESS_FALL:
															if (delect_msg != null)
															{
																ToastUtil.showToast(MyNewAddressActivity.this, delect_msg.getMsg());
															}
															ll_load.setVisibility(View.GONE);
															break;
														case DELECT_ADDRESS_SUCCESS:
															// delectAddress posts this code for any non-null
															// response, so the server's flag is checked here.
															// When it is not "Y", the page stays open and shows
															// no message.
															if (delect_msg.getSuccess().equals("Y"))
															{
																ToastUtil.showToast(MyNewAddressActivity.this, "删除地址成功");
																// 发送广播(添加地址成功)
																Intent intent1 = new Intent(GlobalParams.ADD_ADDRESS_SUCCESS);
																MyNewAddressActivity.this.sendBroadcast(intent1);
																finish();
															}
															ll_load.setVisibility(View.GONE);
															break;
														}
													}
												};
	
	Runnable						getProvinceRunnable			= new Runnable()
												{
													@Override
													public void run()
													{
														// Runs on its own thread. With no network it posts
														// 100; otherwise it replaces province_list with the
														// children of topid and reports success only for a
														// non-empty result. Any exception posts the failure
														// code.
														try
														{
															if (!NetWorkHelper.isNetworkAvailable(MyNewAddressActivity.this))
															{
																handler.sendEmptyMessage(100);
															} else
															{
																province_list = myData.getAddressInfo(topid);
																if (province_list == null || province_list.isEmpty())
																{
																	handler.sendEmptyMessage(GET_PROVINCE_FAILD);
																} else
																{
																	handler.sendEmptyMessage(GET_PROVINCE_SUCCESS);
																}
															}
														} catch (Exception e)
														{
															// The exception itself is dropped; only the failure
															// code reaches the handler.
															e.toString();
															handler.sendEmptyMessage(GET_PROVINCE_FAILD);
														}
													}
												};
	
	Runnable						getCityRunnable				= new Runnable()
												{
													
													@Override
													public void run()
													{
														try
														{
															if (!NetWorkHelper.isNetworkAvailable(MyNewAddressActivity.this))
															{
																handler.sendEmptyMessage(100);
															} else
															{
																// Same pattern as the province fetch, storing into
																// city_list; here topid holds the chosen province's
																// id.
																city_list = myData.getAddressInfo(topid);
																if (city_list == null || city_list.isEmpty())
																{
																	handler.sendEmptyMessage(GET_CITY_FAILD);
																} else
																{
																	handler.sendEmptyMessage(GET_CITY_SUCCESS);
																}
															}
														} catch (Exception e)
														{
															e.toString();
															handler.sendEmptyMessage(GET_CITY_FAILD);
														}
													}
												};
	
	Runnable						getDistrictRunnable			= new Runnable()
												{
													@Override
													public void run()
													{
														try
														{
															if (!NetWorkHelper.isNetworkAvailable(MyNewAddressActivity.this))
															{
																handler.sendEmptyMessage(100);
															} else
															{
																// Same pattern again, storing into district_list;
																// here topid holds the chosen city's id.
																district_list = myData.getAddressInfo(topid);
																if (district_list == null || district_list.isEmpty())
																{
																	handler.sendEmptyMessage(GET_DISTRICT_FAILD);
																} else
																{
																	handler.sendEmptyMessage(GET_DISTRICT_SUCCESS);
																}
															}
														} catch (Exception e)
														{
															e.toString();
															handler.sendEmptyMessage(GET_DISTRICT_FAILD);
														}
													}
												};
	
	Runnable						addAddressRunnable			= new Runnable()
												{
													@Override
													public void run()
													{
														try
														{
															if (!NetWorkHelper.isNetworkAvailable(MyNewAddressActivity.this))
															{
																handler.sendEmptyMessage(100);
															} else
															{
																// naddr_id is sent with every save, so one call
																// serves both create and edit. The response counts
																// as success only when getSuccess() returns "Y".
																result = myData.addAddress(name, phone, areacode, areaName, detailsaddress, isDef ? "Y" : "N", naddr_id);
																if (result == null || !result.getSuccess().equals("Y"))
																{
																	handler.sendEmptyMessage(ADD_ADDRESS_FALL);
																} else
																{
																	handler.sendEmptyMessage(ADD_ADDRESS_SUCCESS);
																}
															}
														} catch (Exception e)
														{
															e.toString();
															handler.sendEmptyMessage(ADD_ADDRESS_FALL);
														}
													}
												};
	
	Runnable						delectAddress					= new Runnable()
												{
													@Override
													public void run()
													{
														try
														{
															if (!NetWorkHelper.isNetworkAvailable(MyNewAddressActivity.this))
															{
																handler.sendEmptyMessage(100);
															} else
															{
																// Any non-null response posts
																// DELECT_ADDRESS_SUCCESS; the handler then decides
																// from the response's success flag.
																delect_msg = myData.delectAddress(naddr_id);
																if (delect_msg == null)
																{
																	handler.sendEmptyMessage(DELECT_ADDRESS_FALL);
																} else
																{
																	handler.sendEmptyMessage(DELECT_ADDRESS_SUCCESS);
																}
															}
														} catch (Exception e)
														{
															e.toString();
															handler.sendEmptyMessage(DELECT_ADDRESS_FALL);
														}
													}
												};
	
	/**
	 * 查询收货地址信息
	 */
	Runnable						getAddressRunnable	= new Runnable()
																	{
																		public void run()
																		{
																			try
																			{
																				if (!NetWorkHelper.isNetworkAvailable(MyNewAddressActivity.this))
																				{
																					handler.sendEmptyMessage(100);
																				} else
																				{
																					// The 101 handler uses only the first element of the
																					// returned list.
																					list = myData.getMyShippingaddressInfo(naddr_id, 0, 0);
																					if (list == null || list.isEmpty())
																					{
																						handler.sendEmptyMessage(102);
																					} else
																					{
																						handler.sendEmptyMessage(101);
																					}
																				}
																			} catch (Exception e)
																			{
																				e.toString();
																				handler.sendEmptyMessage(102);
																			}
																		}
																	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_new_address);
		
		// Both extras are read before initView, which chooses create or edit mode from type.
		type = getIntent().getStringExtra("type");
		naddr_id = getIntent().getStringExtra("naddr_id");
		
		// myData and pu must exist before initView, whose edit branch starts a fetch and whose
		// delete listener uses pu.
		myData = new MyData();
		pu = new PopupWindowUtil(this);
		pw_loading = pu.loading();
		
		initTips();
		initView();
		initPw();
		// initPwSelectAddress builds the adapters that showBottom uses, so it runs before refresh
		// starts the province fetch whose success calls showBottom. refresh runs in both modes.
		initPwSelectAddress();
		refresh();
	}
}
