/*
 * Read-only time slot with detail id, schedule id, begin and end time and a num string; sch_id
 * ties the slot to its schedule entry.
 */
package cn.zallelio.qdmedical160.data;

/** 排班时段 */
public class SchDetlItem {

	private String detl_id;
	private String sch_id;
	private String begin_time;
	private String end_time;
	private String num;

	public String getDetl_id() {
		return detl_id;
	}

	public String getSch_id() {
		return sch_id;
	}

	public String getBegin_time() {
		return begin_time;
	}

	public String getEnd_time() {
		return end_time;
	}

	public String getNum() {
		return num;
	}
}
