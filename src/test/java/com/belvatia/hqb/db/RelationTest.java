/*
 * Checks the relations of the local database: a room loads its beds through their roomID, and a
 * bed loads its student through stuID. Clearing the session after inserting makes the loads go
 * back to the database and not to cached objects.
 */
package com.belvatia.hqb.db;

import com.belvatia.hqb.javabeans.BedsBean;
import com.belvatia.hqb.javabeans.RoomsBean;
import com.belvatia.hqb.javabeans.StuInfo;
import com.belvatia.hqb.utils.GeeseApplicationUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class RelationTest {

    @Test
    public void aRoomLoadsItsBedsAndABedItsStudent() {
        DaoSession session = GeeseApplicationUtils.getDaoSession();
        session.getStuInfoDao().insert(new StuInfo(1001L, "", 1, "2024级", 1001L, "", "王芳", "13800000002", "计算机学院", 11, "20240002"));
        session.getRoomsBeanDao().insert(new RoomsBean("101", 10101L, 10101L, 101L, false, "1层"));
        session.getRoomsBeanDao().insert(new RoomsBean("102", 10102L, 10102L, 101L, true, "1层"));
        BedsBean occupied = new BedsBean();
        occupied.setId(101011L);
        occupied.setRoomID(10101L);
        occupied.setSchoolBedName("1号床");
        occupied.setStuID(1001L);
        BedsBean free = new BedsBean();
        free.setId(101012L);
        free.setRoomID(10101L);
        free.setSchoolBedName("2号床");
        // Both beds are inserted in one transaction, both with roomID 10101.
        session.getBedsBeanDao().insertInTx(occupied, free);
        session.clear();

        List<BedsBean> beds = session.getRoomsBeanDao().load(10101L).getBeds();

        assertEquals(2, beds.size());
        // The occupied bed's stuID 1001 matches the inserted student's id.
        assertEquals("王芳", beds.get(0).getSchoolBedUser().getUserName());
        // The free bed has no stuID set, so it has no student.
        assertNull(beds.get(1).getSchoolBedUser());
        // Room 10102 has no beds, which gives an empty list.
        assertEquals(0, session.getRoomsBeanDao().load(10102L).getBeds().size());
    }
}
