/*
 * Binds the fragment's list and empty view from its inflated layout, on top of the bindings
 * BaseFragment_ViewBinding makes for the base class.
 */
package com.weltefen.mladvance.notification;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.weltefen.mladvance.BaseFragment_ViewBinding;
import com.weltefen.mladvance.R;

public class NotificationFragment_ViewBinding extends BaseFragment_ViewBinding {
  private NotificationFragment target;

  @UiThread
  public NotificationFragment_ViewBinding(NotificationFragment target, View source) {
    super(target, source);
    this.target = target;

    target.notificationsView = Utils.findRequiredViewAsType(source, R.id.notificationsView, "field 'notificationsView'", RecyclerView.class);
    target.emptyView = Utils.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
  }

  @Override
  public void unbind() {
    NotificationFragment target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.notificationsView = null;
    target.emptyView = null;

    // The subclass fields are cleared first, then the base class clears its own.
    super.unbind();
  }
}
