package com.lanvanor.server;

import static com.lanvanor.server.AccountCalls.TIMEOUT;
import static com.lanvanor.server.AccountCalls.content;
import static com.lanvanor.server.AccountCalls.isPhone;
import static com.lanvanor.server.AccountCalls.nz;
import static com.lanvanor.server.AccountCalls.one;
import static com.lanvanor.server.AccountCalls.page;
import static com.lanvanor.server.AccountCalls.result;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lanvanor.server.MallState.Address;
import com.lanvanor.server.MallState.BankCard;
import com.lanvanor.server.MallState.Shop;
import com.lanvanor.server.MallState.User;

import java.util.List;
import java.util.Map;

/**
 * Stand-in of the mall server (not part of the app): shipping addresses (userinfoaddress,
 * modifyuserinfoaddress, deluserinfoaddress), the area list (area), bank cards (cm_bank_list,
 * user_bank_list, user_bank_add, user_bank_del), shop certification (userinfoshop, bindshop) and the
 * agreement articles (getarticel), computed from {@link MallState}.
 */
public class AddressCalls {

	private final MallState state;
	private final Gson gson = new Gson();

	public AddressCalls(MallState state) {
		this.state = state;
	}

	public void register(Map<String, MallServer.Call> calls) {
		calls.put("userinfoaddress", this::userinfoaddress);
		calls.put("modifyuserinfoaddress", this::modifyuserinfoaddress);
		calls.put("deluserinfoaddress", this::deluserinfoaddress);
		calls.put("area", this::area);
		calls.put("cm_bank_list", this::cmBankList);
		calls.put("user_bank_list", this::userBankList);
		calls.put("user_bank_add", this::userBankAdd);
		calls.put("user_bank_del", this::userBankDel);
		calls.put("userinfoshop", this::userinfoshop);
		calls.put("bindshop", this::bindshop);
		calls.put("getarticel", this::getarticel);
	}

	/** The province, city and district of "p,c,d" codes, each under the one before; null when they aren't. */
	private JsonObject[] areaChain(String areacode) {
		String[] codes = areacode.split(",");
		if (codes.length != 3) {
			return null;
		}
		JsonObject[] chain = new JsonObject[3];
		String top = "";
		for (int i = 0; i < 3; i++) {
			chain[i] = MallState.find(state.areas, "id", codes[i]);
			if (chain[i] == null || !chain[i].get("topid").getAsString().equals(top)) {
				return null;
			}
			top = codes[i];
		}
		return chain;
	}

	private static String code(JsonObject area) {
		return area.get("id").getAsString();
	}

	private static String name(JsonObject area) {
		return area.get("name").getAsString();
	}

	/** The account's addresses, the default first; one by naddr_id, or a page (pageindex from 1; pagesize 0: all). */
	JsonObject userinfoaddress(Request r) {
		User u = state.user(r);
		if (u == null) {
			return TIMEOUT;
		}
		List<Address> mine = state.addressesOf(u);
		if (!r.param("naddr_id").isEmpty()) {
			mine.removeIf(a -> !a.naddr_id.equals(r.param("naddr_id")));
		}
		int size = r.param("pagesize").isEmpty() ? 0 : Integer.parseInt(r.param("pagesize"));
		int index = r.param("pageindex").isEmpty() ? 1 : Integer.parseInt(r.param("pageindex"));
		return content(gson.toJsonTree(size > 0 ? page(mine, index, size) : mine));
	}

	/** Adds (no naddr_id) or changes an address; areacode "p,c,d"; is_default Y makes the others N. */
	JsonObject modifyuserinfoaddress(Request r) {
		User u = state.user(r);
		if (u == null) {
			return TIMEOUT;
		}
		if (r.param("scontact").trim().isEmpty()) {
			return result("N", "请填写收件人姓名");
		}
		if (!isPhone(r.param("sphone"))) {
			return result("N", "手机号码格式不正确");
		}
		JsonObject[] area = areaChain(r.param("areacode"));
		if (area == null) {
			return result("N", "请选择所在地区");
		}
		if (r.param("saddress").trim().isEmpty()) {
			return result("N", "请填写详细街道");
		}
		Address a;
		if (r.param("naddr_id").isEmpty()) {
			a = new Address();
			a.naddr_id = state.nextId();
			a.nuser_id = u.id;
			a.spostcode = "";
			// 第一个地址即为默认地址
			a.is_default = state.addressesOf(u).isEmpty() ? "Y" : "N";
			state.addresses.add(a);
		} else {
			a = state.address(u, r.param("naddr_id"));
			if (a == null) {
				return result("N", "地址不存在");
			}
		}
		a.scontact = r.param("scontact").trim();
		a.sphone = r.param("sphone");
		a.sprovince_code = code(area[0]);
		a.sprovince_name = name(area[0]);
		a.scity_code = code(area[1]);
		a.scity_name = name(area[1]);
		a.sdistrict_code = code(area[2]);
		a.sdistrict_name = name(area[2]);
		a.saddress = r.param("saddress").trim();
		if (r.param("is_default").equals("Y")) {
			for (Address other : state.addresses) {
				if (other.nuser_id.equals(u.id)) {
					other.is_default = "N";
				}
			}
			a.is_default = "Y";
		} else if (!r.param("naddr_id").isEmpty()) {
			a.is_default = "N";
		}
		return result("Y", r.param("naddr_id").isEmpty() ? "添加成功" : "修改成功");
	}

	JsonObject deluserinfoaddress(Request r) {
		User u = state.user(r);
		if (u == null) {
			return TIMEOUT;
		}
		Address a = state.address(u, r.param("naddr_id"));
		if (a == null) {
			return result("N", "地址不存在");
		}
		state.addresses.remove(a);
		return result("Y", "删除成功");
	}

	/** The areas under topid (id, name); the provinces when it is empty. No token needed. */
	JsonObject area(Request r) {
		JsonArray list = new JsonArray();
		for (JsonElement e : state.areas) {
			JsonObject a = e.getAsJsonObject();
			if (a.get("topid").getAsString().equals(r.param("topid"))) {
				JsonObject o = new JsonObject();
				o.addProperty("id", code(a));
				o.addProperty("name", name(a));
				list.add(o);
			}
		}
		return list.size() > 0 ? content(list) : result("N", "暂无下级地区");
	}

	JsonObject cmBankList(Request r) {
		return content(state.banks);
	}

	/** The account's cards, the default first. */
	JsonObject userBankList(Request r) {
		User u = state.user(r);
		return u == null ? TIMEOUT : content(gson.toJsonTree(state.cardsOf(u)));
	}

	/** Binds a new card (no nubank_id) or changes one; is_default Y makes the others N. */
	JsonObject userBankAdd(Request r) {
		User u = state.user(r);
		if (u == null) {
			return TIMEOUT;
		}
		JsonObject bank = MallState.find(state.banks, "nbank_id", r.param("nbank_id"));
		if (bank == null) {
			return result("N", "请选择银行类型");
		}
		String number = r.param("sbank_code").replace(" ", "");
		if (!number.matches("\\d{16,19}")) {
			return result("N", "银行卡号格式不正确");
		}
		if (r.param("sreal_name").trim().isEmpty()) {
			return result("N", "请填写银行卡真实姓名");
		}
		BankCard card = null;
		for (BankCard c : state.cardsOf(u)) {
			if (c.nubank_id.equals(r.param("nubank_id"))) {
				card = c;
			} else if (c.sbank_code.equals(number)) {
				return result("N", "该银行卡已绑定");
			}
		}
		if (card == null) {
			if (!r.param("nubank_id").isEmpty()) {
				return result("N", "银行卡不存在");
			}
			card = new BankCard();
			card.nubank_id = state.nextId();
			card.nuser_id = u.id;
			card.dcreate_time = MallState.now();
			card.is_default = "N";
			state.bankCards.add(card);
		}
		card.nbank_id = r.param("nbank_id");
		card.sname = bank.get("sname").getAsString();
		card.sabbname = bank.get("sabbname").getAsString();
		card.sbank_code = number;
		card.sreal_name = r.param("sreal_name").trim();
		if (r.param("is_default").equals("Y")) {
			for (BankCard c : state.cardsOf(u)) {
				c.is_default = "N";
			}
			card.is_default = "Y";
		}
		return result("Y", "绑定成功");
	}

	JsonObject userBankDel(Request r) {
		User u = state.user(r);
		if (u == null) {
			return TIMEOUT;
		}
		for (BankCard c : state.cardsOf(u)) {
			if (c.nubank_id.equals(r.param("nubank_id"))) {
				state.bankCards.remove(c);
				return result("Y", "删除成功");
			}
		}
		return result("N", "银行卡不存在");
	}

	private Shop shop(User u) {
		for (Shop s : state.shops) {
			if (s.nuser_id.equals(u.id)) {
				return s;
			}
		}
		return null;
	}

	/** The account's shop certification, an empty list when it has applied for none. */
	JsonObject userinfoshop(Request r) {
		User u = state.user(r);
		if (u == null) {
			return TIMEOUT;
		}
		Shop s = shop(u);
		return content(s == null ? new JsonArray() : one(gson.toJsonTree(s).getAsJsonObject()));
	}

	/**
	 * Applies for shop certification, or again after a refusal: the application waits for review (is_check F). sphone is the phone the shop is bound to, the account's when empty.
	 */
	JsonObject bindshop(Request r) {
		User u = state.user(r);
		if (u == null) {
			return TIMEOUT;
		}
		if (r.param("shopname").trim().isEmpty() || r.param("scontact").trim().isEmpty()) {
			return result("N", r.param("shopname").trim().isEmpty() ? "请输入店铺名称" : "请输入店铺负责人");
		}
		JsonObject[] area = areaChain(r.param("areacode"));
		if (area == null) {
			return result("N", "请选择店铺所在地区");
		}
		if (r.param("saddress").trim().isEmpty()) {
			return result("N", "请输入店铺详细地址");
		}
		if (r.param("licensepath").isEmpty()) {
			return result("N", "请上传营业执照");
		}
		Shop s = shop(u);
		if (s != null && !"N".equals(s.is_check)) {
			return result("N", "Y".equals(s.is_check) ? "店铺已认证" : "店铺认证审核中");
		}
		if (s == null) {
			s = new Shop();
			s.nshop_id = state.nextId();
			s.nuser_id = u.id;
			state.shops.add(s);
		}
		s.sphone = r.param("sphone").isEmpty() ? nz(u.phone) : r.param("sphone");
		s.sshop_name = r.param("shopname").trim();
		s.scontact = r.param("scontact").trim();
		s.sprovince_code = code(area[0]);
		s.sprovince_name = name(area[0]);
		s.scity_code = code(area[1]);
		s.scity_name = name(area[1]);
		s.sdistrict_code = code(area[2]);
		s.sdistrict_name = name(area[2]);
		s.saddress = r.param("saddress").trim();
		s.ssbusiness_license = r.param("licensepath");
		s.is_check = "F";
		s.sfail_desc = "";
		return result("Y", "提交成功，请等待审核");
	}

	/** The article of the kind stype (服务协议, 隐私政策). */
	JsonObject getarticel(Request r) {
		JsonObject a = MallState.find(state.articles, "stype", r.param("stype"));
		return a == null ? result("N", "文章不存在") : content(one(a));
	}
}
