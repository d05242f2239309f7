/*
 * Holds WeChat payment parameters as strings read through getters; ip is the only field with a
 * setter, and it has no getter here, so it is only ever written.
 */
package cn.zallelio.qdmedical160.data;

/** 微信支付参数 */
public class WechatPayResultItem {

	private String appid;
	private String partnerid;
	private String prepayid;
	private String noncestr;
	private String timestamp;
	private String sign;
	private String ip;

	public String getAppid() {
		return appid;
	}

	public String getPartnerid() {
		return partnerid;
	}

	public String getPrepayid() {
		return prepayid;
	}

	public String getNoncestr() {
		return noncestr;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public String getSign() {
		return sign;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}
}
