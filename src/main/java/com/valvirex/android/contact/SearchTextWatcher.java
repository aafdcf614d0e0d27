/*
 * Feeds the search box into an RxJava stream: each text change emits the whole current text as a
 * String, and the before and after callbacks do nothing.
 */
package com.valvirex.android.contact;

import android.text.Editable;
import android.text.TextWatcher;

import io.reactivex.rxjava3.core.ObservableEmitter;

// Forwards every change of the search text to the query stream
class SearchTextWatcher implements TextWatcher {
    final ContactSearchFragment searchFragment;
    final ObservableEmitter queryEmitter;

    SearchTextWatcher(ContactSearchFragment fragment, ObservableEmitter emitter) {
        searchFragment = fragment;
        queryEmitter = emitter;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Sends the full text rather than the changed range; start, before and count are ignored.
        queryEmitter.onNext(s.toString());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
