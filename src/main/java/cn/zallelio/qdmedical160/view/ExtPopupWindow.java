/*
 * Full-width popup that dims its host Activity's window to 0.6 alpha when shown as a drop-down
 * with offsets, and brings the window back to full alpha on dismiss.
 */
package cn.zallelio.qdmedical160.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * 筛选用的下拉弹窗，宽度铺满。下拉显示时调暗界面（遮罩），关闭时恢复。
 */
public class ExtPopupWindow extends PopupWindow {
	Context context;

	public ExtPopupWindow(Context context, View contentView) {
		super(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		this.context = context;
	}

	@Override
	public void showAsDropDown(View anchor, int xoff, int yoff) {
		super.showAsDropDown(anchor, xoff, yoff);
		setMaskAlpha(0.6f);
	}

	@Override
	public void dismiss() {
		super.dismiss();
		hideMask();
	}

	/** 去掉遮罩，界面恢复正常亮度 */
	public void hideMask() {
		setMaskAlpha(1f);
	}

	private void setMaskAlpha(float alpha) {
		// With a non-Activity context nothing is dimmed; the popup still shows, but without the
		// mask.
		if (context instanceof Activity) {
			WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
			// The alpha applies to the whole Activity window; the popup has its own window and
			// stays bright.
			lp.alpha = alpha;
			((Activity) context).getWindow().setAttributes(lp);
		}
	}
}
