/*
 * Lists the comments on a news item or an illness entry, with paging, copying and sharing.
 * onCreate picks the target id from new_id or ill_id, builds an action popup (copy, share) and a
 * share popup (Sina, WeChat, WeChat moments), sets up the list with an adapter over the comments
 * field, and starts a refresh. The list listener issues page requests, and the handler fills
 * comments and notifies the adapter. Row buttons set selectedIndex, which the popup actions read
 * to pick the comment.
 */
package cn.zallelio.qdmedical160.activity;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.zallelio.qdmedical160.R;
import cn.zallelio.qdmedical160.data.PinglunItem;
import cn.zallelio.qdmedical160.listview.NyListView;
import cn.zallelio.qdmedical160.until.PreferencesHelper;

import java.util.ArrayList;
import java.util.List;

public class PingLunListActivity extends BaseActivity implements
        View.OnClickListener {
    /**
     * Self reference that the listener classes use as a Context.
     */
    PingLunListActivity activity;

    NyListView listView;

    PingLunListActivity$MyAdapter commentAdapter;

    TextView backButton;

    TextView titleView;

    // 行为弹出菜单
    PopupWindow actionPopup;

    // 分享对话框
    PopupWindow sharePopup;

    PreferencesHelper helper;

    ImageView topIcon;

    ImageView copyButton;

    ImageView shareButton;

    /**
     * Shared with the adapter and handler; a refresh reply replaces this list object, and the
     * adapter reads the current field on each call.
     */
    List<PinglunItem> comments;

    String targetId = "";

    /**
     * Current page of comments; reset to 1 on refresh and incremented on each load-more.
     */
    int pageIndex = 1;

    /**
     * Position of the row whose action button was last pressed; the copy and share handlers read
     * the comment at this index.
     */
    int selectedIndex = 0;

    int sixtyDpPx = 100;

    String extraText = "";

    TextView emptyView;

    Handler handler = new PingLunListActivity$1(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        this.setContentView(R.layout.activity_pinglun_list);

        // new_id takes precedence; the list listener checks the same extra to choose the news or
        // illness request, so the two stay in agreement.
        if (getIntent().hasExtra("new_id")) {
            targetId = getIntent().getStringExtra("new_id");
        } else {
            targetId = getIntent().getStringExtra("ill_id");
        }

        activity = this;
        titleView = (TextView) this.findViewById(R.id.role_name);
        titleView.setText("评论");
        backButton = (TextView) this.findViewById(R.id.back);
        backButton.setOnClickListener(this);

        actionPopup = new PopupWindow(activity);

        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.layout_pinglun_action_popup,
                null);
        actionPopup = new PopupWindow(view,

                LayoutParams.MATCH_PARENT,

                LayoutParams.WRAP_CONTENT);

        // Focusable so the popup receives key and touch input; ColorDrawable with 0 gives it a
        // fully transparent background.
        actionPopup.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0);
        actionPopup.setBackgroundDrawable(dw);

        topIcon = (ImageView) view.findViewById(R.id.action_top_btn);
        topIcon.setVisibility(View.INVISIBLE);

        copyButton = (ImageView) view.findViewById(R.id.action_copy_btn);
        copyButton.setOnClickListener(new PingLunListActivity$2(this));

        shareButton = (ImageView) view.findViewById(R.id.action_share_btn);
        shareButton.setOnClickListener(new PingLunListActivity$3(this));

        sharePopup = new PopupWindow(activity);

        View shareView = inflater.inflate(
                R.layout.layout_pinglun_share_popup, null);
        // Fills the whole screen; the last argument also makes it focusable.
        sharePopup = new PopupWindow(shareView,
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT, true);
        sharePopup.setFocusable(true);
        sharePopup.setBackgroundDrawable(dw);

        shareView.findViewById(R.id.action_sina_btn).setOnClickListener(
                new PingLunListActivity$4(this));

        // 微信分享
        shareView.findViewById(R.id.action_weixin_btn).setOnClickListener(
                new PingLunListActivity$5(this));

        // 微信分享朋友圈
        shareView.findViewById(R.id.action_weixin_friend).setOnClickListener(
                new PingLunListActivity$6(this));

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        // 60 dp converted to pixels, so with density 2.0 this is 120.
        sixtyDpPx = (int) (60 * dm.density);
        helper = new PreferencesHelper(this);

        listView = (NyListView) this.findViewById(R.id.ah_listView);
        comments = new ArrayList<PinglunItem>();
        commentAdapter = new PingLunListActivity$MyAdapter(this, this);
        emptyView = (TextView) findViewById(R.id.empty_view);

        listView.setAdapter(commentAdapter);
        // Load-more starts disabled, and the handler enables it only when the reported count
        // exceeds the loaded comments.
        listView.setPullLoadEnable(false);
        listView.setListViewListener(new PingLunListActivity$7(this));

        listView.startRefresh();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                this.finish();
                break;

            default:
                break;
        }
    }
}
