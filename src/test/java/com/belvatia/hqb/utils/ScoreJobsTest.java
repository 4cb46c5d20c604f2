/*
 * Writes an older database file directly with raw SQL, marks it as version 7 and closes it. Only
 * then does the test ask for the app's DaoSession, which opens the file. The assertions show that
 * the pending score and the room state survive, that columns added later read as defaults, that
 * the room-check table exists empty, and that the file is left at version 8.
 */
package com.belvatia.hqb.utils;

import android.database.sqlite.SQLiteDatabase;

import com.belvatia.hqb.db.DaoSession;
import com.belvatia.hqb.javabeans.RoomStatus;
import com.belvatia.hqb.javabeans.ToBeCommitAll;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The local database of an older version is upgraded when the app opens it, keeping what it holds. */
@RunWith(RobolectricTestRunner.class)
public class ScoreJobsTest {

    @Test
    public void anOlderDatabaseIsUpgradedKeepingItsPendingScoresAndRoomStates() {
        // version 7: pending scores without the later columns, room states, no room-check tables yet
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(RuntimeEnvironment.getApplication().getDatabasePath("hqb.db"), null);
        // The column list of this older table lacks the semester and deduction-reason columns that
        // later versions read.
        old.execSQL("CREATE TABLE \"TO_BE_COMMIT_ALL\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT, \"APARTMENT_MARK_TEMPLATE_ID\" INTEGER NOT NULL,"
                + " \"SCHOOL_ROOM_ID\" INTEGER NOT NULL, \"RECORD_TIME\" TEXT, \"ROOM_MARK_LIST\" TEXT)");
        // The pending score row gets _id 5, which is the key loaded below.
        old.execSQL("INSERT INTO TO_BE_COMMIT_ALL VALUES (5, 1, 10101, '2026-12-17', ?)", new Object[]{"[{\"score\":\"35\",\"scoreTemplateId\":101}]"});
        old.execSQL("CREATE TABLE \"ROOM_STATUS\" (\"VIEW_STATUS\" INTEGER NOT NULL, \"TEXT_STATUS\" INTEGER NOT NULL, \"TIME\" TEXT,"
                + " \"TAG\" TEXT, \"_id\" INTEGER PRIMARY KEY AUTOINCREMENT)");
        // In this table _id is the last column, so this row's id is 3. VIEW_STATUS 1 reads back as
        // true.
        old.execSQL("INSERT INTO ROOM_STATUS VALUES (1, 1, '2026-12-17', '10101_1', 3)");
        // The stored version, 7, is what decides that an upgrade runs when the app opens the file.
        // The file is closed so that the app opens it afresh.
        old.setVersion(7);
        old.close();

        DaoSession db = GeeseApplicationUtils.getDaoSession();

        ToBeCommitAll pending = db.getToBeCommitAllDao().load(5L);
        // The semester id did not exist in version 7, so the old row reads 0 for it.
        assertEquals("1 10101 2026-12-17 0", pending.getApartmentMarkTemplateId() + " " + pending.getSchoolRoomId() + " "
                + pending.getRecordTime() + " " + pending.getSchoolSemesterId());
        assertEquals("[{\"score\":\"35\",\"scoreTemplateId\":101}]", pending.getRoomMarkList());
        assertNull(pending.getScoreDeductedReason());
        RoomStatus status = db.getRoomStatusDao().load(3L);
        assertTrue(status.getViewStatus());
        assertEquals("10101_1", status.getTag());
        // Counting the room-check uploads succeeds only if the upgrade created that table. It
        // holds no rows yet.
        assertEquals(0, db.getCheckRoomUploadDao().count());
        assertEquals(8, ((SQLiteDatabase) db.getDatabase().getRawDatabase()).getVersion());
    }
}
