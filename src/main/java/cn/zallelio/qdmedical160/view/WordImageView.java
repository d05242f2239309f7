/*
 * ImageView that draws its contentDescription text, centred, over the image in a 14sp dark grey
 * font.
 */
package cn.zallelio.qdmedical160.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 占位图按钮：在图片上居中写出 contentDescription 的字（回复、清除、搜索……）。
 * 字随控件一起显示、隐藏，盖在上面的 TextView 则不会。
 */
public class WordImageView extends ImageView {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public WordImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(0xFF333333);
		paint.setTextAlign(Paint.Align.CENTER);
		// scaledDensity makes the size follow the user's font scale setting.
		paint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		CharSequence word = getContentDescription();
		// ascent is negative, so (height - ascent - descent) / 2 centres the text vertically:
		// height 48, ascent -13 and descent 4 give a baseline at 28.5.
		if (word != null)
			canvas.drawText(word.toString(), getWidth() / 2f, (getHeight() - paint.ascent() - paint.descent()) / 2f, paint);
	}
}
