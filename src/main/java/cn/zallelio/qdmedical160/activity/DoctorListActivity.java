/*
 * Shows the doctors of one hospital department, or of one disease when no unit_id extra is given,
 * in a pull-to-refresh list. Refresh resets to page 1, and the handler then replaces the doctors
 * list. Load more raises the page and appends the next page. Tapping a row opens the doctor's
 * detail screen with hospital, department and doctor ids taken from the extras or from the tapped
 * item.
 */
package cn.zallelio.qdmedical160.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import cn.zallelio.qdmedical160.R;
import cn.zallelio.qdmedical160.data.DoctorItem;
import cn.zallelio.qdmedical160.listview.NyListView;
import cn.zallelio.qdmedical160.listview.NyListView.NyListViewListener;
import cn.zallelio.qdmedical160.network.DoctorReq;
import cn.zallelio.qdmedical160.until.Config;
import cn.zallelio.qdmedical160.until.Until;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 医生列表
 * 有医院ID时根据医院和科室ID获取医生列表，否则根据疾病ID获取
 */
public class DoctorListActivity extends BaseActivity{

	NyListView listView;
	DoctorListActivity$ListAdapter adapter;
	DoctorListActivity self;
	List<DoctorItem> doctors;
	TextView emptyView;
	
	/**
	 * The page last requested. Load more raises it before sending, and the handler lowers it again
	 * on any failure. So a failed fetch of page 3 leaves page at 2, and the next pull asks for
	 * page 3 again.
	 */
	int page = 1;//初始化为1
	String sourceId = "";
	String depId = "";
	String depName = "";
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_doctorlist);
		self = this;
		if(getIntent().hasExtra("unit_id")){
			sourceId = getIntent().getStringExtra("unit_id");
			depId = getIntent().getStringExtra("dep_id");
			depName = getIntent().getStringExtra("dep_name");
		}else{
			// On the disease path depId keeps its empty default, which later makes each click take
			// the department from the doctor item.
			sourceId = getIntent().getStringExtra("ill_id");//疾病ID
			depName = getIntent().getStringExtra("dep_name");
		}
		
		((TextView)findViewById(R.id.title)).setText(depName);
		this.findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				finish();
			}});
		
		listView = (NyListView)this.findViewById(R.id.list_doctor);
		doctors = new ArrayList<DoctorItem>();
		adapter = new DoctorListActivity$ListAdapter(this);
		listView.setAdapter(adapter);
		// Load more stays off until a refresh returns a full page.
		listView.setPullLoadEnable(false);
		
		emptyView = (TextView)findViewById(R.id.empty);
		emptyView.setText("暂无医生信息~！");
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Row 0 is the top of the list, so positions are shifted by one: tapping position
				// 1 opens doctors.get(0).
				if(position == 0){
					//获取顶部
				}else{
					//获取item条目
					DoctorItem item = doctors.get(position-1);
					Intent i = new Intent(self,DocDetalActivity.class);
					i.putExtra("unit_id", getIntent().hasExtra("unit_id") ? sourceId : item.getUnit_id());//按疾病进入时，sourceId是疾病ID，使用医生条目的医院ID
					if(Until.isNullOrEmpty(depId)){//没有科室ID时，使用医生条目的科室ID
						i.putExtra("dep_id", item.getDep_id());
					}else{//从科室列表页直接进入，则已经有科室ID了，无需获取
						i.putExtra("dep_id", depId);
					}
					i.putExtra("doc_id", item.getDoctor_id());
					i.putExtra("doc_name", item.getDoctor_name());
					
					startActivity(i);
				}
			}});
		
		listView.setNyListViewListener(new NyListView.NyListViewListener(){

			@Override
			public void onLoadMore() {
				//加载更多
				page ++;
				DoctorReq.requestDocList(self, 2,sourceId,depId, String.valueOf(page), false, handler);
			}

			@Override
			public void onRefresh() {
				page = 1;
				if(getIntent().hasExtra("unit_id")){
					DoctorReq.requestDocList(self, 1,sourceId,depId, String.valueOf(page), false, handler);
				}else{
					// The disease request takes no page argument.
					DoctorReq.requestDocListByIll(self, sourceId, false, handler);
				}
			}});
		
		
		
		listView.startRefresh();
	}
	
	private Handler handler = new Handler(){
		
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
			case 1://刷新：第一页医生列表
				
				listView.stopRefresh();
				listView.stopLoadMore();
				if(Until.isNullOrEmpty((String)msg.obj)){
					//没有数据,给出提示
					Toast.makeText(self, "您的网络不给力，请下拉重新刷新", Toast.LENGTH_SHORT).show();
					
				}else{
					DoctorListActivity self2 = self;
					// The parsed list replaces doctors outright instead of being merged, which is
					// what clears old content on refresh. The adapter picks up the new list
					// because it reads this field on each call.
					doctors = DoctorReq.parseDoctorList((String)msg.obj);
					if(doctors != null && doctors.size()>0){
						//结果加载出来了
						//有数据的话，就要看是否需要显示更多
						if(doctors.size() == Integer.valueOf(Config.pageSize)){
							listView.setPullLoadEnable(true);
						}else{
							listView.setPullLoadEnable(false);
						}
						//按疾病进入的列表不加载更多
						if(!getIntent().hasExtra("unit_id")){
							listView.setPullLoadEnable(false);
						}
						adapter.notifyDataSetChanged();
						
					}else{
						//没有数据
						//不显示加载更多了
						listView.setPullLoadEnable(false);
					}
					
					//设置共有的empty空数据显示view
					listView.setEmptyView(emptyView);
				}
				
				
				break;
			case 2://加载更多
				listView.stopRefresh();
				listView.stopLoadMore();
				if(Until.isNullOrEmpty((String)msg.obj)){
					page --;
					Toast.makeText(self, "您的网络不给力，请上拉重新加载", Toast.LENGTH_SHORT).show();
				}else{
					try{
						JSONObject root = new JSONObject((String)msg.obj);
						int status = root.getInt("status");
						// A negative status means the server has no further page. Its msg is
						// shown, and the early return leaves the list and the load-more setting
						// untouched.
						if(status<0){
							//没有数据
							page --;
							Toast.makeText(self, root.getString("msg"), Toast.LENGTH_SHORT).show();
							return;
						}
						
						DoctorListActivity self2 = self;
						List<DoctorItem> items = DoctorReq.parseDoctorList((String)msg.obj);
						if(items != null && items.size()>0){
							if(items.size() == Integer.valueOf(Config.pageSize)){
								listView.setPullLoadEnable(true);
							}else{
								listView.setPullLoadEnable(false);
							}
							// New doctors are appended after those already shown, which keeps
							// earlier positions valid for clicks.
							doctors.addAll(items);
							adapter.notifyDataSetChanged();
						}else{
							//没有数据了
							listView.setPullLoadEnable(false);
						}
					}catch (JSONException e) {
						e.printStackTrace();
						page --;
						Toast.makeText(self, "您的网络不给力，请上拉重新加载", Toast.LENGTH_SHORT).show();
					}
				}
				
				
				break;
			}
		}};
	
}
