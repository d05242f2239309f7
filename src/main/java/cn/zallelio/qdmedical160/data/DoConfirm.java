/*
 * Serializable summary of a booked appointment awaiting confirmation: order id, doctor, unit and
 * department names, date, level name, fee, clinic-number fields and phone flags. Only order_id has
 * a setter, and every other field is read-only here.
 */
package cn.zallelio.qdmedical160.data;

import java.io.Serializable;

/** 预约确认信息 */
public class DoConfirm implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The only field with a setter, so it is the one value that can change after the object is
	 * built.
	 */
	private String order_id;
	private String doctor_name;
	private String unit_name;
	private String dep_name;
	private String to_date;
	private String level_name;
	private String guahao_amt;
	private String need_clinc_no;
	private String clinic_no_name;
	private String phone_stat;
	private String phone_verify;

	public String getOrder_id() {
		return order_id;
	}

	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}

	public String getDoctor_name() {
		return doctor_name;
	}

	public String getUnit_name() {
		return unit_name;
	}

	public String getDep_name() {
		return dep_name;
	}

	public String getTo_date() {
		return to_date;
	}

	public String getLevel_name() {
		return level_name;
	}

	public String getGuahao_amt() {
		return guahao_amt;
	}

	public String getNeed_clinc_no() {
		return need_clinc_no;
	}

	public String getClinic_no_name() {
		return clinic_no_name;
	}

	public String getPhone_stat() {
		return phone_stat;
	}

	public String getPhone_verify() {
		return phone_verify;
	}
}
