/*
 * A RecyclerView preset for a chat list. Each constructor installs a vertical LinearLayoutManager,
 * the default item animator and the fixed-size hint, so adapter content changes do not remeasure
 * the view itself.
 */
package com.dalralia.chat.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalralia.chat.enity.MessageInfo;

import java.util.List;

public class ChatRecyclerView extends RecyclerView {

    private LinearLayoutManager layoutManager;

    public ChatRecyclerView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(VERTICAL);
        setLayoutManager(layoutManager);
        setItemAnimator(new DefaultItemAnimator());
        setHasFixedSize(true);
    }

    public void setChatListData(List<MessageInfo> listData) {

    }

    public LinearLayoutManager getLinearLayoutManager() {
        return layoutManager;
    }

    /**
     * Replaces only the stored reference. The list keeps laying out with whichever manager
     * setLayoutManager last received, so the getter may then return a manager that is not
     * attached.
     */
    public void setLinearLayoutManager(LinearLayoutManager linearLayoutManager) {
        this.layoutManager = linearLayoutManager;
    }

    public ChatRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ChatRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

}
