/*
 * Department category node with id, name and number. chlid holds child nodes of the same type, so
 * categories nest to any depth. It has no setter and stays null unless filled by reflection, so
 * recursive walks must check it.
 */
package cn.zallelio.qdmedical160.data;

import java.util.List;

/** 科室 */
public class KeShiItem {

	private String catId;
	private String catName;
	private String catNo;
	private List<KeShiItem> chlid;

	public String getCatId() {
		return catId;
	}

	public void setCatId(String catId) {
		this.catId = catId;
	}

	public String getCatName() {
		return catName;
	}

	public void setCatName(String catName) {
		this.catName = catName;
	}

	public String getCatNo() {
		return catNo;
	}

	public void setCatNo(String catNo) {
		this.catNo = catNo;
	}

	public List<KeShiItem> getChlid() {
		return chlid;
	}
}
