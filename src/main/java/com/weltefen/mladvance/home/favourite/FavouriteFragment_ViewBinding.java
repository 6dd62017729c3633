/*
 * Connects FavouriteFragment's favouriteView and emptyView fields to views in the inflated layout
 * and clears them on unbind. The base binding is constructed first and unbound last.
 */
package com.weltefen.mladvance.home.favourite;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.weltefen.mladvance.BaseFragment_ViewBinding;
import com.weltefen.mladvance.R;

public class FavouriteFragment_ViewBinding extends BaseFragment_ViewBinding {
  private FavouriteFragment target;

  @UiThread
  public FavouriteFragment_ViewBinding(FavouriteFragment target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws IllegalStateException if the id is missing from the layout or
    // the view is not of the given class.
    target.favouriteView = Utils.findRequiredViewAsType(source, R.id.favouriteView, "field 'favouriteView'", RecyclerView.class);
    target.emptyView = Utils.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
  }

  @Override
  public void unbind() {
    FavouriteFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.favouriteView = null;
    target.emptyView = null;

    super.unbind();
  }
}
