/*
 * Shows a hospital's service grid and routes taps on it. newInstance packs the unit id, name and
 * service list into arguments, onCreate reads them back, onCreateView injects the grid and
 * attaches the adapter and click listener, and onDestroyView resets the bindings. A tap on an open
 * service starts the matching screen, except position 5, which sends a report request whose reply
 * handler's case 2 parses and, on success, opens the returned address in a web screen.
 */
package cn.zallelio.qdmedical160.activity;

import cn.zallelio.qdmedical160.R;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import butterknife.ButterKnife;

import cn.zallelio.qdmedical160.data.HosHomePageServicePartGVItem;
import cn.zallelio.qdmedical160.network.ConnectionUntil;
import cn.zallelio.qdmedical160.until.PreferencesHelper;
import cn.zallelio.qdmedical160.until.Until;

import com.baidu.push.example.NewMsgNum;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class Hos_ServiceFragment extends Fragment
{

	String unitId,unitName;
	GridView gridView;
    List<HosHomePageServicePartGVItem> items = new ArrayList<HosHomePageServicePartGVItem>();
    
    Context context;
    PreferencesHelper preferences;

    /**
     * The list is cast to Serializable for the Bundle, so it has to be a serializable List such as
     * the ArrayList the activity builds.
     */
    public static Hos_ServiceFragment newInstance(String unitId,String unitName,List<HosHomePageServicePartGVItem> items){
    	Hos_ServiceFragment mFragment = new Hos_ServiceFragment();
    	Bundle bundle = new Bundle();
    	bundle.putString("unit_id", unitId);
    	bundle.putString("unit_name", unitName);
    	bundle.putSerializable("list", (Serializable)items);
    	mFragment.setArguments(bundle);
    	return mFragment;
    }
    

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
    	super.onCreate(savedInstanceState);
        // context is the host activity, used by the adapter, the toasts and the report reply; it
        // is set here, before onCreateView needs it.
        context = this.getActivity();
        preferences = new PreferencesHelper(context);
        // The arguments replace the field's empty default list with the one newInstance was given.
        items = (List<HosHomePageServicePartGVItem>) getArguments().getSerializable("list");
        unitId = getArguments().getString("unit_id");
        unitName = getArguments().getString("unit_name");
    }
	

	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
		View v = inflater.inflate(R.layout.hos_service, container,false);
		ButterKnife.inject(this, v);
		gridView.setAdapter(new Hos_ServiceFragment$GVAdapter(this, context, items));
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Until.canOperate gates every tap; when it returns false nothing happens, not
				// even the alert toast.
				if(!Until.canOperate(context)){
					return;
				}
				// A non-empty alert text is shown whether or not the service is open, so closed
				// services still show it.
				if(!Until.isEmpty(items.get(position).getAlter())){
					Until.showToast(context, items.get(position).getAlter());
				}
				//开放状态
				if(!items.get(position).getOpen().equals("0")){
					List<BasicNameValuePair> params;
					Intent intent;
					// The switch uses the grid position, not an item field, so each position's
					// action is fixed; positions past 5 do nothing.
					switch (position) {
					// Positions 0 and 1 build identical intents.
					case 0:
						intent = new Intent(getActivity(),FenYuanActivity.class);
						intent.putExtra("unit_id", unitId);
						intent.putExtra("unit_name", unitName);
			    		intent.putExtra("hos_type", "Hos_ServiceFragment");
						startActivity(intent);
						break;
					case 1:
						intent = new Intent(getActivity(),FenYuanActivity.class);
						intent.putExtra("unit_id", unitId);
						intent.putExtra("unit_name", unitName);
			    		intent.putExtra("hos_type", "Hos_ServiceFragment");
						startActivity(intent);
						
						break;
					case 2:
						//医保绑卡
						intent = new Intent(getActivity(),BindingCardActivity.class);
						intent.putExtra("unit_id",unitId);
			        	intent.putExtra("type", "Hos_ServiceFragment");
			        	intent.putExtra("unit_name", unitName);
			    		startActivity(intent);
						break;
					case 3:
						//网络挂号
						intent = new Intent(getActivity(),HosHomePageTakeNo.class);
						intent.putExtra("unit_id",unitId);
			        	intent.putExtra("unit_name", unitName);
			    		startActivity(intent);
						break;
					case 4:
						//在线缴费
						intent = new Intent(getActivity(),HosHomePageOnlinePay.class);
						intent.putExtra("unit_id",unitId);
			        	intent.putExtra("title", items.get(position).getTitle());
			    		startActivity(intent);
						break;
					case 5:
						//检查报告
						 params = new ArrayList<BasicNameValuePair>();
						String cid=ConnectionUntil.getCid();
						params.add(new BasicNameValuePair("cid", cid));
						
						String token=ConnectionUntil.getToken();
						params.add(new BasicNameValuePair("token", token));
						
						String city_id = preferences.getString("city_id");
						params.add(new BasicNameValuePair("city_id", city_id));
						params.add(new BasicNameValuePair("unit_id", unitId));
						
						String mobile = preferences.getString("mobile");
						params.add(new BasicNameValuePair("mobile", mobile));
						
						ConnectionUntil.requestJson(context,"mine", "checkReport", 2, params, true, "checkReport", false, handler);
						break;
					default:
						break;
					}
				}
				
			}
		});
		return v;
    }
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Nulls the injected grid so the fragment keeps no reference to a destroyed view;
		// onCreateView injects it again.
		ButterKnife.reset(this);
	}
	
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 2:
				//检查报告
				if(Until.isEmpty((String)msg.obj)){
					Toast.makeText(context,"您的网络不给力，请稍后重试!",Toast.LENGTH_SHORT).show();
				}else{
					try { 
						JSONObject jsonObject = new JSONObject((String)msg.obj);
						// A positive status with non-null data opens the report page, a positive
						// status with null data does nothing, and any other status toasts the
						// server's message.
						if(jsonObject.getInt("status")>0){
							if(!jsonObject.isNull("data")){
								String url = jsonObject.getString("data");
								// Sets the "report" counter kept by NewMsgNum to 0 before opening
								// the page.
								NewMsgNum.updateNewNum(context, "report", 0);
								Intent intent = new Intent(context,WebSame2Activity.class);
								intent.putExtra("url", url);
								intent.putExtra("title", "检查报告");
								// Through the activity: the reply may come after the fragment
								// left it.
								context.startActivity(intent);
							}
					    }else{
					    	Toast.makeText(context,jsonObject.getString("message"),Toast.LENGTH_SHORT).show();
					    }
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				break;
			default:
				break;
			}
		}
	};
}
