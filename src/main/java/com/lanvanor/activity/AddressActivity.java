/*
 * Shows a destination taken from the intent's latitude, longitude and address extras on a Baidu
 * map and hands it to an installed navigation app. initMyLocation draws a marker there, centres
 * the camera and starts the location client. MyBDLocationListener then stores the device's
 * position in latitudeC, longitudC and addressC and stops the client. Tapping address_iv opens a
 * full-screen popup whose Baidu, Gaode and Tencent entries pass that stored position as origin and
 * the parsed destination to MapUtil.
 */
package com.lanvanor.activity;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.lanvanor.mall.R;
import com.lanvanor.util.MapUtil;
import com.lanvanor.view.TitleView;

/**
 * 功能： 查看地图
 */
public class AddressActivity extends CommonActivity implements
		View.OnClickListener {
	private TitleView titleview;

	private PopupWindow pw_selectp;
	private View v_selectp;

	private ImageView address_iv;
	private TextView address_tv;

	public MapView mapView = null;
	public BaiduMap mBaiduMap = null;

	private LocationClient mLocationClient;
	private BDLocationListener mBDLocationListener;

	/**
	 * Destination as received in the intent; initView and onClick call equals on latitude and
	 * longitude, so the starting intent must supply both extras.
	 */
	private String latitude, longitude, address;
	/**
	 * Device position from the location listener; these stay null until a fix arrives.
	 */
	private Double latitudeC;
	private Double longitudC;
	private String addressC;

	private TextView tenxun_ll;
	private TextView baodu_ll;
	private TextView gaode_ll;
	private TextView cancel_tv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_address);

		// These strings are parsed with Double.parseDouble in initMyLocation and in each popup
		// handler, so non-numeric text throws NumberFormatException there.
		latitude = getIntent().getStringExtra("latitude");
		longitude = getIntent().getStringExtra("longitude");
		address = getIntent().getStringExtra("address");
		mLocationClient = new LocationClient(getApplicationContext()); // 声明LocationClient类
		mBDLocationListener = new MyBDLocationListener();
		// The listener is registered here, before initMyLocation starts the client, so the first
		// fix is not missed.
		mLocationClient.registerLocationListener(mBDLocationListener); // 注册监听函数

		initView();
		initTips();
		initPwSelectPicture();
	}

	private void initView() {
		address_tv = (TextView) findViewById(R.id.address_tv);
		address_iv = (ImageView) findViewById(R.id.address_iv);
		mapView = (MapView) findViewById(R.id.look_company_address_mapview);
		titleview = (TitleView) findViewById(R.id.address_titleview);
		titleview.setTitleText("查看地图");
		// Map setup and the address label happen only when both coordinate strings are non-empty;
		// otherwise the client is never started and the current position stays null.
		if (!latitude.equals("") && !longitude.equals("")) {
			initMyLocation();
			address_tv.setText(address);
		}

		address_iv.setOnClickListener(this);
	}

	/**
	 * MapView must receive the activity's pause and resume calls to pause and resume its own
	 * rendering.
	 */
	protected void onPause() {
		super.onPause();
		mapView.onPause();
	}

	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}

	// 初始化地址
	private void initMyLocation() {
		mBaiduMap = mapView.getMap();
		// 设置地图类型
		mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
		// 添加图标
		LatLng mCenter = new LatLng(Double.parseDouble(latitude),
				Double.parseDouble(longitude)); // 展示指定地址
		BitmapDescriptor bd = BitmapDescriptorFactory
				.fromResource(R.drawable.zuobiao); // 覆盖物图片
		MarkerOptions option1 = new MarkerOptions().position(mCenter).icon(
				bd); // 覆盖物的经纬度
		mBaiduMap.addOverlay(option1);; // 在地图上添加覆盖物

		// 显示自己位置
		MyLocationData data = new MyLocationData.Builder().accuracy(0f)
				// 此处设置开发者获取到的 // 方向信息，顺时针 0-360
				.direction(90f).latitude(Double.parseDouble(latitude))
				.longitude(Double.parseDouble(longitude)).build();
		// The camera zooms to four levels below the maximum; if the map reports 21, it animates to
		// level 17.
		float maxZoomLevel = mBaiduMap.getMaxZoomLevel(); // 地图缩放等级最大值
		mBaiduMap.setMyLocationData(data);
		// 移动地图中心点
		MapStatusUpdate msu = MapStatusUpdateFactory.newLatLngZoom(
				new LatLng(Double.parseDouble(latitude), Double
						.parseDouble(longitude)), maxZoomLevel - 4);
		mBaiduMap.animateMapStatus(msu);
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy); // 可选，默认高精度，设置定位模式，高精度，低功耗，仅设备
		option.setCoorType("bd09ll"); // 可选，默认gcj02，设置返回的定位结果坐标系
		// A 5000 ms interval asks for repeated fixes, but the listener stops the client after the
		// first non-null one, so in practice one position is kept.
		option.setScanSpan(5000); // 可选，默认0，即仅定位一次，设置发起定位请求的间隔需要大于等于1000ms才是有效的
		option.setIsNeedAddress(true); // 可选，设置是否需要地址信息，默认不需要
		option.setNeedDeviceDirect(true); // 可选，设置是否需要设备方向结果
		mLocationClient.setLocOption(option);

		mLocationClient.start(); // 开始定位
	}

	/**
	 * Only a non-null location updates the stored origin and stops the client; a null callback
	 * leaves both unchanged.
	 */
	private class MyBDLocationListener implements BDLocationListener {
		public void onReceiveLocation(BDLocation location) {
			if (location != null) {
				latitudeC = location.getLatitude();
				longitudC = location.getLongitude();
				addressC = location.getAddrStr();
				if (mLocationClient.isStarted()) {
					mLocationClient.stop(); // 关闭定位SDK
				}
			}
		}
	}

	private void initPwSelectPicture() {
		v_selectp = this.getLayoutInflater().inflate(
				R.layout.pw_select_addresss, null, false);
		pw_selectp = new PopupWindow(v_selectp,
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		pw_selectp.setFocusable(true);
		pw_selectp.setOutsideTouchable(false);
		// A non-null background lets the focusable popup be dismissed by the back key on older
		// platform versions.
		pw_selectp.setBackgroundDrawable(new BitmapDrawable());

		baodu_ll = (TextView) v_selectp.findViewById(R.id.pw_select_addresss_baidu_ll);
		gaode_ll = (TextView) v_selectp.findViewById(R.id.pw_select_addresss_gaode_ll);
		tenxun_ll = (TextView) v_selectp.findViewById(R.id.pw_select_addresss_tenxun_ll);
		cancel_tv = (TextView) v_selectp.findViewById(R.id.pw_select_addresss_cancel_tv);

		baodu_ll.setOnClickListener(selectPictureOnclick);
		gaode_ll.setOnClickListener(selectPictureOnclick);
		tenxun_ll.setOnClickListener(selectPictureOnclick);
		cancel_tv.setOnClickListener(selectPictureOnclick);
	}

	/**
	 * Each map entry checks that its app is installed, passes the stored device position as origin
	 * and the parsed destination, and dismisses the popup whether or not the app was found; an
	 * origin read before the first fix is null.
	 */
	View.OnClickListener selectPictureOnclick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.pw_select_addresss_baidu_ll:
				if (MapUtil.isBaiduMapInstalled(AddressActivity.this)) {
					MapUtil.openBaiDuNavi(AddressActivity.this, latitudeC, longitudC,
							addressC, Double.parseDouble(latitude), Double
									.parseDouble(longitude), address);
				} else {
					Toast.makeText(AddressActivity.this, "尚未安装百度地图", Toast.LENGTH_SHORT).show();
				}
				pw_selectp.dismiss();
				break;
			case R.id.pw_select_addresss_gaode_ll:
				if (MapUtil.isGdMapInstalled(AddressActivity.this)) {
					MapUtil.openGaoDeNavi(AddressActivity.this, latitudeC, longitudC,
							addressC, Double.parseDouble(latitude), Double
									.parseDouble(longitude), address);
				} else {
					Toast.makeText(AddressActivity.this, "尚未安装高德地图", Toast.LENGTH_SHORT).show();
				}
				pw_selectp.dismiss();
				break;
			case R.id.pw_select_addresss_tenxun_ll:
				if (MapUtil.isTencentMapInstalled(AddressActivity.this)) {
					MapUtil.openTencentMap(AddressActivity.this, latitudeC, longitudC,
							addressC, Double.parseDouble(latitude), Double
									.parseDouble(longitude), address);
				} else {
					Toast.makeText(AddressActivity.this, "尚未安装腾讯地图", Toast.LENGTH_SHORT).show();
				}
				pw_selectp.dismiss();
				break;
			case R.id.pw_select_addresss_cancel_tv:
				pw_selectp.dismiss();
				break;
			}
		}
	};

	protected void onDestroy() {
		// mBaiduMap is only dropped here; the MapView itself is destroyed below.
		if (mBaiduMap != null) {
			mBaiduMap = null;
		}
		// The listener is unregistered before stopping so no callback reaches this activity after
		// it is gone.
		if (mLocationClient != null) {
			mLocationClient.unRegisterLocationListener(mBDLocationListener);
			mLocationClient.stop();
		}
		// MapView.onDestroy runs before super.onDestroy and before the field is cleared, since
		// nothing can reach the view afterwards.
		mapView.onDestroy();
		mapView = null;
		super.onDestroy();
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.address_iv:
			// The same non-empty check as initView, so the popup handlers only parse coordinates
			// that the map already parsed.
			if (!latitude.equals("") && !longitude.equals("")) {
				pw_selectp.showAtLocation(v, Gravity.CENTER, 0, 0);
			}
			break;
		default:
			break;
		}
	}
}
