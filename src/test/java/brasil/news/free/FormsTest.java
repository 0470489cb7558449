/*
 * Fills in the feedback and invite forms and checks the e-mail each one hands to the chooser.
 * sentEmail takes the next started Intent, checks that it is a chooser, and returns the
 * ACTION_SEND it wraps. Each test then reads the recipient, subject and body straight from that
 * Intent.
 */
package brasil.news.free;

import static brasil.news.free.Screens.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import info.FormActivity;
import info.InviteActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The feedback and invite forms reached from the info screen. */
@RunWith(RobolectricTestRunner.class)
public class FormsTest {

	private static Intent sentEmail() {
		Intent chooser = started();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, email.getAction());
		return email;
	}

	@Test
	public void feedbackFormSendsTheFilledInEmail() {
		FormActivity form = launch(FormActivity.class);
		((EditText) form.findViewById(R.id.EditTextName)).setText("Ana");
		((EditText) form.findViewById(R.id.EditTextEmail)).setText("ana@example.org");
		((Spinner) form.findViewById(R.id.SpinnerFeedbackType)).setSelection(2);
		((EditText) form.findViewById(R.id.EditTextFeedbackBody)).setText("Falta o jornal da minha cidade.");
		// Spinner position 2 is the type named in both subject and body, and the unchecked box
		// gives the sentence saying no reply is needed.
		form.findViewById(R.id.ButtonSendFeedback).performClick();

		Intent email = sentEmail();
		// The recipient comes from a string resource, not from the form.
		assertArrayEquals(new String[] { "brasilnews@example.com" }, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertEquals("Brasil News: Problema", email.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("Nome: Ana\nE-mail: ana@example.org\nTipo: Problema\n\nFalta o jornal da minha cidade.\n\n"
				+ "Não preciso de resposta.", email.getStringExtra(Intent.EXTRA_TEXT));

		((CheckBox) form.findViewById(R.id.CheckBoxResponse)).setChecked(true);
		form.findViewById(R.id.ButtonSendFeedback).performClick();
		// The body's blocks are split by blank lines, so index 2 is the response sentence, which
		// checking the box switches.
		assertEquals("Desejo receber uma resposta.", sentEmail().getStringExtra(Intent.EXTRA_TEXT).split("\n\n")[2]);
	}

	@Test
	public void inviteFormSendsTheChosenMessageToTheFriend() {
		InviteActivity invite = launch(InviteActivity.class);
		((EditText) invite.findViewById(R.id.invite_email)).setText("bia@example.org");
		((Spinner) invite.findViewById(R.id.Spinner01)).setSelection(1);
		// idle lets the selection listener run, so the preview holds the second message plus the
		// store link before sending.
		idle();
		String message = invite.getString(R.string.invitetype2)
				+ "\nhttps://play.google.com/store/apps/details?id=brasil.news.free";
		assertEquals(message, ((TextView) invite.findViewById(R.id.invite_message_preview)).getText().toString());
		invite.findViewById(R.id.ButtonSend).performClick();

		Intent email = sentEmail();
		assertArrayEquals(new String[] { "bia@example.org" }, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertEquals("Convite para o Brasil News", email.getStringExtra(Intent.EXTRA_SUBJECT));
		// The sent body must equal the preview shown.
		assertEquals(message, email.getStringExtra(Intent.EXTRA_TEXT));
	}
}
