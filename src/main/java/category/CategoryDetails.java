/*
 * Lists the news entries of one theme, chosen by the THEME_ID extra, and lets a search narrow them
 * by name. Tapping a row opens CategoryView with the row's theme, news, state and city ids, and
 * then finishes this screen. The back key and the back menu item both start a fresh Category
 * screen and finish this one. Long-press favorites work as in Category: onCreateContextMenu copies
 * the row's fields, and onContextItemSelected inserts them. One writable connection lives from
 * onCreate to onDestroy and backs every query and adapter.
 */
package category;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.KeyEvent;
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
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import brasil.news.free.News;
import brasil.news.free.R;

import db.DatabaseHelper;

import java.io.IOException;
import java.io.InputStream;

import states.RowData;

public class CategoryDetails extends ListActivity {

	protected int Count;
	protected TextView titleText;
	protected TextView employeeNameText;
	protected SimpleCursorAdapter adapter;
	protected EditText searchText; 
	protected Cursor cursor;
    protected SQLiteDatabase db;
    protected String News;
    protected String NewsCity;  
    protected String NewsNameId;
    protected String NewsName;
    protected String LinkTextId;
    protected String LinkText;
    protected int CityID;
    protected int StateID;
    protected int ThemeID;
    protected int ST_ID;
    protected int THEME_ID;
    protected int NEWS_ID;
    protected int NewsCountryImage;
    
public void onCreate(final Bundle savedInstanceState) { 
    	
    	// The custom title feature must be requested before setContentView, and the mytitle layout
    	// is set only after the content.
    	requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
	    setContentView(R.layout.newssearch);

	    getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.mytitle);
	    TextView customTitleText = (TextView) findViewById(R.id.myTitle);
	    
        super.onCreate(savedInstanceState);
		
		searchText = (EditText)findViewById(R.id.searchText);
		// Kept open for the activity's life; onDestroy closes it.
		db = new DatabaseHelper(this).getWritableDatabase();
		
		registerForContextMenu(this.getListView());    

		// When the extra is absent the id is 0, so the query looks for rows with ThemeId 0.
		ThemeID = getIntent().getIntExtra("THEME_ID",0);
	    
    	// GROUP BY NewsId keeps one row per news id. The title is read from the first row; a theme
    	// with no news rows keeps the plain title and an empty list.
    	Cursor cursor = db.rawQuery("SELECT * FROM news WHERE  news.ThemeId=?" + " GROUP BY news.NewsId ORDER BY NewsName", new String[]{"" + ThemeID + ""});
    	
    	// moveToFirst returns false on an empty result, so the title is set only when at least one
    	// row exists.
    	if (cursor.moveToFirst()) {
    	// News takes the _id of the first row, and NewsCity takes the first row's Theme text,
    	// which becomes the window title.
    	News = cursor.getString(cursor.getColumnIndex("_id"));
    	NewsCity = cursor.getString(cursor.getColumnIndex("Theme"));
    	
    	
		customTitleText.setText(("" + NewsCity).trim());
    	}
		// This cursor is a local variable, not the cursor field, so only the adapter holds it.
		setListAdapter(new MyCountrydapter(CategoryDetails.this, cursor, db));  
		
    }
    
        
	/**
	 * The current cursor is reached through the adapter, because onCreate kept its first cursor in
	 * a local variable. The cursor field stays null until the first search. For example, ThemeID 3
	 * and the text "rio" run "... ThemeId=3 AND news.NewsName LIKE ?" with "%rio%" bound.
	 */
	public void search(View v) {
		// ThemeID is an int, so it is joined straight into the SQL text, while the search text is
		// bound. Grouping by NewsName merges entries that share a name. The shown cursor is closed
		// first.
		((SimpleCursorAdapter) getListAdapter()).getCursor().close();
		cursor = db.rawQuery("SELECT * FROM news WHERE  news.ThemeId="+ ThemeID + " AND news.NewsName LIKE ? GROUP BY NewsName ORDER BY NewsName", 
				 			 new String[]{"%" + searchText.getText().toString() + "%"});
		
		// The new adapter takes over the new cursor; the next search closes it through the
		// adapter.
		setListAdapter(new MyCountrydapter(CategoryDetails.this, cursor, db));
	}    

	
  //===== Favorites Method =====
    public static final int MENU_ITEM_addFavorites = Menu.FIRST;
    
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenuInfo menuInfo) {
                AdapterContextMenuInfo info;
                try {
                 // When the menu info is not adapter info, the menu gets no items.
                 info = (AdapterContextMenuInfo) menuInfo;
                } 
                catch (ClassCastException e) 
                {
                        return;
                }
                
                // getItem moves the same cursor that getView and the click listener use, and
                // leaves it on the pressed row.
                Cursor cursor = (Cursor) this.getListAdapter().getItem(info.position);
                if (cursor == null) {
                  // For some reason the requested item isn't available, do nothing
                  return;
                }
                // Copied into fields because onContextItemSelected runs later, when the cursor may
                // have moved.
                NewsNameId = cursor.getString(cursor.getColumnIndex("NewsId"));
                NewsName = cursor.getString(cursor.getColumnIndex("NewsName"));
                LinkTextId = cursor.getString(cursor.getColumnIndex("LinkId"));
                LinkText = cursor.getString(cursor.getColumnIndex("Link"));
                
                menu.setHeaderTitle(cursor.getString(cursor.getColumnIndex("NewsName")));
                menu.setHeaderIcon(R.drawable.favorites);
                // The id is Menu.FIRST, which onContextItemSelected matches to run the insert.
                menu.add(0, MENU_ITEM_addFavorites, 0, R.string.addFavorites);
    }
    
    @Override
    public boolean onContextItemSelected(MenuItem item) {
                AdapterView.AdapterContextMenuInfo info;
                // The method stays false unless the favorites insert runs.
                boolean rtn = false;
                try 
                {
                  info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
                } 
                catch (ClassCastException e) 
                {
                  return rtn;
                }
    
                switch (item.getItemId()) 
                {
                case MENU_ITEM_addFavorites:
                  // A separate connection, opened and closed around the single insert; the
                  // activity's db field is not touched.
                  final SQLiteDatabase db = new DatabaseHelper(CategoryDetails.this).getWritableDatabase();
                  
                  // Execute SQL using execSQL
                  db.execSQL( "INSERT INTO favorites (favId,favName,favLinkId,favLink) VALUES (?,?,?,?)",
                      new Object[]{NewsNameId, NewsName, LinkTextId, LinkText});
                  db.close();
                  rtn = true;
                  break;
    
                default:
                }
    
                return rtn;
    }

    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	// Closes the connection opened in onCreate.
    	db.close();
    }
  
	//======== Back key performed here ===========
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
	    // Category finished itself when it opened this screen, so back starts a new Category and
	    // finishes this one instead of popping the stack.
	    if (keyCode == KeyEvent.KEYCODE_BACK) {
	    	   Intent myIntent = new Intent(CategoryDetails.this, Category.class);
	    	   myIntent.putExtra("THEME_ID", ThemeID);
    	  	   startActivity(myIntent); 
    	  	 finish();
	    }
	    
	    return super.onKeyDown(keyCode, event);
	}

	
	   public boolean onCreateOptionsMenu(Menu menu) {
			MenuInflater menuInflater = getMenuInflater();
		    // Shares the home_menu layout with Category.
		    menuInflater.inflate(R.layout.home_menu, menu);
		    
		    return true;
	   }
	    
	   public boolean onOptionsItemSelected(MenuItem item) {
		   boolean result = true;
		    switch (item.getItemId()) {
			    // Start opens News on top of this screen without finishing it.
			    case R.id.start:
					Intent myIntent = new Intent(CategoryDetails.this, News.class);
					CategoryDetails.this.startActivity(myIntent);
					break;
					
			    case R.id.back:
			    	// Mirrors the back key: it starts a fresh Category with the theme id and
			    	// finishes this screen.
			    	Intent myIntent1 = new Intent(CategoryDetails.this, Category.class);  
		    	  	   myIntent1.putExtra("THEME_ID", ThemeID);
		    	  	   startActivity(myIntent1); 
		    	  	 finish();
	                break;
			    	
			    // Any other item id goes to the framework's default handling.
			    default: result = super.onOptionsItemSelected(item);
			    
		    }
	     return result; 
	   }
	
	   
   //===== News Name ListView ====   
	    
	   public class MyCountrydapter extends SimpleCursorAdapter {
	   	 /**
	   	  * The initializer runs after the super constructor, so cur is the cursor handed to the
	   	  * constructor.
	   	  */
	   	 private Cursor cur =  super.getCursor();
    	 private Context context;
    	 private TextView CountryID;
    	 private String Bandeira;
    	 private ImageView StateIcon;
    	 private SQLiteDatabase db;
	   	 
    	private static final String ASSETS_DIR = "images/";
	    
	    public MyCountrydapter(Context c, Cursor cursor, SQLiteDatabase database)
	    {
	    	  // The from and to arrays are empty, so nothing is bound automatically; getView sets
	    	  // every view.
	    	  super(c, R.layout.news_list_item , cursor, new String[]{} ,new int[] {} );
	      this.context = c;
	      db = database;
	     }

	    private RowData getData(int position){
	        return((RowData) ((MyCountrydapter)CategoryDetails.this.getListAdapter()).getItem(position));
	    }

	    @Override
	    public View getView (final int position, View convertView, ViewGroup parent)
	    {
	      // Reuses a recycled row and inflates only when none is given.
	      View row = convertView;
	      if (row == null)
	      {
	        LayoutInflater inflater = getLayoutInflater();
	        row = inflater.inflate(R.layout.news_list_item, parent, false);
	        
	      }

	      // Every column read below depends on the cursor sitting at this position.
	      cur.moveToPosition(position); // change the position in the database's recordsets
	      // Set click event
	      
	      row.setOnClickListener(new OnClickListener () {
	    	  
	    	  public void onClick(View v)
	    	  {
	    		  Intent myIntent = new Intent(CategoryDetails.this, CategoryView.class);  
	                // Moves the shared cursor back to this row before the ids are read, since
	                // scrolling may have moved it after the row was drawn.
	                getItem(position);        
	                // CategoryView reads these four extras, each with a default of 0 when missing.
	                myIntent.putExtra("THEME_ID", cur.getInt(cur.getColumnIndex("ThemeId")));
	                myIntent.putExtra("NEWS_ID", cur.getInt(cur.getColumnIndex("NewsId")));
	                myIntent.putExtra("ST_ID", cur.getInt(cur.getColumnIndex("StateID")));
	                myIntent.putExtra("CITY_ID", cur.getInt(cur.getColumnIndex("CityID")));
	                CategoryDetails.this.startActivity(myIntent);
	                // Finishing here means CategoryView's back path must recreate this screen,
	                // which it does by passing THEME_ID.
	                finish();
	    		  
	    	   }
	      });

	      
	      TextView titleText = (TextView) row.findViewById(R.id.lastName);
	      // The firstName view shows the row's Theme text under the news name.
	      CountryID = (TextView) row.findViewById(R.id.firstName);
	      StateIcon = (ImageView) row.findViewById(R.id.country_icon);
	      
		        titleText.setText(cur.getString(cur.getColumnIndex("NewsName")).trim());
		        CountryID.setText(cur.getString(cur.getColumnIndex("Theme")).trim());
		        
		        // StateImage names a file under the images/ asset folder; it is trimmed before the
		        // path is built.
		        Bandeira = cur.getString(cur.getColumnIndex("StateImage"));
		        Bandeira = Bandeira.trim();
		        
			   try {
			    //load image
			    String img = ASSETS_DIR+Bandeira;
			    // get input stream
			    InputStream ims = context.getResources().getAssets().open(img);
			    // decode image as Bitmap
			    Bitmap bit = BitmapFactory.decodeStream(ims);
			    // Closed right after decoding; an IOException from open or close clears the icon
			    // in the catch below.
			    ims.close();
			    // set image to StateIcon  
			    StateIcon.setImageBitmap(bit);
			    
			   } catch(IOException ex) {
				   // When the asset is missing, the row shows no icon rather than a recycled one.
				   StateIcon.setImageBitmap(null);
				   ex.printStackTrace();
			   }
		        
	      getItem(position);

	      return(row);
	    }
	  }
}
