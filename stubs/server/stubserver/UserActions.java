/*
 * Stand-in for the app's HTTP API server: accounts (SMS codes, register, log in, passwords),
 * profile, family members, medical cards, score, pay password, follows and the pay stand-ins
 * (which never pay: only a test's own call to State.markPaid / State.addScore does).
 */
package stubserver;

import static stubserver.Req.fail;
import static stubserver.Req.m;
import static stubserver.Req.ok;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubserver.State.Row;

final class UserActions {
	static void register(Map<String, StubServer.Action> a) {
		a.put("sys/sendSms", UserActions::sendSms);
		a.put("user/doRegister", UserActions::doRegister);
		a.put("user/doLogin", UserActions::doLogin);
		a.put("user/setPwd", UserActions::setPwd);
		a.put("user/updPwd", UserActions::updPwd);
		a.put("user/bindPhone", UserActions::bindPhone);
		a.put("user/getUserInfo", UserActions::getUserInfo);
		a.put("user/doFamily", UserActions::doFamily);
		a.put("user/doMember", UserActions::doMember);
		a.put("user/doIcon", UserActions::doIcon);
		a.put("user/getUserCard", UserActions::getUserCard);
		a.put("user/bindCard", UserActions::bindCard);
		a.put("user/unbindCard", UserActions::unbindCard);
		a.put("user/getScore", UserActions::getScore);
		a.put("user/checkPayPwd", UserActions::checkPayPwd);
		a.put("user/setPayPwd", UserActions::setPayPwd);
		a.put("user/doMark", UserActions::doMark);
		a.put("user/getMark", UserActions::getMark);
		a.put("user/getHome", UserActions::getHome);
		a.put("user/tradeList", UserActions::tradeList);
		a.put("user/wechat", UserActions::wechat);
		a.put("user/recharge", UserActions::recharge);
	}

	/** type 0 register, 1 reset a password, 2 change phone, 3 confirm a booking. */
	static Object sendSms(Req r) {
		State s = r.state;
		String phone = r.p("phone"), type = r.p("type");
		if (!phone.matches("1\\d{10}"))
			return fail("请输入正确的手机号");
		Row user = s.user(phone);
		if ((type.equals("0") || type.equals("2")) && user != null)
			return fail("该手机号已注册");
		if (type.equals("1") && user == null)
			return fail("该手机号尚未注册");
		String code = String.format("%06d", s.random.nextInt(1000000));
		s.smsCodes.put(phone, code);
		Row data = new Row().set("ncode", code, "code", code);
		if (type.equals("1"))
			data.set("f_id", user.s("f_id"));
		return ok("验证码已发送至 " + phone, data);
	}

	static Object doRegister(Req r) {
		State s = r.state;
		String phone = r.p("phone");
		if (!phone.matches("1\\d{10}"))
			return fail("手机号不正确");
		if (s.user(phone) != null)
			return fail("该手机号已注册");
		if (!s.smsCodes.containsKey(phone))
			return fail("请先获取短信验证码");
		if (!r.has("truename") || !r.has("password") || !r.has("card"))
			return fail("请填写完整的注册信息");
		Row user = new Row().set("f_id", s.id(), "phone", phone, "password", r.p("password"), "paypwd", "", "truename",
				r.p("truename"), "sex", r.p("sex"), "card_type", r.p("card_type"), "card", r.p("card"), "birth",
				r.p("birth"), "city_id", r.p("city_id"), "score", "0");
		s.users.add(user);
		Row self = s.memberOf(user).set("member_id", s.id(), "f_id", user.s("f_id"), "relation", "1");
		s.members.add(self);
		user.set("member_id", self.s("member_id"));
		return ok("注册成功", m("f_id", user.s("f_id"), "truename", user.s("truename")));
	}

	static Object doLogin(Req r) {
		Row user = r.state.user(r.p("phone"));
		if (user == null)
			return fail("该手机号尚未注册");
		if (!user.s("password").equals(r.p("password")))
			return fail("密码错误");
		return ok("登录成功", m("f_id", user.s("f_id"), "truename", user.s("truename")));
	}

	static Object setPwd(Req r) {
		Row user = r.user();
		if (user == null)
			return fail("用户不存在");
		if (r.p("password").length() < 6)
			return fail("密码长度不能少于6位");
		user.set("password", r.p("password"));
		return ok("密码设置成功", null);
	}

	static Object updPwd(Req r) {
		Row user = r.user();
		if (user == null)
			return Req.NOT_LOGGED_IN;
		if (!user.s("password").equals(r.p("oldpwd")))
			return fail("原密码错误");
		if (r.p("newpwd").length() < 6)
			return fail("新密码长度不能少于6位");
		user.set("password", r.p("newpwd"));
		return ok("密码修改成功", null);
	}

	static Object bindPhone(Req r) {
		State s = r.state;
		Row user = r.user();
		if (user == null)
			return Req.NOT_LOGGED_IN;
		String phone = r.p("phone");
		if (!r.p("ncode").equals(s.smsCodes.get(phone)))
			return fail("验证码错误");
		if (s.user(phone) != null)
			return fail("该手机号已被使用");
		user.set("phone", phone);
		Row self = s.find(s.members, "member_id", user.s("member_id"));
		if (self != null)
			self.set("phone", phone);
		return ok("手机号更换成功", null);
	}

	static Row profile(State s, Row user) {
		Row v = new Row();
		for (String k : new String[] { "member_id", "truename", "sex", "birth", "card_type", "card", "phone",
				"area_id", "area_name", "addr", "marry", "job", "bloodtype", "avatar", "score",
				"pay_method", "social_card" })
			v.set(k, user.s(k));
		v.set("health_card", user.s("social_card")); // the app shows the social-security card under this name
		// top-up methods: the online ones of the booking pay methods
		List<String> pay = new ArrayList<>();
		for (Row p : s.payMethods)
			if (!p.s("pay_method").equals("0"))
				pay.add(p.s("pay_method"));
		v.put("pay_method", pay);
		return v;
	}

	static Row memberView(Row m) {
		return new Row().set("member_id", m.s("member_id"), "truename", m.s("truename"), "sex", m.s("sex"), "card",
				m.s("card"), "card_type", m.s("card_type"), "phone", m.s("phone"), "birth", m.s("birth"), "health_card",
				m.s("social_card"), "relation", m.s("relation"), "area_id", m.s("area_id"), "addr", m.s("addr"), "marry",
				m.s("marry"), "job", m.s("job"), "bloodtype", m.s("bloodtype"), "social_card", m.s("social_card"));
	}

	/** type 0: the user's profile; type 1: the family members with their cards. */
	static Object getUserInfo(Req r) {
		Row user = r.user();
		if (user == null)
			return Req.NOT_LOGGED_IN;
		if (r.p("type").equals("1")) {
			List<Row> l = new ArrayList<>();
			for (Row m : r.state.where(r.state.members, "f_id", user.s("f_id"))) {
				List<Row> cards = new ArrayList<>();
				for (Row c : r.state.where(r.state.cards, "member_id", m.s("member_id")))
					cards.add(cardView(r.state, c));
				l.add(memberView(m).set("area_name", r.state.areaName(m.s("area_id")), "list", cards));
			}
			return ok(l);
		}
		return ok(profile(r.state, user));
	}

	/** Copies the profile fields sent into a user or member row. */
	static void fill(Req r, Row row) {
		for (String k : new String[] { "truename", "sex", "card_type", "card", "phone", "bloodtype", "job", "marry",
				"area_id", "addr", "social_card" })
			if (r.params.containsKey(k))
				row.set(k, r.p(k));
		if (r.params.containsKey("birthday"))
			row.set("birth", r.p("birthday"));
	}

	static Object doFamily(Req r) {
		State s = r.state;
		Row user = r.user();
		if (user == null)
			return Req.NOT_LOGGED_IN;
		fill(r, user);
		user.set("area_name", s.areaName(user.s("area_id")));
		Row self = s.find(s.members, "member_id", user.s("member_id"));
		if (self != null)
			fill(r, self);
		return ok("资料保存成功", null);
	}

	/** Adds a member, or edits the one named by member_id. */
	static Object doMember(Req r) {
		State s = r.state;
		Row user = r.user();
		if (user == null)
			return Req.NOT_LOGGED_IN;
		if (!r.has("truename"))
			return fail("请输入姓名");
		Row mem;
		if (r.has("member_id")) {
			mem = s.find(s.where(s.members, "f_id", user.s("f_id")), "member_id", r.p("member_id"));
			if (mem == null)
				return fail("就诊人不存在");
			fill(r, mem);
			return ok("就诊人修改成功", m("member_id", mem.s("member_id")));
		}
		if (r.has("card") && s.find(s.where(s.members, "f_id", user.s("f_id")), "card", r.p("card")) != null)
			return fail("该就诊人已存在");
		mem = new Row().set("member_id", s.id(), "f_id", user.s("f_id"), "relation", "0");
		fill(r, mem);
		s.members.add(mem);
		return ok("就诊人添加成功", m("member_id", mem.s("member_id")));
	}

	static Object doIcon(Req r) {
		Row user = r.user();
		if (user == null)
			return Req.NOT_LOGGED_IN;
		List<String> urls = r.saveFiles();
		if (urls.isEmpty())
			return fail("请选择头像");
		user.set("avatar", urls.get(0));
		return ok("头像上传成功", m("img", urls.get(0)));
	}

	static Row cardView(State s, Row c) {
		Row u = s.find(s.units, "unit_id", c.s("unit_id"));
		return new Row().set("card_no", c.s("card_no"), "mem_id", c.s("member_id"), "unit_id", c.s("unit_id"), "unit_name",
				u == null ? "" : u.s("unit_name"), "type", c.s("type"), "card_explain", "请输入医院就诊卡卡号");
	}

	/** Members (or the one member_id) with their cards (at unit_id when given). */
	static Object getUserCard(Req r) {
		State s = r.state;
		Row user = r.user();
		if (user == null)
			return Req.NOT_LOGGED_IN;
		List<Row> out = new ArrayList<>();
		for (Row m : s.where(s.members, "f_id", user.s("f_id"))) {
			if (r.has("member_id") && !m.s("member_id").equals(r.p("member_id")))
				continue;
			List<Row> cards = new ArrayList<>();
			for (Row c : s.where(s.cards, "member_id", m.s("member_id")))
				if (!r.has("unit_id") || c.s("unit_id").equals(r.p("unit_id")))
					cards.add(cardView(s, c));
			out.add(new Row().set("member_id", m.s("member_id"), "truename", m.s("truename"), "birth", m.s("birth"),
					"relation", m.s("relation"), "list", cards));
		}
		if (out.isEmpty())
			return fail("就诊人不存在");
		return ok(out);
	}

	/** Binds a medical card at a hospital to a member (member_id, mem_id, or the appointment's). */
	static Object bindCard(Req r) {
		State s = r.state;
		Row user = r.user();
		if (user == null)
			return Req.NOT_LOGGED_IN;
		String memberId = r.has("member_id") ? r.p("member_id") : r.p("mem_id");
		Row order = r.has("yuyue_id") ? s.find(s.orders, "yuyue_id", r.p("yuyue_id")) : null;
		if (memberId.isEmpty() && order != null)
			memberId = order.s("member_id");
		Row mem = s.find(s.where(s.members, "f_id", user.s("f_id")), "member_id", memberId);
		if (mem == null)
			return fail("就诊人不存在");
		if (s.find(s.units, "unit_id", r.p("unit_id")) == null)
			return fail("医院不存在");
		if (!r.p("card").matches("[0-9A-Za-z]{4,20}"))
			return fail("请输入正确的就诊卡号");
		Row old = null;
		for (Row c : s.where(s.cards, "member_id", memberId))
			if (c.s("unit_id").equals(r.p("unit_id")))
				old = c;
		// type 1 edits the member's card (sent with mem_id); type 0 binds a new one and asks before replacing.
		if (old != null && !r.p("cover").equals("1") && !r.p("type").equals("1"))
			return fail(-2, "该就诊人在本院已绑定就诊卡，是否覆盖？");
		if (old != null)
			s.cards.remove(old);
		s.cards.add(new Row().set("card_no", r.p("card"), "member_id", memberId, "unit_id", r.p("unit_id"), "type",
				r.p("type"), "f_id", user.s("f_id")));
		mem.set("clinic_card", r.p("card"));
		return ok("就诊卡绑定成功", m("member_id", memberId, "card_no", r.p("card")));
	}

	static Object unbindCard(Req r) {
		State s = r.state;
		Row user = r.user();
		if (user == null)
			return Req.NOT_LOGGED_IN;
		int n = 0;
		for (Row c : new ArrayList<>(s.where(s.cards, "f_id", user.s("f_id"))))
			if (c.s("unit_id").equals(r.p("unit_id"))
					&& (c.s("member_id").equals(r.p("member_id")) || c.s("member_id").equals(r.p("mem_id")))) {
				s.cards.remove(c);
				n++;
			}
		return n == 0 ? fail("未找到已绑定的就诊卡") : ok("解绑成功", null);
	}

	static Object getScore(Req r) {
		Row user = r.user();
		return user == null ? Req.NOT_LOGGED_IN : ok(profile(r.state, user));
	}

	static Object checkPayPwd(Req r) {
		Row user = r.user();
		if (user == null)
			return Req.NOT_LOGGED_IN;
		return ok(profile(r.state, user).set("exist", user.s("paypwd").isEmpty() ? "0" : "1", "max", "20", "min", "6"));
	}

	static Object setPayPwd(Req r) {
		Row user = r.user();
		if (user == null)
			return Req.NOT_LOGGED_IN;
		String pwd = r.p("paypwd");
		if (pwd.length() < 6 || pwd.length() > 20)
			return fail("支付密码长度应为6-20位");
		user.set("paypwd", pwd);
		return ok("支付密码设置成功", profile(r.state, user));
	}

	/** Follow toggle: type 1 = doctor. */
	static Object doMark(Req r) {
		State s = r.state;
		Row user = r.user();
		if (user == null)
			return Req.NOT_LOGGED_IN;
		Row doc = s.find(s.doctors, "doctor_id", r.p("type_id"));
		if (doc == null)
			return fail("医生不存在");
		Row mark = s.find(s.where(s.marks, "f_id", user.s("f_id")), "type_id", r.p("type_id"));
		if (mark != null) {
			s.marks.remove(mark);
			doc.set("fans", Math.max(0, doc.i("fans") - 1));
			return ok("已取消关注", m("collect", "0", "fans", doc.s("fans")));
		}
		s.marks.add(new Row().set("f_id", user.s("f_id"), "type", "1", "type_id", r.p("type_id"), "time", State.now()));
		doc.set("fans", doc.i("fans") + 1);
		return ok("关注成功", m("collect", "1", "fans", doc.s("fans")));
	}

	static Object getMark(Req r) {
		State s = r.state;
		Row user = r.user();
		if (user == null)
			return Req.NOT_LOGGED_IN;
		List<Row> l = new ArrayList<>();
		for (Row mk : s.where(s.marks, "f_id", user.s("f_id"))) {
			Row d = s.doctorView(s.find(s.doctors, "doctor_id", mk.s("type_id")), user);
			l.add(new Row().set("doctor_id", d.s("doctor_id"), "doctor_name", d.s("doctor_name"), "dep_id",
					d.s("dep_id"), "dep_name", d.s("dep_name"), "unit_id", d.s("unit_id"), "unit_name", d.s("unit_name"),
					"zcid", d.s("zcid")));
		}
		return ok(r.page(l));
	}

	static Object getHome(Req r) {
		State s = r.state;
		Row user = r.user();
		if (user == null)
			return Req.NOT_LOGGED_IN;
		int waiting = 0;
		for (Row o : s.where(s.orders, "f_id", user.s("f_id")))
			if (o.s("state_id").equals("1"))
				waiting++;
		return ok(profile(s, user).set("order_num", waiting, "ask_num", s.where(s.asks, "f_id", user.s("f_id")).size(),
				"mark_num", s.where(s.marks, "f_id", user.s("f_id")).size()));
	}

	/** Score trades: type 1 recharges, 2 spending; "" all. */
	static Object tradeList(Req r) {
		State s = r.state;
		Row user = r.user();
		if (user == null)
			return Req.NOT_LOGGED_IN;
		List<Row> l = new ArrayList<>();
		for (Row t : s.where(s.trades, "f_id", user.s("f_id")))
			if (!r.has("type") || r.p("type").equals("0") || t.s("type").equals(r.p("type")))
				l.add(0, t);
		return ok(l);
	}

	/** Starts a WeChat payment: records an unpaid prepay order; nothing here ever pays it. */
	static Object wechat(Req r) {
		State s = r.state;
		Row user = r.user();
		if (user == null)
			return Req.NOT_LOGGED_IN;
		String type = r.p("order_type");
		if (type.equals("1") && s.find(s.orders, "yuyue_id", r.p("yuyue_id")) == null)
			return fail("预约不存在");
		if (type.equals("3") && r.pi("amount", 0) <= 0)
			return fail("充值金额不正确");
		String prepay = "wx" + s.id();
		s.payments.add(new Row().set("prepayid", prepay, "f_id", user.s("f_id"), "order_type", type, "yuyue_id",
				r.p("yuyue_id"), "amount", r.p("amount"), "pay_method", r.p("pay_method"), "paid", "0"));
		return ok(m("ip", "127.0.0.1", "appid", "wx0000000000000000", "partnerid", "1000000000", "prepayid", prepay,
				"noncestr", Long.toHexString(s.random.nextLong()), "timestamp",
				String.valueOf(System.currentTimeMillis() / 1000), "package", "Sign=WXPay", "sign", "UNSIGNED"));
	}

	/** Score recharge by a pay page: the link leads nowhere that pays (unpaid stand-in). */
	static Object recharge(Req r) {
		State s = r.state;
		Row user = r.user();
		if (user == null)
			return Req.NOT_LOGGED_IN;
		if (r.pi("amount", 0) <= 0)
			return fail("充值金额不正确");
		String id = s.id();
		s.payments.add(new Row().set("prepayid", id, "f_id", user.s("f_id"), "order_type", "3", "amount", r.p("amount"),
				"pay_method", r.p("pay_method"), "paid", "0"));
		String link = StubServer.BASE + "pay/recharge?id=" + id + "&amount=" + r.p("amount");
		return ok(Req.GSON.toJson(m("link", link)));
	}
}
