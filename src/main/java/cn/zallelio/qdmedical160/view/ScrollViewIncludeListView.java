/*
 * A GridView that measures to the full height of all its rows, so an outer scrolling parent
 * scrolls it as one block.
 */
package cn.zallelio.qdmedical160.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 嵌在可滚动列表/ScrollView中的网格，按全部内容的高度展开，自身不滚动。
 */
public class ScrollViewIncludeListView extends GridView {

	public ScrollViewIncludeListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// MAX_VALUE >> 2 is the largest size a MeasureSpec can carry, because its top two bits
		// hold the mode.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
