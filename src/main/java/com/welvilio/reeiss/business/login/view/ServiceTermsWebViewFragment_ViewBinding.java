package com.welvilio.reeiss.business.login.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvilio.reeiss.R;

public class ServiceTermsWebViewFragment_ViewBinding implements Unbinder {
  private ServiceTermsWebViewFragment target;

  @UiThread
  public ServiceTermsWebViewFragment_ViewBinding(ServiceTermsWebViewFragment target, View source) {
    this.target = target;

    // Throws if the layout has no R.id.webview view of type WebView, naming the field in the
    // message.
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ServiceTermsWebViewFragment target = this.target;
    // A second unbind throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the reference so the fragment no longer holds the WebView.
    target.webview = null;
  }
}
