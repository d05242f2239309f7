/*
 * Single-method callback that the confirm dialogs here call when their confirming button is
 * pressed.
 */
package cn.zallelio.qdmedical160.callback;

/**
 * 对话框按钮回调
 */
public interface ICallback {

	void onFlishOnclik();
}
