/*
 * Builds one greenDAO session over a single SQLiteDatabase, giving Program, News, Reports and
 * ProgramEpisode each a DAO of its own. The constructor copies each DAO's config from the shared
 * map and gives the copy an identity scope of the requested type. It then builds the DAO on that
 * copy and registers it under its entity class, so the session's generic entity methods reach the
 * right DAO. clear() empties those four scopes, and the getters return the DAOs built here.
 */
package com.lanravo.tnnapp.daodb;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig programDaoConfig;
    private final DaoConfig newsDaoConfig;
    private final DaoConfig reportsDaoConfig;
    private final DaoConfig programEpisodeDaoConfig;

    private final ProgramDao programDao;
    private final NewsDao newsDao;
    private final ReportsDao reportsDao;
    private final ProgramEpisodeDao programEpisodeDao;

    /**
     * The map must hold a config for all four DAO classes, or get returns null and clone throws
     * NullPointerException. Cloning keeps this session's identity scope apart from other sessions
     * built from the same map.
     */
    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        programDaoConfig = daoConfigMap.get(ProgramDao.class).clone();
        programDaoConfig.initIdentityScope(type);

        newsDaoConfig = daoConfigMap.get(NewsDao.class).clone();
        newsDaoConfig.initIdentityScope(type);

        reportsDaoConfig = daoConfigMap.get(ReportsDao.class).clone();
        reportsDaoConfig.initIdentityScope(type);

        programEpisodeDaoConfig = daoConfigMap.get(ProgramEpisodeDao.class).clone();
        programEpisodeDaoConfig.initIdentityScope(type);

        // The DAOs are built only after every config has its identity scope, because each DAO
        // keeps the config it is given.
        programDao = new ProgramDao(programDaoConfig, this);
        newsDao = new NewsDao(newsDaoConfig, this);
        reportsDao = new ReportsDao(reportsDaoConfig, this);
        programEpisodeDao = new ProgramEpisodeDao(programEpisodeDaoConfig, this);

        registerDao(Program.class, programDao);
        registerDao(News.class, newsDao);
        registerDao(Reports.class, reportsDao);
        registerDao(ProgramEpisode.class, programEpisodeDao);
    }
    
    /**
     * Drops the entities cached in each identity scope, so later loads build fresh objects from
     * the database instead of returning earlier instances.
     */
    public void clear() {
        programDaoConfig.getIdentityScope().clear();
        newsDaoConfig.getIdentityScope().clear();
        reportsDaoConfig.getIdentityScope().clear();
        programEpisodeDaoConfig.getIdentityScope().clear();
    }

    public ProgramDao getProgramDao() {
        return programDao;
    }

    public NewsDao getNewsDao() {
        return newsDao;
    }

    public ReportsDao getReportsDao() {
        return reportsDao;
    }

    public ProgramEpisodeDao getProgramEpisodeDao() {
        return programEpisodeDao;
    }

}
