/*
 * Lists states from the local SQLite database and opens a details screen for the tapped one.
 * onCreate opens a writable database, queries the states whose name contains the search box text,
 * and hands the cursor to the inner adapter, which fills each row with the name and an image
 * loaded from the app's assets. search replaces that cursor and adapter with a name-sorted one. A
 * row tap passes the state's id and image name to StatesDetails and finishes this activity, while
 * back and the menu lead to News.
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

import db.DatabaseHelper;

import java.io.IOException;
import java.io.InputStream;

public class States extends ListActivity {

protected String States;


protected ListAdapter adapter1;

protected EditText searchText;
protected int Count;
protected SimpleCursorAdapter adapter;
protected int ST_ID;

protected TextView titleText, employeeNameText;
protected Cursor cursor;
/**
 * Opened in onCreate, shared with every adapter built here, and closed in onDestroy.
 */
protected SQLiteDatabase db;
protected String NomeState;
protected String NewsCityImage;


@Override

	public void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature must run before setContentView, and the custom title layout is set
		// only after the content view exists.
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.countriesearch);
	
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.mytitle);
		TextView myTitleText = (TextView) findViewById(R.id.myTitle);
		super.onCreate(savedInstanceState);
		searchText = (EditText) findViewById(R.id.searchText);
		db = new DatabaseHelper(this).getWritableDatabase();

		

		cursor = db.rawQuery(
				"SELECT states._id, states.StateID, states.State, states.StateImage FROM states "
						+ "WHERE states.State LIKE ? " + "ORDER BY states.StateID",
						new String[] { "%" + searchText.getText().toString() + "%" });
		// The reads below assume at least one row; when onCreate runs the search box is empty, so
		// the pattern is "%%", which matches every non-null State.
		cursor.moveToFirst();

		States = cursor.getString(cursor.getColumnIndex("StateID"));
		NomeState = cursor.getString(cursor.getColumnIndex("State"));
		NewsCityImage = cursor.getString(cursor.getColumnIndex("StateImage"));
		myTitleText.setText("Estados");


		this.setListAdapter(new MyCountrydapter(this, cursor, db));

}
	public class MyCountrydapter extends SimpleCursorAdapter {
		/**
		 * Field initializers run after the super constructor, so this holds the cursor passed in
		 * as c.
		 */
		private Cursor cur = super.getCursor();
		private ImageView StateIcon;
		private TextView CityID;
		private Context context;
		private String Bandeira;
		private static final String ASSETS_DIR = "images/";
		private SQLiteDatabase db;

		public MyCountrydapter(Context context, Cursor c, SQLiteDatabase db) {
			// The empty from and to arrays leave all binding to getView.
			super(context, R.layout.countries_list_item, c, new String[] {}, new int[] {});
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
			// Every row reads through the one cursor, so it is moved to this row before its
			// columns are read.
			cur.moveToPosition(position);
	
			row.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					Intent intent = new Intent(States.this, StatesDetails.class);
					// getItem moves the cursor back to this row, since later getView calls may
					// have left it elsewhere before the tap.
					getItem(position);

					intent.putExtra("ST_ID", cur.getInt(cur.getColumnIndex("StateID")));
					intent.putExtra("STATE_IMAGE", cur.getString(cur.getColumnIndex("StateImage")));
					startActivity(intent);
					finish();
				}
			});

			TextView CityName = (TextView) row.findViewById(R.id.lastName);

			StateIcon = (ImageView) row.findViewById(R.id.country_icon);

			CityName.setText(cur.getString(cur.getColumnIndex("State")).trim());
			Bandeira = cur.getString(cur.getColumnIndex("StateImage"));

			Bandeira = Bandeira.trim();

			try {

				Bitmap bitmap;

				// For a StateImage of " a.png ", the trimmed name gives "images/a.png" under the
				// assets folder.
				String imgFilePath = ASSETS_DIR + Bandeira;
				InputStream is = context.getResources().getAssets().open(imgFilePath);

				bitmap = BitmapFactory.decodeStream(is);
				is.close();

				StateIcon.setImageBitmap(bitmap);
			} catch (IOException e) {

				// When the asset cannot be opened, the row shows no icon rather than a recycled one.
				StateIcon.setImageBitmap(null);
				e.printStackTrace();
			}

			getItem(position);

			return row;
		}

	}
	/**
	 * Takes a View, the signature Android needs for a method named in a layout's onClick
	 * attribute.
	 */
	public void search(View view) {

		// Unlike onCreate, this query sorts by state name. Each search closes the shown cursor and
		// builds a new adapter over the new cursor.
		cursor.close();
		cursor = db
		

		.rawQuery("SELECT states._id, states.StateID, states.State, states.StateImage FROM states"
				+ " WHERE states.State LIKE ?"
				+ " ORDER BY states.State",
				new String[]{"%" + searchText.getText().toString() + "%"});	
		this.setListAdapter(new MyCountrydapter(this, cursor, db));
		}
	


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {

		case KeyEvent.KEYCODE_BACK:

			// Back opens News rather than the previous screen; the key event still goes on to
			// super.onKeyDown.
			Intent intent = new Intent(this, News.class);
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

		// Start opens News and leaves this screen on the stack; back opens News and finishes this
		// one.
		case R.id.start:

			Intent intent = new Intent(this, News.class);
			startActivity(intent);
			break;
		case R.id.back:

			Intent intent2 = new Intent(this, News.class);
			startActivity(intent2);
			finish();
			break;

		default:
			result = super.onOptionsItemSelected(item);
		}
		return result;
	}

	
}
