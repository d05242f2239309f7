/*
 * Read-only holder of one mentions-list entry: its list, message and doctor ids plus text, time
 * and type. It has no setters, and this class assigns nothing.
 */
package cn.zallelio.qdmedical160.data;

/** 提到我的列表项 */
public class ActiveItem {

	private String lid;
	private String msg_id;
	private String doc_id;
	private String text;
	private String time;
	private String type;

	public String getLid() {
		return lid;
	}

	public String getMsg_id() {
		return msg_id;
	}

	public String getDoc_id() {
		return doc_id;
	}

	public String getText() {
		return text;
	}

	public String getTime() {
		return time;
	}

	public String getType() {
		return type;
	}
}
