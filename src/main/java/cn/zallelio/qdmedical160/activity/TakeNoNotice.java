/*
 * Shows the instructions for taking a queue number for an appointment, and asks the server for a
 * number when the user taps the button. takeNumber sends the request through OrderDetailReq with
 * the handler below. The handler parses the JSON reply and branches on the nested data status: a
 * success dialog that finishes with RESULT_OK, a retry prompt, an error dialog that finishes, or a
 * prompt to bind a card. The card screen is started for a result, and a successful return calls
 * takeNumber again. Empty or unparsable replies offer a retry.
 */
package cn.zallelio.qdmedical160.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.zallelio.qdmedical160.R;
import cn.zallelio.qdmedical160.callback.ICallback;
import cn.zallelio.qdmedical160.data.TakeNoItem;
import cn.zallelio.qdmedical160.network.OrderDetailReq;
import cn.zallelio.qdmedical160.until.Until;

import org.json.JSONException;
import org.json.JSONObject;

public class TakeNoNotice extends BaseActivity {
    /**
     * Taken from the intent's "takeNoItem" extra. When the extra is missing, an empty TakeNoItem
     * is used instead.
     */
    TakeNoItem takeNoItem;
    
    /**
     * Sends the unit and appointment ids from takeNoItem. The reply is handled by handler, which
     * acts only on messages whose what is 1. Every retry path in this class comes back through
     * here.
     */
    final void takeNumber(){    
        OrderDetailReq.requestQueue(mContext, 1, takeNoItem.getUnit_id(), takeNoItem.getYuyue_id(), "1", true, false, handler);
    }

    @Override
    protected void onActivityResult( int requestCode,  int resultCode,  Intent data) {
        // requestCode is not checked, so any child activity that returns RESULT_OK with
        // "IsSuccess" set to true triggers a new request. data is dereferenced without a null
        // check.
        if (resultCode==RESULT_OK && data.getBooleanExtra("IsSuccess", false)) {
            takeNumber();
        }
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getSerializableExtra("takeNoItem")==null) {
            takeNoItem=new TakeNoItem();
        } else {
            takeNoItem=(TakeNoItem)(getIntent().getSerializableExtra("takeNoItem"));
        }
        setContentView(R.layout.take_no_notice);
        ((TextView) findViewById(R.id.titleNameTextView)).setText("取号须知");
        ((TextView) findViewById(R.id.rightTextView)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The right title button closes the screen without setting a result.
                TakeNoNotice.this.finish();
            }
        });

        ((TextView)findViewById(R.id.var_take_notice)).setText(Html.fromHtml(takeNoItem.getQueue_must_msg()));
        findViewById(R.id.btnTakeNumber).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takeNumber();
            }
        });
    }
    
    Handler handler = new Handler(){
      @Override
    public void handleMessage(Message msg) {
          // Only what == 1 is handled; every other message is ignored.
          switch (msg.what) {
              case 1:
                  final String rv=(String)msg.obj;
              // A null or empty reply skips parsing and goes straight to the retry prompt in the
              // else branch.
              if( !Until.isNullOrEmpty(rv)  ){
                      try {
                          JSONObject result=new JSONObject(rv);
                          int status=result.getInt("status");
                          // Only a top-level status above 0 leads to the nested data being read.
                          // Otherwise the server's msg is shown as a toast, and both toast
                          // branches do the same thing.
                          if (status>0) {
                              // data.status is read only when Until.contains finds "status" in the
                              // data object's JSON text. If it is not found, nothing is shown.
                              if (Until.contains(result.getJSONObject("data").toString(), "status")) {
                                  JSONObject data1=result.getJSONObject("data");
                                  int status1=data1.getInt("status");
                                  // Status 1 shows the server's title and description from
                                  // status_msg. Pressing OK returns RESULT_OK with no data and
                                  // closes this screen.
                                  if (status1==1) {
                                      new AlertDialog.Builder(mContext).setTitle(data1.getJSONObject("status_msg").getString("title"))
                                      .setMessage(data1.getJSONObject("status_msg").getString("desc"))
                                      .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                          @Override
                                          public void onClick(DialogInterface dialog, int which) {
                                              dialog.dismiss();
                                              setResult(RESULT_OK, null);
                                              finish();
                                          }
                                      }).create().show();
                                  }else if(status1==0){
                                      // Status 0 asks for confirmation, and confirming sends the
                                      // request again.
                                      Until.showConfirmDialog(mContext, data1.getJSONObject("status_msg").getString("desc"), data1.getJSONObject("status_msg").getString("title"), "确定", "取消", new ICallback() {
                                          @Override
                                          public void onFlishOnclik() {
                                              takeNumber();
                                          }
                                      });
                                  } else if(status1==-1){
                                      // Status -1 shows the message and then finishes without
                                      // setting a result.
                                      new AlertDialog.Builder(mContext).setTitle(data1.getJSONObject("status_msg").getString("title"))
                                      .setMessage(data1.getJSONObject("status_msg").getString("desc"))
                                      .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                          @Override
                                          public void onClick(DialogInterface dialog, int which) {
                                              dialog.dismiss();
                                              finish();
                                          }
                                      }).create().show();
                                  }else if(status1==-2){
                                      // Status -2 offers to bind a card. The card screen is
                                      // started with request code 2000, and its result comes back
                                      // through onActivityResult.
                                      Until.showConfirmDialog(mContext, data1.getJSONObject("status_msg").getString("desc"), data1.getJSONObject("status_msg").getString("title"), "绑定", "取消", new ICallback() {
                                          @Override
                                          public void onFlishOnclik() {
                                              Intent intent = new Intent(TakeNoNotice.this,
                                                      BindingCardActivity.class);
                                              // unit_id and unit_name are forwarded from this
                                              // activity's own intent extras. The birthday, member
                                              // id and name come from takeNoItem.
                                              intent.putExtra("unit_id", getIntent().getStringExtra("unit_id"));
                                              intent.putExtra("type", "HosHomePageTakeNo");
                                              intent.putExtra("unit_name", getIntent().getStringExtra("unit_name"));
                                              intent.putExtra("birthday", takeNoItem.getBirth());
                                              intent.putExtra("member_id", takeNoItem.getMember_id());
                                              intent.putExtra("username", takeNoItem.getTruename());
                                              startActivityForResult(intent, 2000);
                                          }
                                      });
                                  }
                                 
                              }
                            
                          }else{
                              if (status==-1) {
                                  Toast.makeText(mContext, result.getString("msg"), Toast.LENGTH_SHORT).show();
                              }else{
                                  Toast.makeText(mContext,result.getString("msg"), Toast.LENGTH_SHORT).show();
                              }
                          }
                          
                      } catch (JSONException e) {
                          // Parse errors are logged and offer to retry the request.
                          e.printStackTrace();
                          // A JSONException from any missing key or bad value reaches here, even
                          // after a dialog has been built from part of the reply.
                          Until.showConfirmDialog(mContext, "取号失败，是否重新加载?", "提示", "确定", "取消", new ICallback() {
                              @Override
                              public void onFlishOnclik() {
                                  takeNumber();
                              }
                          });
                      }
                  }else{
                      // The same retry prompt as for a parse error, used here when the reply
                      // string is null or empty.
                      Until.showConfirmDialog(mContext, "取号失败，是否重新加载?", "提示", "确定", "取消", new ICallback() {
                          @Override
                          public void onFlishOnclik() {
                              takeNumber();
                          }
                      });
                  }
                  // Each outcome either ends on a dialog or toast, or sends a new request through
                  // takeNumber.
                  break;

              default:
                  break;
              }
      }
    };

}
