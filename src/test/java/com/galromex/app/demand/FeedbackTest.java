/*
 * Checks the feedback screen. One test reaches it from Settings while signed in and confirms that
 * the newest row in the server's feedback table holds the user's phone, the text and the contact.
 * The other test submits three bad inputs and expects the matching error toast for each, with the
 * screen still open. submit fills both fields before tapping send, so each case fully replaces the
 * previous input.
 */
package com.galromex.app.demand;

import android.content.Intent;

import com.galromex.app.demand.presentation.myself.FeedbackActivity;
import com.galromex.app.demand.presentation.myself.SettingActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J37: feedback from Settings, and its input checks. */
public class FeedbackTest extends AppTestCase {

    @Test
    public void feedbackFromSettingsIsSaved() {
        String phone = signIn();
        open(SettingActivity.class).findViewById(R.id.tv_setting_feedback).performClick();
        Intent next = nextStarted();
        assertEquals(FeedbackActivity.class.getName(), next.getComponent().getClassName());
        FeedbackActivity feedback = open(FeedbackActivity.class, next);
        submit(feedback, "首页加载有点慢", "13900001111");
        waitForToast(feedback.getString(R.string.set_feedback_success));
        // A successful submit both toasts the success string and finishes the activity.
        assertTrue(feedback.isFinishing());
        List<Map<String, String>> rows = server.rows("feedback");
        // The saved feedback is taken as the last row, the one just appended.
        Map<String, String> saved = rows.get(rows.size() - 1);
        assertEquals(phone, saved.get("phone"));
        assertEquals("首页加载有点慢", saved.get("info"));
        assertEquals("13900001111", saved.get("contactway"));
    }

    @Test
    public void feedbackInputChecks() {
        FeedbackActivity feedback = open(FeedbackActivity.class);
        // Each case holds content, contact and the expected toast: empty content, empty contact,
        // then a contact that is too short to be a valid mobile number.
        String[][] cases = {{"", "13900001111", feedback.getString(R.string.error_feedback)},
                {"建议", "", feedback.getString(R.string.error_mobile_number)},
                {"建议", "12345", feedback.getString(R.string.error_mobile_number_invalid)}};
        for (String[] c : cases) {
            submit(feedback, c[0], c[1]);
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }
        assertFalse(feedback.isFinishing());
    }

    private static void submit(FeedbackActivity feedback, String content, String contact) {
        type(feedback, R.id.et_feedback_content, content);
        type(feedback, R.id.et_feedback_link, contact);
        click(feedback, R.id.btn_feedback_submit);
    }
}
