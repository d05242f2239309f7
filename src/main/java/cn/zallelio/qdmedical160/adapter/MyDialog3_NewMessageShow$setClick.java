package cn.zallelio.qdmedical160.adapter;

/**
 * Callbacks for MyDialog3_NewMessageShow. Implementations must dismiss the dialog themselves.
 */
public interface MyDialog3_NewMessageShow$setClick {
	void onConfirm();
	void onCancel();
}
