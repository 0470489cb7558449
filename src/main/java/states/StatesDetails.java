/*
 * Lists the cities of one state, chosen by the ST_ID extra, and opens the city screen for a tapped
 * row. onCreate queries the cities with that StateID in name order, titles the screen with the
 * state name from the first row, and gives the cursor to the inner adapter, which shows each
 * city's name and its StateImage asset. search narrows the same state's cities by name and swaps
 * in a new adapter. Taps go to CitiesDetails, while back and the menu's back item return to States
 * with the current ST_ID; the database opened in onCreate is closed in onDestroy.
 */
package states;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import brasil.news.free.News;
import brasil.news.free.R;

import cities.CitiesDetails;

import db.DatabaseHelper;

import java.io.IOException;
import java.io.InputStream;

public class StatesDetails extends ListActivity {

    /**
     * From the ST_ID extra; 0 when the extra is absent, which matches only cities stored with
     * StateID 0.
     */
    protected int StateID;
	protected ListAdapter adapter1;
	protected EditText searchText;
	protected SimpleCursorAdapter adapter;
	protected TextView titleText, employeeNameText;
	protected int Count;

	protected Cursor cursor;
	protected SQLiteDatabase db;

	protected String NomeState;
	protected String NewsStateImage;

	protected String States;

	protected int ST_ID;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		// The window feature has to be requested before setContentView; the title layout goes in
		// after it.
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.countriesearch);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.mytitle);

		TextView myTitleText = (TextView) findViewById(R.id.myTitle);

		super.onCreate(savedInstanceState);
		searchText = (EditText) findViewById(R.id.searchText);
		db = new DatabaseHelper(this).getWritableDatabase();

		StateID = getIntent().getIntExtra("ST_ID", 0);

		// The local cursor below shadows the cursor field; the adapter built here uses it.

		final Cursor cursor = db.rawQuery("SELECT * FROM cities "
				+ " WHERE cities.StateID=? " + " ORDER BY cities.City",
				new String[] { ""+ StateID });
				// The title and the fields below are read from the first city row, so the SELECT *
				// result must include the State and StateImage columns. A state with no cities keeps
				// the plain title and an empty list.
				if (cursor.moveToFirst()) {

		States = cursor.getString(cursor
				.getColumnIndex("StateID"));

		NomeState = cursor.getString(cursor.getColumnIndex("State"));
		NewsStateImage = cursor.getString(cursor.getColumnIndex("StateImage"));
		myTitleText.setText(("" + NomeState).trim());
				}

		this.setListAdapter(new MyCountrydapter(this, cursor, db));
	}

	public class MyCountrydapter extends SimpleCursorAdapter {

		/**
		 * Set after the super constructor has stored c, so it is the same cursor the adapter was
		 * built over.
		 */
		private Cursor cur = super.getCursor();
		private ImageView CountryIcon;
		private TextView CountryID;
		private Context context;
		private String Bandeira;
		private static final String ASSETS_DIR = "images/";
		private SQLiteDatabase db;

		public MyCountrydapter(Context context, Cursor c, SQLiteDatabase db) {

			// No columns are mapped, so SimpleCursorAdapter binds nothing and getView fills each
			// row.
			super(context, R.layout.countries_list_item, c, new String[] {},
					new int[] {});

			this.context = context;
			this.db = db;
		}

		private RowData getData(int position) {
			return (RowData) ((MyCountrydapter) getListAdapter()).getItem(position);
		}

		@Override

		public View getView(final int position, View convertView, ViewGroup parent) {

			View row = convertView;
			if (row == null) {
				row = getLayoutInflater().inflate(R.layout.countries_list_item, parent, false);

			}
			// Rows read through one shared cursor, so it is positioned on this row first.
			cur.moveToPosition(position);
			row.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					Intent intent = new Intent(StatesDetails.this,
							CitiesDetails.class);
					// getItem repositions the cursor on this row, since other rows may have moved
					// it before the tap.
					getItem(position);

					// CitiesDetails receives the city id, the state id and the image name from
					// this row.
					intent.putExtra("CITY_ID", cur.getInt(cur.getColumnIndex("CityID")));
					intent.putExtra("ST_ID", cur.getInt(cur.getColumnIndex("StateID")));
					intent.putExtra("STATE_IMAGE", cur.getString(cur.getColumnIndex("StateImage")));

					startActivity(intent);
					finish();

				}
			});

			TextView CityName = (TextView) row.findViewById(R.id.lastName);

			CountryIcon = (ImageView) row.findViewById(R.id.country_icon);

			CityName.setText(cur.getString(cur.getColumnIndex("City")).trim());
			Bandeira = cur.getString(cur.getColumnIndex("StateImage"));

			Bandeira = Bandeira.trim();

			try {

				Bitmap bitmap;

				// A trimmed StateImage of "b.png" becomes the asset path "images/b.png".
				String imgFilePath = ASSETS_DIR + Bandeira;

				InputStream is = context.getResources().getAssets()
						.open(imgFilePath);

				bitmap = BitmapFactory.decodeStream(is);
				is.close();

				CountryIcon.setImageBitmap(bitmap);

			} catch (IOException e) {

				// On failure the view shows no icon.
				CountryIcon.setImageBitmap(null);
				e.printStackTrace();
			}

			getItem(position);
			return row;

		}

	}

	/**
	 * Closes through the adapter because onCreate never assigns the cursor field, so on the first
	 * search it is still null. With StateID 12 and text rio the query has WHERE cities.StateID=12
	 * AND cities.City LIKE? bound to %rio%.
	 */
	public void search(View view) {

		// StateID is an int concatenated into the SQL, while the city name filter is bound as a
		// parameter. The shown cursor is closed first.
		((SimpleCursorAdapter) getListAdapter()).getCursor().close();
		cursor = db
				.rawQuery("SELECT * FROM cities"
						+ " WHERE cities.StateID=" + StateID + " AND cities.City LIKE?"
						+ " ORDER BY cities.City", new String[] { "%"
						+ searchText.getText().toString() + "%" });

		this.setListAdapter(new MyCountrydapter(this, cursor, db));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {

		case KeyEvent.KEYCODE_BACK:

			// Back returns to States and hands the current state id along as ST_ID.
			final Intent intent = new Intent(this, States.class);
			intent.putExtra("ST_ID", StateID);
			startActivity(intent);
			finish();

			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		db.close();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.layout.home_menu, menu);

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		switch (item.getItemId()) {

		// Start opens News and keeps this screen; back returns to States with ST_ID and finishes
		// this one.
		case R.id.start:

			Intent intent = new Intent(this, News.class);
			startActivity(intent);
			break;
		case R.id.back:

			final Intent intent2 = new Intent(this, States.class);
			intent2.putExtra("ST_ID", StateID);
			startActivity(intent2);
			finish();
			break;

		default:
			result = super.onOptionsItemSelected(item);
		}
		return result;
	}

}
