package com.valvirex.android.view.widget.span;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.URLSpan;

import com.jalrovik.net.manager.UrlManager;
import com.valvirex.android.R;

/**
 * "I have read and agree to the service agreement and the privacy policy", each of the two a link
 * to its page on the server.
 */
public class PrivacyServiceSpannable extends SpannableStringBuilder {

    public PrivacyServiceSpannable(Context context) {
        append(context.getString(R.string.privacy_service_agree_prefix));
        appendLink(context.getString(R.string.privacy_service_agreement), UrlManager.getInstance().getServiceLicenseUrl());
        append(context.getString(R.string.privacy_service_and));
        appendLink(context.getString(R.string.privacy_service_policy), UrlManager.getInstance().getPrivacyPolicyUrl());
    }

    private void appendLink(String text, String url) {
        int start = length();
        append(text);
        setSpan(new URLSpan(url), start, length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
