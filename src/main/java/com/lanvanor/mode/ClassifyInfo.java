/*
 * Groups a category list and a product list for one classification view; setters keep the passed
 * list references and getters return them, null if never set.
 */
package com.lanvanor.mode;

import java.util.List;

/**
 * @Description: 分类
 */
public class ClassifyInfo {
	private List<CatilistInfo> catalist_two;// 类目列表
	private List<Prolist> pro_list;// 商品列表
	
	public List<CatilistInfo> getCatalist_two() {
		return catalist_two;
	}
	public List<Prolist> getPro_list() {
		return pro_list;
	}
	public void setCatalist_two(List<CatilistInfo> catalist_two) {
		this.catalist_two = catalist_two;
	}
	public void setPro_list(List<Prolist> pro_list) {
		this.pro_list = pro_list;
	}
	
}
