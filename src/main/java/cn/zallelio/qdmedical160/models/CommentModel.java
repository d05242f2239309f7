/*
 * Holds one consultation review (username, assess, effect, content, add_time) as strings, with
 * getters only.
 */
package cn.zallelio.qdmedical160.models;

/** 咨询评价 */
public class CommentModel {

	private String username;
	private String assess;
	private String effect;
	private String content;
	private String add_time;

	public String getUsername() {
		return username;
	}

	public String getAssess() {
		return assess;
	}

	public String getEffect() {
		return effect;
	}

	public String getContent() {
		return content;
	}

	public String getAdd_time() {
		return add_time;
	}
}
