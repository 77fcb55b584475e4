/*
 * Drives XieyiActivity through signing the agreement, choosing the path with the int extra "xx".
 * With 500, the sign click opens LoginBindActivity and the screen finishes. With 200, it finishes
 * and sets the "first" preference to true. With 1, the text is shown read-only and the sign button
 * is gone.
 */
package com.alririo.agency.agencyapp.ui.activity.info;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alririo.agency.agencyapp.R;
import com.alririo.agency.agencyapp.StubServerRule;
import com.alririo.agency.agencyapp.ui.activity.login.LoginBindActivity;
import com.alririo.agency.agencyapp.utils.PrefUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.alririo.agency.agencyapp.StubServerRule.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class XieyiActivityTest {
    @Rule
    public StubServerRule stub = new StubServerRule();

    /**
     * Builds the activity with "xx" set to the given value. That value alone decides which path
     * each test exercises.
     */
    private XieyiActivity open(int xx) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), XieyiActivity.class).putExtra("xx", xx);
        return Robolectric.buildActivity(XieyiActivity.class, intent).setup().get();
    }

    @Test
    public void signingWithoutBoundPhoneGoesToPhoneBinding() throws Exception {
        final XieyiActivity activity = open(500);
        final TextView text = activity.findViewById(R.id.xieyidong);
        // Waits until the agreement text has loaded from the stub, so that the click lands on a
        // filled screen.
        until(() -> text.getText().toString().startsWith("天命代理"));
        activity.findViewById(R.id.xieyie_button).performClick();
        // The next activity is started only after an asynchronous reply. Polling with peek leaves
        // the intent queued for the get call below.
        until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(LoginBindActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void signingWithBoundPhoneClosesAllAndReadOnlyHidesTheButton() throws Exception {
        final XieyiActivity activity = open(200);
        activity.findViewById(R.id.xieyie_button).performClick();
        until(activity::isFinishing);
        assertTrue(PrefUtils.getFirstBoolean(activity, "first", false));
        // A third instance, opened with 1, shows the agreement read-only, so its sign button is
        // GONE.
        assertEquals(View.GONE, open(1).findViewById(R.id.xieyie_button).getVisibility());
    }
}
