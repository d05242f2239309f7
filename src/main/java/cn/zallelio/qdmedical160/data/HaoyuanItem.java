/*
 * Carries one slot reference as strings: detail id, schedule id, date and an extra more field,
 * each with a getter and setter. Not Serializable, so Java serialization rejects it.
 */
package cn.zallelio.qdmedical160.data;

/** 号源 */
public class HaoyuanItem {

	private String detl_id;
	private String sch_id;
	private String to_date;
	private String more;

	public String getDetl_id() {
		return detl_id;
	}

	public void setDetl_id(String detl_id) {
		this.detl_id = detl_id;
	}

	public String getSch_id() {
		return sch_id;
	}

	public void setSch_id(String sch_id) {
		this.sch_id = sch_id;
	}

	public String getTo_date() {
		return to_date;
	}

	public void setTo_date(String to_date) {
		this.to_date = to_date;
	}

	public String getMore() {
		return more;
	}

	public void setMore(String more) {
		this.more = more;
	}
}
