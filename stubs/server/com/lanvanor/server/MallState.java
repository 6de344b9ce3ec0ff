package com.lanvanor.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in of the mall server (not part of the app): its whole state, in memory, seeded from
 * seed.json. Tests read it as a user would read the phone, e.g. {@link #sms} for the codes sent.
 */
public class MallState {

	/** A mall account. Field names are those of seed.json. */
	public static class User {
		public String id, phone, pwd, payPwd, nick, head, sex, birthday, level, openid, shopId;
		/** Set when the SMS code of a forgotten pay password was checked: a new one may be set. */
		public boolean payReset;
		/** 账户余额. */
		public BigDecimal balance = BigDecimal.ZERO;

		public String loginName() {
			return phone != null ? phone : "wx" + id;
		}
	}

	/** A product of the catalogue (seed.json's products). */
	public static class Product {
		public String npro_id, spro_name, ssub_name, ncata_id, nbrand_id, sface_img, stags, spro_video, spro_video_pic,
				sunit_name;
		public int sold_count;
		/** More pictures after sface_img, and the parameters (参数: name -> value) of the details page. */
		public List<String> pics = new ArrayList<String>();
		public Map<String, String> params = new LinkedHashMap<String, String>();
		/** 视频播放数 (a product with spro_video is a flower-shop video). */
		public int read_count;
		/** The stock lines: one spec combination in one warehouse each. */
		public List<Stock> kucun = new ArrayList<Stock>();
	}

	/** One stock line (库存) of a product: its spec values, warehouse, quantity and prices. */
	public static class Stock {
		public String nsp_id, nwh_id, sppv_ids, nsale_price;
		/** 原价, shown struck through on the details page; null when it is the sale price. */
		public String norg_price;
		public int nnum;
		public transient Product product;
	}

	/** One line of an account's cart: a stock line, or (nsp_id "") a package with its picks. */
	public static class CartLine {
		public String ncar_id, nsp_id;
		/** A package line: the package and its picks, "nsp_id_count|nsp_id_count" (nnum is the package count). */
		public String nmeal_id, val;
		public User user;
		public int nnum;
	}

	/** A message to one account; stype 通知消息, 交易物流 or 活动优惠, is_read Y/N. */
	public static class Message {
		public String nuser_id, stype, stitle, sbrife, dsend_time, is_read;
		/** The picture the 交易物流 and 活动优惠 lists show; may be null. */
		public String spic;
	}

	/** A shipping address of an account (the fields of MyShippingaddressInfo); is_default Y/N. */
	public static class Address {
		public String naddr_id, nuser_id, scontact, sphone, sprovince_code, sprovince_name, scity_code, scity_name,
				sdistrict_code, sdistrict_name, saddress, is_default, spostcode;
	}

	/** One line of an account's balance log (MyBillInfos, BilldetailsInfo): in_pay 收入 or 支出, suse_type the
	 * kind MyBillLvinAdapter tells apart (购物, 退款, 充值, 提现, ...). */
	public static class Bill {
		public String nlog_id, nuser_id, suse_type, in_pay, namount, scomment, sorder_num, spay_way, sserial_num,
				dlog_time;
	}

	/** A product (stype 商品, nlink_id npro_id) or package (stype 套餐) an account collected. */
	public static class Collect {
		public String nft_id, nuser_id, stype, nlink_id, time;
	}

	/** A product an account looked at (足迹), time yyyy-MM-dd HH:mm:ss. */
	public static class Footprint {
		public String nfoot_id, nuser_id, npro_id, time;
	}

	public final List<User> users = new ArrayList<User>();
	/** Login token -> account. */
	public final Map<String, User> tokens = new HashMap<String, User>();
	/** Phone -> the last SMS code "sent" to it; removed once used. */
	public final Map<String, String> sms = new HashMap<String, String>();
	/** GetParam's settings, by key. */
	public final Map<String, String> params = new LinkedHashMap<String, String>();
	/** App versions as newver answers them (fields of NewVersionInfo). */
	public final JsonArray versions;
	/** The catalogue as seed.json gives it: trades (top categories), catas (their sub-categories, nparent_id =
	 * ntrade_id), brands (with their trade, kind, owner nuser_id, entry type nsettle_id and place), warehouses
	 * (with their group, address, owner and entry type), spec values, headlines (with their category, read_count
	 * and picture), and the home page's banners, buttons, blocks, modules (mukuai) and floors (loucheng). */
	public final JsonArray trades, catas, brands, warehouses, specs, headlines;
	public final JsonObject home;
	public final List<Product> products = new ArrayList<Product>();
	public final List<CartLine> carts = new ArrayList<CartLine>();
	public final List<Message> messages = new ArrayList<Message>();
	public final List<Address> addresses = new ArrayList<Address>();
	public final List<Bill> bills = new ArrayList<Bill>();
	public final List<Collect> collects = new ArrayList<Collect>();
	public final List<Footprint> footprints = new ArrayList<Footprint>();
	/** The order parameters sp_order_param_val answers, by skey (cancel reasons, the bill's kinds, ...). */
	public final JsonObject orderParams;
	/** WeChat access_token -> openid, given out by the sign-in stand-in. */
	public final Map<String, String> wxTokens = new HashMap<String, String>();
	/** WeChat sign-in codes already exchanged: a code is good for one exchange. */
	public final Set<String> wxCodesUsed = new HashSet<String>();
	/** Pictures uploaded through upload_pic, by host + path of the address handed back. */
	public final Map<String, byte[]> uploads = new HashMap<String, byte[]>();

	private final SecureRandom random = new SecureRandom();
	/** New accounts take the first free id from this one on. */
	private int nextUserId = 1001;
	private int nextCarId = 1;
	private int nextId = 100000;

	// Help and feedback, sharing: the help centre's categories (ncata_id, scata_name, stype) and questions
	// (ninfo_id, ncata_id, stitle, scontent), the feedback kinds and the feedback received, and what sharing
	// hands out (the mini program's userName, the site of the shared pages, the picture when none is the item's
	// own).
	public static class Feedback {
		public String nfeedback_id, nuser_id, stype, scontent, sphone, imglist, dcreate_time;
	}

	public final JsonArray helpCatas, helps, feedbackTypes;
	public final JsonObject share;
	public final List<Feedback> feedbacks = new ArrayList<Feedback>();
	// Orders with their lines, coupons and shop activities.
	/**
	 * An order of an account (get_order makes it). nstatus is what the order tabs filter by: 1001 待付款,
	 * 1002 待发货, 1003 部分发货, 1004 待收货, 1005 交易完成, 1090 已取消; is_eval Y/N. Amounts are text with two
	 * decimals: nsome_price the goods, ntotal_postage, ntotal_package, nyouhui the discounts (coupon and
	 * activities), ntotal_last_amount what is paid. address is a copy of the address at ordering.
	 */
	public static class Order {
		public String norder_id, sorder_num, nuser_id, nstatus, stype, dorder_time, dpay_time, spay_way, nsome_price,
				ntotal_postage, ntotal_package, nyouhui, ntotal_last_amount, nuc_id, nact_id, nact_id2, buymsg_id,
				scomment, spic, is_eval = "N";
		/** When it was shipped, finished or closed (dfinish_time, sclose_comment says why), when the buyer last
		 * reminded the mall to ship it, and its parcels. */
		public String ddeliver_time, dfinish_time, sclose_comment, dremind_time;
		public List<Parcel> parcels = new ArrayList<Parcel>();
		public Address address;
		public List<OrderLine> lines = new ArrayList<OrderLine>();
	}

	/** One line of an order: a stock line of the catalogue, its price and quantity at ordering; nmeal_id the package
	 * it was bought in (its price the package's, nnum the pieces of all the packages), null when bought alone. */
	public static class OrderLine {
		public String npro_id, nsp_id, spro_name, sface_img, spp_des, nsale_price, nmeal_id;
		public int nnum;
	}

	/** A coupon of an account (MycouponsInfo): sstatus 未使用, 已使用 (norder_id, duse_time) or 已过期; dates yyyy-MM-dd. */
	public static class Coupon {
		public String nuc_id, ncoupon_id, nuser_id, scoupon_name, scontent, nfull_amount, nreduct_amount, is_overlay,
				sstatus, dget_time, dstart_time, dend_time, duse_time, norder_id, sorder_num;
	}

	/** A shop activity (HuodongInfo): sact_type 满减 (one an order) or 包邮 (is_diejia Y, on top of it); dend_time its last day. */
	public static class Activity {
		public String nact_id, ssub_name, sact_type, nfull_amount, nreduct_amount, ndiscount_rate, is_diejia, dend_time;
	}

	public final List<Order> orders = new ArrayList<Order>();
	public final List<Coupon> coupons = new ArrayList<Coupon>();
	public final List<Activity> activities = new ArrayList<Activity>();
	// Material circle: posts (发圈素材), their likes and collects, and paid downloads. The videos posted
	// (upload_video) are kept in uploads like the pictures.

	/** A post of the material circle by the account nuser_id. sstatus 审核成功, 审核失败 or 待审核 (sstatus_txt says
	 * why), is_visual Y/N (hidden by its author), nprice "0.00" when free. Pictures, video and cover are
	 * addresses; it links products (npro_id), packages (nmeal_id of {@link #packages}), florists and brands
	 * (nbrand_id). */
	public static class Post {
		public String ninfo_id, nuser_id, stitle, nprice, svideourls = "", svideopicurls = "", sstatus, sstatus_txt,
				is_visual = "Y", dapply_time;
		public int read_count, ndown;
		public List<String> pics = new ArrayList<String>(), npro_ids = new ArrayList<String>(),
				sflower_ids = new ArrayList<String>(), sbrand_ids = new ArrayList<String>(),
				nmeal_ids = new ArrayList<String>();
	}

	/** A like (stype 点赞) or collect (stype 收藏) of an info by an account: infos are circle posts and headlines,
	 * which share the ninfo_id space. */
	public static class InfoMark {
		public String ninfo_id, nuser_id, stype;
	}

	/** A paid download of a post (下载申请) by the account nuser_id; is_pay Y once paid (dpay_time). */
	public static class PostApply {
		public String napply_id, sapply_num, ninfo_id, nuser_id, namount, is_pay, dapply_time, dpay_time;
	}

	public final List<Post> posts = new ArrayList<Post>();
	public final List<InfoMark> infoMarks = new ArrayList<InfoMark>();
	public final List<PostApply> postApplies = new ArrayList<PostApply>();
	// Packages and product evaluations.

	/**
	 * A package (套餐) of stock lines sold together at package prices. stype: M1 a fixed list (each line's
	 * ncount), M2 any ncount pieces of the lines, M3 pieces in multiples of ncount, M4 free combination.
	 * nbuy_count is how many packages one order may take.
	 */
	public static class Package {
		public String nmeal_id, nmealcata_id, scata_name, smeal_name, smeal_title, smeal_subtitle, stype, stype_mb4,
				spic;
		public int ncount, nbuy_count, sold_count;
		public List<PackageLine> lines = new ArrayList<PackageLine>();
	}

	/** A stock line of a package, its package price (store_nsale_price) and, for M1, its count. */
	public static class PackageLine {
		public String nsp_id, store_nsale_price;
		public int ncount;
	}

	/** An evaluation (评价) of a product's stock line, or of a package (nmeal_id); nstar 1..5, pics image URLs. */
	public static class Evaluation {
		public String neval_id, nuser_id, npro_id, nmeal_id, nsp_id, nstar, scomment, sreply, is_anonymity, dcreate_time;
		/** The order it was given for, null for one given elsewhere. */
		public String norder_id;
		public List<String> pics = new ArrayList<String>();
	}

	public final List<Package> packages = new ArrayList<Package>();
	public final List<Evaluation> evaluations = new ArrayList<Evaluation>();
	// Group buying, headlines, brands, cloud warehouses: their evaluations and entry applications.
	/** An evaluation (pro_strat_log) of a brand (stype 品牌) or cloud warehouse (stype 云仓) npkid: nstart 1..5
	 * stars, is_anonymity Y/N. */
	public static class StratLog {
		public String nstart_id, stype, npkid, nuser_id, scomment, is_anonymity, dcreate_time;
		public int nstart;
	}

	/** An entry application (spay_type 入驻开通) or renewal (入驻续费) of the entry type nsettle_id, for the brand
	 * or warehouse npkid when renewed; sstatus 待支付 until paid. */
	public static class SettleApply {
		public String sapply_num, nuser_id, nsettle_id, spay_type, npkid, sname, sqiye_name, ntrade_id, sreal_name,
				sphone, scontact, slogo, sapply_pic, sprovince_name, scity_name, sdistrict_name, nprice, sstatus,
				dcreate_time;
	}

	/** As seed.json gives them: group-buy categories and group buys (on products, with dend_time), headline
	 * categories and banners, entry types (settlements: stype 品牌 or 云仓, nprice, scontent) and cloud-warehouse
	 * groups. */
	public final JsonArray groupCatas, groupBuys, headlineCatas, headlinePics, settlements, cangGroups;
	public final List<StratLog> stratLogs = new ArrayList<StratLog>();
	public final List<SettleApply> settleApplies = new ArrayList<SettleApply>();

	// Account: bank cards, shop certifications, and the banks, areas and articles that the account screens list.

	/** A bank card an account bound (BackAccountInfo); nbank_id, sname, sabbname are its bank's; is_default Y/N. */
	public static class BankCard {
		public String nubank_id, nuser_id, nbank_id, sname, sabbname, sbank_code, sreal_name, is_default, dcreate_time;
	}

	/** An account's shop certification (MyShopcertificationInfo); is_check F 审核中, N 不通过 (sfail_desc says why),
	 * Y 已认证, when the account's shopId is nshop_id. */
	public static class Shop {
		public String nshop_id, nuser_id, sphone, sshop_name, scontact, sprovince_code, sprovince_name, scity_code,
				scity_name, sdistrict_code, sdistrict_name, saddress, ssbusiness_license, is_check, sfail_desc;
	}

	public final List<BankCard> bankCards = new ArrayList<BankCard>();
	public final List<Shop> shops = new ArrayList<Shop>();
	/** Banks a card can be of (nbank_id, sname, sabbname); areas (id, name, topid: the area above, "" for a
	 * province); articles (stype 服务协议 or 隐私政策, stitle, scontent). */
	public final JsonArray banks, areas, articles;

	// Money: paid applications (top-ups, store cards, distribution deposits), points, store cards, and
	// partners (分销/合伙) with their members. Balance lines are the Bills above.

	/** A paid application of nuser_id: stype 充值 (ngive_amount the offer's gift), 增值卡 or 分销保证金 (of the
	 * partner type sapply_type). sapply_num is the order number the pay screens get; is_pay Y once paid. */
	public static class PayApply {
		public String sapply_num, nuser_id, stype, namount, ngive_amount, sapply_type, spay_way, is_pay = "N",
				dapply_time, dpay_time;
	}

	/** A line of an account's points (积分) log: in_pay 收入 or 支出 of nscore points. */
	public static class ScoreLog {
		public String nlog_id, nuser_id, suse_type, in_pay, nscore, scomment, dlog_time;
	}

	/** A store-card (会员增值卡) tier bought for val, given ngive_amount on top; is_tishi Y: with a gift package. */
	public static class StoreCard {
		public String np_id, val, ngive_amount, stitle, subtitle, scontent, spic, is_tishi;
	}

	/** An account's store card: its name, what was paid in (benjin) and what was given (zengsong). */
	public static class CardAccount {
		public String nuser_id, scard_name, benjin, zengsong;
	}

	/**
	 * A partner (分销用户) of the type sapply_type with its members (项目会员). Its rebate (返利余额) is the type's
	 * rate of its members' paid orders, less what it drew (withdrew or moved into its balance).
	 */
	public static class Partner {
		public String nuser_id, sapply_type, sstatus, dcreate_time;
		public BigDecimal drawn = BigDecimal.ZERO;
		public List<Member> members = new ArrayList<Member>();
	}

	/** A member of a partner, since dcreate_time. */
	public static class Member {
		public String nuser_id, dcreate_time;
	}

	public final List<PayApply> payApplies = new ArrayList<PayApply>();
	public final List<ScoreLog> scoreLogs = new ArrayList<ScoreLog>();
	public final List<StoreCard> storeCards = new ArrayList<StoreCard>();
	public final List<CardAccount> cardAccounts = new ArrayList<CardAccount>();
	public final List<Partner> partners = new ArrayList<Partner>();
	/** seed.json's money: top-up offers (recharges), partner types (val, nprice, rate), member levels
	 * (slevel_name, nexp: the growth it starts at) and the points and partner rules (scorelog_guize, dislog_guize). */
	public final JsonObject money;
	// Orders after paying: their parcels, refunds and returns of their lines, invoices.

	/** A parcel of an order (物流): how many of each stock line it holds (nsp_id -> count), and its track. */
	public static class Parcel {
		public String nlogi_id, sexpress_name, slogi_code;
		public Map<String, Integer> lines = new LinkedHashMap<String, Integer>();
		public List<Track> track = new ArrayList<Track>();
	}

	/** A step of a parcel's track: name 运输途中, 到达待取 or 成功签收. */
	public static class Track {
		public String name, Date, StatusDescription;
	}

	/**
	 * A refund (srefund_type 退款) or return (退货退款) of the order line ndetail_id (its stock line nsp_id, a copy of
	 * its product, ncount pieces). new_sstatus: 待处理 (the mall looks at it), 待退货 (agreed: the goods go back),
	 * 待确认 (sent back by slogi_company, slogi_code), 退款成功, 退款失败 or 退款关闭 (withdrawn); sstatus_title says
	 * more. is_del Y once the buyer deleted the record.
	 */
	public static class Refund {
		public String nrefund_id, srefund_num, nuser_id, norder_id, ndetail_id, nsp_id, npro_id, spro_name, sface_img,
				spp_des, srefund_type, sreason, srefund_comment, pic, shuo_sstatus, nrefund_amount, new_sstatus,
				sstatus_title, dapppy_time, dagree_time, dsend_time, dfinish_time, sphone, slogi_company, slogi_code,
				slogi_comment, is_del = "N";
		public int ncount;
	}

	/** The invoice of an order: is_deal Y once issued (ddeal_time, pics), stitle_type 个人或事业单位 or 企业. */
	public static class Invoice {
		public String ninvoice_id, nuser_id, norder_id, stype, stitle_type, stitle, stax_num, sbank_name, sbank_account,
				sent_address, sent_tel, namount, is_deal, dcreate_time, ddeal_time;
		public List<String> pics = new ArrayList<String>();
	}

	public final List<Refund> refunds = new ArrayList<Refund>();
	public final List<Invoice> invoices = new ArrayList<Invoice>();

	public MallState(File seedFile) throws IOException {
		Gson gson = new Gson();
		Reader reader = new InputStreamReader(new FileInputStream(seedFile), StandardCharsets.UTF_8);
		JsonObject seed;
		try {
			seed = gson.fromJson(reader, JsonObject.class);
		} finally {
			reader.close();
		}
		load(gson, seed, "users", User.class, users);
		for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("params").entrySet()) {
			params.put(e.getKey(), e.getValue().getAsString());
		}
		versions = seed.getAsJsonArray("versions");
		trades = seed.getAsJsonArray("trades");
		catas = seed.getAsJsonArray("catas");
		brands = seed.getAsJsonArray("brands");
		warehouses = seed.getAsJsonArray("warehouses");
		specs = seed.getAsJsonArray("specs");
		headlines = seed.getAsJsonArray("headlines");
		home = seed.getAsJsonObject("home");
		load(gson, seed, "products", Product.class, products);
		for (Product p : products) {
			for (Stock s : p.kucun) {
				s.product = p;
			}
		}
		load(gson, seed, "messages", Message.class, messages);
		load(gson, seed, "addresses", Address.class, addresses);
		orderParams = seed.getAsJsonObject("order_params");
		helpCatas = seed.getAsJsonArray("helpcatas");
		helps = seed.getAsJsonArray("helps");
		feedbackTypes = seed.getAsJsonArray("feedbacktypes");
		share = seed.getAsJsonObject("share");
		for (JsonElement e : seed.getAsJsonArray("carts")) {
			JsonObject c = e.getAsJsonObject();
			newCartLine(userById(c.get("nuser_id").getAsString()), c.get("nsp_id").getAsString()).nnum = c.get("nnum").getAsInt();
		}
		load(gson, seed, "orders", Order.class, orders);
		load(gson, seed, "coupons", Coupon.class, coupons);
		load(gson, seed, "activities", Activity.class, activities);
		load(gson, seed, "posts", Post.class, posts);
		load(gson, seed, "infoMarks", InfoMark.class, infoMarks);
		load(gson, seed, "postApplies", PostApply.class, postApplies);
		load(gson, seed, "packages", Package.class, packages);
		load(gson, seed, "evaluations", Evaluation.class, evaluations);
		groupCatas = seed.getAsJsonArray("group_catas");
		groupBuys = seed.getAsJsonArray("group_buys");
		headlineCatas = seed.getAsJsonArray("headline_catas");
		headlinePics = seed.getAsJsonArray("headline_pics");
		settlements = seed.getAsJsonArray("settlements");
		cangGroups = seed.getAsJsonArray("cang_groups");
		load(gson, seed, "strat_logs", StratLog.class, stratLogs);
		load(gson, seed, "bankCards", BankCard.class, bankCards);
		load(gson, seed, "shops", Shop.class, shops);
		banks = seed.getAsJsonArray("banks");
		areas = seed.getAsJsonArray("areas");
		articles = seed.getAsJsonArray("articles");
		load(gson, seed, "bills", Bill.class, bills);
		load(gson, seed, "scoreLogs", ScoreLog.class, scoreLogs);
		load(gson, seed, "storeCards", StoreCard.class, storeCards);
		load(gson, seed, "cardAccounts", CardAccount.class, cardAccounts);
		load(gson, seed, "partners", Partner.class, partners);
		money = seed.getAsJsonObject("money");
		load(gson, seed, "refunds", Refund.class, refunds);
		load(gson, seed, "collects", Collect.class, collects);
		load(gson, seed, "footprints", Footprint.class, footprints);
	}

	/** Adds the records of seed.json's list key to the list. */
	private static <T> void load(Gson gson, JsonObject seed, String key, Class<T> type, List<T> list) {
		for (JsonElement e : seed.getAsJsonArray(key)) {
			list.add(gson.fromJson(e, type));
		}
	}

	/** A new id for a record of any list, unique in this state. */
	public String nextId() {
		return String.valueOf(nextId++);
	}

	public static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	/** The time that many hours after the time (yyyy-MM-dd HH:mm:ss), "" without one. */
	public static String plusHours(String time, int hours) {
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			return f.format(new Date(f.parse(time).getTime() + hours * 3600000L));
		} catch (ParseException | NullPointerException e) {
			return "";
		}
	}

	/** An amount as the records and answers give it: text with two decimals. */
	public static String money(BigDecimal amount) {
		return amount.setScale(2, RoundingMode.HALF_UP).toPlainString();
	}

	/**
	 * Takes amount from the account's balance and logs it as a 支出 line of the kind suse_type (spay_way 余额);
	 * null when the balance is short.
	 */
	public Bill payFromBalance(User u, BigDecimal amount, String suse_type, String sorder_num, String scomment) {
		if (u.balance.compareTo(amount) < 0) {
			return null;
		}
		u.balance = u.balance.subtract(amount);
		return bill(u, suse_type, "支出", amount, sorder_num, "余额", scomment);
	}

	/** Adds amount to the account's balance and logs it as a 收入 line of the kind suse_type. */
	public Bill credit(User u, BigDecimal amount, String suse_type, String sorder_num, String scomment) {
		u.balance = u.balance.add(amount);
		return bill(u, suse_type, "收入", amount, sorder_num, "余额", scomment);
	}

	/** Logs a line of the account's bill without touching the balance (e.g. a payment made elsewhere). */
	public Bill bill(User u, String suse_type, String in_pay, BigDecimal amount, String sorder_num, String spay_way,
			String scomment) {
		Bill b = new Bill();
		b.nlog_id = nextId();
		b.nuser_id = u.id;
		b.suse_type = suse_type;
		b.in_pay = in_pay;
		b.namount = money(amount);
		b.sorder_num = sorder_num;
		b.spay_way = spay_way;
		b.sserial_num = randomHex(8);
		b.scomment = scomment;
		b.dlog_time = now();
		bills.add(b);
		return b;
	}

	/** Sends the account a message of the kind stype (通知消息, 交易物流 or 活动优惠), unread. */
	public Message message(User u, String stype, String stitle, String sbrife) {
		Message m = new Message();
		m.nuser_id = u.id;
		m.stype = stype;
		m.stitle = stitle;
		m.sbrife = sbrife;
		m.dsend_time = now();
		m.is_read = "N";
		messages.add(m);
		return m;
	}

	/**
	 * Reads back a value the app sent through com.lanvanor.util.DesUtil: DES/CBC/PKCS5Padding with
	 * the same 8-byte key as key and IV, standard Base64. "" when it does not decrypt.
	 */
	public static String decrypt(String value) {
		try {
			byte[] key = "lvmall88".getBytes(StandardCharsets.US_ASCII);
			Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding", "SunJCE");
			cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "DES"), new IvParameterSpec(key));
			return new String(cipher.doFinal(java.util.Base64.getDecoder().decode(value)), StandardCharsets.UTF_8);
		} catch (Exception e) {
			return "";
		}
	}

	public User userByPhone(String phone) {
		for (User u : users) {
			if (phone.equals(u.phone)) {
				return u;
			}
		}
		return null;
	}

	public User userByOpenid(String openid) {
		for (User u : users) {
			if (openid.equals(u.openid)) {
				return u;
			}
		}
		return null;
	}

	public Product product(String npro_id) {
		for (Product p : products) {
			if (p.npro_id.equals(npro_id)) {
				return p;
			}
		}
		return null;
	}

	/** How many products of the catalogue are of the brand. */
	public int productCount(String nbrand_id) {
		int n = 0;
		for (Product p : products) {
			n += p.nbrand_id.equals(nbrand_id) ? 1 : 0;
		}
		return n;
	}

	public Stock stock(String nsp_id) {
		for (Product p : products) {
			for (Stock s : p.kucun) {
				if (s.nsp_id.equals(nsp_id)) {
					return s;
				}
			}
		}
		return null;
	}

	public User userById(String id) {
		for (User u : users) {
			if (u.id.equals(id)) {
				return u;
			}
		}
		return null;
	}

	public Package meal(String nmeal_id) {
		for (Package m : packages) {
			if (m.nmeal_id.equals(nmeal_id)) {
				return m;
			}
		}
		return null;
	}

	/** The account's order norder_id, null when it has none of that id. */
	public Order order(User u, String norder_id) {
		for (Order o : orders) {
			if (o.nuser_id.equals(u.id) && o.norder_id.equals(norder_id)) {
				return o;
			}
		}
		return null;
	}

	/** The account's addresses, the default first. */
	public List<Address> addressesOf(User u) {
		List<Address> list = new ArrayList<Address>();
		for (Address a : addresses) {
			if (a.nuser_id.equals(u.id)) {
				list.add("Y".equals(a.is_default) ? 0 : list.size(), a);
			}
		}
		return list;
	}

	/** The account's address naddr_id, null when it has none of that id. */
	public Address address(User u, String naddr_id) {
		for (Address a : addresses) {
			if (a.nuser_id.equals(u.id) && a.naddr_id.equals(naddr_id)) {
				return a;
			}
		}
		return null;
	}

	/** The account's bank cards, the default first. */
	public List<BankCard> cardsOf(User u) {
		List<BankCard> list = new ArrayList<BankCard>();
		for (BankCard c : bankCards) {
			if (c.nuser_id.equals(u.id)) {
				list.add("Y".equals(c.is_default) ? 0 : list.size(), c);
			}
		}
		return list;
	}

	/** The names of the stock line's spec values, e.g. "红色 A级". */
	public String specText(Stock s) {
		StringBuilder text = new StringBuilder();
		for (String id : s.sppv_ids.split(",")) {
			text.append(text.length() > 0 ? " " : "").append(find(specs, "nppv_id", id).get("sppval").getAsString());
		}
		return text.toString();
	}

	/** Whether the account (none when u is null) collected the product (stype 商品) or package (套餐) of the id. */
	public boolean collected(User u, String stype, String id) {
		for (Collect c : collects) {
			if (u != null && c.nuser_id.equals(u.id) && c.stype.equals(stype) && c.nlink_id.equals(id)) {
				return true;
			}
		}
		return false;
	}

	/** The account collects the product (stype 商品) or package (套餐) of the id. */
	public void collect(User u, String stype, String id) {
		Collect c = new Collect();
		c.nft_id = nextId();
		c.nuser_id = u.id;
		c.stype = stype;
		c.nlink_id = id;
		c.time = now();
		collects.add(c);
	}

	/** How many likes (stype 点赞) or collects (收藏) the info has: of every account when u is null, else of u. */
	public int marks(String ninfo_id, String stype, User u) {
		int n = 0;
		for (InfoMark m : infoMarks) {
			n += m.ninfo_id.equals(ninfo_id) && m.stype.equals(stype) && (u == null || m.nuser_id.equals(u.id)) ? 1 : 0;
		}
		return n;
	}

	/** The account's unused coupons that are good today; none when u is null. */
	public List<Coupon> usableCoupons(User u) {
		String today = now().substring(0, 10);
		List<Coupon> list = new ArrayList<Coupon>();
		for (Coupon c : coupons) {
			if (u != null && c.nuser_id.equals(u.id) && "未使用".equals(c.sstatus) && today.compareTo(c.dstart_time) >= 0
					&& today.compareTo(c.dend_time) <= 0) {
				list.add(c);
			}
		}
		return list;
	}

	/** The item of a seeded list whose field key is value, null when none is. */
	public static JsonObject find(JsonArray list, String key, String value) {
		for (JsonElement e : list) {
			if (e.getAsJsonObject().get(key).getAsString().equals(value)) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	/** The field key of a seeded item as text, "" when it has none. */
	public static String text(JsonObject o, String key) {
		return o.has(key) ? o.get(key).getAsString() : "";
	}

	/** The account's cart line of the stock line, null when it has none. */
	public CartLine cartLine(User user, String nsp_id) {
		for (CartLine c : carts) {
			if (c.user == user && c.nsp_id.equals(nsp_id)) {
				return c;
			}
		}
		return null;
	}

	public CartLine newCartLine(User user, String nsp_id) {
		CartLine c = new CartLine();
		c.ncar_id = String.valueOf(nextCarId++);
		c.user = user;
		c.nsp_id = nsp_id;
		carts.add(c);
		return c;
	}

	/** The account's unread messages of the kind stype, or of every kind when stype is null. */
	public int unread(User user, String stype) {
		int n = 0;
		for (Message m : messages) {
			if (m.nuser_id.equals(user.id) && "N".equals(m.is_read) && (stype == null || stype.equals(m.stype))) {
				n++;
			}
		}
		return n;
	}

	/** The account of the request's token, null when it is missing or unknown. */
	public User user(Request request) {
		return tokens.get(request.param("token"));
	}

	public User newUser() {
		User u = new User();
		do {
			u.id = String.valueOf(nextUserId++);
		} while (userById(u.id) != null);
		u.level = "普通会员";
		u.head = "http://images.example/upload/head/" + u.id + ".png";
		users.add(u);
		return u;
	}

	/** Gives out a new login token for the account. */
	public String login(User user) {
		String token = randomHex(16);
		tokens.put(token, user);
		return token;
	}

	/** "Sends" a new 6-digit code to the phone, i.e. records it in {@link #sms}. */
	public void sendSms(String phone) {
		sms.put(phone, String.valueOf(100000 + random.nextInt(900000)));
	}

	/** Whether the code is the last one sent to the phone. */
	public boolean smsMatches(String phone, String code) {
		return code.equals(sms.get(phone));
	}

	public String randomHex(int bytes) {
		byte[] b = new byte[bytes];
		random.nextBytes(b);
		StringBuilder s = new StringBuilder();
		for (byte x : b) {
			s.append(String.format("%02x", x));
		}
		return s.toString();
	}
}
