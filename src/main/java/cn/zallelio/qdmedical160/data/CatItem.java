/*
 * A department category with its number, name and a separate true_cat_no. Name and true number can
 * be set, while cat_no is only readable.
 */
package cn.zallelio.qdmedical160.data;

/** 科室分类 */
public class CatItem {

	private String cat_no;
	private String cat_name;
	private String true_cat_no;

	public String getCat_no() {
		return cat_no;
	}

	public String getCat_name() {
		return cat_name;
	}

	public void setCat_name(String cat_name) {
		this.cat_name = cat_name;
	}

	public String getTrue_cat_no() {
		return true_cat_no;
	}

	public void setTrue_cat_no(String true_cat_no) {
		this.true_cat_no = true_cat_no;
	}
}
