package com.trello.rxlifecycle4.android;

import android.view.View;

import io.reactivex.rxjava3.android.MainThreadDisposable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

final class d implements ObservableOnSubscribe<Object> {

  // Emitted each time the view is detached from its window.
  final static Object b_3 = new Object();
  final View a;

  public d(View view) {
    this.a = view;
  }

  /**
   * The listener is set as the emitter's disposable before it is added to the view, so disposing
   * the subscription reaches onDispose(), which removes it from the view again.
   */
  @Override public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
    MainThreadDisposable.verifyMainThread();

    final a listener = new a(emitter);
    emitter.setDisposable(listener);
    this.a.addOnAttachStateChangeListener(listener);
  }

  class a extends MainThreadDisposable implements View.OnAttachStateChangeListener {

    final ObservableEmitter<Object> b;

    public a(ObservableEmitter<Object> emitter) {
      this.b = emitter;
    }

    @Override protected void onDispose() {
      d.this.a.removeOnAttachStateChangeListener(this);
    }

    @Override public void onViewAttachedToWindow(View v) {

    }

    /**
     * Each detach emits the same shared object; attach events emit nothing.
     */
    @Override public void onViewDetachedFromWindow(View v) {
      b.onNext(b_3);
    }
  }
}
