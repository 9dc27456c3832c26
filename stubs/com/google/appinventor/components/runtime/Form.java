// Stand-in for App Inventor's Form, which no registry serves: the app's screen.
package com.google.appinventor.components.runtime;

import android.app.Activity;
import android.content.Context;

public class Form extends Activity implements ComponentContainer {
  public Form $form() {
    return this;
  }

  public Context $context() {
    return this;
  }

  /** Receives the events of this screen's components; an app's screen overrides it. */
  public boolean dispatchEvent(Component component, String eventName, Object[] args) {
    return false;
  }
}
