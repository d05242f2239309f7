/*
 * Shows a pull-to-refresh list of doctors, fetched page by page through JiahaoDocListReq and
 * filtered by hospital, department, city, professional title and keyword. Each filter change
 * stores the new id in a field and calls startRefresh. That includes a result returned from the
 * filter screen. The onRefresh callback then resets pageIndex to 1 and sends a request tagged 1,
 * while load-more sends the next page tagged 2. messageHandler takes the raw response string,
 * parses it, and either replaces or extends doctorItems, which MyAdapter reads directly on every
 * call. Tapping a doctor or the search icon first checks for a stored "f_id" preference and opens
 * the login screen when it is empty.
 */
package cn.zallelio.qdmedical160.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.zallelio.qdmedical160.R;
import cn.zallelio.qdmedical160.data.DoctorItem;
import cn.zallelio.qdmedical160.listview.NyListView;
import cn.zallelio.qdmedical160.listview.NyListView.NyListViewListener;
import cn.zallelio.qdmedical160.network.JiahaoDocListReq;
import cn.zallelio.qdmedical160.until.AsynImageLoader;
import cn.zallelio.qdmedical160.until.Config;
import cn.zallelio.qdmedical160.until.PreferencesHelper;
import cn.zallelio.qdmedical160.until.Until;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uses filter views and popups inherited from DoctorListChooiceBaseActivity (hospitalLayout,
 * keShiLayout, sortLayout and their texts); onCreate calls initFilterViews before it touches any
 * of those fields.
 */
public class JiaHaoDoctorListActivity extends DoctorListChooiceBaseActivity implements OnClickListener, OnItemClickListener {

    TextView cityText2;
    TextView backButton;
    TextView mineButton;
    NyListView listView;
    MyAdapter adapter;
    TextView emptyView;

    /**
     * The back key shows the exit prompt in onKeyDown only when this equals "1".
     */
    String exitFlag = "0";
    String statusFlag = "1";

    /**
     * Backing list for MyAdapter. A refresh replaces it and a load-more appends to it. The adapter
     * reads this field on every call, so replacing the list needs no new adapter.
     */
    List<DoctorItem> doctorItems;

    /**
     * Page to request next. It is 1 after a refresh, raised before each load-more request, and
     * lowered again when that request fails, so a retry asks for the same page. For example, page
     * 3 fails, pageIndex drops back to 2, and the next load-more asks for 3 again.
     */
    int pageIndex = 1;
    String unitId = "";		//医院ID
    String departmentId = "";
    String cityId2 = "";
    /**
     * Title filter sent with every request. It starts at "0". Hospital and department start empty,
     * and cityId2 is filled from the stored "city_id" preference in onCreate.
     */
    String professionalTitleId = "0";
    String keyword = "";

    PreferencesHelper preferences;
    JiaHaoDoctorListActivity activity;

    // 处理医生列表请求的结果：1 为刷新，2 为加载更多
    @SuppressLint("HandlerLeak")
    Handler messageHandler = new Handler() {

        // msg.what is the request id passed to JiahaoDocListReq.requestDocList (1 from onRefresh,
        // 2 from onLoadMore), and msg.obj is the raw response text, which may be empty when the
        // request failed.
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:

                    // Both indicators are stopped first so the list leaves its loading state
                    // whatever the response turns out to be.
                    listView.stopRefresh();		//结束刷新
                    listView.stopLoadMore();		//结束加载更多

                    if (!Until.isNullOrEmpty((String) msg.obj)) {
                        doctorItems = JiahaoDocListReq.parseDocList((String) msg.obj);
                        // A null parse result becomes an empty list, so the size checks below and
                        // the adapter never see null.
                        if (doctorItems == null) {
                            doctorItems = new ArrayList<DoctorItem>();
                        }

                        if (doctorItems != null && doctorItems.size() > 0) {
                            // A full page means more may exist, so the load-more footer is shown;
                            // a shorter page marks the end. With a page size of N, N items enable
                            // the footer and N-1 items hide it.
                            if (doctorItems.size() == Integer.valueOf(Config.PAGE_SIZE).intValue()) {
                                listView.setPullLoadEnable(true);		//打开“加载更多”的底部
                            } else {
                                listView.setPullLoadEnable(false);		//隐藏“加载更多”的底部。
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            listView.setPullLoadEnable(false);
                            adapter.notifyDataSetChanged();
                            Log.i("9999999992222", doctorItems.size() + "");
                            // With no doctors, the text view is made visible and handed to the
                            // list as its empty view. It stays attached until a filter change
                            // clears it before the next refresh.
                            emptyView.setVisibility(View.VISIBLE);
                            emptyView.setText("亲,暂时还没有医生哦!");
                            listView.setEmptyView(emptyView);
                        }
                    } else {
                        // An empty response keeps whatever list is already shown and only asks the
                        // user to retry.
                        Toast.makeText(activity, "您的网络不给力，请上拉重新加载", Toast.LENGTH_SHORT).show();
                    }
                    break;
                /*
                * 加载更多
                * */
                case 2:

                    listView.stopRefresh();		//结束刷新
                    listView.stopLoadMore();		//结束加载更多

                    if (!Until.isNullOrEmpty((String) msg.obj)) {

                        try {
                            JSONObject jsonObject = new JSONObject((String) msg.obj);
                            // A negative status is a server-side failure. Its msg is shown and the
                            // page counter is rolled back. The return leaves handleMessage
                            // directly, and nothing follows the switch.
                            if (jsonObject.getInt("status") < 0) {		//获取更多数据失败。
                                Toast.makeText(activity, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                                pageIndex--;
                                return;
                            } else {		//获取更多数据成功。

                                List<DoctorItem> mordItems = JiahaoDocListReq.parseDocList((String) msg.obj);
                                if (mordItems != null && mordItems.size() > 0) {
                                    if (mordItems.size() == Integer.valueOf(Config.PAGE_SIZE).intValue()) {
                                        listView.setPullLoadEnable(true);
                                    } else {
                                        listView.setPullLoadEnable(false);
                                    }
                                    // New rows are appended to the existing list, so this branch
                                    // builds on the list left by an earlier refresh.
                                    doctorItems.addAll(mordItems);
                                    adapter.notifyDataSetChanged();
                                } else {
                                    // An empty further page means the end was reached, so the
                                    // footer is hidden and pageIndex keeps the requested page.
                                    listView.setPullLoadEnable(false);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // Unparseable JSON is treated like a network failure: the page counter
                            // is rolled back so the same page is requested next time.
                            pageIndex--;
                            Toast.makeText(activity, "您的网络不给力，请上拉重新加载", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        pageIndex--;
                        Toast.makeText(activity, "您的网络不给力，请上拉重新加载", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    };

    // 筛选页返回后按所选医院、科室和城市重新加载
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result code 12 marks a selection returned from the filter screen. The list is cleared at
        // once so old doctors are not shown while the new hospital, department and city are
        // loaded.
        if(resultCode == 12) {
            doctorItems.clear();
            adapter.notifyDataSetChanged();
            Bundle bundle = data.getExtras();
            unitId = bundle.getString("unit_id");
            departmentId = bundle.getString("dep_id");
            cityId2 = bundle.getString("city_id");
            listView.startRefresh();
            return;
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.hospitalselect);
        activity = this;
        cityText2 = (TextView) findViewById(R.id.middleTextView);
        cityText2.setText("选择城市");
        backButton = (TextView) findViewById(R.id.leftTextView);
        backButton.setOnClickListener(this);

        mineButton = (TextView) findViewById(R.id.rightTextView);
        mineButton.setOnClickListener(this);
        mineButton.setText("我的");
        mineButton.setVisibility(View.GONE);	//给我的设置不显示
        //右上角的搜索按钮。
        ImageView mineImageView = (ImageView) findViewById(R.id.rightImageView);
        mineImageView.setVisibility(View.VISIBLE);
        mineImageView.setOnClickListener(this);
        mineImageView.setImageResource(R.drawable.main_tab_search);

        //空的TextView对象
        emptyView = (TextView) findViewById(R.id.docEmptyTextView);
        //跟设置共享参数有关
        preferences = new PreferencesHelper(this);
        //城市ID
        cityId2 = preferences.getString("city_id");

        //下拉列表的。
        listView = (NyListView) findViewById(R.id.docListView);
        //new 一个　List<DoctorItem> 出来，里面放着DoctorItem
        doctorItems = new ArrayList<DoctorItem>();

        // The adapter is given the activity so it can read doctorItems and the inner activity
        // reference directly.
        adapter = new MyAdapter(this, this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        // The footer stays hidden until messageHandler receives a first full page.
        listView.setPullLoadEnable(false);		//隐藏“加载更多”的底部
        //刷新事件
        listView.setNyListViewListener(new NyListViewListener() {

            @Override
            public void onRefresh() {
                // A refresh always restarts at page 1, and request id 1 routes the response to the
                // replacing branch of messageHandler.
                pageIndex = 1;

                JiahaoDocListReq.requestDocList(activity, 1, unitId, departmentId, cityId2, professionalTitleId, keyword, String.valueOf(pageIndex), false,
                        messageHandler);

            }

            @Override
            public void onLoadMore() {
                // pageIndex is raised before the request, and messageHandler lowers it again on
                // any failure. Request id 2 routes the response to the appending branch.
                pageIndex++;
                JiahaoDocListReq.requestDocList(activity, 2, unitId, departmentId, cityId2, professionalTitleId, keyword, String.valueOf(pageIndex), false,
                        messageHandler);
            }
        });


        // The first page loads through the same onRefresh path the filters use, so it is sent with
        // the current filter fields, including cityId2 from preferences.
        listView.startRefresh();	//开始加载第一页

        initFilterViews("sch");

        popWinClick = new setPopWinClick() {
            @Override
            public void onSelected(String cId, String cName) {		//按照不同的城市刷新列表数据
                cityId2 = cId;
                // Removing the empty view before refreshing hides the no-doctor message until the
                // new result decides whether to show it again; each filter callback below does the
                // same.
                listView.setEmptyView(null);
                listView.startRefresh();
            }
        };

        //点击医院筛选
        hospitalLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                showHospitalPop(filterBar);
            }
        });

        initHospitalPopup(new DoctorListChooiceBaseActivity.setPopWinClick(){

            public void onSelected(String hospitalId, String hospitalName) {
                unitId = hospitalId;
                hospitalText.setText(hospitalName );
                listView.setEmptyView(null);
                listView.startRefresh();
            }
        });

        //按科室获取ID
        initKeShiPopup(new DoctorListChooiceBaseActivity.setPopWinClick(){

            public void onSelected(String keshiId, String keshiName) {
                departmentId = keshiId;		//所获取的按科室获取的科室ID
                keShiText.setText(keshiName) ;
                listView.setEmptyView(null);		//setEmptyView(null)，将空显示的View也置空
                listView.startRefresh();		//点击科室后刷新
            }
        });

        //初始化pop界面。
        initCatPopup(new DoctorListChooiceBaseActivity.setPopWinClick(){
            @Override
            public void onSelected(String keshiId, String keshiName) {	//按照科室刷新

                // This popup writes the same departmentId field as the department popup, so the
                // last selection from either one is what gets sent.
                departmentId = keshiId;
                keShiText.setText(keshiName);
                listView.setEmptyView(null);
                listView.startRefresh();
            }
        });
        //初始化职称的pop界面。
        initSortPopup(new DoctorListChooiceBaseActivity.setPopWinClick(){
            public void onSelected(String categoryId, String categoryName) {	//按职称刷新列表
                // The selected category id becomes the title filter sent with each request.
                professionalTitleId = categoryId;
                sortText.setText(categoryName);
                listView.setEmptyView(null);
                listView.startRefresh();
            }
        });

        //点击科室筛选
        keShiLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // A specific hospital id (non-empty and not "0") opens showKeShiPop3. An empty id
                // or "0" opens showKeShiPop2.
                if (!Until.isNullOrEmpty(unitId)) {
                    if (!unitId.equals("0")) {
                        showKeShiPop3(keShiLayout);
                    } else {
                        showKeShiPop2(keShiLayout);
                    }
                } else {
                    showKeShiPop2(keShiLayout);
                }
            }
        });
        //点击职称筛选
        sortLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                showSortPop(sortLayout);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftTextView:
                finish();		//点击“返回”的。
                break;
            case R.id.rightImageView:
                PreferencesHelper preferencesHelper = new PreferencesHelper(activity);
                // The search screen opens only when a non-empty "f_id" is stored. Otherwise a
                // toast is shown and LoginActivity is started instead.
                if(preferencesHelper.getString("f_id") != null && !preferencesHelper.getString("f_id").equals(""))
                {
                    Intent intent = new Intent(this,SearchDoctorListActivity.class);
                    intent.putExtra(Config.SEARCH_TYPE,Config.SEARCH_TYPE_JIAHAO);
                    startActivity(intent);
                }else{
                    Toast.makeText(activity, "请先登陆",3000).show();
                    Intent intent=new Intent(activity,LoginActivity.class);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    //点击监听器。
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

        PreferencesHelper preferencesHelper = new PreferencesHelper(activity);
        if(preferencesHelper.getString("f_id") != null && !preferencesHelper.getString("f_id").equals(""))
        {
            Intent intent = new Intent(this, JiahaoRequesActivity.class);
            // List positions run one ahead of the data index here, so tapping position 1 opens
            // doctorItems.get(0).
            DoctorItem doctorItem = doctorItems.get(position - 1);
            intent.putExtra("unit_id", doctorItem.getUnit_id());
            intent.putExtra("dep_id", doctorItem.getDep_id());
            intent.putExtra("doctor_id", doctorItem.getDoctor_id());
            intent.putExtra("zcid", doctorItem.getZcid());
            intent.putExtra("doctor_name", doctorItem.getDoctor_name());
            intent.putExtra("to_date", "");
            intent.putExtra("sch_id", "");
            intent.putExtra("detl_id", "");
            intent.putExtra("more", doctorItem.getExpert());	//擅长
            intent.putExtra("head", doctorItem.getImage());
            startActivity(intent);
        }else{
            Toast.makeText(activity, "请先登陆",3000).show();
            Intent intent=new Intent(this,LoginActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Only the first key-down event is checked, so holding the key does not raise the prompt
        // repeatedly. Any other case goes to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            if(exitFlag.equals("1")){
                showExitAlert();
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Adapter over the activity's doctorItems. It fills each row and loads the head image
     * asynchronously, tagging each image view with its row position so an image that arrives later
     * can find its row.
     */
    public class MyAdapter extends BaseAdapter implements OnScrollListener{
        private JiaHaoDoctorListActivity activity;
        private LayoutInflater inflater;

        public MyAdapter(JiaHaoDoctorListActivity jiaHaoDoctorListActivity,Context context) {
            activity = jiaHaoDoctorListActivity;
            inflater = LayoutInflater.from(context);		//获得当前的上下文关系。
        }

        /**
         * Set from the parent view in getView; the image handler below uses it to look rows up, so
         * it has a value only after the first row is built.
         */
        ListView listView;
        @Override
        public int getCount() {
            return activity.doctorItems.size();		//显示列表的显示个数。
        }

        @Override
        public Object getItem(int position) {
            return activity.doctorItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * msg.what carries the row position used as the ImageView tag. If no visible view has that
         * tag, findViewWithTag returns null and the bitmap is not set.
         */
        private Handler handler = new Handler() {		//图片加载完成后的回调
            public void handleMessage(android.os.Message msg) {

                ImageView imageView = (ImageView) listView.findViewWithTag(msg.what);		//通过Tag找到图片
                Bitmap bitmap = (Bitmap) msg.obj;
                if (imageView != null) {
                    imageView.setImageBitmap(bitmap);
                }

            };
        };

        /**
         * Passed to AsynImageLoader with every load and updated by onScrollStateChanged.
         */
        private volatile boolean scrollIdle = true;		//列表是否停止滚动
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            listView = (ListView)parent;
            convertView = inflater.inflate(R.layout.docitem,null);
            TextView doctorName = (TextView)convertView.findViewById(R.id.docTextView);
            TextView titleTextView = (TextView)convertView.findViewById(R.id.titleTextView);
            TextView unitName = (TextView)convertView.findViewById(R.id.unitName);
            TextView depName = (TextView)convertView.findViewById(R.id.depName);
            TextView more = (TextView)convertView.findViewById(R.id.more);
            ImageView headView = (ImageView)convertView.findViewById(R.id.docImageView);

            doctorName.setText(activity.doctorItems.get(position).getDoctor_name());
            titleTextView.setText(Until.getDoctorTitle(activity.doctorItems.get(position).getZcid()));
            unitName.setText(activity.doctorItems.get(position).getUnit_name());
            depName.setText(activity.doctorItems.get(position).getDep_name());
            more.setText(activity.doctorItems.get(position).getExpert());

				/*
				 * 异步加载图片
				 */
            headView.setTag(position);		//设置标签的位置，在handler通过Tag找到图片
            // A non-null result is a bitmap ready now and is set at once. The position and handler
            // passed along match the tag lookup in the handler above.
            Bitmap bitmap = AsynImageLoader.loadBitmap(activity.activity, activity.doctorItems.get(position).getImage(), position, scrollIdle, handler);		//得到图片的对象
            if (bitmap != null) {
                headView.setImageBitmap(bitmap);
            }

            return convertView;
        }

        @Override
        public boolean isEnabled(int position) {
            if (getItemViewType(position) == 1) {

                return false;		//不可用
            }
            return super.isEnabled(position);
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem,
                             int visibleItemCount, int totalItemCount) {

        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // Any moving state clears scrollIdle. On returning to idle, notifyDataSetChanged
            // rebuilds the rows, so getView runs again and passes scrollIdle as true to the image
            // loader.
            if (scrollState != OnScrollListener.SCROLL_STATE_IDLE) {
                scrollIdle = false;
            } else {
                scrollIdle = true;
                notifyDataSetChanged();		//停止滚动后刷新列表以加载图片
            }
        }
    }
}
