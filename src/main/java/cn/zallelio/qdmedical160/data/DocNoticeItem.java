/*
 * Models one doctor post with its author ids, image, text, time, like count and reply count, an
 * extra string list, and its replies as a nested type. Only rep_num has a setter, so the other
 * fields, including both lists, stay null unless filled by reflection; check the lists before
 * iterating.
 */
package cn.zallelio.qdmedical160.data;

import java.util.List;

/** 医生说 */
public class DocNoticeItem {

	private String nid;
	private String doctor_id;
	private String doctor_name;
	private String unit_id;
	private String dep_id;
	private String image;
	private String content;
	private String time;
	private String up;
	private String rep_num;
	private List<String> more;
	private List<DoctorSayCommentReply> rep;

	public String getNid() {
		return nid;
	}

	public String getDoctor_id() {
		return doctor_id;
	}

	public String getDoctor_name() {
		return doctor_name;
	}

	public String getUnit_id() {
		return unit_id;
	}

	public String getDep_id() {
		return dep_id;
	}

	public String getImage() {
		return image;
	}

	public String getContent() {
		return content;
	}

	public String getTime() {
		return time;
	}

	public String getUp() {
		return up;
	}

	public String getRep_num() {
		return rep_num;
	}

	/**
	 * rep_num is a separate string count, so setting it does not change rep, and changing rep does
	 * not change rep_num.
	 */
	public void setRep_num(String rep_num) {
		this.rep_num = rep_num;
	}

	public List<String> getMore() {
		return more;
	}

	public List<DoctorSayCommentReply> getRep() {
		return rep;
	}

	/** 回复 */
	public static class DoctorSayCommentReply {

		private String username;
		private String content;
		private String time;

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

		public void setTime(String time) {
			this.time = time;
		}
	}
}
