/*
 * Binds MemEditActivity's view fields to views in its layout and clears them again. inject finds
 * each view under source by numeric id through the ButterKnife Finder, casts it to the field's
 * type and stores it on the target. reset nulls the same thirty-four fields in the same order.
 * inject must run after the target's layout is in place, because every lookup here is required.
 */
package cn.zallelio.qdmedical160.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import cn.zallelio.qdmedical160.view.ScrollViewIncludeListView2;

/**
 * The bound T extends MemEditActivity lets this injector fill that activity or any subclass of it.
 * It writes the fields directly, so they must stay visible to a class in this package.
 */
public class MemEditActivity$$ViewInjector<T extends MemEditActivity> implements Injector<T> {
    /**
     * source is the object whose view tree is searched. The quoted text passed with each id is
     * only a description for Finder's error messages and does not have to match the target field's
     * name. A missing id stops injection at that line, and fields later in the list are left
     * unset.
     */
    @Override public void inject(Finder finder, final T target, Object source) {
        View view;
        // Each view is handled in two steps that must use the same id: findRequiredView fetches it
        // and castView converts it to the field's type. If the id is changed in one call, it must
        // be changed in the other too.
        view = (View) finder.findRequiredView(source, 2131296520, "field 'll_zjlx'");
        // castView fails if the view with this id is not a RelativeLayout. Every layout field
        // below is held to the same rule.
        target.cardTypeLayout = (RelativeLayout) finder.castView(view, 2131296520, "field 'll_zjlx'");
        view = (View) finder.findRequiredView(source, 2131296521, "field 'tv_zjlx'");
        target.cardTypeView = (TextView) finder.castView(view, 2131296521, "field 'tv_zjlx'");
        view = (View) finder.findRequiredView(source, 2131296542, "field 'rl_bindingcard'");
        target.bindingCardLayout = (RelativeLayout) finder.castView(view, 2131296542, "field 'rl_bindingcard'");
        view = (View) finder.findRequiredView(source, 2131296402, "field 'tv_address'");
        target.addressView = (TextView) finder.castView(view, 2131296402, "field 'tv_address'");
        view = (View) finder.findRequiredView(source, 2131296518, "field 'll_birthday'");
        target.birthdayLayout = (RelativeLayout) finder.castView(view, 2131296518, "field 'll_birthday'");
        view = (View) finder.findRequiredView(source, 2131296537, "field 'tv_shebaoka'");
        target.healthCardView = (TextView) finder.castView(view, 2131296537, "field 'tv_shebaoka'");
        view = (View) finder.findRequiredView(source, 2131296525, "field 'im_zjhm_go'");
        target.idCardArrowView = (ImageView) finder.castView(view, 2131296525, "field 'im_zjhm_go'");
        view = (View) finder.findRequiredView(source, 2131296515, "field 'll_sex'");
        target.sexLayout = (RelativeLayout) finder.castView(view, 2131296515, "field 'll_sex'");
        view = (View) finder.findRequiredView(source, 2131296523, "field 'll_zjhm'");
        target.idCardLayout = (RelativeLayout) finder.castView(view, 2131296523, "field 'll_zjhm'");
        view = (View) finder.findRequiredView(source, 2131296534, "field 'tv_zhiye'");
        target.jobView = (TextView) finder.castView(view, 2131296534, "field 'tv_zhiye'");
        view = (View) finder.findRequiredView(source, 2131296517, "field 'iv_sex_go'");
        target.sexArrowView = (ImageView) finder.castView(view, 2131296517, "field 'iv_sex_go'");
        view = (View) finder.findRequiredView(source, 2131296529, "field 'll_xuexing'");
        target.educationLayout = (RelativeLayout) finder.castView(view, 2131296529, "field 'll_xuexing'");
        // The back and save controls are stored as TextView, so the layout may declare them as
        // TextView or any subclass such as Button.
        view = (View) finder.findRequiredView(source, 2131296356, "field 'btn_back'");
        target.backButton = (TextView) finder.castView(view, 2131296356, "field 'btn_back'");
        view = (View) finder.findRequiredView(source, 2131296516, "field 'tv_sex'");
        target.sexView = (TextView) finder.castView(view, 2131296516, "field 'tv_sex'");
        view = (View) finder.findRequiredView(source, 2131296526, "field 'll_phone'");
        target.phoneLayout = (RelativeLayout) finder.castView(view, 2131296526, "field 'll_phone'");
        view = (View) finder.findRequiredView(source, 2131296512, "field 'll_name'");
        target.nameLayout = (RelativeLayout) finder.castView(view, 2131296512, "field 'll_name'");
        view = (View) finder.findRequiredView(source, 2131296532, "field 'tv_hunyin'");
        target.marriageView = (TextView) finder.castView(view, 2131296532, "field 'tv_hunyin'");
        view = (View) finder.findRequiredView(source, 2131296527, "field 'tv_phone'");
        target.phoneView = (TextView) finder.castView(view, 2131296527, "field 'tv_phone'");
        view = (View) finder.findRequiredView(source, 2131296541, "field 'll_address'");
        target.addressLayout = (RelativeLayout) finder.castView(view, 2131296541, "field 'll_address'");
        view = (View) finder.findRequiredView(source, 2131296535, "field 'll_shebaoka'");
        target.socialCardLayout = (RelativeLayout) finder.castView(view, 2131296535, "field 'll_shebaoka'");
        view = (View) finder.findRequiredView(source, 2131296514, "field 'iv_name_go'");
        target.nameArrowView = (ImageView) finder.castView(view, 2131296514, "field 'iv_name_go'");
        view = (View) finder.findRequiredView(source, 2131296528, "field 'iv_phone_arraw'");
        target.phoneArrowView = (ImageView) finder.castView(view, 2131296528, "field 'iv_phone_arraw'");
        view = (View) finder.findRequiredView(source, 2131296538, "field 'll_juzhudi'");
        target.areaLayout = (RelativeLayout) finder.castView(view, 2131296538, "field 'll_juzhudi'");
        view = (View) finder.findRequiredView(source, 2131296519, "field 'tv_birthday'");
        target.birthdayView = (TextView) finder.castView(view, 2131296519, "field 'tv_birthday'");
        view = (View) finder.findRequiredView(source, 2131296357, "field 'tv_top'");
        target.topTitleView = (TextView) finder.castView(view, 2131296357, "field 'tv_top'");
        view = (View) finder.findRequiredView(source, 2131296540, "field 'tv_juzhudi'");
        target.areaView = (TextView) finder.castView(view, 2131296540, "field 'tv_juzhudi'");
        view = (View) finder.findRequiredView(source, 2131296524, "field 'tv_zjhm'");
        target.idCardView = (TextView) finder.castView(view, 2131296524, "field 'tv_zjhm'");
        view = (View) finder.findRequiredView(source, 2131296522, "field 'iv_zjlx_go'");
        target.cardTypeArrowView = (ImageView) finder.castView(view, 2131296522, "field 'iv_zjlx_go'");
        view = (View) finder.findRequiredView(source, 2131296472, "field 'tv_name'");
        target.nameView = (TextView) finder.castView(view, 2131296472, "field 'tv_name'");
        // The list field is cast to the custom ScrollViewIncludeListView2 type, so the layout must
        // declare that exact class or a subclass under this id.
        view = (View) finder.findRequiredView(source, 2131296543, "field 'mListView'");
        target.listView = (ScrollViewIncludeListView2) finder.castView(view, 2131296543, "field 'mListView'");
        view = (View) finder.findRequiredView(source, 2131296359, "field 'btn_right'");
        target.rightButton = (TextView) finder.castView(view, 2131296359, "field 'btn_right'");
        view = (View) finder.findRequiredView(source, 2131296531, "field 'll_hunyin'");
        target.marriageLayout = (RelativeLayout) finder.castView(view, 2131296531, "field 'll_hunyin'");
        view = (View) finder.findRequiredView(source, 2131296530, "field 'tv_xuexing'");
        target.educationView = (TextView) finder.castView(view, 2131296530, "field 'tv_xuexing'");
        view = (View) finder.findRequiredView(source, 2131296533, "field 'll_zhiye'");
        target.jobLayout = (RelativeLayout) finder.castView(view, 2131296533, "field 'll_zhiye'");
    }

    /**
     * Drops every view reference the injector set, so the target stops holding the view tree. Any
     * use of these fields after reset meets null.
     */
    @Override public void reset(T target) {
        target.cardTypeLayout = null;
        target.cardTypeView = null;
        target.bindingCardLayout = null;
        target.addressView = null;
        target.birthdayLayout = null;
        target.healthCardView = null;
        target.idCardArrowView = null;
        target.sexLayout = null;
        target.idCardLayout = null;
        target.jobView = null;
        target.sexArrowView = null;
        target.educationLayout = null;
        target.backButton = null;
        target.sexView = null;
        target.phoneLayout = null;
        target.nameLayout = null;
        target.marriageView = null;
        target.phoneView = null;
        target.addressLayout = null;
        target.socialCardLayout = null;
        target.nameArrowView = null;
        target.phoneArrowView = null;
        target.areaLayout = null;
        target.birthdayView = null;
        target.topTitleView = null;
        target.areaView = null;
        target.idCardView = null;
        target.cardTypeArrowView = null;
        target.nameView = null;
        target.listView = null;
        target.rightButton = null;
        target.marriageLayout = null;
        target.educationView = null;
        target.jobLayout = null;
    }
}
