/*
 * Runs the app's main screen, a footer of image buttons that swap fragments into main_fragment.
 * currentFragmentType records the screen on show and drives footer highlighting. The four detail
 * and episode fragment fields double as navigation state: while any is non-null, back returns to a
 * list screen instead of leaving. Top-level fragments are created once and reused, while detail
 * fragments are built fresh for each id. The two shared typefaces are stored in static fields for
 * other code to read.
 */
package com.evletra.tnnapp;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;

import com.evletra.tnnapp.fragments.CaptureMediaFragment;
import com.evletra.tnnapp.fragments.ContactUsFragment;
import com.evletra.tnnapp.fragments.EpisodeDetailsFragment;
import com.evletra.tnnapp.fragments.EpisodesFragment;
import com.evletra.tnnapp.fragments.NewsDetailsFragment;
import com.evletra.tnnapp.fragments.NewsFragment;
import com.evletra.tnnapp.fragments.ProgramsFragment;
import com.evletra.tnnapp.fragments.ReportsDetailsFragment;
import com.evletra.tnnapp.fragments.ReportsFragment;

public class Home extends FragmentActivity {

	/**
	 * Stays null until the first btnNews_Click in onCreate, so toggleButtons then only highlights
	 * News.
	 */
	fragmentType currentFragmentType;
	ImageButton ivContactUs, ivPrograms, ivCamera, ivReports, ivNews, ivLiveFeed;
	public static boolean newsLoaded = false;
	public static boolean reportsLoaded = false;
	/**
	 * Loaded in onCreate, so these are null before the first Home is created.
	 */
	public static Typeface face;
	public static Typeface faceBold;
	/**
	 * Remembers the open program, so back from an episode's details can rebuild its episode list.
	 */
	long lastProgramId = 0;



	private enum fragmentType {CONTACTUS, PROGRAMS, CAPTURE, REPORTS, NEWS, LIVEFEED, NEWSDETAILS, REPORTSDETAILS, EPISODESLIST, EPISODEDETAILS}
	/**
	 * A non-null newsDetailsFragment, reportsDetailsFragment, episodesFragment or
	 * episodeDetailsFragment tells onBackPressed that a sub-screen is open.
	 */
	Fragment contactUsFragment, programsFragment, episodesFragment, captureMediaFragment, reportsFragment, newsFragment, newsDetailsFragment, reportsDetailsFragment, episodeDetailsFragment;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_home);
		// createFromAsset throws if the font file is missing from assets.
		face = Typeface.createFromAsset(getAssets(), "fonts/29LT Bukra Regular.ttf");
		faceBold = Typeface.createFromAsset(getAssets(), "fonts/29LT Bukra Medium.ttf");
		getUIElements();
		setUIListeners();

		// News is the start screen.
		btnNews_Click();
	}


	private void getUIElements() {
		ivContactUs = (ImageButton) findViewById(R.id.home_btn_contactus);
		ivPrograms = (ImageButton) findViewById(R.id.home_btn_programs);
		ivCamera = (ImageButton) findViewById(R.id.home_btn_camera);
		ivReports = (ImageButton) findViewById(R.id.home_btn_reports);
		ivNews = (ImageButton) findViewById(R.id.home_btn_news);
		ivLiveFeed = (ImageButton) findViewById(R.id.home_btn_livefeed);
	}


	private void setUIListeners() {
		ivContactUs.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				btnContact_Click();
			}
		});

		ivPrograms.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				btnPrograms_Click();
			}
		});

		ivCamera.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				btnCamera_Click();
			}
		});

		ivReports.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				btnReports_Click();
			}
		});

		ivNews.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				btnNews_Click();
			}
		});

		ivLiveFeed.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				btnLiveFeed_Click();
			}
		});

	}


	private void btnContact_Click() {
		// Created on the first click and reused afterwards, so the fragment object survives
		// switching tabs.
		if(contactUsFragment == null) contactUsFragment = new ContactUsFragment();
		replaceMainFragment(contactUsFragment);
		toggleButtons(currentFragmentType, fragmentType.CONTACTUS);
		currentFragmentType = fragmentType.CONTACTUS;
	}


	private void btnPrograms_Click() {
		if(programsFragment == null) programsFragment = new ProgramsFragment();
		replaceMainFragment(programsFragment);
		toggleButtons(currentFragmentType, fragmentType.PROGRAMS);
		currentFragmentType = fragmentType.PROGRAMS;
	}


	private void btnCamera_Click() {
		if(captureMediaFragment == null) captureMediaFragment = new CaptureMediaFragment();
		replaceMainFragment(captureMediaFragment);
		toggleButtons(currentFragmentType, fragmentType.CAPTURE);
		currentFragmentType = fragmentType.CAPTURE;
	}


	private void btnReports_Click() {
		if(reportsFragment == null) reportsFragment = new ReportsFragment();
		replaceMainFragment(reportsFragment);
		toggleButtons(currentFragmentType, fragmentType.REPORTS);
		currentFragmentType = fragmentType.REPORTS;
	}


	private void btnNews_Click() {
		if(newsFragment == null) newsFragment = new NewsFragment();
		replaceMainFragment(newsFragment);
		toggleButtons(currentFragmentType, fragmentType.NEWS);
		currentFragmentType = fragmentType.NEWS;
	}

	/**
	 * Opens a separate activity, so currentFragmentType and the footer highlight stay unchanged.
	 */
	private void btnLiveFeed_Click() {
		Intent i = new Intent(getApplicationContext(), LiveStream.class);
		startActivity(i);
	}


	/**
	 * The field is set before replaceMainFragment, whose clearing depends on the screen being
	 * left. Coming from NEWS it survives, so back later returns to the news list.
	 */
	public void openNewsDetails(long id) {
		newsDetailsFragment = NewsDetailsFragment.newInstance(id);
		replaceMainFragment(newsDetailsFragment);
		toggleButtons(currentFragmentType, fragmentType.NEWSDETAILS);
		currentFragmentType = fragmentType.NEWSDETAILS;
	}

	public void openReportsDetails(long id) {
		reportsDetailsFragment = ReportsDetailsFragment.newInstance(id);
		replaceMainFragment(reportsDetailsFragment);
		toggleButtons(currentFragmentType, fragmentType.REPORTSDETAILS);
		currentFragmentType = fragmentType.REPORTSDETAILS;
	}

	public void openProgramEpisodes(long id) {
		// Must be stored before switching, because onBackPressed uses it to return from episode
		// details.
		lastProgramId = id;
		 episodesFragment = EpisodesFragment.newInstance(id);
		replaceMainFragment(episodesFragment, fragmentType.EPISODESLIST);
		toggleButtons(currentFragmentType, fragmentType.EPISODESLIST);
		currentFragmentType = fragmentType.EPISODESLIST;
	}

	public void openEpisodeDetails(long id) {
		episodeDetailsFragment = EpisodeDetailsFragment.newInstance(id); 
		replaceMainFragment(episodeDetailsFragment, fragmentType.EPISODEDETAILS);
		toggleButtons(currentFragmentType, fragmentType.EPISODEDETAILS);
		currentFragmentType = fragmentType.EPISODEDETAILS;
	}



	/**
	 * Callers update currentFragmentType only after this returns, so the check below looks at the
	 * screen being left. For example, going from NEWSDETAILS to Programs clears all four fields,
	 * and back then sends the app to the background.
	 */
	public void replaceMainFragment(Fragment fragment) {		
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.main_fragment, fragment);
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // commit() only schedules the replacement, which runs later on the main thread.
        ft.commit();
        if(currentFragmentType == fragmentType.NEWSDETAILS || currentFragmentType == fragmentType.REPORTSDETAILS || currentFragmentType == fragmentType.EPISODESLIST || currentFragmentType == fragmentType.EPISODEDETAILS) {
        	newsDetailsFragment = null;
        	reportsDetailsFragment = null;
        	episodesFragment = null;
        	episodeDetailsFragment = null;
        }
	}
	
	
	// Keeps the episode fragments while moving between the episode list and its details
	public void replaceMainFragment(Fragment fragment, fragmentType nexttype) {		
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.main_fragment, fragment);
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        ft.commit();
        if(currentFragmentType == fragmentType.NEWSDETAILS || currentFragmentType == fragmentType.REPORTSDETAILS || 
        					currentFragmentType == fragmentType.EPISODESLIST && nexttype != fragmentType.EPISODEDETAILS 
        					|| currentFragmentType == fragmentType.EPISODEDETAILS && nexttype != fragmentType.EPISODESLIST) {
        	newsDetailsFragment = null;
        	reportsDetailsFragment = null;
        	episodesFragment = null;
        	episodeDetailsFragment = null;
        }
	}

	@Override
	public void onBackPressed() {
		// All four null means a top-level screen is showing; moveTaskToBack keeps the activity
		// alive instead of finishing it.
		if((newsDetailsFragment == null) && (reportsDetailsFragment == null) && (episodesFragment == null) && (episodeDetailsFragment == null)) this.moveTaskToBack(true);
		else {
			if(currentFragmentType == fragmentType.NEWSDETAILS) {
				btnNews_Click();
				// btnNews_Click already clears the detail fields when leaving NEWSDETAILS, so this
				// repeats the reset explicitly.
				newsDetailsFragment = null;
			} else if(currentFragmentType == fragmentType.EPISODESLIST) {
				btnPrograms_Click();
				episodesFragment = null;	
			} else if(currentFragmentType == fragmentType.EPISODEDETAILS) {
				// Leaving EPISODEDETAILS for EPISODESLIST keeps the fields, and
				// openProgramEpisodes sets a new episodesFragment. With details nulled here, a
				// second back goes to Programs.
				openProgramEpisodes(lastProgramId);
				episodeDetailsFragment = null;
			} else {
				btnReports_Click();
				reportsDetailsFragment = null;
			}
		}
	}


	/**
	 * Resets the old screen's button to its _u drawable and sets the new one's _s drawable.
	 * Detail, episode and live-feed types have no button, so going from NEWS to NEWSDETAILS leaves
	 * no button highlighted until the user returns to News.
	 */
	private void toggleButtons(fragmentType oldFragment, fragmentType newFragment) {
		if(oldFragment != newFragment) {
			if(oldFragment == fragmentType.CONTACTUS) ivContactUs.setBackgroundResource(R.drawable.master_footer_contactus_u);
			if(oldFragment == fragmentType.PROGRAMS) ivPrograms.setBackgroundResource(R.drawable.master_footer_programs_u);
			if(oldFragment == fragmentType.CAPTURE) ivCamera.setBackgroundResource(R.drawable.master_footer_camera_u);
			if(oldFragment == fragmentType.REPORTS) ivReports.setBackgroundResource(R.drawable.master_footer_newsreports_u);
			if(oldFragment == fragmentType.NEWS) ivNews.setBackgroundResource(R.drawable.master_footer_news_u);
			
			if(newFragment == fragmentType.CONTACTUS) ivContactUs.setBackgroundResource(R.drawable.master_footer_contactus_s);
			if(newFragment == fragmentType.PROGRAMS) ivPrograms.setBackgroundResource(R.drawable.master_footer_programs_s);
			if(newFragment == fragmentType.CAPTURE) ivCamera.setBackgroundResource(R.drawable.master_footer_camera_s);
			if(newFragment == fragmentType.REPORTS) ivReports.setBackgroundResource(R.drawable.master_footer_newsreports_s);
			if(newFragment == fragmentType.NEWS) ivNews.setBackgroundResource(R.drawable.master_footer_news_s);
		}
	}
}
