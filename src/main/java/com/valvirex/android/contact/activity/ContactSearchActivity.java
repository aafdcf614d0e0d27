package com.valvirex.android.contact.activity;

import android.os.Bundle;

import com.valvirex.android.R;
import com.valvirex.android.activity.BaseMobileActivity;
import com.valvirex.android.contact.ContactSearchFragment;

/** The contacts tab's search: ContactSearchFragment on a screen of its own, not in select mode. */
public class ContactSearchActivity extends BaseMobileActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_search);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_search_container, new ContactSearchFragment(), ContactSearchFragment.TAG)
                    .commit();
        }
    }
}
