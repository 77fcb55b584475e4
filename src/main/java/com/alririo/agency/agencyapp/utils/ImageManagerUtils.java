/*
 * Shows images in ImageViews. Network URLs are fetched by a shared OkHttp client, decoded and
 * optionally circle-cropped on its background thread, then handed to the main thread through a
 * Handler. Each load writes the URL into the view's tag, and a response is shown only if the tag
 * still matches, so a late result cannot replace a newer image in a reused view. Resource loads
 * clear the tag for the same reason. Bitmaps can also be converted to and from Base64 JPEG text.
 */
package com.alririo.agency.agencyapp.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

//图片加载：网络图用 OkHttp 后台下载，主线程显示
public class ImageManagerUtils {
    /**
     * One client serves every load, so connections and threads are reused.
     */
    private static final OkHttpClient client = new OkHttpClient();
    /**
     * Bound to the main looper because views may only be changed on the main thread.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void loadUrlImage(Context context, String url, ImageView imageView) {
        // The four rectangular loaders take the same path, and none of them reads the context.
        load(url, imageView, false);
    }

    public static void loadUrlBannerImage(Context context, String url, ImageView imageView) {
        load(url, imageView, false);
    }

    public static void loadFisrtImage(Context context, String url, ImageView imageView) {
        load(url, imageView, false);
    }

    public static void loadHeadlImage(Context context, String url, ImageView imageView) {
        load(url, imageView, false);
    }

    //圆形网络图
    public static void loadCircleImage(Context context, String url, ImageView imageView) {
        load(url, imageView, true);
    }

    public static void loadResImage(Context context, int resId, ImageView imageView) {
        // With the tag cleared, any pending network result for this view fails the URL check in
        // load and is dropped.
        imageView.setTag(null);
        imageView.setImageResource(resId);
    }

    //圆形本地图
    public static void loadCircleResImage(Context context, int resId, ImageView imageView) {
        imageView.setTag(null);
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
        // decodeResource returns null for drawables that are not bitmaps, such as XML drawables,
        // so those are shown uncropped.
        if (bitmap == null) {
            imageView.setImageResource(resId);
        } else {
            imageView.setImageBitmap(circle(bitmap));
        }
    }

    public static String bitmapToBase64(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // JPEG has no alpha channel, so transparent areas come out opaque.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
    }

    //解码失败返回 null
    public static Bitmap base64ToBitmap(String base64) {
        try {
            byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
            // Base64.decode throws IllegalArgumentException on malformed input. decodeByteArray
            // returns null for bytes that are not an image, so both cases end in null.
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    //ImageView 的 tag 记下最后请求的地址，列表复用时旧结果不覆盖新图
    private static void load(final String url, final ImageView imageView, final boolean round) {
        // The tag is set before the empty check, so an empty URL still blocks any earlier pending
        // result, while the old image stays on screen.
        imageView.setTag(url);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Request request;
        try {
            // Request.Builder.url throws IllegalArgumentException for malformed URLs or schemes
            // other than http and https; the load is then skipped silently.
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException e) {
            return;
        }
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The status code is not checked; an error body that is not an image decodes to
                // null and is dropped below. Decoding and cropping run here, off the main thread.
                Bitmap bitmap = BitmapFactory.decodeStream(response.body().byteStream());
                response.close();
                if (bitmap == null) {
                    return;
                }
                final Bitmap shown = round ? circle(bitmap) : bitmap;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // If the view was rebound to another URL or cleared in the meantime, the
                        // tag differs and this stale result is discarded.
                        if (url.equals(imageView.getTag())) {
                            imageView.setImageBitmap(shown);
                        }
                    }
                });
            }
        });
    }

    //裁成圆形（取中间的正方形）
    private static Bitmap circle(Bitmap source) {
        int size = Math.min(source.getWidth(), source.getHeight());
        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Matrix matrix = new Matrix();
        // For a 200x300 source, size is 200 and the shader shifts up by 50, so the middle 200x200
        // square is drawn.
        matrix.setTranslate(-(source.getWidth() - size) / 2f, -(source.getHeight() - size) / 2f);
        shader.setLocalMatrix(matrix);
        paint.setShader(shader);
        float r = size / 2f;
        // The circle's centre and radius are half the side. ARGB_8888 keeps the corners outside
        // the circle transparent.
        new Canvas(output).drawCircle(r, r, r, paint);
        return output;
    }
}
