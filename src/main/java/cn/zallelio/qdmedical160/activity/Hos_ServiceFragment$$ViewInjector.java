/*
 * Binds the fragment's grid to the view with the given id when ButterKnife injects the fragment,
 * and clears it on reset so the destroyed view is no longer held.
 */
package cn.zallelio.qdmedical160.activity;

import android.view.View;
import android.widget.GridView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

public class Hos_ServiceFragment$$ViewInjector<T extends Hos_ServiceFragment> implements Injector<T>
{

    @Override
    public void inject(Finder finder, T target, Object source)
    {
        target.gridView = (GridView) finder.castView((View) finder.findRequiredView(source, 2131296920, "field 'mGridView'"), 2131296920, "field 'mGridView'");
    }

    @Override
    public void reset(T target)
    {
        target.gridView = null;
    }
}
