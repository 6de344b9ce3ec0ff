/*
 * Stand-in for the outside library PictureSelector (com.luck.picture.lib), written for this
 * project from its callers: the gallery settings chain. The stand-in gallery picks one file per
 * visit (the callers all ask for one, in SINGLE mode) and offers no camera; the grid, preview,
 * zoom and thumbnail settings are look settings, accepted without effect. The theme is applied.
 */
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

public class PictureSelectionModel {

	private final Activity activity;
	private final int mimeType;
	private int theme;

	PictureSelectionModel(Activity activity, int mimeType) {
		this.activity = activity;
		this.mimeType = mimeType;
	}

	public PictureSelectionModel theme(int themeStyleId) {
		theme = themeStyleId;
		return this;
	}

	public PictureSelectionModel maxSelectNum(int maxSelectNum) {
		return this;
	}

	public PictureSelectionModel minSelectNum(int minSelectNum) {
		return this;
	}

	public PictureSelectionModel imageSpanCount(int imageSpanCount) {
		return this;
	}

	public PictureSelectionModel selectionMode(int selectionMode) {
		return this;
	}

	public PictureSelectionModel previewImage(boolean enablePreview) {
		return this;
	}

	public PictureSelectionModel isCamera(boolean isCamera) {
		return this;
	}

	public PictureSelectionModel isZoomAnim(boolean zoomAnim) {
		return this;
	}

	public PictureSelectionModel sizeMultiplier(float sizeMultiplier) {
		return this;
	}

	public void forResult(int requestCode) {
		Intent intent = new Intent(activity, PictureSelectorActivity.class);
		intent.putExtra(PictureSelectorActivity.EXTRA_MIME_TYPE, mimeType);
		intent.putExtra(PictureSelectorActivity.EXTRA_THEME, theme);
		activity.startActivityForResult(intent, requestCode);
	}
}
