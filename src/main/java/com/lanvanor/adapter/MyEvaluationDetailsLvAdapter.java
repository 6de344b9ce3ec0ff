/*
 * Drives the list for writing evaluations. Each row shows a product or meal, a star rating, a
 * comment box and a picture grid. The user's input is kept in three lists that run parallel to the
 * item list: s_list holds stars (default 5), text_list holds comments (default empty) and
 * image_list holds picture paths, each seeded with an "add" placeholder. Items must be loaded
 * through addSubList, since it builds those parallel entries; the getters expose them. Tapping an
 * "add" cell opens a popup offering the gallery or the camera, and both start activities for
 * result on the host activity with request codes 1002 and 1001.
 */
package com.lanvanor.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanvanor.activity.CommonImageSelectedActivity;
import com.lanvanor.mall.GlobalParams;
import com.lanvanor.mall.R;
import com.lanvanor.mode.MyEvaluationDetailsInfos;
import com.lanvanor.util.LoadImageUtils;
import com.lanvanor.util.PopupWindowUtil;
import com.lanvanor.view.EnableRatingBar;
import com.lanvanor.view.MyGridView;
import com.lanvanor.view.OvalImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MyEvaluationDetailsLvAdapter extends BaseAdapter {
	private LayoutInflater inflater = null;
	private List<MyEvaluationDetailsInfos> list;
	private Activity act = null;
	public PopupWindowUtil pu;
	public PopupWindow pw_loading;
	public PopupWindow popupWindowpc;
	public LinearLayout pw_common_select_picture_close;
	public TextView pw_common_select_picture_tv1;
	public TextView pw_common_select_picture_tv2;
	public TextView pw_common_select_picture_tv3;

	/**
	 * Hold the target file and path of the most recent camera launch. They are public, so they can
	 * be read outside the adapter after the capture returns.
	 */
	public File file;
	public String mCameraFilePath;
	/**
	 * These lists are indexed by item position and must stay as long as list, because getView
	 * reads them at every row position.
	 */
	private List<Integer> s_list;
	private List<String> text_list;
	public List<List<String>> image_list;
	/**
	 * Holds the holder built by the latest getView call; setAdapter reads its grid, so it only
	 * works right after getView has filled it.
	 */
	private Holder holder;
	public View pcview;

	public MyEvaluationDetailsLvAdapter(Activity aty) {
		this.inflater = LayoutInflater.from(aty);
		this.act = aty;
		list = new ArrayList<MyEvaluationDetailsInfos>();
		pu = new PopupWindowUtil(act);
		pw_loading = pu.loading();
		list = new ArrayList<MyEvaluationDetailsInfos>();
		s_list = new ArrayList<Integer>();
		text_list = new ArrayList<String>();
		image_list = new ArrayList<List<String>>();
		initPwPc();
	}

	private void getCameraPic() {
		mCameraFilePath = GlobalParams.LOCAL_SAVE_PATH + "/" + System.currentTimeMillis() + ".jpg";
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(mCameraFilePath)));
		act.startActivityForResult(intent, 1001);
	}

	/**
	 * Row whose picture grid was tapped last; the gallery option uses it to choose which row's
	 * paths to pass on.
	 */
	public int select_image_index;

	/**
	 * Copies the row's existing paths, skipping the "add" placeholder, into LoadImageAdapter's
	 * static mSelectedImage, and passes 3 both as the "size" extra and in
	 * LoadImageAdapter.imagesize before opening the picker.
	 */
	private void getLocalpic(int index) {
		for (int i = 0; i < image_list.get(index).size(); i++) {
			if (!image_list.get(index).get(i).equals("add")) {
				LoadImageAdapter.mSelectedImage.add(image_list.get(index).get(i));
			}
		}
		Intent intent = new Intent(act, CommonImageSelectedActivity.class);
		intent.putExtra("size", 3);
		LoadImageAdapter.imagesize = 3;
		act.startActivityForResult(intent, 1002);
	}

	/**
	 * Appends one default entry per item. For two items, s_list becomes [5, 5], text_list becomes
	 * ["", ""] and image_list becomes [["add"], ["add"]].
	 */
	private void initDate() {
		if (list != null && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				s_list.add(5);
				text_list.add("");
				image_list.add(i, new ArrayList<String>());
				image_list.get(i).add(0, "add");

			}
		}
	}

	/**
	 * Builds the full-screen picture-source popup once, from the constructor. The close area and
	 * the cancel text dismiss it, the select text opens the gallery for select_image_index, and
	 * the take text starts the camera.
	 */
	private void initPwPc() {
		pcview = inflater.inflate(R.layout.pw_select_picture, null, false);
		popupWindowpc = new PopupWindow(pcview, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		popupWindowpc.setFocusable(true);
		popupWindowpc.setOutsideTouchable(false);
		popupWindowpc.setBackgroundDrawable(new BitmapDrawable());
		pw_common_select_picture_close = (LinearLayout) pcview.findViewById(R.id.pw_select_picture_ll);
		pw_common_select_picture_tv1 = (TextView) pcview.findViewById(R.id.pw_select_picture_select_tv);
		pw_common_select_picture_tv2 = (TextView) pcview.findViewById(R.id.pw_select_picture_take_tv);
		pw_common_select_picture_tv3 = (TextView) pcview.findViewById(R.id.pw_select_picture_cancel_tv);

		pw_common_select_picture_close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				popupWindowpc.dismiss();
			}
		});
		pw_common_select_picture_tv1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getLocalpic(select_image_index);
			}
		});
		pw_common_select_picture_tv2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				useCamera();
			}
		});
		pw_common_select_picture_tv3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				popupWindowpc.dismiss();
			}
		});
	}

	/**
	 * Creates a timestamped file under PHOTO_SAVE_PATH and makes its parent directory if the file
	 * is missing.
	 */
	private void useCamera() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		file = new File(GlobalParams.PHOTO_SAVE_PATH + "/" + System.currentTimeMillis() + ".jpg");
		if (!file.exists()) {
			file.getParentFile().mkdirs();
		}
		// 拍照后原图回调的uri,这里直接给它指定一个uri待会直接取就好了
		Uri mUri = FileProvider.getUriForFile(act, "com.xykj.customview.fileproviders", file);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, mUri);
		} else {
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
		}
		// Stores the content Uri's path, not the file's absolute path, on every version.
		mCameraFilePath = mUri.getPath();
		act.startActivityForResult(intent, 1001);
	}

	/**
	 * Appends the items, then builds the default rating, comment and picture entries that getView
	 * needs for them.
	 */
	public void addSubList(List<MyEvaluationDetailsInfos> l) {
		this.list.addAll(l);
		initDate();
	}

	/**
	 * Empties only the item list; s_list, text_list and image_list keep their entries.
	 */
	public void clear() {
		if (this.list != null && this.list.size() > 0) {
			this.list.clear();
		}
	}

	@Override
	public int getCount() {
		return list.size();
	}

	public List<List<String>> getImage_list() {
		return image_list;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public List<MyEvaluationDetailsInfos> getList() {
		return list;
	}

	public List<Integer> getS_list() {
		return s_list;
	}

	public List<String> getText_list() {
		return text_list;
	}

	@Override
	public View getView(final int position, View contentView, ViewGroup arg2) {
		// Inflates a fresh row on every call instead of reusing contentView, and overwrites the
		// shared holder field that setAdapter reads below.
		contentView = inflater.inflate(R.layout.item_evaluation, null);
		holder = new Holder();
		holder.imageView = (OvalImageView) contentView.findViewById(R.id.item_evaluaton_iv);
		holder.name_tv = (TextView) contentView.findViewById(R.id.item_evaluaton_name_tv);
		holder.rule_tv = (TextView) contentView.findViewById(R.id.item_evaluaton_rule_tv);
		holder.bar = (EnableRatingBar) contentView.findViewById(R.id.evaluction_ratingBar);
		holder.ratingBar_tv = (TextView) contentView.findViewById(R.id.evaluction_ratingBar_tv);
		holder.ratingBar_et = (EditText) contentView.findViewById(R.id.evaluction_ratingBar_et);
		holder.GV = (MyGridView) contentView.findViewById(R.id.evaluction_ratingBar_gv);
		contentView.setTag(holder);
		MyEvaluationDetailsInfos info = list.get(position);
		// An is_meal value of "Y" selects the meal picture and titles; any other value uses the
		// product image, name and description.
		if (info.getIs_meal().equals("Y")) {
			LoadImageUtils.loadImage(act, info.getSmeal_pic(), holder.imageView);
			holder.name_tv.setText(info.getSmeal_title());
			holder.rule_tv.setText(info.getSmeal_subtitle());
		} else {
			LoadImageUtils.loadImage(act, info.getSface_img(), holder.imageView);
			holder.name_tv.setText(info.getSpro_name());
			holder.rule_tv.setText(info.getSpp_des());
		}
		// A touch records this row's position through the tag, and the single shared TextWatcher
		// writes into text_list at that index. The saved text is set before the watcher is
		// attached, so restoring it does not trigger a write.
		holder.ratingBar_et.setOnTouchListener(onTouchListener);
		holder.ratingBar_et.setText(text_list.get(position));
		holder.ratingBar_et.addTextChangedListener(textWatcher);
		holder.ratingBar_et.setTag(position);
		setAdapter(position);
		// Starts from 5 stars; the switch then applies the stored value, and a value outside 1 to
		// 5 leaves 5 stars and no label text.
		holder.bar.setStar(5);
		holder.bar.setTag(position);
		switch (s_list.get(position)) {
		case 1:
			holder.ratingBar_tv.setText("差");
			holder.bar.setStar(1);
			break;
		case 2:
			holder.ratingBar_tv.setText("较差");
			holder.bar.setStar(2);
			break;
		case 3:
			holder.ratingBar_tv.setText("一般");
			holder.bar.setStar(3);
			break;
		case 4:
			holder.ratingBar_tv.setText("较好");
			holder.bar.setStar(4);
			break;
		case 5:
			holder.ratingBar_tv.setText("非常好");
			holder.bar.setStar(5);
			break;

		default:
			break;
		}
		// Stores the new whole-star value for this row and refreshes the list, so the label and
		// stars are redrawn from s_list; other values are not stored.
		holder.bar.setOnRatingChangeListener(new EnableRatingBar.OnRatingChangeListener() {

			@Override
			public void onRatingChange(float RatingCount) {
				if (RatingCount == 1) {
					s_list.set(position, 1);
					notifyDataSetChanged();
				} else if (RatingCount == 2) {
					s_list.set(position, 2);
					notifyDataSetChanged();
				} else if (RatingCount == 3) {
					s_list.set(position, 3);
					notifyDataSetChanged();
				} else if (RatingCount == 4) {
					s_list.set(position, 4);
					notifyDataSetChanged();
				} else if (RatingCount == 5) {
					s_list.set(position, 5);
					notifyDataSetChanged();
				}
			}
		});
		holder.GV.setTag(position);
		// The inner position parameter shadows the row position, so the row comes from the grid's
		// tag. Only a tap on a cell whose path is "add" opens the picture popup.
		holder.GV.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				select_image_index = (Integer) parent.getTag();
				if (image_list.get(select_image_index).get(position).equals("add")) {
					pu.OpenNewPopWindow(popupWindowpc, view);
				}
			}
		});
		return contentView;
	}

	/**
	 * Binds the row's image paths to the grid of the holder built last, passing 3 to
	 * CommonImageGridViewAdapter.
	 */
	public void setAdapter(int index) {
		CommonImageGridViewAdapter imagegvadapter = new CommonImageGridViewAdapter(act, image_list.get(index), 3);
		holder.GV.setAdapter(imagegvadapter);
		holder.GV.getLayoutParams();

	}

	public void setImage_list(List<List<String>> image_list) {
		this.image_list = image_list;
	}

	public void setList(List<MyEvaluationDetailsInfos> list) {
		this.list = list;
	}

	public void setS_list(List<Integer> s_list) {
		this.s_list = s_list;
	}

	public void setText_list(List<String> text_list) {
		this.text_list = text_list;
	}

	// Remembers which row's text field was touched last, so the shared watcher updates that row
	View.OnTouchListener onTouchListener = new View.OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_UP) {
				index = (int) v.getTag();
			}
			return false;
		}
	};
	/**
	 * Row of the last touched comment field. It starts at 0, so text entered before any touch is
	 * written to row 0.
	 */
	private int index;
	TextWatcher textWatcher = new TextWatcher() {

		@Override
		public void afterTextChanged(Editable editable) {
			// Stores the comment trimmed, so leading and trailing spaces are not kept.
			text_list.set(index, editable.toString().trim());
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}
	};

	public class Holder {
		private OvalImageView imageView;
		private TextView name_tv;
		private TextView rule_tv;
		private TextView ratingBar_tv;
		private EnableRatingBar bar;
		private EditText ratingBar_et;
		private MyGridView GV;
		private LinearLayout ll;
	}
}
