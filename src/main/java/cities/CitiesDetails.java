package cities;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.BaseColumns;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView.AdapterContextMenuInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import brasil.news.free.News;
import brasil.news.free.R;

import db.DatabaseHelper;

import java.io.IOException;
import java.io.InputStream;

import newspaper.newspaper_2;

import states.RowData;
import states.StatesDetails;

/**
 * Lists the news rows of one city within one state, passed in as ST_ID and CITY_ID. It can filter
 * by name or by theme, and can save an item to favorites.
 */
public class CitiesDetails extends ListActivity {
    protected TextView employeeNameText;
    protected EditText searchText;
    protected TextView titleText;
    protected Cursor cursor;
    protected SQLiteDatabase db;
    protected SimpleCursorAdapter adapter;
	protected int Count, THEME_ID;
	protected int CityID, ST_ID, StateID, NewsCountryImage, NEWS_ID;
	protected int ThemeID;
	protected String News, NewsName, NewsNameId, NewsCity, LinkText, LinkTextId;
	protected String filterText;
	
	// Filtros de tema que podem ser utilizados na seleção das notícias...
    public static final int FILTER_AA     = 0; // Opcao padrão
    /**
     * These values match the dialog position handled in Dialog(): position i filters on ThemeId i,
     * and 0 shows everything.
     */
    public static final int FILTER_GI     = 1;
    public static final int FILTER_AL      = 2;
    public static final int FILTER_BU     = 3;
    public static final int FILTER_ET     = 4;
    public static final int FILTER_RE     = 5;
    public static final int FILTER_CU   = 6;
    public static final int FILTER_SP   = 7;
    public static final int FILTER_MI   = 8;
    public static final int FILTER_AG      = 9;
    public static final int FILTER_TO      = 10;
    public static final int FILTER_ST   = 11;
    public static final int FILTER_EN      = 12;

    // Constantes utilizadas para criar menus na tela...
    public static final int MENU_ITEM_addFavorites     = Menu.FIRST; 
    
	@Override
    public void onCreate(Bundle savedInstanceState) {
			// The window title must be requested before setContentView and set after it.
			requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
			setContentView(R.layout.newssearch);
			getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.mytitle);
    		
            TextView customTitleText = (TextView) findViewById(R.id.myTitle); 
            
            super.onCreate(savedInstanceState);
           
			searchText = (EditText)findViewById(R.id.searchText);
            db = new DatabaseHelper(this).getWritableDatabase();
            registerForContextMenu(getListView());
            
            // A missing extra gives 0, and the query then matches only rows whose id is 0.
            StateID = getIntent().getIntExtra("ST_ID", 0);
            CityID = getIntent().getIntExtra("CITY_ID", 0);
            
            //Consulta as notícias da cidade no banco de dados.
            Cursor cursor = db.rawQuery("SELECT * FROM news WHERE news.StateID=" + StateID + " AND news.CityID=?" + " GROUP BY news.NewsId ORDER BY NewsName", new String[] { ""+CityID });
            // A city with no news keeps the plain title and an empty list.
            if (cursor.moveToFirst()) {
            News = cursor.getString(cursor.getColumnIndex(BaseColumns._ID));
            NewsCity = cursor.getString(cursor.getColumnIndex("City"));
             // The "" prefix turns a null City value into the text "null" instead of failing on
             // trim.
             customTitleText.setText(("" + NewsCity).trim());
            }
            
             //Define a lista
             setListAdapter (new MyCountrydapter(this, cursor, db));
    }
	
	 //Procedimento para quando o botão for pressionado
	 public void search(View view) {
		 // Closes the shown cursor before the new one replaces it.
		 ((SimpleCursorAdapter) getListAdapter()).getCursor().close();
		 //Define a consulta
		 cursor = db.rawQuery("SELECT * FROM news WHERE " + " news.StateID=" + StateID + " AND news.CityID=" + CityID + " AND NewsName LIKE ? GROUP BY NewsName ORDER BY NewsName", new String[] {'%' + searchText.getText().toString() + '%'});
	        //Define a lista
         setListAdapter (new MyCountrydapter(this, cursor, db));
	 } 
		  	 
// Método utilizado para construir o Menu de usuario para os itens da lista.		 		 
@Override
public void onCreateContextMenu(ContextMenu menu, View v, ContextMenuInfo menuInfo) {
	
	// Resgata o item da lista em que o usuário clicou  
      AdapterContextMenuInfo info;
      // The menu info may not be adapter info. In that case no menu is built.
      try {
           info = (AdapterContextMenuInfo) menuInfo;
      } catch (ClassCastException e) {
           return;
      }
     
      // Obtem o id da posicao clicada e passa para CursorAdapter que retorna um Cursor
      Cursor cur = (Cursor) getListAdapter().getItem(info.position);
      
      // Sem registro na posicao, nao cria o menu
      if (cur == null)
           return;

      // Lê o valor da coluna para preenchimento do menu
       NewsNameId = cur.getString(cur.getColumnIndex("NewsId"));  
       // The values are kept in fields so the later item click can insert them. They stay valid
       // only until the next context menu is opened.
       NewsName = cur.getString(cur.getColumnIndex("NewsName"));
       LinkTextId = cur.getString(cur.getColumnIndex("LinkId"));  
       LinkText = cur.getString(cur.getColumnIndex("Link"));
     	              
     // Define o titulo
      menu.setHeaderTitle(cur.getString(cur.getColumnIndex("NewsName")));
      menu.setHeaderIcon(R.drawable.favorites);
     // Cria os itens de menu
      menu.add(0, MENU_ITEM_addFavorites, 0, R.string.addFavorites);

 }
// Metodo utilizado para executar alguma ação extra caso o usuario clique sobre algum item do menu
 @Override
public boolean onContextItemSelected(MenuItem item) {

      // Returns false when the item is not handled, so the base class can still process it.
      boolean resultado = false;
      AdapterContextMenuInfo info;
      try {
           info = (AdapterContextMenuInfo) item.getMenuInfo();
      } catch (ClassCastException e) {
           return resultado;
      }
      
      // Obtem o id do item selecionado no menu
      int id = item.getItemId();

      // De acordo com o id, tomar uma atitude

      switch (id) {
           case MENU_ITEM_addFavorites:                 
                // The same item can be inserted more than once. Nothing here checks for an
                // existing favorite.
                SQLiteDatabase db = new DatabaseHelper(this).getWritableDatabase();
                // Bound parameters keep quotes in news names from breaking the SQL.
                db.execSQL("INSERT INTO favorites (favId,favName,favLinkId,favLink) VALUES (?,?,?,?)", new Object[] { NewsNameId, NewsName, LinkTextId, LinkText });
                db.close();
                resultado = true;
                break;

      }
      
      return resultado;
 }
 
	  	 //Sobrescreve o evento onKeyDown() para voltar à tela do estado caso o usuário aperte a tecla VOLTAR
  	   @Override
  	   public boolean onKeyDown(int keyCode, KeyEvent event) {    
  		   // Se a tecla pressionada for VOLTAR, abrimos a tela do estado
  		   if (keyCode == KeyEvent.KEYCODE_BACK) {
  			    
  			   	// The ids are sent back so StatesDetails can show this state again.
  			   	Intent intent = new Intent(CitiesDetails.this, StatesDetails.class);
  				//passamos os ids como extra
  				intent.putExtra("CITY_ID", this.CityID);
  				intent.putExtra("ST_ID", this.StateID);
  				//Agora abrimos a tela do estado
  				startActivity(intent);
  			   	finish();
  	       }
  		   // Deixar o resto como esta (volume, busca, ...)
  		   return super.onKeyDown(keyCode, event);
  	   }

  	   @Override
  	   protected void onDestroy() {
  		   super.onDestroy();
  		   db.close();
  	   }
  	   
  	   
  	 // Constrói o menu do sistema
	    public boolean onCreateOptionsMenu(android.view.Menu menu) {
	        android.view.MenuInflater menuInflater = getMenuInflater();
	        menuInflater.inflate(R.layout.cat_menu, menu);
	        return true;
	    }
	    
	    /**
	     * The dialog items come from the searchcat array resource. The index tapped is passed to
	     * Dialog().
	     */
	    private void openSearchDialog()
	    {
	    	//Esta funcao cria e mostra o AlertDialog de filtros
	        AlertDialog.Builder builder = new AlertDialog.Builder(this);
	       
	        builder
	                //vamos definir o icone
	                .setIcon(R.drawable.searchmenu)
	                //Setando o titulo
	                .setTitle(R.string.searchcat)
	                //passamos um array de string direto dos recursos
	                .setItems(R.array.searchcat,  new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialogInterface, int i) {
						
							// i is the index of the tapped item in that array.
							Dialog(i); // aplica o filtro escolhido
					}
	                })
	                //Mostra o dialogo na tela
	                .show();
	    }
	    
	    /**
	     * 0 shows all of the city's news. Values 1 to 12 filter by ThemeId equal to i: LIKE
	     * without wildcards matches only that exact text, so "1" does not match "10". Any other
	     * value leaves the list unchanged.
	     */
	    protected void Dialog (final int i){
	    	Cursor cursor;
	    	((SimpleCursorAdapter) getListAdapter()).getCursor().close();
    		switch (i) {
    		case FILTER_AA:
            	 // Grouped by NewsId, while the filtered queries group by NewsName, so two rows
            	 // with the same name can both appear here.
            	 cursor = db.rawQuery("SELECT * FROM news WHERE news.StateID=" + StateID + " AND news.CityID=?" + " GROUP BY news.NewsId ORDER BY NewsName", new String[] { ""+CityID });
                 setListAdapter (new MyCountrydapter(this, cursor, db));
    			break;
    		case FILTER_GI:
            	filterText = "1";
                cursor = db.rawQuery("SELECT * FROM news WHERE news.StateID=" + StateID + " AND news.CityID=" + CityID + " AND ThemeId LIKE ? GROUP BY NewsName ORDER BY NewsName", new String[] { ("" + filterText.toString())});
                setListAdapter (new MyCountrydapter(this, cursor, db));
    			break;
    		case FILTER_AL:
            	filterText = "2";
                cursor = db.rawQuery("SELECT * FROM news WHERE news.StateID=" + StateID + " AND news.CityID=" + CityID + " AND ThemeId LIKE ? GROUP BY NewsName ORDER BY NewsName", new String[] { ("" + filterText.toString())});
                setListAdapter (new MyCountrydapter(this, cursor, db));
    			break;
    		case FILTER_BU:
            	filterText = "3";
                cursor = db.rawQuery("SELECT * FROM news WHERE news.StateID=" + StateID + " AND news.CityID=" + CityID + " AND ThemeId LIKE ? GROUP BY NewsName ORDER BY NewsName", new String[] { ("" + filterText.toString())});
                setListAdapter (new MyCountrydapter(this, cursor, db));
    			break;
    		case FILTER_ET:
            	filterText = "4";
                cursor = db.rawQuery("SELECT * FROM news WHERE news.StateID=" + StateID + " AND news.CityID=" + CityID + " AND ThemeId LIKE ? GROUP BY NewsName ORDER BY NewsName", new String[] { ("" + filterText.toString())});
                setListAdapter (new MyCountrydapter(this, cursor, db));
    			break;
    		case FILTER_RE:
            	filterText = "5";
                cursor = db.rawQuery("SELECT * FROM news WHERE news.StateID=" + StateID + " AND news.CityID=" + CityID + " AND ThemeId LIKE ? GROUP BY NewsName ORDER BY NewsName", new String[] { ("" + filterText.toString())});
                setListAdapter (new MyCountrydapter(this, cursor, db));
    			break;
    		case FILTER_CU:
            	filterText = "6";
                cursor = db.rawQuery("SELECT * FROM news WHERE news.StateID=" + StateID + " AND news.CityID=" + CityID + " AND ThemeId LIKE ? GROUP BY NewsName ORDER BY NewsName", new String[] { ("" + filterText.toString())});
                setListAdapter (new MyCountrydapter(this, cursor, db));
    			break;
    		case FILTER_SP:
            	filterText = "7";
                cursor = db.rawQuery("SELECT * FROM news WHERE news.StateID=" + StateID + " AND news.CityID=" + CityID + " AND ThemeId LIKE ? GROUP BY NewsName ORDER BY NewsName", new String[] { ("" + filterText.toString())});
                setListAdapter (new MyCountrydapter(this, cursor, db));
    			break;
    		case FILTER_MI:
            	filterText = "8";
                cursor = db.rawQuery("SELECT * FROM news WHERE news.StateID=" + StateID + " AND news.CityID=" + CityID + " AND ThemeId LIKE ? GROUP BY NewsName ORDER BY NewsName", new String[] { ("" + filterText.toString())});
                setListAdapter (new MyCountrydapter(this, cursor, db));
    			break;
    		case FILTER_AG:
            	filterText = "9";
                cursor = db.rawQuery("SELECT * FROM news WHERE news.StateID=" + StateID + " AND news.CityID=" + CityID + " AND ThemeId LIKE ? GROUP BY NewsName ORDER BY NewsName", new String[] { ("" + filterText.toString())});
                setListAdapter (new MyCountrydapter(this, cursor, db));
    			break;
    		case FILTER_TO:
            	filterText = "10";
                cursor = db.rawQuery("SELECT * FROM news WHERE news.StateID=" + StateID + " AND news.CityID=" + CityID + " AND ThemeId LIKE ? GROUP BY NewsName ORDER BY NewsName", new String[] { ("" + filterText.toString())});
                setListAdapter (new MyCountrydapter(this, cursor, db));
    			break;
    		case FILTER_ST:
            	filterText = "11";
                cursor = db.rawQuery("SELECT * FROM news WHERE news.StateID=" + StateID + " AND news.CityID=" + CityID + " AND ThemeId LIKE ? GROUP BY NewsName ORDER BY NewsName", new String[] { ("" + filterText.toString())});
                setListAdapter (new MyCountrydapter(this, cursor, db));
    			break;
    		case FILTER_EN:
            	filterText = "12";
                cursor = db.rawQuery("SELECT * FROM news WHERE news.StateID=" + StateID + " AND news.CityID=" + CityID + " AND ThemeId LIKE ? GROUP BY NewsName ORDER BY NewsName", new String[] { ("" + filterText.toString())});
                setListAdapter (new MyCountrydapter(this, cursor, db));
    			break;
    		default:
    			break;
    		}
    		
    	}
	    
	    public boolean onOptionsItemSelected(android.view.MenuItem item) {
		    boolean resultado=true;
		        switch (item.getItemId()) {
		        // Does the same as the Back key, returning to the state screen with its ids.
		        case R.id.back: 
		            Intent intent = new Intent(CitiesDetails.this, StatesDetails.class);
		            //passamos os ids como extra
		            intent.putExtra("CITY_ID", this.CityID);
		            intent.putExtra("ST_ID", this.StateID);
		            //Agora abrimos a tela do estado
		            startActivity(intent);
		            finish();
		        break;
		        case R.id.start:
		        	Intent i = new Intent (CitiesDetails.this, News.class);
		        	startActivity(i);
		        	finish();
		       	break;
		        case R.id.cat:
	    			 openSearchDialog();
		        break;

		        default:
		            resultado = super.onOptionsItemSelected(item);
		        }
		        return resultado;
		    }
	    
	    /**
	     * Builds the news rows by hand, as in Cities: nothing is bound automatically.
	     */
	    public class MyCountrydapter extends SimpleCursorAdapter {
    	    private TextView CountryID;
    	    private ImageView StateIcon;
    	    private String Bandeira;
    	    private static final String ASSETS_DIR = "images/";
    	    /**
    	     * Holds the cursor given to the constructor, set once when the adapter is created.
    	     */
    	    private Cursor cur = super.getCursor();
    	    private Context context;
    	    private SQLiteDatabase db;
    	    
    	    public MyCountrydapter(Context context, Cursor c, SQLiteDatabase db) {
    	    super (context, R.layout.news_list_item, c, new String [] {}, new int []{});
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
    		   row = getLayoutInflater().inflate(R.layout.news_list_item, parent, false);
    		  }

    		// The shared cursor is moved while the row is drawn. The click handler moves it back
    		// to the tapped row with getItem before reading the ids.
    		cur.moveToPosition(position);
    		
    		//listener de cada item da lista
    		
    		row.setOnClickListener(new View.OnClickListener() {
    			
    		public void onClick(View v) {
    			
    			//vamos abrir a tela do jornal selecionado
    			Intent i = new Intent(CitiesDetails.this, newspaper_2.class);
    			
    			//passamos como parâmetro o item selecionado pelo usuário
    			MyCountrydapter.this.getItem(position);
    			i.putExtra("NEWS_ID", cur.getInt(cur.getColumnIndex("NewsId")));
    			i.putExtra("ST_ID", cur.getInt(cur.getColumnIndex("StateID")));
    			i.putExtra("CITY_ID", cur.getInt(cur.getColumnIndex("CityID")));

    			//Agora abrimos a nova tela
    			startActivity(i);
    			finish();
    		}
    		});
    		  
    		TextView NewsName =
    		   (TextView) row.findViewById(R.id.lastName);
    		CountryID = (TextView) row.findViewById(R.id.firstName);
    		StateIcon = (ImageView) row.findViewById(R.id.country_icon);    

    		NewsName.setText(cur.getString(cur.getColumnIndex("NewsName")).trim());
    		// If the Theme column is null, trim throws here.
    		CountryID.setText(cur.getString(cur.getColumnIndex("Theme")).trim());
    		
    		//Lê o nome do arquivo da imagem do estado
    		Bandeira = cur.getString(cur.getColumnIndex("StateImage"));
    		
    		//Tirando possíveis espaços da string. 
    		Bandeira = Bandeira.trim();
    		
    		try {
    			// For example StateImage "rj.png" opens asset "images/rj.png".
    			String imgFilePath = ASSETS_DIR + Bandeira;
    			InputStream is = context.getResources().getAssets().open(imgFilePath);
    			Bitmap bitmap = BitmapFactory.decodeStream(is);
    			is.close();
    			StateIcon.setImageBitmap(bitmap);
    		} catch (IOException e) {
    			// A missing image only logs the error, and the row is still shown, with no icon.
    			StateIcon.setImageBitmap(null);
    			e.printStackTrace();
    		}
    		
    		
    		getItem(position);
    		return(row);
    	    }
    	}
	     
}
