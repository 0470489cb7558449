/*
 * Shows one saved favorite in a WebView. onCreate looks up the row whose _id came in the
 * FAVORITES_ID extra, reads its name and link, applies browser settings taken from the default
 * shared preferences, and loads the trimmed link. The WebChromeClient drives the window's progress
 * bar and title while a page loads. Back, from the key or the menu, walks the WebView history and
 * returns to the favorites list once it is empty; the menu can also reload, open the start screen,
 * or delete this favorite.
 */
package favorites;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import brasil.news.free.News;
import brasil.news.free.R;

import db.DatabaseHelper;

public class favoritesDetails extends Activity {
    
	private WebView myWebView;
	protected SQLiteDatabase db;
    protected Cursor cursor;
    protected SimpleCursorAdapter adapter;
    protected TextView titleText;
    protected int LinkID;
    protected String NewsName;
    protected EditText searchText;
    protected TextView customTitleText;
    protected String LinkText;
    protected String LinkText1;
    protected String CountryImage;
    protected String LinkTextId;
    protected String NewsNameId;
    protected ProgressBar Pbar;
    private static final FrameLayout.LayoutParams ZOOM_PARAMS =
            new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.FILL_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            Gravity.BOTTOM);
    private boolean mCache;
    private boolean mImage;
    private boolean mWidePort;
    private String mTextSize;
    private String mLoadCache;
    private static final int REQUEST_SETTINGS = 1;
    
    
	
    @SuppressWarnings("deprecation")
     @Override
    public void onCreate(Bundle savedInstanceState) {
    	
    	
    	
    	final Activity details = this;
    	
    	// The progress feature has to be requested before setContentView, or the window throws;
    	// setFeatureInt and setProgress below rely on it.
    	getWindow().requestFeature(Window.FEATURE_PROGRESS);
		setContentView(R.layout.favorites_details);
    	
    	super.onCreate(savedInstanceState);
    	
    	Intent intent = getIntent();
        // A missing extra gives 0, which matches no row, so nothing below the count check runs and
        // the WebView is left empty.
        LinkID = intent.getIntExtra("FAVORITES_ID", 0);
    	


        
        // Opening the helper runs DatabaseHelper.onCreate on first use, which fills every table
        // from the raw XML files before this query runs.
        SQLiteDatabase db = new DatabaseHelper(this).getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM favorites WHERE favorites._id=?",
    		    new String[] { ""+LinkID });
        cursor.getCount();
        // Every view setup and the page load sit inside this check; with no matching row the
        // screen stays empty.
        myWebView = (WebView) findViewById(R.id.webview);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
        NewsNameId = cursor.getString(cursor.getColumnIndex("favId"));
        NewsName = cursor.getString(cursor.getColumnIndex("favName"));
        LinkText = cursor.getString(cursor.getColumnIndex("favLink")); 
        // Trimming keeps whitespace stored around the link out of the URL handed to loadUrl.
        LinkText1 = LinkText.trim();
       
        
        getWindow().setFeatureInt(Window.FEATURE_PROGRESS, Window.PROGRESS_VISIBILITY_ON);
        myWebView.setWebChromeClient(new WebChromeClient() {
        	
            public void onProgressChanged(WebView view, int progress) {
            	details.setTitle("    Loading...");
                // WebView reports progress from 0 to 100 while the window progress bar runs from 0
                // to 10000, so 45 becomes 4500; at 100 the title changes from Loading to the
                // favorite's name, padded with four spaces.
                details.setProgress(progress * 100);
                if(progress == 100) {
                	details.setTitle("    "+NewsName);
            }
        }
        });
        
        
        // read the current browser preferences
        onResume();
        
        
 	    // The preference fields used below were filled by the direct onResume call just above.
 	    // Setting a plain WebViewClient makes link clicks load inside this WebView instead of
 	    // another app.
 	    myWebView.setWebViewClient(new WebViewClient());
 	    
 	    myWebView.getSettings().setJavaScriptEnabled(true);
 	    myWebView.getSettings().setLoadsImagesAutomatically(true);
 	    
 	    // The Image preference defaults to true, and true blocks network images, so pictures load
 	    // only when the user turns it off.
 	    if (!mImage){
            myWebView.getSettings().setBlockNetworkImage(false);
		} else if (mImage){
			myWebView.getSettings().setBlockNetworkImage(true);
		}
 	    
 	   if (!mWidePort){
            myWebView.getSettings().setUseWideViewPort(false);
		} else if (mWidePort){
			myWebView.getSettings().setUseWideViewPort(true);
		}
	    
	    // A LoadCache value other than these four strings leaves the WebView's own cache mode; the
	    // default value uses the cache first, then the network.
	    if (mLoadCache.equals("LOAD_CACHE_ELSE_NETWORK")){
			myWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		} else if (mLoadCache.equals("LOAD_CACHE_ONLY")){
			myWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ONLY);
		} else if (mLoadCache.equals("LOAD_NO_CACHE")){
			myWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		} else if (mLoadCache.equals("LOAD_NORMAL")){
			myWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		}
	    
	    // TextSize defaults to NORMAL; any value other than the four listed leaves the text size
	    // unchanged.
	    if (mTextSize.equals("SMALLEST")){
			myWebView.getSettings().setTextSize(WebSettings.TextSize.SMALLEST);
		} else if (mTextSize.equals("SMALLER")){
			myWebView.getSettings().setTextSize(WebSettings.TextSize.SMALLER);
		} else if (mTextSize.equals("NORMAL")){
			myWebView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
		} else if (mTextSize.equals("LARGEST")){
			myWebView.getSettings().setTextSize(WebSettings.TextSize.LARGEST);
		}
	    
	    myWebView.getSettings().setSupportMultipleWindows(true);
	    myWebView.getSettings().setBuiltInZoomControls(true);
	    myWebView.getSettings().setSupportZoom(true);
	    myWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
	    
	    FrameLayout content;
 	content = (FrameLayout)
     getWindow().getDecorView().findViewById(android.R.id.content);
 	
 	
 	        
 	   myWebView.loadUrl("" + LinkText1);
        

 	
 	
        
     }
        // Both are closed whether or not a row matched, because nothing else in this class reads
        // them; the delete in the menu opens its own connection.
        cursor.close();
        db.close();
    
    }
    
/**
 * Reads the browser preferences into fields. onCreate calls it directly so the values exist before
 * the settings are applied, and the framework calls it again on every resume, but the settings are
 * only applied in onCreate.
 */
protected void onResume() {
    	
    	super.onResume();
 	   
 	   SharedPreferences gameSettings = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

 	   mCache = gameSettings.getBoolean("Cache", true);
 	   mImage = gameSettings.getBoolean("Image", true);
 	   mWidePort = gameSettings.getBoolean("WidePort", true);
 	   mLoadCache = gameSettings.getString("LoadCache", "LOAD_CACHE_ELSE_NETWORK");
 	   mTextSize = gameSettings.getString("TextSize", "NORMAL");

    }


/**
 * With history, Back steps the WebView back and consumes the key. Without history it opens the
 * favorites list, finishes this screen and still passes the key to the default handling. Other
 * keys go straight to the default handling.
 */
public boolean onKeyDown(int keyCode, KeyEvent event) {
	// Check if the key event was the back button and if there's history
	if ((keyCode == KeyEvent.KEYCODE_BACK)) {
		
		if (!myWebView.canGoBack()){
			Intent intent = new Intent(this, favorites_2.class);
	       	 startActivity(intent);
	       	 finish();
		}
		else{
		myWebView.goBack();
		return true;
		}
	}
	return super.onKeyDown(keyCode, event);
}

    
    @Override
    public boolean onCreateOptionsMenu(android.view.Menu menu) {
        getMenuInflater().inflate(R.layout.fav_menu, menu);
        return true;
    }
    
    @Override
    public boolean onOptionsItemSelected(android.view.MenuItem item) {
    	
    	 boolean result = true;
         switch (item.getItemId()) {
         
             case R.id.refresh:
             {
            	 myWebView.reload();
            	
            	break;
             }
             case R.id.back:
             {
            	 if (!myWebView.canGoBack()){
     	       	 Intent intent = new Intent(this, favorites_2.class);
     	       	 startActivity(intent);
     	       	 finish();
     	       	 }
            	 else{
            		 myWebView.goBack();
            		 }
            	break;
             }
             case R.id.start:
             {
            	 // The start screen opens on top without finishing this one, so Back from it
            	 // returns here.
            	 Intent intent = new Intent(this, News.class);
            	  startActivity(intent);
            	  break;
             }
             case R.id.bookmarkfav: 
            {
            	// A fresh connection is needed because the one from onCreate is already closed.
            	// The row is removed by the id this screen was opened with, then the list is
            	// started again so it no longer shows it.
            	SQLiteDatabase db = new DatabaseHelper(this).getWritableDatabase();
            	db.execSQL(
                		"DELETE FROM favorites" +
                		" WHERE favorites._id='"+LinkID+"'"); 
            	db.close();
            	Intent intent = new Intent(this, favorites_2.class);
        	  	startActivity(intent);
        	  	finish();
            	break;
             }
           
           
            
             default:
                 result = super.onOptionsItemSelected(item);
         }

         return result;
    
    }
}
