/*
 * Groups one product's id, name and image with the list of TaocanConfirmOrderInfo4 entries beneath
 * it. The list stays null until setList stores the caller's list reference, which is shared, not
 * copied.
 */
package com.lanvanor.mode;

import java.util.List;

public class TaocanConfirmOrderInfo3 {
	
	private String npro_id;

	private String spro_name;

	private String sface_img;

	private List<TaocanConfirmOrderInfo4> list;

	public List<TaocanConfirmOrderInfo4> getList() {
		return list;
	}

	public String getNpro_id() {
		return npro_id;
	}

	public String getSface_img() {
		return sface_img;
	}

	public String getSpro_name() {
		return spro_name;
	}

	public void setList(List<TaocanConfirmOrderInfo4> list) {
		this.list = list;
	}

	public void setNpro_id(String npro_id) {
		this.npro_id = npro_id;
	}

	public void setSface_img(String sface_img) {
		this.sface_img = sface_img;
	}

	public void setSpro_name(String spro_name) {
		this.spro_name = spro_name;
	}
	
	

}
