// Stand-in for App Inventor's ComponentContainer, which no registry serves.
package com.google.appinventor.components.runtime;

import android.content.Context;

public interface ComponentContainer {
  Form $form();

  Context $context();
}
