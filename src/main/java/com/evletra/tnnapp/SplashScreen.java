package com.evletra.tnnapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import com.evletra.tnnap.utilities.DataUtil;
import com.evletra.tnnap.utilities.DummyDataUtil;
import com.evletra.tnnap.utilities.NetworkUtil;
import com.lanravo.tnnapp.daodb.DaoMaster;

/**
 * Launcher: opens the database, refreshes news and reports when online, then opens Home.
 */
public class SplashScreen extends Activity {

	/**
	 * The one database that every screen and DataUtil use. checkDB opens it.
	 */
	public static SQLiteDatabase db;
	Thread mythread;

	/**
	 * Opens the database on the first call and seeds the sample rows into empty tables. Later
	 * calls keep the open database.
	 */
	public static void checkDB(Context context) {
		if (db == null) {
			db = new DaoMaster.OpenHelper(context.getApplicationContext(), "tnnapp-db", null).getWritableDatabase();
			DummyDataUtil.createNewsData(db);
			DummyDataUtil.createReportsData(db);
			DummyDataUtil.createProgramsData(db);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash_screen);
		checkDB(this);

		mythread = new Thread() {
			public void run() {
				if (NetworkUtil.isNetworkAvailable(SplashScreen.this)) {
					DataUtil.refreshNewsData(SplashScreen.this);
					DataUtil.refreshReportsData(SplashScreen.this);
				}
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						startActivity(new Intent(SplashScreen.this, Home.class));
						finish();
					}
				});
			}
		};
		mythread.start();
	}
}
