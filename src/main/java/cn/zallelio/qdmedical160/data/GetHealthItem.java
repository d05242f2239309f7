/*
 * Groups a list of health articles under one time label; the list stays null until setHealthItem
 * is called, and this type is not Serializable.
 */
package cn.zallelio.qdmedical160.data;

import java.util.List;

/** 健康资讯分组 */
public class GetHealthItem {

	private String time;
	private List<HealthItem> healthItem;

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public List<HealthItem> getHealthItem() {
		return healthItem;
	}

	public void setHealthItem(List<HealthItem> healthItem) {
		this.healthItem = healthItem;
	}
}
