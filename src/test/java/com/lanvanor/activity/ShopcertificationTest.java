/*
 * Walks shop certification from the My tab's account management against the mall server rule and
 * checks both the screens and the server records they leave. The certification helper lands on a
 * different screen for each kind of account: a seeded refused shop, a seeded certified shop, or a
 * new user with no shop. fill supplies the fields in the same order the form checks them. Tests
 * that pick a licence first place license.png in the app's external pictures directory through
 * picture. The last test switches the shadow network off and on to show that the form still gets
 * its regions once online.
 */
package com.lanvanor.activity;

import static com.lanvanor.Jobs.fromMyTab;
import static com.lanvanor.Jobs.pickArea;
import static com.lanvanor.Jobs.picture;
import static com.lanvanor.Jobs.selectPicture;
import static com.lanvanor.Jobs.tap;
import static com.lanvanor.Jobs.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.view.View;

import com.lanvanor.Jobs;
import com.lanvanor.ServerRule;
import com.lanvanor.mall.GlobalParams;
import com.lanvanor.mall.R;
import com.lanvanor.server.MallState;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

/** Shop certification: the status screen, applying again after a refusal, a first application. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ShopcertificationTest {
	@Rule
	public final ServerRule server = new ServerRule();

	@Before
	public void setUp() {
		// These static login fields outlive a test; loginPhone is cleared with the token and user
		// id so each test starts logged out with no remembered phone.
		GlobalParams.TOKEN = null;
		GlobalParams.nuser_id = "";
		GlobalParams.loginPhone = "";
	}

	/**
	 * Logs in as phone, opens account management from the My tab and taps certification; the
	 * caller names the screen type it expects, since the screen that opens depends on the
	 * account's shop.
	 */
	private <T extends android.app.Activity> T certification(String phone) throws Exception {
		MyAccountManagementActivity management = fromMyTab(server.state(), phone, R.id.my_body_accountmanagement_ll);
		management.findViewById(R.id.my_account_management_certification_ll).performClick();
		return Jobs.next(management);
	}

	/** Fills the form and picks the licence from the gallery. */
	private static void fill(ShopcertificationActivity form) throws Exception {
		type(form, R.id.shopcertification_name_et, "花友花艺");
		type(form, R.id.shopcertification_head_et, "张强");
		pickArea(form, R.id.shopcertification_address_ll, "广东省", "深圳市", "福田区");
		type(form, R.id.shopcertification_xxaddress_et, "华强北路8号");
		// The add icon starts the licence pick that selectPicture then completes.
		tap(form, R.id.shopcertification_add_iv);
		selectPicture(form);
	}

	@Test
	public void refusedShopAppliesAgainAndWaitsForReview() throws Exception {
		picture(RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_PICTURES), "license.png");
		// 13900139000 owns a refused shop, so the status screen with the refusal message opens
		// rather than the blank form.
		MyShopcertificationActivity status = certification("13900139000");
		String texts = Jobs.texts(status);
		assertTrue(texts, texts.contains("您提交的店铺认证资料不通过，请重新修改资料提交认证！"));
		assertTrue(texts, texts.contains("花友小铺") && texts.contains("广东省广州市天河区天河路20号"));

		tap(status, R.id.my_shopcertification_reset_tv);
		ShopcertificationActivity form = Jobs.next(status);
		// The reset button hands the form the refused shop's id, 502; the checks below read that
		// same record as shops.get(1).
		assertEquals("502", form.getIntent().getStringExtra("nshop_id"));
		fill(form);
		tap(form, R.id.shopcertification_confirm_ll);

		assertEquals("提交认证成功，请等待审核", Jobs.toast());
		assertTrue(form.isFinishing());
		MallState.Shop shop = server.state().shops.get(1);
		// "F" is the review state, matching the 审核中 text the status screen shows afterwards.
		assertEquals("F", shop.is_check);
		assertEquals("花友花艺", shop.sshop_name);
		assertEquals("440304", shop.sdistrict_code);
		assertEquals("13900139000", shop.sphone);
		assertTrue(server.state().uploads.containsKey(shop.ssbusiness_license.substring("http://".length())));
		// the status screen heard it and shows the review
		texts = Jobs.texts(status);
		assertTrue(texts, texts.contains("店铺认证审核中，请耐心等待") && texts.contains("花友花艺"));
	}

	@Test
	public void firstApplicationShowsTheMessageOfTheFirstMissingField() throws Exception {
		picture(RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_PICTURES), "license.png");
		// A new user with a phone and no shop opens the blank form, whose nshop_id extra is the
		// empty string.
		MallState.User user = server.state().newUser();
		user.phone = "13700137000";
		ShopcertificationActivity form = certification("13700137000");
		assertEquals("", form.getIntent().getStringExtra("nshop_id"));
		// Each tap adds one more field, and the toast names the first still missing, in the order
		// shop name, person in charge, region, street address, licence.
		tap(form, R.id.shopcertification_confirm_ll);
		assertEquals("请输入店铺名称", Jobs.toast());
		type(form, R.id.shopcertification_name_et, "花友花艺");
		tap(form, R.id.shopcertification_confirm_ll);
		assertEquals("请输入店铺负责人", Jobs.toast());
		type(form, R.id.shopcertification_head_et, "张强");
		tap(form, R.id.shopcertification_confirm_ll);
		assertEquals("请选择店铺所在地区", Jobs.toast());
		pickArea(form, R.id.shopcertification_address_ll, "云南省", "大理白族自治州", "大理市");
		tap(form, R.id.shopcertification_confirm_ll);
		assertEquals("请输入店铺详细地址", Jobs.toast());
		type(form, R.id.shopcertification_xxaddress_et, "人民路1号");
		tap(form, R.id.shopcertification_confirm_ll);
		assertEquals("请上传营业执照", Jobs.toast());
		tap(form, R.id.shopcertification_add_iv);
		selectPicture(form);
		tap(form, R.id.shopcertification_confirm_ll);
		assertEquals("提交认证成功，请等待审核", Jobs.toast());
		// The new application is added as the third shop, index 2, linked to the new user's id.
		MallState.Shop shop = server.state().shops.get(2);
		assertEquals(user.id, shop.nuser_id);
		assertEquals("F", shop.is_check);
		assertEquals("大理白族自治州", shop.scity_name);
		// under review the account is not a shop yet
		assertNull(user.shopId);
	}

	@Test
	public void certifiedShopShowsItsDataWithoutAskingAgain() throws Exception {
		// 13800138000 owns a certified shop, so neither re-apply nor review wording may appear.
		MyShopcertificationActivity status = certification("13800138000");
		String texts = Jobs.texts(status);
		assertTrue(texts, texts.contains("兰花花艺工作室") && texts.contains("李兰")
				&& texts.contains("云南省昆明市西山区滇池路88号1层"));
		assertFalse(texts, texts.contains("重新认证") || texts.contains("审核"));
		// The licence link opens the image pager with the stored licence URL first in image_urls.
		tap(status, R.id.my_shopcertification_zhizhao_tv);
		ImagePagerActivity licence = Jobs.next(status);
		assertEquals("http://images.example/upload/license/501.png",
				licence.getIntent().getStringArrayListExtra("image_urls").get(0));
	}

	@Test
	public void aFormOpenedOfflineLoadsTheRegionsOnATapOnceOnline() throws Exception {
		MallState.User user = server.state().newUser();
		user.phone = "13700137000";
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The current network info is kept so it can be put back after the form has opened
		// offline.
		NetworkInfo online = cm.getActiveNetworkInfo();
		MyAccountManagementActivity management = fromMyTab(server.state(), "13700137000", R.id.my_body_accountmanagement_ll);
		// Cleared only after account management has opened, so just the form starts with no
		// network.
		shadowOf(cm).setActiveNetworkInfo(null);
		management.findViewById(R.id.my_account_management_certification_ll).performClick();
		ShopcertificationActivity form = Jobs.next(management);
		// Opened offline, the form leaves its loading overlay hidden.
		assertEquals(View.GONE, form.findViewById(R.id.ll_load).getVisibility());
		shadowOf(cm).setActiveNetworkInfo(online);
		// This first tap, back online, lets the form load its regions before pickArea chooses
		// province, city and district.
		tap(form, R.id.shopcertification_address_ll);
		pickArea(form, R.id.shopcertification_address_ll, "云南省", "大理白族自治州", "大理市");
		assertEquals("云南省大理白族自治州大理市", Jobs.text(form, R.id.shopcertification_address_tv));
	}
}
