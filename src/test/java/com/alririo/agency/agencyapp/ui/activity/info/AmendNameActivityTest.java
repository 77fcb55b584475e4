/*
 * Tests the nickname screen. Typing a name and pressing the title's right button posts it to
 * nickNamet. On success the screen refreshes the token, stores the new token and finishes with
 * result 200 and the name. When the reply's result code refuses the name, the server's message is
 * toasted, the screen stays open and no refresh is sent.
 */
package com.alririo.agency.agencyapp.ui.activity.info;

import android.widget.EditText;

import com.alririo.agency.agencyapp.R;
import com.alririo.agency.agencyapp.StubServerRule;
import com.alririo.agency.agencyapp.utils.PrefUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import okhttp3.mockwebserver.RecordedRequest;

import static com.alririo.agency.agencyapp.StubServerRule.until;
import static com.alririo.agency.agencyapp.StubServerRule.unzip;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AmendNameActivityTest {
    @Rule
    public StubServerRule stub = new StubServerRule();

    /**
     * Builds the screen, types the name and presses save; the requests then go out asynchronously.
     */
    private AmendNameActivity save(String name) {
        AmendNameActivity activity = Robolectric.buildActivity(AmendNameActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.amend_etname)).setText(name);
        activity.findViewById(R.id.basetitle_righttitle).performClick();
        return activity;
    }

    @Test
    public void saveRefreshesTokenAndHandsBackName() throws Exception {
        final AmendNameActivity activity = save("新昵称");
        RecordedRequest request = stub.take();
        assertEquals("/agent/nickNamet", request.getPath());
        // unzip turns the request body into text before the JSON field is checked.
        String sent = unzip(request);
        assertTrue(sent.contains("\"nickName\":\"新昵称\""));
        // The refresh is sent only after the nickname reply is handled, so the test waits for the
        // second request before taking it.
        until(() -> stub.server.getRequestCount() >= 2);
        assertEquals("/agent/refreshToken", stub.take().getPath());
        until(activity::isFinishing);
        assertEquals(200, shadowOf(activity).getResultCode());
        assertEquals("新昵称", shadowOf(activity).getResultIntent().getStringExtra("name"));
        // The token from the refresh reply is saved under the key token.
        assertEquals("stub-token-10001-new", PrefUtils.getToken(activity, "token", ""));
    }

    @Test
    public void serverRefusalShowsMessageAndStays() throws Exception {
        stub.reply("agent/nickNamet", "{\"result\":{\"code\":\"11002\",\"message\":\"昵称不可用\"}}");
        AmendNameActivity activity = save("客服");
        until(() -> "昵称不可用".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        // Only the nickname request was made; a refusal does not lead to a token refresh.
        assertEquals(1, stub.server.getRequestCount());
    }
}
