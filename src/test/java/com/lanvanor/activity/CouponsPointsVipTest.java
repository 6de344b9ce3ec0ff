/*
 * Tests the my tab's coupons, points and member centre screens against the data in MallState.
 * Coupon lists are checked per status tab, including row expansion and row recycling between tabs,
 * and one test opens the coupon page with no active network. The points screen's total, direction
 * filters and rules text are checked, then the VIP centre's growth figures and the top-up offer
 * that opens MyTopUpActivity with its amount filled in. setUp clears the cached points value along
 * with the login fields so no figure carries over between tests.
 */
package com.lanvanor.activity;

import static com.lanvanor.Jobs.fromMyTab;
import static com.lanvanor.Jobs.rows;
import static com.lanvanor.Jobs.startOn;
import static com.lanvanor.Jobs.tap;
import static com.lanvanor.Jobs.text;
import static com.lanvanor.Jobs.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.lanvanor.Jobs;
import com.lanvanor.ServerRule;
import com.lanvanor.mall.GlobalParams;
import com.lanvanor.mall.MainActivity;
import com.lanvanor.mall.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

/** Coupons, points (积分) with their rules, the member centre (VIP). */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class CouponsPointsVipTest {
	@Rule
	public final ServerRule server = new ServerRule();

	@Before
	public void setUp() {
		GlobalParams.TOKEN = null;
		GlobalParams.nuser_id = "";
		GlobalParams.nscore_unused = null;
	}

	@Test
	public void couponsByStatusAndTheirCountOnTheMyTab() throws Exception {
		MainActivity main = startOn(server.state(), "13800138000", R.id.main_tab_my_ll);
		// The count on the my tab matches the two rows shown on the coupon page's first tab.
		assertEquals("2", text(main, R.id.my_body_coupons_tv));
		main.findViewById(R.id.my_body_coupons_ll).performClick();
		MycouponsActivity coupons = Jobs.next(main);
		ListView lv = coupons.findViewById(R.id.mycoupons_lv);
		assertEquals("优惠券 25.00 满200.00可使用 满200减25元券 2026-11-15 - 2030-12-31 使用说明 \n"
				+ "优惠券 5.00 满50.00可使用 鲜花满50减5元券 2026-11-01 - 2030-12-31 使用说明 \n", rows(lv));
		// A fresh row from getView(0, null) shows "全场通用" after the explanation was expanded, so
		// the expanded state is kept outside the row view.
		lv.getAdapter().getView(0, null, lv).findViewById(R.id.item_my_coupons_sm_ll).performClick();
		// The row's texts are joined with newlines; replacing them with spaces lets the whole row
		// be compared as one line.
		assertEquals("优惠券 25.00 满200.00可使用 满200减25元券 2026-11-15 - 2030-12-31 全场通用 使用说明 ",
				texts(lv.getAdapter().getView(0, null, lv)).replace('\n', ' '));

		tap(coupons, R.id.mycoupons_ll2);
		assertEquals("优惠券 8.00 满80.00可使用 鲜花满80减8元券 2026-11-20 - 2030-12-31 使用说明 \n"
				+ "优惠券 3.00 满30.00可使用 新人满30减3元券 2026-11-01 - 2030-12-31 使用说明 \n", rows(lv));
		tap(coupons, R.id.mycoupons_ll3);
		assertEquals("优惠券 20.00 满150.00可使用 感恩节满150减20元券 2026-11-10 - 2026-11-30 使用说明 \n"
				+ "优惠券 15.00 满100.00可使用 双十一满100减15元券 2026-11-01 - 2026-11-30 使用说明 \n", rows(lv));
	}

	@Test
	public void aRowOfAnExpiredCouponReusedForAnUnusedOneLosesTheStamp() throws Exception {
		MycouponsActivity coupons = fromMyTab(server.state(), "13800138000", R.id.my_body_coupons_ll);
		ListView lv = coupons.findViewById(R.id.mycoupons_lv);
		tap(coupons, R.id.mycoupons_ll3);
		// The expired row built here is passed as convertView when the unused tab's first row is
		// built.
		View expired = lv.getAdapter().getView(0, null, lv);
		tap(coupons, R.id.mycoupons_ll1);
		View unused = lv.getAdapter().getView(0, expired, lv);
		// The reused row must clear the expired stamp image, leaving its drawable null.
		assertNull(((ImageView) unused.findViewById(R.id.item_my_coupons_state_iv)).getDrawable());
	}

	@Test
	public void couponsOpenedOfflineDoNotStayLoading() throws Exception {
		MainActivity main = startOn(server.state(), "13800138000", R.id.main_tab_my_ll);
		// With no active network set, the coupon page must hide its loading layout instead of
		// waiting for data.
		shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		main.findViewById(R.id.my_body_coupons_ll).performClick();
		MycouponsActivity coupons = Jobs.next(main);
		assertEquals(View.GONE, coupons.findViewById(R.id.ll_load).getVisibility());
	}

	@Test
	public void pointsLeftAndTheirLinesByDirectionWithTheRules() throws Exception {
		MyIntegralcenterActivity points = fromMyTab(server.state(), "13800138000", R.id.my_body_integralcenter_ll);
		// 205 is the sum of the lines below: 168 + 77 + 10 - 50.
		assertEquals("205", text(points, R.id.my_integralcenter_money_tv));
		ListView lv = points.findViewById(R.id.my_integralcenter_integral_lv);
		assertEquals("积分抵扣订单LV202612112002 2026-12-11 10:05:00 -50 \n每日签到 2026-12-09 08:30:00 +10 \n"
				+ "订单LV202612082003获得积分 2026-12-08 10:05:00 +168 \n订单LV202612022004获得积分 2026-12-02 10:05:00 +77 \n",
				rows(lv));
		tap(points, R.id.my_integralcenter_integral_ll3);
		// Tab ll3 keeps only the spent line, while tab ll2 keeps the other three.
		assertEquals("积分抵扣订单LV202612112002 2026-12-11 10:05:00 -50 \n", rows(lv));
		tap(points, R.id.my_integralcenter_integral_ll2);
		assertEquals(3, lv.getAdapter().getCount());

		points.findViewById(R.id.view_title_right_tv).performClick();
		MyIntegralcenterRuleActivity rules = Jobs.next(points);
		// The rules screen shows the scorelog_guize text from the state's money data exactly as
		// stored.
		assertEquals(server.state().money.get("scorelog_guize").getAsString(), text(rules, R.id.integralcenter_rule_tv));
	}

	@Test
	public void theMemberCentreShowsGrowthAndItsOffersTopUp() throws Exception {
		MyVipCenterActivity vip = fromMyTab(server.state(), "13800138000", R.id.my_body_interests_tv);
		// growth: the paid orders, 102 + 168 + 77 + 167.90; 钻石会员 from 1000
		assertEquals("小兰 金卡会员 成长值514/1000", text(vip, R.id.my_vip_center_name_tv) + " "
				+ text(vip, R.id.my_vip_center_lever_tv) + " " + text(vip, R.id.my_vip_center_value_tv));
		ProgressBar pb = vip.findViewById(R.id.my_vip_center_pbs);
		// The bar's progress and max match the text, so 514.90 of growth is shown as 514.
		assertEquals("514/1000", pb.getProgress() + "/" + pb.getMax());
		RecyclerView rv = vip.findViewById(R.id.my_vip_center_move_rv);
		assertEquals(4, rv.getAdapter().getItemCount());
		@SuppressWarnings("unchecked")
		RecyclerView.Adapter<RecyclerView.ViewHolder> offers = rv.getAdapter();
		// The holder for position 1 is created and bound directly, so the check does not rely on
		// the RecyclerView laying out its children.
		RecyclerView.ViewHolder offer = offers.createViewHolder(rv, offers.getItemViewType(1));
		offers.bindViewHolder(offer, 1);
		assertEquals("300.00\n赠送20.00元\n去充值\n充300元送20元\n", texts(offer.itemView));
		offer.itemView.findViewById(R.id.item_vip_center_tv3).performClick();
		MyTopUpActivity topUp = Jobs.next(vip);
		// Tapping the offer opens top-up with the offer's amount, 300.00, filled in.
		assertEquals("300.00", text(topUp, R.id.my_topup_et));
	}
}
