/*
 * Drives the main menu's search dialog and each of its three choices through to the screen the
 * user ends on. Every test first calls searchBy, which opens the dialog, checks its title and
 * items, and picks one. The screens that follow are then taken in order with next(). Each list is
 * narrowed by typing into its searchText field and calling search(null). Its first row is then
 * clicked, and the next screen's title, list or loaded URL is checked.
 */
package brasil.news.free;

import static brasil.news.free.Screens.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.FrameLayout;

import category.Category;
import category.CategoryDetails;
import category.CategoryView;

import cities.Cities;
import cities.CitiesDetails;

import newspaper.Newsall;
import newspaper.newspaperall;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The main menu's search dialog and the three searches it offers. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

	/**
	 * Title and items are matched exactly and in order, so a renamed or reordered choice fails
	 * here before any later screen opens.
	 */
	private static void searchBy(String choice) {
		News menu = launch(News.class);
		menu.findViewById(R.id.search_button).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Pesquisar por", shadowOf(dialog).getTitle().toString());
		assertEquals(asList("Cidades", "Jornais", "Categorias"), asList(shadowOf(dialog).getItems()));
		choose(dialog, choice);
	}

	@Test
	public void citiesListsEveryCityAndOpensItsNewspapers() {
		searchBy("Cidades");
		assertTrue(next() instanceof NotificationC);

		Cities cities = next();
		assertEquals(asList("Belo Horizonte", "Campinas", "Juiz de Fora", "Niterói", "Rio de Janeiro", "São Paulo"),
				texts(cities, R.id.lastName));
		((EditText) cities.findViewById(R.id.searchText)).setText("de");
		// The filter is applied by calling search directly with a null view. "de" keeps Juiz de
		// Fora and Rio de Janeiro, so the match is on any part of the name, not its start.
		cities.search(null);
		assertEquals(asList("Juiz de Fora", "Rio de Janeiro"), texts(cities, R.id.lastName));
		// Row 0 of the filtered list is Juiz de Fora, while unfiltered row 0 was Belo Horizonte,
		// so the checks below prove the click follows the filtered list.
		row(cities, 0).performClick();

		CitiesDetails city = next();
		assertEquals("Juiz de Fora", title(city));
		assertEquals(asList("Tribuna de Minas"), texts(city, R.id.lastName));
	}

	@Test
	public void newspapersListsEveryNewspaperAndOpensItsSite() {
		searchBy("Jornais");
		assertTrue(next() instanceof NotificationN);

		Newsall all = next();
		assertEquals(21, all.getListAdapter().getCount());
		chooseMenu(all, R.id.cat);
		choose(ShadowAlertDialog.getLatestAlertDialog(), "Esportes");
		assertEquals(asList("Gazeta Esportiva", "Lance!"), texts(all, R.id.lastName));

		((EditText) all.findViewById(R.id.searchText)).setText("jornal");
		// The text search is not combined with the Esportes filter: neither Esportes paper holds
		// "jornal", yet Jornal da USP is found, and its capital J shows that case is ignored.
		all.search(null);
		assertEquals(asList("Jornal da USP"), texts(all, R.id.lastName));
		row(all, 0).performClick();

		newspaperall viewer = next();
		assertEquals("https://jornal.usp.br", loadedUrl(viewer));
	}

	@Test
	public void themesListTheirNewspapersAndOpenTheSite() {
		searchBy("Categorias");
		assertTrue(next() instanceof NotificationCategory);

		Category themes = next();
		assertEquals(12, themes.getListAdapter().getCount());
		((EditText) themes.findViewById(R.id.searchText)).setText("es");
		themes.search(null);
		assertEquals(asList("Esportes"), texts(themes, R.id.lastName));
		row(themes, 0).performClick();

		CategoryDetails theme = next();
		assertEquals("Esportes", title(theme));
		assertEquals(asList("Gazeta Esportiva", "Lance!"), texts(theme, R.id.lastName));
		((EditText) theme.findViewById(R.id.searchText)).setText("lance");
		theme.search(null);
		assertEquals(asList("Lance!"), texts(theme, R.id.lastName));
		row(theme, 0).performClick();

		CategoryView viewer = next();
		assertEquals("https://www.lance.com.br", loadedUrl(viewer));
		// Index 0 of the content frame holds the layout set as content, so a child at index 1 is a
		// view the viewer added on top of it.
		FrameLayout content = (FrameLayout) viewer.findViewById(android.R.id.content);
		assertNotNull("zoom controls added", content.getChildAt(1));
	}
}
