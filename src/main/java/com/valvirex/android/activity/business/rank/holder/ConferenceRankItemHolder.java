package com.valvirex.android.activity.business.rank.holder;

import androidx.databinding.ObservableField;

/**
 * The values one row of the meeting ranking shows; its binding observes each field.
 */
public class ConferenceRankItemHolder {
    public final ObservableField<Integer> rankNumberObs = new ObservableField<>();
    public final ObservableField<String> userNameObs = new ObservableField<>();
    public final ObservableField<String> userAvatarObs = new ObservableField<>();
    public final ObservableField<Integer> placeImageObs = new ObservableField<>();
    public final ObservableField<Boolean> praisedObs = new ObservableField<>();
    /** True while the row belongs to the current period, which enables praising. */
    public final ObservableField<Boolean> curDataObs = new ObservableField<>();
}
