/*
 * Gives typed access to the fragment_call_addmore_enterprise_contact layout: a search EditText, a
 * RelativeLayout title bar and two FrameLayout containers. It also holds one bindable variable, an
 * EnterpriseContactFragment named presenter. Callers obtain an instance through the static inflate
 * and bind overloads, each passing this layout's id to ViewDataBinding. A concrete subclass must
 * implement setPresenter. getPresenter returns the stored fragment, or null before one is set.
 */
package com.valvirex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valvirex.android.R;
import com.dalralia.call.widget.call.addmore.fragment.EnterpriseContactFragment;

public abstract class FragmentCallAddmoreEnterpriseContactBinding extends ViewDataBinding {

    @NonNull
    public final FrameLayout leftContainer;

    @NonNull
    public final FrameLayout rightContainer;

    @NonNull
    public final RelativeLayout titleLayout;

    @NonNull
    public final EditText searchInput;

    /**
     * Read by getPresenter. It is written only through the subclass's setPresenter, so it stays
     * null until that is called.
     */
    @Bindable
    protected EnterpriseContactFragment presenter;

    /**
     * The four views come in already resolved and are stored as final fields. The local field
     * count is forwarded unchanged to ViewDataBinding.
     */
    protected FragmentCallAddmoreEnterpriseContactBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout leftContainer, FrameLayout rightContainer, RelativeLayout titleLayout, EditText searchInput) {
        super(_bindingComponent, _root, _localFieldCount);
        this.leftContainer = leftContainer;
        this.rightContainer = rightContainer;
        this.titleLayout = titleLayout;
        this.searchInput = searchInput;
    }

/**
 * Abstract, so the concrete subclass controls how the fragment is stored and whether anything is
 * rebound when it changes.
 */
public abstract void setPresenter(@Nullable
    EnterpriseContactFragment Presenter);

    @Nullable
    public EnterpriseContactFragment getPresenter() {
        return presenter;
    }

    @NonNull
    public static FragmentCallAddmoreEnterpriseContactBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * For a view inflated from this layout, this returns its binding using the default component.
     */
    public static FragmentCallAddmoreEnterpriseContactBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentCallAddmoreEnterpriseContactBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false, root is used only for layout parameters. The cast narrows the
        // ViewDataBinding that inflateInternal returns.
        return ((FragmentCallAddmoreEnterpriseContactBinding) (ViewDataBinding.inflateInternal(inflater, R.layout.fragment_call_addmore_enterprise_contact, root, attachToRoot, component)));
    }

    @NonNull
    public static FragmentCallAddmoreEnterpriseContactBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentCallAddmoreEnterpriseContactBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates detached, with no parent, so the caller must add the returned root to a
        // container.
        return ((FragmentCallAddmoreEnterpriseContactBinding) (ViewDataBinding.inflateInternal(inflater, R.layout.fragment_call_addmore_enterprise_contact, null, false, component)));
    }

    @Deprecated
    public static FragmentCallAddmoreEnterpriseContactBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast requires the view to come from fragment_call_addmore_enterprise_contact, the
        // layout id passed here.
        return (FragmentCallAddmoreEnterpriseContactBinding) bind(component, view, R.layout.fragment_call_addmore_enterprise_contact);
    }
}
