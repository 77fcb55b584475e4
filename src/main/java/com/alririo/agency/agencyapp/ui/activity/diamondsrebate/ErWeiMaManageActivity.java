/*
 * Shows a pager of three invite posters built from a QR code link fetched from the server, and
 * lets the user share the selected poster through the imported share SDK or save it to the photo
 * gallery. initData requests the QR data with request code 1, and onSuccessResponse stores the
 * reply in erweimabeans, fills imbean with three cards and binds the pager, whose page listener
 * keeps num as the selected index. The share and save buttons read erweimabeans and num, build the
 * poster on a worker thread, and post messages to mHandler. mHandler shows toasts, toggles the
 * save button and opens the share dialog on the main thread. bitmap holds the poster for sharing
 * and bitmap1 the poster being saved.
 */
package com.alririo.agency.agencyapp.ui.activity.diamondsrebate;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alririo.agency.agencyapp.R;
import com.alririo.agency.agencyapp.base.BaseActivity;
import com.alririo.agency.agencyapp.bean.returnbeans.erweimabean;
import com.alririo.agency.agencyapp.ui.activity.msg.BannerWebActivity;
import com.alririo.agency.agencyapp.ui.view.ShareDialog;
import com.alririo.agency.agencyapp.url.AgencyUrl;
import com.alririo.agency.agencyapp.utils.AppUtile;
import com.alririo.agency.agencyapp.utils.PrefUtils;
import com.alririo.agency.agencyapp.utils.ToastUtils;
import com.alririo.agency.agencyapp.utils.cardviewpage.CardViewPager;
import com.alririo.agency.agencyapp.utils.cardviewpage.MyBean;
import com.alririo.agency.agencyapp.utils.cardviewpage.MyCardHandler;
import com.alririo.agency.agencyapp.utils.network.OkHttpUtils;
import com.alririo.agency.agencyapp.utils.network.RBResponse;
import com.alririo.agency.agencyapp.utils.network.WebResponse;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class ErWeiMaManageActivity extends BaseActivity implements View.OnClickListener, WebResponse {

    private ImageView basetitle_leftim;
    private TextView basetitle_title;
    private TextView basetitle_righttitle;
    private CardViewPager er_cardviewpage;
    private LinearLayout diaerweima_oval;
    private LinearLayout er_sharetof;
    private LinearLayout er_keep;
    private erweimabean erweimabeans;
    /**
     * Sent as the type query parameter in getqrCode; nothing in this class changes it from 1.
     */
    private int type = 1;
    private List<MyBean> imbean;
    /**
     * Index of the selected card, set by the page listener: 0 selects the first background, 1 the
     * second, 2 the bare QR image. It starts at 0, so the first card is used before any swipe.
     */
    private int num = 0;
    /**
     * Poster built by the share thread and read by the share dialog's callbacks on the main
     * thread.
     */
    private Bitmap bitmap;
    /**
     * Poster built and saved by the save thread, held in a field of its own apart from bitmap.
     */
    private Bitmap bitmap1;
    /**
     * 50x50 thumbnail made from bitmap at share time; onDestroy recycles it.
     */
    private Bitmap scaledBitmap;
    /**
     * Message codes for mHandler: the three SAVE_ codes drive the save toasts and er_keep's
     * clickable state, and DIALOG_SHOW opens the share dialog.
     */
    private static final int SAVE_SUCCESS = 0;
    private static final int SAVE_FAILURE = 1;
    private static final int SAVE_BEGIN = 2;
    private static final int DIALOG_SHOW = 3;
    private IWXAPI api;
    /**
     * Last worker thread started by a share or save click; each click replaces the reference.
     */
    private Thread newthread;

    @Override
    public int getcolor() {
        return 2;
    }

    @Override
    public void initView() {
        // The app ID is registered right after the client is created, and shareWeixin and
        // shareFriends later send their requests through this client.
        api = WXAPIFactory.createWXAPI(this, AgencyUrl.APP_ID);
        api.registerApp(AgencyUrl.APP_ID);
        basetitle_leftim = getViewID(R.id.baseytitle_leftim);
        basetitle_title = getViewID(R.id.baseytitle_title);
        basetitle_righttitle = getViewID(R.id.baseytitle_righttitle);
        er_cardviewpage = getViewID(R.id.er_cardviewpage);
        diaerweima_oval = getViewID(R.id.diaerweima_oval);
        er_sharetof = getViewID(R.id.er_sharetof);
        er_keep = getViewID(R.id.er_keep);
        // Shows the right title view, whose click opens EWMDetailsActivity.
        basetitle_righttitle.setVisibility(View.VISIBLE);
        basetitle_leftim.setOnClickListener(this);
        er_sharetof.setOnClickListener(this);
        er_keep.setOnClickListener(this);
        basetitle_righttitle.setOnClickListener(this);
        diaerweima_oval.setOnClickListener(this);

        // The card list starts empty and is filled only when the QR response arrives in
        // onSuccessResponse.
        imbean = new ArrayList<>();
    }

    @Override
    public void initData() throws Exception {
        basetitle_title.setText("二维码邀请");
        basetitle_righttitle.setText("详情");
        // The page shows no cards until this request's reply binds the pager in onSuccessResponse.
        getqrCode();
    }

    @Override
    public int setViewLayout() {
        return R.layout.activity_er_wei_ma_manage;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.baseytitle_leftim:
                finish();
                break;
            case R.id.baseytitle_righttitle:
                goToActivity(EWMDetailsActivity.class);
                break;
            // Opens a fixed article page in BannerWebActivity, passing it through the weburl
            // extra.
            case R.id.diaerweima_oval:
                Intent intent = new Intent(this, BannerWebActivity.class);
                intent.putExtra("weburl", "https://mp.weixin.qq.com/s/0WRlr3LbLF0rkxTT8r699A");
                startActivity(intent);
                break;
            case R.id.er_sharetof://分享海报
                // Both action buttons need a stored response with code 200; a missing response or
                // any other code only shows a toast.
                if (erweimabeans != null) {
                    if (erweimabeans.getCode() == 200) {
                        // Downloading and merging run on a worker thread because returnBitMap
                        // opens a blocking network connection, which Android forbids on the main
                        // thread.
                        newthread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                Bitmap qrBitmap = returnBitMap(erweimabeans.getData().getQrCodeLink());
                                // num picks the poster: 0 merges the QR image onto diahai, 1 onto
                                // haibaotwo, and 2 downloads the plain QR image again. For
                                // example, after a swipe to the third card num is 2 and no merge
                                // happens.
                                if (num == 0) {
                                    bitmap = AppUtile.mergeBitmap(ErWeiMaManageActivity.this, R.drawable.diahai, qrBitmap);
                                } else if (num == 1) {
                                    bitmap = AppUtile.mergeBitmap(ErWeiMaManageActivity.this, R.drawable.haibaotwo, qrBitmap);
                                } else if (num == 2) {
                                    bitmap = returnBitMap(erweimabeans.getData().getQrCodeLink());
                                }
                                // The dialog opens only once the poster is built, so its buttons
                                // never read a missing or already recycled bitmap.
                                mHandler.obtainMessage(DIALOG_SHOW).sendToTarget();
                            }
                        });
                        newthread.start();
                    } else {
                        ToastUtils.showShort(this, erweimabeans.getMessage(), 1);
                    }
                } else {
                    ToastUtils.showShort(this, "出错了", 1);
                }
                break;
            case R.id.er_keep://保存相册
                if (erweimabeans != null) {
                    if (erweimabeans.getCode() == 200) {
                        newthread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // Posted first so that er_keep is unclickable while this thread
                                // works, which stops a second save from starting until this one
                                // reports back.
                                mHandler.obtainMessage(SAVE_BEGIN).sendToTarget();
                                Bitmap qrBitmap = returnBitMap(erweimabeans.getData().getQrCodeLink());
                                if (num == 0) {
                                    bitmap1 = AppUtile.mergeBitmap(ErWeiMaManageActivity.this, R.drawable.diahai, qrBitmap);
                                } else if (num == 1) {
                                    bitmap1 = AppUtile.mergeBitmap(ErWeiMaManageActivity.this, R.drawable.haibaotwo, qrBitmap);
                                } else if (num == 2) {
                                    bitmap1 = returnBitMap(erweimabeans.getData().getQrCodeLink());
                                }
                                // Skips saving when no image was produced and reports the failure. For
                                // example, returnBitMap returns null on any download or decode error.
                                if (bitmap1 != null) {
                                    // This runs on the worker thread, and saveImageToPhotos
                                    // reports its own outcome through mHandler.
                                    saveImageToPhotos(ErWeiMaManageActivity.this, bitmap1);
                                } else {
                                    mHandler.obtainMessage(SAVE_FAILURE).sendToTarget();
                                }
                            }
                        });
                        newthread.start();
                    } else {

                        ToastUtils.showShort(this, erweimabeans.getMessage(), 1);
                    }
                } else {

                    ToastUtils.showShort(this, "出错了", 1);
                }

                break;
        }
    }

    @Override
    public void onSuccessResponse(Call call, RBResponse resultBean, int requestCode) throws IOException {
        // Only request code 1, the code getqrCode sends, is handled here.
        if (requestCode == 1) {
            erweimabeans = (erweimabean) resultBean;
            if (erweimabeans != null) {
                if (erweimabeans.getCode() == 200) {
                    // All three cards share the same QR link. The first carries the stored game
                    // name and a caption, the second only a background, and the third has resource
                    // 0 for no background. Their order matches the num cases in onClick.
                    imbean.add(new MyBean(R.drawable.diahai, PrefUtils.getGameName(this, "gamename", null), "注册就送红包", erweimabeans.getData().getQrCodeLink()));
                    imbean.add(new MyBean(R.drawable.haibaotwo, "", "", erweimabeans.getData().getQrCodeLink()));
                    imbean.add(new MyBean(0, "", "", erweimabeans.getData().getQrCodeLink()));
                    er_cardviewpage.setCardTransformer(150, 0.2f);
                    er_cardviewpage.setCardPadding(40);
                    er_cardviewpage.setCardMargin(10);
                    er_cardviewpage.bind(getSupportFragmentManager(), new MyCardHandler(), imbean);
                    er_cardviewpage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                        }

                        @Override
                        public void onPageSelected(int position) {
                            // The modulo keeps num within 0 to size-1 even for positions past the
                            // list; with three cards, position 4 gives num 1.
                            num = position % imbean.size();
                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {

                        }
                    });
                } else {
                    ToastUtils.showShort(this, erweimabeans.getMessage(), 1);
                }
            } else {
                ToastUtils.showShort(this, "出错了", 1);
            }
        }
    }

    @Override
    public void onFailResponse(Call call, IOException e, int requestCode) {

    }

    public void getqrCode() {
        // Sends the QR request with request code 1, and the reply comes back through
        // onSuccessResponse as an erweimabean. For example, type 1 appends type=1 to
        // AgencyUrl.QrCodeUrl.
        OkHttpUtils.getInstance().
                getToken(this,
                        AgencyUrl.QrCodeUrl + "type=" + type, 1, erweimabean.class);
    }

    /**
     * Runs on the main thread, so the worker threads route every toast, button state change and
     * dialog through it. shareDialog holds the latest dialog so that its own callbacks can dismiss
     * it.
     */
    private Handler mHandler = new Handler() {
        private ShareDialog shareDialog;

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SAVE_SUCCESS:
                    ToastUtils.showShort(ErWeiMaManageActivity.this, "图片保存成功,请到相册查找", 1);
                    er_keep.setClickable(true);
                    break;
                case SAVE_FAILURE:
                    ToastUtils.showShort(ErWeiMaManageActivity.this, "图片保存失败,请稍后再试...", 1);
                    er_keep.setClickable(true);
                    break;
                case SAVE_BEGIN:
                    ToastUtils.showShort(ErWeiMaManageActivity.this, "正在保存图片...", 1);
                    // Blocks further save clicks until SAVE_SUCCESS or SAVE_FAILURE makes the
                    // button clickable again.
                    er_keep.setClickable(false);
                    break;
                case DIALOG_SHOW:
                    // A new dialog is built for each share. Both callbacks read bitmap, which the
                    // share thread set before it posted DIALOG_SHOW.
                    shareDialog = new ShareDialog(ErWeiMaManageActivity.this) {
                        @Override
                        public void shareWeixin() {
                            try {
                                // The full poster goes into the media object, and a separate small
                                // JPEG fills thumbData.
                                WXImageObject imObj = new WXImageObject(bitmap);

                                //消息体
                                WXMediaMessage msg = new WXMediaMessage();
                                msg.mediaObject = imObj;

                                // The thumbnail is scaled to 50x50 and JPEG-encoded at quality 100
                                // into thumbData, and bitmap is recycled once the thumbnail
                                // exists.
                                scaledBitmap = Bitmap.createScaledBitmap(bitmap, 50, 50, true);
                                bitmap.recycle();
                                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                                byte[] bytes = baos.toByteArray();
                                msg.thumbData = bytes;

                                SendMessageToWX.Req req = new SendMessageToWX.Req();
                                req.transaction = "img";
                                req.message = msg;
                                // shareFriends repeats these steps with WXSceneTimeline as the
                                // scene instead of WXSceneSession.
                                req.scene = SendMessageToWX.Req.WXSceneSession;
                                api.sendReq(req);

                                // The dialog closes only after sendReq returns, and any exception
                                // before this line is caught below and leaves the dialog open.
                                shareDialog.dismiss();
                            } catch (Exception e) {
                            }
                        }

                        @Override
                        public void shareFriends() {
                            try {
                                WXImageObject imObj = new WXImageObject(bitmap);

                                //消息体
                                WXMediaMessage msg = new WXMediaMessage();
                                msg.mediaObject = imObj;

                                scaledBitmap = Bitmap.createScaledBitmap(bitmap, 50, 50, true);
                                bitmap.recycle();
                                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                                byte[] bytes = baos.toByteArray();
                                msg.thumbData = bytes;

                                SendMessageToWX.Req req = new SendMessageToWX.Req();
                                req.transaction = "img";
                                req.message = msg;
                                req.scene = SendMessageToWX.Req.WXSceneTimeline;
                                //发送图片到朋友圈
                                api.sendReq(req);

                                shareDialog.dismiss();
                            } catch (Exception e) {
                            }
                        }
                    };
                    shareDialog.show();
                    break;
            }
        }
    };

    /**
     * Runs on the save thread and posts SAVE_SUCCESS or SAVE_FAILURE to mHandler. Errors while
     * writing the file are only logged, and the method goes on to the gallery insert.
     */
    private void saveImageToPhotos(Context context, Bitmap bmp) {
        // 首先保存图片
        File appDir = new File(Environment.getExternalStorageDirectory(), "Boohee");
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        // Millisecond timestamps keep names of separate saves apart; a save at time N millis is
        // written as N.jpg.
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // 其次把文件插入到系统图库
        try {
            // insertImage adds the written file to the system image store; a FileNotFoundException
            // here posts SAVE_FAILURE and returns before the scan broadcast.
            MediaStore.Images.Media.insertImage(context.getContentResolver(),
                    file.getAbsolutePath(), fileName, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            mHandler.obtainMessage(SAVE_FAILURE).sendToTarget();
            return;
        }
        // 最后通知图库更新
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(file);
        intent.setData(uri);
        context.sendBroadcast(intent);
        // Success is posted only after the insert and the scan broadcast have both been issued.
        mHandler.obtainMessage(SAVE_SUCCESS).sendToTarget();
    }

    @Override
    protected void onDestroy() {
        // scaledBitmap exists only after a share, so it is recycled only once one was made and
        // bitmap is set.
        if (scaledBitmap != null && bitmap != null) {
            scaledBitmap.recycle();
        }
        super.onDestroy();
    }

    /**
     * Opens an HTTP connection to url and decodes the body into a Bitmap. It returns null when the
     * URL is malformed, when connecting or reading fails, or when the body can't be decoded. The
     * call blocks, so in this class it runs only on worker threads.
     */
    public static final Bitmap returnBitMap(String url) {
        Bitmap bitmap = null;
        try {
            URL myFileUrl = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) myFileUrl.openConnection();
            conn.setDoInput(true);
            conn.connect();
            InputStream is = conn.getInputStream();
            bitmap = BitmapFactory.decodeStream(is);

        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }
}
