/*
 * Checks that the preferences screen drives the WebSettings of all four page viewers. One test
 * opens the settings from the main menu's options button, changes four preferences and bookmarks a
 * page. It then opens newspaper_2, newspaperall, CategoryView and favoritesDetails in turn,
 * checking each viewer's images, wide viewport, cache mode and text size. The other test checks
 * the preference defaults and what a viewer gets before anything is changed.
 */
package brasil.news.free;

import static brasil.news.free.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.webkit.WebSettings;
import android.webkit.WebView;

import category.CategoryView;

import favorites.favoritesDetails;

import newspaper.newspaper_2;
import newspaper.newspaperall;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The settings screen and the four WebView screens that apply its settings. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	/**
	 * Every screen gets the same four extras, so one helper serves each of them whichever extras
	 * it reads; only NEWS_ID varies between calls.
	 */
	private static WebSettings viewer(Class<? extends Activity> screen, int newsId) {
		Activity viewer = show(intent(screen)
				.putExtra("NEWS_ID", newsId).putExtra("ST_ID", 33).putExtra("CITY_ID", 3)
				.putExtra("FAVORITES_ID", 1));
		return ((WebView) viewer.findViewById(R.id.webview)).getSettings();
	}

	@SuppressWarnings("deprecation")
	@Test
	public void settingsChangeEveryViewersWebView() {
		launch(News.class).findViewById(R.id.options_button).performClick();
		GameSettingsActivity settings = next();
		((CheckBoxPreference) settings.findPreference("Image")).setChecked(false);
		((CheckBoxPreference) settings.findPreference("WidePort")).setChecked(false);
		((ListPreference) settings.findPreference("LoadCache")).setValue("LOAD_NO_CACHE");
		((ListPreference) settings.findPreference("TextSize")).setValue("LARGEST");
		// The bookmark is made before the loop, where favoritesDetails is opened with FAVORITES_ID
		// 1 and NEWS_ID 4.
		chooseMenu(show(intent(newspaper_2.class)
				.putExtra("NEWS_ID", 4).putExtra("ST_ID", 33).putExtra("CITY_ID", 3)), R.id.bookmark);

		for (Class<? extends Activity> screen : new Class[] { newspaper_2.class, newspaperall.class,
				CategoryView.class, favoritesDetails.class }) {
			WebSettings web = viewer(screen, 4);
			// Each message is the screen's class name, so a failure shows which viewer did not
			// take the setting.
			assertFalse(screen.getName(), web.getBlockNetworkImage());
			assertFalse(screen.getName(), web.getUseWideViewPort());
			assertEquals(screen.getName(), WebSettings.LOAD_NO_CACHE, web.getCacheMode());
			assertEquals(screen.getName(), WebSettings.TextSize.LARGEST, web.getTextSize());
		}
	}

	@SuppressWarnings("deprecation")
	@Test
	public void viewersUseTheDefaultsUntilSettingsAreSaved() {
		GameSettingsActivity settings = launch(GameSettingsActivity.class);
		assertTrue(((CheckBoxPreference) settings.findPreference("Cache")).isChecked());
		assertEquals("LOAD_CACHE_ELSE_NETWORK", ((ListPreference) settings.findPreference("LoadCache")).getValue());

		WebSettings web = viewer(newspaper_2.class, 5);
		assertTrue(web.getBlockNetworkImage());
		assertTrue(web.getUseWideViewPort());
		assertEquals(WebSettings.LOAD_CACHE_ELSE_NETWORK, web.getCacheMode());
		assertEquals(WebSettings.TextSize.NORMAL, web.getTextSize());
		// Zoom support matters beyond this check: ShadowZoomWebView returns zoom controls only
		// while it is on.
		assertTrue(web.supportZoom());
	}
}
