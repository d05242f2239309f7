/*
 * Holds queue_num and average_time as strings, read through getters only.
 */
package cn.zallelio.qdmedical160.models;

/** 排队信息 */
public class QueueModel {

	private String queue_num;
	private String average_time;

	public String getQueue_num() {
		return queue_num;
	}

	public String getAverage_time() {
		return average_time;
	}
}
