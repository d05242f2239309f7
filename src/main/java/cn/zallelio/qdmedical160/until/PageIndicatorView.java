/*
 * Draws a centred row of page markers, white for currentPage and grey for the rest. Each setter
 * stores its value and calls invalidate, so onDraw repaints with the new state.
 */
package cn.zallelio.qdmedical160.until;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 引导页下方的页码圆点：共 totalPage 个点，当前页的点高亮。
 * 样式 1 为实心圆点，其它为方点。
 */
public class PageIndicatorView extends View {
	int totalPage = 0;
	/**
	 * At -1 no marker is highlighted until setCurrentPage is called.
	 */
	int currentPage = -1;
	/**
	 * Style 1 draws circles; any other value draws squares of the same size.
	 */
	int indicatorStyle = 1;
	final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public PageIndicatorView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setTotalPage(int totalPage) {
		this.totalPage = totalPage;
		invalidate();
	}

	public void setIndicatorStyle(int style) {
		this.indicatorStyle = style;
		invalidate();
	}

	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (totalPage <= 0) {
			return;
		}
		float density = getResources().getDisplayMetrics().density;
		float radius = 4 * density;
		float gap = 12 * density;
		// The markers' centres are spread evenly around the view's middle. With width 400, density
		// 2 and 5 pages, gap=24, the span is 96 and startX=152, so the centres fall at 152, 176,
		// 200, 224 and 248.
		float startX = (getWidth() - (totalPage - 1) * gap) / 2;
		float y = getHeight() / 2f;
		for (int i = 0; i < totalPage; i++) {
			paint.setColor(i == currentPage ? Color.WHITE : Color.GRAY);
			float x = startX + i * gap;
			if (indicatorStyle == 1) {
				canvas.drawCircle(x, y, radius, paint);
			} else {
				canvas.drawRect(x - radius, y - radius, x + radius, y + radius, paint);
			}
		}
	}
}
