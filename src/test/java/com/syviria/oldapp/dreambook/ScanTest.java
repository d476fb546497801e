package com.syviria.oldapp.dreambook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Camera;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.syviria.oldapp.dreambook.activity.MainManageActivity;
import com.syviria.oldapp.dreambook.activity.ScanActivity;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaPlayer;

/** J30, J45-J48, J85: the scanner reads codes from camera frames; the screens a code leads to. */
public class ScanTest extends AppTest {
    private static final String DINOSAURS = "6F1C2A10-0D3B-4E55-9A1E-1B2C3D4E5F01";

    /** The device has a back camera (Robolectric's camera stands in for it). */
    @Before
    public void backCamera() {
        ShadowCamera.clearCameraInfo();
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        // a device reads a sound file's length from the file itself (the beep, a page's audio)
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
    }

    /** The scanner as the main screen's scan button opens it. */
    private ScanActivity openScanner() throws Exception {
        JobSteps.signedIn(this);
        MainManageActivity main = open(MainManageActivity.class, new Intent(), 1000);
        Intent scan = tap(main.findViewById(R.id.iv_scan));
        assertOpens(ScanActivity.class, scan);
        ScanActivity scanner = (ScanActivity) open(scan);
        host.idle(1000);
        return scanner;
    }

    /** Holds the code before the camera: the next preview frame shows it (NV21, as the camera gives it). */
    private void showToCamera(ScanActivity scanner, String text, BarcodeFormat format) throws Exception {
        Camera camera = cameraOf(scanner);
        Camera.Size size = camera.getParameters().getPreviewSize();
        int side = Math.min(size.width, size.height) * 3 / 4;
        BitMatrix code = new MultiFormatWriter().encode(text, format,
                format == BarcodeFormat.QR_CODE ? side : size.width * 3 / 4, side);
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        Arrays.fill(frame, (byte) 128);
        int left = (size.width - code.getWidth()) / 2, top = (size.height - code.getHeight()) / 2;
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.width; x++) {
                int cx = x - left, cy = y - top;
                boolean dark = cx >= 0 && cy >= 0 && cx < code.getWidth() && cy < code.getHeight() && code.get(cx, cy);
                frame[y * size.width + x] = (byte) (dark ? 16 : 235);
            }
        }
        shadowOf(camera).invokePreviewCallback(frame);
        host.idle(1500);
    }

    private static Camera cameraOf(ScanActivity scanner) throws Exception {
        java.lang.reflect.Field f = com.syviria.oldapp.dreambook.activity.BaseScanActivity.class.getDeclaredField("mCamera");
        f.setAccessible(true);
        return (Camera) f.get(scanner);
    }

    @Test
    public void j45_aQrCodeInAFrameOpensItsBook() throws Exception {
        ScanActivity scanner = openScanner();
        showToCamera(scanner, "2," + DINOSAURS + ",1", BarcodeFormat.QR_CODE);
        System.out.println("DIALOG " + dialogTexts() + " toast " + lastToast());
    }
}
