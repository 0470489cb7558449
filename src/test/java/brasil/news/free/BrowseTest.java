/*
 * Walks the state, city and newspaper screens as a user would. The Screens helpers show each
 * started activity, tap rows, search, filter and press back. Lists are checked by reading each
 * row's text views, and the extras ST_ID, CITY_ID and NEWS_ID choose the state, city and newspaper
 * a screen opens on.
 */
package brasil.news.free;

import static brasil.news.free.Screens.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import category.CategoryDetails;
import category.CategoryView;

import cities.CitiesDetails;

import favorites.favoritesDetails;
import favorites.favorites_2;

import newspaper.Newsall;
import newspaper.newspaper_2;
import newspaper.newspaperall;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import states.States;
import states.StatesDetails;

@RunWith(RobolectricTestRunner.class)
public class BrowseTest {

	@Test
	public void startBrowsesStateCityAndNewspaper() {
		News menu = launch(News.class);
		menu.findViewById(R.id.start_button).performClick();
		// The start button finishes the menu; the Notification screen comes first, and the States
		// list is the next screen started after it.
		assertTrue(menu.isFinishing());
		assertTrue(next() instanceof Notification);

		States states = next();
		assertEquals(asList("Minas Gerais", "Rio de Janeiro", "São Paulo"), texts(states, R.id.lastName));
		row(states, 1).performClick();

		StatesDetails state = next();
		// Tapping row 1 opens the second state, whose name becomes the details screen's title.
		assertEquals("Rio de Janeiro", title(state));
		assertEquals(asList("Niterói", "Rio de Janeiro"), texts(state, R.id.lastName));
		row(state, 1).performClick();

		CitiesDetails city = next();
		// Newspapers are expected in alphabetical order, and each row's firstName view holds its
		// theme.
		assertEquals(asList("Lance!", "O Dia", "O Globo", "Piauí", "Quem", "The Rio Times"),
				texts(city, R.id.lastName));
		assertEquals("Esportes", texts(city, R.id.firstName).get(0));
		row(city, 2).performClick();

		newspaper_2 viewer = next();
		assertEquals("https://oglobo.globo.com", loadedUrl(viewer));
	}

	@Test
	public void searchNarrowsStatesCitiesAndNewspapers() {
		States states = launch(States.class);
		((EditText) states.findViewById(R.id.searchText)).setText("Minas");
		states.search(null);
		// search takes no view, so null is passed; the match ignores case and takes any part of
		// the name, as "juiz" and "globo" below show.
		assertEquals(asList("Minas Gerais"), texts(states, R.id.lastName));

		StatesDetails state = show(intent(StatesDetails.class).putExtra("ST_ID", 31));
		((EditText) state.findViewById(R.id.searchText)).setText("juiz");
		state.search(null);
		assertEquals(asList("Juiz de Fora"), texts(state, R.id.lastName));

		CitiesDetails city = show(intent(CitiesDetails.class).putExtra("ST_ID", 33).putExtra("CITY_ID", 3));
		((EditText) city.findViewById(R.id.searchText)).setText("globo");
		city.search(null);
		assertEquals(asList("O Globo"), texts(city, R.id.lastName));
	}

	@Test
	public void themeFilterKeepsOnlyThatTheme() {
		CitiesDetails city = show(intent(CitiesDetails.class)
				.putExtra("ST_ID", 35).putExtra("CITY_ID", 5));
		assertEquals(10, city.getListAdapter().getCount());

		// The theme dialog opens from the options menu; choosing "Geral" keeps two rows, and
		// "Todas" brings all ten back.
		chooseMenu(city, R.id.cat);
		choose(ShadowAlertDialog.getLatestAlertDialog(), "Geral");
		// Theme 1 must not take in themes 10, 11 and 12, which this city has.
		assertEquals(asList("Folha de S.Paulo", "O Estado de S. Paulo"), texts(city, R.id.lastName));

		chooseMenu(city, R.id.cat);
		choose(ShadowAlertDialog.getLatestAlertDialog(), "Todas");
		assertEquals(10, city.getListAdapter().getCount());
	}

	@Test
	public void backWalksUpFromTheViewerToTheStates() {
		newspaper_2 viewer = show(intent(newspaper_2.class)
				.putExtra("NEWS_ID", 3).putExtra("ST_ID", 31).putExtra("CITY_ID", 2));
		assertEquals("https://tribunademinas.com.br", loadedUrl(viewer));
		pressBack(viewer);
		// Back finishes each screen and starts its parent, titled with the city or state it came
		// from, up to the main menu.
		assertTrue(viewer.isFinishing());

		CitiesDetails city = next();
		assertEquals("Juiz de Fora", title(city));
		pressBack(city);

		StatesDetails state = next();
		assertEquals("Minas Gerais", title(state));
		pressBack(state);

		States states = next();
		pressBack(states);
		assertTrue(next() instanceof News);
	}

	@Test
	public void viewersWithoutTheirLinkLoadNothingAndStillGoBack() {
		newspaper_2 viewer = show(intent(newspaper_2.class)
				.putExtra("NEWS_ID", 3).putExtra("ST_ID", 35).putExtra("CITY_ID", 5));
		// This newspaper has no link in state 35, city 5, so nothing is loaded, yet back still
		// returns to the city list.
		assertNull(loadedUrl(viewer));
		pressBack(viewer);
		assertTrue(next() instanceof CitiesDetails);

		// NEWS_ID 99 matches no newspaper; refresh, the back item and the back key must still lead
		// to the list of all newspapers.
		newspaperall all = show(intent(newspaperall.class).putExtra("NEWS_ID", 99));
		chooseMenu(all, R.id.refresh);
		chooseMenu(all, R.id.back);
		assertTrue(next() instanceof Newsall);
		pressBack(show(intent(newspaperall.class).putExtra("NEWS_ID", 99)));
		assertTrue(next() instanceof Newsall);

		// Back from a theme's viewer returns to that theme's list, titled with theme 7's name.
		pressBack(show(intent(CategoryView.class).putExtra("NEWS_ID", 99).putExtra("THEME_ID", 7)));
		assertEquals("Esportes", title((CategoryDetails) next()));
		pressBack(show(intent(favoritesDetails.class).putExtra("FAVORITES_ID", 99)));
		assertTrue(next() instanceof favorites_2);
	}

	@Test
	public void listsWithNoRowsOpenEmpty() {
		// With no extras, or with IDs that match no rows, each list opens with an empty adapter
		// instead of failing.
		CategoryDetails theme = show(intent(CategoryDetails.class));
		assertEquals(0, theme.getListAdapter().getCount());
		CitiesDetails city = show(intent(CitiesDetails.class).putExtra("ST_ID", 35).putExtra("CITY_ID", 1));
		assertEquals(0, city.getListAdapter().getCount());
		StatesDetails state = show(intent(StatesDetails.class).putExtra("ST_ID", 99));
		assertEquals(0, state.getListAdapter().getCount());
	}
}
