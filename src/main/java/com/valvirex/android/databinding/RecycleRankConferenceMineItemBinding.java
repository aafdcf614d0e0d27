/*
 * Declares the binding surface for the recycle_rank_conference_mine_item layout: final references
 * to fourteen views, including two Guidelines and several TextViews, and one observable variable,
 * holder, of type ConferenceRankItemHolder. getHolder returns the stored value. setHolder is
 * abstract, so the subclass can pair the assignment with marking its views for rebinding. Static
 * inflate overloads build the item view from the layout resource, and bind overloads wrap an
 * existing tree. Overloads without a component pass DataBindingUtil's default component to the
 * ones that take it.
 */
package com.valvirex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valvirex.android.R;
import com.valvirex.android.activity.business.rank.holder.ConferenceRankItemHolder;

public abstract class RecycleRankConferenceMineItemBinding extends ViewDataBinding {
    @Bindable
    protected ConferenceRankItemHolder holder;
    @NonNull
    public final View areaLike;
    @NonNull
    public final View areaTurn;
    @NonNull
    public final Guideline guidelineStart;
    @NonNull
    public final Guideline guidelineEnd;
    @NonNull
    public final ImageView praiseIcon;
    @NonNull
    public final ImageView avatarImage;
    @NonNull
    public final LinearLayout rankInfoLayout;
    @NonNull
    public final TextView likeText;
    @NonNull
    public final TextView turnText;
    @NonNull
    public final TextView rankStatusText;
    @NonNull
    public final TextView turnLayout;
    @NonNull
    public final TextView rankNumberText;
    @NonNull
    public final TextView rankNameText;
    @NonNull
    public final TextView userNameText;
    /**
     * The fourteen view references arrive in a fixed parameter order. Many share the TextView
     * type, so a reordered call would still compile but attach text to the wrong views.
     */
    protected RecycleRankConferenceMineItemBinding(Object _bindingComponent, View _root, int _localFieldCount, View areaLike, View areaTurn, Guideline guidelineStart, Guideline guidelineEnd, ImageView praiseIcon, ImageView avatarImage, LinearLayout rankInfoLayout, TextView likeText, TextView turnText, TextView rankStatusText, TextView turnLayout, TextView rankNumberText, TextView rankNameText, TextView userNameText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.areaLike = areaLike;
        this.areaTurn = areaTurn;
        this.guidelineStart = guidelineStart;
        this.guidelineEnd = guidelineEnd;
        this.praiseIcon = praiseIcon;
        this.avatarImage = avatarImage;
        this.rankInfoLayout = rankInfoLayout;
        this.likeText = likeText;
        this.turnText = turnText;
        this.rankStatusText = rankStatusText;
        this.turnLayout = turnLayout;
        this.rankNumberText = rankNumberText;
        this.rankNameText = rankNameText;
        this.userNameText = userNameText;
    }
    @NonNull
    public static RecycleRankConferenceMineItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Passing the list's parent with attachToRoot false gives the item layout parameters from
        // that parent without adding it to the parent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static RecycleRankConferenceMineItemBinding bind(@NonNull View view) {
        // Wraps an item view that was inflated elsewhere, using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Nullable
    public ConferenceRankItemHolder getHolder() {
        // Null until setHolder has been called.
        return holder;
    }

    /**
     * Left abstract so the subclass can flag every holder-derived view for rebinding when the
     * holder changes.
     */
    public abstract void setHolder(@Nullable ConferenceRankItemHolder holder);

    @Deprecated
    @NonNull
    public static RecycleRankConferenceMineItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (RecycleRankConferenceMineItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.recycle_rank_conference_mine_item, root, attachToRoot, component);
    }

    @NonNull
    public static RecycleRankConferenceMineItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static RecycleRankConferenceMineItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent, so the item's root gets no layout parameters from a container.
        return (RecycleRankConferenceMineItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.recycle_rank_conference_mine_item, null, false, component);
    }

    @Deprecated
    public static RecycleRankConferenceMineItemBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id selects the binding type; the cast assumes the result is this class.
        return (RecycleRankConferenceMineItemBinding) bind(component, view, R.layout.recycle_rank_conference_mine_item);
    }
}
