/*
 * Serializable holder of an asker's real name, question title, sex and age, so it can travel as an
 * Intent extra. Only sex has a setter.
 */
package cn.zallelio.qdmedical160.data;

import java.io.Serializable;

/** 问答 */
public class AskItem implements Serializable {

	private static final long serialVersionUID = 1L;

	private String truename;
	private String title;
	private String sex;
	private String age;

	public String getTruename() {
		return truename;
	}

	public String getTitle() {
		return title;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getAge() {
		return age;
	}
}
