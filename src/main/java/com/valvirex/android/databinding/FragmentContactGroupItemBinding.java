/*
 * Holds the views of the fragment_contact_group_item layout as public fields, and declares a
 * presenter and a handler variable whose setters a subclass must supply. The static inflate and
 * bind methods are the entry points. The short overloads pass
 * DataBindingUtil.getDefaultComponent() to the deprecated ones, which call
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind for that layout and cast the result to
 * this type.
 */
package com.valvirex.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valvirex.android.R;
import com.valvirex.android.contact.GroupMemberFragment;

public abstract class FragmentContactGroupItemBinding extends ViewDataBinding {

    // views
    @NonNull
    public final android.widget.TextView dialog;
    @NonNull
    public final android.widget.RelativeLayout layoutNull;
    @NonNull
    public final android.widget.FrameLayout loadingFrame;
    @NonNull
    public final android.widget.LinearLayout sortLayout;
    @NonNull
    public final android.widget.HorizontalScrollView horizontalView;
    @NonNull
    public final android.widget.ProgressBar loadingBar;
    @NonNull
    public final android.widget.LinearLayout sideBarLayout;
    @NonNull
    public final android.widget.RelativeLayout listLayout;
    @NonNull
    public final com.valvirex.android.view.widget.SideBar sideBar;
    @NonNull
    public final com.valvirex.android.view.xlistview.XListView sortList;
    // variables
    @Bindable
    protected GroupMemberFragment mPresenter;
    @Bindable
    protected Object mHandler;

    /**
     * Each view arrives already located and cast by the subclass. _localFieldCount tells
     * ViewDataBinding how many observable slots to allocate.
     */
    protected FragmentContactGroupItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView dialog
        , android.widget.RelativeLayout layoutNull
        , android.widget.FrameLayout loadingFrame
        , android.widget.LinearLayout sortLayout
        , android.widget.HorizontalScrollView horizontalView
        , android.widget.ProgressBar loadingBar
        , android.widget.LinearLayout sideBarLayout
        , android.widget.RelativeLayout listLayout
        , com.valvirex.android.view.widget.SideBar sideBar
        , com.valvirex.android.view.xlistview.XListView sortList
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.dialog = dialog;
        this.layoutNull = layoutNull;
        this.loadingFrame = loadingFrame;
        this.sortLayout = sortLayout;
        this.horizontalView = horizontalView;
        this.loadingBar = loadingBar;
        this.sideBarLayout = sideBarLayout;
        this.listLayout = listLayout;
        this.sideBar = sideBar;
        this.sortList = sortList;
    }
    /**
     * Abstract, so each subclass decides which dirty bits and rebinds a new presenter causes.
     */
    public abstract void setPresenter(@Nullable GroupMemberFragment Presenter);
    @Nullable
    public GroupMemberFragment getPresenter() {
        return mPresenter;
    }
    public abstract void setHandler(@Nullable Object Handler);
    @Nullable
    public Object getHandler() {
        return mHandler;
    }
    @NonNull
    public static FragmentContactGroupItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Delegates with the default binding component; the result is tied to the
        // fragment_contact_group_item layout.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentContactGroupItemBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Binds an already inflated view rather than inflating a new one, again with the default
     * component.
     */
    public static FragmentContactGroupItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentContactGroupItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast relies on the layout being mapped to a subclass of this type; for another
        // layout it fails.
        return (FragmentContactGroupItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_contact_group_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    @Deprecated
    public static FragmentContactGroupItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (FragmentContactGroupItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_contact_group_item, null, false, bindingComponent);
    }
    @Deprecated
    public static FragmentContactGroupItemBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The view must be the root of an inflated fragment_contact_group_item layout for the cast
        // to succeed.
        return (FragmentContactGroupItemBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.fragment_contact_group_item);
    }
}
