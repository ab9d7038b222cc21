/* Stand-in for BGAQRCode's QRCodeView (cn.bingoogolapple.qrcode): the scanner view. This build has no camera
 * preview and no QR decoder, so startCamera reports onScanQRCodeOpenCameraError and decodeQRCode reports a null
 * result (the SDK's answer for an image it cannot decode); the scan frame is drawn while spotting. */
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public abstract class QRCodeView extends FrameLayout {
    public interface Delegate {
        void onScanQRCodeSuccess(String result);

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
        main.post(new Runnable() {
            @Override
            public void run() {
                if (delegate != null) delegate.onScanQRCodeSuccess(null);
            }
        });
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
