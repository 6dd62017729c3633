/*
 * Binds WebViewActivity's webView field to the required view with id webView, looked up in the
 * window's decor view unless a source view is passed. unbind nulls that field, then lets
 * BaseActivity_ViewBinding drop its own reference; each level keeps a separate target, so a second
 * unbind throws here before reaching the base.
 */
package com.weltefen.mladvance.browser;

import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.internal.Utils;

import com.weltefen.mladvance.BaseActivity_ViewBinding;
import com.weltefen.mladvance.R;

public class WebViewActivity_ViewBinding extends BaseActivity_ViewBinding {
  private WebViewActivity target;

  @UiThread
  public WebViewActivity_ViewBinding(WebViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebViewActivity_ViewBinding(WebViewActivity target, View source) {
    super(target, source);

    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    WebViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;

    super.unbind();
  }
}
