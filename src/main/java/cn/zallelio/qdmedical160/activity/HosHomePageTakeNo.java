/*
 * Shows one hospital unit's take-number and waiting list and lets the user take a queue number
 * from it. onCreate reads the unit id and name from the launching Intent, and onResume and every
 * RESULT_OK child return call requestTakeNoList, whose reply reaches requestHandler and is parsed
 * into TakeNoItem rows split across two containers. Tapping the button on a row whose queue is "0"
 * either sends a status request, remembering the row in selectedItem for the later reply that
 * opens TakeNoNotice, or asks the user to bind a card first. The handler, the click listeners and
 * the fields share state, so selectedItem must be set before the status reply is handled.
 */
package cn.zallelio.qdmedical160.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.zallelio.qdmedical160.R;
import cn.zallelio.qdmedical160.callback.ICallback;
import cn.zallelio.qdmedical160.data.TakeNoItem;
import cn.zallelio.qdmedical160.network.HosHomePageReq;
import cn.zallelio.qdmedical160.network.OrderDetailReq;
import cn.zallelio.qdmedical160.until.Until;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class HosHomePageTakeNo extends BaseActivity
{
    @InjectView(R.id.mTv_top_back)
    TextView backButton;
    @InjectView(R.id.mSv_data)
    ScrollView  dataScroll;
    @InjectView(R.id.mTv_top_title)
    TextView titleView;
    @InjectView(R.id.mTv_no_data)
    TextView noDataView;

    /**
     * Both context and activity are set to this in onCreate; the anonymous listeners and dialogs
     * use them for Toasts, dialogs and Intents.
     */
    Context context;
    HosHomePageTakeNo activity;

    /**
     * Read once from the Intent extras; unitId goes with every list request and is forwarded, with
     * unitName, to the child activities.
     */
    String unitId;
    String unitName;

    /**
     * Holds the most recently parsed list; it is cleared and refilled on each non-empty reply,
     * while the row listeners capture their own item rather than reading this list.
     */
    List<TakeNoItem> takeNoItems;

    /**
     * Set only when a queue-"0", bind_card-"1" row is tapped, and read by the case 2 branch to
     * fill the TakeNoNotice Intent; a second tap before the reply arrives replaces it.
     */
    TakeNoItem selectedItem = new TakeNoItem();

    /** 拉取当前医院取号候诊列表 **/
    final void requestTakeNoList()
    {
        // The reply is delivered to requestHandler, whose case 0 branch rebuilds the list; the
        // retry dialogs repeat this exact call.
        HosHomePageReq.requestQueueList(context, unitId, 0, true, false, requestHandler);
    }

    @OnClick(R.id.mTv_top_back)
    public final void goBack()
    {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // The request code is not checked, so a RESULT_OK return from either TakeNoNotice (1000)
        // or BindingCardActivity (2000) reloads the list.
        if (resultCode == Activity.RESULT_OK)
            requestTakeNoList();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
        {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hos_homepage_fragment_take_no);
        // Injection has to follow setContentView so the @InjectView fields resolve against the
        // inflated layout; the handler relies on them being bound.
        ButterKnife.inject(this);

        context = this;
        activity = this;

        // Created before any request can reply, so the handler can always clear and fill it.
        takeNoItems = new ArrayList<TakeNoItem>();

        titleView.setText("取号候诊");
        unitId = getIntent().getExtras().getString("unit_id");
        unitName = getIntent().getExtras().getString("unit_name");
        }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Runs after onCreate and on every return to the foreground; after a RESULT_OK child
        // return, onActivityResult has already sent one request and this sends another.
        requestTakeNoList();
    }

    /** 请求结果：0 列表数据，1 成功后刷新列表，2 成功后进入取号须知 **/
    Handler requestHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            // msg.obj is expected to be the response body as a String; null or empty is treated as
            // a failed request in cases 0 and 1.
            switch (msg.what)
            {
            case 0:
                if (!Until.isNullOrEmpty((String) msg.obj))
                {
                    try
                    {
                        JSONObject result = new JSONObject((String) msg.obj);
                        // A status above zero means success; anything else shows the server's msg
                        // field as a short Toast.
                        if (result.getInt("status") > 0)
                        {
                            // A null data field only reveals the no-data view; rows built by an
                            // earlier reply and the scroll view are left as they were.
                            if (!result.isNull("data"))
                            {
                                JSONArray array = result.getJSONArray("data");
                                int length = array.length();

                                // One Gson serves the whole reply; each array element is turned
                                // back into a JSON string and mapped onto TakeNoItem.
                                Gson gson = new GsonBuilder().create();

                                // An empty array empties the containers and shows the no-data view.
                                if (length == 0)
                                {
                                    ((LinearLayout)findViewById(R.id.mLl_docunchedule)).removeAllViews();
                                    ((LinearLayout)findViewById(R.id.mLl_not_docuncheduling)).removeAllViews();
                                    noDataView.setVisibility(View.VISIBLE);
                                    dataScroll.setVisibility(View.GONE);
                                    // Returning here leaves handleMessage at once, so takeNoItems
                                    // keeps the previous list's contents.
                                    return;
                                }
                                else
                                {
                                    noDataView.setVisibility(View.GONE);
                                    dataScroll.setVisibility(View.VISIBLE);
                                }

                                // Clearing first keeps repeated refreshes from adding the same
                                // items twice.
                                takeNoItems.clear();

                                for(int i = 0;i < length;i++)
                                {
                                    takeNoItems.add(gson.fromJson(array.getJSONObject(i).toString(), TakeNoItem.class));
                                }

                                LinearLayout docuncheduleContainer = (LinearLayout)findViewById(R.id.mLl_docunchedule);
                                // Both containers are emptied before rows are added, so each reply
                                // replaces the whole display instead of appending to it.
                                docuncheduleContainer.removeAllViews();

                                LinearLayout notDoctorScheduleContainer = (LinearLayout)findViewById(R.id.mLl_not_docuncheduling);
                                notDoctorScheduleContainer.removeAllViews();

                                // Each item is final so every click listener captures the item of
                                // its own row.
                                for(final TakeNoItem item : takeNoItems)
                                {
                                    /** queue 为 2 的显示候诊信息，其余显示取号按钮 **/
                                    if (item.getQueue().equals("2"))
                                    {
                                        // Items with queue "2" are inflated into the first
                                        // container and also show the queue_before_msg reminder
                                        // text.
                                        View fragmentView = LayoutInflater.from(context).inflate(R.layout.activity_hos_homepage_fragment_mtake_no_layout_item, docuncheduleContainer, false);

                                        TextView departmentName = (TextView)fragmentView.findViewById(R.id.mTv_hos_fragment_take_no_department_name);
                                        departmentName.setText(item.getDoctor_name());

                                        TextView doctorName = (TextView)fragmentView.findViewById(R.id.mTv_hos_fragment_take_no_doctor_name);
                                        doctorName.setText(item.getTruename());

                                        TextView receptionTime = (TextView)fragmentView.findViewById(R.id.mTv_hos_fragment_take_no_reception_time);
                                        receptionTime.setText(item.getTo_date());

                                        TextView receptionRemind = (TextView)fragmentView.findViewById(R.id.mTv_hos_fragment_take_no_reception_remind);
                                        receptionRemind.setText(item.getQueue_before_msg());

                                        // Only get_queue "1" reveals the ticket icon and makes the
                                        // row open QueueActivity; any other value leaves the row
                                        // without a click listener.
                                        if (item.getGet_queue().equals("1"))
                                        {
                                            ImageView ticketImage = (ImageView) fragmentView.findViewById(R.id.mIv_ticket);
                                            ticketImage.setVisibility(View.VISIBLE);

                                            fragmentView.setOnClickListener(new View.OnClickListener()
                                            {
                                                @Override
                                                public void onClick(View v)
                                                {
                                                    Intent intent = new Intent(activity, QueueActivity.class);
                                                    intent.putExtra("unit_id", unitId);
                                                    intent.putExtra("type", "HosHomePageTakeNo");
                                                    intent.putExtra("yuyue_id", item.getYuyue_id());
                                                    intent.putExtra("yuyue_config_time", item.getYuyue_config_time());
                                                    startActivity(intent);
                                                }
                                            });
                                        }
                                        // The row is added whether or not it got a click listener.
                                        docuncheduleContainer.addView(fragmentView);
                                    }
                                    else
                                    {
                                        // Every queue value other than "2" lands in the second
                                        // container with a button instead of a reminder.
                                        View notSchedulingView = LayoutInflater.from(context).inflate(R.layout.activity_hos_homepage_fragment_not_make_no_layout_item, notDoctorScheduleContainer, false);

                                        TextView departmentName = (TextView) notSchedulingView.findViewById(R.id.mTv_hos_fragment_no_take_no_department_name);
                                        departmentName.setText(item.getDoctor_name());

                                        TextView doctorName = (TextView) notSchedulingView.findViewById(R.id.mTv_hos_fragment_no_take_no_doctor_name);
                                        doctorName.setText(item.getTruename());

                                        TextView receptionTime = (TextView) notSchedulingView.findViewById(R.id.mTv_hos_fragment_no_take_no_reception_time);
                                        receptionTime.setText(item.getTo_date());

                                        // The button's handling depends on queue: "1", "3" and "4"
                                        // each show their own Toast, "0" continues to the
                                        // bind_card check, and any other value, for example "5",
                                        // does nothing.
                                        Button deleteButton = (Button) notSchedulingView.findViewById(R.id.mBtn_delete);
                                        deleteButton.setOnClickListener(new View.OnClickListener()
                                        {
                                            @Override
                                            public void onClick(View v)
                                            {
                                                if (item.getQueue().equals("1"))
                                                    Toast.makeText(context, "未到取号时间，无法取号！", Toast.LENGTH_LONG).show();

                                                if (item.getQueue().equals("3"))
                                                    Toast.makeText(context, "医院未开通取号！", Toast.LENGTH_LONG).show();

                                                if (item.getQueue().equals("4"))
                                                    Toast.makeText(context, "黑名单无法取号！", Toast.LENGTH_LONG).show();

                                                if (item.getQueue().equals("0"))
                                                {
                                                    // With a bound card the row is remembered in
                                                    // selectedItem before the status request, because
                                                    // the case 2 reply only carries a status and reads
                                                    // the item from that field.
                                                    if (item.getBind_card().equals("1"))
                                                    {
                                                        selectedItem = item;
                                                        // The reply to this status request is handled in
                                                        // case 2, which opens the take-number notice.
                                                        OrderDetailReq.requestQueueStatus(context, 2, item.getUnit_id(), item.getYuyue_id(), "1", true, false, requestHandler);
                                                    }

                                                    // bind_card values other than "0" or "1" trigger
                                                    // neither branch, so the tap has no effect.
                                                    if (item.getBind_card().equals("0"))
                                                    {
                                                        // The callback runs only when the user confirms;
                                                        // cancelling leaves the screen unchanged.
                                                        Until.showConfirmDialog(activity, "绑定就诊卡后方可使用手机取号功能", "提示", "绑定", "取消", new ICallback()
                                                        {
                                                            @Override
                                                            public void onFlishOnclik()
                                                            {
                                                                Intent intent = new Intent(activity, BindingCardActivity.class);
                                                                intent.putExtra("yuyue_id", item.getYuyue_id());
                                                                intent.putExtra("unit_id", unitId);
                                                                intent.putExtra("type", "HosHomePageTakeNo");
                                                                intent.putExtra("unit_name", unitName);
                                                                intent.putExtra("birthday", item.getBirth());
                                                                intent.putExtra("member_id", item.getMember_id());
                                                                intent.putExtra("username", item.getTruename());
                                                                // Request code 2000; a RESULT_OK return makes
                                                                // onActivityResult reload the list so the new
                                                                // bind_card value shows.
                                                                startActivityForResult(intent, 2000);
                                                            }
                                                        });
                                                    }
                                                }
                                            }
                                        });

                                        notDoctorScheduleContainer.addView(notSchedulingView);
                                    }
                                }
                            }
                            else
                                noDataView.setVisibility(View.VISIBLE);
                        }
                        else
                            Toast.makeText(context, result.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                    catch (JSONException ex)
                    {
                        // Parse errors are only printed; the views keep whatever they showed
                        // before the reply.
                        ex.printStackTrace();
                    }
                }
                else
                {
                    // The retry callback repeats the same list request that requestTakeNoList
                    // sends, so its reply is handled again in case 0.
                    Until.showConfirmDialog(activity, "获取失败，是否重新获取?", "提示", "确定", "取消", new ICallback()
                    {
                        @Override
                        public void onFlishOnclik()
                        {
                            HosHomePageReq.requestQueueList(context, unitId, 0, true, false, requestHandler);
                        }
                    });
                }
                break;

            case 1:
                // Case 1 only checks the status: success reloads the list, while an empty body
                // offers to retry the list request rather than the action that failed.
                if (!Until.isNullOrEmpty((String) msg.obj))
                {
                    try
                    {
                        JSONObject result = new JSONObject((String) msg.obj);
                        if (result.getInt("status") > 0)
                        {
                            // Reloading makes the rows show the server's updated queue state after
                            // the action.
                            requestTakeNoList();
                        }
                        else
                            Toast.makeText(context, result.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                    catch (JSONException ex)
                    {
                        ex.printStackTrace();
                    }
                }
                else
                {
                    Until.showConfirmDialog(activity, "获取失败，是否重新获取?", "提示", "确定", "取消", new ICallback()
                    {
                        @Override
                        public void onFlishOnclik()
                        {
                            HosHomePageReq.requestQueueList(context, unitId, 0, true, false, requestHandler);
                        }
                    });
                }
                break;

            case 2:
                // Unlike cases 0 and 1, an empty body here shows nothing and offers no retry.
                if (!Until.isNullOrEmpty((String) msg.obj))
                {
                    try
                    {
                        JSONObject result = new JSONObject((String) msg.obj);
                        if (result.getInt("status") > 0)
                        {
                            // The notice receives selectedItem's queue_must_msg as its text and
                            // the whole item as an extra.
                            Intent intent = new Intent(activity, TakeNoNotice.class);
                            intent.putExtra("noticeContent", selectedItem.getQueue_must_msg());
                            intent.putExtra("takeNoItem", selectedItem);
                            intent.putExtra("unit_id", unitId);
                            intent.putExtra("unit_name", unitName);
                            // Request code 1000; RESULT_OK from the notice screen reloads the list
                            // through onActivityResult.
                            startActivityForResult(intent, 1000);
                        }
                        else
                            Toast.makeText(context, result.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                    catch (JSONException ex)
                    {
                        ex.printStackTrace();
                    }
                }
                break;

            // Message codes other than 0, 1 and 2 are ignored.
            default:
                break;
            }
        }
    };
}
