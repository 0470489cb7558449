/*
 * Shows one stored link in a WebView. The link row is looked up from the ids that CategoryDetails
 * passes as extras. onCreate reads the matching row from the links table and, when a row exists,
 * configures the WebView from the default shared preferences and loads the row's Link. Preferences
 * are read in onResume, which onCreate calls before it applies them. The title bar shows load
 * progress and then the news name. The back key and the back menu item step back through the
 * WebView's history first, and only then return to a fresh CategoryDetails for the same theme. The
 * bookmark menu item saves the loaded row, with its image name, into favorites.
 */
package category;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebSettings.RenderPriority;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import brasil.news.free.News;
import brasil.news.free.R;

import db.DatabaseHelper;

public class CategoryView extends Activity{
	
	private static final int REQUEST_SETTINGS  = 1;
	
	protected TextView titleText;
	protected SimpleCursorAdapter adapter;
	protected Cursor cursor;
    protected SQLiteDatabase db;
    protected String NewsNameId;
    protected String NewsName;
    protected String LinkTextId;
    protected String LinkText;
    protected String LinkText1;
    protected int CityID;
    protected int StateID;
    protected String StateImage;
    protected int ThemeID;
    protected int LinkID;
    protected int ST_ID;
    protected int THEME_ID;
    protected int NEWS_ID;
    
	/**
	 * These fields are filled by onResume from the default shared preferences; onCreate reads them
	 * only after calling onResume.
	 */
	private boolean mCache;
	private boolean mImage;
	private boolean mWidePort;
	private String mLoadCache;
	private String mTextSize;
	
	//===== For ZoomControls =====	
	private static final FrameLayout.LayoutParams ZOOM_PARAMS =
		    new FrameLayout.LayoutParams(
		            ViewGroup.LayoutParams.FILL_PARENT,
		            ViewGroup.LayoutParams.WRAP_CONTENT,
		            Gravity.BOTTOM);
	private static final KeyEvent event = null;
	private WebView myWebView;
	
	public void onCreate(Bundle savedInstanceState) {
		
		// Progress must be requested before setContentView for the title-bar progress bar to
		// exist.
		getWindow().requestFeature(Window.FEATURE_PROGRESS);		
	    setContentView(R.layout.news_details);
	    
	    
	    super.onCreate(savedInstanceState);
		   
	    // A missing extra reads as 0.
	    ThemeID = getIntent().getIntExtra("THEME_ID",0);
	    LinkID = getIntent().getIntExtra("NEWS_ID",0);
	    StateID = getIntent().getIntExtra("ST_ID",0);
	    CityID = getIntent().getIntExtra("CITY_ID",0);

	    myWebView = (WebView) findViewById(R.id.webview);
		SQLiteDatabase readDb = new DatabaseHelper(this).getWritableDatabase();
   		// CityID and StateID are ints joined into the SQL text, and LinkID is bound. For example,
   		// city 5, state 2 and link 9 run "... links.CityID=5 AND links.StateID=2 AND
   		// links.LinkId=?" with "9" bound.
   		Cursor cursor = readDb.rawQuery("SELECT * FROM links WHERE links.CityID=" + CityID + " AND links.StateID=" + StateID + " AND links.LinkId=?", new String[]{"" + LinkID + ""});
   		cursor.getCount();
   		// With no matching row the WebView is neither configured nor loaded, and only the cursor
   		// and connection are closed.
   		if (cursor.getCount() > 0)
   		{
   		cursor.moveToFirst();
   		NewsNameId = cursor.getString(cursor.getColumnIndex("NewsId"));
        NewsName = cursor.getString(cursor.getColumnIndex("NewsName")).trim();
		LinkTextId = cursor.getString(cursor.getColumnIndex("LinkId"));
		LinkText = cursor.getString(cursor.getColumnIndex("Link"));
		StateImage = cursor.getString(cursor.getColumnIndex("StateImage"));
        // The trimmed copy is what gets loaded; the untrimmed LinkText is what the bookmark item
        // stores.
        LinkText1 = LinkText.trim();
        
        getWindow().setFeatureInt(Window.FEATURE_PROGRESS, Window.PROGRESS_VISIBILITY_ON);
	    
		 final Activity MyActivity = this;
		 		  
		  myWebView.setWebChromeClient(new WebChromeClient() {
			        public void onProgressChanged(WebView view, int progress) {
			          // Activities and WebViews measure progress with different scales.
			          // The progress meter will automatically disappear when we reach 100%
			        	
			            MyActivity.setTitle("    " + "Loading...");
			            // WebView reports progress from 0 to 100, while the window's progress bar
			            // runs from 0 to 10000. For example, 45 becomes 4500.
			            MyActivity.setProgress(progress * 100);
			            if (progress == 100) {
			            // Once loading reaches 100, the title changes from "Loading..." to the
			            // news name.
			            MyActivity.setTitle("    " + NewsName);
			          }
			        }
			      });
	    
        // Loads the preference fields now; without this call mLoadCache and mTextSize would still
        // be null, and the equals checks below would throw.
        onResume();
	    
	    
	    // With a WebViewClient set, links the user follows load inside this WebView rather than
	    // being handed to another app.
	    myWebView.setWebViewClient(new WebViewClient());

	    //=<=< For My Settings Menu >>=>
	    myWebView.getSettings().setJavaScriptEnabled(true);
	    myWebView.getSettings().setLoadsImagesAutomatically(true);

	    //=<=< For Images Setting >>=>
	    if(!mImage)
	    {
	    	// With the default Image value of true, the branch below runs, so network images are
	    	// blocked unless the preference is turned off.
	    	myWebView.getSettings().setBlockNetworkImage(false);
	    }
	    else if(mImage)
	    {
	    	myWebView.getSettings().setBlockNetworkImage(true);
	    }
	    
	    //=<=< For WidePort Setting >>=>
	    if(!mWidePort)
	    {
	    	// The wide viewport follows the WidePort preference, which defaults to true.
	    	myWebView.getSettings().setUseWideViewPort(false);
	    }
	    else if(mWidePort)
	    {
	    	myWebView.getSettings().setUseWideViewPort(true);
	    }

	    //=<=< Load Cache Setting >>=>  
	    if(mLoadCache.equals("LOAD_CACHE_ELSE_NETWORK"))
	    {
	    	// Only these four strings change the cache mode; any other stored value leaves the
	    	// WebView's own default.
	    	myWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
	    }
	    else if(mLoadCache.equals("LOAD_CACHE_ONLY"))
	    {
	    	myWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ONLY);
	    }
	    else if(mLoadCache.equals("LOAD_NO_CACHE"))
	    {
	    	myWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
	    }
	    else if(mLoadCache.equals("LOAD_NORMAL"))
	    {
	    	myWebView.getSettings().setCacheMode(WebSettings.LOAD_NORMAL);
	    }
	    
	    //=<=< Text Size Setting >>=>  
	    if(mTextSize.equals("SMALLEST"))
	    {
	    	// Only these four names change the text size; any other value keeps the current size.
	    	myWebView.getSettings().setTextSize(WebSettings.TextSize.SMALLEST);
	    }
	    else if(mTextSize.equals("SMALLER"))
	    {
	    	myWebView.getSettings().setTextSize(WebSettings.TextSize.SMALLER);
	    }
	    else if(mTextSize.equals("NORMAL"))
	    {
	    	myWebView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
	    }
	    else if(mTextSize.equals("LARGEST"))
	    {
	    	myWebView.getSettings().setTextSize(WebSettings.TextSize.LARGEST);
	    } 
	    
	    //======== Zooming ==========
	    myWebView.getSettings().setSupportMultipleWindows(true);
	    // Built-in zoom controls are switched on here, while the separate controls added below
	    // start hidden.
	    myWebView.getSettings().setBuiltInZoomControls(true);
	    myWebView.getSettings().setSupportZoom(true);
	    myWebView.getSettings().setRenderPriority(RenderPriority.HIGH);
	    
	    // The WebView's zoom controls are placed in the window's content frame, across the full
	    // width at the bottom, and then hidden.
	    final FrameLayout mContentView = (FrameLayout) this.getWindow().getDecorView().findViewById(android.R.id.content);
	    final View zoom = myWebView.getZoomControls();
		
	    mContentView.addView(zoom, ZOOM_PARAMS);
	    zoom.setVisibility(View.GONE);
	      
        myWebView.loadUrl("" + LinkText1 + "");
	    
   	} 
   		// Runs whether or not a row matched, so the lookup connection never stays open past
   		// onCreate.
   		cursor.close();
   		readDb.close();
    
    }
	
	@Override
	protected void onResume() {
	    super.onResume();
	    
        //= 어플리케이션 설정으로부터 데이터를 가져옵니다.
	    SharedPreferences gameSettings = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
	    // Defaults when unset: Cache, Image and WidePort are true, LoadCache is
	    // LOAD_CACHE_ELSE_NETWORK, and TextSize is NORMAL.
	    mCache = gameSettings.getBoolean("Cache", true);
	    mImage = gameSettings.getBoolean("Image", true);
	    mWidePort = gameSettings.getBoolean("WidePort", true);
	    mLoadCache = gameSettings.getString("LoadCache", "LOAD_CACHE_ELSE_NETWORK");
	    mTextSize = gameSettings.getString("TextSize", "NORMAL");
	}
	
	//======== Back key performed here ===========
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
	    if (keyCode == KeyEvent.KEYCODE_BACK) {
	     
	    	// Returning true after goBack stops the framework from also handling the key.
	    	if(myWebView.canGoBack() == true)
	    	{
	    		myWebView.goBack();
	    		return true;
	    	}
	    	
	    	else
	    	{
	    		// Without web history, the key opens CategoryDetails for the same theme and
	    		// finishes this screen, because CategoryDetails finished itself when it opened
	    		// this one.
	    		Intent myIntent = new Intent(CategoryView.this, CategoryDetails.class);
		    	myIntent.putExtra("THEME_ID", ThemeID);
		    	startActivity(myIntent);
		    	finish();
	    	}
	    }
	    
	    return super.onKeyDown(keyCode, event);
	}
	
   public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater menuInflater = getMenuInflater();
	    // Uses book_menu, which adds the bookmark and refresh items to the start and back items.
	    menuInflater.inflate(R.layout.book_menu, menu);
	    
	    return true;
   }
    
   public boolean onOptionsItemSelected(MenuItem item) {
	   boolean result = true;
	    switch (item.getItemId()) {
	    
		    case R.id.start:
		    	Intent start = new Intent(CategoryView.this, News.class);
		    	startActivity(start);
				break;
				
		    case R.id.bookmark:
		    	// A short-lived connection for the one insert, closed right after. The values come
		    	// from onCreate and are null when no link row matched.
		    	final SQLiteDatabase db = new DatabaseHelper(CategoryView.this).getWritableDatabase();
		    	 db.execSQL("INSERT INTO favorites (favId,favName,favLinkId,favLink,favImage) VALUES (?,?,?,?,?)",
		    			 new Object[]{NewsNameId, NewsName, LinkTextId, LinkText, StateImage});
		    	 db.close();
		    	break;
		    case R.id.refresh:
		    	  // Reloads the current page in the WebView.
		    	  myWebView.reload();
		    	break;
		    case R.id.back:
		    	// Same rule as the back key: web history first, then a new CategoryDetails with
		    	// the theme id.
		    	if(myWebView.canGoBack() == true)
		    	{
		    		myWebView.goBack();
		    	}
		    	
		    	else
		    	{
		    		Intent myIntent1 = new Intent(CategoryView.this, CategoryDetails.class);  
                    myIntent1.putExtra("THEME_ID", ThemeID);
 	            	startActivity(myIntent1); 
		    		finish();
		    	} 
    	break;
		    // Any other item id goes to the framework's default handling.
		    default: result = super.onOptionsItemSelected(item);
		    
	    }
     return result;
   }
}
