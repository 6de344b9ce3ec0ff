/*
 * Shows a feed of posts in a list, and handles each row's actions (save, buy, like, favourite,
 * hide or show, delete) on background threads. A row whose stype is "发圈素材" gets the full layout:
 * author, text, a picture grid, a video thumbnail, nested product, meal, flower and brand lists,
 * and buttons that depend on the review status. Any other row gets a compact headline card. Click
 * handlers copy the tapped row's fields into shared instance fields, then either show one of two
 * confirm popups or start a Runnable on a new Thread. Each Runnable calls MyData or OkHttpUtils
 * and posts a result code to `handler`, which shows toasts, writes files to the MediaStore and
 * sends 111 to the host's mHandler after a successful server action. The shared fields exist once
 * per adapter, so each click must set them before starting its thread or popup, and a later click
 * overwrites them.
 */
package com.lanvanor.adapter;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvanor.activity.FaquanPayOrderActivity;
import com.lanvanor.activity.FloaderHeadDetailsActivity;
import com.lanvanor.activity.ImagePagerActivitys;
import com.lanvanor.activity.MyFaquanShuoyiActivity;
import com.lanvanor.activity.MyMaterialcircleActivity;
import com.lanvanor.activity.SendMaterlcircleActivity;
import com.lanvanor.activity.VideoActivity;
import com.lanvanor.http.MyData;
import com.lanvanor.mall.GlobalParams;
import com.lanvanor.mall.R;
import com.lanvanor.mode.CommonJsonResult;
import com.lanvanor.mode.MaterialcirclelistInfo;
import com.lanvanor.mode.MaterlaicrclePicInfo;
import com.lanvanor.mode.MaterlaicrcleTuijianInfo;
import com.lanvanor.util.ClipboardUtil;
import com.lanvanor.util.LoadImageUtils;
import com.lanvanor.util.NetWorkHelper;
import com.lanvanor.util.ToastUtil;
import com.lanvanor.view.MyGridView;
import com.lanvanor.view.MyListView;
import com.lanvanor.view.OvalImageViews;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Rows live in `list`: addSubList appends to it and clear empties it. getCount reports its size
 * and getView binds one entry from it.
 */
public class MaterlaicrcleyifaLvAdapter extends BaseAdapter {
	private LayoutInflater inflater = null;
	private List<MaterialcirclelistInfo> list;
	private Activity act = null;

	/**
	 * The fields below are shared by every row. Click handlers write them, and the Runnables,
	 * popups and handler read them later.
	 */
	private int ti = 0;
	/**
	 * Holds the video URL of the last tapped video thumbnail; it is passed to VideoActivity as
	 * "video_url".
	 */
	private String compressionPath = "";
	/**
	 * Rebuilt on each picture-grid tap from that row's piclist, so its indexes match the URLs sent
	 * to the image pager.
	 */
	private List<MaterlaicrclePicInfo> Homecatalistlist = new ArrayList<MaterlaicrclePicInfo>();
	private List<MaterlaicrclePicInfo> dtHomecatalistlist = new ArrayList<MaterlaicrclePicInfo>();
	/**
	 * Cleared and refilled on each picture download run; entry i comes from piclist entry i.
	 */
	private List<MaterlaicrclePicInfo> dowloadHomecatalistlist = new ArrayList<MaterlaicrclePicInfo>();
	private List<MaterlaicrcleTuijianInfo> tuijianlist = new ArrayList<MaterlaicrcleTuijianInfo>();

	/**
	 * These child adapters are rebuilt for each row on every bind, so each field holds only the
	 * adapter created most recently.
	 */
	private MaterlaicrclePicGvAdapter gvAdapter;
	private MaterlaicrcleTuijianLvAdapter lvAdapter;
	private MaterlaicrcleTaocanLvAdapter taocanlvAdapter;
	private MaterlaicrcleHuayishiLvAdapter huayishilvAdapter;
	private MaterlaicrclePinpaiLvAdapter pinpailvAdapter;
	/**
	 * Last path segment of the picture URL being requested. Each FileCallBack receives it as an
	 * argument, so later iterations do not change earlier targets.
	 */
	private String ImagefilenName = "";
	/**
	 * File name of the video download. The handler reads it again to rebuild the saved file's
	 * path.
	 */
	private String VideofilenName = "";
	/**
	 * Picture file names joined with "|" in request order, for example "p1.jpg|p2.jpg|" for two
	 * pictures.
	 */
	private String ImagefilenNameCOud = "";
	/**
	 * Number of picture downloads not yet saved. It is set to piclist.length() before the requests
	 * start, and the handler decrements it on each saved file.
	 */
	private int dowloadRemain = 0;
	private String nuser_id = "";
	private String ninfo_id = "";
	private String is_visual = "";
	private String is_foucs = "";
	private String is_price = "";
	private String is_fufei = "";
	private String svideourls = "";
	/**
	 * Picture array of the row whose save or share button was tapped last. The confirm handler and
	 * get_shz_dowload read it, so it must be set before common_pop is shown.
	 */
	private JSONArray piclist = null;
	/**
	 * Raw JSON text returned by the purchase request; the handler parses it.
	 */
	private String fukuanResult = "";
	private String content = "";
	/**
	 * Either "免费" or "付费", set by the save or share click. On confirm, Onclick copies and
	 * downloads for "免费" and starts the purchase request for anything else.
	 */
	private String type = "";
	/**
	 * "Y" turns off the avatar click, which otherwise opens the author's own list.
	 */
	private String isziji = "";
	/**
	 * The unsuffixed popup set confirms save or buy, and its title is rewritten on every click.
	 * The set ending in "s" confirms delete and has a fixed title.
	 */
	private View common_view, common_views;// 弹窗控件
	private PopupWindow common_pop, common_pops;// 弹窗
	private LinearLayout common_ll, common_lls;
	private TextView common_title_tv, common_title_tvs;// 标题
	private TextView common_cancel_tv, common_cancel_tvs;
	private TextView common_confrim_tv, common_confrim_tvs;

	/**
	 * While false, a missing storage permission sends the user to the app's settings screen.
	 */
	private boolean isApplyQx;

	/**
	 * Both popups are built here so they exist before any row click can show them. mHandler
	 * belongs to the host, which receives message 111 after successful actions and after handler
	 * failures.
	 */
	public MaterlaicrcleyifaLvAdapter(Activity act, Handler mHandler,
									  String isziji) {
		inflater = LayoutInflater.from(act); // 获得系统的布局填充器
		this.act = act;
		this.isziji = isziji;
		list = new ArrayList<>();
		this.mHandler = mHandler;
		initPw();
		initPws();
	}

	/**
	 * On API 23 and later, storage permission is checked at run time. If it is denied, no download
	 * starts: the user is sent to settings and a toast explains why. Below API 23 the permission
	 * is granted at install time, so the picture download starts at once on its own thread.
	 */
	private void applySq1() {
		int sdk = Build.VERSION.SDK_INT;
		if (sdk >= 23) {
			int checkStoragePermission = ContextCompat.checkSelfPermission(
					act, Manifest.permission.WRITE_EXTERNAL_STORAGE);
			if (checkStoragePermission != PackageManager.PERMISSION_GRANTED) {
				if (!isApplyQx) {
					setPerssion();
				}
				Toast.makeText(act, "请开启存储空间权限，才能保存图片", Toast.LENGTH_LONG)
						.show();
			} else {
				new Thread(get_shz_dowload).start();
			}
		} else {
			new Thread(get_shz_dowload).start();
		}
	}

	/**
	 * Same permission gate as applySq1, but it starts get_video_dowload. When a post has both
	 * pictures and a video, each gate is checked separately.
	 */
	private void applySq1Video() {
		int sdk = Build.VERSION.SDK_INT;
		if (sdk >= 23) {
			int checkStoragePermission = ContextCompat.checkSelfPermission(
					act, Manifest.permission.WRITE_EXTERNAL_STORAGE);
			if (checkStoragePermission != PackageManager.PERMISSION_GRANTED) {
				if (!isApplyQx) {
					setPerssion();
				}
				Toast.makeText(act, "请开启存储空间权限，才能保存视频", Toast.LENGTH_LONG)
						.show();
			} else {
				new Thread(get_video_dowload).start();
			}
		} else {
			new Thread(get_video_dowload).start();
		}
	}

	/**
	 * Caches the row's child views in the convertView tag, so findViewById runs only when a row
	 * view is first inflated, not on every rebind.
	 */
	public class Holder {
		private OvalImageViews iv;
		private TextView name_tv, content_tv, focus_tv, state_tv, update_tv,
				delect_tv, xianshi_tv, mianfeisucai_tv, sava_sucai_tv,
				dianzan_tv;
		// 头条
		private TextView head_tv1, head_tv2;
		private ImageView share_iv, collect_iv, dianzan_iv, zijin_iv,
				video_iv, dianzan_ivs, shoucan_ivs, OvalImageView;
		private MyGridView materlaicrcle_gv;
		// 头条
		private TextView dianzan_tvs, shoucan_tvs;
		private RelativeLayout video_rl;
		private MyListView tuijian_lv, taocan_lv, huayi_lv, pinpai_lv;
		private LinearLayout tuijian_ll, dianzan_ll, sava_sucai_ll, faquan_ll,
				toutiao_ll, dianzan_lls, shoucan_lls;
	}

	/**
	 * Builds a MediaStore image row from raw column names. Taken, modified and added all get the
	 * same paramLong, which saveImage sets to System.currentTimeMillis(). "_data" points at the
	 * file's absolute path, and paramContext is not read.
	 */
	public static ContentValues getImageContentValues(Context paramContext,
													  File paramFile, long paramLong) {
		ContentValues localContentValues = new ContentValues();
		localContentValues.put("title", paramFile.getName());
		localContentValues.put("_display_name", paramFile.getName());
		localContentValues.put("mime_type", "image/jpeg");
		localContentValues.put("datetaken", Long.valueOf(paramLong));
		localContentValues.put("date_modified", Long.valueOf(paramLong));
		localContentValues.put("date_added", Long.valueOf(paramLong));
		localContentValues.put("orientation", Integer.valueOf(0));
		localContentValues.put("_data", paramFile.getAbsolutePath());
		localContentValues.put("_size", Long.valueOf(paramFile.length()));
		return localContentValues;
	}

	/**
	 * Same as getImageContentValues but with mime type video/mp4 and no orientation column.
	 */
	public static ContentValues getVideoContentValues(Context paramContext,
													  File paramFile, long paramLong) {
		ContentValues localContentValues = new ContentValues();
		localContentValues.put("title", paramFile.getName());
		localContentValues.put("_display_name", paramFile.getName());
		localContentValues.put("mime_type", "video/mp4");
		localContentValues.put("datetaken", Long.valueOf(paramLong));
		localContentValues.put("date_modified", Long.valueOf(paramLong));
		localContentValues.put("date_added", Long.valueOf(paramLong));
		localContentValues.put("_data", paramFile.getAbsolutePath());
		localContentValues.put("_size", Long.valueOf(paramFile.length()));
		return localContentValues;
	}

	/**
	 * Builds the save/buy popup once, using the full window size. A background drawable is set,
	 * which a PopupWindow needs in order to handle outside touches and the back key. The
	 * background layout, cancel and confirm all route to Onclick.
	 */
	private void initPw() {
		common_view = act.getLayoutInflater().inflate(R.layout.pw_common, null,
				false);
		common_pop = new PopupWindow(common_view,
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		common_pop.setFocusable(true); // 设置pw获得焦点
		common_pop.setOutsideTouchable(false);
		common_pop.setBackgroundDrawable(new BitmapDrawable());
		common_title_tv = (TextView) common_view
				.findViewById(R.id.pw_common_dialog_box);
		common_cancel_tv = (TextView) common_view
				.findViewById(R.id.pw_common_dialog_box_cancel_tv);
		common_confrim_tv = (TextView) common_view
				.findViewById(R.id.pw_common_dialog_box_confirm_tv);

		common_ll = (LinearLayout) common_view.findViewById(R.id.pw_common_ll);
		common_ll.setOnClickListener(Onclick);
		common_cancel_tv.setOnClickListener(Onclick);
		common_confrim_tv.setOnClickListener(Onclick);
	}

	/**
	 * Builds the delete popup from the same layout with a fixed title. Its three clickable views
	 * route to Onclicks, so the two popups never share a listener.
	 */
	private void initPws() {
		common_views = act.getLayoutInflater().inflate(R.layout.pw_common, null,
				false);
		common_pops = new PopupWindow(common_views,
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		common_pops.setFocusable(true); // 设置pw获得焦点
		common_pops.setOutsideTouchable(false);
		common_pops.setBackgroundDrawable(new BitmapDrawable());
		common_title_tvs = (TextView) common_views
				.findViewById(R.id.pw_common_dialog_box);
		common_title_tvs.setText("确定要删除当前发圈素材吗?");
		common_cancel_tvs = (TextView) common_views
				.findViewById(R.id.pw_common_dialog_box_cancel_tv);
		common_confrim_tvs = (TextView) common_views
				.findViewById(R.id.pw_common_dialog_box_confirm_tv);

		common_lls = (LinearLayout) common_views.findViewById(R.id.pw_common_ll);
		common_lls.setOnClickListener(Onclicks);
		common_cancel_tvs.setOnClickListener(Onclicks);
		common_confrim_tvs.setOnClickListener(Onclicks);
	}

	/**
	 * Inserts the image row into the external MediaStore, then broadcasts a media-scanner request
	 * with the file URI so gallery apps see the file. The Uri returned by insert is not used.
	 */
	public static void saveImage(Context paramContext, File paramFile) {
		ContentResolver localContentResolver = paramContext
				.getContentResolver();
		ContentValues localContentValues = getImageContentValues(paramContext,
				paramFile, System.currentTimeMillis());
		localContentResolver.insert(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				localContentValues);
		Intent localIntent = new Intent(
				"android.intent.action.MEDIA_SCANNER_SCAN_FILE");
		localIntent.setData(Uri.fromFile(paramFile));
		paramContext.sendBroadcast(localIntent);
	}

	/**
	 * Unlike saveImage, the scanner intent carries the content Uri returned by insert, not the
	 * file Uri. If the insert returns null, the intent has no data.
	 */
	public static void saveVideo(Context paramContext, File paramFile) {
		ContentResolver localContentResolver = paramContext
				.getContentResolver();
		ContentValues localContentValues = getVideoContentValues(paramContext,
				paramFile, System.currentTimeMillis());
		Uri localUri = localContentResolver.insert(
				MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
				localContentValues);
		paramContext.sendBroadcast(new Intent(
				"android.intent.action.MEDIA_SCANNER_SCAN_FILE", localUri));
	}

	/**
	 * First targets the system Settings app-details screen by explicit component. If that activity
	 * is missing or refuses to start, the component is cleared so the implicit
	 * APPLICATION_DETAILS_SETTINGS action resolves through the normal intent match. The retry is
	 * not wrapped in its own try.
	 */
	private void setPerssion() {

		Intent i = new Intent();
		i.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
		ComponentName comp = new ComponentName("com.android.settings",
				"com.android.settings.applications.InstalledAppDetails");
		i.setComponent(comp);
		i.setData(Uri.parse("package:" + act.getPackageName()));
		try {
			act.startActivity(i);
		} catch (ActivityNotFoundException | SecurityException e) {
			i.setComponent(null);
			act.startActivity(i);
		}
	}

	/**
	 * Runs on a worker thread. It turns piclist into picture infos, collects their spic_path URLs
	 * and sends one asynchronous GET per URL, saving each under GlobalParams.LOCAL_SAVE_PATH. For
	 * example, "a/b/p1.jpg" becomes the name "p1.jpg" via lastIndexOf("/") + 1. If entry i fails
	 * to parse, arrayList has fewer than i + 1 items, so arrayList.get(i) throws, the outer catch
	 * ends the loop, and requests already sent keep running.
	 */
	Runnable get_shz_dowload = new Runnable() {
		@Override
		public void run() {
			try {
				// 每次下载前清空上次的图片记录
				dowloadHomecatalistlist.clear();
				ImagefilenNameCOud = "";
				// Counted before any request is sent, so a callback cannot reach the handler while
				// the count is still unset. With three pictures it goes 3, 2, 1, 0, and the toast
				// appears on the third saved file.
				dowloadRemain = piclist.length();
				List arrayList = new ArrayList();
				for (int i = 0; i < piclist.length(); i++) {
					try {
						JSONObject jsonObject = piclist.getJSONObject(i);
						MaterlaicrclePicInfo info = new MaterlaicrclePicInfo();
						info.jsonToObj(jsonObject);
						dowloadHomecatalistlist.add(info);
						arrayList.add(dowloadHomecatalistlist.get(i)
								.getSpic_path());
					} catch (JSONException e) {
						e.printStackTrace();
					}

					ImagefilenName = ((String) arrayList.get(i))
							.substring(((String) arrayList.get(i))
									.lastIndexOf("/") + 1);

					ImagefilenNameCOud = ImagefilenNameCOud + ImagefilenName
							+ "|";

					// execute with a callback does not block, so the loop sends every request
					// right away, and the callbacks arrive on the main thread in any order.
					OkHttpUtils.get()//
							.url(((String) arrayList.get(i)).toString())//
							.build()//
							.execute(new FileCallBack(
									GlobalParams.LOCAL_SAVE_PATH, ImagefilenName)//
							{
								// Posts code 103, which the handler ignores, so a failed picture
								// is neither saved nor counted in dowloadRemain.
								@Override
								public void onError(Call call, Exception e, int id) {
									e.toString();
									e.getMessage();
									handler.sendEmptyMessage(SHZ_PLAYPHOTO_CUT_SUCCESSS);

								}

								@Override
								public void onResponse(File file, int id) {
									// Each finished file posts one message carrying that file, and
									// the handler registers only that file. The success toast shows
									// once every picture has finished.
									handler.obtainMessage(DOWLOADPHOTO_TRIALREPORT_SUCCESSS, file).sendToTarget();

								}
							});

				}

			} catch (Exception localException) {
			}

		}
	};

	/**
	 * Downloads the single video at svideourls into LOCAL_SAVE_PATH, named by its last path
	 * segment. Success posts code 104 and the handler then registers the file; code 105 on error
	 * is ignored.
	 */
	Runnable get_video_dowload = new Runnable() {
		@Override
		public void run() {
			try {

				VideofilenName = svideourls.substring(svideourls
						.lastIndexOf("/") + 1);

				OkHttpUtils
						.get()//
						.url(svideourls)//
						.build()//
						.execute(
								new FileCallBack(GlobalParams.LOCAL_SAVE_PATH,
										VideofilenName)//
								{
									@Override
									public void onError(Call call, Exception e,
														int id) {
										e.toString();
										e.getMessage();
										handler.sendEmptyMessage(SHZ_PLAYPHOTO_CUT_SVIDEOSUCCESSS);

									}

									@Override
									public void onResponse(File file, int id) {
										handler.sendEmptyMessage(DOWLOADPHOTO_TRIALREPORT_VIDEOSUCCESS);

									}
								});

			} catch (Exception localException) {
			}

		}
	};
	/**
	 * Download codes 103 to 106 differ from the action codes 1 to 12 and from the network code
	 * 100, so one switch in `handler` can serve all of them.
	 */
	private static final int SHZ_PLAYPHOTO_CUT_SUCCESSS = 103;
	private static final int DOWLOADPHOTO_TRIALREPORT_SUCCESSS = 106;
	private static final int SHZ_PLAYPHOTO_CUT_SVIDEOSUCCESSS = 105;
	private static final int DOWLOADPHOTO_TRIALREPORT_VIDEOSUCCESS = 104;
	/**
	 * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
	 * creates the adapter. That is where worker results come back to show toasts. Any exception in
	 * a case, such as a JSON error in the purchase reply or a null result object, ends in a
	 * generic failure toast and a 111 message to the host.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			try {
				switch (msg.what) {
					case DOWLOADPHOTO_TRIALREPORT_SUCCESSS:// 图片
						// msg.obj is the File passed in by that download's onResponse.
						saveImage(act, (File) msg.obj);

						// The counter is decremented before the test, so the toast appears when
						// the last expected file arrives.
						if (--dowloadRemain <= 0) {
							ToastUtil.showToast(act, "下载图片成功");
						}
						break;

					// The path is rebuilt from VideofilenName, so it matches the saved file only
					// while that field still holds the name this download used.
					case DOWLOADPHOTO_TRIALREPORT_VIDEOSUCCESS:// 视频
						ToastUtil.showToast(act, "下载视频成功");
						File Videofile = new File(GlobalParams.LOCAL_SAVE_PATH
								+ "/" + VideofilenName);
						saveVideo(act, Videofile);
						break;

					// Every action Runnable posts 100 when NetWorkHelper reports no network; no
					// server call is made in that case.
					case 100:
						ToastUtil.showToast(act, "网络连接不可用，请检查网络");
						break;

					case SHZ_PLAYPHOTO_CUT_SUCCESSS:

						break;

					case SHZ_PLAYPHOTO_CUT_SVIDEOSUCCESSS:
						break;
					// The worker stores focusResult before posting this code, so the handler reads
					// that call's result. A null result makes getMsg throw, and the catch below
					// handles it.
					case FOCUS_SUCCESS:
						ToastUtil.showToast(act, focusResult.getMsg());
						mHandler.sendEmptyMessage(111);
						break;
					case FOCUS_FALL:
						ToastUtil.showToast(act, focusResult.getMsg());
						break;
					case COLLECT_SUCCESS:
						ToastUtil.showToast(act, collectResult.getMsg());
						mHandler.sendEmptyMessage(111);
						break;
					case COLLECT_FALL:
						ToastUtil.showToast(act, collectResult.getMsg());
						break;
					case DIANZAN_SUCCESS:
						ToastUtil.showToast(act, dianzansResult.getMsg());
						mHandler.sendEmptyMessage(111);
						break;
					case DIANZAN_FALL:
						ToastUtil.showToast(act, dianzansResult.getMsg());
						break;
					// The reply must be a JSON object whose "success" is "Y". Only then does
					// FaquanPayOrderActivity open with the returned napply_id; otherwise the
					// server's "msg" is shown. A missing key throws JSONException, which the catch
					// turns into the generic failure.
					case FUKUAN_SUCCESS:
						JSONObject jsonObject = new JSONObject(fukuanResult);
						boolean success = jsonObject.getString("success").equals(
								"Y");
						if (success) {
							String sapply_num = jsonObject.getString("sapply_num");
							String napply_id = jsonObject.getString("napply_id");
							Intent intentss = new Intent(act,
									FaquanPayOrderActivity.class);
							intentss.putExtra("napply_id", napply_id);
							act.startActivity(intentss);
						} else {
							ToastUtil.showToast(act,
									jsonObject.getString("msg"));
						}

						break;
					case FUKUAN_FALL:
						ToastUtil.showToast(act, "申请失败");
						break;
					// After a successful delete, 111 asks the host to reload. This adapter does
					// not remove the row from list itself.
					case DELECT_SUCCESS:
						ToastUtil.showToast(act, delectResult.getMsg());
						mHandler.sendEmptyMessage(111);
						break;
					case DELECT_FALL:
						ToastUtil.showToast(act, delectResult.getMsg());
						break;
					case XIANSHI_SUCCESS:
						ToastUtil.showToast(act, xianshiResult.getMsg());
						mHandler.sendEmptyMessage(111);
						break;
					case XIANSHI_FALL:
						ToastUtil.showToast(act, xianshiResult.getMsg());
						break;

				}
			} catch (Exception e) {
				new StringBuilder("handleMessage: ").append(e.toString());
				// Covers every exception thrown in the switch above. It also sends 111, so the
				// host refreshes even after a failed action.
				ToastUtil.showToast(act, "操作失败，请稍后重试");
				mHandler.sendEmptyMessage(111);
			}
		}
	};
	/**
	 * Action result codes come in success/fail pairs, one pair per Runnable below.
	 */
	private static final int FOCUS_SUCCESS = 1;
	private static final int FOCUS_FALL = 2;
	private static final int COLLECT_SUCCESS = 3;
	private static final int COLLECT_FALL = 4;
	private static final int DIANZAN_SUCCESS = 5;
	private static final int DIANZAN_FALL = 6;
	private static final int FUKUAN_SUCCESS = 7;
	private static final int FUKUAN_FALL = 8;
	private static final int DELECT_SUCCESS = 9;
	private static final int DELECT_FALL = 10;
	private static final int XIANSHI_SUCCESS = 11;
	private static final int XIANSHI_FALL = 12;
	/**
	 * Provides the server calls that the Runnables make from worker threads.
	 */
	private MyData myData = new MyData();
	/**
	 * Sends a follow request for the user in nuser_id. A null result, a success value other than
	 * "Y", or any exception all post FOCUS_FALL.
	 */
	Runnable focus = new Runnable() {
		@Override
		public void run() {
			try {
				if (!NetWorkHelper.isNetworkAvailable(act)) {
					handler.sendEmptyMessage(100);
				} else {
					focusResult = myData.materFocus(nuser_id);
					if (focusResult == null || !focusResult.getSuccess().equals("Y")) {
						handler.sendEmptyMessage(FOCUS_FALL);
					} else {
						handler.sendEmptyMessage(FOCUS_SUCCESS);
					}
				}
			} catch (Exception e) {
				e.toString();
				handler.sendEmptyMessage(FOCUS_FALL);
			}
		}
	};
	/**
	 * Sends a favourite request for the post in ninfo_id. The shoucan click and the collect_iv
	 * click both start it.
	 */
	Runnable collect = new Runnable() {
		@Override
		public void run() {
			try {
				if (!NetWorkHelper.isNetworkAvailable(act)) {
					handler.sendEmptyMessage(100);
				} else {
					collectResult = myData.materCollect(ninfo_id);
					if (collectResult == null || !collectResult.getSuccess().equals("Y")) {
						handler.sendEmptyMessage(COLLECT_FALL);
					} else {
						handler.sendEmptyMessage(COLLECT_SUCCESS);
					}
				}
			} catch (Exception e) {
				e.toString();
				handler.sendEmptyMessage(COLLECT_FALL);
			}
		}
	};
	/**
	 * Each result field is written by its worker thread just before posting, and read by the
	 * matching handler case.
	 */
	private CommonJsonResult focusResult;
	private CommonJsonResult collectResult;
	private CommonJsonResult dianzansResult;
	private CommonJsonResult delectResult;
	private Handler mHandler;
	private CommonJsonResult xianshiResult;
	/**
	 * Sends ninfo_id together with the target visibility in is_visual. The click that starts it
	 * sets that value to the opposite of the row's current state.
	 */
	Runnable xianshi = new Runnable() {
		@Override
		public void run() {
			try {
				if (!NetWorkHelper.isNetworkAvailable(act)) {
					handler.sendEmptyMessage(100);
				} else {
					xianshiResult = myData.materXianshi(ninfo_id, is_visual);
					if (xianshiResult == null || !xianshiResult.getSuccess().equals("Y")) {
						handler.sendEmptyMessage(XIANSHI_FALL);
					} else {
						handler.sendEmptyMessage(XIANSHI_SUCCESS);
					}
				}
			} catch (Exception e) {
				e.toString();
				handler.sendEmptyMessage(XIANSHI_FALL);
			}
		}
	};
	/**
	 * Sends a like request for the post in ninfo_id, following the same null, "Y" and exception
	 * rules as the other actions.
	 */
	Runnable dianzanResult = new Runnable() {
		@Override
		public void run() {
			try {
				if (!NetWorkHelper.isNetworkAvailable(act)) {
					handler.sendEmptyMessage(100);
				} else {
					dianzansResult = myData.materDianzan(ninfo_id);
					if (dianzansResult == null || !dianzansResult.getSuccess().equals("Y")) {
						handler.sendEmptyMessage(DIANZAN_FALL);
					} else {
						handler.sendEmptyMessage(DIANZAN_SUCCESS);
					}
				}
			} catch (Exception e) {
				e.toString();
				handler.sendEmptyMessage(DIANZAN_FALL);
			}
		}
	};
	/**
	 * Started only from the delete popup's confirm button, after the delete click has stored
	 * ninfo_id.
	 */
	Runnable delect = new Runnable() {
		@Override
		public void run() {
			try {
				if (!NetWorkHelper.isNetworkAvailable(act)) {
					handler.sendEmptyMessage(100);
				} else {
					delectResult = myData.delectFaquan(ninfo_id);
					if (delectResult == null || !delectResult.getSuccess().equals("Y")) {
						handler.sendEmptyMessage(DELECT_FALL);
					} else {
						handler.sendEmptyMessage(DELECT_SUCCESS);
					}
				}
			} catch (Exception e) {
				e.toString();
				handler.sendEmptyMessage(DELECT_FALL);
			}
		}
	};
	/**
	 * Unlike the other actions, the reply stays a raw string. Only a null reply or an exception
	 * counts as failure here; the handler decides on the "success" field.
	 */
	Runnable sm_info_down_apply = new Runnable() {
		@Override
		public void run() {
			try {
				if (!NetWorkHelper.isNetworkAvailable(act)) {
					handler.sendEmptyMessage(100);
				} else {
					fukuanResult = myData
							.sm_info_down_apply(ninfo_id);
					if (fukuanResult == null) {
						handler.sendEmptyMessage(FUKUAN_FALL);
					} else {
						handler.sendEmptyMessage(FUKUAN_SUCCESS);
					}
				}
			} catch (Exception e) {
				e.toString();
				handler.sendEmptyMessage(FUKUAN_FALL);
			}
		}
	};
	/**
	 * Tapping the popup's background layout or cancel only dismisses it. Confirm starts the delete
	 * thread, then dismisses.
	 */
	View.OnClickListener Onclicks = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.pw_common_ll:
					common_pops.dismiss();
					break;
				case R.id.pw_common_dialog_box_cancel_tv:
					common_pops.dismiss();
					break;
				case R.id.pw_common_dialog_box_confirm_tv:
					new Thread(delect).start();
					common_pops.dismiss();
					break;
			}

		}
	};
	/**
	 * Listener for the save/buy popup, which relies on the fields the save or share click stored
	 * before showing it.
	 */
	View.OnClickListener Onclick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.pw_common_ll:
					common_pop.dismiss();
					break;
				case R.id.pw_common_dialog_box_cancel_tv:
					common_pop.dismiss();
					break;
				case R.id.pw_common_dialog_box_confirm_tv:
					// The free path copies the text (when it is non-empty), downloads pictures
					// (when there are any) and downloads the video (when there is a URL). These
					// steps are independent, so a post with both pictures and a video starts both
					// downloads.
					if (type.equals("免费")) {
						if (!content.equals("")) {
							ClipboardUtil.copy(content, act);
						}
						if (piclist.length() != 0) {
							applySq1();
						}

						if (!svideourls.equals("")) {
							applySq1Video();
						}

					} else {
						// Any other type means a paid post, so confirm sends the purchase request
						// instead of downloading.
						new Thread(sm_info_down_apply).start();
					}

					common_pop.dismiss();
					break;
			}
		}
	};

	/**
	 * Appends to the current rows without calling notifyDataSetChanged, so the list shows the new
	 * rows only when a refresh is triggered elsewhere.
	 */
	public void addSubList(List<MaterialcirclelistInfo> list) {
		this.list.addAll(list);
	}

	/**
	 * The list is created in the constructor and never set to null in this class, and clearing an
	 * empty list changes nothing.
	 */
	public void clear() {
		if (list != null && list.size() > 0) {
			list.clear();
		}
	}

	@Override
	public int getCount() {
		return list.size();
	}

	/**
	 * Returns the position boxed as an Integer, not the row's info object.
	 */
	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * The row being bound right now; every getView call overwrites it. Click listeners therefore
	 * read list through the view tag, not through this field.
	 */
	private MaterialcirclelistInfo infos;

	/**
	 * Every view a row may have changed is reset on each bind, because ListView hands back
	 * recycled row views that still show another row's state.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;

		if (convertView == null) {
			// Inflated with a null parent, so the item's root layout parameters come from the
			// ListView when the row is added.
			convertView = inflater.inflate(R.layout.item_materlaicrcles, null);// 将布局综合成为view
			holder = new Holder();

			holder.iv = (OvalImageViews) convertView
					.findViewById(R.id.item_materlaicrcle_iv);
			holder.name_tv = (TextView) convertView
					.findViewById(R.id.item_materlaicrcle_name_tv);
			holder.focus_tv = (TextView) convertView
					.findViewById(R.id.item_materlaicrcle_focus_tv);
			holder.share_iv = (ImageView) convertView
					.findViewById(R.id.item_materlaicrcle_share_iv);
			holder.collect_iv = (ImageView) convertView
					.findViewById(R.id.item_materlaicrcle_collect_iv);
			holder.collect_iv = (ImageView) convertView
					.findViewById(R.id.item_materlaicrcle_collect_iv);
			holder.content_tv = (TextView) convertView
					.findViewById(R.id.item_materlaicrcle_content_tv);
			holder.state_tv = (TextView) convertView
					.findViewById(R.id.item_materlaicrcle_statesss_tv);
			holder.delect_tv = (TextView) convertView
					.findViewById(R.id.item_materlaicrcle_delect_tv);
			holder.update_tv = (TextView) convertView
					.findViewById(R.id.item_materlaicrcle_update_tv);
			holder.xianshi_tv = (TextView) convertView
					.findViewById(R.id.item_materlaicrcle_isxianshi_tv);
			holder.zijin_iv = (ImageView) convertView
					.findViewById(R.id.item_materlaicrcle_zijin_iv);
			holder.materlaicrcle_gv = (MyGridView) convertView
					.findViewById(R.id.item_materlaicrcle_gv);
			holder.video_rl = (RelativeLayout) convertView
					.findViewById(R.id.item_materlaicrcle_video_rl);
			holder.video_iv = (ImageView) convertView
					.findViewById(R.id.item_materlaicrcle_video_iv);
			holder.tuijian_lv = (MyListView) convertView
					.findViewById(R.id.item_materlaicrcle_tuijian_lv);

			holder.tuijian_ll = (LinearLayout) convertView
					.findViewById(R.id.item_materlaicrcle_tuijian_ll);
			holder.taocan_lv = (MyListView) convertView
					.findViewById(R.id.item_materlaicrcle_taocan_lv);
			holder.dianzan_ll = (LinearLayout) convertView
					.findViewById(R.id.item_materlaicrcle_dianzan_ll);
			holder.dianzan_iv = (ImageView) convertView
					.findViewById(R.id.item_materlaicrcle_dianzan_iv);
			holder.dianzan_tv = (TextView) convertView
					.findViewById(R.id.item_materlaicrcle_dianzan_tv);
			holder.mianfeisucai_tv = (TextView) convertView
					.findViewById(R.id.item_materlaicrcle_mianfeisucai_tv);
			holder.sava_sucai_ll = (LinearLayout) convertView
					.findViewById(R.id.item_materlaicrcle_sava_sucai_ll);
			holder.sava_sucai_tv = (TextView) convertView
					.findViewById(R.id.item_materlaicrcle_sava_sucai_tv);
			holder.faquan_ll = (LinearLayout) convertView
					.findViewById(R.id.item_materlaicrcle_faquan_ll);
			// 头条

			holder.toutiao_ll = (LinearLayout) convertView
					.findViewById(R.id.item_materlaicrcle_toutiao_ll);
			holder.head_tv1 = (TextView) convertView
					.findViewById(R.id.item_floader_head_tv1);
			holder.head_tv2 = (TextView) convertView
					.findViewById(R.id.item_floader_head_tv2);
			holder.OvalImageView = (ImageView) convertView
					.findViewById(R.id.item_floader_head_iv);
			holder.dianzan_lls = (LinearLayout) convertView
					.findViewById(R.id.dianzan_ll);
			holder.dianzan_ivs = (ImageView) convertView
					.findViewById(R.id.dianzan_iv);
			holder.dianzan_tvs = (TextView) convertView
					.findViewById(R.id.dianzan_tv);
			holder.shoucan_lls = (LinearLayout) convertView
					.findViewById(R.id.shoucan_ll);
			holder.shoucan_ivs = (ImageView) convertView
					.findViewById(R.id.shoucan_iv);
			holder.shoucan_tvs = (TextView) convertView
					.findViewById(R.id.shoucan_tv);

			holder.huayi_lv = (MyListView) convertView
					.findViewById(R.id.item_materlaicrcle_huayi_lv);
			holder.pinpai_lv = (MyListView) convertView
					.findViewById(R.id.item_materlaicrcle_pinpai_lv);

			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		infos = list.get(position);

		// Resets the grid to one column before the picture count chooses again, so a recycled row
		// does not keep the column count of its previous post.
		holder.materlaicrcle_gv.setNumColumns(1);// 先设置为1列
		// Hidden on every bind; the later code only changes its image or hides it again.
		holder.collect_iv.setVisibility(View.GONE);
		// Each listener reads the position from the tag at click time, so a recycled view acts on
		// the row it shows now.
		holder.iv.setTag(position);
		holder.iv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!isziji.equals("Y")) {
					nuser_id = list.get((Integer) v.getTag()).getNuser_id();

					Intent i = new Intent(act, MyMaterialcircleActivity.class);

					i.putExtra("nuser_id", nuser_id);
					i.putExtra("name",
							list.get((Integer) v.getTag()).getSnick_name());
					act.startActivity(i);
				}
			}
		});

		// stype chooses between the full post layout and the headline card; each branch hides the
		// other's container.
		if (infos.getStype().equals("发圈素材")) {
			holder.faquan_ll.setVisibility(View.VISIBLE);
			holder.toutiao_ll.setVisibility(View.GONE);

			LoadImageUtils.loadImage(act, infos.getShead_img(), holder.iv);

			holder.name_tv.setText(infos.getSnick_name());

			holder.content_tv.setText(infos.getStitle());
			// Hidden first, then shown only if there is a thumbnail URL, so a recycled row never
			// keeps another post's video.
			holder.video_rl.setVisibility(View.GONE);
			if (infos.getPiclist().length() == 0) {
				holder.materlaicrcle_gv.setVisibility(View.GONE);
			}

			if (!infos.getSvideopicurls().equals("")) {
				holder.video_rl.setVisibility(View.VISIBLE);

				LoadImageUtils.loadImage(act, infos.getSvideopicurls(),
						holder.video_iv);
			}

			if (infos.getPiclist().length() != 0) {
				holder.materlaicrcle_gv.setVisibility(View.VISIBLE);

				// Picture count sets the grid columns: 1 picture gives 1 column, 2 to 4 give 2,
				// and 5 or more give 3. For example, 4 pictures form a 2 by 2 grid and 6 pictures
				// form two rows of 3.
				if (infos.getPiclist().length() == 1) {

					holder.materlaicrcle_gv.setNumColumns(1);// 显示1列
				}

				if (infos.getPiclist().length() > 1
						&& infos.getPiclist().length() <= 4) {

					holder.materlaicrcle_gv.setNumColumns(2);// 显示2列
				}

				if (infos.getPiclist().length() > 4) {

					holder.materlaicrcle_gv.setNumColumns(3);// 显示3列
				}

				// A new picture adapter is built on each bind, so the grid always shows this row's
				// own array.
				gvAdapter = new MaterlaicrclePicGvAdapter(act,
						infos.getPiclist());
				holder.materlaicrcle_gv.setAdapter(gvAdapter);
			}

			if (infos.getProlist().length() > 0) {
				holder.tuijian_lv.setVisibility(View.VISIBLE);

				lvAdapter = new MaterlaicrcleTuijianLvAdapter(act,
						infos.getProlist(), infos.getNinfo_id());
				holder.tuijian_lv.setAdapter(lvAdapter);
			} else {
				holder.tuijian_lv.setVisibility(View.GONE);
			}

			if (infos.getMeallist().length() > 0) {
				holder.taocan_lv.setVisibility(View.VISIBLE);

				taocanlvAdapter = new MaterlaicrcleTaocanLvAdapter(act,
						infos.getMeallist(), infos.getNinfo_id());
				holder.taocan_lv.setAdapter(taocanlvAdapter);
			} else {
				holder.taocan_lv.setVisibility(View.GONE);
			}

			if (infos.getFlowerlist().length() > 0) {
				holder.huayi_lv.setVisibility(View.VISIBLE);

				// The flower and brand adapters get "" as the third argument, while the product
				// and meal adapters get the post id.
				huayishilvAdapter = new MaterlaicrcleHuayishiLvAdapter(act,
						infos.getFlowerlist(), "");
				holder.huayi_lv.setAdapter(huayishilvAdapter);
			} else {
				holder.huayi_lv.setVisibility(View.GONE);
			}

			if (infos.getBrandlist().length() > 0) {
				holder.pinpai_lv.setVisibility(View.VISIBLE);

				pinpailvAdapter = new MaterlaicrclePinpaiLvAdapter(act,
						infos.getBrandlist(), "");
				holder.pinpai_lv.setAdapter(pinpailvAdapter);
			} else {
				holder.pinpai_lv.setVisibility(View.GONE);
			}
			// The recommendation container depends only on products and meals; flower and brand
			// lists do not affect it.
			if (infos.getProlist().length() == 0
					&& infos.getMeallist().length() == 0) {
				holder.tuijian_ll.setVisibility(View.GONE);
			} else {
				holder.tuijian_ll.setVisibility(View.VISIBLE);
			}

			if (infos.getIs_dianzan().equals("Y")) {
				holder.dianzan_iv.setImageResource(R.drawable.love2_ico);
			} else {
				holder.dianzan_iv.setImageResource(R.drawable.love_ico);
			}

			if (infos.getIs_shoucang().equals("Y")) {
				holder.collect_iv
						.setImageResource(R.drawable.details_collect_select);
			} else {
				holder.collect_iv
						.setImageResource(R.drawable.details_collect_noselect);
			}
			// Status, delete and edit start hidden. Below, the two non-approved statuses turn them
			// on, and approval leaves them off.
			holder.state_tv.setVisibility(View.GONE);
			holder.delect_tv.setVisibility(View.GONE);
			holder.update_tv.setVisibility(View.GONE);

			// "审核成功" shows share, the visibility toggle and focus_tv with "已通过", plus the fee icon
			// when is_price is "Y". "审核失败" and "待审核" show the status text with delete and edit,
			// and hide share, fee and toggle.
			if (infos.getSstatus().equals("审核成功")) {
				if (infos.getIs_price().equals("Y")) {
					holder.zijin_iv.setVisibility(View.VISIBLE);
				}
				holder.share_iv.setVisibility(View.VISIBLE);
				holder.focus_tv.setVisibility(View.VISIBLE);
				holder.focus_tv.setText("已通过");
				holder.xianshi_tv.setVisibility(View.VISIBLE);
			} else if (infos.getSstatus().equals("审核失败")) {
				holder.focus_tv.setVisibility(View.GONE);
				holder.zijin_iv.setVisibility(View.GONE);
				holder.share_iv.setVisibility(View.GONE);
				holder.delect_tv.setVisibility(View.VISIBLE);
				holder.update_tv.setVisibility(View.VISIBLE);
				holder.state_tv.setVisibility(View.VISIBLE);
				holder.state_tv.setText(infos.getSstatus_txt());
				holder.xianshi_tv.setVisibility(View.GONE);
			} else if (infos.getSstatus().equals("待审核")) {
				holder.focus_tv.setVisibility(View.GONE);
				holder.focus_tv.setText("待审核");
				holder.zijin_iv.setVisibility(View.GONE);
				holder.collect_iv.setVisibility(View.GONE);
				holder.share_iv.setVisibility(View.GONE);
				holder.delect_tv.setVisibility(View.VISIBLE);
				holder.update_tv.setVisibility(View.VISIBLE);
				holder.state_tv.setVisibility(View.VISIBLE);
				holder.state_tv.setText(infos.getSstatus_txt());
				holder.xianshi_tv.setVisibility(View.GONE);

			}

			holder.dianzan_tv.setText(infos.getDianzan_count());

			// Free is detected by the exact text "0.00". Any other text, such as "0", takes the
			// fee label, for example "素材费用¥0".
			if (infos.getNprice().equals("0.00")) {
				holder.mianfeisucai_tv.setText("免费素材");
			} else {
				holder.mianfeisucai_tv.setText("素材费用¥" + infos.getNprice());
			}

			holder.sava_sucai_tv.setText(infos.getNdown());

			// The label names the action a tap will take: a hidden post ("N") offers "显示", and any
			// other value offers "隐藏".
			if (infos.getIs_visual().equals("N")) {
				holder.xianshi_tv.setText("显示");
			} else {
				holder.xianshi_tv.setText("隐藏");
			}
			holder.xianshi_tv.setTag(position);
			holder.xianshi_tv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The toggle sends the opposite of the row's current is_visual: "N" sends "Y",
					// and anything else sends "N".
					ninfo_id = list.get((Integer) v.getTag()).getNinfo_id();

					if (list.get((Integer) v.getTag()).getIs_visual()
							.equals("N")) {

						is_visual = "Y";
					} else {
						is_visual = "N";
					}
					new Thread(xianshi).start();
				}
			});

			holder.focus_tv.setTag(position);
			holder.focus_tv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					// focus_tv reacts only for "审核失败", opening the editor in "修改" mode for this
					// post; other statuses ignore the tap.
					String sstatus = list.get((Integer) v.getTag()).getSstatus();
					String ninfo_ids = list.get((Integer) v.getTag())
							.getNinfo_id();
					if (sstatus.equals("审核失败")) {
						Intent i = new Intent(act, SendMaterlcircleActivity.class);
						i.putExtra("ninfo_id", ninfo_ids);
						i.putExtra("type", "修改");
						act.startActivity(i);
					}

				}
			});

			holder.update_tv.setTag(position);
			holder.update_tv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					String ninfo_ids = list.get((Integer) v.getTag())
							.getNinfo_id();

					Intent i = new Intent(act, SendMaterlcircleActivity.class);
					i.putExtra("ninfo_id", ninfo_ids);
					i.putExtra("type", "修改");
					act.startActivity(i);

				}
			});
			holder.delect_tv.setTag(position);
			holder.delect_tv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					// The id is stored before the popup shows, because the popup's confirm reads
					// it from the shared field.
					ninfo_id = list.get((Integer) v.getTag()).getNinfo_id();
					common_pops.showAtLocation(common_views, Gravity.CENTER, -2, -2);

				}
			});
			holder.collect_iv.setTag(position);
			holder.collect_iv.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					ninfo_id = list.get((Integer) v.getTag()).getNinfo_id();

					if (GlobalParams.nuser_id.equals(nuser_id)) {
						ToastUtil.showToast(act, "当前不能收藏自己");
					} else {
						new Thread(collect).start();
					}

				}
			});
			holder.dianzan_ll.setTag(position);
			holder.dianzan_ll.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Likes are sent only for approved posts; taps on other statuses do nothing.
					String sstatus = list.get((Integer) v.getTag()).getSstatus();

					if (sstatus.equals("审核成功")) {
						ninfo_id = list.get((Integer) v.getTag()).getNinfo_id();
						new Thread(dianzanResult).start();
					}

				}
			});

			holder.zijin_iv.setTag(position);
			holder.zijin_iv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					// Opens the earnings page for this post, always with isziji set to "N".
					ninfo_id = list.get((Integer) v.getTag()).getNinfo_id();

					Intent i = new Intent(act, MyFaquanShuoyiActivity.class);
					i.putExtra("ninfo_id", ninfo_id);
					i.putExtra("isziji", "N");
					act.startActivity(i);

				}
			});

			holder.sava_sucai_ll.setTag(position);
			holder.sava_sucai_ll.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					// Only approved posts react. All row fields used by the popup and the
					// downloads are copied into shared fields first, because Onclick and the
					// download Runnables read them later.
					String sstatus = list.get((Integer) v.getTag()).getSstatus();
					if (sstatus.equals("审核成功")) {
						nuser_id = list.get((Integer) v.getTag()).getNuser_id();
						content = list.get((Integer) v.getTag()).getStitle();
						is_price = list.get((Integer) v.getTag()).getIs_price();
						is_fufei = list.get((Integer) v.getTag()).getIs_fufei();
						svideourls = list.get((Integer) v.getTag())
								.getSvideourls();
						piclist = list.get((Integer) v.getTag()).getPiclist();

						ninfo_id = list.get((Integer) v.getTag()).getNinfo_id();

						// Decides which popup text to show. The viewer's own post is always free.
						// Another user's post is paid only when is_price is "Y" and is_fufei is
						// "N"; for example, "Y" and "Y" take the free path.
						if (GlobalParams.nuser_id.equals(nuser_id)) {

							type = "免费";
							common_title_tv
									.setText("点击确定后文案内容将复制到剪切板，视频或图片将保存到系统相册中，请勿禁止应用程序访问系统相册");
							common_cancel_tv.setText("取消");
							common_confrim_tv.setText("确定");
							common_pop.showAtLocation(common_view, Gravity.CENTER,
									-2, -2);
						} else {
							if (is_price.equals("Y") && is_fufei.equals("N")) {

								type = "付费";
								common_title_tv.setText("此素材需要付费(¥"
										+ list.get((Integer) v.getTag())
										.getNprice() + ")购买，点击确定进行购买");
								common_cancel_tv.setText("取消");
								common_confrim_tv.setText("确定");
								common_pop.showAtLocation(common_view,
										Gravity.CENTER, -2, -2);
							} else {
								type = "免费";
								common_title_tv
										.setText("点击确定后文案内容将负责到剪切板，视频或图片将保存到系统相册中，请勿禁止应用程序访问系统相册");
								common_cancel_tv.setText("取消");
								common_confrim_tv.setText("确定");
								common_pop.showAtLocation(common_view,
										Gravity.CENTER, -2, -2);
							}
						}
					}

				}
			});

			holder.share_iv.setTag(position);
			// Same flow and fields as the save button, except that the paid title shows the price
			// without the "¥" sign.
			holder.share_iv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					String sstatus = list.get((Integer) v.getTag()).getSstatus();
					if (sstatus.equals("审核成功")) {
						nuser_id = list.get((Integer) v.getTag()).getNuser_id();
						content = list.get((Integer) v.getTag()).getStitle();
						is_price = list.get((Integer) v.getTag()).getIs_price();
						is_fufei = list.get((Integer) v.getTag()).getIs_fufei();
						svideourls = list.get((Integer) v.getTag())
								.getSvideourls();
						piclist = list.get((Integer) v.getTag()).getPiclist();

						ninfo_id = list.get((Integer) v.getTag()).getNinfo_id();

						if (GlobalParams.nuser_id.equals(nuser_id)) {

							type = "免费";
							common_title_tv
									.setText("点击确定后文案内容将复制到剪切板，视频或图片将保存到系统相册中，请勿禁止应用程序访问系统相册");
							common_cancel_tv.setText("取消");
							common_confrim_tv.setText("确定");
							common_pop.showAtLocation(common_view, Gravity.CENTER,
									-2, -2);
						} else {
							if (is_price.equals("Y") && is_fufei.equals("N")) {

								type = "付费";
								common_title_tv.setText("此素材需要付费("
										+ list.get((Integer) v.getTag())
										.getNprice() + ")购买，点击确定进行购买");
								common_cancel_tv.setText("取消");
								common_confrim_tv.setText("确定");
								common_pop.showAtLocation(common_view,
										Gravity.CENTER, -2, -2);
							} else {
								type = "免费";
								common_title_tv
										.setText("点击确定后文案内容将复制到剪切板，视频或图片将保存到系统相册中，请勿禁止应用程序访问系统相册");
								common_cancel_tv.setText("取消");
								common_confrim_tv.setText("确定");
								common_pop.showAtLocation(common_view,
										Gravity.CENTER, -2, -2);
							}
						}

					}

				}
			});

			// The grid's tag carries the row position, because onItemClick's own position
			// parameter is the index of the tapped picture and is sent as image_index.
			holder.materlaicrcle_gv.setTag(position);
			holder.materlaicrcle_gv
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view,
												int position, long id) {

							// Rebuilt from this row's piclist on every tap, so imgUrls lists only
							// this post's pictures, in array order.
							if (Homecatalistlist != null
									&& Homecatalistlist.size() > 0) {
								Homecatalistlist.clear();
							}

							ArrayList<String> imgUrls = new ArrayList<String>();

							JSONArray pic2list = list
									.get((Integer) parent.getTag()).getPiclist();

							for (int i = 0; i < pic2list.length(); i++) {

								try {
									JSONObject jsonObject = pic2list
											.getJSONObject(i);
									MaterlaicrclePicInfo info = new MaterlaicrclePicInfo();
									info.jsonToObj(jsonObject);
									Homecatalistlist.add(info);
									imgUrls.add(Homecatalistlist.get(i)
											.getSpic_path());
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
							android.content.Intent imageIntent = new android.content.Intent(
									act, ImagePagerActivitys.class);

							imageIntent.putExtra("image_index", position);
							imageIntent.putStringArrayListExtra(
									"image_urls", imgUrls);
							act.startActivity(imageIntent);
						}

					});

			// Each tap reads the video URL from the row the view now shows and opens the player
			// with the "网络" flag set to "Y".
			holder.video_rl.setTag(position);
			holder.video_rl.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					compressionPath = list.get((Integer) v.getTag())
							.getSvideourls();

					android.content.Intent videoIntent = new android.content.Intent(
							act, VideoActivity.class);

					videoIntent.putExtra("video_url",
							compressionPath);
					videoIntent.putExtra("网络", "Y");
					act.startActivity(videoIntent);
				}
			});

		} else {
			// Headline card: title, read count and time, cover image, and like and favourite
			// state. Tapping the card opens the details page.
			holder.faquan_ll.setVisibility(View.GONE);
			holder.toutiao_ll.setVisibility(View.VISIBLE);

			holder.head_tv1.setText(infos.getStitle());
			// Read count and time go on two lines; a count of 12 gives "浏览12次" on the first line
			// and the time on the second.
			holder.head_tv2.setText("浏览" + infos.getRead_count() + "次\n"
					+ infos.getDmodi_time());
			LoadImageUtils.loadImage(act, infos.getSface(),
					holder.OvalImageView);

			holder.dianzan_tvs.setText(infos.getDianzan_count());

			if (infos.getIs_dianzan().equals("Y")) {
				holder.dianzan_ivs.setImageResource(R.drawable.love2_ico);
			} else {
				holder.dianzan_ivs.setImageResource(R.drawable.love_ico);
			}

			if (infos.getIs_shoucang().equals("Y")) {
				holder.shoucan_ivs
						.setImageResource(R.drawable.details_collect_select);
			} else {
				holder.shoucan_ivs
						.setImageResource(R.drawable.details_collect_noselect);
			}
			holder.toutiao_ll.setTag(position);
			holder.toutiao_ll.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					Intent i = new Intent(act, FloaderHeadDetailsActivity.class);
					// The post id is sent under the extra key "npro_id", which the details
					// activity reads.
					i.putExtra("npro_id", list.get((Integer) v.getTag())
							.getNinfo_id());
					act.startActivity(i);

				}
			});

			holder.shoucan_lls.setTag(position);
			holder.shoucan_lls.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					// Unlike the full layout, the headline favourite and like buttons have no
					// status check and start the request at once.
					ninfo_id = list.get((Integer) v.getTag()).getNinfo_id();
					new Thread(collect).start();
				}
			});

			holder.dianzan_lls.setTag(position);
			holder.dianzan_lls.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					ninfo_id = list.get((Integer) v.getTag()).getNinfo_id();
					new Thread(dianzanResult).start();
				}
			});

		}
		return convertView;
	}

}
