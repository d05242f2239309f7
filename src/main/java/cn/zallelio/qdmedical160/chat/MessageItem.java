/*
 * Holds one consultation message as plain fields and turns it into ContentValues for a database
 * row. It is filled either by the 21-argument constructor, in field order, or by setters.
 * toContentValues then writes each field under a column of the same name. Several fields
 * (msg_flag, file_type, file_size, file_md5, rev_name, rev_face, remark) have no setter and can
 * only be given through the constructor. user_type is the one field with a getter.
 */
package cn.zallelio.qdmedical160.chat;

import android.content.ContentValues;

/**
 * 一条咨询消息，对应 MessageProvider 中 _ask_&lt;问题ID&gt; 表和 recent 表的一行。
 * user_type：1 用户自己，2 医生。
 */
public class MessageItem {
	/**
	 * Zero by default. Only a positive value is written out, so a negative id is dropped just like
	 * 0.
	 */
	private int _id;
	private String msg_id;
	private String msg_flag;
	private String rev_id;
	private String sender_id;
	private String user_name;
	private String msg_content;
	private String msg_type;
	private String user_type;
	private String status;
	private String send_time;
	private String file_name;
	private String file_type;
	private String file_path;
	private String file_size;
	private String file_md5;
	private String rev_name;
	private String rev_face;
	private String user_face;
	private String remark;
	/**
	 * Stored as a double and always written, so a text message still gets 0.0 in its row.
	 */
	private double file_play_time;

	public MessageItem() {
	}

	/**
	 * Arguments follow the field order, and all but the first and last are Strings. Swapping two
	 * of them still compiles and silently stores values in the wrong columns.
	 */
	public MessageItem(int _id, String msg_id, String msg_flag, String rev_id, String sender_id,
			String user_name, String msg_content, String msg_type, String user_type, String status,
			String send_time, String file_name, String file_type, String file_path, String file_size,
			String file_md5, String rev_name, String rev_face, String user_face, String remark,
			double file_play_time) {
		this._id = _id;
		this.msg_id = msg_id;
		this.msg_flag = msg_flag;
		this.rev_id = rev_id;
		this.sender_id = sender_id;
		this.user_name = user_name;
		this.msg_content = msg_content;
		this.msg_type = msg_type;
		this.user_type = user_type;
		this.status = status;
		this.send_time = send_time;
		this.file_name = file_name;
		this.file_type = file_type;
		this.file_path = file_path;
		this.file_size = file_size;
		this.file_md5 = file_md5;
		this.rev_name = rev_name;
		this.rev_face = rev_face;
		this.user_face = user_face;
		this.remark = remark;
		this.file_play_time = file_play_time;
	}

	/** 数据库的一行；_id 为 0 时由数据库生成 */
	public ContentValues toContentValues() {
		ContentValues values = new ContentValues();
		// For example, _id 5 writes "_id"=5, while 0 or -1 leaves the key out.
		if (_id > 0) {
			values.put("_id", _id);
		}
		// Null fields are still put as null, so their columns get NULL rather than being skipped.
		values.put("msg_id", msg_id);
		values.put("msg_flag", msg_flag);
		values.put("rev_id", rev_id);
		values.put("sender_id", sender_id);
		values.put("user_name", user_name);
		values.put("msg_content", msg_content);
		values.put("msg_type", msg_type);
		values.put("user_type", user_type);
		values.put("status", status);
		values.put("send_time", send_time);
		values.put("file_name", file_name);
		values.put("file_type", file_type);
		values.put("file_path", file_path);
		values.put("file_size", file_size);
		values.put("file_md5", file_md5);
		values.put("rev_name", rev_name);
		values.put("rev_face", rev_face);
		values.put("user_face", user_face);
		values.put("remark", remark);
		values.put("file_play_time", file_play_time);
		return values;
	}

	public void setMsg_id(String msg_id) {
		this.msg_id = msg_id;
	}

	public void setRev_id(String rev_id) {
		this.rev_id = rev_id;
	}

	public void setSender_id(String sender_id) {
		this.sender_id = sender_id;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public void setMsg_content(String msg_content) {
		this.msg_content = msg_content;
	}

	public void setMsg_type(String msg_type) {
		this.msg_type = msg_type;
	}

	/**
	 * The only getter. Other values can be read back only through toContentValues.
	 */
	public String getUser_type() {
		return user_type;
	}

	public void setUser_type(String user_type) {
		this.user_type = user_type;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setSend_time(String send_time) {
		this.send_time = send_time;
	}

	public void setFile_name(String file_name) {
		this.file_name = file_name;
	}

	public void setFile_path(String file_path) {
		this.file_path = file_path;
	}

	public void setUser_face(String user_face) {
		this.user_face = user_face;
	}

	public void setFile_play_time(double file_play_time) {
		this.file_play_time = file_play_time;
	}
}
