/*
 * Cursor adapter for consultation chat messages that picks one of two row layouts for each message
 * from its user_type. The standard binding copies the from columns into the to views. bindView
 * then adds the sender's avatar and, for picture messages, the image from either a local file or a
 * web address.
 */
package cn.zallelio.qdmedical160.chat;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SimpleCursorAdapter;

import cn.zallelio.qdmedical160.R;
import cn.zallelio.qdmedical160.until.AsynImageLoader;
import cn.zallelio.qdmedical160.until.Until;

import java.io.File;

/**
 * 咨询聊天的消息列表。from 列绑定到 to 控件；用户自己的消息（user_type 不是 "2"）用
 * chat_listview_item_me，医生的用 chat_listview_item_other。图片消息（msg_type "2"）显示图片。
 */
public class AskChatCompositeAdapter extends SimpleCursorAdapter {

	/** userId 为当前登录用户ID；消息放左边还是右边按 user_type 区分 */
	public AskChatCompositeAdapter(Context context, int layout, Cursor c, String[] from, int[] to,
			String userId) {
		// Flags 0 registers no content observer, so the list changes only when a new cursor is
		// handed in.
		super(context, layout, c, from, to, 0);
	}

	private boolean isDoctor(Cursor cursor) {
		return "2".equals(cursor.getString(cursor.getColumnIndex("user_type")));
	}

	@Override
	public int getViewTypeCount() {
		// Two view types, matching the two layouts in newView, so a recycled row is only reused
		// for a message from the same kind of sender.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		Cursor cursor = (Cursor) getItem(position);
		// Must agree with newView: 1 for doctor rows, 0 for the user's own.
		return isDoctor(cursor) ? 1 : 0;
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		int layout = isDoctor(cursor) ? R.layout.chat_listview_item_other : R.layout.chat_listview_item_me;
		return LayoutInflater.from(context).inflate(layout, parent, false);
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		super.bindView(view, context, cursor);
		String face = cursor.getString(cursor.getColumnIndex("user_face"));
		ImageView faceView = (ImageView) view.findViewById(R.id.user_face);
		if (!Until.isNullOrEmpty(face)) {
			AsynImageLoader.loadImage(context, face, faceView);
		}
		String msgType = cursor.getString(cursor.getColumnIndex("msg_type"));
		String path = cursor.getString(cursor.getColumnIndex("file_path"));
		ImageView picture = (ImageView) view.findViewById(R.id.chat_image);
		if ("2".equals(msgType) && !Until.isNullOrEmpty(path)) {
			picture.setVisibility(View.VISIBLE);
			// 自己刚发的图片是本地文件，服务器返回的是网址
			if (path.startsWith("http")) {
				AsynImageLoader.loadImage(context, path, picture);
			} else {
				picture.setImageURI(Uri.fromFile(new File(path)));
			}
		} else {
			// Hidden explicitly, because a recycled row may still show a picture from an earlier
			// message.
			picture.setVisibility(View.GONE);
		}
	}
}
