/*
 * Runs the last step of a consultation form: it takes the DoctorZixunModel from the previous
 * screen, or from saved state, and lets the user attach up to three photos from the camera or
 * gallery before submitting. Each photo is read into a bitmap and saved through FileUtils; bitmaps
 * and imagePaths grow and shrink together, and GridAdapter draws them plus one trailing add cell.
 * Submit sends the form fields through ConnectionUntil with the handler. In handler case 0, a
 * positive status starts a background multipart upload of the photos under the same ask_id, and
 * that upload reports back to handler case 1, which clears temp files.
 */
package cn.zallelio.qdmedical160.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import android.os.Message;
import android.provider.MediaStore;
import android.provider.MediaStore.MediaColumns;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.zallelio.qdmedical160.R;
import cn.zallelio.qdmedical160.models.DoctorZixunModel;
import cn.zallelio.qdmedical160.network.ConnectionUntil;
import cn.zallelio.qdmedical160.network.NetWork;
import cn.zallelio.qdmedical160.until.Config;
import cn.zallelio.qdmedical160.until.FileUtils;
import cn.zallelio.qdmedical160.until.PreferencesHelper;
import cn.zallelio.qdmedical160.until.Until;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>Description:[咨询流程之完善信息] </p>
 */
public class ZixunFlowFiveActivity extends BaseActivity {
	GridView gridView;
	GridAdapter adapter;
	
	/**
	 * Parallel lists where the same index is the same photo: bitmaps feeds the grid and imagePaths
	 * feeds the upload, so every add and remove touches both.
	 */
	List<Bitmap> bitmaps=new ArrayList<Bitmap>();
	List<String> imagePaths=new ArrayList<String>();
	
	DoctorZixunModel model;
	
	/**
	 * Request code 0 is the camera and 1 is the gallery, as launched by PopupWindows; the size
	 * check caps attachments at three.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		String path=null;
		switch (requestCode) {
		case 0:
			if (resultCode==RESULT_OK&&imagePaths.size()<3)
			{
				try {
					// The camera has already written its file to photoPath, which was set just
					// before capture was launched.
					Bitmap bitmap = FileUtils.readBitmap(photoPath);
					path = FileUtils.saveImage(bitmap, String.valueOf(System.currentTimeMillis()));
					bitmaps.add(bitmap);
					imagePaths.add(path);
				} catch (IOException e) {
					e.printStackTrace();
				}
				
				adapter.notifyDataSetChanged();
			}
			break;
		case 1:
			if (resultCode==RESULT_OK&&imagePaths.size()<3)
			{
				Uri uri = data.getData();
				// Resolves the picked content URI to a file path through the DATA column.
				Cursor cursor = managedQuery(uri, new String[] { MediaColumns.DATA }, null, null, null);
				if (cursor != null && cursor.getColumnIndex(MediaColumns.DATA) >= 0)
				{
					int column_index = cursor.getColumnIndexOrThrow(MediaColumns.DATA);
					cursor.moveToFirst();
					photoPath = cursor.getString(column_index);
				}else
				{
					Toast.makeText(mContext, "图片读取失败！", Toast.LENGTH_SHORT).show();
					// Leaves the switch, so nothing is read or added when no path could be found.
					break;
				}
				
				try {
					Bitmap bitmap = FileUtils.readBitmap(photoPath);
					path = FileUtils.saveImage(bitmap, String.valueOf(System.currentTimeMillis()));
					bitmaps.add(bitmap);
					imagePaths.add(path);
				} catch (IOException e) {
					e.printStackTrace();
				}
				adapter.notifyDataSetChanged();
			}
			break;
		}
	}

	/**
	 * Shared between the camera button, which sets it before capture, and onActivityResult, which
	 * reads it; a gallery pick overwrites it with the chosen file.
	 */
	String photoPath="";
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Saved state wins over the intent, so a recreated activity keeps the model stored by
		// onSaveInstanceState.
		if (savedInstanceState!=null)
		{
			model=(DoctorZixunModel) savedInstanceState.getSerializable("doctorZixunModel");
		}else
		{
			Intent intent = getIntent();
			model = (DoctorZixunModel) intent.getSerializableExtra("doctorZixunModel");
		}
		setContentView(R.layout.zixun_flow_five_activity);
		((TextView)findViewById(R.id.t_h_center)).setText("咨询填写");
		TextView backButton=(TextView)findViewById(R.id.t_h_left);
		backButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		
		TextView nextView = (TextView) findViewById(R.id.tv_tag_right_tv);
		nextView.setVisibility(View.VISIBLE);
		nextView.setText("提交");
		nextView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// The diagnosis fields unit_name, dep_name and diagnosis are sent only when the
				// model says the patient was already seen.
				Map<String, String> params=new HashMap<String, String>();
				
				PreferencesHelper helper = new PreferencesHelper(mContext);
				
				params.put("f_id", helper.getValue("f_id"));
				params.put("ask_id", model.getAsk_id());
				params.put("doctor_id", model.getDoctor_id());
				params.put("ill", model.getIll());
				params.put("content", model.getContent());
				params.put("class", "1");
				params.put("type", "1");
				params.put("already",model.isAlready()?"1":"0");
				params.put("illness", model.getIllness());
				
				if (model.isAlready())
				{
					params.put("unit_name", model.getUnit_name());
					params.put("dep_name", model.getDep_name());
					params.put("diagnosis", model.getDiagnosis());
				}
				
				// Handler case 0 reads the reply as a JSON string with status and msg.
				ConnectionUntil.requestJsonWithMap(mContext, params, "updDocAsk", "ask", 0, true, handler);
			}
		});
		
		gridView=(GridView)findViewById(R.id.gridView);
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		adapter=new GridAdapter(this, this);
		gridView.setAdapter(adapter);
		
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					final int position, long id) {
				// GridAdapter shows one more cell than there are photos, so a position equal to
				// the photo count is the add cell; any lower position is a photo and asks for
				// deletion.
				if (position==imagePaths.size())
				{
					new PopupWindows(ZixunFlowFiveActivity.this, ZixunFlowFiveActivity.this, gridView);
				}else
				{
					new AlertDialog.Builder(mContext)
					.setTitle("照片")
				.setMessage("确定删除该照片?")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// Removing the same index from both lists keeps paths and bitmaps aligned.
						imagePaths.remove(position);
						bitmaps.remove(position);
						adapter.notifyDataSetChanged();
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).create().show();
				}
			}
		});
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Temp files are cleared here only when nothing is waiting to upload. Otherwise handler
		// case 1 clears them once an upload succeeds.
		if (imagePaths.isEmpty())
		{
			FileUtils.clearTempFiles();
		}
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Stores the model so that onCreate can restore it after recreation.
		outState.putSerializable("doctorZixunModel", model);
		super.onSaveInstanceState(outState);
	}
	
	/**
	 * Created in a field initializer, so it handles messages on the activity's thread, where
	 * toasts and dialogs can be shown; case 0 is the submit reply and case 1 is the image upload
	 * result.
	 */
	Handler handler=new Handler()
	{
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				
				if(!Until.isNullOrEmpty((String) msg.obj)){
					JSONObject jsonObject;
					try {
						
						jsonObject=new JSONObject((String) msg.obj);
						
						// A status above zero means the form was accepted; zero or below shows the
						// server's msg.
						if (jsonObject.getInt("status")>0)
						{
							if (imagePaths.size()>0)
							{
								PreferencesHelper helper = new PreferencesHelper(mContext);
								
								final String[] keys = new String[] {
										"city_id" ,
										"f_id" ,
										"class" ,
										"ask_id" ,
										"content" ,
										"unlimit" ,
										"type"};
								
								// Joins the image field names with pipes, for example two photos
								// give "image0|image1", matching the fileKeys built in the upload
								// thread.
								StringBuilder builder=new StringBuilder();
								int size = imagePaths.size();
								for (int i = 0; i < size; i++) {
									if (i<size-1)
									{
										builder.append("image"+i+"|");
									}else
									{
										builder.append("image"+i);
									}
								}
								
								// Each value lines up by index with keys; class is "2" here, where
								// the form submit used "1".
								final String[] values=new String[]{
									helper.getValue("city_id"),
										helper.getValue("f_id"),
										"2",
										model.getAsk_id(),
										builder.toString(),
										"1",
										"1"
								};
								// Network I/O runs off the UI thread; any exception still posts an
								// empty result so that case 1 shows the failure toast.
								new Thread()
								{
									@Override
									public void run() {
										try {
											
											String[] fileKeys=new String[imagePaths.size()];
											
											for (int i = 0; i < fileKeys.length; i++) {
												fileKeys[i]="image"+i;
											}
											String result = NetWork.uploadMultipartEncrypted(String.format(Config.apiUrl, "ask","doReply"), keys, values, 
													fileKeys,imagePaths.toArray(new String[imagePaths.size()]));// 请求JSON
											
											handler.sendMessage(Message.obtain(handler, 1, result));
										} catch (ClientProtocolException e) {
											e.printStackTrace();
											handler.sendMessage(Message.obtain(handler, 1, ""));
										} catch (IOException e) {
											e.printStackTrace();
											handler.sendMessage(Message.obtain(handler, 1, ""));
										}
									}
								}.start();
								
							}
							
							// The success dialog appears straight away, without waiting for the
							// photo upload to finish.
							new AlertDialog.Builder(mContext)
					    	.setTitle("提交成功")
					    	.setMessage(getResources().getString(R.string.submit_zixun_success))
					        .setPositiveButton("我知道了", new DialogInterface.OnClickListener() {
					        	
								@Override
								public void onClick(DialogInterface dialog, int which)
								{
									dialog.dismiss();
									
									Intent intent=new Intent(mContext,MyZixun_Activity.class);
									
									startActivity(intent);
								}
							})
					    	.create().show();
							
						}else{
							
							Toast.makeText(mContext, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
							
						}

					} catch (JSONException e) {
						e.printStackTrace();
					}
				}else
				{
					Toast.makeText(mContext, "提交失败，请重试", Toast.LENGTH_SHORT).show();
				}
				break;
				// A non-empty upload reply clears the temp files that onDestroy left in place
				// while photos were pending.
				case 1:
								
					if(!Until.isNullOrEmpty((String) msg.obj)){
						
						FileUtils.clearTempFiles();
						
					}else
					{
						Toast.makeText(mContext, "图片上传失败", Toast.LENGTH_SHORT).show();
					}
					break;
			}
		};
	};
	
	/**
	 * The count is the number of bitmaps plus one for the add cell, so with three photos the grid
	 * has four cells.
	 */
	static class GridAdapter extends BaseAdapter
	{
		final ZixunFlowFiveActivity activity;
		private LayoutInflater inflater;
		
		public GridAdapter(ZixunFlowFiveActivity activity,Context mContext) {
			this.activity=activity;
			inflater=LayoutInflater.from(mContext);
		}

		@Override
		public int getCount() {
			return activity.bitmaps.size()+1;
		}

		@Override
		public Object getItem(int arg0) {
			return activity.bitmaps.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(int position, View view, ViewGroup arg2) {
			ViewHolder holder; 
			if (view==null)
			{
				 view=inflater.inflate(R.layout.neighbour_add_image_item, arg2,false);
				 
				 holder=new ViewHolder(activity);
				 
				 holder.imageView=(ImageView) view.findViewById(R.id.imageView1);
				 
				 view.setTag(holder);
			}else
			{
				holder=(ViewHolder) view.getTag();
			}
			// Views are recycled, so visibility is reset first; otherwise a hidden add cell reused
			// for a photo would stay invisible.
			holder.imageView.setVisibility(View.VISIBLE);
			if (position==activity.bitmaps.size())
			{
				holder.imageView.setImageBitmap(BitmapFactory.decodeResource(
						activity.getResources(), R.drawable.add_hand_photo));
				// With three photos the add cell sits at position 3 and is hidden, matching the
				// three-photo cap in onActivityResult.
				if (position==3)
				{
					holder.imageView.setVisibility(View.GONE);
				}
			}else
			{
				holder.imageView.setImageBitmap(activity.bitmaps.get(position));
			}
			
			return view;
		}

	}
	
	/**
	 * Caches the cell's ImageView on the view's tag so that recycled views skip findViewById.
	 */
	static class ViewHolder
	{
		public ImageView imageView;
		final ZixunFlowFiveActivity activity;
		private ViewHolder(ZixunFlowFiveActivity activity)
		{
			this.activity=activity;
		}
	}
	
	/**
	 * A full-screen popup anchored at the bottom that offers camera, gallery or cancel; each
	 * button dismisses it.
	 */
	static class PopupWindows extends PopupWindow {
		
		final ZixunFlowFiveActivity activity;
		
		public PopupWindows(final ZixunFlowFiveActivity activity, Context mContext, View parent) {
	        super();
	        this.activity=activity;
	        View view = View.inflate(mContext, R.layout.item_popupwindows, null);
	        view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_ins));
	        LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
	        ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.push_bottom_in_2));
	        setWidth(LayoutParams.MATCH_PARENT);
	        setHeight(LayoutParams.MATCH_PARENT);
	        // A background drawable is set together with outside touch so that tapping outside the
	        // panel dismisses the popup.
	        setBackgroundDrawable(new BitmapDrawable());
	        setFocusable(true);
	        setOutsideTouchable(true);
	        setContentView(view);
	        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
	        update();

	        Button bt1 = (Button) view.findViewById(R.id.item_popupwindows_camera);
	        Button bt2 = (Button) view.findViewById(R.id.item_popupwindows_Photo);
	        Button bt3 = (Button) view.findViewById(R.id.item_popupwindows_cancel);
	        bt1.setOnClickListener(new View.OnClickListener() {
	            public void onClick(View v)
	            {
	
	            	 // Capture is offered only when external storage is mounted; otherwise a toast
	            	 // is shown and no camera is started.
	            	 if (!Environment.getExternalStorageState().equals(
								Environment.MEDIA_MOUNTED)) {
							Toast.makeText(activity.mContext, "请检查您的SD卡", Toast.LENGTH_SHORT)
									.show();
						} else {
							
							Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
							File file=new File(FileUtils.getImageDir(), String.valueOf(System.currentTimeMillis())+".jpg");
							// The path is recorded before launch because onActivityResult case 0
							// gets no path back and reads the file written through EXTRA_OUTPUT.
							activity.photoPath=file.getPath();
							intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
							activity.startActivityForResult(intent, 0);
						}
						
	                dismiss();
	            }
	
	        });
	        bt2.setOnClickListener(new View.OnClickListener() {
	            public void onClick(View v)
	            {
	                Intent intent = new Intent();
					intent.setType("image/*");
					intent.setAction(Intent.ACTION_PICK);
					// The gallery returns a content URI, which onActivityResult case 1 resolves to
					// a file path.
					activity.startActivityForResult(intent, 1);
	                dismiss();
	            }
	        });
	        bt3.setOnClickListener(new View.OnClickListener() {
	            public void onClick(View v)
	            {
	            	dismiss();
	            }
	        });
		}
	}
}
