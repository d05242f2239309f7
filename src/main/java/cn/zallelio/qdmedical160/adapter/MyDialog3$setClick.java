package cn.zallelio.qdmedical160.adapter;

/**
 * Callbacks for MyDialog3. Each is called once per click, before the dialog dismisses.
 */
public interface MyDialog3$setClick {
	void onConfirm();
	void onCancel();
}
