/*
 * Opens the info screen from the main menu and clicks each of its buttons in turn, checking what
 * each one starts. The buttons are the children of the first view under the content root. The
 * first shares the store link, the next two open the feedback and invite forms, and the last four
 * open pages through ACTION_VIEW.
 */
package brasil.news.free;

import static brasil.news.free.Screens.*;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.ViewGroup;

import info.FormActivity;
import info.InviteActivity;
import info.SendMessageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InfoTest {

	@Test
	public void infoButtonsShareAndOpenFormsAndPages() {
		launch(News.class).findViewById(R.id.info_button).performClick();
		SendMessageActivity info = next();
		assertEquals("  Informação", title(info));
		ViewGroup buttons = (ViewGroup) ((ViewGroup) info.findViewById(android.R.id.content)).getChildAt(0);

		buttons.getChildAt(0).performClick();
		Intent chooser = started();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("https://play.google.com/store/apps/details?id=brasil.news.free",
				share.getStringExtra(Intent.EXTRA_TEXT));

		buttons.getChildAt(1).performClick();
		assertEquals(FormActivity.class.getName(), started().getComponent().getClassName());
		buttons.getChildAt(2).performClick();
		assertEquals(InviteActivity.class.getName(), started().getComponent().getClassName());

		// The fourth page is empty, so that button's view Intent must carry an empty data string.
		String[] pages = { "https://www.facebook.com/pages/SamplePage/000000000000000?sk=app_YOUR_APP_ID&app_data=dlt",
				"https://play.google.com/store/apps/details?id=brasil.news.fo",
				"https://play.google.com/store/apps/details?id=brasil.news.free", "" };
		for (int i = 0; i < pages.length; i++) {
			buttons.getChildAt(3 + i).performClick();
			Intent page = started();
			assertEquals(Intent.ACTION_VIEW, page.getAction());
			assertEquals(pages[i], page.getDataString());
		}

		// Both the start and the back menu items lead to the main menu.
		chooseMenu(info, R.id.start);
		assertEquals(News.class.getName(), started().getComponent().getClassName());
		chooseMenu(info, R.id.back);
		assertEquals(News.class.getName(), started().getComponent().getClassName());
	}
}
