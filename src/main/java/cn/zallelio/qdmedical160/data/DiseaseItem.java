/*
 * Serializable description of one disease, so it can be passed between screens. It holds id and
 * name, who it concerns (sex, ages, crowd), a body position with an index value, category numbers,
 * an introduction, a season, and display names for the category and position. Five fields (sex,
 * ages, position, idx_position, cat_no_list) have setters only and cannot be read back through
 * this class.
 */
package cn.zallelio.qdmedical160.data;

import java.io.Serializable;

/** 疾病 */
public class DiseaseItem implements Serializable {

	private static final long serialVersionUID = 1L;

	private String ill_id;
	private String ill_name;
	private String sex;
	private String ages;
	private String position;
	private String idx_position;
	/**
	 * A single String. This class does not split or check the numbers it holds.
	 */
	private String cat_no_list;
	private String crowd;
	private String ill_intro;
	private String season;
	/**
	 * Kept apart from cat_no_list as ready-made display text.
	 */
	private String cat_name;
	private String position_name;

	public String getIll_id() {
		return ill_id;
	}

	public void setIll_id(String ill_id) {
		this.ill_id = ill_id;
	}

	public String getIll_name() {
		return ill_name;
	}

	public void setIll_name(String ill_name) {
		this.ill_name = ill_name;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public void setAges(String ages) {
		this.ages = ages;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public void setIdx_position(String idx_position) {
		this.idx_position = idx_position;
	}

	public void setCat_no_list(String cat_no_list) {
		this.cat_no_list = cat_no_list;
	}

	public String getCrowd() {
		return crowd;
	}

	public void setCrowd(String crowd) {
		this.crowd = crowd;
	}

	public String getIll_intro() {
		return ill_intro;
	}

	public void setIll_intro(String ill_intro) {
		this.ill_intro = ill_intro;
	}

	public String getSeason() {
		return season;
	}

	public void setSeason(String season) {
		this.season = season;
	}

	public String getCat_name() {
		return cat_name;
	}

	public void setCat_name(String cat_name) {
		this.cat_name = cat_name;
	}

	public String getPosition_name() {
		return position_name;
	}

	public void setPosition_name(String position_name) {
		this.position_name = position_name;
	}
}
