// Stand-in for App Inventor's HVArrangement, which no registry serves.
package com.google.appinventor.components.runtime;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class HVArrangement {
  private final FrameLayout view;

  /** Places an arrangement that fills its container's screen. */
  public HVArrangement(ComponentContainer container) {
    view = new FrameLayout(container.$context());
    container.$form().addContentView(view, new ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
  }

  public View getView() {
    return view;
  }
}
