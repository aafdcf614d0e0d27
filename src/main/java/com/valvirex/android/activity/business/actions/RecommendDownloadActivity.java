/*
 * Puts the download URL from UrlManager into a string resource and shows it as selectable text, so
 * it can be copied. A tap on Share passes the same text to InviteShareHelper.
 */
package com.valvirex.android.activity.business.actions;

import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.jalrovik.net.manager.UrlManager;
import com.valvirex.android.R;
import com.valvirex.android.share.InviteShareHelper;

/** Recommends the app to others: shows its download link and shares it. */
public class RecommendDownloadActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built once in onCreate, so the shown text and the shared text are the same string.
        String text = getString(R.string.recommend_download, UrlManager.getInstance().getAppDownloadUrl());
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView link = new TextView(this);
        link.setText(text);
        // Lets the user copy the link without sharing it.
        link.setTextIsSelectable(true);
        Button share = new Button(this);
        share.setText(R.string.share_to_wechat);
        share.setOnClickListener(v -> InviteShareHelper.shareText(this, text));
        root.addView(link);
        root.addView(share);
        setContentView(root);
    }
}
