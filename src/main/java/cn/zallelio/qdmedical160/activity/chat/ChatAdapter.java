/*
 * Binds a list of InfoItem chat messages to rows of a list with two layouts. Messages whose type
 * is "1" use the outgoing layout and the own avatar URL; all others use the incoming layout and
 * the other party's avatar. getView picks the layout through getItemViewType and loads the avatar
 * through the shared application image loader with displayOptions. It then fills the row by the
 * item's classv: "2" loads a picture from an address, "11" decodes a local file into a 120 by 120
 * thumbnail, and any other value shows the text. The list passed in or set later is used by
 * reference, not copied.
 */
package cn.zallelio.qdmedical160.activity.chat;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zallelio.qdmedical160.R;
import cn.zallelio.qdmedical160.data.InfoItem;
import cn.zallelio.qdmedical160.until.QDApplicationContext;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

public class ChatAdapter extends BaseAdapter {

	private Context context;
	private List<InfoItem> messages;// 消息

	String otherAvatarUrl = "";// 对方头像
	String ownAvatarUrl = "";// 自己头像

	String conversationId;

	/**
	 * Avatar options: the stub avatar shows while loading or for an empty URI, and the larger
	 * avatar shows on failure. Images are cached in memory and on disk, scaled exactly, and
	 * decoded as RGB_565, which uses two bytes per pixel instead of four.
	 */
	DisplayImageOptions displayOptions = new DisplayImageOptions.Builder().//
	showStubImage(R.drawable.avatar).//
			showImageForEmptyUri(R.drawable.avatar).//
			showImageOnFail(R.drawable.avatar_big).//
			cacheInMemory().//
			cacheOnDisc().//
			imageScaleType(ImageScaleType.EXACTLY).//
			bitmapConfig(Bitmap.Config.RGB_565).//
			build();// 创建配置过得DisplayImageOption对象;

	public ChatAdapter(Context context, List<InfoItem> messages,	String conversationId, String otherAvatarUrl, String ownAvatarUrl) {
		super();
		this.messages = messages;
		this.context = context;
		this.otherAvatarUrl = otherAvatarUrl;
		this.ownAvatarUrl = ownAvatarUrl;
		this.conversationId = conversationId;
	}

	/**
	 * Replaces the list reference only; the list view redraws only after notifyDataSetChanged is
	 * called on this adapter.
	 */
	public final void setMessages(List<InfoItem> messages) {
		this.messages = messages;
	}

	@Override
	public int getCount() {
		return this.messages.size();
	}

	@Override
	public Object getItem(int position) {
		return this.messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public int getItemViewType(int position) {
		if (this.messages.get(position).getType().equals("1")) {// 方向为1，自己发送的消息。
			return 0;
		} else {
			return 1;
		}
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		String userAvatar = "";
		View view;
		TextView tv_chatcontent;
		// Inflates a new row on each call instead of reusing convertView; the view type also
		// decides which avatar URL is shown.
		if (this.getItemViewType(position) == 0) {
			view = LayoutInflater.from(context).inflate(R.layout.list_item_chat_out, null);
			userAvatar = ownAvatarUrl;
		} else {
			view = LayoutInflater.from(context).inflate(R.layout.list_item_chat_in, null);
			userAvatar = otherAvatarUrl;
		}
		tv_chatcontent = (TextView) view.findViewById(R.id.tv_chatcontent);
		TextView time = (TextView) view.findViewById(R.id.time);
		ImageView iv_userhead = (ImageView) view.findViewById(R.id.iv_userhead);

		final InfoItem item = messages.get(position);
		time.setText(item.getTime());
		// A null or empty avatar URL skips the loader and shows the bundled avatar, decoded
		// synchronously.
		if (userAvatar != null && !userAvatar.equals("")) {
			// 加载头像图像
			QDApplicationContext.imageLoader.displayImage(userAvatar, iv_userhead, displayOptions);
		} else {
			iv_userhead.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.avatar));
		}

		iv_userhead.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
		// 按地址加载的图片消息
		if (item != null && item.getClassv().equals("2")) {
			ImageView iv_picture = (ImageView) view.findViewById(R.id.iv_pic);
			tv_chatcontent.setVisibility(View.GONE);
			iv_picture.setVisibility(View.VISIBLE);
			// 加载图片
			QDApplicationContext.imageLoader.displayImage(item.getText(), iv_picture);
			iv_picture.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
				}
			});
			// 本地文件中的图片消息
		} else if (item != null && item.getClassv().equals("11")) {// 本地图片
			// For local images, the text field holds a file path.
			String url=item.getText();
			ImageView iv_picture = (ImageView) view.findViewById(R.id.iv_pic);
			tv_chatcontent.setVisibility(View.GONE);
			iv_picture.setVisibility(View.VISIBLE);
			BitmapFactory.Options opts_in = new BitmapFactory.Options();
			opts_in.inJustDecodeBounds = true;// 第一次读取图片的宽高并不返回图片
			BitmapFactory.decodeFile(url, opts_in);// 若没有该图片则返回null
			opts_in.inJustDecodeBounds = false;
			int picHeight = opts_in.outHeight;
			int picWidth = opts_in.outWidth;
			// 得到压缩的大小
			int widthRatio = picWidth / 120;
			int heightRatio = picHeight / 120;
			if (widthRatio >= heightRatio) {
				opts_in.inSampleSize = heightRatio;
			} else {
				opts_in.inSampleSize = widthRatio;
			}
			// An image under 120 pixels on a side gives a ratio of 0, which is clamped to 1 so the
			// image decodes at full size.
			if (opts_in.inSampleSize <= 0) {
				opts_in.inSampleSize = 1;
			}

			Bitmap sourceBitmap = BitmapFactory.decodeFile(url, opts_in);

			// Center-crops to 120 by 120; OPTIONS_RECYCLE_INPUT frees the sampled bitmap once the
			// thumbnail is made.
			iv_picture.setImageBitmap(ThumbnailUtils.extractThumbnail(
					sourceBitmap, 120, 120,			ThumbnailUtils.OPTIONS_RECYCLE_INPUT));
			iv_picture.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
				}
			});
		}
		// 文字消息
		else {
			// Any other classv is shown as plain text in the content view.
			tv_chatcontent.setText(item.getText());
		}

		return view;
	}
}
