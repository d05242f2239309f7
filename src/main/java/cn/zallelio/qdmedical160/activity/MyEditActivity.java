/*
 * Lets the user view and edit their own profile, and optionally replace the avatar image, then
 * submit the changes to the server. onCreate binds the views and requests the current user; the
 * reply arrives at handler as what 1, which fills the views and seeds the fields (birthday,
 * areaId, jobCode) that saveProfile later sends. Edits come from in-screen dialogs or from child
 * screens returning requestCode 3, and they update both the shown text and the matching code
 * field. For the avatar, a gallery pick or camera shot is cropped into photoPath, and croppedPath
 * marks it for upload. Saving posts the form (reply as what 0) and, when an image is pending,
 * starts a separate upload thread whose reply comes back as what 2.
 */
package cn.zallelio.qdmedical160.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.zallelio.qdmedical160.R;
import cn.zallelio.qdmedical160.callback.ICallback;
import cn.zallelio.qdmedical160.data.User;
import cn.zallelio.qdmedical160.encrypt.DataEncryptUtils;
import cn.zallelio.qdmedical160.network.ConnectionUntil;
import cn.zallelio.qdmedical160.network.NetWork;
import cn.zallelio.qdmedical160.network.UserReq;
import cn.zallelio.qdmedical160.until.AsynImageLoader;
import cn.zallelio.qdmedical160.until.Config;
import cn.zallelio.qdmedical160.until.PreferencesHelper;
import cn.zallelio.qdmedical160.until.Until;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class MyEditActivity extends BaseActivity implements
		android.view.View.OnClickListener
{
	/**
	 * Self reference, used as the Context and click listener from inside the anonymous classes
	 * below.
	 */
	MyEditActivity	context;

	TextView		backButton;
	TextView		titleView;
	TextView		saveButton;

	RelativeLayout	avatarLayout;
	RelativeLayout	nameLayout;
	RelativeLayout	genderLayout;
	RelativeLayout	cardTypeLayout;
	RelativeLayout	cardNoLayout;
	RelativeLayout	registerLayout;
	RelativeLayout	bloodTypeLayout;
	RelativeLayout	marryLayout;
	RelativeLayout	jobLayout;
	RelativeLayout	birthLayout;
	RelativeLayout	healthCardLayout;
	RelativeLayout	areaLayout;
	RelativeLayout	addressLayout;

	User			user;

	ImageView		avatarView;
	TextView		nameView;
	TextView		genderView;
	TextView		cardTypeView;
	TextView		cardNoView;
	TextView		phoneView;
	TextView		birthView;
	TextView		healthCardView;
	TextView		areaView;
	TextView		addressView;
	TextView		marryView;
	TextView		bloodTypeView;
	TextView		jobView;

	PreferencesHelper	prefs;
	/**
	 * Parallel arrays loaded from resources in onCreate: a code and its display name share the
	 * same index, so cardTypeCodes[i] is shown as cardTypeNames[i].
	 */
	String[]			cardTypeNames;
	String[]			cardTypeCodes;
	/**
	 * Parallel like the card type arrays: jobCodes[i] is what the server stores and sends, and
	 * jobNames[i] is what the job view shows.
	 */
	String[]			jobCodes;
	String[]			jobNames;
	String[]			bloodTypes;
	String[]			marryOptions;

	/**
	 * One fixed file under the app's storage path; picking, taking a photo, cropping and decoding
	 * all read or write it, so each new image overwrites the previous one.
	 */
	String				photoPath;
	/**
	 * Set by pickImage or takePhoto; cropImage and the camera result both need it already set.
	 */
	File				photoFile;
	String				gender		= "男";
	/**
	 * Replaced by the loaded user's birth date and then by any date picked; the picker only parses
	 * it once it contains '-', as "yyyy-MM-dd".
	 */
	String				birthday	= "0";
	String				reserved1	= "";
	String				reserved2	= "";
	String				reserved3	= "";
	String				reserved4	= "";
	/**
	 * Codes for the save request; blood type, job and marriage stay "" until chosen, and
	 * saveProfile leaves out any that are still empty.
	 */
	String				jobCode		= "";
	String				bloodType	= "";
	/**
	 * Sent on every save, either as loaded with the user or as returned by the area picker.
	 */
	String				areaId		= "";
	String				marryCode	= "";
	/**
	 * Becomes photoPath once a crop succeeds; while non-empty, the profile counts as changed and
	 * saving also uploads the avatar.
	 */
	String				croppedPath	= "";

	/**
	 * Edge length in pixels of the square crop output requested in cropImage.
	 */
	public int			cropSize	= 300;

	@Override
	public void onCreate(Bundle bundle)
	{
		super.onCreate(bundle);
		setContentView(R.layout.edit_my);

		context = this;
		photoPath = Config.getStoragePath(context) + "/userprofile.jpg";
		bloodTypes = new String[] { "A", "B", "AB", "O" };
		marryOptions = new String[] { "未婚", "已婚" };

		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText("修改资料");

		backButton = (TextView) findViewById(R.id.tv_title_back);
		backButton.setOnClickListener(new View.OnClickListener()
		{

			public void onClick(View arg0)
			{
				finish();
			}
		});

		saveButton = (TextView) findViewById(R.id.tv_title_right);
		saveButton.setVisibility(View.VISIBLE);
		saveButton.setText("保存");
		saveButton.setOnClickListener(new View.OnClickListener()
		{

			public void onClick(View arg0)
			{
				// Saving only happens when a shown value differs from the loaded user or an avatar
				// is pending; otherwise a toast reports nothing was changed.
				if (isProfileUnchanged())
				{
					Toast.makeText(context, "未修改资料", Toast.LENGTH_LONG).show();
				}
				else
				{
					saveProfile();
				}
			}

		});

		cardTypeNames = getResources().getStringArray(R.array.cardtypename);
		cardTypeCodes = getResources().getStringArray(R.array.cardtypecode);
		jobCodes = getResources().getStringArray(R.array.jobtypecode);
		jobNames = getResources().getStringArray(R.array.jobname);

		prefs = new PreferencesHelper(this);

		avatarLayout = (RelativeLayout) findViewById(R.id.rl_user_avatar);
		nameLayout = (RelativeLayout) findViewById(R.id.rl_user_name);
		genderLayout = (RelativeLayout) findViewById(R.id.rl_user_gender);
		cardTypeLayout = (RelativeLayout) findViewById(R.id.rl_user_cardtype);
		cardNoLayout = (RelativeLayout) findViewById(R.id.rl_user_cardno);
		registerLayout = (RelativeLayout) findViewById(R.id.rl_user_register);
		bloodTypeLayout = (RelativeLayout) findViewById(R.id.rl_user_bloodtype);
		marryLayout = (RelativeLayout) findViewById(R.id.rl_user_marry);
		jobLayout = (RelativeLayout) findViewById(R.id.rl_user_job);
		birthLayout = (RelativeLayout) findViewById(R.id.rl_user_birth);
		healthCardLayout = (RelativeLayout) findViewById(R.id.rl_user_healthcard);
		areaLayout = (RelativeLayout) findViewById(R.id.rl_user_area);
		addressLayout = (RelativeLayout) findViewById(R.id.rl_user_address);

		avatarLayout.setOnClickListener(context);
		registerLayout.setOnClickListener(context);
		bloodTypeLayout.setOnClickListener(context);
		marryLayout.setOnClickListener(context);
		jobLayout.setOnClickListener(context);
		birthLayout.setOnClickListener(context);
		healthCardLayout.setOnClickListener(context);
		areaLayout.setOnClickListener(context);
		addressLayout.setOnClickListener(context);

		nameView = (TextView) findViewById(R.id.tv_user_name);
		addressView = (TextView) findViewById(R.id.tv_user_address);
		birthView = (TextView) findViewById(R.id.tv_user_birth);
		marryView = (TextView) findViewById(R.id.tv_user_marry);
		areaView = (TextView) findViewById(R.id.tv_user_area);
		phoneView = (TextView) findViewById(R.id.tv_user_phone);
		genderView = (TextView) findViewById(R.id.tv_user_gender);
		healthCardView = (TextView) findViewById(R.id.tv_user_healthcard);
		bloodTypeView = (TextView) findViewById(R.id.tv_user_bloodtype);
		jobView = (TextView) findViewById(R.id.tv_user_job);
		cardNoView = (TextView) findViewById(R.id.tv_user_cardno);
		cardTypeView = (TextView) findViewById(R.id.tv_user_cardtype);

		avatarView = (ImageView) findViewById(R.id.iv_user_avatar);
		// The reply is delivered to handler as what 1, which fills the views; until then user is
		// null.
		UserReq.requestUserInfo(context, true, handler);
	}

	public final boolean isProfileUnchanged()
	{
		// Reports no change until the what 1 response loads user, because user stays null until
		// then. Each stored field is compared with the text shown on screen, and any pending
		// cropped avatar also counts as a change.
		if (user == null)
			return true;
		// Blood type and the text fields are compared directly, but marriage and job are first
		// converted to display text, because their views show names while user holds codes.
		return user.getBloodtype().equals(bloodTypeView.getText().toString())
				&& Until.toMaritalStatus(user.getMarry()).equals(marryView.getText().toString())
				&& jobNameOf(user.getJob()).equals(jobView.getText().toString())
				&& user.getBirth().equals(birthView.getText())
				&& user.getHealth_card().equals(healthCardView.getText())
				&& user.getAddr().equals(addressView.getText())
				&& user.getArea_name().equals(areaView.getText())
				&& croppedPath == "";
	}

	/**
	 * Maps a job code to its display name by scanning jobCodes; if no code matches, the input
	 * comes back unchanged, and if codes repeat the last match wins. Example: when jobCodes[2]
	 * equals job, jobNames[2] is returned.
	 */
	private String jobNameOf(String job)
	{
		String name = job;
		for (int i = 0; i < jobCodes.length; i++)
		{
			if (jobCodes[i].equals(job))
				name = jobNames[i];
		}
		return name;
	}

	public final void saveProfile()
	{
		if (birthday.equals(""))
		{
			Toast.makeText(context, "请选择生日", Toast.LENGTH_LONG).show();
		}
		else
		{
			PreferencesHelper prefs = new PreferencesHelper(context);

			Map<String, String> params = new HashMap<String, String>();
			// Both ids are read from stored preferences rather than from the loaded user.
			params.put("f_id", prefs.get("f_id"));
			params.put("city_id", prefs.get("city_id"));
			params.put("birthday", birthday);

			// Blood type, job and marriage are sent only when set, so an untouched field leaves
			// the server value alone.
			if (!Until.isNullOrEmpty(bloodType))
				params.put("bloodtype", bloodType);
			// Job and marriage codes are sent with a trailing space appended, e.g. marriage choice
			// 1 goes as "1 ".
			if (!Until.isNullOrEmpty(jobCode))
				params.put("job", jobCode + " ");
			if (!Until.isNullOrEmpty(marryCode))
				params.put("marry", marryCode + " ");
			params.put("area_id", areaId);
			// Address and social card are read from the views, which the child editor screens
			// update through onActivityResult.
			params.put("addr", addressView.getText().toString());
			params.put("social_card", healthCardView.getText().toString());

			// The server reply is handled as what 0.
			ConnectionUntil.request(context, params, "doFamily",
					"user", 0, true, handler);

			// The avatar upload runs on its own thread alongside the form request, so the replies
			// for what 0 and what 2 can arrive in either order.
			if (!Until.isNullOrEmpty(croppedPath))
			{
				String keys[] =
				{ "signpush" };
				String values[] =
				{ buildSignedParams() };

				new DoUploadForm(keys, values).start();
			}
		}
	}

	/**
	 * Gathers the user id, current time in milliseconds, app version, channel, city id, session
	 * token and the file field name, then encrypts them into one string that is sent as the
	 * "signpush" form field. If encryption throws, the stack trace is printed and the initial
	 * empty string is returned.
	 */
	private String buildSignedParams()
	{
		String params = "";
		PreferencesHelper prefs = new PreferencesHelper(context);

		List<BasicNameValuePair> nameValuePairs = new ArrayList<BasicNameValuePair>();

		String f_id = prefs.getString("f_id", "");
		nameValuePairs.add(new BasicNameValuePair("f_id", f_id));

		String push_time = String.valueOf(System.currentTimeMillis());
		nameValuePairs.add(new BasicNameValuePair("pushtime", push_time));

		String version = Until.getVersionName(context);
		nameValuePairs.add(new BasicNameValuePair("version", version));

		String UMENG_CHANNEL = Until.getChannel(context);
		nameValuePairs.add(new BasicNameValuePair("UMENG_CHANNEL",
				UMENG_CHANNEL));

		String CITY_ID = prefs.get("city_id");
		nameValuePairs.add(new BasicNameValuePair("city_id", CITY_ID));

		String token = ConnectionUntil.getToken();
		nameValuePairs.add(new BasicNameValuePair("token", token));

		nameValuePairs.add(new BasicNameValuePair("file", "icon"));

		try
		{
			params = DataEncryptUtils.encrypt(context, nameValuePairs);
		} catch (Exception e)
		{
			e.printStackTrace();
		}

		return params;
	}

	/**
	 * Runs the multipart avatar upload off the UI thread. The JSON reply goes back through handler
	 * as what 2, so all view work happens on the handler's thread. On an exception the stack trace
	 * is printed and an empty what 2 message is sent, so the screen reports the failure.
	 */
	private class DoUploadForm extends Thread
	{
		/**
		 * Parallel form fields: keys[i] is sent with value values[i].
		 */
		private final String[]	keys;
		private final String[]	values;

		public DoUploadForm(String[] keys, String[] values)
		{
			this.keys = keys;
			this.values = values;
		}

		public void run()
		{
			try
			{
				// Records the file being uploaded in the shared Config before the request starts.
				Config.uploadIconPath = croppedPath;
				String json;
				// The endpoint URL is built from the API format with module "user" and action
				// "doIcon", and the cropped file is attached as the "icon" part.
				json = NetWork.uploadMultipart(
						context,
						String.format(Config.API_URL_FORMAT, "user",
								"doIcon"),
						keys,
						values,
						new String[] { "icon" },
						new String[] { croppedPath });
				handler.sendMessage(Message.obtain(handler, 2, json));
			}
			catch (ClientProtocolException e1)
			{
				e1.printStackTrace();
				handler.sendMessage(Message.obtain(handler, 2, ""));
			}
			catch (IOException e1)
			{
				e1.printStackTrace();
				handler.sendMessage(Message.obtain(handler, 2, ""));
			}
		}
	}

	// what: 0 = profile saved, 1 = user info loaded, 2 = avatar uploaded
	Handler	handler	= new Handler()
					{
						@Override
						public void handleMessage(Message msg)
						{
							switch (msg.what)
							{

								case 1:
									// An empty reply means loading failed and leads to the retry
									// dialog; a reply that does not parse to a user changes
									// nothing.
									if (!Until.isNullOrEmpty((String) msg.obj))
									{
										user = UserReq.parseUser((String) msg.obj);
										if (user != null)
										{
											nameView.setText(user.getTruename());
											birthView.setText(user.getBirth());
											// Seeding birthday from the stored value lets the date
											// picker open on it and lets a save without a new pick
											// resend it.
											birthday = user.getBirth();

											addressView.setText(user.getAddr());
											if (user.getMarry() != null)
												marryView
														.setText(Until
																.toMaritalStatus(user
																		.getMarry()));
											areaView.setText(user.getArea_name());
											// Kept so that a save without a new area pick resends
											// the current area id.
											areaId = user.getArea_id();

											phoneView.setText(user.getPhone());
											// Saved in Config so onResume can show it again after
											// this screen returns to the foreground.
											Config.userPhone = user.getPhone();
											genderView.setText(Until
													.toGenderText(user.getSex()));
											healthCardView.setText(user
													.getHealth_card());
											bloodTypeView.setText(user
													.getBloodtype());
											// The raw job code is shown first, then replaced by
											// its name in the loop below when a matching code
											// exists; jobCode is only seeded on a match.
											jobView.setText(user.getJob());

											cardNoView.setText(user.getCard());
											// Shows the card type name whose code matches the
											// user's card type; with no match the view keeps its
											// layout text.
											for (int i = 0; i < cardTypeCodes.length; i++)
											{
												if (user.getCard_type()
														.equals(cardTypeCodes[i]))
												{
													cardTypeView
															.setText(cardTypeNames[i]);
												}
											}

											if (user.getJob() != null)
											{
												for (int i = 0; i < jobCodes.length; i++)
												{
													if (user.getJob()
															.equals(jobCodes[i]))
													{
														jobCode = jobCodes[i];
														jobView.setText(jobNames[i]);
													}
												}
											}
											if (user.getAvatar() != null)
											{
												AsynImageLoader
														.loadImage(context,
																user.getAvatar(),
																avatarView);
											}
										}
									}
									else
									{
										// Confirming re-sends the same request, so a successful
										// retry lands back in this case.
										Until.showConfirmDialog(
												context,
												"加载失败，是否重新加载?",
												"提示",
												"确定",
												"取消",
												new ICallback()
												{

													@Override
													public void onFlishOnclik()
													{
														UserReq.requestUserInfo(
																context,
																true,
																handler);
													}
												});
									}

									break;
								case 2:
									Until.logObject(msg.obj);
									if (!Until.isNullOrEmpty((String) msg.obj))
									{
										try
										{
											JSONObject json = new JSONObject(
													(String) msg.obj);
											int status = json.getInt("status");
											// Only a positive status is treated as success;
											// otherwise nothing is shown.
											if (status > 0)
											{

												String imgUrl = json.getJSONObject(
														"data")
														.getString("img");
												Intent intent = new Intent();
												intent.setAction(Config.ACTION_UPDATE_AVATAR);
												intent.putExtra("img", imgUrl);
												// Broadcasts the new image URL under the avatar
												// update action, for any receiver registered for it.
												sendBroadcast(intent);

											}
										} catch (JSONException e)
										{
											e.printStackTrace();
										}
									}
									else
									{
										// Also reached when the upload thread caught an exception,
										// since it sends an empty string.
										Toast.makeText(context, "头像上传失败",
												Toast.LENGTH_SHORT).show();
									}
									break;
								case 0:
									if (!Until.isNullOrEmpty((String) msg.obj))
									{
										try
										{
											JSONObject json = new JSONObject(
													(String) msg.obj);
											String message = json.getString("msg");
											int status = json.getInt("status");
											// The server's message is shown whatever the status;
											// only a positive status returns RESULT_OK and closes
											// the screen.
											Toast.makeText(context, message,
													Toast.LENGTH_SHORT).show();
											if (status > 0)
											{
												setResult(RESULT_OK);
												finish();
											}
										} catch (JSONException e)
										{
											e.printStackTrace();
										}
									}
									else
									{

										// Confirming calls saveProfile again, which also restarts
										// the avatar upload if a cropped image is still pending.
										Until.showConfirmDialog(
												context,
												"提交失败，是否重新提交?",
												"提示",
												"确定",
												"取消",
												new ICallback()
												{

													@Override
													public void onFlishOnclik()
													{
														saveProfile();
													}
												});
									}

									break;

							}
						}
					};

	/**
	 * Asks the system crop activity for a square (aspect 1:1) image of cropSize by cropSize
	 * pixels, written to photoFile; the result returns as requestCode 12.
	 */
	private void cropImage(Uri uri)
	{
		final Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("output", Uri.fromFile(photoFile));
		intent.putExtra("crop", true);
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", cropSize);
		intent.putExtra("outputY", cropSize);
		startActivityForResult(intent, 12);
	}

	public final void pickImage()
	{
		final Intent intain = new Intent();
		photoFile = new File(photoPath);
		// Creates the file if it does not exist yet, so the output URI points to a real file; a
		// creation failure is only printed.
		if (!photoFile.exists())
		{
			try
			{
				photoFile.createNewFile();
			} catch (IOException e)
			{
				e.printStackTrace();
			}
		}
		intain.putExtra("output", Uri.fromFile(photoFile));
		intain.setType("image/*");
		intain.setAction(Intent.ACTION_PICK);
		// The picked image's URI comes back as requestCode 1 and is then passed to cropImage.
		startActivityForResult(intain, 1);
	}

	public final void takePhoto()
	{
		final Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		photoFile = new File(photoPath);
		if (!photoFile.exists())
		{
			try
			{
				photoFile.createNewFile();
			} catch (IOException e)
			{
				e.printStackTrace();
			}
		}
		intent.putExtra("output", Uri.fromFile(photoFile));
		// The camera writes to photoFile, and requestCode 2 then crops that same file.
		startActivityForResult(intent, 2);
	}

	// requestCode: 1 = gallery pick, 2 = camera, 3 = field editor, 12 = crop
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results are ignored, so the previous values remain.
		if (resultCode == RESULT_OK)
		{
			switch (requestCode)
			{
				case 1:
					if (data != null && data.getData() != null)
					{
						cropImage(data.getData());
					}
					break;
				case 2:
					// The camera result carries no data URI, so the known output file is cropped
					// in place.
					cropImage(Uri.fromFile(photoFile));
					break;
				case 12:
					final BitmapFactory.Options options = new BitmapFactory.Options();
					// Decodes at half size for display; the 300 by 300 crop shows as 150 by 150,
					// while the full file is what gets uploaded.
					options.inSampleSize = 2;
					Bitmap bitmap = BitmapFactory.decodeFile(photoPath, options);
					avatarView.setImageBitmap(bitmap);
					// From here on the profile counts as changed, and the next save uploads this
					// file.
					croppedPath = photoPath;
					break;
				case 3:
					// The child screen's "type" extra selects the field: "shebaoka" for the health
					// card, "juzhudi" for the area (name shown, value kept as areaId), and
					// "address" for the address.
					if (data.getStringExtra("type").equals("shebaoka"))
						healthCardView.setText(data.getStringExtra("value"));
					else if (data.getStringExtra("type").equals("juzhudi"))
					{
						areaView.setText(data.getStringExtra("name"));
						areaId = data.getStringExtra("value");
					}
					else if (data.getStringExtra("type").equals("address"))
						addressView.setText(data.getStringExtra("value"));
					break;
				default:
					break;
			}
		}
	}

	@Override
	public void onClick(View v)
	{

		// Default date for the birthday picker, 1990-01-01; month is zero-based as
		// DatePickerDialog expects.
		int year = 1990;
		int month = 0;
		int day = 1;

		switch (v.getId())
		{

			case R.id.rl_user_avatar:

				CharSequence[] items = new String[] { "拍照上传", "从相册选择" };
				new AlertDialog.Builder(this).setTitle("选择图片来源").setItems(items,
						new DialogInterface.OnClickListener()
						{
							public void onClick(DialogInterface dialog,
									int which)
							{
								// Index 1 ("from album") opens the gallery; any other index, which
								// means 0 ("take photo"), opens the camera.
								switch (which)
								{
									case 1:
										pickImage();

										break;
									default:
										takePhoto();

										break;
								}
							}
						}).create().show();
				break;

			case R.id.rl_user_gender:

				new AlertDialog.Builder(this).setTitle("选择性别")
						.setItems(new String[] { "男", "女" },
								new DialogInterface.OnClickListener()
								{
									public void onClick(DialogInterface dialog,
											int which)
									{
										// Only the shown text changes; neither the gender field
										// nor the save request is updated here.
										if (which == 0)
										{
											genderView.setText("男");
										}
										else
										{
											genderView.setText("女");
										}
										dialog.dismiss();
									}
								}).show();
				break;

			case R.id.rl_user_cardtype:
				new AlertDialog.Builder(this).setTitle("选择证件类型").setItems(
						cardTypeNames, new DialogInterface.OnClickListener()
						{

							public void onClick(DialogInterface dialog, int which)
							{

								cardTypeView.setText(cardTypeNames[which]);
								dialog.dismiss();
							}
						}).show();

				break;
			case R.id.rl_user_register:

				Intent intent = new Intent(context, RegistOneActivity.class).putExtra(
						"type", "2");
				startActivity(intent);

				break;

			case R.id.rl_user_birth:

				// birthday is "yyyy-MM-dd" once known
				if (birthday.contains("-"))
				{
					// Splits "yyyy-MM-dd" and converts it to the picker's zero-based month, e.g.
					// "1985-07-23" gives year 1985, month 6, day 23.
					year = Integer.valueOf(birthday.split("-")[0]);
					month = Integer.valueOf(birthday.split("-")[1]) - 1;
					day = Integer.valueOf(birthday.split("-")[2]);
				}
				new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener()
				{

					public void onDateSet(DatePicker view, int year, int month,
							int day)
					{
						// Rebuilds the date with a one-based, zero-padded month and day: year
						// 1985, month 6, day 3 becomes "1985-07-03".
						birthday = String.valueOf(year) + "-"
								+ String.format("%02d", (month + 1)) + "-"
								+ String.format("%02d", day);
						birthView.setText(birthday);
					}
				}, year, month, day).show();

				break;
			case R.id.rl_user_marry:

				new AlertDialog.Builder(context).setTitle("选择婚姻").setItems(marryOptions,
						new DialogInterface.OnClickListener()
						{
							public void onClick(DialogInterface dialog,
									int which)
							{
								// The code is the chosen index as text: 0 for the first option, 1
								// for the second.
								marryCode = String.valueOf(which);
								marryView.setText(marryOptions[which]);
							}
						}).show();

				break;

			case R.id.rl_user_bloodtype:

				new AlertDialog.Builder(context).setTitle("选择血型").setItems(bloodTypes,
						new DialogInterface.OnClickListener()
						{
							public void onClick(DialogInterface dialog,
									int which)
							{
								bloodType = bloodTypes[which];
								bloodTypeView.setText(bloodTypes[which]);
							}
						}).show();

				break;

			case R.id.rl_user_area:
				intent = new Intent(context, AreaActivity.class);
				intent.putExtra("type", "juzhudi");
				// The area screen is expected to return type "juzhudi" with a name and a value,
				// handled as requestCode 3.
				startActivityForResult(intent, 3);

				break;
			case R.id.rl_user_healthcard:
				intent = new Intent(context, UserEditSomeActivity.class);
				intent.putExtra("type", "shebaoka");
				intent.putExtra("name", "社保卡");
				startActivityForResult(intent, 3);

				break;
			case R.id.rl_user_address:
				intent = new Intent(context, UserEditSomeActivity.class);
				intent.putExtra("type", "address");
				intent.putExtra("name", "住址");
				startActivityForResult(intent, 3);
				break;

			case R.id.rl_user_job:

				AlertDialog jobDialog = new AlertDialog.Builder(context).setTitle("选择职业")
						.setItems(jobNames, new DialogInterface.OnClickListener()
						{
							public void onClick(DialogInterface dialog,
									int which)
							{
								// The same index selects the code to send and the name to show.
								jobCode = jobCodes[which];

								jobView.setText(jobNames[which]);
							}
						}).create();
				jobDialog.show();

			default:
				break;
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Refreshes the phone from Config each time the screen resumes, so a value stored there
		// while this screen was hidden appears on return.
		if (Config.userPhone != "")
			phoneView.setText(Config.userPhone);
	}
}
