/*
 * Contract for animating a RecyclerView item's appearance or removal. Each action has a plain form
 * and a form that also takes a ViewPropertyAnimatorListener.
 */
package app.recycler.anim;

import androidx.core.view.ViewPropertyAnimatorListener;
import androidx.recyclerview.widget.RecyclerView;

public interface ItemAnimationListener {
    void animateAdd(RecyclerView.ViewHolder child);

    void animateRemove(RecyclerView.ViewHolder child);

    void animateAddWithListener(RecyclerView.ViewHolder child, ViewPropertyAnimatorListener listener);

    void animateRemoveWithListener(RecyclerView.ViewHolder child, ViewPropertyAnimatorListener listener);

}
