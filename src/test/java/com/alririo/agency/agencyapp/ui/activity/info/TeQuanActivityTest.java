/*
 * Robolectric test that starts TeQuanActivity against the stub server, checks that its first
 * request goes to the type-info path, then waits for the reply to fill the privilege screen and
 * compares each field with the value in the canned reply.
 */
package com.alririo.agency.agencyapp.ui.activity.info;

import android.widget.TextView;

import com.alririo.agency.agencyapp.R;
import com.alririo.agency.agencyapp.StubServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.alririo.agency.agencyapp.StubServerRule.until;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class TeQuanActivityTest {
    @Rule
    public StubServerRule stub = new StubServerRule();

    /**
     * Reads the current text of a TextView by id. It throws ClassCastException if the id names a
     * view of another type.
     */
    private static String text(TeQuanActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void privilegesShown() throws Exception {
        final TeQuanActivity activity = Robolectric.buildActivity(TeQuanActivity.class).setup().get();
        assertEquals("/agent/typeinfol", stub.take().getPath());
        // The reply is handled after setup() returns, so the test polls until the type field is
        // filled. It then reads the other fields directly, on the assumption that they are filled
        // along with it.
        until(() -> "普通代理".equals(text(activity, R.id.tequanleixing)));
        assertEquals("2027-12-31", text(activity, R.id.youxiaoqi));
        assertEquals("1", text(activity, R.id.wanjiashouka));
        assertEquals("10", text(activity, R.id.shuliang));
        assertEquals("9.5", text(activity, R.id.zhekou));
    }
}
