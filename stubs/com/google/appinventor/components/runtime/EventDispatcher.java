// Stand-in for App Inventor's EventDispatcher, which no registry serves.
package com.google.appinventor.components.runtime;

public final class EventDispatcher {
  /** Hands the event to the component's screen; returns whether it was handled. */
  public static boolean dispatchEvent(Component component, String eventName, Object... args) {
    return component.$form().dispatchEvent(component, eventName, args);
  }
}
