/*
 * A department within a category number. cat_no can only be set, while dep_id and dep_name have
 * both getter and setter.
 */
package cn.zallelio.qdmedical160.data;

/** 科室 */
public class DepItem {

	private String cat_no;
	private String dep_id;
	private String dep_name;

	public void setCat_no(String cat_no) {
		this.cat_no = cat_no;
	}

	public String getDep_id() {
		return dep_id;
	}

	public void setDep_id(String dep_id) {
		this.dep_id = dep_id;
	}

	public String getDep_name() {
		return dep_name;
	}

	public void setDep_name(String dep_name) {
		this.dep_name = dep_name;
	}
}
