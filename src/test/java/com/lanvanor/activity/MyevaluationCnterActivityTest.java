/*
 * Drives the evaluation screens end to end against the MallState that ServerRule provides, then
 * checks what reached that state. A user signs in through the My tab and the centre lists the
 * orders awaiting evaluation. A row's button opens MyEvaluationDetailsActivity, and the title
 * bar's right text submits its lines. The tests then read the newest Evaluation records, the
 * uploads map and the order's is_eval flag.
 */
package com.lanvanor.activity;

import static com.lanvanor.Jobs.fromMyTab;
import static com.lanvanor.Jobs.order;
import static com.lanvanor.Jobs.pickPicture;
import static com.lanvanor.Jobs.row;
import static com.lanvanor.Jobs.rows;
import static com.lanvanor.Jobs.tap;
import static com.lanvanor.Jobs.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.lanvanor.Jobs;
import com.lanvanor.ServerRule;
import com.lanvanor.mall.GlobalParams;
import com.lanvanor.mall.R;
import com.lanvanor.server.MallState;
import com.lanvanor.server.MallState.Evaluation;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

/** The evaluation centre, evaluating a finished order with a picture, the evaluation given. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class MyevaluationCnterActivityTest {
	/**
	 * Supplies the MallState each test reads and changes; the screens' submissions land in its
	 * lists, so assertions on them see what was sent.
	 */
	@Rule
	public final ServerRule server = new ServerRule();

	private MallState state;

	@Before
	public void setUp() {
		// GlobalParams keeps the session in static fields that outlive an activity, so they are
		// cleared before each login to keep one test's token out of the next.
		GlobalParams.TOKEN = null;
		GlobalParams.nuser_id = "";
		state = server.state();
	}

	/**
	 * Signs in and reaches the centre through its entry on the My tab, the way a user does, rather
	 * than starting the activity directly.
	 */
	private MyevaluationCnterActivity centre() throws Exception {
		return fromMyTab(state, "13800138000", R.id.my_body_evaluationcenter_ll);
	}

	@Test
	public void aFinishedOrderIsEvaluatedWithAPicture() throws Exception {
		MyevaluationCnterActivity centre = centre();
		String shown = Jobs.texts(centre);
		// The seeded order waiting for evaluation must already show its product name and order
		// time before anything is tapped.
		assertTrue(shown, shown.contains("西伯利亚白百合") && shown.contains("2026-12-02 10:00:00"));
		// The three counters are joined into one string: one order waits, three evaluations were
		// given and two of those carry pictures; a mismatch shows all three at once.
		assertEquals("1 3 2", text(centre, R.id.myevaluation_cnter_daipingjia_tv) + " "
				+ text(centre, R.id.myevaluation_cnter_yipingjia_tv) + " " + text(centre, R.id.myevaluation_cnter_youtupingjia_tv));
		ListView waiting = centre.findViewById(R.id.myevaluation_cnter_lv);
		// The row is found by its order time rather than by position, so the tap reaches that
		// order's evaluate button whatever the list order.
		tap(row(waiting, "2026-12-02 10:00:00").findViewById(R.id.item_evaluationcenter_pingjia_tv));
		MyEvaluationDetailsActivity form = Jobs.next(centre);
		ListView lines = form.findViewById(R.id.my_evaluation_details_lv);
		assertTrue(rows(lines), rows(lines).contains("西伯利亚白百合 白色 A级"));
		// getView with a null convertView builds the first line's row; the comment and picture set
		// on it reach what submit sends, as the later assertions prove.
		View line = lines.getAdapter().getView(0, null, lines);
		((EditText) line.findViewById(R.id.evaluction_ratingBar_et)).setText("百合开得很好，香味浓");
		pickPicture(form, (GridView) line.findViewById(R.id.evaluction_ratingBar_gv));
		// The right-hand title text acts as the submit button.
		tap(form.findViewById(R.id.view_title_right_tv));

		assertEquals("提交评价成功", Jobs.toast());
		// Submission appends records, so the newest one is last in the list.
		Evaluation e = state.evaluations.get(state.evaluations.size() - 1);
		// Order, product, spec, stars and comment are joined so one assertion covers them; the
		// rating was never touched, so 5 is what the form sends when it is left as it is.
		assertEquals("2004 103 1031 5 百合开得很好，香味浓", e.norder_id + " " + e.npro_id + " " + e.nsp_id + " " + e.nstar + " " + e.scomment);
		assertEquals(1, e.pics.size());
		assertTrue(e.pics.get(0), state.uploads.containsKey(e.pics.get(0).replace("http://", "")));
		assertEquals("Y", order(state, "2004").is_eval);

		// After success the form opens the success screen, whose second button leads to the
		// evaluation just given.
		MyEvaluationSuccessActivity done = Jobs.next(form);
		tap(done.findViewById(R.id.order_confirm_success_tv2));
		MyEvaluationDetailsActivitys given = Jobs.next(done);
		shown = Jobs.texts(given);
		// The given view must show the reviewer's nickname and the new comment, and its grid
		// exactly one picture.
		assertTrue(shown, shown.contains("小兰") && shown.contains("百合开得很好，香味浓"));
		assertEquals(1, ((GridView) given.findViewById(R.id.item_commodity_details_gv)).getAdapter().getCount());
	}

	@Test
	public void submittingAFormWithoutLinesSendsNothing() throws Exception {
		int before = state.evaluations.size();
		// The form is opened straight for an order id the user has no lines for, so it has nothing
		// to submit.
		MyEvaluationDetailsActivity form = Jobs.openAs(state, "13800138000", MyEvaluationDetailsActivity.class, "norder_id", "9999");
		tap(form.findViewById(R.id.view_title_right_tv));
		// An empty form must not record anything, so the count is unchanged.
		assertEquals(before, state.evaluations.size());
	}

	@Test
	public void submittingOfflineClosesTheLoadingPopupAndSaysSo() throws Exception {
		MyevaluationCnterActivity centre = centre();
		tap(row((ListView) centre.findViewById(R.id.myevaluation_cnter_lv), "2026-12-02 10:00:00").findViewById(R.id.item_evaluationcenter_pingjia_tv));
		MyEvaluationDetailsActivity form = Jobs.next(centre);
		// Clearing the active network info after the form has loaded makes the submit tap the
		// first request to find no connection.
		shadowOf((ConnectivityManager) form.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		tap(form.findViewById(R.id.view_title_right_tv));
		assertEquals("网络不可用", Jobs.toast());
		// The loading popup raised for submit must be dismissed on this path, not left over the
		// screen.
		assertFalse(Jobs.popupWindow().isShowing());
		// Filtering by order, rather than comparing sizes, checks that nothing at all was recorded
		// for order 2004.
		assertEquals(0, state.evaluations.stream().filter(e -> "2004".equals(e.norder_id)).count());
	}

	@Test
	public void eachLineKeepsItsOwnPicturesAndTheOrderLeavesTheWaitingLists() throws Exception {
		// Status 1005 puts seeded order 2006 among the orders to evaluate, so the list reached
		// from the My tab holds it and 2004.
		order(state, "2006").nstatus = "1005";
		MyOrderActivity toEvaluate = fromMyTab(state, "13800138000", R.id.my_body_evaluate_ll);
		ListView lv = toEvaluate.findViewById(R.id.order_evaluation_lv);
		assertEquals(2, lv.getAdapter().getCount());
		tap(row(lv, "2026-12-09 09:00:00").findViewById(R.id.item_my_order_evaluation_tv));
		MyEvaluationDetailsActivity form = Jobs.next(toEvaluate);
		ListView lines = form.findViewById(R.id.my_evaluation_details_lv);
		// Order 2006 has three lines; a picture is picked only for the middle one.
		assertEquals(3, lines.getAdapter().getCount());
		pickPicture(form, (GridView) lines.getAdapter().getView(1, null, lines).findViewById(R.id.evaluction_ratingBar_gv));
		tap(form.findViewById(R.id.view_title_right_tv));
		assertEquals("提交评价成功", Jobs.toast());
		int n = state.evaluations.size();
		// The last three records follow line order, so picture counts 0, 1, 0 prove each line sent
		// its own pictures rather than a shared set.
		assertEquals("1001:0 1021:1 1061:0", state.evaluations.get(n - 3).nsp_id + ":" + state.evaluations.get(n - 3).pics.size() + " "
				+ state.evaluations.get(n - 2).nsp_id + ":" + state.evaluations.get(n - 2).pics.size() + " "
				+ state.evaluations.get(n - 1).nsp_id + ":" + state.evaluations.get(n - 1).pics.size());

		// Reopening from the My tab loads the list again; only the untouched order may remain.
		lv = fromMyTab(state, "13800138000", R.id.my_body_evaluate_ll).findViewById(R.id.order_evaluation_lv);
		assertTrue(rows(lv), lv.getAdapter().getCount() == 1 && rows(lv).contains("2026-12-02 10:00:00"));
		MyevaluationCnterActivity centre = centre();
		// The waiting counter stays 1 because 2004 still waits, while the given list grows from 3
		// to 6 with the three lines just evaluated.
		assertEquals("1", text(centre, R.id.myevaluation_cnter_daipingjia_tv));
		tap(centre.findViewById(R.id.myevaluation_cnter_yipingjia_ll));
		ListView given = centre.findViewById(R.id.myevaluation_cnter_lvs);
		assertTrue(rows(given), given.getAdapter().getCount() == 6 && rows(given).contains("戴安娜粉玫瑰"));
	}
}
