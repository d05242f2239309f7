/*
 * Stand-in for the app's HTTP API server: schedule slots, booking (confirm, submit, list, detail,
 * cancel), queue numbers, pay items (never paid here: only State.markPaid, a test's call, pays)
 * and extra slots (加号) with their attachments.
 */
package stubserver;

import static stubserver.Req.fail;
import static stubserver.Req.m;
import static stubserver.Req.ok;

import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubserver.State.Row;

final class OrderActions {
	static void register(Map<String, StubServer.Action> a) {
		a.put("sch/getSchDetl", OrderActions::schDetl);
		a.put("order/getConfirm", OrderActions::getConfirm);
		a.put("order/doSubmit", OrderActions::doSubmit);
		a.put("order/getList", OrderActions::getList);
		a.put("order/getDetail", OrderActions::getDetail);
		a.put("order/cancelOrder", OrderActions::cancelOrder);
		a.put("treat/queueStatus", OrderActions::queueStatus);
		a.put("treat/queue", OrderActions::queue);
		a.put("treat/queueInfo", OrderActions::queueInfo);
		a.put("treat/queueMiss", OrderActions::queueMiss);
		a.put("treat/getQueueList", OrderActions::queueList);
		a.put("treat/getPayList", OrderActions::payList);
		a.put("treat/payInfo", OrderActions::payList);
		a.put("treat/getWechatId", OrderActions::wechatId);
		a.put("sch/orderSch", OrderActions::orderSch);
		a.put("sch/orderConfirm", OrderActions::orderConfirm);
		a.put("sch/orderSubmit", OrderActions::orderSubmit);
		a.put("sch/orderFile", OrderActions::orderFile);
		a.put("mine/myOrder", OrderActions::myOrder);
		a.put("mine/orderInfo", OrderActions::orderInfo);
		a.put("mine/checkReport", OrderActions::checkReport);
	}

	// ---- slots and booking ----

	static Object schDetl(Req r) {
		State s = r.state;
		Row sch = s.find(s.schs, "sch_id", r.p("sch_id"));
		if (sch == null)
			return fail("排班不存在");
		List<Row> l = new ArrayList<>();
		for (Row d : s.where(s.detls, "sch_id", sch.s("sch_id")))
			l.add(new Row().set("detl_id", d.s("detl_id"), "sch_id", d.s("sch_id"), "begin_time", d.s("begin_time"),
					"end_time", d.s("end_time"), "num", d.s("booked") + "/" + d.s("total"), "left",
					d.i("total") - d.i("booked")));
		return ok(l);
	}

	static List<Row> payLinks(State s, String orderNo) {
		List<Row> l = new ArrayList<>();
		for (Row p : s.payMethods)
			l.add(new Row().set("pay_method", p.s("pay_method"), "method_name", p.s("method_name"), "record_account",
					p.s("record_account"), "pay_url", StubServer.BASE + "pay/order?order_no=" + orderNo + "&pay_method="
							+ p.s("pay_method")));
		return l;
	}

	/** The user's members, with the medical card each holds at the hospital. */
	static List<Row> memberList(State s, Row user, String unitId) {
		List<Row> l = new ArrayList<>();
		for (Row m : s.where(s.members, "f_id", user.s("f_id"))) {
			String card = m.s("clinic_card");
			for (Row c : s.where(s.cards, "member_id", m.s("member_id")))
				if (c.s("unit_id").equals(unitId))
					card = c.s("card_no");
			l.add(new Row().set("member_id", m.s("member_id"), "truename", m.s("truename"), "health_card", card));
		}
		return l;
	}

	static Object getConfirm(Req r) {
		State s = r.state;
		Row user = r.user();
		if (user == null)
			return Req.NOT_LOGGED_IN;
		Row sch = s.find(s.schs, "sch_id", r.p("sch_id")), detl = s.find(s.detls, "detl_id", r.p("detl_id"));
		if (sch == null || detl == null || !detl.s("sch_id").equals(sch.s("sch_id")))
			return fail("号源不存在");
		Row d = s.find(s.doctors, "doctor_id", sch.s("doctor_id")), u = s.find(s.units, "unit_id", sch.s("unit_id"));
		Row dep = s.find(s.deps, "dep_id", sch.s("dep_id"));
		return ok(m("doctor_name", d.s("doctor_name"), "guahao_amt", sch.s("amt"), "unit_name", u.s("unit_name"),
				"dep_name", dep.s("dep_name"), "to_date", sch.s("to_date"), "level_name", u.s("level_name"),
				"need_clinc_no", u.s("need_clinc_no"), "clinic_no_name", u.s("clinic_no_name"), "phone_stat",
				u.s("phone_stat"), "phone_verify", u.s("phone_verify"), "pay_link", payLinks(s, ""), "member",
				memberList(s, user, u.s("unit_id"))));
	}

	static boolean payFirst(State s, Row o) {
		return s.find(s.units, "unit_id", o.s("unit_id")).s("unit_pay_type").equals("1") && !o.s("paid").equals("1");
	}

	/** Books one number of a slot: the slot's count goes up and an order is made. */
	static Object doSubmit(Req r) {
		State s = r.state;
		Row user = r.user();
		if (user == null)
			return Req.NOT_LOGGED_IN;
		Row sch = s.find(s.schs, "sch_id", r.p("sch_id")), detl = s.find(s.detls, "detl_id", r.p("detl_id"));
		if (sch == null || detl == null || !detl.s("sch_id").equals(sch.s("sch_id")))
			return fail("号源不存在");
		if (sch.s("to_date").compareTo(State.date(0)) < 0)
			return fail("该号源已过期");
		Row mem = s.find(s.where(s.members, "f_id", user.s("f_id")), "member_id", r.p("member_id"));
		if (mem == null)
			return fail("请选择就诊人");
		Row u = s.find(s.units, "unit_id", sch.s("unit_id"));
		if (u.s("need_clinc_no").equals("1") && !r.has("health_card"))
			return fail("请输入" + u.s("clinic_no_name"));
		if (u.s("phone_stat").equals("0") && !r.p("ncode").equals(s.smsCodes.get(user.s("phone"))))
			return fail("短信验证码错误");
		for (Row o : s.where(s.orders, "member_id", mem.s("member_id")))
			if (o.s("sch_id").equals(sch.s("sch_id")) && o.s("state_id").equals("1"))
				return fail("该就诊人已预约过此医生同一时段");
		if (detl.i("booked") >= detl.i("total"))
			return fail("该时段号源已约满，请选择其他时段");
		detl.set("booked", detl.i("booked") + 1);
		if (r.has("health_card"))
			mem.set("clinic_card", r.p("health_card"));
		String id = s.id();
		String orderNo = "Y" + State.date(0).replace("-", "") + id;
		String tips = "请于 " + sch.s("to_date") + " " + detl.s("begin_time") + " 前到" + u.s("unit_name") + "门诊大厅报到";
		Row o = new Row().set("order_id", id, "order_no", orderNo, "yuyue_id", id, "f_id", user.s("f_id"), "member_id",
				mem.s("member_id"), "truename", mem.s("truename"), "birth", mem.s("birth"), "unit_id", u.s("unit_id"),
				"dep_id", sch.s("dep_id"), "doctor_id", sch.s("doctor_id"), "sch_id", sch.s("sch_id"), "detl_id",
				detl.s("detl_id"), "to_date", sch.s("to_date"), "begin_time", detl.s("begin_time"), "end_time",
				detl.s("end_time"), "guahao_amt", sch.s("amt"), "pay_method", r.p("pay_method"), "state_id", "1",
				"state_msg", "预约成功", "paid", "0", "is_thks", "-1", "queue_no", "", "his_take_no",
				String.valueOf(detl.i("booked")), "tips", tips, "created", System.currentTimeMillis());
		s.orders.add(o);
		return ok("预约成功", m("order_no", orderNo, "yuyue_id", id, "phone", user.s("phone"), "tips", tips,
				"unit_pay_type", u.s("unit_pay_type"), "pay_time_limit", payLeft(s, o), "pay_link", payLinks(s, orderNo)));
	}

	/** Seconds left to pay, "0" when nothing is due. */
	static String payLeft(State s, Row o) {
		if (!payFirst(s, o) || !o.s("state_id").equals("1"))
			return "0";
		long limit = s.find(s.units, "unit_id", o.s("unit_id")).i("pay_time_limit");
		long used = (System.currentTimeMillis() - Long.parseLong(o.s("created"))) / 1000;
		return String.valueOf(Math.max(0, limit - used));
	}

	static String stateText(State s, Row o) {
		switch (o.s("state_id")) {
		case "1":
			return payFirst(s, o) ? "待支付" : "预约成功";
		case "5":
			return "已就诊";
		case "-1":
			return "已取消";
		case "3":
			return "爽约";
		case "0":
			return "医生停诊";
		default:
			return "";
		}
	}

	static Row orderItem(State s, Row o) {
		Row d = s.find(s.doctors, "doctor_id", o.s("doctor_id")), u = s.find(s.units, "unit_id", o.s("unit_id"));
		Row dep = s.find(s.deps, "dep_id", o.s("dep_id"));
		Row pm = s.find(s.payMethods, "pay_method", o.s("pay_method"));
		return new Row().set("order_id", o.s("order_id"), "order_no", o.s("order_no"), "yuyue_id", o.s("yuyue_id"),
				"city_id", u.s("city_id"), "unit_id", u.s("unit_id"), "unit_name", u.s("unit_name"), "dep_id",
				dep.s("dep_id"), "dep_name", dep.s("dep_name"), "doctor_id", d.s("doctor_id"), "doctor_name",
				d.s("doctor_name"), "zcid", d.s("zcid"), "image", "", "truename", o.s("truename"), "to_date",
				o.s("to_date"), "begin_time", o.s("begin_time"), "end_time", o.s("end_time"), "guahao_amt",
				o.s("guahao_amt"), "state", stateText(s, o), "state_id", o.s("state_id"), "unit_pay_type",
				u.s("unit_pay_type"), "pay_time_limit", payLeft(s, o), "pay_link", payLinks(s, o.s("order_no")), "pay_name",
				pm == null ? "" : pm.s("method_name"), "his_take_no", o.s("his_take_no"), "is_thks", o.s("is_thks"),
				"tips", o.s("tips"));
	}

	/** type: "" or 0 all, 1 booked, 2 visited, 3 cancelled or missed. */
	static Object getList(Req r) {
		State s = r.state;
		Row user = r.user();
		if (user == null)
			return Req.NOT_LOGGED_IN;
		List<Row> l = new ArrayList<>();
		for (Row o : s.where(s.orders, "f_id", user.s("f_id"))) {
			String t = r.p("type"), st = o.s("state_id");
			if (t.equals("1") && !st.equals("1") || t.equals("2") && !st.equals("5")
					|| t.equals("3") && (st.equals("1") || st.equals("5")))
				continue;
			l.add(0, orderItem(s, o));
		}
		return ok(r.page(l));
	}

	static Row payItem(State s, Row o) {
		Row u = s.find(s.units, "unit_id", o.s("unit_id")), d = s.find(s.doctors, "doctor_id", o.s("doctor_id"));
		String state = o.s("paid").equals("1") ? (o.s("state_id").equals("-1") ? "3" : "1") : "0";
		return new Row().set("id", o.s("order_id"), "yuyue_id", o.s("yuyue_id"), "unit_id", u.s("unit_id"), "unit_name",
				u.s("unit_name"), "order_no", o.s("order_no"), "his_pay_no", "H" + o.s("order_id"), "healthy_no",
				o.s("his_take_no"), "truename", o.s("truename"), "doctor_name", d.s("doctor_name"), "item_name", "挂号费",
				"to_date", o.s("to_date"), "create_time", o.s("to_date"), "pay_amt", o.s("guahao_amt"), "self_pay_amt",
				o.s("guahao_amt"), "social_pay_amt", "0", "pay_state", state, "pay_type", o.s("pay_method"), "pay_url",
				StubServer.BASE + "pay/order?order_no=" + o.s("order_no"), "phone", "", "tips",
				state.equals("0") ? "请在就诊前完成支付" : "");
	}

	static boolean hasCard(State s, Row o) {
		if (s.find(s.units, "unit_id", o.s("unit_id")).s("need_clinc_no").equals("0"))
			return true;
		for (Row c : s.where(s.cards, "member_id", o.s("member_id")))
			if (c.s("unit_id").equals(o.s("unit_id")))
				return true;
		return false;
	}

	/** queue: "" none, 0 can take a number today, 1 not today, 2 taken, 3 pay first. */
	static Row queueState(State s, Row o) {
		Row q = new Row().set("queue", "", "get_queue", "0", "queue_msg", "", "bind_card", hasCard(s, o) ? "1" : "0");
		if (!o.s("state_id").equals("1"))
			return q;
		if (!o.s("queue_no").isEmpty())
			return q.set("queue", "2", "get_queue", "1");
		if (payFirst(s, o))
			return q.set("queue", "3", "queue_msg", "请先支付挂号费再取号");
		if (!o.s("to_date").equals(State.date(0)))
			return q.set("queue", "1", "queue_msg", "请于就诊当天（" + o.s("to_date") + "）取号");
		return q.set("queue", "0");
	}

	static Row detail(State s, Row o) {
		Row v = orderItem(s, o);
		Row d = new Row();
		for (String k : new String[] { "order_no", "unit_id", "unit_name", "doctor_name", "truename", "to_date",
				"begin_time", "end_time", "state_id" })
			d.set(k, v.s(k));
		d.set("member_id", o.s("member_id"), "birth", o.s("birth"), "state_msg", o.s("state_msg"), "pay_state_msg",
				o.s("state_id").equals("-1") && o.s("paid").equals("1") ? "挂号费将在3个工作日内原路退回" : "", "msg",
				o.s("tips"), "cancel", o.s("state_id").equals("1") && o.s("to_date").compareTo(State.date(0)) >= 0 ? "1" : "0",
				"cancel_tips", "取消后号源将释放给其他患者，确定取消预约？", "test_url", "", "queue_no", o.s("queue_no"),
				"queue_before_msg", "请于 " + o.s("begin_time") + " 前到达诊区候诊", "queue_must_msg",
				"1. 就诊当天可在线取号；2. 过号需重新排队；3. 请携带就诊卡。");
		d.putAll(queueState(s, o));
		List<Row> pays = new ArrayList<>();
		if (s.find(s.units, "unit_id", o.s("unit_id")).s("unit_pay_type").equals("1"))
			pays.add(payItem(s, o));
		d.set("pay_info", pays);
		if (o.get("thks_msg") != null)
			d.put("thks_msg", o.get("thks_msg"));
		return d;
	}

	static Object getDetail(Req r) {
		State s = r.state;
		Row user = r.user();
		if (user == null)
			return Req.NOT_LOGGED_IN;
		Row o = s.find(s.where(s.orders, "f_id", user.s("f_id")), "order_no", r.p("order_no"));
		return o == null ? fail("预约不存在") : ok(detail(s, o));
	}

	/** Cancels a booking and frees its number. */
	static Object cancelOrder(Req r) {
		State s = r.state;
		Row user = r.user();
		if (user == null)
			return Req.NOT_LOGGED_IN;
		Row o = s.find(s.where(s.orders, "f_id", user.s("f_id")), "order_no", r.p("order_no"));
		if (o == null)
			return cancelExtra(s, user, r.p("order_no"));
		if (!detail(s, o).s("cancel").equals("1"))
			return fail("该预约不能取消");
		Row detl = s.find(s.detls, "detl_id", o.s("detl_id"));
		detl.set("booked", Math.max(0, detl.i("booked") - 1));
		o.set("state_id", "-1", "state_msg", "您已于 " + State.now() + " 取消预约");
		return ok("取消成功", null);
	}

	// ---- queue ----

	static Row order(Req r) {
		Row o = r.state.find(r.state.orders, "yuyue_id", r.p("yuyue_id"));
		return o != null && (!r.has("f_id") || o.s("f_id").equals(r.p("f_id"))) ? o : null;
	}

	static Object queueStatus(Req r) {
		Row o = order(r);
		if (o == null)
			return fail(-2, "预约不存在");
		Row q = queueState(r.state, o);
		switch (q.s("queue")) {
		case "0":
		case "2":
			return ok("可以取号", q);
		case "3":
			return fail(q.s("queue_msg"));
		default:
			return fail(-2, q.s("queue").isEmpty() ? "该预约不能取号" : q.s("queue_msg"));
		}
	}

	static Row status(int st, String title, String desc) {
		return new Row().set("status", st, "status_msg", m("title", title, "desc", desc));
	}

	/** Takes a queue number for today's booking. */
	static Object queue(Req r) {
		State s = r.state;
		Row o = order(r);
		if (o == null)
			return fail(-2, "预约不存在");
		Row q = queueState(s, o);
		if (q.s("queue").equals("3"))
			return fail(q.s("queue_msg"));
		if (q.s("queue").equals("2"))
			return ok(status(1, "取号成功", "您的排队号是 " + o.s("queue_no") + " 号").set(queueData(s, o)));
		if (!q.s("queue").equals("0"))
			return ok(status(-1, "无法取号", q.s("queue").isEmpty() ? "该预约不能取号" : q.s("queue_msg")));
		if (q.s("bind_card").equals("0"))
			return ok(status(-2, "请先绑定就诊卡", "取号需要先绑定本院就诊卡，是否前往绑定？"));
		String key = o.s("unit_id") + "|" + State.date(0);
		int no = s.queueNo.merge(key, 1, Integer::sum);
		o.set("queue_no", no);
		return ok("取号成功", status(1, "取号成功", "您的排队号是 " + no + " 号，请留意叫号").set(queueData(s, o)));
	}

	/** Number, people ahead in the same schedule, and minutes per person. */
	static Row queueData(State s, Row o) {
		int ahead = 0;
		for (Row x : s.where(s.orders, "sch_id", o.s("sch_id")))
			if (x.s("state_id").equals("1") && !x.s("queue_no").isEmpty() && x.i("queue_no") < o.i("queue_no"))
				ahead++;
		return new Row().set("queue_no", o.s("queue_no"), "queue_num", ahead, "average_time", averageMinutes(s, o),
				"doctor_name", s.find(s.doctors, "doctor_id", o.s("doctor_id")).s("doctor_name"));
	}

	/** The booked slot's length shared among its numbers. */
	static int averageMinutes(State s, Row o) {
		Row d = s.find(s.detls, "detl_id", o.s("detl_id"));
		int minutes = (int) Duration.between(LocalTime.parse(d.s("begin_time")),
				LocalTime.parse(d.s("end_time"))).toMinutes();
		return minutes / Math.max(1, d.i("total"));
	}

	static Object queueInfo(Req r) {
		Row o = order(r);
		if (o == null || o.s("queue_no").isEmpty())
			return fail("尚未取号");
		return ok(queueData(r.state, o));
	}

	static Object queueMiss(Req r) {
		State s = r.state;
		Row user = r.user();
		if (user == null)
			return Req.NOT_LOGGED_IN;
		int n = 0;
		for (Row o : s.where(s.orders, "f_id", user.s("f_id")))
			if (o.s("state_id").equals("3"))
				n++;
		return ok(List.of(m("miss_num", String.valueOf(n), "miss_msg",
				n == 0 ? "您目前没有爽约记录" : "您已爽约 " + n + " 次，累计 3 次将暂停预约资格 90 天")));
	}

	static Object queueList(Req r) {
		State s = r.state;
		Row user = r.user();
		if (user == null)
			return Req.NOT_LOGGED_IN;
		List<Row> l = new ArrayList<>();
		for (Row o : s.where(s.orders, "f_id", user.s("f_id"))) {
			if (!o.s("unit_id").equals(r.p("unit_id")) || !o.s("state_id").equals("1")
					|| o.s("to_date").compareTo(State.date(0)) < 0)
				continue;
			Row d = detail(s, o);
			l.add(new Row().set("yuyue_id", o.s("yuyue_id"), "unit_id", o.s("unit_id"), "member_id", o.s("member_id"),
					"truename", o.s("truename"), "birth", o.s("birth"), "doctor_name", d.s("doctor_name"), "to_date",
					o.s("to_date"), "yuyue_config_time", o.s("begin_time") + "-" + o.s("end_time"), "queue", d.s("queue"),
					"get_queue", d.s("get_queue"), "bind_card", d.s("bind_card"), "queue_before_msg",
					d.s("queue_before_msg"), "queue_must_msg", d.s("queue_must_msg")));
		}
		return ok(l);
	}

	/** Pay items of the user's bookings (at unit_id when given). */
	static Object payList(Req r) {
		State s = r.state;
		Row user = r.user();
		if (user == null)
			return Req.NOT_LOGGED_IN;
		List<Row> l = new ArrayList<>();
		for (Row o : s.where(s.orders, "f_id", user.s("f_id")))
			if ((!r.has("unit_id") || o.s("unit_id").equals(r.p("unit_id")))
					&& s.find(s.units, "unit_id", o.s("unit_id")).s("unit_pay_type").equals("1"))
				l.add(0, payItem(s, o).set("phone", user.s("phone")));
		return ok(r.page(l));
	}

	/** WeChat pay of a booking's fee: an unpaid prepay order; nothing here pays it. */
	static Object wechatId(Req r) {
		State s = r.state;
		Row o = s.find(s.orders, "yuyue_id", r.p("yuyue_id"));
		if (o == null)
			return fail("预约不存在");
		if (o.s("paid").equals("1"))
			return fail("该订单已支付");
		// The prepay id is made up here from a local counter; a real one is issued by WeChat Pay's
		// order API, so WeChat would not recognise this one.
		String prepay = "wx" + s.id();
		s.payments.add(new Row().set("prepayid", prepay, "f_id", o.s("f_id"), "order_type", "1", "yuyue_id",
				o.s("yuyue_id"), "amount", o.s("guahao_amt"), "paid", "0"));
		// The appid, partnerid and ip are fixed values, and sign is the literal text UNSIGNED
		// instead of the signature over the other fields that WeChat Pay's app request needs.
		return ok(m("ip", "127.0.0.1", "appid", "wx0000000000000000", "partnerid", "1000000000", "prepayid", prepay,
				"noncestr", Long.toHexString(s.random.nextLong()), "timestamp",
				String.valueOf(System.currentTimeMillis() / 1000), "package", "Sign=WXPay", "sign", "UNSIGNED"));
	}

	// ---- extra slots (加号) ----

	static Object orderSch(Req r) {
		State s = r.state;
		List<Row> l = new ArrayList<>();
		for (Row e : s.where(s.extras, "doctor_id", r.p("doctor_id")))
			if (e.s("to_date").compareTo(State.date(0)) >= 0 && e.i("booked") < e.i("total"))
				l.add(new Row().set("detl_id", e.s("detl_id"), "sch_id", e.s("sch_id"), "to_date", e.s("to_date"), "more",
						e.s("more"), "num", e.s("booked") + "/" + e.s("total")));
		return ok(r.page(l));
	}

	static Object orderConfirm(Req r) {
		State s = r.state;
		Row user = r.user();
		if (user == null)
			return Req.NOT_LOGGED_IN;
		Row d = s.find(s.doctors, "doctor_id", r.p("doctor_id"));
		if (d == null)
			return fail("医生不存在");
		Row v = s.doctorView(d, user);
		return ok(m("doctor_name", v.s("doctor_name"), "zcid", v.s("zcid"), "unit_name", v.s("unit_name"), "dep_name",
				v.s("dep_name"), "member", memberList(s, user, v.s("unit_id"))));
	}

	/** Asks for an extra slot: takes one of the doctor's extra numbers, pending the doctor's approval. */
	static Object orderSubmit(Req r) {
		State s = r.state;
		Row user = r.user();
		if (user == null)
			return Req.NOT_LOGGED_IN;
		Row e = s.find(s.extras, "sch_id", r.p("sch_id"));
		if (e == null)
			return fail("请选择加号时间");
		Row mem = s.find(s.where(s.members, "f_id", user.s("f_id")), "member_id", r.p("member_id"));
		if (mem == null)
			return fail("请选择就诊人");
		for (Row o : s.where(s.extraOrders, "member_id", mem.s("member_id")))
			if (o.s("sch_id").equals(e.s("sch_id")) && !o.s("state_id").equals("-1"))
				return fail("该就诊人已申请过此次加号");
		if (e.i("booked") >= e.i("total"))
			return fail("加号名额已满");
		e.set("booked", e.i("booked") + 1);
		Row d = s.find(s.doctors, "doctor_id", e.s("doctor_id"));
		String id = s.id();
		s.extraOrders.add(new Row().set("order_id", id, "info_id", s.id(), "f_id", user.s("f_id"), "member_id",
				mem.s("member_id"), "truename", mem.s("truename"), "doctor_id", d.s("doctor_id"), "unit_id",
				d.s("unit_id"), "dep_id", d.s("dep_id"), "sch_id", e.s("sch_id"), "detl_id", e.s("detl_id"), "to_date",
				e.s("to_date"), "ill_name", r.p("ill_name"), "again", r.p("again"), "intent", r.p("intent"),
				"last_unit", r.p("last_unit"), "more", r.has("more") ? r.p("more") : e.s("more"), "state_id", "0",
				"paid", "0", "attach", new ArrayList<String>(), "created", State.now()));
		Row o = s.find(s.extraOrders, "order_id", id);
		return ok("加号申请已提交，请等待医生确认", Req.GSON.toJson(m("info_id", o.s("info_id"), "order_id", id)));
	}

	@SuppressWarnings("unchecked")
	static Object orderFile(Req r) {
		State s = r.state;
		Row o = s.find(s.extraOrders, "order_id", r.p("order_id"));
		if (o == null || !o.s("info_id").equals(r.p("info_id")))
			return fail("加号申请不存在");
		List<String> urls = r.saveFiles();
		if (urls.isEmpty())
			return fail("请选择附件");
		((List<String>) o.get("attach")).addAll(urls);
		return ok("附件上传成功", m("files", o.get("attach")));
	}

	/** Cancels an extra-slot request (its order_id comes as order_no) and frees the number it took. */
	static Object cancelExtra(State s, Row user, String orderId) {
		Row o = s.find(s.where(s.extraOrders, "f_id", user.s("f_id")), "order_id", orderId);
		if (o == null)
			return fail("预约不存在");
		if (o.s("state_id").equals("-1"))
			return fail("该加号已取消");
		Row e = s.find(s.extras, "sch_id", o.s("sch_id"));
		e.set("booked", Math.max(0, e.i("booked") - 1));
		o.set("state_id", "-1");
		return ok("取消成功", null);
	}

	static Row extraItem(State s, Row o) {
		Row v = s.doctorView(s.find(s.doctors, "doctor_id", o.s("doctor_id")), null);
		String state = o.s("state_id").equals("0") ? "待医生确认" : o.s("state_id").equals("1") ? "加号成功" : "已取消";
		return new Row().set("order_id", o.s("order_id"), "order_no", o.s("order_id"), "yuyue_id", o.s("info_id"),
				"city_id", v.s("city_id"), "unit_id", v.s("unit_id"), "unit_name", v.s("unit_name"), "dep_id",
				v.s("dep_id"), "dep_name", v.s("dep_name"), "doctor_id", v.s("doctor_id"), "doctor_name",
				v.s("doctor_name"), "zcid", v.s("zcid"), "image", "", "truename", o.s("truename"), "to_date",
				o.s("to_date"), "state", state, "state_id", o.s("state_id"), "tips", o.s("more"), "ill_name",
				o.s("ill_name"), "attach", o.get("attach"), "date", o.s("created"));
	}

	static Object myOrder(Req r) {
		State s = r.state;
		Row user = r.user();
		if (user == null)
			return Req.NOT_LOGGED_IN;
		List<Row> l = new ArrayList<>();
		for (Row o : s.where(s.extraOrders, "f_id", user.s("f_id")))
			if (!r.has("type") || r.p("type").equals("0") || r.p("type").equals(o.s("state_id")))
				l.add(0, extraItem(s, o));
		return ok(r.page(l));
	}

	static Object orderInfo(Req r) {
		State s = r.state;
		Row user = r.user();
		if (user == null)
			return Req.NOT_LOGGED_IN;
		Row o = s.find(s.where(s.extraOrders, "f_id", user.s("f_id")), "order_id", r.p("order_id"));
		return o == null ? fail("加号申请不存在") : ok(extraItem(s, o));
	}

	/** The bookings, not cancelled, that the phone's account holds at the hospital. */
	static List<Row> bookingsAt(State s, String mobile, String unitId) {
		List<Row> l = new ArrayList<>();
		Row user = s.user(mobile);
		if (user != null)
			for (Row o : s.where(s.orders, "f_id", user.s("f_id")))
				if (o.s("unit_id").equals(unitId) && !o.s("state_id").equals("-1"))
					l.add(o);
		return l;
	}

	/** The report page of a hospital, for a phone that has bookings there. */
	static Object checkReport(Req r) {
		if (bookingsAt(r.state, r.p("mobile"), r.p("unit_id")).isEmpty()) {
			Map<String, Object> f = fail("暂无检查报告");
			f.put("message", "暂无检查报告");
			return f;
		}
		return ok(StubServer.BASE + "report?unit_id=" + r.p("unit_id") + "&mobile=" + r.p("mobile") + "&date="
				+ LocalDate.now());
	}
}
