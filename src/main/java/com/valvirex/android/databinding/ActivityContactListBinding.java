/*
 * Gives typed access to the activity_contact_list layout: its search EditText and its FrameLayout
 * container, plus two bindable variables, a ContactListActivity and an untyped presenter. Callers
 * get an instance from the static inflate or bind methods, which hand this layout's id to
 * ViewDataBinding. The concrete subclass supplies the two variable setters, and the getters here
 * read back the protected fields. Both view fields are final, so they keep pointing at the views
 * found when the layout was inflated or bound.
 */
package com.valvirex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valvirex.android.R;
import com.valvirex.android.contact.activity.ContactListActivity;

public abstract class ActivityContactListBinding extends ViewDataBinding {

    @NonNull
    public final FrameLayout flContainer;

    @NonNull
    public final EditText textSearchKeyword;

    @Bindable
    protected ContactListActivity activity;

    @Bindable
    protected Object presenter;

    /**
     * The two views arrive already looked up from the layout and are stored without checks. The
     * local field count goes straight to ViewDataBinding and sets how many observable slots it
     * tracks.
     */
    protected ActivityContactListBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout flContainer, EditText textSearchKeyword) {
        super(_bindingComponent, _root, _localFieldCount);
        this.flContainer = flContainer;
        this.textSearchKeyword = textSearchKeyword;
    }

/**
 * Abstract, so the subclass decides what storing the activity involves. getActivity returns
 * whatever was last stored, or null before any call.
 */
public abstract void setActivity(@Nullable ContactListActivity activity);

    @Nullable
    public ContactListActivity getActivity() {
        return activity;
    }

public abstract void setPresenter(@Nullable Object presenter);

    @Nullable
    public Object getPresenter() {
        return presenter;
    }

    @NonNull
    public static ActivityContactListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil's default component, so callers need no component of their own. The
        // four-argument overload it delegates to is deprecated.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityContactListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityContactListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false, root only supplies layout parameters, as in LayoutInflater. The
        // cast is needed because inflateInternal is declared to return a plain ViewDataBinding.
        return ((ActivityContactListBinding) (ViewDataBinding.inflateInternal(inflater, R.layout.activity_contact_list, root, attachToRoot, component)));
    }

    @NonNull
    public static ActivityContactListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityContactListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent, so the returned root view gets no layout parameters from a
        // container until it is added to one.
        return ((ActivityContactListBinding) (ViewDataBinding.inflateInternal(inflater, R.layout.activity_contact_list, null, false, component)));
    }

    @Deprecated
    public static ActivityContactListBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityContactListBinding) bind(component, view, R.layout.activity_contact_list);
    }
}
