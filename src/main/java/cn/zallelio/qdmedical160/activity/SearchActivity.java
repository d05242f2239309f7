/*
 * Runs an as-you-type search over hospitals, doctors and diseases stored in three local SQLite
 * databases. onCreate sets up the views, installs a text watcher and opens the databases, deleting
 * the stored hospital or doctor copy first when its recorded preference value is low. Each edit
 * clears the three shared result lists, refills them through the search methods, and shows at most
 * maxResults rows per category inline, plus a "more" link that opens a dialog over the full list.
 * One onClick routes the clear button, the "more" links, result rows (by tag type) and
 * keyword-cloud taps; onDestroy closes the databases.
 */
package cn.zallelio.qdmedical160.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.zallelio.qdmedical160.R;
import cn.zallelio.qdmedical160.data.DiseaseItem;
import cn.zallelio.qdmedical160.data.DoctorItem;
import cn.zallelio.qdmedical160.data.HospitalItem;
import cn.zallelio.qdmedical160.until.Config;
import cn.zallelio.qdmedical160.until.DBManager;
import cn.zallelio.qdmedical160.until.KeywordsFlow;
import cn.zallelio.qdmedical160.until.PreferencesHelper;
import cn.zallelio.qdmedical160.until.Until;

import java.util.ArrayList;
import java.util.List;

/**
 * The three result lists are fields, so the inline rows, the "more" dialogs and their adapters all
 * read the same data from the latest search.
 */
public class SearchActivity extends BaseActivity implements OnClickListener {

	/**
	 * Set to this in onCreate; the anonymous listeners use it as Context, click listener and
	 * finish target.
	 */
	SearchActivity activity;
	EditText searchInput;
	TextView backButton;
	ScrollView resultScroll;
	KeywordsFlow keywordsFlow;
	ImageView clearButton;
	PreferencesHelper prefs;
	SQLiteDatabase hospitalDb;
	SQLiteDatabase doctorDb;
	SQLiteDatabase illDb;
	/**
	 * Inline rows per category: with 2, a search matching 5 hospitals shows 2 rows and the "more"
	 * link.
	 */
	private final int maxResults = 2;
	/**
	 * Cleared at the start of every text change and then appended to by the search methods, so
	 * each list holds only the latest query's matches.
	 */
	List<HospitalItem> hospitals = new ArrayList<HospitalItem>();
	List<DoctorItem> doctors = new ArrayList<DoctorItem>();
	List<DiseaseItem> diseases = new ArrayList<DiseaseItem>();

	/**
	 * Replaced in onCreate by the stored "city_id"; bound as the first argument of the hospital
	 * and doctor queries but not the disease query.
	 */
	String cityId = "5";

	/**
	 * Wraps text in % wildcards, so "li" becomes "%li%" and matches any DOCTOR_NAME containing it
	 * within cityId; appends one DoctorItem per row and returns the list's total size, which
	 * equals this query's matches only because the caller clears the list first.
	 */
	public final int searchDoctors(String text) {
		String sql = "SELECT * from dep_doc_link where CITY_ID=? and  DOCTOR_NAME like ? ";
		Cursor c = doctorDb.rawQuery(sql, new String[] { String.valueOf(cityId), "%" + text + "%" });

		// moveToFirst is false on an empty result, so the loop is skipped, nothing is added and
		// the cursor is still closed below.
		if (c != null && c.moveToFirst()) {
			do {
				DoctorItem item = new DoctorItem();
				// Columns are looked up by name on every row; each name must exist in the table,
				// because getColumnIndex returns -1 for an unknown column and getString then
				// fails.
				item.setDoctor_id(c.getString(c.getColumnIndex("DOCTOR_ID")));
				item.setDoctor_name(c.getString(c.getColumnIndex("DOCTOR_NAME")));
				item.setZName(c.getString(c.getColumnIndex("ZCNAME")));
				item.setDep_id(c.getString(c.getColumnIndex("DEP_ID")));
				item.setUnit_id(c.getString(c.getColumnIndex("UNIT_ID")));
				item.setUnit_id(c.getString(c.getColumnIndex("UNIT_ID")));
				item.setUnit_name(c.getString(c.getColumnIndex("UNIT_NAME")));
				doctors.add(item);
			} while (c.moveToNext());
		}
		if (c != null) {
			c.close();
		}
		// Size of the whole list, not a count of rows read in this call.
		return doctors.size();
	}

	/**
	 * Same pattern as searchDoctors on the unit table: matches UNIT_NAME within cityId, and the
	 * CFG_VALUE column becomes the level shown under the hospital name.
	 */
	public final int searchHospitals(String text) {
		String sql = "SELECT * from unit where CITY_ID=? and  UNIT_NAME like ? ";
		Cursor c = hospitalDb.rawQuery(sql, new String[] { String.valueOf(cityId), "%" + text + "%" });
		if (c != null && c.moveToFirst()) {
			do {
				HospitalItem item = new HospitalItem();
				item.setAddress(c.getString(c.getColumnIndex("ADDRESS")));
				item.setUnit_id(c.getString(c.getColumnIndex("UNIT_ID")));
				item.setUnit_name(c.getString(c.getColumnIndex("UNIT_NAME")));
				item.setUnit_level(c.getString(c.getColumnIndex("CFG_VALUE")));
				hospitals.add(item);
			} while (c.moveToNext());
		}
		if (c != null) {
			c.close();
		}
		return hospitals.size();
	}

	/**
	 * Matches ill_name anywhere in the text with no city filter, and copies twelve columns into
	 * each DiseaseItem because the whole item is later passed to the detail screen.
	 */
	public final int searchDiseases(String text) {
		String sql = "SELECT * from ill where  ill_name like ? ";
		Cursor c = illDb.rawQuery(sql, new String[] { "%" + text + "%" });
		if (c != null && c.moveToFirst()) {
			do {
				DiseaseItem item = new DiseaseItem();
				item.setIll_id(c.getString(c.getColumnIndex("ill_id")));
				item.setIll_name(c.getString(c.getColumnIndex("ill_name")));
				item.setSex(c.getString(c.getColumnIndex("sex")));
				item.setAges(c.getString(c.getColumnIndex("ages")));
				item.setPosition(c.getString(c.getColumnIndex("position")));
				item.setIdx_position(c.getString(c.getColumnIndex("idx_position")));
				item.setCat_no_list(c.getString(c.getColumnIndex("cat_no_list")));
				item.setCrowd(c.getString(c.getColumnIndex("crowd")));
				item.setIll_intro(c.getString(c.getColumnIndex("ill_intro")));
				item.setSeason(c.getString(c.getColumnIndex("season")));
				item.setCat_name(c.getString(c.getColumnIndex("cat_name")));
				item.setPosition_name(c.getString(c.getColumnIndex("position_name")));
				diseases.add(item);
			} while (c.moveToNext());
		}
		if (c != null) {
			c.close();
		}
		return diseases.size();
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.buttonClear:
			// The empty text fires afterTextChanged, which hides the results and shows the keyword
			// cloud again.
			searchInput.setText("");
			break;
		case R.id.moreHos:
			// The dialog lists every hospital from the latest search, including the two already
			// shown inline; which indexes the same list the adapter reads, so hospitals.get(which)
			// is the tapped row.
			new AlertDialog.Builder(activity).setTitle("更多医院")
					.setAdapter(new HospitalAdapter(activity, activity, hospitals), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							HospitalItem item = hospitals.get(which);
							Intent intent = new Intent(activity, FenYuanActivity.class);
							intent.putExtra("unit_id", item.getUnit_id());
							intent.putExtra("unit_name", item.getUnit_name());
							startActivity(intent);
						}

					}).show();
			break;
		case R.id.moreDoc:
			new AlertDialog.Builder(activity).setTitle("更多医生")
					.setAdapter(new DoctorAdapter(activity, activity, doctors), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							DoctorItem item = doctors.get(which);
							Intent intent = new Intent(activity, DocDetalActivity.class);
							intent.putExtra("unit_id", item.getUnit_id());
							intent.putExtra("dep_id", item.getDep_id());
							intent.putExtra("doc_id", item.getDoctor_id());
							intent.putExtra("doc_name", item.getDoctor_name());
							startActivity(intent);
						}

					}).show();
			break;
		case R.id.moreDis:

			new AlertDialog.Builder(activity).setTitle("更多疾病")
					.setAdapter(new DiseaseAdapter(activity, activity, diseases), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							DiseaseItem item = diseases.get(which);
							Intent intent = new Intent(activity, JibingdetailActivity.class);
							intent.putExtra("item", item);
							startActivity(intent);
						}
					}).show();
			break;

		default:
			// Views with no tag fall through without any action.
			if (v.getTag() != null) {
				if (v.getTag() instanceof HospitalItem) {
					HospitalItem item = (HospitalItem) v.getTag();
					intent = new Intent(activity, FenYuanActivity.class);
					intent.putExtra("unit_id", item.getUnit_id());
					intent.putExtra("unit_name", item.getUnit_name());
					startActivity(intent);
				} else if (v.getTag() instanceof DoctorItem) {
					DoctorItem item = (DoctorItem) v.getTag();
					intent = new Intent(activity, DocDetalActivity.class);
					intent.putExtra("unit_id", item.getUnit_id());
					intent.putExtra("dep_id", item.getDep_id());
					intent.putExtra("doc_id", item.getDoctor_id());
					intent.putExtra("doc_name", item.getDoctor_name());
					startActivity(intent);
				} else if (v.getTag() instanceof DiseaseItem) {
					DiseaseItem item = (DiseaseItem) v.getTag();

					intent = new Intent(activity, JibingdetailActivity.class);
					intent.putExtra("item", item);
					startActivity(intent);
				} else {
					// a tapped keyword fills the search field
					TextView keyword_tv = (TextView) v;
					// Reached by any other non-null tag type, and the cast assumes such a view is
					// a TextView; setting the text runs the watcher, so the keyword is searched at
					// once.
					String key = keyword_tv.getText().toString();
					searchInput.setText(key);
				}
			}
			break;
		}

	}

	/**
	 * Registers this activity as the item listener, so keyword taps arrive in onClick's default
	 * branch; each configured keyword is added trimmed, and a null keyword list leaves the cloud
	 * empty before show is called.
	 */
	void initKeywords() {
		keywordsFlow = (KeywordsFlow) findViewById(R.id.keywordsFlow);
		keywordsFlow.setDuration(800L);
		keywordsFlow.setOnItemClickListener(this);
		if (Config.keywords != null) {
			KeywordsFlow f = keywordsFlow;
			for (int i = 0; i < Config.keywords.size(); i++) {
				f.addKeyword(Config.keywords.get(i).getText().trim());
			}
		}
		keywordsFlow.show(1);
	}

	/**
	 * Holds the list it is given rather than its own, so the dialog shows the activity's current
	 * hospitals; item ids are simply positions.
	 */
	class HospitalAdapter extends BaseAdapter {
		List<HospitalItem> items = new ArrayList<HospitalItem>();
		final SearchActivity activity;
		private LayoutInflater inflater;

		public HospitalAdapter(SearchActivity activity, Context context, List<HospitalItem> objects) {
			this.activity = activity;
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			this.items = objects;
		}

		private HospitalItem getItemAt(int position) {
			return items.get(position);
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int arg0) {
			return getItemAt(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses convertView when one is supplied and inflates item_hospitals only when it is
			// null, then fills name and level.
			final HospitalItem item = getItemAt(position);
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_hospitals, parent, false);
			}

			TextView hospitalName = (TextView) ViewHolder.getView(convertView, R.id.hospitalName);
			hospitalName.setText(item.getUnit_name());
			TextView hospitalLevel = (TextView) ViewHolder.getView(convertView, R.id.hospitalLevel);
			hospitalLevel.setText(item.getUnit_level());

			return convertView;
		}

	}

	/**
	 * Same structure as HospitalAdapter over the doctors list.
	 */
	class DoctorAdapter extends BaseAdapter {
		List<DoctorItem> items = new ArrayList<DoctorItem>();
		final SearchActivity activity;
		private LayoutInflater inflater;

		public DoctorAdapter(SearchActivity activity, Context context, List<DoctorItem> objects) {
			this.activity = activity;
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			this.items = objects;
		}

		private DoctorItem getItemAt(int position) {
			return items.get(position);
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int arg0) {
			return getItemAt(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Fills the name, the ZName value under doctorTitle and the unit name, matching the
			// inline doctor rows.
			final DoctorItem item = getItemAt(position);
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_doctors, parent, false);
			}

			TextView doctorName = (TextView) ViewHolder.getView(convertView, R.id.doctorName);
			doctorName.setText(item.getDoctor_name());
			TextView hospitalName = (TextView) ViewHolder.getView(convertView, R.id.doctorTitle);
			hospitalName.setText(item.getZName());

			TextView textHospital = (TextView) ViewHolder.getView(convertView, R.id.hospitalOrga);
			textHospital.setText(item.getUnit_name());
			return convertView;
		}

	}

	/**
	 * Same structure over the diseases list, showing the disease name and its category name.
	 */
	class DiseaseAdapter extends BaseAdapter {
		List<DiseaseItem> items = new ArrayList<DiseaseItem>();
		final SearchActivity activity;
		private LayoutInflater inflater;

		public DiseaseAdapter(SearchActivity activity, Context context, List<DiseaseItem> objects) {
			this.activity = activity;
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			this.items = objects;
		}

		private DiseaseItem getItemAt(int position) {
			return items.get(position);
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int arg0) {
			return getItemAt(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Fills the disease name and the cat_name value under department, as the inline rows
			// do.
			final DiseaseItem item = getItemAt(position);
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_disease, parent, false);
			}

			TextView doctorName = (TextView) ViewHolder.getView(convertView, R.id.diseaseName);
			doctorName.setText(item.getIll_name());

			TextView hospitalName = (TextView) ViewHolder.getView(convertView, R.id.department);
			hospitalName.setText(item.getCat_name());
			return convertView;
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		activity = this;
		prefs = new PreferencesHelper(activity);
		// Overwrites the "5" default before any search can run.
		cityId = prefs.getValue("city_id");
		initKeywords();
		searchInput = (EditText) findViewById(R.id.searchInput);
		clearButton = (ImageView) findViewById(R.id.buttonClear);
		clearButton.setOnClickListener(this);
		backButton = (TextView) findViewById(R.id.navLeft);
		// Finishing the activity leads to onDestroy, which closes the databases.
		backButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.finish();
			}
		});
		resultScroll = (ScrollView) findViewById(R.id.resultScroll);

		searchInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				hospitals.clear();
				doctors.clear();
				diseases.clear();
				String text = searchInput.getText().toString();
				// Any non-empty text, even a single space, runs all three queries.
				if (text.length() > 0) {
					resultScroll.setVisibility(View.VISIBLE);
					keywordsFlow.setVisibility(View.GONE);
					clearButton.setVisibility(View.VISIBLE);
					int nHos = searchHospitals(text);
					LinearLayout hosLL = (LinearLayout) findViewById(R.id.searchResultHos);
					final LayoutInflater layoutflater = LayoutInflater.from(activity);
					// Drops the previous search's rows so results do not pile up.
					hosLL.removeAllViews();
					for (int i = 0; i < nHos; i++) {
						// With nHos = 5, rows 0 and 1 are inflated and the loop stops at i = 2;
						// with nHos = 1 it ends after one row.
						if (i == maxResults) {
							break;
						}
						View v = layoutflater.inflate(R.layout.item_hospitals, hosLL, false);
						TextView nameTv = (TextView) v.findViewById(R.id.hospitalName);
						nameTv.setText(hospitals.get(i).getUnit_name());
						TextView levelTv = (TextView) v.findViewById(R.id.hospitalLevel);
						levelTv.setText(hospitals.get(i).getUnit_level());
						// The tag carries the item, so onClick's default branch can tell its type
						// and open the matching detail screen.
						v.setOnClickListener(activity);
						v.setTag(hospitals.get(i));
						hosLL.addView(v);
					}
					hosLL.postInvalidate();
					TextView moreHos = (TextView) findViewById(R.id.moreHos);
					// Exactly maxResults matches show both rows and hide the link; only more than
					// that shows it.
					if (nHos > maxResults) {
						moreHos.setVisibility(View.VISIBLE);
						moreHos.setOnClickListener(activity);
						// Tagged, but onClick handles moreHos by its id before any tag is read.
						moreHos.setTag(hospitals);
					} else {
						moreHos.setVisibility(View.GONE);
					}
					// Doctor section, same steps as the hospital section with three text fields
					// per row.
					int nDoc = searchDoctors(text);
					LinearLayout docLL = (LinearLayout) findViewById(R.id.searchResultDoc);
					docLL.removeAllViews();
					for (int i = 0; i < nDoc; i++) {
						if (i == maxResults) {
							break;
						}
						View v = layoutflater.inflate(R.layout.item_doctors, docLL, false);
						TextView nameTv = (TextView) v.findViewById(R.id.doctorName);
						nameTv.setText(doctors.get(i).getDoctor_name());
						TextView hospitalTv = (TextView) v.findViewById(R.id.doctorTitle);
						hospitalTv.setText(doctors.get(i).getZName());
						TextView intro = (TextView) v.findViewById(R.id.hospitalOrga);
						intro.setText(doctors.get(i).getUnit_name());
						v.setOnClickListener(activity);
						v.setTag(doctors.get(i));
						docLL.addView(v);
					}
					docLL.postInvalidate();
					TextView moreDoc = (TextView) findViewById(R.id.moreDoc);
					if (nDoc > maxResults) {
						moreDoc.setVisibility(View.VISIBLE);
						moreDoc.setOnClickListener(activity);
						moreDoc.setTag(doctors);
					} else {
						moreDoc.setVisibility(View.GONE);
					}

					// Disease section; its query ignores the city, so matches come from every
					// city.
					int nDis = searchDiseases(text);
					LinearLayout disLL = (LinearLayout) findViewById(R.id.searchResultDis);
					disLL.removeAllViews();
					for (int i = 0; i < nDis; i++) {
						if (i == maxResults) {
							break;
						}
						View v = layoutflater.inflate(R.layout.item_disease, disLL, false);
						TextView nameTv = (TextView) v.findViewById(R.id.diseaseName);
						nameTv.setText(diseases.get(i).getIll_name());
						TextView hospitalTv = (TextView) v.findViewById(R.id.department);
						hospitalTv.setText(diseases.get(i).getCat_name());
						v.setOnClickListener(activity);
						v.setTag(diseases.get(i));
						disLL.addView(v);
					}
					disLL.postInvalidate();
					TextView moreDis = (TextView) findViewById(R.id.moreDis);
					if (nDis > maxResults) {
						moreDis.setVisibility(View.VISIBLE);
						moreDis.setOnClickListener(activity);
						moreDis.setTag(diseases);
					} else {
						moreDis.setVisibility(View.GONE);
					}

				} else {
					// The lists stay cleared here, so a "more" dialog opened later would be empty.
					resultScroll.setVisibility(View.GONE);
					keywordsFlow.setVisibility(View.VISIBLE);
					clearButton.setVisibility(View.GONE);
				}
			}
		});
		// Databases are opened after the watcher is set up; the watcher only fires on edits, which
		// can only come after onCreate returns.
		DBManager manager = new DBManager(this);
		PreferencesHelper pref = new PreferencesHelper(activity);
		// drop the stored copy when its recorded version is outdated so the bundled one is used again
		if (Integer.valueOf(pref.getValueOrDefault("hospitalDatabase", "0")) < 2) {
			// Runs when the stored value parses below 2, with an absent value read as "0"; storing
			// "2" afterwards makes the delete happen once. A non-numeric stored value makes
			// Integer.valueOf throw.
			Until.logWithTag("database", (Object) "delete database");
			DBManager.deleteDatabase(activity, "hospital.db", DBManager.dbDir + "/hospital.db");
			pref.putValue("hospitalDatabase", String.valueOf(2));
		}
		hospitalDb = manager.openDatabase(DBManager.dbDir + "/hospital.db", R.raw.hospitals);
		// The doctor threshold differs: a value of 0 or less, including the "0" default, triggers
		// the delete, and storing "1" stops it from repeating.
		int rebuilder = Integer.valueOf(pref.getValueOrDefault("doctorDatabase", "0"));
		if (rebuilder <= 0) {
			Until.logWithTag("database", (Object) "delete database");
			DBManager.deleteDatabase(activity, "doctors.db", DBManager.dbDir + "/doctors.db");
			pref.putValue("doctorDatabase", String.valueOf(1));
		}
		doctorDb = manager.openDatabase(DBManager.dbDir + "/doctors.db", R.raw.doctors);
		// ill.db has no version check, so its stored copy is never deleted here.
		illDb = manager.openDatabase(DBManager.dbDir + "/ill.db", R.raw.ill);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (hospitalDb != null) {
			hospitalDb.close();
		}
		if (doctorDb != null) {
			doctorDb.close();
		}
		if (illDb != null) {
			illDb.close();
		}
	}
}
