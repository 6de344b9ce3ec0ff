/*
 * Stand-in for the outside library PictureSelector (com.luck.picture.lib), written for this
 * project from its callers. The gallery and camera are device parts that are not rebuilt here:
 * openGallery(...).forResult(code) starts the plain PictureSelectorActivity, which lists the
 * media files it finds on the device and returns the one tapped; obtainMultipleResult reads the
 * chosen files back in the caller's onActivityResult.
 */
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

public class PictureSelector {

	static final String EXTRA_RESULT = "extra_result_media";

	private final Activity activity;

	private PictureSelector(Activity activity) {
		this.activity = activity;
	}

	public static PictureSelector create(Activity activity) {
		return new PictureSelector(activity);
	}

	public PictureSelectionModel openGallery(int mimeType) {
		return new PictureSelectionModel(activity, mimeType);
	}

	@SuppressWarnings("unchecked")
	public static List<LocalMedia> obtainMultipleResult(Intent data) {
		return (List<LocalMedia>) data.getSerializableExtra(EXTRA_RESULT);
	}
}
