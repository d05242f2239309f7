/*
 * Holds one doctor's detail record as flat String fields read through getters. Only doctor_name,
 * expert, detail, fans, collect, surplus and time have setters, so every other field can only be
 * filled by reflection or Java deserialization. Counts and prices such as score, fans, amt and
 * yuyue_num stay as text, so callers must parse them before any arithmetic.
 */
package cn.zallelio.qdmedical160.data;

import java.io.Serializable;

/** 医生详情，surplus 由解析方法另行填写 */
public class DocDetal implements Serializable {

	/**
	 * Fixed stream version; changing it makes previously serialized DocDetal instances fail to
	 * read back with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * equals and hashCode are inherited from Object and compare identity, so matching two records
	 * for the same doctor means comparing this id.
	 */
	private String doctor_id;
	private String doctor_name;
	private String unit_id;
	private String unit_name;
	private String dep_id;
	private String dep_name;
	private String zcid;
	private String image;
	private String expert;
	private String detail;
	private String score;
	private String comm;
	private String patient;
	private String welcome;
	private String fans;
	private String collect;
	private String ask;
	private String sch;
	private String vip;
	private String vip_pri;
	private String vip_week_pri;
	private String myscore;
	private String amt;
	private String yuyue_num;
	private String next_time;
	private String thks_num;
	/**
	 * Java serialization skips a transient field, so a copy read back from a stream has surplus
	 * null until setSurplus is called again.
	 */
	private transient String surplus;
	private String time;

	public String getDoctor_id() {
		return doctor_id;
	}

	public String getDoctor_name() {
		return doctor_name;
	}

	public void setDoctor_name(String doctor_name) {
		this.doctor_name = doctor_name;
	}

	public String getUnit_id() {
		return unit_id;
	}

	public String getUnit_name() {
		return unit_name;
	}

	public String getDep_id() {
		return dep_id;
	}

	public String getDep_name() {
		return dep_name;
	}

	public String getZcid() {
		return zcid;
	}

	public String getImage() {
		return image;
	}

	public String getExpert() {
		return expert;
	}

	public void setExpert(String expert) {
		this.expert = expert;
	}

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public String getScore() {
		return score;
	}

	public String getComm() {
		return comm;
	}

	public String getPatient() {
		return patient;
	}

	public String getWelcome() {
		return welcome;
	}

	public String getFans() {
		return fans;
	}

	public void setFans(String fans) {
		this.fans = fans;
	}

	public String getCollect() {
		return collect;
	}

	public void setCollect(String collect) {
		this.collect = collect;
	}

	public String getAsk() {
		return ask;
	}

	public String getSch() {
		return sch;
	}

	public String getVip() {
		return vip;
	}

	public String getVip_pri() {
		return vip_pri;
	}

	public String getVip_week_pri() {
		return vip_week_pri;
	}

	public String getMyscore() {
		return myscore;
	}

	public String getAmt() {
		return amt;
	}

	public String getYuyue_num() {
		return yuyue_num;
	}

	public String getNext_time() {
		return next_time;
	}

	public String getThks_num() {
		return thks_num;
	}

	public String getSurplus() {
		return surplus;
	}

	public void setSurplus(String surplus) {
		this.surplus = surplus;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
