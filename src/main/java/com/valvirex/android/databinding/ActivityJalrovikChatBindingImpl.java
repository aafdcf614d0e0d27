/*
 * Binds the activity_jalrovik_chat view tree to the abstract chat binding. mapBindings fills an
 * eight-slot array that the constructor hands to the parent. Two included layouts, title and
 * emoji, are tracked as local fields 0 and 1. When either reports a change on field 0, the
 * matching bit is ORed into dirtyFlags under the object's lock. invalidateAll, hasPendingBindings,
 * setLifecycleOwner and executeBindings each forward to both includes, so the children stay in
 * step with this binding. The two variable setters only store their fields.
 */
package com.valvirex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.valvirex.android.R;
import com.dalralia.chat.JalrovikChatActivity;
import com.dalralia.chat.view.BottomContainerView;
import com.dalralia.chat.view.ChatRecyclerView;
import com.dalralia.chat.viewmodel.ChatViewModel;

public class ActivityJalrovikChatBindingImpl extends ActivityJalrovikChatBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;

    @Nullable
    private static final SparseIntArray viewIdMap;

    /**
     * -1 sets every bit, so the binding reads as pending from construction until the first
     * executeBindings clears it.
     */
    private long dirtyFlags = -1;

    static {
        // Eight slots: 0 is the root LinearLayout, 1 and 2 are the two RelativeLayouts, and 3, 6
        // and 7 come from viewIdMap. The title include sits at slot 4 under slot 1, and the emoji
        // include at slot 5 under slot 2.
        includes = new ViewDataBinding.IncludedLayouts(8);
        includes.setIncludes(1, new String[]{"public_title_layout" }, new int[]{ 4 }, new int[]{ R.layout.public_title_layout });
        includes.setIncludes(2, new String[]{"include_emoji_layout" }, new int[]{ 5 }, new int[]{ R.layout.include_emoji_layout });
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.net_layout, 3);
        viewIdMap.put(R.id.recycle_chat, 6);
        viewIdMap.put(R.id.chat_bottom_contain, 7);
    }

    public ActivityJalrovikChatBindingImpl(@Nullable
    DataBindingComponent bindingComponent, @NonNull
    View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, includes, viewIdMap));
    }

    private ActivityJalrovikChatBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 2 reserves the slots that onFieldChange switches on: 0 for the
        // emoji include and 1 for the title. Slot 0, the root, becomes bottomLayout.
        super(bindingComponent, root, 2, ((BottomContainerView) (bindings[7])), ((RelativeLayout) (bindings[2])), ((RelativeLayout) (bindings[1])), ((View) (bindings[3])), ((ChatRecyclerView) (bindings[6])), ((IncludeEmojiLayoutBinding) (bindings[5])), ((LinearLayout) (bindings[0])), ((PublicTitleLayoutBinding) (bindings[4])));
        // The three containers mapped by their tags have those tags cleared after mapping.
        // setRootTag then stores this binding on the root.
        this.inputLayout.setTag(null);
        this.contentLayout.setTag(null);
        this.bottomLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Own flags are checked first under the lock. After that, either include having pending
        // work makes the whole binding pending.
        if (includePublicTitle.hasPendingBindings()) {
            return true;
        }
        if (includeEmoji.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Replaces every earlier bit with the single 0x10 bit. Any nonzero value is enough for
            // hasPendingBindings to report true.
            dirtyFlags = 0x10L;
        }
        includePublicTitle.invalidateAll();
        includeEmoji.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable
    Object variable) {
        boolean variableSet = true;
        // Variable id 1 goes to setViewModel and id 2 to setActivity. Other ids return false, and
        // an object of the wrong type fails its cast.
        if (1 == variableId) {
            setViewModel(((com.dalralia.chat.viewmodel.ChatViewModel) (variable)));
        } else if (2 == variableId) {
            setActivity(((com.dalralia.chat.JalrovikChatActivity) (variable)));
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable
    ChatViewModel ViewModel) {
        this.viewModel = ViewModel;
    }

    @Override
    public void setActivity(@Nullable
    JalrovikChatActivity Activity) {
        this.activity = Activity;
    }

    @Override
    public void setLifecycleOwner(@Nullable
    LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        includePublicTitle.setLifecycleOwner(lifecycleOwner);
        includeEmoji.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Example: a change on local field 1 with fieldId 0 ORs 0x2 into dirtyFlags and returns
        // true. Any local field other than 0 or 1 returns false.
        switch (localFieldId) {
            case 0:
                return onChangeIncludeEmoji(((com.valvirex.android.databinding.IncludeEmojiLayoutBinding) (object)), fieldId);
            case 1:
                return onChangeIncludePublicTitle(((com.valvirex.android.databinding.PublicTitleLayoutBinding) (object)), fieldId);
        }
        return false;
    }

    private boolean onChangeIncludeEmoji(IncludeEmojiLayoutBinding includeEmoji, int fieldId) {
        // Only fieldId 0 marks the binding dirty. Other field ids from the emoji include are
        // reported as unhandled.
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeIncludePublicTitle(PublicTitleLayoutBinding includePublicTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are cleared before the children run. Title and emoji each execute only if they
            // have pending work of their own.
            this.dirtyFlags = 0;
        }
        ViewDataBinding.executeBindingsOn(includePublicTitle);
        ViewDataBinding.executeBindingsOn(includeEmoji);
    }
}
