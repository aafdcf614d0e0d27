/*
 * Shows and hides JalrovikMeetingActivity's wait dialog as WebView page loads begin and end. The
 * same client reacts to load failures by dismissing that dialog as well. Load errors in the main
 * frame also change which view is visible.
 */
package com.dalralia.call.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class MeetingWebViewClient extends WebViewClient {
  final JalrovikMeetingActivity activity;

  MeetingWebViewClient(JalrovikMeetingActivity activity) {
    this.activity = activity;
  }

  @Override public void onPageFinished(WebView view, String url) {
    super.onPageFinished(view, url);
    // A finished load ends the wait, whether the page loaded or failed.
    activity.dismissWaitDialog();
  }

  @Override public void onPageStarted(WebView view, String url, Bitmap favicon) {
    super.onPageStarted(view, url, favicon);
    activity.showWaitDialog();
  }

  @Override public void onReceivedError(WebView view, WebResourceRequest request,
      WebResourceError error) {
    // A main-frame error swaps the page for the error view.
    super.onReceivedError(view, request, error);
    // Dismissal comes first, so a failed subresource still ends the wait even though the page
    // stays visible.
    activity.dismissWaitDialog();
    if (request.isForMainFrame()) {
      activity.binding.webView.setVisibility(View.GONE);
      activity.binding.loadErrorView.setVisibility(View.VISIBLE);
    }
  }

  @Override public void onReceivedHttpError(WebView view, WebResourceRequest request,
      WebResourceResponse errorResponse) {
    super.onReceivedHttpError(view, request, errorResponse);
    // HTTP error statuses only end the wait; unlike onReceivedError, the web view stays visible
    // whatever the frame.
    activity.dismissWaitDialog();
  }


}
