/*
 * Binds the favourite row's icon, name and description views to TopicItemViewHolder's fields and
 * releases them on unbind. It has no base binding, so it implements Unbinder itself.
 */
package com.weltefen.mladvance.home.favourite;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weltefen.mladvance.R;

public class FavouriteTopicsAdapter$TopicItemViewHolder_ViewBinding implements Unbinder {
  private FavouriteTopicsAdapter.TopicItemViewHolder target;

  @UiThread
  public FavouriteTopicsAdapter$TopicItemViewHolder_ViewBinding(FavouriteTopicsAdapter.TopicItemViewHolder target,
      View source) {
    this.target = target;

    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    FavouriteTopicsAdapter.TopicItemViewHolder target = this.target;
    // The first unbind nulls target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon = null;
    target.name = null;
    target.description = null;
  }
}
