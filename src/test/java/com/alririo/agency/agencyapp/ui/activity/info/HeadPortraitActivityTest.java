/*
 * Tests the avatar screen's image paths. Picking from the album starts a crop, and the test writes
 * the crop's output file itself. When the crop result arrives, the screen sets result 100 and
 * uploads the image as crop.png. It then sends the new address to hi, refreshes the token and
 * stores the address under headurl. The camera path passes a FileProvider URI and hands that same
 * URI to the crop. With read permission only, the cropped image is not saved and nothing is
 * uploaded, though the result is still 100.
 */
package com.alririo.agency.agencyapp.ui.activity.info;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.alririo.agency.agencyapp.R;
import com.alririo.agency.agencyapp.StubServerRule;
import com.alririo.agency.agencyapp.utils.PrefUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import okhttp3.mockwebserver.RecordedRequest;

import static com.alririo.agency.agencyapp.StubServerRule.until;
import static com.alririo.agency.agencyapp.StubServerRule.unzip;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HeadPortraitActivityTest {
    /**
     * Authority that the camera output URI must carry.
     */
    private static final String AUTHORITY = "com.alririo.agency.agencyapp.fileprovider";
    @Rule
    public StubServerRule stub = new StubServerRule();

    private HeadPortraitActivity open(String... permissions) {
        // Permissions are granted before the activity is built, so its permission checks see them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
        return Robolectric.buildActivity(HeadPortraitActivity.class).setup().get();
    }

    @Test
    public void pickedImageUploadedAndNewAddressStored() throws Exception {
        final HeadPortraitActivity activity = open(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.findViewById(R.id.head_photoalbumbutton).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Returning a content URI for the chosen image makes the screen start the crop intent.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        Intent crop = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());

        //裁剪程序把结果写到 EXTRA_OUTPUT 指定的文件
        Uri out = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // No crop app runs, so the test writes an 8x8 JPEG to the output path, giving the screen a
        // file to read.
        try (FileOutputStream file = new FileOutputStream(out.getPath())) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, file);
        }
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, new Intent());
        RecordedRequest upload = stub.take();
        assertEquals("/agent/upload", upload.getPath());
        // The multipart body names the uploaded file crop.png.
        assertTrue(upload.getBody().readUtf8().contains("filename=\"crop.png\""));
        // Result 100 is set when the crop result is handled, before any upload reply.
        assertEquals(100, shadowOf(activity).getResultCode());

        //"hi" 的回答一到主线程就接着发 refreshToken，所以请求数可能已经是 3
        until(() -> stub.server.getRequestCount() >= 2);
        RecordedRequest hi = stub.take();
        assertEquals("/agent/hi", hi.getPath());
        // hi carries the new address as headerImgSrc.
        assertTrue(unzip(hi).contains("\"headerImgSrc\":\"http://img.invalid/head/10001.png\""));
        until(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("/agent/refreshToken", stub.take().getPath());
        // The address is stored only after the reply chain finishes, so the test waits for it.
        until(() -> "http://img.invalid/head/10001.png".equals(PrefUtils.getHead(activity, "headurl", null)));
    }

    @Test
    public void cameraPhotoGoesThroughFileProvider() {
        HeadPortraitActivity activity = open(Manifest.permission.CAMERA);
        activity.findViewById(R.id.head_photographbutton).performClick();
        Intent camera = shadowOf(activity).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The capture output must be a content URI from the app's FileProvider.
        assertEquals(AUTHORITY, photo.getAuthority());
        // The camera result carries no data; the screen crops the URI it passed out, checked
        // below.
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
        Intent crop = shadowOf(activity).getNextStartedActivity();
        assertEquals(photo, crop.getData());
    }

    @Test
    public void croppedImageNotSavedIsNotUploaded() throws Exception {
        //只有读权限：saveImage 申请写权限并返回 null
        final HeadPortraitActivity activity = open(Manifest.permission.READ_EXTERNAL_STORAGE);
        activity.findViewById(R.id.head_photoalbumbutton).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        Intent crop = shadowOf(activity).getNextStartedActivity();
        Uri out = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (FileOutputStream file = new FileOutputStream(out.getPath())) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, file);
        }
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, new Intent());
        // The result is still 100, but with no saved file the upload is skipped and no request is
        // made.
        assertEquals(100, shadowOf(activity).getResultCode());
        assertEquals(0, stub.server.getRequestCount());
    }
}
