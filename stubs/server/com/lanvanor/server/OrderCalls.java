package com.lanvanor.server;

import static com.lanvanor.server.AccountCalls.TIMEOUT;
import static com.lanvanor.server.AccountCalls.amount;
import static com.lanvanor.server.AccountCalls.content;
import static com.lanvanor.server.AccountCalls.nz;
import static com.lanvanor.server.AccountCalls.one;
import static com.lanvanor.server.AccountCalls.result;
import static com.lanvanor.server.AccountCalls.toInt;
import static com.lanvanor.server.MallState.money;
import static com.lanvanor.server.MallState.plusHours;
import static com.lanvanor.server.MallState.text;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lanvanor.server.MallState.Address;
import com.lanvanor.server.MallState.Collect;
import com.lanvanor.server.MallState.Coupon;
import com.lanvanor.server.MallState.Evaluation;
import com.lanvanor.server.MallState.Footprint;
import com.lanvanor.server.MallState.Invoice;
import com.lanvanor.server.MallState.Order;
import com.lanvanor.server.MallState.OrderLine;
import com.lanvanor.server.MallState.Package;
import com.lanvanor.server.MallState.Parcel;
import com.lanvanor.server.MallState.Product;
import com.lanvanor.server.MallState.Refund;
import com.lanvanor.server.MallState.Stock;
import com.lanvanor.server.MallState.Track;
import com.lanvanor.server.MallState.User;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;

/**
 * Stand-in of the mall server (not part of the app): orders after paying (sp_order_list, sp_order_xq, cancel,
 * delete, remind, confirm receipt, change address), their parcels (user_order_wuliu), refunds and returns of
 * their lines (sp_refund_*, cm_express_list), evaluations (sp_evaluation_*), invoices (sp_order_invoice*),
 * collections (userfav*), footprints (sp_footlist*), and the order parameters (sp_order_param_val) that their
 * screens and the bill's filter list. There is no seller here: the mall refunds a line not yet shipped at once,
 * agrees to every return, leaves a refund of shipped goods 待处理, issues an electronic invoice at once and a
 * paper one never.
 */
public class OrderCalls {

	/** Refund reasons: a line not shipped, shipped but not received, received; why goods go back. */
	private static final String[] WEIFAHUO = {"不想要了", "拍错了/多拍了", "地址填写错误", "商家缺货"};
	private static final String[] WEISHOUDAO = {"快递一直未送达", "快递无跟踪记录", "货物破损已拒签"};
	private static final String[] YISHOUDAO = {"花材枯萎或损坏", "商品与描述不符", "少件/漏发", "质量问题"};
	private static final String[] TUIHUO = {"花材枯萎或损坏", "商品与描述不符", "发错货", "七天无理由退货"};
	/** The couriers a return may go by. */
	private static final String[] EXPRESS = {"顺丰速运", "中通快递", "圆通速递", "韵达快递", "EMS"};
	/** Hours the mall takes to look at a refund, the buyer to send goods back, the mall to check them, and
	 * until a shipped order counts as received. */
	private static final int CHECK_HOURS = 48, SEND_HOURS = 168, RECEIVE_HOURS = 240, CONFIRM_HOURS = 240;
	private static final String EINVOICE = "增值税电子普通发票";

	private final MallState state;

	public OrderCalls(MallState state) {
		this.state = state;
	}

	public void register(Map<String, MallServer.Call> calls) {
		calls.put("sp_order_param_val", this::spOrderParamVal);
		calls.put("sp_order_list", this::spOrderList);
		calls.put("sp_order_xq", this::spOrderXq);
		calls.put("sp_order_quxiao", this::spOrderQuxiao);
		calls.put("sp_order_del", this::spOrderDel);
		calls.put("sp_order_tixingfahuo", this::spOrderTixingfahuo);
		calls.put("sp_order_querenshouhuo", this::spOrderQuerenshouhuo);
		calls.put("sp_order_address", this::spOrderAddress);
		calls.put("user_order_wuliu", this::userOrderWuliu);
		calls.put("sp_refund_weifahuo", this::spRefundWeifahuo);
		calls.put("sp_refund_weifahuoadd", this::spRefundWeifahuoadd);
		calls.put("sp_refund_list", this::spRefundList);
		calls.put("sp_refund_xq", this::spRefundXq);
		calls.put("sp_refund_quxiao", this::spRefundQuxiao);
		calls.put("sp_refund_del", this::spRefundDel);
		calls.put("cm_express_list", this::cmExpressList);
		calls.put("sp_refund_tuihuo", this::spRefundTuihuo);
		calls.put("sp_evaluation_num", this::spEvaluationNum);
		calls.put("sp_evaluation_list_n", this::spEvaluationListN);
		calls.put("sp_evaluation_list_y", this::spEvaluationListY);
		calls.put("sp_evaluation_norder_id", this::spEvaluationNorderId);
		calls.put("sp_evaluation_add", this::spEvaluationAdd);
		calls.put("sp_evaluation_xq", this::spEvaluationXq);
		calls.put("sp_order_invoice", this::spOrderInvoice);
		calls.put("sp_order_invoice_add", this::spOrderInvoiceAdd);
		calls.put("sp_order_invoice_sourc", this::spOrderInvoiceSourc);
		calls.put("userfav", this::userfav);
		calls.put("userfavcancel", this::userfavcancel);
		calls.put("sp_footlist", this::spFootlist);
		calls.put("sp_footlist_del", this::spFootlistDel);
	}

	/** 订单参数: the values of the setting skey (seed.json's order_params), each as {"val": ...}. */
	JsonObject spOrderParamVal(Request r) {
		if (state.user(r) == null) {
			return TIMEOUT;
		}
		JsonElement values = state.orderParams.get(r.param("skey"));
		if (values == null) {
			return result("N", "参数不存在");
		}
		return content(vals(new Gson().fromJson(values, String[].class)));
	}

	private static JsonArray vals(String[] values) {
		JsonArray list = new JsonArray();
		for (String v : values) {
			JsonObject o = new JsonObject();
			o.addProperty("val", v);
			list.add(o);
		}
		return list;
	}

	// ---- helpers ----

	/** The page index (from 1) of size items (10 when not sent) of the list. */
	private static <T> List<T> page(List<T> all, String index, String size) {
		return AccountCalls.page(all, toInt(index, 1), Math.max(1, toInt(size, 10)));
	}

	/** An order line's id: the order's, then its place in the order. */
	private static String detailId(Order o, OrderLine l) {
		return o.norder_id + String.format("%02d", o.lines.indexOf(l) + 1);
	}

	/** The account's order holding the line ndetail_id, null when none does. */
	private Order orderOfLine(User u, String ndetail_id) {
		for (Order o : state.orders) {
			for (OrderLine l : o.nuser_id.equals(u.id) ? o.lines : new ArrayList<OrderLine>()) {
				if (detailId(o, l).equals(ndetail_id)) {
					return o;
				}
			}
		}
		return null;
	}

	private static OrderLine line(Order o, String ndetail_id) {
		for (OrderLine l : o.lines) {
			if (detailId(o, l).equals(ndetail_id)) {
				return l;
			}
		}
		return null;
	}

	private static String statusText(Order o) {
		switch (o.nstatus) {
		case "1001":
			return "待付款";
		case "1002":
			return "待发货";
		case "1003":
			return "部分发货";
		case "1004":
			return "待收货";
		case "1005":
			return "交易完成";
		default:
			return "交易关闭";
		}
	}

	private static boolean shipped(Order o, OrderLine l) {
		for (Parcel p : o.parcels) {
			if (p.lines.containsKey(l.nsp_id)) {
				return true;
			}
		}
		return false;
	}

	/** What the line cost its buyer: its goods less its share of the order's discounts. */
	private static BigDecimal paid(Order o, OrderLine l) {
		BigDecimal goods = new BigDecimal(o.nsome_price);
		BigDecimal line = new BigDecimal(l.nsale_price).multiply(new BigDecimal(l.nnum));
		BigDecimal net = new BigDecimal(o.ntotal_last_amount).subtract(new BigDecimal(o.ntotal_postage))
				.subtract(new BigDecimal(o.ntotal_package));
		return goods.signum() == 0 ? BigDecimal.ZERO : line.multiply(net).divide(goods, 2, RoundingMode.HALF_UP);
	}

	/** The refunds of the line, in the order they were asked for. */
	private List<Refund> refunds(Order o, OrderLine l) {
		List<Refund> list = new ArrayList<Refund>();
		for (Refund f : state.refunds) {
			if (f.norder_id.equals(o.norder_id) && f.nsp_id.equals(l.nsp_id)) {
				list.add(f);
			}
		}
		return list;
	}

	private static boolean open(Refund f) {
		return Arrays.asList("待处理", "待退货", "待确认").contains(f.new_sstatus);
	}

	/** The money refunded for the line so far. */
	private BigDecimal refunded(Order o, OrderLine l) {
		BigDecimal sum = BigDecimal.ZERO;
		for (Refund f : refunds(o, l)) {
			sum = "退款成功".equals(f.new_sstatus) ? sum.add(new BigDecimal(f.nrefund_amount)) : sum;
		}
		return sum;
	}

	/** The line's refund under way, or else its last refund that went through; null when neither. */
	private Refund shownRefund(Order o, OrderLine l) {
		Refund shown = null;
		for (Refund f : refunds(o, l)) {
			shown = open(f) || "退款成功".equals(f.new_sstatus) ? f : shown;
		}
		return shown;
	}

	private Invoice invoice(Order o) {
		for (Invoice i : state.invoices) {
			if (i.norder_id.equals(o.norder_id)) {
				return i;
			}
		}
		return null;
	}

	/** The lowest price of the product's stock lines, with two decimals. */
	private static String lowest(Product p) {
		String low = HomeCalls.lowestPrice(p);
		return low.isEmpty() ? "" : money(new BigDecimal(low));
	}

	// ---- orders ----

	/** Counts of the account's orders in each tab of "my" page, its refunds under way, footprints and collections. */
	static void counts(MallState state, User u, JsonObject info) {
		int[] n = new int[8];
		for (Order o : state.orders) {
			if (o.nuser_id.equals(u.id)) {
				n[Arrays.asList("1001", "1002", "1004").indexOf(o.nstatus) + 1]++;
				n[4] += "1005".equals(o.nstatus) && "N".equals(o.is_eval) ? 1 : 0;
			}
		}
		for (Refund f : state.refunds) {
			n[5] += f.nuser_id.equals(u.id) && open(f) ? 1 : 0;
		}
		state.footprints.forEach(f -> n[6] += f.nuser_id.equals(u.id) ? 1 : 0);
		state.collects.forEach(c -> n[7] += c.nuser_id.equals(u.id) ? 1 : 0);
		String[] keys = {"", "count1", "count2", "count3", "count4", "count5", "footmarkcount", "favcount"};
		for (int i = 1; i < keys.length; i++) {
			info.addProperty(keys[i], String.valueOf(n[i]));
		}
	}

	/** A line as the order list shows it (MyOrderInfos); sstatus 退款中 while a refund is under way. */
	private JsonObject listLine(Order o, OrderLine l) {
		Refund f = shownRefund(o, l);
		JsonObject j = new JsonObject();
		j.addProperty("npro_id", l.npro_id);
		j.addProperty("sstatus", f != null && open(f) ? "退款中" : "");
		j.addProperty("spro_name", l.spro_name);
		j.addProperty("sface_img", l.sface_img);
		j.addProperty("spp_des", l.spp_des);
		j.addProperty("nsale_price", l.nsale_price);
		j.addProperty("nsome_price", money(refunded(o, l)));
		j.addProperty("nsome_price_txt", "");
		j.addProperty("nnum", String.valueOf(l.nnum));
		j.addProperty("infos", "");
		j.addProperty("smeal_title", "");
		j.addProperty("smeal_subtitle", "");
		j.add("smeal_pro", new JsonArray());
		return j;
	}

	/** The fields the order list and the details page share. */
	private JsonObject orderFields(Order o) {
		JsonObject j = new JsonObject();
		j.addProperty("norder_id", o.norder_id);
		j.addProperty("sorder_num", o.sorder_num);
		j.addProperty("nstatus", o.nstatus);
		j.addProperty("sstatus", statusText(o));
		j.addProperty("dorder_time", o.dorder_time);
		j.addProperty("ntotal_postage", o.ntotal_postage);
		j.addProperty("ntotal_package", o.ntotal_package);
		j.addProperty("ntotal_last_amount", o.ntotal_last_amount);
		j.addProperty("is_eval", o.is_eval);
		j.addProperty("is_invoice", invoice(o) == null ? "N" : "Y");
		j.addProperty("is_update_address", "1001".equals(o.nstatus) || "1002".equals(o.nstatus) ? "Y" : "N");
		return j;
	}

	/**
	 * 我的订单: the account's orders, newest first, of the status nstatus (all when empty); is_eval Y asks for those
	 * waiting for an evaluation (finished, not evaluated); spro_name and sorder_num (the same search text) keep those
	 * whose number or a product's name holds it.
	 */
	JsonObject spOrderList(Request r) {
		User u = state.user(r);
		if (u == null) {
			return TIMEOUT;
		}
		List<Order> list = new ArrayList<Order>();
		for (Order o : state.orders) {
			boolean named = false;
			for (OrderLine l : o.lines) {
				named |= l.spro_name.contains(r.param("spro_name"));
			}
			if (o.nuser_id.equals(u.id) && (r.param("nstatus").isEmpty() || r.param("nstatus").equals(o.nstatus))
					&& (!r.param("is_eval").equals("Y") || "1005".equals(o.nstatus) && "N".equals(o.is_eval))
					&& (named || o.sorder_num.contains(r.param("sorder_num")))) {
				list.add(o);
			}
		}
		list.sort((a, b) -> b.dorder_time.compareTo(a.dorder_time));
		JsonArray items = new JsonArray();
		for (Order o : page(list, r.param("pageindex"), r.param("pagesize"))) {
			JsonObject j = orderFields(o);
			JsonArray lines = new JsonArray();
			int count = 0;
			for (OrderLine l : o.lines) {
				lines.add(listLine(o, l));
				count += l.nnum;
			}
			j.addProperty("naddress_id", o.address.naddr_id);
			j.addProperty("nsome_price", o.nsome_price);
			j.addProperty("nsome_price_txt", "");
			j.addProperty("detail_num", String.valueOf(count));
			j.addProperty("invoice_count", invoice(o) == null ? "0" : "1");
			j.addProperty("wuliu_count", String.valueOf(o.parcels.size()));
			j.add("detail_list", lines);
			items.add(j);
		}
		return content(items);
	}

	/**
	 * A line as the details page shows it (MyOrderDetailsPicInfo): stitle_sstatus is the line's refund button,
	 * 退款 while it may be refunded, 退款中 (nrefund_id) while a refund is under way, 退款成功 once refunded.
	 */
	private JsonObject detailLine(Order o, OrderLine l) {
		Refund f = shownRefund(o, l);
		boolean refundable = Arrays.asList("1002", "1003", "1004").contains(o.nstatus);
		Stock s = state.stock(l.nsp_id);
		JsonObject j = listLine(o, l);
		j.addProperty("ndetail_id", detailId(o, l));
		j.addProperty("spp_ids", "");
		j.addProperty("sppv_ids", s == null ? "" : s.sppv_ids);
		j.addProperty("nrefund_id", f == null ? "" : f.nrefund_id);
		j.addProperty("refund_count", String.valueOf(refunds(o, l).size()));
		j.addProperty("stitle_sstatus", f != null ? open(f) ? "退款中" : "退款成功" : refundable ? "退款" : "");
		j.addProperty("shifu_price", money(paid(o, l)));
		j.addProperty("is_meal", "N");
		return j;
	}

	/** The last step of the order's parcels: what happened (stitle) and when; "" before it was shipped. */
	private static JsonObject lastStep(Order o) {
		Track last = null;
		for (Parcel p : o.parcels) {
			for (Track t : p.track) {
				last = last == null || t.Date.compareTo(last.Date) > 0 ? t : last;
			}
		}
		JsonObject j = new JsonObject();
		j.addProperty("stitle", last == null ? "" : last.StatusDescription);
		j.addProperty("time", last == null ? "" : last.Date);
		return j;
	}

	/** 订单详情: the order, its address (dizhi), lines and last parcel step (wuliu); the countdowns end at
	 * fukuan_overtime (payment) and shouhuo_overtime (receipt taken as confirmed). */
	JsonObject spOrderXq(Request r) {
		User u = state.user(r);
		if (u == null) {
			return TIMEOUT;
		}
		Order o = state.order(u, r.param("norder_id"));
		if (o == null) {
			return result("N", "订单不存在");
		}
		JsonObject j = orderFields(o);
		j.addProperty("success", "Y");
		j.addProperty("msg", "");
		j.addProperty("ngaijia_amount", "0.00");
		int buymsg = toInt(o.buymsg_id, 0);
		j.addProperty("sbuymsg", buymsg >= 1 && buymsg <= CartCalls.STOCKOUT.length ? CartCalls.STOCKOUT[buymsg - 1] : "");
		j.addProperty("time", MallState.now());
		j.addProperty("fukuan_overtime", plusHours(o.dorder_time, CartCalls.PAY_HOURS));
		j.addProperty("shouhuo_overtime", plusHours(o.ddeliver_time, CONFIRM_HOURS));
		j.addProperty("ntotal_sale_amount", o.nsome_price);
		j.addProperty("youhui_nprice", o.nyouhui);
		j.addProperty("spay_way", nz(o.spay_way));
		j.addProperty("dpay_time", nz(o.dpay_time));
		j.addProperty("ddeliver_time", nz(o.ddeliver_time));
		j.addProperty("dfinish_time", nz(o.dfinish_time));
		j.addProperty("sclose_comment", nz(o.sclose_comment));
		JsonObject c = new JsonObject();
		c.add("dizhi", new Gson().toJsonTree(o.address));
		JsonArray lines = new JsonArray();
		for (OrderLine l : o.lines) {
			lines.add(detailLine(o, l));
		}
		c.add("detail_list", lines);
		c.add("wuliu", lastStep(o));
		j.add("content", c);
		return j;
	}

	/** The account's order of the request when its status is one of those, else null. */
	private Order orderIn(User u, Request r, String... statuses) {
		Order o = state.order(u, r.param("norder_id"));
		return o != null && Arrays.asList(statuses).contains(o.nstatus) ? o : null;
	}

	/** 取消订单 (待付款 only) with the reason comment: the stock and the coupon come back. */
	JsonObject spOrderQuxiao(Request r) {
		User u = state.user(r);
		if (u == null) {
			return TIMEOUT;
		}
		Order o = orderIn(u, r, "1001");
		if (o == null) {
			return result("N", "只有待付款的订单可以取消");
		}
		if (r.param("comment").isEmpty()) {
			return result("N", "请选择取消原因");
		}
		o.nstatus = "1090";
		o.dfinish_time = MallState.now();
		o.sclose_comment = "取消原因：" + r.param("comment");
		for (OrderLine l : o.lines) {
			Stock s = state.stock(l.nsp_id);
			if (s != null) {
				s.nnum += l.nnum;
			}
		}
		for (Coupon c : state.coupons) {
			if (o.norder_id.equals(c.norder_id)) {
				c.sstatus = "未使用";
				c.norder_id = c.sorder_num = c.duse_time = "";
			}
		}
		state.message(u, "交易物流", "订单已取消", "订单" + o.sorder_num + "已取消，" + o.sclose_comment);
		return result("Y", "取消订单成功");
	}

	/** 删除订单: a finished or closed order leaves the account's orders. */
	JsonObject spOrderDel(Request r) {
		User u = state.user(r);
		if (u == null) {
			return TIMEOUT;
		}
		Order o = orderIn(u, r, "1005", "1090");
		if (o == null) {
			return result("N", "只有已完成或已关闭的订单可以删除");
		}
		state.orders.remove(o);
		return result("Y", "删除订单成功");
	}

	/** 提醒发货: once a day for an order waiting to be shipped. */
	JsonObject spOrderTixingfahuo(Request r) {
		User u = state.user(r);
		if (u == null) {
			return TIMEOUT;
		}
		Order o = orderIn(u, r, "1002", "1003");
		if (o == null) {
			return result("N", "该订单不是待发货订单");
		}
		String today = MallState.now().substring(0, 10);
		if (o.dremind_time != null && o.dremind_time.startsWith(today)) {
			return result("N", "今天已经提醒过了，商家会尽快发货");
		}
		o.dremind_time = MallState.now();
		state.message(u, "交易物流", "已提醒商家发货", "订单" + o.sorder_num + "已提醒商家尽快发货");
		return result("Y", "提醒发货成功");
	}

	/** 确认收货: a shipped order is finished. */
	JsonObject spOrderQuerenshouhuo(Request r) {
		User u = state.user(r);
		if (u == null) {
			return TIMEOUT;
		}
		Order o = orderIn(u, r, "1003", "1004");
		if (o == null) {
			return result("N", "该订单不是待收货订单");
		}
		o.nstatus = "1005";
		o.dfinish_time = MallState.now();
		state.message(u, "交易物流", "交易完成", "订单" + o.sorder_num + "已确认收货，快去评价吧");
		return result("Y", "确认收货成功");
	}

	/** 修改订单地址: an order not yet shipped goes to the account's address naddr_id. */
	JsonObject spOrderAddress(Request r) {
		User u = state.user(r);
		if (u == null) {
			return TIMEOUT;
		}
		Order o = orderIn(u, r, "1001", "1002");
		if (o == null) {
			return result("N", "订单已发货，不能修改地址");
		}
		Address a = state.address(u, r.param("naddr_id"));
		if (a == null) {
			return result("N", "地址不存在");
		}
		Gson gson = new Gson();
		o.address = gson.fromJson(gson.toJson(a), Address.class);
		return result("Y", "修改地址成功");
	}

	/** A parcel as the logistics screens show it: its steps grouped by stage (list) or in short (prolist). */
	private JsonObject parcel(String nlogi_id, String express, String code, List<Track> track, Map<String, Integer> lines) {
		JsonObject j = new JsonObject();
		Track last = track.isEmpty() ? null : track.get(track.size() - 1);
		j.addProperty("nlogi_id", nlogi_id);
		j.addProperty("sexpress_name", express);
		j.addProperty("slogi_code", code);
		j.addProperty("sstatus", last == null ? "" : last.name);
		j.addProperty("sstatus_name", last == null ? "" : last.name);
		j.addProperty("slastevent", last == null ? "" : last.StatusDescription);
		j.addProperty("dlast_time", last == null ? "" : last.Date);
		Map<String, JsonArray> stages = new LinkedHashMap<String, JsonArray>();
		for (int i = track.size() - 1; i >= 0; i--) {
			JsonObject step = new JsonObject();
			step.addProperty("Date", track.get(i).Date);
			step.addProperty("StatusDescription", track.get(i).StatusDescription);
			step.addProperty("status_name", track.get(i).name);
			stages.computeIfAbsent(track.get(i).name, k -> new JsonArray()).add(step);
		}
		JsonArray list = new JsonArray();
		for (Map.Entry<String, JsonArray> e : stages.entrySet()) {
			JsonObject stage = new JsonObject();
			stage.addProperty("name", e.getKey());
			stage.add("name_list", e.getValue());
			list.add(stage);
		}
		j.add("list", list);
		JsonArray pro = new JsonArray();
		int count = 0;
		for (Map.Entry<String, Integer> e : lines.entrySet()) {
			Stock s = state.stock(e.getKey());
			JsonObject p = new JsonObject();
			p.addProperty("nld_id", e.getKey());
			p.addProperty("npro_id", s.product.npro_id);
			p.addProperty("sface_img", s.product.sface_img);
			p.addProperty("ncount", String.valueOf(e.getValue()));
			pro.add(p);
			count += e.getValue();
		}
		j.addProperty("count", String.valueOf(count));
		j.add("prolist", pro);
		return j;
	}

	/**
	 * 物流: the parcel nlogi_id of the order norder_id, or its only parcel; with several parcels and no nlogi_id, the
	 * parcels in short (title, wuliu_list). norder_id may also be a return's nrefund_id: the parcel sent back.
	 */
	JsonObject userOrderWuliu(Request r) {
		User u = state.user(r);
		if (u == null) {
			return TIMEOUT;
		}
		Order o = state.order(u, r.param("norder_id"));
		if (o == null) {
			Refund f = refund(u, r.param("norder_id"));
			if (f == null || f.slogi_code == null) {
				return result("N", "暂无物流信息");
			}
			Track t = new Track();
			t.name = "运输途中";
			t.Date = f.dsend_time;
			t.StatusDescription = "买家已寄出，" + f.slogi_company + "运单号" + f.slogi_code;
			Map<String, Integer> lines = new LinkedHashMap<String, Integer>();
			lines.put(f.nsp_id, f.ncount);
			return content(one(parcel("", f.slogi_company, f.slogi_code, Arrays.asList(t), lines)));
		}
		JsonArray list = new JsonArray();
		for (Parcel p : o.parcels) {
			if (r.param("nlogi_id").isEmpty() || r.param("nlogi_id").equals(p.nlogi_id)) {
				list.add(parcel(p.nlogi_id, p.sexpress_name, p.slogi_code, p.track, p.lines));
			}
		}
		if (list.size() == 0) {
			return result("N", "该订单还没有发货");
		}
		if (list.size() == 1) {
			return content(list);
		}
		JsonObject many = new JsonObject();
		many.addProperty("title", list.size() + "个包裹已发出");
		many.add("wuliu_list", list);
		return content(one(many));
	}

	// ---- refunds and returns ----

	private Refund refund(User u, String nrefund_id) {
		for (Refund f : state.refunds) {
			if (f.nuser_id.equals(u.id) && f.nrefund_id.equals(nrefund_id) && "N".equals(f.is_del)) {
				return f;
			}
		}
		return null;
	}

	/** What is left to refund of the line. */
	private BigDecimal left(Order o, OrderLine l) {
		return paid(o, l).subtract(refunded(o, l));
	}

	/**
	 * 申请退款之前: the line, the most it may get back (nlast_price), whether it was shipped (sstatus 未发货 or
	 * 已发货; an unshipped line gets its whole price back), and the reasons: content[0] for a line not shipped or
	 * a return, content[1] and [2] for a refund of shipped goods not received or received.
	 */
	JsonObject spRefundWeifahuo(Request r) {
		User u = state.user(r);
		if (u == null) {
			return TIMEOUT;
		}
		Order o = orderOfLine(u, r.param("ndetail_id"));
		if (o == null) {
			return result("N", "订单商品不存在");
		}
		OrderLine l = line(o, r.param("ndetail_id"));
		boolean sent = shipped(o, l);
		JsonObject j = result("Y", "");
		j.addProperty("sface_img", l.sface_img);
		j.addProperty("spro_name", l.spro_name);
		j.addProperty("spp_des", l.spp_des);
		j.addProperty("nlast_price", money(left(o, l)));
		j.addProperty("sstatus", sent ? "已发货" : "未发货");
		j.addProperty("other_msg", sent ? "" : "运费和包装费不退");
		JsonArray c = new JsonArray();
		String[][] reasons = {sent ? TUIHUO : WEIFAHUO, WEISHOUDAO, YISHOUDAO};
		String[] keys = {"weifahuo_list", "fahuo_weishoudao_list", "fahuo_yishoudao_list"};
		for (int i = 0; i < keys.length; i++) {
			JsonObject k = new JsonObject();
			k.add(keys[i], vals(reasons[i]));
			c.add(k);
		}
		j.add("content", c);
		return j;
	}

	/** A refund goes through: the money back (to the balance when paid from it), the order closed when every line
	 * is refunded. */
	private void refundDone(User u, Order o, Refund f) {
		f.new_sstatus = "退款成功";
		f.dfinish_time = MallState.now();
		boolean balance = "余额".equals(o.spay_way);
		BigDecimal amount = new BigDecimal(f.nrefund_amount);
		if (balance) {
			state.credit(u, amount, "退款", o.sorder_num, "退款：" + f.spro_name);
		} else {
			state.bill(u, "退款", "收入", amount, o.sorder_num, o.spay_way, "退款：" + f.spro_name);
		}
		f.sstatus_title = "退款成功，¥" + f.nrefund_amount + "已退回" + (balance ? "账户余额" : o.spay_way);
		boolean all = true;
		for (OrderLine l : o.lines) {
			all &= left(o, l).signum() <= 0;
		}
		if (all) {
			o.nstatus = "1090";
			o.dfinish_time = f.dfinish_time;
			o.sclose_comment = "退款成功，交易关闭";
		}
		state.message(u, "交易物流", "退款成功", f.spro_name + f.sstatus_title);
	}

	/**
	 * 申请退款: of the line ndetail_id, paid and not finished, with no refund under way. A line not shipped is
	 * refunded at once in full; shipped goods are refunded (nprice, at most what is left) when the buyer says how
	 * they are (shuo_sstatus), else they go back first (退货退款).
	 */
	JsonObject spRefundWeifahuoadd(Request r) {
		User u = state.user(r);
		if (u == null) {
			return TIMEOUT;
		}
		Order o = orderOfLine(u, r.param("ndetail_id"));
		if (o == null) {
			return result("N", "订单商品不存在");
		}
		OrderLine l = line(o, r.param("ndetail_id"));
		Refund shown = shownRefund(o, l);
		BigDecimal left = left(o, l);
		if (!Arrays.asList("1002", "1003", "1004").contains(o.nstatus)) {
			return result("N", "该订单不能申请退款");
		}
		if (shown != null && open(shown)) {
			return result("N", "该商品正在退款中");
		}
		if (left.signum() <= 0) {
			return result("N", "该商品已全额退款");
		}
		if (r.param("sreason").isEmpty()) {
			return result("N", "请选择退款原因");
		}
		boolean sent = shipped(o, l);
		BigDecimal amount = sent ? amount(r.param("nprice").trim()) : left;
		if (amount == null || amount.signum() <= 0) {
			return result("N", "请填写正确的退款金额");
		}
		if (amount.compareTo(left) > 0) {
			return result("N", "退款金额不能超过¥" + money(left));
		}
		Refund f = new Refund();
		f.nrefund_id = state.nextId();
		f.dapppy_time = MallState.now();
		f.srefund_num = "TK" + f.dapppy_time.substring(0, 10).replace("-", "") + f.nrefund_id;
		f.nuser_id = u.id;
		f.norder_id = o.norder_id;
		f.ndetail_id = detailId(o, l);
		f.nsp_id = l.nsp_id;
		f.npro_id = l.npro_id;
		f.spro_name = l.spro_name;
		f.sface_img = l.sface_img;
		f.spp_des = l.spp_des;
		f.ncount = l.nnum;
		f.sreason = r.param("sreason");
		f.srefund_comment = r.param("srefund_comment");
		f.pic = r.param("pic");
		f.shuo_sstatus = r.param("shuo_sstatus");
		f.nrefund_amount = money(amount);
		boolean goBack = sent && f.shuo_sstatus.isEmpty();
		f.srefund_type = goBack ? "退货退款" : "退款";
		state.refunds.add(f);
		if (!sent) {
			refundDone(u, o, f);
		} else if (goBack) {
			f.new_sstatus = "待退货";
			f.dagree_time = f.dapppy_time;
			f.sstatus_title = "商家已同意退货，请寄回商品";
			state.message(u, "交易物流", "退货申请已同意", f.spro_name + "的退货申请已同意，请寄回商品并填写物流单号");
		} else {
			f.new_sstatus = "待处理";
			f.sstatus_title = "等待商家处理退款申请";
		}
		return result("Y", f.nrefund_id);
	}

	/** A refund as the list shows it (MyArefundreturnInfos). */
	private static JsonObject refundItem(Refund f) {
		JsonObject j = new JsonObject();
		j.addProperty("nrefund_id", f.nrefund_id);
		j.addProperty("srefund_num", f.srefund_num);
		j.addProperty("nuser_id", f.nuser_id);
		j.addProperty("dapppy_time", f.dapppy_time);
		j.addProperty("npro_id", f.npro_id);
		j.addProperty("spro_name", f.spro_name);
		j.addProperty("sface_img", f.sface_img);
		j.addProperty("spp_des", f.spp_des);
		j.addProperty("is_meal", "N");
		j.addProperty("smeal_pic", "");
		j.addProperty("smeal_title", "");
		j.addProperty("smeal_subtitle", "");
		j.addProperty("nrefund_amount", f.nrefund_amount);
		j.addProperty("new_sstatus", f.new_sstatus);
		j.addProperty("sstatus", f.new_sstatus);
		j.addProperty("sstatus_title", f.sstatus_title);
		j.addProperty("srefund_type", f.srefund_type);
		j.addProperty("sreason", f.sreason);
		return j;
	}

	/** 退款退货列表: the account's refunds, newest first, of the kind srefund_type (全部, 退款, 退货退款); search keeps
	 * those whose product name or refund number holds it. */
	JsonObject spRefundList(Request r) {
		User u = state.user(r);
		if (u == null) {
			return TIMEOUT;
		}
		String kind = r.param("srefund_type");
		String search = r.param("search");
		List<Refund> list = new ArrayList<Refund>();
		for (Refund f : state.refunds) {
			if (f.nuser_id.equals(u.id) && "N".equals(f.is_del) && (kind.isEmpty() || kind.equals("全部") || kind.equals(f.srefund_type))
					&& (f.spro_name.contains(search) || f.srefund_num.contains(search))) {
				list.add(f);
			}
		}
		list.sort((a, b) -> b.dapppy_time.compareTo(a.dapppy_time));
		JsonArray items = new JsonArray();
		for (Refund f : page(list, r.param("pageIndex"), r.param("pageSize"))) {
			items.add(refundItem(f));
		}
		JsonObject page = new JsonObject();
		page.add("list", items);
		return content(one(page));
	}

	/** The warehouse the line was sent from: where its goods go back to. */
	private JsonObject warehouse(Refund f) {
		Stock s = state.stock(f.nsp_id);
		return MallState.find(state.warehouses, "nwh_id", s == null ? "1" : s.nwh_id);
	}

	/** 退款详情: the refund with the deadline of its step (daichuli_time, daituihuo_time, daiqueren_time), where the
	 * goods go back to (Cm_Type_Address_*) and the last step of the parcel sent back (wuliu). */
	JsonObject spRefundXq(Request r) {
		User u = state.user(r);
		if (u == null) {
			return TIMEOUT;
		}
		Refund f = refund(u, r.param("nrefund_id"));
		if (f == null) {
			return result("N", "退款记录不存在");
		}
		JsonObject j = refundItem(f);
		j.addProperty("success", "Y");
		j.addProperty("msg", "");
		j.addProperty("ncount", String.valueOf(f.ncount));
		j.addProperty("time", MallState.now());
		j.addProperty("daichuli_time", plusHours(f.dapppy_time, CHECK_HOURS));
		j.addProperty("daituihuo_time", plusHours(f.dagree_time, SEND_HOURS));
		j.addProperty("daiqueren_time", plusHours(f.dsend_time, RECEIVE_HOURS));
		JsonObject w = warehouse(f);
		j.addProperty("Cm_Type_Address_Name", text(w, "swh_name"));
		j.addProperty("Cm_Type_Address_Sphone", text(w, "sphone"));
		j.addProperty("Cm_Type_Address_DiZhi", text(w, "sprovince_name") + text(w, "scity_name") + text(w, "sdistrict_name")
				+ text(w, "saddress"));
		JsonObject wuliu = new JsonObject();
		wuliu.addProperty("slogi_status", f.slogi_code == null ? "" : "买家已寄出，" + f.slogi_company + "运单号" + f.slogi_code);
		wuliu.addProperty("dlogi_uptime", nz(f.dsend_time));
		JsonObject c = new JsonObject();
		c.add("wuliu", wuliu);
		j.add("content", c);
		return j;
	}

	/** 撤销申请: a refund not yet decided, or a return not yet sent back, is withdrawn. */
	JsonObject spRefundQuxiao(Request r) {
		User u = state.user(r);
		if (u == null) {
			return TIMEOUT;
		}
		Refund f = refund(u, r.param("nrefund_id"));
		if (f == null || !Arrays.asList("待处理", "待退货").contains(f.new_sstatus)) {
			return result("N", "该申请不能撤销");
		}
		f.new_sstatus = "退款关闭";
		f.sstatus_title = "买家已撤销退款申请";
		f.dfinish_time = MallState.now();
		return result("Y", "撤销申请成功");
	}

	/** 删除记录: a refund that is over leaves the account's list. */
	JsonObject spRefundDel(Request r) {
		User u = state.user(r);
		if (u == null) {
			return TIMEOUT;
		}
		Refund f = refund(u, r.param("nrefund_id"));
		if (f == null || open(f)) {
			return result("N", "退款进行中的记录不能删除");
		}
		f.is_del = "Y";
		return result("Y", "删除记录成功");
	}

	/** 快递公司: the couriers a return may go by (content.list), with the returned product. */
	JsonObject cmExpressList(Request r) {
		User u = state.user(r);
		if (u == null) {
			return TIMEOUT;
		}
		Refund f = refund(u, r.param("nrefund_id"));
		if (f == null) {
			return result("N", "退款记录不存在");
		}
		JsonObject j = refundItem(f);
		j.addProperty("success", "Y");
		j.addProperty("msg", "");
		JsonArray list = new JsonArray();
		for (int i = 0; i < EXPRESS.length; i++) {
			JsonObject e = new JsonObject();
			e.addProperty("nexpress_id", String.valueOf(i + 1));
			e.addProperty("sexpress_name", EXPRESS[i]);
			list.add(e);
		}
		JsonObject c = new JsonObject();
		c.add("list", list);
		j.add("content", c);
		return j;
	}

	/** 确认退货: the buyer sent the goods back (courier, waybill, phone, pictures); the mall waits for them. */
	JsonObject spRefundTuihuo(Request r) {
		User u = state.user(r);
		if (u == null) {
			return TIMEOUT;
		}
		Refund f = refund(u, r.param("nrefund_id"));
		if (f == null || !"待退货".equals(f.new_sstatus)) {
			return result("N", "该申请不是待退货状态");
		}
		if (!Arrays.asList(EXPRESS).contains(r.param("slogi_company"))) {
			return result("N", "请选择物流公司");
		}
		if (r.param("slogi_code").isEmpty()) {
			return result("N", "请填写物流单号");
		}
		if (!r.param("sphone").matches("\\d{11}")) {
			return result("N", "请填写11位数字手机号码");
		}
		f.slogi_company = r.param("slogi_company");
		f.slogi_code = r.param("slogi_code");
		f.sphone = r.param("sphone");
		f.slogi_comment = r.param("slogi_comment");
		f.pic = r.param("pic");
		f.dsend_time = MallState.now();
		f.new_sstatus = "待确认";
		f.sstatus_title = "商品已寄回，等待商家确认收货";
		return result("Y", "提交退货成功");
	}

	// ---- evaluations ----

	private boolean waitsForEvaluation(Order o) {
		return "1005".equals(o.nstatus) && "N".equals(o.is_eval);
	}

	private List<Order> toEvaluate(User u) {
		List<Order> list = new ArrayList<Order>();
		for (Order o : state.orders) {
			if (o.nuser_id.equals(u.id) && waitsForEvaluation(o)) {
				list.add(o);
			}
		}
		list.sort((a, b) -> b.dorder_time.compareTo(a.dorder_time));
		return list;
	}

	private List<Evaluation> evaluations(User u) {
		List<Evaluation> list = new ArrayList<Evaluation>();
		for (Evaluation e : state.evaluations) {
			if (u.id.equals(e.nuser_id)) {
				list.add(e);
			}
		}
		list.sort((a, b) -> b.dcreate_time.compareTo(a.dcreate_time));
		return list;
	}

	/** 评价中心头部: orders waiting for an evaluation, evaluations given, those with pictures. */
	JsonObject spEvaluationNum(Request r) {
		User u = state.user(r);
		if (u == null) {
			return TIMEOUT;
		}
		int pics = 0;
		for (Evaluation e : evaluations(u)) {
			pics += e.pics.isEmpty() ? 0 : 1;
		}
		JsonObject j = result("Y", "");
		j.addProperty("shead_img", nz(u.head));
		j.addProperty("daipingjia", String.valueOf(toEvaluate(u).size()));
		j.addProperty("yipingjia", String.valueOf(evaluations(u).size()));
		j.addProperty("youtu", String.valueOf(pics));
		return j;
	}

	/** An order waiting for its evaluation, its lines as the evaluation screens show them. */
	private static JsonObject toEvaluateItem(Order o) {
		JsonObject j = new JsonObject();
		j.addProperty("norder_id", o.norder_id);
		j.addProperty("dorder_time", o.dorder_time);
		j.addProperty("time", nz(o.dfinish_time));
		j.addProperty("is_eval", o.is_eval);
		JsonArray lines = new JsonArray();
		for (OrderLine l : o.lines) {
			JsonObject k = new JsonObject();
			k.addProperty("npro_id", l.npro_id);
			k.addProperty("spro_name", l.spro_name);
			k.addProperty("sface_img", l.sface_img);
			k.addProperty("spp_des", l.spp_des);
			k.addProperty("is_meal", "N");
			k.addProperty("smeal_title", "");
			k.addProperty("smeal_pic", "");
			k.addProperty("smeal_subtitle", "");
			lines.add(k);
		}
		j.add("detail_list", lines);
		return j;
	}

	/** 待评价: the account's finished orders not evaluated yet, newest first. */
	JsonObject spEvaluationListN(Request r) {
		User u = state.user(r);
		if (u == null) {
			return TIMEOUT;
		}
		JsonArray list = new JsonArray();
		for (Order o : page(toEvaluate(u), r.param("pageIndex"), r.param("pageSize"))) {
			list.add(toEvaluateItem(o));
		}
		return content(list);
	}

	/** 已评价: the account's evaluations, newest first, with the product (or package) each is of. */
	JsonObject spEvaluationListY(Request r) {
		User u = state.user(r);
		if (u == null) {
			return TIMEOUT;
		}
		JsonArray list = new JsonArray();
		for (Evaluation e : page(evaluations(u), r.param("pageIndex"), r.param("pageSize"))) {
			Stock s = e.nsp_id == null ? null : state.stock(e.nsp_id);
			Package m = e.nmeal_id == null ? null : state.meal(e.nmeal_id);
			JsonObject j = new JsonObject();
			j.addProperty("neval_id", e.neval_id);
			j.addProperty("norder_id", nz(e.norder_id));
			j.addProperty("dcreate_time", e.dcreate_time);
			j.addProperty("npro_id", nz(e.npro_id));
			j.addProperty("is_meal", m != null ? "Y" : "N");
			j.addProperty("spro_name", s == null ? "" : s.product.spro_name);
			j.addProperty("sface_img", s == null ? "" : s.product.sface_img);
			j.addProperty("spp_des", s == null ? "" : state.specText(s));
			j.addProperty("smeal_title", m == null ? "" : m.smeal_title);
			j.addProperty("smeal_subtitle", m == null ? "" : m.smeal_subtitle);
			j.addProperty("smeal_pic", m == null ? "" : m.spic);
			list.add(j);
		}
		return content(list);
	}

	/** 评价订单: the order waiting for its evaluation, with its lines. */
	JsonObject spEvaluationNorderId(Request r) {
		User u = state.user(r);
		if (u == null) {
			return TIMEOUT;
		}
		Order o = state.order(u, r.param("norder_id"));
		if (o == null || !waitsForEvaluation(o)) {
			return result("N", o == null ? "订单不存在" : "该订单不能评价");
		}
		return content(one(toEvaluateItem(o)));
	}

	/**
	 * 提交评价: one evaluation a line of the order, in the order of its lines: nstar, scomment and pic hold one
	 * value a line joined by ◎ (a line's pictures joined by |); is_anonymity Y hides the name. msg is the new
	 * evaluation's id (the first line's).
	 */
	JsonObject spEvaluationAdd(Request r) {
		User u = state.user(r);
		if (u == null) {
			return TIMEOUT;
		}
		Order o = state.order(u, r.param("norder_id"));
		if (o == null || !waitsForEvaluation(o)) {
			return result("N", o == null ? "订单不存在" : "该订单不能评价");
		}
		String[] stars = r.param("nstar").split("◎", -1);
		String[] comments = r.param("scomment").split("◎", -1);
		String[] pics = r.param("pic").split("◎", -1);
		if (stars.length != o.lines.size()) {
			return result("N", "请填写完整评价");
		}
		for (String s : stars) {
			if (toInt(s, 0) < 1 || toInt(s, 0) > 5) {
				return result("N", "请填写完整评价");
			}
		}
		String first = null;
		for (int i = 0; i < stars.length; i++) {
			OrderLine l = o.lines.get(i);
			Evaluation e = new Evaluation();
			e.neval_id = state.nextId();
			e.nuser_id = u.id;
			e.norder_id = o.norder_id;
			e.npro_id = l.npro_id;
			e.nsp_id = l.nsp_id;
			e.nstar = stars[i];
			e.scomment = i < comments.length ? comments[i] : "";
			e.sreply = "";
			e.is_anonymity = "Y".equals(r.param("is_anonymity")) ? "Y" : "N";
			e.dcreate_time = MallState.now();
			for (String p : i < pics.length ? pics[i].split("\\|") : new String[0]) {
				if (!p.isEmpty()) {
					e.pics.add(p);
				}
			}
			state.evaluations.add(e);
			first = first == null ? e.neval_id : first;
		}
		o.is_eval = "Y";
		return result("Y", first);
	}

	/** 评价详情: the account's evaluation with its pictures (content). */
	JsonObject spEvaluationXq(Request r) {
		User u = state.user(r);
		if (u == null) {
			return TIMEOUT;
		}
		for (Evaluation e : evaluations(u)) {
			if (e.neval_id.equals(r.param("neval_id"))) {
				JsonObject j = result("Y", "");
				j.addProperty("shead_img", nz(u.head));
				j.addProperty("snick_name", nz(u.nick));
				j.addProperty("nstar", e.nstar);
				j.addProperty("scomment", e.scomment);
				j.addProperty("dcreate_time", e.dcreate_time);
				j.add("content", ProductCalls.pics(e.pics));
				return j;
			}
		}
		return result("N", "评价不存在");
	}

	// ---- invoices ----

	/** 开具发票: the order's number and the amount an invoice is for. */
	JsonObject spOrderInvoice(Request r) {
		User u = state.user(r);
		if (u == null) {
			return TIMEOUT;
		}
		Order o = state.order(u, r.param("norder_id"));
		if (o == null) {
			return result("N", "订单不存在");
		}
		JsonObject j = result("Y", "");
		j.addProperty("sorder_num", o.sorder_num);
		j.addProperty("ntotal_last_amount", o.ntotal_last_amount);
		return j;
	}

	/** 申请发票: for a finished order, once; an electronic invoice is issued at once, a paper one waits. */
	JsonObject spOrderInvoiceAdd(Request r) {
		User u = state.user(r);
		if (u == null) {
			return TIMEOUT;
		}
		Order o = orderIn(u, r, "1005");
		if (o == null) {
			return result("N", "交易完成的订单才能申请发票");
		}
		if (invoice(o) != null) {
			return result("N", "该订单已经申请过发票");
		}
		if (r.param("stitle").trim().isEmpty()) {
			return result("N", "请填写抬头名称");
		}
		if (r.param("stitle_type").equals("企业") && r.param("stax_num").trim().isEmpty()) {
			return result("N", "请输入纳税人识别号");
		}
		Invoice i = new Invoice();
		i.ninvoice_id = state.nextId();
		i.nuser_id = u.id;
		i.norder_id = o.norder_id;
		i.stype = r.param("stype");
		i.stitle_type = r.param("stitle_type");
		i.stitle = r.param("stitle");
		i.stax_num = r.param("stax_num");
		i.sbank_name = r.param("sbank_name");
		i.sbank_account = r.param("sbank_account");
		i.sent_address = r.param("sent_address");
		i.sent_tel = r.param("sent_tel");
		i.namount = o.ntotal_last_amount;
		i.dcreate_time = MallState.now();
		i.is_deal = EINVOICE.equals(i.stype) ? "Y" : "N";
		if (EINVOICE.equals(i.stype)) {
			i.ddeal_time = i.dcreate_time;
			i.pics.add("http://images.example/invoice/" + i.ninvoice_id + ".png");
			state.message(u, "交易物流", "电子发票已开具", "订单" + o.sorder_num + "的电子发票已开具，可在订单中查看");
		}
		state.invoices.add(i);
		return result("Y", "提交申请成功");
	}

	/** 发票详情: the order's invoice, its pictures in content.piclist. */
	JsonObject spOrderInvoiceSourc(Request r) {
		User u = state.user(r);
		if (u == null) {
			return TIMEOUT;
		}
		Order o = state.order(u, r.param("norder_id"));
		Invoice i = o == null ? null : invoice(o);
		if (i == null) {
			return result("N", "该订单还没有申请发票");
		}
		JsonObject j = result("Y", "");
		j.addProperty("is_deal", i.is_deal);
		j.addProperty("ddeal_time", nz(i.ddeal_time));
		j.addProperty("sorder_num", o.sorder_num);
		j.addProperty("dorder_time", o.dorder_time);
		j.addProperty("stype", i.stype);
		j.addProperty("dcreate_time", i.dcreate_time);
		j.addProperty("stitle_type", i.stitle_type);
		j.addProperty("stitle", i.stitle);
		j.addProperty("namount", i.namount);
		JsonArray pics = new JsonArray();
		for (String p : i.pics) {
			JsonObject k = new JsonObject();
			k.addProperty("npic_id", String.valueOf(pics.size() + 1));
			k.addProperty("spic", p);
			k.addProperty("sthunail", p);
			pics.add(k);
		}
		JsonObject c = new JsonObject();
		c.add("piclist", pics);
		j.add("content", c);
		return j;
	}

	// ---- collections and footprints ----

	/** 我的收藏: the account's collected products and packages, newest first; with strkey (the search screen, which
	 * lists products) the products whose name holds it. The prices
	 * show (is_visual Y) to an account with a certified shop. */
	JsonObject userfav(Request r) {
		User u = state.user(r);
		if (u == null) {
			return TIMEOUT;
		}
		List<JsonObject> all = new ArrayList<JsonObject>();
		for (Collect c : state.collects) {
			Product p = "商品".equals(c.stype) ? state.product(c.nlink_id) : null;
			Package m = "套餐".equals(c.stype) ? state.meal(c.nlink_id) : null;
			String name = p != null ? p.spro_name + p.ssub_name : m != null ? m.smeal_title + m.smeal_name : null;
			if (!c.nuser_id.equals(u.id) || name == null || !r.param("strkey").isEmpty() && (p == null || !name.contains(r.param("strkey")))) {
				continue;
			}
			JsonObject j = new JsonObject();
			j.addProperty("nfav_id", c.nft_id);
			j.addProperty("time", c.time);
			j.addProperty("npro_id", p == null ? "" : p.npro_id);
			j.addProperty("sface_img", p == null ? "" : p.sface_img);
			j.addProperty("spro_name", p == null ? "" : p.spro_name);
			j.addProperty("ssub_name", p == null ? "" : nz(p.ssub_name));
			j.addProperty("stags", p == null ? "" : nz(p.stags));
			j.addProperty("nsale_price", p == null ? "" : lowest(p));
			j.addProperty("is_visual", u.shopId != null ? "Y" : "N");
			j.addProperty("is_nmeal", m == null ? "" : "Y");
			j.addProperty("nmeal_id", m == null ? "" : m.nmeal_id);
			j.addProperty("smeal_title", m == null ? "" : m.smeal_title);
			j.addProperty("smeal_name", m == null ? "" : m.smeal_name);
			j.addProperty("smeal_subtitle", m == null ? "" : m.smeal_subtitle);
			j.addProperty("smeal_pic", m == null ? "" : m.spic);
			all.add(j);
		}
		all.sort((a, b) -> b.get("time").getAsString().compareTo(a.get("time").getAsString()));
		JsonArray list = new JsonArray();
		page(all, r.param("pageindex"), r.param("pagesize")).forEach(list::add);
		return content(list);
	}

	/** Removes the account's records of the ids (joined by commas) that match; false when none did. */
	private <T> boolean removeIds(List<T> records, String ids, Predicate<T> mine, Function<T, String> id) {
		List<String> wanted = Arrays.asList(ids.split(","));
		return records.removeIf(x -> mine.test(x) && wanted.contains(id.apply(x)));
	}

	/** 取消收藏: the collects of idlist. */
	JsonObject userfavcancel(Request r) {
		User u = state.user(r);
		if (u == null) {
			return TIMEOUT;
		}
		return removeIds(state.collects, r.param("idlist"), c -> c.nuser_id.equals(u.id), c -> c.nft_id)
				? result("Y", "取消收藏成功") : result("N", "收藏不存在");
	}

	/** 我的足迹: the products the account looked at, by day (time, data), newest first; a page of days. Prices show as
	 * in the collections. */
	JsonObject spFootlist(Request r) {
		User u = state.user(r);
		if (u == null) {
			return TIMEOUT;
		}
		List<Footprint> mine = new ArrayList<Footprint>();
		for (Footprint f : state.footprints) {
			if (f.nuser_id.equals(u.id) && state.product(f.npro_id) != null) {
				mine.add(f);
			}
		}
		mine.sort((a, b) -> b.time.compareTo(a.time));
		Map<String, JsonArray> days = new LinkedHashMap<String, JsonArray>();
		for (Footprint f : mine) {
			Product p = state.product(f.npro_id);
			JsonObject j = new JsonObject();
			j.addProperty("nft_id", f.nfoot_id);
			j.addProperty("npro_id", p.npro_id);
			j.addProperty("sface_img", p.sface_img);
			j.addProperty("spro_name", p.spro_name);
			j.addProperty("ssub_name", nz(p.ssub_name));
			j.addProperty("stags", nz(p.stags));
			j.addProperty("time", f.time);
			j.addProperty("nsale_price", lowest(p));
			j.addProperty("is_visual", u.shopId != null ? "Y" : "N");
			days.computeIfAbsent(f.time.substring(0, 10), k -> new JsonArray()).add(j);
		}
		List<String> keys = new ArrayList<String>(days.keySet());
		JsonArray list = new JsonArray();
		for (String day : page(keys, r.param("pageindex"), r.param("pagesize"))) {
			JsonObject j = new JsonObject();
			j.addProperty("time", day);
			j.add("data", days.get(day));
			list.add(j);
		}
		return content(list);
	}

	/** 删除足迹: the footprints of nft_id (ids joined by commas; stype all when picked in the manage list). */
	JsonObject spFootlistDel(Request r) {
		User u = state.user(r);
		if (u == null) {
			return TIMEOUT;
		}
		return removeIds(state.footprints, r.param("nft_id"), f -> f.nuser_id.equals(u.id), f -> f.nfoot_id)
				? result("Y", "删除足迹成功") : result("N", "足迹不存在");
	}
}
