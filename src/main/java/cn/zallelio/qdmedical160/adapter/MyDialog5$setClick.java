package cn.zallelio.qdmedical160.adapter;

/**
 * Callbacks for MyDialog5. Each runs once per click, before the dialog dismisses.
 */
public interface MyDialog5$setClick {
	void onConfirm();
	void onCancel();
}
