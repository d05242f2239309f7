/*
 * Shows one centred TextView tab per adapter page in a horizontal row and draws the top line,
 * underline and selected-tab indicator itself. setViewPager builds the tabs and installs the page
 * listener; a tab click moves the pager, and a page change updates currentPosition, the tab colors
 * and the indicator. Style setters take effect through updateTabs or invalidate, but
 * setShouldExpand must be called before setViewPager to matter.
 */
package cn.zallelio.qdmedical160.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * ViewPager 的标签栏：每页一个标签（取适配器的 getPageTitle），点击切页，选中页标签下画指示条。
 */
public class PagerSlidingTabStripView extends HorizontalScrollView {
	LinearLayout tabsContainer;
	ViewPager pager;
	int currentPosition = 0;

	int indicatorColor = Color.BLACK;
	Drawable indicatorDrawable;
	/**
	 * Set to 3 dp in pixels by the constructor, e.g. 9 on a density-3 screen.
	 */
	int indicatorHeight;
	int underlineHeight = 0;
	int topLineHeight = 0;
	int textColor = Color.BLACK;
	int selectedTextColor = Color.BLACK;
	/**
	 * Pressed-state background color, used only when pressedBackground is true; the default 0 is
	 * fully transparent.
	 */
	int rippleColor = 0;
	int typefaceStyle = Typeface.NORMAL;
	boolean shouldExpand = false;
	boolean pressedBackground = false;
	final Paint paint = new Paint();

	public PagerSlidingTabStripView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// setFillViewport lets the tab row stretch to the view's width when the tabs are narrower,
		// and setWillNotDraw(false) lets onDraw run for this ViewGroup.
		setFillViewport(true);
		setWillNotDraw(false);
		setHorizontalScrollBarEnabled(false);
		tabsContainer = new LinearLayout(context);
		tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
		addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		indicatorHeight = (int) (3 * getResources().getDisplayMetrics().density);
	}

	public void setViewPager(ViewPager pager) {
		this.pager = pager;
		// setOnPageChangeListener replaces any listener the pager already had.
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				currentPosition = position;
				updateTabs();
			}

			@Override
			public void onPageScrolled(int position, float offset, int offsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
		tabsContainer.removeAllViews();
		int count = pager.getAdapter().getCount();
		for (int i = 0; i < count; i++) {
			final int position = i;
			TextView tab = new TextView(getContext());
			tab.setText(pager.getAdapter().getPageTitle(i));
			tab.setGravity(Gravity.CENTER);
			tab.setPadding(24, 0, 24, 0);
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					PagerSlidingTabStripView.this.pager.setCurrentItem(position);
				}
			});
			// With shouldExpand each tab gets width 0 and weight 1, so the tabs share the row
			// equally: four tabs on a 1080-pixel row get 270 each. Otherwise a tab is as wide as
			// its text plus padding.
			LinearLayout.LayoutParams lp = shouldExpand
					? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f)
					: new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
			tabsContainer.addView(tab, lp);
		}
		// Syncs with the page already showing, because onPageSelected is not called for it.
		currentPosition = pager.getCurrentItem();
		updateTabs();
	}

	void updateTabs() {
		for (int i = 0; i < tabsContainer.getChildCount(); i++) {
			TextView tab = (TextView) tabsContainer.getChildAt(i);
			tab.setTypeface(Typeface.create(Typeface.DEFAULT, typefaceStyle));
			tab.setTextColor(i == currentPosition ? selectedTextColor : textColor);
			// Turning pressedBackground off later leaves the earlier backgrounds in place, since
			// nothing here clears them.
			if (pressedBackground) {
				StateListDrawable bg = new StateListDrawable();
				bg.addState(new int[] { android.R.attr.state_pressed }, new ColorDrawable(rippleColor));
				// The empty state set comes last because StateListDrawable uses the first matching
				// entry. Listed first, it would match every state and hide the pressed color.
				bg.addState(new int[] {}, new ColorDrawable(Color.TRANSPARENT));
				tab.setBackgroundDrawable(bg);
			}
		}
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int height = getHeight();
		// Width is the tab row's, not the view's, so the lines run under every tab, including tabs
		// scrolled out of view.
		int width = tabsContainer.getWidth();
		paint.setColor(indicatorColor);
		if (topLineHeight > 0) {
			canvas.drawRect(0, 0, width, topLineHeight, paint);
		}
		if (underlineHeight > 0) {
			canvas.drawRect(0, height - underlineHeight, width, height, paint);
		}
		// getChildAt gives null before setViewPager has built any tabs, so no indicator is drawn
		// then.
		View tab = tabsContainer.getChildAt(currentPosition);
		if (tab != null) {
			if (indicatorDrawable != null) {
				indicatorDrawable.setBounds(tab.getLeft(), height - indicatorHeight, tab.getRight(), height);
				indicatorDrawable.draw(canvas);
			} else {
				canvas.drawRect(tab.getLeft(), height - indicatorHeight, tab.getRight(), height, paint);
			}
		}
	}

	public void setIndicatorColor(String color) {
		indicatorColor = Color.parseColor(color);
		invalidate();
	}

	public void setIndicatorDrawable(int resId) {
		indicatorDrawable = getResources().getDrawable(resId);
		invalidate();
	}

	public void setShouldExpand(boolean shouldExpand) {
		// No redraw here: tab widths are chosen only when setViewPager builds the tabs.
		this.shouldExpand = shouldExpand;
	}

	public void setTextColor(int color) {
		textColor = color;
		updateTabs();
	}

	public void setSelectedTextColorResource(int resId) {
		selectedTextColor = getResources().getColor(resId);
		updateTabs();
	}

	public void setPressedBackground(boolean pressedBackground) {
		this.pressedBackground = pressedBackground;
		updateTabs();
	}

	public void setRippleColor(int color) {
		rippleColor = color;
		updateTabs();
	}

	public void setTypefaceStyle(int style) {
		typefaceStyle = style;
		updateTabs();
	}

	public void setTopLineHeight(int height) {
		topLineHeight = height;
		invalidate();
	}

	public void setUnderlineHeight(int height) {
		underlineHeight = height;
		invalidate();
	}
}
