/*
 * An EditText with no added behavior, usable by its class name in layouts.
 */
package cn.zallelio.qdmedical160.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 回复输入框（软键盘的显示与隐藏由使用它的界面按焦点处理）。
 */
public class SoftKeyboardEditText extends EditText {

	public SoftKeyboardEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
