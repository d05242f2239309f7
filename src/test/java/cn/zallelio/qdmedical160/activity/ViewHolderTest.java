package cn.zallelio.qdmedical160.activity;

import static org.junit.Assert.assertSame;

import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ViewHolderTest {
	@Test
	public void rowViewIsFoundOnceAndThenServedFromTheTag() {
		LinearLayout row = new LinearLayout(RuntimeEnvironment.getApplication());
		TextView name = new TextView(RuntimeEnvironment.getApplication());
		name.setId(7);
		row.addView(name);
		assertSame(name, ViewHolder.getView(row, 7));
		row.removeView(name);
		assertSame(name, ViewHolder.getView(row, 7));
	}
}
