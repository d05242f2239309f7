/*
 * Stand-in for the app's HTTP API server: its whole state, in memory. Loaded from
 * stubs/server/seed.json (path relative to the working directory, or the system property
 * stubserver.seed); tests read and change it through StubServer.state().
 */
package stubserver;

import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

public final class State {
	public static final String SEED = System.getProperty("stubserver.seed", "stubs/server/seed.json");

	/** A table row: string values, except nested lists and maps. */
	public static final class Row extends LinkedHashMap<String, Object> {
		public String s(String k) {
			Object v = get(k);
			return v == null ? "" : v.toString();
		}

		public int i(String k) {
			try {
				return Integer.parseInt(s(k));
			} catch (NumberFormatException e) {
				return 0;
			}
		}

		public Row set(Map<String, Object> m) {
			putAll(m);
			return this;
		}

		public Row set(Object... kv) {
			for (int i = 0; i + 1 < kv.length; i += 2)
				put((String) kv[i], kv[i + 1] == null ? null : kv[i + 1] instanceof Number ? kv[i + 1].toString() : kv[i + 1]);
			return this;
		}

		@SuppressWarnings("unchecked")
		public List<Row> rows(String k) {
			Object v = get(k);
			return v instanceof List ? (List<Row>) v : new ArrayList<>();
		}
	}

	public final Map<String, Object> seed;
	public final List<Row> regions, cities, pubcat, units, deps, doctors, thanks, docNotices, ills,
			illComments, newsComments, notices, health, payMethods;
	public final List<Row> schs = new ArrayList<>(), detls = new ArrayList<>(), extras = new ArrayList<>(),
			users = new ArrayList<>(), members = new ArrayList<>(), cards = new ArrayList<>(),
			orders = new ArrayList<>(), extraOrders = new ArrayList<>(), asks = new ArrayList<>(),
			askMsgs = new ArrayList<>(), marks = new ArrayList<>(), customs = new ArrayList<>(),
			plans = new ArrayList<>(), tasks = new ArrayList<>(), feedback = new ArrayList<>(),
			trades = new ArrayList<>(), payments = new ArrayList<>(), chats = new ArrayList<>();
	/** Stored uploads, served under /files/<name>. */
	public final Map<String, byte[]> files = new ConcurrentHashMap<>();
	/** phone -> last SMS code sent to it. */
	public final Map<String, String> smsCodes = new HashMap<>();
	/** unit_id|date -> last queue number given out. */
	final Map<String, Integer> queueNo = new HashMap<>();
	final Random random = new Random();
	private int seq = 100000;

	public State() {
		try {
			String json = new String(Files.readAllBytes(Paths.get(SEED)), StandardCharsets.UTF_8);
			Map<String, Object> raw = Req.GSON.fromJson(json, new TypeToken<Map<String, Object>>() {
			}.getType());
			seed = norm(raw);
		} catch (IOException e) {
			throw new IllegalStateException("cannot read " + SEED, e);
		}
		regions = table("regions");
		cities = table("cities");
		pubcat = table("pubcat");
		units = table("units");
		deps = table("deps");
		doctors = table("doctors");
		thanks = table("thanks");
		docNotices = table("doc_notices");
		ills = table("ills");
		illComments = table("ill_comments");
		newsComments = table("news_comments");
		notices = table("notices");
		health = table("health");
		payMethods = table("pay_methods");
		build();
	}

	@SuppressWarnings("unchecked")
	private static <T> T norm(Object o) {
		if (o instanceof Map) {
			Row r = new Row();
			for (Map.Entry<String, Object> e : ((Map<String, Object>) o).entrySet())
				r.put(e.getKey(), norm(e.getValue()));
			return (T) r;
		}
		if (o instanceof List) {
			List<Object> l = new ArrayList<>();
			for (Object x : (List<Object>) o)
				l.add(norm(x));
			return (T) l;
		}
		if (o instanceof Double) {
			double d = (Double) o;
			return (T) (d == Math.rint(d) ? String.valueOf((long) d) : String.valueOf(d));
		}
		return (T) (o == null ? null : o.toString());
	}

	@SuppressWarnings("unchecked")
	private List<Row> table(String name) {
		Object v = seed.get(name);
		return v instanceof List ? (List<Row>) v : new ArrayList<>();
	}

	/** Derived rows: dates from day offsets, schedule slots, users with members and plans. */
	private void build() {
		Row periods = (Row) seed.get("periods");
		for (Row d : doctors) {
			Row dep = find(deps, "dep_id", d.s("dep_id"));
			d.set("unit_id", dep.s("unit_id"));
		}
		for (Row s : table("schedules")) {
			Row d = find(doctors, "doctor_id", s.s("doctor_id"));
			Row sch = new Row().set("sch_id", s.s("sch_id"), "doctor_id", d.s("doctor_id"), "dep_id", d.s("dep_id"),
					"unit_id", d.s("unit_id"), "to_date", date(s.i("day")), "period", s.s("period"), "amt", d.s("amt"));
			schs.add(sch);
			int n = 0;
			for (Object o : (List<?>) periods.get(s.s("period"))) {
				List<?> t = (List<?>) o;
				int total = s.i("per_slot");
				detls.add(new Row().set("detl_id", s.s("sch_id") + (++n), "sch_id", s.s("sch_id"), "begin_time", t.get(0),
						"end_time", t.get(1), "total", total, "booked", "true".equals(s.s("full")) ? total : 0));
			}
		}
		for (Row e : table("extras"))
			extras.add(new Row().set("sch_id", e.s("sch_id"), "detl_id", e.s("sch_id") + "1", "doctor_id", e.s("doctor_id"),
					"to_date", date(e.i("day")), "total", e.s("total"), "booked", 0, "more", e.s("more")));
		for (List<Row> l : List.of(thanks, docNotices, illComments, newsComments, notices))
			for (Row r : l) {
				r.set("add_time", date(r.i("day")) + " 10:00", "time", date(r.i("day")) + " 10:00");
				for (String k : new String[] { "relist", "rep" })
					for (Row x : r.rows(k))
						x.set("add_time", date(x.i("day")) + " 12:00", "time", date(x.i("day")) + " 12:00").remove("day");
				r.remove("day");
			}
		for (Row h : health)
			for (Row x : h.rows("list"))
				x.set("add_time", date(x.i("day"))).remove("day");
		for (Row u : table("users")) {
			Row user = new Row();
			for (Map.Entry<String, Object> e : u.entrySet())
				if (!(e.getValue() instanceof List))
					user.put(e.getKey(), e.getValue());
			user.set("area_name", areaName(user.s("area_id")));
			users.add(user);
			for (Row m : u.rows("members")) {
				Row mem = m.s("relation").equals("1") ? memberOf(user) : new Row();
				mem.putAll(m);
				mem.set("f_id", user.s("f_id"));
				members.add(mem);
				if (m.s("relation").equals("1"))
					user.set("member_id", m.s("member_id"));
			}
			for (Row c : u.rows("private_doctors")) {
				customs.add(new Row().set("f_id", user.s("f_id"), "doctor_id", c.s("doctor_id"), "begin", date(0),
						"end", date(c.i("days"))));
				for (Row m : c.rows("chat"))
					chats.add(new Row().set("msg_id", String.valueOf(chats.size() + 1), "f_id", user.s("f_id"), "doctor_id",
							c.s("doctor_id"), "type", m.s("type"), "class", "1", "text", m.s("text"), "time",
							date(m.i("day")) + " 09:00"));
			}
			for (Row p : u.rows("plans")) {
				Row plan = new Row().set("planId", p.s("planId"), "FID", user.s("f_id"), "planTitle", p.s("planTitle"),
						"doctorId", p.s("doctorId"), "planStatus", p.s("planStatus"), "planDate", date(p.i("startDay")),
						"planEndDate", date(p.i("startDay") + p.i("days")));
				plans.add(plan);
				for (Row t : p.rows("tasks"))
					tasks.add(new Row().set("taskId", t.s("taskId"), "planId", p.s("planId"), "taskDate", date(t.i("day")),
							"taskType", t.s("taskType"), "taskContent", t.s("taskContent"), "taskStatus", t.s("taskStatus"),
							"executeContent", ""));
			}
			for (Row q : u.rows("asks")) {
				Row a = new Row().set("f_id", user.s("f_id"), "renum", 0, "time", date(q.i("day")) + " 09:00:00");
				for (Map.Entry<String, Object> e : q.entrySet())
					if (!(e.getValue() instanceof List) && !e.getKey().equals("day"))
						a.put(e.getKey(), e.getValue());
				asks.add(a);
				int n = 0;
				for (Row m : q.rows("msgs")) {
					String time = date(q.i("day")) + String.format(" 09:%02d:00", n++);
					askMsgs.add(new Row().set("msg_id", a.s("ask_id") + n, "ask_id", a.s("ask_id"), "type", m.s("type"),
							"class", "1", "text", m.s("text"), "time", time, "strtime",
							String.valueOf(java.sql.Timestamp.valueOf(time).getTime() / 1000), "amr_time", "0"));
					if (m.s("type").equals("2"))
						a.set("renum", a.i("renum") + 1);
				}
			}
		}
	}

	/** The member row that mirrors a user's own profile. */
	Row memberOf(Row user) {
		return new Row().set("truename", user.s("truename"), "sex", user.s("sex"), "card_type", user.s("card_type"),
				"card", user.s("card"), "birth", user.s("birth"), "phone", user.s("phone"), "area_id", user.s("area_id"), "addr", user.s("addr"), "marry", user.s("marry"), "job",
				user.s("job"), "bloodtype", user.s("bloodtype"), "social_card", user.s("social_card"));
	}

	// ---- lookups ----

	public Row find(List<Row> t, String k, String v) {
		for (Row r : t)
			if (r.s(k).equals(v))
				return r;
		return null;
	}

	public List<Row> where(List<Row> t, String k, String v) {
		List<Row> l = new ArrayList<>();
		for (Row r : t)
			if (r.s(k).equals(v))
				l.add(r);
		return l;
	}

	public synchronized String id() {
		return String.valueOf(++seq);
	}

	public static String date(int dayOffset) {
		return LocalDate.now().plusDays(dayOffset).toString();
	}

	public static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	/** Full name of a region, e.g. "广东省 深圳市 福田区". */
	String areaName(String areaId) {
		List<String> parts = new ArrayList<>();
		for (Row r = find(regions, "area_id", areaId); r != null && !r.s("parent_id").equals("0"); r = find(regions,
				"area_id", r.s("parent_id")))
			parts.add(0, r.s("name"));
		return String.join(" ", parts);
	}

	String saveFile(String name, byte[] data) {
		String safe = id() + "_" + name.replaceAll(".*[/\\\\]", "").replaceAll("[^A-Za-z0-9._-]", "_");
		files.put(safe, data);
		return StubServer.BASE + "files/" + safe;
	}

	String titleName(String zcid) {
		Object t = ((Row) seed.get("titles")).get(zcid);
		return t == null ? "" : t.toString();
	}

	// ---- shared views ----

	Row unitView(Row u) {
		Row a = find(regions, "area_id", u.s("area_id"));
		return new Row().set("unit_id", u.s("unit_id"), "unit_name", u.s("unit_name"), "unit_level", u.s("unit_level"),
				"level_name", u.s("level_name"), "city_id", u.s("city_id"), "area_id", u.s("area_id"), "area_name",
				a == null ? "" : a.s("name"), "address", u.s("address"), "phone", u.s("phone"), "image", "");
	}

	/** Schedules of a doctor from today on, by date. */
	List<Row> schedulesOf(String doctorId) {
		List<Row> l = new ArrayList<>();
		for (Row s : where(schs, "doctor_id", doctorId))
			if (s.s("to_date").compareTo(date(0)) >= 0)
				l.add(s);
		l.sort((a, b) -> (a.s("to_date") + a.s("period")).compareTo(b.s("to_date") + b.s("period")));
		return l;
	}

	int left(Row sch) {
		int n = 0;
		for (Row d : where(detls, "sch_id", sch.s("sch_id")))
			n += d.i("total") - d.i("booked");
		return n;
	}

	boolean followed(Row user, String doctorId) {
		return user != null && find(where(marks, "f_id", user.s("f_id")), "type_id", doctorId) != null;
	}

	/** The user's private-doctor service with this doctor, or null. */
	Row custom(Row user, String doctorId) {
		return user == null ? null : find(where(customs, "f_id", user.s("f_id")), "doctor_id", doctorId);
	}

	Row doctorView(Row d, Row user) {
		Row dep = find(deps, "dep_id", d.s("dep_id")), u = find(units, "unit_id", d.s("unit_id"));
		int left = 0, n = 0;
		for (Row s : schedulesOf(d.s("doctor_id"))) {
			left += left(s);
			n++;
		}
		boolean extra = !where(extras, "doctor_id", d.s("doctor_id")).isEmpty();
		return new Row().set("doctor_id", d.s("doctor_id"), "doctor_name", d.s("doctor_name"), "user_id", d.s("doctor_id"),
				"city_id", u.s("city_id"), "unit_id", u.s("unit_id"), "unit_name", u.s("unit_name"), "unit_level",
				u.s("unit_level"), "dep_id", dep.s("dep_id"), "dep_name", dep.s("dep_name"), "zcid", d.s("zcid"), "zName",
				titleName(d.s("zcid")), "sex", d.s("sex"), "image", "", "expert", d.s("expert"), "detail", d.s("detail"),
				"score", d.s("score"), "fans", d.s("fans"), "yuyue_num", d.s("yuyue_num"), "amt", d.s("amt"), "ask",
				d.s("ask"), "vip", d.s("vip"), "sch", extra ? "1" : "0", "ask_pri", d.s("ask_pri"), "vip_pri",
				d.s("vip_pri"), "vip_week_pri", d.s("vip_week_pri"), "y_state", left > 0 ? "1" : "0", "y_tips",
				n == 0 ? "暂无排班" : left > 0 ? "有号" : "约满", "collect", followed(user, d.s("doctor_id")) ? "1" : "0");
	}

	int score(Row user) {
		return user.i("score");
	}

	/** Adds (or with a negative amount, spends) score in fen and records the trade. */
	public void addScore(String fId, int fen, String what) {
		Row user = find(users, "f_id", fId);
		user.set("score", user.i("score") + fen);
		trades.add(new Row().set("order_id", id(), "f_id", fId, "type", fen >= 0 ? "1" : "2", "money",
				String.valueOf(Math.abs(fen)), "date", now(), "name", what));
	}

	// ---- hooks for tests ----

	/** Marks an appointment (order_no) or an extra-slot order (order_id) as paid. */
	public boolean markPaid(String orderNo) {
		Row o = find(orders, "order_no", orderNo);
		if (o == null)
			o = find(extraOrders, "order_id", orderNo);
		if (o == null)
			return false;
		o.set("paid", "1");
		return true;
	}

	/** Pays a top-up (user/recharge or user/wechat with order_type 3) as the pay provider would: the score grows. */
	public boolean payRecharge(String prepayid) {
		Row p = find(payments, "prepayid", prepayid);
		if (p == null || !p.s("order_type").equals("3") || p.s("paid").equals("1"))
			return false;
		p.set("paid", "1");
		addScore(p.s("f_id"), p.i("amount") * 100, "账户充值");
		return true;
	}

	/** Adds a reply under a thanks message, as the doctor's side would; it shows in the writer's activity. */
	public String doctorThanksReply(String msgId, String text) {
		Row t = find(thanks, "msg_id", msgId);
		String lid = id();
		if (!t.containsKey("relist"))
			t.put("relist", new ArrayList<Row>());
		t.rows("relist").add(new Row().set("lid", lid, "f_id", "", "username",
				find(doctors, "doctor_id", t.s("doctor_id")).s("doctor_name"), "content", text, "add_time", now()));
		return lid;
	}

	public Row user(String phone) {
		return find(users, "phone", phone);
	}
}
