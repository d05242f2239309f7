/*
 * Read-only payment entry for one bill. It links to a booking through yuyue_id and to a hospital
 * through unit_id, and carries the order and payment numbers, patient and doctor names, item,
 * dates, amounts, state, type, pay URL, phone and tips. With no setters and no constructor, every
 * field comes from reflection-based filling. Not Serializable.
 */
package cn.zallelio.qdmedical160.data;

/** 诊间支付项 */
public class OnLinePayItem {

	private String id;
	private String yuyue_id;
	private String unit_id;
	private String order_no;
	private String his_pay_no;
	private String healthy_no;
	private String truename;
	private String doctor_name;
	private String item_name;
	private String to_date;
	private String create_time;
	/**
	 * Amounts stay strings; summing self_pay_amt and social_pay_amt with BigDecimal keeps 12.30 +
	 * 7.70 = 20.00 exact, where double addition can leave rounding residue.
	 */
	private String pay_amt;
	private String self_pay_amt;
	private String social_pay_amt;
	private String pay_state;
	private String pay_type;
	private String pay_url;
	private String phone;
	private String tips;

	public String getId() {
		return id;
	}

	public String getYuyue_id() {
		return yuyue_id;
	}

	public String getUnit_id() {
		return unit_id;
	}

	public String getOrder_no() {
		return order_no;
	}

	public String getHis_pay_no() {
		return his_pay_no;
	}

	public String getHealthy_no() {
		return healthy_no;
	}

	public String getTruename() {
		return truename;
	}

	public String getDoctor_name() {
		return doctor_name;
	}

	public String getItem_name() {
		return item_name;
	}

	public String getTo_date() {
		return to_date;
	}

	public String getCreate_time() {
		return create_time;
	}

	public String getPay_amt() {
		return pay_amt;
	}

	public String getSelf_pay_amt() {
		return self_pay_amt;
	}

	public String getSocial_pay_amt() {
		return social_pay_amt;
	}

	public String getPay_state() {
		return pay_state;
	}

	public String getPay_type() {
		return pay_type;
	}

	public String getPay_url() {
		return pay_url;
	}

	public String getPhone() {
		return phone;
	}

	public String getTips() {
		return tips;
	}
}
