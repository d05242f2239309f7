/*
 * Main-thread handler for the consultation form's network replies, each a string in msg.obj.
 * Message what 0 is handled as the question submission reply in JSON: when status is positive it
 * starts a SubmitReplyThread to upload any attached photos under the returned ask_id and shows a
 * success dialog, otherwise it toasts the server's msg. Message what 1 is the photo upload reply,
 * which SubmitReplyThread posts back to this same handler. A null or empty string in either case
 * shows a failure toast.
 */
package cn.zallelio.qdmedical160.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.zallelio.qdmedical160.R;
import cn.zallelio.qdmedical160.until.FileUtils;
import cn.zallelio.qdmedical160.until.PreferencesHelper;
import cn.zallelio.qdmedical160.until.Until;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("HandlerLeak")
class ResultHandler extends Handler {
	final ZixunServiceActivity activity;

	ResultHandler(ZixunServiceActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			if (!Until.isNullOrEmpty((String) msg.obj)) {
				try {
					JSONObject res = new JSONObject((String) msg.obj);
					String askID = res.getJSONObject("data").getString("ask_id");
					if (res.getInt("status") > 0) {
						// 图片上传
						if (activity.imagePaths.size() > 0) {
							PreferencesHelper helper = new PreferencesHelper(activity.mContext);
							StringBuilder imagesName = new StringBuilder();
							int len = activity.imagePaths.size();
							// Builds the content value as pipe-joined part names that match the
							// names SubmitReplyThread gives each file; with 3 photos it is
							// image0|image1|image2.
							for (int i = 0; i < len; i++) {
								if (i < len - 1) {
									imagesName.append("image" + i + "|");
								} else {
									imagesName.append("image" + i);
								}
							}
							String[] keys = new String[] { "city_id","f_id", "class", "ask_id", "content", "unlimit", "type",
							};
							String[] values = new String[] {
									helper.read("city_id"), helper.read("f_id"), "2", askID, imagesName.toString(), "1",
									"1" };
							// The upload runs in the background while the success dialog is shown
							// at once, without waiting for it to finish.
							new SubmitReplyThread(this, keys, values).start();
						}
						new AlertDialog.Builder(activity.mContext)
								.setTitle("提交成功")
								.setMessage(activity.getResources().getString(R.string.submit_success))
								.setPositiveButton("我知道了",new SuccessDialogListener(this))
								.create()
								.show();
					} else {
						Toast.makeText(activity.mContext, res.getString("msg"),Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				Toast.makeText(activity.mContext, "提交失败，请重试", Toast.LENGTH_SHORT).show();
			}
			break;
		case 1:
			// Any non-empty upload reply clears the attached photos and deletes the image
			// directory; the reply's content is not inspected.
			if (!Until.isNullOrEmpty((String) msg.obj)) {
				activity.imagePaths.clear();
				activity.bitmaps.clear();
				activity.adapter.notifyDataSetChanged();
				FileUtils.deleteImageDir();
			} else {
				Toast.makeText(activity.mContext, "图片上传失败", Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}
}
