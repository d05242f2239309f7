/*
 * Edits one patient's profile and shows that patient's bound medical cards. onCreate takes the
 * User from the intent, binds views, fills the form from the user and asks for the card list. Row
 * clicks change the form in three ways: sex, card type, blood type, marriage and job are picked in
 * dialogs, birthday in a date picker, and the other fields come back from child screens through
 * onActivityResult. The code fields hold the values submitted, while the TextViews hold what is
 * shown. Save runs isUnchanged and then submit, and the handler processes both the save reply and
 * the card-list reply on the activity's thread.
 */
package cn.zallelio.qdmedical160.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import cn.zallelio.qdmedical160.R;
import cn.zallelio.qdmedical160.callback.ICallback;
import cn.zallelio.qdmedical160.data.MedicalCardItem;
import cn.zallelio.qdmedical160.data.User;
import cn.zallelio.qdmedical160.data.UserWithMedicalItem;
import cn.zallelio.qdmedical160.network.ConnectionUntil;
import cn.zallelio.qdmedical160.network.UserReq;
import cn.zallelio.qdmedical160.until.PreferencesHelper;
import cn.zallelio.qdmedical160.until.Until;
import cn.zallelio.qdmedical160.view.CircleImageView;
import cn.zallelio.qdmedical160.view.ScrollViewIncludeListView2;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 就诊人编辑
 */
public class MemEditActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Sex code sent to the server: "0" for 男, "1" for 女, matching the sex dialog. fillForm
     * overwrites it with the user's value.
     */
    String sexValue = "0";
    /**
     * Birthday as "yyyy-MM-dd". fillForm replaces this start value with the user's birth date.
     * submit refuses only an empty string, and the date picker can parse it only when it contains
     * "-".
     */
    String birthdayValue = "0";
    String tempName = "";
    String tempCardNo = "";
    String tempPhone = "";
    String cardTypeValue = "";
    String jobValue = "";
    String tempAddress = "";

    User user;
    Context context;

    Adapter adapter;
    MemEditActivity activity;
    List<MedicalCardItem> medicalCardItems;
    PreferencesHelper preferencesHelper;

    /**
     * The code at each index matches the label at the same index in cardTypeNames. Both arrays are
     * loaded from resources in fillForm.
     */
    String[] cardTypeValues;//证件类型类型
    String[] cardTypeNames;
    String[] jobValues;
    String[] jobNames;
    /**
     * For blood type, the label shown is also the value stored in bloodTypeValue.
     */
    String[] bloodTypeNames = {"A", "B", "AB", "O"};
    /**
     * For marriage, the stored value is the picked index as text: "0" for the first label, "1" for
     * the second.
     */
    String[] marriageNames = {"未婚", "已婚"};
    /**
     * Empty means nothing was picked on this screen. submit then leaves the field out of the
     * request, and isUnchanged ignores it.
     */
    String bloodTypeValue = "";
    String marriageValue = "";
    String areaId = "";
    /**
     * Set only by the card-list reply. Until then submit refuses to save, and list item clicks
     * pass null.
     */
    UserWithMedicalItem medicalInfo;

    ScrollViewIncludeListView2 listView;//列表
    RelativeLayout nameLayout;// 姓名
    RelativeLayout sexLayout;// 性别
    RelativeLayout cardTypeLayout;// 证件类型
    RelativeLayout idCardLayout;// 证件号码
    RelativeLayout phoneLayout;// 手机号码
    RelativeLayout educationLayout;// 血型
    RelativeLayout marriageLayout;// 婚姻
    RelativeLayout jobLayout;// 职业
    RelativeLayout birthdayLayout;// 出生日期
    RelativeLayout socialCardLayout;// 社保卡
    RelativeLayout areaLayout;// 居住地
    RelativeLayout addressLayout;// 详细居住地
    RelativeLayout bindingCardLayout;

    TextView nameView;
    TextView sexView;
    TextView cardTypeView;
    TextView idCardView;
    TextView phoneView;
    TextView educationView;
    TextView marriageView;
    TextView jobView;
    TextView birthdayView;
    TextView healthCardView;
    TextView areaView;
    TextView addressView;
    TextView topTitleView;// 标题
    TextView rightButton;

    ImageView nameArrowView;
    ImageView sexArrowView;
    ImageView cardTypeArrowView;
    ImageView idCardArrowView;
    ImageView phoneArrowView;

    TextView backButton;

    /**
     * Created with no Looper, so it runs on the thread that builds the activity. Network callbacks
     * can therefore touch views here. msg.obj is expected to be the raw reply text.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 0:// 修改用户资料
                    // An empty or unreadable reply counts as a failed request and offers to
                    // resend through submit(). A reply with status 0 or below only shows its message and leaves
                    // the screen open.
                    if (!Until.isNullOrEmpty((String) msg.obj)) {
                        try {
                            JSONObject obj = new JSONObject((String) msg.obj);
                            String text = obj.getString("msg");
                            int status = obj.getInt("status");
                            Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();// 返回信息
                            // Only a positive status closes the screen, and it returns RESULT_OK
                            // to whoever started it. Any other status leaves the form as it is so
                            // the user can retry.
                            if (status > 0) {
                                setResult(RESULT_OK);
                                finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A reply that is not valid JSON, or lacks msg or status, gets the
                            // same resend offer as an empty reply.
                            Until.showConfirmDialog(activity, "提交失败，是否重新提交?",
                                    "提示", "确定", "取消", new ICallback() {
                                        @Override
                                        public void onFlishOnclik() {
                                            submit();
                                        }
                                    });
                        }

                    } else {
                        Until.showConfirmDialog(activity, "提交失败，是否重新提交?",
                                "提示", "确定", "取消", new ICallback() {
                                    @Override
                                    public void onFlishOnclik() {
                                        submit();
                                    }
                                });
                    }
                    break;
                // A card-list reply with status 0 or below is ignored without a message. A JSON
                // error is only logged, and unlike a save failure it does not offer a retry.
                case 1:// 查询就诊卡
                    if (!Until.isNullOrEmpty((String) msg.obj)) {
                        try {
                            JSONObject obj = new JSONObject((String) msg.obj);
                            int status = obj.getInt("status");
                            if (status > 0) {
                                // Only the first element of data is read, as the one patient this
                                // screen edits.
                                JSONObject item = obj.getJSONArray("data").getJSONObject(0);
                                Gson gson = new GsonBuilder().create();
                                medicalInfo = gson.fromJson(item.toString(), UserWithMedicalItem.class);
                                // Replacing the list reference is enough for the adapter, because
                                // the adapter reads this field on every call rather than keeping
                                // its own copy. The list is used as returned and must not be null.
                                medicalCardItems = medicalInfo.getList();
                                if (medicalCardItems.size() > 0) {
                                    listView.setVisibility(View.VISIBLE);
                                } else {
                                    listView.setVisibility(View.GONE);
                                }
                                adapter.notifyDataSetChanged();
                                // For a family account, the name, sex, card type, card number and
                                // phone rows are locked and their arrows hidden. This works
                                // because it runs after fillForm's setOnClickListener calls, which
                                // make the rows clickable. setClickable(false) has to come later
                                // to take effect.
                                if (medicalInfo.getRelation().equals("1")) {// 是家庭账号
                                    nameLayout.setClickable(false);
                                    sexLayout.setClickable(false);
                                    cardTypeLayout.setClickable(false);
                                    idCardLayout.setClickable(false);
                                    phoneLayout.setClickable(false);
                                    nameArrowView.setVisibility(View.INVISIBLE);
                                    sexArrowView.setVisibility(View.INVISIBLE);
                                    cardTypeArrowView.setVisibility(View.INVISIBLE);
                                    idCardArrowView.setVisibility(View.INVISIBLE);
                                    phoneArrowView.setVisibility(View.INVISIBLE);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // An empty reply offers a reload that repeats the exact query onCreate
                        // sends, with the same handler, so the answer comes back through case 1
                        // again.
                        Until.showConfirmDialog(activity, "加载失败，是否重新加载?",
                                "提示", "确定", "取消", new ICallback() {
                                    @Override
                                    public void onFlishOnclik() {
                                        UserReq.requestUserCard(context, user.getMember_id(), "", 1, true, false, handler);
                                    }
                                });
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 填充资料表单
     */
    private void fillForm() {
        // The names and values arrays are parallel: the label at index i goes with the code at
        // index i. The lookups below and the dialogs in onClick index both arrays with one
        // position, so each pair must have the same length.
        cardTypeNames = getResources().getStringArray(R.array.zhengjian_text); // 证件类型
        cardTypeValues = getResources().getStringArray(R.array.zhengjian_value); // 证件类型
        jobValues = getResources().getStringArray(R.array.job_value); // 职业类型
        jobNames = getResources().getStringArray(R.array.job_text); // 职业类型
        preferencesHelper = new PreferencesHelper(this);
        // All rows share this activity as listener, and onClick tells them apart by id. activity
        // must already be set, which onCreate does before calling fillForm.
        nameLayout.setOnClickListener(activity);
        sexLayout.setOnClickListener(activity);
        cardTypeLayout.setOnClickListener(activity);
        idCardLayout.setOnClickListener(activity);
        phoneLayout.setOnClickListener(activity);
        educationLayout.setOnClickListener(activity);
        marriageLayout.setOnClickListener(activity);
        jobLayout.setOnClickListener(activity);
        birthdayLayout.setOnClickListener(activity);
        socialCardLayout.setOnClickListener(activity);
        areaLayout.setOnClickListener(activity);
        addressLayout.setOnClickListener(activity);
        bindingCardLayout.setOnClickListener(activity);
        nameView.setText(user.getTruename());
        birthdayView.setText(user.getBirth());// 生日
        // Loaded from the user so that an untouched form still passes isUnchanged and submit's
        // birthday check.
        birthdayValue = user.getBirth();
        addressView.setText(user.getAddr());// 居住地址
        if (user.getMarry() != null)
            marriageView.setText(Until.toMaritalStatus(user.getMarry()));
        areaView.setText(user.getArea_name());// 居住地(城市)
        // The area row shows the area name, but the id is what gets saved and compared.
        // onActivityResult updates both together.
        areaId = user.getArea_id();
        phoneView.setText(user.getPhone());// 手机号码
        sexView.setText(Until.toGenderText(user.getSex()));// 性别
        sexValue = user.getSex();
        healthCardView.setText(user.getHealth_card());
        educationView.setText(user.getBloodtype());
        // The raw job value is shown first. The loop below replaces it with a label when the value
        // matches a known code; with no match, the raw value stays on screen and jobValue stays
        // empty.
        jobView.setText(user.getJob());
        idCardView.setText(user.getCard());// 证件号码

        // Finds the user's card type code in cardTypeValues and shows the label at the same index.
        // For example, if the user's code equals cardTypeValues[2], then cardTypeValue gets that
        // code and the row shows cardTypeNames[2]. With no match, cardTypeValue stays "". With
        // duplicate codes, the last match wins.
        for (int i = 0; i < cardTypeValues.length; i++) {
            if (user.getCard_type().equals(cardTypeValues[i])) {
                cardTypeValue = user.getCard_type();
                cardTypeView.setText(cardTypeNames[i]);
            }
        }
        for (int i = 0; i < jobValues.length; i++) {
            if (user.getJob().equals(jobValues[i])) {
                jobValue = jobValues[i];
                jobView.setText(jobNames[i]);
            }
        }
    }

    /**
     * 是否没做改动
     *
     * @return
     */
    public final boolean isUnchanged() {
        // Compares every field that submit sends against the loaded user. Blood type, marriage and
        // job count only once they hold a value. Every user getter used first here must return
        // non-null.
        if (user.getTruename().equals(nameView.getText())
                && user.getSex().equals(sexValue)
                && user.getBirth().equals(birthdayView.getText())
                && user.getCard_type().equals(cardTypeValue)
                && user.getCard().equals(idCardView.getText())
                && user.getPhone().equals(phoneView.getText())
                && user.getHealth_card().equals(healthCardView.getText())
                && user.getHealth_card().equals(healthCardView.getText())
                && user.getArea_id().equals(areaId)
                && user.getAddr().equals(addressView.getText())
                && (Until.isNullOrEmpty(bloodTypeValue) || bloodTypeValue.equals(user.getBloodtype()))
                && (Until.isNullOrEmpty(marriageValue) || marriageValue.equals(user.getMarry()))
                && (Until.isNullOrEmpty(jobValue) || jobValue.equals(user.getJob())))
            return true;
        else
            return false;
    }

    /**
     * Checks run in order: name not empty, then sex label not empty, then birthdayValue not empty.
     * The first failure shows a toast and sends nothing. After that it reads the current views and
     * code fields again, so a resend from the handler submits whatever the form holds at that
     * moment.
     */
    public final void submit() {
        String name = this.nameView.getText().toString();

        if (Until.isNullOrEmpty(name)) {
            Toast.makeText(activity, "请输入姓名", Toast.LENGTH_LONG).show();
        } else if (Until.isNullOrEmpty(this.sexView.getText().toString())) {
            Toast.makeText(activity, "请选择性别", Toast.LENGTH_LONG).show();
        } else {
            String cardNo = this.idCardView.getText().toString();
            String tel = this.phoneView.getText().toString();

            if (birthdayValue.equals(""))
                Toast.makeText(activity, "请选择出生日期", Toast.LENGTH_LONG).show();
            else {
                // 保存到服务器
                PreferencesHelper preferencesHelper = new PreferencesHelper(
                        activity);
                Map<String, String> map = new HashMap<String, String>();
                // f_id and city_id are not part of the form; they are read from stored preferences
                // on each submit.
                map.put("f_id", preferencesHelper.getString("f_id"));
                map.put("city_id", preferencesHelper.getString("city_id"));
                map.put("member_id", user.getMember_id());// 就诊人id
                map.put("truename", name); // 用户姓名
                // The sex, job and marry values are sent with a space appended to the code. Card
                // type, birthday and area id are sent exactly as stored.
                map.put("sex", sexValue + " ");// 用户性别
                map.put("card_type", cardTypeValue);// 证件类型
                map.put("card", cardNo);// 证件号码
                map.put("phone", tel);// 手机号码
                map.put("birthday", birthdayValue);// 生日
                // Blood type, job and marriage go into the request only when a value is present.
                // Blood type and marriage are filled only by this screen's dialogs, while job can
                // also come from fillForm's lookup.
                if (!Until.isNullOrEmpty(bloodTypeValue))
                    map.put("bloodtype", bloodTypeValue);// 血型
                if (!Until.isNullOrEmpty(jobValue))
                    map.put("job", jobValue + " ");// 职业
                if (!Until.isNullOrEmpty(marriageValue))
                    map.put("marry", marriageValue + " ");// 婚姻状况
                map.put("area_id", areaId);// 居住城市
                map.put("addr", addressView.getText().toString());// 地址
                map.put("social_card", this.healthCardView.getText().toString());// 社保卡
                // The request action depends on the relation from the card-list reply: "1" sends
                // doFamily, anything else sends doMember. Without that reply nothing is sent. Both
                // actions pass 0, and the handler treats the reply to them in case 0.
                if (medicalInfo == null)
                    Toast.makeText(activity, "就诊人信息未加载", Toast.LENGTH_LONG).show();
                else if (medicalInfo.getRelation().equals("1"))// 是家庭就诊人
                    ConnectionUntil.requestJsonWithMap(activity, map,
                            "doFamily", "user",
                            0,
                            true, handler);
                else // 普通就诊人
                    ConnectionUntil.requestJsonWithMap(activity, map,
                            "doMember", "user",
                            0,
                            true, handler);
            }
        }
    }

    /**
     * Shows the medical cards of the outer activity's medicalCardItems list. The count is 0 until
     * the card-list reply swaps in a new list and calls notifyDataSetChanged.
     */
    class Adapter extends BaseAdapter {
        private LayoutInflater inflater;
        Context context;

        public Adapter(Context context) {
            super();
            this.context = context;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return medicalCardItems.size();
        }

        @Override
        public Object getItem(int position) {
            return medicalCardItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A recycled row already carries its ViewHolder in its tag, so findViewById runs only
            // when a row is first inflated.
            if (convertView != null) {
                holder = (ViewHolder) convertView.getTag();
            } else {
                convertView = inflater.inflate(R.layout.item_select_jzk, parent,
                        false);
                holder = new ViewHolder();
                holder.cardNoView = (TextView) convertView
                        .findViewById(R.id.tv_patient_value);
                holder.unitNameView = (TextView) convertView
                        .findViewById(R.id.tv_patient_week);
                holder.iconView = (CircleImageView) convertView
                        .findViewById(R.id.iv_patient_logo);
                convertView.setTag(holder);
            }
            holder.cardNoView.setText(medicalCardItems.get(position).getCard_no());
            holder.unitNameView.setText(medicalCardItems.get(position)
                    .getUnit_name());
            // Cards whose unit id equals "111" get one icon, and every other unit gets the other
            // icon. A null unit id would fail here.
            if (medicalCardItems.get(position).getUnit_id()
                    .equals("111")) {
                holder.iconView.setImageResource(R.drawable.zjk_ysq);
            } else {
                holder.iconView.setImageResource(R.drawable.zjk_bjsmzlyy);
            }
            return convertView;
        }

        class ViewHolder {
            CircleImageView iconView;
            TextView cardNoView, unitNameView;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, such as a cancelled child screen, change nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:// 从就诊卡列表项返回
                    // Returning from a card item or from binding a new card runs the card-list
                    // query again, so the list and medicalInfo are rebuilt from the server.
                    UserReq.requestUserCard(context, user.getMember_id(), "", 1, true,
                            false, handler);
                    break;
                case 2:// 绑定就诊卡
                    UserReq.requestUserCard(context, user.getMember_id(), "", 1,
                            true, false, handler);
                    break;
                case 3:// 修改值返回
                    // The child screen sends back the same type key it was started with, and that
                    // key picks which field to update. The area result is the only one with two
                    // parts: a display name and an id value. Unknown types are ignored.
                    if (data.getStringExtra("type").equals("shebaoka")) {// 社保卡
                        healthCardView.setText(data.getStringExtra("value"));
                    } else if (data.getStringExtra("type").equals("juzhudi")) {// 居住地
                        areaView.setText(data.getStringExtra("name"));
                        areaId = data.getStringExtra("value");
                    } else if (data.getStringExtra("type").equals("address")) {// 地址
                        addressView.setText(data.getStringExtra("value"));
                    } else if (data.getStringExtra("type").equals("name")) {// 名字
                        nameView.setText(data.getStringExtra("value"));
                    } else if (data.getStringExtra("type").equals("zjhm")) {// 证件号码
                        idCardView.setText(data.getStringExtra("value"));
                    } else if (data.getStringExtra("type").equals("phone")) {// 电话
                        phoneView.setText(data.getStringExtra("value"));
                    }
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_name:// 姓名
                Intent it_name = new Intent(activity, UserEditSomeActivity.class);
                it_name.putExtra("type", "name");
                it_name.putExtra("name", "名字");
                // Name, card number, phone, social card and address all use request code 3 with a
                // type extra. Their results are all handled by the type switch in
                // onActivityResult.
                startActivityForResult(it_name, 3);
                break;
            case R.id.ll_sex:// 性别
                new AlertDialog.Builder(this).setTitle("选择性别")
                        .setItems(new String[]{"男", "女"}, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (which == 0) {
                                    sexValue = "0";
                                    sexView.setText("男");
                                } else {
                                    sexValue = "1";
                                    sexView.setText("女");
                                }
                                dialog.dismiss();
                            }
                        }).show();
                break;
            case R.id.ll_zjlx: // 点击证件类型
                new AlertDialog.Builder(this).setTitle("选择证件类型")
                        .setItems(cardTypeNames, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // which indexes both parallel arrays, so the stored code always
                                // matches the label shown.
                                cardTypeValue = cardTypeValues[which];
                                cardTypeView.setText(cardTypeNames[which]);
                                dialog.dismiss();
                            }
                        }).show();
                break;
            case R.id.ll_zjhm: //点击证件号码
                Intent it_zjhm = new Intent(activity, UserEditSomeActivity.class);
                it_zjhm.putExtra("type", "zjhm");
                it_zjhm.putExtra("name", "证件号码");
                startActivityForResult(it_zjhm, 3);
                break;
            case R.id.ll_phone: //点击手机号码
                Intent it_phone = new Intent(activity, UserEditSomeActivity.class);
                it_phone.putExtra("type", "phone");
                it_phone.putExtra("name", "手机号码");
                startActivityForResult(it_phone, 3);
                break;
            case R.id.ll_xuexing: //点击血型
                new AlertDialog.Builder(activity).setTitle("选择血型")
                        .setItems(bloodTypeNames, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                bloodTypeValue = bloodTypeNames[which];
                                educationView.setText(bloodTypeNames[which]);
                            }
                        }).show();
                break;
            case R.id.ll_hunyin: //点击婚姻
                new AlertDialog.Builder(activity).setTitle("选择婚姻")
                        .setItems(marriageNames, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                marriageValue = String.valueOf(which);
                                marriageView.setText(marriageNames[which]);
                            }
                        }).show();
                break;
            case R.id.ll_zhiye: //点击职业
                new AlertDialog.Builder(activity).setTitle("选择职业")
                        .setItems(jobNames, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Job is stored as the code at the picked position in jobValues.
                                jobValue = jobValues[which];
                                jobView.setText(jobNames[which]);
                            }
                        }).show();
                break;
            case R.id.ll_birthday: //点击出生日期
                // With no parseable "-" date, the picker opens at 1990-01-01, since month is
                // zero-based. For a value like "1985-07-09", the parts give 1985, 7 - 1 = 6 and 9.
                int date = 1990;
                int month = 0;
                int day = 1;

                if (birthdayValue.contains("-")) {
                    date = Integer.valueOf(birthdayValue.split("-")[0]);
                    month = Integer.valueOf(birthdayValue.split("-")[1]) - 1;
                    day = Integer.valueOf(birthdayValue.split("-")[2]);
                }

                DatePickerDialog dialog = new DatePickerDialog(activity,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int month, int day) {
                                // The picker gives a zero-based month, so 1 is added back and
                                // month and day are padded to two digits. For example, year 1985,
                                // month 6 and day 9 become "1985-07-09". The result is in the same
                                // form the code above parses.
                                birthdayValue = String.valueOf(year)
                                        + "-" + String.format("%02d", month + 1)
                                        + "-" + String.format("%02d", day);
                                birthdayView.setText(birthdayValue);
                            }
                        }, date, month, day);
                dialog.show();
                break;
            case R.id.ll_shebaoka: // 点击社保卡
                Intent it_shebaoka = new Intent(activity,
                        UserEditSomeActivity.class);
                it_shebaoka.putExtra("type", "shebaoka");
                it_shebaoka.putExtra("name", "社保卡");
                startActivityForResult(it_shebaoka, 3);
                break;
            case R.id.ll_juzhudi: // 点击住地
                // The area screen is started with request code 3 and type juzhudi. It must return
                // both name and value extras.
                Intent it_juzhudi = new Intent(activity, AreaActivity.class);
                it_juzhudi.putExtra("type", "juzhudi");
                startActivityForResult(it_juzhudi, 3);
                break;
            case R.id.ll_address: // 点击地址
                Intent it_address = new Intent(activity, UserEditSomeActivity.class);
                it_address.putExtra("type", "address");
                it_address.putExtra("name", "住址");
                startActivityForResult(it_address, 3);
                break;
            case R.id.rl_bindingcard: // 新增就诊卡
                // The birthday passed on is the loaded user's, not a date picked on this screen.
                // Request code 2 makes the card list reload when binding succeeds.
                Intent it_bindingcard = new Intent(activity,
                        BindingCardActivity.class);
                it_bindingcard.putExtra("type", "bCard_MemEditActivity");
                it_bindingcard.putExtra("name", nameView.getText());
                it_bindingcard.putExtra("member_id", user.getMember_id());
                it_bindingcard.putExtra("birthday", user.getBirth());
                startActivityForResult(it_bindingcard, 2);
                break;

            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.inject, because the injector looks up every
        // field's view in it.
        this.setContentView(R.layout.activity_mem_edit);
        context = this;
        ButterKnife.inject(this);

        // 默认让姓名一栏获取焦点
        nameLayout.setFocusable(true);
        nameLayout.setFocusableInTouchMode(true);
        nameLayout.requestFocus();

        bindingCardLayout.setVisibility(View.VISIBLE);
        // The user must be read before fillForm and before the card query, since both read it
        // right away.
        user = (User) getIntent().getSerializableExtra("item");
        medicalCardItems = new ArrayList<MedicalCardItem>();
        activity = this;
        topTitleView.setText("修改资料");
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });

        rightButton.setVisibility(View.VISIBLE);
        rightButton.setText("保存");
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Save skips the request when the form matches the loaded user, and otherwise goes
                // through submit's checks.
                if (isUnchanged()) {
                    Toast.makeText(activity, "未修改资料", Toast.LENGTH_LONG).show();
                } else {
                    submit();
                }
            }
        });
        // Called after user and activity are set and before the adapter exists. The card query is
        // sent last, so its reply always finds the adapter and filled rows that it may lock.
        fillForm();
        adapter = new Adapter(context);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The whole medicalInfo is passed with the tapped position, and request code 1
                // reloads the list when the child returns RESULT_OK.
                Intent intent = new Intent(activity, BindingCardActivity.class);
                Bundle bd = new Bundle();
                intent.putExtra("type", "ListViewItem");

                bd.putInt("position", position);
                bd.putSerializable("UserWithMedicalItem", medicalInfo);
                intent.putExtras(bd);
                startActivityForResult(intent, 1);
            }
        });
        UserReq.requestUserCard(context, user.getMember_id(), "", 1, true, false, handler);// 查询就诊卡
    }
}
