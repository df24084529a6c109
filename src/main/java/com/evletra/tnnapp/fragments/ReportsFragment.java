package com.evletra.tnnapp.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lanravo.tnnapp.daodb.DaoMaster;
import com.lanravo.tnnapp.daodb.DaoSession;
import com.lanravo.tnnapp.daodb.Reports;
import com.lanravo.tnnapp.daodb.ReportsDao;
import com.evletra.tnnap.utilities.DataUtil;
import com.evletra.tnnap.utilities.ParsersUtil;
import com.evletra.tnnapp.Home;
import com.evletra.tnnapp.R;
import com.evletra.tnnapp.SplashScreen;
import com.evletra.tnnapp.adapters.ReportsAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment : Reports fragment All reports are displayed inside a pull to
 * refresh list
 * */
public class ReportsFragment extends Fragment {

    /**
     * Backing list for the adapter. Loading more appends to it; a refresh swaps in a new list and
     * adapter.
     */
    List<Reports> myreports;
    ReportsAdapter adapter;
    ListView myList;
    PullToRefreshListView mPullRefreshListView;
    Thread mythread;
    Home home;
    /**
     * reports_id values already used to request older reports. Each one is requested once per
     * fragment instance.
     */
    List<String> reloadedIDs;
    /**
     * Starts true and is cleared in onResume. A refresh that completes while paused skips the list
     * update.
     */
    private boolean stop = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before onCreateView reads reports from the database.
        SplashScreen.checkDB(this.getActivity());
        reloadedIDs = new ArrayList<String>();
    }

    @Override
    public void onPause() {
        stop = true;
        super.onPause();
    }

    @Override
    public void onResume() {
        stop = false;
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Unlike the news list, setup here is not wrapped in try, so a failure propagates out of
        // onCreateView.
        View v = inflater.inflate(R.layout.reports_fragment, container, false);
        // search for listview
        mPullRefreshListView = (PullToRefreshListView) v.findViewById(R.id.reports_listview);

        myList = mPullRefreshListView.getRefreshableView();

        // init new items adapter
        // get data from data access
        myreports = DataUtil.getReportsData();
        adapter = new ReportsAdapter(this.getActivity(), myreports);
        // set adapter
        myList.setAdapter(adapter);
        // set click listeners
        setUiListeners(adapter);
        // The host must be Home; item clicks open report details through it.
        home = (Home) this.getActivity();
        return v;
    }

    /**
     * Ui Listeners List view: onItemClick for each item open report details
     * Pull to refresh implementation: Pull Refresh implementation using pull to
     * refresh library
     */
    private void setUiListeners(final ReportsAdapter adapter) {
        myList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // the list's first position is taken by the refresh header
                Reports reports = ReportsFragment.this.adapter.getItem(position - 1);
                home.openReportsDetails(reports.getId());
            }

        });

        // Set a listener to be invoked when the list should be refreshed.
        mPullRefreshListView
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
                    @Override
                    public void onRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        // Shows the current date and time with abbreviated names as the
                        // last-updated text.
                        String label = DateUtils.formatDateTime(
                                getActivity(),
                                System.currentTimeMillis(),
                                DateUtils.FORMAT_SHOW_TIME
                                        | DateUtils.FORMAT_SHOW_DATE
                                        | DateUtils.FORMAT_ABBREV_ALL);

                        // Update the LastUpdatedLabel
                        refreshView.getLoadingLayoutProxy()
                                .setLastUpdatedLabel(label);

                        // Do work to refresh the list here.
                        refreshData();
                    }
                });

        mPullRefreshListView
                .setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
                    @Override
                    public void onLastItemVisible() {
                        loadMoreData();
                    }
                });
    }

    /**
     * The network refresh runs off the UI thread; the adapter is rebuilt on the UI thread.
     */
    private void refreshData() {
        // run thread to refresh the data
        final Thread mythread = new Thread() {
            public void run() {
                // update data
                DataUtil.refreshReportsData(ReportsFragment.this.getActivity());
                final List<Reports> newreports = DataUtil.getReportsData();
                // A null activity means the fragment was detached, and the update is skipped.
                final Activity activity = ReportsFragment.this.getActivity();
                if (activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The stop flag is read after the download, on the UI thread where
                            // onPause sets it, so pausing mid-refresh discards the new data.
                            if (!stop) {
                                myreports = newreports;
                                // init new items adapter
                                adapter = new ReportsAdapter(ReportsFragment.this.getActivity(),
                                        myreports);
                                // set adapter
                                myList.setAdapter(adapter);
                            }
                            // Ends the pull-to-refresh animation, also when the data is discarded.
                            mPullRefreshListView.onRefreshComplete();
                        }
                    });
                }

            }
        };
        mythread.start();
    }

    /**
     * Requests reports older than the last one shown. An empty list makes get(-1) throw, and the
     * exception is caught and printed.
     */
    private void loadMoreData() {
        try {
            final String reportid = myreports.get(myreports.size() - 1).getReports_id();
            if (!reloadedIDs.contains(reportid)) {
                // Marked before the thread starts, so a fetch that returns nothing is not repeated
                // for this anchor.
                reloadedIDs.add(reportid);
                mythread = new Thread() {
                    public void run() {
                        // load the reports older than the last shown one
                        final List<Reports> newreports = ParsersUtil
                                .getReportsFromXML(getActivity(), reportid);
                        // With no new reports, or a failed (null) fetch, nothing is stored and the
                        // list stays as it is.
                        if (newreports != null && newreports.size() >= 1) {
                            DaoMaster daoMaster = new DaoMaster(SplashScreen.db);
                            DaoSession daoSession = daoMaster.newSession();
                            ReportsDao reportsDao = daoSession.getReportsDao();
                            // New reports are written in one transaction before they appear in the
                            // list.
                            reportsDao.insertInTx(newreports);
                            final Activity activity = ReportsFragment.this.getActivity();
                            if (activity != null) {


                                activity.runOnUiThread(
                                        new Runnable() {

                                            @Override
                                            public void run() {
                                                // Runs on the UI thread since the ListView reads
                                                // myreports; notifyDataSetChanged then redraws it.
                                                myreports.addAll(newreports);
                                                adapter.notifyDataSetChanged();
                                                mPullRefreshListView.onRefreshComplete();
                                            }
                                        });
                            }
                        }
                    }
                };
                mythread.start();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
