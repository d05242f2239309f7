/*
 * Supplies the hospital page's two tabs: position 0 builds the service fragment from the
 * activity's unit and service list, position 1 the content fragment from the unit and city, with
 * titles taken from titles in the same order.
 */
package cn.zallelio.qdmedical160.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

class HosipitalHomePageActivity$HosPagerAdapter extends FragmentPagerAdapter
{

    final HosipitalHomePageActivity activity;
    String titles[] = {
        "\u533B\u9662\u670D\u52A1", "\u533B\u9662\u4ECB\u7ECD"
    };

    public HosipitalHomePageActivity$HosPagerAdapter(HosipitalHomePageActivity fragmentactivity, FragmentManager fragmentmanager)
    {
        super(fragmentmanager);
        activity = fragmentactivity;
    }

    @Override
    public int getCount()
    {
        // The count follows titles, so a new tab needs both a title and a case in getItem; any
        // other position returns null.
        return titles.length;
    }

    @Override
    public Fragment getItem(int i)
    {
        Fragment fragment;
        switch (i) {
        case 0:
            fragment = Hos_ServiceFragment.newInstance(activity.unitId, activity.unitName, activity.items);
            break;
        case 1:
            fragment = Hos_ContentFragment.newInstance(activity.unitId, activity.cityId);
            break;
        default:
            fragment = null;
            break;
        }
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int i)
    {
        return titles[i];
    }
}
