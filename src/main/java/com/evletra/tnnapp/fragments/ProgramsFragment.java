package com.evletra.tnnapp.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lanravo.tnnapp.daodb.Program;
import com.evletra.tnnap.utilities.DataUtil;
import com.evletra.tnnap.utilities.NetworkUtil;
import com.evletra.tnnapp.Home;
import com.evletra.tnnapp.R;
import com.evletra.tnnapp.SplashScreen;
import com.evletra.tnnapp.adapters.ProgramsAdapter;

import java.util.List;

/**
 * Fragment : Programs fragment List of programs Entry point for watching the
 * program episodes
 * */
public class ProgramsFragment extends Fragment {

    ProgramsAdapter adapter;
    ListView myList;
    Thread mythread;
    Home home;
    /**
     * False only between onResume and onPause; a background refresh returns early while it is
     * true.
     */
    private boolean stop = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before onCreateView reads programs from the database.
        SplashScreen.checkDB(this.getActivity());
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

        View v = inflater.inflate(R.layout.programs_activity, container, false);
        // search for listview
        myList = (ListView) v.findViewById(R.id.programs_listview);
        // init new items adapter
        // get data from data access
        adapter = new ProgramsAdapter(this.getActivity(),
                DataUtil.getProgramsData());
        // set adapter
        myList.setAdapter(adapter);
        // set click listeners
        setUiListeners(adapter);
        // The host activity must be Home for the cast to succeed; item clicks call into it.
        home = (Home) this.getActivity();
        return v;
    }

    /**
     * Ui Listeners List view: onItemClick for each item open the program
     * episodes
     */
    private void setUiListeners(final ProgramsAdapter adapter) {
        myList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // There is no refresh header in this plain ListView, so position maps straight to
                // the adapter index.
                Program p = ProgramsFragment.this.adapter.getItem(position);
                // Passes program_id converted to Long, not the row id that the news and reports
                // lists pass.
                home.openProgramEpisodes(Long.valueOf(p.getProgram_id()));
            }

        });
    }

    /**
     * Reloads programs on a background thread and rebuilds the adapter on the UI thread.
     */
    private void refreshData() {
        // run thread to refresh the data
        // Taken here on the UI thread, since getActivity() is null once the fragment is detached.
        final Activity activity = getActivity();

        Thread mythread = new Thread() {
            public void run() {

                // programs
                DataUtil.refreshProgramsData(activity);
                if (stop)
                    return;
                // Declared final so the UI-thread Runnable can capture it.
                final List<Program> newprograms = DataUtil
                        .getProgramsData();
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adapter = new ProgramsAdapter(activity,
                                newprograms);
                        myList.setAdapter(adapter);
                    }
                });

            }
        };
        mythread.start();
    }

}
