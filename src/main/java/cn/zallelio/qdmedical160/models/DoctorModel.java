/*
 * Holds a consultation doctor's page data as strings: ids and names for doctor, unit and
 * department, city_id, zcid, image, expert, detail, fans and the ask_pri, ask_pay_num and
 * askthksnum values. Fields are read through getters. fans is the only field with a setter, so it
 * is the one value callers can change after the object is filled.
 */
package cn.zallelio.qdmedical160.models;

/** 咨询医生主页 */
public class DoctorModel {

	private String doctor_id;
	private String doctor_name;
	private String city_id;
	private String unit_id;
	private String unit_name;
	private String dep_id;
	private String dep_name;
	private String zcid;
	private String image;
	private String expert;
	private String detail;
	private String fans;
	private String ask_pri;
	private String ask_pay_num;
	private String askthksnum;

	public String getDoctor_id() {
		return doctor_id;
	}

	public String getDoctor_name() {
		return doctor_name;
	}

	public String getCity_id() {
		return city_id;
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

	public String getDetail() {
		return detail;
	}

	public String getFans() {
		return fans;
	}

	public void setFans(String fans) {
		this.fans = fans;
	}

	public String getAsk_pri() {
		return ask_pri;
	}

	public String getAsk_pay_num() {
		return ask_pay_num;
	}

	public String getAskthksnum() {
		return askthksnum;
	}
}
