/*
 * Stand-in for the app's HTTP API server: cities, hospitals (units) with their areas, home page
 * and detail, and the branch/class/category/department structure.
 */
package stubserver;

import static stubserver.Req.fail;
import static stubserver.Req.m;
import static stubserver.Req.ok;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.State.Row;

final class UnitActions {
	static void register(Map<String, StubServer.Action> a) {
		a.put("city/getCityList", UnitActions::getCityList);
		a.put("city/getProvinceCity", UnitActions::getProvinceCity);
		a.put("unit/getUnitList", UnitActions::getUnitList);
		a.put("unit/getUnitList_IV_I", UnitActions::getUnitListByService);
		a.put("unit/getUnitHome", UnitActions::getUnitHome);
		a.put("unit/getUnitDetal", UnitActions::getUnitDetal);
		a.put("dep/getDepList", UnitActions::getDepList);
		a.put("dep/getCatList", UnitActions::getCatList);
		a.put("dep/getCatUnitList", UnitActions::getCatUnitList);
		a.put("ill/getDepList", UnitActions::getIllDepList);
		a.put("base/getHot", UnitActions::getHot);
	}

	/** Whether a doctor offers a service: ask, vip, sch (extra slots), "" = any. */
	static boolean offers(State s, Row d, String service) {
		switch (service) {
		case "ask":
			return d.s("ask").equals("1");
		case "vip":
			return d.s("vip").equals("1");
		case "sch":
			return !s.where(s.extras, "doctor_id", d.s("doctor_id")).isEmpty();
		default:
			return true;
		}
	}

	static boolean unitOffers(State s, Row u, String service) {
		for (Row d : s.where(s.doctors, "unit_id", u.s("unit_id")))
			if (offers(s, d, service))
				return true;
		return false;
	}

	static List<Row> unitsOf(State s, String cityId, String service) {
		List<Row> l = new ArrayList<>();
		for (Row u : s.units)
			if ((cityId.isEmpty() || u.s("city_id").equals(cityId)) && unitOffers(s, u, service))
				l.add(u);
		return l;
	}

	static Object getCityList(Req r) {
		State s = r.state;
		List<Row> l = new ArrayList<>();
		for (Row c : s.cities) {
			int n = unitsOf(s, c.s("city_id"), r.p("service")).size();
			if (n > 0 || !r.has("service"))
				l.add(new Row().set("city_id", c.s("city_id"), "city_name", c.s("city_name"), "unit_num", n));
		}
		return ok(l);
	}

	static Object getProvinceCity(Req r) {
		State s = r.state;
		List<Row> l = new ArrayList<>();
		for (Row p : s.where(s.regions, "parent_id", "1")) {
			List<Row> cs = new ArrayList<>();
			for (Row c : s.where(s.cities, "province_id", p.s("area_id")))
				cs.add(new Row().set("area_id", c.s("city_id"), "area_name", c.s("city_name")));
			if (!cs.isEmpty())
				l.add(new Row().set("area_id", p.s("area_id"), "area_name", p.s("name"), "city", cs));
		}
		return ok(l);
	}

	/** data.area = districts with hospitals ("0" = all); data.list.{area_id} = their hospitals. */
	static Object getUnitList(Req r) {
		State s = r.state;
		List<Row> areas = new ArrayList<>();
		Map<String, List<Row>> byArea = new LinkedHashMap<>();
		areas.add(new Row().set("area_id", "0", "area_name", "全部"));
		byArea.put("0", new ArrayList<>());
		for (Row u : unitsOf(s, r.p("city_id"), "")) {
			Row v = s.unitView(u);
			if (!byArea.containsKey(u.s("area_id"))) {
				byArea.put(u.s("area_id"), new ArrayList<>());
				areas.add(new Row().set("area_id", v.s("area_id"), "area_name", v.s("area_name")));
			}
			byArea.get("0").add(v);
			byArea.get(u.s("area_id")).add(v);
		}
		return ok(m("area", areas, "list", byArea));
	}

	static Object getUnitListByService(Req r) {
		State s = r.state;
		List<Row> l = new ArrayList<>();
		for (Row u : unitsOf(s, r.p("city_id"), r.p("service")))
			l.add(s.unitView(u));
		return ok(r.page(l));
	}

	static Object getUnitHome(Req r) {
		State s = r.state;
		Row u = s.find(s.units, "unit_id", r.p("unit_id"));
		if (u == null)
			return fail("医院不存在");
		return ok(m("unit_id", u.s("unit_id"), "unit_name", u.s("unit_name"), "image", "", "level_name",
				u.s("level_name"), "unit_class", u.s("unit_class"), "list", u.rows("services")));
	}

	static Object getUnitDetal(Req r) {
		State s = r.state;
		Row u = s.find(s.units, "unit_id", r.p("unit_id"));
		if (u == null)
			return fail("医院不存在");
		return ok(m("unit_id", u.s("unit_id"), "unit_name", u.s("unit_name"), "unit_alias", u.s("unit_alias"), "phone",
				u.s("phone"), "address", u.s("address"), "bus_route", u.s("bus_route"), "detail", u.s("detail"),
				"level_name", u.s("level_name"), "url", StubServer.BASE + "unit/" + u.s("unit_id"), "map", u.s("map")));
	}

	/** The top-level category (内科...) of a category id. */
	static String topCat(State s, String catId) {
		Row c = s.find(s.pubcat, "cat_id", catId);
		return c == null || c.s("parent_id").equals("0") ? catId : c.s("parent_id");
	}

	static String catName(State s, String catId) {
		Row c = s.find(s.pubcat, "cat_id", catId);
		return c == null ? "" : c.s("cat_name");
	}

	/** unit_list = the hospital's classes (branches), each with its categories and departments. */
	static Object getDepList(Req r) {
		State s = r.state;
		Row u = s.find(s.units, "unit_id", r.p("unit_id"));
		if (u == null)
			return fail("医院不存在");
		boolean noSon = r.p("no_son").equals("true");
		List<Row> classes = new ArrayList<>();
		for (Row c : u.rows("classes")) {
			Map<String, Row> cats = new LinkedHashMap<>();
			for (Row d : s.where(s.deps, "unit_id", u.s("unit_id"))) {
				if (!d.s("class_id").equals(c.s("class_id")))
					continue;
				String top = topCat(s, d.s("true_cat_no"));
				Row cat = cats.get(top);
				if (cat == null) {
					cat = new Row().set("cat_no", top, "cat_name", catName(s, top), "true_cat_no", top, "list",
							new ArrayList<Row>());
					cats.put(top, cat);
				}
				cat.rows("list").add(new Row().set("dep_id", d.s("dep_id"), "dep_name", d.s("dep_name"), "cat_no", top,
						"true_cat_no", d.s("true_cat_no")));
			}
			if (noSon)
				for (Row cat : cats.values())
					cat.remove("list");
			classes.add(new Row().set("class_id", c.s("class_id"), "class_name", c.s("class_name"), "unit_id",
					u.s("unit_id"), "pubcat", new ArrayList<>(cats.values())));
		}
		return ok(m("unit_id", u.s("unit_id"), "unit_name", u.s("unit_name"), "has_home", u.s("has_home"),
				"yuyue_time", u.s("yuyue_time"), "unit_list", classes));
	}

	static Object getCatList(Req r) {
		State s = r.state;
		List<Row> l = new ArrayList<>();
		for (Row top : s.where(s.pubcat, "parent_id", "0")) {
			List<Row> kids = new ArrayList<>();
			for (Row c : s.where(s.pubcat, "parent_id", top.s("cat_id")))
				kids.add(new Row().set("catId", c.s("cat_id"), "catNo", c.s("cat_id"), "catName", c.s("cat_name"),
						"chlid", new ArrayList<Row>()));
			l.add(new Row().set("catId", top.s("cat_id"), "catNo", top.s("cat_id"), "catName", top.s("cat_name"),
					"chlid", kids));
		}
		return ok(l);
	}

	/** Departments (one row per hospital department) in the city under a category. */
	static List<Row> depsIn(State s, String cityId, String catNo) {
		List<Row> l = new ArrayList<>();
		for (Row d : s.deps) {
			Row u = s.find(s.units, "unit_id", d.s("unit_id"));
			if (!cityId.isEmpty() && !u.s("city_id").equals(cityId))
				continue;
			if (d.s("true_cat_no").equals(catNo) || topCat(s, d.s("true_cat_no")).equals(catNo))
				l.add(s.unitView(u).set("dep_id", d.s("dep_id"), "dep_name", d.s("dep_name")));
		}
		return l;
	}

	static Object getCatUnitList(Req r) {
		return ok(r.page(depsIn(r.state, r.p("city_id"), r.p("cat_no"))));
	}

	static Object getIllDepList(Req r) {
		State s = r.state;
		Row ill = s.find(s.ills, "ill_id", r.p("ill_id"));
		if (ill == null)
			return fail("疾病不存在");
		List<Row> l = depsIn(s, r.p("city_id"), ill.s("cat_no"));
		if (l.isEmpty())
			l = depsIn(s, "", ill.s("cat_no"));
		return ok(l);
	}

	static Object getHot(Req r) {
		List<Row> l = new ArrayList<>();
		for (Object h : (List<?>) r.state.seed.get("hot"))
			l.add(new Row().set("text", h));
		return ok(l);
	}
}
