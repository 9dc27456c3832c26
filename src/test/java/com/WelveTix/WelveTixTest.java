package com.WelveTix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import com.google.appinventor.components.runtime.Component;
import com.google.appinventor.components.runtime.Form;
import com.google.appinventor.components.runtime.HVArrangement;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = WelveTixTest.SizedWebView.class)
public class WelveTixTest {
  /** Gives Robolectric's WebView the zoom and content height it lacks. */
  @Implements(WebView.class)
  public static class SizedWebView extends ShadowWebView {
    /**
     * Starts at 1, so a single Zoom(2) leaves exactly 2.
     */
    float scale = 1;

    @Implementation
    protected void zoomBy(float factor) {
      scale *= factor;
    }

    @Implementation
    protected int getContentHeight() {
      // A fixed height, so the OnPageFinished event and GetContentHeight can both be checked
      // against 640.
      return 640;
    }
  }

  public static class Screen extends Form {
    final List<String> received = new ArrayList<>();

    @Override
    public boolean dispatchEvent(Component component, String eventName, Object[] args) {
      // Joins the event name with its first argument, for example "OnPageFinished640";
      // ArrayList.add returns true, so the event counts as handled.
      return received.add(eventName + args[0]);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
      // Records the key code, which shows when a back press falls through from the view to the
      // screen.
      return received.add("key" + keyCode);
    }
  }

  Screen screen;
  WelveTix viewer;
  WebView web;
  SizedWebView shadow;

  @Before
  public void create() {
    screen = Robolectric.buildActivity(Screen.class).setup().get();
    HVArrangement arrangement = new HVArrangement(screen);
    viewer = new WelveTix(screen);
    viewer.CreateWebView(arrangement, "https://a.example/", 101, 100, true, true);
    // The tests rely on CreateWebView adding the WebView as the arrangement's first child.
    web = (WebView) ((ViewGroup) arrangement.getView()).getChildAt(0);
    shadow = Shadow.extract(web);
  }

  @Test
  @Config(qualifiers = "hdpi")
  public void createWebViewPlacesASizedScriptedView() {
    // With hdpi (density 1.5), 101 × 1.5 = 151.5 is expected as 151, and 100 × 1.5 = 150.
    assertEquals(151, web.getLayoutParams().width);
    assertEquals(150, web.getLayoutParams().height);
    assertTrue(web.getSettings().getUseWideViewPort() && web.getSettings().getLoadWithOverviewMode());
    assertTrue(web.getSettings().getBuiltInZoomControls() && web.getSettings().getJavaScriptEnabled());
    assertEquals("https://a.example/", shadow.getLastLoadedUrl());
  }

  @Test
  public void followedLinksStayInTheView() {
    assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(web, "https://b.example/"));
    assertEquals("https://b.example/", viewer.CurrentUrl());
  }

  @Test
  public void pageFinishedSendsContentHeight() {
    shadow.performSuccessfulPageLoadClientCallbacks();
    viewer.GoToUrl("https://b.example/");
    // Runs any work posted to the main looper, then expects exactly one OnPageFinished event,
    // carrying 640.
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(List.of("OnPageFinished640"), screen.received);
    assertEquals(640, viewer.GetContentHeight());
  }

  @Test
  public void goToUrlMovesCurrentUrlAndOnlyTheLastViewActs() {
    // A second view is created on the same WelveTix; GoToUrl then changes CurrentUrl but leaves
    // the first view at a.example.
    viewer.CreateWebView(new HVArrangement(screen), "https://c.example/", 10, 10, false, false);
    viewer.GoToUrl("https://b.example/");
    assertEquals("https://b.example/", viewer.CurrentUrl());
    assertEquals("https://a.example/", web.getUrl());
  }

  @Test
  public void historyMovesOnlyWhereThereIsAPage() {
    viewer.GoBack();
    viewer.GoForward();
    // With empty history, neither call may reach the WebView.
    assertEquals(0, shadow.getGoBackInvocations() + shadow.getGoForwardInvocations());
    shadow.pushEntryToHistory("https://a.example/");
    shadow.pushEntryToHistory("https://b.example/");
    // After two pushes, b is current; going back to a leaves forward history but no back history.
    viewer.GoBack();
    assertTrue(viewer.CanGoForward() && !viewer.CanGoBack());
    viewer.GoForward();
    assertEquals("https://b.example/", viewer.CurrentUrl());
  }

  @Test
  public void backKeyGoesBackThenReachesTheScreen() {
    // View exposes no getter for its key listener, so it is read from the private ListenerInfo
    // fields.
    View.OnKeyListener keys = ReflectionHelpers.getField(ReflectionHelpers.getField(web, "mListenerInfo"), "mOnKeyListener");
    KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
    shadow.pushEntryToHistory("https://a.example/");
    shadow.pushEntryToHistory("https://b.example/");
    assertTrue(keys.onKey(web, KeyEvent.KEYCODE_BACK, back));
    assertEquals("https://a.example/", viewer.CurrentUrl());
    assertTrue(screen.received.isEmpty());
    // The history is now at its first page, so this press is not consumed by the view and reaches
    // the screen's onKeyDown.
    assertTrue(keys.onKey(web, KeyEvent.KEYCODE_BACK, back));
    assertEquals(List.of("key" + KeyEvent.KEYCODE_BACK), screen.received);
  }

  @Test
  public void pagesReadButCannotChangeWebViewString() throws Exception {
    // The object that pages see under the name AppInventor.
    WelveTix.WebViewInterface page = (WelveTix.WebViewInterface) shadow.getJavascriptInterface("AppInventor");
    assertEquals(" ", page.getWebViewString());
    viewer.WebViewString("hello");
    assertEquals("hello", page.getWebViewString());
    assertEquals("hello", viewer.WebViewString());
    // A value set before CreateWebView must survive the creation of the view.
    WelveTix early = new WelveTix(screen);
    early.WebViewString("set first");
    early.CreateWebView(new HVArrangement(screen), "https://b.example/", 1, 1, true, true);
    assertEquals("set first", early.WebViewString());
    for (Method m : page.getClass().getDeclaredMethods()) {
      // Only getWebViewString may carry @JavascriptInterface, so pages can read the string but
      // call no other method.
      assertEquals(m.getName().equals("getWebViewString"), m.isAnnotationPresent(JavascriptInterface.class));
    }
  }

  @Test
  public void clearCachesIncludesDiskFiles() {
    viewer.ClearCaches();
    assertTrue(shadow.wasClearCacheCalled() && shadow.didClearCacheIncludeDiskFiles());
  }

  @Test
  public void zoomZoomsByTheFactor() {
    viewer.Zoom(2);
    assertEquals(2, shadow.scale, 0);
  }
}
