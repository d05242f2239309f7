/*
 * Holds one question put to a doctor: ask_id, doctor_id, ill, content, illness, unit and
 * department names, diagnosis and the already flag, each with a getter and setter. Being
 * Serializable, it can be put in an Intent or Bundle as a Serializable extra.
 */
package cn.zallelio.qdmedical160.models;

import java.io.Serializable;

/** 向医生提问 */
public class DoctorZixunModel implements Serializable {

	/**
	 * A fixed serialVersionUID keeps serialized copies readable after compatible field changes;
	 * changing it makes earlier serialized objects fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;

	private String ask_id;
	private String doctor_id;
	private String ill;
	private String content;
	/**
	 * The only non-string field; it defaults to false until setAlready is called.
	 */
	private boolean already;
	private String illness;
	private String unit_name;
	private String dep_name;
	private String diagnosis;

	public String getAsk_id() {
		return ask_id;
	}

	public void setAsk_id(String ask_id) {
		this.ask_id = ask_id;
	}

	public String getDoctor_id() {
		return doctor_id;
	}

	public void setDoctor_id(String doctor_id) {
		this.doctor_id = doctor_id;
	}

	public String getIll() {
		return ill;
	}

	public void setIll(String ill) {
		this.ill = ill;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public boolean isAlready() {
		return already;
	}

	public void setAlready(boolean already) {
		this.already = already;
	}

	public String getIllness() {
		return illness;
	}

	public void setIllness(String illness) {
		this.illness = illness;
	}

	public String getUnit_name() {
		return unit_name;
	}

	public void setUnit_name(String unit_name) {
		this.unit_name = unit_name;
	}

	public String getDep_name() {
		return dep_name;
	}

	public void setDep_name(String dep_name) {
		this.dep_name = dep_name;
	}

	public String getDiagnosis() {
		return diagnosis;
	}

	public void setDiagnosis(String diagnosis) {
		this.diagnosis = diagnosis;
	}
}
