/*
 * Base activity behind a filter bar whose tabs each open a dropdown popup: city, hospital,
 * department or category, and sort order. Callers run initFilterViews first, then the init*Popup
 * methods for the popups they use, and only then the show* methods, because those read views and
 * popups created by the init steps. Hospital and category data arrive as strings posted to the
 * shared handler by HospitalReq and FenyuanReq, which parses them into the list fields and
 * refreshes the adapters. The department list comes from a bundled SQLite file instead. Every
 * selection leaves the chosen id and name in fields and passes them to a setPopWinClick listener.
 */
package cn.zallelio.qdmedical160.activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zallelio.qdmedical160.R;
import cn.zallelio.qdmedical160.callback.ICallback;
import cn.zallelio.qdmedical160.data.AreaItem;
import cn.zallelio.qdmedical160.data.CatItem;
import cn.zallelio.qdmedical160.data.HospitalItem;
import cn.zallelio.qdmedical160.data.KeShiItem;
import cn.zallelio.qdmedical160.data.UnitItem;
import cn.zallelio.qdmedical160.network.FenyuanReq;
import cn.zallelio.qdmedical160.network.HospitalReq;
import cn.zallelio.qdmedical160.until.DBManager;
import cn.zallelio.qdmedical160.until.PreferencesHelper;
import cn.zallelio.qdmedical160.until.Until;
import cn.zallelio.qdmedical160.view.ExtPopupWindow;

import java.util.ArrayList;
import java.util.List;

public class DoctorListChooiceBaseActivity extends BaseActivity {
    /**
     * Created in initFilterViews; it supplies the saved city id and name shown when the bar first
     * appears.
     */
    PreferencesHelper prefs;
    int pageNo = 0;
    int pageSize = 0;
    /**
     * 当前地区代码
     */
    String areaId = "0";
    /**
     * 当前医院代码
     */
    String hospitalId = "";
    /**
     * 当前医院名称
     */
    String filterText = "";
    /**
     * Set by a category click; the "全部" row carries an empty true_cat_no, so choosing it leaves
     * this as "".
     */
    String catNo = "";
    String catName = "";
    /**
     * Written by both the department popup and the sort popup, so it holds whichever of the two
     * was chosen last.
     */
    String keShiId = "";
    String keShiName = "";
    /**
     * Starts from preferences and is replaced by a city picker result; the hospital and department
     * requests send the current value.
     */
    String cityId = "";
    String cityName = "";
    String catType = "0";
    String hospitalLevel = "0";
    String unitType = "0";
    String areaType = "0";

    String sortMode = "0";
    String extraParam = "";
    String service = "";

    // 科室
    SQLiteDatabase database;
    ListView keShiListView;
    MyAdapter2 keShiAdapter;
    /**
     * Index 0 is the "全部科室" row added in initKeShiPopup, and database rows follow it, so click
     * positions index this same list.
     */
    List<KeShiItem> keShiList;
    ExtPopupWindow keShiPopup;

    // 医院
    HospitalListAdapter hospitalAdapter;
    AreaHospitalAdapter areaAdapter;
    ListView hospitalListView;
    List<AreaItem> areaList;
    /**
     * HospitalListAdapter reads this field on every call, so the handler can assign a new list and
     * only needs to call notifyDataSetChanged.
     */
    List<HospitalItem> hospitalList;
    ExtPopupWindow hospitalPopup;

    // 科室分类
    ListView catListView;
    ListAdapter2 catAdapter;
    ExtPopupWindow catPopup;
    HorizontalScrollView catScrollView;
    GridView unitGridView;
    MyAdapter unitAdapter;

    /**
     * Filled by a message with what 5; its size decides the grid width in resizeUnitGrid and
     * whether the unit strip is shown.
     */
    List<UnitItem> unitList;
    List<CatItem> catList;
    /**
     * Starts as "0", becomes the first unit's class id in a what 5 message, and selects which
     * categories a what 6 message parses.
     */
    String classId = "0";

    // 排序
    ListView sortListView;
    ExtPopupWindow sortPopup;
    List<KeShiItem> sortList;

    LinearLayout filterBar;
    RelativeLayout hospitalLayout;
    TextView hospitalText;
    CheckBox hospitalCheck;

    RelativeLayout keShiLayout;
    TextView keShiText;
    CheckBox keShiCheck;

    RelativeLayout sortLayout;
    TextView sortText;
    CheckBox sortCheck;
    TextView cityText;
    /**
     * Set in onCreate and used as the Context for the city picker Intent.
     */
    Context appContext;
    /**
     * Receives the city chosen in the picker; onActivityResult calls it without a null check, so
     * it must be set before a city result with code 10001 arrives.
     */
    setPopWinClick popWinClick;

    /**
     * 根据ID获取科室列表
     *
     * @param catId :科室列表的父ID
     * @return 科室列表
     */
    private List<KeShiItem> loadKeShiList(String catId) {
        // Selects the child rows of catId in table pubcat; initKeShiPopup passes "0" to get the
        // top level.
        String sql = "SELECT * from pubcat where PARENTID = " + catId;
        Cursor cur = database.rawQuery(sql, null);
        List<KeShiItem> catList = new ArrayList<KeShiItem>();
        // The loop runs only when the query returned a row, so a catId with no children yields an
        // empty list, not null.
        if (cur != null && cur.moveToFirst()) {
            do {
                KeShiItem item = new KeShiItem();
                item.setCatName(cur.getString(cur.getColumnIndex("CATNAME")));
                item.setCatId(cur.getString(cur.getColumnIndex("CATID")));
                item.setCatNo(cur.getString(cur.getColumnIndex("CAT_NO")));
                catList.add(item);
            } while (cur.moveToNext());
        }
        // The cursor is closed before returning because only the copied KeShiItem objects are
        // kept.
        if (cur != null) {
            cur.close();
        }
        return catList;
    }

    public final void requestHospitals() {
        // The result comes back later as a handler message; the failure dialog in the what 1 case
        // calls this again as its retry.
        HospitalReq.requestUnitList(mContext, false, handler);
    }

    /**
     * Builds the hospital popup on hospitalList. A row click stores the hospital id and name,
     * shows the name on the tab and reports both to clickListener. It must run before
     * showHospitalPop, which shows hospitalPopup.
     */
    public final void initHospitalPopup(final setPopWinClick clickListener) {
        View layout = LayoutInflater.from(mContext).inflate(
                R.layout.pop_ui2_w, null);
        hospitalList = new ArrayList<HospitalItem>();
        hospitalListView = (ListView) layout.findViewById(R.id.listview);
        hospitalAdapter = new HospitalListAdapter(this);
        areaAdapter = new AreaHospitalAdapter(this);
        // The adapter is also registered as the scroll listener, but its scroll callbacks do
        // nothing.
        hospitalListView.setAdapter(hospitalAdapter);
        hospitalListView.setOnScrollListener(hospitalAdapter);
        hospitalListView
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        // The position indexes the current hospitalList, the same list the adapter
                        // draws, so rows and clicks stay aligned after the handler replaces it.
                        HospitalItem item = hospitalList.get(position);
                        hospitalId = item.getUnit_id();
                        filterText = item.getUnit_name();
                        hospitalText.setText(filterText);
                        clickListener.onSelected(hospitalId, filterText);
                    }
                });

        hospitalPopup = new ExtPopupWindow(mContext, layout);
        // Unlike the department and sort popups, dismissing this one does not call
        // resetCheckBoxes, so the hospital check stays set.
        hospitalPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });

        // Focus, an empty background drawable and resize-on-keyboard are set the same way on each
        // of the four popups.
        hospitalPopup.setFocusable(true);
        hospitalPopup.setBackgroundDrawable(new BitmapDrawable());
        hospitalPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        hospitalPopup.hideMask();
    }

    /**
     * Must run before any show method or handler message, since it binds the tab views and creates
     * prefs.
     */
    public final void initFilterViews(final String service) {
        // Must come first: the city lookups below read from prefs.
        prefs = new PreferencesHelper(this);
        cityText = (TextView) findViewById(R.id.city);
        cityId = prefs.getString("city_id");
        cityName = prefs.getStringOrDefault("city", "选择城市");
        cityText.setText(cityName);
        cityText.setVisibility(View.VISIBLE);
        cityText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the city picker with the service passed to this method and type "3"; the
                // result comes back through onActivityResult.
                Intent intent = new Intent(appContext, CityActivity.class);
                intent.putExtra("service", service);
                intent.putExtra("type", "3");
                startActivityForResult(intent, 10001);
            }
        });
        // filterBar
        filterBar = (LinearLayout) findViewById(R.id.filter);

        // 医院选择
        hospitalLayout = (RelativeLayout) findViewById(R.id.hospital_layout);
        keShiLayout = (RelativeLayout) findViewById(R.id.keshi_layout);
        sortLayout = (RelativeLayout) findViewById(R.id.sort_layout);
        hospitalText = (TextView) findViewById(R.id.hospital_text);
        keShiText = (TextView) findViewById(R.id.keshi_text);
        sortText = (TextView) findViewById(R.id.sort_text);
        hospitalCheck = (CheckBox) findViewById(R.id.hospital_check);
        keShiCheck = (CheckBox) findViewById(R.id.keshi_check);
        sortCheck = (CheckBox) findViewById(R.id.sort_check);
        filterBar.setVisibility(View.VISIBLE);
        // The service is stored last and is read later by showHospitalPop and the retry for a what
        // 4 message.
        getScreenMetrics();
        this.service = service;
    }

    // Measures the display; the result is not used.
    public final void getScreenMetrics() {
        DisplayMetrics displyMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displyMetrics);
    }

    public final void initKeShiPopup(final setPopWinClick clickListener) {
        View layout = LayoutInflater.from(this.mContext).inflate(
                R.layout.pop_ui2_w, null);
        keShiList = new ArrayList<KeShiItem>();
        DBManager DBM = new DBManager(this);
        // The database stays open for later queries and is closed in onDestroy.
        database = DBM.openDatabase(DBManager.DB_PATH + "/keshi.db", R.raw.keshi);
        getScreenMetrics();
        keShiListView = (ListView) layout.findViewById(R.id.listview);
        keShiAdapter = new MyAdapter2(this);
        keShiListView.setAdapter(keShiAdapter);
        // Only top-level departments (PARENTID 0) are loaded; the popup shows no deeper levels.
        keShiList = loadKeShiList("0");
        KeShiItem item = new KeShiItem();
        item.setCatId("0");
        item.setCatName("全部科室");
        item.setCatNo("0");
        // Inserted at index 0 with id "0", so choosing "全部科室" reports id "0" to the listener.
        keShiList.add(0, item);
        keShiAdapter.setList(keShiList);
        keShiAdapter.notifyDataSetChanged();
        // A click updates keShiId, keShiName and the tab label, then reports the choice; the popup
        // is left open.
        keShiListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                KeShiItem item = keShiList.get(position);
                keShiId = item.getCatId();
                keShiName = item.getCatName();
                keShiText.setText(keShiName);
                clickListener.onSelected(keShiId, keShiName);
            }
        });
        keShiPopup = new ExtPopupWindow(mContext, layout);
        keShiPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Dismissing clears all three tab checks, undoing the check set by showKeShiPop2.
                resetCheckBoxes();
            }
        });

        keShiPopup.setFocusable(true);
        keShiPopup.setBackgroundDrawable(new BitmapDrawable());
        keShiPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        keShiPopup.hideMask();
    }

    /**
     * Lays the unit grid out as a single row sized for unitList, so it scrolls sideways inside
     * catScrollView. unitList must already be filled, which the what 5 case does before calling
     * this.
     */
    public final void resizeUnitGrid() {
        int count = unitList.size();
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        float density = metric.density;
        // Width is count × 141 dp converted to pixels. For 3 units at density 2.0 that is 3 × 141
        // × 2 = 846 px, while the 3 columns take 3 × 280 = 840 px.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) (count * (141) * density), LinearLayout.LayoutParams.FILL_PARENT);
        unitGridView.setLayoutParams(params);
        unitGridView.setColumnWidth((int) (density * 140.0F));
        unitGridView.setStretchMode(GridView.NO_STRETCH);
        // One column per unit is what keeps every unit on a single row.
        unitGridView.setNumColumns(count);
    }

    /**
     * Builds the category popup: a unit grid above a category list. Both are empty until a what 5
     * message fills them. showKeShiPop and showKeShiPop3 both show this popup.
     */
    public final void initCatPopup(final setPopWinClick clickListener) {
        View layout = LayoutInflater.from(mContext).inflate(
                R.layout.pop_ui2_cat, null);
        catScrollView = (HorizontalScrollView) layout.findViewById(R.id.HScrollView);
        unitList = new ArrayList<UnitItem>();
        catList = new ArrayList<CatItem>();
        unitGridView = (GridView) layout.findViewById(R.id.GridView01);
        unitAdapter = new MyAdapter(this);
        unitGridView.setAdapter(unitAdapter);
        catListView = (ListView) layout.findViewById(R.id.lv_cate);
        catAdapter = new ListAdapter2(this);
        catListView.setAdapter(catAdapter);
        catListView
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        // Reads catList, the same list handed to catAdapter by setList, so the
                        // position matches the row drawn.
                        CatItem item = catList.get(position);
                        catNo = item.getTrue_cat_no();
                        catName = item.getCat_name();
                        clickListener.onSelected(catNo, catName);
                        // This popup closes after a choice. No dismiss listener is set on it, so
                        // the department check is not cleared here.
                        catPopup.dismiss();
                    }
                });

        catPopup = new ExtPopupWindow(mContext, layout);
        catPopup.setFocusable(true);
        catPopup.setBackgroundDrawable(new BitmapDrawable());
        catPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        catPopup.hideMask();
    }

    /**
     * Each show method calls this before checking its own box, so at most one tab is checked at a
     * time.
     */
    public final void resetCheckBoxes() {
        hospitalCheck.setChecked(false);
        keShiCheck.setChecked(false);
        sortCheck.setChecked(false);
    }

    /**
     * Builds the sort popup from three fixed entries with ids "0", "1" and "2". Its adapter is
     * local and its list never changes after this method.
     */
    public final void initSortPopup(final setPopWinClick clickListener) {
        View layout = LayoutInflater.from(this.mContext).inflate(
                R.layout.pop_ui2_w, null);
        sortList = new ArrayList<KeShiItem>();
        KeShiItem item = new KeShiItem();
        item.setCatId("0");
        item.setCatName("默认排序");
        item.setCatNo("0");
        sortList.add(item);
        item = new KeShiItem();
        item.setCatId("1");
        item.setCatName("三甲医院");
        item.setCatNo("1");
        sortList.add(item);
        item = new KeShiItem();
        item.setCatId("2");
        item.setCatName("按活跃度");
        item.setCatNo("2");
        sortList.add(item);
        sortListView = (ListView) layout.findViewById(R.id.listview);
        MyAdapter2 arrayAdpater = new MyAdapter2(this);
        sortListView.setAdapter(arrayAdpater);
        arrayAdpater.setList(sortList);
        sortListView
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        // The popup is dismissed before the choice is reported, and its dismiss
                        // listener runs resetCheckBoxes.
                        sortPopup.dismiss();
                        sortPopup.hideMask();
                        KeShiItem item = sortList.get(position);
                        // A sort choice is stored in the department fields keShiId and keShiName,
                        // but keShiText is not updated.
                        keShiId = item.getCatId();
                        keShiName = item.getCatName();
                        clickListener.onSelected(keShiId, keShiName);
                    }
                });

        sortPopup = new ExtPopupWindow(mContext, layout);
        sortPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                resetCheckBoxes();
            }
        });

        sortPopup.setFocusable(true);
        sortPopup.setBackgroundDrawable(new BitmapDrawable());
        sortPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        sortPopup.hideMask();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The branch runs only when the result code is 10001, the number initFilterViews also uses
        // as the request code. Any other result leaves the city unchanged, and data must be
        // non-null here.
        if (resultCode == 10001) {
            cityName = data.getStringExtra("city_name");
            cityId = data.getStringExtra("city_id");
            cityText.setText(cityName);
            // The city id and name are passed together so the listener can reload with the new
            // city.
            popWinClick.onSelected(cityId, cityName);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stored so the anonymous click listener in initFilterViews can build its Intent from the
        // activity.
        appContext = this;
    }

    @Override
    public void onDestroy() {
        // database is only set when initKeShiPopup ran, so the null check covers activities that
        // never built the department popup.
        if (database != null) {
            database.close();
        }
        super.onDestroy();
    }

    /**
     * Asks for hospitals of the current city and service, then opens the popup at once; it shows
     * the old list until a what 4 message replaces hospitalList.
     */
    public void showHospitalPop(View v) {
        HospitalReq.requestUnitListByService(mContext, cityId, false, handler,
                service);
        resetCheckBoxes();
        hospitalCheck.setChecked(true);
        hospitalPopup.showAsDropDown(v, 0, 0);

    }

    /**
     * Opens the category popup with whatever catList it already holds; no request is made.
     */
    public void showKeShiPop(View v) {
        resetCheckBoxes();
        keShiCheck.setChecked(true);
        catPopup.showAsDropDown(v, 0, 0);
    }

    /**
     * Opens the database-backed department popup; unlike showKeShiPop it needs initKeShiPopup, not
     * initCatPopup.
     */
    public void showKeShiPop2(View v) {
        resetCheckBoxes();
        keShiCheck.setChecked(true);
        keShiPopup.showAsDropDown(v, 0, 0);
    }

    /**
     * Requests departments for the current city and hospital with what code 5, then opens the
     * category popup; the what 5 case fills it when the reply arrives.
     */
    public void showKeShiPop3(View v) {
        FenyuanReq.requestDepNoSon(mContext, cityId, hospitalId, true, handler,
                5, false);
        resetCheckBoxes();
        keShiCheck.setChecked(true);
        catPopup.showAsDropDown(v, 0, 0);
    }

    public void showSortPop(View v) {
        resetCheckBoxes();
        sortCheck.setChecked(true);
        sortPopup.showAsDropDown(v, 0, 0);
    }

    /**
     * Built during construction, so it is bound to the looper of the thread creating the activity,
     * and every list update and view change below runs there. The request classes post replies
     * here, with the reply string in msg.obj and a code in msg.what.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Parses the reply twice: once for areas, and once for the hospitals of areaId. It
                // re-enables the hospital tab that an earlier failure disabled.
                case 1:
                    if (!Until.isNullOrEmpty((String) msg.obj)) {
                        areaList = HospitalReq.parseAreaList((String) msg.obj);
                        // Hospitals are filtered by areaId, which starts as "0".
                        hospitalList = HospitalReq.parseHospitalListByKey(
                                (String) msg.obj, areaId);
                        getScreenMetrics();
                        areaAdapter.notifyDataSetChanged();
                        hospitalAdapter.notifyDataSetChanged();
                        // A null or empty reply takes the else branch. There, confirming retries
                        // through requestHospitals and cancelling finishes the activity.
                        hospitalLayout.setEnabled(true);
                    } else {

                        // A failed load disables the hospital tab until a later load succeeds.
                        hospitalLayout.setEnabled(false);
                        Until.showDialogWithCallbacks(mContext, "获取医院列表失败，是否重新获取", "提示", "确定", "取消", new ICallback() {

                            @Override
                            public void onFlishOnclik() {
                                requestHospitals();
                            }
                        }, new ICallback() {
                            @Override
                            public void onFlishOnclik() {
                                finish();
                            }
                        });
                    }
                    break;
                // Re-filters hospitals by areaId with no area parsing. An empty reply is ignored:
                // the tab stays as it was and no dialog appears.
                case 2:
                    if (!Until.isNullOrEmpty((String) msg.obj)) {
                        hospitalList = HospitalReq.parseHospitalListByKey(
                                (String) msg.obj, areaId);
                        hospitalAdapter.notifyDataSetChanged();
                    }
                    break;
                // Handles the hospital list for a city and service without area filtering; a
                // failure shows the same retry-or-finish dialog as the what 1 case.
                case 4:
                    if (!Until.isNullOrEmpty((String) msg.obj)) {
                        hospitalList = HospitalReq.parseHospitalList((String) msg.obj);
                        hospitalLayout.setEnabled(true);
                        getScreenMetrics();
                        hospitalAdapter.notifyDataSetChanged();
                    } else {
                        hospitalLayout.setEnabled(false);
                        Until.showDialogWithCallbacks(mContext, "获取医院列表失败，是否重新获取", "提示", "确定", "取消", new ICallback() {
                            @Override
                            public void onFlishOnclik() {
                                // The retry uses cityId, which the picker may have changed since.
                                HospitalReq.requestUnitListByService(mContext, cityId
                                        , false, handler, service);
                            }
                        }, new ICallback() {
                            @Override
                            public void onFlishOnclik() {
                                finish();
                            }
                        });
                    }
                    break;
                // Parses units and categories from one reply. The unit strip is shown only when
                // there are two or more units; with one unit or none it is hidden.
                case 5:
                    if (!Until.isNullOrEmpty((String) msg.obj)) {
                        unitList = FenyuanReq.parseUnitList((String) msg.obj);

                        // With no units, catList and the adapter keep their previous contents.
                        if (unitList != null && unitList.size() > 0) {
                            // For example, 3 units resize the grid to 3 columns and show the
                            // strip; 1 unit hides the strip but still loads its categories.
                            if (unitList.size() > 1) {
                                resizeUnitGrid();
                                catScrollView.setVisibility(View.VISIBLE);
                                unitAdapter.notifyDataSetChanged();
                            } else {
                                catScrollView.setVisibility(View.GONE);
                            }
                            // Categories always come from the first unit; classId is kept so a
                            // later what 6 message parses the same class.
                            classId = unitList.get(0).getClass_id();
                            catList = new ArrayList<CatItem>();
                            catList = FenyuanReq.parseClassCats((String) msg.obj, classId);
                            CatItem item = new CatItem();
                            item.setCat_name("全部");
                            item.setTrue_cat_no("");
                            // The "全部" row goes at index 0 with an empty cat number, and the list
                            // is handed to catAdapter again because that adapter keeps its own
                            // reference.
                            catList.add(0, item);
                            catAdapter.setList(catList);
                            catAdapter.notifyDataSetChanged();
                        } else {
                            catScrollView.setVisibility(View.GONE);
                        }
                    } else {
                        // The retry sends requestDepList with hospitalId and code 5, not the
                        // requestDepNoSon call that showKeShiPop3 makes.
                        Until.showDialogWithCallbacks(mContext, "获取医院科室列表失败，是否重新获取", "提示", "确定", "取消", new ICallback() {

                            @Override
                            public void onFlishOnclik() {
                                FenyuanReq.requestDepList(mContext, hospitalId, true, handler, 5);
                            }
                        }, new ICallback() {

                            @Override
                            public void onFlishOnclik() {
                                finish();
                            }
                        });
                    }

                    break;
                // Re-parses categories for the current classId without touching units. An empty
                // reply is ignored, and a "全部" row is prepended as in the what 5 case.
                case 6: {
                    if (!Until.isNullOrEmpty((String) msg.obj)) {
                        catList = FenyuanReq.parseClassCats((String) msg.obj, classId);
                        CatItem item = new CatItem();
                        item.setCat_name("全部");
                        item.setTrue_cat_no("");
                        catList.add(0, item);
                        catAdapter.setList(catList);
                        catAdapter.notifyDataSetChanged();
                    }
                }
                break;
                default:
                    break;
            }
        }
    };

    /**
     * Receives a popup choice as an (id, name) pair.
     */
    public interface setPopWinClick {
        void onSelected(String id, String name);
    }

    /* 弹窗列表的一行文字 */
    final View textRow(View convertView, ViewGroup parent, String text) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(text);
        return convertView;
    }

    /**
     * Hospital popup rows: the names in hospitalList, read on every call.
     */
    static class HospitalListAdapter extends BaseAdapter implements AbsListView.OnScrollListener {
        final DoctorListChooiceBaseActivity activity;

        HospitalListAdapter(DoctorListChooiceBaseActivity activity) {
            this.activity = activity;
        }

        @Override
        public int getCount() {
            return activity.hospitalList.size();
        }

        @Override
        public Object getItem(int position) {
            return activity.hospitalList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are simply positions; none of the click listeners use them.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return activity.textRow(convertView, parent, activity.hospitalList.get(position).getUnit_name());
        }

        /**
         * Both scroll callbacks are empty, so registering this adapter as the scroll listener has
         * no effect.
         */
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        }
    }

    /**
     * Area rows: the names in areaList, read on every call.
     */
    static class AreaHospitalAdapter extends BaseAdapter {
        final DoctorListChooiceBaseActivity activity;

        AreaHospitalAdapter(DoctorListChooiceBaseActivity activity) {
            this.activity = activity;
        }

        @Override
        public int getCount() {
            return activity.areaList.size();
        }

        @Override
        public Object getItem(int position) {
            return activity.areaList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return activity.textRow(convertView, parent, activity.areaList.get(position).getArea_name());
        }
    }

    /**
     * Department and sort popup rows: the names of the list given to setList.
     */
    static class MyAdapter2 extends BaseAdapter {
        final DoctorListChooiceBaseActivity activity;
        List<KeShiItem> list = new ArrayList<KeShiItem>();

        MyAdapter2(DoctorListChooiceBaseActivity activity) {
            this.activity = activity;
        }

        /**
         * Stores the caller's list reference, so changes to that list show after
         * notifyDataSetChanged, and a newly assigned list needs another setList call.
         */
        void setList(List<KeShiItem> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return activity.textRow(convertView, parent, list.get(position).getCatName());
        }
    }

    /**
     * Category popup rows: the names of the list given to setList.
     */
    static class ListAdapter2 extends BaseAdapter {
        final DoctorListChooiceBaseActivity activity;
        List<CatItem> list = new ArrayList<CatItem>();

        ListAdapter2(DoctorListChooiceBaseActivity activity) {
            this.activity = activity;
        }

        /**
         * The handler calls this after every category parse because assigning a new catList alone
         * would leave this adapter on the old list.
         */
        void setList(List<CatItem> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return activity.textRow(convertView, parent, list.get(position).getCat_name());
        }
    }

    /**
     * Unit strip above the categories: the names in unitList, read on every call.
     */
    static class MyAdapter extends BaseAdapter {
        final DoctorListChooiceBaseActivity activity;

        MyAdapter(DoctorListChooiceBaseActivity activity) {
            this.activity = activity;
        }

        @Override
        public int getCount() {
            return activity.unitList.size();
        }

        @Override
        public Object getItem(int position) {
            return activity.unitList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return activity.textRow(convertView, parent, activity.unitList.get(position).getClass_name());
        }
    }

}
