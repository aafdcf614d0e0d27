package com.valvirex.android.contact;

import android.text.Editable;
import android.text.TextWatcher;

import io.reactivex.rxjava3.core.ObservableEmitter;

// Forwards every change of the search text to the query stream
class SearchTextWatcher implements TextWatcher {
    final ContactSearchFragment searchInput;
    final ObservableEmitter queryObserver;

    SearchTextWatcher(ContactSearchFragment search, ObservableEmitter observer) {
        searchInput = search;
        queryObserver = observer;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The whole current text is sent as a String, not only the changed range, so start, before
        // and count are ignored.
        queryObserver.onNext(s.toString());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
