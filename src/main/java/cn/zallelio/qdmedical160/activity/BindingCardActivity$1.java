/*
 * A Handler that turns server replies for the card-binding screen into dialogs, toasts and
 * member-grid updates, with msg.what picking the request and msg.obj carrying the reply text. It
 * reads and writes the enclosing activity's fields (isSuccess, userList, memberCount, gvAdapter,
 * gridView, tvTips) and passes each follow-up action to a listener object built with this handler
 * or the activity. In every case an empty reply offers a retry before any parsing. A parsed reply
 * is judged by its "status", and its "msg" is shown to the user.
 */
package cn.zallelio.qdmedical160.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.zallelio.qdmedical160.network.UserReq;
import cn.zallelio.qdmedical160.until.Until;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Replies for BindingCardActivity: what 0 user/bindCard, 1 the member list (user/getUserCard, or
 * the $1$6 retry), 2 user/unbindCard. bindCard status -2 means the member already has a card at
 * this hospital; confirming resends with cover "1" ($1$3).
 */
class BindingCardActivity$1 extends Handler {
    /**
     * The screen whose fields this handler updates; every dialog and toast is built on its
     * context.
     */
    final BindingCardActivity activity;

    BindingCardActivity$1(BindingCardActivity activity) {
        this.activity = activity;
    }

    /* 提示结果，确定后由 listener 处理 */
    private void showResult(String message, DialogInterface.OnClickListener listener) {
        // Back cannot dismiss the dialog and it has one button, so the listener runs as soon as
        // the dialog is closed.
        new AlertDialog.Builder(activity.context).setTitle("提示").setMessage(message)
                .setCancelable(false).setPositiveButton("确定", listener).show();
    }

    @Override
    public void handleMessage(Message msg) {
        // Each case checks this text with Until.isNullOrEmpty and offers a retry instead of
        // parsing it.
        String result = (String) msg.obj;
        switch (msg.what) {
            case 0: // 绑定就诊卡
                if (Until.isNullOrEmpty(result)) {
                    Until.showConfirmDialog(activity.context, "绑定就诊卡失败，是否重新提交?", "提示", "确定", "取消",
                            new BindingCardActivity$1$4(this));
                    break;
                }
                try {
                    JSONObject json = new JSONObject(result);
                    // A reply without "status" throws here, lands in the catch below and shows
                    // nothing. A missing "msg" gives "" through optString.
                    int status = json.getInt("status");
                    String message = json.optString("msg");
                    // Any status above 0 is success, -2 is handled on its own, and every other
                    // value (0, -1, ...) only toasts msg.
                    if (status > 0) {
                        // Set before the dialog opens, so it is already true when either confirm
                        // listener runs.
                        activity.isSuccess = true;
                        // The two submit branches of submitBinding each have their own result handling.
                        if (activity.isFromService || activity.isFromMemEdit || activity.isFromTakeNo || activity.isFromOrder) {
                            showResult(message, new BindingCardActivity$1$1(this));
                        } else {
                            showResult(message, new BindingCardActivity$1$2(this));
                        }
                    } else if (status == -2) {
                        Until.showConfirmDialog(activity.context, message, "提示", "确定", "取消",
                                new BindingCardActivity$1$3(this));
                    } else {
                        Toast.makeText(activity.context, message, Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 1: // 家庭成员
                if (Until.isNullOrEmpty(result)) {
                    Until.showDialogWithCallbacks(activity.context, "获取家庭成员失败，是否重新获取?", "提示", "确定", "取消",
                            new BindingCardActivity$1$6(this), new BindingCardActivity$1$7(this));
                    break;
                }
                // Clearing and refilling the same list object keeps the adapter reading live data.
                // Three parsed members make memberCount 3 and the grid shows three squares.
                activity.userList.clear();
                activity.userList.addAll(UserReq.parseUserBeanList(result));
                activity.memberCount = activity.userList.size();
                // A new adapter on every reply redraws all squares unselected, so any earlier pick
                // is gone.
                activity.gvAdapter = new BindingCardActivity$GvAdapter(activity);
                activity.gridView.setAdapter(activity.gvAdapter);
                activity.gridView.setOnItemClickListener(new BindingCardActivity$1$5(this));
                String explain = UserReq.parseCardExplain(result);
                // An empty explanation leaves tvTips showing whatever it already had.
                if (!explain.equals("")) {
                    activity.tvTips.setText(explain);
                }
                break;
            case 2: // 删除就诊卡
                if (Until.isNullOrEmpty(result)) {
                    // BindingCardActivity$2 sends the unbind again with what 2, so its reply comes
                    // back to this case.
                    Until.showConfirmDialog(activity.context, "删除就诊卡失败，是否重新删除?", "提示", "确定", "取消",
                            new BindingCardActivity$2(activity));
                    break;
                }
                try {
                    JSONObject json = new JSONObject(result);
                    String message = json.optString("msg");
                    // If "status" is missing the catch is reached, msg has already been read, and
                    // nothing is shown.
                    if (json.getInt("status") > 0) {
                        showResult(message, new BindingCardActivity$1$8(this));
                    } else {
                        Toast.makeText(activity.context, message, Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }
}
