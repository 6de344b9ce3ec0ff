package com.lanvanor.server;

import static com.lanvanor.server.AccountCalls.TIMEOUT;
import static com.lanvanor.server.AccountCalls.content;
import static com.lanvanor.server.AccountCalls.nz;
import static com.lanvanor.server.AccountCalls.one;
import static com.lanvanor.server.AccountCalls.result;
import static com.lanvanor.server.AccountCalls.toInt;
import static com.lanvanor.server.MallState.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lanvanor.server.MallState.Package;
import com.lanvanor.server.MallState.PackageLine;
import com.lanvanor.server.MallState.StratLog;
import com.lanvanor.server.MallState.Product;
import com.lanvanor.server.MallState.SettleApply;
import com.lanvanor.server.MallState.Stock;
import com.lanvanor.server.MallState.User;

import java.util.Map;

/**
 * Stand-in of the mall server (not part of the app): group buying, headlines, flower-shop videos, brands, cloud
 * warehouses, their evaluations, and entry applications (入驻) with their renewal. Everything is computed from the
 * catalogue, group buys, headlines, entry types, evaluations and applications of {@link MallState}. A brand's or
 * warehouse's nstart is the mean of its evaluations on a 0..100 scale (20 a star); is_settlement is Y when an
 * account entered it (its nuser_id).
 */
public class BrandCalls {

	private final MallState state;
	/** The package part: a brand's packages are listed as it lists them. */
	private final ProductCalls products;

	public BrandCalls(MallState state) {
		this.state = state;
		products = new ProductCalls(state);
	}

	public void register(Map<String, MallServer.Call> calls) {
		calls.put("actgrouppurchasecata", this::actgrouppurchasecata);
		calls.put("actgrouppurchase", this::actgrouppurchase);
		calls.put("Headlines_toubu", this::headlinesToubu);
		calls.put("Headlines", this::headlines);
		calls.put("Headlines_xq", this::headlinesXq);
		calls.put("flower_video", this::flowerVideo);
		calls.put("cm_trade_list", this::cmTradeList);
		calls.put("preferred_brand_pic", r -> content(banners("品牌")));
		calls.put("preferred_storew_pic", r -> content(banners("云仓")));
		calls.put("preferred_brand", this::preferredBrand);
		calls.put("preferred_brand2", this::preferredBrand);
		calls.put("preferred_brand_xq", this::preferredBrandXq);
		calls.put("preferred_brand_list", this::preferredBrandList);
		calls.put("pro_strat_log_list", this::proStratLogList);
		calls.put("pro_strat_log_add", this::proStratLogAdd);
		calls.put("share_cang_group", this::shareCangGroup);
		calls.put("share_cang", this::shareCang);
		calls.put("share_cang_xq", this::shareCangXq);
		calls.put("share_cang_list", this::shareCangList);
		calls.put("cm_settlement_xq", this::cmSettlementXq);
		calls.put("cm_settlement_pay", this::cmSettlementPay);
	}

	/** The page the request asks for: pageindex (from 1) and pagesize (all when not sent), in either spelling the
	 * app sends. */
	private static JsonArray page(JsonArray all, Request r) {
		int index = toInt(r.param("pageindex").isEmpty() ? r.param("pageIndex") : r.param("pageindex"), 1);
		int size = toInt(r.param("pagesize").isEmpty() ? r.param("pageSize") : r.param("pagesize"), all.size());
		JsonArray page = new JsonArray();
		AccountCalls.page(all.asList(), index, size).forEach(page::add);
		return page;
	}

	/** The fields keys of the seeded item o, each as text. */
	private static JsonObject fields(JsonObject o, String... keys) {
		JsonObject f = new JsonObject();
		for (String k : keys) {
			f.addProperty(k, text(o, k));
		}
		return f;
	}

	/** 品牌 for a brand, else 云仓 (the evaluation list says 共享云仓, the evaluation form 云仓). */
	private static String kind(String stype) {
		return "品牌".equals(stype) ? "品牌" : "云仓";
	}

	/** The mean of the evaluations of the brand or warehouse, 20 a star, "0" with none. */
	private String stars(String kind, String npkid) {
		int sum = 0;
		int n = 0;
		for (StratLog e : state.stratLogs) {
			if (e.stype.equals(kind) && e.npkid.equals(npkid)) {
				sum += e.nstart;
				n++;
			}
		}
		return String.valueOf(n == 0 ? 0 : Math.round(sum * 20f / n));
	}

	// ---- 众筹团购 ----

	JsonObject actgrouppurchasecata(Request r) {
		return content(state.groupCatas);
	}

	/** The visible group buys of ngroup_id (every one when empty); ended when sold out or past dend_time. */
	JsonObject actgrouppurchase(Request r) {
		JsonArray list = new JsonArray();
		for (JsonElement e : state.groupBuys) {
			JsonObject g = e.getAsJsonObject();
			String group = text(g, "ngroup_id");
			if (!"Y".equals(text(g, "is_visual")) || !(r.param("ngroup_id").isEmpty() || r.param("ngroup_id").equals(group))) {
				continue;
			}
			Product p = state.product(text(g, "npro_id"));
			int sold = toInt(text(g, "nsale_count"), 0);
			int total = toInt(text(g, "ntotal_count"), 0);
			JsonObject o = g.deepCopy();
			o.addProperty("ngroupname", text(MallState.find(state.groupCatas, "ngroup_id", group), "sgroup_name"));
			o.addProperty("spro_name", p.spro_name);
			o.addProperty("sface_img", p.sface_img);
			o.addProperty("stags", nz(p.stags));
			o.addProperty("sellrate", String.valueOf(total == 0 ? 100 : sold * 100 / total));
			o.addProperty("sstatus", sold >= total || MallState.now().compareTo(text(g, "dend_time")) > 0 ? "已结束" : "进行中");
			list.add(o);
		}
		return content(page(list, r));
	}

	// ---- 花店头条 ----

	JsonObject headlinesToubu(Request r) {
		JsonObject c = new JsonObject();
		c.add("catalist", state.headlineCatas);
		c.add("piclist", state.headlinePics);
		return content(c);
	}

	/** The headlines of ncata_id (every one when empty) whose title holds txt, with the likes and collects of
	 * the circle (sm_info_dianzan, sm_info_shoucang). */
	JsonObject headlines(Request r) {
		User u = state.user(r);
		JsonArray list = new JsonArray();
		for (JsonElement e : state.headlines) {
			JsonObject h = e.getAsJsonObject().deepCopy();
			if ((r.param("ncata_id").isEmpty() || r.param("ncata_id").equals(text(h, "ncata_id")))
					&& text(h, "stitle").contains(r.param("txt"))) {
				String id = text(h, "ninfo_id");
				h.addProperty("dianzan_count", String.valueOf(state.marks(id, "点赞", null)));
				h.addProperty("is_dianzan", u != null && state.marks(id, "点赞", u) > 0 ? "Y" : "N");
				h.addProperty("is_shoucang", u != null && state.marks(id, "收藏", u) > 0 ? "Y" : "N");
				list.add(h);
			}
		}
		return content(page(list, r));
	}

	/** Reading a headline counts a read; other_list holds the other headlines. */
	JsonObject headlinesXq(Request r) {
		JsonObject h = MallState.find(state.headlines, "ninfo_id", r.param("ninfo_id"));
		if (h == null) {
			return result("N", "资讯不存在");
		}
		h.addProperty("read_count", h.get("read_count").getAsInt() + 1);
		JsonArray others = new JsonArray();
		for (JsonElement e : state.headlines) {
			if (e != h) {
				others.add(e);
			}
		}
		JsonObject c = new JsonObject();
		c.add("other_list", others);
		return content(c);
	}

	// ---- 花店视频 ----

	/** The products with a video whose name holds spro_name. */
	JsonObject flowerVideo(Request r) {
		JsonArray list = new JsonArray();
		for (Product p : state.products) {
			if (!nz(p.spro_video).isEmpty() && p.spro_name.contains(r.param("spro_name"))) {
				JsonObject o = new JsonObject();
				o.addProperty("npro_id", p.npro_id);
				o.addProperty("spro_name", p.spro_name);
				o.addProperty("spro_video", p.spro_video);
				o.addProperty("spro_video_pic", p.spro_video_pic);
				o.addProperty("read_count", String.valueOf(p.read_count));
				list.add(o);
			}
		}
		return content(page(list, r));
	}

	// ---- 优选品牌 ----

	/** 行业: the trades of the catalogue. */
	JsonObject cmTradeList(Request r) {
		return content(state.trades);
	}

	/** The banners of the entry types of the kind: each opens that type's entry application. */
	private JsonArray banners(String kind) {
		JsonArray list = new JsonArray();
		for (JsonElement e : state.settlements) {
			JsonObject s = e.getAsJsonObject();
			if (kind.equals(text(s, "stype"))) {
				JsonObject o = new JsonObject();
				o.addProperty("spic", text(s, "spic"));
				o.addProperty("slink_type", "入驻");
				o.addProperty("nlink_id", text(s, "nsettle_id"));
				list.add(o);
			}
		}
		return list;
	}

	/**
	 * 品牌展示厅 (preferred_brand: the brands of the trade ntrade_id, every one when empty) and the brand picker
	 * (preferred_brand2: the brands of the kind stype, 品牌 or 花艺师), both by a part of sbrand_name.
	 */
	JsonObject preferredBrand(Request r) {
		JsonArray list = new JsonArray();
		for (JsonElement e : state.brands) {
			JsonObject b = e.getAsJsonObject();
			if ((r.param("ntrade_id").isEmpty() || r.param("ntrade_id").equals(text(b, "ntrade_id")))
					&& (r.param("stype").isEmpty() || r.param("stype").equals(text(b, "stype")))
					&& text(b, "sbrand_name").contains(r.param("sbrand_name"))) {
				JsonObject o = fields(b, "nbrand_id", "sbrand_name", "sbrand_pic", "scomment");
				o.addProperty("pro_count", String.valueOf(state.productCount(text(b, "nbrand_id"))));
				o.addProperty("nstart", stars("品牌", text(b, "nbrand_id")));
				list.add(o);
			}
		}
		JsonObject c = new JsonObject();
		c.add("brandlist", page(list, r));
		c.add("piclist", banners("品牌"));
		return content(c);
	}

	JsonObject preferredBrandXq(Request r) {
		JsonObject b = MallState.find(state.brands, "nbrand_id", r.param("nbrand_id"));
		if (b == null) {
			return result("N", "品牌不存在");
		}
		JsonObject o = fields(b, "nbrand_id", "nuser_id", "sbrand_name", "sbrand_pic", "scomment", "szdy_name", "nsettle_id",
				"nlatitude", "nlongitude", "scontent2");
		o.addProperty("pro_count", String.valueOf(state.productCount(text(b, "nbrand_id"))));
		o.addProperty("nstart", stars("品牌", text(b, "nbrand_id")));
		JsonObject trade = MallState.find(state.trades, "ntrade_id", text(b, "ntrade_id"));
		o.addProperty("strade_name", trade == null ? "" : text(trade, "strade_name"));
		o.addProperty("is_settlement", text(b, "nuser_id").isEmpty() ? "N" : "Y");
		return content(o);
	}

	/** The brand's products; with is_meal Y its packages: those holding a product of the brand, each as
	 * pro_info_taocan2 lists it. */
	JsonObject preferredBrandList(Request r) {
		if (MallState.find(state.brands, "nbrand_id", r.param("nbrand_id")) == null) {
			return result("N", "品牌不存在");
		}
		JsonArray list = new JsonArray();
		if ("Y".equals(r.param("is_meal"))) {
			for (Package m : state.packages) {
				for (PackageLine l : m.lines) {
					if (state.stock(l.nsp_id).product.nbrand_id.equals(r.param("nbrand_id"))) {
						list.add(products.meal(m, state.user(r)));
						break;
					}
				}
			}
			return content(list);
		}
		for (Product p : state.products) {
			if (p.nbrand_id.equals(r.param("nbrand_id"))) {
				list.add(HomeCalls.card(p));
			}
		}
		return content(page(list, r));
	}

	// ---- 品牌、云仓评价 ----

	/** The evaluations of the brand or warehouse npkid, newest first; an anonymous one shows no name. */
	JsonObject proStratLogList(Request r) {
		String kind = kind(r.param("stype"));
		JsonArray list = new JsonArray();
		for (int i = state.stratLogs.size() - 1; i >= 0; i--) {
			StratLog e = state.stratLogs.get(i);
			if (!e.stype.equals(kind) || !e.npkid.equals(r.param("npkid"))) {
				continue;
			}
			User u = state.userById(e.nuser_id);
			boolean anonymous = "Y".equals(e.is_anonymity);
			JsonObject o = new JsonObject();
			o.addProperty("nstart_id", e.nstart_id);
			o.addProperty("nuser_id", e.nuser_id);
			o.addProperty("snick_name", anonymous ? "匿名用户" : nz(u.nick));
			o.addProperty("shead_img", anonymous ? "" : nz(u.head));
			o.addProperty("nstart", String.valueOf(e.nstart));
			o.addProperty("scomment", e.scomment);
			o.addProperty("dcreate_time", e.dcreate_time);
			o.addProperty("is_anonymity", e.is_anonymity);
			list.add(o);
		}
		return content(page(list, r));
	}

	/** 评价: nstart 1..5 stars of the brand (stype 品牌) or warehouse (云仓) npkid. */
	JsonObject proStratLogAdd(Request r) {
		User u = state.user(r);
		if (u == null) {
			return TIMEOUT;
		}
		String kind = kind(r.param("stype"));
		JsonArray targets = kind.equals("品牌") ? state.brands : state.warehouses;
		if (MallState.find(targets, kind.equals("品牌") ? "nbrand_id" : "nwh_id", r.param("npkid")) == null) {
			return result("N", kind + "不存在");
		}
		int nstart = toInt(r.param("nstart"), 0);
		if (nstart < 1 || nstart > 5) {
			return result("N", "请选择评价星级");
		}
		StratLog e = new StratLog();
		e.nstart_id = state.nextId();
		e.stype = kind;
		e.npkid = r.param("npkid");
		e.nuser_id = u.id;
		e.nstart = nstart;
		e.scomment = r.param("scomment");
		e.is_anonymity = "Y".equals(r.param("is_anonymity")) ? "Y" : "N";
		e.dcreate_time = MallState.now();
		state.stratLogs.add(e);
		return result("Y", "评价成功");
	}

	// ---- 共享云仓 ----

	JsonObject shareCangGroup(Request r) {
		return content(state.cangGroups);
	}

	/** The warehouses of the group ngroup_id (every one when empty) by a part of swh_name. */
	JsonObject shareCang(Request r) {
		JsonArray list = new JsonArray();
		for (JsonElement e : state.warehouses) {
			JsonObject w = e.getAsJsonObject();
			if ((r.param("ngroup_id").isEmpty() || r.param("ngroup_id").equals(text(w, "ngroup_id")))
					&& text(w, "swh_name").contains(r.param("swh_name"))) {
				JsonObject o = fields(w, "nwh_id", "swh_name", "sface_img", "sbrife", "sprovince_name", "scity_name",
						"sdistrict_name", "saddress");
				o.addProperty("nstart", stars("云仓", text(w, "nwh_id")));
				list.add(o);
			}
		}
		return content(page(list, r));
	}

	JsonObject shareCangXq(Request r) {
		JsonObject w = MallState.find(state.warehouses, "nwh_id", r.param("nwh_id"));
		if (w == null) {
			return result("N", "云仓不存在");
		}
		JsonObject o = fields(w, "nwh_id", "swh_name", "sface_img", "sbrife", "sprovince_name", "scity_name",
				"sdistrict_name", "saddress", "sphone", "nlatitude", "nlongitude", "nsettle_id", "scontent");
		o.addProperty("is_settlement", text(w, "nuser_id").isEmpty() ? "N" : "Y");
		return content(one(o));
	}

	/** The products the warehouse stocks. */
	JsonObject shareCangList(Request r) {
		JsonArray list = new JsonArray();
		for (Product p : state.products) {
			for (Stock s : p.kucun) {
				if (s.nwh_id.equals(r.param("nwh_id"))) {
					list.add(HomeCalls.card(p));
					break;
				}
			}
		}
		return content(page(list, r));
	}

	// ---- 入驻申请 ----

	JsonObject cmSettlementXq(Request r) {
		JsonObject s = MallState.find(state.settlements, "nsettle_id", r.param("nsettle_id"));
		if (s == null) {
			return result("N", "入驻类型不存在");
		}
		JsonObject o = new JsonObject();
		o.addProperty("settle_name", text(s, "settle_name"));
		o.addProperty("scontent", text(s, "scontent"));
		return content(one(o));
	}

	/**
	 * spay_type 入驻开通: the account's application to enter as the type nsettle_id (brand or warehouse). 入驻续费
	 * (sent without a token): the renewal of the brand npkid or the warehouse nwh_id, for the account that
	 * entered it. Either is a new application to pay: content holds its sapply_num and nprice.
	 */
	JsonObject cmSettlementPay(Request r) {
		JsonObject type = MallState.find(state.settlements, "nsettle_id", r.param("nsettle_id"));
		if (type == null) {
			return result("N", "入驻类型不存在");
		}
		SettleApply a = new SettleApply();
		if ("入驻续费".equals(r.param("spay_type"))) {
			boolean brand = !r.param("npkid").isEmpty();
			JsonObject entered = brand ? MallState.find(state.brands, "nbrand_id", r.param("npkid"))
					: MallState.find(state.warehouses, "nwh_id", r.param("nwh_id"));
			if (entered == null || text(entered, "nuser_id").isEmpty()) {
				return result("N", "尚未入驻，无法续费");
			}
			a.nuser_id = text(entered, "nuser_id");
			a.npkid = brand ? r.param("npkid") : r.param("nwh_id");
			a.sname = text(entered, brand ? "sbrand_name" : "swh_name");
		} else {
			User u = state.user(r);
			if (u == null) {
				return TIMEOUT;
			}
			if (r.param("sname").isEmpty() || r.param("sreal_name").isEmpty() || r.param("sphone").isEmpty()) {
				return result("N", "请填写完整的入驻信息");
			}
			if (r.param("slogo").isEmpty() || r.param("sapply_pic").isEmpty()) {
				return result("N", "请选择图片");
			}
			a.nuser_id = u.id;
			a.sname = r.param("sname");
			a.sqiye_name = r.param("sqiye_name");
			a.ntrade_id = r.param("ntrade_id");
			a.sreal_name = r.param("sreal_name");
			a.sphone = r.param("sphone");
			a.scontact = r.param("scontact");
			a.slogo = r.param("slogo");
			a.sapply_pic = r.param("sapply_pic");
			a.sprovince_name = r.param("sprovince_name");
			a.scity_name = r.param("scity_name");
			a.sdistrict_name = r.param("sdistrict_name");
		}
		a.sapply_num = "RZ" + state.nextId();
		a.nsettle_id = r.param("nsettle_id");
		a.spay_type = r.param("spay_type");
		a.nprice = text(type, "nprice");
		a.sstatus = "待支付";
		a.dcreate_time = MallState.now();
		state.settleApplies.add(a);
		JsonObject c = new JsonObject();
		c.addProperty("sapply_num", a.sapply_num);
		c.addProperty("nprice", a.nprice);
		return content(c);
	}
}
