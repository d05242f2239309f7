/*
 * Read-only medical card with card number, hospital id and name, and the mem_id of the member who
 * owns it.
 */
package cn.zallelio.qdmedical160.data;

import java.io.Serializable;

/** 就诊卡 */
public class MedicalCardItem implements Serializable {

	private static final long serialVersionUID = 1L;

	private String card_no;
	private String unit_id;
	private String unit_name;
	private String mem_id;

	public String getCard_no() {
		return card_no;
	}

	public String getUnit_id() {
		return unit_id;
	}

	public String getUnit_name() {
		return unit_name;
	}

	public String getMem_id() {
		return mem_id;
	}
}
