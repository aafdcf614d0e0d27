package app.view.util;

import android.view.View;
import android.view.animation.Interpolator;

import androidx.core.l.f0;

public final class ViewResetHelper {
    public static void resetView(View view) {
        f0.a(view, 1.0f);
        f0.i(view, 1.0f);
        f0.h(view, 1.0f);
        f0.k(view, 0.0f);
        f0.j(view, 0.0f);
        f0.e(view, 0.0f);
        f0.g(view, 0.0f);
        f0.f(view, 0.0f);
        f0.d(view, view.getMeasuredHeight() / 2);
        f0.c(view, view.getMeasuredWidth() / 2);
        f0.a(view).a((Interpolator)null).b(0L);
    }

}
