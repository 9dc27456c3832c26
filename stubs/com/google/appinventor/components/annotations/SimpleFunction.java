// Stand-in for App Inventor's SimpleFunction, which no registry serves.
package com.google.appinventor.components.annotations;

public @interface SimpleFunction {
  String description();
}
