/* Stand-in for BGAQRCode's QRCodeView (cn.bingoogolapple.qrcode): the scanner view. This build has no camera
 * preview, so startCamera reports onScanQRCodeOpenCameraError; the scan frame is drawn while spotting.
 * decodeQRCode reads the QR code in a picture file with zxing on a worker thread and reports its text to
 * onScanQRCodeSuccess on the main thread (null when the picture holds no code or can't be read). */
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.ReaderException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.EnumMap;
import java.util.Map;

public abstract class QRCodeView extends FrameLayout {
    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        /**
         * This stub never calls it; BGAQRCode calls it as its camera preview turns dark or light.
         */
        void onCameraAmbientBrightnessChanged(boolean isDark);

        void onScanQRCodeOpenCameraError();
    }

    private final Paint frame = new Paint();
    private final Handler main = new Handler(Looper.getMainLooper());
    private Delegate delegate;
    private boolean showRect;

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        frame.setColor(Color.WHITE);
        frame.setStyle(Paint.Style.STROKE);
        frame.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    public void startCamera() {
        if (delegate != null) delegate.onScanQRCodeOpenCameraError();
    }

    public void stopCamera() {
        showRect = false;
        invalidate();
    }

    public void startSpotAndShowRect() {
        showRect = true;
        invalidate();
    }

    public void decodeQRCode(String picturePath) {
        new Thread(() -> {
            String text = decode(picturePath);
            main.post(() -> {
                if (delegate != null) delegate.onScanQRCodeSuccess(text);
            });
        }).start();
    }

    /** The text of the QR code in the picture, sampled down to at most 2048 pixels a side; null when none. */
    private static String decode(String path) {
        if (path == null) return null;
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, o);
        o.inJustDecodeBounds = false;
        o.inSampleSize = 1;
        while (Math.max(o.outWidth, o.outHeight) / o.inSampleSize > 2048) o.inSampleSize *= 2;
        Bitmap b = BitmapFactory.decodeFile(path, o);
        if (b == null) return null;
        int w = b.getWidth(), h = b.getHeight();
        int[] pixels = new int[w * h];
        b.getPixels(pixels, 0, w, 0, 0, w, h);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        try {
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels))), hints).getText();
        } catch (ReaderException e) {
            return null;
        }
    }

    public void onDestroy() {
        stopCamera();
        delegate = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!showRect) return;
        float side = Math.min(getWidth(), getHeight()) * 0.6f;
        float left = (getWidth() - side) / 2, top = (getHeight() - side) / 2;
        canvas.drawRect(left, top, left + side, top + side, frame);
    }
}
