/*
 * Builds a navigation URI for one of three map apps and opens it. Each open method appends start
 * and destination parameters to that app's scheme, converting to gcj02 for Gaode and Tencent. open
 * then restricts the Intent to the app's package. The isInstalled methods tell which of the three
 * can be opened, because a package-restricted Intent has no other app to fall back to.
 */
package com.lanvanor.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

/**
 * 调用手机上的百度/高德/腾讯地图导航. 坐标都是百度坐标(bd09ll), 高德和腾讯用国测局坐标(gcj02), 打开前先转换.
 * 起点为null(还没定位到)时不传起点, 由地图app用当前位置.
 */
public class MapUtil {

	private static final String BAIDU_PACKAGE = "com.baidu.BaiduMap";
	private static final String GAODE_PACKAGE = "com.autonavi.minimap";
	private static final String TENCENT_PACKAGE = "com.tencent.map";

	public static boolean isBaiduMapInstalled(Context context) {
		return isInstalled(context, BAIDU_PACKAGE);
	}

	public static boolean isGdMapInstalled(Context context) {
		return isInstalled(context, GAODE_PACKAGE);
	}

	public static boolean isTencentMapInstalled(Context context) {
		return isInstalled(context, TENCENT_PACKAGE);
	}

	private static boolean isInstalled(Context context, String packageName) {
		try {
			// getPackageInfo throws NameNotFoundException for an absent package, which is the only
			// not-installed signal used.
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * 百度地图驾车导航
	 */
	public static void openBaiDuNavi(Context context, Double slat, Double slon, String sname,
			double dlat, double dlon, String dname) {
		StringBuilder uri = new StringBuilder("baidumap://map/direction?mode=driving&coord_type=bd09ll");
		if (slat != null && slon != null) {
			// Baidu takes bd09ll as is, so no conversion is needed; without a start the origin
			// parameter is left out.
			uri.append("&origin=latlng:").append(slat).append(",").append(slon).append("|name:").append(enc(sname));
		}
		uri.append("&destination=latlng:").append(dlat).append(",").append(dlon).append("|name:").append(enc(dname));
		uri.append("&src=").append(context.getPackageName());
		open(context, uri.toString(), BAIDU_PACKAGE);
	}

	/**
	 * 高德地图驾车路线
	 */
	public static void openGaoDeNavi(Context context, Double slat, Double slon, String sname,
			double dlat, double dlon, String dname) {
		StringBuilder uri = new StringBuilder("amapuri://route/plan/?dev=0&t=0&sourceApplication=")
				.append(context.getPackageName());
		if (slat != null && slon != null) {
			double[] s = bd09ToGcj02(slat, slon);
			uri.append("&slat=").append(s[0]).append("&slon=").append(s[1]).append("&sname=").append(enc(sname));
		}
		double[] d = bd09ToGcj02(dlat, dlon);
		uri.append("&dlat=").append(d[0]).append("&dlon=").append(d[1]).append("&dname=").append(enc(dname));
		open(context, uri.toString(), GAODE_PACKAGE);
	}

	/**
	 * 腾讯地图驾车路线
	 */
	public static void openTencentMap(Context context, Double slat, Double slon, String sname,
			double dlat, double dlon, String dname) {
		StringBuilder uri = new StringBuilder("qqmap://map/routeplan?type=drive&referer=")
				.append(context.getPackageName());
		if (slat != null && slon != null) {
			double[] s = bd09ToGcj02(slat, slon);
			uri.append("&from=").append(enc(sname)).append("&fromcoord=").append(s[0]).append(",").append(s[1]);
		} else {
			// Tencent is told to use the current location when there is no start.
			uri.append("&fromcoord=CurrentLocation");
		}
		double[] d = bd09ToGcj02(dlat, dlon);
		uri.append("&to=").append(enc(dname)).append("&tocoord=").append(d[0]).append(",").append(d[1]);
		open(context, uri.toString(), TENCENT_PACKAGE);
	}

	private static void open(Context context, String uri, String packageName) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
		// Limits the Intent to that app, so startActivity throws ActivityNotFoundException when
		// the app is absent.
		intent.setPackage(packageName);
		// Needed because context may not be an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	private static String enc(String s) {
		// Null names become empty, and encoding stops characters such as | and & in a name from
		// breaking the query.
		return s == null ? "" : Uri.encode(s);
	}

	/**
	 * 百度坐标转国测局坐标, 返回{纬度, 经度}
	 */
	private static double[] bd09ToGcj02(double lat, double lon) {
		double xPi = Math.PI * 3000.0 / 180.0;
		double x = lon - 0.0065;
		double y = lat - 0.006;
		// Removes the fixed offset, then corrects the radius and angle of the point in polar form;
		// converting back uses sin for latitude and cos for longitude.
		double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * xPi);
		double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * xPi);
		return new double[]{z * Math.sin(theta), z * Math.cos(theta)};
	}
}
