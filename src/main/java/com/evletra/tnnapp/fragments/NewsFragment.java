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
import com.lanravo.tnnapp.daodb.News;
import com.lanravo.tnnapp.daodb.NewsDao;
import com.evletra.tnnap.utilities.DataUtil;
import com.evletra.tnnap.utilities.ParsersUtil;
import com.evletra.tnnapp.Home;
import com.evletra.tnnapp.R;
import com.evletra.tnnapp.SplashScreen;
import com.evletra.tnnapp.adapters.NewsAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment : News fragment All news articles are displayed inside a pull to
 * refresh list
 * */
public class NewsFragment extends Fragment {

    /**
     * List the adapter shows. Loading more appends to it on the UI thread; a refresh replaces it
     * with a freshly read list and a new adapter.
     */
    List<News> mynews;
    NewsAdapter adapter;
    ListView myList;
    PullToRefreshListView mPullRefreshListView;
    Thread mythread;
    Home home;
    /**
     * news_id values already used as load-more anchors. Each anchor triggers at most one fetch
     * while this fragment lives, so repeated last-item-visible events for the same last item fetch
     * nothing.
     */
    List<String> reloadedIDs;
    /**
     * True until onResume and again after onPause. A refresh that finishes while this is true
     * returns without touching the list.
     */
    private boolean stop = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before onCreateView reads news from the database.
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
        View v = inflater.inflate(R.layout.news_fragment, container, false);
        // Any exception while building the list is only printed; the inflated view is still
        // returned.
        try {
            // search for listview
            mPullRefreshListView = (PullToRefreshListView) v
                    .findViewById(R.id.news_listview);

            myList = mPullRefreshListView.getRefreshableView();
            // init new items adapter
            // get data from data access
            mynews = DataUtil.getNewsData();
            adapter = new NewsAdapter(this.getActivity(), mynews);
            // set adapter
            myList.setAdapter(adapter);
            // set click listeners
            setUiListeners(adapter);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // The host activity must be Home, or this cast throws ClassCastException; item clicks call
        // into it.
        home = (Home) this.getActivity();
        return v;
    }

    /**
     * Ui Listeners List view: onItemClick for each item open news details
     * Pull to refresh implementation: Pull Refresh implementation using pull to
     * refresh library
     */
    private void setUiListeners(final NewsAdapter adapter) {
        myList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // the list's first position is taken by the refresh header
                News news = NewsFragment.this.adapter.getItem(position - 1);
                home.openNewsDetails(news.getId());
            }
        });

        // Set a listener to be invoked when the list should be refreshed.
        mPullRefreshListView
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
                    @Override
                    public void onRefresh(
                            PullToRefreshBase<ListView> refreshView) {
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
     * The download runs on a background thread. Only the adapter swap and the end of the refresh
     * animation run on the UI thread.
     */
    private void refreshData() {
        // run thread to refresh the data

        mythread = new Thread() {
            public void run() {
                // refresh news data
                DataUtil.refreshNewsData(NewsFragment.this.getActivity());
                final List<News> newnews = DataUtil.getNewsData();
                // getActivity() is null once the fragment is detached, and then the fresh data is
                // not shown.
                final Activity activity = NewsFragment.this.getActivity();
                if (activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Checked after the download, on the UI thread where onPause sets it, so
                            // a pause during a slow refresh drops the result; the animation still ends.
                            if (!stop) {
                                // A new adapter is built because mynews now refers to a different
                                // list object.
                                mynews = newnews;
                                adapter = new NewsAdapter(NewsFragment.this.getActivity(), mynews);
                                myList.setAdapter(adapter);
                            }
                            mPullRefreshListView.onRefreshComplete();
                        }
                    });
                }
            }
        };
        mythread.start();
    }

    /**
     * Fetches news older than the last item shown, using its news_id as the anchor. On an empty
     * list, get(-1) throws, and the exception is caught and printed, so nothing loads.
     */
    private void loadMoreData() {
        try {
            final String newsid = mynews.get(mynews.size() - 1).getNews_id();
            if (!reloadedIDs.contains(newsid)) {
                // Recorded before the fetch starts, so an empty or failed fetch is not retried for
                // the same anchor.
                reloadedIDs.add(newsid);
                mythread = new Thread() {
                    public void run() {
                        // load the news older than the last shown one
                        final List<News> newnews = ParsersUtil
                                .getNewsFromXML(getActivity(), newsid);
                        // An empty or failed (null) result leaves the database and the list unchanged.
                        if (newnews != null && newnews.size() >= 1) {
                            DaoMaster daoMaster = new DaoMaster(SplashScreen.db);
                            DaoSession daoSession = daoMaster.newSession();
                            NewsDao newsDao = daoSession.getNewsDao();
                            // Saved in one transaction before the items are shown.
                            newsDao.insertInTx(newnews);
                            final Activity activity = NewsFragment.this.getActivity();
                            if (activity != null) {
                                activity.runOnUiThread(
                                        new Runnable() {

                                            @Override
                                            public void run() {
                                                // Appended on the UI thread because the ListView
                                                // reads this list.
                                                mynews.addAll(newnews);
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
