/*
 * Checks the main menu: its scrolling welcome text, the screen each button starts, the question
 * asked before leaving, and the cache clearing when it closes. The buttons for options, info and
 * favorites leave the menu open, while the RSS button finishes it.
 */
package brasil.news.free;

import static brasil.news.free.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import favorites.favorites_2;

import info.SendMessageActivity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import rssreader.SearchList;

/** The main menu. */
@RunWith(RobolectricTestRunner.class)
public class NewsTest {

	@Test
	public void menuScrollsItsWelcomeAndOpensEachScreen() {
		News menu = launch(News.class);
		TextView welcome = (TextView) menu.findViewById(R.id.mywidget);
		assertTrue(welcome.getText().toString().startsWith("Bem vindo ao Brasil News"));
		// A marquee scrolls only while its TextView is selected, so the test checks both the
		// ellipsize mode and the selection.
		assertEquals(TextUtils.TruncateAt.MARQUEE, welcome.getEllipsize());
		assertTrue(welcome.isSelected());

		menu.findViewById(R.id.options_button).performClick();
		assertEquals(GameSettingsActivity.class.getName(), started().getComponent().getClassName());
		menu.findViewById(R.id.info_button).performClick();
		assertEquals(SendMessageActivity.class.getName(), started().getComponent().getClassName());
		menu.findViewById(R.id.about_button).performClick();
		assertEquals(favorites_2.class.getName(), started().getComponent().getClassName());
		assertFalse(menu.isFinishing());

		LinearLayout screen = (LinearLayout) menu.findViewById(R.id.about_button).getParent();
		// The row of page links is the last child of the layout holding the about button, and its
		// four children open the four pages in order.
		LinearLayout linkRow = (LinearLayout) screen.getChildAt(screen.getChildCount() - 1);
		String[] pages = { "https://www.facebook.com/example.news.page",
				"https://play.google.com/store/apps/details?id=brasil.news.free",
				"https://twitter.com/#!/example_news",
				"https://www.facebook.com/pages/ExampleNewsPage/000000000000000?sk=app_YOUR_FACEBOOK_APP_ID&app_data=dlt" };
		for (int i = 0; i < pages.length; i++) {
			linkRow.getChildAt(i).performClick();
			Intent page = started();
			assertEquals(Intent.ACTION_VIEW, page.getAction());
			assertEquals(pages[i], page.getDataString());
		}

		menu.findViewById(R.id.rss_button).performClick();
		assertEquals(SearchList.class.getName(), started().getComponent().getClassName());
		assertTrue(menu.isFinishing());
	}

	@Test
	public void backAsksBeforeClosing() {
		News menu = launch(News.class);
		pressBack(menu);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Deseja sair ?", shadowOf(dialog).getTitle().toString());

		// Choosing no keeps the menu open; idle first runs whatever the click queued on the main
		// thread, so the finishing state is read after it.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(menu.isFinishing());

		// A second back shows a new dialog, and its positive button closes the menu.
		pressBack(menu);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(menu.isFinishing());
	}

	@Test
	public void closingClearsTheCacheOnlyWhenTheCacheSettingIsOn() throws Exception {
		ActivityController<News> menu = Robolectric.buildActivity(News.class).setup();
		File page = new File(menu.get().getCacheDir(), "page.html");
		assertTrue(page.createNewFile());
		// With the Cache setting unset, destroying the menu deletes a file placed in the cache
		// folder.
		menu.destroy();
		assertFalse(page.exists());

		// With Cache set to false, destroying a new menu leaves the file in place.
		PreferenceManager.getDefaultSharedPreferences(menu.get()).edit().putBoolean("Cache", false).commit();
		menu = Robolectric.buildActivity(News.class).setup();
		page = new File(menu.get().getCacheDir(), "page.html");
		assertTrue(page.createNewFile());
		menu.destroy();
		assertTrue(page.exists());
	}
}
