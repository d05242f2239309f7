/*
 * Holds one doctor row with ids for city, hospital and department, title, image, plan, score,
 * prices, booking state and tip strings. Most fields have setters so rows can be built or edited
 * directly; user_id, y_state and y_tips have only getters, and score has only a setter.
 * Serializable, so a row can be written whole by Java serialization.
 */
package cn.zallelio.qdmedical160.data;

import java.io.Serializable;

/** 医生，surplus 由解析方法另行填写 */
public class DoctorItem implements Serializable {

	/**
	 * Stream version; changing it stops earlier serialized rows from being read back.
	 */
	private static final long serialVersionUID = 1L;

	private String doctor_id;
	private String doctor_name;
	private String user_id;
	private String city_id;
	private String unit_id;
	private String unit_name;
	private String dep_id;
	private String dep_name;
	private String zcid;
	/**
	 * The accessors are getZName and setZName, and bean introspection names that property "ZName",
	 * while tools that read fields see "zName"; keep this in mind when renaming either.
	 */
	private String zName;
	private String image;
	private String expert;
	private String plan;
	private String score;
	private String ask_pri;
	private String vip_pri;
	private String y_state;
	private String y_tips;
	/**
	 * Skipped by Java serialization, so a deserialized copy has surplus null until setSurplus
	 * runs.
	 */
	private transient String surplus;
	private String time;

	public String getDoctor_id() {
		return doctor_id;
	}

	public void setDoctor_id(String doctor_id) {
		this.doctor_id = doctor_id;
	}

	public String getDoctor_name() {
		return doctor_name;
	}

	public void setDoctor_name(String doctor_name) {
		this.doctor_name = doctor_name;
	}

	public String getUser_id() {
		return user_id;
	}

	public String getCity_id() {
		return city_id;
	}

	public void setCity_id(String city_id) {
		this.city_id = city_id;
	}

	public String getUnit_id() {
		return unit_id;
	}

	public void setUnit_id(String unit_id) {
		this.unit_id = unit_id;
	}

	public String getUnit_name() {
		return unit_name;
	}

	public void setUnit_name(String unit_name) {
		this.unit_name = unit_name;
	}

	public String getDep_id() {
		return dep_id;
	}

	public void setDep_id(String dep_id) {
		this.dep_id = dep_id;
	}

	public String getDep_name() {
		return dep_name;
	}

	public void setDep_name(String dep_name) {
		this.dep_name = dep_name;
	}

	public String getZcid() {
		return zcid;
	}

	public void setZcid(String zcid) {
		this.zcid = zcid;
	}

	public String getZName() {
		return zName;
	}

	public void setZName(String zName) {
		this.zName = zName;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getExpert() {
		return expert;
	}

	public void setExpert(String expert) {
		this.expert = expert;
	}

	public String getPlan() {
		return plan;
	}

	public void setPlan(String plan) {
		this.plan = plan;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public String getAsk_pri() {
		return ask_pri;
	}

	public void setAsk_pri(String ask_pri) {
		this.ask_pri = ask_pri;
	}

	public String getVip_pri() {
		return vip_pri;
	}

	public void setVip_pri(String vip_pri) {
		this.vip_pri = vip_pri;
	}

	public String getY_state() {
		return y_state;
	}

	public String getY_tips() {
		return y_tips;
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
