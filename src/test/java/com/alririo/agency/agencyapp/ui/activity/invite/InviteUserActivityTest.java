/*
 * Tests the invite screen. On start it posts type=1 to the QR-code path and loads the returned
 * image into the image view, tagging the view with the image link. Copy-link posts type=2 and puts
 * the same link on the clipboard. Share opens a dialog with two targets, and each click makes the
 * share SDK log a refused request, because no client app is present. A code 500 reply shows its
 * message at start, and a later share click shows a fixed retry message.
 */
package com.alririo.agency.agencyapp.ui.activity.invite;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import com.alririo.agency.agencyapp.R;
import com.alririo.agency.agencyapp.StubServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import okhttp3.mockwebserver.RecordedRequest;

import static com.alririo.agency.agencyapp.StubServerRule.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InviteUserActivityTest {
    @Rule
    public StubServerRule stub = new StubServerRule();

    /**
     * The image address the default qrcode reply returns. Both the view tag and the copied clip
     * must equal it.
     */
    private static final String LINK = "http://127.0.0.1:8080/agent/qr.png";

    @Test
    public void qrCodeCopyLinkAndShareToWeixin() throws Exception {
        //我的邀请 → 邀请玩家
        MyinviteActivity list = Robolectric.buildActivity(MyinviteActivity.class).setup().get();
        list.findViewById(R.id.in_inputbutton).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(InviteUserActivity.class.getName(), next.getComponent().getClassName());
        // Drops MyinviteActivity's two start-up requests, so the next take() returns the invite
        // screen's own qrcode request.
        stub.take();
        stub.take();

        final InviteUserActivity activity = Robolectric.buildActivity(InviteUserActivity.class, next).setup().get();
        RecordedRequest qr = stub.take();
        assertEquals("/agent/qrcode", qr.getPath());
        assertEquals("type=1", qr.getBody().readUtf8());
        //二维码图片从替身服务器下载下来显示
        until(() -> LINK.equals(activity.findViewById(R.id.myi_im).getTag())
                && ((ImageView) activity.findViewById(R.id.myi_im)).getDrawable() != null);

        activity.findViewById(R.id.myi_copylink).performClick();
        // Copy-link sends a second qrcode request, and its body carries type=2 instead of type=1.
        assertEquals("type=2", stub.next("agent/qrcode").getBody().readUtf8());
        until(() -> "复制成功".equals(ShadowToast.getTextOfLatestToast()));
        ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(LINK, cm.getPrimaryClip().getItemAt(0).getText().toString());

        activity.findViewById(R.id.myi_sharetof).performClick();
        // The share dialog may appear only after a reply, so the test waits for it to be showing
        // before pressing its buttons.
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog share = ShadowDialog.getLatestDialog();
        share.findViewById(R.id.share_weixin).performClick();
        share.findViewById(R.id.share_friends).performClick();
        //没有微信，SDK 拒绝了这两次 sendReq
        long refused = ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream()
                .filter(l -> l.msg.startsWith("sendReq failed")).count();
        // One refusal per target, chat and friends, gives 2. If either click sent no request, the
        // count would be 1.
        assertEquals(2, refused);
    }

    @Test
    public void errorCodeRepliesShowToasts() throws Exception {
        // Every qrcode request now gets code 500, so both the start-up load and the later share
        // click fail.
        stub.reply("agent/qrcode", "{\"code\":500,\"message\":\"二维码生成失败\"}");
        InviteUserActivity activity = Robolectric.buildActivity(InviteUserActivity.class).setup().get();
        until(() -> "二维码生成失败".equals(ShadowToast.getTextOfLatestToast()));
        activity.findViewById(R.id.myi_sharetof).performClick();
        // The share failure shows a fixed toast rather than the reply's message.
        until(() -> "系统出请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
    }
}
