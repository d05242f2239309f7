/*
 * A ListView with a one-line header that shows a refreshing label and a one-line footer that shows
 * a load-more label, both added in init, so data rows start at position 1. startRefresh marks the
 * list as refreshing, scrolls to the top and calls onRefresh. startLoadMore runs when the footer
 * is clicked or when scrolling stops at the last row. It calls onLoadMore only if load-more is
 * enabled and neither a refresh nor a load is running. The caller ends each phase with stopRefresh
 * or stopLoadMore, which clear the flags that otherwise keep startLoadMore from doing anything.
 */
package cn.zallelio.qdmedical160.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 刷新/加载更多列表。第0行是刷新头，所以数据行的位置从1开始（调用方用 position-1）。
 * 刷新由 startRefresh/autoRefresh 触发，加载更多由滚动到底部或点击底部"查看更多"触发。
 */
public class NyListView extends ListView implements AbsListView.OnScrollListener {

	/** 刷新与加载更多的回调 */
	public interface NyListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	NyListViewListener listener;
	/**
	 * The caller's own scroll listener; this view registers itself as the real listener and
	 * forwards both callbacks here, so outside code still receives scroll events.
	 */
	OnScrollListener scrollListener;
	TextView headerText;
	TextView footerText;
	boolean pullRefreshEnable = true;
	boolean pullLoadEnable = false;
	boolean refreshing = false;
	boolean loading = false;

	public NyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		// 头部：刷新时显示"正在刷新..."
		LinearLayout header = new LinearLayout(context);
		headerText = new TextView(context);
		headerText.setGravity(Gravity.CENTER);
		headerText.setPadding(0, 20, 0, 20);
		headerText.setText("正在刷新...");
		headerText.setVisibility(View.GONE);
		header.addView(headerText, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		addHeaderView(header, null, false);

		// 底部：可加载更多时显示，点击加载
		LinearLayout footer = new LinearLayout(context);
		footerText = new TextView(context);
		footerText.setGravity(Gravity.CENTER);
		footerText.setPadding(0, 20, 0, 20);
		footerText.setText("查看更多");
		footerText.setVisibility(View.GONE);
		footerText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		footer.addView(footerText, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		addFooterView(footer, null, false);

		// Calls the superclass directly, because the overridden setOnScrollListener below only
		// stores the listener and would never attach this view.
		super.setOnScrollListener(this);
	}

	public void setNyListViewListener(NyListViewListener l) {
		listener = l;
	}

	public void setListener(NyListViewListener l) {
		setNyListViewListener(l);
	}

	public void setListViewListener(NyListViewListener l) {
		setNyListViewListener(l);
	}

	public void setPullRefreshEnable(boolean enable) {
		pullRefreshEnable = enable;
	}

	public void setPullLoadEnable(boolean enable) {
		pullLoadEnable = enable;
		// Turning load-more off also clears a pending load, so re-enabling it later does not leave
		// startLoadMore blocked.
		if (!enable) {
			loading = false;
		}
		footerText.setText("查看更多");
		footerText.setVisibility(enable ? View.VISIBLE : View.GONE);
	}

	/** 显示刷新头并调用 onRefresh */
	public void startRefresh() {
		refreshing = true;
		if (pullRefreshEnable) {
			headerText.setVisibility(View.VISIBLE);
		}
		// Position 0 is the header row, so this scrolls the list to its very top, where the
		// refreshing label is.
		setSelection(0);
		if (listener != null) {
			listener.onRefresh();
		}
	}

	public void autoRefresh() {
		startRefresh();
	}

	public void stopRefresh() {
		refreshing = false;
		headerText.setVisibility(View.GONE);
	}

	public void stopLoadMore() {
		loading = false;
		footerText.setText("查看更多");
	}

	void startLoadMore() {
		// Rejecting calls while loading or refreshing keeps a footer click and an idle scroll from
		// firing onLoadMore twice before stopLoadMore or stopRefresh runs.
		if (!pullLoadEnable || loading || refreshing) {
			return;
		}
		loading = true;
		footerText.setText("正在加载...");
		if (listener != null) {
			listener.onLoadMore();
		}
	}

	@Override
	public void setOnScrollListener(OnScrollListener l) {
		scrollListener = l;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 滚动停在底部时加载更多
		if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() >= getCount() - 1) {
			startLoadMore();
		}
		if (scrollListener != null) {
			scrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (scrollListener != null) {
			scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}
}
