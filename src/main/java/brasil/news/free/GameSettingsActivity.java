/*
 * Shows a settings screen built from the game_settings preference XML. News opens it for a result
 * with REQUEST_SETTINGS. Values it saves go to the default shared preferences, the same store News
 * reads its Cache flag from.
 */
package brasil.news.free;

import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.widget.TextView;

public class GameSettingsActivity extends PreferenceActivity {

	protected TextView customTitleText;
	@Override
    
	protected void onCreate(Bundle savedInstanceState) {
		
        super.onCreate(savedInstanceState);
 
        // Load the preferences from an XML resource
        addPreferencesFromResource(R.xml.game_settings);
       
    }
	
}
