/*
 * Holds miss_num and miss_msg as strings, read through getters only.
 */
package cn.zallelio.qdmedical160.models;

/** 爽约记录 */
public class NoShowModel {

	private String miss_num;
	private String miss_msg;

	public String getMiss_num() {
		return miss_num;
	}

	public String getMiss_msg() {
		return miss_msg;
	}
}
