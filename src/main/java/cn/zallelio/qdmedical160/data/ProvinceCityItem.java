/*
 * Read-only province name with its city list; city stays null unless filled by reflection, so
 * check it before iterating.
 */
package cn.zallelio.qdmedical160.data;

import java.util.List;

/** 省份及其城市 */
public class ProvinceCityItem {

	private String area_name;
	private List<ProvinceCityItem$City> city;

	public String getArea_name() {
		return area_name;
	}

	public List<ProvinceCityItem$City> getCity() {
		return city;
	}
}
