/*
 * getWritableDatabase runs onCreate when the file is missing, and onCreate, onUpgrade and a forced
 * createDataBase all end in fill. fill drops the four tables, recreates them and inserts every
 * line of the raw resource. setTransactionSuccessful is reached only after the last line, so a
 * failure leaves no half-done refill.
 */
package com.mirolix;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Arrays;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The drinks database. Its first open creates it and fills it from R.raw.drinks, the data of the
 * current locale: one row a line, the table's name and then its values, separated by tabs.
 */
public class DrinksDatabase extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = "drinks.db";
	private static final String[] TABLES = { "drinks", "copos", "utensilios", "licor" };
	private Context mContext;
	private boolean mAlwaysUpdateDatabase;

	public DrinksDatabase(Context context) {
		super(context, DATABASE_NAME, null, 1);
		mContext = context;
	}

	public void setAlwaysUpdateDatabase(boolean alwaysUpdateDatabase) {
		mAlwaysUpdateDatabase = alwaysUpdateDatabase;
	}

	/**
	 * Creates the database when it is missing; after setAlwaysUpdateDatabase(true) an existing one
	 * is filled again from the data of the current locale.
	 */
	public void createDataBase() throws IOException {
		// This is checked before getWritableDatabase, which creates the file and runs onCreate. A
		// new database is already filled by then, so only an existing one is refilled here.
		boolean exists = mContext.getDatabasePath(DATABASE_NAME).exists();
		SQLiteDatabase db = getWritableDatabase();
		if (exists && mAlwaysUpdateDatabase)
			fill(db);
		close();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		try {
			fill(db);
		} catch (IOException e) {
			// onCreate cannot throw IOException, so a read failure goes out as the unchecked
			// SQLException.
			throw new SQLException("R.raw.drinks", e);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		onCreate(db);
	}

	private void fill(SQLiteDatabase db) throws IOException {
		BufferedReader in = new BufferedReader(new InputStreamReader(
				mContext.getResources().openRawResource(R.raw.drinks), "UTF-8"));
		db.beginTransaction();
		try {
			for (String table : TABLES)
				db.execSQL("DROP TABLE IF EXISTS " + table);
			db.execSQL("CREATE TABLE drinks (_id INTEGER PRIMARY KEY, categoria INTEGER, nome TEXT, "
					+ "ingredientes TEXT, preparo TEXT, dosagem TEXT, nivel INTEGER, thumb TEXT, video TEXT)");
			for (int i = 1; i < TABLES.length; i++)
				db.execSQL("CREATE TABLE " + TABLES[i] + " (_id INTEGER PRIMARY KEY, nome TEXT, descricao TEXT, thumb TEXT)");

			String line;
			while ((line = in.readLine()) != null) {
				// Limit -1 keeps trailing empty fields, so a row gets one placeholder per column.
				// For example, copos, X, an empty field and Y, separated by tabs, give INSERT INTO
				// copos VALUES (NULL, ?, ?, ?) with X, an empty string and Y. The NULL lets _id
				// take the next row id.
				String[] fields = line.split("\t", -1);
				StringBuilder sql = new StringBuilder("INSERT INTO " + fields[0] + " VALUES (NULL");
				for (int i = 1; i < fields.length; i++)
					sql.append(", ?");
				db.execSQL(sql.append(")").toString(), Arrays.copyOfRange(fields, 1, fields.length));
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
			in.close();
		}
	}
}
