/*
 * Stand-in for the app's HTTP API server: notices and their counts, the user's activity feed,
 * health tips, news and disease comments, and feedback.
 */
package stubserver;

import static stubserver.Req.fail;
import static stubserver.Req.m;
import static stubserver.Req.ok;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubserver.State.Row;

final class NoticeActions {
	static void register(Map<String, StubServer.Action> a) {
		a.put("notice/getNum", NoticeActions::getNum);
		a.put("notice/mine", NoticeActions::mine);
		a.put("notice/health", NoticeActions::health);
		a.put("news/getComment", r -> comments(r, r.state.newsComments, "new_id"));
		a.put("ill/getComment", r -> comments(r, r.state.illComments, "ill_id"));
		a.put("sys/feedback", NoticeActions::feedback);
	}

	static long num(String s) {
		try {
			return Long.parseLong(s.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** Replies by others under the user's thanks messages, newest first. */
	static List<Row> activity(State s, Row user) {
		List<Row> l = new ArrayList<>();
		if (user == null)
			return l;
		for (Row t : s.where(s.thanks, "f_id", user.s("f_id")))
			for (Row re : t.rows("relist"))
				if (!re.s("lid").isEmpty() && !re.s("f_id").equals(user.s("f_id")))
					l.add(0, new Row().set("lid", re.s("lid"), "msg_id", t.s("msg_id"), "doc_id", t.s("doctor_id"), "text",
							re.s("username") + " 回复了您的评价：" + re.s("content"), "time", re.s("add_time"), "type",
							t.s("msg_type")));
		return l;
	}

	static Object getNum(Req r) {
		State s = r.state;
		int syst = 0, news = 0, mine = 0;
		List<Row> list = new ArrayList<>();
		for (Row n : s.notices) {
			if (n.s("kind").equals("syst")) {
				list.add(0, new Row().set("id", n.s("id"), "title", n.s("title"), "time", n.s("time"), "content",
						n.s("content")));
				if (num(n.s("id")) > num(r.p("sys_id")))
					syst++;
			}
		}
		// news_id is the newest health group the news list has read (notice/health's notice_id)
		for (Row h : s.health)
			if (num(h.s("notice_id")) > num(r.p("news_id")))
				news++;
		for (Row a : activity(s, r.user()))
			if (num(a.s("lid")) > num(r.p("mine_id")))
				mine++;
		return ok(m("syst_num", String.valueOf(syst), "news_num", String.valueOf(news), "mine_num", String.valueOf(mine),
				"list", list));
	}

	static Object mine(Req r) {
		Row user = r.user();
		if (user == null)
			return Req.NOT_LOGGED_IN;
		return ok(r.page(activity(r.state, user)));
	}

	/** Health tip groups newer than notice_id. */
	static Object health(Req r) {
		List<Row> l = new ArrayList<>();
		for (Row h : r.state.health)
			if (num(h.s("notice_id")) > num(r.p("notice_id")))
				l.add(new Row().set("notice_id", h.s("notice_id"), "list", h.rows("list")));
		return ok(l);
	}

	static Object comments(Req r, List<Row> table, String key) {
		List<Row> l = new ArrayList<>();
		for (Row c : r.state.where(table, key, r.p(key)))
			l.add(0, new Row().set("user_name", c.s("user_name"), "content", c.s("content"), "add_time", c.s("add_time"),
					"status", "1"));
		return ok(m("count", String.valueOf(l.size()), "list", r.page(l)));
	}

	static Object feedback(Req r) {
		if (!r.has("content"))
			return fail("请输入反馈内容");
		r.state.feedback.add(new Row().set("phone", r.p("phone"), "city_id", r.p("city_id"), "f_id", r.p("f_id"), "content",
				r.p("content"), "time", State.now()));
		return ok("感谢您的反馈", null);
	}
}
