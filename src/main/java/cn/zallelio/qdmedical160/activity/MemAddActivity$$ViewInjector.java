/*
 * Attaches each view field of a MemAddActivity to the view found under a fixed integer id in a
 * source, and clears those fields again. inject pairs every lookup with a cast: findRequiredView
 * finds the view and castView turns it into the field's declared type, RelativeLayout for the
 * tappable rows and TextView for the value labels and header buttons. reset sets the same 28
 * fields back to null so the activity stops holding the views. The two methods must stay in step,
 * so a field added to inject needs a matching null in reset.
 */
package cn.zallelio.qdmedical160.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

/**
 * T only has to extend MemAddActivity, so a subclass can use this injector too; the fields are
 * written directly, so they must stay visible to this package and not become private.
 */
public class MemAddActivity$$ViewInjector<T extends MemAddActivity> implements Injector<T> {
  /**
   * source is the object the Finder searches, such as an Activity or a View; fields are filled in
   * the order listed, and if a lookup throws, every field after it stays unassigned.
   */
  @Override public void inject(Finder finder, final T target, Object source) {
    // One variable is reused for all lookups; it holds only the latest found view until the cast
    // turns it into a field value.
    View view;
    // The quoted text only names the field in error messages; the integer id alone decides which
    // view is found.
    view = (View) finder.findRequiredView(source, 2131296512, "field 'll_name'");
    // castView gets the same id and description, so a view of the wrong type is reported against
    // this field.
    target.nameLayout = (RelativeLayout) finder.castView(view, 2131296512, "field 'll_name'");
    view = (View) finder.findRequiredView(source, 2131296531, "field 'll_hunyin'");
    target.marriageLayout = (RelativeLayout) finder.castView(view, 2131296531, "field 'll_hunyin'");
    view = (View) finder.findRequiredView(source, 2131296519, "field 'tv_birthday'");
    target.birthdayText = (TextView) finder.castView(view, 2131296519, "field 'tv_birthday'");
    view = (View) finder.findRequiredView(source, 2131296527, "field 'tv_phone'");
    target.phoneText = (TextView) finder.castView(view, 2131296527, "field 'tv_phone'");
    view = (View) finder.findRequiredView(source, 2131296537, "field 'tv_shebaoka'");
    target.socialCardText = (TextView) finder.castView(view, 2131296537, "field 'tv_shebaoka'");
    view = (View) finder.findRequiredView(source, 2131296542, "field 'rl_bindingcard'");
    target.bindingCardLayout = (RelativeLayout) finder.castView(view, 2131296542, "field 'rl_bindingcard'");
    view = (View) finder.findRequiredView(source, 2131296402, "field 'tv_address'");
    target.addressText = (TextView) finder.castView(view, 2131296402, "field 'tv_address'");
    view = (View) finder.findRequiredView(source, 2131296541, "field 'll_address'");
    target.addressLayout = (RelativeLayout) finder.castView(view, 2131296541, "field 'll_address'");
    view = (View) finder.findRequiredView(source, 2131296516, "field 'tv_sex'");
    target.sexText = (TextView) finder.castView(view, 2131296516, "field 'tv_sex'");
    view = (View) finder.findRequiredView(source, 2131296530, "field 'tv_xuexing'");
    target.bloodTypeText = (TextView) finder.castView(view, 2131296530, "field 'tv_xuexing'");
    view = (View) finder.findRequiredView(source, 2131296524, "field 'tv_zjhm'");
    target.idNumberText = (TextView) finder.castView(view, 2131296524, "field 'tv_zjhm'");
    view = (View) finder.findRequiredView(source, 2131296523, "field 'll_zjhm'");
    target.idNumberLayout = (RelativeLayout) finder.castView(view, 2131296523, "field 'll_zjhm'");
    view = (View) finder.findRequiredView(source, 2131296520, "field 'll_zjlx'");
    target.idTypeLayout = (RelativeLayout) finder.castView(view, 2131296520, "field 'll_zjlx'");
    view = (View) finder.findRequiredView(source, 2131296529, "field 'll_xuexing'");
    target.bloodTypeLayout = (RelativeLayout) finder.castView(view, 2131296529, "field 'll_xuexing'");
    view = (View) finder.findRequiredView(source, 2131296515, "field 'll_sex'");
    target.sexLayout = (RelativeLayout) finder.castView(view, 2131296515, "field 'll_sex'");
    view = (View) finder.findRequiredView(source, 2131296534, "field 'tv_zhiye'");
    target.jobText = (TextView) finder.castView(view, 2131296534, "field 'tv_zhiye'");
    view = (View) finder.findRequiredView(source, 2131296526, "field 'll_phone'");
    target.phoneLayout = (RelativeLayout) finder.castView(view, 2131296526, "field 'll_phone'");
    view = (View) finder.findRequiredView(source, 2131296518, "field 'll_birthday'");
    target.birthdayLayout = (RelativeLayout) finder.castView(view, 2131296518, "field 'll_birthday'");
    view = (View) finder.findRequiredView(source, 2131296356, "field 'btn_back'");
    // backButton is typed as TextView, so the view under this id may be a TextView or any subclass
    // such as Button; any other type fails in castView.
    target.backButton = (TextView) finder.castView(view, 2131296356, "field 'btn_back'");
    view = (View) finder.findRequiredView(source, 2131296540, "field 'tv_juzhudi'");
    target.residenceText = (TextView) finder.castView(view, 2131296540, "field 'tv_juzhudi'");
    view = (View) finder.findRequiredView(source, 2131296533, "field 'll_zhiye'");
    target.jobLayout = (RelativeLayout) finder.castView(view, 2131296533, "field 'll_zhiye'");
    view = (View) finder.findRequiredView(source, 2131296359, "field 'btn_right'");
    // The save button is also a plain TextView; onCreate makes it visible and sets its label.
    target.saveButton = (TextView) finder.castView(view, 2131296359, "field 'btn_right'");
    view = (View) finder.findRequiredView(source, 2131296532, "field 'tv_hunyin'");
    target.marriageText = (TextView) finder.castView(view, 2131296532, "field 'tv_hunyin'");
    view = (View) finder.findRequiredView(source, 2131296472, "field 'tv_name'");
    target.nameText = (TextView) finder.castView(view, 2131296472, "field 'tv_name'");
    view = (View) finder.findRequiredView(source, 2131296535, "field 'll_shebaoka'");
    target.socialCardLayout = (RelativeLayout) finder.castView(view, 2131296535, "field 'll_shebaoka'");
    view = (View) finder.findRequiredView(source, 2131296357, "field 'tv_top'");
    target.titleText = (TextView) finder.castView(view, 2131296357, "field 'tv_top'");
    view = (View) finder.findRequiredView(source, 2131296521, "field 'tv_zjlx'");
    target.idTypeText = (TextView) finder.castView(view, 2131296521, "field 'tv_zjlx'");
    view = (View) finder.findRequiredView(source, 2131296538, "field 'll_juzhudi'");
    target.residenceLayout = (RelativeLayout) finder.castView(view, 2131296538, "field 'll_juzhudi'");
  }

  /**
   * Only drops the references set by inject; the views and the click listeners set in onCreate are
   * left as they are.
   */
  @Override public void reset(T target) {
    // The order does not matter here, because each line only clears one reference.
    target.nameLayout = null;
    target.marriageLayout = null;
    target.birthdayText = null;
    target.phoneText = null;
    target.socialCardText = null;
    target.bindingCardLayout = null;
    target.addressText = null;
    target.addressLayout = null;
    target.sexText = null;
    target.bloodTypeText = null;
    target.idNumberText = null;
    target.idNumberLayout = null;
    target.idTypeLayout = null;
    target.bloodTypeLayout = null;
    target.sexLayout = null;
    target.jobText = null;
    target.phoneLayout = null;
    target.birthdayLayout = null;
    target.backButton = null;
    target.residenceText = null;
    target.jobLayout = null;
    target.saveButton = null;
    target.marriageText = null;
    target.nameText = null;
    target.socialCardLayout = null;
    target.titleText = null;
    target.idTypeText = null;
    target.residenceLayout = null;
  }
}
