/*
 * Places keyword TextViews left to right in rows that wrap, with a gap of 10 dp scaled by screen
 * density around each one. addKeyword only collects strings. show rebuilds every child from the
 * whole list, plays an entrance animation and attaches one shared click listener, whose view tag
 * holds the keyword. onMeasure and onLayout run the same wrapping walk, so the measured height
 * matches where the children are placed.
 */
package cn.zallelio.qdmedical160.until;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 热门搜索词：每个关键词是一个 TextView（tag 为关键词），按行依次排开，显示时带动画。
 * 点击交给 setOnItemClickListener 设置的监听。
 */
public class KeywordsFlow extends ViewGroup {
	/** show 的动画类型：1 由小放大 */
	public static final int ANIMATION_IN = 1;

	final List<String> keywords = new ArrayList<String>();
	/**
	 * The duration is in milliseconds and only affects animations created by later show calls.
	 */
	long duration = 800L;
	OnClickListener itemClickListener;
	int spacing;

	public KeywordsFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
		spacing = (int) (10 * getResources().getDisplayMetrics().density);
	}

	public void setDuration(long duration) {
		this.duration = duration;
	}

	public void setOnItemClickListener(OnClickListener listener) {
		itemClickListener = listener;
	}

	public void addKeyword(String keyword) {
		keywords.add(keyword);
	}

	/** 按加入的顺序显示全部关键词 */
	public void show(int animType) {
		// Clearing the old views first means a repeated show does not duplicate them, but it
		// replays every animation. Nothing here removes entries from keywords.
		removeAllViews();
		for (int i = 0; i < keywords.size(); i++) {
			TextView tv = new TextView(getContext());
			tv.setText(keywords.get(i));
			tv.setTag(keywords.get(i));
			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			// Views created earlier keep the listener they got; a later setOnItemClickListener
			// reaches them only after show is called again.
			tv.setOnClickListener(itemClickListener);
			addView(tv);
			// Any type other than ANIMATION_IN gets a fade-in; the scale grows from each view's
			// centre.
			Animation anim = animType == ANIMATION_IN
					? new ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
					: new AlphaAnimation(0f, 1f);
			anim.setDuration(duration);
			tv.startAnimation(anim);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		// UNSPECIFIED lets each keyword take its natural width and height.
		int childSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		int x = spacing, y = spacing, lineHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.measure(childSpec, childSpec);
			// A new row starts when the child and its trailing gap would pass the width, but never
			// for the first child of a row, so a keyword that is too wide still gets a row of its
			// own. With width 300, spacing 10 and x=250, a child 60 wide gives 320>300, so it
			// moves to x=10 and y grows by lineHeight+10.
			if (x + child.getMeasuredWidth() + spacing > width && x > spacing) {
				x = spacing;
				y += lineHeight + spacing;
				lineHeight = 0;
			}
			x += child.getMeasuredWidth() + spacing;
			lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
		}
		// The height includes the top and bottom gaps; resolveSize then applies the parent's
		// EXACTLY or AT_MOST limit.
		int height = y + lineHeight + spacing;
		setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		int x = spacing, y = spacing, lineHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
			if (x + w + spacing > width && x > spacing) {
				x = spacing;
				y += lineHeight + spacing;
				lineHeight = 0;
			}
			child.layout(x, y, x + w, y + h);
			x += w + spacing;
			lineHeight = Math.max(lineHeight, h);
		}
	}
}
