/*
 * Looks up the native ad view inside a row view and stores it on the ad row holder, then clears
 * that field on unbind so the holder no longer refers to the view.
 */
package com.weltefen.mladvance;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.ads.NativeExpressAdView;

public class BaseAdapter$AdItemViewHolder_ViewBinding implements Unbinder {
  private BaseAdapter.AdItemViewHolder target;

  @UiThread
  public BaseAdapter$AdItemViewHolder_ViewBinding(BaseAdapter.AdItemViewHolder target,
      View source) {
    this.target = target;

    target.nativeAdView = Utils.findRequiredViewAsType(source, R.id.nativeAdView, "field 'nativeAdView'", NativeExpressAdView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseAdapter.AdItemViewHolder target = this.target;
    // Unbinding works only once, because the target is dropped before the field is cleared and a
    // second call finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nativeAdView = null;
  }
}
