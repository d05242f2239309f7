/*
 * Stand-in for the app's HTTP API server: the web pages its replies link to (a booking's pay page,
 * a top-up's pay page, a hospital's report page and its site), plain HTML made from the state. A
 * pay page never pays: its title is 支付成功 only once State.markPaid / payRecharge (a test's
 * call) has paid it.
 */
package stubserver;

import java.util.Map;

import stubserver.State.Row;

final class Pages {
	/** The page at this path (without the leading "/"), or null when there is none. */
	static String page(State s, String path, Map<String, String> q) {
		switch (path) {
		case "pay/order":
			return payOrder(s, q);
		case "pay/recharge":
			return payRecharge(s, q);
		case "report":
			return report(s, q);
		default:
			return path.startsWith("unit/") ? unit(s, path.substring(5)) : null;
		}
	}

	static String payOrder(State s, Map<String, String> q) {
		Row o = s.find(s.orders, "order_no", q.getOrDefault("order_no", ""));
		if (o == null)
			return null;
		Row d = s.find(s.doctors, "doctor_id", o.s("doctor_id")), u = s.find(s.units, "unit_id", o.s("unit_id"));
		Row method = s.find(s.payMethods, "pay_method", q.getOrDefault("pay_method", ""));
		return html(o.s("paid").equals("1") ? "支付成功" : "挂号支付", "<p>订单号：" + esc(o.s("order_no")) + "</p><p>"
				+ esc(u.s("unit_name")) + " " + esc(d.s("doctor_name")) + "</p><p>就诊人：" + esc(o.s("truename"))
				+ "</p><p>就诊时间：" + o.s("to_date") + " " + o.s("begin_time") + "</p><p>支付方式："
				+ (method == null ? "" : esc(method.s("method_name"))) + "</p><p>支付金额：¥" + o.s("guahao_amt") + "</p>");
	}

	static String payRecharge(State s, Map<String, String> q) {
		Row p = s.find(s.payments, "prepayid", q.getOrDefault("id", ""));
		if (p == null)
			return null;
		return html(p.s("paid").equals("1") ? "支付成功" : "账户充值", "<p>充值金额：¥" + esc(p.s("amount")) + "</p>");
	}

	/** The bookings that the phone's account holds at the hospital. */
	static String report(State s, Map<String, String> q) {
		Row u = s.find(s.units, "unit_id", q.getOrDefault("unit_id", ""));
		if (u == null)
			return null;
		StringBuilder b = new StringBuilder("<p>" + esc(u.s("unit_name")) + "</p><ul>");
		for (Row o : OrderActions.bookingsAt(s, q.getOrDefault("mobile", ""), u.s("unit_id")))
			b.append("<li>").append(esc(o.s("truename"))).append(" ").append(o.s("to_date")).append(" ")
					.append(esc(s.find(s.deps, "dep_id", o.s("dep_id")).s("dep_name"))).append(" ")
					.append(esc(s.find(s.doctors, "doctor_id", o.s("doctor_id")).s("doctor_name"))).append("</li>");
		return html("检查报告", b.append("</ul>").toString());
	}

	static String unit(State s, String unitId) {
		Row u = s.find(s.units, "unit_id", unitId);
		if (u == null)
			return null;
		return html(u.s("unit_name"), "<p>" + esc(u.s("level_name")) + " " + esc(u.s("unit_class")) + "</p><p>地址："
				+ esc(u.s("address")) + "</p><p>电话：" + esc(u.s("phone")) + "</p><p>乘车路线：" + esc(u.s("bus_route"))
				+ "</p>" + u.s("detail"));
	}

	static String html(String title, String body) {
		return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title
				+ "</h1>" + body + "</body></html>";
	}

	static String esc(String v) {
		return v.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
