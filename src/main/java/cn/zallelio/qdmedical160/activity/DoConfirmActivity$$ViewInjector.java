/*
 * Binds four views of DoConfirmActivity's layout to that activity's fields and connects the
 * verification button's click to sendVerifyCode. inject looks up each view by resource id in the
 * source, casts it to the field's type and stores it on the target. reset clears the same four
 * fields, so the two methods must change together when a bound field is added or removed.
 */
package cn.zallelio.qdmedical160.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;
import butterknife.internal.DebouncingOnClickListener;

import cn.zallelio.qdmedical160.R;

public class DoConfirmActivity$$ViewInjector<T extends DoConfirmActivity> implements ButterKnife.Injector<T>  {

  @Override
  public void inject(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is missing, so each of these
    // ids must exist in the layout the activity has already set before it injects.
    view = finder.castView((View) finder.findRequiredView(source, R.id.tv_verification_notice, "field 'tv_verification_notice'"), R.id.tv_verification_notice, "field 'tv_verification_notice'");
    target.verificationNoticeView = (TextView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.btn_get_verification_no, "field 'btn_get_verification_no' and method 'getVerificationNo'"), R.id.btn_get_verification_no, "field 'btn_get_verification_no'");
    target.getVerificationButton = (Button) view;
    // DebouncingOnClickListener ignores clicks that repeat in the same quick burst, so a double
    // tap does not fire two SMS requests through sendVerifyCode.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public final void doClick(
          View v
        ) {
          finder.castParam(v, "doClick", 0, "getVerificationNo", 0);
          target.sendVerifyCode();
        }
      });
    view = finder.castView((View) finder.findRequiredView(source, R.id.ll_phone_verification_layout, "field 'll_phone_verification_layout'"), R.id.ll_phone_verification_layout, "field 'll_phone_verification_layout'");
    target.phoneVerifyLayout = (LinearLayout) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.et_verification_no, "field 'et_verification_no'"), R.id.et_verification_no, "field 'et_verification_no'");
    target.verificationNoInput = (EditText) view;
  }

  @Override public void reset(T target) {
    target.verificationNoticeView = null;
    target.getVerificationButton = null;
    target.phoneVerifyLayout = null;
    target.verificationNoInput = null;
  }
}
