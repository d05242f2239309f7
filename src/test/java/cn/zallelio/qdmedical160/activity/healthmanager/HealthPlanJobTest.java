/*
 * Robolectric tests of the health-plan flow: the doctor list, the doctor's plans, one plan's task
 * list, and a task's detail screen, where the patient sends feedback. openPlan takes the
 * navigation as far as the task list. openTask opens one task by id from the plan's captured start
 * intent. The tests check on-screen texts first and then the rows that StubServer.state() holds
 * for the saved task status. setUp runs before each test, so every test begins on a fresh,
 * logged-in app.
 */
package cn.zallelio.qdmedical160.activity.healthmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import cn.zallelio.qdmedical160.R;
import cn.zallelio.qdmedical160.TestApp;
import cn.zallelio.qdmedical160.activity.MyActivity;
import cn.zallelio.qdmedical160.activity.MyselfDocListActivity;
import cn.zallelio.qdmedical160.chat.ChatCompositeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.State;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class HealthPlanJobTest {
	@Before
	public void setUp() {
		// freshStart must come before login so the login lands on the reset app.
		TestApp.freshStart();
		TestApp.login();
	}

	/** My private doctors → the doctor's health plans → the first plan's tasks. */
	static PatientPlanDetailActivity openPlan() {
		MyActivity my = TestApp.open(MyActivity.class);
		my.findViewById(R.id.my_doctor).performClick();
		MyselfDocListActivity doctors = TestApp.follow(my, MyselfDocListActivity.class);
		ListView rows = (ListView) doctors.findViewById(R.id.lv_zixundoclist);
		// The doctor list loads asynchronously, and getView(0, …) below would fail on an empty
		// adapter, so the test waits for at least one row.
		TestApp.waitUntil(() -> rows.getAdapter().getCount() > 0);
		// The row view is built straight from the adapter and never attached to the screen;
		// clicking its health button still fires the listener the adapter set on it.
		rows.getAdapter().getView(0, null, rows).findViewById(R.id.llGoHealth).performClick();
		HealthManagerListActivity plans = TestApp.follow(doctors, HealthManagerListActivity.class);
		TestApp.waitUntil(() -> plans.plans.size() > 0);
		String shown = TestApp.texts(plans.listView);
		// The assertion message is the whole listed text, so a failure shows what was actually
		// listed; only the running hypertension plan may appear, not the rehabilitation plan.
		assertTrue(shown, shown.contains("高血压随访计划") && shown.contains("执行中")
				&& shown.contains("来源：张建国 | 深圳市中心医院 | 心血管内科") && !shown.contains("术后康复计划"));
		plans.listView.performItemClick(null, 0, 0);
		PatientPlanDetailActivity plan = TestApp.follow(plans, PatientPlanDetailActivity.class);
		TestApp.waitUntil(() -> plan.tasks.size() > 0);
		return plan;
	}

	static TaskDetailActivity openTask(PatientPlanDetailActivity plan, String taskId) {
		for (int i = 0; i < plan.tasks.size(); i++)
			if (plan.tasks.get(i).getTaskId().equals(taskId)) {
				// The list position is the task's index in plan.tasks, so the search assumes rows
				// and tasks share one order.
				plan.planListView.performItemClick(null, i, i);
				// Robolectric does not launch the started activity by itself, so the intent the
				// plan queued for a result is taken and opened by hand. Each call consumes one
				// queued intent, which lets a test open several tasks in a row.
				return TestApp.open(TaskDetailActivity.class, shadowOf(plan).getNextStartedActivityForResult().intent);
			}
		// Fails the test with the id that was asked for, instead of a later null error.
		throw new AssertionError("no task " + taskId);
	}

	@Test
	public void feedbackOnTodaysTaskMarksItDone() {
		PatientPlanDetailActivity plan = openPlan();
		// The expected range is built from State.date with offsets -10 and 20, joined by " 至 ", so
		// the check needs no fixed dates.
		assertEquals(State.date(-10) + " 至 " + State.date(20), plan.dateRangeView.getText().toString());
		String tasks = TestApp.texts(plan.planListView);
		assertTrue(tasks, tasks.contains("按时服用降压药并记录"));

		TaskDetailActivity task = openTask(plan, "3102");
		assertEquals("按时服用降压药并记录", task.contentView.getText().toString());
		assertEquals(View.VISIBLE, task.feedbackButton.getVisibility());
		task.feedbackButton.performClick();
		// The save is asynchronous and the activity finishes only after it, so the toast and the
		// server row are checked only after isFinishing turns true.
		TestApp.waitUntil(task::isFinishing);
		assertEquals("您的随访状态保存成功", ShadowToast.getTextOfLatestToast());
		State s = StubServer.state();
		assertEquals("1", s.find(s.tasks, "taskId", "3102").s("taskStatus"));

		Intent result = shadowOf(task).getResultIntent();
		assertEquals(Activity.RESULT_OK, shadowOf(task).getResultCode());
		// Hands the task's result back to the plan as the system would on return; after that, the
		// rebuilt second row must read "已完成".
		shadowOf(plan).receiveResult(task.getIntent(), Activity.RESULT_OK, result);
		View row = plan.planListView.getAdapter().getView(1, null, plan.planListView);
		assertTrue(TestApp.texts(row).contains("已完成"));

		// the chat icon opens the chat with the plan's doctor
		plan.findViewById(R.id.tv_titlebar_right).performClick();
		// getNextStartedActivity takes the intent the title-bar click queued, here the chat with
		// doctor 1001.
		Intent chat = shadowOf(plan).getNextStartedActivity();
		assertEquals(ChatCompositeActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals("1001", chat.getStringExtra("doctor_id"));
	}

	@Test
	public void feedbackIsOfferedOnlyForTodaysOrOverdueTasks() {
		PatientPlanDetailActivity plan = openPlan();
		String tasks = TestApp.texts(plan.planListView);
		// The seeded plan shows done, pending and expired tasks at once, so one list covers all
		// three states.
		assertTrue(tasks, tasks.contains("已完成") && tasks.contains("待执行") && tasks.contains("已过期"));
		// Tasks 3101 and 3103 are shown without the feedback button.
		assertEquals(View.GONE, openTask(plan, "3101").feedbackButton.getVisibility());
		assertEquals(View.GONE, openTask(plan, "3103").feedbackButton.getVisibility());
		// The overdue task 3104 still offers feedback, and a click stores status "1" on the server
		// just as for today's task.
		TaskDetailActivity overdue = openTask(plan, "3104");
		assertEquals(View.VISIBLE, overdue.feedbackButton.getVisibility());
		overdue.feedbackButton.performClick();
		TestApp.waitUntil(overdue::isFinishing);
		State s = StubServer.state();
		assertEquals("1", s.find(s.tasks, "taskId", "3104").s("taskStatus"));
	}
}
