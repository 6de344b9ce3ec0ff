/*
 * Edits a seeded address in two ways against the mall server rule and checks the codes and names
 * the server stores. The first test reaches the edit screen from the confirm-order address picker
 * and moves the address to another district. The second opens the edit screen directly. It shows
 * that picking a province and closing the picker before a district leaves the shown region and its
 * saved codes as they were.
 */
package com.lanvanor.activity;

import static com.lanvanor.Jobs.openAs;
import static com.lanvanor.Jobs.pickArea;
import static com.lanvanor.Jobs.popup;
import static com.lanvanor.Jobs.tap;
import static com.lanvanor.Jobs.tapRow;
import static com.lanvanor.Jobs.text;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lanvanor.Jobs;
import com.lanvanor.ServerRule;
import com.lanvanor.Start;
import com.lanvanor.mall.GlobalParams;
import com.lanvanor.mall.R;
import com.lanvanor.server.MallState;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

/** An address edited from the confirm screen's address picker, its region picked again from the area list. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ShoppingcardNewAddressActivityTest {
	@Rule
	public final ServerRule server = new ServerRule();

	@Before
	public void setUp() {
		GlobalParams.TOKEN = null;
		GlobalParams.nuser_id = "";
	}

	@Test
	public void anAddressOfThePickerIsLoadedAndMovedToAnotherRegion() throws Exception {
		// Extras come as name and value pairs: address 9001 selected, updateAddress 否 and an empty
		// norder_id.
		ShoppingCardAddressActivity picker = openAs(server.state(), "13800138000", ShoppingCardAddressActivity.class,
				"addressId", "9001", "updateAddress", "否", "norder_id", "");
		((ListView) picker.findViewById(R.id.my_shippingaddress_lv)).getChildAt(1)
				.findViewById(R.id.item_shipping_address_edit_iv).performClick();
		// The edit icon of row 1 opens the editor for the second seeded address, 王芳's, stored as
		// id 9002.
		ShoppingcardNewAddressActivity edit = Jobs.next(picker);
		assertEquals("王芳", text(edit, R.id.my_new_address_name_et));
		assertEquals("广东省广州市天河区", text(edit, R.id.my_new_address_tv));

		// 云南省 昆明市 五华区
		pickArea(edit, R.id.my_new_address_tv, "云南省", "昆明市", "五华区");
		assertEquals("云南省昆明市五华区", text(edit, R.id.my_new_address_tv));
		edit.findViewById(R.id.my_new_address_confirm_iv).performClick();
		// The update runs in the background; settling lets the server answer before the toast is
		// read.
		Start.settle();
		assertEquals("修改地址成功", Jobs.toast());
		MallState.Address a = server.state().addresses.get(1);
		// Only the region changes: the codes and district name are those of 五华区, while the street
		// address stays as it was.
		assertEquals("9002 530000 530100 530102 五华区 体育西路1号写字楼12层", a.naddr_id + " " + a.sprovince_code + " "
				+ a.scity_code + " " + a.sdistrict_code + " " + a.sdistrict_name + " " + a.saddress);
	}

	@Test
	public void aProvincePickedWithoutADistrictLeavesTheShownRegionSaved() throws Exception {
		ShoppingcardNewAddressActivity edit = openAs(server.state(), "13800138000", ShoppingcardNewAddressActivity.class,
				"type", "修改", "naddr_id", "9002");
		tap(edit, R.id.my_new_address_tv);
		View picker = popup();
		tapRow((AdapterView<?>) picker.findViewById(R.id.pw_select_address_lv), "云南省");
		// Closing after only a province leaves the pick half done, so the shown region keeps its
		// old value.
		tap(picker.findViewById(R.id.pw_select_address_close_iv));
		assertEquals("广东省广州市天河区", text(edit, R.id.my_new_address_tv));
		tap(edit, R.id.my_new_address_confirm_iv);
		assertEquals("修改地址成功", Jobs.toast());
		MallState.Address a = server.state().addresses.get(1);
		assertEquals("440000 440100 440106 广东省广州市天河区", a.sprovince_code + " " + a.scity_code + " "
				+ a.sdistrict_code + " " + a.sprovince_name + a.scity_name + a.sdistrict_name);
	}
}
