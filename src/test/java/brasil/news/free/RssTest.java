/*
 * Runs the RSS search screen against a local HTTP server that serves items from a TSV file. Before
 * each test the server is started with port 0 and the port it reports is read back. The RssUrl
 * setting then points SearchList at it, so the keyword becomes the q value. After each test the
 * server stops.
 */
package brasil.news.free;

import static brasil.news.free.Screens.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.EditText;

import com.sun.net.httpserver.HttpServer;

import feedserver.FeedServer;

import java.nio.file.Paths;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import rssreader.SearchList;

/** RSS search against the feed server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RssTest {

	private HttpServer server;

	@Before
	public void startFeedServer() throws Exception {
		server = FeedServer.start(0, Paths.get("stubs/feedserver/items.tsv"));
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("RssUrl", "http://localhost:" + server.getAddress().getPort() + "/?q=").commit();
	}

	@After
	public void stopFeedServer() {
		server.stop(0);
	}

	private static void search(SearchList rss, String keyword) {
		// Clearing the adapter first lets await tell when the task's result has arrived, since
		// onPostExecute always sets a new adapter.
		rss.setListAdapter(null);
		((EditText) rss.findViewById(R.id.searchText)).setText(keyword);
		rss.search(null);
		await(() -> rss.getListAdapter() != null);
	}

	@Test
	public void searchListsTheMatchingItemsAndOpensOne() {
		launch(News.class).findViewById(R.id.rss_button).performClick();
		SearchList rss = next();
		search(rss, "são paulo");
		assertEquals(asList("Metrô de São Paulo amplia horário", "Dólar fecha em queda"), texts(rss, R.id.title));
		assertEquals("Moeda americana recua com a entrada de investimentos na bolsa de São Paulo.",
				texts(rss, R.id.description).get(1));

		// Tapping row 0 must open that item's link with ACTION_VIEW.
		rss.getListView().performItemClick(row(rss, 0), 0, 0);
		Intent page = started();
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		assertEquals("https://www.folha.uol.com.br/", page.getDataString());
	}

	@Test
	public void noItemOrAnUnreadableFeedIsToldToTheUser() {
		SearchList rss = launch(SearchList.class);
		search(rss, "eleição");
		assertEquals(0, rss.getListAdapter().getCount());
		assertEquals("Nenhuma notícia encontrada.", ShadowToast.getTextOfLatestToast());

		search(rss, "dólar");
		assertEquals(1, rss.getListAdapter().getCount());
		// Stopping the server makes the next fetch fail, and the toast is reset so the message
		// checked next comes from that failed search.
		server.stop(0);
		ShadowToast.reset();
		search(rss, "dólar");
		assertEquals(0, rss.getListAdapter().getCount());
		assertEquals("Nenhuma notícia encontrada.", ShadowToast.getTextOfLatestToast());
	}
}
