/*
 * Shows the enterprise user group list inside a ContactGroupFragment. onCreate paints a white
 * status bar, sets a fixed title and a back button that finishes the activity, then adds the
 * fragment to fl_container only when none with its tag exists yet. The activity also closes itself
 * when the base class delivers message 4701, so the list disappears together with the rest of the
 * flow.
 */
package com.valvirex.android.contact.activity;

import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentManager;

import com.valvirex.android.R;
import com.valvirex.android.activity.BaseMobileActivity;
import com.valvirex.android.contact.ContactGroupFragment;

/**
 * 用户组列表
 */
public class EnterpriseContactGroupActivity extends BaseMobileActivity {

    public static final String EXTRA_GROUP_ITEMS = "m_enterprise_contact_group_items";
    public static final String EXTRA_GROUP_NAME = "m_enterprise_contact_group_name";

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // From Android M the status bar icons can be drawn dark on the white bar; older versions
        // only get the white colour, after the translucent flag is cleared.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            this.getWindow().setStatusBarColor(getResources().getColor(R.color.WHITE));
            this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            this.getWindow().setStatusBarColor(getResources().getColor(R.color.WHITE));
        }
        DataBindingUtil.setContentView(this, R.layout.activity_ent_contact_group);

        ImageView backBtn = findViewById(R.id.image_back_close);
        TextView title = findViewById(R.id.tv_centet_title);
        title.setText(getString(R.string.enterprise_xiaoyu_group));

        backBtn.setOnClickListener(v -> finish());
        FragmentManager fragmentManager = getSupportFragmentManager();
        // After recreation the fragment manager restores the fragment under this tag, so a new one
        // is added only on a fresh start and never duplicated.
        ContactGroupFragment groupFragment = (ContactGroupFragment) fragmentManager
                .findFragmentByTag("contact_group_fragment");
        if (groupFragment == null) {
            groupFragment = new ContactGroupFragment();
            fragmentManager
                    .beginTransaction()
                    .add(R.id.fl_container, groupFragment, "contact_group_fragment")
                    .commit();
        }
    }

    @Override
    protected void onMessage(Message message) {
        switch (message.what) {
            case 4701:
                //选择呼叫联系人结束界面
                finish();
                break;
        }
    }

}
