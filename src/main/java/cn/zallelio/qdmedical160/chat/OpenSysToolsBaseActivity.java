package cn.zallelio.qdmedical160.chat;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import cn.zallelio.qdmedical160.R;
import cn.zallelio.qdmedical160.activity.BaseActivity;
import cn.zallelio.qdmedical160.network.NetWork;
import cn.zallelio.qdmedical160.until.Config;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.Map;

import org.json.JSONObject;

/**
 * Base of the chat screens: the input bar (layout answer_bottom_input_bar), the voice recorder,
 * the photo, camera and video pickers, and the upload of a file message.
 * Pickers answer in onActivityResult with request codes 10 (camera, the picture is at filePath),
 * 11 (gallery) and 13 (video).
 */
public class OpenSysToolsBaseActivity extends BaseActivity {

	/**
	 * The file of the message being sent: a recording, a photo or a video. Never null, since text
	 * messages take their file name from it too.
	 */
	public String filePath = "";
	public String tempFilePathVideo = "";

	public EditText chat_edit;
	public Button send_message_btn;
	public Button start_voice_btn;
	/**
	 * Opens and closes the extra panel rl_stu_bottom_2.
	 */
	public ImageView voice_btn;
	/**
	 * The whole input area, hidden when the conversation is closed.
	 */
	public View rl_bottom;
	/**
	 * The extra panel: recording, photo, camera and video.
	 */
	public View rl_stu_bottom_2;
	/**
	 * 1 while the extra panel is closed, 2 while it is open.
	 */
	public int inputModeFlag = 1;

	MediaRecorder recorder;

	public void initInputBar() {
		rl_bottom = findViewById(R.id.rl_bottom);
		rl_stu_bottom_2 = findViewById(R.id.rl_stu_bottom_2);
		rl_stu_bottom_2.setVisibility(View.GONE);
		chat_edit = (EditText) findViewById(R.id.chat_edit);
		send_message_btn = (Button) findViewById(R.id.send_message_btn);
		send_message_btn.setText("发送");
		start_voice_btn = (Button) findViewById(R.id.start_voice_btn);
		start_voice_btn.setText(getResources().getString(R.string.btn_voice));
		voice_btn = (ImageView) findViewById(R.id.voice_btn);
		voice_btn.setImageResource(R.drawable.btn_voice);
		inputModeFlag = 1;
		voice_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (inputModeFlag == 1) {
					rl_stu_bottom_2.setVisibility(View.VISIBLE);
					voice_btn.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
					inputModeFlag = 2;
				} else {
					rl_stu_bottom_2.setVisibility(View.GONE);
					voice_btn.setImageResource(R.drawable.btn_voice);
					inputModeFlag = 1;
				}
			}
		});
	}

	/**
	 * The panel holds no faces or gifs here: it offers the photo, camera and video pickers.
	 */
	public void initFaceAndGif() {
		((Button) findViewById(R.id.btn_pick_photo)).setText("图片");
		((Button) findViewById(R.id.btn_take_photo)).setText("拍照");
		((Button) findViewById(R.id.btn_pick_video)).setText("视频");
		findViewById(R.id.btn_pick_photo).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				startActivityForResult(intent, 11);
			}
		});
		findViewById(R.id.btn_take_photo).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				filePath = Config.getStoragePath(OpenSysToolsBaseActivity.this) + "/photo_"
						+ System.currentTimeMillis() + ".jpg";
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(filePath)));
				startActivityForResult(intent, 10);
			}
		});
		findViewById(R.id.btn_pick_video).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
				startActivityForResult(intent, 13);
			}
		});
	}

	/**
	 * Prepares an AMR recording into a new file, which becomes filePath.
	 */
	public void initRecorder() {
		filePath = Config.getStoragePath(this) + "/voice_" + System.currentTimeMillis() + ".amr";
		recorder = new MediaRecorder();
		try {
			recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
			recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			recorder.setOutputFile(filePath);
			recorder.prepare();
		} catch (Exception e) {
			e.printStackTrace();
			recorder.release();
			recorder = null;
			filePath = "";
		}
	}

	public void startRecorder() {
		try {
			recorder.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void stopRecorder() {
		if (recorder != null) {
			try {
				recorder.stop();
			} catch (Exception e) {
				e.printStackTrace();
			}
			recorder.release();
			recorder = null;
		}
	}

	/**
	 * Decodes the picture scaled down to fit within width x height.
	 */
	public Bitmap getImageThumbnail(String imagePath, int width, int height) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(imagePath, options);
		options.inJustDecodeBounds = false;
		int scale = 1;
		while (options.outWidth / (scale * 2) >= width || options.outHeight / (scale * 2) >= height) {
			scale *= 2;
		}
		options.inSampleSize = scale;
		return BitmapFactory.decodeFile(imagePath, options);
	}

	/**
	 * Length of a video in seconds, 0 when it cannot be read.
	 */
	public double getVideoLength(String videoPath) {
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		try {
			retriever.setDataSource(videoPath);
			String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
			return Long.parseLong(duration) / 1000.0;
		} catch (Exception e) {
			return 0;
		} finally {
			try {
				retriever.release();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Uploads filePath with params to url on a thread (the file part is named "content").
	 * statusHandler gets what 0 with the file's MD5 on success, 1 without a network, 2 when the
	 * server gives no success; then progressHandler gets what 100. Both carry id in arg1.
	 */
	public void uploadFile(final Handler progressHandler, final Handler statusHandler, final String url,
			final Context context, final int id, int revId, boolean showDialog, final Map<String, String> params) {
		final String path = filePath;
		new Thread() {
			@Override
			public void run() {
				if (!NetWork.isNetworkAvailable(context)) {
					statusHandler.sendMessage(statusHandler.obtainMessage(1, id, 0));
					return;
				}
				String[] keys = params.keySet().toArray(new String[0]);
				String[] values = new String[keys.length];
				for (int i = 0; i < keys.length; i++) {
					values[i] = params.get(keys[i]);
				}
				int status = 0;
				try {
					String result = NetWork.uploadMultipartEncrypted(url, keys, values,
							new String[] { "content" }, new String[] { path });
					status = new JSONObject(result).getInt("status");
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (status > 0) {
					statusHandler.sendMessage(statusHandler.obtainMessage(0, id, 0, fileMd5(path)));
					progressHandler.sendMessage(progressHandler.obtainMessage(100, id, 0));
				} else {
					statusHandler.sendMessage(statusHandler.obtainMessage(2, id, 0));
				}
			}
		}.start();
	}

	static String fileMd5(String path) {
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			InputStream in = new FileInputStream(path);
			byte[] buffer = new byte[4096];
			int len;
			while ((len = in.read(buffer)) > 0) {
				digest.update(buffer, 0, len);
			}
			in.close();
			StringBuilder md5 = new StringBuilder();
			for (byte b : digest.digest()) {
				md5.append(String.format("%02x", b));
			}
			return md5.toString();
		} catch (Exception e) {
			return "";
		}
	}
}
