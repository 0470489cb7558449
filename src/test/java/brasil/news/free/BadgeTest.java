/*
 * Checks that the badge screen's button shares a JPEG from the Downloads folder. The click must
 * start a chooser titled for sending an image. That chooser must wrap an ACTION_SEND whose stream
 * is a file Uri ending in Download/q.jpeg.
 */
package brasil.news.free;

import static brasil.news.free.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;

import info.QuickContactBadgeActivity1;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BadgeTest {

	@Test
	public void buttonSharesThePictureFromDownloads() {
		// The first view under the content root is the button being clicked.
		QuickContactBadgeActivity1 badge = launch(QuickContactBadgeActivity1.class);
		((ViewGroup) badge.findViewById(android.R.id.content)).getChildAt(0).performClick();

		Intent chooser = started();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("Enviar imagem com", chooser.getStringExtra(Intent.EXTRA_TITLE));
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/jpeg", send.getType());
		Uri picture = send.getParcelableExtra(Intent.EXTRA_STREAM);
		assertEquals("file", picture.getScheme());
		assertTrue(picture.getPath(), picture.getPath().endsWith("/Download/q.jpeg"));
	}
}
