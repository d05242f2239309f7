/*
 * Forwards a click on the page's back view to goBack, which finishes the activity;
 * DebouncingOnClickListener calls doClick only for clicks it does not debounce.
 */
package cn.zallelio.qdmedical160.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

 class BackClickListener extends DebouncingOnClickListener {
    private final HosHomePageOnlinePay pay;
    final HosHomePageOnlinePay$$ViewInjector injector;

    BackClickListener(HosHomePageOnlinePay$$ViewInjector injector, HosHomePageOnlinePay pay) {
      this.injector = injector;
      this.pay = pay;
    }

    @Override public final void doClick(View view) {
      pay.goBack();
    }
  }
