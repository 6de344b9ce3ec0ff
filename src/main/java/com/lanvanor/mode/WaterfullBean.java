/*
 * Bare holder of three public strings, read and written directly with no accessors.
 */
package com.lanvanor.mode;

public class WaterfullBean {

	public String tv;
	public String img;
	public String imgHeight;
}
