/*
 * One consultation record in the user's list: question id, text, time, illness, counts, reply
 * type, status, payment state and the answering doctor's profile. Most question fields have
 * setters so entries can be edited in place. doctor_id, zcid, unit_name, dep_name, collect, do_thx
 * and pay_state are read-only, and asw_num and need_pay are write-only.
 */
package cn.zallelio.qdmedical160.data;

import java.io.Serializable;

/** 我的咨询 */
public class MyZixun implements Serializable {

	/**
	 * Stream version; changing it stops stored consultation records from being read back.
	 */
	private static final long serialVersionUID = 1L;

	private String que_id;
	private String que;
	private String time;
	private String ill;
	/**
	 * que_num and asw_num are string counts, so parse them before comparing; as text, "10" sorts
	 * before "9".
	 */
	private String que_num;
	private String asw_num;
	private String retype;
	private String status;
	private String pay_state;
	private String need_pay;
	private String doctor_id;
	private String doctor_name;
	private String zcid;
	private String avatar;
	private String unit_name;
	private String dep_name;
	private String collect;
	private String do_thx;

	public String getQue_id() {
		return que_id;
	}

	public void setQue_id(String que_id) {
		this.que_id = que_id;
	}

	public String getQue() {
		return que;
	}

	public void setQue(String que) {
		this.que = que;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getIll() {
		return ill;
	}

	public void setIll(String ill) {
		this.ill = ill;
	}

	public String getQue_num() {
		return que_num;
	}

	public void setQue_num(String que_num) {
		this.que_num = que_num;
	}

	public void setAsw_num(String asw_num) {
		this.asw_num = asw_num;
	}

	public String getRetype() {
		return retype;
	}

	public void setRetype(String retype) {
		this.retype = retype;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getPay_state() {
		return pay_state;
	}

	public void setNeed_pay(String need_pay) {
		this.need_pay = need_pay;
	}

	public String getDoctor_id() {
		return doctor_id;
	}

	public String getDoctor_name() {
		return doctor_name;
	}

	public void setDoctor_name(String doctor_name) {
		this.doctor_name = doctor_name;
	}

	public String getZcid() {
		return zcid;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getUnit_name() {
		return unit_name;
	}

	public String getDep_name() {
		return dep_name;
	}

	public String getCollect() {
		return collect;
	}

	public String getDo_thx() {
		return do_thx;
	}
}
