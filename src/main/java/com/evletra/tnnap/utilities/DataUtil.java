/*
 * Reads and replaces the locally stored news, programs, reports and program episodes through
 * greenDAO sessions opened on the shared handle SplashScreen.db, which must be open before any
 * method here runs. Each get method loads rows from one table. Each refresh method asks
 * ParsersUtil for a freshly parsed list and, only when that list is non-empty, swaps it in for the
 * stored rows. News, programs and reports are replaced table-wide, while episodes are replaced for
 * one program id only. The news and programs getters and every refresh print and swallow
 * exceptions; the reports and episodes getters let them reach the caller.
 */
package com.evletra.tnnap.utilities;

import android.content.Context;

import com.lanravo.tnnapp.daodb.DaoMaster;
import com.lanravo.tnnapp.daodb.DaoSession;
import com.lanravo.tnnapp.daodb.News;
import com.lanravo.tnnapp.daodb.NewsDao;
import com.lanravo.tnnapp.daodb.Program;
import com.lanravo.tnnapp.daodb.ProgramDao;
import com.lanravo.tnnapp.daodb.ProgramEpisode;
import com.lanravo.tnnapp.daodb.ProgramEpisodeDao;
import com.lanravo.tnnapp.daodb.Reports;
import com.lanravo.tnnapp.daodb.ReportsDao;
import com.evletra.tnnapp.SplashScreen;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

public class DataUtil {

    /**
     * Returns every News row, or null if building the session or loading throws, so callers must
     * handle null as well as an empty list.
     */
    public static List<News> getNewsData() {

        List<News> mynews = null;
        try {

            // A new DaoMaster and session are built on SplashScreen.db for each call; nothing is
            // cached between calls.
            DaoMaster daoMaster = new DaoMaster(SplashScreen.db);
            DaoSession daoSession = daoMaster.newSession();
            NewsDao newsDao = daoSession.getNewsDao();

            mynews = newsDao.loadAll();


        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return mynews;
    }

    public static void refreshNewsData(Context context) {

        try {
            List<News> mylist = ParsersUtil.getNewsFromXML(context);
            // An empty parse result leaves the stored news untouched; a null result throws here
            // and is caught below, which also leaves the table as it was.
            if (mylist.size() >= 1) {

                DaoMaster daoMaster = new DaoMaster(SplashScreen.db);
                DaoSession daoSession = daoMaster.newSession();
                NewsDao newsDao = daoSession.getNewsDao();
                // deleteAll runs on its own and insertInTx then writes the whole list in one
                // transaction, so an insert that fails leaves the table empty.
                newsDao.deleteAll();
                newsDao.insertInTx(mylist);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static List<Program> getProgramsData() {
        List<Program> mylist = null;
        try {
            DaoMaster daoMaster = new DaoMaster(SplashScreen.db);
            DaoSession daoSession = daoMaster.newSession();
            ProgramDao programsDao = daoSession.getProgramDao();
            mylist = programsDao.loadAll();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return mylist;
    }

    public static void refreshProgramsData(Context context) {

        try {
            List<Program> mylist = ParsersUtil.getProgramsFromXML(context);
            if (mylist.size() >= 1) {

                DaoMaster daoMaster = new DaoMaster(SplashScreen.db);
                DaoSession daoSession = daoMaster.newSession();
                ProgramDao programDao = daoSession.getProgramDao();
                programDao.deleteAll();
                programDao.insertInTx(mylist);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Unlike the news and programs getters, this one catches nothing, so any exception propagates
     * to the caller.
     */
    public static List<Reports> getReportsData() {
        DaoMaster daoMaster = new DaoMaster(SplashScreen.db);
        DaoSession daoSession = daoMaster.newSession();
        ReportsDao reportsDao = daoSession.getReportsDao();
        return reportsDao.loadAll();
    }

    public static void refreshReportsData(Context context) {
        try {
            List<Reports> mylist = ParsersUtil.getReportsFromXML(context);
            if (mylist.size() >= 1) {

                DaoMaster daoMaster = new DaoMaster(SplashScreen.db);
                DaoSession daoSession = daoMaster.newSession();
                ReportsDao reportsDao = daoSession.getReportsDao();
                reportsDao.deleteAll();
                reportsDao.insertInTx(mylist);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Returns only the episodes whose Program_id column equals pid; a pid with no stored episodes
     * yields an empty list.
     */
    public static List<ProgramEpisode> getEpisodesData(String pid) {
        DaoMaster daoMaster = new DaoMaster(SplashScreen.db);
        DaoSession daoSession = daoMaster.newSession();
        ProgramEpisodeDao episodesDao = daoSession.getProgramEpisodeDao();
        QueryBuilder<ProgramEpisode> qb = episodesDao.queryBuilder();
        qb.where(ProgramEpisodeDao.Properties.Program_id.eq(pid));
        return qb.list();
    }

    public static void refreshEpisodesData(Context context, String pid) {
        try {
            List<ProgramEpisode> mylist = ParsersUtil.getEpisodesFromXML(context, pid);
            if (mylist.size() >= 1) {
                DaoMaster daoMaster = new DaoMaster(SplashScreen.db);
                DaoSession daoSession = daoMaster.newSession();
                ProgramEpisodeDao episodeDao = daoSession.getProgramEpisodeDao();
                // Old episodes are found with the same Program_id filter as getEpisodesData and
                // deleted one by one, so other programs' episodes stay; the parsed list is then
                // inserted in one transaction.
                QueryBuilder<ProgramEpisode> qb = episodeDao.queryBuilder();
                qb.where(ProgramEpisodeDao.Properties.Program_id.eq(pid));
                List<ProgramEpisode> mylist2 = qb.list();
                for (int i = 0; i < mylist2.size(); i++) {
                    episodeDao.delete(mylist2.get(i));
                }
                episodeDao.insertInTx(mylist);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
