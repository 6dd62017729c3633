/*
 * Fills BaseFragment's four optional view fields from a root view, leaving each null when the
 * layout lacks that id, and sets them all back to null on unbind.
 */
package com.weltefen.mladvance;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.NativeExpressAdView;

public class BaseFragment_ViewBinding implements Unbinder {
  private BaseFragment target;

  @UiThread
  public BaseFragment_ViewBinding(BaseFragment target, View source) {
    this.target = target;

    // Optional lookups return null for a missing id instead of throwing, unlike the required
    // lookups used for the holder and activity fields.
    target.adView = Utils.findOptionalViewAsType(source, R.id.adView, "field 'adView'", AdView.class);
    target.nativeAdView = Utils.findOptionalViewAsType(source, R.id.nativeAdView, "field 'nativeAdView'", NativeExpressAdView.class);
    target.progress = Utils.findOptionalViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    target.errorView = Utils.findOptionalViewAsType(source, R.id.errorContainer, "field 'errorView'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseFragment target = this.target;
    // Dropping the target first makes a second unbind throw instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.adView = null;
    target.nativeAdView = null;
    target.progress = null;
    target.errorView = null;
  }
}
