/*
 * Builds a feedback e-mail from the form's fields and hands it to an e-mail app through a chooser.
 * onCreate sets up the window with a custom title bar. sendFeedback takes the clicked View and
 * reads every field at the moment of the click. It fills the subject and body from formatted
 * string resources, so nothing is kept between sends.
 */
package info;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import brasil.news.free.R;

/**
 * Feedback form: sends what the user fills in as an e-mail to the app's feedback address.
 */
public class FormActivity extends Activity {

	protected TextView customTitleText;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before setContentView, so the custom title is
		// requested first; setFeatureInt then installs the title layout whose text view is filled
		// below.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.form);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.mytitle);

		customTitleText = (TextView) findViewById(R.id.myTitle);
		super.onCreate(savedInstanceState);
		customTitleText.setText("  Opinião");
	}

	public void sendFeedback(View button) {
		String name = ((EditText) findViewById(R.id.EditTextName)).getText().toString();
		String email = ((EditText) findViewById(R.id.EditTextEmail)).getText().toString();
		// The chosen entry's text feeds both the subject and the body.
		String type = ((Spinner) findViewById(R.id.SpinnerFeedbackType)).getSelectedItem().toString();
		String feedback = ((EditText) findViewById(R.id.EditTextFeedbackBody)).getText().toString();
		boolean response = ((CheckBox) findViewById(R.id.CheckBoxResponse)).isChecked();
		String responseText = getString(response ? R.string.feedbackmessagebody_responseyes
				: R.string.feedbackmessagebody_responseno);

		try{
			Intent intent = new Intent(Intent.ACTION_SEND);
			// The message/rfc822 type asks for apps that handle e-mail messages.
			intent.setType("message/rfc822");
			intent.putExtra(Intent.EXTRA_EMAIL, new String[] { getString(R.string.email_address) });
			intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.feedbackmessagesubject_format, type));
			// The five values fill the body format in this order; in FormsTest they come out as
			// name, e-mail and type lines, then the text, then the response sentence, with the
			// blocks split by blank lines.
			intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.feedbackmessagebody_format,
					name, email, type, feedback, responseText));
			startActivity(Intent.createChooser(intent, "Enviar opinião"));
		}catch (Exception e){
			// Any exception from starting the chooser is caught and shown as a long toast, so the
			// form stays open.
			Toast.makeText(this,"No handler",Toast.LENGTH_LONG).show();
		}
	}
}
