/*
 * Lists newspapers from the local SQLite news table, one row per NewsName, filtered either by a
 * name substring typed in the search box or by a theme chosen from a dialog. Every query closes
 * the previous cursor, stores the new one in the shared cursor field and installs a fresh adapter.
 * That adapter's getView binds rows by hand and loads each row's icon from assets. A row click
 * opens newspaperall with the row's ids and finishes this screen. A long press lets the user copy
 * the row into the favorites table; the context menu must be built first, because it fills the
 * fields that the insert later reads.
 */
package newspaper;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.AdapterContextMenuInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import brasil.news.free.News;
import brasil.news.free.R;

import db.DatabaseHelper;

import java.io.IOException;
import java.io.InputStream;

import states.RowData;

public class Newsall extends ListActivity {

	/**
	 * Item id for the only context-menu entry; Menu.FIRST keeps it clear of Menu.NONE.
	 */
	public static final int MENU_ITEM_addFavorites = Menu.FIRST;
	protected EditText searchText;
	protected SQLiteDatabase db;
	protected Cursor cursor;
	protected ListAdapter adapter; 		

	/**
	 * Filled by onCreateContextMenu from the long-pressed row and read by onContextItemSelected,
	 * so they describe the last row whose context menu was opened.
	 */
	protected String NewsNameId;
	protected String NewsName;
	protected String LinkTextId;
	protected String LinkText;
	protected String filterText;

	/**
	 * Positions of the items in the theme dialog; 0 repeats the name search, and 1 to 12 select
	 * the ThemeId of the same number in Dialog.
	 */
	public static final int FILTER_AA = 0;
	public static final int FILTER_GI = 1;
	public static final int FILTER_AL = 2;
	public static final int FILTER_BU = 3;
	public static final int FILTER_ET = 4;
	public static final int FILTER_RE = 5;
	public static final int FILTER_CU = 6;
	public static final int FILTER_SP = 7;
	public static final int FILTER_MI = 8;
	public static final int FILTER_AG = 9;
	public static final int FILTER_TO = 10;
	public static final int FILTER_ST = 11;
	public static final int FILTER_EN = 12;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.newssearch);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.mytitle);

		TextView customTitleText = (TextView)findViewById(R.id.myTitle);
		super.onCreate(savedInstanceState);
		customTitleText.setText("Jornais");
		searchText = (EditText) findViewById(R.id.searchText);

		// One writable database stays open for the activity's life and is closed in onDestroy.
		db = new DatabaseHelper(this).getWritableDatabase();
		registerForContextMenu(getListView());
		// With an empty search box the pattern is %%, which matches every non-null NewsName; GROUP
		// BY collapses rows sharing a name into one.
		cursor = db.rawQuery("SELECT * FROM news WHERE NewsName LIKE ? GROUP BY NewsName ORDER BY NewsName",
				new String[]{"%" + searchText.getText().toString()+ "%"});
		// A new adapter replaces the old one on every query; search and the theme filter close
		// the shown cursor first.
		setListAdapter(new MyCountrydapter(this, cursor, db));

	}

	public void search(View view) {
		// The old cursor is closed before the field is replaced; the old adapter still holds it
		// until setListAdapter swaps in the new one.
		cursor.close();
		cursor = db.rawQuery("SELECT * FROM news WHERE NewsName LIKE ? GROUP BY NewsName ORDER BY NewsName",
				new String[]{"%" + searchText.getText().toString()+ "%"});
		setListAdapter(new MyCountrydapter(this, cursor, db));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		db.close();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.layout.cat_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean itemReturn = true;
		switch (item.getItemId()) {
		case R.id.start:
			startActivity(new Intent(this, News.class));
			break;
		case R.id.back:
			Intent homeIntent = new Intent(this, News.class);
			// Back only finishes this activity, returning to whatever screen started it.
			finish();
			break;
		case R.id.cat:
			openSearchDialog();
			break;
		default:
			itemReturn = super.onOptionsItemSelected(item);
		}
		return itemReturn;
	}




	/**
	 * The chosen item's list position is handed to Dialog, so the order of R.array.searchcat must
	 * match the FILTER constants.
	 */
	private void openSearchDialog() {
		new AlertDialog.Builder(this)
		.setIcon(R.drawable.searchmenu)
		.setTitle(R.string.searchcat)
		.setItems(R.array.searchcat, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialoginterface, int i) {
				Dialog(i);
			}
		}).show();
	}

	protected void Dialog(int i) {
		// The switch below then opens the replacement cursor for the chosen filter.
		cursor.close();
		switch (i) {
		case FILTER_AA:
			cursor = db.rawQuery("SELECT * FROM news WHERE NewsName LIKE ? GROUP BY NewsName ORDER BY NewsName",
					new String[]{"%" + searchText.getText().toString() + "%"});
			setListAdapter(new MyCountrydapter(this, cursor, db));
			break;
		case FILTER_GI:
			filterText = "1";
			// With i = 1 the pattern is "1", which matches ThemeId 1 but not 10 or 11, since no
			// wildcards are added; each later case differs only in its number.
			cursor = db.rawQuery("SELECT * FROM news WHERE ThemeId LIKE ? GROUP BY NewsName ORDER BY NewsName",
					new String[]{ filterText.toString() + ""} );
			setListAdapter(new MyCountrydapter(this, cursor, db));
			break;
		case FILTER_AL:
			filterText = "2";
			cursor = db.rawQuery("SELECT * FROM news WHERE ThemeId LIKE ? GROUP BY NewsName ORDER BY NewsName",
					new String[]{ filterText.toString() + ""} );
			setListAdapter(new MyCountrydapter(this, cursor, db));
			break;
		case FILTER_BU:
			filterText = "3";
			cursor = db.rawQuery("SELECT * FROM news WHERE ThemeId LIKE ? GROUP BY NewsName ORDER BY NewsName",
					new String[]{ filterText.toString() + ""} );
			setListAdapter(new MyCountrydapter(this, cursor, db));
			break;
		case FILTER_ET:
			filterText = "4";
			cursor = db.rawQuery("SELECT * FROM news WHERE ThemeId LIKE ? GROUP BY NewsName ORDER BY NewsName",
					new String[]{ filterText.toString() + ""} );
			setListAdapter(new MyCountrydapter(this, cursor, db));
			break;
		case FILTER_RE:
			filterText = "5";
			cursor = db.rawQuery("SELECT * FROM news WHERE ThemeId LIKE ? GROUP BY NewsName ORDER BY NewsName",
					new String[]{ filterText.toString() + ""} );
			setListAdapter(new MyCountrydapter(this, cursor, db));
			break;
		case FILTER_CU:
			filterText = "6";
			cursor = db.rawQuery("SELECT * FROM news WHERE ThemeId LIKE ? GROUP BY NewsName ORDER BY NewsName",
					new String[]{ filterText.toString() + ""} );
			setListAdapter(new MyCountrydapter(this, cursor, db));
			break;
		case FILTER_SP:
			filterText = "7";
			cursor = db.rawQuery("SELECT * FROM news WHERE ThemeId LIKE ? GROUP BY NewsName ORDER BY NewsName",
					new String[]{ filterText.toString() + ""} );
			setListAdapter(new MyCountrydapter(this, cursor, db));
			break;
		case FILTER_MI:
			filterText = "8";
			cursor = db.rawQuery("SELECT * FROM news WHERE ThemeId LIKE ? GROUP BY NewsName ORDER BY NewsName",
					new String[]{ filterText.toString() + ""} );
			setListAdapter(new MyCountrydapter(this, cursor, db));
			break;
		case FILTER_AG:
			filterText = "9";
			cursor = db.rawQuery("SELECT * FROM news WHERE ThemeId LIKE ? GROUP BY NewsName ORDER BY NewsName",
					new String[]{ filterText.toString() + ""} );
			setListAdapter(new MyCountrydapter(this, cursor, db));
			break;
		case FILTER_TO:
			filterText = "10";
			cursor = db.rawQuery("SELECT * FROM news WHERE ThemeId LIKE ? GROUP BY NewsName ORDER BY NewsName",
					new String[]{ filterText.toString() + ""} );
			setListAdapter(new MyCountrydapter(this, cursor, db));
			break;
		case FILTER_ST:
			filterText = "11";
			cursor = db.rawQuery("SELECT * FROM news WHERE ThemeId LIKE ? GROUP BY NewsName ORDER BY NewsName",
					new String[]{ filterText.toString() + ""} );
			setListAdapter(new MyCountrydapter(this, cursor, db));
			break;
		case FILTER_EN:
			filterText = "12";
			cursor = db.rawQuery("SELECT * FROM news WHERE ThemeId LIKE ? GROUP BY NewsName ORDER BY NewsName",
					new String[]{ filterText.toString() + ""} );
			setListAdapter(new MyCountrydapter(this, cursor, db));
			break;
		}

	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenuInfo menuInfo) {
		AdapterView.AdapterContextMenuInfo info;
		try {
			info = (AdapterView.AdapterContextMenuInfo) menuInfo;
		} catch (ClassCastException e) {
			return;
		}
		// For a cursor adapter, getItem returns the cursor itself moved to the pressed position,
		// so the reads below come from that row.
		Cursor cur = (Cursor) getListAdapter().getItem(info.position);
		if (cur == null) {
			return;
		}

		// Values are copied into fields because the cursor may move or be closed before a menu
		// item is chosen.
		NewsNameId = cur.getString(cur.getColumnIndex("NewsId"));
		NewsName = cur.getString(cur.getColumnIndex("NewsName"));
		LinkTextId = cur.getString(cur.getColumnIndex("LinkId"));
		LinkText = cur.getString(cur.getColumnIndex("Link"));
		menu.setHeaderTitle(cur.getString(cur.getColumnIndex("NewsName")));
		menu.setHeaderIcon(R.drawable.favorites);
		menu.add(0,MENU_ITEM_addFavorites, 0, R.string.addFavorites);
	}

	@Override
	public boolean onContextItemSelected(MenuItem aItem) {

		AdapterContextMenuInfo info;
		try {
			info = (AdapterContextMenuInfo) aItem.getMenuInfo();
		} catch (ClassCastException e) {

			return false;
		}

		switch (aItem.getItemId()) {
		case MENU_ITEM_addFavorites:
			// A separate connection is opened for the insert and closed straight after; the values
			// are bound as parameters, so names containing quotes need no escaping.
			SQLiteDatabase db = new DatabaseHelper(this).getWritableDatabase();
			db.execSQL("INSERT INTO favorites (favId,favName,favLinkId,favLink)"
					+ " VALUES (?,?,?,?)",
					new Object[]{NewsNameId, NewsName, LinkTextId, LinkText});
			db.close();
			return true;


		}

		// Any other item id is reported as unhandled.
		return false;
	}

	/**
	 * Adapter with empty from/to mappings, so SimpleCursorAdapter binds nothing itself and getView
	 * fills every field.
	 */
	public class MyCountrydapter extends SimpleCursorAdapter {

		private TextView CountryID;
		private ImageView CountryIcon; 
		/**
		 * Field initialisers run after the super constructor, so this already holds the cursor
		 * passed as c.
		 */
		private Cursor cur = super.getCursor();
		private Context context;
		private SQLiteDatabase db;
		private String Bandeira;
		/**
		 * Prefix joined to each row's trimmed StateImage value to form an asset path; for example,
		 * " flag.png " becomes images/flag.png.
		 */
		private static final String ASSETS_DIR = "images/";

		public MyCountrydapter(Context context, Cursor c,SQLiteDatabase db) {
			super(context, R.layout.news_list_item, c, new String[] {},
					new int[] {});
			this.context = context;
			this.db = db;	

		}		
		private RowData getData(int position) {
			return (RowData) ((MyCountrydapter) getListAdapter()).getItem(position);
		}

		@Override
		public View getView(final int position,  View convertView , ViewGroup parent) {
			// Recycled rows are reused as they come; only a null convertView inflates a new one,
			// and every field is rewritten below.
			View row = convertView;
			if (row ==null) {
				LayoutInflater vi = getLayoutInflater();
				row = vi.inflate(R.layout.news_list_item, parent, false);
			}
			// The cursor is shared by all rows, so it is positioned before each read and again
			// inside the click handler.
			cur.moveToPosition(position);
			row.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent mIntent = new Intent(Newsall.this,newspaperall.class);
					// getItem moves the shared cursor back to the clicked row
					MyCountrydapter.this.getItem(position);

					// Three integer ids go to newspaperall as NEWS_ID, CITY_ID and ST_ID; the
					// finish call below removes this list from the back stack.
					mIntent.putExtra("NEWS_ID",cur.getInt(cur.getColumnIndex("news.NewsId")));
					mIntent.putExtra("CITY_ID",cur.getInt(cur.getColumnIndex("news.CityID")));
					mIntent.putExtra("ST_ID",cur.getInt(cur.getColumnIndex("news.StateID")));
					startActivity(mIntent);
					finish();	
				}
			});
			TextView countryName = (TextView) row.findViewById(R.id.lastName);
			CountryID = (TextView) row.findViewById(R.id.firstName);
			CountryIcon = (ImageView) row.findViewById(R.id.country_icon); 
			countryName.setText(cur.getString(cur.getColumnIndex("NewsName")).trim());
			// The firstName view shows Theme and the lastName view shows NewsName, despite their
			// ids.
			CountryID.setText(cur.getString(cur.getColumnIndex("Theme")).trim());
			Bandeira = cur.getString(cur.getColumnIndex("StateImage"));
			Bandeira = Bandeira.trim();
			try { 

				String imgFilePath = ASSETS_DIR + Bandeira;
				// Icons load from assets under images/; a missing file is logged and the row shows
				// no icon.
				InputStream ims = context.getResources().getAssets().open(imgFilePath);
				// decodeStream returns null for data it cannot decode, which clears the icon
				// rather than throwing.
				Bitmap bitmap = BitmapFactory.decodeStream(ims);
				ims.close();
				CountryIcon.setImageBitmap(bitmap);
			}
			catch(IOException e) {
				CountryIcon.setImageBitmap(null);
				e.printStackTrace();
			}
			// Leaves the shared cursor at this row's position again before the view is handed
			// back.
			getItem(position);

			return row;
		}

	}



}
