/*
 * Read-only notice with id, title, content and time. With no setters, values come only from
 * deserialization or reflection.
 */
package cn.zallelio.qdmedical160.data;

import java.io.Serializable;

/** 通知 */
public class NoticeItem implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String title;
	private String content;
	private String time;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getTime() {
		return time;
	}
}
