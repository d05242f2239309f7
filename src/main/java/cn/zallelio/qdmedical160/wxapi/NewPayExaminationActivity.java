package cn.zallelio.qdmedical160.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import cn.zallelio.qdmedical160.R;
import cn.zallelio.qdmedical160.activity.BaseActivity;
import cn.zallelio.qdmedical160.activity.WaitDoListActivity;
import cn.zallelio.qdmedical160.data.WechatPayResultItem;
import cn.zallelio.qdmedical160.until.PreferencesHelper;

import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信支付结果
 * startPay hands the server's prepay data to WeChat. WeChat answers by opening this screen,
 * whose onResp shows the result. Pref "typeFrom" tells where the payment started: "0" an
 * appointment, "1" a top-up, "2" an online payment.
 */
public class NewPayExaminationActivity extends BaseActivity implements IWXAPIEventHandler {

	/**
	 * The app id of the last payment started, used to read WeChat's answer.
	 */
	static String appId = "";

	IWXAPI api;
	TextView resultView;
	Button resultButton;
	boolean paid = false;

	/**
	 * Needs no running screen: callers create this class with new and call it.
	 */
	public void startPay(Activity activity, WechatPayResultItem item) {
		appId = item.getAppid();
		IWXAPI payApi = WXAPIFactory.createWXAPI(activity, appId);
		payApi.registerApp(appId);
		PayReq req = new PayReq();
		req.appId = item.getAppid();
		req.partnerId = item.getPartnerid();
		req.prepayId = item.getPrepayid();
		req.nonceStr = item.getNoncestr();
		req.timeStamp = item.getTimestamp();
		req.packageValue = "Sign=WXPay";
		req.sign = item.getSign();
		if (!payApi.sendReq(req)) {
			Toast.makeText(activity, "微信支付启动失败", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wechat_pay_result);
		((TextView) findViewById(R.id.title)).setText("支付结果");
		findViewById(R.id.title_top_left).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		resultView = (TextView) findViewById(R.id.pay_result_text);
		resultView.setText("正在等待支付结果");
		resultButton = (Button) findViewById(R.id.pay_result_button);
		resultButton.setText("完成");
		resultButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A paid appointment is shown in the appointment list; other payments go back.
				if (paid && "0".equals(new PreferencesHelper(NewPayExaminationActivity.this).getString("typeFrom"))) {
					startActivity(new Intent(NewPayExaminationActivity.this, WaitDoListActivity.class));
				}
				finish();
			}
		});
		api = WXAPIFactory.createWXAPI(this, appId);
		api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	/**
	 * errCode 0 is paid, -2 cancelled by the user, anything else failed.
	 */
	@Override
	public void onResp(BaseResp resp) {
		if (resp.errCode == 0) {
			paid = true;
			resultView.setText("支付成功");
		} else if (resp.errCode == -2) {
			paid = false;
			resultView.setText("支付已取消");
		} else {
			paid = false;
			resultView.setText("支付失败");
		}
	}
}
