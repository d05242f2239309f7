/*
 * Read-only hospital class entry with class id, class name and a unit id; it has no setters and is
 * not Serializable.
 */
package cn.zallelio.qdmedical160.data;

/** 医院分类 */
public class UnitItem {

	private String class_id;
	private String class_name;
	private String unit_id;

	public String getClass_id() {
		return class_id;
	}

	public String getClass_name() {
		return class_name;
	}

	public String getUnit_id() {
		return unit_id;
	}
}
