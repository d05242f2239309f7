/*
 * Holds one in-clinic payment order as strings: ids, order_no, his_pay_no, healthy_no, item name,
 * creation time, amounts, pay state and type, phone, pay_url and tips. Being Serializable, it can
 * travel as an Intent or Bundle extra. Several fields have only setters, and pay_url and tips have
 * only getters, so these methods do not let every field be both written and read.
 */
package cn.zallelio.qdmedical160.models;

import java.io.Serializable;

/** 诊间支付订单 */
public class ZhenjianOrderModel implements Serializable {

	/**
	 * A fixed serialVersionUID keeps serialized copies readable after compatible field changes;
	 * changing it breaks reading earlier copies.
	 */
	private static final long serialVersionUID = 1L;

	private String id;
	private String unit_id;
	private String order_no;
	private String his_pay_no;
	private String healthy_no;
	private String item_name;
	private String create_time;
	/**
	 * Amounts are strings, so any arithmetic on pay_amt, self_pay_amt or social_pay_amt needs the
	 * caller to parse them first.
	 */
	private String pay_amt;
	private String self_pay_amt;
	private String social_pay_amt;
	private String pay_state;
	private String pay_type;
	private String phone;
	private String pay_url;
	private String tips;

	public void setId(String id) {
		this.id = id;
	}

	public String getUnit_id() {
		return unit_id;
	}

	public void setUnit_id(String unit_id) {
		this.unit_id = unit_id;
	}

	public void setOrder_no(String order_no) {
		this.order_no = order_no;
	}

	public String getHis_pay_no() {
		return his_pay_no;
	}

	public void setHis_pay_no(String his_pay_no) {
		this.his_pay_no = his_pay_no;
	}

	public void setHealthy_no(String healthy_no) {
		this.healthy_no = healthy_no;
	}

	public String getItem_name() {
		return item_name;
	}

	public void setItem_name(String item_name) {
		this.item_name = item_name;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public String getPay_amt() {
		return pay_amt;
	}

	public void setPay_amt(String pay_amt) {
		this.pay_amt = pay_amt;
	}

	public void setSelf_pay_amt(String self_pay_amt) {
		this.self_pay_amt = self_pay_amt;
	}

	public void setSocial_pay_amt(String social_pay_amt) {
		this.social_pay_amt = social_pay_amt;
	}

	public String getPay_state() {
		return pay_state;
	}

	public void setPay_state(String pay_state) {
		this.pay_state = pay_state;
	}

	public void setPay_type(String pay_type) {
		this.pay_type = pay_type;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getPay_url() {
		return pay_url;
	}

	public String getTips() {
		return tips;
	}
}
