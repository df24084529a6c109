/*
 * Lists the episodes of one program, first from local storage and then refreshed from the network
 * whenever the fragment resumes with a connection. onCreate calls SplashScreen.checkDB and reads
 * the program id from the arguments. onCreateView fills the list from DataUtil.getEpisodesData and
 * shows the loader only when nothing is stored yet. refreshData downloads on a background thread,
 * rereads the stored list and swaps in a new adapter on the UI thread unless the fragment has
 * paused. A tapped row's id is passed to Home.openEpisodeDetails.
 */
package com.evletra.tnnapp.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.lanravo.tnnapp.daodb.ProgramEpisode;
import com.evletra.tnnap.utilities.DataUtil;
import com.evletra.tnnap.utilities.NetworkUtil;
import com.evletra.tnnapp.Home;
import com.evletra.tnnapp.R;
import com.evletra.tnnapp.SplashScreen;
import com.evletra.tnnapp.adapters.EpisodesAdapter;

import java.util.List;

public class EpisodesFragment extends Fragment {
	ListView myList;
	Home home;
	ProgressBar pb;
	EpisodesAdapter adapter;
	Thread mythread;
	/**
	 * True while the fragment is paused; the refresh thread reads it to skip the UI update. It
	 * starts true, so nothing is updated before the first onResume.
	 */
	private boolean stop = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		SplashScreen.checkDB(getActivity());

		// Kept as text because the DataUtil calls take the program id as a string; for example, 42
		// becomes "42".
		programID = Long.valueOf(getArguments().getLong("id")).toString();
	}

	@Override
	public void onPause() {
		stop = true;
		super.onPause();
	}

	@Override
	public void onResume() {
		stop = false;
		if (NetworkUtil.isNetworkAvailable(getActivity()))
			refreshData();
		super.onResume();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.episodes_fragment, container, false);

		myList = (ListView) v.findViewById(R.id.reports_listview);
		pb = (ProgressBar) v.findViewById(R.id.loader);
		List<ProgramEpisode> myepisodes = DataUtil.getEpisodesData(programID);
		adapter = new EpisodesAdapter(getActivity(), myepisodes);
		myList.setAdapter(adapter);
		setUiListeners(adapter);
		home = (Home) getActivity();

		// An empty local list means nothing is stored yet, so the loader stays visible until the
		// refresh callback hides it.
		if (myepisodes.size() < 1)
			pb.setVisibility(View.VISIBLE);

		return v;
	}

	private void setUiListeners(final EpisodesAdapter adapter) {
		myList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The id is the row id the adapter reports for the tapped item.
				home.openEpisodeDetails(id);
			}
		});
	}

	private void refreshData() {
		// Taken here on the UI thread, since getActivity() is null once the fragment is detached.
		final Activity activity = getActivity();
		mythread = new Thread() {
			public void run() {
				DataUtil.refreshEpisodesData(activity, programID);
				// Checked after the download, so a fragment that paused in the meantime still gets
				// its data stored but sees no UI update.
				if (!stop) {
					final List<ProgramEpisode> newepisodes = DataUtil
							.getEpisodesData(programID);
					activity.runOnUiThread(new Runnable() {

						@Override
						public void run() {
							adapter = new EpisodesAdapter(activity, newepisodes);
							myList.setAdapter(adapter);
							if (pb != null && pb.getVisibility() == View.VISIBLE)
								pb.setVisibility(View.GONE);
						}
					});
				}
			}
		};
		mythread.start();
	}

	/**
	 * Each instance reads its program from its own arguments in onCreate, so it holds after the
	 * system recreates the fragment.
	 */
	String programID;

	public static Fragment newInstance(long id) {
		EpisodesFragment f = new EpisodesFragment();

		// Supply index input as an argument.
		Bundle args = new Bundle();
		args.putLong("id", id);
		f.setArguments(args);

		return f;
	}
}
