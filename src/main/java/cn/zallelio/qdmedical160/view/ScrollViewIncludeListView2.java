/*
 * A ListView that measures to the height of all its rows, so an enclosing ScrollView scrolls the
 * whole list.
 */
package cn.zallelio.qdmedical160.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 嵌在ScrollView中的列表，按全部行的高度展开，自身不滚动。
 */
public class ScrollViewIncludeListView2 extends ListView {

	public ScrollViewIncludeListView2(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// AT_MOST with the largest size a MeasureSpec can hold lets the list report its full
		// content height.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
