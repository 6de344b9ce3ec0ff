/*
 * Shows invoice pictures in a ListView and lets the user save a picture to the device. Tapping a
 * row's second image stores that row's URL in spic and calls applySq, which checks the
 * storage-write permission and starts getdowload on a new thread. getdowload downloads into
 * GlobalParams.PHOTO_SAVE_PATH and posts the result to handler, which shows a toast on failure or
 * asks the media scanner to index the new file. spic is read when the worker runs, not when the
 * tap happens.
 */
package com.lanvanor.adapter;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Toast;

import com.lanvanor.mall.GlobalParams;
import com.lanvanor.mall.R;
import com.lanvanor.mode.FapiaoInfo;
import com.lanvanor.util.LoadImageUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class LookFapiaoDetailsLvAdapter extends BaseAdapter {

	private LayoutInflater inflater = null;
	private Activity act = null;
	private String spic = "";
	private String filenName = "";
	private static final int DOWLOADPHOTO_FALL = 18;
	private static final int DOWLOADPHOTO_SUCCESS = 19;
	private static final int RESULT_WRITE_EXTERNAL=24;

	/**
	 * Built with the no-argument constructor, so it runs on the looper of the thread that creates
	 * the adapter; the download callbacks reach the UI only through its messages.
	 */
	Handler handler =new Handler(){
		@Override
		public void handleMessage(Message msg) {
			try {
				switch (msg.what) {
					case DOWLOADPHOTO_FALL:
						Toast.makeText(act, "图片保存失败", Toast.LENGTH_SHORT).show();
						break;
					case DOWLOADPHOTO_SUCCESS:

						// Rebuilds the target path of the FileCallBack by appending the file name
						// in msg.obj to PHOTO_SAVE_PATH, so the scanner adds the saved picture to
						// the gallery.
						act.sendBroadcast(
								new Intent(
										Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
										Uri.parse("file://" + GlobalParams.PHOTO_SAVE_PATH
												+ msg.obj)));


						break;
				}
			} catch (Exception e) {
				e.toString();
			}
		}
	};

	/**
	 * Runs on a worker thread. It reads spic, which the most recent click sets, and writes
	 * filenName; the name also travels with the success message that the handler reads later.
	 */
	Runnable getdowload = new Runnable() {
		@Override
		public void run() {

			try {

				String url = spic;
				// Names the file after the last path segment: "a/b/c.jpg" gives "c.jpg"; with no
				// slash, lastIndexOf returns -1 and the whole string is used.
				final String name = url.substring(url.lastIndexOf("/") + 1);
				filenName = name;
				OkHttpUtils.get()//
						.url(url)//
						.build()//
						.execute(new FileCallBack(GlobalParams.PHOTO_SAVE_PATH, name) {

							@Override
							public void onError(Call call, Exception e, int id) {
								handler.sendEmptyMessage(DOWLOADPHOTO_FALL);
							}

							@Override
							public void onResponse(File response, int id) {

								handler.obtainMessage(DOWLOADPHOTO_SUCCESS, name).sendToTarget();
							}
						});

			} catch (Exception e) {
				String str = "" + e;
			}
		}
	};


	private List<FapiaoInfo> list;

	public LookFapiaoDetailsLvAdapter(Activity act) {
		inflater = LayoutInflater.from(act);
		this.act = act;
		list = new ArrayList<FapiaoInfo>();
	}

	public void addSubList(List<FapiaoInfo> list) {
		this.list.addAll(list);
	}

	public void clear() {
		if (list != null && list.size() > 0)
			list.clear();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder hold = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.fapiao_item, null);
			hold = new Holder();
			hold.iv = (ImageView) convertView.findViewById(R.id.fapiao_item_iv);
			hold.ivs = (ImageView) convertView.findViewById(R.id.fapiao_item_ivs);
			convertView.setTag(hold);
		} else
			hold = (Holder) convertView.getTag();
		FapiaoInfo info = list.get(position);
		LoadImageUtils.loadImage(act, info.getSpic(), hold.iv);
		// The listener reads the position back from this tag, so a recycled row reports the
		// position it was last bound to.
		hold.ivs.setTag(position);
		hold.ivs.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int position =(int) v.getTag();
				spic = list.get(position).getSpic();

				applySq();

			}
		});

		return convertView;
	}

	public class Holder {

		private ImageView iv;
		private ImageView ivs;

	}
	private void applySq() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			int hasWriteStoragePermission = ContextCompat.checkSelfPermission(act,
					Manifest.permission.WRITE_EXTERNAL_STORAGE);

			if (hasWriteStoragePermission != PackageManager.PERMISSION_GRANTED) {
				// When a rationale should be shown, the user is sent to the app's settings page
				// with a hint instead of a new prompt, and nothing is downloaded.
				if (ActivityCompat.shouldShowRequestPermissionRationale(act,
						Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
					setPerssion();
					Toast.makeText(act, "请开启存储空间权限，才能保存图片", Toast.LENGTH_LONG).show();
					return;
				}

				// The answer goes to the activity under RESULT_WRITE_EXTERNAL; on this path the
				// adapter does not start the download.
				ActivityCompat.requestPermissions(act, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
						RESULT_WRITE_EXTERNAL);
			} else {
				new Thread(getdowload).start();
			}
		} else {
			new Thread(getdowload).start();
		}
	}

	private void setPerssion() {
		// First targets the settings app's installed-app details screen directly; if that activity
		// is missing or may not be started, the component is cleared and the system resolves the
		// same action with the package URI.
		Intent localIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
		ComponentName cn = new ComponentName("com.android.settings", "com.android.settings.applications.InstalledAppDetails");
		localIntent.setComponent(cn);
		localIntent.setData(Uri.parse("package:" + act.getPackageName()));
		try {
			act.startActivity(localIntent);
		} catch (ActivityNotFoundException | SecurityException e) {
			localIntent.setComponent(null);
			act.startActivity(localIntent);
		}
	}

}
