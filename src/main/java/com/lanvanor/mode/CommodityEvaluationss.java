/*
 * Holds the two image paths for one review picture, the original and its thumbnail, as Strings.
 */
package com.lanvanor.mode;

public class CommodityEvaluationss {
	private String spic;//原图
	private String sthunail;//缩略图
	public String getSpic() {
		return spic;
	}
	public String getSthunail() {
		return sthunail;
	}
	public void setSpic(String spic) {
		this.spic = spic;
	}
	public void setSthunail(String sthunail) {
		this.sthunail = sthunail;
	}
}
