package com.melnovan.app.util.sqliteDb;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.melnovan.app.util.AppConstantsDB;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The bundled database file: copied from the assets into the app's databases folder once, then
 * opened read-only on each call of getDatabase.
 */
public class DatabaseFilesUtilities {

	/**
	 * The app's databases folder, AppConstantsDB.DB_FILE_PATH on a device.
	 */
	private static File databaseFile;

	/**
	 * Must run before getDatabase, which reads the path set here; until then databaseFile is null.
	 */
	public static void createDatabaseIfNotExists(Context context) throws IOException {
		databaseFile = context.getDatabasePath(AppConstantsDB.DB_FILE_NAME);
		// An existing file is kept as is, so a changed asset is never copied over an installed
		// one.
		if (databaseFile.exists())
			return;
		// The databases folder may not exist yet, and FileOutputStream fails without it.
		databaseFile.getParentFile().mkdirs();
		InputStream in = context.getAssets().open(AppConstantsDB.DB_FILE_NAME);
		OutputStream out = new FileOutputStream(databaseFile);
		try {
			byte[] buffer = new byte[8192];
			int length;
			while ((length = in.read(buffer)) > 0)
				out.write(buffer, 0, length);
		} finally {
			in.close();
			out.close();
		}
	}

	public static SQLiteDatabase getDatabase() {
		// Read-only, so nothing here writes the bundled data. Each call opens a new handle that
		// its caller closes.
		return SQLiteDatabase.openDatabase(databaseFile.getPath(), null, SQLiteDatabase.OPEN_READONLY);
	}
}
