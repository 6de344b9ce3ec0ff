package com.lanvanor.server;

import static com.lanvanor.server.AccountCalls.TIMEOUT;
import static com.lanvanor.server.AccountCalls.amount;
import static com.lanvanor.server.AccountCalls.content;
import static com.lanvanor.server.AccountCalls.nz;
import static com.lanvanor.server.AccountCalls.one;
import static com.lanvanor.server.AccountCalls.page;
import static com.lanvanor.server.AccountCalls.result;
import static com.lanvanor.server.AccountCalls.toInt;
import static com.lanvanor.server.MallState.money;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lanvanor.server.MallState.Activity;
import com.lanvanor.server.MallState.Address;
import com.lanvanor.server.MallState.CartLine;
import com.lanvanor.server.MallState.Coupon;
import com.lanvanor.server.MallState.Order;
import com.lanvanor.server.MallState.OrderLine;
import com.lanvanor.server.MallState.Package;
import com.lanvanor.server.MallState.PackageLine;
import com.lanvanor.server.MallState.Product;
import com.lanvanor.server.MallState.Stock;
import com.lanvanor.server.MallState.User;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Stand-in of the mall server (not part of the app): the cart (sp_car_list*, sp_car_checkpay), confirming
 * an order (sp_car_list_car2 for cart lines, sp_car_list_buy2 for one product bought at once,
 * get_order_price2, get_order_youhui2, get_order_huodong2, cm_explain_list, get_order), the cart's
 * address calls (sp_car_list_address*), paying (sp_car_payonly, and from the balance with the pay
 * password or an SMS code: sp_car_pay_pwd, sp_car_pay_num, sp_car_pay) and the products offered after
 * paying (sp_order_querenshouhuo_pro). An order costs its goods, {@link #POSTAGE} (waived by a met 包邮
 * activity) and {@link #PACKING} a line, less one met 满减 activity and one usable coupon. A package (a cart
 * line with nmeal_id, or one bought at once) is one line, priced as {@link ProductCalls#mealPrice} prices its picks.
 */
public class CartCalls {

	static final BigDecimal POSTAGE = new BigDecimal("10.00");
	static final BigDecimal PACKING = new BigDecimal("2.00");
	/** Hours an order waits for its payment. */
	static final int PAY_HOURS = 24;
	/** 缺货处理方式 the buyer picks when confirming (msg_list, the order's buymsg_id). */
	static final String[] STOCKOUT = {"缺货时电话联系我", "缺货时其余商品照常发货", "缺货时取消整个订单"};

	private final MallState state;
	/** The package pricing of the product part. */
	private final ProductCalls products;

	public CartCalls(MallState state) {
		this.state = state;
		this.products = new ProductCalls(state);
	}

	public void register(Map<String, MallServer.Call> calls) {
		calls.put("sp_car_list", this::spCarList);
		calls.put("sp_car_list_nnum", this::spCarListNnum);
		calls.put("sp_car_list_spec", this::spCarListSpec);
		calls.put("sp_car_list_del", this::spCarListDel);
		calls.put("sp_car_list_collect", this::spCarListCollect);
		calls.put("sp_car_checkpay", this::spCarCheckpay);
		calls.put("sp_car_list_car2", this::spCarListCar2);
		calls.put("sp_car_list_buy2", this::spCarListBuy2);
		calls.put("cm_explain_list", this::cmExplainList);
		calls.put("get_order_youhui2", this::getOrderYouhui2);
		calls.put("get_order_huodong2", this::getOrderHuodong2);
		calls.put("get_order_price2", this::getOrderPrice2);
		calls.put("get_order", this::getOrder);
		calls.put("sp_car_list_address", this::spCarListAddress);
		calls.put("sp_car_list_address_add", this::spCarListAddressAdd);
		calls.put("sp_car_list_address_update", this::spCarListAddressUpdate);
		calls.put("sp_car_list_address_del", this::spCarListAddressDel);
		calls.put("sp_car_payonly", this::spCarPayonly);
		calls.put("sp_car_pay_num", this::spCarPayNum);
		calls.put("sp_car_pay", this::spCarPay);
		calls.put("sp_car_pay_pwd", this::spCarPayPwd);
		calls.put("sp_order_querenshouhuo_pro", this::spOrderQuerenshouhuoPro);
	}

	/** The product's stock line with these spec values (ids joined by | or ,), one in stock first. */
	private static Stock stockOf(Product p, String sppv_ids) {
		HashSet<String> wanted = new HashSet<String>(Arrays.asList(sppv_ids.split("[|,]")));
		Stock found = null;
		for (Stock s : p.kucun) {
			if (wanted.equals(new HashSet<String>(Arrays.asList(s.sppv_ids.split(",")))) && (found == null || found.nnum <= 0)) {
				found = s;
			}
		}
		return found;
	}

	private CartLine line(User u, String ncar_id) {
		for (CartLine c : state.carts) {
			if (c.user == u && c.ncar_id.equals(ncar_id)) {
				return c;
			}
		}
		return null;
	}

	/** The account's cart lines of the ids (joined by commas), null when one is not in its cart. */
	private List<CartLine> lines(User u, String ids) {
		List<CartLine> list = new ArrayList<CartLine>();
		for (String id : ids.split(",")) {
			CartLine c = line(u, id.trim());
			if (c == null) {
				return null;
			}
			list.add(c);
		}
		return list;
	}

	/** How many of the line can be had: its stock line's stock, or the packages its picks' stock makes (at most the package's limit). */
	private int available(CartLine c) {
		if (c.nmeal_id == null) {
			return state.stock(c.nsp_id).nnum;
		}
		Package m = state.meal(c.nmeal_id);
		int n = m.nbuy_count;
		for (Map.Entry<Stock, Integer> e : products.picks(m, c.val).entrySet()) {
			n = Math.min(n, e.getKey().nnum / e.getValue());
		}
		return n;
	}

	/** What the line costs: its stock line's price, or its package's price with its picks, times its count. */
	private BigDecimal cost(CartLine c) {
		String price = c.nmeal_id == null ? state.stock(c.nsp_id).nsale_price
				: products.mealPrice(state.meal(c.nmeal_id), c.val).get("ntaocan_price").getAsString();
		return new BigDecimal(price).multiply(new BigDecimal(c.nnum));
	}

	/**
	 * A package line (ShoppingInfo, ConfirmOrderProlist, the package confirm screen's content): the package, the
	 * price of one package with the picks (nmeal_price, the saving nmeal_discount_price), how many can be had, every
	 * line of the package with the pieces picked of it (taocanlist, selectnum) and the picks alone (nsp_list, nnum
	 * the pieces in one package).
	 */
	private JsonObject mealItem(CartLine c) {
		Package m = state.meal(c.nmeal_id);
		Map<Stock, Integer> picks = products.picks(m, c.val);
		JsonObject price = products.mealPrice(m, c.val);
		String max = String.valueOf(available(c)), nprice = price.get("ntaocan_price").getAsString();
		JsonObject o = new JsonObject();
		for (String[] kv : new String[][] {{"ncar_id", nz(c.ncar_id)}, {"is_meal", "Y"}, {"nmeal_id", m.nmeal_id},
				{"npro_id", ""}, {"nsp_id", ""}, {"sppv_ids", ""}, {"spp_ids", ""}, {"smeal_name", m.smeal_name},
				{"smeal_title", m.smeal_title}, {"smeal_subtitle", m.smeal_subtitle}, {"smeal_stype", m.stype},
				{"smeal_stype_mb4", m.stype_mb4}, {"stype_mb4", m.stype_mb4}, {"smeal_pic", m.spic}, {"spic", m.spic},
				{"sface_img", m.spic}, {"spro_name", m.smeal_title}, {"spp_des", m.smeal_name},
				{"ncount", String.valueOf(m.ncount)}, {"nnum", String.valueOf(c.nnum)}, {"nmeal_price", nprice},
				{"nmeal_discount_price", price.get("nyouhui_price").getAsString()}, {"nprice", nprice},
				{"nsale_price", nprice}, {"kucun_nnum", max}, {"nbuy_count", max}, {"nbuy_meal_count", max}, {"nsp_nnum", max}}) {
			o.addProperty(kv[0], kv[1]);
		}
		JsonArray all = new JsonArray(), chosen = new JsonArray();
		for (PackageLine l : m.lines) {
			Stock s = state.stock(l.nsp_id);
			JsonObject line = products.mealLine(l);
			line.addProperty("selectnum", picks.getOrDefault(s, 0));
			all.add(line);
			if (picks.containsKey(s)) {
				JsonObject p = products.mealLine(l);
				p.addProperty("nnum", String.valueOf(picks.get(s)));
				p.addProperty("kucun_nnum", String.valueOf(s.nnum));
				p.addProperty("spp_des", s.product.spro_name + " " + state.specText(s));
				p.addProperty("sppv_ids", s.sppv_ids);
				p.addProperty("spic", s.product.sface_img);
				p.addProperty("nmeal_id", m.nmeal_id);
				p.addProperty("nprice", l.store_nsale_price);
				p.addProperty("nmeal_price", l.store_nsale_price);
				p.addProperty("nmeal_discount_price", money(new BigDecimal(s.nsale_price).subtract(new BigDecimal(l.store_nsale_price))));
				chosen.add(p);
			}
		}
		o.add("taocanlist", all);
		o.add("nsp_list", chosen);
		return o;
	}

	/** A line of the cart (ShoppingInfo), a product's or a package's; stype 失效 when none of it can be had. */
	private JsonObject cartItem(User u, CartLine c) {
		boolean meal = c.nmeal_id != null;
		JsonObject o;
		if (meal) {
			o = mealItem(c);
			// 购物车按"¥"后的数字合计套餐价
			o.addProperty("nmeal_price", "¥" + o.get("nmeal_price").getAsString());
		} else {
			Stock s = state.stock(c.nsp_id);
			o = item(s, c.nnum);
			o.addProperty("sunit_name", s.product.sunit_name);
			o.addProperty("nsp_nnum", String.valueOf(s.nnum));
			// 套餐价: 单品没有
			o.addProperty("nmeal_price", "¥0.00");
		}
		int n = available(c);
		o.addProperty("ncar_id", c.ncar_id);
		o.addProperty("is_collect", state.collected(u, meal ? "套餐" : "商品", meal ? c.nmeal_id : o.get("npro_id").getAsString()) ? "Y" : "N");
		o.addProperty("stype", n > 0 ? "" : "失效");
		o.addProperty("sreason", n > 0 ? "" : meal ? "套餐商品库存不足" : "商品已售罄");
		return o;
	}

	/** A product line of the confirm screen (ConfirmOrderProlist, ConfirmOrderNoProlist). */
	private JsonObject item(Stock s, int nnum) {
		JsonObject o = new JsonObject();
		o.addProperty("ncar_id", "");
		o.addProperty("npro_id", s.product.npro_id);
		o.addProperty("nsp_id", s.nsp_id);
		o.addProperty("spro_name", s.product.spro_name);
		o.addProperty("sface_img", s.product.sface_img);
		o.addProperty("spic", s.product.sface_img);
		o.addProperty("spp_ids", "");
		o.addProperty("sppv_ids", s.sppv_ids);
		o.addProperty("spp_des", state.specText(s));
		o.addProperty("nsale_price", s.nsale_price);
		o.addProperty("nnum", String.valueOf(nnum));
		o.addProperty("kucun_nnum", String.valueOf(s.nnum));
		o.addProperty("nbuy_count", String.valueOf(s.nnum));
		o.addProperty("is_meal", "");
		return o;
	}

	/** 购物车列表: the account's lines, the sold-out ones counted in shixiao_count. */
	JsonObject spCarList(Request r) {
		User u = state.user(r);
		if (u == null) {
			return TIMEOUT;
		}
		JsonArray list = new JsonArray();
		int shixiao = 0;
		for (CartLine c : state.carts) {
			if (c.user == u) {
				JsonObject o = cartItem(u, c);
				shixiao += o.get("stype").getAsString().isEmpty() ? 0 : 1;
				list.add(o);
			}
		}
		JsonObject page = new JsonObject();
		page.add("list", list);
		JsonObject o = content(page);
		o.addProperty("shixiao_count", String.valueOf(shixiao));
		return o;
	}

	/** 修改购物车数量: 1 up to the stock. */
	JsonObject spCarListNnum(Request r) {
		User u = state.user(r);
		if (u == null) {
			return TIMEOUT;
		}
		CartLine c = line(u, r.param("ncar_id"));
		if (c == null) {
			return result("N", "购物车商品不存在");
		}
		int n = toInt(r.param("nnum"), -1);
		if (n < 1) {
			return result("N", "数量不正确");
		}
		if (n > available(c)) {
			return result("N", "数量大于商品库存数量，无法添加");
		}
		c.nnum = n;
		return result("Y", "修改成功");
	}

	/**
	 * 修改购物车规格: the line takes the product's stock line of sppv_ids, or (nmeal_id) count packages with the
	 * picks val; either joins a line of the same already there.
	 */
	JsonObject spCarListSpec(Request r) {
		User u = state.user(r);
		if (u == null) {
			return TIMEOUT;
		}
		CartLine c = line(u, r.param("ncar_id"));
		if (c == null) {
			return result("N", "购物车商品不存在");
		}
		if (!r.param("nmeal_id").isEmpty() || c.nmeal_id != null) {
			return mealSpec(u, c, r.param("nmeal_id"), r.param("val"), toInt(r.param("count"), -1));
		}
		Stock s = stockOf(state.stock(c.nsp_id).product, r.param("sppv_ids"));
		if (s == null) {
			return result("N", "该规格不存在");
		}
		if (s.nnum <= 0) {
			return result("N", "该规格库存不足");
		}
		CartLine same = state.cartLine(u, s.nsp_id);
		if (same != null && same != c) {
			same.nnum = Math.min(same.nnum + c.nnum, s.nnum);
			state.carts.remove(c);
		} else {
			c.nsp_id = s.nsp_id;
			c.nnum = Math.min(c.nnum, s.nnum);
		}
		return result("Y", "修改成功");
	}

	/** A package line takes n packages with the picks val ("nsp_id_count|...", a fixed package's list may end in "|"). */
	private JsonObject mealSpec(User u, CartLine c, String nmeal_id, String picks, int n) {
		String val = picks.replaceAll("\\|$", "");
		Package m = state.meal(nmeal_id);
		if (m == null || !nmeal_id.equals(c.nmeal_id)) {
			return result("N", "套餐不存在");
		}
		String error = products.mealError(m, val, n);
		if (error != null) {
			return result("N", error);
		}
		for (CartLine same : state.carts) {
			if (same != c && same.user == u && nmeal_id.equals(same.nmeal_id) && val.equals(same.val)) {
				same.nnum = Math.min(same.nnum + n, m.nbuy_count);
				state.carts.remove(c);
				return result("Y", "修改成功");
			}
		}
		c.val = val;
		c.nnum = n;
		return result("Y", "修改成功");
	}

	/** 删除购物车: stype "all" takes out every sold-out line, else the lines ncar_id names. */
	JsonObject spCarListDel(Request r) {
		User u = state.user(r);
		if (u == null) {
			return TIMEOUT;
		}
		List<CartLine> gone = new ArrayList<CartLine>();
		if (r.param("stype").equals("all")) {
			for (CartLine c : state.carts) {
				if (c.user == u && available(c) <= 0) {
					gone.add(c);
				}
			}
		} else {
			gone = lines(u, r.param("ncar_id"));
		}
		if (gone == null || gone.isEmpty()) {
			return result("N", "购物车商品不存在");
		}
		state.carts.removeAll(gone);
		return result("Y", "删除成功");
	}

	/** 移入收藏: the lines' products are collected and the lines leave the cart. */
	JsonObject spCarListCollect(Request r) {
		User u = state.user(r);
		if (u == null) {
			return TIMEOUT;
		}
		List<CartLine> lines = lines(u, r.param("ncar_id"));
		if (lines == null) {
			return result("N", "购物车商品不存在");
		}
		for (CartLine c : lines) {
			String stype = c.nmeal_id == null ? "商品" : "套餐";
			String id = c.nmeal_id == null ? state.stock(c.nsp_id).product.npro_id : c.nmeal_id;
			if (!state.collected(u, stype, id)) {
				state.collect(u, stype, id);
			}
		}
		state.carts.removeAll(lines);
		return result("Y", "移入收藏成功");
	}

	/** Why the lines can't be ordered, null when they can. */
	private String unorderable(List<CartLine> lines) {
		if (lines == null) {
			return "购物车商品已变更，请刷新后重试";
		}
		for (CartLine c : lines) {
			if (c.nnum > available(c)) {
				return (c.nmeal_id == null ? state.stock(c.nsp_id).product.spro_name : state.meal(c.nmeal_id).smeal_title) + "库存不足";
			}
		}
		return null;
	}

	/** 购物车结算校验: is_ok Y when every line of carlist is in stock, else rmsg says why. */
	JsonObject spCarCheckpay(Request r) {
		User u = state.user(r);
		if (u == null) {
			return TIMEOUT;
		}
		String why = unorderable(lines(u, r.param("carlist")));
		JsonObject o = result("Y", "");
		o.addProperty("is_ok", why == null ? "Y" : "N");
		o.addProperty("rmsg", nz(why));
		return o;
	}

	/** The met activity of the id, or with id null the met 满减 activity that takes off most. */
	private Activity activity(String nact_id, BigDecimal jine) {
		Activity best = null;
		for (Activity a : state.activities) {
			if ("满减".equals(a.sact_type) && jine.compareTo(new BigDecimal(a.nfull_amount)) >= 0
					&& (nact_id == null ? best == null || new BigDecimal(a.nreduct_amount).compareTo(new BigDecimal(best.nreduct_amount)) > 0
							: a.nact_id.equals(nact_id))) {
				best = a;
			}
		}
		return best;
	}

	/** The account's coupon of the id when it may take it off jine today, else null. */
	private Coupon coupon(User u, String nuc_id, BigDecimal jine) {
		for (Coupon c : state.usableCoupons(u)) {
			if (c.nuc_id.equals(nuc_id) && jine.compareTo(new BigDecimal(c.nfull_amount)) >= 0) {
				return c;
			}
		}
		return null;
	}

	/**
	 * The money of an order of jine in that many lines: postage, packing, the coupon nuc_id and the
	 * activity nact_id (null: the best met one) when they apply, the 包邮 activity on top, and the total.
	 */
	private JsonObject price(User u, BigDecimal jine, int lines, String nuc_id, String nact_id) {
		BigDecimal postage = lines > 0 ? POSTAGE : BigDecimal.ZERO;
		BigDecimal packing = PACKING.multiply(new BigDecimal(lines));
		Activity act = activity(nact_id, jine);
		Activity free = null;
		for (Activity a : state.activities) {
			free = free == null && "包邮".equals(a.sact_type) && jine.compareTo(new BigDecimal(a.nfull_amount)) >= 0 ? a : free;
		}
		Coupon c = coupon(u, nuc_id, jine);
		BigDecimal youhui = c == null ? BigDecimal.ZERO : new BigDecimal(c.nreduct_amount);
		BigDecimal huodong = act == null ? BigDecimal.ZERO : new BigDecimal(act.nreduct_amount);
		BigDecimal huodong2 = free == null ? BigDecimal.ZERO : postage;
		BigDecimal zong = youhui.add(huodong).add(huodong2);
		JsonObject o = new JsonObject();
		o.addProperty("jine", money(jine));
		o.addProperty("yunfei", money(postage));
		o.addProperty("npackage", money(packing));
		o.addProperty("youhui_price", money(youhui));
		o.addProperty("nuc_id", c == null ? "" : c.nuc_id);
		o.addProperty("huodong_price", money(huodong));
		o.addProperty("huodong_id", act == null ? "" : act.nact_id);
		o.addProperty("huodong_id2", free == null ? "" : free.nact_id);
		o.addProperty("huodong_price2", money(huodong2));
		o.addProperty("zongyouhui", money(zong));
		o.addProperty("zuizongjia", money(jine.add(postage).add(packing).subtract(zong).max(BigDecimal.ZERO)));
		return o;
	}

	/**
	 * 确认订单 (one item of content): stock-out choices, the account's addresses (default first), the lines and
	 * the money with the activity nact_id (null: the best met one).
	 */
	private JsonObject confirm(User u, JsonArray pro, JsonArray noPro, BigDecimal jine, String nact_id) {
		JsonObject o = price(u, jine, pro.size(), "", nact_id);
		JsonArray msgs = new JsonArray();
		for (int i = 0; i < STOCKOUT.length; i++) {
			JsonObject m = new JsonObject();
			m.addProperty("id", String.valueOf(i + 1));
			m.addProperty("title", STOCKOUT[i]);
			msgs.add(m);
		}
		o.add("msg_list", msgs);
		o.add("address", new Gson().toJsonTree(state.addressesOf(u)));
		o.add("pro_list", pro);
		o.add("no_pro_list", noPro);
		return content(one(o));
	}

	/** 购物车去结算: the lines of ncar_id, those out of stock apart (no_pro_list). */
	JsonObject spCarListCar2(Request r) {
		User u = state.user(r);
		if (u == null) {
			return TIMEOUT;
		}
		List<CartLine> lines = lines(u, r.param("ncar_id"));
		if (lines == null) {
			return result("N", "购物车商品不存在");
		}
		JsonArray pro = new JsonArray();
		JsonArray noPro = new JsonArray();
		BigDecimal jine = BigDecimal.ZERO;
		for (CartLine c : lines) {
			JsonObject o = c.nmeal_id != null ? mealItem(c) : item(state.stock(c.nsp_id), c.nnum);
			o.addProperty("ncar_id", c.ncar_id);
			if (c.nnum <= available(c)) {
				jine = jine.add(cost(c));
				pro.add(o);
			} else {
				noPro.add(o);
			}
		}
		return confirm(u, pro, noPro, jine, null);
	}

	/** The stock line a buy-now request names (npro_id, sppv_ids), null when there is none. */
	private Stock bought(Request r) {
		Product p = state.product(r.param("npro_id"));
		return p == null ? null : stockOf(p, r.param("sppv_ids"));
	}

	/** A package bought at once (nmeal_id, the picks val, count or nnum packages) as a line, null when none is named. */
	private CartLine boughtMeal(Request r, String count) {
		if (state.meal(r.param("nmeal_id")) == null) {
			return null;
		}
		CartLine c = new CartLine();
		c.nsp_id = "";
		c.nmeal_id = r.param("nmeal_id");
		c.val = r.param("val");
		c.nnum = toInt(r.param(count), -1);
		return c;
	}

	/**
	 * 立即购买去结算: one product of the spec values sppv_ids, nnum of it; or (nmeal_id) count packages with
	 * the picks val, the package's fields on the one item of content. The package's confirm screen offers no
	 * activity and orders with none, so its money has none either.
	 */
	JsonObject spCarListBuy2(Request r) {
		User u = state.user(r);
		if (u == null) {
			return TIMEOUT;
		}
		if (!r.param("nmeal_id").isEmpty()) {
			CartLine c = boughtMeal(r, "count");
			String error = c == null ? "套餐不存在" : products.mealError(state.meal(c.nmeal_id), c.val, c.nnum);
			if (error != null) {
				return result("N", error);
			}
			JsonObject meal = mealItem(c);
			JsonArray pro = new JsonArray();
			pro.add(meal);
			JsonObject answer = confirm(u, pro, new JsonArray(), cost(c), "");
			for (Map.Entry<String, JsonElement> e : meal.entrySet()) {
				answer.getAsJsonArray("content").get(0).getAsJsonObject().add(e.getKey(), e.getValue());
			}
			return answer;
		}
		Stock s = bought(r);
		if (s == null) {
			return result("N", "请选择商品规格");
		}
		int n = toInt(r.param("nnum"), -1);
		if (n < 1 || n > s.nnum) {
			return result("N", n < 1 ? "数量不正确" : "数量大于商品库存数量，无法购买");
		}
		JsonArray pro = new JsonArray();
		pro.add(item(s, n));
		return confirm(u, pro, new JsonArray(), new BigDecimal(s.nsale_price).multiply(new BigDecimal(n)), null);
	}

	/** 说明: stype 1 is how packing and postage are charged (the confirm screen's 包装费 note). */
	JsonObject cmExplainList(Request r) {
		if (!r.param("stype").equals("1")) {
			return result("N", "说明不存在");
		}
		return result("Y", "包装费按商品种类收取，每种¥" + money(PACKING) + "；运费每单¥" + money(POSTAGE) + "，参加包邮活动的订单免运费。");
	}

	/** The goods of a list of "npro_id,nnum,price" joined by | (none when empty), null when one does not read. */
	private static BigDecimal goods(String list, List<String> ids) {
		BigDecimal sum = BigDecimal.ZERO;
		if (list.isEmpty()) {
			return sum;
		}
		for (String item : list.split("\\|")) {
			String[] f = item.split(",");
			BigDecimal price = f.length == 3 ? amount(f[2].trim()) : null;
			if (price == null || toInt(f[1], -1) < 0) {
				return null;
			}
			sum = sum.add(price.multiply(new BigDecimal(toInt(f[1], -1))));
			ids.add(f[0]);
		}
		return sum;
	}

	/** 订单优惠券: the account's unused coupons it may use on nprice (use_youhui) and the others (no_use_youhui). */
	JsonObject getOrderYouhui2(Request r) {
		User u = state.user(r);
		if (u == null) {
			return TIMEOUT;
		}
		BigDecimal total = amount(r.param("nprice").trim());
		if (total == null) {
			return result("N", "订单金额不正确");
		}
		JsonArray use = new JsonArray();
		JsonArray noUse = new JsonArray();
		Gson gson = new Gson();
		for (Coupon c : state.coupons) {
			if (c.nuser_id.equals(u.id) && "未使用".equals(c.sstatus)) {
				(coupon(u, c.nuc_id, total) != null ? use : noUse).add(gson.toJsonTree(c));
			}
		}
		JsonObject o = new JsonObject();
		o.add("use_youhui", use);
		o.add("no_use_youhui", noUse);
		return content(o);
	}

	/** 订单活动: the activities the goods of npro_id_list meet. */
	JsonObject getOrderHuodong2(Request r) {
		BigDecimal total = goods(r.param("npro_id_list"), new ArrayList<String>());
		if (total == null) {
			return result("N", "商品不正确");
		}
		JsonArray list = new JsonArray();
		for (Activity a : state.activities) {
			if (total.compareTo(new BigDecimal(a.nfull_amount)) >= 0) {
				list.add(new Gson().toJsonTree(a));
			}
		}
		JsonObject o = new JsonObject();
		o.add("huodong", list);
		return content(o);
	}

	/**
	 * The money of each package a price request names: npro_id_list3 "nmeal_id_count|npro_id_n_nsp_id@...", several
	 * joined by & (the cart's), or meal_val "nmeal_id_count" with its pieces in npro_id_list2 (a package bought at
	 * once); n is the pieces of all count packages, priced at the package's prices. null when one does not read.
	 */
	private List<BigDecimal> mealMoney(Request r) {
		String meals = r.param("npro_id_list3");
		if (meals.isEmpty() && !r.param("meal_val").isEmpty()) {
			meals = r.param("meal_val") + "|" + r.param("npro_id_list2");
		}
		List<BigDecimal> list = new ArrayList<BigDecimal>();
		for (String meal : meals.isEmpty() ? new String[0] : meals.split("&")) {
			String[] f = meal.split("\\|");
			Package m = state.meal(f[0].split("_")[0]);
			StringBuilder val = new StringBuilder();
			for (String piece : f.length == 2 ? f[1].split("@") : new String[0]) {
				String[] p = piece.split("_");
				val.append(val.length() > 0 ? "|" : "").append(p.length == 3 ? p[2] + "_" + p[1] : "");
			}
			JsonObject price = m == null ? null : products.mealPrice(m, val.toString());
			if (price == null) {
				return null;
			}
			list.add(new BigDecimal(price.get("ntaocan_price").getAsString()));
		}
		return list;
	}

	/** 订单金额: the money of the goods of npro_id_list and of the packages named with nuc_id and nact_id; a package is a line. */
	JsonObject getOrderPrice2(Request r) {
		User u = state.user(r);
		if (u == null) {
			return TIMEOUT;
		}
		List<String> ids = new ArrayList<String>();
		BigDecimal jine = goods(r.param("npro_id_list"), ids);
		List<BigDecimal> meals = mealMoney(r);
		if (jine == null || meals == null) {
			return result("N", "商品不正确");
		}
		for (BigDecimal m : meals) {
			jine = jine.add(m);
		}
		return content(price(u, jine, ids.size() + meals.size(), r.param("nuc_id"), r.param("nact_id")));
	}

	/**
	 * 提交订单: the cart lines of carlist, or nnum of the product or package (nmeal_id, picks val) bought at once,
	 * to the address naddr_id, with the coupon and activity when they apply. The order waits for payment (1001);
	 * the stock is taken, the coupon used and the cart lines gone; a package's picks are order lines at its
	 * prices, with its nmeal_id. msg is the new norder_id.
	 */
	JsonObject getOrder(Request r) {
		User u = state.user(r);
		if (u == null) {
			return TIMEOUT;
		}
		Address to = state.address(u, r.param("naddr_id"));
		if (to == null) {
			return result("N", "请选择收货地址");
		}
		List<CartLine> cart = r.param("carlist").isEmpty() ? new ArrayList<CartLine>() : lines(u, r.param("carlist"));
		if (r.param("carlist").isEmpty() && !r.param("nmeal_id").isEmpty()) {
			CartLine c = boughtMeal(r, "nnum");
			String error = c == null ? "套餐不存在" : products.mealError(state.meal(c.nmeal_id), c.val, c.nnum);
			if (error != null) {
				return result("N", error);
			}
			cart.add(c);
		} else if (r.param("carlist").isEmpty()) {
			Stock s = bought(r);
			if (s == null || toInt(r.param("nnum"), -1) < 1) {
				return result("N", "商品不存在");
			}
			CartLine c = new CartLine();
			c.nsp_id = s.nsp_id;
			c.nnum = toInt(r.param("nnum"), -1);
			cart.add(c);
		}
		String why = unorderable(cart);
		if (why != null) {
			return result("N", why);
		}
		Order o = new Order();
		o.norder_id = state.nextId();
		o.dorder_time = MallState.now();
		o.sorder_num = "LV" + o.dorder_time.substring(0, 10).replace("-", "") + o.norder_id;
		o.nuser_id = u.id;
		o.nstatus = "1001";
		o.stype = r.param("stype");
		BigDecimal jine = BigDecimal.ZERO;
		for (CartLine c : cart) {
			jine = jine.add(cost(c));
			Package m = c.nmeal_id == null ? null : state.meal(c.nmeal_id);
			List<PackageLine> picked = new ArrayList<PackageLine>();
			if (m == null) {
				PackageLine alone = new PackageLine();
				alone.nsp_id = c.nsp_id;
				alone.store_nsale_price = state.stock(c.nsp_id).nsale_price;
				alone.ncount = 1;
				picked.add(alone);
			} else {
				for (PackageLine pl : m.lines) {
					Integer k = products.picks(m, c.val).get(state.stock(pl.nsp_id));
					if (k != null) {
						PackageLine p = new PackageLine();
						p.nsp_id = pl.nsp_id;
						p.store_nsale_price = pl.store_nsale_price;
						p.ncount = k;
						picked.add(p);
					}
				}
			}
			for (PackageLine p : picked) {
				Stock s = state.stock(p.nsp_id);
				OrderLine l = new OrderLine();
				l.npro_id = s.product.npro_id;
				l.nsp_id = s.nsp_id;
				l.spro_name = s.product.spro_name;
				l.sface_img = s.product.sface_img;
				l.spp_des = state.specText(s);
				l.nsale_price = p.store_nsale_price;
				l.nnum = p.ncount * c.nnum;
				l.nmeal_id = c.nmeal_id;
				o.lines.add(l);
				s.nnum -= l.nnum;
			}
		}
		JsonObject p = price(u, jine, cart.size(), r.param("nuc_id"), r.param("nact_id"));
		o.nsome_price = p.get("jine").getAsString();
		o.ntotal_postage = p.get("yunfei").getAsString();
		o.ntotal_package = p.get("npackage").getAsString();
		o.nyouhui = p.get("zongyouhui").getAsString();
		o.ntotal_last_amount = p.get("zuizongjia").getAsString();
		o.nuc_id = p.get("nuc_id").getAsString();
		o.nact_id = p.get("huodong_id").getAsString();
		o.nact_id2 = p.get("huodong_id2").getAsString();
		o.buymsg_id = r.param("buymsg_id");
		o.scomment = r.param("comment");
		o.spic = r.param("pic");
		Gson gson = new Gson();
		o.address = gson.fromJson(gson.toJson(to), Address.class);
		for (Coupon c : state.coupons) {
			if (c.nuc_id.equals(o.nuc_id)) {
				c.sstatus = "已使用";
				c.norder_id = o.norder_id;
				c.sorder_num = o.sorder_num;
				c.duse_time = o.dorder_time;
			}
		}
		state.orders.add(o);
		state.carts.removeAll(cart);
		return result("Y", o.norder_id);
	}

	/** 购物车地址列表: the account's addresses, default first, a page of them. */
	JsonObject spCarListAddress(Request r) {
		User u = state.user(r);
		if (u == null) {
			return TIMEOUT;
		}
		int size = Math.max(1, toInt(r.param("pagesize"), -1));
		return content(new Gson().toJsonTree(page(state.addressesOf(u), toInt(r.param("pageindex"), -1), size)));
	}

	/** Sets the address from the request; is_default Y (or the account's only address) makes it the default. */
	private void fill(User u, Address a, Request r) {
		a.scontact = r.param("scontact");
		a.sphone = r.param("sphone");
		a.sprovince_code = r.param("sprovince_code");
		a.scity_code = r.param("scity_code");
		a.sdistrict_code = r.param("sdistrict_code");
		a.sprovince_name = r.param("sprovince_name");
		a.scity_name = r.param("scity_name");
		a.sdistrict_name = r.param("sdistrict_name");
		a.saddress = r.param("saddress");
		boolean only = state.addressesOf(u).size() <= 1;
		if ("Y".equals(r.param("is_default")) || only) {
			for (Address x : state.addressesOf(u)) {
				x.is_default = "N";
			}
		}
		a.is_default = "Y".equals(r.param("is_default")) || only ? "Y" : "N";
	}

	/** 购物车新建地址. */
	JsonObject spCarListAddressAdd(Request r) {
		User u = state.user(r);
		if (u == null) {
			return TIMEOUT;
		}
		if (r.param("scontact").isEmpty() || r.param("sphone").isEmpty() || r.param("saddress").isEmpty()) {
			return result("N", "请填写完整的收货地址");
		}
		Address a = new Address();
		a.naddr_id = state.nextId();
		a.nuser_id = u.id;
		a.spostcode = "";
		state.addresses.add(a);
		fill(u, a, r);
		return result("Y", "添加地址成功");
	}

	/** 购物车修改地址. */
	JsonObject spCarListAddressUpdate(Request r) {
		User u = state.user(r);
		if (u == null) {
			return TIMEOUT;
		}
		Address a = state.address(u, r.param("naddr_id"));
		if (a == null) {
			return result("N", "地址不存在");
		}
		fill(u, a, r);
		return result("Y", "修改地址成功");
	}

	/** 购物车删除地址: the first of the others becomes the default when the default goes. */
	JsonObject spCarListAddressDel(Request r) {
		User u = state.user(r);
		if (u == null) {
			return TIMEOUT;
		}
		Address a = state.address(u, r.param("naddr_id"));
		if (a == null) {
			return result("N", "地址不存在");
		}
		state.addresses.remove(a);
		List<Address> left = state.addressesOf(u);
		if ("Y".equals(a.is_default) && !left.isEmpty()) {
			left.get(0).is_default = "Y";
		}
		return result("Y", "删除地址成功");
	}

	/** When the unpaid order stops waiting for its payment (yyyy-MM-dd HH:mm:ss). */
	private static String deadline(Order o) {
		return MallState.plusHours(o.dorder_time, PAY_HOURS);
	}

	/** Why the account can't pay the order now, null when it can. */
	private String unpayable(User u, Order o) {
		if (o == null) {
			return "订单不存在";
		}
		if (!"1001".equals(o.nstatus)) {
			return "该订单不是待付款订单";
		}
		return MallState.now().compareTo(deadline(o)) > 0 ? "订单已超时，请重新下单" : null;
	}

	/** 支付页: the price, the balance, whether a pay password is set, and until when the order waits (check_time, "" once over). */
	JsonObject spCarPayonly(Request r) {
		User u = state.user(r);
		if (u == null) {
			return TIMEOUT;
		}
		Order o = state.order(u, r.param("norder_id"));
		String why = unpayable(u, o);
		if (o == null || !"1001".equals(o.nstatus)) {
			return result("N", why);
		}
		JsonObject j = result("Y", "");
		j.addProperty("price", o.ntotal_last_amount);
		j.addProperty("namount", money(u.balance));
		j.addProperty("sorder_num", o.sorder_num);
		j.addProperty("is_paypwd", nz(u.payPwd).isEmpty() ? "N" : "Y");
		j.addProperty("is_wxpay", "Y");
		j.addProperty("is_chuzhika", "N");
		j.addProperty("chuzhika_price", "0");
		j.addProperty("time", MallState.now());
		j.addProperty("check_time", why == null ? deadline(o) : "");
		j.addProperty("sphone", nz(u.phone));
		return j;
	}

	/** Pays the order from the balance: a 购物 bill line, the order waits for delivery (1002). */
	private JsonObject pay(User u, Order o) {
		if (state.payFromBalance(u, new BigDecimal(o.ntotal_last_amount), "购物", o.sorder_num, "订单支付") == null) {
			return result("N", "账户余额不足");
		}
		o.nstatus = "1002";
		o.dpay_time = MallState.now();
		o.spay_way = "余额";
		state.message(u, "交易物流", "订单支付成功", "订单" + o.sorder_num + "已支付，等待商家发货");
		return result("Y", "支付成功");
	}

	/** 支付验证码: "sends" a code to the account's phone. */
	JsonObject spCarPayNum(Request r) {
		User u = state.user(r);
		if (u == null) {
			return TIMEOUT;
		}
		String why = unpayable(u, state.order(u, r.param("norder_id")));
		if (why != null) {
			return result("N", why);
		}
		state.sendSms(u.phone);
		return result("Y", "验证码已发送");
	}

	/** 验证码支付: from the balance, with the code last sent to the account's phone. */
	JsonObject spCarPay(Request r) {
		User u = state.user(r);
		if (u == null) {
			return TIMEOUT;
		}
		Order o = state.order(u, r.param("norder_id"));
		String why = unpayable(u, o);
		if (why != null) {
			return result("N", why);
		}
		if (!state.smsMatches(u.phone, r.param("code"))) {
			return result("N", "验证码错误");
		}
		state.sms.remove(u.phone);
		return pay(u, o);
	}

	/** 支付密码支付: from the balance, with the pay password (DesUtil). */
	JsonObject spCarPayPwd(Request r) {
		User u = state.user(r);
		if (u == null) {
			return TIMEOUT;
		}
		Order o = state.order(u, r.param("norder_id"));
		String why = unpayable(u, o);
		if (why != null) {
			return result("N", why);
		}
		if (nz(u.payPwd).isEmpty()) {
			return result("N", "请先设置支付密码");
		}
		if (!u.payPwd.equals(MallState.decrypt(r.param("spwd")))) {
			return result("N", "支付密码错误");
		}
		return pay(u, o);
	}

	/** 为你推荐 after paying or receiving: the products the order does not hold, best sold first (CommonPinterestInfo). */
	JsonObject spOrderQuerenshouhuoPro(Request r) {
		User u = state.user(r);
		if (u == null) {
			return TIMEOUT;
		}
		Order o = state.order(u, r.param("norder_id"));
		HashSet<String> had = new HashSet<String>();
		for (OrderLine l : o == null ? new ArrayList<OrderLine>() : o.lines) {
			had.add(l.npro_id);
		}
		List<Product> list = new ArrayList<Product>();
		for (Product p : state.products) {
			if (!had.contains(p.npro_id)) {
				list.add(p);
			}
		}
		list.sort((a, b) -> b.sold_count - a.sold_count);
		JsonArray cards = new JsonArray();
		for (Product p : list) {
			JsonObject c = new JsonObject();
			c.addProperty("npro_id", p.npro_id);
			c.addProperty("spro_name", p.spro_name);
			c.addProperty("ssub_name", nz(p.ssub_name));
			c.addProperty("sface_img", p.sface_img);
			c.addProperty("stags", nz(p.stags));
			c.addProperty("sold_count", String.valueOf(p.sold_count));
			c.addProperty("nsale_price", HomeCalls.lowestPrice(p));
			cards.add(c);
		}
		return content(cards);
	}
}
