/*
 * Binds the binding-card screen's views to the activity's fields and wires five click listeners to
 * its actions. inject looks up each view by resource id in source, casts it to the field's widget
 * type and stores it on the target; the quoted strings only describe the field or method in error
 * messages. A view that also carries an action is looked up once into a local, stored, then given
 * a listener that calls back into the target. reset nulls every field inject set, so the views
 * must not be used through the target again until inject runs.
 */
package cn.zallelio.qdmedical160.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import cn.zallelio.qdmedical160.R;

public class BindingCardActivity$$ViewInjector<T extends BindingCardActivity>  implements Injector<T> {
    /**
     * findRequiredView fails when an id is absent, so every view listed here must exist in the
     * inflated layout; the activity therefore calls inject only after setContentView.
     */
    @Override
    public void inject(final Finder finder, final T target, Object source) {
        target.tvUsername = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_bindingpage_username, "field 'mTv_bindingpage_username'"),
                R.id.tv_bindingpage_username, "field 'mTv_bindingpage_username'");
        target.tvHosName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_bindingpage_hosname, "field 'mTv_bindingpage_hosname'"),
                R.id.tv_bindingpage_hosname, "field 'mTv_bindingpage_hosname'");
        View view;
        // Looked up once into view so the cast field and the listener share one object; the
        // description names both the field and the method it triggers.
        view = ((View) finder.findRequiredView(source, R.id.bt_commit, "field 'mBt_commit' and method 'commit'"));
        target.btCommit = (Button) finder.castView(view, R.id.bt_commit, "field 'mBt_commit'");
        // The listener keeps this injector and the target, and calls target.commit() on each
        // accepted click.
        view.setOnClickListener(new BindingCardActivity$$ViewInjector$1(this, target));
        target.llFamily = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_family, "field 'mLl_family'"),
                R.id.ll_family, "field 'mLl_family'");
        target.tvTopTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_top_title, "field 'mTv_top_title'"),
                R.id.tv_top_title, "field 'mTv_top_title'");
        target.tvBirthday = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_bindingpage_hos_birthday,
                "field 'mTv_bindingpage_hos_birthday'"), R.id.tv_bindingpage_hos_birthday, "field 'mTv_bindingpage_hos_birthday'");
        target.ivIcon = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_bindingcard_icon, "field 'mIv_bindingcard_icon'"),
                R.id.iv_bindingcard_icon, "field 'mIv_bindingcard_icon'");
        target.tvSelectFamilyMember = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_select_familymember, "field 'mTv_select_familymember'"),
                R.id.tv_select_familymember, "field 'mTv_select_familymember'");
        
        // Tapping this layout triggers add, which starts member adding with request code 1.
        view = ((View) finder.findRequiredView(source, R.id.ll_addFamilyMember, "field 'mLl_addFamilyMember' and method 'add'"));
        target.llAddFamilyMember = (LinearLayout) finder.castView(view, R.id.ll_addFamilyMember, "field 'mLl_addFamilyMember'");
        view.setOnClickListener(new BindingCardActivity$$ViewInjector$2(this, target));
        
        target.ivHosArrow = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_bindingpage_hos_arraw,
                "field 'mIv_bindingpage_hos_arraw'"), R.id.iv_bindingpage_hos_arraw, "field 'mIv_bindingpage_hos_arraw'");
        
        // The cancel button triggers delete; onCreate makes it visible only when an existing card
        // is being edited.
        view = ((View) finder.findRequiredView(source, R.id.bt_cancel, "field 'mBt_cancel' and method 'delete'"));
        target.btCancel = (Button) finder.castView(view, R.id.bt_cancel, "field 'mBt_cancel'");
        view.setOnClickListener(new BindingCardActivity$$ViewInjector$3(this, target));
        
        target.gridView = (GridView) finder.castView((View) finder.findRequiredView(source, R.id.gridView, "field 'mGridView'"), R.id.gridView,
                "field 'mGridView'");
        
        // setOnClickListener makes the row clickable, so onCreate's later setClickable(false) for
        // service, take-number and order entries must stay after inject to lock the hospital.
        view = ((View) finder.findRequiredView(source, R.id.rl_bindingpage_hos, "field 'mRl_bindingpage_hos' and method 'findhos'"));
        target.rlHos = (RelativeLayout) finder.castView(view, R.id.rl_bindingpage_hos, "field 'mRl_bindingpage_hos'");
        view.setOnClickListener(new BindingCardActivity$$ViewInjector$4(this, target));
        
        // The back label triggers back, which sets a result and finishes.
        view = ((View) finder.findRequiredView(source, R.id.tv_back, "field 'mTv_back' and method 'back'"));
        target.tvBack = (TextView) finder.castView(view, R.id.tv_back, "field 'mTv_back'");
        view.setOnClickListener(new BindingCardActivity$$ViewInjector$5(this, target));
        target.tvTips = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_bindingpage_tips, "field 'mTv_bindingpage_tips'"),
                R.id.tv_bindingpage_tips, "field 'mTv_bindingpage_tips'");
        target.etCardNum = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_bindingcard_cardnum, "field 'mEt_bindingcard_cardnum'"),
                R.id.et_bindingcard_cardnum, "field 'mEt_bindingcard_cardnum'");

    }

    /**
     * Only the fields are cleared; the listeners set in inject stay attached to the views
     * themselves.
     */
    @Override
    public void reset(T target) {
        target.tvUsername = null;
        target.tvHosName = null;
        target.btCommit = null;
        target.llFamily = null;
        target.tvTopTitle = null;
        target.tvBirthday = null;
        target.ivIcon = null;
        target.tvSelectFamilyMember = null;
        target.llAddFamilyMember = null;
        target.ivHosArrow = null;
        target.btCancel = null;
        target.gridView = null;
        target.rlHos = null;
        target.tvBack = null;
        target.tvTips = null;
        target.etCardNum = null;
    }
}
