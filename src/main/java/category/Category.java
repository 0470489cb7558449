/*
 * Lists the themes stored in the local SQLite database, filtered by the text in the search box,
 * and opens CategoryDetails for the theme whose row is tapped. The activity opens one writable
 * connection in onCreate, keeps it for its whole life, and closes it in onDestroy. Each search
 * closes the current cursor and installs a new adapter over the new result. A long press first
 * runs onCreateContextMenu, which copies the pressed row's news fields into the activity's fields.
 * The favorites item then runs onContextItemSelected, which inserts those copied values, so the
 * two calls must come in that order.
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

public class Category extends ListActivity {

	protected ListAdapter adapter;
	protected EditText searchText; 
	protected Cursor cursor;
    protected SQLiteDatabase db;
    protected String NewsNameId;
    protected String NewsName;
    protected String LinkTextId;
    protected String LinkText;
    
    public void onCreate(Bundle savedInstanceState) {
    	// The window feature has to be requested before setContentView, or the framework rejects
    	// the request.
    	requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
	    setContentView(R.layout.categsearch);
	    
	    // Puts the mytitle layout into the title bar; the myTitle view can be looked up only after
	    // this call.
	    getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.mytitle);
	    TextView customTitleText = (TextView) findViewById(R.id.myTitle);
	    
	    super.onCreate(savedInstanceState);
	    
		customTitleText.setText("Categorias");
		
		searchText = (EditText)findViewById(R.id.searchText);
		// This connection is shared by the first query, every later search and the adapter, and
		// stays open until onDestroy.
		db = new DatabaseHelper(this).getWritableDatabase();
		
		// Registering the list is what makes a long press on a row call onCreateContextMenu.
		registerForContextMenu(this.getListView());
	       
		
		// The typed text is wrapped in % on both sides, so typing "ews" matches any Theme
		// containing "ews". A blank box gives %%, which matches every row whose Theme is not null.
		// SQLite's LIKE ignores case for ASCII letters.
		cursor = db.rawQuery("SELECT * FROM themes WHERE Theme LIKE ? ORDER BY Theme",
					 new String[]{"%" + searchText.getText().toString() + "%"});
		
		
		// The adapter reads straight from this cursor, so the cursor must stay open while the
		// adapter is shown.
		setListAdapter(new MyCountrydapter(Category.this, cursor, db));
    }
    
       
	/**
	 * Takes a View so it can serve as a click handler. Each call closes the shown cursor, runs a
	 * fresh query and replaces the adapter.
	 */
	public void search(View v) {
		cursor.close();
		// The search text is bound as a parameter, so a quote typed by the user cannot break the
		// SQL. A % or _ typed by the user still acts as a LIKE wildcard.
		cursor = db.rawQuery("SELECT * FROM themes WHERE Theme LIKE ? ORDER BY Theme",
				 			 new String[]{"%" + searchText.getText().toString() + "%"});
		
		setListAdapter(new MyCountrydapter(Category.this, cursor, db));
	} 
	
	
	   public boolean onCreateOptionsMenu(Menu menu) {
			MenuInflater menuInflater = getMenuInflater();
		    // The same home_menu layout also serves CategoryDetails; returning true lets the menu
		    // show.
		    menuInflater.inflate(R.layout.home_menu, menu);
		    
		    return true;
	   }
	    
	   public boolean onOptionsItemSelected(MenuItem item) {
		   boolean result = true;
		    switch (item.getItemId()) {
			    case R.id.start:
					// Start opens News on top of this screen and does not finish it.
					Intent myIntent = new Intent(Category.this, News.class);
					Category.this.startActivity(myIntent);
					break;
					
			    case R.id.back:
			    	Intent myIntent1 = new Intent(Category.this, News.class);  
	                // Back only finishes this activity, so the user returns to whatever screen
	                // started it.
	                finish();
			    	break;
			    	
			    // Any other item id falls through to the framework's default handling, and its
			    // result is returned.
			    default: result = super.onOptionsItemSelected(item);
			    
		    }
	     return result;
	   }
	   
	 //======= Favorites Methods ===========//
		    public static final int MENU_ITEM_addFavorites = Menu.FIRST;
		    
		    public void onCreateContextMenu(ContextMenu menu, View v,ContextMenuInfo menuInfo) {
		                AdapterContextMenuInfo info;
		                
		                try 
		                {
		                 // If the menu info is not adapter info, no menu items are added.
		                 info = (AdapterContextMenuInfo) menuInfo;
		                } 
		                catch (ClassCastException e) 
		                {
		                        return;
		                }
		                
		                // A CursorAdapter's getItem moves the shared cursor to the given position
		                // and returns that cursor. The row getView draws next therefore
		                // repositions it again.
		                Cursor cursor = (Cursor) this.getListAdapter().getItem(info.position);
		                if (cursor == null) {
		                  // For some reason the requested item isn't available, do nothing
		                  return;
		                }
		                
		                // The values are copied out now because the cursor moves as the list
		                // scrolls. onContextItemSelected reads these fields later, not the cursor.
		                NewsNameId = cursor.getString(cursor.getColumnIndex("NewsId"));
		                NewsName = cursor.getString(cursor.getColumnIndex("NewsName"));
		                LinkTextId = cursor.getString(cursor.getColumnIndex("LinkId"));
		                LinkText = cursor.getString(cursor.getColumnIndex("Link"));
		                
		                menu.setHeaderTitle(cursor.getString(cursor.getColumnIndex("NewsName")));
		                menu.setHeaderIcon(R.drawable.favorites);
		                // The item is added in group 0 with order 0, and its id is Menu.FIRST;
		                // onContextItemSelected switches on that id.
		                menu.add(0, MENU_ITEM_addFavorites, 0, R.string.addFavorites);
		    }
		    
		    @Override
		    public boolean onContextItemSelected(MenuItem item) {
		                AdapterView.AdapterContextMenuInfo info;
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
		                  // Opens a separate short-lived connection and closes it right after the
		                  // insert. The activity's own db field stays open.
		                  final SQLiteDatabase db = new DatabaseHelper(Category.this).getWritableDatabase();
		                  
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
		    	// Releases the connection opened in onCreate.
		    	db.close();
		    }
		    
		    
   //===== Category Countries ListView ====
	
    public class MyCountrydapter extends SimpleCursorAdapter {
   	 /**
   	  * The field initializer runs after the super constructor, so cur is the cursor passed to the
   	  * constructor. Both getView and the click listener read through it.
   	  */
   	 private Cursor cur =  super.getCursor();
   	 private Context context;
   	 private TextView CountryID;
   	 private String Bandeira;
   	 private ImageView CountryIcon;
   	 private SQLiteDatabase db;
   	 
   	 private static final String ASSETS_DIR = "images/";
   	    
   	    public MyCountrydapter(Context c, Cursor cursor, SQLiteDatabase database)
   	    {
   	    	  // The from and to arrays are empty, so SimpleCursorAdapter binds no columns itself;
   	    	  // getView fills every view in the row.
   	    	  super(c, R.layout.categories_list_item , cursor, new String[]{} ,new int[] {} );
   	      this.context = c;
   	      db = database;
   	     }

   	    private RowData getData(int position){
   	        return((RowData) ((MyCountrydapter)Category.this.getListAdapter()).getItem(position));
   	    }

   	    @Override
   	    public View getView (final int position, View convertView, ViewGroup parent)
   	    {
   	      // A recycled row is reused, and a new row is inflated only when none is passed in.
   	      View row = convertView;
   	      if (row == null)
   	      {
   	        LayoutInflater inflater = getLayoutInflater();
   	        row = inflater.inflate(R.layout.categories_list_item, parent, false);
   	      }

   	      // The cursor must sit on this row before any column is read below.
   	      cur.moveToPosition(position); // change the position in the database's recordsets
   	      
   	      // Set click event
   	      
   	      row.setOnClickListener(new OnClickListener () {
   	    	  
   	    	  public void onClick(View v)
   	    	  {	
   	    		 Intent myIntent = new Intent(Category.this, CategoryDetails.class);  
   	             // Calling getItem(position) moves the shared cursor back to this row. By the time
   	             // of the click, scrolling may have left the cursor on another row, and without
   	             // this call that row's id would be sent.
   	             getItem(position);        
   	             myIntent.putExtra("THEME_ID", cur.getInt(cur.getColumnIndex("themes.ThemeID")));
   	             Category.this.startActivity(myIntent);
   	             // This screen finishes itself, so CategoryDetails opens a fresh Category when the
   	             // user goes back.
   	             finish();

   	    	   }
   	      });

   	      
   	      TextView titleText = (TextView) row.findViewById(R.id.lastName);
   	      CountryIcon = (ImageView) row.findViewById(R.id.country_icon);
   	      
   		        titleText.setText(cur.getString(cur.getColumnIndex("Theme")).trim());
   	      
   		        // ThemeImage names a file under the images/ asset folder. For example, "flag.png "
   		        // is trimmed and becomes "images/flag.png".
   		        Bandeira = cur.getString(cur.getColumnIndex("ThemeImage"));
   		        Bandeira = Bandeira.trim();
   		        
   			   try {
   			    //load image
   			    String img = ASSETS_DIR+Bandeira;
   			    // get input stream
   			    InputStream ims = context.getResources().getAssets().open(img);
   			    // decode image as Bitmap
   			    Bitmap bit = BitmapFactory.decodeStream(ims);
   			    // The stream is closed once the bitmap is decoded. An IOException from open or
   			    // close goes to the catch below.
   			    ims.close();
   			    // set image to CountryIcon
   			   
   			    CountryIcon.setImageBitmap(bit);
   			   } catch(IOException ex) {
   				   // When the asset is missing, the row shows no icon rather than a recycled one.
   				   CountryIcon.setImageBitmap(null);
   				   ex.printStackTrace();
   			   }
   		        
   	      getItem(position);

   	      return(row);
   	    }
   	  }
    
}
