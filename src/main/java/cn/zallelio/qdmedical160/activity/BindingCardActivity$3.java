/*
 * A TextWatcher that copies the whole card-number field into activity.cardNo after each edit, so
 * cardNo always holds the current text. Its two other callbacks do nothing.
 */
package cn.zallelio.qdmedical160.activity;

import android.text.Editable;
import android.text.TextWatcher;

class BindingCardActivity$3 implements TextWatcher {
    final BindingCardActivity activity;

    BindingCardActivity$3(BindingCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Keeps cardNo equal to the typed card number.
     */
    @Override
    public void afterTextChanged(Editable s) {
        activity.cardNo = s.toString();
    }
}
