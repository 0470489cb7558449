/*
 * Information screen with a custom title bar, whose buttons share the app link as plain text, open
 * forms or web pages, and whose options menu returns to the News screen. Each outbound intent is
 * wrapped in try/catch so that a failed launch shows a "No handler" toast instead of ending the
 * activity. The two form buttons start local activities without that guard.
 */
package info;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import brasil.news.free.News;
import brasil.news.free.R;

public class SendMessageActivity extends Activity {

	private static final String LOG_TAG="EmailLauncherActivity";

	protected TextView customTitleText;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The custom-title feature must be requested before setContentView, and the title layout
		// set after it, or the window rejects the request.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.info);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.mytitle);

		// The title TextView comes from the mytitle layout installed just above, so this lookup
		// only works after setFeatureInt.
		customTitleText = (TextView) findViewById(R.id.myTitle);
		super.onCreate(savedInstanceState);
		customTitleText.setText( "  Informação");

	}

	public void gotoQuickContactBadgeScreen(View button) {

		try{
			Intent intent = new Intent (Intent.ACTION_SEND);
			intent.setType ("text/plain");
			intent.putExtra(Intent.EXTRA_SUBJECT,"Compartilhar Brasil News");
			intent.putExtra(Intent.EXTRA_TEXT,"https://play.google.com/store/apps/details?id=brasil.news.free");
			// The chooser lets the user pick any app that accepts text/plain; the subject and text
			// extras go to whichever app is picked.
			startActivity(Intent.createChooser(intent, "Compartilhar Brasil News")); 
		}catch (Exception e){		
									  
			Toast.makeText(this,"No handler",Toast.LENGTH_LONG).show();
		}

	}


	/**
	 * The View parameter on this and the other click handlers matches the signature that layout
	 * onClick handlers need.
	 */
	public void launchForm(View button) {
		Intent launchFormActivity = new Intent(this, FormActivity.class);
		startActivity(launchFormActivity);
	}



	public void showInviteForm(View button) {
		Intent launchInviteActivity = new Intent(this, InviteActivity.class);
		startActivity(launchInviteActivity);
	}

	public void gotoFace(View button) {
		try{
			Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/pages/SamplePage/000000000000000?sk=app_YOUR_APP_ID&app_data=dlt"));
			startActivity(browserIntent);
		}catch (Exception e){
			
			Toast.makeText(this,"No handler",Toast.LENGTH_LONG).show();
		}
	}


	public void gotopro(View button) {
		try{
			Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=brasil.news.fo"));
			startActivity(browserIntent);
		}catch (Exception e){
			
			Toast.makeText(this,"No handler",Toast.LENGTH_LONG).show();
		}
	}


	public void rateapp(View button) {
		try{
			Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=brasil.news.free"));
			startActivity(browserIntent);
		}catch (Exception e){
						
			Toast.makeText(this,"No handler",Toast.LENGTH_LONG).show();
		}
	}

	public void gotomarket(View button) {
		try{
			Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(""));
			startActivity(browserIntent);
		}catch (Exception e){
			
			Toast.makeText(this,"No handler",Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.layout.home_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Both start and back open News; any other item falls through to the platform handler, and
		// that handler's result is returned.
		boolean itemReturn = true;
		switch (item.getItemId()) {
		case R.id.start:
			startActivity(new Intent(this, News.class));
			break;
		case R.id.back:
			startActivity(new Intent(this, News.class));
			break;

		default:
			itemReturn = super.onOptionsItemSelected(item);
		}
		return itemReturn;
	}


}
