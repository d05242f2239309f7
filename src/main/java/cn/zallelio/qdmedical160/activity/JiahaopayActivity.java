/*
 * Screen that confirms a booking with one doctor. onCreate copies the booking parameters from the
 * intent, binds views and listeners, and requests the doctor confirmation; confirmHandler uses the
 * reply to fill the labels and the member list. The member row, submit button and back link use
 * JiahaopayActivity$3, $4 and $5, while submitHandler processes the order reply. All screen state
 * lives in package-private fields that these helper classes read and write directly.
 */
package cn.zallelio.qdmedical160.activity;

import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zallelio.qdmedical160.R;
import cn.zallelio.qdmedical160.data.DoConfirm;
import cn.zallelio.qdmedical160.data.MemberItem;
import cn.zallelio.qdmedical160.network.DoConfirmReq;

import java.util.ArrayList;
import java.util.List;

public class JiahaopayActivity extends BaseActivity {
	
	String againFlag;
	String schId="";
	String intentType;
	String illName;
	String moreInfo;
	
	//生成订单时传入的参数
	String lastUnit;
	String detailId;
	
	/**
	 * Starts empty in onCreate and is replaced by the parsed list when the confirm reply arrives.
	 */
	List<MemberItem>memberList;
	String[]memberNames;
	String unitId="";
	String depId="";
	String doctorId="";
	String zcId="";
	
	TextView memberText;
	RelativeLayout memberLayout;
	LinearLayout contentLayout;
	Button submitButton;
	/**
	 * Optional attachment path; when it is empty, a successful order skips the upload thread.
	 */
	String filePath;
	
	/**
	 * Index into memberList; the confirm handler reads it only when the list is non-empty.
	 */
	int selectedMember=0;//默认选中第一个家庭成员
	String memberId;
	
	TextView unitNameText;
	TextView depNameText;
	TextView doctorNameText;
	TextView zcIdText;
	TextView unusedText;
	
	String toDate="";//去院时间
	
	String[]placeholderNames=null;
	String[]placeholderValues=null;
	
	DoConfirm doConfirm;
	/**
	 * Set to this in onCreate so the helper classes can pass it as a context.
	 */
	JiahaopayActivity activity;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jiahaopay);
		activity=this;
		unitId=getIntent().getStringExtra("unit_id");
		doctorId=getIntent().getStringExtra("doctor_id");
		depId=getIntent().getStringExtra("dep_id");
		zcId=getIntent().getStringExtra("zcid");
		intentType=getIntent().getStringExtra("intent");
		againFlag=getIntent().getStringExtra("again");
		lastUnit=getIntent().getStringExtra("last_unit");
		illName=getIntent().getStringExtra("ill_name");
		schId=getIntent().getStringExtra("sch_id");
		toDate=getIntent().getStringExtra("to_date");
		zcId=getIntent().getStringExtra("zcid");
		detailId=getIntent().getStringExtra("detl_id");
		filePath=getIntent().getStringExtra("path");
		moreInfo=getIntent().getStringExtra("more");
		
		memberList=new ArrayList<MemberItem>();
		
		TextView txtTitle = (TextView) findViewById(R.id.txt_title);
		txtTitle.setText("确认加号");
		findViewById(R.id.txt_back).setOnClickListener(new JiahaopayActivity$5(this));
		
		memberText=(TextView) findViewById(R.id.member_name);
		unitNameText=(TextView) findViewById(R.id.unit_name);
		depNameText=(TextView) findViewById(R.id.dep_name);
		doctorNameText=(TextView) findViewById(R.id.doctor_name);
		zcIdText=(TextView) findViewById(R.id.dcotor_title);
		unusedText=(TextView) findViewById(R.id.qtt_unused);
		memberLayout=(RelativeLayout) findViewById(R.id.layout_member_name);
		memberLayout.setOnClickListener(new JiahaopayActivity$3(this));
		
		contentLayout=(LinearLayout) findViewById(R.id.layout_aioa_content);
		
		submitButton=(Button) findViewById(R.id.btn_jiahao);
		submitButton.setOnClickListener(new JiahaopayActivity$4(this));
		//获取医生确定信息
		DoConfirmReq.requestDoctorConfirm(activity, unitId, doctorId, depId, true, confirmHandler);
	}
	
	/**
	 * Both handlers are field initializers, so they exist before onCreate passes confirmHandler to
	 * the confirm request.
	 */
	Handler submitHandler=new JiahaopayActivity$1(this);
	
	Handler confirmHandler=new JiahaopayActivity$2(this);
}
