/*
 * Background thread that uploads the attached photos as a multipart request to the ask/doReply
 * endpoint and posts the reply string to the activity's handler as message what 1, where
 * ResultHandler clears the photos on success.
 */
package cn.zallelio.qdmedical160.activity;

import android.os.Message;

import cn.zallelio.qdmedical160.network.NetWork;
import cn.zallelio.qdmedical160.until.Config;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;

class SubmitReplyThread extends Thread {
	final ResultHandler resultHandler;
	private final String[] keys;
	private final String[] values;

	SubmitReplyThread(ResultHandler resultHandler, String[] keys, String[] values) {
		super();
		this.resultHandler = resultHandler;
		this.keys = keys;
		this.values = values;
	}

	@Override
	public void run () {
		try {
			// Part names are image0, image1 and so on in imagePaths order, the same names
			// ResultHandler joined into the content value.
			String[] imageNames = new String[resultHandler.activity.imagePaths.size()];
			for (int i = 0; i < imageNames.length; i++) {
				imageNames[i] = "image" + i;
			}
			String res = NetWork.uploadMultipartEncrypted(String.format(Config.URL_FORMAT,
					"ask","doReply"), keys, values, imageNames,
					resultHandler.activity.imagePaths.toArray(new String[resultHandler.activity.imagePaths.size()]));

			// The response goes to the handler as what 1. An IO error posts an empty one, and the
			// attachments stay.
			resultHandler.activity.handler.sendMessage(Message.obtain(resultHandler.activity.handler, 1,
					res));
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			// A protocol error is reported the same way as an IO error.
			resultHandler.activity.handler.sendMessage(Message.obtain(resultHandler.activity.handler, 1, ""));
		} catch (IOException e) {
			e.printStackTrace();
			resultHandler.activity.handler.sendMessage(Message.obtain(resultHandler.activity.handler, 1, ""));
		}
	}
}
