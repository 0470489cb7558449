package db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import brasil.news.free.R;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

/**
 * Opens the local database and fills it on first use from SQL statements kept in raw XML
 * resources, one resource per table group.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
	// Database name 
    public static final String DATABASE_NAME = "brasilnewsfree";

    // Database version
    public static final int DATABASE_VERSION = 1;

    // Save a reference to the Context.
    protected Context context;

    public DatabaseHelper(Context context) {
        // The null factory means the default cursor factory is used; raising DATABASE_VERSION
        // makes the framework call onUpgrade on existing installs.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
        
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    	
        // Open the states.xml resource. See res/raw/states.xml
        try {
            // A failure in any file is passed on, so the framework rolls the whole creation back
            // and tries again on the next open.
            InputStream inputStream =
                context.getResources().openRawResource(R.raw.states);

            // Parse the states.xml resource. 
            Document doc = DocumentBuilderFactory.newInstance()
                                                 .newDocumentBuilder()
                                                 .parse(inputStream, null);
            inputStream.close();
            
            //  Insert each statement into the database.
            NodeList statements =
                doc.getElementsByTagName("statement");
            for (int i = 0; i < statements.getLength(); i++) {
                // Only the first child node of each statement element is read, so the SQL must be
                // one text node; a comment or split CDATA before it would hand a different node to
                // execSQL, and an empty element throws and ends the creation.
                String statement =
                    statements.item(i).getChildNodes().item(0).getNodeValue();
                // Statements run in document order, so a table must be created before the inserts
                // that follow it in the same file.
                db.execSQL(statement);
            }
        } catch (Throwable t) {
        	throw new RuntimeException(t);
        }
        
        // Open the cities.xml resource. See res/raw/cities.xml
        try {
            // Cities are loaded after states; if cities rows depend on states, this order must be
            // kept.
            InputStream inputStream =
                context.getResources().openRawResource(R.raw.cities);

            // Parse the cities.xml resource. 
            Document doc = DocumentBuilderFactory.newInstance()
                                                 .newDocumentBuilder()
                                                 .parse(inputStream, null);
            inputStream.close();
            
            //  Insert each statement into the database.
            NodeList statements =
                doc.getElementsByTagName("statement");
            // An error part way through is rolled back with everything else, because the framework
            // runs onCreate in one transaction.
            for (int i = 0; i < statements.getLength(); i++) {
                String statement =
                    statements.item(i).getChildNodes().item(0).getNodeValue();
                db.execSQL(statement);
            }
        } catch (Throwable t) {
        	throw new RuntimeException(t);
        }
        
        // Open the news resource. See res/raw/news.xml
        try {
            InputStream inputStream =
                context.getResources().openRawResource(R.raw.news);

            // Parse the news resource. 
            Document doc = DocumentBuilderFactory.newInstance()
                                                 .newDocumentBuilder()
                                                 .parse(inputStream, null);
            inputStream.close();
            
            //  Insert each statement into the database.
            NodeList statements =
                doc.getElementsByTagName("statement");
            for (int i = 0; i < statements.getLength(); i++) {
                String statement =
                    statements.item(i).getChildNodes().item(0).getNodeValue();
                db.execSQL(statement);
            }
        } catch (Throwable t) {
        	throw new RuntimeException(t);
        }
        
        // Open the links resource. See res/raw/links.xml
        try {
            InputStream inputStream =
                context.getResources().openRawResource(R.raw.links);

            // Parse the links resource. 
            Document doc = DocumentBuilderFactory.newInstance()
                                                 .newDocumentBuilder()
                                                 .parse(inputStream, null);
            inputStream.close();
            
            //  Insert each statement into the database.
            NodeList statements =
                doc.getElementsByTagName("statement");
            for (int i = 0; i < statements.getLength(); i++) {
                String statement =
                    statements.item(i).getChildNodes().item(0).getNodeValue();
                db.execSQL(statement);
            }
        } catch (Throwable t) {
        	throw new RuntimeException(t);
        }
        
        // Open the themes resource. See res/raw/themes.xml
        try {
            InputStream inputStream =
                context.getResources().openRawResource(R.raw.themes);

            // Parse the themes resource. 
            Document doc = DocumentBuilderFactory.newInstance()
                                                 .newDocumentBuilder()
                                                 .parse(inputStream, null);
            inputStream.close();
            
            //  Insert each statement into the database.
            NodeList statements =
                doc.getElementsByTagName("statement");
            for (int i = 0; i < statements.getLength(); i++) {
                String statement =
                    statements.item(i).getChildNodes().item(0).getNodeValue();
                db.execSQL(statement);
            }
        } catch (Throwable t) {
        	throw new RuntimeException(t);
        }
        
        // Open the favorites.xml resource. See res/raw/favorites.xml
        try {
            InputStream inputStream =
                context.getResources().openRawResource(R.raw.favorites);

            // Parse the favorites.xml resource. 
            Document doc = DocumentBuilderFactory.newInstance()
                                                 .newDocumentBuilder()
                                                 .parse(inputStream, null);
            inputStream.close();
            
            //  Insert each statement into the database.
            NodeList statements =
                doc.getElementsByTagName("statement");
            for (int i = 0; i < statements.getLength(); i++) {
                String statement =
                    statements.item(i).getChildNodes().item(0).getNodeValue();
                db.execSQL(statement);
            }
        } catch (Throwable t) {
        	throw new RuntimeException(t);
        }
        
        
    }

    @Override
    public void onUpgrade(SQLiteDatabase db,
                          int oldVersion, int newVersion) {
        // The favorites table is not dropped here, yet onCreate runs favorites.xml again; that
        // file creates the table only IF NOT EXISTS, so the existing favorites are kept.
        db.execSQL("DROP TABLE IF EXISTS states");
        db.execSQL("DROP TABLE IF EXISTS cities");
        db.execSQL("DROP TABLE IF EXISTS themes");
        db.execSQL("DROP TABLE IF EXISTS news");
        db.execSQL("DROP TABLE IF EXISTS links");
        // Rebuilds the dropped tables from the same resources, so their contents are replaced by
        // the shipped data.
        onCreate(db);
    }
}
