/*
 * Lets the user pick one of three invite messages, shows it as a preview, and sends it to a
 * friend's address through an e-mail chooser. The spinner's selection is the state both paths
 * read. The listener set in onCreate rewrites the preview on every selection. sendInvite rebuilds
 * the text from the current position through the same getInviteMessage, so the preview and the
 * sent body match.
 */
package info;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import brasil.news.free.R;

/**
 * Invite form: e-mails a friend the message of the chosen kind with the app's store link.
 */
public class InviteActivity extends Activity {

	// One message for each kind in the invitetypelist array, in the same order.
	private static final int[] MESSAGES = { R.string.invitetype1, R.string.invitetype2, R.string.invitetype3 };

	protected TextView customTitleText;
	protected Spinner inviteType;
	protected TextView messagePreview;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.invite_form);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.mytitle);

		customTitleText = (TextView) findViewById(R.id.myTitle);
		super.onCreate(savedInstanceState);
		customTitleText.setText("  Convite");

		// The listener is set only after both views are found, since it writes into
		// messagePreview.
		inviteType = (Spinner) findViewById(R.id.Spinner01);
		messagePreview = (TextView) findViewById(R.id.invite_message_preview);
		inviteType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				messagePreview.setText(getInviteMessage());
			}

			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}

	private String getInviteMessage() {
		// The spinner position indexes MESSAGES directly, so position 1 gives invitetype2 and only
		// positions 0 to 2 have a message; the store link follows on its own line.
		return getString(MESSAGES[inviteType.getSelectedItemPosition()])
				+ "\nhttps://play.google.com/store/apps/details?id=brasil.news.free";
	}

	public void sendInvite(View button) {
		String friend = ((EditText) findViewById(R.id.invite_email)).getText().toString();

		try{
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("message/rfc822");
			// The typed address is the only recipient and is passed as typed, even when empty.
			intent.putExtra(Intent.EXTRA_EMAIL, new String[] { friend });
			intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.invite_activity_title));
			intent.putExtra(Intent.EXTRA_TEXT, getInviteMessage());
			startActivity(Intent.createChooser(intent, "Enviar convite"));
		}catch (Exception e){
			Toast.makeText(this,"No handler",Toast.LENGTH_LONG).show();
		}
	}
}
