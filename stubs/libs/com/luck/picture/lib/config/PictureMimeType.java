/*
 * Stand-in for the outside library PictureSelector (com.luck.picture.lib), written for this
 * project from its callers: which kind of media the gallery lists.
 */
package com.luck.picture.lib.config;

public final class PictureMimeType {

	public static int ofImage() {
		return 1;
	}

	public static int ofVideo() {
		return 2;
	}
}
