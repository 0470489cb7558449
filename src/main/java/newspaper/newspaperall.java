/*
 * Opens one newspaper link in a WebView, found in the links table by the NEWS_ID, CITY_ID and
 * ST_ID extras. onCreate calls onResume to fill the preference fields, applies them as WebView
 * settings and loads the row's trimmed Link URL, all only when a row matches. Page progress drives
 * the window bar and title. When the WebView has no page to return to, the Back key and the back
 * menu item start Newsall with no extras and finish this activity. The menu also reloads the page,
 * opens News, or adds the row to favorites.
 */
package newspaper;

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
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebSettings.TextSize;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import brasil.news.free.News;
import brasil.news.free.R;

import db.DatabaseHelper;

/**
 * Same viewer as newspaper_2, but Back returns to Newsall instead of CitiesDetails.
 */
public class newspaperall extends Activity {
	
	private static final int REQUEST_SETTINGS = 1;
	private WebView myWebView;
	private boolean mCache;
	private boolean mImage;
	private boolean mWidePort;
	private String mLoadCache ;
	private String mTextSize ;	
	
	
	/**
	 * LinkID, CityID and StateID come from the launching Intent and default to 0; the string
	 * fields below are filled from the matched row.
	 */
	protected int LinkID;
	protected String LinkText;
	protected String LinkText1;
	protected int CityID;
	protected int StateID;
	protected String NewsName;
	protected String NewsNameId;
	
	protected String LinkTextId;
	
	protected String StateImage;
	
	protected TextView titleText;
	protected SimpleCursorAdapter adapter;
	protected SQLiteDatabase db;
	protected Cursor cursor;
	
	private static final FrameLayout.LayoutParams ZOOM_PARAMS =
		new FrameLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
	private static final KeyEvent event = null;
	
	

	
	public void onCreate(Bundle savedInstanceState) {
		// The progress feature has to be requested before setContentView, since the window refuses
		// feature requests once content is set.
		this.getWindow().requestFeature(Window.FEATURE_PROGRESS);
		setContentView(R.layout.news_details);					
		super.onCreate(savedInstanceState);
		
		LinkID = getIntent().getIntExtra("NEWS_ID", 0);
		CityID = getIntent().getIntExtra("CITY_ID", 0);
		StateID = getIntent().getIntExtra("ST_ID", 0);						
		
		DatabaseHelper dbHelper = new DatabaseHelper(this);
	     SQLiteDatabase db = dbHelper.getWritableDatabase();
	     
		 // Only LinkID is bound as a parameter; StateID and CityID are ints placed in the SQL
		 // text, and only the first returned row is used.
		 Cursor cursor = db.rawQuery("SELECT * FROM links WHERE links.StateID="+StateID+" AND links.CityID="+CityID+" AND links.LinkId=?",
				new String[] {""+LinkID});
		 
		 cursor.getCount();
		 
		 // With no matching row the screen stays empty and myWebView loads nothing.
		myWebView = (WebView) findViewById(R.id.webview);
		 if (cursor.getCount() > 0)
	        {
		 cursor.moveToFirst();
		 NewsNameId = cursor.getString(cursor.getColumnIndex("NewsId"));		 
		 NewsName = cursor.getString(cursor.getColumnIndex("NewsName")).trim();
		 LinkTextId = cursor.getString(cursor.getColumnIndex("LinkId"));
		 LinkText = cursor.getString(cursor.getColumnIndex("Link"));		 		 
		 StateImage = cursor.getString(cursor.getColumnIndex("StateImage"));				
		 
		 // The trimmed copy is the URL passed to loadUrl, while the raw LinkText is what the
		 // bookmark stores.
		 LinkText1 = LinkText.trim();
		 
		this.getWindow().setFeatureInt(Window.FEATURE_PROGRESS, Window.PROGRESS_VISIBILITY_ON);
		final Activity MyActivity = this;
		myWebView.setWebChromeClient(new WebChromeClient() {
			// progress runs 0 to 100 and the window bar 0 to 10000, so 30 becomes 3000; the title
			// shows Loading... until the call with 100 restores the paper's name.
			public void onProgressChanged(WebView view, int progress)
      {
			//Make the bar disappear after URL is loaded, and changes string to Loading...
			MyActivity.setTitle("    Loading...");
			MyActivity.setProgress(progress * 100); //Make the bar disappear after URL is loaded

			
			// Show the paper's name once loading finishes
	         if(progress == 100)
	             MyActivity.setTitle("    "+NewsName);	          
      }
	});
		// Fills the preference fields now; the equals checks on mLoadCache and mTextSize below
		// would throw on null without it.
		onResume();
		// Setting any WebViewClient makes links open in this WebView, which is where the back
		// history comes from.
		myWebView.setWebViewClient(new WebViewClient() );

		

		myWebView.getSettings().setJavaScriptEnabled(true);
	myWebView.getSettings().setLoadsImagesAutomatically(true);
	// A true Image preference, the default, sets network images to be blocked; false lets them
	// load.
	if (mImage == false) {
		myWebView.getSettings().setBlockNetworkImage(false);}
	else if (mImage == true) {
		myWebView.getSettings().setBlockNetworkImage(true);
	}
	if (mWidePort == false) {
		myWebView.getSettings().setUseWideViewPort(false);}
	else if (mWidePort == true) {
		myWebView.getSettings().setUseWideViewPort(true);
	}	
	
	
	// Unrecognised LoadCache strings fall through every branch and leave the default cache mode.
	if (mLoadCache.equals("LOAD_CACHE_ELSE_NETWORK") ){
    
    myWebView.getSettings().setCacheMode(android.webkit.WebSettings.LOAD_CACHE_ELSE_NETWORK);
  }
  else if (mLoadCache.equals("LOAD_CACHE_ONLY")){
  	
  	myWebView.getSettings().setCacheMode(android.webkit.WebSettings.LOAD_CACHE_ONLY);
  	
    }
   else if (mLoadCache.equals("LOAD_NO_CACHE")){
  	
  	
  	myWebView.getSettings().setCacheMode(android.webkit.WebSettings.LOAD_NO_CACHE);
  	
    }
   else if (mLoadCache.equals("LOAD_NORMAL")){
  	myWebView.getSettings().setCacheMode(android.webkit.WebSettings.LOAD_NORMAL);    
    }
    
    
 
  // Only four names are matched, so a stored value such as LARGER keeps the default size.
  if (mTextSize.equals("SMALLEST") ) {
  	
  	myWebView.getSettings().setTextSize(TextSize.SMALLEST);
    }
	 
  else if (mTextSize.equals("SMALLER") ) {
  	
  
  	myWebView.getSettings().setTextSize(TextSize.SMALLER);
    }
	 
  else if (mTextSize.equals("NORMAL") ) {
  	
  
  	myWebView.getSettings().setTextSize(TextSize.NORMAL);
  }
  else if (mTextSize.equals("LARGEST")) {
  	
  	  myWebView.getSettings().setTextSize(TextSize.LARGEST);
  }   

    
    myWebView.getSettings().setSupportMultipleWindows(true);    
	myWebView.getSettings().setBuiltInZoomControls(true);	
	myWebView.getSettings().setSupportZoom(true);
	
	
	myWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
	
	FrameLayout frameLayout = (FrameLayout) getWindow().getDecorView().findViewById(android.R.id.content);
	
	
	myWebView.loadUrl(""+LinkText1); 	
		}
		// Reached whether or not a row matched, so the lookup's cursor and database are always
		// closed here.
		cursor.close();
		db.close();
	}
	
	/**
	 * Runs both from onCreate and on each later resume; the WebView only takes these values during
	 * onCreate.
	 */
	protected void onResume() {
		super.onResume();		
		
		SharedPreferences gameSettings = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		mCache = gameSettings.getBoolean("Cache", true);
		mImage = gameSettings.getBoolean("Image", true);
		mWidePort = gameSettings.getBoolean("WidePort", true);
		mLoadCache = gameSettings.getString("LoadCache", "LOAD_CACHE_ELSE_NETWORK" );
		mTextSize = gameSettings.getString("TextSize", "NORMAL" );			
		
	
	}
	/**
	 * Back steps through page history and reports the key as handled; with none left it returns to
	 * Newsall.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			// If onCreate found no row, myWebView has no history and Back goes to the list.
			if (myWebView.canGoBack() == true){
				myWebView.goBack();
				return true;
			}else{
				
				Intent intent = new Intent(this, Newsall.class);
				startActivity(intent);
				finish();
				}
		}return super.onKeyDown(keyCode, event);}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.layout.book_menu, menu);
		return true;


	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		
		case R.id.refresh:
			myWebView.reload();
			break;
			
		case R.id.back:
		
			// Same order as the Back key: page history first, then Newsall without extras.
			if(myWebView.canGoBack()==true)		{		
		
				myWebView.goBack();
			
		}else{
			Intent intent = new Intent(this, Newsall.class);
			startActivity(intent);
			finish();}
			
				break;
		// News opens on top and this activity stays on the back stack.
		case R.id.start:
			Intent intent = new Intent(this, News.class);
			startActivity(intent);
			break;
			
		// The five values are bound as arguments into favorites through a helper opened and closed
		// just for this insert.
		case R.id.bookmark:
	
			 DatabaseHelper dbHelper = new DatabaseHelper(this);
		    	SQLiteDatabase db = dbHelper.getWritableDatabase();
		    	
			db.execSQL("INSERT INTO favorites (favId,favName,favLinkId,favLink,favImage) VALUES (?,?,?,?,?)",
					new String[] {""+NewsNameId, ""+NewsName, ""+LinkTextId, ""+LinkText, ""+StateImage});
			db.close();
			break;
			
				
	
		// Returning the parent's result here lets the framework handle items this menu does not
		// list.
		default:
			return super.onOptionsItemSelected(item);
		}
		return true;
	}

}
