/*
 * Read-only view of one booking. It holds the order number, hospital, doctor and patient, visit
 * date and time window, state and payment messages, cancel and card-binding values, queue fields,
 * a nested Comment holding the review, and a list of ZhenjianOrderModel payment entries. Only
 * bind_card has a setter, so it is the one field callers can change after the object is filled.
 * Serializing an instance also writes thks_msg, so Comment implements Serializable. Each pay_info
 * element must also be serializable, or writeObject throws NotSerializableException.
 */
package cn.zallelio.qdmedical160.data;

import cn.zallelio.qdmedical160.models.ZhenjianOrderModel;
import java.io.Serializable;
import java.util.List;

/** 预约详情 */
public class OrderDetail implements Serializable {

	/**
	 * Stream version; changing it makes stored bookings unreadable.
	 */
	private static final long serialVersionUID = 1L;

	private String order_no;
	private String unit_id;
	private String unit_name;
	private String doctor_name;
	private String member_id;
	private String truename;
	private String birth;
	private String to_date;
	private String begin_time;
	private String end_time;
	private String state_id;
	private String state_msg;
	private String pay_state_msg;
	private String msg;
	private String cancel;
	private String cancel_tips;
	private String test_url;
	private String bind_card;
	private String queue;
	private String get_queue;
	private String queue_no;
	private String queue_msg;
	private String queue_before_msg;
	private String queue_must_msg;
	private Comment thks_msg;
	private List<ZhenjianOrderModel> pay_info;

	public String getOrder_no() {
		return order_no;
	}

	public String getUnit_id() {
		return unit_id;
	}

	public String getUnit_name() {
		return unit_name;
	}

	public String getDoctor_name() {
		return doctor_name;
	}

	public String getMember_id() {
		return member_id;
	}

	public String getTruename() {
		return truename;
	}

	public String getBirth() {
		return birth;
	}

	public String getTo_date() {
		return to_date;
	}

	public String getBegin_time() {
		return begin_time;
	}

	public String getEnd_time() {
		return end_time;
	}

	public String getState_id() {
		return state_id;
	}

	public String getState_msg() {
		return state_msg;
	}

	public String getPay_state_msg() {
		return pay_state_msg;
	}

	public String getMsg() {
		return msg;
	}

	public String getCancel() {
		return cancel;
	}

	public String getCancel_tips() {
		return cancel_tips;
	}

	public String getTest_url() {
		return test_url;
	}

	public String getBind_card() {
		return bind_card;
	}

	/**
	 * Getters hand out the stored references and this setter replaces the value on the shared
	 * instance, so every holder of this OrderDetail sees the change.
	 */
	public void setBind_card(String bind_card) {
		this.bind_card = bind_card;
	}

	public String getQueue() {
		return queue;
	}

	public String getGet_queue() {
		return get_queue;
	}

	public String getQueue_no() {
		return queue_no;
	}

	public String getQueue_msg() {
		return queue_msg;
	}

	public String getQueue_before_msg() {
		return queue_before_msg;
	}

	public String getQueue_must_msg() {
		return queue_must_msg;
	}

	public Comment getThks_msg() {
		return thks_msg;
	}

	public List<ZhenjianOrderModel> getPay_info() {
		return pay_info;
	}

	/** 点评 */
	public static class Comment implements Serializable {

		/**
		 * Comment keeps its own stream version. Because it is written inside OrderDetail, changing
		 * either value breaks reading previously stored bookings.
		 */
		private static final long serialVersionUID = 1L;

		private String illname;
		private String overall;
		private String assess;
		private String effect;
		private String content;

		public String getIllname() {
			return illname;
		}

		public String getOverall() {
			return overall;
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
	}
}
