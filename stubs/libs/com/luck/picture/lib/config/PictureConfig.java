/*
 * Stand-in for the outside library PictureSelector (com.luck.picture.lib), written for this
 * project from its callers: the selection mode they name.
 */
package com.luck.picture.lib.config;

public final class PictureConfig {

	/** 单选: 点一项即返回 */
	public static final int SINGLE = 1;
}
