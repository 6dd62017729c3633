/*
 * Fills ContentFragment's content field with the required TextView of id content found in the
 * given source view, and on unbind nulls it before letting BaseFragment_ViewBinding clear the
 * rest. A second unbind throws here; after unbind, content is null, which the load callback tests
 * for.
 */
package com.weltefen.mladvance.contents;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.weltefen.mladvance.BaseFragment_ViewBinding;
import com.weltefen.mladvance.R;

public class ContentFragment_ViewBinding extends BaseFragment_ViewBinding {
  private ContentFragment target;

  @UiThread
  public ContentFragment_ViewBinding(ContentFragment target, View source) {
    super(target, source);

    this.target = target;

    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
  }

  @Override
  public void unbind() {
    ContentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content = null;

    super.unbind();
  }
}
