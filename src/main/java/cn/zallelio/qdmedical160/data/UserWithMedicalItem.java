/*
 * Read-only patient with member id, name, birth, relation and the list of medical cards held for
 * them; each MedicalCardItem carries its own mem_id. Serializable, and its card elements are
 * Serializable too.
 */
package cn.zallelio.qdmedical160.data;

import java.io.Serializable;
import java.util.List;

/** 就诊人及其就诊卡 */
public class UserWithMedicalItem implements Serializable {

	private static final long serialVersionUID = 1L;

	private String member_id;
	private String truename;
	private String birth;
	private String relation;
	private List<MedicalCardItem> list;

	public String getMember_id() {
		return member_id;
	}

	public String getTruename() {
		return truename;
	}

	public String getBirth() {
		return birth;
	}

	public String getRelation() {
		return relation;
	}

	public List<MedicalCardItem> getList() {
		return list;
	}
}
