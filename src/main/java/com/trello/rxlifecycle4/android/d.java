package com.trello.rxlifecycle4.android;

import android.view.View;

import io.reactivex.rxjava3.core.i0;
import io.reactivex.rxjava3.core.j0;

final class d implements j0<Object> {

  // Emitted each time the view is detached from its window.
  final static Object b_3 = new Object();
  final View a;

  public d(View view) {
    this.a = view;
  }

  /**
   * The listener is set as the emitter's disposable before it is added to the view, so disposing
   * the subscription reaches a(), which removes it from the view again.
   */
  @Override public void a(i0<Object> emitter) throws Exception {
    io.reactivex.v0.a.b.b();

    final a listener = new a(emitter);
    emitter.setDisposable(listener);
    this.a.addOnAttachStateChangeListener(listener);
  }

  class a extends io.reactivex.v0.a.b implements View.OnAttachStateChangeListener {

    final i0<Object> b;

    public a(i0<Object> emitter) {
      this.b = emitter;
    }

    @Override protected void a() {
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
