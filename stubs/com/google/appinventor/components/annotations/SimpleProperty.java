// Stand-in for App Inventor's SimpleProperty, which no registry serves.
package com.google.appinventor.components.annotations;

public @interface SimpleProperty {
  PropertyCategory category();

  String description() default "";
}
