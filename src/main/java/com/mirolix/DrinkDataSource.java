/*
 * Wraps the DrinksDatabase helper. open stores a writable database in the database field that
 * every query method uses, so it must be called before any query, and close releases the helper.
 * Query methods return cursors the caller must close, except getDrink, which closes its own after
 * building a Drink.
 */
package com.mirolix;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

/**
 * Database operations.
 * 
 */
public class DrinkDataSource {

	private SQLiteDatabase database;
	private DrinksDatabase dbHelper;
	private Context context;

	public DrinkDataSource(Context context) {
		this.context = context;
		dbHelper = new DrinksDatabase(context);
	}

	public void open() throws SQLiteException {
		database = dbHelper.getWritableDatabase();
	}

	public void close() {
		dbHelper.close();
	}

	public SQLiteDatabase getDb() {
		return this.database;
	}

	public Drink getDrink(long id) {
		// Where
		Cursor cursor = database.rawQuery("SELECT * FROM drinks WHERE _id = "
				+ id, null);
		// Assumes a row with this id exists; the Drink is built from the first row.
		cursor.moveToFirst();
		Drink drink = Drink.fromCursor(context, cursor);
		cursor.close();
		return drink;
	}

	public Cursor getListDrink(int category) {
		String table = "drinks";

		// _id is the first column, so getResultIds can read ids with getInt(0).
		String columns[] = { "_id", "nome", "ingredientes", "thumb", "nivel" };
		String where = "categoria = " + category;
		String orderBy = "nome";

		return database.query(table, columns, where, null, null, null,
				orderBy);
	}	
	
	public Cursor getAllDrinks() {

		String table = "drinks";

		String columns[] = { "_id", "nome", "ingredientes", "thumb", "nivel" };
		String orderBy = "nome";

		return database.query(table, columns, null, null,
				null, null, orderBy);
	}
	
	public Cursor getGlassList() {
		String table = "copos";

		// descricao is shown as the subtitle by GlassFragment and LicorFragment.
		String columns[] = { "_id", "nome", "descricao", "thumb" };
		String orderBy = "nome";

		return database.query(table, columns, null, null,
				null, null, orderBy);
	}

	public int[] getResultIds(Cursor c) {
		final int rowCount = c.getCount();
		final int result[] = new int[rowCount];

		// On an empty cursor isAfterLast is true at once, so the result is a zero-length array.
		c.moveToFirst();

		while (!c.isAfterLast()) {
			// Indexing by cursor position makes result[i] the id of row i in the cursor's order.
			result[c.getPosition()] = c.getInt(0);
			c.moveToNext();
		}

		return result;
	}

	public Cursor searchDrink(String query) {

		String SELECT_QUERY = "SELECT * FROM drinks WHERE nome LIKE ? ORDER BY nome";
		// The term is bound as a parameter and wrapped in %, so "gin" matches any name containing
		// "gin".
		return database.rawQuery(SELECT_QUERY, new String[] { "%" + query + "%" });
	}
		
	public Cursor getUtilList() {
		String table = "utensilios";

		String columns[] = { "_id", "nome", "descricao", "thumb" };
		String orderBy = "nome";

		return database.query(table, columns, null, null,
				null, null, orderBy);
	}
	
	public Cursor getLicorList() {
		String table = "licor";

		String columns[] = { "_id", "nome", "descricao", "thumb" };
		String orderBy = "nome";

		return database.query(table, columns, null, null,
				null, null, orderBy);
	}

}
