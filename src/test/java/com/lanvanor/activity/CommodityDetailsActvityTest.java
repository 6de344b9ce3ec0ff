/*
 * Exercises the product details screen under Robolectric, with each test reading the shared
 * MallState from server.state() to check what the screen wrote back. The first test reaches the
 * screen from the home tab's recommendation list. It checks stock, evaluations, coupon and
 * activity text, then footprints, collecting and adding the chosen spec to the cart. It ends by
 * checking the extras that buy now passes to ConfirmOrderActivity. The others open the screen
 * directly through details() to cover packages, parameters, the evaluation page with its picture
 * filter, login gating, spec and stock checks and un-collecting.
 */
package com.lanvanor.activity;

import static com.lanvanor.Jobs.popup;
import static com.lanvanor.Jobs.rowTexts;
import static com.lanvanor.Jobs.tap;
import static com.lanvanor.Jobs.text;
import static com.lanvanor.Jobs.texts;
import static com.lanvanor.Jobs.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.lanvanor.Jobs;
import com.lanvanor.ServerRule;
import com.lanvanor.mall.GlobalParams;
import com.lanvanor.mall.MainActivity;
import com.lanvanor.mall.R;
import com.lanvanor.server.MallState;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

/** Product details from the home tab's recommendations: specs, stock, evaluations, collect, cart, buy now. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class CommodityDetailsActvityTest {
	@Rule
	public final ServerRule server = new ServerRule();

	@Before
	public void setUp() {
		// GlobalParams holds login data in static fields that outlive a single test, so each test
		// starts with no token, user id or shop flag until Jobs logs someone in.
		GlobalParams.TOKEN = null;
		GlobalParams.nuser_id = "";
		GlobalParams.is_shop = null;
	}

	/** Opens the details of the home tab's first recommendation (卡罗拉红玫瑰). */
	private CommodityDetailsActvity openFromHome() throws Exception {
		MainActivity main = Jobs.startAs(server.state(), "13800138000");
		RecyclerView tuijian = main.findViewById(R.id.home_tuijian_rv);
		// getChildAt(0) is the first laid-out recommendation row, so which product opens depends
		// on the order the home list receives from the state.
		tap(tuijian.getChildAt(0).findViewById(R.id.item_commom_ponteres_ll));
		return Jobs.next(main);
	}

	@Test
	public void detailsShowStockAndEvaluationsThenCollectAddToCartAndBuy() throws Exception {
		CommodityDetailsActvity details = openFromHome();
		MallState state = server.state();
		MallState.User user = state.userByPhone("13800138000");
		// All visible texts are joined into one string, and the checks below use contains with
		// "\n" to prove that two pieces, such as name and subtitle, sit on adjacent views.
		String texts = Jobs.texts(details);
		assertTrue(texts, texts.contains("卡罗拉红玫瑰\n20枝/扎 花头饱满"));
		assertTrue(texts, texts.contains("已售35扎"));
		assertTrue(texts, texts.contains("昆明斗南云仓(库存200扎)、广州岭南云仓(库存40扎)"));
		assertTrue(texts, texts.contains("商品评价(3)"));
		assertTrue(texts, texts.contains("B级性价比高"));// 最新的两条评价
		assertTrue(texts, texts.contains("戴安娜粉玫瑰"));// 看了又看
		// 优惠明细: 账户可用的优惠券, 店铺的活动
		assertEquals("鲜花满50减5元券", text(details, R.id.commodity_details_youhui_tv));
		tap(details.findViewById(R.id.commodity_details_huodong_ll));
		String huodong = texts(popup());
		assertTrue(huodong, huodong.contains("满100减10\n有效期至2030-12-31") && huodong.contains("满200减30"));
		// Opening the details adds a footprint for product 101; only the newest entry is checked
		// because earlier footprints may already be there.
		assertEquals("101", state.footprints.get(state.footprints.size() - 1).npro_id);

		tap(details.findViewById(R.id.commodity_details_collect_tv));
		assertEquals("收藏成功", Jobs.toast());
		assertEquals("已收藏", text(details, R.id.commodity_details_collect_tv));
		assertEquals("101", state.collects.get(state.collects.size() - 1).nlink_id);

		// 选规格: 红色 B级, 两扎
		tap(details.findViewById(R.id.commodity_details_join_tv));
		// The spec popup's view is kept in select because the taps below change its labels and
		// price in place.
		View select = popup();
		tap(withText(select, "红色"));
		tap(withText(select, "B级"));
		// The trailing space after "B级" belongs to the label format and is compared exactly.
		assertEquals("已选:红色 B级 ", text(select, R.id.pw_commodity_select_rule_tv));
		assertEquals("¥38.00", text(select, R.id.pw_commodity_select_money_tv));
		tap(select.findViewById(R.id.pw_commodity_select_add_tv));
		tap(select.findViewById(R.id.pw_commodity_select_join_tv));
		assertEquals("加入购物车成功", Jobs.toast());
		assertEquals(2, state.cartLine(user, "1002").nnum);

		tap(details.findViewById(R.id.commodity_details_buy_tv));
		// The spec and quantity are not chosen again here, so the extras below show that the popup
		// kept the earlier selection, with num "2".
		tap(popup().findViewById(R.id.pw_commodity_select_buy_tv));
		Intent confirm = shadowOf(details).getNextStartedActivity();
		assertEquals(ConfirmOrderActivity.class.getName(), confirm.getComponent().getClassName());
		assertEquals("101", confirm.getStringExtra("npro_id"));
		assertEquals("1|5", confirm.getStringExtra("selectId"));
		assertEquals("1|2", confirm.getStringExtra("sppv_ids"));
		assertEquals("2", confirm.getStringExtra("num"));
		assertEquals("N", confirm.getStringExtra("isTaocan"));
	}

	/** The details screen as the app opens it for the product, for the account logged in (null: nobody). */
	private CommodityDetailsActvity details(String npro_id, String phone) throws Exception {
		// An empty ninfo_id is passed alongside the product id; phone null opens the screen with
		// nobody logged in.
		return Jobs.openAs(server.state(), phone, CommodityDetailsActvity.class, "npro_id", npro_id, "ninfo_id", "");
	}

	@Test
	public void packagesParametersAndTheEvaluationPageWithPictureFilter() throws Exception {
		CommodityDetailsActvity details = details("101", "13900139000");
		// The package line keeps two spaces between the name and the price, followed by the count
		// of packages.
		assertEquals("玫瑰百合礼盒  ¥100.00(共2个套餐)",
				text(details, R.id.commodity_details_taocan_tv));
		tap(details.findViewById(R.id.commodity_details_canshu_ll));
		String params = texts(popup());
		assertTrue(params, params.contains("品牌\n云花园") && params.contains("产地\n云南昆明"));

		tap(details.findViewById(R.id.commodity_details_evaluation_ll));
		CommondityEvaluationActivity evaluations = Jobs.next(details);
		String texts = Jobs.texts(evaluations);
		assertTrue(texts, texts.contains("全部(3)") && texts.contains("有图(2)"));
		// rowTexts reads the ListView rows, which Jobs.texts on the activity may not list in the
		// same way.
		texts = rowTexts((ListView) evaluations.findViewById(R.id.commondity_evaluation_lv));
		assertTrue(texts, texts.contains("花***\n2026-12-02 18:30:00\n红色 B级\nB级性价比高"));
		assertTrue(texts, texts.indexOf("物流稍慢") < texts.indexOf("花头很大，很新鲜"));// 最新的在前
		// The picture filter leaves the two evaluations that have images and drops the "B级性价比高"
		// one.
		tap(evaluations.findViewById(R.id.commondity_evaluation_pic_tv));
		texts = rowTexts((ListView) evaluations.findViewById(R.id.commondity_evaluation_lv));
		assertTrue(texts, texts.contains("花头很大，很新鲜") && texts.contains("物流稍慢") && !texts.contains("B级性价比高"));
	}

	@Test
	public void loginSpecChoiceAndStockComeBeforeTheCartAndCollectingTwiceTakesItBack() throws Exception {
		CommodityDetailsActvity details = details("101", null);
		// a guest sees the evaluation count too
		assertTrue(text(details, R.id.commodity_details_evaluation_tv).startsWith("商品评价("));
		// A guest tapping collect is sent to the login screen instead of getting a toast.
		tap(details.findViewById(R.id.commodity_details_collect_tv));
		assertEquals(LoginCodeLoginActivity.class.getName(),
				shadowOf(details).getNextStartedActivity().getComponent().getClassName());

		details = details("101", "13800138000");
		MallState state = server.state();
		MallState.User user = state.userByPhone("13800138000");
		tap(details.findViewById(R.id.commodity_details_join_tv));
		View select = popup();
		// Joining the cart before any spec is picked is refused with a request to choose a colour
		// first.
		tap(select.findViewById(R.id.pw_commodity_select_join_tv));
		assertEquals("请选择颜色", Jobs.toast());
		// 红色 A级 ships from the warehouse whose 40 are all in the cart already
		state.newCartLine(user, "1003").nnum = 40;
		tap(withText(select, "红色"));
		tap(withText(select, "A级"));
		tap(select.findViewById(R.id.pw_commodity_select_join_tv));
		assertEquals("库存不足", Jobs.toast());
		// The refused add leaves the existing cart line at 40 rather than raising it.
		assertEquals(40, state.cartLine(user, "1003").nnum);

		tap(details.findViewById(R.id.commodity_details_collect_tv));
		// The first tap collects and the second takes it back; only the second tap's toast is
		// read.
		tap(details.findViewById(R.id.commodity_details_collect_tv));
		assertEquals("取消收藏成功", Jobs.toast());
		assertEquals("收藏", text(details, R.id.commodity_details_collect_tv));
		assertTrue(state.collects.stream().noneMatch(c -> c.nlink_id.equals("101")));
	}
}
