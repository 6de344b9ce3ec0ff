package com.lanvanor.server;

import static com.lanvanor.server.AccountCalls.TIMEOUT;
import static com.lanvanor.server.AccountCalls.content;
import static com.lanvanor.server.AccountCalls.nz;
import static com.lanvanor.server.AccountCalls.one;
import static com.lanvanor.server.AccountCalls.page;
import static com.lanvanor.server.AccountCalls.result;
import static com.lanvanor.server.AccountCalls.toInt;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.lanvanor.server.MallState.CartLine;
import com.lanvanor.server.MallState.Message;
import com.lanvanor.server.MallState.Product;
import com.lanvanor.server.MallState.Stock;
import com.lanvanor.server.MallState.User;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in of the mall server (not part of the app): the calls of the app's start and of its home
 * and service tabs: the home page (page_home2), a module's products (page_home_fenzu), a category
 * page (page_home_cata), setting a cart quantity from it (page_home_add), and the unread messages
 * (page_home_msgcount, user_msg). Everything is computed from the catalogue, carts and messages of
 * {@link MallState}.
 */
public class HomeCalls {

	/** The message kinds in the order InfoActivity and ServiceFragment show them. */
	private static final String[] MSG_TYPES = {"通知消息", "交易物流", "活动优惠"};

	private final MallState state;

	public HomeCalls(MallState state) {
		this.state = state;
	}

	public void register(Map<String, MallServer.Call> calls) {
		calls.put("page_home2", this::pageHome2);
		calls.put("page_home_fenzu", this::pageHomeFenzu);
		calls.put("page_home_cata", this::pageHomeCata);
		calls.put("page_home_add", this::pageHomeAdd);
		calls.put("page_home_msgcount", this::pageHomeMsgcount);
		calls.put("user_msg", this::userMsg);
		calls.put("user_msg_list", this::userMsgList);
		calls.put("user_msg_qchu", this::userMsgQchu);
	}

	/** The lowest sale price of the product's stock lines. */
	static String lowestPrice(Product p) {
		BigDecimal low = null;
		for (Stock s : p.kucun) {
			BigDecimal price = new BigDecimal(s.nsale_price);
			low = low == null || price.compareTo(low) < 0 ? price : low;
		}
		return low == null ? "" : low.toPlainString();
	}

	private static int stockSum(Product p) {
		int n = 0;
		for (Stock s : p.kucun) {
			n += s.nnum;
		}
		return n;
	}

	/** A product card of the home lists (HomejinxuantuijianInfo); no activity runs on it. */
	static JsonObject card(Product p) {
		JsonObject o = new JsonObject();
		o.addProperty("npro_id", p.npro_id);
		o.addProperty("sface_img", p.sface_img);
		o.addProperty("spro_name", p.spro_name);
		o.addProperty("ssub_name", nz(p.ssub_name));
		o.addProperty("nsale_price", lowestPrice(p));
		o.addProperty("stags", nz(p.stags));
		o.addProperty("spro_video", nz(p.spro_video));
		o.addProperty("spro_video_pic", nz(p.spro_video_pic));
		o.addProperty("sum_nnum", stockSum(p));
		o.addProperty("sold_count", String.valueOf(p.sold_count));
		for (String k : new String[] {"act_name", "act_stype", "act_sdazhe_type", "price1", "price2"}) {
			o.addProperty(k, "");
		}
		return o;
	}

	/** A product of a category page (Prolist), with the account's cart quantity of each stock line in stock. */
	private JsonObject proItem(Product p, User u) {
		JsonObject o = new JsonObject();
		o.addProperty("npro_id", p.npro_id);
		o.addProperty("spro_name", p.spro_name);
		o.addProperty("ssub_name", nz(p.ssub_name));
		o.addProperty("sface_img", p.sface_img);
		o.addProperty("sbrand_name", MallState.find(state.brands, "nbrand_id", p.nbrand_id).get("sbrand_name").getAsString());
		o.addProperty("stags", nz(p.stags));
		o.addProperty("nsale_price", lowestPrice(p));
		o.addProperty("sum_nnum", stockSum(p));
		JsonArray cangku = new JsonArray();
		JsonArray kucun = new JsonArray();
		for (Stock s : p.kucun) {
			String name = MallState.find(state.warehouses, "nwh_id", s.nwh_id).get("swh_name").getAsString();
			if (!cangku.contains(new JsonPrimitive(name))) {
				cangku.add(name);
			}
			if (s.nnum <= 0) {
				continue;
			}
			CartLine line = u == null ? null : state.cartLine(u, s.nsp_id);
			String val = state.specText(s);
			JsonObject k = new JsonObject();
			k.addProperty("nsp_id", s.nsp_id);
			k.addProperty("val", val);
			k.addProperty("val2", val);
			k.addProperty("nnum", String.valueOf(s.nnum));
			k.addProperty("nsale_price", s.nsale_price);
			k.addProperty("shop_num", String.valueOf(line == null ? 0 : line.nnum));
			k.addProperty("sunit_name", p.sunit_name);
			kucun.add(k);
		}
		o.add("cangku", cangku);
		o.add("kucun_list", kucun);
		return o;
	}

	/** 首页: every section of HomeFragment, each key present (an empty list hides its section). */
	JsonObject pageHome2(Request r) {
		JsonObject c = new JsonObject();
		c.add("catalist", state.trades);
		c.add("piclist", state.home.getAsJsonArray("piclist"));
		c.add("buttonlist", state.home.getAsJsonArray("buttonlist"));
		c.add("toutiaolist", state.headlines);
		c.add("bankuailist", state.home.getAsJsonArray("bankuailist"));
		JsonArray brands = state.brands.deepCopy();
		for (JsonElement b : brands) {
			int n = state.productCount(b.getAsJsonObject().get("nbrand_id").getAsString());
			b.getAsJsonObject().addProperty("pro_count", String.valueOf(n));
		}
		c.add("brandlist", brands);
		c.add("yuncanlist", state.warehouses);
		JsonArray floors = new JsonArray();
		for (JsonElement e : state.home.getAsJsonArray("loucheng")) {
			String trade = e.getAsJsonObject().get("ntrade_id").getAsString();
			JsonArray list = new JsonArray();
			for (Product p : state.products) {
				if (trade.equals(MallState.find(state.catas, "ncata_id", p.ncata_id).get("nparent_id").getAsString())) {
					list.add(card(p));
				}
			}
			JsonObject floor = new JsonObject();
			floor.add("stitle", e.getAsJsonObject().get("stitle"));
			floor.add("pro_list", list);
			floors.add(floor);
		}
		c.add("louchenglist", floors);
		c.add("buttonsh_list", state.home.getAsJsonArray("buttonsh_list"));
		c.add("mukuailist", state.home.getAsJsonArray("mukuai"));
		return content(c);
	}

	/** 精选推荐: the products of one home module, in its order. */
	JsonObject pageHomeFenzu(Request r) {
		JsonObject module = MallState.find(state.home.getAsJsonArray("mukuai"), "nindex_id", r.param("nindex_id"));
		if (module == null) {
			return result("N", "模块不存在");
		}
		JsonArray list = new JsonArray();
		for (String id : module.get("npro_ids").getAsString().split(",")) {
			Product p = state.product(id);
			if (p != null) {
				list.add(card(p));
			}
		}
		return content(list);
	}

	/**
	 * 首页分类: the sub-categories of the trade nparent_id, the one of ncata_id (else the first)
	 * selected, and that sub-category's products.
	 */
	JsonObject pageHomeCata(Request r) {
		String trade = r.param("nparent_id");
		if (MallState.find(state.trades, "ntrade_id", trade) == null) {
			return result("N", "类目不存在");
		}
		JsonArray two = new JsonArray();
		String selected = null;
		for (JsonElement e : state.catas) {
			if (e.getAsJsonObject().get("nparent_id").getAsString().equals(trade)) {
				String id = e.getAsJsonObject().get("ncata_id").getAsString();
				selected = selected == null || id.equals(r.param("ncata_id")) ? id : selected;
				two.add(e.deepCopy());
			}
		}
		for (JsonElement e : two) {
			e.getAsJsonObject().addProperty("is_xuanzhong",
					e.getAsJsonObject().get("ncata_id").getAsString().equals(selected) ? "Y" : "N");
		}
		JsonArray pros = new JsonArray();
		User u = state.user(r);
		for (Product p : state.products) {
			if (p.ncata_id.equals(selected)) {
				pros.add(proItem(p, u));
			}
		}
		JsonObject page = new JsonObject();
		page.add("catalist_two", two);
		page.add("pro_list", pros);
		return content(one(page));
	}

	/** 首页加入购物车: nnum is the new quantity of the stock line in the account's cart (0 takes it out). */
	JsonObject pageHomeAdd(Request r) {
		User u = state.user(r);
		if (u == null) {
			return TIMEOUT;
		}
		Stock s = state.stock(r.param("nsp_id"));
		if (s == null) {
			return result("N", "商品不存在");
		}
		int n = toInt(r.param("nnum"), -1);
		if (n < 0) {
			return result("N", "数量不正确");
		}
		if (n > s.nnum) {
			return result("N", "数量大于商品库存数量，无法添加");
		}
		CartLine line = state.cartLine(u, s.nsp_id);
		if (n == 0) {
			state.carts.remove(line);
		} else {
			(line != null ? line : state.newCartLine(u, s.nsp_id)).nnum = n;
		}
		return result("Y", "添加购物车成功");
	}

	/** 消息统计: msg is the account's unread count. */
	JsonObject pageHomeMsgcount(Request r) {
		User u = state.user(r);
		return u == null ? TIMEOUT : result("Y", String.valueOf(state.unread(u, null)));
	}

	/** 消息中心: per kind, the newest message and the unread count (as text), in {@link #MSG_TYPES}' order. */
	JsonObject userMsg(Request r) {
		User u = state.user(r);
		if (u == null) {
			return TIMEOUT;
		}
		JsonArray kinds = new JsonArray();
		for (String stype : MSG_TYPES) {
			Message newest = null;
			for (Message m : state.messages) {
				if (m.nuser_id.equals(u.id) && m.stype.equals(stype)
						&& (newest == null || m.dsend_time.compareTo(newest.dsend_time) > 0)) {
					newest = m;
				}
			}
			JsonObject o = new JsonObject();
			o.addProperty("stype", stype);
			o.addProperty("stitle", newest == null ? "" : newest.stitle);
			o.addProperty("sbrife", newest == null ? "" : newest.sbrife);
			o.addProperty("dsend_time", newest == null ? "" : newest.dsend_time);
			o.addProperty("count", String.valueOf(state.unread(u, stype)));
			kinds.add(o);
		}
		return content(kinds);
	}

	// The message lists and clearing the unread messages.

	/**
	 * 消息列表: the account's messages of the kind stype, newest first, page pageindex (from 1) of pagesize;
	 * is_read as it was before this look, after which the page's messages count as read.
	 */
	JsonObject userMsgList(Request r) {
		User u = state.user(r);
		if (u == null) {
			return TIMEOUT;
		}
		List<Message> mine = new ArrayList<Message>();
		for (Message m : state.messages) {
			if (m.nuser_id.equals(u.id) && m.stype.equals(r.param("stype"))) {
				mine.add(m);
			}
		}
		mine.sort((a, b) -> b.dsend_time.compareTo(a.dsend_time));
		JsonArray page = new JsonArray();
		for (Message m : page(mine, Integer.parseInt(r.param("pageindex")), Integer.parseInt(r.param("pagesize")))) {
			JsonObject o = new JsonObject();
			o.addProperty("rownumber", String.valueOf(mine.indexOf(m) + 1));
			o.addProperty("nuser_id", m.nuser_id);
			o.addProperty("stype", m.stype);
			o.addProperty("stitle", m.stitle);
			o.addProperty("sbrife", m.sbrife);
			o.addProperty("spic", nz(m.spic));
			o.addProperty("dsend_time", m.dsend_time);
			o.addProperty("is_read", m.is_read);
			page.add(o);
			m.is_read = "Y";
		}
		return content(page);
	}

	/** 清除未读消息: every message of the account counts as read. */
	JsonObject userMsgQchu(Request r) {
		User u = state.user(r);
		if (u == null) {
			return TIMEOUT;
		}
		for (Message m : state.messages) {
			if (m.nuser_id.equals(u.id)) {
				m.is_read = "Y";
			}
		}
		return result("Y", "未读消息已清除");
	}
}
