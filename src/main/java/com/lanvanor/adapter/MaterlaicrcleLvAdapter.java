/*
 * Shows a feed of posts in a list. A post whose stype is "发圈素材" gets the full card: avatar, text,
 * picture grid, video thumbnail, nested product, meal, flower and brand lists, and like, collect,
 * follow and save controls. Every other post gets a short headline card. Click listeners copy the
 * tapped row's fields into shared adapter fields and then start worker Runnables that call MyData;
 * these post codes to the inner handler, which shows toasts and forwards 111 to the owner's
 * Handler on success. Saving goes through one popup whose confirm button reads those shared
 * fields, downloads pictures and video with OkHttpUtils, and registers the files in MediaStore.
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
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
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
import com.lanvanor.activity.MyMaterialcircleActivity;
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
 * Click state is not kept per row. Each listener writes the fields below just before it starts a
 * thread or shows the popup, and later steps read them, so only the most recent tap is remembered.
 */
public class MaterlaicrcleLvAdapter extends BaseAdapter{
	private LayoutInflater inflater = null;
	/**
	 * The backing rows. Row views store their position as a tag, and every listener calls
	 * list.get(tag) when it is clicked, so the positions must still match the list at click time.
	 */
	private List<MaterialcirclelistInfo> list;
	/**
	 * Holds the row being bound. It is overwritten on each getView call and only read while that
	 * call is running.
	 */
	private MaterialcirclelistInfo infos;
	 private Activity act=null;
	private int ti = 0;
	 /**
	  * Set from the tapped row's video URL when the video thumbnail is clicked, and passed to
	  * VideoActivity.
	  */
	 private String compressionPath ="";
     /**
      * Rebuilt from the tapped row's piclist each time a grid picture is tapped; it feeds the URL
      * list sent to the image pager.
      */
     private List<MaterlaicrclePicInfo> Homecatalistlist = new ArrayList<>();
     /**
      * Rebuilt on each picture download run so that index i matches the i-th entry of the current
      * piclist.
      */
     private List<MaterlaicrclePicInfo> dowloadHomecatalistlist = new ArrayList<>();




	 // 用于区分handler
    private static final int  FOCUS_SUCCESS = 1;
    private static final int  FOCUS_FALL	= 2;
    private static final int  COLLECT_SUCCESS = 3;
    private static final int  COLLECT_FALL	= 4;
    private static final int  DIANZAN_SUCCESS = 5;
    private static final int  DIANZAN_FALL	= 6;
    /**
     * FUKUAN_* report the paid-material request and DOWN_* report the download request. The
     * handler also uses the bare codes 100 and 104 to 106, so any new code must avoid both those
     * and 1 to 10.
     */
    private static final int  FUKUAN_SUCCESS = 7;
    private static final int  FUKUAN_FALL	= 8;
    private static final int  DOWN_SUCCESS = 9;
    private static final int  DOWN_FALL	= 10;
	/**
	 * The owner's handler. It gets message 111 after a successful follow, collect, like or
	 * download request.
	 */
	private Handler mHandler;
	/**
	 * Target file name of the picture request being started, taken from the last path segment of
	 * its URL.
	 */
	private String ImagefilenName = "";
	private String VideofilenName = "";
	private  String ImagefilenNameCOud = "";
	/**
	 * Pictures still outstanding in the current download run. It is set to the piclist length
	 * before any request starts, and each case 106 decrements it, so the success toast shows once,
	 * on the last file.
	 */
	private int dowloadRemain = 0;
	
    private CommonJsonResult focusResult,collectResult,dianzansResult;
    /**
     * Shared click state filled by the listeners and read by the Runnables and the popup confirm.
     * For example, focus sends whatever nuser_id holds when the thread runs.
     */
    private String  nuser_id = "",ninfo_id = "",is_foucs="",is_price="",is_fufei="";
    private String svideourls ="";
    /**
     * The tapped row's picture array. It is assigned by the save, share and video clicks before
     * the popup can be confirmed, and the confirm path reads it with piclist.length().
     */
    private JSONArray piclist = null;
    /**
     * Raw JSON text returned by the paid request. Case FUKUAN_SUCCESS parses it on the main
     * thread.
     */
    private String fukuanResult = "";
    /**
     * Raw JSON text returned by the download request. Case DOWN_SUCCESS parses it.
     */
    private String dowResult = "";
    /**
     * While this is false, a missing storage permission opens the app settings page before the
     * toast appears.
     */
    private boolean isApplyQx;
    private String content = "";
    /**
     * Either "免费" or "付费". It is chosen when the dialog opens and decides which request the
     * confirm button starts.
     */
    private String type = "";
    /**
     * When this equals "Y", tapping an avatar does nothing; any other value opens that user's
     * material page.
     */
    private String isziji="";
    
    /**
     * initPw runs here so that the popup and its views exist before any row's save or share click
     * calls showAtLocation.
     */
    public MaterlaicrcleLvAdapter(Activity act,Handler mHandler,String isziji) {
		   inflater = LayoutInflater.from(act);
			this.act = act;
			this.isziji = isziji;
			list = new ArrayList<MaterialcirclelistInfo>();
			this.mHandler = mHandler;
		 initPw();
	   }
        /**
         * A new nested adapter is built for every row bound; these fields only keep the most
         * recently created one.
         */
        private MaterlaicrclePicGvAdapter gvAdapter;
       private MaterlaicrcleTuijianLvAdapter lvAdapter;
       private MaterlaicrclePinpaiLvAdapter pinpailvAdapter;
       private MaterlaicrcleHuayishiLvAdapter huayishilvAdapter;
       private MaterlaicrcleTaocanLvAdapter taocanlvAdapter;
  private List<MaterlaicrcleTuijianInfo> tuijianlist = new ArrayList<MaterlaicrcleTuijianInfo>();
      
	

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

	/**
	 * Uses the view-holder pattern: views are looked up once per inflated row and then reused.
	 * Every bind re-sets visibility, text, tags and listeners, because a recycled row may still
	 * show another post's state.
	 */
	@Override
	public View getView(final int i, View view, ViewGroup parent) {
		Holder holder;
		if (view == null) {
			view = inflater.inflate(R.layout.item_materlaicrcle, null);
			holder = new Holder();
			holder.iv = (ImageView) view.findViewById(R.id.item_materlaicrcle_iv);
			holder.name_tv = (TextView) view.findViewById(R.id.item_materlaicrcle_name_tv);
			holder.focus_tv = (TextView) view.findViewById(R.id.item_materlaicrcle_focus_tv);
			holder.share_iv = (ImageView) view.findViewById(R.id.item_materlaicrcle_share_iv);
			holder.collect_iv = (ImageView) view.findViewById(R.id.item_materlaicrcle_collect_iv);
			holder.collect_iv = (ImageView) view.findViewById(R.id.item_materlaicrcle_collect_iv);
			holder.content_tv = (TextView) view.findViewById(R.id.item_materlaicrcle_content_tv);
			holder.materlaicrcle_gv = (MyGridView) view.findViewById(R.id.item_materlaicrcle_gv);
			holder.video_rl = (RelativeLayout) view.findViewById(R.id.item_materlaicrcle_video_rl);
			holder.video_iv = (ImageView) view.findViewById(R.id.item_materlaicrcle_video_iv);
			holder.tuijian_lv = (MyListView) view.findViewById(R.id.item_materlaicrcle_tuijian_lv);
			holder.tuijian_ll = (LinearLayout) view.findViewById(R.id.item_materlaicrcle_tuijian_ll);
			holder.taocan_lv = (MyListView) view.findViewById(R.id.item_materlaicrcle_taocan_lv);
			holder.huayi_lv = (MyListView) view.findViewById(R.id.item_materlaicrcle_huayi_lv);
			holder.pinpai_lv = (MyListView) view.findViewById(R.id.item_materlaicrcle_pinpai_lv);
			holder.dianzan_ll = (LinearLayout) view.findViewById(R.id.item_materlaicrcle_dianzan_ll);
			holder.dianzan_iv = (ImageView) view.findViewById(R.id.item_materlaicrcle_dianzan_iv);
			holder.dianzan_tv = (TextView) view.findViewById(R.id.item_materlaicrcle_dianzan_tv);
			holder.mianfeisucai_tv = (TextView) view.findViewById(R.id.item_materlaicrcle_mianfeisucai_tv);
			holder.sava_sucai_ll = (LinearLayout) view.findViewById(R.id.item_materlaicrcle_sava_sucai_ll);
			holder.sava_sucai_tv = (TextView) view.findViewById(R.id.item_materlaicrcle_sava_sucai_tv);
			holder.faquan_ll = (LinearLayout) view.findViewById(R.id.item_materlaicrcle_faquan_ll);
			holder.toutiao_ll = (LinearLayout) view.findViewById(R.id.item_materlaicrcle_toutiao_ll);
			holder.head_tv1 = (TextView) view.findViewById(R.id.item_floader_head_tv1);
			holder.head_tv2 = (TextView) view.findViewById(R.id.item_floader_head_tv2);
			holder.OvalImageView = (ImageView) view.findViewById(R.id.item_floader_head_iv);
			holder.dianzan_lls = (LinearLayout) view.findViewById(R.id.dianzan_ll);
			holder.dianzan_ivs = (ImageView) view.findViewById(R.id.dianzan_iv);
			holder.dianzan_tvs = (TextView) view.findViewById(R.id.dianzan_tv);
			holder.shoucan_lls = (LinearLayout) view.findViewById(R.id.shoucan_ll);
			holder.shoucan_ivs = (ImageView) view.findViewById(R.id.shoucan_iv);
			holder.shoucan_tvs = (TextView) view.findViewById(R.id.shoucan_tv);
			view.setTag(holder);
		} else {
			holder = (Holder) view.getTag();
		}
			infos = list.get(i);
		// Resets the column count that a recycled row may have kept from a multi-picture post; the
		// picture branch below may raise it again.
		holder.materlaicrcle_gv.setNumColumns(1);
			// Each clickable view carries the row position as its tag, because the listener
			// objects don't capture infos and read the row again at click time.
			holder.iv.setTag(i);
			holder.iv.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View view) {
					if(!isziji.equals("Y")) {
						nuser_id = list.get((Integer) view.getTag()).getNuser_id();
						Intent intent = new Intent(act,MyMaterialcircleActivity.class);
						intent.putExtra("nuser_id",nuser_id);
						intent.putExtra("name",list.get((Integer) view.getTag()).getSnick_name());
						act.startActivity(intent);
					}
				}
			});
		// An exact string match picks the layout. Any other stype, including an empty one, falls
		// to the headline card in the else branch.
		if(infos.getStype().equals("发圈素材")){//显示发圈列表页
			holder.faquan_ll.setVisibility(View.VISIBLE);
			holder.toutiao_ll.setVisibility(View.GONE);
			LoadImageUtils.loadImage(act,infos.getShead_img(),holder.iv);
			holder.name_tv.setText(infos.getSnick_name());
			holder.content_tv.setText(infos.getStitle());
			holder.video_rl.setVisibility(View.GONE);
			// The video block is hidden first and shown only when the thumbnail URL is non-empty.
			if(!infos.getSvideopicurls().equals("")) {
				holder.video_rl.setVisibility(View.VISIBLE);
				LoadImageUtils.loadImage(act,infos.getSvideopicurls(),holder.video_iv);
			}
			// The column count follows the picture count. One picture gives 1 column; 2 to 4 give
			// 2 columns, so 4 pictures make a 2×2 grid; 5 or more give 3 columns, so 9 pictures
			// make 3×3.
			if(infos.getPiclist().length() == 0) {
				holder.materlaicrcle_gv.setVisibility(View.GONE);
			}
			if(infos.getPiclist().length() != 0) {
				holder.materlaicrcle_gv.setVisibility(View.VISIBLE);
				if(infos.getPiclist().length() == 1) {
					holder.materlaicrcle_gv.setNumColumns(1);
				}
				if(infos.getPiclist().length() > 1 && infos.getPiclist().length() <= 4) {
					holder.materlaicrcle_gv.setNumColumns(2);
				}
				if(infos.getPiclist().length() > 4) {
					holder.materlaicrcle_gv.setNumColumns(3);
				}
				gvAdapter = new MaterlaicrclePicGvAdapter(act,infos.getPiclist());
				holder.materlaicrcle_gv.setAdapter(gvAdapter);
			}
			if(infos.getProlist().length() > 0){
				holder.tuijian_lv.setVisibility(View.VISIBLE);
				lvAdapter = new MaterlaicrcleTuijianLvAdapter(act,infos.getProlist(),infos.getNinfo_id());
				holder.tuijian_lv.setAdapter(lvAdapter);
			}else {
				holder.tuijian_lv.setVisibility(View.GONE);
			}
			if(infos.getMeallist().length() > 0){
				holder.taocan_lv.setVisibility(View.VISIBLE);
				taocanlvAdapter = new MaterlaicrcleTaocanLvAdapter(act,infos.getMeallist(),infos.getNinfo_id());
				holder.taocan_lv.setAdapter(taocanlvAdapter);
			}else {
				holder.taocan_lv.setVisibility(View.GONE);
			}
			if(infos.getFlowerlist().length() > 0){
				holder.huayi_lv.setVisibility(View.VISIBLE);
				huayishilvAdapter = new MaterlaicrcleHuayishiLvAdapter(act, infos.getFlowerlist(),"");
				holder.huayi_lv.setAdapter(huayishilvAdapter);
			}else {
				holder.huayi_lv.setVisibility(View.GONE);
			}
			if(infos.getBrandlist().length() > 0){
				holder.pinpai_lv.setVisibility(View.VISIBLE);
				pinpailvAdapter = new MaterlaicrclePinpaiLvAdapter(act,infos.getBrandlist(),"");
				holder.pinpai_lv.setAdapter(pinpailvAdapter);
			}else {
				holder.pinpai_lv.setVisibility(View.GONE);
			}
			// The recommendation header depends only on products and meals. Flower and brand lists
			// show or hide on their own and don't affect it.
			if(infos.getProlist().length() == 0 && infos.getMeallist().length() == 0) {
				holder.tuijian_ll.setVisibility(View.GONE);
			}else {
				holder.tuijian_ll.setVisibility(View.VISIBLE);
			}
			if(infos.getIs_dianzan().equals("Y")){
				holder.dianzan_iv.setImageResource(R.drawable.love2_ico);
			}else{
				holder.dianzan_iv.setImageResource(R.drawable.love_ico);
			}
			if(infos.getIs_shoucang().equals("Y")){
				holder.collect_iv.setImageResource(R.drawable.details_collect_select);
			}else{
				holder.collect_iv.setImageResource(R.drawable.details_collect_noselect);
			}
			
			if(infos.getIs_guanzhu().equals("Y")){
				holder.focus_tv.setText("关注中");
				holder.focus_tv.setTextColor(act.getResources().getColor(R.color.white));
				holder.focus_tv.setBackgroundResource(R.drawable.common_read_t_roundss);
			}else{
				holder.focus_tv.setText("关注");
				holder.focus_tv.setTextColor(act.getResources().getColor(R.color.common_home_toneS));
				holder.focus_tv.setBackgroundResource(R.drawable.common_read_t_rounds);
			}
		
			holder.dianzan_tv.setText(infos.getDianzan_count());
			// This is an exact text comparison, so only "0.00" counts as free. A value such as "0"
			// would show the fee label "素材费用¥0".
			if(infos.getNprice().equals("0.00")){
				holder.mianfeisucai_tv.setText("免费素材");
			}else{
				holder.mianfeisucai_tv.setText("素材费用¥"+infos.getNprice());
			}
			
			holder.sava_sucai_tv.setText(infos.getNdown());
			
			
			
			holder.focus_tv.setTag(i);
			  holder.focus_tv.setOnClickListener(new OnClickListener() {
				  
				  @Override
				  public void onClick(View view) {
					  
					  nuser_id = list.get((Integer) view.getTag()).getNuser_id();
					  // The follow request starts only when the row's user differs from the
					  // logged-in GlobalParams.nuser_id.
					  if(GlobalParams.nuser_id.equals(nuser_id)){
					  ToastUtil.showToast(act,"当前不能关注自己");
					  }else{
						  is_foucs = list.get((Integer) view.getTag()).getIs_guanzhu();
						  // Each tap starts a fresh thread. The result comes back through handler
						  // as FOCUS_SUCCESS or FOCUS_FALL.
						  new Thread(focus).start();
					  }
				  }
			  });

			  holder.collect_iv.setTag(i);
			  holder.collect_iv.setOnClickListener(new OnClickListener() {
				  
				  @Override
				  public void onClick(View view) {
					  ninfo_id = list.get((Integer) view.getTag()).getNinfo_id();
					  nuser_id = list.get((Integer) view.getTag()).getNuser_id();
					  if(GlobalParams.nuser_id.equals(nuser_id)){
						  ToastUtil.showToast(act,"当前不能收藏自己");
					  }else{
						  new Thread(collect).start();
					  }
				  }
			  });
			  holder.dianzan_ll.setTag(i);
			  holder.dianzan_ll.setOnClickListener(new OnClickListener() {
				  
				  @Override
				  public void onClick(View view) {
					  ninfo_id = list.get((Integer) view.getTag()).getNinfo_id();
					  new Thread(dianzanResult).start();
				  }
			  });
			  
			  holder.sava_sucai_ll.setTag(i);
			  // Copies the seven row fields that the popup confirm will need, then picks the
			  // dialog text. The poster themself always gets the free text. Others get the paid
			  // text only when is_price is "Y" and is_fufei is "N", meaning the material is priced
			  // and not yet paid for.
			  holder.sava_sucai_ll.setOnClickListener(new OnClickListener() {
				  
				  @Override
				  public void onClick(View view) {
					  nuser_id = list.get((Integer) view.getTag()).getNuser_id();
					  content = list.get((Integer) view.getTag()).getStitle();
					  is_price = list.get((Integer) view.getTag()).getIs_price();
					  is_fufei = list.get((Integer) view.getTag()).getIs_fufei();
					  svideourls = list.get((Integer) view.getTag()).getSvideourls();
					  piclist = list.get((Integer) view.getTag()).getPiclist();
					  ninfo_id = list.get((Integer) view.getTag()).getNinfo_id();
					  if(GlobalParams.nuser_id.equals(nuser_id)){
						  type = "免费";
						  common_title_tv.setText("点击确定后文案内容将复制到剪切板，视频或图片将保存到系统相册中，请勿禁止应用程序访问系统相册");
						  common_cancel_tv.setText("取消");
						  common_confrim_tv.setText("确定");
						  common_pop.showAtLocation(common_view,Gravity.CENTER,-2,-2);
						  }else{
						  if(is_price.equals("Y") && is_fufei.equals("N")){
							  type = "付费";
							  // The price is read directly from the row, so the dialog shows the
							  // same nprice as the card label.
							  common_title_tv.setText("此素材需要付费(¥"+list.get((Integer) view.getTag()).getNprice()+")购买，点击确定进行购买");
							  common_cancel_tv.setText("取消");
							  common_confrim_tv.setText("确定");
							  common_pop.showAtLocation(common_view,Gravity.CENTER,-2,-2);
							  }else{
							  type = "免费";
							  common_title_tv.setText("点击确定后文案内容将复制到剪切板，视频或图片将保存到系统相册中，请勿禁止应用程序访问系统相册");
							  common_cancel_tv.setText("取消");
							  common_confrim_tv.setText("确定");
							  common_pop.showAtLocation(common_view,Gravity.CENTER,-2,-2);
							  }
						  }
					  
					  
					  
				  }
			  });
			
			holder.share_iv.setTag(i);
			// Does the same as the save button: it fills the same shared fields and shows the same
			// popup with the same three-way text choice.
			holder.share_iv.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View view) {
					
					  nuser_id = list.get((Integer) view.getTag()).getNuser_id();
					  content = list.get((Integer) view.getTag()).getStitle();
					  is_price = list.get((Integer) view.getTag()).getIs_price();
					  is_fufei = list.get((Integer) view.getTag()).getIs_fufei();
					  svideourls = list.get((Integer) view.getTag()).getSvideourls();
					  piclist = list.get((Integer) view.getTag()).getPiclist();
					  ninfo_id = list.get((Integer) view.getTag()).getNinfo_id();
					  if(GlobalParams.nuser_id.equals(nuser_id)){
						  type = "免费";
						  common_title_tv.setText("点击确定后文案内容将复制到剪切板，视频或图片将保存到系统相册中，请勿禁止应用程序访问系统相册");
						  common_cancel_tv.setText("取消");
						  common_confrim_tv.setText("确定");
						  common_pop.showAtLocation(common_view,Gravity.CENTER,-2,-2);
					  }else{
						  if(is_price.equals("Y") && is_fufei.equals("N")){
							  type = "付费";
							  common_title_tv.setText("此素材需要付费(¥"+list.get((Integer) view.getTag()).getNprice()+")购买，点击确定进行购买");
							  common_cancel_tv.setText("取消");
							  common_confrim_tv.setText("确定");
							  common_pop.showAtLocation(common_view,Gravity.CENTER,-2,-2);
						  }else{
							  type = "免费";
							  common_title_tv.setText("点击确定后文案内容将复制到剪切板，视频或图片将保存到系统相册中，请勿禁止应用程序访问系统相册");
							  common_cancel_tv.setText("取消");
							  common_confrim_tv.setText("确定");
							  common_pop.showAtLocation(common_view,Gravity.CENTER,-2,-2);
						  }
					  }
					 
					  
					  
				  }
			});

			holder.materlaicrcle_gv.setTag(i);
			// A grid tap opens the full-screen viewer unless the post belongs to someone else and
			// is priced but unpaid; in that case only a toast asks the user to download it.
			holder.materlaicrcle_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				  
				  @Override
				  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					  
					  nuser_id = list.get((Integer) parent.getTag()).getNuser_id();
					  is_price = list.get((Integer) parent.getTag()).getIs_price();
					  is_fufei = list.get((Integer) parent.getTag()).getIs_fufei();
					  if(GlobalParams.nuser_id.equals(nuser_id)){
					  if (null != Homecatalistlist && Homecatalistlist.size() > 0) {
						  Homecatalistlist.clear();
					  }
					  // This local list hides the adapter's field, which is why the row is read
					  // through MaterlaicrcleLvAdapter.this.list.
					  ArrayList<String> list = new ArrayList<>();
					  JSONArray array=MaterlaicrcleLvAdapter.this.list.get((Integer) parent.getTag()).getPiclist();
					  for ( int i=0;i < array.length();i++){
						  try {
							  JSONObject object = array.getJSONObject(i);
							  MaterlaicrclePicInfo info = new MaterlaicrclePicInfo();
							  info.jsonToObj(object);
							  Homecatalistlist.add(info);
							  list.add(Homecatalistlist.get(i).getSpic_path());
						  } catch (JSONException e) {
							  e.printStackTrace();
						  }
					  }
					
					  Intent intent = new Intent(act, ImagePagerActivitys.class);
					  // The tapped cell position is passed so the pager opens on that picture; for
					  // example, tapping the third cell sends image_index 2.
					  intent.putExtra("image_index", position);
					  intent.putStringArrayListExtra("image_urls", list);
					  act.startActivity(intent);
					  }else{
					  if(is_price.equals("Y") && is_fufei.equals("N")){
						  ToastUtil.showToast(act,"收费素材请下载");
					  }else{
						  if (null != Homecatalistlist && Homecatalistlist.size() > 0) {
							  Homecatalistlist.clear();
						  }
						  ArrayList<String> list = new ArrayList<>();
						  JSONArray array=MaterlaicrcleLvAdapter.this.list.get((Integer) parent.getTag()).getPiclist();
						  for ( int i=0;i < array.length();i++){
							  try {
								  JSONObject object = array.getJSONObject(i);
								  MaterlaicrclePicInfo info = new MaterlaicrclePicInfo();
								  info.jsonToObj(object);
								  Homecatalistlist.add(info);
								  list.add(Homecatalistlist.get(i).getSpic_path());
							  } catch (JSONException e) {
								  e.printStackTrace();
							  }
						  }
						  
						  Intent intent = new Intent(act, ImagePagerActivitys.class);
						  intent.putExtra("image_index", position);
						  intent.putStringArrayListExtra("image_urls", list);
						  act.startActivity(intent);
					  }
				  }
				 }
			  });
			
			holder.video_rl.setTag(i);
			// Applies the same ownership and payment check as the grid. Playback gets the remote
			// URL with the flag "网络" set to "Y"; nothing is downloaded here.
			holder.video_rl.setOnClickListener(new OnClickListener() {
				  
				  @Override
				  public void onClick(View view) {
					  compressionPath = list.get((Integer) view.getTag()).getSvideourls();
					  nuser_id = list.get((Integer) view.getTag()).getNuser_id();
					  content = list.get((Integer) view.getTag()).getStitle();
					  is_price = list.get((Integer) view.getTag()).getIs_price();
					  is_fufei = list.get((Integer) view.getTag()).getIs_fufei();
					  svideourls = list.get((Integer) view.getTag()).getSvideourls();
					  piclist = list.get((Integer) view.getTag()).getPiclist();
					  ninfo_id = list.get((Integer) view.getTag()).getNinfo_id();
					  if(GlobalParams.nuser_id.equals(nuser_id)){
					  Intent intent = new Intent(act, VideoActivity.class);
					  intent.putExtra("video_url", compressionPath);
					  intent.putExtra("网络", "Y");
					  act.startActivity(intent);
					  }else{
					  if(is_price.equals("Y") && is_fufei.equals("N")){
						  ToastUtil.showToast(act,"收费素材请下载");
					  }else{
						  Intent intent = new Intent(act, VideoActivity.class);
						  intent.putExtra("video_url", compressionPath);
						  intent.putExtra("网络", "Y");
						  act.startActivity(intent);
					  }
				  }
				 }
			});
		}else {
			// The headline card. It shows title, read count, time, an optional cover, like and
			// collect, and opens a details page when tapped.
			holder.faquan_ll.setVisibility(View.GONE);
			holder.toutiao_ll.setVisibility(View.VISIBLE);
			holder.head_tv1.setText(infos.getStitle());
			// Two lines of text, for example "浏览12次" followed by the modification time on the next
			// line.
			holder.head_tv2.setText("浏览"+infos.getRead_count()+"次\n"+infos.getDmodi_time());
			// The cover image view is hidden when sface is empty, so a recycled row doesn't keep
			// an old picture.
			if(!infos.getSface().equals("")) {
				holder.OvalImageView.setVisibility(View.VISIBLE);
				LoadImageUtils.loadImage(act, infos.getSface(), holder.OvalImageView);
			}else {
				holder.OvalImageView.setVisibility(View.GONE);
			}
			holder.dianzan_tvs.setText(infos.getDianzan_count());
			if(infos.getIs_dianzan().equals("Y")){
				holder.dianzan_ivs.setImageResource(R.drawable.love2_ico);
			}else{
				holder.dianzan_ivs.setImageResource(R.drawable.love_ico);
			}
			if(infos.getIs_shoucang().equals("Y")){
				holder.shoucan_ivs.setImageResource(R.drawable.details_collect_select);
			}else{
				holder.shoucan_ivs.setImageResource(R.drawable.details_collect_noselect);
			}
			holder.toutiao_ll.setTag(i);
			holder.toutiao_ll.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View view) {
					Intent intent = new Intent(act,FloaderHeadDetailsActivity.class);
					// The post's ninfo_id is passed to the details page under the key "npro_id".
					intent.putExtra("npro_id",list.get(((Integer) view.getTag())).getNinfo_id());
					act.startActivity(intent);
				}
			});
			
			holder.shoucan_lls.setTag(i);
			holder.shoucan_lls.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View view) {
					// Unlike the material card, this collect button has no self-ownership check.
					ninfo_id = list.get((Integer) view.getTag()).getNinfo_id();
					new Thread(collect).start();
				}
			});
			holder.dianzan_lls.setTag(i);
			holder.dianzan_lls.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View view) {
					ninfo_id = list.get((Integer) view.getTag()).getNinfo_id();
					new Thread(dianzanResult).start();
				}
			});
		}
		return view;
	}
	
	/**
	 * 在主线程中接收后台线程发来的结果通知
	 * 
	 * */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
// A single catch covers JSON parsing and null results in every case; the exception is discarded
// and no toast appears.
try {

			switch (msg.what) {
			case FOCUS_SUCCESS:
				// The toast text comes from the result object that the worker thread stored before
				// sending the code.
				ToastUtil.showToast(act,focusResult.getMsg());
				mHandler.sendEmptyMessage(111);
				break;
			case FOCUS_FALL:
				ToastUtil.showToast(act,focusResult.getMsg());
				break;
			case COLLECT_SUCCESS:
				ToastUtil.showToast(act,collectResult.getMsg());
				mHandler.sendEmptyMessage(111);
				break;
			case COLLECT_FALL:
				ToastUtil.showToast(act,collectResult.getMsg());
				break;
			case DIANZAN_SUCCESS:
				ToastUtil.showToast(act,dianzansResult.getMsg());
				mHandler.sendEmptyMessage(111);
				break;
			case DIANZAN_FALL:
				ToastUtil.showToast(act,dianzansResult.getMsg());
				break;
			case FUKUAN_SUCCESS:
				// The paid request's reply is parsed here. If success is "Y", the pay-order screen
				// opens with napply_id; otherwise the server's msg is shown.
				JSONObject object = new JSONObject(fukuanResult);
				if(object.getString("success").equals("Y")){
					String sapply_num = object.getString("sapply_num");
					String napply_id = object.getString("napply_id");
					Intent intent = new Intent(act,FaquanPayOrderActivity.class);
					intent.putExtra("napply_id",napply_id);
					act.startActivity(intent);
				}else{
					ToastUtil.showToast(act,object.getString("msg"));
				}
				break;
			case FUKUAN_FALL:
				ToastUtil.showToast(act,"申请失败");
				break;
			case DOWN_SUCCESS:
				// Once the server accepts the download, this runs the same steps as an owner's
				// free confirm: copy the text, fetch the pictures if any, fetch the video if any,
				// then notify the owner with 111.
				JSONObject object1 = new JSONObject(dowResult);
				if(object1.getString("success").equals("Y")){
					if(!content.equals("")){
						 ClipboardUtil.copy(content,act);
					}
					 if(piclist.length() != 0){
						 applySq1();
					}
					if(!svideourls.equals("")){
						applySq1Video();
					}
					mHandler.sendEmptyMessage(111);
				}else{
					ToastUtil.showToast(act,object1.getString("msg"));
				}
				break;
			// 106 is sent once per finished picture, so a post with three pictures triggers this
			// case three times. Each pass saves only the picture file carried in msg.obj, which is
			// the one that just finished; the toast shows once the last picture has finished.
			case 104://视频下载成功
				ToastUtil.showToast(act,"下载视频成功");
				// The path is rebuilt from VideofilenName, which is the same name FileCallBack
				// used when writing the file.
				File fileName = new File(GlobalParams.LOCAL_SAVE_PATH+"/"+VideofilenName);
				saveVideo(act,fileName);
				break;
			case  106://图片下载成功
				saveImage(act,(File) msg.obj);
				if (--dowloadRemain <= 0) {
					ToastUtil.showToast(act,"下载图片成功");
				}
				break;
			// Any Runnable sends 100 when NetWorkHelper reports no connection, and then makes no
			// request.
			case 100:
				ToastUtil.showToast(act,"网络连接不可用，请检查网络");
				break;
			default:
				break;
			}
} catch (Exception e) {
	e.toString();
}
		}
	};
	/**
	 * All the request Runnables follow one pattern: check the network, call MyData on the worker
	 * thread, store the result in a field, then send a success or failure code. A thrown exception
	 * is turned into the failure code.
	 */
	Runnable focus =  new Runnable() {
		
		@Override
		public void run() {
			
			try {
				if(!NetWorkHelper.isNetworkAvailable(act))
				{
					handler.sendEmptyMessage(100);
				} else {
					focusResult = myData.materFocus(nuser_id);
					// A null result and any success value other than "Y" both count as failure.
					if (null != focusResult && focusResult.getSuccess().equals("Y")) {
						handler.sendEmptyMessage(FOCUS_SUCCESS);
					} else {
						handler.sendEmptyMessage(FOCUS_FALL);
					}
				}
			} catch (Exception e) {
				e.toString();
				handler.sendEmptyMessage(FOCUS_FALL);
			}
		}
	};
	
	Runnable collect =  new Runnable() {
		
		@Override
		public void run() {
			
			try {
				
				if(!NetWorkHelper.isNetworkAvailable(act))
				{
					handler.sendEmptyMessage(100);
				} else {
					collectResult = myData.materCollect(ninfo_id);
					if (null != collectResult && collectResult.getSuccess().equals("Y")) {
						handler.sendEmptyMessage(COLLECT_SUCCESS);
					} else {
						handler.sendEmptyMessage(COLLECT_FALL);
					}
				}
			} catch (Exception e) {
				e.toString();
				handler.sendEmptyMessage(COLLECT_FALL);
			}
			
		}
	};
	
	Runnable dianzanResult =  new Runnable() {
		
		@Override
		public void run() {
			
			try {
				if(!NetWorkHelper.isNetworkAvailable(act))
				{
					handler.sendEmptyMessage(100);
				} else {
					dianzansResult = myData.materDianzan(ninfo_id);
					if (null != dianzansResult && dianzansResult.getSuccess().equals("Y")) {
						handler.sendEmptyMessage(DIANZAN_SUCCESS);
					} else {
						handler.sendEmptyMessage(DIANZAN_FALL);
					}
				}
			} catch (Exception e) {
				e.toString();
				handler.sendEmptyMessage(DIANZAN_FALL);
			}
			
		}
	};
	/**
	 * Runtime permission checks apply only from API 23 (M); below that the download starts at
	 * once. When the permission is denied nothing downloads, and the user has to confirm again
	 * after granting it.
	 */
	private void applySq1() {

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (ContextCompat.checkSelfPermission(act, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
				if(!isApplyQx){
					setPerssion();
				}
				Toast.makeText(act, "请开启存储空间权限，才能保存图片", Toast.LENGTH_LONG).show();

			} else {
				new Thread(get_shz_dowload).start();
			}
		}else{
			new Thread(get_shz_dowload).start();
		}

	}
	/**
	 * Starts one HTTP request per picture in piclist, each written to
	 * GlobalParams.LOCAL_SAVE_PATH. A finished file comes back to the handler as code 106 with the
	 * File in msg.obj, and a failure comes back as code 103.
	 */
	Runnable get_shz_dowload =  new Runnable() {
		
		@Override
		public void run() {
			
			try {
				JSONArray array = piclist;
				List<String> photolist1 = new ArrayList<String>();
				// 每次下载前清空，保证下标与本次图片列表对应
				dowloadHomecatalistlist.clear();
				// The counter is set before the loop, so it already equals the full count before
				// any request starts. For 3 pictures it goes 3, 2, 1, 0, and the toast fires on
				// the third completion.
				dowloadRemain = array.length();
				for (int i = 0; i < array.length(); i++) {
					try {
						JSONObject jsonObject = array.getJSONObject(i);
						MaterlaicrclePicInfo info = new MaterlaicrclePicInfo();
						info.jsonToObj(jsonObject);
						dowloadHomecatalistlist.add(info);
						photolist1.add(dowloadHomecatalistlist.get(i).getSpic_path());
					} catch (JSONException e) {
						e.printStackTrace();
					}

					// The file name is the text after the last "/". For example, "img/2/b.jpg"
					// gives "b.jpg", so two URLs that end in the same name write to the same file.
					ImagefilenName = photolist1.get(i).substring(photolist1.get(i).lastIndexOf("/") + 1);
					// Appends each name followed by "|"; after two pictures the value is, for
					// example, "a.jpg|b.jpg|".
					ImagefilenNameCOud = ImagefilenNameCOud + ImagefilenName+"|";
					OkHttpUtils
							.get()
							.url(photolist1.get(i).toString())
							.build()
							.execute(new FileCallBack(GlobalParams.LOCAL_SAVE_PATH, ImagefilenName)//
							{

								@Override
								public void onError(Call call, Exception e, int id) {
									handler.sendEmptyMessage(103);
								}

								@Override
								public void onResponse(File file, int id) {
									handler.sendMessage(handler.obtainMessage(106, file));
								}
							});
				}
			} catch (Exception e) {
				String resss = e + "";
			}
			
		}
	};
	/**
	 * Uses the same API 23 permission gate as applySq1, with a video-specific toast.
	 */
	private void applySq1Video() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (ContextCompat.checkSelfPermission(act, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
				if(!isApplyQx){
					setPerssion();
				}
				Toast.makeText(act, "请开启存储空间权限，才能保存视频", Toast.LENGTH_LONG).show();

			} else {
				new Thread(get_video_dowload).start();
			}
		}else{
			new Thread(get_video_dowload).start();
		}

	}
	Runnable get_video_dowload =  new Runnable() {
		
		@Override
		public void run() {
			
			try {
				// The local name is the last URL segment, and the handler looks the file up by
				// that same name.
				VideofilenName = svideourls.substring(svideourls.lastIndexOf("/") + 1);
				OkHttpUtils
						.get()
						.url(svideourls)
						.build()
						.execute(new FileCallBack(GlobalParams.LOCAL_SAVE_PATH, VideofilenName)//
						{

							@Override
							public void onError(Call call, Exception e, int id) {
								// A failed video download posts code 105, and a completed one
								// posts 104.
								handler.sendEmptyMessage(105);
							}

							@Override
							public void onResponse(File file, int id) {
								handler.sendEmptyMessage(104);
							}
						});
			}catch (Exception e) {
				String resss = e + "";
			}
		}
	};
	/**
	 * Paid path, started when the dialog type is "付费". Any non-null reply counts as success here;
	 * the handler then parses it and checks its success field.
	 */
	Runnable sm_info_down_apply =  new Runnable() {

		@Override
		public void run() {

			try {
				if(!NetWorkHelper.isNetworkAvailable(act))
				{
					handler.sendEmptyMessage(100);
				} else {
					fukuanResult = myData.sm_info_down_apply(ninfo_id);
					if (null != fukuanResult) {
						handler.sendEmptyMessage(FUKUAN_SUCCESS);
					} else {
						handler.sendEmptyMessage(FUKUAN_FALL);
					}
				}				
			} catch (Exception e) {
				e.toString();
				handler.sendEmptyMessage(FUKUAN_FALL);
			}
			
		}
	};
	private MyData myData = new MyData();
	/**
	 * Appends the given rows to the end of the list; the view isn't notified from here.
	 */
	public void addSubList(List<MaterialcirclelistInfo> lists) {
		this.list.addAll(lists);
	}

	/**
	 * Empties the list when it has rows; an already empty list is left alone.
	 */
	public void clear() {
		if(list != null && list.size() > 0) {
			list.clear();
		}
	}
	/**
	 * The free path for someone else's post. The server is told about the download first, and the
	 * files are saved only after case DOWN_SUCCESS sees success "Y".
	 */
	Runnable sm_info_downrun =  new Runnable() {
		
		@Override
		public void run() {
			
			try {
				if(!NetWorkHelper.isNetworkAvailable(act))
				{
					handler.sendEmptyMessage(100);
				} else {
					dowResult = myData.sm_info_down(ninfo_id);
					if (null != dowResult) {
						handler.sendEmptyMessage(DOWN_SUCCESS);
					} else {
						handler.sendEmptyMessage(DOWN_FALL);
					}
				}				
			} catch (Exception e) {
				e.toString();
				handler.sendEmptyMessage(DOWN_FALL);
			}
			
		}
	};
	/**
	 * Inserts a MediaStore video row that points at the file path, then broadcasts a media scan
	 * with the returned content URI so that gallery apps see the video.
	 */
	public static void saveVideo(Context context, File videoFile) {
		ContentResolver resolver = context.getContentResolver();
		long timestamp = System.currentTimeMillis();
		ContentValues values = getVideoContentValues(context, videoFile, timestamp);
		Uri internalInsert = resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
		context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, internalInsert));
	}
	/**
	 * Inserts a MediaStore image row, then broadcasts a scan for the file's own URI.
	 */
	public static void saveImage(Context context, File imgPath) {
		ContentResolver resolver = context.getContentResolver();
		long timestamp = System.currentTimeMillis();
		ContentValues values = getImageContentValues(context, imgPath,timestamp);
		resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		intent.setData(Uri.fromFile(imgPath));
		context.sendBroadcast(intent);
	}
	/**
	 * Builds the video row. TITLE and DISPLAY_NAME both use the file name, MIME type is always
	 * "video/mp4", all three dates use the same timestamp, and SIZE is the file length at this
	 * moment.
	 */
	public static ContentValues getVideoContentValues(Context paramContext, File paramFile, long paramLong){
		ContentValues localContentValues = new ContentValues();
		localContentValues.put(MediaStore.Video.Media.TITLE, paramFile.getName());
		localContentValues.put(MediaStore.Video.Media.DISPLAY_NAME, paramFile.getName());
		localContentValues.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
		localContentValues.put(MediaStore.Video.Media.DATE_TAKEN, Long.valueOf(paramLong));
		localContentValues.put(MediaStore.MediaColumns.DATE_MODIFIED, Long.valueOf(paramLong));
		localContentValues.put(MediaStore.MediaColumns.DATE_ADDED, Long.valueOf(paramLong));
		localContentValues.put(MediaStore.MediaColumns.DATA, paramFile.getAbsolutePath());
		localContentValues.put(MediaStore.MediaColumns.SIZE, Long.valueOf(paramFile.length()));
		return localContentValues;
	}
	/**
	 * Builds the image row. MIME type is always "image/jpeg" and orientation is always 0, whatever
	 * the file holds.
	 */
	public static ContentValues getImageContentValues(Context paramContext, File paramFile, long paramLong) {
		ContentValues localContentValues = new ContentValues();
		localContentValues.put(MediaStore.Images.Media.TITLE, paramFile.getName());
		localContentValues.put(MediaStore.Images.Media.DISPLAY_NAME, paramFile.getName());
		localContentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
		localContentValues.put(MediaStore.Images.Media.DATE_TAKEN, Long.valueOf(paramLong));
		localContentValues.put(MediaStore.Images.Media.DATE_MODIFIED, Long.valueOf(paramLong));
		localContentValues.put(MediaStore.Images.Media.DATE_ADDED, Long.valueOf(paramLong));
		localContentValues.put(MediaStore.Images.Media.ORIENTATION, Integer.valueOf(0));
		localContentValues.put(MediaStore.Images.Media.DATA, paramFile.getAbsolutePath());
		localContentValues.put(MediaStore.Images.Media.SIZE, Long.valueOf(paramFile.length()));
		return localContentValues;
	}
	/**
	 * Holds every view of one row. A single row inflates both layouts, so this holds both the
	 * material-card views and the headline-card views.
	 */
	public class Holder {
    	private ImageView iv;
    	private TextView name_tv;
    	private TextView focus_tv;
    	private ImageView share_iv;
    	private ImageView collect_iv;
    	private TextView content_tv;
    	private MyGridView materlaicrcle_gv;
		private ImageView video_iv;
		private RelativeLayout video_rl;
		private TextView mianfeisucai_tv;
		private TextView sava_sucai_tv;
		private LinearLayout sava_sucai_ll;
		private MyListView tuijian_lv;
		private LinearLayout tuijian_ll;
		private MyListView pinpai_lv;
		private MyListView huayi_lv;
		private MyListView taocan_lv;
		private LinearLayout dianzan_ll;
		private ImageView dianzan_iv;
		private TextView dianzan_tv;
		private TextView head_tv1,head_tv2;
		private ImageView OvalImageView;
		private LinearLayout toutiao_ll,faquan_ll,dianzan_lls,shoucan_lls;
		private TextView dianzan_tvs,shoucan_tvs;
		private ImageView dianzan_ivs,shoucan_ivs;
	}

	/**
	 * Builds the single popup that every row's save and share share; it fills the whole window.
	 * All three tap targets use the Onclick listener, which switches on the view id.
	 */
	private void initPw() {
		common_view = act.getLayoutInflater().inflate(R.layout.pw_common, null,false);
		common_pop = new PopupWindow(common_view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		common_pop.setFocusable(true);
		common_pop.setOutsideTouchable(false);
		common_pop.setBackgroundDrawable(new BitmapDrawable());
		common_title_tv = (TextView) common_view.findViewById(R.id.pw_common_dialog_box);
		common_cancel_tv = (TextView) common_view.findViewById(R.id.pw_common_dialog_box_cancel_tv);
		common_confrim_tv = (TextView) common_view.findViewById(R.id.pw_common_dialog_box_confirm_tv);
		common_ll = (LinearLayout) common_view.findViewById(R.id.pw_common_ll);
		common_ll.setOnClickListener(Onclick);
		common_cancel_tv.setOnClickListener(Onclick);
		common_confrim_tv.setOnClickListener(Onclick);
		
	}
	/**
	 * Confirm routes on type and ownership. "免费" on the user's own post saves directly, "免费" on
	 * another user's post starts sm_info_downrun, and "付费" starts sm_info_down_apply. Confirm,
	 * cancel and a tap on the backdrop all close the popup.
	 */
	View.OnClickListener Onclick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.pw_common_dialog_box_confirm_tv:
					if(type.equals("免费")){
					if(GlobalParams.nuser_id.equals(nuser_id)){
					if(!content.equals("")){
						ClipboardUtil.copy(content,act);
					}
					// piclist here is the array stored by the click that opened the popup.
					if(piclist.length() != 0){
						applySq1();
					}
					if(!svideourls.equals("")){
						applySq1Video();
					}
					}else{
						new Thread(sm_info_downrun).start();
					}
					}else{
						new Thread(sm_info_down_apply).start();
					}
					common_pop.dismiss();
					break;
				case R.id.pw_common_ll:
					common_pop.dismiss();
					break;

				case R.id.pw_common_dialog_box_cancel_tv:
					common_pop.dismiss();
					break;
				default:
					break;
			}
		}
	};
	private View common_view;
	private TextView common_cancel_tv;
	private TextView common_confrim_tv;
	private LinearLayout common_ll;
	private TextView common_title_tv;
	private PopupWindow common_pop;

	/**
	 * Tries the system settings app's app-details screen by explicit component first. If that
	 * activity is missing or not allowed, it clears the component and sends the plain
	 * ACTION_APPLICATION_DETAILS_SETTINGS intent with the same "package:" plus package-name data.
	 */
	private void setPerssion() {
		Intent localIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
		localIntent.setComponent(new ComponentName("com.android.settings",
				"com.android.settings.applications.InstalledAppDetails"));
		localIntent.setData(Uri.parse("package:" + act.getPackageName()));
		try {
			act.startActivity(localIntent);
		} catch (ActivityNotFoundException | SecurityException e) {
			localIntent.setComponent(null);
			act.startActivity(localIntent);
		}
	}

}
