/*
 * Shows the badge layout and, from a click handler, offers to share a JPEG named q.jpeg from the
 * public Downloads directory through a system chooser, showing a toast when the launch throws.
 */
package info;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import brasil.news.free.R;

import java.io.File;

public class QuickContactBadgeActivity1 extends Activity {

	private static final String DEBUG_TAG = "QuickContactBadgeActivity";

	private static final int CONTACT_PICKER_RESULT = 1001;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.badge);


	}

	public void onPickContact(View view) {
		try{
			Intent picMessageIntent = new Intent(Intent.ACTION_SEND);
			picMessageIntent.setType("image/jpeg");
			String targetPictureFile = "q.jpeg";

			// The file is addressed only by its path here; Uri.fromFile turns that path into a
			// file URI, and the receiving app reads the file itself.
			File targetFile= new File(Environment. getExternalStoragePublicDirectory 
					(Environment.DIRECTORY_DOWNLOADS), targetPictureFile);

			picMessageIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(targetFile));

			startActivity(Intent.createChooser(picMessageIntent,getResources().getString(R.string.chooser_pic)));
		}catch (Exception e){
			Toast.makeText(this,"No handler",Toast.LENGTH_LONG).show();
		}
	}
}
