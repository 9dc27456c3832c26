// Stand-in for App Inventor's SimpleEvent, which no registry serves.
package com.google.appinventor.components.annotations;

public @interface SimpleEvent {
  String description();
}
