package com.gardedor.braingames.resources;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Stores one score per key in the SQLite table MaximasPuntuaciones, where both the key (_id) and
 * the score are kept as text. open() must run before any read or write, because ourDatabase is
 * only set there.
 */
public class SalvarPuntuaciones {
	
	// DB Fields
	public static final String KEY_PUNTUACION = "puntuacion";
	
	// DB info
	private static final String DATABASE_NAME = "PuntuacionesJuego";
	private static final String DATABASE_TABLE = "MaximasPuntuaciones";
	public static final String KEY_ROWID = "_id";
	/**
	 * Raising this number makes DBHelper.onUpgrade drop the table, so every stored score is lost.
	 */
	private static final int DATABASE_VERSION = 1;
	
	// Context of application who uses us.
    private final Context ourContext; 
    
    private DBHelper ourHelper;
    private SQLiteDatabase ourDatabase;
    
    Cursor c;
	
	// Constructor
	public SalvarPuntuaciones(Context c){
		ourContext = c;
	}
	
	public SalvarPuntuaciones open() throws Exception{
		ourHelper = new DBHelper(ourContext);
		ourDatabase = ourHelper.getWritableDatabase();
		
		return this;
	}
	
	public void close(){
		ourHelper.close();
	}
	
	public void closeCursor(){
		if (ourDatabase!=null)ourDatabase.close();
		if (c!=null)c.close();
	}
	/*
	* Crea una nueva entrada en la base de datos. Si la entrada se crea exitosamente
	* el ID del nuevo dato es devuelto, de lo contrario devuelve el numero -1 
	* para indicar un fallo. */
	
	public long crearEntrada(String Id, String puntuacion){
		// _id is a TEXT PRIMARY KEY, so inserting an Id that already exists fails and insert
		// returns -1. An existing key has to go through updateEntry.
		ContentValues cv = new ContentValues();
		cv.put(KEY_ROWID, Id);
		cv.put(KEY_PUNTUACION, puntuacion);

		return ourDatabase.insert(DATABASE_TABLE, null, cv);
	}
	
	public String recibir(){
		String[] columnas = new String[] {KEY_ROWID, KEY_PUNTUACION};
		c = ourDatabase.query(SalvarPuntuaciones.DATABASE_TABLE, columnas, null, null, null, null, null);
		
		String resultado = "";
		int iRow = c.getColumnIndex(KEY_ROWID);
		int iDesignacion = c.getColumnIndex(KEY_PUNTUACION);
		c.moveToFirst();
		while(c.isAfterLast() == false) {
			// Each row becomes "id score" followed by a newline, and an empty table yields "".
			resultado = resultado + c.getString(iRow) + " " + c.getString(iDesignacion) + "\n";
			c.moveToNext();
		}
		c.close();
		return resultado;
	}
	
	public String getPuntuaciones(String TITULO) throws SQLException {
		
		String[] columnas = new String[]{ KEY_ROWID, KEY_PUNTUACION };
		Cursor cursor;
		cursor = ourDatabase.query(SalvarPuntuaciones.DATABASE_TABLE, columnas, KEY_ROWID + "=?", new String[]{ TITULO }, null, null, null);
		c=cursor;
		if (cursor != null) {
			// Column 1 is KEY_PUNTUACION because of the order in columnas. A key with no row
			// yet gives null.
			String puntuacion = cursor.moveToFirst() ? cursor.getString(1) : null;
			cursor.close();
			return puntuacion;
		}
		return null;
	}//fin getPuntuaciones
	
	public void updateEntry(String Id, String puntuacion) throws SQLException {
		ContentValues values = new ContentValues();
		values.put(KEY_PUNTUACION, puntuacion);
		// This only changes an existing row. If no row has this Id, nothing is written.
		ourDatabase.update(DATABASE_TABLE, values, KEY_ROWID + "=?", new String[]{ Id });
	}
	
	public void deleteEntry(String Id) throws SQLException {
		ourDatabase.delete(DATABASE_TABLE, KEY_ROWID + "=?", new String[]{ Id });
	}
	
	/* La clase DBHelper extendida de SQLiteOpenHelper se reescribe. El SQLiteOpenHelper
	 * es una clase abstracta asi que tenemos que heredar y reescribir */
	
	private static class DBHelper extends SQLiteOpenHelper {

		// El constructor es invocado desde la clase SalvarPuntuaciones al abrir
		// la base de datos.
		public DBHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
			}

		// Callback invocado cuando no existe una base de datos apropiada
		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL(
					"CREATE TABLE " + DATABASE_TABLE + " (" +
					KEY_ROWID + " TEXT PRIMARY KEY, " +
					KEY_PUNTUACION + " TEXT" + ");");
				
		}

		// Callback invocado cuando la version de la base de datos es aumentado
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// Borra la vieja version:
			db.execSQL("DROP TABLE IF EXISTS " + DATABASE_TABLE);
	
			//Crea la nueva tabla
			onCreate(db);
			
		}
	}
}
