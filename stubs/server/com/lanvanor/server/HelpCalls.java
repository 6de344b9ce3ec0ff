package com.lanvanor.server;

import static com.lanvanor.server.AccountCalls.TIMEOUT;
import static com.lanvanor.server.AccountCalls.content;
import static com.lanvanor.server.AccountCalls.isPhone;
import static com.lanvanor.server.AccountCalls.nz;
import static com.lanvanor.server.AccountCalls.one;
import static com.lanvanor.server.AccountCalls.page;
import static com.lanvanor.server.AccountCalls.result;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.lanvanor.server.MallState.Feedback;
import com.lanvanor.server.MallState.Package;
import com.lanvanor.server.MallState.Product;
import com.lanvanor.server.MallState.User;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in of the mall server (not part of the app): the help centre (userhelpcata, userhelplist,
 * userhelpdetails), feedback (userfeedbackcata, userfeedback, its pictures sent before through upload_pic)
 * and what a WeChat share holds (share), all from {@link MallState}.
 */
public class HelpCalls {

	private final MallState state;

	public HelpCalls(MallState state) {
		this.state = state;
	}

	public void register(Map<String, MallServer.Call> calls) {
		calls.put("userhelpcata", this::userhelpcata);
		calls.put("userhelplist", this::userhelplist);
		calls.put("userhelpdetails", this::userhelpdetails);
		calls.put("userfeedbackcata", this::userfeedbackcata);
		calls.put("userfeedback", this::userfeedback);
		calls.put("share", this::share);
	}

	/** 帮助分类: the categories of the kind stype, every one when stype is empty. */
	JsonObject userhelpcata(Request r) {
		JsonArray list = new JsonArray();
		for (JsonElement e : state.helpCatas) {
			if (r.param("stype").isEmpty() || r.param("stype").equals(e.getAsJsonObject().get("stype").getAsString())) {
				list.add(e);
			}
		}
		return content(list);
	}

	/** 帮助列表: the questions of the category ncata_id (every one when empty) and kind stype, page pageIndex of pageSize. */
	JsonObject userhelplist(Request r) {
		List<JsonObject> all = new ArrayList<JsonObject>();
		for (JsonElement e : state.helps) {
			JsonObject cata = MallState.find(state.helpCatas, "ncata_id", e.getAsJsonObject().get("ncata_id").getAsString());
			if ((r.param("ncata_id").isEmpty() || r.param("ncata_id").equals(cata.get("ncata_id").getAsString()))
					&& (r.param("stype").isEmpty() || r.param("stype").equals(cata.get("stype").getAsString()))) {
				JsonObject o = new JsonObject();
				o.add("ninfo_id", e.getAsJsonObject().get("ninfo_id"));
				o.add("stitle", e.getAsJsonObject().get("stitle"));
				o.add("stype", cata.get("stype"));
				o.add("scata_name", cata.get("scata_name"));
				all.add(o);
			}
		}
		JsonArray page = new JsonArray();
		page(all, Integer.parseInt(r.param("pageIndex")), Integer.parseInt(r.param("pageSize"))).forEach(page::add);
		return content(page);
	}

	/** 帮助详情: the question ninfo_id with its content (html). */
	JsonObject userhelpdetails(Request r) {
		JsonObject help = MallState.find(state.helps, "ninfo_id", r.param("ninfo_id"));
		if (help == null) {
			return result("N", "问题不存在");
		}
		JsonObject o = new JsonObject();
		o.add("ninfo_id", help.get("ninfo_id"));
		o.add("stitle", help.get("stitle"));
		o.add("scontent", help.get("scontent"));
		return content(one(o));
	}

	/** 反馈类型. */
	JsonObject userfeedbackcata(Request r) {
		JsonArray list = new JsonArray();
		for (JsonElement e : state.feedbackTypes) {
			JsonObject o = new JsonObject();
			o.add("feedbacktype", e);
			list.add(o);
		}
		return content(list);
	}

	/** 意见反馈: imglist holds the addresses upload_pic gave, split by "|". */
	JsonObject userfeedback(Request r) {
		User u = state.user(r);
		if (u == null) {
			return TIMEOUT;
		}
		if (!state.feedbackTypes.contains(new JsonPrimitive(r.param("stype")))) {
			return result("N", "请选择反馈类型");
		}
		if (r.param("scontent").trim().isEmpty()) {
			return result("N", "请输入问题和意见");
		}
		if (!isPhone(r.param("sphone"))) {
			return result("N", "手机号码格式不正确");
		}
		for (String pic : r.param("imglist").split("\\|")) {
			if (!state.uploads.containsKey(pic.replaceFirst("^https?://", ""))) {
				return result("N", "图片未上传");
			}
		}
		Feedback f = new Feedback();
		f.nfeedback_id = state.nextId();
		f.nuser_id = u.id;
		f.stype = r.param("stype");
		f.scontent = r.param("scontent");
		f.sphone = r.param("sphone");
		f.imglist = r.param("imglist");
		f.dcreate_time = MallState.now();
		state.feedbacks.add(f);
		return result("Y", "提交成功");
	}

	/**
	 * 分享: what a WeChat share of a headline (stype 资讯, npro_id its ninfo_id), of a product's video (stype
	 * 视频, npro_id) or of a package (stype 套餐, nmeal_id) holds, at the top level: the page's address
	 * (webpageUrl), the mini program (userName) and its page (path), the picture (hdImageData), title and desc.
	 */
	JsonObject share(Request r) {
		String id = r.param("npro_id");
		JsonObject info = r.param("stype").equals("资讯") ? MallState.find(state.headlines, "ninfo_id", id) : null;
		Product p = r.param("stype").equals("视频") ? state.product(id) : null;
		Package m = r.param("stype").equals("套餐") ? state.meal(r.param("nmeal_id")) : null;
		JsonObject o = result("Y", "");
		String site = state.share.get("site").getAsString();
		if (info != null) {
			o.addProperty("webpageUrl", site + "sminfo_detail.aspx?ninfo_id=" + id);
			o.addProperty("path", "pages/info/detail?ninfo_id=" + id);
			o.addProperty("hdImageData", state.share.get("logo").getAsString());
			o.addProperty("title", info.get("stitle").getAsString());
			o.addProperty("desc", info.get("scata_name").getAsString());
		} else if (p != null) {
			o.addProperty("webpageUrl", site + "pro_video.aspx?npro_id=" + id);
			o.addProperty("path", "pages/video/detail?npro_id=" + id);
			o.addProperty("hdImageData", nz(p.spro_video_pic).isEmpty() ? p.sface_img : p.spro_video_pic);
			o.addProperty("title", p.spro_name);
			o.addProperty("desc", nz(p.ssub_name));
		} else if (m != null) {
			o.addProperty("webpageUrl", site + "meal_detail.aspx?nmeal_id=" + m.nmeal_id);
			o.addProperty("path", "pages/meal/detail?nmeal_id=" + m.nmeal_id);
			o.addProperty("hdImageData", m.spic);
			o.addProperty("title", m.smeal_title);
			o.addProperty("desc", m.smeal_subtitle);
		} else {
			return result("N", "分享的内容不存在");
		}
		o.add("userName", state.share.get("userName"));
		return o;
	}
}
