package com.lanvanor.server;

import static com.lanvanor.server.AccountCalls.TIMEOUT;
import static com.lanvanor.server.AccountCalls.content;
import static com.lanvanor.server.AccountCalls.nz;
import static com.lanvanor.server.AccountCalls.one;
import static com.lanvanor.server.AccountCalls.result;
import static com.lanvanor.server.MallState.money;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lanvanor.server.MallState.Address;
import com.lanvanor.server.MallState.BankCard;
import com.lanvanor.server.MallState.Bill;
import com.lanvanor.server.MallState.CardAccount;
import com.lanvanor.server.MallState.Coupon;
import com.lanvanor.server.MallState.Member;
import com.lanvanor.server.MallState.Order;
import com.lanvanor.server.MallState.OrderLine;
import com.lanvanor.server.MallState.Partner;
import com.lanvanor.server.MallState.PayApply;
import com.lanvanor.server.MallState.ScoreLog;
import com.lanvanor.server.MallState.StoreCard;
import com.lanvanor.server.MallState.User;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in of the mall server (not part of the app): balance and bills, top-up, withdrawal, store cards, coupons,
 * points, VIP and distribution. The balance is User.balance with its Bill lines; a partner's rebate (返利余额, what
 * the withdrawal and the transfer into the balance take from) is its share of its members' paid orders less what it
 * drew. Top-ups, store cards and distribution deposits are PayApply records, paid only through WeChat or Alipay,
 * whose stand-ins never pay.
 */
public class MoneyCalls {

	/** Orders in these states are paid. */
	private static final List<String> PAID = Arrays.asList("1002", "1003", "1004", "1005");

	private final MallState state;
	private final Gson gson = new Gson();

	public MoneyCalls(MallState state) {
		this.state = state;
	}

	public void register(Map<String, MallServer.Call> calls) {
		calls.put("user_amount", this::userAmount);
		calls.put("user_amount_list", this::userAmountList);
		calls.put("user_amount_list_xq", this::userAmountListXq);
		calls.put("user_baozhengjin_success", this::userBaozhengjinSuccess);
		calls.put("user_amount_config", this::userAmountConfig);
		calls.put("user_pay_apply", this::userPayApply);
		calls.put("user_pay_apply_xq", this::userPayApplyXq);
		calls.put("user_cash_add", this::userCashAdd);
		calls.put("user_cash_success", this::userCashSuccess);
		calls.put("user_config_fanliadd", this::userConfigFanliadd);
		calls.put("cm_store_card", this::cmStoreCard);
		calls.put("cm_store_card_price_xq", this::cmStoreCardPriceXq);
		calls.put("cm_store_apply_check", this::cmStoreApplyCheck);
		calls.put("cm_store_apply", this::cmStoreApply);
		calls.put("user_coupon_list", this::userCouponList);
		calls.put("user_scorelog_list", this::userScorelogList);
		calls.put("user_scorelog_guize", r -> rule(r, "scorelog_guize"));
		calls.put("usermember", this::usermember);
		calls.put("user_dislog", this::userDislog);
		calls.put("user_dislog_guize", r -> rule(r, "dislog_guize"));
		calls.put("user_dislog_add_stype", this::userDislogAddStype);
		calls.put("user_dislog_add", this::userDislogAdd);
		calls.put("user_dislog_userlist", this::userDislogUserlist);
		calls.put("user_dislog_user_pro", this::userDislogUserPro);
		calls.put("user_dislog_pro", this::userDislogPro);
	}

	/** The amount the request sent under name, null when it is not a number above 0. */
	private static BigDecimal positive(Request r, String name) {
		BigDecimal v = AccountCalls.amount(r.param(name));
		return v != null && v.signum() > 0 ? v : null;
	}

	/** Page pageindex (from 1) of pagesize items of the list (all of it when not sent). */
	private static <T> List<T> page(List<T> list, Request r) {
		return AccountCalls.page(list, r, "pageindex", "pagesize");
	}

	/** The account's bill lines of the kind suse_type ("全部" or "" for every kind), newest first. */
	private List<Bill> bills(User u, String suse_type) {
		List<Bill> list = new ArrayList<Bill>();
		for (Bill b : state.bills) {
			if (b.nuser_id.equals(u.id) && (suse_type.isEmpty() || "全部".equals(suse_type) || suse_type.equals(b.suse_type))) {
				list.add(b);
			}
		}
		list.sort(Comparator.comparing((Bill b) -> b.dlog_time).thenComparing(b -> Long.parseLong(b.nlog_id)).reversed());
		return list;
	}

	// ---- 余额和账单 ----

	/** 余额: msg is the balance, or with stype (返利余额) the partner's rebate; with the default bank card (or ""). */
	JsonObject userAmount(Request r) {
		User u = state.user(r);
		if (u == null) {
			return TIMEOUT;
		}
		JsonObject o = result("Y", money(r.param("stype").isEmpty() ? u.balance : rebate(partner(u))));
		List<BankCard> cards = state.cardsOf(u);
		BankCard card = cards.isEmpty() ? null : cards.get(0);
		o.addProperty("sname", card == null ? "" : card.sname);
		o.addProperty("sbank_code", card == null ? "" : card.sbank_code);
		o.addProperty("sreal_name", card == null ? "" : card.sreal_name);
		o.addProperty("nubank_id", card == null ? "" : card.nubank_id);
		return o;
	}

	/** 账单: the account's lines of the kind stype in the month mouth (yyyy-MM, "" every month), a group a month. */
	JsonObject userAmountList(Request r) {
		User u = state.user(r);
		if (u == null) {
			return TIMEOUT;
		}
		Map<String, List<Bill>> months = new LinkedHashMap<String, List<Bill>>();
		for (Bill b : bills(u, r.param("stype"))) {
			if (b.dlog_time.startsWith(r.param("mouth"))) {
				months.computeIfAbsent(b.dlog_time.substring(0, 7), k -> new ArrayList<Bill>()).add(b);
			}
		}
		JsonArray list = new JsonArray();
		for (String month : page(new ArrayList<String>(months.keySet()), r)) {
			BigDecimal in = BigDecimal.ZERO, out = BigDecimal.ZERO;
			for (Bill b : months.get(month)) {
				if ("支出".equals(b.in_pay)) {
					out = out.add(new BigDecimal(b.namount));
				} else {
					in = in.add(new BigDecimal(b.namount));
				}
			}
			JsonObject o = new JsonObject();
			o.addProperty("times", month.substring(5));
			o.addProperty("times2", month.substring(0, 4) + "年" + month.substring(5) + "月");
			o.addProperty("zhichu_money", money(out));
			o.addProperty("shouru_money", money(in));
			o.add("twolist", gson.toJsonTree(months.get(month)));
			list.add(o);
		}
		return content(list);
	}

	/** 账单详情: the line nlog_id, with the name and picture of the order's buyer (else the account's). */
	JsonObject userAmountListXq(Request r) {
		User u = state.user(r);
		if (u == null) {
			return TIMEOUT;
		}
		for (Bill b : bills(u, "")) {
			if (b.nlog_id.equals(r.param("nlog_id"))) {
				User who = u;
				for (Order o : state.orders) {
					who = o.sorder_num.equals(b.sorder_num) ? state.userById(o.nuser_id) : who;
				}
				JsonObject o = gson.toJsonTree(b).getAsJsonObject();
				o.addProperty("snick_name", nz(who.nick));
				o.addProperty("shead_img", nz(who.head));
				return content(one(o));
			}
		}
		return result("N", "账单不存在");
	}

	/** 保证金: the account's 保证金充值 lines. */
	JsonObject userBaozhengjinSuccess(Request r) {
		User u = state.user(r);
		if (u == null) {
			return TIMEOUT;
		}
		return content(gson.toJsonTree(page(bills(u, "保证金充值"), r)));
	}

	// ---- 充值和支付申请 ----

	JsonObject userAmountConfig(Request r) {
		return state.user(r) == null ? TIMEOUT : content(state.money.getAsJsonArray("recharges"));
	}

	private PayApply apply(User u, String stype, BigDecimal amount, Request r) {
		PayApply a = new PayApply();
		a.sapply_num = "PA" + MallState.now().replaceAll("\\D", "") + state.nextId();
		a.nuser_id = u.id;
		a.stype = stype;
		a.namount = money(amount);
		a.spay_way = r.param("spay_way");
		a.dapply_time = MallState.now();
		state.payApplies.add(a);
		return a;
	}

	/** 充值申请: msg is the order number the pay screens pay; the offer of that amount gives ngive_amount on top. */
	JsonObject userPayApply(Request r) {
		User u = state.user(r);
		if (u == null) {
			return TIMEOUT;
		}
		BigDecimal price = positive(r, "price");
		if (price == null) {
			return result("N", "请输入正确的充值金额");
		}
		PayApply a = apply(u, "充值", price, r);
		a.ngive_amount = "0.00";
		for (JsonElement e : state.money.getAsJsonArray("recharges")) {
			if (new BigDecimal(e.getAsJsonObject().get("nrecharge_amount").getAsString()).compareTo(price) == 0) {
				a.ngive_amount = e.getAsJsonObject().get("ngive_amount").getAsString();
			}
		}
		return result("Y", a.sapply_num);
	}

	/** 支付成功信息: the account's last paid application (liushui its number, dapply_time when paid). */
	JsonObject userPayApplyXq(Request r) {
		User u = state.user(r);
		if (u == null) {
			return TIMEOUT;
		}
		PayApply last = null;
		for (PayApply a : state.payApplies) {
			if (a.nuser_id.equals(u.id) && "Y".equals(a.is_pay) && (last == null || a.dpay_time.compareTo(last.dpay_time) >= 0)) {
				last = a;
			}
		}
		if (last == null) {
			return result("N", "没有支付记录");
		}
		JsonObject o = result("Y", "");
		o.addProperty("liushui", last.sapply_num);
		o.addProperty("dapply_time", last.dpay_time);
		return o;
	}

	// ---- 提现和返利 ----

	private Partner partner(User u) {
		for (Partner p : state.partners) {
			if (p.nuser_id.equals(u.id)) {
				return p;
			}
		}
		return null;
	}

	/** The partner's share of one order line, by the rate of its type. */
	private BigDecimal share(Partner p, OrderLine l) {
		JsonObject type = MallState.find(state.money.getAsJsonArray("partner_types"), "val", p.sapply_type);
		return new BigDecimal(l.nsale_price).multiply(BigDecimal.valueOf(l.nnum))
				.multiply(new BigDecimal(type.get("rate").getAsString())).setScale(2, RoundingMode.HALF_UP);
	}

	/** The paid orders of the partner's members (of the one member nuser_id when given), newest first. */
	private List<Order> memberOrders(Partner p, String nuser_id) {
		List<Order> list = new ArrayList<Order>();
		for (Order o : state.orders) {
			for (Member m : p.members) {
				if (m.nuser_id.equals(o.nuser_id) && (nuser_id == null || nuser_id.equals(o.nuser_id))
						&& PAID.contains(o.nstatus)) {
					list.add(o);
				}
			}
		}
		list.sort(Comparator.comparing((Order o) -> o.dorder_time).reversed());
		return list;
	}

	/** 返利余额: the partner's share of its members' paid orders less what it drew; 0 for an account that is none. */
	private BigDecimal rebate(Partner p) {
		if (p == null || !"是分销用户".equals(p.sstatus)) {
			return BigDecimal.ZERO;
		}
		BigDecimal sum = BigDecimal.ZERO;
		for (Order o : memberOrders(p, null)) {
			for (OrderLine l : o.lines) {
				sum = sum.add(share(p, l));
			}
		}
		return sum.subtract(p.drawn);
	}

	/** Takes amount from the account's rebate; the message of why not, or null when taken. */
	private String draw(User u, BigDecimal amount, String what) {
		if (amount == null) {
			return "请输入正确的" + what + "金额";
		}
		Partner p = partner(u);
		if (rebate(p).compareTo(amount) < 0) {
			return "可" + what + "金额不足";
		}
		p.drawn = p.drawn.add(amount);
		return null;
	}

	/** 提现: nprice of the rebate to the bank card nubank_id, with the pay password spwd (through DesUtil). */
	JsonObject userCashAdd(Request r) {
		User u = state.user(r);
		if (u == null) {
			return TIMEOUT;
		}
		BankCard card = null;
		for (BankCard c : state.bankCards) {
			card = c.nuser_id.equals(u.id) && c.nubank_id.equals(r.param("nubank_id")) ? c : card;
		}
		if (card == null) {
			return result("N", "请选择提现账户");
		}
		if (nz(u.payPwd).isEmpty()) {
			return result("N", "请先设置支付密码");
		}
		if (!u.payPwd.equals(MallState.decrypt(r.param("spwd")))) {
			return result("N", "支付密码错误");
		}
		BigDecimal amount = positive(r, "nprice");
		String why = draw(u, amount, "提现");
		if (why != null) {
			return result("N", why);
		}
		String code = card.sbank_code;
		state.bill(u, "提现", "支出", amount, null, card.sname,
				"提现到" + card.sname + "(尾号" + code.substring(Math.max(0, code.length() - 4)) + ")");
		return result("Y", "提现申请已提交");
	}

	/** 提现成功: the account's last withdrawal. */
	JsonObject userCashSuccess(Request r) {
		User u = state.user(r);
		if (u == null) {
			return TIMEOUT;
		}
		List<Bill> cash = bills(u, "提现");
		return cash.isEmpty() ? result("N", "没有提现记录") : content(gson.toJsonTree(cash.subList(0, 1)));
	}

	/** 返利转入余额: nprice of the rebate into the balance. */
	JsonObject userConfigFanliadd(Request r) {
		User u = state.user(r);
		if (u == null) {
			return TIMEOUT;
		}
		BigDecimal amount = positive(r, "nprice");
		String why = draw(u, amount, "转入");
		if (why != null) {
			return result("N", why);
		}
		state.credit(u, amount, "分销奖励", null, "返利转入余额");
		return result("Y", "转入成功");
	}

	// ---- 会员增值卡 ----

	private boolean hasDefaultAddress(User u) {
		for (Address a : state.addresses) {
			if (a.nuser_id.equals(u.id) && "Y".equals(a.is_default)) {
				return true;
			}
		}
		return false;
	}

	/** 会员增值卡: the account's card (total, paid in, given) and the cards on sale. */
	JsonObject cmStoreCard(Request r) {
		User u = state.user(r);
		if (u == null) {
			return TIMEOUT;
		}
		CardAccount card = null;
		for (CardAccount c : state.cardAccounts) {
			card = c.nuser_id.equals(u.id) ? c : card;
		}
		BigDecimal benjin = new BigDecimal(card == null ? "0" : card.benjin);
		BigDecimal zengsong = new BigDecimal(card == null ? "0" : card.zengsong);
		JsonObject o = new JsonObject();
		o.addProperty("scard_name", card == null ? "暂无增值卡" : card.scard_name);
		o.addProperty("zong_price", money(benjin.add(zengsong)));
		o.addProperty("benjin", money(benjin));
		o.addProperty("zengsong", money(zengsong));
		o.addProperty("is_address", hasDefaultAddress(u) ? "Y" : "N");
		o.addProperty("is_ziyou", "Y");
		o.addProperty("is_custom", "Y");
		o.add("list", gson.toJsonTree(state.storeCards));
		return content(o);
	}

	/** 增值卡详情 of np_id. */
	JsonObject cmStoreCardPriceXq(Request r) {
		User u = state.user(r);
		if (u == null) {
			return TIMEOUT;
		}
		for (StoreCard c : state.storeCards) {
			if (c.np_id.equals(r.param("np_id"))) {
				JsonObject o = gson.toJsonTree(c).getAsJsonObject();
				o.addProperty("is_address", hasDefaultAddress(u) ? "Y" : "N");
				return content(o);
			}
		}
		return result("N", "增值卡不存在");
	}

	/** 自由金额校验: Y when the amount reaches a card with a gift and the account has no default address, else F. */
	JsonObject cmStoreApplyCheck(Request r) {
		User u = state.user(r);
		if (u == null) {
			return TIMEOUT;
		}
		BigDecimal price = positive(r, "price");
		if (price == null) {
			return result("N", "请输入正确的充值金额");
		}
		for (StoreCard c : state.storeCards) {
			if ("Y".equals(c.is_tishi) && price.compareTo(new BigDecimal(c.val)) >= 0 && !hasDefaultAddress(u)) {
				return result("Y", "该充值金额有礼包赠品");
			}
		}
		return result("F", "");
	}

	/** 增值卡开单: msg is the order number the pay screens pay. */
	JsonObject cmStoreApply(Request r) {
		User u = state.user(r);
		if (u == null) {
			return TIMEOUT;
		}
		BigDecimal price = positive(r, "price");
		return price == null ? result("N", "请输入正确的充值金额") : result("Y", apply(u, "增值卡", price, r).sapply_num);
	}

	// ---- 优惠券、积分、会员 ----

	/** 我的优惠券 of the status sstatus (未使用, 已使用, 已过期), newest first. */
	JsonObject userCouponList(Request r) {
		User u = state.user(r);
		if (u == null) {
			return TIMEOUT;
		}
		List<Coupon> list = new ArrayList<Coupon>();
		for (Coupon c : state.coupons) {
			if (c.nuser_id.equals(u.id) && c.sstatus.equals(r.param("sstatus"))) {
				list.add(c);
			}
		}
		list.sort(Comparator.comparing((Coupon c) -> c.dget_time).reversed());
		return content(gson.toJsonTree(page(list, r)));
	}

	/** 积分明细 of stype (全部, 收入, 支出), newest first, with the points left (nscore_unused). */
	JsonObject userScorelogList(Request r) {
		User u = state.user(r);
		if (u == null) {
			return TIMEOUT;
		}
		int left = 0;
		List<ScoreLog> list = new ArrayList<ScoreLog>();
		for (ScoreLog l : state.scoreLogs) {
			if (l.nuser_id.equals(u.id)) {
				left += ("收入".equals(l.in_pay) ? 1 : -1) * Integer.parseInt(l.nscore);
				if ("全部".equals(r.param("stype")) || l.in_pay.equals(r.param("stype"))) {
					list.add(l);
				}
			}
		}
		list.sort(Comparator.comparing((ScoreLog l) -> l.dlog_time).reversed());
		JsonObject o = content(gson.toJsonTree(page(list, r)));
		o.addProperty("nscore_unused", String.valueOf(left));
		return o;
	}

	/** A rule text of seed.json's money as msg. */
	private JsonObject rule(Request r, String key) {
		return state.user(r) == null ? TIMEOUT : result("Y", state.money.get(key).getAsString());
	}

	/** 会员中心: growth (the paid orders' amounts, a point a yuan), the growth of the next level (of the top one at the
	 * top), the top-up offers. */
	JsonObject usermember(Request r) {
		User u = state.user(r);
		if (u == null) {
			return TIMEOUT;
		}
		BigDecimal exp = BigDecimal.ZERO;
		for (Order o : state.orders) {
			if (o.nuser_id.equals(u.id) && PAID.contains(o.nstatus)) {
				exp = exp.add(new BigDecimal(o.ntotal_last_amount));
			}
		}
		JsonArray levels = state.money.getAsJsonArray("levels");
		int max = 0;
		for (int i = 0; i < levels.size(); i++) {
			if (levels.get(i).getAsJsonObject().get("slevel_name").getAsString().equals(u.level)) {
				max = levels.get(Math.min(i + 1, levels.size() - 1)).getAsJsonObject().get("nexp").getAsInt();
			}
		}
		JsonObject o = content(state.money.getAsJsonArray("recharges"));
		o.addProperty("shead_img", nz(u.head));
		o.addProperty("snick_name", nz(u.nick));
		o.addProperty("slevel_name", nz(u.level));
		o.addProperty("ntotal_exp", String.valueOf(exp.intValue()));
		o.addProperty("maxntotal_exp", String.valueOf(max));
		return o;
	}

	// ---- 分销 ----

	/** 合伙项目: the account's status, rebate, members and their paid orders. */
	JsonObject userDislog(Request r) {
		User u = state.user(r);
		if (u == null) {
			return TIMEOUT;
		}
		Partner p = partner(u);
		JsonObject o = result("Y", "");
		o.addProperty("sstatus", p == null ? "不是分销用户" : p.sstatus);
		o.addProperty("money", money(rebate(p)));
		o.addProperty("renyuan", String.valueOf(p == null ? 0 : p.members.size()));
		o.addProperty("shuliang", String.valueOf(p == null ? 0 : memberOrders(p, null).size()));
		return o;
	}

	/** 分销类型: the partner types and their deposits, as val_list1 of the first item. */
	JsonObject userDislogAddStype(Request r) {
		if (state.user(r) == null) {
			return TIMEOUT;
		}
		JsonArray types = new JsonArray();
		for (JsonElement e : state.money.getAsJsonArray("partner_types")) {
			JsonObject t = new JsonObject();
			t.add("val", e.getAsJsonObject().get("val"));
			t.add("nprice", e.getAsJsonObject().get("nprice"));
			types.add(t);
		}
		JsonObject o = new JsonObject();
		o.add("val_list1", types);
		return content(one(o));
	}

	/** 申请分销: the deposit of the type sapply_type to pay; msg is its order number. */
	JsonObject userDislogAdd(Request r) {
		User u = state.user(r);
		if (u == null) {
			return TIMEOUT;
		}
		if (partner(u) != null) {
			return result("N", "您已申请过分销");
		}
		JsonObject type = MallState.find(state.money.getAsJsonArray("partner_types"), "val", r.param("sapply_type"));
		if (type == null) {
			return result("N", "请选择分销类型");
		}
		PayApply a = apply(u, "分销保证金", new BigDecimal(type.get("nprice").getAsString()), r);
		a.sapply_type = r.param("sapply_type");
		return result("Y", a.sapply_num);
	}

	/** 项目会员: the partner's members, newest first. */
	JsonObject userDislogUserlist(Request r) {
		User u = state.user(r);
		if (u == null) {
			return TIMEOUT;
		}
		List<Member> members = new ArrayList<Member>(partner(u) == null ? new ArrayList<Member>() : partner(u).members);
		members.sort(Comparator.comparing((Member m) -> m.dcreate_time).reversed());
		JsonArray list = new JsonArray();
		for (Member m : page(members, r)) {
			User who = state.userById(m.nuser_id);
			JsonObject o = new JsonObject();
			o.addProperty("nuser_id", who.id);
			o.addProperty("snick_name", nz(who.nick));
			o.addProperty("shead_img", nz(who.head));
			o.addProperty("dcreate_time", m.dcreate_time);
			list.add(o);
		}
		return content(list);
	}

	/** An order of a member as the distribution lists show it, each line with the partner's share (ndis_amount). */
	private JsonObject memberOrder(Partner p, Order o) {
		JsonArray lines = new JsonArray();
		for (OrderLine l : o.lines) {
			JsonObject d = new JsonObject();
			d.addProperty("is_meal", "N");
			d.addProperty("npro_id", l.npro_id);
			d.addProperty("spro_name", l.spro_name);
			d.addProperty("sface_img", l.sface_img);
			d.addProperty("spp_des", l.spp_des);
			d.addProperty("ndis_amount", money(share(p, l)));
			lines.add(d);
		}
		User who = state.userById(o.nuser_id);
		JsonObject j = new JsonObject();
		j.addProperty("norder_id", o.norder_id);
		j.addProperty("dorder_time", o.dorder_time);
		j.addProperty("ntotal_count", String.valueOf(o.lines.size()));
		j.addProperty("sbranch_uname", nz(who.nick));
		j.addProperty("sbranck_head", nz(who.head));
		j.add("detail_list", lines);
		return j;
	}

	/** TA的购物: the paid orders of the member nbranch_uid, with the member's name and picture. */
	JsonObject userDislogUserPro(Request r) {
		User u = state.user(r);
		if (u == null) {
			return TIMEOUT;
		}
		Partner p = partner(u);
		User member = null;
		for (Member m : p == null ? new ArrayList<Member>() : p.members) {
			member = m.nuser_id.equals(r.param("nbranch_uid")) ? state.userById(m.nuser_id) : member;
		}
		if (member == null) {
			return result("N", "该会员不存在");
		}
		JsonArray list = new JsonArray();
		for (Order o : page(memberOrders(p, member.id), r)) {
			list.add(memberOrder(p, o));
		}
		JsonObject o = content(list);
		o.addProperty("snick_name", nz(member.nick));
		o.addProperty("shead_img", nz(member.head));
		return o;
	}

	/** 分享购物: the paid orders of all the partner's members, newest first. */
	JsonObject userDislogPro(Request r) {
		User u = state.user(r);
		if (u == null) {
			return TIMEOUT;
		}
		Partner p = partner(u);
		JsonArray list = new JsonArray();
		for (Order o : p == null ? new ArrayList<Order>() : page(memberOrders(p, null), r)) {
			list.add(memberOrder(p, o));
		}
		return content(list);
	}
}
