package com.valvirex.android.activity.business.rank.holder;

/**
 * The holder a row of received praise is bound with. The row's layout binds no expression to it,
 * so it carries nothing yet.
 */
public class LikeReceivedItemHolder {
}
