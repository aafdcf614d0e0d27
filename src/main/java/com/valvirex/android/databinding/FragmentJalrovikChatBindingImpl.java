/*
 * Binds the chat fragment's layout: mapBindings finds its eight views by index, and two of them
 * are included layouts with their own bindings, the title bar and the emoji panel. The constructor
 * stores these views, clears their tags and marks everything dirty. When either include reports a
 * change, a bit is set in mDirtyFlags and a rebind is asked for. executeBindings only clears the
 * flags and runs the two includes' pending bindings. The two variables are stored but drive no
 * binding expression here.
 */
package com.valvirex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

public class FragmentJalrovikChatBindingImpl extends FragmentJalrovikChatBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Eight slots, one per bound view: 0 the root, 1 and 2 the holders of the includes, 3
        // net_layout, 4 and 5 the include bindings, 6 the recycler and 7 the bottom container; the
        // casts in the private constructor rely on this order.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        // The title layout is inflated inside the view at index 1, and its binding goes into slot
        // 4.
        sIncludes.setIncludes(1, 
            new String[] {"public_title_layout"},
            new int[] {4},
            new int[] {com.valvirex.android.R.layout.public_title_layout});
        sIncludes.setIncludes(2, 
            new String[] {"include_emoji_layout"},
            new int[] {5},
            new int[] {com.valvirex.android.R.layout.include_emoji_layout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.valvirex.android.R.id.net_layout, 3);
        sViewsWithIds.put(com.valvirex.android.R.id.recycle_chat, 6);
        sViewsWithIds.put(com.valvirex.android.R.id.chat_bottom_contain, 7);
    }

    public FragmentJalrovikChatBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentJalrovikChatBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed local fields, the two includes, matching localFieldId 0
        // and 1 in onFieldChange.
        super(bindingComponent, root, 2
            , (com.dalralia.chat.view.BottomContainerView) bindings[7]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.view.View) bindings[3]
            , (com.dalralia.chat.view.ChatRecyclerView) bindings[6]
            , (com.valvirex.android.databinding.IncludeEmojiLayoutBinding) bindings[5]
            , (android.widget.LinearLayout) bindings[0]
            , (com.valvirex.android.databinding.PublicTitleLayoutBinding) bindings[4]
            );
        this.chatTopLayout.setTag(null);
        this.chatMiddleLayout.setTag(null);
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites any pending bits with the invalidate-all bit, so the next
                // executeBindings runs as a full pass.
                mDirtyFlags = 0x10L;
        }
        publicTitleLayout.invalidateAll();
        emojiLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either include also counts, so this stays true until both includes have
        // bound.
        if (publicTitleLayout.hasPendingBindings()) {
            return true;
        }
        if (emojiLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids other than 1 and 2 return false, telling the caller that this layout has no such
        // variable.
        if (1 == variableId) {
            setChatState((com.dalralia.chat.viewmodel.ChatViewModel) variable);
        }
        else if (2 == variableId) {
            setChatViewModel((com.dalralia.chat.JalrovikChatFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setChatState(@Nullable com.dalralia.chat.viewmodel.ChatViewModel ChatState) {
        this.chatState = ChatState;
    }
    @Override
    public void setChatViewModel(@Nullable com.dalralia.chat.JalrovikChatFragment ChatViewModel) {
        this.chatViewModel = ChatViewModel;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        publicTitleLayout.setLifecycleOwner(lifecycleOwner);
        emojiLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onEmojiLayoutChanged((IncludeEmojiLayoutBinding) object, fieldId);
            case 1 :
                return onPublicTitleChanged((PublicTitleLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onEmojiLayoutChanged(IncludeEmojiLayoutBinding EmojiLayout, int fieldId) {
        // Only fieldId 0, a change to the whole include, marks it dirty; any other field id is
        // ignored and returns false, so no rebind follows.
        switch (fieldId) {
            case 0 :
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }
    private boolean onPublicTitleChanged(PublicTitleLayoutBinding PublicTitleLayout, int fieldId) {
        switch (fieldId) {
            case 0 :
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are cleared before the includes run, so a change reported during the pass sets
            // a fresh bit and schedules another rebind.
            mDirtyFlags = 0;
        }
        executeBindingsOn(publicTitleLayout);
        executeBindingsOn(emojiLayout);
    }
    // dirty flags: 0x1 emojiLayout, 0x2 publicTitleLayout, 0x10 invalidate all
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
