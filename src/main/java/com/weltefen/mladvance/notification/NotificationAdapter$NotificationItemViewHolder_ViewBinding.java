/*
 * Wires the views of one notification row into a NotificationItemViewHolder: the constructor looks
 * up the image, title, body, time and details views in the inflated row, and unbind clears them
 * again.
 */
package com.weltefen.mladvance.notification;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weltefen.mladvance.R;

public class NotificationAdapter$NotificationItemViewHolder_ViewBinding implements Unbinder {
  private NotificationAdapter.NotificationItemViewHolder target;

  @UiThread
  public NotificationAdapter$NotificationItemViewHolder_ViewBinding(NotificationAdapter.NotificationItemViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from the row layout or holds another
    // view type; the quoted field name goes into that error message.
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.body = Utils.findRequiredViewAsType(source, R.id.body, "field 'body'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.viewDetails = Utils.findRequiredViewAsType(source, R.id.view, "field 'viewDetails'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationAdapter.NotificationItemViewHolder target = this.target;
    // Each binding can be cleared once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.title = null;
    target.body = null;
    target.time = null;
    target.viewDetails = null;
  }
}
