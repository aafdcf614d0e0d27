/*
 * Holds typed references to the twelve views of one ranking row, plus the holder variable the row
 * is bound to. A concrete subclass supplies the views through the protected constructor and
 * implements setHolder, and getHolder reads back the mHolder field that the subclass fills. The
 * static inflate and bind methods create or attach the binding for
 * R.layout.recycle_rank_conference_item. Each short overload passes
 * DataBindingUtil.getDefaultComponent() to the deprecated overload that takes a component.
 */
package com.valvirex.android.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valvirex.android.R;

/**
 * Binding for R.layout.recycle_rank_conference_item: one row of the meeting ranking.
 */
public abstract class ConferenceRankItemBindingBase extends ViewDataBinding {
    /**
     * Every view field is final and set once by the constructor, so a reference stays the same for
     * the life of the binding.
     */
    @NonNull
    public final android.view.View likeArea;
    @NonNull
    public final androidx.constraintlayout.widget.Guideline guideline;
    @NonNull
    public final androidx.constraintlayout.widget.Guideline guideline2;
    @NonNull
    public final android.widget.ImageView praiseIcon;
    @NonNull
    public final android.widget.ImageView avatarImage;
    @NonNull
    public final android.widget.LinearLayout rankInfoLayout;
    @NonNull
    public final android.widget.TextView likeCountText;
    @NonNull
    public final android.widget.TextView likeLabel;
    @NonNull
    public final android.widget.TextView likeButton;
    @NonNull
    public final android.widget.TextView inactiveText;
    @NonNull
    public final android.widget.TextView rankNumberText;
    @NonNull
    public final android.widget.TextView userNameText;
    /**
     * Protected and written only by the subclass through setHolder. It stays null until a holder
     * is set, and getHolder reports whatever was last stored.
     */
    @Bindable
    protected com.valvirex.android.activity.business.rank.holder.ConferenceRankItemHolder mHolder;

    /**
     * Arguments are assigned by position, so a subclass must pass views in this exact order.
     * Swapping two of the same type, such as the two guidelines or any of the six TextViews, still
     * compiles but points the fields at the wrong views.
     */
    protected ConferenceRankItemBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , android.view.View likeArea
        , androidx.constraintlayout.widget.Guideline guideline
        , androidx.constraintlayout.widget.Guideline guideline2
        , android.widget.ImageView praiseIcon
        , android.widget.ImageView avatarImage
        , android.widget.LinearLayout rankInfoLayout
        , android.widget.TextView likeCountText
        , android.widget.TextView likeLabel
        , android.widget.TextView likeButton
        , android.widget.TextView inactiveText
        , android.widget.TextView rankNumberText
        , android.widget.TextView userNameText
        ) {
        // _localFieldCount tells the base how many observable fields the subclass may register
        // listeners for.
        super(_bindingComponent, _root, _localFieldCount);
        this.likeArea = likeArea;
        this.guideline = guideline;
        this.guideline2 = guideline2;
        this.praiseIcon = praiseIcon;
        this.avatarImage = avatarImage;
        this.rankInfoLayout = rankInfoLayout;
        this.likeCountText = likeCountText;
        this.likeLabel = likeLabel;
        this.likeButton = likeButton;
        this.inactiveText = inactiveText;
        this.rankNumberText = rankNumberText;
        this.userNameText = userNameText;
    }

    public abstract void setHolder(@Nullable com.valvirex.android.activity.business.rank.holder.ConferenceRankItemHolder holder);

    @Nullable
    public com.valvirex.android.activity.business.rank.holder.ConferenceRankItemHolder getHolder() {
        return mHolder;
    }

    @NonNull
    public static ConferenceRankItemBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes the parent and attach flag through unchanged; with attachToRoot true, the row is
        // added to root as part of inflation.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ConferenceRankItemBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ConferenceRankItemBindingBase>inflateInternal(inflater, R.layout.recycle_rank_conference_item, root, attachToRoot, component);
    }

    @NonNull
    public static ConferenceRankItemBindingBase inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ConferenceRankItemBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent with attach false means the root's XML layout params are not resolved
        // against any parent.
        return ViewDataBinding.<ConferenceRankItemBindingBase>inflateInternal(inflater, R.layout.recycle_rank_conference_item, null, false, component);
    }

    public static ConferenceRankItemBindingBase bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ConferenceRankItemBindingBase bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view is the root of a recycle_rank_conference_item layout.
        return (ConferenceRankItemBindingBase) ViewDataBinding.bind(component, view, R.layout.recycle_rank_conference_item);
    }
}
