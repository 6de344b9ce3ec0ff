/*
 * Downloads the update package and opens the installer. onStartCommand picks the URL, names the
 * local file after the URL's last path segment and hands the request to OkHttpUtils. The
 * FileCallBack either shows a toast or calls install, and both paths stop the service. onBind
 * returns null, so the service is only started, never bound.
 */
package com.lanvanor.mall.service;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.content.FileProvider;

import com.lanvanor.mall.GlobalParams;
import com.lanvanor.mall.Urls;
import com.lanvanor.util.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;

import okhttp3.Call;

/**
 * 下载新版本安装包: 地址是检查新版本时存下的GlobalParams.VER_UPDATEURL(没有时用Urls.DOWNLOAD_URLS),
 * 存到GlobalParams.LOCAL_SAVE_PATH, 下载完打开系统安装界面, 然后停止服务.
 */
public class DownloadService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		String url = GlobalParams.VER_UPDATEURL == null || GlobalParams.VER_UPDATEURL.equals("")
				? Urls.DOWNLOAD_URLS : GlobalParams.VER_UPDATEURL;
		// Keeps the text after the last slash; for example ".../app/mall.apk" gives "mall.apk",
		// and a second download of the same name overwrites the file in LOCAL_SAVE_PATH.
		String name = url.substring(url.lastIndexOf("/") + 1);
		OkHttpUtils
				.get()
				.url(url)
				.build()
				.execute(new FileCallBack(GlobalParams.LOCAL_SAVE_PATH, name) {
					@Override
					public void onError(Call call, Exception e, int id) {
						ToastUtil.showToast(DownloadService.this, "下载失败，请稍后重试");
						stopSelf();
					}

					@Override
					public void onResponse(File file, int id) {
						install(file);
						stopSelf();
					}
				});
		// If the process is killed mid-download, the system does not restart the service to
		// redeliver the command.
		return START_NOT_STICKY;
	}

	/**
	 * 打开系统安装界面, 7.0及以上用FileProvider的uri
	 */
	private void install(File file) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		Uri uri;
		if (Build.VERSION.SDK_INT >= 24) {
			uri = FileProvider.getUriForFile(this, "com.xykj.customview.fileproviders", file);
			// The installer runs in another app, so it needs read permission on the content Uri.
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		} else {
			uri = Uri.fromFile(file);
		}
		intent.setDataAndType(uri, "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}
}
