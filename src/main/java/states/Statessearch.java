/*
 * Shows the countriesearch layout and nothing more: no query, list or handlers are set up.
 */
package states;

import android.app.Activity;
import android.os.Bundle;

import brasil.news.free.R;

public class Statessearch extends Activity {
@Override
public void onCreate(Bundle savedInstanceState) {
super.onCreate(savedInstanceState);
setContentView(R.layout.countriesearch);



}

	
	
	
}
