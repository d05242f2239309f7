/*
 * Background thread that uploads the file at the activity's filePath as a multipart "attach" part,
 * along with the order identifiers built by JiahaopayActivity$1. It then posts the server reply to
 * confirmHandler as a what=2 message. Network exceptions are only printed, so no message is sent
 * when the upload fails.
 */
package cn.zallelio.qdmedical160.activity;

import android.os.Message;

import cn.zallelio.qdmedical160.network.NetWork;
import cn.zallelio.qdmedical160.until.Config;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;

class JiahaopayActivity$1$1 extends Thread {
	
	final JiahaopayActivity$1 handler;
	
	private final String[] keys;

	private final String[] values;

	JiahaopayActivity$1$1(final JiahaopayActivity$1 handler, final String[] keys, final String[] values) {
		this.handler = handler;
		this.keys = keys;
		this.values = values;
	}

	@Override
	public void run() {
		try {
			final String[] attachKeys = { "attach" };
			final String[] attachValues = { handler.activity.filePath };
			String rsp = NetWork.uploadMultipartEncrypted(String.format(Config.API_URL_FORMAT, "sch", "orderFile"), this.keys, this.values, attachKeys, attachValues);
			handler.activity.confirmHandler.sendMessage(Message.obtain(
					handler.activity.confirmHandler, 2, rsp));
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
