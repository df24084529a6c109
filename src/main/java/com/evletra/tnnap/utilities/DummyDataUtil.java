/*
 * Seeds the program, news and reports tables with fixed sample rows on a given SQLiteDatabase, one
 * method per table, each building its own greenDAO session. A table is seeded only when its row
 * count is zero, so a second call, or a call after real data has been stored, adds nothing. Every
 * news and reports row reuses the same three shared text fields, and every row is created with a
 * null id so SQLite assigns the keys. The three methods share no state besides those text fields
 * and can be called in any order.
 */
package com.evletra.tnnap.utilities;

import android.database.sqlite.SQLiteDatabase;

import com.lanravo.tnnapp.daodb.DaoMaster;
import com.lanravo.tnnapp.daodb.DaoSession;
import com.lanravo.tnnapp.daodb.News;
import com.lanravo.tnnapp.daodb.NewsDao;
import com.lanravo.tnnapp.daodb.Program;
import com.lanravo.tnnapp.daodb.ProgramDao;
import com.lanravo.tnnapp.daodb.Reports;
import com.lanravo.tnnapp.daodb.ReportsDao;

public class DummyDataUtil {
    /**
     * Shared sample text used as the title, caption and details of every seeded news and reports
     * row; caption repeats the title twice and details three times.
     */
    static String title = "غدا أول أيام عيد الفطر المبارك في تونس";
    static String caption = "غدا أول أيام عيد الفطر المبارك في تونس غدا أول أيام عيد الفطر المبارك في تونس";
    static String details = "غدا أول أيام عيد الفطر المبارك في تونس غدا أول أيام عيد الفطر المبارك في تونس غدا أول أيام عيد الفطر المبارك في تونس";

    public static void createProgramsData(SQLiteDatabase database) {
        DaoMaster daoMaster = new DaoMaster(database);
        DaoSession daoSession = daoMaster.newSession();
        ProgramDao programDao = daoSession.getProgramDao();
        // Only a count of zero seeds; any existing row, whether from an earlier seed or a refresh,
        // skips the whole block.
        if (programDao.count() <= 0) {

            // The six entries differ only in the image address, which alternates between two
            // values, so the table ends up with two groups of three rows that are identical apart
            // from their ids.
            Program data1 = new Program(null, "1", "program1", "PL2NyVDTJL6YKfURMsw7prQ-m0YVYklzBY", "http://images.example:8084/newsimages/programs_test_alkahwa.png", "https://www.youtube.com/playlist?list=PL2NyVDTJL6YKfURMsw7prQ-m0YVYklzBY");
            Program data2 = new Program(null, "1", "program1", "PL2NyVDTJL6YKfURMsw7prQ-m0YVYklzBY", "http://images.example:8084/newsimages/programs_test_jalsa5assa.png", "https://www.youtube.com/playlist?list=PL2NyVDTJL6YKfURMsw7prQ-m0YVYklzBY");
            Program data3 = new Program(null, "1", "program1", "PL2NyVDTJL6YKfURMsw7prQ-m0YVYklzBY", "http://images.example:8084/newsimages/programs_test_alkahwa.png", "https://www.youtube.com/playlist?list=PL2NyVDTJL6YKfURMsw7prQ-m0YVYklzBY");
            Program data4 = new Program(null, "1", "program1", "PL2NyVDTJL6YKfURMsw7prQ-m0YVYklzBY", "http://images.example:8084/newsimages/programs_test_jalsa5assa.png", "https://www.youtube.com/playlist?list=PL2NyVDTJL6YKfURMsw7prQ-m0YVYklzBY");
            Program data5 = new Program(null, "1", "program1", "PL2NyVDTJL6YKfURMsw7prQ-m0YVYklzBY", "http://images.example:8084/newsimages/programs_test_alkahwa.png", "https://www.youtube.com/playlist?list=PL2NyVDTJL6YKfURMsw7prQ-m0YVYklzBY");
            Program data6 = new Program(null, "1", "program1", "PL2NyVDTJL6YKfURMsw7prQ-m0YVYklzBY", "http://images.example:8084/newsimages/programs_test_jalsa5assa.png", "https://www.youtube.com/playlist?list=PL2NyVDTJL6YKfURMsw7prQ-m0YVYklzBY");
            // Each insert runs on its own, not in one transaction; if one fails midway, the rows
            // already written make count() non-zero, so the next call does not reseed.
            programDao.insert(data1);
            programDao.insert(data2);
            programDao.insert(data3);
            programDao.insert(data4);
            programDao.insert(data5);
            programDao.insert(data6);
        }
    }

    public static void createNewsData(SQLiteDatabase database) {
        DaoMaster daoMaster = new DaoMaster(database);
        DaoSession daoSession = daoMaster.newSession();
        NewsDao newsDao = daoSession.getNewsDao();
        if (newsDao.count() <= 0) {
            // Arguments are the null id, an item id string, the shared title, caption and details,
            // then four strings and a boolean whose meaning is fixed by the News constructor.
            News data1 = new News(null, "1",
                    title,
                    caption,
                    details,
                    "www.google.com",
                    "http://images.example:8084/newsimages/article_testimage.png",
                    "",
                    "",false);

            // Item id strings run 1, 3, 2, 4, 5, 6 across data1 to data6, and inserts follow data1
            // to data6, so row-id order and item-id order differ for the second and third rows.
            News data2 = new News(null, "3",
                    title,
                    caption,
                    details,
                    "www.google.com",
                    "http://images.example:8084/newsimages/article_testimage.png",
                    "", "",false);

            News data3 = new News(null, "2",
                    title,
                    caption,
                    details,
                    "www.google.com",
                    "http://images.example:8084/newsimages/article_testimage.png",
                    "", "",false);

            News data4 = new News(null, "4",
                    title,
                    caption,
                    details,
                    "www.google.com",
                    "http://images.example:8084/newsimages/article_testimage.png",
                    "", "",false);

            News data5 = new News(null, "5",
                    title,
                    caption,
                    details,
                    "www.google.com",
                    "http://images.example:8084/newsimages/article_testimage.png",
                    "", "",false);

            News data6 = new News(null, "6",
                    title,
                    caption,
                    details,
                    "www.google.com",
                    "http://images.example:8084/newsimages/article_testimage.png",
                    "", "",false);
            // Inserted one by one outside a transaction, as with the programs above.
            newsDao.insert(data1);
            newsDao.insert(data2);
            newsDao.insert(data3);
            newsDao.insert(data4);
            newsDao.insert(data5);
            newsDao.insert(data6);
        }
    }

    public static void createReportsData(SQLiteDatabase database) {
        DaoMaster daoMaster = new DaoMaster(database);
        DaoSession daoSession = daoMaster.newSession();
        ReportsDao reportsDao = daoSession.getReportsDao();
        if (reportsDao.count() <= 0) {
            // Argument order matches the Reports constructor call in ReportsDao.readEntity: id,
            // reports_id, title, caption, details, image url, news url, video url, video id; the
            // image url is null, so ReportsDao.bindValues leaves that column NULL.
            Reports data1 = new Reports(null, "1",
                    title,
                    caption,
                    details,
                    null,
                    "http://www.google.com",
                    "http://www.youtube.com/watch?v=3mHaZ1Ljk-0",
                    "3mHaZ1Ljk-0");
            Reports data2 = new Reports(null, "2",
                    title,
                    caption,
                    details,
                    null,
                    "http://www.google.com",
                    "http://www.youtube.com/watch?v=3mHaZ1Ljk-0",
                    "3mHaZ1Ljk-0");
            Reports data3 = new Reports(null, "3",
                    title,
                    caption,
                    details,
                    null,
                    "http://www.google.com",
                    "http://www.youtube.com/watch?v=3mHaZ1Ljk-0",
                    "3mHaZ1Ljk-0");
            Reports data4 = new Reports(null, "4",
                    title,
                    caption,
                    details,
                    null,
                    "http://www.google.com",
                    "http://www.youtube.com/watch?v=3mHaZ1Ljk-0",
                    "3mHaZ1Ljk-0");
            Reports data5 = new Reports(null, "5",
                    title,
                    caption,
                    details,
                    null,
                    "http://www.google.com",
                    "http://www.youtube.com/watch?v=3mHaZ1Ljk-0",
                    "3mHaZ1Ljk-0");
            Reports data6 = new Reports(null, "6",
                    title,
                    caption,
                    details,
                    null,
                    "http://www.google.com",
                    "http://www.youtube.com/watch?v=3mHaZ1Ljk-0",
                    "3mHaZ1Ljk-0");
            // Each insert passes through ReportsDao.updateKeyAfterInsert, which writes the
            // assigned row id back into the Reports object.
            reportsDao.insert(data1);
            reportsDao.insert(data2);
            reportsDao.insert(data3);
            reportsDao.insert(data4);
            reportsDao.insert(data5);
            reportsDao.insert(data6);
        }
    }
}
