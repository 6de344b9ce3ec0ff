/*
 * Lets the user write a post with a title, an optional price, either one compressed video or up to
 * nine pictures, and four lists of linked items labelled 产品, 套餐, 花艺师 and 品牌. The post is then
 * published or, when the "type" extra is "修改", an existing post is loaded for editing first.
 * Background Runnables do the network, compression and download work, store their raw results in
 * fields and post a message code to the handler. The handler updates the views on the UI thread
 * and may start the next Runnable. Publishing runs in order: upload the video or the pictures, let
 * the handler copy the returned URLs into fields, then run submitRunnable. Selections made on
 * other screens come back through GlobalParams lists and ID strings: onRestart reads them to
 * redraw the sections, submitRunnable prefers them over local IDs, and onDestroy clears them.
 */
package com.lanvanor.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvanor.adapter.CommonImageGridViewAdapterss;
import com.lanvanor.adapter.LoadImageAdapter;
import com.lanvanor.adapter.SendMaterChangpinLvAdapter;
import com.lanvanor.adapter.SendMaterHuayishiLvAdapter;
import com.lanvanor.adapter.SendMaterPinpaiLvAdapter;
import com.lanvanor.adapter.SendMaterTaocanLvAdapter;
import com.lanvanor.http.MyData;
import com.lanvanor.mall.GlobalParams;
import com.lanvanor.mall.R;
import com.lanvanor.mode.DapeiTaocanSelectInfo;
import com.lanvanor.mode.OptimizingbrandSelectInfo;
import com.lanvanor.mode.SearchResultSelectInfo;
import com.lanvanor.util.DateUtil;
import com.lanvanor.util.DelectUriUtil;
import com.lanvanor.util.GetMediaPlayTimeUtil;
import com.lanvanor.util.LoadImageUtils;
import com.lanvanor.util.NetWorkHelper;
import com.lanvanor.util.PopupWindowUtil;
import com.lanvanor.util.ScreenUtils;
import com.lanvanor.util.ToastUtil;
import com.lanvanor.view.ClearEditText;
import com.lanvanor.view.MyGridView;
import com.iceteck.silicompressorr.SiliCompressor;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.qiniu.pili.droid.shortvideo.PLShortVideoTranscoder;
import com.qiniu.pili.droid.shortvideo.PLVideoSaveListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every top-level button registered in initView routes through the single onClick below, which
 * switches on the view id. The popup buttons have their own listeners, pwOnclick and
 * selectPictureOnclick.
 */
public class SendMaterlcircleActivity extends CommonActivity implements View.OnClickListener {

    private ImageView left_iv;
    private TextView fabiao_tv;

    private EditText materlcircle_et;
    private ImageView pic_iv;
    private MyGridView pic_gv;
    private RelativeLayout video_ll;
    private ImageView video_iv;
    private ImageView close_iv;

    private LinearLayout dingjia_ll;
    private ClearEditText dingjia_et;
    private LinearLayout mianfeisucai_ll;
    private TextView mianfeisucai_tv;

    private LinearLayout addchangping_ll;
    private TextView addchangping_tv;
    private LinearLayout addtaocan_ll;
    private TextView addtaocan_tv;
    private LinearLayout selecthuayishi_ll;
    private TextView selecthuayishi_tv;
    private LinearLayout select_pingpai_ll;
    private TextView select_pingpai_tv;
    private TextView xiangguangtuijianchangpin_tv;
    private ListView xiangguangtuijianchangpin_lv;
    private TextView xiangguangtuijiantaocan_tv;
    private ListView xiangguangtuijiantaocan_lv;
    private TextView xiangguangtuijianhuayishi_tv;
    private ListView xiangguangtuijianhuayishi_lv;
    private TextView xiangguangtuijianpinpai_tv;
    private ListView xiangguangtuijianpinpai_lv;

    private PopupWindow loading;

    private PopupWindow pw_success;
    private View v_success;
    private PopupWindow pw_selectp;
    private TextView selectp_take;
    private TextView selectp_picture;
    private TextView selectp_cancel;
    private TextView success_content;
    private TextView success_ok;
    private View v_selectp;

    private PopupWindowUtil pu;

    /**
     * Message codes for the handler switch. Each background Runnable posts one of these after
     * writing its result into a field. A handler case then reads that field, so the field must be
     * set before the message is sent.
     */
    private static final int YASUO_VIDEO_SUCCESS = 1;
    private static final int YASUO_VIDEO_FALL = 2;
    private static final int SUBMIT_SUCCESS = 3;
    private static final int SUBMIT_FALL = 4;
    private static final int SUBMIT_SUCCESSS = 5;
    private static final int SUBMIT_FALLS = 6;
    private static final int SUBMIT_SUCCESSSS = 7;
    private static final int SUBMIT_FALLSS = 8;
    /**
     * Request code for the camera intent started in useCamera; onActivityResult matches on it to
     * pick up the photo written to file.
     */
    private static final int REQUEST_CAMERA = 9;

    /**
     * Pixel size of the chosen video's first frame, kept as strings. yasuoVideo parses them back
     * with Integer.parseInt, so an empty value there makes the compression attempt fail through
     * its catch.
     */
    private String mediaWidth = "";
    private String mediaHeight = "";
    /**
     * Filled in onActivityResult before compression. screenHeight adds the navigation bar height
     * to the screen height so it can be compared with the video frame height in yasuoVideo.
     */
    private int DaoHangHeight = 0;
    private int screenWidth = 0;
    private int screenHeight = 0;
    /**
     * Target file for the camera photo. It is created by name in useCamera and checked with
     * exists() when the camera result comes back; only then is its path added to the picture list.
     */
    private File file;

    /**
     * Details of the video as picked, before compression. The close button resets all four so that
     * a later pick starts from a blank state.
     */
    private String video_path = "";
    private long videoDuration = 0;
    private String videoSize = "";
    private long videoByteSize = 0;
    private String inputPath;

    /**
     * Path returned by SiliCompressor, or empty when there is no compressed video. A non-empty
     * value makes publishing upload the video instead of pictures, makes the video tile play the
     * local file, and is deleted on back or close.
     */
    private String compressionPath = "";
    private long compressionDuration = 0;
    private String compressionSize = "";
    private long compressionByteSize = 0;
    private String outputDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
    private long startTime;
    private long endTime;
    /**
     * 当前压缩百分比
     */
    private float percenst;
    /**
     * Latest progress value reported by the transcoder in startCompressed; it is written from the
     * transcoder callback.
     */
    private float percentage;
    /**
     * 是否正在压缩
     */
    private boolean isCompressing;

    /**
     * Request code for the single-video PictureSelector gallery opened by selectPic.
     */
    private static final int SELECT_PIC = 101;
    private static final int WRITE_EXTERNAL_PERMISSIONS = 102;
    private static final int SHZ_PLAYPHOTO_CUT_SUCCESSS = 103;
    /**
     * Paths of the pictures shown in the grid, at most nine. While fewer than nine are real images
     * a trailing "add" entry is kept as the tile that opens the chooser. Code that counts pictures
     * or uploads them has to allow for that entry.
     */
    private ArrayList<String> shz_piclist;
    /**
     * Local file paths of pictures downloaded from the server in edit mode, appended as each
     * download finishes.
     */
    private ArrayList<String> download_shz_list = new ArrayList<>();
    /**
     * Remote picture URLs parsed from dowPic by get_shz_dowload, in server order. Its size decides
     * when all downloads count as done.
     */
    private List<String> download_shz_listss = new ArrayList<>();
    /**
     * Receives the same remote URLs as download_shz_listss while downloads are queued.
     */
    private ArrayList<String> shz_piclistOld = new ArrayList<>();
    /**
     * Used as a handler message code. WRITE_EXTERNAL_PERMISSIONS holds the same number but is a
     * permission request code, which travels through a separate channel.
     */
    private static final int DOWLOADPHOTO_TRIALREPORT_SUCCESS = 102;
    List<String> oldlist = new ArrayList<>();
    /**
     * Number of completed picture downloads. It is raised in each onResponse after the completion
     * check, so the check sees the count of earlier responses.
     */
    private int downloadedCount = 0;

    private MyData myData;

    /**
     * Raw response strings from MyData calls. Each is written on a background thread and read by
     * the handler case that its message code selects.
     */
    private String evaluation = null;
    private String result = "";
    private String resultVideo = "";
    private String resultPic = "";
    private String ListResult = "";

    /**
     * Current price text, recorded by the price TextWatcher on every change.
     */
    private String inputText = "";
    /**
     * Id of the post, taken from the intent. In edit mode getList uses it to fetch the post, and
     * every submit passes it to submitFaquan.
     */
    private String ninfo_id = "";
    private String stitle = "";
    /**
     * Price sent with the post. onClick sets it from the price field and uses "0" when the field
     * is empty.
     */
    private String nprice = "";
    private String npro_ids = "";
    private String npromeal_ids = "";
    private String sflower_ids = "";
    private String sbrand_ids = "";
    /**
     * Picture result handed to submitFaquan. It is only filled by the SUBMIT_SUCCESSSS case, which
     * copies resultPic into it after a picture upload.
     */
    private String pic = "";
    /**
     * Video URL and cover URL sent with the post. They are filled from the upload response in
     * uploadVideo, or from svideourls when an existing server video is kept unchanged.
     */
    private String video = "";
    private String video_pic = "";
    /**
     * URL of the video already attached to a post loaded for editing. While it is non-empty and
     * nothing was compressed, the video tile plays it and submit resends it.
     */
    private String svideourls = "";
    /**
     * Remote picture paths from a loaded post, joined as "path|path|". get_shz_dowload strips the
     * last "|" and splits on the rest.
     */
    private String dowPic = "";

    /**
     * The "type" intent extra. It decides whether onCreate loads an existing post and is passed on
     * to the list adapters and the selection screens.
     */
    private String Type = "";

    /**
     * Adapters and backing lists for the four linked-item sections. The lists are filled when an
     * existing post loads; onRestart may later replace the adapters with ones built on
     * GlobalParams lists.
     */
    private SendMaterChangpinLvAdapter chanpinLvAdapter;
    private List<SearchResultSelectInfo> cangpinlists = new ArrayList<>();
    private SendMaterTaocanLvAdapter taocanLvAdapter;
    private List<DapeiTaocanSelectInfo> taocanlists = new ArrayList<>();
    private SendMaterHuayishiLvAdapter huayishiLvAdapter;
    private List<OptimizingbrandSelectInfo> huayishilists = new ArrayList<>();
    private SendMaterPinpaiLvAdapter pinpaiLvAdapter;
    private List<OptimizingbrandSelectInfo> pinpailists = new ArrayList<>();

    /**
     * Selected IDs per section, each followed by a comma, for example "12,34,". They are passed to
     * the selection screens and trimmed by submitRunnable.
     */
    private String npro_idss = "";
    private String npromeal_idss = "";
    private String sflower_idss = "";
    private String sbrand_idss = "";

    /**
     * Final comma-separated ID strings given to submitFaquan, set fresh on each submit.
     */
    private String npro_id = "";
    private String npromeal_id = "";
    private String sflower_id = "";
    private String sbrand_id = "";

    /**
     * Encoder bitrates in bits per second, indexed by getEncodingBitrateLevel; valid levels are 0
     * to 8.
     */
    public static final int[] ENCODING_BITRATE_LEVEL_ARRAY = {500000, 800000, 1000000, 1200000, 1600000, 2000000, 2500000, 4000000, 8000000};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are bound before the popups and the grid adapter are built, because initView's
        // setAdapter and the popup code use those fields. pu must exist before uploading() creates
        // the loading window.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_materlcircle);

        ninfo_id = getIntent().getStringExtra("ninfo_id");
        Type = getIntent().getStringExtra("type");

        myData = new MyData();

        initView();

        initTips();

        initPwSelectPicture();

        pu = new PopupWindowUtil(this);
        loading = pu.uploading();

        initPwSuccess();

        // Edit mode: the current post is fetched in the background, and handler case 101 fills the
        // form from ListResult.
        if (Type.equals("修改")) {
            new Thread(getList).start();
        }
    }

    /**
     * Created with no Looper argument while the activity is constructed, so it runs on the UI
     * thread. That lets the background Runnables hand results here for view updates. The list
     * adapters and the picture grid adapter also receive this handler and post to it.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case YASUO_VIDEO_SUCCESS:
                        // The preview is shown only when compression produced a path. The video
                        // tile replaces the picture controls, because a post carries either a
                        // video or pictures.
                        if (!compressionPath.equals("")) {
                            pic_iv.setVisibility(View.GONE);
                            pic_gv.setVisibility(View.GONE);
                            video_ll.setVisibility(View.VISIBLE);
                            LoadImageUtils.loadImage(SendMaterlcircleActivity.this, compressionPath, video_iv);
                            close_iv.setVisibility(View.VISIBLE);
                        }
                        ll_load.setVisibility(View.GONE);
                        break;
                    case YASUO_VIDEO_FALL:
                        ll_load.setVisibility(View.GONE);
                        break;
                    // The publish button is enabled again before parsing. If result is not valid
                    // JSON, the outer catch hides the overlay and shows the 提交失败 toast instead. On
                    // "success" equal to "Y" a broadcast with action GlobalParams.FQUAN is sent
                    // before the screen closes.
                    case SUBMIT_SUCCESS:
                        fabiao_tv.setClickable(true);
                        JSONObject jo = new JSONObject(result);
                        if (jo.getString("success").equals("Y")) {
                            ToastUtil.showToast(SendMaterlcircleActivity.this, jo.getString("msg"));
                            Intent intent = new Intent(GlobalParams.FQUAN);
                            sendBroadcast(intent);
                            finish();
                        } else {
                            ToastUtil.showToast(SendMaterlcircleActivity.this, jo.getString("msg"));
                        }
                        ll_load.setVisibility(View.GONE);
                        break;
                    case SUBMIT_FALL:
                        fabiao_tv.setClickable(true);
                        // result holds whatever submitFaquan returned, and this case shows it as
                        // the toast text.
                        ToastUtil.showToast(SendMaterlcircleActivity.this, result);
                        ll_load.setVisibility(View.GONE);
                        break;
                    // The video upload succeeded and uploadVideo has already set video and
                    // video_pic, so the post itself can be submitted now.
                    case SUBMIT_SUCCESSS:
                        new Thread(submitRunnable).start();
                        break;
                    case SUBMIT_FALLS:
                        fabiao_tv.setClickable(true);
                        ToastUtil.showToast(SendMaterlcircleActivity.this, "视频上传失败");
                        ll_load.setVisibility(View.GONE);
                        break;
                    case SUBMIT_SUCCESSSS:
                        // resultPic is copied into pic here on the UI thread, before
                        // submitRunnable starts, so the submit thread reads the upload result.
                        pic = resultPic;
                        new Thread(submitRunnable).start();
                        break;
                    case SUBMIT_FALLSS:
                        fabiao_tv.setClickable(true);
                        ToastUtil.showToast(SendMaterlcircleActivity.this, "图片上传失败");
                        ll_load.setVisibility(View.GONE);
                        break;
                    // Posted by every Runnable that finds no network. It re-enables publishing and
                    // hides the overlay.
                    case 100:
                        fabiao_tv.setClickable(true);
                        ToastUtil.showToast(SendMaterlcircleActivity.this, "网络不可用，请检查网络");
                        ll_load.setVisibility(View.GONE);
                        break;
                    // Fills the form from the fetched post. Only the first element of "content" is
                    // used. Its own catch covers JSON errors, so a malformed response leaves the
                    // form as it was without reaching the outer catch.
                    case 101:
                        try {
                            JSONObject jo1 = new JSONObject(ListResult);
                            if (jo1.getString("success").equals("Y")) {
                                JSONObject jo2 = jo1.getJSONArray("content").getJSONObject(0);
                                materlcircle_et.setText(jo2.getString("stitle"));
                                // An existing server video keeps its URL and cover in svideourls
                                // and video_pic. The cover is loaded into the tile, and the close
                                // button becomes visible to remove it.
                                if (!jo2.getString("svideourls").equals("")) {
                                    svideourls = jo2.getString("svideourls");
                                    video_pic = jo2.getString("svideopicurls");
                                    pic_iv.setVisibility(View.GONE);
                                    video_ll.setVisibility(View.VISIBLE);
                                    video_iv.setImageResource(0);
                                    close_iv.setVisibility(View.VISIBLE);
                                    LoadImageUtils.loadImage(SendMaterlcircleActivity.this, jo2.getString("svideopicurls"), video_iv);
                                }
                                // Picture paths are joined into dowPic, for example two entries
                                // give "a.jpg|b.jpg|". applySq1 then downloads them once storage
                                // permission is granted.
                                if (jo2.getJSONArray("piclist").length() > 0) {
                                    JSONArray ja = jo2.getJSONArray("piclist");
                                    for (int i = 0; i < ja.length(); i++) {
                                        JSONObject jo3 = ja.getJSONObject(i);
                                        dowPic = dowPic + jo3.getString("spic_path") + "|";
                                    }
                                    pic_iv.setVisibility(View.GONE);
                                    pic_gv.setVisibility(View.VISIBLE);
                                    video_ll.setVisibility(View.GONE);
                                    applySq1();
                                }
                                // A price of "" or "0.00" counts as free, so the free-material
                                // option is highlighted. Any other value is shown in the price
                                // field with a "¥" prefix and the price option is highlighted.
                                if (jo2.getString("nprice").equals("") | jo2.getString("nprice").equals("0.00")) {
                                    dingjia_ll.setBackgroundResource(R.drawable.common_five_bg);
                                    dingjia_et.setTextColor(getResources().getColor(R.color.common_b));
                                    mianfeisucai_ll.setBackgroundResource(R.drawable.common_read_round);
                                    mianfeisucai_tv.setTextColor(getResources().getColor(R.color.common_home_toneS));
                                } else {
                                    dingjia_et.setText("¥" + jo2.getString("nprice"));
                                    dingjia_ll.setBackgroundResource(R.drawable.common_read_round);
                                    dingjia_et.setTextColor(getResources().getColor(R.color.common_home_toneS));
                                    mianfeisucai_ll.setBackgroundResource(R.drawable.common_five_bg);
                                    mianfeisucai_tv.setTextColor(getResources().getColor(R.color.common_b));
                                }
                                // Each section follows the same steps: parse the items into its
                                // list, add each id to the matching _idss string, switch the
                                // button to its 修改 label and colour, and attach a new adapter that
                                // shares the handler.
                                if (jo2.getJSONArray("prolist").length() > 0) {
                                    JSONArray ja2 = jo2.getJSONArray("prolist");
                                    for (int i = 0; i < ja2.length(); i++) {
                                        JSONObject jo4 = ja2.getJSONObject(i);
                                        SearchResultSelectInfo messageInfo = new SearchResultSelectInfo();
                                        messageInfo.jsonToObj(jo4);
                                        cangpinlists.add(messageInfo);
                                        // The IDs collected for the selection screens and the
                                        // submit step use the form "id,id,".
                                        // submitRunnable cuts the trailing comma later.
                                        npro_idss = npro_idss + cangpinlists.get(i).getNpro_id() + ",";
                                    }
                                    xiangguangtuijianchangpin_tv.setVisibility(View.VISIBLE);
                                    xiangguangtuijianchangpin_lv.setVisibility(View.VISIBLE);
                                    addchangping_ll.setBackgroundResource(R.drawable.common_read_round);
                                    addchangping_tv.setText("修改产品");
                                    addchangping_tv.setTextColor(getResources().getColor(R.color.common_home_toneS));
                                    chanpinLvAdapter = new SendMaterChangpinLvAdapter(SendMaterlcircleActivity.this, cangpinlists, handler, Type);
                                    xiangguangtuijianchangpin_lv.setAdapter(chanpinLvAdapter);
                                }
                                if (jo2.getJSONArray("meallist").length() > 0) {
                                    JSONArray ja3 = jo2.getJSONArray("meallist");
                                    for (int i = 0; i < ja3.length(); i++) {
                                        JSONObject jo5 = ja3.getJSONObject(i);
                                        DapeiTaocanSelectInfo messageInfo = new DapeiTaocanSelectInfo();
                                        messageInfo.jsonToObj(jo5);
                                        taocanlists.add(messageInfo);
                                        npromeal_idss = npromeal_idss + taocanlists.get(i).getNmeal_id() + ",";
                                    }
                                    xiangguangtuijiantaocan_tv.setVisibility(View.VISIBLE);
                                    xiangguangtuijiantaocan_lv.setVisibility(View.VISIBLE);
                                    addtaocan_ll.setBackgroundResource(R.drawable.common_read_round);
                                    addtaocan_tv.setText("修改套餐");
                                    addtaocan_tv.setTextColor(getResources().getColor(R.color.common_home_toneS));
                                    taocanLvAdapter = new SendMaterTaocanLvAdapter(SendMaterlcircleActivity.this, taocanlists, handler, Type);
                                    xiangguangtuijiantaocan_lv.setAdapter(taocanLvAdapter);
                                }
                                if (jo2.getJSONArray("flowerlist").length() > 0) {
                                    JSONArray ja4 = jo2.getJSONArray("flowerlist");
                                    for (int i = 0; i < ja4.length(); i++) {
                                        JSONObject jo6 = ja4.getJSONObject(i);
                                        OptimizingbrandSelectInfo messageInfo = new OptimizingbrandSelectInfo();
                                        messageInfo.jsonToObj(jo6);
                                        huayishilists.add(messageInfo);
                                        sflower_idss = sflower_idss + huayishilists.get(i).getNbrand_id() + ",";
                                    }
                                    xiangguangtuijianhuayishi_tv.setVisibility(View.VISIBLE);
                                    xiangguangtuijianhuayishi_lv.setVisibility(View.VISIBLE);
                                    selecthuayishi_ll.setBackgroundResource(R.drawable.common_read_round);
                                    selecthuayishi_tv.setText("修改花艺师");
                                    selecthuayishi_tv.setTextColor(getResources().getColor(R.color.common_home_toneS));
                                    huayishiLvAdapter = new SendMaterHuayishiLvAdapter(SendMaterlcircleActivity.this, huayishilists, handler, Type);
                                    xiangguangtuijianhuayishi_lv.setAdapter(huayishiLvAdapter);
                                }
                                if (jo2.getJSONArray("brandlist").length() > 0) {
                                    JSONArray ja5 = jo2.getJSONArray("brandlist");
                                    for (int i = 0; i < ja5.length(); i++) {
                                        JSONObject jo7 = ja5.getJSONObject(i);
                                        OptimizingbrandSelectInfo messageInfo = new OptimizingbrandSelectInfo();
                                        messageInfo.jsonToObj(jo7);
                                        pinpailists.add(messageInfo);
                                        sbrand_idss = sbrand_idss + pinpailists.get(i).getNbrand_id() + ",";
                                    }
                                    xiangguangtuijianpinpai_tv.setVisibility(View.VISIBLE);
                                    xiangguangtuijianpinpai_lv.setVisibility(View.VISIBLE);
                                    select_pingpai_ll.setBackgroundResource(R.drawable.common_read_round);
                                    select_pingpai_tv.setText("修改品牌");
                                    select_pingpai_tv.setTextColor(getResources().getColor(R.color.common_home_toneS));
                                    pinpaiLvAdapter = new SendMaterPinpaiLvAdapter(SendMaterlcircleActivity.this, pinpailists, handler, Type);
                                    xiangguangtuijianpinpai_lv.setAdapter(pinpaiLvAdapter);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    // Sent with "listSize" in the message data after the product list changes. A
                    // size of "0" returns the section to its empty look, and the id string is
                    // always rebuilt from the adapter's current list.
                    case 11111111:
                        String shoplist1 = msg.getData().getString("listSize");
                        if (shoplist1.equals("0")) {
                            xiangguangtuijianchangpin_tv.setVisibility(View.GONE);
                            xiangguangtuijianchangpin_lv.setVisibility(View.GONE);
                            addchangping_ll.setBackgroundResource(R.drawable.common_five_bg);
                            addchangping_tv.setText("添加产品");
                            addchangping_tv.setTextColor(getResources().getColor(R.color.common_b));
                        }

                        String resultcangpin = "";
                        // If the adapter now holds products 5 and 9, npro_idss becomes "5,9,"; an
                        // empty list gives "".
                        for (int j = 0; j < chanpinLvAdapter.getList().size(); j++) {
                            resultcangpin = resultcangpin + chanpinLvAdapter.getList().get(j).getNpro_id() + ",";
                        }
                        npro_idss = resultcangpin;
                        break;
                    // Same steps as the product case, for the package adapter and npromeal_idss.
                    case 110:
                        String nmealshoplist = msg.getData().getString("listSize");
                        if (nmealshoplist.equals("0")) {
                            xiangguangtuijiantaocan_tv.setVisibility(View.GONE);
                            xiangguangtuijiantaocan_lv.setVisibility(View.GONE);
                            addtaocan_ll.setBackgroundResource(R.drawable.common_five_bg);
                            addtaocan_tv.setText("添加套餐");
                            addtaocan_tv.setTextColor(getResources().getColor(R.color.common_b));
                        }

                        String resulttaocan = "";
                        for (int i = 0; i < taocanLvAdapter.getList().size(); i++) {
                            resulttaocan = resulttaocan + taocanLvAdapter.getList().get(i).getNmeal_id() + ",";
                        }
                        npromeal_idss = resulttaocan;
                        break;
                    // Same steps for the huayishi adapter, rebuilding sflower_idss from
                    // getNbrand_id.
                    case 1801:
                        String shoplist2 = msg.getData().getString("listSize");
                        if (shoplist2.equals("0")) {
                            xiangguangtuijianhuayishi_tv.setVisibility(View.GONE);
                            xiangguangtuijianhuayishi_lv.setVisibility(View.GONE);
                            selecthuayishi_ll.setBackgroundResource(R.drawable.common_five_bg);
                            selecthuayishi_tv.setText("添加花艺师");
                            selecthuayishi_tv.setTextColor(getResources().getColor(R.color.common_b));
                        }

                        String resulthuayishi = "";
                        for (int j = 0; j < huayishiLvAdapter.getList().size(); j++) {
                            resulthuayishi = resulthuayishi + huayishiLvAdapter.getList().get(j).getNbrand_id() + ",";
                        }
                        sflower_idss = resulthuayishi;
                        break;
                    // Same steps for the pinpai adapter, rebuilding sbrand_idss.
                    case 180302:
                        String shoplist3 = msg.getData().getString("listSize");
                        if (shoplist3.equals("0")) {
                            xiangguangtuijianpinpai_tv.setVisibility(View.GONE);
                            xiangguangtuijianpinpai_lv.setVisibility(View.GONE);
                            select_pingpai_ll.setBackgroundResource(R.drawable.common_five_bg);
                            select_pingpai_tv.setText("添加品牌");
                            select_pingpai_tv.setTextColor(getResources().getColor(R.color.common_b));
                        }
                        String resultpinpai = "";
                        for (int j = 0; j < pinpaiLvAdapter.getList().size(); j++) {
                            resultpinpai = resultpinpai + pinpaiLvAdapter.getList().get(j).getNbrand_id() + ",";
                        }
                        sbrand_idss = resultpinpai;
                        break;
                    // Sent with the remaining picture count. With zero pictures the add icon and
                    // video tile come back; otherwise only the grid shows, so a video cannot be
                    // added beside pictures.
                    case 111:
                        int size = msg.getData().getInt("imagePathSize", 0);
                        String s = size + "";
                        if (size == 0) {
                            pic_iv.setVisibility(View.VISIBLE);
                            pic_gv.setVisibility(View.GONE);
                            video_ll.setVisibility(View.VISIBLE);
                        } else {
                            pic_iv.setVisibility(View.GONE);
                            pic_gv.setVisibility(View.VISIBLE);
                            video_ll.setVisibility(View.GONE);
                        }
                        break;
                    // Runs when all picture downloads are counted as done, when one download
                    // fails, or when getList gets no response.
                    case DOWLOADPHOTO_TRIALREPORT_SUCCESS:
                        shz_piclist = new ArrayList<>();
                        // shz_piclist now refers to the same list object as download_shz_list, so
                        // the "add" tile and later picture edits change that list as well.
                        shz_piclist = download_shz_list;
                        if (shz_piclist.size() < 9) {
                            shz_piclist.add("add");
                        }
                        setAdapter();
                        break;
                }
            } catch (Exception e) {
                // Any exception in a case is caught, so the rest of that case does not run. The
                // loading overlay is hidden here instead.
                String s = e + "";
                ll_load.setVisibility(View.GONE);
                if (msg.what == SUBMIT_SUCCESS) {
                    ToastUtil.showToast(SendMaterlcircleActivity.this, "提交失败");
                }
            }
        }
    };

    /**
     * 获取系统区域设置
     */
    @TargetApi(24)
    public static Locale getSystemLocale(Configuration config) {
        // API 24 and later keep several locales; the first one is the primary locale.
        return config.getLocales().get(0);
    }

    @SuppressWarnings("deprecation")
    public static Locale getSystemLocaleLegacy(Configuration config) {
        return config.locale;
    }

    /**
     * Chooses between the two readers by SDK level, so the deprecated field is read only below API
     * 24.
     */
    private Locale getLocale() {
        Configuration config = getResources().getConfiguration();
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? getSystemLocale(config) : getSystemLocaleLegacy(config);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1002:
                    try {
                        // The multi-picker returns its choice in the static
                        // LoadImageAdapter.mSelectedImage, which getLocalpic seeded with the
                        // current pictures. That is why the grid list is cleared and replaced, not
                        // appended to.
                        shz_piclist.clear();
                        List<String> list = LoadImageAdapter.mSelectedImage;
                        shz_piclist.addAll(list);
                        String size = shz_piclist.size() + "";
                        if (shz_piclist.size() == 0) {
                            pic_iv.setVisibility(View.VISIBLE);
                            pic_gv.setVisibility(View.GONE);
                            video_ll.setVisibility(View.VISIBLE);
                        } else {
                            pic_iv.setVisibility(View.GONE);
                            pic_gv.setVisibility(View.VISIBLE);
                            video_ll.setVisibility(View.GONE);
                        }
                        if (shz_piclist.size() < 9) {
                            shz_piclist.add("add");
                        }
                        setAdapter();
                        // The static selection is cleared after being copied, so the next picker
                        // session starts from what getLocalpic puts into it.
                        LoadImageAdapter.mSelectedImage.clear();
                        pu.DismissPopWindow(pw_selectp);
                    } catch (Exception e) {
                        e.toString();
                    }
                    break;
                case REQUEST_CAMERA:
                    // The camera writes to the file chosen in useCamera. If the file is missing,
                    // the list and the grid stay as they were.
                    if (file != null && file.exists()) {
                        // With 8 pictures plus "add", removing "add" leaves 8 and the photo makes
                        // 9. Since 9 is not below 9, no new "add" tile is appended and the grid is
                        // full.
                        shz_piclist.remove("add");
                        shz_piclist.add(file.getPath());
                        pic_iv.setVisibility(View.GONE);
                        pic_gv.setVisibility(View.VISIBLE);
                        video_ll.setVisibility(View.GONE);
                        if (shz_piclist.size() < 9) {
                            shz_piclist.add("add");
                        }
                        setAdapter();
                    }
                    break;
                case SELECT_PIC:
                    try {
                        // Only the first selected item is used, since selectPic allows one video.
                        // Any failure while reading it returns before the overlay is shown or
                        // compression starts.
                        List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                        video_path = selectList.get(0).getPath();
                        if (video_path != null && !video_path.equals("")) {
                            inputPath = video_path;
                            videoDuration = DateUtil.formatDuring(GetMediaPlayTimeUtil.getVideoDuration(video_path));
                            videoSize = GetMediaPlayTimeUtil.getAutoFileOrFilesSize(video_path);
                            File file = new File(video_path);
                            try {
                                videoByteSize = GetMediaPlayTimeUtil.getFileByteSize(file);
                            } catch (Throwable throwable) {
                                throwable.printStackTrace();
                            }

                            // The duration from DateUtil.formatDuring is compared with 180 and
                            // shown as seconds. 20971520 bytes is 20 × 1024 × 1024, the 20MB in
                            // the dialog. An over-limit video only opens the notice popup, and
                            // nothing is compressed.
                            if (videoDuration > 180 || videoByteSize > 20971520L) {
                                success_content.setText("视频时长不能超过3分钟，大小不能超过20MB\n当前视频时长为" + videoDuration + "秒\n大小为" + videoSize + "\n请重新拍摄或选择视频");
                                pw_success.showAtLocation(v_success, Gravity.CENTER, -1, -1);
                                return;
                            } else {
                                MediaMetadataRetriever retr = new MediaMetadataRetriever();
                                retr.setDataSource(video_path);

                                // The first frame's bitmap gives the pixel size stored in
                                // mediaWidth and mediaHeight for yasuoVideo. The retriever is
                                // released right after.
                                Bitmap bitmap = retr.getFrameAtTime();
                                retr.release();
                                mediaWidth = String.valueOf(bitmap.getWidth());
                                mediaHeight = String.valueOf(bitmap.getHeight());

                                DaoHangHeight = ScreenUtils.getDaoHangHeight(SendMaterlcircleActivity.this);
                                screenWidth = ScreenUtils.getScreenWidth(SendMaterlcircleActivity.this);
                                // The navigation bar height is added so the value can match a
                                // frame height taken at full physical screen height.
                                screenHeight = ScreenUtils.getScreenHeight(SendMaterlcircleActivity.this) + DaoHangHeight;

                                String width = "屏幕宽" + String.valueOf(screenWidth);
                                String height = "屏幕高" + String.valueOf(screenHeight);
                            }
                        } else {
                            return;
                        }
                    } catch (Exception e) {
                        e.toString();
                        return;
                    }
                    // The overlay stays until the handler receives YASUO_VIDEO_SUCCESS or
                    // YASUO_VIDEO_FALL from yasuoVideo.
                    ll_load.setVisibility(View.VISIBLE);
                    ll_load_tv.setText("请稍后...");
                    new Thread(yasuoVideo).start();
                    break;
            }
        }

    }

    /**
     * Runs on its own thread because SiliCompressor.compressVideo returns only after compressing.
     * Whatever path it returns decides whether YASUO_VIDEO_SUCCESS or YASUO_VIDEO_FALL is posted.
     */
    Runnable yasuoVideo = new Runnable() {
        @Override
        public void run() {
            try {
                if (NetWorkHelper.isNetworkAvailable(SendMaterlcircleActivity.this)) {
                    if (video_path != null && !video_path.equals("")) {
                        // Paths containing "DCIM" or "PictureSelector" take the first branch.
                        // Inside it, a frame as tall as the full screen is compressed with
                        // explicit size and bitrate arguments, and any other video uses the
                        // default compressVideo overload. Other paths use the explicit form with a
                        // different bitrate argument.
                        if (video_path.indexOf("DCIM") != -1 | video_path.indexOf("PictureSelector") != -1) {
                            if (screenHeight == Integer.parseInt(mediaHeight)) {
                                compressionPath = SiliCompressor.with(SendMaterlcircleActivity.this).compressVideo(video_path.toString(), GlobalParams.LOCAL_SAVE_PATH, Integer.parseInt(mediaWidth), Integer.parseInt(mediaHeight), 2500);
                                if (compressionPath != null && !compressionPath.equals("")) {
                                    handler.sendEmptyMessage(YASUO_VIDEO_SUCCESS);
                                } else {
                                    handler.sendEmptyMessage(YASUO_VIDEO_FALL);
                                }
                            } else {
                                compressionPath = SiliCompressor.with(SendMaterlcircleActivity.this).compressVideo(video_path.toString(), GlobalParams.LOCAL_SAVE_PATH);
                                if (compressionPath != null && !compressionPath.equals("")) {
                                    handler.sendEmptyMessage(YASUO_VIDEO_SUCCESS);
                                } else {
                                    handler.sendEmptyMessage(YASUO_VIDEO_FALL);
                                }
                            }
                        } else {
                            compressionPath = SiliCompressor.with(SendMaterlcircleActivity.this).compressVideo(video_path.toString(), GlobalParams.LOCAL_SAVE_PATH, Integer.parseInt(mediaWidth), Integer.parseInt(mediaHeight), 250000);
                            if (compressionPath != null && !compressionPath.equals("")) {
                                handler.sendEmptyMessage(YASUO_VIDEO_SUCCESS);
                            } else {
                                handler.sendEmptyMessage(YASUO_VIDEO_FALL);
                            }
                        }
                    }
                } else {
                    handler.sendEmptyMessage(100);
                }
            } catch (Exception e) {
                e.toString();
                handler.sendEmptyMessage(YASUO_VIDEO_FALL);
            }
        }
    };

    /**
     * 压缩视频
     */
    private void startCompressed(String videoPath) {
        // isCompressing lets only one transcode start at a time. It is cleared in the failure
        // callback only, so after a success or a cancel further calls do nothing.
        if (!isCompressing) {
            isCompressing = true;
            PLShortVideoTranscoder mShortVideoTranscoder = new PLShortVideoTranscoder(this, videoPath, Environment.getExternalStorageDirectory() + "/zuozuojie");
            MediaMetadataRetriever retr = new MediaMetadataRetriever();
            retr.setDataSource(videoPath);
            String height = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);// 视频高
            String width = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);// 视频宽
            String rotation = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);//视频旋转方向
            startTime = System.currentTimeMillis();
            // The output keeps the source width and height read from the metadata. A missing value
            // makes Integer.parseInt throw before the transcode starts, and isCompressing stays
            // true.
            int dstWidth = Integer.parseInt(width);
            int dstHeight = Integer.parseInt(height);
            // Level 6 selects ENCODING_BITRATE_LEVEL_ARRAY[6], which is 2500000 bits per second.
            int encodingBitrate = getEncodingBitrateLevel(6);
            // The callbacks report through handler message codes. Their numbers are handled by the
            // cases in handleMessage above, which were written for other senders.
            mShortVideoTranscoder.transcode(dstWidth, dstHeight, encodingBitrate, false, new PLVideoSaveListener() {
                @Override
                public void onSaveVideoSuccess(String sandboxPath) {
                    handler.sendEmptyMessage(103);
                }

                @Override
                public void onSaveVideoFailed(final int errorCode) {
                    isCompressing = false;
                    runOnUiThread(new Runnable() {
                        public void run() {

                        }
                    });
                }

                @Override
                public void onSaveVideoCanceled() {
                    handler.sendEmptyMessage(101);
                }

                @Override
                public void onProgressUpdate(float percentage) {
                    SendMaterlcircleActivity.this.percentage = percentage;
                    handler.sendEmptyMessage(100);
                }
            });
        }
    }

    /**
     * 调节比特率
     */
    private int getEncodingBitrateLevel(int level) {
        // Plain array lookup: a level outside 0 to 8 throws ArrayIndexOutOfBoundsException.
        return ENCODING_BITRATE_LEVEL_ARRAY[level];
    }

    /**
     * A new adapter is built over shz_piclist each time with a limit of nine. Every change to the
     * list must be followed by a call here for the grid to show it.
     */
    private void setAdapter() {
        pic_gv.setAdapter(new CommonImageGridViewAdapterss(this, shz_piclist, 9, handler));
        pic_gv.getLayoutParams();
        pic_gv.setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The "add" tile opens the camera-or-gallery chooser anchored to the grid.
                        // Any other tile opens the full-screen viewer.
                        if (shz_piclist.get(position).equals("add")) {
                            pu.OpenNewPopWindow(pw_selectp, pic_gv);
                        } else {//点击查看大图
                            ArrayList<String> list = new ArrayList<>();
                            // The viewer gets only the real pictures. In every path shown here
                            // "add" is appended last, so the clicked position also indexes this
                            // filtered list.
                            for (int i = 0; i < shz_piclist.size(); i++) {
                                if (!shz_piclist.get(i).equals("add")) {
                                    list.add(shz_piclist.get(i));
                                    list.get(i);
                                }
                            }
                            Intent intent = new Intent(SendMaterlcircleActivity.this, ImagePagerActivitys.class);
                            intent.putExtra("image_index", position);
                            intent.putStringArrayListExtra("image_urls", list);
                            startActivity(intent);
                        }
                    }
                }
        );
        String size = shz_piclist.size() + "";
    }

    private void initPwSelectPicture() {
        // The chooser covers the whole screen. It takes focus and is not dismissed by outside
        // touches, so one of its three buttons must be used to close it. The empty BitmapDrawable
        // background is set as PopupWindow needs one to handle touches.
        v_selectp = getLayoutInflater().inflate(R.layout.pw_select_picture, null, false);
        pw_selectp = new PopupWindow(v_selectp, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        pw_selectp.setFocusable(true);
        pw_selectp.setOutsideTouchable(false);
        pw_selectp.setBackgroundDrawable(new BitmapDrawable());

        selectp_take = (TextView) v_selectp.findViewById(R.id.pw_select_picture_take_tv);
        selectp_picture = (TextView) v_selectp.findViewById(R.id.pw_select_picture_select_tv);
        selectp_cancel = (TextView) v_selectp.findViewById(R.id.pw_select_picture_cancel_tv);

        selectp_take.setOnClickListener(selectPictureOnclick);
        selectp_picture.setOnClickListener(selectPictureOnclick);
        selectp_cancel.setOnClickListener(selectPictureOnclick);
    }

    /**
     * Binds every view and registers the click targets handled in onClick. It then builds the grid
     * with only the "add" tile, so a new post starts with an empty picture area.
     */
    private void initView() {
        left_iv = (ImageView) findViewById(R.id.send_materlcircle_left_iv);
        fabiao_tv = (TextView) findViewById(R.id.send_materlcircle_fabiao_tv);

        materlcircle_et = (EditText) findViewById(R.id.send_materlcircle_et);
        pic_iv = (ImageView) findViewById(R.id.send_materlcircle_pic_iv);
        pic_gv = (MyGridView) findViewById(R.id.send_materlcircle_pic_gv);
        video_ll = (RelativeLayout) findViewById(R.id.send_materlcircle_video_ll);
        video_iv = (ImageView) findViewById(R.id.send_materlcircle_video_iv);
        close_iv = (ImageView) findViewById(R.id.send_materlcircle_video_close_iv);

        dingjia_ll = (LinearLayout) findViewById(R.id.send_materlcircle_dingjia_ll);
        dingjia_et = (ClearEditText) findViewById(R.id.send_materlcircle_dingjia_et);
        mianfeisucai_ll = (LinearLayout) findViewById(R.id.send_materlcircle_mianfeisucai_ll);
        mianfeisucai_tv = (TextView) findViewById(R.id.send_materlcircle_mianfeisucai_tv);

        addchangping_ll = (LinearLayout) findViewById(R.id.send_materlcircle_addchangping_ll);
        addchangping_tv = (TextView) findViewById(R.id.send_materlcircle_addchangping_tv);
        addtaocan_ll = (LinearLayout) findViewById(R.id.send_materlcircle_addtaocan_ll);
        addtaocan_tv = (TextView) findViewById(R.id.send_materlcircle_addtaocan_tv);
        selecthuayishi_ll = (LinearLayout) findViewById(R.id.send_materlcircle_selecthuayishi_ll);
        selecthuayishi_tv = (TextView) findViewById(R.id.send_materlcircle_selecthuayishi_tv);
        select_pingpai_ll = (LinearLayout) findViewById(R.id.send_materlcircle_select_pingpai_ll);
        select_pingpai_tv = (TextView) findViewById(R.id.send_materlcircle_select_pingpai_tv);
        xiangguangtuijianchangpin_tv = (TextView) findViewById(R.id.send_materlcircle_xiangguangtuijianchangpin_tv);
        xiangguangtuijianchangpin_lv = (ListView) findViewById(R.id.send_materlcircle_xiangguangtuijianchangpin_lv);
        xiangguangtuijiantaocan_tv = (TextView) findViewById(R.id.send_materlcircle_xiangguangtaocan_tv);
        xiangguangtuijiantaocan_lv = (ListView) findViewById(R.id.send_materlcircle_xiangguangtaocan_lv);
        xiangguangtuijianhuayishi_tv = (TextView) findViewById(R.id.send_materlcircle_xiangguangtuijianhuayishi_tv);
        xiangguangtuijianhuayishi_lv = (ListView) findViewById(R.id.send_materlcircle_xiangguangtuijianhuayishi_lv);
        xiangguangtuijianpinpai_tv = (TextView) findViewById(R.id.send_materlcircle_xiangguangpinpai_tv);
        xiangguangtuijianpinpai_lv = (ListView) findViewById(R.id.send_materlcircle_xiangguangpinpai_lv);

        left_iv.setOnClickListener(this);
        fabiao_tv.setOnClickListener(this);

        video_ll.setOnClickListener(this);
        close_iv.setOnClickListener(this);

        pic_iv.setOnClickListener(this);

        left_iv.setOnClickListener(this);
        addchangping_ll.setOnClickListener(this);
        addtaocan_ll.setOnClickListener(this);
        selecthuayishi_ll.setOnClickListener(this);
        select_pingpai_ll.setOnClickListener(this);

        shz_piclist = new ArrayList<>();
        shz_piclist.add(0, "add");
        setAdapter();

        dingjia_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The watcher detaches itself while it restyles and attaches again at the end. An
                // empty field highlights the free-material option; any text highlights the price
                // option.
                dingjia_et.removeTextChangedListener(this);
                inputText = s.toString();
                if (inputText.equals("")) {
                    dingjia_ll.setBackgroundResource(R.drawable.common_five_bg);
                    dingjia_et.setTextColor(getResources().getColor(R.color.common_b));
                    mianfeisucai_ll.setBackgroundResource(R.drawable.common_read_round);
                    mianfeisucai_tv.setTextColor(getResources().getColor(R.color.common_home_toneS));
                } else {
                    dingjia_ll.setBackgroundResource(R.drawable.common_read_round);
                    dingjia_et.setTextColor(getResources().getColor(R.color.common_home_toneS));
                    mianfeisucai_ll.setBackgroundResource(R.drawable.common_five_bg);
                    mianfeisucai_tv.setTextColor(getResources().getColor(R.color.common_b));
                }
                dingjia_et.addTextChangedListener(this);
            }
        });
    }

    /**
     * 调节本机照相功能 ，此功能会调用本机相机；
     */
    private void useCamera() {
        // The photo file is named by the current time in milliseconds under
        // GlobalParams.PHOTO_SAVE_PATH. Its parent folders are created first so the camera app has
        // a place to write.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        file = new File(GlobalParams.PHOTO_SAVE_PATH + "/" + System.currentTimeMillis() + ".jpg");
        if (!file.exists()) {
            file.getParentFile().mkdirs();
        }
        Uri uri = FileProvider.getUriForFile(this, "com.xykj.customview.fileproviders", file);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        } else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        }
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    private void selectPic() {
        // Opens the gallery for videos only, with exactly one selection and a camera button. The
        // result comes back in onActivityResult under SELECT_PIC.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofVideo())
                .theme(R.style.picture_default_style)
                .maxSelectNum(1)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .imageSpanCount(4)// 每行显示个数
                .selectionMode(PictureConfig.SINGLE)
                .previewImage(true)// 是否可预览图片
                .isCamera(true)// 是否显示拍照按钮
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .sizeMultiplier(0.5f)// glide 加载图片大小 0~1之间
                .forResult(SELECT_PIC);
    }

    /**
     * Downloads the loaded post's pictures once storage permission is granted. Without permission
     * it opens app settings while isApplyQx is false and shows a toast each time. The download
     * starts only while download_shz_list is empty, so repeat calls do not fetch the pictures
     * again.
     */
    private void applySq1() {
        //文件读写权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                if (!isApplyQx) {
                    setPerssion();
                }
                Toast.makeText(this, "请开启存储空间权限，才能保存图片", Toast.LENGTH_LONG).show();
            } else {
                if (download_shz_list.size() <= 0) {
                    new Thread(get_shz_dowload).start();
                }
            }
        } else {
            if (download_shz_list.size() <= 0) {
                new Thread(get_shz_dowload).start();
            }
        }
    }

    private boolean isApplyQx;

    /**
     * Tries the system app details screen by explicit component with this package's URI.
     */
    private void setPerssion() {
        Intent intent = new Intent(
                "android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setComponent(new ComponentName("com.android.settings",
                "com.android.settings.applications.InstalledAppDetails"));
        intent.setData(Uri.parse("package:" + getPackageName()));
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException | SecurityException e) {
            // If that component cannot be started, the same action and URI are sent without a
            // component, so the system picks the handler.
            intent.setComponent(null);
            startActivity(intent);
        }
    }

    /**
     * Splits dowPic into URLs and starts one asynchronous OkHttp download per URL into
     * GlobalParams.PHOTO_SAVE_PATH, named by the text after the last "/". Any exception, such as
     * substring on an empty dowPic, is swallowed and nothing is downloaded.
     */
    Runnable get_shz_dowload = new Runnable() {
        @Override
        public void run() {
            try {
                // For dowPic "a.jpg|b.jpg|" the last "|" is cut and the split gives ["a.jpg",
                // "b.jpg"].
                String oldimgpath = dowPic.substring(0, dowPic.length() - 1);
                String[] imgpathdown = oldimgpath.split("\\|");
                if (imgpathdown[0] != null) {
                    for (int i = 0; i < imgpathdown.length; i++) {
                        download_shz_listss.add(imgpathdown[i]);
                    }
                }

                for (int i = 0; i < download_shz_listss.size(); i++) {
                    String shz = download_shz_listss.get(i);
                    String shz_s = download_shz_listss.get(i);
                    String substring = shz_s.substring(shz_s.lastIndexOf("/") + 1);

                    shz_piclistOld.add(download_shz_listss.get(i));

                    String upLoadUrl = download_shz_listss.get(i);
                    OkHttpUtils
                            .get()
                            .url(upLoadUrl)
                            .build()
                            .execute(new FileCallBack(GlobalParams.PHOTO_SAVE_PATH, substring) {
                                @Override
                                public void onError(Call call, Exception e, int id) {
                                    // A failed download posts the completion message right away,
                                    // so the grid shows whatever has arrived so far.
                                    e.toString();
                                    handler.sendEmptyMessage(DOWLOADPHOTO_TRIALREPORT_SUCCESS);
                                }

                                @Override
                                public void onResponse(File file, int id) {
                                    download_shz_list.add(file.getPath());
                                    String shz = file.getPath();

                                    // With three URLs the responses see downloadedCount 0, 1, then
                                    // 2. Only the third passes 2 >= 3 - 1 and posts the completion
                                    // message.
                                    if (downloadedCount >= download_shz_listss.size() - 1) {
                                        handler.sendEmptyMessage(DOWLOADPHOTO_TRIALREPORT_SUCCESS);
                                    }
                                    downloadedCount++;
                                }
                            });
                }
            } catch (Exception e) {
                String k = e + "";
            }
        }
    };

    @Override
    public void onClick(View v) {
        // Handles the back arrow, the video tile and its close button, publishing, the picture
        // icon and the four section buttons.
        switch (v.getId()) {
            case R.id.send_materlcircle_left_iv:
                // The compressed video is removed through DelectUriUtil before leaving, so an
                // unpublished compressed video is not kept.
                if (compressionPath != null && !compressionPath.equals("")) {
                    DelectUriUtil.deleteUri(SendMaterlcircleActivity.this, Uri.parse(compressionPath));
                }
                finish();
                break;
            case R.id.send_materlcircle_video_ll:
                // With no compressed and no server video the tile starts a video pick. Otherwise
                // VideoActivity plays the server URL or the local compressed path, with the extra
                // set to "Y" or "N".
                if (compressionPath.equals("")) {//无压缩视频
                    if (svideourls.equals("")) {//无网络视频，点击选择视频并压缩
                        isPermission();
                    } else {
                        Intent intent = new Intent(SendMaterlcircleActivity.this, VideoActivity.class);
                        intent.putExtra("video_url", svideourls);
                        intent.putExtra("网络", "Y");//N 本地  Y网络
                        startActivity(intent);
                    }
                } else {//有压缩视频，本地播放
                    Intent intent = new Intent(SendMaterlcircleActivity.this, VideoActivity.class);
                    intent.putExtra("video_url", compressionPath);
                    intent.putExtra("网络", "N");//N 本地  Y网络
                    startActivity(intent);
                }
                break;
            case R.id.send_materlcircle_video_close_iv:
                // Deletes the compressed file, then resets both the picked-video and
                // compressed-video fields. svideourls, video and video_pic are also emptied, so a
                // server video from edit mode is not resubmitted.
                if (compressionPath != null && !compressionPath.equals("")) {
                    DelectUriUtil.deleteUri(SendMaterlcircleActivity.this, Uri.parse(compressionPath));
                }
                video_path = "";
                videoDuration = 0;
                videoSize = "";
                videoByteSize = 0;
                compressionPath = "";
                compressionDuration = 0;
                compressionSize = "";
                compressionByteSize = 0;
                close_iv.setVisibility(View.GONE);
                pic_iv.setVisibility(View.VISIBLE);
                video_ll.setVisibility(View.VISIBLE);
                video_iv.setImageResource(R.drawable.video_add);
                close_iv.setVisibility(View.GONE);
                svideourls = "";
                video = "";
                video_pic = "";
                break;
            case R.id.send_materlcircle_fabiao_tv:
                // An empty title stops the publish before the overlay is shown or the button is
                // disabled.
                stitle = materlcircle_et.getText().toString().trim();
                nprice = dingjia_et.getText().toString().trim();
                if (stitle.equals("")) {
                    ToastUtil.showToast(SendMaterlcircleActivity.this, "素材标题不能为空");
                    return;
                }
                if (nprice.equals("")) {
                    nprice = "0";
                }

                ll_load.setVisibility(View.VISIBLE);
                fabiao_tv.setClickable(false);
                // Upload order: a compressed video wins over pictures. A picture list of more than
                // one entry has at least one real image besides the "add" tile. Each upload's
                // success message then starts submitRunnable, so the post is submitted
                // only after the media URLs are known.
                if (!compressionPath.equals("")) {
                    //视频/图片上传成功后再执行 submitRunnable 提交
                    ll_load_tv.setText("请稍后...");
                    new Thread(uploadVideo).start();
                } else if (shz_piclist.size() > 1) {
                    ll_load_tv.setText("请稍后...");
                    new Thread(uploadPic).start();
                } else {
                    new Thread(submitRunnable).start();
                }
                break;
            case R.id.send_materlcircle_pic_iv:
                pu.OpenNewPopWindow(pw_selectp, pic_gv);
                break;
            case R.id.send_materlcircle_addchangping_ll:
                // When another screen has filled GlobalParams.cangpinlist, the id string is
                // rebuilt from it, so the selection screen is opened with the current choices.
                if (GlobalParams.cangpinlist != null && GlobalParams.cangpinlist.size() > 0) {
                    npro_idss = "";
                    for (int i = 0; i < GlobalParams.cangpinlist.size(); i++) {
                        npro_idss = npro_idss + GlobalParams.cangpinlist.get(i).getId() + ",";
                    }
                }
                // Opens the search screen in selection mode; the chosen items come back through
                // GlobalParams and appear in onRestart.
                Intent intent111 = new Intent(SendMaterlcircleActivity.this, SearchResultActivity.class);
                intent111.putExtra("skeyword", "");
                intent111.putExtra("type", "可选择");
                intent111.putExtra("Type", Type);
                intent111.putExtra("npro_idss", npro_idss);
                startActivity(intent111);
                break;
            case R.id.send_materlcircle_addtaocan_ll:
                if (GlobalParams.taocanlist != null && GlobalParams.taocanlist.size() > 0) {
                    npromeal_idss = "";
                    for (int i = 0; i < GlobalParams.taocanlist.size(); i++) {
                        npromeal_idss = npromeal_idss + GlobalParams.taocanlist.get(i).getId() + ",";
                    }
                }
                Intent intent112 = new Intent(SendMaterlcircleActivity.this, DapeiTaocanActivity.class);
                intent112.putExtra("type", "可选择");
                intent112.putExtra("Type", Type);
                intent112.putExtra("npromeal_idss", npromeal_idss);
                startActivity(intent112);
                break;
            case R.id.send_materlcircle_selecthuayishi_ll:
                if (GlobalParams.huayishilist != null && GlobalParams.huayishilist.size() > 0) {
                    sflower_idss = "";
                    for (int i = 0; i < GlobalParams.huayishilist.size(); i++) {
                        sflower_idss = sflower_idss + GlobalParams.huayishilist.get(i).getId() + ",";
                    }
                }
                Intent intent113 = new Intent(SendMaterlcircleActivity.this, OptimizingbrandActivitys.class);
                intent113.putExtra("type", "可选择");
                intent113.putExtra("ntrade_id", "");
                intent113.putExtra("name", "");
                intent113.putExtra("Type", Type);
                intent113.putExtra("sflower_idss", sflower_idss);
                startActivity(intent113);
                break;
            case R.id.send_materlcircle_select_pingpai_ll:
                if (GlobalParams.pinpailist != null && GlobalParams.pinpailist.size() > 0) {
                    sbrand_idss = "";
                    for (int i = 0; i < GlobalParams.pinpailist.size(); i++) {
                        sbrand_idss = sbrand_idss + GlobalParams.pinpailist.get(i).getId() + ",";
                    }
                }
                Intent intent114 = new Intent(SendMaterlcircleActivity.this, OptimizingbrandActivitys.class);
                // Same screen as the huayishi button, opened with the type "可选择2" and sbrand_idss
                // instead of sflower_idss.
                intent114.putExtra("type", "可选择2");
                intent114.putExtra("ntrade_id", "");
                intent114.putExtra("name", "");
                intent114.putExtra("Type", Type);
                intent114.putExtra("sbrand_idss", sbrand_idss);
                startActivity(intent114);
                break;
        }
    }

    /**
     * Builds the four ID strings and sends the post with submitFaquan on this thread. Any non-null
     * response posts SUBMIT_SUCCESS, where the JSON "success" flag is checked. An exception or
     * null posts SUBMIT_FALL.
     */
    Runnable submitRunnable = new Runnable() {

        @Override
        public void run() {
            try {
                if (NetWorkHelper.isNetworkAvailable(SendMaterlcircleActivity.this)) {
                    // A non-empty GlobalParams id string wins over the local one. Otherwise the
                    // local string loses its trailing comma, for example "12,34," becomes "12,34",
                    // and an empty string stays empty.
                    if (!GlobalParams.npro_ids.equals("")) {
                        npro_id = GlobalParams.npro_ids;
                    } else {
                        if (!npro_idss.equals("")) {
                            npro_id = npro_idss.substring(0, npro_idss.length() - 1);
                        } else {
                            npro_id = "";
                        }
                    }

                    if (!GlobalParams.npromeal_ids.equals("")) {
                        npromeal_id = GlobalParams.npromeal_ids;
                    } else {
                        if (!npromeal_idss.equals("")) {
                            npromeal_id = npromeal_idss.substring(0, npromeal_idss.length() - 1);
                        } else {
                            npromeal_id = "";
                        }
                    }

                    if (!GlobalParams.sflower_ids.equals("")) {
                        sflower_id = GlobalParams.sflower_ids;
                    } else {
                        if (!sflower_idss.equals("")) {
                            sflower_id = sflower_idss.substring(0, sflower_idss.length() - 1);
                        } else {
                            sflower_id = "";
                        }
                    }

                    if (!GlobalParams.sbrand_ids.equals("")) {
                        sbrand_id = GlobalParams.sbrand_ids;
                    } else {
                        if (!sbrand_idss.equals("")) {
                            sbrand_id = sbrand_idss.substring(0, sbrand_idss.length() - 1);
                        } else {
                            sbrand_id = "";
                        }
                    }


                    // When no new video was compressed but the loaded post had one, its URL is
                    // sent again along with the cover video_pic loaded with it.
                    if (compressionPath.equals("") && !svideourls.equals("")) {
                        video = svideourls;
                    }
                    result = myData.submitFaquan(stitle, nprice, npro_id, pic, npromeal_id, sbrand_id, ninfo_id, sflower_id, video, video_pic);
                    if (result != null) {
                        handler.sendEmptyMessage(SUBMIT_SUCCESS);
                    } else {
                        handler.sendEmptyMessage(SUBMIT_FALL);
                    }
                } else {
                    handler.sendEmptyMessage(100);
                }
            } catch (Exception e) {
                e.toString();
                handler.sendEmptyMessage(SUBMIT_FALL);
            }
        }
    };

    /**
     * Uploads compressionPath through MyData on its own thread. An empty response, a "success"
     * other than "Y", or an exception posts SUBMIT_FALLS, which re-enables publishing.
     */
    Runnable uploadVideo = new Runnable() {
        @Override
        public void run() {
            try {
                if (NetWorkHelper.isNetworkAvailable(SendMaterlcircleActivity.this)) {
                    resultVideo = myData.majiaxiuUploadVideo(compressionPath);
                    if (resultVideo != null && !resultVideo.equals("")) {
                        JSONObject jo = new JSONObject(resultVideo);
                        if (jo.getString("success").equals("Y")) {
                            // On success, msg carries the video URL and its cover image URL
                            // separated by "|". Index 0 is the video and index 1 is the cover;
                            // both are sent along by submitRunnable.
                            String[] msg = jo.getString("msg").split("\\|");
                            if (msg != null) {
                                video = msg[0];
                                video_pic = msg[1];
                            }
                            handler.sendEmptyMessage(SUBMIT_SUCCESSS);
                        } else {
                            handler.sendEmptyMessage(SUBMIT_FALLS);
                        }
                    } else {
                        handler.sendEmptyMessage(SUBMIT_FALLS);
                    }
                } else {
                    handler.sendEmptyMessage(100);
                }
            } catch (Exception e) {
                e.toString();
                handler.sendEmptyMessage(SUBMIT_FALLS);
            }
        }
    };

    /**
     * Uploads the grid list through MyData. Any non-empty response counts as success and is handed
     * to the handler in resultPic.
     */
    Runnable uploadPic = new Runnable() {
        @Override
        public void run() {
            try {
                if (NetWorkHelper.isNetworkAvailable(SendMaterlcircleActivity.this)) {
                    // shz_piclist is passed as it is, including the trailing "add" entry when
                    // fewer than nine pictures are present.
                    resultPic = myData.UploadPic(shz_piclist, 2);
                    if (resultPic != null && !resultPic.equals("")) {
                        handler.sendEmptyMessage(SUBMIT_SUCCESSSS);
                    } else {
                        handler.sendEmptyMessage(SUBMIT_FALLSS);
                    }
                } else {
                    handler.sendEmptyMessage(100);
                }
            } catch (Exception e) {
                e.toString();
                handler.sendEmptyMessage(SUBMIT_FALLSS);
            }
        }
    };

    /**
     * Fetches the post to edit. A non-null response posts 101 for parsing; a null response or an
     * exception posts the picture-download completion code instead.
     */
    Runnable getList = new Runnable() {
        @Override
        public void run() {
            try {
                if (NetWorkHelper.isNetworkAvailable(SendMaterlcircleActivity.this)) {
                    ListResult = myData.getsm_info_faquan_listSSSSSSS("1", ninfo_id, 1, 100);
                    if (ListResult != null) {
                        handler.sendEmptyMessage(101);
                    } else {
                        handler.sendEmptyMessage(DOWLOADPHOTO_TRIALREPORT_SUCCESS);
                    }
                } else {
                    handler.sendEmptyMessage(100);
                }
            } catch (Exception e) {
                e.toString();
                handler.sendEmptyMessage(DOWLOADPHOTO_TRIALREPORT_SUCCESS);
            }
        }
    };

    /**
     * Makes sure the "lanvanor" folder exists in external storage before the video picker opens.
     */
    private void createFile() {

        String SDPATH = Environment.getExternalStorageDirectory() + "/lanvanor";
        File file = new File(SDPATH);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    /**
     * From API 23 the storage permission is checked first. If it is missing it is requested with
     * WRITE_EXTERNAL_PERMISSIONS, and this call does not open the picker.
     */
    private void isPermission() {

        //判断是否为android6.0系统版本，如果是，需要动态添加权限
        //SD卡权限
        if (Build.VERSION.SDK_INT >= 23) {
            //文件读写权限
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        WRITE_EXTERNAL_PERMISSIONS);
            } else {
                createFile();
                selectPic();
            }
        } else {
            createFile();
            selectPic();
        }
    }

    @Override
    protected void onDestroy() {
        // Clears each GlobalParams section list and its id string only when the list is non-empty,
        // so the next screen that uses them starts without this post's choices.
        super.onDestroy();
        if (GlobalParams.cangpinlist != null && GlobalParams.cangpinlist.size() > 0) {
            GlobalParams.cangpinlist = null;
            GlobalParams.npro_ids = "";
        }
        if (GlobalParams.taocanlist != null && GlobalParams.taocanlist.size() > 0) {
            GlobalParams.taocanlist = null;
            GlobalParams.npromeal_ids = "";
        }
        if (GlobalParams.huayishilist != null && GlobalParams.huayishilist.size() > 0) {
            GlobalParams.huayishilist = null;
            GlobalParams.sflower_ids = "";
        }
        if (GlobalParams.pinpailist != null && GlobalParams.pinpailist.size() > 0) {
            GlobalParams.pinpailist = null;
            GlobalParams.sbrand_ids = "";
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // A non-empty GlobalParams list from a selection screen replaces the section with a new
        // adapter over that list, wired to the handler.
        if (GlobalParams.cangpinlist != null && GlobalParams.cangpinlist.size() > 0) {
            xiangguangtuijianchangpin_tv.setVisibility(View.VISIBLE);
            xiangguangtuijianchangpin_lv.setVisibility(View.VISIBLE);
            addchangping_ll.setBackgroundResource(R.drawable.common_read_round);
            addchangping_tv.setText("修改产品");
            addchangping_tv.setTextColor(getResources().getColor(R.color.common_home_toneS));
            chanpinLvAdapter = new SendMaterChangpinLvAdapter(this, GlobalParams.cangpinlist, handler, Type);
            xiangguangtuijianchangpin_lv.setAdapter(chanpinLvAdapter);
        } else if (GlobalParams.cangpinlist != null || cangpinlists.isEmpty()) {
            addchangping_ll.setBackgroundResource(R.drawable.common_five_bg);
            addchangping_tv.setText("添加产品");
            addchangping_tv.setTextColor(getResources().getColor(R.color.common_b));
            xiangguangtuijianchangpin_tv.setVisibility(View.GONE);
            xiangguangtuijianchangpin_lv.setVisibility(View.GONE);
            npro_idss = "";
        }
        if (GlobalParams.taocanlist != null && GlobalParams.taocanlist.size() > 0) {
            xiangguangtuijiantaocan_tv.setVisibility(View.VISIBLE);
            xiangguangtuijiantaocan_lv.setVisibility(View.VISIBLE);
            addtaocan_ll.setBackgroundResource(R.drawable.common_read_round);
            addtaocan_tv.setText("修改套餐");
            addtaocan_tv.setTextColor(getResources().getColor(R.color.common_home_toneS));
            taocanLvAdapter = new SendMaterTaocanLvAdapter(this, GlobalParams.taocanlist, handler, Type);
            xiangguangtuijiantaocan_lv.setAdapter(taocanLvAdapter);
        } else if (GlobalParams.taocanlist != null || taocanlists.isEmpty()) {
            addtaocan_ll.setBackgroundResource(R.drawable.common_five_bg);
            addtaocan_tv.setText("添加套餐");
            addtaocan_tv.setTextColor(getResources().getColor(R.color.common_b));
            xiangguangtuijiantaocan_tv.setVisibility(View.GONE);
            xiangguangtuijiantaocan_lv.setVisibility(View.GONE);
            npromeal_idss = "";
        }
        if (GlobalParams.huayishilist != null && GlobalParams.huayishilist.size() > 0) {
            xiangguangtuijianhuayishi_tv.setVisibility(View.VISIBLE);
            xiangguangtuijianhuayishi_lv.setVisibility(View.VISIBLE);
            selecthuayishi_ll.setBackgroundResource(R.drawable.common_read_round);
            selecthuayishi_tv.setText("修改花艺师");
            selecthuayishi_tv.setTextColor(getResources().getColor(R.color.common_home_toneS));
            huayishiLvAdapter = new SendMaterHuayishiLvAdapter(this, GlobalParams.huayishilist, handler, Type);
            xiangguangtuijianhuayishi_lv.setAdapter(huayishiLvAdapter);
        } else if (GlobalParams.huayishilist != null || huayishilists.isEmpty()) {
            selecthuayishi_ll.setBackgroundResource(R.drawable.common_five_bg);
            selecthuayishi_tv.setText("添加花艺师");
            selecthuayishi_tv.setTextColor(getResources().getColor(R.color.common_b));
            xiangguangtuijianhuayishi_tv.setVisibility(View.GONE);
            xiangguangtuijianhuayishi_lv.setVisibility(View.GONE);
            sflower_idss = "";
        }
        if (GlobalParams.pinpailist != null && GlobalParams.pinpailist.size() > 0) {
            xiangguangtuijianpinpai_tv.setVisibility(View.VISIBLE);
            xiangguangtuijianpinpai_lv.setVisibility(View.VISIBLE);
            select_pingpai_ll.setBackgroundResource(R.drawable.common_read_round);
            select_pingpai_tv.setText("修改品牌");
            select_pingpai_tv.setTextColor(getResources().getColor(R.color.common_home_toneS));
            pinpaiLvAdapter = new SendMaterPinpaiLvAdapter(this, GlobalParams.pinpailist, handler, Type);
            xiangguangtuijianpinpai_lv.setAdapter(pinpaiLvAdapter);
        } else if (GlobalParams.pinpailist != null || pinpailists.isEmpty()) {
            select_pingpai_ll.setBackgroundResource(R.drawable.common_five_bg);
            select_pingpai_tv.setText("添加品牌");
            select_pingpai_tv.setTextColor(getResources().getColor(R.color.common_b));
            xiangguangtuijianpinpai_tv.setVisibility(View.GONE);
            xiangguangtuijianpinpai_lv.setVisibility(View.GONE);
            sbrand_idss = "";
        }
    }

    /**
     * Builds the notice popup used for the video length and size message. It fills the screen and
     * closes only through its 确定 button.
     */
    private void initPwSuccess() {
        v_success = getLayoutInflater().inflate(R.layout.pw_iknow, null, false);
        pw_success = new PopupWindow(v_success, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        pw_success.setFocusable(true);
        pw_success.setOutsideTouchable(false);
        pw_success.setBackgroundDrawable(new BitmapDrawable());

        success_content = (TextView) v_success.findViewById(R.id.pw_iknow_content_tv);
        success_ok = (TextView) v_success.findViewById(R.id.pw_iknow_tv);
        success_ok.setText("确定");

        success_ok.setOnClickListener(pwOnclick);
    }

    /**
     * Only the OK button is registered here, and it just dismisses the notice.
     */
    View.OnClickListener pwOnclick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.pw_iknow_tv:
                    pw_success.dismiss();
                    break;
            }
        }
    };

    /**
     * Listener for the three buttons of the picture chooser popup.
     */
    View.OnClickListener selectPictureOnclick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.pw_select_picture_take_tv:
                    String[] per = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        int sdper = ContextCompat.checkSelfPermission(SendMaterlcircleActivity.this, per[0]);
                        int cameper = ContextCompat.checkSelfPermission(SendMaterlcircleActivity.this, per[1]);
                        // The checks are compared with 0, the value of
                        // PackageManager.PERMISSION_GRANTED. If either storage or camera is
                        // missing both are requested, and the camera is not opened in this call.
                        if (sdper != 0 || cameper != 0) {
                            // 未取得权限
                            SendMaterlcircleActivity.this.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 1);
                        } else {
                            useCamera();
                        }
                    } else {
                        useCamera();
                    }
                    // The chooser closes in every take-photo case, whether the camera opened or
                    // permissions were requested.
                    pw_selectp.dismiss();
                    break;
                case R.id.pw_select_picture_select_tv:
                    // No break follows, so the gallery case falls into the cancel case and the
                    // chooser is dismissed after the picker starts.
                    getLocalpic();
                case R.id.pw_select_picture_cancel_tv:
                    pw_selectp.dismiss();
                    break;
            }
        }
    };

    /**
     * Seeds the static LoadImageAdapter.mSelectedImage with the current pictures so the picker
     * opens with them already selected. The picker is capped at nine and returns under request
     * code 1002.
     */
    private void getLocalpic() {
        for (int i = 0; i < shz_piclist.size(); i++) {
            // The "add" tile and any "look" entry are skipped because they are not image paths.
            if (!shz_piclist.get(i).equals("add") & !shz_piclist.get(i).equals("look")) {
                LoadImageAdapter.mSelectedImage.add(shz_piclist.get(i));
            }
        }
        Intent intent = new Intent(SendMaterlcircleActivity.this, CommonImageSelectedActivity.class);
        intent.putExtra("size", 9);
        // imagesize is a static field, so the cap of nine applies to whichever picker reads it
        // next.
        LoadImageAdapter.imagesize = 9;
        startActivityForResult(intent, 1002);
    }
}
