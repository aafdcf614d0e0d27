/*
 * Records layout types in the order they are added, so get(position) returns the type for that
 * list position. layoutIds is a fixed table of five row layouts.
 */
package com.dalralia.chat.manager;

import com.valvirex.android.R;

import java.util.ArrayList;
import java.util.List;

public class ItemTypeList {
    private List<Integer> layoutTypes = new ArrayList<>();
    public static int[] layoutIds = {R.layout.item_chat_accept_layout, R.layout.item_chat_send_layout, R.layout.item_emoji_list, R.layout.list_participants_item, R.layout.item_chat_system_layout};

    public void add(int type) {
        layoutTypes.add(type);
    }

    public int get(int position) {
        return layoutTypes.get(position);
    }
}
