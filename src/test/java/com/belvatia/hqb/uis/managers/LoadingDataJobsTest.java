/*
 * Runs the first data load end to end under Robolectric: the server is started before each test
 * and stopped after it, the operator signs in, LoadingDataActivity is built, and once it has
 * started GeeseMainActivity the test reads the DAO session to see what was stored. Every count
 * checked is for operator 13900000002, who has a single building. The flat tree is the one table
 * that holds every area and not only the operator's own.
 */
package com.belvatia.hqb.uis.managers;

import com.belvatia.hqb.db.DaoSession;
import com.belvatia.hqb.javabeans.BuildingBean;
import com.belvatia.hqb.javabeans.FlatTreeBean;
import com.belvatia.hqb.uis.homepage.GeeseMainActivity;
import com.belvatia.hqb.utils.GeeseApplicationUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

import static com.belvatia.hqb.Screens.idleUntil;
import static com.belvatia.hqb.Screens.signIn;
import static com.belvatia.hqb.Screens.startServer;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The first data load, on the screen the gesture setting opens. */
@RunWith(RobolectricTestRunner.class)
public class LoadingDataJobsTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theFlatTreeComesIntoTheDatabaseThenHomeOpens() {
        signIn(server, "13900000002", "12369");
        Robolectric.buildActivity(LoadingDataActivity.class).setup();

        // The test waits until a start has been recorded. peekNextStartedActivity leaves it in the
        // queue, so getNextStartedActivity on the next line still finds it.
        idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(GeeseMainActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        DaoSession db = GeeseApplicationUtils.getDaoSession();
        // this operator has building 2 only: 4 rooms of 4 beds, the upper floor empty, 4 students
        List<String> buildings = new ArrayList<>();
        for (BuildingBean building : db.getBuildingBeanDao().loadAll()) {
            buildings.add(building.getSchoolFlatName());
        }
        assertEquals("[2号楼]", buildings.toString());
        // There are two floors because the empty upper floor is stored as well.
        assertEquals(2, db.getFloorsBeanDao().count());
        assertEquals(4, db.getRoomsBeanDao().count());
        // The 4 rooms have 4 beds each, so 4 × 4 = 16 bed rows.
        assertEquals(16, db.getBedsBeanDao().count());
        assertEquals(4, db.getStuInfoDao().count());
        // queryRaw takes only the part of the query after the table, so the clause names the
        // stored column. Two of the four rooms carry the empty flag.
        assertEquals(2, db.getRoomsBeanDao().queryRaw("WHERE IS_EMPTY_ROOM = 1").size());
        // the tree of all areas, one row per flat
        List<String> flats = new ArrayList<>();
        // The names are joined as campus/living area/flat, so that both buildings compare as one
        // string in load order.
        for (FlatTreeBean flat : db.getFlatTreeBeanDao().loadAll()) {
            flats.add(flat.getSchoolAreasName() + "/" + flat.getSchoolLiveAreasName() + "/" + flat.getName());
        }
        assertEquals("[主校区/东生活区/1号楼, 主校区/西生活区/2号楼]", flats.toString());
    }
}
