/*
 * Read-only patient entry with member id, real name and health card number; it has no setters and
 * is not Serializable.
 */
package cn.zallelio.qdmedical160.data;

/** 就诊人 */
public class MemberItem {

	private String member_id;
	private String truename;
	private String health_card;

	public String getMember_id() {
		return member_id;
	}

	public String getTruename() {
		return truename;
	}

	public String getHealth_card() {
		return health_card;
	}
}
