/*
 * Concrete binding for the enterprise contact fragment layout. It locates the root and the views
 * with ids text_search_keyword, frame_content and rl_contact_temp, then hands them to the parent
 * constructor. It accepts one variable, an EnterpriseContactFragment presenter. executeBindings
 * never reads the presenter, so a rebind only clears the dirty flags.
 */
package com.valvirex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valvirex.android.R;
import com.dalralia.call.widget.call.addmore.fragment.EnterpriseContactFragment;

public class FragmentCallAddmoreEnterpriseContactBindingImpl extends FragmentCallAddmoreEnterpriseContactBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Slot numbers here must match the private constructor's casts: slot 1 is read as an EditText,
    // slot 2 as a FrameLayout and slot 3 as a RelativeLayout.
    sViewsWithIds.put(R.id.text_search_keyword, 1);
    sViewsWithIds.put(R.id.frame_content, 2);
    sViewsWithIds.put(R.id.rl_contact_temp, 3);
  }

  private long mDirtyFlags = -1L;

  public FragmentCallAddmoreEnterpriseContactBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Four slots: the root at index 0 plus the three ids above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Id 2 is the only one handled. The cast throws ClassCastException for any non-null object
    // that is not an EnterpriseContactFragment. Any other id returns false without storing
    // anything.
    if (2 == variableId) {
      setPresenter((EnterpriseContactFragment)variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  private FragmentCallAddmoreEnterpriseContactBindingImpl(DataBindingComponent bindings, View root, Object[] mapBindings) {
    super(bindings, root, 0
        , (FrameLayout) mapBindings[0]
        , (FrameLayout) mapBindings[2]
        , (RelativeLayout) mapBindings[3]
        , (EditText) mapBindings[1]
    );
    this.leftContainer.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void setPresenter(@Nullable EnterpriseContactFragment presenter) {
    // Only stores the field; no dirty bit is set and no rebind is requested, since executeBindings
    // does not use it.
    this.presenter = presenter;
  }

}
