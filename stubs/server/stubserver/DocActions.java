/*
 * Stand-in for the app's HTTP API server: doctor lists and filters, doctor pages with their
 * schedules, doctor notices, and thanks (comments) with replies.
 */
package stubserver;

import static stubserver.Req.fail;
import static stubserver.Req.m;
import static stubserver.Req.ok;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubserver.State.Row;

final class DocActions {
	static void register(Map<String, StubServer.Action> a) {
		a.put("doc/docList", DocActions::docList);
		a.put("dep/getDocList", DocActions::depDocList);
		a.put("ill/getDocList", DocActions::illDocList);
		a.put("doc/getDocDetal_IV_I", DocActions::docDetal);
		a.put("doc/getDocMain", DocActions::docDetal);
		a.put("ask/getDoctor", DocActions::askDoctor);
		a.put("doc/notice", DocActions::notice);
		a.put("doc/auditNotice", DocActions::auditNotice);
		a.put("doc/replyNotice", DocActions::replyNotice);
		a.put("thks/getThkList", DocActions::thkList);
		a.put("thks/doRemark", DocActions::doRemark);
		a.put("thks/doAskRemark", DocActions::doAskRemark);
		a.put("thks/doReply", DocActions::doReply);
	}

	/** "张三" -> "张**", as names are shown in public comments. */
	static String mask(String name) {
		return name.isEmpty() ? "匿名" : name.substring(0, 1) + "**";
	}

	/** The user's private-doctor state as the app reads it: type 1 with days left, or type 0. */
	static Row surplus(Row custom) {
		long days = java.time.temporal.ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.parse(custom.s("end")));
		return days >= 0 ? new Row().set("type", "1", "text", days + "天") : new Row().set("type", "0", "text", "已过期");
	}

	/** Doctors by city, hospital, category, keyword and service flag (sch/ask/vip), paged. */
	static Object docList(Req r) {
		State s = r.state;
		Row user = r.user();
		String service = r.p("sch").equals("1") ? "sch" : r.p("ask").equals("1") ? "ask" : r.p("vip").equals("1") ? "vip" : "";
		String unit = r.p("unit_id"), cat = r.p("cat_no"), kw = r.p("keyword");
		List<Row> l = new ArrayList<>();
		for (Row d : s.doctors) {
			Row v = s.doctorView(d, user), dep = s.find(s.deps, "dep_id", d.s("dep_id"));
			if (r.has("city_id") && !v.s("city_id").equals(r.p("city_id")))
				continue;
			if (!unit.isEmpty() && !unit.equals("0") && !v.s("unit_id").equals(unit))
				continue;
			if (!cat.isEmpty() && !cat.equals("0") && !dep.s("true_cat_no").equals(cat)
					&& !UnitActions.topCat(s, dep.s("true_cat_no")).equals(cat))
				continue;
			if (!kw.isEmpty() && !(v.s("doctor_name") + v.s("expert") + v.s("unit_name") + v.s("dep_name")).contains(kw))
				continue;
			if (!UnitActions.offers(s, d, service))
				continue;
			if (r.p("sort").equals("1") && !v.s("unit_level").equals("三甲"))
				continue;
			Row c = s.custom(user, d.s("doctor_id"));
			if (c != null)
				v.set("surplus", surplus(c));
			l.add(v);
		}
		if (r.p("sort").equals("2"))
			l.sort((a, b) -> b.i("fans") - a.i("fans"));
		else
			l.sort((a, b) -> b.i("yuyue_num") - a.i("yuyue_num"));
		return ok(r.page(l));
	}

	static Object depDocList(Req r) {
		State s = r.state;
		List<Row> l = new ArrayList<>();
		for (Row d : s.where(s.doctors, "dep_id", r.p("dep_id")))
			if (!r.p("ask").equals("1") || d.s("ask").equals("1"))
				l.add(s.doctorView(d, r.user()));
		return ok(m("total", l.size(), "list", r.page(l)));
	}

	static Object illDocList(Req r) {
		State s = r.state;
		Row ill = s.find(s.ills, "ill_id", r.p("ill_id"));
		if (ill == null)
			return fail("疾病不存在");
		List<Row> l = new ArrayList<>();
		for (Object id : (List<?>) ill.get("doctors"))
			l.add(s.doctorView(s.find(s.doctors, "doctor_id", id.toString()), r.user()));
		return ok(m("total", l.size(), "list", l));
	}

	static final String[] WEEK = { "", "周一", "周二", "周三", "周四", "周五", "周六", "周日" };

	/** Schedule rows: date text, [sch_id], y_state 1 = numbers left, y_tips. */
	static List<Row> schList(State s, String doctorId) {
		List<Row> l = new ArrayList<>();
		for (Row sch : s.schedulesOf(doctorId)) {
			int left = s.left(sch);
			String date = sch.s("to_date");
			l.add(new Row().set("date", date + " " + WEEK[LocalDate.parse(date).getDayOfWeek().getValue()] + " " + sch.s("period"),
					"sch", List.of(sch.s("sch_id")), "y_state", left > 0 ? "1" : "0", "y_tips", left > 0 ? "剩余" + left : "约满",
					"amt", sch.s("amt")));
		}
		return l;
	}

	static List<Row> thanksOf(State s, String doctorId, String msgType) {
		List<Row> l = new ArrayList<>();
		for (Row t : s.where(s.thanks, "doctor_id", doctorId))
			if (msgType.isEmpty() || t.s("msg_type").equals(msgType))
				l.add(0, thkView(t));
		return l;
	}

	static Row thkView(Row t) {
		return new Row().set("msg_id", t.s("msg_id"), "username", t.s("username"), "content", t.s("content"), "assess",
				t.s("assess"), "effect", t.s("effect"), "overall", t.s("overall"), "illname", t.s("illname"), "add_time",
				t.s("add_time"), "renum", t.rows("relist").size(), "relist", t.rows("relist"));
	}

	/** A doctor's page: detail, schedules (list) and thanks (thks_list). */
	static Object docDetal(Req r) {
		State s = r.state;
		Row user = r.user();
		String id = r.has("doctor_id") ? r.p("doctor_id") : r.p("doc_id");
		Row d = s.find(s.doctors, "doctor_id", id);
		if (d == null)
			return fail("医生不存在");
		Row v = s.doctorView(d, user);
		List<Row> sch = schList(s, id), thks = thanksOf(s, id, "1");
		String next = "";
		if (!sch.isEmpty() && v.s("y_state").equals("0")) {
			Row first = s.schedulesOf(id).get(0);
			next = first.s("to_date") + " " + s.where(s.detls, "sch_id", first.s("sch_id")).get(0).s("begin_time");
		}
		v.set("welcome", d.s("welcome"), "patient", d.s("yuyue_num"), "comm", thks.size(), "thks_num", thks.size(),
				"next_time", next, "myscore", user == null ? "0" : user.s("score"), "list", sch, "thks_list",
				thks.size() > 3 ? thks.subList(0, 3) : thks);
		Row c = s.custom(user, id);
		if (c != null)
			v.set("surplus", surplus(c));
		return ok(v);
	}

	static Object askDoctor(Req r) {
		State s = r.state;
		Row d = s.find(s.doctors, "doctor_id", r.p("doctor_id"));
		if (d == null)
			return fail("医生不存在");
		Row v = s.doctorView(d, r.user());
		List<Row> thks = thanksOf(s, d.s("doctor_id"), "2");
		int paid = 0;
		for (Row a : s.where(s.asks, "doctor_id", d.s("doctor_id")))
			if (a.s("pay_state").equals("2"))
				paid++;
		return ok(v.set("ask_pay_num", paid, "askthksnum", thks.size(), "askthkslist", thks));
	}

	static Row noticeView(State s, Row n) {
		Row d = s.find(s.doctors, "doctor_id", n.s("doctor_id"));
		List<Row> rep = n.rows("rep");
		return new Row().set("nid", n.s("nid"), "doctor_id", d.s("doctor_id"), "doctor_name", d.s("doctor_name"),
				"unit_id", d.s("unit_id"), "dep_id", d.s("dep_id"), "image", "", "content", n.s("content"), "time",
				n.s("time"), "up", n.s("up"), "rep_num", rep.size(), "more", n.get("more") instanceof List ? n.get("more")
						: new ArrayList<String>(), "rep", rep);
	}

	static Object notice(Req r) {
		State s = r.state;
		List<Row> l = new ArrayList<>();
		for (Row n : s.where(s.docNotices, "doctor_id", r.p("doctor_id")))
			l.add(noticeView(s, n));
		l.sort((a, b) -> b.s("time").compareTo(a.s("time")));
		return ok(r.page(l));
	}

	static Object auditNotice(Req r) {
		State s = r.state;
		Row user = r.user();
		if (user == null)
			return Req.NOT_LOGGED_IN;
		Row n = s.find(s.docNotices, "nid", r.p("nid"));
		if (n == null)
			return fail("公告不存在");
		List<Row> ups = n.rows("ups");
		if (s.find(ups, "f_id", user.s("f_id")) != null)
			return fail("您已经赞过了");
		if (!n.containsKey("ups"))
			n.put("ups", ups);
		ups.add(new Row().set("f_id", user.s("f_id")));
		n.set("up", n.i("up") + 1);
		return ok("点赞成功", m("up", n.s("up")));
	}

	static Object replyNotice(Req r) {
		State s = r.state;
		Row user = r.user();
		if (user == null)
			return Req.NOT_LOGGED_IN;
		Row n = s.find(s.docNotices, "nid", r.p("nid"));
		if (n == null)
			return fail("公告不存在");
		if (!r.has("content"))
			return fail("请输入回复内容");
		if (!n.containsKey("rep"))
			n.put("rep", new ArrayList<Row>());
		n.rows("rep").add(new Row().set("username", mask(user.s("truename")), "content", r.p("content"), "time",
				State.now(), "f_id", user.s("f_id")));
		return ok("回复成功", noticeView(s, n));
	}

	/** Thanks of a doctor (doc_id) or department (dep_id), of one kind (msg_type) or one msg_id. */
	static Object thkList(Req r) {
		State s = r.state;
		List<Row> l = new ArrayList<>();
		for (Row t : s.thanks) {
			if (r.has("msg_id") && !r.p("msg_id").equals("0") && !t.s("msg_id").equals(r.p("msg_id")))
				continue;
			if (r.has("doc_id") && !t.s("doctor_id").equals(r.p("doc_id")))
				continue;
			if (!r.has("doc_id") && r.has("dep_id")
					&& !s.find(s.doctors, "doctor_id", t.s("doctor_id")).s("dep_id").equals(r.p("dep_id")))
				continue;
			if (r.has("msg_type") && !r.p("msg_type").equals("0") && !t.s("msg_type").equals(r.p("msg_type")))
				continue;
			l.add(0, thkView(t));
		}
		return ok(m("total", l.size(), "list", r.page(l)));
	}

	static Row addThanks(State s, Row user, String doctorId, String type, Req r) {
		Row t = new Row().set("msg_id", s.id(), "doctor_id", doctorId, "f_id", user.s("f_id"), "username",
				mask(r.has("username") ? r.p("username") : user.s("truename")), "content", r.p("content"), "overall",
				r.p("overall"), "assess", r.has("assess") ? r.p("assess") : r.p("overall"), "effect",
				r.has("effect") ? r.p("effect") : r.p("overall"), "illname", r.p("illname"), "msg_type", type,
				"order_no", r.p("order_no"), "add_time", State.now(), "relist", new ArrayList<Row>());
		s.thanks.add(t);
		return t;
	}

	/** Review of an appointment (order_no). */
	static Object doRemark(Req r) {
		State s = r.state;
		Row user = r.user();
		if (user == null)
			return Req.NOT_LOGGED_IN;
		Row o = s.find(s.where(s.orders, "f_id", user.s("f_id")), "order_no", r.p("order_no"));
		if (o == null)
			return fail("预约不存在");
		if (o.s("is_thks").equals("1"))
			return fail("您已经评价过了");
		if (r.pi("overall", 0) <= 0)
			return fail("请为医生的服务评星");
		Row t = addThanks(s, user, o.s("doctor_id"), "1", r);
		o.set("is_thks", "1", "thks_msg", m("illname", t.s("illname"), "overall", t.s("overall"), "assess", t.s("assess"),
				"effect", t.s("effect"), "content", t.s("content")));
		return ok("评价成功", m("msg_id", t.s("msg_id")));
	}

	/** Review of a question (order_no = ask_id). */
	static Object doAskRemark(Req r) {
		State s = r.state;
		Row user = r.user();
		if (user == null)
			return Req.NOT_LOGGED_IN;
		Row a = s.find(s.where(s.asks, "f_id", user.s("f_id")), "ask_id", r.p("order_no"));
		if (a == null)
			return fail("咨询不存在");
		if (a.s("do_thx").equals("1"))
			return fail("您已经评价过了");
		if (r.pi("overall", 0) <= 0)
			return fail("请为医生的服务评星");
		Row t = addThanks(s, user, a.s("doctor_id"), "2", r);
		a.set("do_thx", "1");
		return ok("评价成功", m("msg_id", t.s("msg_id")));
	}

	/** A reply under a thanks message. */
	static Object doReply(Req r) {
		State s = r.state;
		Row user = r.user();
		if (user == null)
			return Req.NOT_LOGGED_IN;
		Row t = s.find(s.thanks, "msg_id", r.p("msg_id"));
		if (t == null)
			return fail("评价不存在");
		if (!r.has("content"))
			return fail("请输入回复内容");
		String name = mask(user.s("truename"));
		if (!t.containsKey("relist"))
			t.put("relist", new ArrayList<Row>());
		t.rows("relist").add(new Row().set("lid", s.id(), "f_id", user.s("f_id"), "username", name, "content",
				r.p("content"), "add_time", State.now()));
		return ok("回复成功", m("username", name));
	}
}
