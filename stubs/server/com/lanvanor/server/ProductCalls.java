package com.lanvanor.server;

import static com.lanvanor.server.AccountCalls.TIMEOUT;
import static com.lanvanor.server.AccountCalls.amount;
import static com.lanvanor.server.AccountCalls.content;
import static com.lanvanor.server.AccountCalls.nz;
import static com.lanvanor.server.AccountCalls.page;
import static com.lanvanor.server.AccountCalls.result;
import static com.lanvanor.server.AccountCalls.toInt;
import static com.lanvanor.server.MallState.money;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lanvanor.server.MallState.Activity;
import com.lanvanor.server.MallState.CartLine;
import com.lanvanor.server.MallState.Coupon;
import com.lanvanor.server.MallState.Evaluation;
import com.lanvanor.server.MallState.Footprint;
import com.lanvanor.server.MallState.Package;
import com.lanvanor.server.MallState.PackageLine;
import com.lanvanor.server.MallState.Product;
import com.lanvanor.server.MallState.Stock;
import com.lanvanor.server.MallState.User;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in of the mall server (not part of the app): search (hot words, the result list and its filters),
 * product details (specs, stock, parameters, evaluations, collect, add to cart, buy now) and packages (lists,
 * details, prices of a pick, add to cart). Everything is computed from the catalogue, packages, evaluations,
 * collections, footprints and carts of {@link MallState}.
 */
public class ProductCalls {

	private final MallState state;

	public ProductCalls(MallState state) {
		this.state = state;
	}

	public void register(Map<String, MallServer.Call> calls) {
		calls.put("search_page", this::searchPage);
		calls.put("search_page_list", this::searchPageList);
		calls.put("cata_one_list", this::cataOneList);
		calls.put("brand_list", this::brandList);
		calls.put("cangku_list", this::cangkuList);
		calls.put("pro_info_xq", this::proInfoXq);
		calls.put("pro_info_spec", this::proInfoSpec);
		calls.put("pro_info_spec_check", this::proInfoSpecCheck);
		calls.put("pro_info_prams", this::proInfoPrams);
		calls.put("pro_info_pingjia", this::proInfoPingjia);
		calls.put("pro_info_pingjia_list", this::proInfoPingjiaList);
		calls.put("pro_info_userpro", this::proInfoUserpro);
		calls.put("pro_info_collect", this::proInfoCollect);
		calls.put("pro_info_shop", this::proInfoShop);
		calls.put("pro_info_buy", this::proInfoBuy);
		calls.put("pro_info_taocan", this::proInfoTaocan);
		calls.put("pro_info_taocan2", this::proInfoTaocan2);
		calls.put("pro_info_taocan2_xq", this::proInfoTaocan2Xq);
		calls.put("pro_setmeal_cata", this::proSetmealCata);
		calls.put("pro_setmeal_computer", this::proSetmealComputer);
	}

	private String name(JsonArray list, String key, String id, String field) {
		JsonObject o = MallState.find(list, key, id);
		return o == null ? "" : o.get(field).getAsString();
	}

	/** The stock line's spec value ids in the order of their spec groups (npp_id). */
	private List<JsonObject> specValues(Stock s) {
		List<JsonObject> values = new ArrayList<JsonObject>();
		for (String id : s.sppv_ids.split(",")) {
			values.add(MallState.find(state.specs, "nppv_id", id));
		}
		values.sort(Comparator.comparingInt(v -> Integer.parseInt(v.get("npp_id").getAsString())));
		return values;
	}

	/** The stock line's spec values joined by sep, field nppv_id (ids), npp_id (groups) or sppval (names). */
	private String specs(Stock s, String field, String sep) {
		StringBuilder b = new StringBuilder();
		for (JsonObject v : specValues(s)) {
			b.append(b.length() > 0 ? sep : "").append(v.get(field).getAsString());
		}
		return b.toString();
	}

	// ---------------------------------------------------------------- search

	/** 热门搜索: the names of the sub-categories, best selling first (those with nothing sold left out). */
	JsonObject searchPage(Request r) {
		Map<String, Integer> sold = new LinkedHashMap<String, Integer>();
		for (Product p : state.products) {
			sold.merge(p.ncata_id, p.sold_count, Integer::sum);
		}
		List<String> ids = new ArrayList<String>(sold.keySet());
		ids.removeIf(id -> sold.get(id) == 0);
		ids.sort((a, b) -> sold.get(b) - sold.get(a));
		JsonArray words = new JsonArray();
		for (String id : ids) {
			JsonObject w = new JsonObject();
			w.addProperty("nsearch_id", id);
			w.addProperty("skeyword", name(state.catas, "ncata_id", id, "scata_name"));
			words.add(w);
		}
		JsonObject c = new JsonObject();
		c.add("search_list", words);
		return content(c);
	}

	private String tradeOf(Product p) {
		return name(state.catas, "ncata_id", p.ncata_id, "nparent_id");
	}

	/** Whether the keyword is in the product's name, subtitle, tags, category, trade or brand. */
	private boolean matches(Product p, String keyword) {
		String text = p.spro_name + " " + nz(p.ssub_name) + " " + nz(p.stags) + " "
				+ name(state.catas, "ncata_id", p.ncata_id, "scata_name") + " "
				+ name(state.trades, "ntrade_id", tradeOf(p), "strade_name") + " "
				+ name(state.brands, "nbrand_id", p.nbrand_id, "sbrand_name");
		return text.contains(keyword);
	}

	private static boolean inSet(String ids, String sep, String... values) {
		if (ids.isEmpty()) {
			return true;
		}
		List<String> set = Arrays.asList(ids.split(sep));
		for (String v : values) {
			if (set.contains(v)) {
				return true;
			}
		}
		return false;
	}

	private static BigDecimal price(Product p) {
		String low = HomeCalls.lowestPrice(p);
		return low.isEmpty() ? BigDecimal.ZERO : new BigDecimal(low);
	}

	/**
	 * 商品列表: the products matching the keyword and the filters (brands and categories "a|b", a category
	 * being a sub-category or a trade, warehouses "a,b", the lowest price between price_min and price_max),
	 * sorted by order (综合, 销量, 价格升序, 价格降序), one page. A 专区 (nprosection_id, or ntrade_id) is a trade:
	 * its products, and its name as title.
	 */
	JsonObject searchPageList(Request r) {
		String section = r.param("nprosection_id").isEmpty() ? r.param("ntrade_id") : r.param("nprosection_id");
		if (!section.isEmpty() && MallState.find(state.trades, "ntrade_id", section) == null) {
			return result("N", "专区不存在");
		}
		BigDecimal min = amount(r.param("price_min").trim());
		BigDecimal max = amount(r.param("price_max").trim());
		List<Product> found = new ArrayList<Product>();
		for (Product p : state.products) {
			List<String> wh = new ArrayList<String>();
			for (Stock s : p.kucun) {
				wh.add(s.nwh_id);
			}
			if (matches(p, r.param("skeyword")) && (section.isEmpty() || section.equals(tradeOf(p)))
					&& inSet(r.param("nbrand_id"), "\\|", p.nbrand_id)
					&& inSet(r.param("ncata_id"), "\\|", p.ncata_id, tradeOf(p))
					&& inSet(r.param("nwh_id"), ",", wh.toArray(new String[0]))
					&& (min == null || price(p).compareTo(min) >= 0) && (max == null || price(p).compareTo(max) <= 0)) {
				found.add(p);
			}
		}
		switch (r.param("order")) {
		case "销量":
			found.sort((a, b) -> b.sold_count - a.sold_count);
			break;
		case "价格升序":
			found.sort((a, b) -> price(a).compareTo(price(b)));
			break;
		case "价格降序":
			found.sort((a, b) -> price(b).compareTo(price(a)));
			break;
		default:
			break;
		}
		JsonArray page = new JsonArray();
		for (Product p : page(found, toInt(r.param("pageindex"), 1), Math.max(1, toInt(r.param("pagesize"), 10)))) {
			JsonObject card = HomeCalls.card(p);
			card.addProperty("price", card.get("nsale_price").getAsString());
			card.addProperty("rownumber", String.valueOf(found.indexOf(p) + 1));
			page.add(card);
		}
		JsonObject answer = content(page);
		answer.addProperty("title", section.isEmpty() ? "" : name(state.trades, "ntrade_id", section, "strade_name"));
		return answer;
	}

	/** 筛选的分类: the trades (top categories). */
	JsonObject cataOneList(Request r) {
		JsonArray list = new JsonArray();
		for (JsonElement e : state.trades) {
			JsonObject o = new JsonObject();
			o.add("ncata_id", e.getAsJsonObject().get("ntrade_id"));
			o.add("scata_name", e.getAsJsonObject().get("strade_name"));
			list.add(o);
		}
		return content(list);
	}

	JsonObject brandList(Request r) {
		return content(state.brands);
	}

	/** 发货地: the warehouses. */
	JsonObject cangkuList(Request r) {
		return content(state.warehouses);
	}

	// ---------------------------------------------------------------- product details

	/** An evaluation as the details pages and the evaluation lists read it; an anonymous one hides the nick. */
	private JsonObject evaluation(Evaluation e) {
		User u = state.userById(e.nuser_id);
		String nick = u == null ? "" : u.nick;
		Stock s = e.nsp_id == null ? null : state.stock(e.nsp_id);
		Package m = e.nmeal_id == null ? null : state.meal(e.nmeal_id);
		JsonObject o = new JsonObject();
		o.addProperty("neval_id", e.neval_id);
		o.addProperty("is_anonymity", e.is_anonymity);
		o.addProperty("snick_name", "Y".equals(e.is_anonymity) && !nick.isEmpty() ? nick.charAt(0) + "***" : nick);
		o.addProperty("shead_img", u == null ? "" : u.head);
		o.addProperty("nstar", e.nstar);
		o.addProperty("spp_des", s != null ? specs(s, "sppval", " ") : m != null ? m.smeal_name : "");
		o.addProperty("sreply", nz(e.sreply));
		o.addProperty("scomment", e.scomment);
		o.addProperty("dcreate_time", e.dcreate_time);
		o.add("pingjia_pic_list", pics(e.pics));
		return o;
	}

	/** An evaluation's pictures as the screens list them: each address as the picture (spic) and its thumbnail. */
	static JsonArray pics(List<String> urls) {
		JsonArray pics = new JsonArray();
		for (String url : urls) {
			JsonObject p = new JsonObject();
			p.addProperty("spic", url);
			p.addProperty("sthunail", url);
			pics.add(p);
		}
		return pics;
	}

	/** The evaluations of the product npro_id or, when no product has that id, of that package; newest first. */
	private List<Evaluation> evaluations(String npro_id, String nmeal_id) {
		boolean product = !npro_id.isEmpty() && state.product(npro_id) != null;
		String id = product ? npro_id : npro_id.isEmpty() ? nmeal_id : npro_id;
		List<Evaluation> list = new ArrayList<Evaluation>();
		for (Evaluation e : state.evaluations) {
			if (id.equals(product ? e.npro_id : e.nmeal_id)) {
				list.add(e);
			}
		}
		list.sort((a, b) -> b.dcreate_time.compareTo(a.dcreate_time));
		return list;
	}

	/** The packages holding a stock line of the product. */
	private List<Package> mealsOf(Product p) {
		List<Package> list = new ArrayList<Package>();
		for (Package m : state.packages) {
			for (PackageLine l : m.lines) {
				if (p.kucun.contains(state.stock(l.nsp_id)) && !list.contains(m)) {
					list.add(m);
				}
			}
		}
		return list;
	}

	/**
	 * 商品详情: the product, its pictures, its stock by warehouse, its packages, its two newest evaluations and
	 * the other products of its trade (看了又看). A logged-in viewer gets a footprint (the product's earlier one
	 * of that account is replaced).
	 */
	JsonObject proInfoXq(Request r) {
		Product p = state.product(r.param("npro_id"));
		if (p == null) {
			return result("N", "商品不存在");
		}
		User u = state.user(r);
		if (u != null) {
			state.footprints.removeIf(f -> f.nuser_id.equals(u.id) && f.npro_id.equals(p.npro_id));
			Footprint f = new Footprint();
			f.nfoot_id = state.nextId();
			f.nuser_id = u.id;
			f.npro_id = p.npro_id;
			f.time = MallState.now();
			state.footprints.add(f);
		}
		JsonObject c = HomeCalls.card(p);
		Stock cheapest = null;
		for (Stock s : p.kucun) {
			cheapest = cheapest == null || new BigDecimal(s.nsale_price).compareTo(new BigDecimal(cheapest.nsale_price)) < 0
					? s : cheapest;
		}
		c.addProperty("norg_price", cheapest == null ? "" : cheapest.norg_price != null ? cheapest.norg_price : cheapest.nsale_price);
		c.addProperty("sunit_name", p.sunit_name);
		c.addProperty("is_collect", state.collected(u, "商品", p.npro_id) ? "Y" : "N");
		JsonArray pics = new JsonArray();
		List<String> urls = new ArrayList<String>();
		urls.add(p.sface_img);
		urls.addAll(p.pics);
		for (int i = 0; i < urls.size(); i++) {
			JsonObject pic = new JsonObject();
			pic.addProperty("mpic_id", String.valueOf(i + 1));
			pic.addProperty("type", "图片");
			pic.addProperty("spic_path", urls.get(i));
			pic.addProperty("sorg_path", urls.get(i));
			pic.addProperty("spro_video", "");
			pic.addProperty("spro_video_pic", "");
			pics.add(pic);
		}
		c.add("pic_list", pics);
		Map<String, Integer> byWarehouse = new LinkedHashMap<String, Integer>();
		for (Stock s : p.kucun) {
			byWarehouse.merge(s.nwh_id, s.nnum, Integer::sum);
		}
		JsonArray cangku = new JsonArray();
		for (Map.Entry<String, Integer> e : byWarehouse.entrySet()) {
			JsonObject w = new JsonObject();
			w.addProperty("cangku_name", name(state.warehouses, "nwh_id", e.getKey(), "swh_name") + "(库存" + e.getValue()
					+ p.sunit_name + ")");
			cangku.add(w);
		}
		c.add("cangku_list", cangku);
		JsonArray taocan = new JsonArray();
		for (Package m : mealsOf(p)) {
			JsonObject full = meal(m, u);
			JsonObject t = new JsonObject();
			for (String k : new String[] {"nmeal_id", "smeal_name", "nprice", "nyouhui_price", "spic"}) {
				t.add(k, full.get(k));
			}
			taocan.add(t);
		}
		c.add("taocan_list", taocan);
		JsonArray pingjia = new JsonArray();
		for (Evaluation e : evaluations(p.npro_id, "")) {
			if (pingjia.size() < 2) {
				pingjia.add(evaluation(e));
			}
		}
		c.add("pingjia_list", pingjia);
		JsonArray look = new JsonArray();
		for (Product o : state.products) {
			if (o != p && tradeOf(o).equals(tradeOf(p))) {
				look.add(HomeCalls.card(o));
			}
		}
		c.add("look_list", look);
		return content(c);
	}

	/**
	 * 规格: [0] the spec groups of the product's stock lines (one_list), [1] the values in stock (kexuan_val),
	 * [2] the stock lines (kucun), their spec value ids "a|b" in group order.
	 */
	JsonObject proInfoSpec(Request r) {
		Product p = state.product(r.param("npro_id"));
		if (p == null) {
			return result("N", "商品不存在");
		}
		Map<String, JsonObject> groups = new LinkedHashMap<String, JsonObject>();
		List<String> inStock = new ArrayList<String>();
		JsonArray kucun = new JsonArray();
		for (Stock s : p.kucun) {
			for (JsonObject v : specValues(s)) {
				JsonObject g = groups.computeIfAbsent(v.get("npp_id").getAsString(), id -> {
					JsonObject o = new JsonObject();
					o.addProperty("npp_id", id);
					o.add("spp_name", v.get("spp_name"));
					o.add("two_list", new JsonArray());
					return o;
				});
				String id = v.get("nppv_id").getAsString();
				if (MallState.find(g.getAsJsonArray("two_list"), "nppv_id", id) == null) {
					JsonObject two = new JsonObject();
					two.addProperty("nppv_id", id);
					two.add("sppval", v.get("sppval"));
					two.addProperty("two_pic", "");
					two.addProperty("is_xuanze", "N");
					g.getAsJsonArray("two_list").add(two);
				}
				if (s.nnum > 0) {
					MallState.find(g.getAsJsonArray("two_list"), "nppv_id", id).addProperty("is_xuanze", "Y");
					if (!inStock.contains(id)) {
						inStock.add(id);
					}
				}
			}
			JsonObject k = new JsonObject();
			k.addProperty("nsp_id", s.nsp_id);
			k.addProperty("nwh_id", s.nwh_id);
			k.addProperty("spp_ids", specs(s, "npp_id", "|"));
			k.addProperty("sppv_ids", specs(s, "nppv_id", "|"));
			k.addProperty("nnum", String.valueOf(s.nnum));
			k.addProperty("nbuy_count", "0");
			k.addProperty("nsale_price", s.nsale_price);
			k.addProperty("norg_price", s.norg_price != null ? s.norg_price : s.nsale_price);
			kucun.add(k);
		}
		List<String> groupIds = new ArrayList<String>(groups.keySet());
		groupIds.sort(Comparator.comparingInt(Integer::parseInt));
		JsonArray one = new JsonArray();
		for (String id : groupIds) {
			one.add(groups.get(id));
		}
		JsonArray list = new JsonArray();
		JsonObject o = new JsonObject();
		o.add("one_list", one);
		list.add(o);
		o = new JsonObject();
		o.addProperty("kexuan_val", String.join("|", inStock));
		list.add(o);
		o = new JsonObject();
		o.add("kucun", kucun);
		list.add(o);
		JsonObject answer = content(list);
		answer.addProperty("sdistribution_title", "");
		return answer;
	}

	/** 规格价格: the price and stock of the stock line nsp_id, refused when nnum is more than its stock. */
	JsonObject proInfoSpecCheck(Request r) {
		Stock s = state.stock(r.param("nsp_id"));
		if (s == null) {
			return result("N", "该规格不存在");
		}
		if (toInt(r.param("nnum"), 1) > s.nnum) {
			return result("N", "该规格库存不足");
		}
		JsonObject c = new JsonObject();
		c.addProperty("nsp_id", s.nsp_id);
		c.addProperty("nnum", String.valueOf(s.nnum));
		c.addProperty("nsale_price", s.nsale_price);
		return content(c);
	}

	/** 商品参数: the brand and unit, then the product's own parameters. */
	JsonObject proInfoPrams(Request r) {
		Product p = state.product(r.param("npro_id"));
		if (p == null) {
			return result("N", "商品不存在");
		}
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("品牌", name(state.brands, "nbrand_id", p.nbrand_id, "sbrand_name"));
		params.put("单位", p.sunit_name);
		params.putAll(p.params);
		JsonArray list = new JsonArray();
		for (Map.Entry<String, String> e : params.entrySet()) {
			JsonObject o = new JsonObject();
			o.addProperty("sparam_name", e.getKey());
			o.addProperty("sparam_val", e.getValue());
			list.add(o);
		}
		return content(list);
	}

	/** 评价数: count and pic_count (those with pictures) of a product's, or a package's, evaluations. */
	JsonObject proInfoPingjia(Request r) {
		List<Evaluation> list = evaluations(r.param("npro_id"), r.param("nmeal_id"));
		int pics = 0;
		for (Evaluation e : list) {
			pics += e.pics.isEmpty() ? 0 : 1;
		}
		JsonObject o = result("Y", "");
		o.addProperty("count", String.valueOf(list.size()));
		o.addProperty("pic_count", String.valueOf(pics));
		return o;
	}

	/**
	 * 评价列表 of a product (npro_id) or package (nmeal_id), newest first (有图: those with pictures), one page.
	 * The list screens show row i as item i's pingjia_list[i], so item i carries the evaluations from the first
	 * one up to the end of its page.
	 */
	JsonObject proInfoPingjiaList(Request r) {
		List<Evaluation> list = evaluations(r.param("npro_id"), r.param("nmeal_id"));
		if ("有图".equals(r.param("order"))) {
			list.removeIf(e -> e.pics.isEmpty());
		}
		int size = Math.max(1, toInt(r.param("pagesize"), 8));
		int index = Math.max(1, toInt(r.param("pageindex"), 1));
		JsonArray upToPage = new JsonArray();
		for (Evaluation e : page(list, 1, index * size)) {
			upToPage.add(evaluation(e));
		}
		JsonArray page = new JsonArray();
		for (Evaluation e : page(list, index, size)) {
			JsonObject item = new JsonObject();
			item.add("pingjia_list", upToPage);
			page.add(item);
		}
		return content(page);
	}

	/**
	 * 优惠明细: the viewer's unused coupons valid today (every coupon is good for the whole shop) and the
	 * shop's activities, titled as the details page shows them.
	 */
	JsonObject proInfoUserpro(Request r) {
		if (state.product(r.param("npro_id")) == null) {
			return result("N", "商品不存在");
		}
		JsonArray youhui = new JsonArray();
		for (Coupon k : state.usableCoupons(state.user(r))) {
			JsonObject o = new Gson().toJsonTree(k).getAsJsonObject();
			o.addProperty("title", k.scoupon_name);
			o.addProperty("sact_type", "满减");
			o.addProperty("ndiscount_rate", "");
			youhui.add(o);
		}
		JsonArray huodong = new JsonArray();
		for (Activity a : state.activities) {
			JsonObject o = new Gson().toJsonTree(a).getAsJsonObject();
			o.addProperty("title", a.ssub_name);
			o.addProperty("sact_name", a.ssub_name);
			huodong.add(o);
		}
		JsonObject c = new JsonObject();
		c.add("youhui_list", youhui);
		c.add("huodong_list", huodong);
		return content(c);
	}

	/** 收藏 or 取消收藏 (stype) of the product npro_id or the package nmeal_id. */
	JsonObject proInfoCollect(Request r) {
		User u = state.user(r);
		if (u == null) {
			return TIMEOUT;
		}
		boolean isMeal = r.param("npro_id").isEmpty();
		String id = isMeal ? r.param("nmeal_id") : r.param("npro_id");
		String kind = isMeal ? "套餐" : "商品";
		if (isMeal ? state.meal(id) == null : state.product(id) == null) {
			return result("N", kind + "不存在");
		}
		boolean has = state.collected(u, kind, id);
		if ("取消收藏".equals(r.param("stype"))) {
			if (!has) {
				return result("N", "还没有收藏");
			}
			state.collects.removeIf(c -> c.nuser_id.equals(u.id) && c.stype.equals(kind) && c.nlink_id.equals(id));
			return result("Y", "取消收藏成功");
		}
		if (has) {
			return result("N", "已收藏");
		}
		state.collect(u, kind, id);
		return result("Y", "收藏成功");
	}

	/**
	 * 加入购物车: nnum of the product's stock line nsp_id, added to the account's line of it; or (nmeal_id)
	 * count packages with the picks val "nsp_id_count|...", which must follow the package's kind.
	 */
	JsonObject proInfoShop(Request r) {
		User u = state.user(r);
		if (u == null) {
			return TIMEOUT;
		}
		if (!r.param("nmeal_id").isEmpty()) {
			return addMeal(u, r.param("nmeal_id"), r.param("val"), toInt(r.param("count"), 0));
		}
		Stock s = state.stock(r.param("nsp_id"));
		if (s == null || !s.product.npro_id.equals(r.param("npro_id"))) {
			return result("N", "请选择商品规格");
		}
		int n = toInt(r.param("nnum"), 0);
		if (n < 1) {
			return result("N", "数量不正确");
		}
		CartLine line = state.cartLine(u, s.nsp_id);
		if ((line == null ? 0 : line.nnum) + n > s.nnum) {
			return result("N", "库存不足");
		}
		(line != null ? line : state.newCartLine(u, s.nsp_id)).nnum += n;
		return result("Y", "加入购物车成功");
	}

	/** The picks "nsp_id_count|..." of the package as stock line -> count, null when one is not of it. */
	Map<Stock, Integer> picks(Package m, String val) {
		Map<Stock, Integer> picks = new LinkedHashMap<Stock, Integer>();
		for (String pick : val.split("\\|")) {
			String[] p = pick.split("_");
			PackageLine line = null;
			for (PackageLine l : m.lines) {
				line = l.nsp_id.equals(p[0]) ? l : line;
			}
			if (line == null || p.length != 2 || toInt(p[1], -1) < 1) {
				return null;
			}
			picks.merge(state.stock(line.nsp_id), toInt(p[1], 0), Integer::sum);
		}
		return picks;
	}

	/** Why the picks don't make a package of its kind, null when they do. */
	private String pickError(Package m, Map<Stock, Integer> picks, int count) {
		if (picks == null) {
			return "请选择套餐商品";
		}
		int total = 0;
		for (Map.Entry<Stock, Integer> e : picks.entrySet()) {
			total += e.getValue();
			if (e.getValue() * count > e.getKey().nnum) {
				return "库存不足";
			}
		}
		if ("M1".equals(m.stype)) {
			for (PackageLine l : m.lines) {
				if (!Integer.valueOf(l.ncount).equals(picks.get(state.stock(l.nsp_id)))) {
					return "固定套餐不能更改商品";
				}
			}
		} else if ("M2".equals(m.stype) && total < m.ncount) {
			return "请至少选择" + m.ncount + "件商品";
		} else if ("M3".equals(m.stype) && total % m.ncount != 0) {
			return "请按" + m.ncount + "的倍数组合商品";
		}
		return null;
	}

	/** Why count packages with the picks val can't be bought, null when they can (the cart and buying now ask too). */
	String mealError(Package m, String val, int count) {
		if (count < 1 || count > m.nbuy_count) {
			return "每人限购" + m.nbuy_count + "份";
		}
		return pickError(m, picks(m, val), count);
	}

	private JsonObject addMeal(User u, String nmeal_id, String val, int count) {
		Package m = state.meal(nmeal_id);
		if (m == null) {
			return result("N", "套餐不存在");
		}
		String error = mealError(m, val, count);
		if (error != null) {
			return result("N", error);
		}
		for (CartLine c : state.carts) {
			if (c.user == u && nmeal_id.equals(c.nmeal_id) && val.equals(c.val)) {
				c.nnum += count;
				return result("Y", "加入购物车成功");
			}
		}
		CartLine c = state.newCartLine(u, "");
		c.nmeal_id = nmeal_id;
		c.val = val;
		c.nnum = count;
		return result("Y", "加入购物车成功");
	}

	/** 立即购买: whether nnum of the product with the spec values sppv_ids "a|b" can be bought (some line has the stock). */
	JsonObject proInfoBuy(Request r) {
		User u = state.user(r);
		if (u == null) {
			return TIMEOUT;
		}
		Product p = state.product(r.param("npro_id"));
		if (p == null) {
			return result("N", "商品不存在");
		}
		int n = toInt(r.param("nnum"), 0);
		Stock best = null;
		for (Stock s : p.kucun) {
			if (specs(s, "nppv_id", "|").equals(r.param("sppv_ids")) && (best == null || s.nnum > best.nnum)) {
				best = s;
			}
		}
		if (best == null) {
			return result("N", "请选择商品规格");
		}
		if (n < 1 || n > best.nnum) {
			return result("N", "库存不足");
		}
		return result("Y", "");
	}

	// ---------------------------------------------------------------- packages

	/** A stock line of a package: its product, spec names, stock, sale and package prices. */
	JsonObject mealLine(PackageLine l) {
		Stock s = state.stock(l.nsp_id);
		JsonObject o = new JsonObject();
		o.addProperty("nsp_id", l.nsp_id);
		o.addProperty("npro_id", s.product.npro_id);
		o.addProperty("spro_name", s.product.spro_name);
		o.addProperty("sface_img", s.product.sface_img);
		o.addProperty("ncount", String.valueOf(l.ncount));
		o.addProperty("nnum", String.valueOf(s.nnum));
		o.addProperty("nsale_price", s.nsale_price);
		o.addProperty("store_nsale_price", l.store_nsale_price);
		o.addProperty("val_list", specs(s, "sppval", " "));
		return o;
	}

	/**
	 * A package with its prices: M1 costs the sum of its lines; the others ncount pieces of the cheapest
	 * (nprice) up to the dearest line (qujian "low-high"). kejiesheng is the most a buyer saves on the sale
	 * prices, nyouhui_price the saving at nprice. detail_list holds its stock lines.
	 */
	JsonObject meal(Package m, User u) {
		BigDecimal low = null, high = null, lowSave = BigDecimal.ZERO, bestSave = BigDecimal.ZERO, sum = BigDecimal.ZERO,
				sumSave = BigDecimal.ZERO;
		JsonArray details = new JsonArray();
		for (PackageLine l : m.lines) {
			Stock s = state.stock(l.nsp_id);
			BigDecimal price = new BigDecimal(l.store_nsale_price);
			BigDecimal save = new BigDecimal(s.nsale_price).subtract(price);
			sum = sum.add(price.multiply(BigDecimal.valueOf(l.ncount)));
			sumSave = sumSave.add(save.multiply(BigDecimal.valueOf(l.ncount)));
			if (low == null || price.compareTo(low) < 0) {
				low = price;
				lowSave = save;
			}
			high = high == null || price.compareTo(high) > 0 ? price : high;
			bestSave = save.compareTo(bestSave) > 0 ? save : bestSave;
			details.add(mealLine(l));
		}
		BigDecimal n = BigDecimal.valueOf(m.ncount);
		boolean fixed = "M1".equals(m.stype);
		String nprice = money(fixed ? sum : low.multiply(n));
		String qujian = fixed || low.compareTo(high) == 0 ? nprice : nprice + "-" + money(high.multiply(n));
		JsonObject o = new JsonObject();
		for (String[] kv : new String[][] {{"nmeal_id", m.nmeal_id}, {"smeal_name", m.smeal_name},
				{"smeal_title", m.smeal_title}, {"smeal_subtitle", m.smeal_subtitle}, {"stype", m.stype},
				{"stype_mb4", m.stype_mb4}, {"spic", m.spic}, {"ncount", String.valueOf(m.ncount)},
				{"nbuy_count", String.valueOf(m.nbuy_count)}, {"sold_count", String.valueOf(m.sold_count)},
				{"nprice", nprice}, {"nyouhui_price", money(fixed ? sumSave : lowSave.multiply(n))}, {"qujian", qujian},
				{"kejiesheng", money(fixed ? sumSave : bestSave.multiply(n))}, {"is_youhui", "Y"}, {"is_tuikuan", "Y"},
				{"is_collect", state.collected(u, "套餐", m.nmeal_id) ? "Y" : "N"}, {"check_address_rmsg", ""},
				{"getadresstxt", ""}}) {
			o.addProperty(kv[0], kv[1]);
		}
		JsonArray pics = new JsonArray();
		JsonObject pic = new JsonObject();
		pic.addProperty("npic_id", "1");
		pic.addProperty("spic_path", m.spic);
		pic.addProperty("spic_path2", m.spic);
		pics.add(pic);
		o.add("pic_list", pics);
		o.add("detail_list", details);
		return o;
	}

	/**
	 * 优惠套餐 of a product: its packages, their lines grouped by product (each group's list holds its stock
	 * lines, price_qujian the range of their package prices).
	 */
	JsonObject proInfoTaocan(Request r) {
		Product p = state.product(r.param("npro_id"));
		if (p == null) {
			return result("N", "商品不存在");
		}
		JsonArray list = new JsonArray();
		for (Package m : mealsOf(p)) {
			JsonObject o = meal(m, state.user(r));
			Map<String, JsonObject> groups = new LinkedHashMap<String, JsonObject>();
			for (JsonElement e : o.getAsJsonArray("detail_list")) {
				JsonObject line = e.getAsJsonObject();
				JsonObject g = groups.computeIfAbsent(line.get("npro_id").getAsString(), id -> {
					JsonObject x = line.deepCopy();
					x.add("list", new JsonArray());
					return x;
				});
				g.getAsJsonArray("list").add(line);
			}
			JsonArray grouped = new JsonArray();
			for (JsonObject g : groups.values()) {
				BigDecimal low = null, high = null;
				for (JsonElement e : g.getAsJsonArray("list")) {
					BigDecimal price = new BigDecimal(e.getAsJsonObject().get("store_nsale_price").getAsString());
					low = low == null || price.compareTo(low) < 0 ? price : low;
					high = high == null || price.compareTo(high) > 0 ? price : high;
				}
				g.addProperty("price_qujian", low.compareTo(high) == 0 ? money(low) : money(low) + "-" + money(high));
				grouped.add(g);
			}
			o.add("detail_list", grouped);
			list.add(o);
		}
		return content(list);
	}

	/** 搭配套餐: the packages whose title holds smeal_title, of the category nmealcata_id (all when ""), one page. */
	JsonObject proInfoTaocan2(Request r) {
		List<Package> found = new ArrayList<Package>();
		for (Package m : state.packages) {
			if (m.smeal_title.contains(r.param("smeal_title"))
					&& (r.param("nmealcata_id").isEmpty() || r.param("nmealcata_id").equals(m.nmealcata_id))) {
				found.add(m);
			}
		}
		JsonArray page = new JsonArray();
		for (Package m : page(found, toInt(r.param("pageindex"), 1), Math.max(1, toInt(r.param("pagesize"), 8)))) {
			page.add(meal(m, state.user(r)));
		}
		return content(page);
	}

	/** 套餐详情: the package and its evaluations. */
	JsonObject proInfoTaocan2Xq(Request r) {
		Package m = state.meal(r.param("nmeal_id"));
		if (m == null) {
			return result("N", "套餐不存在");
		}
		JsonObject o = meal(m, state.user(r));
		JsonArray pingjia = new JsonArray();
		for (Evaluation e : evaluations("", m.nmeal_id)) {
			pingjia.add(evaluation(e));
		}
		o.add("pingjia_list", pingjia);
		return content(o);
	}

	/** 套餐分类: 全部 (nmealcata_id "") and the categories of the packages. */
	JsonObject proSetmealCata(Request r) {
		JsonArray list = new JsonArray();
		JsonObject all = new JsonObject();
		all.addProperty("nmealcata_id", "");
		all.addProperty("scata_name", "全部");
		list.add(all);
		for (Package m : state.packages) {
			if (MallState.find(list, "nmealcata_id", m.nmealcata_id) == null) {
				JsonObject o = new JsonObject();
				o.addProperty("nmealcata_id", m.nmealcata_id);
				o.addProperty("scata_name", m.scata_name);
				list.add(o);
			}
		}
		return content(list);
	}

	/** 套餐价格: for the picks val, ntaocan_price (at package prices) and nyouhui_price (saved on the sale prices). */
	JsonObject proSetmealComputer(Request r) {
		Package m = state.meal(r.param("nmeal_id"));
		if (m == null) {
			return result("N", "套餐不存在");
		}
		JsonObject c = mealPrice(m, r.param("val"));
		return c == null ? result("N", "请选择套餐商品") : content(c);
	}

	/** The price of the picks val of the package as pro_setmeal_computer gives it (the cart's package lines too), null when val is no pick of it. */
	JsonObject mealPrice(Package m, String val) {
		Map<Stock, Integer> picks = picks(m, val);
		if (picks == null) {
			return null;
		}
		BigDecimal price = BigDecimal.ZERO, save = BigDecimal.ZERO;
		for (PackageLine l : m.lines) {
			Integer n = picks.get(state.stock(l.nsp_id));
			if (n != null) {
				BigDecimal p = new BigDecimal(l.store_nsale_price);
				price = price.add(p.multiply(BigDecimal.valueOf(n)));
				save = save.add(new BigDecimal(state.stock(l.nsp_id).nsale_price).subtract(p).multiply(BigDecimal.valueOf(n)));
			}
		}
		JsonObject c = new JsonObject();
		c.addProperty("ntaocan_price", money(price));
		c.addProperty("nyouhui_price", money(save));
		return c;
	}
}
