/*
 * Tests the invoice flow of a finished order as the first phone's user: the request form opened
 * from the order list, the details page, and the page pictures of an issued invoice. Each test
 * checks both what the screens show and the MallState invoice records that a submitted form
 * creates on the ServerRule server. Once an order has an invoice, the same list button opens the
 * details page instead of the form, so the order of taps decides which screen Jobs.next yields.
 */
package com.lanvanor.activity;

import static com.lanvanor.Jobs.choose;
import static com.lanvanor.Jobs.confirm;
import static com.lanvanor.Jobs.fromMyTab;
import static com.lanvanor.Jobs.row;
import static com.lanvanor.Jobs.tap;
import static com.lanvanor.Jobs.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.lanvanor.Jobs;
import com.lanvanor.ServerRule;
import com.lanvanor.Start;
import com.lanvanor.mall.GlobalParams;
import com.lanvanor.mall.R;
import com.lanvanor.server.MallState;
import com.lanvanor.server.MallState.Invoice;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

/** Asking an invoice for a finished order, its details and the issued invoice. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class MyApplyInvoiceGerenActivityTest {
	@Rule
	public final ServerRule server = new ServerRule();

	/**
	 * Filled from the rule in setUp; the seeded data and the results are read and written through
	 * it.
	 */
	private MallState state;

	@Before
	public void setUp() {
		// Static login fields carry over between tests, so both are cleared before each one.
		GlobalParams.TOKEN = null;
		GlobalParams.nuser_id = "";
		state = server.state();
	}

	/** The invoice form of the finished order, from my orders. */
	private MyApplyInvoiceGerenActivity form(MyOrderActivity orders) throws Exception {
		// The finished order is the row showing 交易完成, and its invoice button opens the form as
		// long as the order has no invoice yet.
		ListView lv = orders.findViewById(R.id.order_evaluation_lv);
		tap(row(lv, "交易完成").findViewById(R.id.item_my_order_invoice_tv));
		return Jobs.next(orders);
	}

	@Test
	public void aCompanysElectronicInvoiceIsIssuedAtOnce() throws Exception {
		MyOrderActivity orders = fromMyTab(state, "13800138000", R.id.my_body_allorder_ll);
		MyApplyInvoiceGerenActivity form = form(orders);
		String shown = Jobs.texts(form);
		// The form shows the order number and the amount to invoice, 77.00.
		assertTrue(shown, shown.contains("LV202612022004") && shown.contains("¥77.00"));
		tap(form.findViewById(R.id.apply_invoice_submit_tv));
		// Submitting with no title is refused first; after that, choosing the company title type
		// shows the company block and makes the tax number required.
		assertEquals("请填写抬头名称", Jobs.toast());
		tap(form.findViewById(R.id.apply_invoice_tttype_tv));
		choose(form, "企业");
		assertEquals(View.VISIBLE, form.findViewById(R.id.apply_invoice_qiye_ll).getVisibility());
		type(form, R.id.apply_invoice_name_et, "昆明兰花花艺有限公司");
		tap(form.findViewById(R.id.apply_invoice_submit_tv));
		assertEquals("请输入纳税人识别号", Jobs.toast());
		type(form, R.id.apply_invoice_nasuishibie_et, "91530100MA6K1234X5");
		tap(form.findViewById(R.id.apply_invoice_submit_tv));
		// Submitting asks for confirmation, which is accepted here before the request goes out.
		confirm();

		assertEquals("提交申请成功", Jobs.toast());
		// A company's electronic invoice is stored already marked Y, which counts as issued at
		// once.
		Invoice i = state.invoices.get(0);
		assertEquals("2004 增值税电子普通发票 企业 昆明兰花花艺有限公司 91530100MA6K1234X5 77.00 Y",
				i.norder_id + " " + i.stype + " " + i.stitle_type + " " + i.stitle + " " + i.stax_num + " " + i.namount + " " + i.is_deal);

		ListView lv = orders.findViewById(R.id.order_evaluation_lv);
		// With an invoice now on the order, the same button opens the details page.
		tap(row(lv, "交易完成").findViewById(R.id.item_my_order_invoice_tv));
		FapiaoDetailsActivity details = Jobs.next(orders);
		shown = Jobs.texts(details);
		assertTrue(shown, shown.contains("已开票") && shown.contains("昆明兰花花艺有限公司") && shown.contains("¥77.00"));
		tap(details.findViewById(R.id.fapiao_etails_look_tv));
		LookFapiaoDetailsActivity pictures = Jobs.next(details);
		// The pictures page lists a single row for this invoice.
		assertEquals(1, ((ListView) pictures.findViewById(R.id.look_fapiao_details_lv)).getAdapter().getCount());
	}

	@Test
	public void bothPagesOfAnIssuedInvoiceAreSavedToThePhonesGallery() throws Exception {
		// an issued invoice of two pages
		Invoice i = new Invoice();
		// The record goes straight into the server state, so the pictures page can be opened
		// without going through the form.
		i.norder_id = "2004";
		i.stype = "增值税电子普通发票";
		i.stitle_type = "个人";
		i.stitle = "李兰";
		i.namount = "77.00";
		i.is_deal = "Y";
		i.pics.add("http://images.example/invoice/page1.png");
		i.pics.add("http://images.example/invoice/page2.png");
		state.invoices.add(i);
		// WRITE_EXTERNAL_STORAGE is granted to the test application so that saving the pictures is
		// allowed.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		LookFapiaoDetailsActivity pictures = Jobs.openAs(state, "13800138000", LookFapiaoDetailsActivity.class,
				"norder_id", "2004");
		ListView lv = pictures.findViewById(R.id.look_fapiao_details_lv);
		File page1 = new File(GlobalParams.PHOTO_SAVE_PATH, "page1.png");
		// The first page's file is deleted first, so a file left over from an earlier run cannot
		// end the wait below early.
		page1.delete();
		lv.getAdapter().getView(0, null, lv).findViewById(R.id.fapiao_item_ivs).performClick();
		// the second tap comes while the first page is on its way
		for (int n = 0; n < 500 && !page1.exists(); n++) {
			// At most 500 polls of 10 ms, about five seconds in all; the loop stops as soon as the
			// first file exists.
			Thread.sleep(10);
		}
		lv.getAdapter().getView(1, null, lv).findViewById(R.id.fapiao_item_ivs).performClick();
		// Settling lets both saves finish and send their scan broadcasts.
		Start.settle();
		List<String> scanned = new ArrayList<String>();
		// Only media-scan broadcasts count, and the last path segment of each data URI is the name
		// of the saved file.
		for (Intent scan : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
			if (Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(scan.getAction())) {
				scanned.add(scan.getData().getLastPathSegment());
			}
		}
		// The two saves may finish in either order, so the names are sorted before the compare.
		Collections.sort(scanned);
		assertEquals("[page1.png, page2.png]", scanned.toString());
	}

	@Test
	public void aPaperInvoiceWaitsToBeIssued() throws Exception {
		MyOrderActivity orders = fromMyTab(state, "13800138000", R.id.my_body_allorder_ll);
		MyApplyInvoiceGerenActivity form = form(orders);
		tap(form.findViewById(R.id.apply_invoice_type_tv));
		// The paper type is chosen, and only a title is typed before submitting.
		choose(form, "增值税普通纸质发票");
		type(form, R.id.apply_invoice_name_et, "李兰");
		tap(form.findViewById(R.id.apply_invoice_submit_tv));
		confirm();
		assertEquals("提交申请成功", Jobs.toast());
		// A paper invoice is stored as N, which means it is not issued yet.
		assertEquals("N", state.invoices.get(0).is_deal);

		tap(row((ListView) orders.findViewById(R.id.order_evaluation_lv), "交易完成").findViewById(R.id.item_my_order_invoice_tv));
		FapiaoDetailsActivity details = Jobs.next(orders);
		String shown = Jobs.texts(details);
		assertTrue(shown, shown.contains("待开票") && shown.contains("增值税普通纸质发票"));
		assertFalse(shown, shown.contains("已开票"));
		// Without an issued invoice, the button that opens the pictures is hidden.
		assertEquals(View.GONE, details.findViewById(R.id.fapiao_etails_look_tv).getVisibility());
	}
}
