/*
 * Checks the bundled database through a real helper. Every row a screen starts from must have the
 * rows it leads to, and an upgrade must rebuild the data while keeping the user's favorites. count
 * runs a query that yields a single value and returns it.
 */
package brasil.news.free;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import db.DatabaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

	private static int count(SQLiteDatabase db, String sql) {
		// A COUNT(*) query always yields one row, so the first row is always there;
		// try-with-resources closes the cursor.
		try (Cursor cursor = db.rawQuery(sql, null)) {
			cursor.moveToFirst();
			return cursor.getInt(0);
		}
	}

	@Test
	public void everyScreenFindsTheRowsItReadsFirst() {
		SQLiteDatabase db = new DatabaseHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
		assertEquals(3, count(db, "SELECT COUNT(*) FROM states"));
		assertEquals(0, count(db, "SELECT COUNT(*) FROM states WHERE StateID NOT IN (SELECT StateID FROM cities)"));
		assertEquals(0, count(db, "SELECT COUNT(*) FROM cities WHERE CityID NOT IN (SELECT CityID FROM news)"));
		assertEquals(12, count(db, "SELECT COUNT(*) FROM themes WHERE ThemeID IN (SELECT ThemeId FROM news)"));
		assertEquals(0, count(db, "SELECT COUNT(*) FROM themes WHERE NewsName IS NULL OR Link IS NULL"));
		// Each newspaper needs a link row whose LinkId is its own id, with the same state and
		// city.
		assertEquals(0, count(db, "SELECT COUNT(*) FROM news WHERE NOT EXISTS (SELECT 1 FROM links WHERE "
				+ "links.LinkId = news.NewsId AND links.StateID = news.StateID AND links.CityID = news.CityID)"));
	}

	@Test
	public void upgradeRebuildsTheDataAndKeepsTheFavorites() {
		SQLiteDatabase db = new DatabaseHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
		db.execSQL("INSERT INTO favorites (favName, favLink) VALUES ('O Globo', 'https://oglobo.globo.com')");
		db.execSQL("DELETE FROM news");
		// onUpgrade runs directly on the open database; news is emptied first, so the 21 rows
		// found after it come from the rebuild, and the one favorite inserted before must survive.
		new DatabaseHelper(RuntimeEnvironment.getApplication()).onUpgrade(db, 1, 2);
		assertEquals(21, count(db, "SELECT COUNT(*) FROM news"));
		assertEquals(21, count(db, "SELECT COUNT(*) FROM links"));
		assertEquals(1, count(db, "SELECT COUNT(*) FROM favorites"));
	}
}
