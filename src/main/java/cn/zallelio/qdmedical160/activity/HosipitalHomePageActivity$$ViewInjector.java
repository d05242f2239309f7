/*
 * Wires the hospital page's header views, tab strip and pager from the activity's layout by id,
 * and makes the back view finish the activity through goBack. reset nulls every field inject sets
 * but leaves the click listener on the view.
 */
package cn.zallelio.qdmedical160.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;
import butterknife.internal.DebouncingOnClickListener;

import cn.zallelio.qdmedical160.view.CircleImageView;
import cn.zallelio.qdmedical160.view.PagerSlidingTabStripView;

public class HosipitalHomePageActivity$$ViewInjector<T extends HosipitalHomePageActivity> implements Injector<T>
{

    @Override
    public void inject(Finder finder, final T target, Object source)
    {
        // Each lookup fails with an error naming the field if the id is missing or the view has
        // another type, so the layout must provide all eight views.
        target.circleImageView = (CircleImageView) finder.castView((View) finder.findRequiredView(source, 2131296926, "field 'mCircleImageView'"), 2131296926, "field 'mCircleImageView'");
        target.hosNameView = (TextView) finder.castView((View) finder.findRequiredView(source, 2131296928, "field 'mHosPage_hosName'"), 2131296928, "field 'mHosPage_hosName'");
        target.tabStrip = (PagerSlidingTabStripView) finder.castView((View) finder.findRequiredView(source, 2131296398, "field 'mPagerSlidingTabStrip'"), 2131296398, "field 'mPagerSlidingTabStrip'");
        target.lineView = (ImageView) finder.castView((View) finder.findRequiredView(source, 2131296930, "field 'mPage_line'"), 2131296930, "field 'mPage_line'");
        target.levelView = (TextView) finder.castView((View) finder.findRequiredView(source, 2131296929, "field 'mPage_level'"), 2131296929, "field 'mPage_level'");
        target.viewPager = (ViewPager) finder.castView((View) finder.findRequiredView(source, 2131296932, "field 'mViewPager'"), 2131296932, "field 'mViewPager'");
        // The back view is looked up once and used both for the field and for the listener, which
        // is why its description names both the field and the method.
        View view = (View) finder.findRequiredView(source, 2131296925, "field 'mPage_back' and method 'Back'");
        target.backView = (TextView) finder.castView(view, 2131296925, "field 'mPage_back'");
        // The debouncing listener drops a click that comes right after another, so a double tap
        // calls goBack once.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public final void doClick(View view1)
            {
                target.goBack();
            }
        });
        target.unitClassView = (TextView) finder.castView((View) finder.findRequiredView(source, 2131296931, "field 'mTv_unit_class'"), 2131296931, "field 'mTv_unit_class'");
    }

    @Override
    public void reset(T target)
    {
        target.circleImageView = null;
        target.hosNameView = null;
        target.tabStrip = null;
        target.lineView = null;
        target.levelView = null;
        target.viewPager = null;
        target.backView = null;
        target.unitClassView = null;
    }
}
