/*
 * Lets the user replace their avatar with a gallery or camera picture: the picture is cropped
 * square by an external crop activity, saved as a PNG and uploaded, and the returned image address
 * is then posted as a profile update. Control runs onClick → getPicFromAlbm or getPicFromCamera →
 * onActivityResult → cropPhoto → onActivityResult again → saveImage and fileUpload →
 * onUploadSuccess → handler → profile post (request code 1) → token refresh (request code 2) →
 * stored preferences. State is carried between these calls in fields. tempFile must live from
 * camera launch to its result, and uritempFile from crop launch to the crop result. uphead holds
 * the profile request body, and image holds the decoded crop until onDestroy recycles it.
 */
package com.alririo.agency.agencyapp.ui.activity.info;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.alririo.agency.agencyapp.MyApplication;
import com.alririo.agency.agencyapp.R;
import com.alririo.agency.agencyapp.base.BaseActivity;
import com.alririo.agency.agencyapp.bean.returnbeans.Hibean;
import com.alririo.agency.agencyapp.bean.returnbeans.IphonLoginbean;
import com.alririo.agency.agencyapp.bean.returnbeans.Uploadbean;
import com.alririo.agency.agencyapp.url.AgencyUrl;
import com.alririo.agency.agencyapp.utils.AgentRootUtils;
import com.alririo.agency.agencyapp.utils.ImageManagerUtils;
import com.alririo.agency.agencyapp.utils.PrefUtils;
import com.alririo.agency.agencyapp.utils.RequestUtile;
import com.alririo.agency.agencyapp.utils.ToastUtils;
import com.alririo.agency.agencyapp.utils.ZipUtils;
import com.alririo.agency.agencyapp.utils.network.OkHttpUtils;
import com.alririo.agency.agencyapp.utils.network.RBResponse;
import com.alririo.agency.agencyapp.utils.network.UploadProgressListener;
import com.alririo.agency.agencyapp.utils.network.WebResponse;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class HeadPortraitActivity extends BaseActivity implements View.OnClickListener, UploadProgressListener, WebResponse {
    private static final String TAG = "HeadPortraitActivity";
    /**
     * Where the crop activity writes its output. cropPhoto sets it and the crop result reads it
     * back; while it is null no crop has started, and the crop result branch does nothing.
     */
    private  Uri uritempFile;
    private TextView basetitle;
    private ImageView headim,baseleftim;
    private Button headpabutton,headpgbutton;
    private Bitmap image;
    /**
     * Camera output file, created when the capture is launched. The camera result turns it back
     * into a Uri, so it must not be replaced between launch and result.
     */
    private File tempFile;
    /**
     * Body of the profile update request; the only key written is headerImgSrc.
     */
    private Map<String, Object> uphead;
    /**
     * These three codes tell apart the results that arrive in onActivityResult.
     */
    private static final int ALBUM_REQUEST_CODE = 1;
    private static final int CAMERA_REQUEST_CODE = 2;
    private static final int CROP_REQUEST_CODE = 3;
    /**
     * Both storage permissions are requested together whenever reading or writing the cropped
     * image is not yet allowed.
     */
    private static String[] PERMISSIONS_STORAGE = {
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"};
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (image != null) {
            // A bitmap must not be recycled twice, so recycling is skipped if something else
            // already did it.
            if (!image.isRecycled()) {
                image.recycle();
                image = null;
            }
        }
    }
    @Override
    public void initView() {
        headim= getViewID(R.id.head_headim);
        headpabutton= getViewID(R.id.head_photoalbumbutton);
        headpgbutton= getViewID(R.id.head_photographbutton);
        baseleftim= getViewID(R.id.basetitle_leftim);
        basetitle= getViewID(R.id.basetitle_title);
        headpabutton.setOnClickListener(this);
        headpgbutton.setOnClickListener(this);
        baseleftim.setOnClickListener(this);
        // Created here so it exists before any upload reply can reach the handler, which writes
        // into it.
        uphead=new HashMap<String, Object>();

        // Shows the avatar address saved by an earlier login or update; with nothing stored, the
        // view keeps its layout default.
        String headurl=PrefUtils.getHead(this,"headurl",null);
        if (headurl!=null){
            ImageManagerUtils.loadCircleImage(context,headurl,headim);
        }
    }

    @Override
    public void initData() {
        basetitle.setText("修改头像");
    }

    @Override
    public int setViewLayout() {
        return R.layout.activity_head_portrait_main;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.head_photoalbumbutton:
                getPicFromAlbm();
                break;
            case R.id.head_photographbutton:
                getPicFromCamera();
                break;
            case R.id.basetitle_leftim:
                finishActivity(this);
                break;
        }
    }
    private void getPicFromCamera() {
        // Without camera permission only the request is made; nothing here resumes the capture
        // after the grant, so the user has to tap again.
        if (ContextCompat.checkSelfPermission(this,Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.CAMERA},1);
        }else {
            // A file name built from the current millis gives each capture a new file in the
            // external storage root.
            tempFile=new File(Environment.getExternalStorageDirectory().getPath(),System.currentTimeMillis()+".jpg");
            Intent intent=new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.N){
                //如果在Android7.0以上,使用FileProvider获取Uri
                intent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                Uri contentUri = FileProvider.getUriForFile(this, "com.alririo.agency.agencyapp.fileprovider", tempFile);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);
            }else {
                intent.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(tempFile));
            }
            startActivityForResult(intent,CAMERA_REQUEST_CODE);
        }
    }
    private void getPicFromAlbm() {
        // The gallery returns the chosen picture's Uri in the result intent's data under
        // ALBUM_REQUEST_CODE.
        final Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
        photoPickerIntent.setType("image/*");
        startActivityForResult(photoPickerIntent, ALBUM_REQUEST_CODE);
    }
    /**
     * Asks for a 1:1 crop at 235×236 output and writes the result to a fixed head.jpg, so each
     * crop overwrites the last. Its Uri is kept in uritempFile for the result. Any exception, such
     * as no app handling the action, is only printed, and no crop starts.
     */
    private void cropPhoto(Uri uri) {
        try {
            Intent intent = new Intent("com.android.camera.action.CROP");
            //添加这一句表示对目标应用临时授权该Uri所代表的文件
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.setDataAndType(uri, "image/*");
            intent.putExtra("crop", "true");
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("outputX", 235);
            intent.putExtra("outputY", 236);
            // Bitmap data in the result extras is requested too, but the result branch reads the
            // file at uritempFile instead.
            intent.putExtra("return-data", true);
            uritempFile=Uri.parse("file:///"+ Environment.getExternalStorageDirectory().getPath() +"/" +"head.jpg");
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uritempFile);
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            startActivityForResult(intent, CROP_REQUEST_CODE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        switch (requestCode){
            case ALBUM_REQUEST_CODE://打开相册
                if (resultCode==RESULT_OK){
                    // The gallery Uri goes straight to the cropper without copying the picture.
                    Uri uri=intent.getData();
                    cropPhoto(uri);
                }
                break;
            case CAMERA_REQUEST_CODE://拍完照片
                if (resultCode==RESULT_OK){
                    // The Uri is rebuilt from tempFile the same way as at launch, so the cropper
                    // gets a content Uri on API 24+ and a file Uri below.
                    if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.N){
                        //如果在Android7.0以上,使用FileProvider获取Uri
                        Uri contentUri = FileProvider.getUriForFile(context,"com.alririo.agency.agencyapp.fileprovider", tempFile);
                        cropPhoto(contentUri);
                    }else {
                        cropPhoto(Uri.fromFile(tempFile));
                    }
                }
                break;
            case CROP_REQUEST_CODE://修剪图片
                // Any result other than RESULT_CANCELED is accepted, provided an intent came back
                // and a crop target was set.
                if (intent!=null&&resultCode != RESULT_CANCELED && uritempFile != null) {
                    try {
                        // Decoding through the content resolver; if the output file is missing,
                        // FileNotFoundException is printed and nothing is returned or uploaded.
                        image = BitmapFactory.decodeStream(getContentResolver().openInputStream(uritempFile));
                        String s = ImageManagerUtils.bitmapToBase64(image);
                        Intent intenthead=new Intent();
                        // The Base64 image goes back to the calling screen under "head" with
                        // result code 100; it is set before the upload, so the caller receives it
                        // even if the upload fails.
                        intenthead.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intenthead.putExtra("head", s);
                        setResult(100, intenthead);
                        // The crop is re-encoded as crop.png; a null path, such as when write
                        // permission is missing, skips the upload.
                        String path = saveImage("crop", image);
                        // Without read permission both storage permissions are requested and this
                        // crop is not uploaded.
                        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            // 没有权限，申请权限。
                            ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, 1);
                        } else if (path != null) {
                            File file=new File(path);
                            OkHttpUtils.getInstance().fileUpload(this, AgencyUrl.UploadUrl,file);
                        }
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                break;
        }

    }
    /**
     * Writes bmp as PNG to the external storage root as name + ".png" and returns its absolute
     * path. It returns null when write permission is missing (a request is raised) or on
     * IOException. PNG is lossless, so the quality 100 has no effect. A null bmp still yields an
     * empty file whose path is returned.
     */
    public String saveImage(String name, Bitmap bmp) {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // 没有权限，申请权限。
            ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, 1);
        } else {
            // The directory is the storage root itself, so mkdir runs only if the root is absent.
            File appDir = new File(Environment.getExternalStorageDirectory().getPath());
            if (!appDir.exists()) {
                appDir.mkdir();
            }
            String fileName = name + ".png";
            File file = new File(appDir, fileName);
            try {
                FileOutputStream fos = new FileOutputStream(file);
                if (bmp != null) {
                    bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
                }
                fos.flush();
                fos.close();
                return file.getAbsolutePath();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public void onUploadSuccess(final Response response) {
        // The response body is read on a new thread. The text then goes to the handler as message
        // 1, so parsing and view updates happen on the handler's thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    handler.obtainMessage(1,response.body().string()).sendToTarget();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
    /**
     * A Handler built with no Looper argument binds to the thread that constructs the activity,
     * which is the main thread, so views can be touched in handleMessage.
     */
    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 1 is the only one posted, by onUploadSuccess.
            if (msg.what==1){
                String o= (String) msg.obj;
                Gson gson=new Gson();
                Uploadbean uploadbean = gson.fromJson(o,Uploadbean.class);
                if (uploadbean!=null){
                    // The code is compared as the string "200"; any other value shows the whole
                    // bean as a toast.
                    if (uploadbean.getResult().getCode().equals("200")){
                        ImageManagerUtils.loadCircleImage(context,uploadbean.getResult().getData(),headim);
                        // The server's address for the uploaded image becomes headerImgSrc. It is
                        // serialized, compressed and posted to HiUrl with request code 1, and the
                        // reply arrives in onSuccessResponse.
                        uphead.put("headerImgSrc",uploadbean.getResult().getData());
                        String postbyte = RequestUtile.postbyte(uphead);
                        try {
                            byte[] compress = ZipUtils.compress(postbyte.getBytes());
                            OkHttpUtils.getInstance().postStringWithParam(HeadPortraitActivity.this,AgencyUrl.HiUrl,1,Hibean.class,compress,HeadPortraitActivity.this);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }else {
                        ToastUtils.showShort(HeadPortraitActivity.this, uploadbean.toString(), 1);
                    }
                }
            }
        }
    };
    @Override
    public void onUploadProgress(long uploadBytes, long totalBytes, boolean progress, String url) {
    }
    @Override
    public void onUploadFailed(Exception e) {

    }
    /**
     * Request 1 is the profile update: on "200" it toasts and asks for a fresh token as request 2,
     * and otherwise it shows the server message. Request 2 stores the refreshed login data.
     */
    @Override
    public void onSuccessResponse(Call call, RBResponse resultBean, int requestCode) throws IOException {
        if (requestCode==1){
            Hibean hibean= (Hibean) resultBean;
            if (hibean.getResult().getCode().equals("200")){
                ToastUtils.showShort(this,"修改成功",1);
                OkHttpUtils.getInstance().getToken(HeadPortraitActivity.this,AgencyUrl.RefreshTokenUrl,2,IphonLoginbean.class);
            }else {
                ToastUtils.showShort(this,hibean.getResult().getMessage(),1);
            }
        }else if (requestCode==2){
            IphonLoginbean iphonLoginbean= (IphonLoginbean) resultBean;
            int code = iphonLoginbean.getCode();
            String token = iphonLoginbean.getToken();
            // Here the code is an int. Preferences change only when an agent object came back, and
            // storing headurl makes initView show the new avatar next time.
            if (code==200&&iphonLoginbean.getAgent()!=null){
                PrefUtils.SetToken(HeadPortraitActivity.this,"token",token);
                PrefUtils.Setname(HeadPortraitActivity.this,"name",iphonLoginbean.getAgent().getNickName());
                PrefUtils.SetId(HeadPortraitActivity.this,"id",iphonLoginbean.getAgent().getAgentId());
                PrefUtils.SetHead(HeadPortraitActivity.this,"headurl",iphonLoginbean.getAgent().getHeadImg());
                AgentRootUtils.agentRootUtils(this,iphonLoginbean.getAgent().getAuthorityList());
                MyApplication.nativeCallRn("login", "");
            }
        }

    }
    @Override
    public void onFailResponse(Call call, IOException e, int requestCode) {

    }
}
