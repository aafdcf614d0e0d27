/*
 * Returns a view to its unanimated look: full alpha, unit scale, zero translation and rotation,
 * and the pivot at its measured centre.
 */
package app.view.util;

import android.view.View;

import androidx.core.view.ViewCompat;

public final class ViewResetHelper {
    public static void resetView(View view) {
        ViewCompat.setAlpha(view, 1.0f);
        ViewCompat.setScaleY(view, 1.0f);
        ViewCompat.setScaleX(view, 1.0f);
        ViewCompat.setTranslationY(view, 0.0f);
        ViewCompat.setTranslationX(view, 0.0f);
        ViewCompat.setRotation(view, 0.0f);
        ViewCompat.setRotationY(view, 0.0f);
        ViewCompat.setRotationX(view, 0.0f);
        // Integer division rounds odd sizes down, so a 101-pixel height gives pivot 50.
        ViewCompat.setPivotY(view, view.getMeasuredHeight() / 2);
        ViewCompat.setPivotX(view, view.getMeasuredWidth() / 2);
        // Clears the interpolator and start delay on the view's animator so a later animation does
        // not inherit them.
        ViewCompat.animate(view).setInterpolator(null).setStartDelay(0L);
    }

}
