/*
 * Thank-you letter with id, author, content, assess and effect values and time, plus reply data.
 * renum and total are string counts, and relist holds RelistItem replies. The three reply fields
 * have setters, so they can be updated without touching the letter. renum is not derived from
 * relist.size(), so keep the two in step when changing either.
 */
package cn.zallelio.qdmedical160.data;

import java.util.List;

/** 感谢信 */
public class ThkItem {

	private String msg_id;
	private String username;
	private String content;
	private String assess;
	private String effect;
	private String add_time;
	private String renum;
	private String total;
	private List<RelistItem> relist;

	public String getMsg_id() {
		return msg_id;
	}

	public String getUsername() {
		return username;
	}

	public String getContent() {
		return content;
	}

	public String getAssess() {
		return assess;
	}

	public String getEffect() {
		return effect;
	}

	public String getAdd_time() {
		return add_time;
	}

	public String getRenum() {
		return renum;
	}

	public void setRenum(String renum) {
		this.renum = renum;
	}

	public String getTotal() {
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	public List<RelistItem> getRelist() {
		return relist;
	}

	public void setRelist(List<RelistItem> relist) {
		this.relist = relist;
	}
}
