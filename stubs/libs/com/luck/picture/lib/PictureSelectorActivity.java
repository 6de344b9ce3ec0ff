/*
 * Stand-in for the outside library PictureSelector (com.luck.picture.lib), written for this
 * project from its callers: the plain gallery screen. It lists, newest first, the pictures (or
 * videos) in the app's own external Pictures (or Movies) folder and in the device's public
 * DCIM/Camera and Pictures (or Movies) folders. Tapping one finishes with RESULT_OK and that file
 * as the only LocalMedia; Back finishes with RESULT_CANCELED.
 * Manifest: <activity android:name="com.luck.picture.lib.PictureSelectorActivity" />
 */
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Builds its list once in onCreate by scanning three fixed folders and keeping files whose
 * extension is on the image or video list, then shows only the file names in a plain text list
 * sorted by modification time. The library instead loads media through the MediaStore into a
 * thumbnail grid, so files kept anywhere else on the device never appear here.
 */
public class PictureSelectorActivity extends Activity {

	static final String EXTRA_MIME_TYPE = "mime_type";
	static final String EXTRA_THEME = "theme";

	private static final List<String> IMAGE_TYPES = Arrays.asList("jpg", "jpeg", "png", "gif", "webp", "bmp");
	private static final List<String> VIDEO_TYPES = Arrays.asList("mp4", "3gp", "mkv", "webm", "mov");

	private final List<File> files = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		int theme = getIntent().getIntExtra(EXTRA_THEME, 0);
		if (theme != 0) {
			setTheme(theme);
		}
		super.onCreate(savedInstanceState);
		boolean video = getIntent().getIntExtra(EXTRA_MIME_TYPE, PictureMimeType.ofImage()) == PictureMimeType.ofVideo();
		String folder = video ? Environment.DIRECTORY_MOVIES : Environment.DIRECTORY_PICTURES;
		collect(getExternalFilesDir(folder), video);
		collect(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera"), video);
		collect(Environment.getExternalStoragePublicDirectory(folder), video);
		Collections.sort(files, new Comparator<File>() {
			@Override
			public int compare(File a, File b) {
				return Long.compare(b.lastModified(), a.lastModified());
			}
		});
		setTitle(video ? "选择视频" : "选择图片");

		List<String> names = new ArrayList<>();
		for (File f : files) {
			names.add(f.getName());
		}
		FrameLayout root = new FrameLayout(this);
		ListView list = new ListView(this);
		TextView empty = new TextView(this);
		empty.setText(video ? "没有找到视频" : "没有找到图片");
		empty.setPadding(40, 40, 40, 40);
		root.addView(list, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		root.addView(empty);
		list.setEmptyView(empty);
		list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ArrayList<LocalMedia> result = new ArrayList<>();
				result.add(new LocalMedia(files.get(position).getAbsolutePath()));
				setResult(RESULT_OK, new Intent().putExtra(PictureSelector.EXTRA_RESULT, result));
				finish();
			}
		});
		setContentView(root);
	}

	private void collect(File dir, boolean video) {
		File[] found = dir == null ? null : dir.listFiles();
		if (found == null) {
			return;
		}
		for (File f : found) {
			String name = f.getName();
			String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
			if (f.isFile() && (video ? VIDEO_TYPES : IMAGE_TYPES).contains(ext)) {
				files.add(f);
			}
		}
	}
}
