/*
 * Checks FunctionHelper's two jobs without opening the home screen. The first is how stored
 * FunctionModule rows become pages of tiles; the second is whether the scoring tile opens its
 * screen, given the semester times kept in SPUtils. pages writes codes to the database, reads
 * getModuleList back and flattens the result to a string with "|" after each page. The scoring
 * test first pins the inclusive bounds of TimeUtils.isEffectiveDate. It then calls functionClick
 * on a set-up SetLockActivity and reads either the latest alert dialog or the next started
 * activity.
 */
package com.belvatia.hqb.uis.homepage;

import android.app.Activity;
import android.widget.TextView;

import com.belvatia.hqb.R;
import com.belvatia.hqb.javabeans.FunctionModule;
import com.belvatia.hqb.uis.dormscore.DormScoreActivity;
import com.belvatia.hqb.uis.managers.SetLockActivity;
import com.belvatia.hqb.utils.GeeseApplicationUtils;
import com.belvatia.hqb.utils.SPUtils;
import com.belvatia.hqb.utils.TimeUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static com.belvatia.hqb.Screens.freshProcess;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules under the home grid: which tiles show, on which page, and when scoring opens. */
@RunWith(RobolectricTestRunner.class)
public class FunctionHelperTest {
    /**
     * Milliseconds in a day. The L makes the product a long, so later offsets such as 100 * DAY
     * stay in long arithmetic.
     */
    private static final long DAY = 24 * 3600 * 1000L;

    @Before
    public void setUp() {
        freshProcess();
    }

    private static String pages(String... codes) {
        List<FunctionModule> rows = new ArrayList<>();
        for (String code : codes) {
            FunctionModule module = new FunctionModule();
            module.setCode(code);
            rows.add(module);
        }
        // deleteAll before insertInTx makes each call start from exactly the given codes, since
        // one test calls pages several times.
        GeeseApplicationUtils.getDaoSession().getFunctionModuleDao().deleteAll();
        GeeseApplicationUtils.getDaoSession().getFunctionModuleDao().insertInTx(rows);
        StringBuilder out = new StringBuilder();
        // Only the codes of each page matter here, so rows are stored without names.
        for (List<FunctionModule> page : FunctionHelper.with(RuntimeEnvironment.getApplication()).getModuleList()) {
            for (FunctionModule module : page) {
                out.append(module.getCode()).append(' ');
            }
            out.append("| ");
        }
        // trim drops only the final space, so each page ends in "|" and an empty list gives "".
        return out.toString().trim();
    }

    @Test
    public void theGridDropsHiddenAndUnknownCodesAddsTheRecordsTileAndPagesBySix() {
        // No rows give no pages at all, not an empty first page.
        assertEquals("", pages());
        // fewer than four rows: no records tile
        assertEquals("visitor week keys |", pages("visitor", "week", "keys"));
        // the records tile goes in before the fourth row, after the rows kept of the first three
        assertEquals("visitor record week keys |", pages("sign", "visitor", "unknown", "week", "evaluation", "keys"));
        // All fifteen codes are given and sign is dropped, which keeps fourteen. The records tile
        // goes in fourth, making fifteen tiles that split into pages of 6, 6 and 3.
        assertEquals("regReport roomRoster keys record lendKeys stayOut | bulkGoods peccancyGoods checkroom visitor week stayroom |"
                        + " apartmentGrade breakDisc changguanyuyue |",
                pages("regReport", "roomRoster", "keys", "lendKeys", "stayOut", "bulkGoods", "peccancyGoods", "checkroom",
                        "visitor", "week", "stayroom", "apartmentGrade", "breakDisc", "changguanyuyue", "sign"));
        // twelve tiles fill two pages exactly
        assertEquals("regReport roomRoster keys record lendKeys stayOut | bulkGoods peccancyGoods checkroom visitor week stayroom |",
                pages("regReport", "roomRoster", "keys", "lendKeys", "stayOut", "bulkGoods", "peccancyGoods", "checkroom",
                        "visitor", "week", "stayroom"));
    }

    @Test
    public void scoringOpensOnlyWhileTheStoredSemesterRuns() {
        Date now = new Date();
        // Both ends of the interval count: a date equal to start and end is inside it.
        assertTrue(TimeUtils.isEffectiveDate(now, now, now));
        // A window that starts 1 ms after now excludes now, and so does a window that ends 1 ms
        // before now.
        assertFalse(TimeUtils.isEffectiveDate(now, new Date(now.getTime() + 1), new Date(now.getTime() + DAY)));
        assertFalse(TimeUtils.isEffectiveDate(now, new Date(now.getTime() - DAY), new Date(now.getTime() - 1)));

        // A set-up activity serves as host for both the alert dialog and the started activity.
        Activity host = Robolectric.buildActivity(SetLockActivity.class).setup().get();
        // no semester stored, then one that ended yesterday: the holiday message, nothing opens
        FunctionHelper.with(host).functionClick(host, "apartmentGrade");
        assertHolidayMessage();
        // A semester that ran from a hundred days ago until yesterday is stored with an id, and it
        // still gives the message.
        semester(host, now.getTime() - 100 * DAY, now.getTime() - DAY);
        FunctionHelper.with(host).functionClick(host, "apartmentGrade");
        assertHolidayMessage();
        // a semester stored without its times
        SPUtils.put(host, "startTime", "");
        FunctionHelper.with(host).functionClick(host, "apartmentGrade");
        assertHolidayMessage();

        // A window from a day ago to a day ahead contains now, so the scoring screen starts this
        // time.
        semester(host, now.getTime() - DAY, now.getTime() + DAY);
        FunctionHelper.with(host).functionClick(host, "apartmentGrade");
        assertEquals(DormScoreActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    private static void semester(Activity host, long start, long end) {
        // The stored times use this same pattern; the home screen tests store the server's strings
        // in this form too.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The id is stored with the times, so only the times decide the outcome of the later
        // cases.
        SPUtils.put(host, "currentSemesterId", "1");
        SPUtils.put(host, "startTime", format.format(new Date(start)));
        SPUtils.put(host, "endTime", format.format(new Date(end)));
    }

    private static void assertHolidayMessage() {
        TextView message = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.dialog_result_show_tv);
        assertEquals("假期期间，不可使用打分", message.getText().toString());
        // The dialog is dismissed so that the next case starts with no dialog open.
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        // getNextStartedActivity takes the intent off Robolectric's queue. A null here means no
        // screen was started by this click.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
