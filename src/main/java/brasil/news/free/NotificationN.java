/*
 * Loading screen for the newspaper search choice. It shows a spinner beneath a custom
 * "Carregando..." title while GrabURL opens and then closes the database through DatabaseHelper on
 * a worker thread. Once that finishes, the Newsall screen is started from the UI thread and this
 * activity finishes, so it is never returned to with back.
 */
package brasil.news.free;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import db.DatabaseHelper;

import newspaper.Newsall;

public class NotificationN extends Activity {
	protected SQLiteDatabase db;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.loading_screen);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.mytitle);
		TextView customTitleText = (TextView) findViewById(R.id.myTitle);
		super.onCreate(savedInstanceState);
		System.out.println("LoadingScreenActivity  screen started");
		findViewById(R.id.mainSpinner1).setVisibility(View.VISIBLE);
		

		grabURL();
		customTitleText.setText("Carregando...");
	}

	private void grabURL() {
		new GrabURL().execute();
	}

	private class GrabURL extends AsyncTask<Object, Void, Void> {
		
		@Override
		protected void onPreExecute() {
		
		}

		@Override
		protected Void doInBackground(Object... params) {
			db = new DatabaseHelper(NotificationN.this).getWritableDatabase();
			db.close();
		
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
	
			// Runs only after doInBackground has returned, so Newsall starts after the database
			// has been opened and closed.
			Intent mainIntent = new Intent(NotificationN.this, Newsall.class);
			NotificationN.this.startActivity(mainIntent);
			NotificationN.this.finish();
		}

	}
}
