/*
 * Read-only number-taking entry for one booking. It holds the booking id, hospital, patient id,
 * name and birth, doctor, date and configured time, plus the queue, get_queue and bind_card
 * strings and two queue messages. These queue fields repeat those of OrderDetail under the same
 * names.
 */
package cn.zallelio.qdmedical160.data;

import java.io.Serializable;

/** 取号项 */
public class TakeNoItem implements Serializable {

	private static final long serialVersionUID = 1L;

	private String yuyue_id;
	private String unit_id;
	private String member_id;
	private String truename;
	private String birth;
	private String doctor_name;
	private String to_date;
	private String yuyue_config_time;
	/**
	 * queue and get_queue are strings, so any flag check must compare them with equals, not ==.
	 */
	private String queue;
	private String get_queue;
	private String bind_card;
	private String queue_before_msg;
	private String queue_must_msg;

	public String getYuyue_id() {
		return yuyue_id;
	}

	public String getUnit_id() {
		return unit_id;
	}

	public String getMember_id() {
		return member_id;
	}

	public String getTruename() {
		return truename;
	}

	public String getBirth() {
		return birth;
	}

	public String getDoctor_name() {
		return doctor_name;
	}

	public String getTo_date() {
		return to_date;
	}

	public String getYuyue_config_time() {
		return yuyue_config_time;
	}

	public String getQueue() {
		return queue;
	}

	public String getGet_queue() {
		return get_queue;
	}

	public String getBind_card() {
		return bind_card;
	}

	public String getQueue_before_msg() {
		return queue_before_msg;
	}

	public String getQueue_must_msg() {
		return queue_must_msg;
	}
}
