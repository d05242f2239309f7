package cn.zallelio.qdmedical160.swipelistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * 可侧滑的列表。行的点击交给 BaseSwipeListViewListener.onClickFrontView；
 * 行内的操作按钮（如取消关注）始终显示在行布局里，没有打开的行需要关闭。
 */
public class SwipeListView extends ListView {
	BaseSwipeListViewListener swipeListViewListener;

	public SwipeListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (swipeListViewListener != null) {
					swipeListViewListener.onClickFrontView(position - getHeaderViewsCount());
				}
			}
		});
	}

	public void setSwipeListViewListener(BaseSwipeListViewListener listener) {
		swipeListViewListener = listener;
	}

	/** 关闭已打开的行：行不会被滑开，只刷新一次列表 */
	public void closeOpenedItems() {
		invalidateViews();
	}
}
