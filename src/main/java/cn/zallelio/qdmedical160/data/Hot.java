/*
 * Single read-only search term; text has no setter, so it is filled only by reflection.
 */
package cn.zallelio.qdmedical160.data;

/** 热门搜索词 */
public class Hot {

	private String text;

	public String getText() {
		return text;
	}
}
