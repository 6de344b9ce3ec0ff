package com.lanvanor.mode;

/**
 * 省市区列表中的一项（area 接口，按上级 topid 取下级）
 */
public class AddressInfo {
	private String id; // 地区编码，也是取下一级时的 topid
	private String name; // 地区名称

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
