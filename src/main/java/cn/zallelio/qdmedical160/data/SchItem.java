/*
 * Mutable schedule entry with a date, a sch value and the y_state and y_tips strings that
 * DoctorItem also carries. All four fields have setters. Not Serializable.
 */
package cn.zallelio.qdmedical160.data;

/** 排班 */
public class SchItem {

	private String date;
	private String sch;
	private String y_state;
	private String y_tips;

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getSch() {
		return sch;
	}

	public void setSch(String sch) {
		this.sch = sch;
	}

	public String getY_state() {
		return y_state;
	}

	public void setY_state(String y_state) {
		this.y_state = y_state;
	}

	public String getY_tips() {
		return y_tips;
	}

	public void setY_tips(String y_tips) {
		this.y_tips = y_tips;
	}
}
