/*
 * Fills a grid cell's holder with its title, icon and subtitle views, found by id in the cell's
 * inflated layout; reset nulls the same three fields.
 */
package cn.zallelio.qdmedical160.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

public class Hos_ServiceFragment$GVAdapter$ViewHolder$$ViewInjector<T extends Hos_ServiceFragment$GVAdapter$ViewHolder> implements Injector<T>
{

    @Override
    public void inject(Finder finder, T target, Object source)
    {
        // findRequiredView fails with an error naming the field when an id is absent, so the cell
        // layout must contain all three views.
        target.titleView = (TextView) finder.castView((View) finder.findRequiredView(source, 2131296922, "field 'title'"), 2131296922, "field 'title'");
        target.imageView = (ImageView) finder.castView((View) finder.findRequiredView(source, 2131296921, "field 'image'"), 2131296921, "field 'image'");
        target.subtitleView = (TextView) finder.castView((View) finder.findRequiredView(source, 2131296923, "field 'subtitle'"), 2131296923, "field 'subtitle'");
    }

    @Override
    public void reset(T target)
    {
        target.titleView = null;
        target.imageView = null;
        target.subtitleView = null;
    }
}
