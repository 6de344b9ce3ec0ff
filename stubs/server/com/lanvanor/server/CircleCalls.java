package com.lanvanor.server;

import static com.lanvanor.server.AccountCalls.TIMEOUT;
import static com.lanvanor.server.AccountCalls.amount;
import static com.lanvanor.server.AccountCalls.content;
import static com.lanvanor.server.AccountCalls.nz;
import static com.lanvanor.server.AccountCalls.result;
import static com.lanvanor.server.MallState.money;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lanvanor.server.MallState.InfoMark;
import com.lanvanor.server.MallState.Package;
import com.lanvanor.server.MallState.Post;
import com.lanvanor.server.MallState.PostApply;
import com.lanvanor.server.MallState.Product;
import com.lanvanor.server.MallState.User;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in of the mall server (not part of the app): the material circle: the circle tab's menu
 * (Headlines_toubu2), the feed (sm_info_faquan_list), likes, collects and follows, paid downloads
 * (sm_info_down, sm_info_down_apply, sm_info_down_payonly, sm_info_down_pwd), posting with its video
 * upload (sm_info_add, upload_video), and my posts, bought posts and earnings (sm_info_hairpin*).
 * Posts, likes, collects and paid downloads are the shared records of {@link MallState}; a balance
 * payment logs the buyer's bill line and credits the author. There is no reviewer here: a post is
 * approved (审核成功) as soon as it is sent.
 */
public class CircleCalls {

	private static final String LIKE = "点赞";
	private static final String COLLECT = "收藏";

	private final MallState state;
	/** Account id -> the accounts it follows (关注). */
	private final Map<String, Set<String>> follows = new HashMap<String, Set<String>>();

	public CircleCalls(MallState state) {
		this.state = state;
	}

	public void register(Map<String, MallServer.Call> calls) {
		calls.put("Headlines_toubu2", this::headlinesToubu2);
		calls.put("sm_info_faquan_list", this::faquanList);
		calls.put("sm_info_dianzan", r -> mark(r, LIKE));
		calls.put("sm_info_shoucang", r -> mark(r, COLLECT));
		calls.put("sm_info_guanzhu", this::guanzhu);
		calls.put("sm_info_down", this::down);
		calls.put("sm_info_down_apply", this::downApply);
		calls.put("sm_info_down_payonly", this::downPayonly);
		calls.put("sm_info_down_pwd", this::downPwd);
		calls.put("upload_video", this::uploadVideo);
		calls.put("sm_info_add", this::add);
		calls.put("sm_info_hairpin", this::hairpin);
		calls.put("sm_info_hairpin_list", this::hairpinList);
		calls.put("sm_info_hairpin_fabumoney", this::hairpinFabumoney);
		calls.put("sm_info_hairpin_del", this::hairpinDel);
		calls.put("sm_info_hairpin_update", this::hairpinUpdate);
	}

	private Post post(String ninfo_id) {
		for (Post p : state.posts) {
			if (p.ninfo_id.equals(ninfo_id)) {
				return p;
			}
		}
		return null;
	}

	/** The post when it is the account's own (none when u is null), else null. */
	private Post own(User u, String ninfo_id) {
		Post p = post(ninfo_id);
		return p != null && u != null && p.nuser_id.equals(u.id) ? p : null;
	}

	/** The post when others may see it: approved and not hidden. */
	private Post shown(String ninfo_id) {
		Post p = post(ninfo_id);
		return p != null && p.sstatus.equals("审核成功") && p.is_visual.equals("Y") ? p : null;
	}

	private static boolean isFree(Post p) {
		return new BigDecimal(p.nprice).signum() == 0;
	}

	private InfoMark mark(String ninfo_id, User u, String stype) {
		for (InfoMark m : state.infoMarks) {
			if (m.ninfo_id.equals(ninfo_id) && m.stype.equals(stype) && u != null && m.nuser_id.equals(u.id)) {
				return m;
			}
		}
		return null;
	}

	private boolean follows(User u, String nuser_id) {
		return u != null && follows.containsKey(u.id) && follows.get(u.id).contains(nuser_id);
	}

	/** The account's paid download of the post, null when it has none. */
	private PostApply paid(User u, Post p) {
		for (PostApply a : state.postApplies) {
			if (u != null && a.nuser_id.equals(u.id) && a.ninfo_id.equals(p.ninfo_id) && a.is_pay.equals("Y")) {
				return a;
			}
		}
		return null;
	}

	private static JsonObject brand(JsonObject b) {
		JsonObject o = new JsonObject();
		for (String k : new String[] {"nbrand_id", "sbrand_name", "sbrand_pic"}) {
			o.add(k, b.get(k));
		}
		return o;
	}

	private JsonArray brands(List<String> ids) {
		JsonArray a = new JsonArray();
		for (String id : ids) {
			a.add(brand(MallState.find(state.brands, "nbrand_id", id)));
		}
		return a;
	}

	/** A post as the lists show it (MaterialcirclelistInfo), seen by the account u (null when logged out). */
	private JsonObject item(Post p, User u) {
		User author = state.userById(p.nuser_id);
		JsonObject o = new JsonObject();
		o.addProperty("ninfo_id", p.ninfo_id);
		o.addProperty("stype", "发圈素材");
		o.addProperty("stitle", p.stitle);
		o.addProperty("nuser_id", p.nuser_id);
		o.addProperty("snick_name", author == null ? "" : nz(author.nick));
		o.addProperty("shead_img", author == null ? "" : nz(author.head));
		o.addProperty("nprice", p.nprice);
		o.addProperty("goumai_price", p.nprice);
		o.addProperty("is_price", isFree(p) ? "N" : "Y");
		o.addProperty("is_fufei", paid(u, p) != null ? "Y" : "N");
		o.addProperty("ndown", String.valueOf(p.ndown));
		o.addProperty("is_visual", p.is_visual);
		o.addProperty("sstatus", p.sstatus);
		o.addProperty("sstatus_txt", nz(p.sstatus_txt));
		o.addProperty("svideourls", p.svideourls);
		o.addProperty("svideopicurls", p.svideopicurls);
		o.addProperty("sface", p.pics.isEmpty() ? p.svideopicurls : p.pics.get(0));
		o.addProperty("read_count", String.valueOf(p.read_count));
		o.addProperty("dianzan_count", String.valueOf(state.marks(p.ninfo_id, LIKE, null)));
		o.addProperty("is_dianzan", mark(p.ninfo_id, u, LIKE) != null ? "Y" : "N");
		o.addProperty("is_shoucang", mark(p.ninfo_id, u, COLLECT) != null ? "Y" : "N");
		o.addProperty("is_guanzhu", follows(u, p.nuser_id) ? "Y" : "N");
		o.addProperty("dapply_time", p.dapply_time);
		o.addProperty("dmodi_time", p.dapply_time);
		JsonArray pics = new JsonArray();
		for (String pic : p.pics) {
			JsonObject x = new JsonObject();
			x.addProperty("spic_path", pic);
			pics.add(x);
		}
		o.add("piclist", pics);
		JsonArray pros = new JsonArray();
		for (String id : p.npro_ids) {
			Product pro = state.product(id);
			JsonObject x = new JsonObject();
			x.addProperty("npro_id", pro.npro_id);
			x.addProperty("spro_name", pro.spro_name);
			x.addProperty("sface_img", pro.sface_img);
			pros.add(x);
		}
		o.add("prolist", pros);
		JsonArray meals = new JsonArray();
		for (String id : p.nmeal_ids) {
			Package m = state.meal(id);
			if (m != null) {
				JsonObject x = new JsonObject();
				x.addProperty("nmeal_id", m.nmeal_id);
				x.addProperty("smeal_title", m.smeal_title);
				x.addProperty("spic", m.spic);
				meals.add(x);
			}
		}
		o.add("meallist", meals);
		o.add("flowerlist", brands(p.sflower_ids));
		o.add("brandlist", brands(p.sbrand_ids));
		return o;
	}

	/** Page pageIndex (from 1) of pageSize items of the list (all of it when not sent). */
	private static <T> List<T> page(List<T> list, Request r) {
		return AccountCalls.page(list, r, "pageIndex", "pageSize");
	}

	private static final Comparator<Post> NEWEST = (a, b) -> a.dapply_time.equals(b.dapply_time)
			? Integer.parseInt(b.ninfo_id) - Integer.parseInt(a.ninfo_id) : b.dapply_time.compareTo(a.dapply_time);

	private JsonObject items(List<Post> posts, User u, Request r) {
		JsonArray a = new JsonArray();
		for (Post p : page(posts, r)) {
			a.add(item(p, u));
		}
		return content(a);
	}

	/** The circle tab's menu: the three orders of the feed (stype 3, 1, 2), then the headline categories. */
	JsonObject headlinesToubu2(Request r) {
		JsonArray catalist = new JsonArray();
		for (String name : new String[] {"关注", "推荐", "最新"}) {
			JsonObject c = new JsonObject();
			c.addProperty("ncata_id", "");
			c.addProperty("scata_name", name);
			catalist.add(c);
		}
		Set<String> seen = new HashSet<String>();
		for (JsonElement e : state.headlines) {
			JsonObject h = e.getAsJsonObject();
			if (h.has("ncata_id") && seen.add(h.get("ncata_id").getAsString())) {
				JsonObject c = new JsonObject();
				c.add("ncata_id", h.get("ncata_id"));
				c.add("scata_name", h.get("scata_name"));
				catalist.add(c);
			}
		}
		JsonObject o = new JsonObject();
		o.add("catalist", catalist);
		return content(o);
	}

	/**
	 * The feed: approved, shown posts whose title holds txt, linking npro_id, nbrand_id (as brand or
	 * florist) or nmeal_id when sent. stype 3 only the authors the account follows, 1 the most liked
	 * first, else (2) the newest first.
	 */
	JsonObject faquanList(Request r) {
		User u = state.user(r);
		List<Post> list = new ArrayList<Post>();
		for (Post p : state.posts) {
			if (shown(p.ninfo_id) == null || !p.stitle.contains(r.param("txt"))
					|| !r.param("npro_id").isEmpty() && !p.npro_ids.contains(r.param("npro_id"))
					|| !r.param("nbrand_id").isEmpty() && !p.sbrand_ids.contains(r.param("nbrand_id"))
							&& !p.sflower_ids.contains(r.param("nbrand_id"))
					|| !r.param("nmeal_id").isEmpty() && !p.nmeal_ids.contains(r.param("nmeal_id"))
					|| r.param("stype").equals("3") && !follows(u, p.nuser_id)) {
				continue;
			}
			list.add(p);
		}
		list.sort(NEWEST);
		if (r.param("stype").equals("1")) {
			list.sort((a, b) -> state.marks(b.ninfo_id, LIKE, null) - state.marks(a.ninfo_id, LIKE, null));
		}
		return items(list, u, r);
	}

	/** Likes (点赞) or collects (收藏) a post or headline, or takes that back when already done. */
	JsonObject mark(Request r, String stype) {
		User u = state.user(r);
		if (u == null) {
			return TIMEOUT;
		}
		String id = r.param("ninfo_id");
		Post p = post(id);
		if ((p == null || shown(id) == null && !p.nuser_id.equals(u.id))
				&& MallState.find(state.headlines, "ninfo_id", id) == null) {
			return result("N", "素材不存在");
		}
		if (stype.equals(COLLECT) && p != null && p.nuser_id.equals(u.id)) {
			return result("N", "不能收藏自己的素材");
		}
		InfoMark m = mark(id, u, stype);
		if (m != null) {
			state.infoMarks.remove(m);
			return result("Y", stype.equals(LIKE) ? "已取消点赞" : "已取消收藏");
		}
		m = new InfoMark();
		m.ninfo_id = id;
		m.nuser_id = u.id;
		m.stype = stype;
		state.infoMarks.add(m);
		return result("Y", stype + "成功");
	}

	/** Follows the author nuser_id, or stops following. */
	JsonObject guanzhu(Request r) {
		User u = state.user(r);
		if (u == null) {
			return TIMEOUT;
		}
		String id = r.param("nuser_id");
		if (id.equals(u.id)) {
			return result("N", "不能关注自己");
		}
		if (state.userById(id) == null) {
			return result("N", "用户不存在");
		}
		if (!follows.containsKey(u.id)) {
			follows.put(u.id, new HashSet<String>());
		}
		if (follows.get(u.id).remove(id)) {
			return result("Y", "已取消关注");
		}
		follows.get(u.id).add(id);
		return result("Y", "关注成功");
	}

	/** Counts a download of a shown post: free, the account's own, or paid for by it. */
	JsonObject down(Request r) {
		User u = state.user(r);
		if (u == null) {
			return TIMEOUT;
		}
		Post p = shown(r.param("ninfo_id"));
		if (p == null) {
			return result("N", "素材不存在");
		}
		if (!isFree(p) && !p.nuser_id.equals(u.id) && paid(u, p) == null) {
			return result("N", "请先购买该素材");
		}
		p.ndown++;
		return result("Y", "下载成功");
	}

	/** Opens (or reopens) the account's paid download of a priced post; answers its napply_id and sapply_num. */
	JsonObject downApply(Request r) {
		User u = state.user(r);
		if (u == null) {
			return TIMEOUT;
		}
		Post p = shown(r.param("ninfo_id"));
		if (p == null) {
			return result("N", "素材不存在");
		}
		if (p.nuser_id.equals(u.id)) {
			return result("N", "不能购买自己的素材");
		}
		if (isFree(p)) {
			return result("N", "该素材免费，可直接下载");
		}
		if (paid(u, p) != null) {
			return result("N", "您已购买该素材");
		}
		PostApply apply = null;
		for (PostApply a : state.postApplies) {
			if (a.nuser_id.equals(u.id) && a.ninfo_id.equals(p.ninfo_id)) {
				apply = a;
			}
		}
		if (apply == null) {
			apply = new PostApply();
			apply.napply_id = state.nextId();
			apply.sapply_num = "SC" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + apply.napply_id;
			apply.ninfo_id = p.ninfo_id;
			apply.nuser_id = u.id;
			apply.is_pay = "N";
			state.postApplies.add(apply);
		}
		apply.namount = p.nprice;
		apply.dapply_time = MallState.now();
		JsonObject o = result("Y", "");
		o.addProperty("napply_id", apply.napply_id);
		o.addProperty("sapply_num", apply.sapply_num);
		return o;
	}

	/** The account's unpaid download of napply_id, null when it has none. */
	private PostApply unpaid(User u, Request r) {
		for (PostApply a : state.postApplies) {
			if (a.napply_id.equals(r.param("napply_id")) && a.nuser_id.equals(u.id) && a.is_pay.equals("N")) {
				return a;
			}
		}
		return null;
	}

	/** What FaquanPayOrderActivity shows: the fee, the balance, whether a pay password is set. */
	JsonObject downPayonly(Request r) {
		User u = state.user(r);
		if (u == null) {
			return TIMEOUT;
		}
		PostApply a = unpaid(u, r);
		if (a == null) {
			return result("N", "订单不存在或已支付");
		}
		JsonObject o = result("Y", "");
		o.addProperty("nfee", a.namount);
		o.addProperty("namount", money(u.balance));
		o.addProperty("sapply_num", a.sapply_num);
		o.addProperty("is_paypwd", nz(u.payPwd).isEmpty() ? "N" : "Y");
		o.addProperty("is_wxpay", "Y");
		o.addProperty("is_chuzhika", "N");
		o.addProperty("chuzhika_price", "0");
		o.addProperty("sphone", nz(u.phone));
		return o;
	}

	/** Pays the download from the balance with the pay password (spwd through DesUtil); the author earns it. */
	JsonObject downPwd(Request r) {
		User u = state.user(r);
		if (u == null) {
			return TIMEOUT;
		}
		PostApply a = unpaid(u, r);
		if (a == null) {
			return result("N", "订单不存在或已支付");
		}
		if (nz(u.payPwd).isEmpty()) {
			return result("N", "未设置支付密码");
		}
		if (!u.payPwd.equals(MallState.decrypt(r.param("spwd")))) {
			return result("N", "支付密码错误");
		}
		Post p = post(a.ninfo_id);
		BigDecimal amount = new BigDecimal(a.namount);
		if (state.payFromBalance(u, amount, "购物", a.sapply_num, "购买素材: " + p.stitle) == null) {
			return result("N", "账户余额不足");
		}
		a.is_pay = "Y";
		a.dpay_time = MallState.now();
		state.credit(state.userById(p.nuser_id), amount, "分销奖励", a.sapply_num, "素材收益: " + p.stitle);
		return result("Y", "支付成功");
	}

	/** Keeps the "video" file under a new address on images.example; msg is the video's and its cover's address. */
	JsonObject uploadVideo(Request r) {
		if (state.user(r) == null) {
			return TIMEOUT;
		}
		for (Request.Part part : r.files) {
			if (part.field.equals("video")) {
				String path = "/upload/video/" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + "/"
						+ state.randomHex(6);
				state.uploads.put("images.example" + path + ".mp4", part.data);
				return result("Y", "http://images.example" + path + ".mp4|http://images.example" + path + ".png");
			}
		}
		return result("N", "请选择视频");
	}

	private static List<String> ids(String list) {
		List<String> ids = new ArrayList<String>();
		for (String id : list.split("[,|]")) {
			if (!id.trim().isEmpty()) {
				ids.add(id.trim());
			}
		}
		return ids;
	}

	/** Posts a new material, or replaces the account's post ninfo_id; approved at once. */
	JsonObject add(Request r) {
		User u = state.user(r);
		if (u == null) {
			return TIMEOUT;
		}
		if (r.param("stitle").trim().isEmpty()) {
			return result("N", "素材标题不能为空");
		}
		BigDecimal price = amount(r.param("nprice").replace("¥", ""));
		if (price == null || price.signum() < 0) {
			return result("N", "素材价格不正确");
		}
		Post p = new Post();
		if (!r.param("ninfo_id").isEmpty()) {
			p = own(u, r.param("ninfo_id"));
			if (p == null) {
				return result("N", "素材不存在");
			}
		} else {
			p.ninfo_id = state.nextId();
			p.nuser_id = u.id;
			state.posts.add(p);
		}
		p.stitle = r.param("stitle").trim();
		p.nprice = money(price);
		p.pics = ids(r.param("pic"));
		p.svideourls = r.param("video");
		p.svideopicurls = r.param("video_pic");
		p.npro_ids.clear();
		for (String id : ids(r.param("npro_ids"))) {
			if (state.product(id) != null) {
				p.npro_ids.add(id);
			}
		}
		p.nmeal_ids.clear();
		for (String id : ids(r.param("npromeal_ids"))) {
			if (state.meal(id) != null) {
				p.nmeal_ids.add(id);
			}
		}
		p.sflower_ids = brandIds(r.param("sflower_ids"));
		p.sbrand_ids = brandIds(r.param("sbrand_ids"));
		p.sstatus = "审核成功";
		p.sstatus_txt = "通过";
		p.dapply_time = MallState.now();
		return result("Y", r.param("ninfo_id").isEmpty() ? "发布成功" : "修改成功");
	}

	private List<String> brandIds(String list) {
		List<String> ids = new ArrayList<String>();
		for (String id : ids(list)) {
			if (MallState.find(state.brands, "nbrand_id", id) != null) {
				ids.add(id);
			}
		}
		return ids;
	}

	/** The paid downloads of the account's posts (its earnings), of the post ninfo_id when sent, newest first. */
	private List<PostApply> earnings(User u, String ninfo_id) {
		List<PostApply> list = new ArrayList<PostApply>();
		for (PostApply a : state.postApplies) {
			Post p = post(a.ninfo_id);
			if (a.is_pay.equals("Y") && p != null && p.nuser_id.equals(u.id)
					&& (ninfo_id.isEmpty() || ninfo_id.equals(a.ninfo_id))) {
				list.add(a);
			}
		}
		list.sort((a, b) -> b.dpay_time.compareTo(a.dpay_time));
		return list;
	}

	/** The account's earnings from its posts (nprice). */
	JsonObject hairpin(Request r) {
		User u = state.user(r);
		if (u == null) {
			return TIMEOUT;
		}
		BigDecimal sum = BigDecimal.ZERO;
		for (PostApply a : earnings(u, "")) {
			sum = sum.add(new BigDecimal(a.namount));
		}
		JsonObject o = result("Y", "");
		o.addProperty("nprice", money(sum));
		return o;
	}

	/** The earnings one by one: who paid, how much, when. */
	JsonObject hairpinFabumoney(Request r) {
		User u = state.user(r);
		if (u == null) {
			return TIMEOUT;
		}
		JsonArray list = new JsonArray();
		for (PostApply a : page(earnings(u, r.param("ninfo_id")), r)) {
			User buyer = state.userById(a.nuser_id);
			JsonObject o = new JsonObject();
			o.addProperty("shead_img", nz(buyer.head));
			o.addProperty("snick_name", nz(buyer.nick));
			o.addProperty("ndis_amount", a.namount);
			o.addProperty("dapply_time", a.dpay_time);
			list.add(o);
		}
		return content(list);
	}

	/**
	 * Posts by account: the post ninfo_id of the account (to edit it); stype 2 the posts it bought,
	 * with the time and price it paid; stype 1 the shown posts of nuser_id, or all its own posts.
	 */
	JsonObject hairpinList(Request r) {
		User u = state.user(r);
		String nuser_id = r.param("nuser_id");
		if (u == null && (nuser_id.isEmpty() || r.param("stype").equals("2"))) {
			return TIMEOUT;
		}
		List<Post> list = new ArrayList<Post>();
		if (!r.param("ninfo_id").isEmpty()) {
			Post p = own(u, r.param("ninfo_id"));
			if (p == null) {
				return result("N", "素材不存在");
			}
			list.add(p);
		} else if (r.param("stype").equals("2")) {
			JsonArray bought = new JsonArray();
			for (PostApply a : state.postApplies) {
				Post p = post(a.ninfo_id);
				if (a.nuser_id.equals(u.id) && a.is_pay.equals("Y") && p != null) {
					JsonObject o = item(p, u);
					o.addProperty("dapply_time", a.dpay_time);
					o.addProperty("nprice", a.namount);
					bought.add(o);
				}
			}
			return content(bought);
		} else {
			String owner = nuser_id.isEmpty() ? u.id : nuser_id;
			for (Post p : state.posts) {
				if (p.nuser_id.equals(owner) && (nuser_id.isEmpty() || shown(p.ninfo_id) != null)) {
					list.add(p);
				}
			}
			list.sort(NEWEST);
		}
		return items(list, u, r);
	}

	/** Deletes the account's post with its likes and collects. */
	JsonObject hairpinDel(Request r) {
		User u = state.user(r);
		if (u == null) {
			return TIMEOUT;
		}
		Post p = own(u, r.param("ninfo_id"));
		if (p == null) {
			return result("N", "素材不存在");
		}
		state.posts.remove(p);
		state.infoMarks.removeIf(m -> m.ninfo_id.equals(p.ninfo_id));
		return result("Y", "删除成功");
	}

	/** Shows (is_visual Y) or hides (N) the account's post in the feed. */
	JsonObject hairpinUpdate(Request r) {
		User u = state.user(r);
		if (u == null) {
			return TIMEOUT;
		}
		Post p = own(u, r.param("ninfo_id"));
		if (p == null) {
			return result("N", "素材不存在");
		}
		if (!r.param("is_visual").matches("[YN]")) {
			return result("N", "参数错误");
		}
		p.is_visual = r.param("is_visual");
		return result("Y", p.is_visual.equals("Y") ? "已显示" : "已隐藏");
	}
}
