/*
 * A city with its id, name and unit_num. Id and name can be set, but unit_num has only a getter.
 */
package cn.zallelio.qdmedical160.data;

/** 城市 */
public class CityItem {

	private String city_id;
	private String city_name;
	private String unit_num;

	public String getCity_id() {
		return city_id;
	}

	public void setCity_id(String city_id) {
		this.city_id = city_id;
	}

	public String getCity_name() {
		return city_name;
	}

	public void setCity_name(String city_name) {
		this.city_name = city_name;
	}

	public String getUnit_num() {
		return unit_num;
	}
}
