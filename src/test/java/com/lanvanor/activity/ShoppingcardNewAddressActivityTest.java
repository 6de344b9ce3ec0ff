package com.lanvanor.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

/** J17: an address edited from the confirm screen's address picker, its region picked again from the area list. */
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
		GlobalParams.TOKEN = server.state().login(server.state().userByPhone("13800138000"));
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShoppingCardAddressActivity.class);
		ShoppingCardAddressActivity picker = Robolectric.buildActivity(ShoppingCardAddressActivity.class,
				intent.putExtra("addressId", "9001").putExtra("updateAddress", "否").putExtra("norder_id", "")).setup().get();
		Start.settle();
		((ListView) picker.findViewById(R.id.my_shippingaddress_lv)).getChildAt(1)
				.findViewById(R.id.item_shipping_address_edit_iv).performClick();
		ShoppingcardNewAddressActivity edit = Jobs.next(picker);
		assertEquals("王芳", ((TextView) edit.findViewById(R.id.my_new_address_name_et)).getText().toString());
		assertEquals("广东省广州市天河区", ((TextView) edit.findViewById(R.id.my_new_address_tv)).getText().toString());

		// 云南省 昆明市 五华区
		edit.findViewById(R.id.my_new_address_tv).performClick();
		PopupWindow areas = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView list = (ListView) areas.getContentView().findViewById(R.id.pw_select_address_lv);
		for (int level = 0; level < 3; level++) {
			list.performItemClick(null, 0, 0);
			Start.settle();
		}
		assertEquals("云南省昆明市五华区", ((TextView) edit.findViewById(R.id.my_new_address_tv)).getText().toString());
		edit.findViewById(R.id.my_new_address_confirm_iv).performClick();
		Start.settle();
		assertEquals("修改地址成功", Jobs.toast());
		MallState.Address a = server.state().addresses.get(1);
		assertEquals("9002 530000 530100 530102 五华区 体育西路1号写字楼12层", a.naddr_id + " " + a.sprovince_code + " "
				+ a.scity_code + " " + a.sdistrict_code + " " + a.sdistrict_name + " " + a.saddress);
	}
}
