/*
 * Consultation form screen where the user enters age, sex, description and department, attaches up
 * to three photos and submits. The activity holds the shared state (form widgets, deptNo and the
 * parallel bitmaps and imagePaths lists) that the listener classes in this package read and
 * change. Photos arrive through onActivityResult from the camera (request 0) or gallery (request
 * 1); each is decoded, saved as a new file and appended to both lists. The department picker
 * returns on request 2, and network replies reach handler, a ResultHandler.
 */
package cn.zallelio.qdmedical160.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import cn.zallelio.qdmedical160.R;
import cn.zallelio.qdmedical160.until.FileUtils;
import cn.zallelio.qdmedical160.until.PreferencesHelper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 咨询预约
 */
public class ZixunServiceActivity extends BaseActivity {
	/**
	 * Grid of attached photos plus the add cell; it is also the anchor view for the photo source
	 * popup.
	 */
	GridView gridView;
	/**
	 * Created during field initialisation, so the no-argument Handler binds to the looper of the
	 * thread constructing the activity, the main thread.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new ResultHandler(this);
	GridAdapter adapter;
	EditText ageEdit;
	RadioButton maleRadio;
	RadioButton femaleRadio;
	EditText contentEdit;
	TextView deptText;
	/**
	 * Empty means no department chosen; set from the catNo extra on request 2 and reset to empty
	 * by SuccessDialogListener.
	 */
	String deptNo = "";
	PreferencesHelper prefs;

	/**
	 * Request codes: 0 is a camera capture into photoPath, 1 a gallery pick, 2 the department
	 * picker.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		Uri uri;
		Cursor cursor;
		Bitmap bmp;
		String savePath;
		switch (requestCode) {
		case 0:
			// A result arriving when three photos are already attached is dropped without a
			// message; the adapter also hides the add cell at three.
			if (resultCode == RESULT_OK && imagePaths.size() < 3) {
				bmp = null;
				try {
					// The camera wrote to photoPath, which the popup's capture button set before
					// launching it.
					bmp = FileUtils.decodeBitmap(photoPath);
					// The copy is named after the current time in milliseconds, and its returned
					// path is what goes into imagePaths and later into the upload.
					savePath = FileUtils.saveBitmap(bmp,
							String.valueOf(System.currentTimeMillis()));
					// Both lists are appended together so their indices match; if decoding or
					// saving throws, neither gets the photo.
					bitmaps.add(bmp);
					imagePaths.add(savePath);
				} catch (IOException e) {
					e.printStackTrace();
				}
				adapter.notifyDataSetChanged();
			}
			break;
		case 1:
			// 如果是直接从相册获取
			if (resultCode == RESULT_OK && imagePaths.size() < 3) {
				// For a gallery pick, photoPath is taken from the MediaStore DATA column of the returned
				// URI. When the query gives no cursor or no DATA column, only a toast is shown here.
				uri = data.getData();
				cursor = managedQuery(uri, new String[] { MediaStore.Images.Media.DATA },
						null, null, null);
				if (cursor != null && cursor.getColumnIndex(MediaStore.Images.Media.DATA) >= 0) {
					int column_index = cursor
							.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
					cursor.moveToFirst();
					// photoPath is overwritten with the picked file's path, replacing any earlier
					// camera target.
					photoPath = cursor.getString(column_index);
				} else {
					Toast.makeText(mContext, "图片读取失败！", Toast.LENGTH_SHORT).show();
					break;
				}
				bmp = null;
				try {
					bmp = FileUtils.decodeBitmap(photoPath);
					savePath = FileUtils.saveBitmap(bmp,
							String.valueOf(System.currentTimeMillis()));
					bitmaps.add(bmp);
					imagePaths.add(savePath);
				} catch (IOException e) {
					e.printStackTrace();
				}
				adapter.notifyDataSetChanged();
			}
			break;
		case 2:
			if (resultCode == RESULT_OK) {
				// A cancelled picker leaves the previous department in place.
				deptNo = data.getStringExtra("catNo");
				deptText.setText(data.getStringExtra("catName"));
			}
		}
	}

	/**
	 * Parallel lists: bitmaps at index i is the grid thumbnail for the file at imagePaths index i,
	 * and each add or remove touches both at the same index.
	 */
	List<Bitmap> bitmaps = new ArrayList<Bitmap>();
	List<String> imagePaths = new ArrayList<String>();
	/**
	 * Path of the current camera target or gallery pick; it is only meaningful between launching a
	 * source and handling its result.
	 */
	String photoPath = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zixun_service);
		prefs = new PreferencesHelper(this);
		final View guideView = findViewById(R.id.zixun_guide);
		// The guide keeps appearing until GuideDismissListener stores 1 under zixunGuide.
		if (prefs.readOrDefault("zixunGuide", "0").equals("0")) {
			guideView.setVisibility(View.VISIBLE);
			findViewById(R.id.guide_next_btn).setOnClickListener(new GuideNextListener(this));
			findViewById(R.id.guide_dismiss_btn).setOnClickListener(new GuideDismissListener(this));
		}
		TextView titleText = (TextView) findViewById(R.id.tv_register_tip);
		titleText.setText("咨询服务");
		((TextView) findViewById(R.id.registTitle)).setVisibility(View.INVISIBLE);
		gridView = (GridView) findViewById(R.id.grid);
		// A transparent selector keeps tapped grid cells from showing a highlight.
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		adapter = new GridAdapter(this);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new GridItemClickListener(this));
		
		//Category of doctors
		findViewById(R.id.docListBtn).setOnClickListener(new DocListClickListener(this));

		/*
		 * 选填项收缩
		 */
		final LinearLayout shouXuanView = (LinearLayout) findViewById(R.id.select_service);
		final ImageView jianTou = (ImageView) findViewById(R.id.select_jiantou);
		// Tapping lay1 toggles the optional section and its arrow.
		findViewById(R.id.lay1).setOnClickListener(new ToggleLayoutListener(this, shouXuanView, jianTou));

		deptText = (TextView) findViewById(R.id.select_department_text);
		findViewById(R.id.select_department).setOnClickListener(new DeptClickListener(this));
		ageEdit = (EditText) findViewById(R.id.adviceAge);
		contentEdit = (EditText) findViewById(R.id.adviceContentText);
		maleRadio = (RadioButton) findViewById(R.id.radioMale);
		femaleRadio = (RadioButton) findViewById(R.id.radioFemale);


		final Button submit = (Button) findViewById(R.id.btn_submit);
		submit.setOnClickListener(new SubmitClickListener(this));

	}

	@Override
	protected void onDestroy() {
		// 如果最后图片为空，则删除文件夹
		super.onDestroy();
		// Saved image files are deleted only when no photo is still attached; otherwise the
		// directory is left in place.
		if (imagePaths.isEmpty()) {
			FileUtils.deleteImageDir();
		}
	}

	/**
	 * Adapter for the photo grid that reads the activity's bitmaps list directly, so callers must
	 * call notifyDataSetChanged after changing it.
	 */
	class GridAdapter extends BaseAdapter {
		private LayoutInflater inflater;

		public GridAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {

			// One extra cell holds the add button: 2 photos give 3 cells.
			return (bitmaps.size() + 1);
		}

		@Override
		public Object getItem(int position) {

			// Only photo positions are valid here; the add cell's position equals bitmaps.size().
			return bitmaps.get(position);
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			ViewHolder holder;
			Bitmap btmp;

			// A new cell is inflated once and its ImageView cached in the view's tag; recycled
			// cells reuse the cached holder.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.image_photo_griditem,
						parent, false);
				holder = new ViewHolder();
				holder.image = (ImageView) convertView.findViewById(R.id.iv_image);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Visibility is reset first because a recycled view may have been the hidden add cell.
			holder.image.setVisibility(View.VISIBLE);

			// The last cell shows the add icon; at position 3, meaning three photos are attached,
			// it is hidden so no fourth can be added.
			if (position == bitmaps.size()) {
				btmp = BitmapFactory.decodeResource(getResources(),
						R.drawable.icon_addpic_unfocused);
				holder.image.setImageBitmap(btmp);
				if (position == 3) {
					holder.image.setVisibility(View.GONE);
				}
			} else {
				btmp = bitmaps.get(position);
				holder.image.setImageBitmap(btmp);
			}
			return convertView;
		}
	}

	private class ViewHolder {
		public ImageView image;
	}

	/**
	 * Full-screen bottom popup offering camera, gallery or cancel; it shows itself from the
	 * constructor, anchored at the bottom of parent.
	 */
	class PopupWindows extends PopupWindow {
		public PopupWindows(Context mContext, View parent) {
			View view = View.inflate(mContext, R.layout.item_popupwindows, null);
			view.startAnimation(AnimationUtils.loadAnimation(mContext,
					R.anim.fade_ins));
			LinearLayout ll_popup = (LinearLayout) view
					.findViewById(R.id.ll_popup);
			ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext,
					R.anim.push_bottom_in_2));

			setWidth(LayoutParams.FILL_PARENT);
			setHeight(LayoutParams.FILL_PARENT);
			// A background drawable is set so that touches outside the content can dismiss the
			// popup.
			setBackgroundDrawable(new BitmapDrawable());
			setFocusable(true);
			setOutsideTouchable(true);
			setContentView(view);
			showAtLocation(parent, Gravity.BOTTOM, 0, 0);
			update();

			Button bt1 = (Button) view
					.findViewById(R.id.btn_capture);
			Button bt2 = (Button) view
					.findViewById(R.id.btn_foregroud);
			Button bt3 = (Button) view
					.findViewById(R.id.btn_cancel);
			bt1.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// The camera writes into the image directory, so external storage must be
					// mounted first.
					String status = Environment.getExternalStorageState();
					if (!status.equals(Environment.MEDIA_MOUNTED)) {
						Toast.makeText(ZixunServiceActivity.this.mContext, "请检查您的SD卡", Toast.LENGTH_SHORT)
						.show();
					} else {
						Intent intent = new Intent(
								MediaStore.ACTION_IMAGE_CAPTURE);
						File file = new File(FileUtils.getImageDir(), String
								.valueOf(System.currentTimeMillis())
								+ ".jpg");
						// photoPath is set before launch because case 0 of onActivityResult
						// decodes from this path rather than from the result intent.
						photoPath = file.getPath();
						Uri imageUri = Uri.fromFile(file);
						intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
						startActivityForResult(intent, 0);
					}
					// The popup closes in both branches.
					dismiss();
				}

			});
			bt2.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// The gallery returns a content URI, which case 1 of onActivityResult turns
					// into a file path.
					Intent intent = new Intent();
					/* 开启Pictures画面Type设定为image */
					intent.setType("image/*");
					/* 使用Intent.ACTION_PICK这个Action */
					intent.setAction(Intent.ACTION_PICK);
					/* 取得相片后返回本画面 */
					startActivityForResult(intent, 1);
					dismiss();
				}
			});
			bt3.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// Cancel only closes the popup.
					dismiss();
				}
			});

		}
	}

}
