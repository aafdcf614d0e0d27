package app.recycler.anim;

import androidx.core.l.k0_2;
import androidx.recyclerview.widget.RecyclerView;

public interface ItemAnimationListener {
    void animateAdd(RecyclerView.e0 child);

    void animateRemove(RecyclerView.e0 child);

    void animateAddWithListener(RecyclerView.e0 child, k0_2 listener);

    void animateRemoveWithListener(RecyclerView.e0 child, k0_2 listener);

}
