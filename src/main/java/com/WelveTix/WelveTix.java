/*
 * An App Inventor extension that builds an Android WebView inside a chosen arrangement, sizes it,
 * and offers blocks for navigation, caching and zoom. CreateWebView has to run first, because it
 * assigns the webView field that every navigation, query and zoom method uses. One
 * WebViewInterface object holds a string that both the blocks and the page's JavaScript can read.
 * The page-finished callback raises OnPageFinished with the content height. Key presses go through
 * onKeyDown, so Back walks the page history before the form handles it.
 */
package com.WelveTix;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.google.appinventor.components.annotations.DesignerComponent;
import com.google.appinventor.components.annotations.PropertyCategory;
import com.google.appinventor.components.annotations.SimpleEvent;
import com.google.appinventor.components.annotations.SimpleFunction;
import com.google.appinventor.components.annotations.SimpleObject;
import com.google.appinventor.components.annotations.SimpleProperty;
import com.google.appinventor.components.annotations.UsesPermissions;
import com.google.appinventor.components.common.ComponentCategory;
import com.google.appinventor.components.runtime.AndroidNonvisibleComponent;
import com.google.appinventor.components.runtime.Component;
import com.google.appinventor.components.runtime.ComponentContainer;
import com.google.appinventor.components.runtime.EventDispatcher;
import com.google.appinventor.components.runtime.HVArrangement;

@DesignerComponent(version = WelveTix.VERSION,
    description = "Create WebViewer. Set zoom and fit. Alex Sample - sample.example ",
    category = ComponentCategory.EXTENSION,
 nonVisible = true, iconName = "http://sample.example/webviewer.png")
@SimpleObject(external = true)
@UsesPermissions(permissionNames = "android.permission.INTERNET")

public class WelveTix extends AndroidNonvisibleComponent
    implements Component {

    public Context context;

   /**
    * Display pixels per density-independent pixel, used to turn CreateWebView's width and height
    * into real pixels.
    */
   private float density;

    private WebView webView;

    private WebViewInterface wvInterface;

    private ComponentContainer container;

  public static final int VERSION = 1;

  public WelveTix(ComponentContainer container) {
	    super(container.$form());
        this.container = container;
        this.context =  container.$context();

       density = container.$form().getResources().getDisplayMetrics().density;
       // One interface for every WebView, so WebViewString can be set before CreateWebView.
       this.wvInterface = new WebViewInterface(this.context);
    }

	@SimpleProperty(
			category = PropertyCategory.BEHAVIOR,
			description = "Gets the WebView's String, which is viewable through Javascript in the WebView as the window.AppInventor object")
	public String WebViewString() {
		return this.wvInterface.getWebViewString();
	}

	@SimpleProperty(
			category = PropertyCategory.BEHAVIOR)
	public void WebViewString(String newString) {
		this.wvInterface.setWebViewString(newString);
	}

  @SimpleFunction( description = "Create WebView. Set zoom and fit (true or false).")
    public void CreateWebView(HVArrangement layout, String url,int width, int height, boolean fit, boolean zoom) {
      // The arrangement's view is cast to FrameLayout, so the arrangement passed in must be backed
      // by one or the cast throws ClassCastException.
      FrameLayout disposicion = (FrameLayout) layout.getView();

      webView = new WebView(this.context);

      webView.loadUrl(url);

      // fit drives both settings together: the page is laid out at its own viewport width and then
      // zoomed out to show the whole width in the view.
      webView.getSettings().setUseWideViewPort(fit);
      webView.getSettings().setLoadWithOverviewMode(fit);
      webView.getSettings().setBuiltInZoomControls(zoom);
      webView.getSettings().setJavaScriptEnabled(true);

				// Page scripts reach the shared object as window.AppInventor. Only methods marked
				// @JavascriptInterface are callable from there, so the page can read the string
				// but not set it.
				webView.addJavascriptInterface(this.wvInterface, "AppInventor");



        webView.setWebViewClient(new WebViewClient() {
		 	// The client loads the URL itself and returns true, so followed links stay in this
		 	// WebView rather than going to another app.
		 	public boolean shouldOverrideUrlLoading(WebView view, String url){
	 		view.loadUrl(url);

	 		return true;
	 	}


	public void onPageFinished(WebView view, String url) {

		OnPageFinished(view.getContentHeight());
	}



});

        // Key-down events on the WebView reach onKeyDown, so back moves through its history.
        webView.setOnKeyListener(new View.OnKeyListener() {
          public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Only ACTION_DOWN is forwarded, so each press is handled once; the matching up event
            // returns false.
            return event.getAction() == KeyEvent.ACTION_DOWN && onKeyDown(keyCode, event);
          }
        });

	 	  // The view must be added before reading its layout params, because the FrameLayout
	 	  // supplies FrameLayout.LayoutParams on add; before that the params are null.
	 	  disposicion.addView(webView);

        FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) webView.getLayoutParams();
			param.leftMargin = 0;
			param.topMargin = 0;
			// Scaled then truncated: height 200 at density 2.75 gives 550 pixels, and width 101 at
			// density 1.5 gives 151.
			param.height =(int)(height*density);
			param.width = (int)(width*density);

			webView.setLayoutParams(param);


    }


@SimpleFunction(description = "Go forward to the next page in the history list."+
      "   Does nothing if there is no next page.")
  public void GoForward() {
    // Checking first makes the call a no-op at the end of the history.
    if (this.webView.canGoForward()) {
      this.webView.goForward();
    }
  }

   @SimpleFunction(description = "Go back to the previous page in the history list." +
     "  Does nothing if there is no previous page.")
  public void GoBack() {
    if (this.webView.canGoBack()) {
      this.webView.goBack();
    }
  }

  @SimpleFunction(description = "Returns true if the WebViewer can go forward in the history list.")
  public boolean CanGoForward() {
    return webView.canGoForward();
  }

  @SimpleFunction(description = "Returns true if the WebViewer can go back in the history list.")
  public boolean CanGoBack() {
    return webView.canGoBack();
  }

  /**
   * GoToUrl loads the given URL in the WebViewer.
   */
  @SimpleFunction(description = "Load the page at the given URL.")
  public void GoToUrl(String url) {
    // Unlike CreateWebView, this reuses the existing view and its settings, and only replaces the
    // page.
    this.webView.loadUrl(url);
  }

  @SimpleFunction(description = "Clear WebView caches.")
  public void ClearCaches() {
    this.webView.clearCache(true);
  }


   @SimpleProperty(category = PropertyCategory.BEHAVIOR, description = "Gets the height of the HTML content. ")
  public int GetContentHeight() {
    return webView.getContentHeight();
  }

 @SimpleProperty(category = PropertyCategory.BEHAVIOR, description = "URL of " +
      "the page currently viewed.   This could be different from the Home URL if new pages were visited " +
      "by following links.")
  public String CurrentUrl() {
    // getUrl is null before any page has loaded, so an empty string is returned instead, and
    // blocks always get text.
    return webView.getUrl() == null ? "" : webView.getUrl();
  }

 public boolean onKeyDown(int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
      webView.goBack(); // go back in webview
      return true;
    } else {
      // Keys other than Back, and Back with no history left, fall through to the form's own
      // handling.
      return container.$form().onKeyDown(keyCode, event);
    }
  }

 /**
 * Zoom from 0.01 to 100.
 */
@SimpleFunction(description = "Zoom from 0.01 to 100.")
public void Zoom(float zoom) {
  // zoomBy multiplies the current scale: 2 doubles it and 0.5 halves it.
  webView.zoomBy(zoom);
}

@SimpleEvent(description = "On gage finished. Get page height.")
public void OnPageFinished(int pageHeight) {

  // Raises the block handler with the height as its single argument.
  EventDispatcher.dispatchEvent(this, "OnPageFinished", new Object[] {pageHeight});
  		}

  /**
   * An inner class whose one instance is shared by every WebView this component creates.
   */
  public class WebViewInterface {

	  	Context mContext;
		String webViewString;

		WebViewInterface(Context c) {
				mContext = c;
				// Until WebViewString is set, page scripts read a single space.
				this.webViewString = " ";
		}

			@JavascriptInterface
					public String getWebViewString() {
							return this.webViewString;
					}

			public void setWebViewString(String newString) {
					this.webViewString = newString;
			}

		}

}
