/*
 * Read-only pair of an area's id and display name.
 */
package cn.zallelio.qdmedical160.data;

/** 区域 */
public class AreaItem {

	private String area_id;
	private String area_name;

	public String getArea_id() {
		return area_id;
	}

	public String getArea_name() {
		return area_name;
	}
}
