/*
 * Screen for binding a medical card to a family member at a hospital, or for editing an existing
 * binding. onCreate reads the type extra to set one of five entry flags and prefill hospital,
 * member and card fields; clicks routed through the injected listeners then call commit, add,
 * delete, findhos and back. submitBinding requires a hospital, a member name and a card number,
 * then sends either requestBindCard or requestBindCardMem with handler. onActivityResult takes
 * back a chosen hospital (request 0) or a newly added member (request 1), and the entry flags
 * decide what back and the dialog listeners return to the caller.
 */
package cn.zallelio.qdmedical160.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import cn.zallelio.qdmedical160.R;
import cn.zallelio.qdmedical160.data.MedicalCardItem;
import cn.zallelio.qdmedical160.data.OrderDetail;
import cn.zallelio.qdmedical160.data.User;
import cn.zallelio.qdmedical160.data.UserWithMedicalItem;
import cn.zallelio.qdmedical160.network.HosHomePageReq;
import cn.zallelio.qdmedical160.network.UserReq;
import cn.zallelio.qdmedical160.until.Until;

import java.util.ArrayList;
import java.util.List;

/**
 * 绑定就诊卡界面
 */
public class BindingCardActivity extends BaseActivity {

    TextView tvTopTitle;                 // 标题
    TextView tvSelectFamilyMember;       // 选择家属
    TextView tvHosName;                  // 医院名称
    ImageView ivIcon;                    // 默认头像
    TextView tvUsername;                 // 用户名称
    TextView tvBirthday;                 // 用户生日
    LinearLayout llFamily;               // 家属容器
    LinearLayout llAddFamilyMember;//添加家属成员
    GridView gridView;                   // 存放家属成员Gridview
    RelativeLayout rlHos;                // 选择医院
    Button btCommit;                     // 提交
    Button         btCancel;    // 取消
    ImageView      ivHosArrow;    // 类型指示图标
    TextView       tvBack;              // 返回上一层
    TextView       tvTips;                     // 温馨提示
    EditText       etCardNum;                 // 就诊卡号

    Context  context;    // 上下文对象
    String memberId;                    // 成员ID
    String unitName;                    // 医院名称
    String unitId;                        // 医院ID
    /**
     * Stays empty except for take-number and order entries; sent as the appointment argument of
     * requestBindCard.
     */
    String yuyueId          = "";            // 预约ID
    /**
     * Set only from an existing card item and sent by requestBindCardMem.
     */
    String memId;                        // 家属ID
    String cardNo;                        // 就诊卡号
    String trueName;                    // 用户姓名
    String birthday;                    // 用户生日
    /**
     * Starts empty; a handler callback sets it to "1" before resubmitting, and every bind request
     * sends it.
     */
    String checkFlag            = "";               // 对比标志
    /**
     * Members in the grid: set when the member list arrives, plus one per MemAddActivity addition.
     * The grid click handler clears the mark on this many children.
     */
    int    memberCount;                // 家属成员数量
    /**
     * Index into the list-item entry's card list, read from the position extra.
     */
    int    position; // listview的item位置
    List<User>              userList;   // 存储家属成员数据
    MedicalCardItem         cardItem;   // 就诊卡
    BindingCardActivity$GvAdapter gvAdapter;  // 适配器
    List<String>   stringList;    // 就诊人列表
    /**
     * Set to this in onCreate, the same object as context.
     */
    BindingCardActivity activity1;   // 当前类对象
    boolean isFromMemEdit   = false;             // 标识来自家属成员管理
    boolean isFromService   = false;             // 就诊卡引导
    boolean isFromListItem  = false;            // 就诊卡项目
    boolean isFromTakeNo    = false;              // 取号
    boolean isFromOrder     = false;               // 预约订单
    /**
     * Reported to take-number and order callers under the IsSuccess extra by back and by the
     * dialog listener.
     */
    boolean isSuccess       = false;        // 标识绑定就诊卡是否成功
    UserWithMedicalItem userWithItem; // 家属
    OrderDetail         orderDetail;                  // 医院订单详情

    /* 删除就诊卡确认对话框 */
    public final void delete() {
        // Only shows the dialog; what the confirm button does is left to the listener built with
        // this activity.
        Until.showConfirmDialog(activity1, "确定删除就诊卡?", "提示", "确定", "取消", new BindingCardActivity$2(this));
    }

    /* 返回上一层，来自取号或预约订单时带回绑定结果 */
    public final void back() {
        // Order is tested before take-number; both send isSuccess back so the caller can tell
        // whether binding succeeded, while every other entry finishes with RESULT_OK and no data.
        if (isFromOrder) {
            Intent intent = new Intent();
            intent.putExtra("IsSuccess", isSuccess);
            setResult(RESULT_OK, intent);
            finish();

        } else if (isFromTakeNo) {
            Intent intent = new Intent();
            intent.putExtra("IsSuccess", isSuccess);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            setResult(RESULT_OK, null);
            finish();
        }
    }

    /* 打开添加成员界面 */
    public final void add() {
        Intent intent = new Intent(BindingCardActivity.this, MemAddActivity.class);
        // Request code 1 is matched in onActivityResult to append the new member to the grid.
        startActivityForResult(intent, 1);
    }

    /* 打开医院查询界面 */
    public final void findhos() {
        Bundle mBundle = new Bundle();
        mBundle.putString("type", "BindingCardActivity");
        Intent intent = new Intent(BindingCardActivity.this, YiyuanActivity.class);
        intent.putExtras(mBundle);
        // Request code 0 brings back the chosen hospital's name and id; the type extra tells
        // YiyuanActivity which screen asked.
        startActivityForResult(intent, 0);
    }

    public final void commit() {
        submitBinding();
    }

    /* 接收医院查询或添加就诊人完成后返回的值 */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code, such as the RESULT_CANCELED of a back press in the child screen,
        // leaves every field unchanged.
        if (resultCode == RESULT_OK) {
            // 医院查询回调
            if (requestCode == 0) {
                // Expects unit_name and unit_id extras; a new choice replaces the hospital used by
                // the next submit.
                Bundle bundle = data.getExtras();
                unitName = bundle.getString("unit_name");
                unitId = bundle.getString("unit_id");
                tvHosName.setText(unitName);
            }
            // 成员添加回调
            if (requestCode == 1) {
                // The added member only becomes selectable; memberId and trueName change only when
                // it is tapped in the grid.
                User user = (User) data.getSerializableExtra("user");
                userList.add(user);
                memberCount++;
                gvAdapter.notifyDataSetChanged();
            }
        }
    }

    /* 提交绑定就诊卡 */
    final void submitBinding() {
        // 来自家庭成员修改、医院服务、取号、预约订单进入
        if (isFromService || isFromMemEdit || isFromTakeNo || isFromOrder) {
            // The local copy holds the field's value at call time.
            String yuyueId = BindingCardActivity.this.yuyueId;
            // Checks run in the order hospital, member name, card number, and the first failure
            // shows one toast and sends nothing; for example, a typed card with no member chosen
            // only prompts for a member.
            if (Until.isNullOrEmpty(unitId)) {
                Toast.makeText(context, "请选择医院", Toast.LENGTH_LONG).show();
                return;
            }
            if (Until.isNullOrEmpty(trueName)) {
                Toast.makeText(context, "请选择家庭成员", Toast.LENGTH_LONG).show();
                return;
            }

            if (Until.isNullOrEmpty(etCardNum.getText().toString())) {
                Toast.makeText(context, "请输入就诊卡号", Toast.LENGTH_LONG).show();
                return;
            }
            // Sends "0" with the appointment id; checkFlag is "" on a first attempt and "1" after
            // the handler's resubmit callback.
            HosHomePageReq.requestBindCard(context, unitId, yuyueId, memberId, etCardNum.getText().toString(), "0",
                    checkFlag, 0, true, false, handler);
        } else {
            // Reached for list-item edits and for entries with no type extra; memId stays null
            // unless the card came from a list item.
            String memId = BindingCardActivity.this.memId;
            if (Until.isNullOrEmpty(unitId)) {
                Toast.makeText(context, "请选择医院", Toast.LENGTH_LONG).show();
                return;
            }
            if (Until.isNullOrEmpty(trueName)) {
                Toast.makeText(context, "请选择家庭成员", Toast.LENGTH_LONG).show();
                return;
            }

            if (Until.isNullOrEmpty(etCardNum.getText().toString())) {
                Toast.makeText(context, "请输入就诊卡号", Toast.LENGTH_LONG).show();
                return;
            }
            // This path sends the existing card's memId and "1" instead of the appointment id and
            // "0".
            HosHomePageReq.requestBindCardMem(context, unitId, memId, memberId, etCardNum.getText().toString(), "1",
                    checkFlag, 0, true, false, handler);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_binding_card);
        context = this;
        activity1 = this;
        ButterKnife.inject(this);
        // Without a type extra no entry flag is set, the layout keeps its defaults, and submits
        // take the requestBindCardMem path.
        if (getIntent().hasExtra("type")) {
            // 获取标识类型
            // 以下为传递参数
            if (getIntent().getStringExtra("type").equals("bCard_MemEditActivity")) {
                trueName = getIntent().getStringExtra("name");
                memberId = getIntent().getStringExtra("member_id");
                birthday = getIntent().getStringExtra("birthday");
                isFromMemEdit = true;
            } else if (getIntent().getStringExtra("type").equals("Hos_ServiceFragment")) {
                unitName = getIntent().getStringExtra("unit_name");
                unitId = getIntent().getStringExtra("unit_id");
                // The caller fixes the hospital; this must run after inject because
                // setOnClickListener makes the row clickable again.
                rlHos.setClickable(false);
                isFromService = true;
                tvUsername.setVisibility(View.INVISIBLE);
                llAddFamilyMember.setVisibility(View.VISIBLE);
            } else if (getIntent().getStringExtra("type").equals("ListViewItem")) {
                isFromListItem = true;
                Bundle bundle = getIntent().getExtras();
                position = bundle.getInt("position");
                userWithItem = (UserWithMedicalItem) getIntent().getSerializableExtra("UserWithMedicalItem");
                // position picks which of the member's card items is edited, and that element is
                // cast to MedicalCardItem.
                cardItem = (MedicalCardItem) userWithItem.getList().get(position);
                cardNo = cardItem.getCard_no();
                unitName = cardItem.getUnit_name();
                unitId=cardItem.getUnit_id();
                memId = cardItem.getMem_id();
                trueName = userWithItem.getTruename();
                memberId = userWithItem.getMember_id();
                birthday = userWithItem.getBirth();
                btCancel.setVisibility(View.VISIBLE);
            } else if (getIntent().getStringExtra("type").equals("HosHomePageTakeNo")) {
                // Take-number entry supplies hospital and member directly, so only the card number
                // remains to be typed.
                yuyueId = getIntent().getStringExtra("yuyue_id");
                unitName = getIntent().getStringExtra("unit_name");
                unitId = getIntent().getStringExtra("unit_id");
                memberId = getIntent().getStringExtra("member_id");
                birthday = getIntent().getStringExtra("birthday");
                trueName = getIntent().getStringExtra("username");
                rlHos.setClickable(false);
                isFromTakeNo = true;
            } else if (getIntent().getStringExtra("type").equals("OrderPageActivity")) {
                yuyueId = getIntent().getStringExtra("yuyue_id");
                orderDetail = (OrderDetail) getIntent().getSerializableExtra("orderDetail");
                unitName = orderDetail.getUnit_name();
                unitId = orderDetail.getUnit_id();
                memberId = orderDetail.getMember_id();
                birthday = orderDetail.getBirth();
                trueName = orderDetail.getTruename();
                rlHos.setClickable(false);
                isFromOrder = true;
            }
        }
        // Created for every entry; onActivityResult and the grid listener both read userList, so
        // it must exist before any member arrives.
        userList = new ArrayList<User>();
        stringList = new ArrayList<String>();
        /* 以下按进入来源设置界面 */
        if (isFromMemEdit) {
            tvTopTitle.setVisibility(View.VISIBLE);
            tvTopTitle.setText("绑定就诊卡");
            tvUsername.setText(trueName);    // 设置用户姓名
            tvSelectFamilyMember.setText("家庭成员");
            ivHosArrow.setVisibility(View.VISIBLE);
            tvBirthday.setText(birthday);
        } else if (isFromService) {
            tvTopTitle.setVisibility(View.VISIBLE);
            tvTopTitle.setText("绑定就诊卡");
            tvHosName.setText(unitName);           // 设置医院名称
            // Only service entry fetches data at start, passing unitId and an empty first
            // argument; the other entries arrive with their member already set.
            UserReq.requestUserCard(context, "", unitId, 1, true, false, handler);
        } else if (isFromTakeNo) {
            tvTopTitle.setVisibility(View.VISIBLE);
            tvTopTitle.setText("绑定就诊卡");
            tvHosName.setText(unitName);           // 设置医院名称
            tvBirthday.setText(birthday);
            tvSelectFamilyMember.setText("家庭成员");
            tvUsername.setText(trueName);
        } else if (isFromListItem) {
            tvTopTitle.setVisibility(View.VISIBLE);
            ivHosArrow.setVisibility(View.VISIBLE);
            tvTopTitle.setText("编辑就诊卡");
            tvSelectFamilyMember.setText("家庭成员");
            tvUsername.setText(trueName);    // 设置用户姓名
            ivIcon.setBackgroundResource(R.drawable.man);    // 设置默认头像
            tvBirthday.setText(birthday);
            etCardNum.setText(this.cardNo);  // 设置就诊卡号
            tvHosName.setText(unitName);     // 设置医院名称
        } else if (isFromOrder) {
            tvTopTitle.setVisibility(View.VISIBLE);
            tvTopTitle.setText("绑定就诊卡");
            tvSelectFamilyMember.setText("家庭成员");
            tvUsername.setText(trueName);    // 设置用户姓名
            tvBirthday.setText(birthday);
            tvHosName.setText(unitName);     // 设置医院名称
        }
        // Added after the card field's setText above, so prefilling the list-item card number does
        // not fire the watcher.
        etCardNum.addTextChangedListener(new BindingCardActivity$3(this));
    }

    /* 处理回调 */
    Handler                         handler = new BindingCardActivity$1(this);
}
