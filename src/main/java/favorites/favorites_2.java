/*
 * Lists saved favorites by name in a searchable list, backed by one open database and one cursor
 * held in fields. The list query keeps rows whose favName contains the search box text and sorts
 * them by name; onCreate, search and DeleteRefresh each rebuild the cursor and adapter from it. A
 * tap opens favoritesDetails for that row's _id and ends this screen. A long press offers
 * deletion, after which the list is reloaded.
 */
package favorites;

import android.app.ListActivity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import brasil.news.free.News;
import brasil.news.free.R;

import db.DatabaseHelper;

public class favorites_2 extends ListActivity {
	
	protected SQLiteDatabase db;
    protected Cursor cursor;
    protected TextView titleText;
    protected int CountryID;
    protected int Count;
    protected EditText searchText;
    protected String News;
    protected String LinkText;
    protected TextView employeeNameText;
    protected SimpleCursorAdapter adapter;
    protected TextView customTitleText;
    protected String NewsName;
	
	
	public void onCreate(Bundle savedInstanceState) {
    	// The custom title has to be requested before setContentView and set after it, so myTitle
    	// can be found just below.
    	requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
    	
		setContentView(R.layout.newssearch);
    	getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.mytitle);
    	customTitleText = (TextView) findViewById(R.id.myTitle);
    	
    	
    	super.onCreate(savedInstanceState);
    	
    	customTitleText.setText("Favoritos");
    	
    	searchText = (EditText) findViewById(R.id.searchText);
   
    	// open the database
        db = new DatabaseHelper(this).getWritableDatabase();      
        
        // adds a ContextMenu listener to the list
        registerForContextMenu(getListView());
        
        
        // filter by current search text
        cursor = db.rawQuery(
    		    "SELECT * FROM favorites WHERE favName LIKE ? ORDER BY favName",
    		    new String[] { "%" +
                       searchText.getText().toString() + "%" });
       
        
        // array of columns we are interested in
        String[] from = new String[] { "favName".trim() };
        // list item layout
        int[] to = new int[] { R.id.lastName };
        
        // the list cursor adapter
        adapter = new SimpleCursorAdapter(this,
                R.layout.favorites_list_item, cursor, from, to);
        
     // attach the customized adapter to the list
        setListAdapter(adapter);
 
        
        cursor.getCount();
        // Reads favId from the first row only when favorites exist; with an empty table the field
        // stays null.
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
          
        // gets the id of the first favorite
        News = cursor.getString(cursor.getColumnIndex("favId"));
        
        
        }
                
	}
	
	// build the context menu for the long-pressed favorite
public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
   super.onCreateContextMenu(menu, v, menuInfo);
   MenuInflater inflater = getMenuInflater();
   
   // The long-pressed item's position indexes the same cursor the adapter shows, so moving the
   // shared cursor there gives that favorite's name for the menu header.
   AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
   cursor.moveToPosition(info.position);
   NewsName = cursor.getString(cursor.getColumnIndex("favName")); 
   menu.setHeaderTitle(""+NewsName);
   menu.setHeaderIcon(R.drawable.favorites);
   
   inflater.inflate(R.layout.delfav_menu, menu);
}

@Override
public boolean onContextItemSelected(android.view.MenuItem item) {
	
    // For a cursor adapter the menu info id is the row's _id, so the delete below removes exactly
    // the pressed favorite.
    AdapterView.AdapterContextMenuInfo ID = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
    boolean result = true;


    switch (item.getItemId()) {
    
        case R.id.delete:
        {
        	
        	// A separate connection performs the delete. DeleteRefresh then closes the field
        	// cursor and database and queries again, so the list drops the removed row.
        	SQLiteDatabase db = new DatabaseHelper(this).getWritableDatabase();
        	db.execSQL(
            		"DELETE FROM favorites" +
            		" WHERE favorites._id='"+ID.id+"'"); 
        	db.close();
        	DeleteRefresh();
        	break;
        }
        case R.id.close:
                 closeContextMenu();
                 break;
        default:
                result = super.onContextItemSelected(item);
    }
    return result;
}

	  private void DeleteRefresh() {
		  
	    	cursor.close();
	    	db.close();
	    	// The new connection replaces the field, which onDestroy later closes. The current
	    	// search text is applied again, so a filtered list stays filtered.
	    	db =  new DatabaseHelper(this).getWritableDatabase(); 
	    	 cursor = db.rawQuery(
	    	    		    "SELECT * FROM favorites WHERE favName LIKE ? ORDER BY favName",
	    	    		    new String[] { "%" +
	    	                       searchText.getText().toString() + "%" });
	    	 String[] from = new String[] { "favName" };
	         int[] to = new int[] { R.id.lastName };
	    			      
	    	        adapter = new SimpleCursorAdapter(this,
	    	                R.layout.favorites_list_item, cursor, from, to);
	    	        
	    	             setListAdapter(adapter);
	    	             
	    	             
	}
	
	
	public void onListItemClick(ListView l, View v, int position, long id) {
		
        Intent intent = new Intent(this, favoritesDetails.class);
 
 
        // retrieve the row that was selected
        Cursor cursor = (Cursor) adapter.getItem(position);
        
        // The tapped row's _id goes in the FAVORITES_ID extra that favoritesDetails looks up. This
        // list is finished, and the details screen starts a new one when the user goes back.
        intent.putExtra("FAVORITES_ID", cursor.getInt(
                cursor.getColumnIndex("_id")));
   	    startActivity(intent);
   	    finish();
    }
    
public void search(View v) {
		
		
		
	        /**
	         * Query the favorites matching the search text, closing the shown ones.
	         **/
	        cursor.close();
	        // The text is wrapped as %text%, so typing glo matches any name containing glo, and an
	        // empty box gives %%, which matches every name. The old cursor is closed first because
	        // the new adapter replaces it.
	        cursor = db.rawQuery(
	    		    "SELECT * FROM favorites WHERE favName LIKE ? ORDER BY favName",
	    		    new String[] { "%" +
	                           searchText.getText().toString() + "%" });

	        String[] from = new String[] { "favName" };

	        int[] to = new int[] { R.id.lastName };

	        adapter = new SimpleCursorAdapter(this,
	                R.layout.favorites_list_item, cursor, from, to);

	        setListAdapter(adapter);
	         
	       

	    }

public boolean onCreateOptionsMenu(android.view.Menu menu) {
    getMenuInflater().inflate(R.layout.home_menu, menu);
    return true;
}

@Override
protected void onDestroy() {
	super.onDestroy();
	// Closes the database field, which DeleteRefresh may have replaced with a new connection.
	db.close();
}

@Override
public boolean onOptionsItemSelected(android.view.MenuItem item) {
	
	 boolean result = true;
     // Both items only finish this screen, returning to whatever activity lies beneath it.
     switch (item.getItemId()) {
     
         case R.id.back:
         {
        	
        	Intent i = new Intent(this, News.class);
      	  	finish();
            break;
         }
         case R.id.start:
         {
        	
        	Intent k = new Intent(this, News.class);
      	  	finish();
        	break;
         }      
        
         default:
             result = super.onOptionsItemSelected(item);
     }

     return result;

}


}
