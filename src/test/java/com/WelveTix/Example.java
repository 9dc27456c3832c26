/*
 * A Robolectric test that builds a screen whose onCreate places a new arrangement holding a
 * WelveTix view, then prints each component event and the view's current URL.
 */
package com.WelveTix;

import android.os.Bundle;
import com.google.appinventor.components.runtime.Component;
import com.google.appinventor.components.runtime.Form;
import com.google.appinventor.components.runtime.HVArrangement;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start: App Inventor's part, a screen that places an arrangement and the component. */
@RunWith(RobolectricTestRunner.class)
public class Example {
  public static class Screen extends Form {
    WelveTix viewer;

    @Override
    protected void onCreate(Bundle state) {
      super.onCreate(state);
      viewer = new WelveTix(this);
      // The URL comes from the url system property and falls back to the example address, so a run
      // can point the view at another page.
      viewer.CreateWebView(new HVArrangement(this), System.getProperty("url", "https://example.com/"), 320, 480, true, true);
    }

    @Override
    public boolean dispatchEvent(Component component, String eventName, Object[] args) {
      // Logs each event with its arguments, and returning true marks it as handled.
      System.out.println("event " + eventName + " " + Arrays.toString(args));
      return true;
    }
  }

  @Test
  public void run() {
    Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
    System.out.println("CurrentUrl " + screen.viewer.CurrentUrl());
  }
}
