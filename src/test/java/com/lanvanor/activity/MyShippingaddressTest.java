/*
 * Tests the shipping-address screens reached through account management: the list rows, adding an
 * address with the area picker, editing, and deleting from either the list or the edit screen. The
 * addressRows helper turns every row into a text line, so one string comparison checks names,
 * masked phones, full addresses, the default marker and row order together. Server-side effects
 * are checked on the addresses list in MallState, including which entry holds the default flag.
 */
package com.lanvanor.activity;

import static com.lanvanor.Jobs.confirm;
import static com.lanvanor.Jobs.dialogText;
import static com.lanvanor.Jobs.fromMyTab;
import static com.lanvanor.Jobs.pickArea;
import static com.lanvanor.Jobs.row;
import static com.lanvanor.Jobs.tap;
import static com.lanvanor.Jobs.text;
import static com.lanvanor.Jobs.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvanor.Jobs;
import com.lanvanor.ServerRule;
import com.lanvanor.mall.GlobalParams;
import com.lanvanor.mall.R;
import com.lanvanor.server.MallState;
import com.lanvanor.view.TitleView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

/** Shipping addresses: list, add with the area picker, edit, delete. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class MyShippingaddressTest {
	@Rule
	public final ServerRule server = new ServerRule();

	@Before
	public void setUp() {
		GlobalParams.TOKEN = null;
		GlobalParams.nuser_id = "";
	}

	/** Each address row: name, phone, address, and * when it is marked default. */
	private static String addressRows(ListView lv) {
		// Rows are built straight from the adapter with getView, so this also covers rows that are
		// not on screen.
		StringBuilder out = new StringBuilder();
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			View row = lv.getAdapter().getView(i, null, lv);
			for (int id : new int[] {R.id.item_shipping_address_name_tv, R.id.item_shipping_address_phone_tv,
					R.id.item_shipping_address_details_tv}) {
				out.append(((TextView) row.findViewById(id)).getText()).append(' ');
			}
			// A trailing * marks the row whose default icon is visible, and the line ends right
			// after it.
			out.append(row.findViewById(R.id.item_shipping_address_def_iv).getVisibility() == View.VISIBLE ? "*\n" : "\n");
		}
		return out.toString();
	}

	private MyShippingaddressActivity addresses() throws Exception {
		MyAccountManagementActivity management = fromMyTab(server.state(), "13800138000",
				R.id.my_body_accountmanagement_ll);
		assertTrue(Jobs.texts(management).contains("小兰"));
		// Addresses are reached through account management, whose screen must first show the
		// user's nickname.
		management.findViewById(R.id.my_account_management_address_ll).performClick();
		return Jobs.next(management);
	}

	@Test
	public void addressIsAddedWithTheAreaPickerEditedAndDeleted() throws Exception {
		MyShippingaddressActivity list = addresses();
		ListView lv = list.findViewById(R.id.my_shippingaddress_lv);
		// Phones are masked to the first 3 and last 4 digits, and the default address is listed
		// first.
		assertEquals("李兰 138****8000 云南省昆明市西山区滇池路88号花园小区3栋 *\n"
				+ "王芳 136****6000 广东省广州市天河区体育西路1号写字楼12层 \n", addressRows(lv));

		// add, as the new default
		tap(list, R.id.my_shippingaddress_add_ll);
		MyNewAddressActivity add = Jobs.next(list);
		type(add, R.id.my_new_address_name_et, "陈静");
		type(add, R.id.my_new_address_phone_et, "13500135000");
		// pickArea returns the province choices it saw, so the test also checks that the picker
		// lists exactly three provinces.
		String provinces = pickArea(add, R.id.my_new_address_tv, "浙江省", "杭州市", "西湖区");
		assertEquals("云南省 \n广东省 \n浙江省 \n", provinces);
		assertEquals("浙江省杭州市西湖区", text(add, R.id.my_new_address_tv));
		type(add, R.id.my_new_address_details_et, "文三路100号");
		// Toggling default on the new address must clear the default flag of the old one.
		tap(add, R.id.my_new_address_def_iv);
		tap(add, R.id.my_new_address_confirm_iv);
		assertEquals("添加地址成功", Jobs.toast());
		assertTrue(add.isFinishing());
		MallState.Address added = server.state().addresses.get(2);
		// The district picked is stored as its code, and the added address is the third entry on
		// the server.
		assertEquals("330106", added.sdistrict_code);
		assertEquals("Y", added.is_default);
		assertEquals("N", server.state().addresses.get(0).is_default);
		// The new default moves to the top of the list, and the former default loses its *.
		assertEquals("陈静 135****5000 浙江省杭州市西湖区文三路100号 *\n"
				+ "李兰 138****8000 云南省昆明市西山区滇池路88号花园小区3栋 \n"
				+ "王芳 136****6000 广东省广州市天河区体育西路1号写字楼12层 \n", addressRows(lv));

		// edit the first seeded one: another district
		row(lv, "李兰").findViewById(R.id.item_shipping_address_edit_iv).performClick();
		MyNewAddressActivity edit = Jobs.next(list);
		assertEquals("李兰", text(edit, R.id.my_new_address_name_et));
		// Picking the area again on an existing address replaces the district in the saved address
		// text.
		pickArea(edit, R.id.my_new_address_tv, "云南省", "昆明市", "五华区");
		type(edit, R.id.my_new_address_details_et, "翠湖南路2号");
		tap(edit, R.id.my_new_address_confirm_iv);
		assertEquals("修改地址成功", Jobs.toast());
		assertTrue(addressRows(lv), addressRows(lv).contains("李兰 138****8000 云南省昆明市五华区翠湖南路2号 \n"));

		// delete the second from the list, after the confirmation
		row(lv, "王芳").findViewById(R.id.item_shipping_delect_ll).performClick();
		// Deleting from the list asks for confirmation first, and the address is removed only
		// after confirm.
		assertEquals("确定要删除地址吗?", dialogText());
		confirm();
		assertEquals("删除成功", Jobs.toast());
		assertFalse(addressRows(lv).contains("王芳"));
		assertEquals(2, server.state().addresses.size());
	}

	@Test
	public void newAddressShowsTheMessageOfTheFirstMissingField() throws Exception {
		MyShippingaddressActivity list = addresses();
		tap(list, R.id.my_shippingaddress_add_ll);
		MyNewAddressActivity add = Jobs.next(list);
		tap(add, R.id.my_new_address_confirm_iv);
		// The checks run in field order: name, phone, area and street each produce their own toast
		// while they are empty.
		assertEquals("请填写收件人姓名", Jobs.toast());
		type(add, R.id.my_new_address_name_et, "陈静");
		tap(add, R.id.my_new_address_confirm_iv);
		assertEquals("请填写收件人手机号码", Jobs.toast());
		type(add, R.id.my_new_address_phone_et, "1350013");
		tap(add, R.id.my_new_address_confirm_iv);
		assertEquals("请选择所在地区", Jobs.toast());
		pickArea(add, R.id.my_new_address_tv, "广东省", "深圳市", "南山区");
		tap(add, R.id.my_new_address_confirm_iv);
		assertEquals("请填写详细街道", Jobs.toast());
		type(add, R.id.my_new_address_details_et, "科技园1号");
		tap(add, R.id.my_new_address_confirm_iv);
		// The phone format is checked only after every field is filled, so a seven-digit phone
		// passes the empty checks and fails here.
		assertEquals("手机号码格式不正确", Jobs.toast());
		// No address is created by any of the refused saves.
		assertEquals(2, server.state().addresses.size());
	}

	@Test
	public void addressIsDeletedFromItsEditScreen() throws Exception {
		MyShippingaddressActivity list = addresses();
		ListView lv = list.findViewById(R.id.my_shippingaddress_lv);
		row(lv, "王芳").findViewById(R.id.item_shipping_address_edit_iv).performClick();
		MyNewAddressActivity edit = Jobs.next(list);
		((TitleView) edit.findViewById(R.id.my_new_address_titleview)).findViewById(R.id.view_title_right_tv)
				.performClick();
		confirm();
		assertEquals("删除地址成功", Jobs.toast());
		assertTrue(edit.isFinishing());
		// Only the default address is left, so the list refreshes after the edit screen finishes.
		assertEquals("李兰 138****8000 云南省昆明市西山区滇池路88号花园小区3栋 *\n", addressRows(lv));
	}
}
