package brasil.news.free;

import android.view.View;
import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowWebView;

/**
 * The host's answer to WebView.getZoomControls(): a device's WebView gives a plain View while zoom
 * is supported, where Robolectric gives null.
 */
@Implements(WebView.class)
public class ShadowZoomWebView extends ShadowWebView {
	@RealObject
	private WebView webView;

	@Implementation
	protected View getZoomControls() {
		// Each call gives a new View. With zoom off it gives null, as a device does, so callers
		// must allow for null.
		return webView.getSettings().supportZoom() ? new View(webView.getContext()) : null;
	}
}
