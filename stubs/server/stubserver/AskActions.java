/*
 * Stand-in for the app's HTTP API server: questions to departments and doctors, their messages
 * (text and uploaded files), paying for more replies with score, closing, and private doctors
 * (service and chat). The doctor's side answers only in the seed's messages; a test adds more to
 * State.askMsgs or State.chats.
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

/**
 * Every handler registered below starts by resolving the user and returns Req.NOT_LOGGED_IN when
 * there is none; otherwise it answers with fail(...) or ok(...).
 */
final class AskActions {
	/** Doctor replies that are free before a question must be paid for. */
	static final int FREE_REPLIES = 5;
	/** Price in fen of a question to a department, once its free replies are used. */
	static final String DEP_ASK_PRICE = "500";

	/**
	 * Maps each API path to its handler. Map.put keeps only the last handler, so a path registered
	 * twice loses its first one.
	 */
	static void register(Map<String, StubServer.Action> a) {
		a.put("ask/doDepAsk", AskActions::doDepAsk);
		a.put("ask/doDocAsk", AskActions::doDocAsk);
		a.put("ask/updDocAsk", AskActions::updDocAsk);
		a.put("ask/getList", AskActions::getList);
		a.put("ask/getInfo", AskActions::getInfo);
		a.put("ask/doReply", AskActions::doReply);
		a.put("ask/doPay", AskActions::doPay);
		a.put("ask/close", AskActions::close);
		a.put("mine/myDoc", AskActions::myDoc);
		a.put("mine/customize", AskActions::customize);
		a.put("mine/getChat", AskActions::getChat);
		a.put("mine/doChat", AskActions::doChat);
	}

	/**
	 * Looks up ask_id only among the current user's questions. Another user's ask_id therefore
	 * counts as not found, which callers treat as a missing question (null).
	 */
	static Row ask(Req r, Row user) {
		return r.state.find(r.state.where(r.state.asks, "f_id", user.s("f_id")), "ask_id", r.p("ask_id"));
	}

	/**
	 * Cuts long text to 20 chars plus an ellipsis. A 25-char content gives its first 20 chars and
	 * "…", while 20 chars or fewer pass unchanged. Lengths are counted in UTF-16 units.
	 */
	static String title(String content) {
		return content.length() > 20 ? content.substring(0, 20) + "…" : content;
	}

	/**
	 * Stores a message with its own id and the time twice, once as text and once as Unix seconds
	 * in strtime. An empty amr gives amr_time "0". amr must not be null, and askId must name an
	 * existing question, because the find result is used directly to set retype "1".
	 */
	static String addMsg(State s, String askId, String type, String cls, String text, String amr) {
		String id = s.id();
		s.askMsgs.add(new Row().set("msg_id", id, "ask_id", askId, "type", type, "class", cls, "text", text, "time",
				State.now(), "strtime", String.valueOf(System.currentTimeMillis() / 1000), "amr_time",
				amr.isEmpty() ? "0" : amr));
		s.find(s.asks, "ask_id", askId).set("retype", "1");
		return id;
	}

	/**
	 * A new question starts unpaid and open with renum 0, stored as an int unlike the string
	 * fields. It is appended to asks, so asks stays in creation order.
	 */
	static Row newAsk(State s, Row user, String doctorId) {
		Row a = new Row().set("ask_id", s.id(), "f_id", user.s("f_id"), "doctor_id", doctorId, "status", "0",
				"pay_state", "0", "do_thx", "0", "renum", 0, "retype", "0", "time", State.now(), "title", "", "ill", "");
		s.asks.add(a);
		return a;
	}

	static Object doDepAsk(Req r) {
		State s = r.state;
		Row user = r.user();
		if (user == null)
			return Req.NOT_LOGGED_IN;
		if (!r.has("content"))
			return fail("请描述您的病情");
		// A department question carries doctor_id "0". Its ill is the category's name, and its
		// content also becomes the first message.
		Row a = newAsk(s, user, "0").set("cat_no", r.p("cat_no"), "age", r.p("age"), "sex", r.p("sex"), "title",
				title(r.p("content")), "ill", UnitActions.catName(s, r.p("cat_no")), "content", r.p("content"));
		addMsg(s, a.s("ask_id"), "1", "1", r.p("content"), "");
		return ok("提问成功", m("ask_id", a.s("ask_id")));
	}

	/** A question to a doctor: costs the doctor's ask price in score unless the user has his private service. */
	static Object doDocAsk(Req r) {
		State s = r.state;
		Row user = r.user();
		if (user == null)
			return Req.NOT_LOGGED_IN;
		Row d = s.find(s.doctors, "doctor_id", r.p("doctor_id"));
		if (d == null || !d.s("ask").equals("1"))
			return fail("该医生未开通咨询服务");
		// Any private-service row for this doctor makes the question free.
		boolean vip = s.custom(user, d.s("doctor_id")) != null;
		int price = vip ? 0 : d.i("ask_pri");
		// With ask_pri 30 and a score of 20 this fails. With the service, price is 0, so even a
		// score of 0 passes.
		if (s.score(user) < price)
			return fail("余额不足，请先充值");
		// A free question makes no score call at all.
		if (price > 0)
			s.addScore(user.s("f_id"), -price, "向" + d.s("doctor_name") + "医生咨询");
		// pay_state "2" marks the question as paid up front, so needPay never blocks it. No
		// message is added here; the text arrives through updDocAsk.
		Row a = newAsk(s, user, d.s("doctor_id")).set("dep_id", d.s("dep_id"), "unit_id", d.s("unit_id"), "retype",
				r.has("retype") ? r.p("retype") : "0", "pay_state", "2");
		return ok("提交成功", m("ask_id", a.s("ask_id")));
	}

	/** The question's text, filled after doDocAsk. */
	static Object updDocAsk(Req r) {
		State s = r.state;
		Row user = r.user();
		if (user == null)
			return Req.NOT_LOGGED_IN;
		Row a = ask(r, user);
		if (a == null)
			return fail("咨询不存在");
		if (!r.has("content"))
			return fail("请描述您的病情");
		// The title comes from ill, or from content when ill is empty.
		a.set("ill", r.p("ill"), "illness", r.p("illness"), "content", r.p("content"), "already", r.p("already"),
				"unit_name", r.p("unit_name"), "dep_name", r.p("dep_name"), "diagnosis", r.p("diagnosis"), "title",
				title(r.p("ill").isEmpty() ? r.p("content") : r.p("ill")));
		// Each call adds the content as a new message, so calling this twice leaves two messages.
		addMsg(s, a.s("ask_id"), "1", "1", r.p("content"), "");
		return ok("提交成功", m("ask_id", a.s("ask_id")));
	}

	/**
	 * Returns the doctor's ask_pri. It falls back to DEP_ASK_PRICE when no doctor row matches (as
	 * with doctor_id "0") or ask_pri is 0. It returns a string because getInfo sends it out and
	 * doPay parses it.
	 */
	static String price(State s, Row a) {
		Row d = s.find(s.doctors, "doctor_id", a.s("doctor_id"));
		return d == null || d.i("ask_pri") == 0 ? DEP_ASK_PRICE : d.s("ask_pri");
	}

	static boolean needPay(State s, Row a) {
		Row user = s.find(s.users, "f_id", a.s("f_id"));
		// Payment is due only when all of these hold: the question is unpaid, at least
		// FREE_REPLIES replies have been counted, and the user has no private service with this
		// doctor. renum 4 gives false, while renum 5 gives true.
		return !a.s("pay_state").equals("2") && a.i("renum") >= FREE_REPLIES && s.custom(user, a.s("doctor_id")) == null;
	}

	static Object getList(Req r) {
		State s = r.state;
		Row user = r.user();
		if (user == null)
			return Req.NOT_LOGGED_IN;
		List<Row> l = new ArrayList<>();
		// Inserting at index 0 reverses the creation order, so the list and its pages run newest
		// first.
		for (Row a : s.where(s.asks, "f_id", user.s("f_id"))) {
			Row d = s.find(s.doctors, "doctor_id", a.s("doctor_id"));
			// A department question has no doctor row, so its view is empty and dep_name comes
			// from the category instead.
			Row v = d == null ? new Row() : s.doctorView(d, user);
			l.add(0, new Row().set("ask_id", a.s("ask_id"), "title", a.s("title"), "time", a.s("time"), "ill", a.s("ill"),
					"num", s.where(s.askMsgs, "ask_id", a.s("ask_id")).size(), "renum", a.s("renum"), "retype",
					a.s("retype"), "status", a.s("status"), "doctor_id", a.s("doctor_id"), "doctor_name",
					v.s("doctor_name"), "zcid", v.s("zcid"), "avatar", "", "unit_name", v.s("unit_name"), "dep_name",
					d == null ? UnitActions.catName(s, a.s("cat_no")) : v.s("dep_name"), "collect", v.s("collect"), "do_thx", a.s("do_thx"), "pay_state", a.s("pay_state"),
					"need_pay", needPay(s, a) ? "1" : "0"));
		}
		return ok(r.page(l));
	}

	static Object getInfo(Req r) {
		State s = r.state;
		Row user = r.user();
		if (user == null)
			return Req.NOT_LOGGED_IN;
		Row a = ask(r, user);
		if (a == null)
			return fail("咨询不存在");
		List<Row> l = new ArrayList<>();
		// Messages keep their stored order. msg_id is repeated as info_id and class as classv, so
		// both names reach the client.
		for (Row msg : s.where(s.askMsgs, "ask_id", a.s("ask_id")))
			l.add(new Row().set("msg_id", msg.s("msg_id"), "info_id", msg.s("msg_id"), "type", msg.s("type"), "class",
					msg.s("class"), "classv", msg.s("class"), "text", msg.s("text"), "time", msg.s("time"), "strtime",
					msg.s("strtime"), "amr_time", msg.s("amr_time")));
		Row d = s.find(s.doctors, "doctor_id", a.s("doctor_id"));
		return ok(m("ask_id", a.s("ask_id"), "title", a.s("title"), "status", a.s("status"), "doctor_id",
				a.s("doctor_id"), "doctor_name", d == null ? "" : d.s("doctor_name"), "need_pay", needPay(s, a) ? "1" : "0",
				"ask_pri", price(s, a), "myscore", user.s("score"), "list", r.page(l)));
	}

	/** The user's message: text (class 1) or the uploaded files (class 2 picture, 3 voice, 4 video). */
	static Object doReply(Req r) {
		State s = r.state;
		Row user = r.user();
		if (user == null)
			return Req.NOT_LOGGED_IN;
		Row a = ask(r, user);
		if (a == null)
			return fail("咨询不存在");
		if (a.s("status").equals("2"))
			return fail("该咨询已关闭");
		// unlimit=1 lets a message through even when payment is due; otherwise the answer carries
		// code -777.
		if (needPay(s, a) && !r.p("unlimit").equals("1"))
			return fail(-777, "医生已免费回复" + FREE_REPLIES + "次，支付后可继续提问");
		String id = null;
		if (!r.files.isEmpty()) {
			// An upload with class "1" or no class is stored as class "2" (picture), while class 3
			// or 4 is kept. Each saved file becomes its own message, and the last message's id is
			// returned.
			String cls = r.p("class").equals("1") || !r.has("class") ? "2" : r.p("class");
			for (String url : r.saveFiles())
				id = addMsg(s, a.s("ask_id"), "1", cls, url, r.p("amr_time"));
		} else {
			if (!r.has("content"))
				return fail("请输入内容");
			id = addMsg(s, a.s("ask_id"), "1", "1", r.p("content"), "");
		}
		return ok("发送成功", id);
	}

	static Object doPay(Req r) {
		State s = r.state;
		Row user = r.user();
		if (user == null)
			return Req.NOT_LOGGED_IN;
		Row a = ask(r, user);
		if (a == null)
			return fail("咨询不存在");
		// Paying again succeeds without charging a second time.
		if (a.s("pay_state").equals("2"))
			return ok("已支付", m("ask_id", a.s("ask_id")));
		// A question priced at 500 with a score of 600 goes through and is charged 500. With a
		// score of 400 it fails.
		int price = Integer.parseInt(price(s, a));
		if (s.score(user) < price)
			return fail("余额不足，请先充值");
		s.addScore(user.s("f_id"), -price, "咨询付费");
		a.set("pay_state", "2");
		return ok("支付成功", m("ask_id", a.s("ask_id"), "score", user.s("score")));
	}

	static Object close(Req r) {
		Row user = r.user();
		if (user == null)
			return Req.NOT_LOGGED_IN;
		Row a = ask(r, user);
		if (a == null)
			return fail("咨询不存在");
		// Closing does not look at the current status. Once closed, doReply refuses new messages.
		a.set("status", "2");
		return ok("咨询已关闭", null);
	}

	/** The user's private doctors: plan = status of their latest health plan, surplus = days left. */
	static Object myDoc(Req r) {
		State s = r.state;
		Row user = r.user();
		if (user == null)
			return Req.NOT_LOGGED_IN;
		List<Row> l = new ArrayList<>();
		// Gives one entry per private-service row. Later plans overwrite earlier ones, so plan
		// ends as the status of the last matching row, or "" if none matches.
		for (Row c : s.where(s.customs, "f_id", user.s("f_id"))) {
			Row v = s.doctorView(s.find(s.doctors, "doctor_id", c.s("doctor_id")), user);
			String plan = "";
			for (Row p : s.where(s.plans, "FID", user.s("f_id")))
				if (p.s("doctorId").equals(c.s("doctor_id")))
					plan = p.s("planStatus");
			l.add(v.set("plan", plan, "surplus", DocActions.surplus(c)));
		}
		return ok(r.page(l));
	}

	/** Opens or extends a doctor's private service for a week or a month, paid with score. */
	static Object customize(Req r) {
		State s = r.state;
		Row user = r.user();
		if (user == null)
			return Req.NOT_LOGGED_IN;
		Row d = s.find(s.doctors, "doctor_id", r.p("doctor_id"));
		if (d == null || !d.s("vip").equals("1"))
			return fail("该医生未开通私人医生服务");
		// The password is compared only when the request carries paypwd.
		if (r.params.containsKey("paypwd") && !r.p("paypwd").equals(user.s("paypwd")))
			return fail("支付密码错误");
		// Any type other than "week" is charged the monthly price.
		boolean week = r.p("type").equals("week");
		int price = week ? d.i("vip_week_pri") : d.i("vip_pri");
		if (s.score(user) < price)
			return fail("余额不足，请先充值");
		// Score is taken before the service row is looked up or created.
		s.addScore(user.s("f_id"), -price, "开通" + d.s("doctor_name") + "医生私人服务");
		Row c = s.custom(user, d.s("doctor_id"));
		if (c == null) {
			c = new Row().set("f_id", user.s("f_id"), "doctor_id", d.s("doctor_id"), "begin", State.date(0), "end",
					State.date(-1));
			s.customs.add(c);
		}
		// An end already in the past is first moved up to today, so renewal time is not lost. An
		// end 3 days ahead extended by a month becomes today+33, while an expired one becomes
		// today+30. end must be an ISO yyyy-MM-dd date, or LocalDate.parse throws.
		LocalDate end = LocalDate.parse(c.s("end"));
		if (end.isBefore(LocalDate.now()))
			end = LocalDate.now();
		c.set("end", end.plusDays(week ? 7 : 30).toString());
		return ok("开通成功", m("end", c.s("end"), "score", user.s("score")));
	}

	/** The chat with a private doctor, oldest first (type 1 = the user's, 2 = the doctor's). */
	static Object getChat(Req r) {
		State s = r.state;
		Row user = r.user();
		if (user == null)
			return Req.NOT_LOGGED_IN;
		List<Row> l = new ArrayList<>();
		// Rows are appended, so filtering by user and then by doctor keeps them oldest first.
		for (Row c : s.where(s.chats, "f_id", user.s("f_id")))
			if (c.s("doctor_id").equals(r.p("doctor_id")))
				l.add(new Row().set("msg_id", c.s("msg_id"), "type", c.s("type"), "class", c.s("class"), "text",
						c.s("text"), "time", c.s("time")));
		return ok(m("list", r.page(l)));
	}

	/** Sends a text (class 1) or an uploaded picture (class 2) while the private service runs. */
	static Object doChat(Req r) {
		State s = r.state;
		Row user = r.user();
		if (user == null)
			return Req.NOT_LOGGED_IN;
		Row c = s.custom(user, r.p("doctor_id"));
		// The service still runs on its end day, since isBefore(today) is false when end equals
		// today.
		if (c == null || LocalDate.parse(c.s("end")).isBefore(LocalDate.now()))
			return fail("私人医生服务已过期，请续费后再发送");
		// With uploads, only the first saved file's URL is sent. An empty content with no file
		// fails.
		String text = r.files.isEmpty() ? r.p("content") : r.saveFiles().get(0);
		if (text.isEmpty())
			return fail("请输入内容");
		String id = s.id();
		s.chats.add(new Row().set("msg_id", id, "f_id", user.s("f_id"), "doctor_id", c.s("doctor_id"), "type", "1",
				"class", r.files.isEmpty() ? "1" : "2", "text", text, "time", State.now()));
		return ok("发送成功", id);
	}
}
