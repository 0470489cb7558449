package brasil.news.free;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;

/**
 * What the tests do as a user and as Android would: show the screen the app asks for, tap rows,
 * choose menu items, read what a screen shows.
 */
final class Screens {

	/** Runs the main thread until the condition holds, giving background tasks time to finish. */
	static void await(BooleanSupplier condition) {
		// The wait lasts at most 1000 × 10 ms, about ten seconds. It then returns without failing,
		// and callers assert afterwards.
		for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
			// Running the main looper between sleeps lets posted work such as onPostExecute
			// happen.
			idle();
		}
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The next Intent the app started. */
	static Intent started() {
		ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
		// peek waits without consuming the intent. get removes it, so each started intent is read
		// once, in order.
		await(() -> app.peekNextStartedActivity() != null);
		Intent intent = app.getNextStartedActivity();
		assertNotNull("nothing was started", intent);
		return intent;
	}

	/** Shows the next activity the app started, as Android would. */
	static <T extends Activity> T next() {
		return show(started());
	}

	/** An Intent that opens the screen, as the app's own Intents do. */
	static Intent intent(Class<? extends Activity> screen) {
		return new Intent(RuntimeEnvironment.getApplication(), screen);
	}

	@SuppressWarnings("unchecked")
	static <T extends Activity> T show(Intent intent) {
		try {
			// This needs an explicit Intent with a component. An implicit one has no class to
			// build.
			Class<T> screen = (Class<T>) Class.forName(intent.getComponent().getClassName());
			return Robolectric.buildActivity(screen, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	static <T extends Activity> T launch(Class<T> screen) {
		return Robolectric.buildActivity(screen).setup().get();
	}

	static View row(ListActivity screen, int position) {
		// This builds a new row view from the adapter, not one on screen, so it works for rows
		// that are not shown.
		return screen.getListAdapter().getView(position, null, screen.getListView());
	}

	static List<String> texts(ListActivity screen, int textId) {
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < screen.getListAdapter().getCount(); i++) {
			// Every row must have a TextView with this id, or this throws NullPointerException.
			texts.add(((TextView) row(screen, i).findViewById(textId)).getText().toString());
		}
		return texts;
	}

	static String title(Activity screen) {
		return ((TextView) screen.findViewById(R.id.myTitle)).getText().toString();
	}

	static String loadedUrl(Activity viewer) {
		return shadowOf((WebView) viewer.findViewById(R.id.webview)).getLastLoadedUrl();
	}

	static void pressBack(Activity screen) {
		screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	/** Chooses an item of the screen's options menu. */
	static void chooseMenu(Activity screen, int itemId) {
		// A new menu is built for each choice, and onPrepareOptionsMenu is not called.
		Menu menu = new RoboMenu(screen);
		screen.onCreateOptionsMenu(menu);
		assertNotNull("no such menu item", menu.findItem(itemId));
		screen.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu.findItem(itemId));
	}

	/** Long-presses a shown row of the list and chooses the context menu item with that title. */
	static void longPress(ListActivity screen, int position, String choice) {
		ListView list = screen.getListView();
		// The list only has views for shown rows, so the position is made relative to the first
		// visible one. For example, position 5 with row 3 first gives child 2.
		list.showContextMenuForChild(list.getChildAt(position - list.getFirstVisiblePosition()));
		choose(ShadowAlertDialog.getLatestAlertDialog(), choice);
	}

	/** Taps the dialog's list item with that text. */
	static void choose(AlertDialog dialog, String choice) {
		Adapter items = shadowOf(dialog).getAdapter();
		for (int i = 0; i < items.getCount(); i++) {
			// Titles must match exactly, case included.
			if (choice.equals(items.getItem(i).toString())) {
				shadowOf(dialog).clickOnItem(i);
				// The looper runs so the click's posted effects happen before the caller checks.
				idle();
				return;
			}
		}
		throw new AssertionError("no item " + choice);
	}
}
