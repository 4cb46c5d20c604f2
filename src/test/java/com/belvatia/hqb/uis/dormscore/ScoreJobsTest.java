/*
 * Drives the score keypad screen under Robolectric. keypad builds the screen from an intent that
 * may carry an item with a total score, key taps a digit in its grid, and shown reads the
 * displayed score with " !" added when the error line is visible. The first test enters digits,
 * deletes and confirms, then checks the newScore and minus extras it returns. The second checks a
 * keypad opened with no item and one closed by a touch outside it.
 */
package com.belvatia.hqb.uis.dormscore;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.belvatia.hqb.R;
import com.belvatia.hqb.beans.dormscore.DormScoreSpecificModelBean.ParamBean.EntityBean.MarkTemplateContentBean.BedListBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.belvatia.hqb.Screens.click;
import static com.belvatia.hqb.Screens.freshProcess;
import static com.belvatia.hqb.Screens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The score keypad: a screen that others open with the item to score ("itemData") for a result. */
@RunWith(RobolectricTestRunner.class)
public class ScoreJobsTest {

    /**
     * Calls freshProcess before building and setting up the activity. With a null totalScore no
     * itemData extra is put, so the screen gets nothing to score.
     */
    private static DormScoreDialogActivity keypad(String totalScore) {
        freshProcess();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DormScoreDialogActivity.class);
        if (totalScore != null) {
            BedListBean item = new BedListBean();
            item.setTotalScore(totalScore);
            intent.putExtra("itemData", item);
        }
        return Robolectric.buildActivity(DormScoreDialogActivity.class, intent).setup().get();
    }

    private static void key(DormScoreDialogActivity keypad, String digit) {
        GridView keys = keypad.findViewById(R.id.dormScoreDialog_score_gv);
        // Digit keys sit in the grid in order from 1, so digit d is child d - 1. Zero has its own
        // button, so this helper only serves digits 1 to 9.
        click(keys.getChildAt(Integer.parseInt(digit) - 1).findViewById(R.id.item_dormScoreDialog_gridView_number_tv));
    }

    private static String shown(DormScoreDialogActivity keypad) {
        // The suffix lets one string assertion cover both the digits and whether the error line
        // shows.
        String error = keypad.findViewById(R.id.dormScoreDialog_error_tv).getVisibility() == View.VISIBLE ? " !" : "";
        return ((TextView) keypad.findViewById(R.id.dormScoreDialog_score_tv)).getText() + error;
    }

    @Test
    public void theKeypadTakesAScoreUpToTheFullScoreAndReturnsWhatIsTakenOff() {
        DormScoreDialogActivity keypad = keypad("12");
        key(keypad, "1");
        click(keypad, R.id.dormScoreDialog_zero_btn);
        // With a full score of 12, pressing 1 then 0 shows 10.
        assertEquals("10", shown(keypad));
        key(keypad, "3");
        // Adding 3 would make 103, which is over 12, so the text stays 10 and the error shows.
        assertEquals("10 !", shown(keypad));
        click(keypad, R.id.dormScoreDialog_delete_btn);
        key(keypad, "2");
        // After the last digit is deleted, 2 gives 12, which equals the full score and is taken
        // without error.
        assertEquals("12", shown(keypad));
        click(keypad, R.id.dormScoreDialog_delete_btn);
        click(keypad, R.id.dormScoreDialog_delete_btn);
        key(keypad, "9");
        click(keypad, R.id.dormScoreDialog_makeSure_btn);

        assertTrue(keypad.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(keypad).getResultCode());
        Intent result = shadowOf(keypad).getResultIntent();
        // Two deletes clear 12, then 9 is confirmed. minus is the full score less the entry: 12 -
        // 9 = 3.
        assertEquals("9 3", result.getStringExtra("newScore") + " " + result.getIntExtra("minus", -1));
    }

    @Test
    public void withoutAnItemItSaysSoAndATouchOutsideClosesItWithNothing() {
        DormScoreDialogActivity empty = keypad(null);
        assertEquals("没有可评分的数据", toast());
        assertTrue(empty.isFinishing());

        DormScoreDialogActivity keypad = keypad("10");
        key(keypad, "5");
        // ACTION_OUTSIDE is the event a window gets for a touch beyond its bounds. The 5 already
        // entered is dropped and the result is RESULT_CANCELED.
        keypad.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_OUTSIDE, 0, 0, 0));
        assertTrue(keypad.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(keypad).getResultCode());
    }
}
