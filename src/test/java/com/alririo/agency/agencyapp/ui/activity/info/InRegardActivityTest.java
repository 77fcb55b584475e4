/*
 * Tests the about screen. It shows the app version and sends that version with source 1 to the
 * version check. When the stub reports a newer version, it shows an update dialog that can be
 * closed. The user-agreement entry opens XieyiActivity with xx set to 1. A second test builds the
 * standalone update screen, which shows its dialog at once with release notes.
 */
package com.alririo.agency.agencyapp.ui.activity.info;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alririo.agency.agencyapp.R;
import com.alririo.agency.agencyapp.StubServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import okhttp3.mockwebserver.RecordedRequest;

import static com.alririo.agency.agencyapp.StubServerRule.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InRegardActivityTest {
    @Rule
    public StubServerRule stub = new StubServerRule();

    @Test
    public void versionCheckOffersUpdateAndAgreementOpens() throws Exception {
        InRegardActivity activity = Robolectric.buildActivity(InRegardActivity.class).setup().get();
        // The label puts V before the version name, and the same 1.3.1 is sent in the query.
        assertEquals("V1.3.1", ((TextView) activity.findViewById(R.id.in_appversionName)).getText().toString());
        RecordedRequest version = stub.take();
        assertEquals("/agent/version?version=1.3.1&source=1", version.getPath());
        // The dialog appears only after the version reply is handled, so the test waits for it.
        until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(((TextView) dialog.findViewById(R.id.version_versionname)).getText().toString().startsWith("最新版本号：V1.3.2"));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.version_lintwo).getVisibility());
        dialog.findViewById(R.id.version_closetv).performClick();
        assertTrue(!dialog.isShowing());

        // in_user opens the agreement page, marked by xx equal to 1.
        activity.findViewById(R.id.in_user).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(XieyiActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("xx", 0));
    }

    @Test
    public void versionDialogScreenShowsNotes() {
        Robolectric.buildActivity(VersionUpdateActivity.class).setup();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The notes are checked only to begin with the first numbered item, 1.
        assertTrue(((TextView) dialog.findViewById(R.id.version_message)).getText().toString().startsWith("1."));
    }
}
