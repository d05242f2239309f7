/*
 * Comment entry with user name, content, time and status, all read-only, plus a count string that
 * can also be set. Not Serializable.
 */
package cn.zallelio.qdmedical160.data;

/** 评论 */
public class PinglunItem {

	private String user_name;
	private String content;
	private String add_time;
	private String status;
	private String count;

	public String getUser_name() {
		return user_name;
	}

	public String getContent() {
		return content;
	}

	public String getAdd_time() {
		return add_time;
	}

	public String getStatus() {
		return status;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}
}
