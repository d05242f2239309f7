/*
 * Stand-in for the app's HTTP API server, health-plan part: the plain-form services
 * /app/getPatientPlan.action, getPatientPlanTask.action and taskFeedback.action, which answer
 * status 0 for success.
 */
package stubserver;

import static stubserver.Req.reply;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubserver.State.Row;

final class PlanActions {
	static void register(Map<String, StubServer.Action> a) {
		a.put("app/getPatientPlan", PlanActions::getPatientPlan);
		a.put("app/getPatientPlanTask", PlanActions::getPatientPlanTask);
		a.put("app/taskFeedback", PlanActions::taskFeedback);
	}

	/** Plans of a family account (FID), of one doctor when doctorId is given. */
	static Object getPatientPlan(Req r) {
		State s = r.state;
		if (s.find(s.users, "f_id", r.p("FID")) == null)
			return reply(1, "用户不存在", null);
		List<Row> l = new ArrayList<>();
		for (Row p : s.where(s.plans, "FID", r.p("FID"))) {
			if (r.has("doctorId") && !p.s("doctorId").equals(r.p("doctorId")))
				continue;
			Row d = s.doctorView(s.find(s.doctors, "doctor_id", p.s("doctorId")), null);
			l.add(new Row().set("planId", p.s("planId"), "planStatus", p.s("planStatus"), "planTitle", p.s("planTitle"),
					"planDate", p.s("planDate"), "planEndDate", p.s("planEndDate"), "doctorId", d.s("doctor_id"),
					"doctorName", d.s("doctor_name"), "orgName", d.s("unit_name"), "orgUnitName", d.s("dep_name")));
		}
		return reply(0, "成功", l);
	}

	static Object getPatientPlanTask(Req r) {
		State s = r.state;
		Row p = s.find(s.plans, "planId", r.p("planId"));
		if (p == null)
			return reply(1, "计划不存在", null);
		List<Row> l = new ArrayList<>();
		for (Row t : s.where(s.tasks, "planId", p.s("planId")))
			l.add(new Row().set("taskId", t.s("taskId"), "taskStatus", t.s("taskStatus"), "taskDate", t.s("taskDate"),
					"taskContent", t.s("taskContent"), "taskType", t.s("taskType")));
		Map<String, Object> m = reply(0, "成功", l);
		m.put("planTitle", p.s("planTitle"));
		m.put("planDate", p.s("planDate"));
		m.put("planEndDate", p.s("planEndDate"));
		return m;
	}

	/** Records that a task was done (executeStatus 1); a plan whose tasks are all done is complete. */
	static Object taskFeedback(Req r) {
		State s = r.state;
		Row t = s.find(s.tasks, "taskId", r.p("taskId"));
		if (t == null)
			return reply(1, "任务不存在", null);
		if (t.s("taskStatus").equals("1"))
			return reply(1, "该任务已反馈", null);
		t.set("taskStatus", r.has("executeStatus") ? r.p("executeStatus") : "1", "executeContent", r.p("executeContent"),
				"executeTime", State.now());
		boolean all = true;
		for (Row x : s.where(s.tasks, "planId", t.s("planId")))
			all &= x.s("taskStatus").equals("1");
		Row p = s.find(s.plans, "planId", t.s("planId"));
		if (all && p.s("planStatus").equals("0"))
			p.set("planStatus", "1");
		return reply(0, "反馈成功", null);
	}
}
