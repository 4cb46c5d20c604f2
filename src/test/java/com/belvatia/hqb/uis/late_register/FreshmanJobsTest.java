/*
 * Robolectric tests of scanning a QR code with the scanner screen that the late-register screen
 * starts for a result. setUp registers a back camera with the camera shadow; scanner() builds the
 * scanner from the recorded intent and reports its preview surface as created; camera() reads the
 * private camera the scanner opened. frame() builds NV21 buffers sized to that camera's preview,
 * and the tests push them through the shadow's preview callback. The camera permission must be
 * granted or denied before the asking screen is built, since the scanner checks it as it starts.
 */
package com.belvatia.hqb.uis.late_register;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.belvatia.hqb.R;
import com.belvatia.hqb.zxings.android.CaptureActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;

import java.lang.reflect.Field;
import java.util.Arrays;

import static com.belvatia.hqb.Screens.click;
import static com.belvatia.hqb.Screens.freshProcess;
import static com.belvatia.hqb.Screens.idleUntil;
import static com.belvatia.hqb.Screens.texts;
import static com.belvatia.hqb.Screens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Scanning a QR code (CaptureActivity) from the screen that asks for a scan. The device's back camera is
 * Robolectric's camera shadow; the test hands it preview frames that show a code made with zxing's encoder.
 */
@RunWith(RobolectricTestRunner.class)
public class FreshmanJobsTest {

    @Before
    public void setUp() {
        freshProcess();
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // A 90-degree sensor orientation, as on a phone held upright.
        back.orientation = 90;
        // Registered as camera id 0, so the scanner's camera lookup finds a back-facing camera.
        ShadowCamera.addCameraInfo(0, back);
    }

    /** A preview frame (NV21, width × height) of a grey scene; with text, its QR code in the middle. */
    private static byte[] frame(String text, int width, int height) throws Exception {
        // NV21 is a full-size luma plane followed by interleaved chroma at a quarter size each: a
        // 640×480 preview gives 307200 + 153600 = 460800 bytes.
        byte[] frame = new byte[width * height * 3 / 2];
        Arrays.fill(frame, (byte) 200);
        if (text != null) {
            // A 200×200 module matrix that includes the encoder's light quiet-zone margin.
            BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
            // Centres the code, e.g. width 640 gives left (640 − 200) / 2 = 220. Frames smaller
            // than 200 pixels on a side would give negative offsets.
            int left = (width - code.getWidth()) / 2;
            int top = (height - code.getHeight()) / 2;
            for (int y = 0; y < code.getHeight(); y++) {
                for (int x = 0; x < code.getWidth(); x++) {
                    // Writes only into the luma plane, one row of width bytes per line: set
                    // modules at 20, light modules and margin at 230, against the 200 background.
                    frame[(top + y) * width + left + x] = (byte) (code.get(x, y) ? 20 : 230);
                }
            }
        }
        return frame;
    }

    /** The scanner the asking screen started, with its preview surface up. */
    private static CaptureActivity scanner(ShadowActivity.IntentForResult scan) {
        // setup() takes the scanner through create, start and resume.
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, scan.intent).setup().get();
        SurfaceView preview = capture.findViewById(R.id.capture_preview);
        // The shadow surface never reports creation on its own, so each registered callback's
        // surfaceCreated is called by hand.
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(preview.getHolder());
        }
        return capture;
    }

    /** The camera the scanner opened. */
    private static Camera camera(CaptureActivity capture) throws Exception {
        // Reflection on the private field "camera"; renaming that field makes this throw
        // NoSuchFieldException.
        Field field = CaptureActivity.class.getDeclaredField("camera");
        field.setAccessible(true);
        return (Camera) field.get(capture);
    }

    @Test
    public void aScannedCodeGoesBackToTheScreenThatAsked() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        LateRegisterQRCodeActivity asker = Robolectric.buildActivity(LateRegisterQRCodeActivity.class).setup().get();
        // The asking screen starts the scanner for a result while it is being set up; the recorded
        // intent is reused to build the scanner.
        ShadowActivity.IntentForResult scan = shadowOf(asker).getNextStartedActivityForResult();
        CaptureActivity capture = scanner(scan);
        assertTrue(texts(capture).startsWith("晚出晚归\n将二维码放入框内，即可自动扫描\n"));

        Camera camera = camera(capture);
        // The frame is sized from the opened camera's own preview size, so its length matches what
        // the scanner receives.
        Camera.Size size = camera.getParameters().getPreviewSize();
        byte[] code = frame("STU-20240004", size.width, size.height);
        // the camera keeps sending frames until the scanner has read one
        idleUntil(() -> {
            // No more frames are fed once the scanner has decided to finish.
            if (!capture.isFinishing()) {
                shadowOf(camera).invokePreviewCallback(code);
            }
            return capture.isFinishing();
        });
        assertEquals(Activity.RESULT_OK, shadowOf(capture).getResultCode());
        assertTrue(shadowOf(camera).isReleased());

        // The result is delivered by hand, because the two activities were built separately. The
        // original intent lets the shadow match the request.
        shadowOf(asker).receiveResult(scan.intent, Activity.RESULT_OK, shadowOf(capture).getResultIntent());
        assertTrue(texts(asker), texts(asker).contains("扫描结果：STU-20240004"));
    }

    @Test
    public void scanRules() throws Exception {
        // frames without a code keep the scanner open; leaving it gives no result
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        LateRegisterQRCodeActivity asker = Robolectric.buildActivity(LateRegisterQRCodeActivity.class).setup().get();
        CaptureActivity capture = scanner(shadowOf(asker).getNextStartedActivityForResult());
        Camera camera = camera(capture);
        Camera.Size size = camera.getParameters().getPreviewSize();
        byte[] empty = frame(null, size.width, size.height);
        // A 1.5-second wall-clock window in which only empty frames arrive.
        long until = System.currentTimeMillis() + 1500;
        idleUntil(() -> {
            shadowOf(camera).invokePreviewCallback(empty);
            return System.currentTimeMillis() > until;
        });
        assertFalse(capture.isFinishing());
        click(capture, R.id.title_back_iv);
        assertTrue(capture.isFinishing());
        // The scanner never set a result, so the code is RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(capture).getResultCode());

        // without the camera permission the scanner asks for it, and a refusal closes it
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        LateRegisterQRCodeActivity again = Robolectric.buildActivity(LateRegisterQRCodeActivity.class).setup().get();
        CaptureActivity refused = scanner(shadowOf(again).getNextStartedActivityForResult());
        assertEquals(Manifest.permission.CAMERA, shadowOf(refused).getLastRequestedPermission().requestedPermissions[0]);
        // The refusal is answered by hand, because the shadow does not answer permission requests.
        refused.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(refused.isFinishing());
        assertEquals("没有相机权限，无法扫码", toast());
    }
}
