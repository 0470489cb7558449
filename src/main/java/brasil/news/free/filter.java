/*
 * An Android activity that maps a filter code to one of three screens and launches it with an
 * explicit Intent: cities, all news, or category. onCreate only calls the superclass.
 */
package brasil.news.free;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import category.Category;

import cities.Cities;

import newspaper.Newsall;

public class filter extends Activity {
	public static final String KEY_FILTER = "news.fo.com.difficulty";
	/**
	 * These three codes, 0 to 2, are the values getPuzzle switches on.
	 */
	public static final int FILTER_COUNTRY = 0;
	public static final int FILTER_NEWS = 1;
	public static final int FILTER_CATEGORY = 2;
	private int puzzle[];

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	// Opens the screen for the chosen filter; puzzle is never assigned
	private int[] getPuzzle(int diff) {
            // Any other code matches no case, so no activity is started.
            switch (diff) {
            case FILTER_COUNTRY:
            	Intent w=new Intent(filter.this, Cities.class);
				startActivity(w);
            	break;
            case FILTER_NEWS:
				Intent i=new Intent(filter.this, Newsall.class);
				startActivity(i); 
                break;
            case FILTER_CATEGORY:    
        		// Plain this and filter.this refer to the same activity instance here.
        		Intent z=new Intent(this, Category.class);
				startActivity(z);
                break;
            }
            return puzzle;
    }
}
