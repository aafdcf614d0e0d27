/*
 * Shows the members of one user group through a GroupMemberFragment. The group id and name come
 * from intent extras. The name titles the page, and both are passed unchanged as fragment
 * arguments under the same keys. Like the group list, it paints a white status bar, finishes on
 * back, adds the fragment only when none with its tag exists, and finishes on message 4701.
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
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.valvirex.android.R;
import com.valvirex.android.activity.BaseMobileActivity;
import com.valvirex.android.contact.GroupMemberFragment;

/**
 * 用户组成员
 */
public class EnterpriseContactGroupItemActivity extends BaseMobileActivity {
    private static final String TAG = EnterpriseContactGroupItemActivity.class.getSimpleName();

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            this.getWindow().setStatusBarColor(getResources().getColor(R.color.WHITE));
            this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            this.getWindow().setStatusBarColor(getResources().getColor(R.color.WHITE));
        }
        DataBindingUtil.setContentView(this, R.layout.activity_ent_contact_group_item);
        // Either extra may be missing; it is then null both in the title and in the fragment
        // arguments.
        String groupId = getIntent().getStringExtra("contact_intent_group_id");
        ImageView backBtn = findViewById(R.id.image_back_close);
        TextView title = findViewById(R.id.tv_centet_title);
        String groupName = getIntent().getStringExtra("contact_intent_group_name");
        title.setText(groupName);

        backBtn.setOnClickListener(v -> finish());
        FragmentManager fragmentManager = getSupportFragmentManager();
        // A restored fragment keeps the arguments it was created with, so the bundle is built only
        // when a new fragment is created; a recreated activity does not rebuild it from the
        // current intent.
        GroupMemberFragment groupFragment = (GroupMemberFragment) fragmentManager
                .findFragmentByTag("contact_group_fragment_item");
        if (groupFragment == null) {
            Fragment fragment = new GroupMemberFragment();
            Bundle bundle = new Bundle();
            bundle.putString("contact_intent_group_id", groupId);
            bundle.putString("contact_intent_group_name", groupName);
            fragment.setArguments(bundle);

            fragmentManager
                    .beginTransaction()
                    .add(R.id.fl_container, fragment, "contact_group_fragment_item")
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

    @Override
    protected void onResume() {
        super.onResume();
    }
}
