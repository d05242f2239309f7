/*
 * Read-only payment option with method code, method name, account record and payment URL. It is
 * Serializable, so the pay_link list in UserYuYueItem can be serialized.
 */
package cn.zallelio.qdmedical160.data;

import java.io.Serializable;

/** 支付方式 */
public class PayLinkItem implements Serializable {

	private static final long serialVersionUID = 1L;

	private String pay_method;
	private String method_name;
	private String record_account;
	private String pay_url;

	public String getPay_method() {
		return pay_method;
	}

	public String getMethod_name() {
		return method_name;
	}

	public String getRecord_account() {
		return record_account;
	}

	public String getPay_url() {
		return pay_url;
	}
}
