package com.valvirex.android.contact;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableField;
import androidx.fragment.app.Fragment;

import com.valvirex.android.R;
import com.valvirex.android.databinding.FragmentContactGroupBinding;

/**
 * The enterprise's contact groups (fragment_contact_group), in the contact screens and, with
 * argument "contact_intent_select_mode", in the contact picker. Its binding shows the header,
 * the list or the empty layout from listState (18, 19 or 17), and the progress from loading.
 */
public class ContactGroupViewModel extends Fragment {

    public final ObservableField<Integer> listState = new ObservableField<>(17);
    public final ObservableField<Boolean> loading = new ObservableField<>(false);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        FragmentContactGroupBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_contact_group,
                container, false);
        binding.setPresenter(this);
        return binding.getRoot();
    }
}
