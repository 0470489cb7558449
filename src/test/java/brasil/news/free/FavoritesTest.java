/*
 * Adds favorites from every list and viewer that offers it, then checks that the favorites screen
 * lists, opens, searches and deletes them. open passes all four ID extras, with theme 7, so one
 * helper fits every screen. clickFavorite taps a favorites row, passing an adapter-built row as
 * the clicked view.
 */
package brasil.news.free;

import static brasil.news.free.Screens.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.EditText;

import category.Category;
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

@RunWith(RobolectricTestRunner.class)
public class FavoritesTest {

	private static final String ADD = "Adicionar aos favoritos";

	private static <T extends Activity> T open(Class<T> screen, int newsId, int stateId, int cityId) {
		return show(intent(screen)
				.putExtra("NEWS_ID", newsId).putExtra("ST_ID", stateId).putExtra("CITY_ID", cityId)
				.putExtra("THEME_ID", 7));
	}

	private static void clickFavorite(favorites_2 favorites, int position) {
		favorites.getListView().performItemClick(row(favorites, position), position, 0);
	}

	@Test
	public void longPressAndBookmarkAddFavoritesThatOpenAndDelete() {
		CitiesDetails city = open(CitiesDetails.class, 0, 33, 3);
		// Long-pressing a row and choosing ADD stores that newspaper, and the viewer's bookmark
		// item stores the newspaper it shows.
		longPress(city, 0, ADD);
		newspaper_2 viewer = open(newspaper_2.class, 4, 33, 3);
		chooseMenu(viewer, R.id.bookmark);

		favorites_2 favorites = launch(favorites_2.class);
		assertEquals("Favoritos", title(favorites));
		assertEquals(asList("Lance!", "O Globo"), texts(favorites, R.id.lastName));
		// Opening a favorite finishes the list and starts its details screen, which loads the
		// saved address.
		clickFavorite(favorites, 1);
		assertTrue(favorites.isFinishing());

		favoritesDetails details = next();
		assertEquals("https://oglobo.globo.com", loadedUrl(details));
		// The bookmarkfav item removes the shown favorite and finishes the screen, so the list
		// comes back one row shorter.
		chooseMenu(details, R.id.bookmarkfav);
		assertTrue(details.isFinishing());

		favorites = next();
		assertEquals(asList("Lance!"), texts(favorites, R.id.lastName));
		longPress(favorites, 0, "Excluir");
		assertEquals(0, favorites.getListAdapter().getCount());
	}

	@Test
	public void everyNewspaperListAndViewerAddsFavorites() {
		longPress(launch(Newsall.class), 0, ADD);
		longPress(launch(Category.class), 0, ADD);
		longPress(open(CategoryDetails.class, 0, 0, 0), 1, ADD);
		chooseMenu(open(newspaperall.class, 20, 35, 5), R.id.bookmark);
		chooseMenu(open(CategoryView.class, 8, 33, 3), R.id.bookmark);

		favorites_2 favorites = launch(favorites_2.class);
		// The names are expected in alphabetical order; searching "ra" then keeps only the two
		// names that contain it.
		assertEquals(asList("Brasil de Fato", "Canal Rural", "Lance!", "Olhar Digital", "The Rio Times"),
				texts(favorites, R.id.lastName));
		((EditText) favorites.findViewById(R.id.searchText)).setText("ra");
		favorites.search(null);
		assertEquals(asList("Brasil de Fato", "Canal Rural"), texts(favorites, R.id.lastName));
	}

	@Test
	public void favoriteDetailsReloadsAndGoesBackToTheList() {
		chooseMenu(open(newspaper_2.class, 1, 31, 1), R.id.bookmark);
		favorites_2 favorites = launch(favorites_2.class);
		clickFavorite(favorites, 0);
		favoritesDetails details = next();

		chooseMenu(details, R.id.refresh);
		// Refresh must reload the page exactly once, and back must finish the details screen and
		// reopen the list.
		assertEquals(1, shadowOf((WebView) details.findViewById(R.id.webview)).getReloadInvocations());
		chooseMenu(details, R.id.back);
		assertTrue(details.isFinishing());
		assertEquals(asList("Estado de Minas"), texts((favorites_2) next(), R.id.lastName));
	}
}
