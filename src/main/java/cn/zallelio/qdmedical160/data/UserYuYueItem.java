/*
 * One booking in the user's list. It covers order and booking ids, city, hospital, department and
 * doctor, patient name, date and time window, fee, state, hospital pay type and pay deadline. It
 * also holds payment links, the take-number and thank-you values, tips, and type, money and date
 * strings. Setters exist for order_no, yuyue_id, unit_id, unit_name, truename, to_date,
 * guahao_amt, pay_time_limit, pay_link and tips, so those can be updated in place; the rest are
 * read-only.
 */
package cn.zallelio.qdmedical160.data;

import java.io.Serializable;
import java.util.List;

/** 我的预约 */
public class UserYuYueItem implements Serializable {

	/**
	 * Stream version; changing it stops stored bookings from being read back.
	 */
	private static final long serialVersionUID = 1L;

	private String order_id;
	private String order_no;
	private String yuyue_id;
	private String city_id;
	private String unit_id;
	private String unit_name;
	private String dep_id;
	private String dep_name;
	private String doctor_id;
	private String doctor_name;
	private String zcid;
	private String image;
	private String truename;
	private String to_date;
	private String begin_time;
	private String end_time;
	/**
	 * guahao_amt and money are strings; parse them with BigDecimal before adding fees so that 0.10
	 * + 0.20 gives exactly 0.30.
	 */
	private String guahao_amt;
	private String state;
	private String state_id;
	private String unit_pay_type;
	private String pay_time_limit;
	/**
	 * Java serialization writes this list with the booking. PayLinkItem is Serializable, and the
	 * list object stored here must be serializable as well.
	 */
	private List<PayLinkItem> pay_link;
	private String pay_name;
	private String his_take_no;
	private String is_thks;
	private String tips;
	private String type;
	private String money;
	private String date;

	public String getOrder_id() {
		return order_id;
	}

	public String getOrder_no() {
		return order_no;
	}

	public void setOrder_no(String order_no) {
		this.order_no = order_no;
	}

	public String getYuyue_id() {
		return yuyue_id;
	}

	public void setYuyue_id(String yuyue_id) {
		this.yuyue_id = yuyue_id;
	}

	public String getCity_id() {
		return city_id;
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

	public String getDep_name() {
		return dep_name;
	}

	public String getDoctor_id() {
		return doctor_id;
	}

	public String getDoctor_name() {
		return doctor_name;
	}

	public String getZcid() {
		return zcid;
	}

	public String getImage() {
		return image;
	}

	public String getTruename() {
		return truename;
	}

	public void setTruename(String truename) {
		this.truename = truename;
	}

	public String getTo_date() {
		return to_date;
	}

	public void setTo_date(String to_date) {
		this.to_date = to_date;
	}

	public String getBegin_time() {
		return begin_time;
	}

	public String getEnd_time() {
		return end_time;
	}

	public String getGuahao_amt() {
		return guahao_amt;
	}

	public void setGuahao_amt(String guahao_amt) {
		this.guahao_amt = guahao_amt;
	}

	public String getState() {
		return state;
	}

	public String getState_id() {
		return state_id;
	}

	public String getUnit_pay_type() {
		return unit_pay_type;
	}

	public String getPay_time_limit() {
		return pay_time_limit;
	}

	public void setPay_time_limit(String pay_time_limit) {
		this.pay_time_limit = pay_time_limit;
	}

	public List<PayLinkItem> getPay_link() {
		return pay_link;
	}

	public void setPay_link(List<PayLinkItem> pay_link) {
		this.pay_link = pay_link;
	}

	public String getPay_name() {
		return pay_name;
	}

	public String getHis_take_no() {
		return his_take_no;
	}

	public String getIs_thks() {
		return is_thks;
	}

	public String getTips() {
		return tips;
	}

	public void setTips(String tips) {
		this.tips = tips;
	}

	public String getType() {
		return type;
	}

	public String getMoney() {
		return money;
	}

	public String getDate() {
		return date;
	}
}
