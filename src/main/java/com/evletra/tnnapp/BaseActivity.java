/*
 * Gives subclasses a title-less screen inside a shared master layout. Their own layouts are
 * inflated into its main_layout container rather than replacing it.
 */
package com.evletra.tnnapp;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Window;
import android.widget.RelativeLayout;

public class BaseActivity extends Activity{

	RelativeLayout mainLayout;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Window features must be requested before any content is set, so this has to precede the
		// next line.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Calls the superclass version, because the override below would inflate into mainLayout,
		// which is still null at this point.
		super.setContentView(R.layout.master_layout);

		mainLayout = (RelativeLayout) findViewById(R.id.main_layout);

		setUiListeners();
		
	}
	
	// Inflates the given layout into the master layout's content area
	@Override
	public void setContentView(int id) {
	    LayoutInflater inflater = (LayoutInflater) getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    inflater.inflate(id, mainLayout);
	}
	

	private void setUiListeners() {

	}

}
