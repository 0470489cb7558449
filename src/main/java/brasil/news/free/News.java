/*
 * Main menu activity and app entry screen. onCreate shows a title-less layout, starts AppBrain and
 * an analytics session, starts a scrolling welcome line and makes this activity the click listener
 * for six buttons. onClick sends each button to another screen: a loading activity, favorites,
 * settings, the message screen or a search dialog whose choice goes through Dialog(int). The back
 * key asks for confirmation and requests an interstitial ad. onDestroy ends the analytics session
 * and, unless the Cache preference is false, deletes the app cache directory through trimCache and
 * deleteDir. The public methods taking a View open outside web pages with a VIEW intent.
 */
package brasil.news.free;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.appbrain.AppBrain;
import com.google.android.apps.analytics.GoogleAnalyticsTracker;

import favorites.favorites_2;

import info.SendMessageActivity;

import java.io.File;

import rssreader.SearchList;

public class News extends Activity implements View.OnClickListener {
	/**
	 * Request code passed with the settings screen when the options button starts it for a result.
	 */
	private static final int REQUEST_SETTINGS = 1;
	protected TextView customTitleText;
	protected TextView searchText;
	GoogleAnalyticsTracker tracker; 

	/**
	 * Set in onDestroy from the "Cache" preference; it defaults to true when the key is absent.
	 */
	private boolean mCache;


	// const
	public static final int FILTER_COUNTRY = 0;
	/**
	 * FILTER_COUNTRY (0), FILTER_NEWS and FILTER_CATEGORY are row positions in the Searchby list
	 * shown by openSearchDialog, so their values must follow the order of that array's items.
	 */
	public static final int FILTER_NEWS = 1;
	public static final int FILTER_CATEGORY = 2;
	 
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		// requestWindowFeature must run before setContentView, or the framework throws; here both
		// calls also come before super.onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		setContentView(R.layout.mainmenu);
		 
		super.onCreate(savedInstanceState);
		
		// Starts the AppBrain SDK, which onKeyDown later uses through getAds() to show an
		// interstitial.
		AppBrain.init(this);
		
		// Tracking Activity
		tracker = GoogleAnalyticsTracker.getInstance();
		// Opens an analytics session tied to this activity; onDestroy closes it with stopSession.
		tracker.startNewSession("UA-XXXXXXXX-X", this); 
		tracker.trackPageView("/News"); 
		// Sends the queued page view now rather than leaving it for a later dispatch.
		tracker.dispatch(); 
	
		//############## Instanciated the textview with a marquee text
		
		    TextView tv = (TextView)findViewById(R.id.mywidget); 
		    // A marquee only scrolls while its view is selected, hence setSelected(true) after the
		    // text is set.
		    tv.setEllipsize(TextUtils.TruncateAt.MARQUEE); 
		    tv.setText("Bem vindo ao Brasil News4All, a sua aplicação de noticias sobre o Brasil."); 
		    tv.setSelected(true); 
		   
		
		//Start Button
		View continueButton = findViewById(R.id.start_button);
		// All six buttons share this activity as their listener; onClick tells them apart by view
		// id.
		continueButton.setOnClickListener(this);
		
		 
		//New Search Button
		View newButton = findViewById(R.id.search_button);
		newButton.setOnClickListener(this);
		 
		//Option Button
		View optionsButton = findViewById(R.id.options_button);
		optionsButton.setOnClickListener(this);
		
		//Info Button
		View infoButton = findViewById(R.id.info_button);
		infoButton.setOnClickListener(this);
		

		//RSS Button
		View rssButton = findViewById(R.id.rss_button);
		rssButton.setOnClickListener(this);
		
		//About Us Button
		View aboutButton = findViewById(R.id.about_button);
		aboutButton.setOnClickListener(this);
		
		
	}

	@Override
	public void onClick(View v) {
		 
				// Ids not listed here fall through to default and do nothing.
				switch (v.getId()) {
		
				case R.id.start_button:					
					Intent intent = new Intent(News.this, Notification.class);
					News.this.startActivity(intent);
					// Finishing removes the menu from the back stack, so backing out of the next
					// screens does not return here.
					News.this.finish();
					break;
				case R.id.about_button:
			        // The about button opens the favorites screen, and the menu stays open beneath
			        // it.
			        Intent i = new Intent(this, favorites_2.class);
			        this.startActivity(i);
					break;
				case R.id.rss_button:
					Intent t = new Intent(News.this, SearchList.class);
					News.this.startActivity(t);
					// Like the start button, this branch finishes the menu after starting the RSS
					// search list.
					News.this.finish();
					break;
				case R.id.search_button:
					openSearchDialog();
					break;	
				case R.id.options_button:
					Intent x = new Intent();
					x.setClass(this, GameSettingsActivity.class);
					// Started for a result so the settings screen returns to this menu when
					// closed.
					News.this.startActivityForResult(x, REQUEST_SETTINGS);
					break;
				case R.id.info_button:
					Intent r = new Intent(News.this, SendMessageActivity.class);
					News.this.startActivity(r);
					break;
				default:
					break;
				}
	}
	
	 /**
	  * startActivity throws ActivityNotFoundException when no app can view the URL; the catch
	  * turns any such failure into a toast. facelink, ratelink and twitterlink below handle errors
	  * the same way, each with its own page.
	  */
	 public void AddClick(View View){
         try {
                 Intent browserIntent = new Intent("android.intent.action.VIEW", Uri
                         .parse("https://www.facebook.com/pages/ExampleNewsPage/000000000000000?sk=app_YOUR_FACEBOOK_APP_ID&app_data=dlt"));
                 startActivity(browserIntent);
         } catch (Exception e) {
                 //Toast for errors
                 Toast.makeText(this, "No handler", Toast.LENGTH_LONG).show();

         }
         
	 }
	 
	 public void facelink(View button) {
         try {
                 Intent browserIntent = new Intent("android.intent.action.VIEW", Uri
                         .parse("https://www.facebook.com/example.news.page"));
                 startActivity(browserIntent);
         } catch (Exception e) {
                 //Toast for errors
                 Toast.makeText(this, "No handler", Toast.LENGTH_LONG).show();
         }

	 }
	 
	 public void ratelink(View button) {
         try {
                 Intent browserIntent = new Intent("android.intent.action.VIEW", Uri
                         .parse("https://play.google.com/store/apps/details?id=brasil.news.free"));
                 startActivity(browserIntent);
         } catch (Exception e) {
                 //Toast for errors
                 Toast.makeText(this, "No handler", Toast.LENGTH_LONG).show();

         }
}

public void twitterlink(View button) {
         try {
                 Intent browserIntent = new Intent("android.intent.action.VIEW", Uri
                         .parse("https://twitter.com/#!/example_news"));
                 startActivity(browserIntent);
         } catch (Exception e) {
                 //Toast for errors
                 Toast.makeText(this, "No handler", Toast.LENGTH_LONG).show();

         }
 }
	
		
	
	//###########################################################//
	//#######################BACK BUTTON#####################//
	//###########################################################//
		
	/**
	 * Overriding the onKeyDown for showing the AlertDailog on Call of App finish
	 * from  End User
	 */
	
		
	@Override 
	public boolean onKeyDown(int keyCode, KeyEvent event){
		// Only the back key is intercepted; every other key gets the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK)
	    {
	    	// exit confirmation dialog
	    	AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
	    	alertDialog.setTitle("Deseja sair ?");
	    	 
	    	alertDialog.setIcon(R.drawable.question);
	 
	    	// On pressing yes button
	    	alertDialog.setPositiveButton("Sim", new DialogInterface.OnClickListener() {
	    	// Choosing "Sim" is the only way the back key closes this activity.
	    	public void onClick(DialogInterface dialog,int which) {
	    	    		// close the activity
	    	    		News.this.finish(); 
	    	    }
	    	});
	 
	    	// on pressing cancel button 
	    	alertDialog.setNegativeButton("Não", new DialogInterface.OnClickListener() { 
	    	    public void onClick(DialogInterface dialog, int which) { 
	    	    	dialog.cancel(); 
	    	    	
	    	    } 
	    	});
	 
	    	// Showing Alert Message
	    	AppBrain.getAds().showInterstitial(this);
	    	alertDialog.show();
	    	
	    	// Returning true consumes the key, so the default back behaviour does not also finish
	    	// the activity.
	    	return true; 
	    }
	    else
	         return super.onKeyDown(keyCode, event);
	}
	
	//###########################################################//
	//########################SEARCH DIALOG#####################//
	//###########################################################//
		
	/**
	 * Creating dialog where user can do a search by country,news,category
	 */
		private void openSearchDialog() {
			// The listener's index is the tapped row of the Searchby array, passed unchanged to
			// Dialog.
			new AlertDialog.Builder(this).setIcon(R.drawable.searchmenu).setTitle(
			R.string.new_game_title).setItems(R.array.Searchby,
			 
			new DialogInterface.OnClickListener() {
				@Override
			                public void onClick(DialogInterface dialoginterface, int i) {
				Dialog(i);
			}
			               
			          }
			).show();
		}
		/**
		 * Onclick of user each list will have its own implementation after
		 * choosing element from the list
		 */
		protected void Dialog(int i) {
						// Only the country choice finishes the menu; the news and category loaders
						// leave it on the back stack. Example: tapping the third row gives i = 2,
						// which matches FILTER_CATEGORY and starts NotificationCategory. Any other
						// value does nothing.
						switch (i) {
							case FILTER_COUNTRY:
									Intent w = new Intent(News.this, NotificationC.class);
									News.this.startActivity(w);
									News.this.finish();
							break;
							case FILTER_NEWS:
									Intent x = new Intent(News.this, NotificationN.class);
									News.this.startActivity(x);			
								
							break;
							case FILTER_CATEGORY:
								Intent y = new Intent(News.this, NotificationCategory.class);
								News.this.startActivity(y);
							break;
							default:
							break;
							}
					}

		    @Override
		    protected void onStop() {
		        super.onStop();
		    }
		
		@Override
		protected void onDestroy() {
			super.onDestroy();
			
			// tracker close
			tracker.stopSession();

			// getBoolean falls back to true, so when the preference was never saved the cache is
			// still cleared.
			mCache = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("Cache", true);

			if (mCache) {
				if (mCache)
					trimCache(this);
			}

		}

		/**
		 * Removes the cache directory along with everything in it; any exception is swallowed so
		 * onDestroy still completes.
		 */
		public static void trimCache(Context context) {
			try {
				File dir = context.getCacheDir();
				if (dir != null && dir.isDirectory()) {
					deleteDir(dir);
				}
			} catch (Exception e) {
			}
		}
		/**
		 * Depth first: a directory's entries are removed before the directory itself, because
		 * File.delete fails on a non-empty directory. Returns false at the first entry that cannot
		 * be removed and leaves the rest in place. Example: for cache/a/b.txt it deletes b.txt,
		 * then a, then cache.
		 */
		public static boolean deleteDir(File dir) {
			if (dir != null && dir.isDirectory()) {
				String[] children = dir.list();
				for (int i = 0; i < children.length; i++) {
					boolean success = deleteDir(new File(dir, children[i]));
					if (!success) {
						return false;
					}
				}
			}
			// Plain files skip the loop and are deleted here directly.
			return dir.delete();
		}


		
}
