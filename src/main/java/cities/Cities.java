package cities;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import brasil.news.free.News;
import brasil.news.free.R;

import db.DatabaseHelper;

import java.io.IOException;
import java.io.InputStream;

import states.RowData;

/**
 * Lists the cities whose name matches the search box and opens the news screen of the tapped city.
 * Each query result is shown through the inner adapter, which reads the row itself.
 */
public class Cities extends ListActivity{
	protected TextView employeeNameText;
    protected TextView titleText;
    protected Cursor cursor;
    protected SQLiteDatabase db;
    protected SimpleCursorAdapter adapter;
    protected EditText searchText;
    protected int Count;
    protected int ContID, CountryID;
    protected String LinkText, LinkTextId, News, NewsName, NewsCountry,  NewsNameId;
    
        public void onCreate(Bundle savedInstanceState) {
           
			// The custom title feature must be requested before setContentView, and the title
			// layout set after it, or the window throws.
			requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
			setContentView(R.layout.countriesearch);
			getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.mytitle);
			
			TextView customTitleText = (TextView) findViewById(R.id.myTitle); 
         
            // super.onCreate runs after the window setup above, so the title request is already in
            // place when the base activity is created.
            super.onCreate(savedInstanceState);
            customTitleText.setText("Cidades");
            searchText = (EditText)findViewById(R.id.searchText);
            db = new DatabaseHelper(this).getWritableDatabase();
            
            // The filter is wrapped in % on both sides, so an empty search box matches every city.
            // GROUP BY City keeps one row per city name even when several rows share it.
            cursor = db.rawQuery("SELECT * FROM cities WHERE City LIKE ?" +  " GROUP BY City ORDER BY City", new String[] {  '%' + searchText.getText().toString() + '%'});
            setListAdapter (new MyCountrydapter(this, cursor, db));
    }
             
    	
    	 public void search(View view) {
    		 // Same query as onCreate. The shown cursor is closed and a new adapter is built each
    		 // time, so the list always shows the latest cursor.
    		 cursor.close();
    		 cursor = db.rawQuery("SELECT * FROM cities WHERE City LIKE ?" +  " GROUP BY City ORDER BY City", new String[] {  '%' + searchText.getText().toString() + '%'});
    	        setListAdapter (new MyCountrydapter(this, cursor, db));
    	    } 
    	 
    	// Constrói o menu do sistema
	    public boolean onCreateOptionsMenu(android.view.Menu menu) {
	        android.view.MenuInflater menuInflater = getMenuInflater();
	        menuInflater.inflate(R.layout.home_menu, menu);
	        return true;
	    }
	    
	    public boolean onOptionsItemSelected(android.view.MenuItem item) {
		    boolean resultado=true;
		        switch (item.getItemId()) {
		        case R.id.back:
		        	// Both menu items go to the News screen and close this one, so it is not left
		        	// on the back stack.
		        	Intent i = new Intent(this, News.class);
		      	  	startActivity(i);
		      	  	finish();
		            break;
		        case R.id.start:
		       	  Intent ii = new Intent(this, News.class);
		    	  startActivity(ii);
		    	  finish();
		          break;
		        default:
		            resultado = super.onOptionsItemSelected(item);
		        }
		        return resultado;
		    }
	    
	  	  //Sobrescreve o evento onKeyDown() para voltar à tela inicial caso o usuário aperte a tecla VOLTAR
	   	   @Override
	   	   public boolean onKeyDown(int keyCode, KeyEvent event) {    
	   		   // Se a tecla pressionada for VOLTAR, abrimos a tela inicial
	   		   if (keyCode == KeyEvent.KEYCODE_BACK) {
	   			   	// The news screen is started and this one finished. The key event still goes
	   			   	// on to the base class below.
	   			   	Intent i = new Intent(this, News.class);
	   			   	startActivity(i);
	   			   	finish();
	   	       }
	   		   // Deixa o resto como esta (volume, busca, ...)
	   		   return super.onKeyDown(keyCode, event);
	   	   }

	   	   @Override
	   	   protected void onDestroy() {
	   		   super.onDestroy();
	   		   db.close();
	   	   }
	    
	    /**
	     * Builds each row by hand: the from and to arrays are empty, so SimpleCursorAdapter binds
	     * no columns itself.
	     */
	    public class MyCountrydapter extends SimpleCursorAdapter {
    	    private TextView CountryID;
    	    private ImageView CountryIcon;
    	    private String Bandeira;
    	    private static final String ASSETS_DIR = "images/";
    	    /**
    	     * Taken while the fields are set up, after the super constructor, so it holds the
    	     * cursor passed to the constructor. It does not follow a later cursor change on this
    	     * adapter.
    	     */
    	    private Cursor cur = super.getCursor();
    	    private Context context;
    	    private SQLiteDatabase db;
    	    
    	    public MyCountrydapter(Context context, Cursor c, SQLiteDatabase db) {
    	    super (context, R.layout.countries_list_item, c, new String [] {}, new int []{});
    	    this.context = context;
    	    this.db = db;
    	    }
    	    
    	    private RowData getData(int position) {
    		return (RowData)getListAdapter().getItem(position);
    	    }
    	    
    	    @Override
    	    public View getView(final int position, View convertView, ViewGroup parent) {
    		View row = convertView;
    		  if (row == null) {
    		   row = getLayoutInflater().inflate(R.layout.countries_list_item, parent, false);
    		  }

    		// The shared cursor is moved here while the row is drawn. The click handler moves it
    		// back to the tapped row with getItem before reading it.
    		cur.moveToPosition(position);
    		
    		//listener de cada item da lista
    		
    		row.setOnClickListener(new View.OnClickListener() {
    			
    		public void onClick(View v) {
    			
    			//vamos abrir a tela com as notícias da cidade
    			Intent i = new Intent(Cities.this, CitiesDetails.class);
    			
    			//passamos como parâmetro o item selecionado pelo usuário
    			MyCountrydapter.this.getItem(position);
    			// The city and state ids are read when the row is tapped, not when it is drawn.
    			i.putExtra("CITY_ID", cur.getInt(cur.getColumnIndex("CityID")));
    			i.putExtra("ST_ID", cur.getInt(cur.getColumnIndex("StateID")));
    			
    			//Agora abrimos a nova tela
    			startActivity(i);
    			// Finishing here means Back from the details screen has no earlier screen to
    			// return to. CitiesDetails starts StatesDetails instead.
    			finish();
    		}
    		});
    		  
    		TextView countryName =
    		   (TextView) row.findViewById(R.id.lastName);
    		CountryIcon = (ImageView) row.findViewById(R.id.country_icon);    

    		// If the City column is null, trim throws here.
    		countryName.setText(cur.getString(cur.getColumnIndex("City")).trim());
    		
    		//Lê o nome do arquivo da imagem do estado
    		Bandeira = cur.getString(cur.getColumnIndex("StateImage"));
    		
    		//Tirando possíveis espaços da string. 
    		Bandeira = Bandeira.trim();
    		
    		try {
    			// The image file name comes from the row's StateImage column, read from the assets
    			// folder under images/. For example "sp.png" opens "images/sp.png".
    			String imgFilePath = ASSETS_DIR + Bandeira;
    			InputStream is = context.getResources().getAssets().open(imgFilePath);
    			Bitmap bitmap = BitmapFactory.decodeStream(is);
    			is.close();
    			CountryIcon.setImageBitmap(bitmap);
    		} catch (IOException e) {
    			// When the image is missing, the row is still returned, with no icon.
    			CountryIcon.setImageBitmap(null);
    			e.printStackTrace();
    		}
    		
    		
    		getItem(position);
    		return(row);
    	    }
    	}
	     
    }
