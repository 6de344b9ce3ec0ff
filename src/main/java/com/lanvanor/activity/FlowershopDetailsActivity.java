/*
 * Plays one flower video with its title and count, opens the product page from a buy button, and
 * shares the video to WeChat from a popup. onCreate reads the intent extras, and initView starts
 * playback and wires the buttons. Each share button starts a worker thread that fetches share data
 * through MyData and leaves the raw JSON in a field. It then posts a code to the handler, which
 * parses the JSON on the UI thread into the shared webpageUrl…desc fields. It then calls
 * todiWeixin (webpage to timeline) or xiaochengxu (mini program to a chat), each of which
 * downloads a thumbnail on its own thread before calling wxApi.sendReq.
 */
package com.lanvanor.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.lanvanor.http.MyData;
import com.lanvanor.mall.R;
import com.lanvanor.simcpux.Util;
import com.lanvanor.util.NetWorkHelper;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.List;

import org.json.JSONObject;

/**
 * Every share path reads wxApi, which is only set at the end of onCreate, so sharing works only
 * after onCreate has completed.
 */
public class FlowershopDetailsActivity extends CommonActivity {

    private VideoView videoview;
    private ImageView videoview_iv;
    private ImageView left_iv;
    private ImageView share_iv;
    private TextView title_tv;
    private TextView number_tv;
    private TextView buy_tv;

    /**
     * These four hold the intent extras read in onCreate; getStringExtra returns null for a
     * missing key, which replaces the "" defaults.
     */
    private String spro_video = "";
    private String name = "";
    private String number = "";
    private String npro_id = "";
    private MyData myData;

    //微信分享  小程序
    private String webpageUrl ="";
    /**
     * The handler writes these share fields from the parsed JSON, and the send threads read them
     * afterwards, so a second share overwrites what a still-running send may be reading.
     */
    private String userName ="";
    private String path ="";
    private String hdImageData = "";
    private String title = "";
    private String desc = "";
    private IWXAPI wxApi;//微信接口
    /**
     * Success code for the chat-session path: the pw_share_weixinf_ll button, then
     * getXiaochengxuInfo, then xiaochengxu.
     */
    private static final int GET_SHARE_SUCCESS = 3;//获取信息成功
    private static final int GET_SHARE_FALL = 4;//获取信息失败
    /**
     * Raw JSON text that the worker runnables hand to the handler: fenxianginfo for the
     * chat-session path, fenxianginfos for the timeline path.
     */
    private String fenxianginfo;
    private String fenxianginfos;

    //分享
    private View v_share;
    private PopupWindow pw_share;
    private LinearLayout share_ll;
    private ImageView share_close_iv;
    private LinearLayout share_weixin;
    private LinearLayout share_weixinf;
    /**
     * Success code for the timeline path: the pw_share_weixin_ll button, then getXiaochengxuInfos,
     * then todiWeixin.
     */
    private static final int GET_SHARE_SUCCESSS = 15;//获取信息成功
    private static final int GET_SHARE_FALLS = 16;//获取信息失败

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before initView, because its findViewById calls look up views in
        // this layout.
        setContentView(R.layout.activity_flowershop_details);

        myData = new MyData();

        spro_video = getIntent().getStringExtra("spro_video");
        name = getIntent().getStringExtra("name");
        number = getIntent().getStringExtra("number");
        npro_id = getIntent().getStringExtra("npro_id");

        // initView runs after the extras are read because it starts playback from spro_video and
        // fills the two text views.
        initView();

        //分享
        PwShare();
        // The same app id string is passed to both createWXAPI and registerApp; wxApi is first
        // used only when a share request is sent.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        wxApi.registerApp("YOUR_WX_APP_ID");
    }

    /**
     * Builds the share popup once; showAtLocation in the share_iv listener shows it again on each
     * tap.
     */
    private void PwShare(){
        v_share = getLayoutInflater().inflate(R.layout.pw_share,null);
        // The popup fills the screen, so tapping the backdrop layout (pw_share_ll) dismisses it
        // like the close icon does.
        pw_share = new PopupWindow(v_share,WindowManager.LayoutParams.FILL_PARENT,WindowManager.LayoutParams.FILL_PARENT,false);
        pw_share.setFocusable(true);
        pw_share.setOutsideTouchable(true);
        // Giving the popup a background drawable is what lets setOutsideTouchable dismiss it on
        // outside taps on older Android versions.
        pw_share.setBackgroundDrawable(new BitmapDrawable());
        share_ll = (LinearLayout) v_share.findViewById(R.id.pw_share_ll);
        share_close_iv = (ImageView) v_share.findViewById(R.id.pw_share_close_iv);
        share_weixin = (LinearLayout) v_share.findViewById(R.id.pw_share_weixin_ll);
        share_weixinf = (LinearLayout) v_share.findViewById(R.id.pw_share_weixinf_ll);
        share_ll.setOnClickListener(shareOnclick);
        share_close_iv.setOnClickListener(shareOnclick);
        share_weixin.setOnClickListener(shareOnclick);
        share_weixinf.setOnClickListener(shareOnclick);
    }

    /**
     * Starts playback at once. Tapping the video toggles between playing and paused, and
     * videoview_iv is shown only while paused.
     */
    private void Video(){
        Uri uri = Uri.parse(spro_video);
        videoview.setVideoURI(uri);
        videoview.start();
        videoview.requestFocus();
        videoview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (videoview.isPlaying()){
                    videoview.pause();
                    videoview_iv.setVisibility(View.VISIBLE);
                }else{
                    videoview_iv.setVisibility(View.GONE);
                    videoview.start();
                }
            }
        });
    }

    private void initView(){
        videoview = (VideoView) findViewById(R.id.flowershop_details_videoview);
        videoview_iv = (ImageView) findViewById(R.id.flowershop_details_videoview_iv);
        left_iv = (ImageView) findViewById(R.id.flowershop_details_left_iv);
        share_iv = (ImageView) findViewById(R.id.flowershop_details_share_iv);
        title_tv = (TextView) findViewById(R.id.flowershop_details_title_tv);
        number_tv = (TextView) findViewById(R.id.flowershop_details_number_tv);
        buy_tv = (TextView) findViewById(R.id.flowershop_details_buy_tv);
        Video();
        title_tv.setText(name);
        number_tv.setText(number);

        left_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The buy button opens the product page for npro_id; ninfo_id is passed as an empty
        // string.
        buy_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(FlowershopDetailsActivity.this, CommodityDetailsActvity.class);
                intent.putExtra("npro_id", npro_id);
                intent.putExtra("ninfo_id", "");
                startActivity(intent);
            }
        });

        share_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pw_share.showAtLocation(view,Gravity.CENTER,-1,199);
            }
        });
    }

    /**
     * One listener serves all four popup views, told apart by view id. Both share buttons dismiss
     * the popup whether or not WeChat is installed.
     */
    View.OnClickListener shareOnclick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()){
                case R.id.pw_share_ll:
                    pw_share.dismiss();
                    break;
                case R.id.pw_share_close_iv:
                    pw_share.dismiss();
                    break;
                case R.id.pw_share_weixinf_ll:
                    // The fetch only starts when the WeChat package is installed; otherwise a
                    // toast asks the user to install the client.
                    if (isWeixinAvilible(FlowershopDetailsActivity.this)){
                        new Thread(getXiaochengxuInfo).start();
                    }else{
                        Toast.makeText(FlowershopDetailsActivity.this,"您还没有安装微信，请先安装微信客户端",Toast.LENGTH_SHORT).show();
                    }
                    pw_share.dismiss();
                    break;
                case R.id.pw_share_weixin_ll:
                    if (isWeixinAvilible(FlowershopDetailsActivity.this)){
                        new Thread(getXiaochengxuInfos).start();
                    }else{
                        Toast.makeText(FlowershopDetailsActivity.this,"您还没有安装微信，请先安装微信客户端",Toast.LENGTH_SHORT).show();
                    }
                    pw_share.dismiss();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Created as a field initializer while the activity is constructed on the main thread, so
     * handleMessage runs on the UI thread. The worker threads post only codes, and the data
     * travels through the fenxianginfo fields.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg){
            try {
                switch (msg.what){
                    case GET_SHARE_SUCCESSS:
                        JSONObject object3 = new JSONObject(fenxianginfos);
                        // Sharing goes ahead only when the reply's "success" field is exactly "Y".
                        // A missing key makes getString throw, and the catch below then swallows
                        // it, so nothing is sent.
                        if (object3.getString("success").equals("Y")){
                            webpageUrl = object3.getString("webpageUrl");
                            userName = object3.getString("userName");
                            path = object3.getString("path");
                            hdImageData = object3.getString("hdImageData");
                            title = object3.getString("title");
                            desc = object3.getString("desc");
                            // todiWeixin is called only after all six fields are assigned, because
                            // its thread reads them.
                            todiWeixin();
                        }
                        break;
                    case GET_SHARE_SUCCESS:
                        JSONObject object = new JSONObject(fenxianginfo);
                        if (object.getString("success").equals("Y")){
                            webpageUrl = object.getString("webpageUrl");
                            userName = object.getString("userName");
                            path = object.getString("path");
                            hdImageData = object.getString("hdImageData");
                            title = object.getString("title");
                            desc = object.getString("desc");
                            xiaochengxu();
                        }
                        break;
                    case GET_SHARE_FALL:
                        break;
                }
            }catch (Exception ex){
                ex.toString();
            }
        }
    };

    /**
     * Timeline fetch: it runs off the UI thread because MyData performs a network request, and it
     * stores the reply in fenxianginfos.
     */
    Runnable getXiaochengxuInfos = new Runnable() {
        @Override
        public void run() {
            try {
                if (!NetWorkHelper.isNetworkAvailable(FlowershopDetailsActivity.this)){
                    // With no network it posts code 100 instead of fetching.
                    handler.sendEmptyMessage(100);
                }else{
                    // It sends the same request, with the fixed "视频" tag and npro_id, as the
                    // chat-session runnable; only the field it fills and the code it posts differ.
                    fenxianginfos = myData.getXiaochengxuInfo("视频",npro_id);
                    if (fenxianginfos != null){
                        handler.sendEmptyMessage(GET_SHARE_SUCCESSS);
                    }else{
                        handler.sendEmptyMessage(GET_SHARE_FALLS);
                    }
                }
            }catch (Exception ex){
                ex.toString();
                handler.sendEmptyMessage(GET_SHARE_FALLS);
            }
        }
    };

    /**
     * Chat-session fetch: it mirrors getXiaochengxuInfos but fills fenxianginfo and posts
     * GET_SHARE_SUCCESS or GET_SHARE_FALL.
     */
    Runnable getXiaochengxuInfo = new Runnable() {
        @Override
        public void run() {
            try {
                if (!NetWorkHelper.isNetworkAvailable(FlowershopDetailsActivity.this)){
                    handler.sendEmptyMessage(100);
                }else{
                    fenxianginfo = myData.getXiaochengxuInfo("视频",npro_id);
                    if (fenxianginfo != null){
                        handler.sendEmptyMessage(GET_SHARE_SUCCESS);
                    }else{
                        handler.sendEmptyMessage(GET_SHARE_FALL);
                    }
                }
            }catch (Exception ex){
                ex.toString();
                handler.sendEmptyMessage(GET_SHARE_FALL);
            }
        }
    };

    /*
	* 判断是否安装了微信客户端
	*/
    public static boolean isWeixinAvilible(Context context) {
        // Walks every installed package and returns true on the first one named com.tencent.mm. It
        // returns false if the list is null or has no match.
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }

    /*
   * 分享网页到微信朋友圈
   */
    private void todiWeixin() {
        // The thumbnail is fetched from hdImageData over the network, so this runs on its own
        // thread rather than in the handler.
        new Thread(new Runnable() {
            public void run() {
                try{
                    // The webpage object carries webpageUrl, and the message carries the title and
                    // desc that the handler parsed.
                    WXWebpageObject webpage = new WXWebpageObject();
                    webpage.webpageUrl = webpageUrl;
                    WXMediaMessage msg = new WXMediaMessage(webpage);
                    msg.title = title;
                    msg.description = desc;

                    Bitmap src;
                    // Downloads the image at hdImageData. An I/O failure leaves src null, and the
                    // message is then sent without a thumbnail.
                    try (InputStream in = new URL(hdImageData).openStream()) {
                        src = BitmapFactory.decodeStream(in);
                    } catch (IOException e) {
                        e.printStackTrace();
                        src = null;
                    }

                    if (src != null) {
                        // Scales the image to 100×100 and recycles each source bitmap as soon as
                        // the scaled copy exists, so only the final bitmap reaches bmpToByteArray.
                        Bitmap thumb = Bitmap.createScaledBitmap(src, 100, 100, true);
                        src.recycle();
                        Bitmap thum = Bitmap.createScaledBitmap(thumb, 100, 100, true);
                        thumb.recycle();
                        msg.thumbData =  Util.bmpToByteArray(thum,true);
                    }

                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    // The transaction id is the current time in milliseconds, so shares sent at
                    // different moments get different ids.
                    req.transaction = String.valueOf(System.currentTimeMillis());
                    req.message = msg;
                    // WXSceneTimeline posts the webpage to the user's timeline rather than to a
                    // chat.
                    req.scene = SendMessageToWX.Req.WXSceneTimeline;
                    wxApi.sendReq(req);
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /*
   * 分享小程序到微信
   */
    private void xiaochengxu() {
        // Runs on a new thread for the same reason as todiWeixin: the thumbnail download below is
        // a network call.
        new Thread(new Runnable() {
            public void run() {
                try{
                    WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
                    miniProgramObj.webpageUrl = webpageUrl; // 兼容低版本的网页链接
                    miniProgramObj.userName = userName;     // 小程序原始id
                    miniProgramObj.path = path;            //小程序页面路径
                    WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
                    msg.title = title;                    // 小程序消息title
                    msg.description = desc;               // 小程序消息desc
                    Bitmap bmp;
                    try (InputStream in = new URL(hdImageData).openStream()) {
                        bmp = BitmapFactory.decodeStream(in);
                    } catch (IOException e) {
                        e.printStackTrace();
                        bmp = null;
                    }
                    if (bmp != null) {
                        // The mini-program cover is scaled to 200×200, where the timeline
                        // thumbnail is 100×100. As above, each intermediate bitmap is recycled
                        // once it has been scaled.
                        Bitmap thumb = Bitmap.createScaledBitmap(bmp, 200, 200, true);
                        bmp.recycle();
                        Bitmap thum = Bitmap.createScaledBitmap(thumb, 200, 200, true);
                        thumb.recycle();

                        msg.thumbData = Util.bmpToByteArray(thum, true);  // 小程序消息封面图片
                    }
                    SendMessageToWX.Req req = new SendMessageToWX.Req();

                    // Unlike todiWeixin, this request uses an empty transaction id.
                    req.transaction = "";
                    req.scene = SendMessageToWX.Req.WXSceneSession;  // 会话
                    req.message = msg;

                    wxApi.sendReq(req);
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
        }).start();
    }

}
