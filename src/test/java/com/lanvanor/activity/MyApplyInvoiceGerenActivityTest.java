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

import android.view.View;
import android.widget.ListView;

import com.lanvanor.Jobs;
import com.lanvanor.ServerRule;
import com.lanvanor.mall.GlobalParams;
import com.lanvanor.mall.R;
import com.lanvanor.server.MallState;
import com.lanvanor.server.MallState.Invoice;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

/** J22: asking an invoice for a finished order, its details and the issued invoice. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class MyApplyInvoiceGerenActivityTest {
	@Rule
	public final ServerRule server = new ServerRule();

	private MallState state;

	@Before
	public void setUp() {
		GlobalParams.TOKEN = null;
		GlobalParams.nuser_id = "";
		state = server.state();
	}

	/** The invoice form of the finished order, from my orders. */
	private MyApplyInvoiceGerenActivity form(MyOrderActivity orders) throws Exception {
		ListView lv = orders.findViewById(R.id.order_evaluation_lv);
		tap(row(lv, "交易完成").findViewById(R.id.item_my_order_invoice_tv));
		return Jobs.next(orders);
	}

	@Test
	public void aCompanysElectronicInvoiceIsIssuedAtOnce() throws Exception {
		MyOrderActivity orders = fromMyTab(state, "13800138000", R.id.my_body_allorder_ll);
		MyApplyInvoiceGerenActivity form = form(orders);
		String shown = Jobs.texts(form);
		assertTrue(shown, shown.contains("LV202612022004") && shown.contains("¥77.00"));
		tap(form.findViewById(R.id.apply_invoice_submit_tv));
		assertEquals("请填写抬头名称", Jobs.toast());
		tap(form.findViewById(R.id.apply_invoice_tttype_tv));
		choose(form, "企业");
		assertEquals(View.VISIBLE, form.findViewById(R.id.apply_invoice_qiye_ll).getVisibility());
		type(form, R.id.apply_invoice_name_et, "昆明兰花花艺有限公司");
		tap(form.findViewById(R.id.apply_invoice_submit_tv));
		assertEquals("请输入纳税人识别号", Jobs.toast());
		type(form, R.id.apply_invoice_nasuishibie_et, "91530100MA6K1234X5");
		tap(form.findViewById(R.id.apply_invoice_submit_tv));
		confirm();

		assertEquals("提交申请成功", Jobs.toast());
		Invoice i = state.invoices.get(0);
		assertEquals("2004 增值税电子普通发票 企业 昆明兰花花艺有限公司 91530100MA6K1234X5 77.00 Y",
				i.norder_id + " " + i.stype + " " + i.stitle_type + " " + i.stitle + " " + i.stax_num + " " + i.namount + " " + i.is_deal);

		ListView lv = orders.findViewById(R.id.order_evaluation_lv);
		tap(row(lv, "交易完成").findViewById(R.id.item_my_order_invoice_tv));
		FapiaoDetailsActivity details = Jobs.next(orders);
		shown = Jobs.texts(details);
		assertTrue(shown, shown.contains("已开票") && shown.contains("昆明兰花花艺有限公司") && shown.contains("¥77.00"));
		tap(details.findViewById(R.id.fapiao_etails_look_tv));
		LookFapiaoDetailsActivity pictures = Jobs.next(details);
		assertEquals(1, ((ListView) pictures.findViewById(R.id.look_fapiao_details_lv)).getAdapter().getCount());
	}

	@Test
	public void aPaperInvoiceWaitsToBeIssued() throws Exception {
		MyOrderActivity orders = fromMyTab(state, "13800138000", R.id.my_body_allorder_ll);
		MyApplyInvoiceGerenActivity form = form(orders);
		tap(form.findViewById(R.id.apply_invoice_type_tv));
		choose(form, "增值税普通纸质发票");
		type(form, R.id.apply_invoice_name_et, "李兰");
		tap(form.findViewById(R.id.apply_invoice_submit_tv));
		confirm();
		assertEquals("提交申请成功", Jobs.toast());
		assertEquals("N", state.invoices.get(0).is_deal);

		tap(row((ListView) orders.findViewById(R.id.order_evaluation_lv), "交易完成").findViewById(R.id.item_my_order_invoice_tv));
		FapiaoDetailsActivity details = Jobs.next(orders);
		String shown = Jobs.texts(details);
		assertTrue(shown, shown.contains("待开票") && shown.contains("增值税普通纸质发票"));
		assertFalse(shown, shown.contains("已开票"));
		assertEquals(View.GONE, details.findViewById(R.id.fapiao_etails_look_tv).getVisibility());
	}
}
