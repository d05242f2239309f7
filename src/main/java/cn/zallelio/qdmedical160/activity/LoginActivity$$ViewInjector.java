/*
 * Binds LoginActivity's views and listeners. inject finds each required view in source by resource
 * id, casts it into the matching activity field and, for every view except the title, attaches a
 * listener object that forwards to an activity method. Click listeners go on the two clear icons,
 * the find-password text, the submit button and the back and right title items, and text watchers
 * go on the two edit fields. reset sets each field that inject assigned back to null so the
 * activity no longer holds the views, and it leaves the listeners attached.
 */
package cn.zallelio.qdmedical160.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

public class LoginActivity$$ViewInjector<T extends LoginActivity>
  implements ButterKnife.Injector<T>
{
  @Override
  public void inject(ButterKnife.Finder finder, T target, Object source)
  {
    // findRequiredView throws with this description if the id is missing from source, so each id
    // here must exist in the layout the activity has set.
    View view = (View)finder.findRequiredView(source, 2131296503, "field 'btn_mima_cancl' and method 'cancMm'");
    target.passwordClear = ((ImageView)finder.castView(view, 2131296503, "field 'btn_mima_cancl'"));
    // The listener is set on the found view itself; the field holds that same instance after the
    // cast.
    view.setOnClickListener(new LoginActivity$$ViewInjector$1(this, target));
    view = (View)finder.findRequiredView(source, 2131296500, "field 'et_zhanghao' and method 'onAfterTextChangedZ'");
    target.usernameEdit = ((EditText)finder.castView(view, 2131296500, "field 'et_zhanghao'"));
    ((TextView)view).addTextChangedListener(new LoginActivity$$ViewInjector$2(this, target, finder));
    view = (View)finder.findRequiredView(source, 2131296502, "field 'vet_mima' and method 'onAfterTextChangedM'");
    target.passwordEdit = ((EditText)finder.castView(view, 2131296502, "field 'vet_mima'"));
    ((TextView)view).addTextChangedListener(new LoginActivity$$ViewInjector$3(this, target, finder));
    view = (View)finder.findRequiredView(source, 2131296504, "field 'tv_find' and method 'toFindPwd'");
    target.findPwdView = ((TextView)finder.castView(view, 2131296504, "field 'tv_find'"));
    view.setOnClickListener(new LoginActivity$$ViewInjector$4(this, target, finder));
    // The submit listener debounces like the others, so rapid repeat taps do not each start a
    // login request.
    view = (View)finder.findRequiredView(source, 2131296354, "field 'btn' and method 'submit'");
    target.submitButton = ((Button)finder.castView(view, 2131296354, "field 'btn'"));
    view.setOnClickListener(new LoginActivity$$ViewInjector$5(this, target, finder));
    // The title has no handler, so it is only found and cast.
    target.titleView = ((TextView)finder.castView((View)finder.findRequiredView(source, 2131296357, "field 'tv_top_title'"), 2131296357, "field 'tv_top_title'"));
    view = (View)finder.findRequiredView(source, 2131296356, "field 'btn_top_back' and method 'cancle'");
    target.backView = ((TextView)finder.castView(view, 2131296356, "field 'btn_top_back'"));
    view.setOnClickListener(new LoginActivity$$ViewInjector$6(this, target));
    view = (View)finder.findRequiredView(source, 2131296359, "field 'btn_top_right' and method 'goTopRight'");
    target.rightView = ((TextView)finder.castView(view, 2131296359, "field 'btn_top_right'"));
    view.setOnClickListener(new LoginActivity$$ViewInjector$7(this, target, finder));
    view = (View)finder.findRequiredView(source, 2131296501, "field 'btn_zhanghao_cancl' and method 'canclZh'");
    target.usernameClear = ((ImageView)finder.castView(view, 2131296501, "field 'btn_zhanghao_cancl'"));
    view.setOnClickListener(new LoginActivity$$ViewInjector$8(this, target));
  }
  
  @Override
  public void reset(T target)
  {
    // reset clears the same nine fields that inject assigns; a field added to inject needs a
    // matching line here.
    target.passwordClear = null;
    target.usernameEdit = null;
    target.passwordEdit = null;
    target.findPwdView = null;
    target.submitButton = null;
    target.titleView = null;
    target.backView = null;
    target.rightView = null;
    target.usernameClear = null;
  }
}
