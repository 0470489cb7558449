/*
 * Shows the countriesearch layout as a plain Activity and nothing more: unlike the list screens,
 * it runs no query and attaches no adapter.
 */
package cities;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import brasil.news.free.R;

public class Citiessearch extends Activity {
    protected TextView employeeNameText;
    protected TextView titleText;
    protected Cursor cursor;
    protected SQLiteDatabase db;
    protected SimpleCursorAdapter adapter;
    protected EditText searchText;
    protected ListAdapter adapter1;
    protected int Count;
    protected String Continentes;
    protected int ContinenteID;
    
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // No custom title feature is requested before this call, so the layout is shown under
            // the default window title.
            setContentView(R.layout.countriesearch);
    }
         
}
