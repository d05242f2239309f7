/*
 * One message in a question-and-answer exchange, holding id, type, classv, text and time as
 * mutable strings. msg_id can be set but not read back through this class. Not Serializable.
 */
package cn.zallelio.qdmedical160.data;

/** 问答消息 */
public class InfoItem {

	private String msg_id;
	private String type;
	private String classv;
	private String text;
	private String time;

	public void setMsg_id(String msg_id) {
		this.msg_id = msg_id;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getClassv() {
		return classv;
	}

	public void setClassv(String classv) {
		this.classv = classv;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
