/*
 * A followed doctor, with ids and names for the doctor, unit and department plus zcid. Every field
 * has only a getter, so this class never assigns any of them.
 */
package cn.zallelio.qdmedical160.data;

/** 关注的医生 */
public class CollectionItem {

	private String doctor_id;
	private String doctor_name;
	private String unit_id;
	private String unit_name;
	private String dep_id;
	private String dep_name;
	private String zcid;

	public String getDoctor_id() {
		return doctor_id;
	}

	public String getDoctor_name() {
		return doctor_name;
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
}
