/*
 * Read-only service entry with title, more, open and alter strings. With no setters, its values
 * come only through deserialization or reflection.
 */
package cn.zallelio.qdmedical160.data;

import java.io.Serializable;

/** 医院主页服务项 */
public class HosHomePageServicePartGVItem implements Serializable {

	private static final long serialVersionUID = 1L;

	private String title;
	private String more;
	private String open;
	private String alter;

	public String getTitle() {
		return title;
	}

	public String getMore() {
		return more;
	}

	public String getOpen() {
		return open;
	}

	public String getAlter() {
		return alter;
	}
}
