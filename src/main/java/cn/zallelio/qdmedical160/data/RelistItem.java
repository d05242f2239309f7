/*
 * Mutable reply with user name, content and add time; ThkItem keeps a list of these in relist. Not
 * Serializable.
 */
package cn.zallelio.qdmedical160.data;

/** 回复 */
public class RelistItem {

	private String username;
	private String content;
	private String add_time;

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getAdd_time() {
		return add_time;
	}

	public void setAdd_time(String add_time) {
		this.add_time = add_time;
	}
}
