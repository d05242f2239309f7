/*
 * Read-only health article with title, description, add time and image. With no setters, values
 * come only from deserialization or reflection.
 */
package cn.zallelio.qdmedical160.data;

import java.io.Serializable;

/** 健康资讯 */
public class HealthItem implements Serializable {

	private static final long serialVersionUID = 1L;

	private String title;
	private String description;
	private String add_time;
	private String image;

	public String getTitle() {
		return title;
	}

	public String getDescription() {
		return description;
	}

	public String getAdd_time() {
		return add_time;
	}

	public String getImage() {
		return image;
	}
}
