/*
 * Fetches an RSS feed for a typed keyword on a background task and lists each item's title and
 * description. search builds the request from the "RssUrl" setting. GrabFeed downloads and parses
 * the feed off the main thread, then onPostExecute swaps the result into items and a new adapter
 * on the main thread. items is the one list that both the adapter and onListItemClick read, so a
 * tapped position maps to the row holding its link.
 */
package rssreader;

import android.app.ListActivity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import brasil.news.free.R;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Searches a news RSS feed for a keyword and lists the items found; a tap opens the item's link.
 */
public class SearchList extends ListActivity {

	// The keyword, URL-encoded, is appended to this address; the "RssUrl" setting replaces it.
	public static final String DEFAULT_RSS_URL = "https://news.google.com/rss/search?hl=pt-BR&gl=BR&ceid=BR:pt-419&q=";

	protected EditText searchText;
	protected List<Map<String, String>> items = new ArrayList<Map<String, String>>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.rsssearchlist);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.mytitle);
		TextView customTitleText = (TextView) findViewById(R.id.myTitle);
		super.onCreate(savedInstanceState);
		customTitleText.setText("Notícias RSS");
		searchText = (EditText) findViewById(R.id.searchText);
	}

	public void search(View view) {
		// The setting is read on every search, so a changed address takes effect at the next
		// search without reopening the screen.
		String feedUrl = PreferenceManager.getDefaultSharedPreferences(this).getString("RssUrl", DEFAULT_RSS_URL);
		// params[0] is the address and params[1] the trimmed keyword, which is URL-encoded inside
		// the task.
		new GrabFeed().execute(feedUrl, searchText.getText().toString().trim());
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		try {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(items.get(position).get("link"))));
		} catch (Exception e) {
			Toast.makeText(this, "No handler", Toast.LENGTH_LONG).show();
		}
	}

	private class GrabFeed extends AsyncTask<String, Void, List<Map<String, String>>> {

		@Override
		protected List<Map<String, String>> doInBackground(String... params) {
			List<Map<String, String>> found = new ArrayList<Map<String, String>>();
			try {
				// UTF-8 encoding turns "são paulo" into s%C3%A3o+paulo, appended straight after
				// the address, so the address must end where the query value begins.
				InputStream inputStream = new URL(params[0] + URLEncoder.encode(params[1], "UTF-8")).openStream();
				Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(inputStream);
				inputStream.close();
				// Items are found at any depth of the document; within each item the first
				// matching descendant of each tag is used, and a missing tag stores an empty
				// string.
				NodeList nodes = doc.getElementsByTagName("item");
				for (int i = 0; i < nodes.getLength(); i++) {
					Element item = (Element) nodes.item(i);
					Map<String, String> row = new HashMap<String, String>();
					for (String tag : new String[] { "title", "description", "link" }) {
						NodeList values = item.getElementsByTagName(tag);
						row.put(tag, values.getLength() > 0 ? values.item(0).getTextContent().trim() : "");
					}
					found.add(row);
				}
			} catch (Exception e) {
				// An unreadable feed lists nothing, and the user is told so.
			}
			return found;
		}

		@Override
		protected void onPostExecute(List<Map<String, String>> found) {
			// items is replaced before the adapter is set, so shown rows and clicks use the same
			// list; an empty result still gets an adapter, which clears the old rows.
			items = found;
			setListAdapter(new SimpleAdapter(SearchList.this, items, R.layout.rsslist_row,
					new String[] { "title", "description" }, new int[] { R.id.title, R.id.description }));
			if (items.isEmpty()) {
				Toast.makeText(SearchList.this, R.string.rss_msgnotfound, Toast.LENGTH_LONG).show();
			}
		}
	}
}
