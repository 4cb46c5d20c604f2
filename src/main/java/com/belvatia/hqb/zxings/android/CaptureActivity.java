/*
 * Shows the back camera's preview on a SurfaceView and reads a QR code from its frames with zxing,
 * handing the first text found back to the caller. Three places call openCamera: onResume,
 * surfaceCreated and the permission answer. It returns early until the surface holder is set, the
 * camera permission is granted and no result is in yet. closeCamera undoes the open on pause, when
 * the surface goes and once a result is in. Each frame is decoded on a background HandlerThread,
 * and the answer comes back to the main looper, where the decoding and done flags are kept.
 */
package com.belvatia.hqb.zxings.android;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.belvatia.hqb.R;
import com.belvatia.hqb.base.BaseBackActivity;
import com.belvatia.hqb.utils.GeeseApplicationUtils;
import com.belvatia.hqb.utils.ToastUtils;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;

import java.io.IOException;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;

/**
 * 扫码: shows the back camera's preview and reads QR codes from its preview frames with zxing.
 * The first text read goes back to the caller as the result extra "codedContent" with RESULT_OK;
 * leaving without a read gives RESULT_CANCELED. "pageType" (1 晚出晚归, 2 大宗物品) only picks
 * the title.
 */
public class CaptureActivity extends BaseBackActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    /**
     * onRequestPermissionsResult matches this code to tell the camera answer apart from any other
     * request.
     */
    private static final int REQUEST_CAMERA = 1;
    /**
     * Set by surfaceCreated and cleared by surfaceDestroyed; while it is null openCamera returns
     * early, so the preview never starts without a surface.
     */
    private SurfaceHolder holder;
    private Camera camera;
    /**
     * Read from the camera's parameters in openCamera; decode needs them to lay out the luminance
     * plane of each frame.
     */
    private int previewWidth;
    private int previewHeight;
    /**
     * Started in onCreate and quit in onDestroy; decodeHandler runs decode on it, so zxing's work
     * stays off the main thread and the posted frames decode one after another.
     */
    private HandlerThread decodeThread;
    private Handler decodeHandler;
    /**
     * Carries each decode answer back to the main looper, the thread where onPreviewFrame arrives
     * because the camera is opened from lifecycle callbacks there.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Used only on the decode thread; its hints are set once in onCreate, before any frame can
     * arrive.
     */
    private final MultiFormatReader reader = new MultiFormatReader();
    // One frame is decoded at a time; frames that come meanwhile are dropped.
    private boolean decoding;
    /**
     * Once set, openCamera does nothing and onPreviewFrame drops every frame, so a second text
     * can't follow the first.
     */
    private boolean done;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        // A missing extra reads as 0 and gives the title "扫一扫"; for example, 2 gives "大宗物品".
        int pageType = getIntent().getIntExtra("pageType", 0);
        enableBack(true, pageType == 1 ? "晚出晚归" : pageType == 2 ? "大宗物品" : "扫一扫");
        // Limiting zxing to QR codes keeps it from trying every other format on each frame; UTF-8
        // is the character set for the decoded text.
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, EnumSet.of(BarcodeFormat.QR_CODE));
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        reader.setHints(hints);
        decodeThread = new HandlerThread("qr-decode");
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper());
        SurfaceView preview = findViewById(R.id.capture_preview);
        preview.getHolder().addCallback(this);
        // If the permission is missing, openCamera's own check makes it return early;
        // onRequestPermissionsResult then calls it again once the permission is granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // If the surface isn't ready yet, this call returns early and surfaceCreated opens the
        // camera later.
        openCamera();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The camera is released whenever the screen leaves the front; onResume opens it again.
        closeCamera();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        decodeThread.quit();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_CAMERA) {
            return;
        }
        // An empty grantResults array, which happens when the request is cancelled, counts as a
        // refusal, just as a denial does.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openCamera();
        } else {
            ToastUtils.showToastMiddle(GeeseApplicationUtils.getAppContext(), 2, "没有相机权限，无法扫码");
            finish();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        holder = surfaceHolder;
        openCamera();
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // Cleared before closing so that a later openCamera waits for a new surface instead of
        // using the destroyed one.
        holder = null;
        closeCamera();
    }

    /**
     * Starts the preview once all three are there: the permission, a resumed screen and the
     * preview surface.
     */
    private void openCamera() {
        // The camera != null test stops a second open when both onResume and surfaceCreated call
        // in; done keeps the camera shut after a result.
        if (camera != null || holder == null || done
                || ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        try {
            Camera.CameraInfo info = new Camera.CameraInfo();
            int id = backCamera(info);
            // With no back-facing camera the IOException goes to the catch below, which shows a
            // toast and closes the screen.
            if (id < 0) {
                throw new IOException("no back camera");
            }
            camera = Camera.open(id);
            camera.setDisplayOrientation(displayOrientation(info));
            Camera.Parameters parameters = camera.getParameters();
            // getSupportedFocusModes may return null, so the null test comes before contains;
            // without continuous focus the default mode stays.
            if (parameters.getSupportedFocusModes() != null
                    && parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                camera.setParameters(parameters);
            }
            // The size comes from the parameters read above; only the focus mode was changed
            // there.
            Camera.Size size = parameters.getPreviewSize();
            previewWidth = size.width;
            previewHeight = size.height;
            camera.setPreviewDisplay(holder);
            camera.setPreviewCallback(this);
            camera.startPreview();
        } catch (Exception e) {
            // Releases a camera that was opened but failed a later step, for example
            // setPreviewDisplay, so it isn't left held when the screen finishes.
            closeCamera();
            ToastUtils.showToastMiddle(GeeseApplicationUtils.getAppContext(), 2, "无法打开相机");
            finish();
        }
    }

    private void closeCamera() {
        if (camera != null) {
            // The callback is removed before stop and release, so no frame comes in for a camera
            // that has been released.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /**
     * The id of the first back-facing camera, its facts put into info; -1 when there is none.
     */
    private static int backCamera(Camera.CameraInfo info) {
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The turn that makes the back camera's picture upright on the current screen rotation.
     */
    private int displayOrientation(Camera.CameraInfo info) {
        int degrees = 0;
        switch (getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }
        // For example, with a sensor orientation of 90 and a screen turned to ROTATION_90, (90 -
        // 90 + 360) % 360 = 0; with the screen upright it is 90. The + 360 keeps the result from
        // going negative, as in (0 - 270 + 360) % 360 = 90.
        return (info.orientation - degrees + 360) % 360;
    }

    @Override
    public void onPreviewFrame(final byte[] data, Camera cam) {
        // Frames that arrive while one is being decoded, or after a result, are dropped rather
        // than queued.
        if (decoding || done || data == null) {
            return;
        }
        decoding = true;
        // The size is copied into finals so the posted task can use it without reading the fields
        // off the main thread.
        final int width = previewWidth;
        final int height = previewHeight;
        decodeHandler.post(new Runnable() {
            @Override
            public void run() {
                final String text = decode(data, width, height);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The flag is cleared on the main thread, whatever the decode outcome, so
                        // a frame with no code lets the next frame through.
                        decoding = false;
                        // The !done check stops a second returnResult if a result came in while
                        // this frame was decoding.
                        if (text != null && !done) {
                            returnResult(text);
                        }
                    }
                });
            }
        });
    }

    /**
     * Reads a QR code from one NV21 preview frame (its luminance plane); null when none is found.
     * A QR code reads in any turn, so the frame is not rotated.
     */
    private String decode(byte[] data, int width, int height) {
        // An NV21 frame starts with its Y plane of width * height bytes, for example 307200 for
        // 640×480; a shorter buffer can't hold the plane, so it is treated as no code.
        if (data.length < width * height) {
            return null;
        }
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
        try {
            return reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source))).getText();
        } catch (ReaderException e) {
            return null;
        } finally {
            // The reader is reset after every frame, found or not, so no state carries into the
            // next frame.
            reader.reset();
        }
    }

    private void returnResult(String text) {
        // done is set before the camera closes and the screen finishes, so frames and decode
        // answers still pending are ignored.
        done = true;
        closeCamera();
        Intent intent = new Intent();
        intent.putExtra("codedContent", text);
        setResult(RESULT_OK, intent);
        finish();
    }
}
