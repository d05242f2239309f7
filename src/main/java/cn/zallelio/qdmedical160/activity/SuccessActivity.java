/*
 * Shows a confirmed appointment after booking. The order item, phone number and HTML tips come
 * from the launching intent, or from the saved-state bundle when the activity is recreated, and
 * are written into the layout's text views. onSaveInstanceState stores the same three keys that
 * onCreate reads, so a recreated screen shows the same order. A title-bar button opens the
 * pending-visit list, and the back key calls finishtomain before the default handling runs.
 */
package cn.zallelio.qdmedical160.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import cn.zallelio.qdmedical160.R;
import cn.zallelio.qdmedical160.data.DoConfirm;

public class SuccessActivity extends BaseActivity{
    private DoConfirm confirmItem;
    private String phone;
    private String tips;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The saved bundle takes priority over the intent, so a recreated activity shows what it
        // had before. Both paths use the same keys: "itemConfirm", "phone" and "tips".
        if (savedInstanceState!=null) {
            confirmItem=(DoConfirm)savedInstanceState.getSerializable("itemConfirm");
            phone=savedInstanceState.getString("phone");
            tips=savedInstanceState.getString("tips");
        } else {
            confirmItem=(DoConfirm)getIntent().getSerializableExtra("itemConfirm");
            phone=getIntent().getStringExtra("phone");
            tips=getIntent().getStringExtra("tips");
        }

        // confirmItem must be non-null from here on, because the order fields below read it
        // without a check. tips goes through Html.fromHtml, so markup in it is rendered rather
        // than shown as text.
        setContentView(R.layout.confirm_success);
        ((TextView) findViewById(R.id.titleNameTextView)).setText("待就诊");
        ((TextView) findViewById(R.id.rightTextView)).setText("我的订单");
        findViewById(R.id.rightTextView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, WaitDoListActivity.class);
                startActivity(intent);
            }
        });

        ((TextView) findViewById(R.id.cds_id)).setText(confirmItem.getOrder_id());
        ((TextView) findViewById(R.id.unit_name)).setText(confirmItem.getUnit_name());
        ((TextView) findViewById(R.id.dep_name)).setText(confirmItem.getDep_name());
        ((TextView) findViewById(R.id.doctor_name)).setText(confirmItem.getDoctor_name());
        ((TextView) findViewById(R.id.to_date)).setText(confirmItem.getTo_date());
        ((TextView) findViewById(R.id.guahao_amt)).setText(confirmItem.getGuahao_amt());
        ((TextView) findViewById(R.id.phone)).setText(getResources().getString(R.string.confirm_success_hint, phone));
        ((TextView) findViewById(R.id.confirm_info)).setText(Html.fromHtml(tips));
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The repeat-count check makes finishtomain run only for the first event of a back press.
        // The event still reaches the superclass afterwards, because the method returns
        // super.onKeyDown in every case.
        if (keyCode==KeyEvent.KEYCODE_BACK && event.getRepeatCount()==0) {
            finishtomain();
        }
        return super.onKeyDown(keyCode, event);
    }
    
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // These keys must match the ones read in onCreate, or a recreated screen would get null
        // values.
        outState.putSerializable("itemConfirm", confirmItem);
        outState.putString("phone", phone);
        outState.putString("tips", tips);
        super.onSaveInstanceState(outState);
    }
    
}
