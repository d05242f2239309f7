/*
 * Profile of the user or one patient: identity, contact, health card, area, address and personal
 * fields, avatar, score, payment methods, and exist, max and min strings. Setters exist only for
 * the fields from member_id through health_card. Area and every later field can only be filled by
 * reflection or deserialization.
 */
package cn.zallelio.qdmedical160.data;

import java.io.Serializable;
import java.util.List;

/** 用户/就诊人 */
public class User implements Serializable {

	/**
	 * Stream version; changing it makes stored profiles unreadable.
	 */
	private static final long serialVersionUID = 1L;

	private String member_id;
	private String truename;
	private String sex;
	private String birth;
	private String card_type;
	private String card;
	private String phone;
	private String health_card;
	private String area_id;
	private String area_name;
	private String addr;
	private String marry;
	private String job;
	private String bloodtype;
	private String avatar;
	private String score;
	/**
	 * Serializing a User succeeds only if the list object stored here is itself serializable.
	 */
	private List<String> pay_method;
	private String exist;
	/**
	 * max and min are strings, so parse them before comparing; as text, "100" sorts below "20".
	 */
	private String max;
	private String min;

	public String getMember_id() {
		return member_id;
	}

	public void setMember_id(String member_id) {
		this.member_id = member_id;
	}

	public String getTruename() {
		return truename;
	}

	public void setTruename(String truename) {
		this.truename = truename;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getBirth() {
		return birth;
	}

	public void setBirth(String birth) {
		this.birth = birth;
	}

	public String getCard_type() {
		return card_type;
	}

	public void setCard_type(String card_type) {
		this.card_type = card_type;
	}

	public String getCard() {
		return card;
	}

	public void setCard(String card) {
		this.card = card;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getHealth_card() {
		return health_card;
	}

	public void setHealth_card(String health_card) {
		this.health_card = health_card;
	}

	public String getArea_id() {
		return area_id;
	}

	public String getArea_name() {
		return area_name;
	}

	public String getAddr() {
		return addr;
	}

	public String getMarry() {
		return marry;
	}

	public String getJob() {
		return job;
	}

	public String getBloodtype() {
		return bloodtype;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getScore() {
		return score;
	}

	public List<String> getPay_method() {
		return pay_method;
	}

	public String getExist() {
		return exist;
	}

	public String getMax() {
		return max;
	}

	public String getMin() {
		return min;
	}
}
