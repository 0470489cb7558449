/*
 * Shows one newspaper page from the links table in a WebView. onCreate takes the NEWS_ID, ST_ID
 * and CITY_ID extras, reads the first matching row, and only when one exists applies the
 * preference-driven settings and loads the row's trimmed Link URL. The preference fields are
 * filled by onResume, which onCreate calls itself before using them. Back, from the key or the
 * menu, walks the page history first and then reopens CitiesDetails with the same three ids. The
 * menu can also reload, open News, or store the row as a favorite.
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

import cities.CitiesDetails;

import db.DatabaseHelper;

public class newspaper_2 extends Activity {
	
	private static final int REQUEST_SETTINGS = 1;
	private WebView myWebView;
	private boolean mCache;
	private boolean mImage;
	private boolean mWidePort;
	private String mLoadCache ;
	private String mTextSize ;	
	
	
	/**
	 * LinkID holds the NEWS_ID extra and is matched against links.LinkId; LinkText1 is the trimmed
	 * Link column and is the URL actually loaded.
	 */
	protected int LinkID;
	protected String LinkText;
	protected String LinkText1;
	
	
	/**
	 * StateID and CityID hold the ST_ID and CITY_ID extras, default 0, and are handed back to
	 * CitiesDetails when Back leaves the page.
	 */
	protected int StateID;
	protected int CityID;
	protected int ST_ID;
	protected int NEWS_ID;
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
		// requestFeature is only accepted before content is set, so it must come ahead of
		// setContentView for the progress bar used below to exist.
		this.getWindow().requestFeature(Window.FEATURE_PROGRESS);
		setContentView(R.layout.news_details);					
		super.onCreate(savedInstanceState);
		
		LinkID = getIntent().getIntExtra("NEWS_ID", 0);
		StateID = getIntent().getIntExtra("ST_ID", 0);						
		CityID = getIntent().getIntExtra("CITY_ID", 0);		
		
		
		
		DatabaseHelper dbHelper = new DatabaseHelper(this);
	     SQLiteDatabase db = dbHelper.getWritableDatabase();
	     
		// CityID and StateID are written into the SQL as numbers while LinkID is bound as the ?
		// argument; only the first row of the result is read.
		Cursor cursor = db.rawQuery("SELECT * FROM links WHERE links.CityID=" + CityID + " AND links.StateID=" + StateID + " AND links.LinkId=?",
				new String[] {""+LinkID});
		 
		 cursor.getCount();
		 
		myWebView = (WebView) findViewById(R.id.webview);
		 // With no matching row the WebView is neither configured nor loaded; only the cursor and
		 // database are closed.
		 if (cursor.getCount() > 0)
	        {
		 cursor.moveToFirst();
		 NewsNameId = cursor.getString(cursor.getColumnIndex("NewsId"));		 
		 NewsName = cursor.getString(cursor.getColumnIndex("NewsName")).trim();
		 LinkTextId = cursor.getString(cursor.getColumnIndex("LinkId"));
		 LinkText = cursor.getString(cursor.getColumnIndex("Link"));		 		 
		 StateImage = cursor.getString(cursor.getColumnIndex("StateImage"));				
		 LinkText1 = LinkText.trim();
		 
		this.getWindow().setFeatureInt(Window.FEATURE_PROGRESS, Window.PROGRESS_VISIBILITY_ON);
		final Activity MyActivity = this;
		myWebView.setWebChromeClient(new WebChromeClient() {
			// Progress arrives as 0 to 100 while the window scale runs to 10000, so 45 becomes
			// 4500 and 100 becomes 10000. Each call resets the title, and only the final call at
			// 100 puts the paper's name back.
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
		// Called here so the preference fields are filled before the checks below; otherwise
		// mLoadCache and mTextSize would still be null and equals would throw.
		onResume();
		// A plain WebViewClient keeps followed links inside this WebView, which builds the history
		// that canGoBack and goBack walk.
		myWebView.setWebViewClient(new WebViewClient() );

		

		myWebView.getSettings().setJavaScriptEnabled(true);
	myWebView.getSettings().setLoadsImagesAutomatically(true);
	// With the Image default of true, network images are blocked until that preference is switched
	// off.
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
	
	
	// Four stored strings map to cache modes; any other value keeps the WebView's own default.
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
    
    
 
  // LARGER and any other unmatched value leave the text size at its default.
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
		cursor.close();
		db.close();
	}
	
	/**
	 * Reruns on every resume, reloading the fields with the defaults shown for unset keys;
	 * onCreate is the only place that copies them into the WebView settings.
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
	 * Back is consumed while the WebView has history; otherwise CitiesDetails is started with the
	 * current ids and this activity finishes.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			// With no row the WebView has no history, so Back goes straight to the list.
			if (myWebView.canGoBack() == true){
				myWebView.goBack();
				return true;
			}else{
				
				Intent intent = new Intent(this, CitiesDetails.class);
				intent.putExtra("CITY_ID", CityID);
				intent.putExtra("ST_ID", StateID);
				intent.putExtra("NEWS_ID",LinkID );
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
		
		// Reload and back reuse myWebView, which has loaded nothing when the query found no row.
		case R.id.refresh:
			myWebView.reload();
			break;
			
		case R.id.back:
		
			if(myWebView.canGoBack()==true)		{		
		
				myWebView.goBack();
			
		}else{
			Intent intent = new Intent(this, CitiesDetails.class);
			intent.putExtra("CITY_ID", CityID);
			intent.putExtra("ST_ID", StateID);
			intent.putExtra("NEWS_ID",LinkID );
			startActivity(intent);
			finish();
			}
	
				break;
		// News is started without finishing this activity, so it stays on the back stack.
		case R.id.start:
			Intent intent = new Intent(this, News.class);
			startActivity(intent);
			break;
			
		// A new helper opens the database for this single insert of the five row fields, bound as
		// parameters, and closes it right after.
		case R.id.bookmark:
	
			 DatabaseHelper dbHelper = new DatabaseHelper(this);
		    	SQLiteDatabase db = dbHelper.getWritableDatabase();
		    	
			db.execSQL("INSERT INTO favorites (favId,favName,favLinkId,favLink,favImage) VALUES (?,?,?,?,?)",
					new String[] {""+NewsNameId, ""+NewsName, ""+LinkTextId, ""+LinkText, ""+StateImage});
			db.close();
			break;
			
				
	
		// Handled items break out of the switch and return true; anything else goes to the
		// framework.
		default:
			return super.onOptionsItemSelected(item);
		}
		return true;
	}

}
