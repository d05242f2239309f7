/*
 * Health plan with id, status, title, start and end dates, doctor, organisation and a task list.
 * Title and the two dates can be edited. taskList is write-only here, set through setTaskList with
 * no getter in this class. Not Serializable, though its TaskItem elements are.
 */
package cn.zallelio.qdmedical160.data;

import java.util.List;

/** 健康计划 */
public class PatientPlanItem {

	private String planId;
	private String planStatus;
	private String planTitle;
	private String planDate;
	private String planEndDate;
	private String doctorId;
	private String doctorName;
	private String orgName;
	private String orgUnitName;
	private List<TaskItem> taskList;

	public String getPlanId() {
		return planId;
	}

	public String getPlanStatus() {
		return planStatus;
	}

	public String getPlanTitle() {
		return planTitle;
	}

	public void setPlanTitle(String planTitle) {
		this.planTitle = planTitle;
	}

	public String getPlanDate() {
		return planDate;
	}

	public void setPlanDate(String planDate) {
		this.planDate = planDate;
	}

	public String getPlanEndDate() {
		return planEndDate;
	}

	public void setPlanEndDate(String planEndDate) {
		this.planEndDate = planEndDate;
	}

	public String getDoctorId() {
		return doctorId;
	}

	public String getDoctorName() {
		return doctorName;
	}

	public String getOrgName() {
		return orgName;
	}

	public String getOrgUnitName() {
		return orgUnitName;
	}

	/**
	 * Stores the caller's list reference itself, so later changes to that list show through this
	 * object.
	 */
	public void setTaskList(List<TaskItem> taskList) {
		this.taskList = taskList;
	}
}
