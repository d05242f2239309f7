/*
 * Hospital record with id, name, level, address and department pair. address has a setter but no
 * getter; dep_id and dep_name have getters but no setters, so they are filled only by reflection.
 * Not Serializable.
 */
package cn.zallelio.qdmedical160.data;

/** 医院 */
public class HospitalItem {

	private String unit_id;
	private String unit_name;
	private String unit_level;
	private String address;
	private String dep_id;
	private String dep_name;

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

	public String getUnit_level() {
		return unit_level;
	}

	public void setUnit_level(String unit_level) {
		this.unit_level = unit_level;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getDep_id() {
		return dep_id;
	}

	public String getDep_name() {
		return dep_name;
	}
}
