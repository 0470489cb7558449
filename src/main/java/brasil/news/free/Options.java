/*
 * Plain activity whose onCreate passes the game_settings id to the private method below; it sets
 * no layout and shows nothing else.
 */
package brasil.news.free;

import android.app.Activity;
import android.os.Bundle;

public class Options extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
   
        addPreferencesFromResource(R.xml.game_settings);
       
    }
    
    // No-op: a plain Activity cannot load preference resources
	private void addPreferencesFromResource(int gameSettings) {
		
	}
    
    
}
