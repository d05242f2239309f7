/*
 * One task inside a health plan, with id, status, date, content and type. Only taskStatus is
 * mutable, so a task's status can change in place while its other fields keep their loaded values.
 */
package cn.zallelio.qdmedical160.data;

import java.io.Serializable;

/** 健康计划任务 */
public class TaskItem implements Serializable {

	private static final long serialVersionUID = 1L;

	private String taskId;
	private String taskStatus;
	private String taskDate;
	private String taskContent;
	private String taskType;

	public String getTaskId() {
		return taskId;
	}

	public String getTaskStatus() {
		return taskStatus;
	}

	public void setTaskStatus(String taskStatus) {
		this.taskStatus = taskStatus;
	}

	public String getTaskDate() {
		return taskDate;
	}

	public String getTaskContent() {
		return taskContent;
	}

	public String getTaskType() {
		return taskType;
	}
}
