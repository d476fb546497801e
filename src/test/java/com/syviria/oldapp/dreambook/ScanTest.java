/*
 * Robolectric tests of the scanner screen and the screens a scanned code leads to. Helpers set up
 * a back and a front camera, open the scanner, build NV21 preview frames from a generated barcode
 * or a decoded image, and hand those frames to the shadow camera's preview callback. Each test
 * then polls with until for a dialog's texts, a started intent, a database row or an unpacked
 * file. The tests share state through the app's static root path, the MXRDBManager singleton and
 * PreferenceKit. Sign-in, mounted storage and setAppRootPath come before any screen that
 * downloads, because the download paths are read from them.
 */
package com.syviria.oldapp.dreambook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Camera;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.syviria.classroom.activity.UnitDetailActivity;
import com.syviria.oldapp.dreambook.activity.BookCoverFileActivity;
import com.syviria.oldapp.dreambook.activity.BookDetailActivity;
import com.syviria.oldapp.dreambook.activity.MainManageActivity;
import com.syviria.oldapp.dreambook.activity.ModelViewActivity;
import com.syviria.oldapp.dreambook.activity.OpencvActivity;
import com.syviria.oldapp.dreambook.activity.ScanActivity;
import com.syviria.oldapp.dreambook.activity.ScanPreviewDownloadActivity;
import com.syviria.oldapp.dreambook.activity.WebViewActivity;
import com.syviria.oldapp.dreambook.constant.MXRConstant;
import com.syviria.oldapp.dreambook.model.Book;
import com.syviria.oldapp.dreambook.model.ResFile;
import com.syviria.oldapp.dreambook.util.PreferenceKit;
import com.syviria.oldapp.dreambook.util.db.MXRDBManager;
import com.syviria.oldapp.dreambook.view.dialog.DeviceFailDialog;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The scanner reads codes from camera frames; the screens a code leads to. */
public class ScanTest extends AppTest {
    /**
     * Book GUIDs that the served catalog knows. Each one is put in a QR payload, used as the key
     * for MXRDBManager.getBook, and used as the name of the book's folder under APP_ROOT_PATH.
     */
    private static final String DINOSAURS = "6F1C2A10-0D3B-4E55-9A1E-1B2C3D4E5F01";
    private static final String OCEAN = "6F1C2A10-0D3B-4E55-9A1E-1B2C3D4E5F02";
    /**
     * GUID of a DIY book. Its QR payload is a JSON object rather than the "BOOK," form used for
     * published books.
     */
    private static final String LELES_DIY_BOOK = "D1A2B3C4-5E6F-4A70-8B9C-0D1E2F3A4B01";

    /** The phone has a back and a front camera (Robolectric's camera stands in for them). */
    @Before
    public void cameras() {
        // ShadowCamera keeps its camera list in static state, so it is cleared first. That way ids
        // 0 and 1 are exactly the two cameras added below in every test.
        ShadowCamera.clearCameraInfo();
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // The id given here is the one Camera.open receives, so id 0 is the back camera the
        // scanner uses.
        ShadowCamera.addCameraInfo(0, back);
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(1, front);
        // a device reads a sound file's length from the file itself (the beep, a page's audio)
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
    }

    /** The scanner as the main screen's scan button opens it. */
    private ScanActivity openScanner() throws Exception {
        // Signing in comes before the main screen opens, so the screen starts as it does for a
        // signed-in user.
        JobSteps.signedIn(this);
        MainManageActivity main = open(MainManageActivity.class, new Intent(), 1000);
        // tap returns the intent the scan button started. assertOpens checks its target before the
        // test launches it.
        Intent scan = tap(main.findViewById(R.id.iv_scan));
        assertOpens(ScanActivity.class, scan);
        ScanActivity scanner = (ScanActivity) open(scan);
        // Lets posted work run, including the camera start that cameraOf reads through mCamera.
        // Without this wait, showToCamera could find no camera.
        host.idle(1000);
        return scanner;
    }

    /** Holds the code before the camera: the next preview frame shows it (NV21, as the camera gives it). */
    private void showToCamera(ScanActivity scanner, String text, BarcodeFormat format) throws Exception {
        // Works with whatever preview size the shadow camera reports, so the frame always matches
        // what the callback expects.
        Camera camera = cameraOf(scanner);
        Camera.Size size = camera.getParameters().getPreviewSize();
        // The code takes up three quarters of the shorter edge. For a 640×480 preview, side is
        // 480*3/4 = 360.
        int side = Math.min(size.width, size.height) * 3 / 4;
        // A QR code is asked for as a square. A 1D barcode is made wider, at 3/4 of the frame's
        // width (480 for a 640×480 preview), so its bars stay wide enough to read.
        BitMatrix code = new MultiFormatWriter().encode(text, format,
                format == BarcodeFormat.QR_CODE ? side : size.width * 3 / 4, side);
        // NV21 is a full-size luma plane followed by interleaved V and U at quarter resolution.
        // For 640×480 that is 307200 + 153600 = 460800 bytes.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        // 128 is neutral chroma, so the frame carries no colour. The luma bytes are overwritten by
        // the loop below.
        Arrays.fill(frame, (byte) 128);
        // Centres the code in the frame. With 640×480 and a 360×360 code, left = 140 and top = 60.
        int left = (size.width - code.getWidth()) / 2, top = (size.height - code.getHeight()) / 2;
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.width; x++) {
                int cx = x - left, cy = y - top;
                // A pixel is dark only inside the code's bounds and where its bit is set.
                // Everything around the code stays white, which gives the decoder a clear margin.
                boolean dark = cx >= 0 && cy >= 0 && cx < code.getWidth() && cy < code.getHeight() && code.get(cx, cy);
                // 16 and 235 are the video-range luma levels for black and white.
                frame[y * size.width + x] = (byte) (dark ? 16 : 235);
            }
        }
        // Delivers the frame to the preview callback the scanner registered on its camera. The
        // idle afterwards lets the decode and the resulting UI work run.
        shadowOf(camera).invokePreviewCallback(frame);
        host.idle(1500);
    }

    /**
     * mCamera is declared on BaseScanActivity, and getDeclaredField does not search superclasses,
     * so the field is looked up on that class. The method returns null while no camera is open.
     */
    private static Camera cameraOf(ScanActivity scanner) throws Exception {
        java.lang.reflect.Field f = com.syviria.oldapp.dreambook.activity.BaseScanActivity.class.getDeclaredField("mCamera");
        f.setAccessible(true);
        return (Camera) f.get(scanner);
    }

    /** The scanner with the extras its caller sends (the scan-read home dialog). */
    private ScanActivity openScanner(Intent intent) throws Exception {
        JobSteps.signedIn(this);
        ScanActivity scanner = open(ScanActivity.class, intent, 1000);
        host.idle(1000);
        return scanner;
    }

    /** Taps the showing dialog's confirm button. */
    private static void confirmDialog() {
        // Clicks tv_sure on the dialog Robolectric recorded last. Call it only after the dialog
        // you mean to confirm has shown.
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.tv_sure).performClick();
    }

    /**
     * Shows a book's QR code to the scanner on a device with room and on Wi-Fi, sees the book named
     * in the download offered, confirms it, and gives the book as the shelf keeps it.
     */
    private Book scanAndDownload(String code, String guid, String name) throws Exception {
        // Storage and the root path are set before the scanner opens, so the book's download paths
        // resolve under the mounted storage.
        storageMountedWithRoom();
        MXRConstant.setAppRootPath(app, true);
        onWifi();
        ScanActivity scanner = openScanner();
        showToCamera(scanner, code, BarcodeFormat.QR_CODE);
        // until only polls. The assertEquals after it checks the same texts again, so a timeout
        // fails with the texts actually shown rather than silently.
        until(() -> Arrays.asList(app.getString(R.string.single_no_book, name), "下载").equals(JobSteps.dialogTexts()), 10);
        assertEquals(Arrays.asList(app.getString(R.string.single_no_book, name), "下载"), JobSteps.dialogTexts());
        confirmDialog();
        // The book's row is written once the download starts. The test waits for the row, not for
        // a finished download.
        until(() -> MXRDBManager.getInstance(app).getBook(guid) != null, 10);
        Book book = MXRDBManager.getInstance(app).getBook(guid);
        assertNotNull("the book is on its way to the shelf", book);
        assertEquals(name, book.getBookName());
        return book;
    }

    /**
     * A published book's QR payload is "BOOK," followed by its GUID.
     */
    @Test
    public void aQrCodeInAFrameFindsItsBookToDownload() throws Exception {
        // a published book's QR code: its book is looked up and offered for download
        scanAndDownload("BOOK," + DINOSAURS, DINOSAURS, "恐龙世界");
        // it is kept with its press's id in the catalog (梦想出版社 is press 1), as its detail gives it
        until(() -> "1".equals(MXRDBManager.getInstance(app).getBook(DINOSAURS).getPressID()), 10);
        // The value is read again after the wait, so a failure reports the stored press id.
        assertEquals("1", MXRDBManager.getInstance(app).getBook(DINOSAURS).getPressID());
    }

    /**
     * The payload is JSON with type "diybook" and the book's GUID. The test expects the shelf to
     * store the book with book type "200".
     */
    @Test
    public void aDiyBooksQrCodeFindsTheBookItsMakerUploaded() throws Exception {
        // another user's DIY book, up on the storage service: its QR code names it
        Book book = scanAndDownload("{\"type\":\"diybook\",\"bookguid\":\"" + LELES_DIY_BOOK + "\"}", LELES_DIY_BOOK, "乐乐的恐龙");
        assertEquals("200", book.getBookType());
    }

    @Test
    public void anUnknownCodeOrABarcodeIsNotRecognised() throws Exception {
        // "hello" matches no known code form, so the scanner shows its not-recognised dialog.
        ScanActivity scanner = openScanner();
        showToCamera(scanner, "hello", BarcodeFormat.QR_CODE);
        until(() -> dialogTexts().contains(app.getString(R.string.qr_not_recoginze)), 10);
        assertTrue(dialogTexts().toString(), dialogTexts().contains(app.getString(R.string.qr_not_recoginze)));
        confirmDialog();
        // Gives the scanner time after the dialog is confirmed before the next frame arrives.
        // Without it, the EAN-13 frame could reach a scanner that is not yet scanning again.
        host.idle(1200);
        // a book's barcode is read (EAN-13), and the scanner says it cannot look barcodes up yet
        showToCamera(scanner, "9787500000013", BarcodeFormat.EAN_13);
        until(() -> dialogTexts().contains(app.getString(R.string.qr_not_recoginze)), 10);
        assertTrue(dialogTexts().toString(), dialogTexts().contains(app.getString(R.string.qr_not_recoginze)));
    }

    /**
     * A resource URL with openType=1 leads to the preview download screen, not to a web page.
     */
    @Test
    public void aScannedModelDownloadsFromItsBucketAndOpensInTheViewer() throws Exception {
        storageMountedWithRoom();
        MXRConstant.setAppRootPath(app, true);
        ScanActivity scanner = openScanner();
        showToCamera(scanner, "http://qr.example/res?qid=1001&type=1&openType=1", BarcodeFormat.QR_CODE);
        // One-element arrays let the polling lambda hand out the intent it found, since a lambda
        // can only capture effectively final locals.
        Intent[] opened = new Intent[1];
        until(() -> (opened[0] = JobSteps.nextStarted(ScanPreviewDownloadActivity.class)) != null, 10);
        Intent preview = opened[0];
        assertNotNull("the preview screen opens", preview);
        // The preview screen receives a ResFile under ".res_file". Its file name is the local path
        // for the zip in the app's preview folder.
        ResFile res = (ResFile) preview.getSerializableExtra(".res_file");
        assertEquals(1, res.getPreviewType());
        assertTrue(res.getFileName(), res.getFileName().endsWith("/files/preview/trex.zip"));
        // The scanner finishes once it has handed the code on to the preview screen.
        assertTrue(scanner.isFinishing());
        ScanPreviewDownloadActivity download = (ScanPreviewDownloadActivity) open(preview);
        // the model comes from its storage bucket with the credentials the server gives, and unpacks
        Intent[] model = new Intent[1];
        assertTrue("the model viewer opens", until(() -> (model[0] = JobSteps.nextStarted(ModelViewActivity.class)) != null, 20));
        // modelPath is the zip's name without ".zip" under PREVIEW_MODEL_PATH, which is where the
        // archive was unpacked. The test then checks that model.json is there.
        assertEquals(MXRConstant.PREVIEW_MODEL_PATH + "trex", model[0].getStringExtra("modelPath"));
        assertEquals(1, model[0].getIntExtra("modelFileType", 0));
        assertTrue(new java.io.File(MXRConstant.PREVIEW_MODEL_PATH + "trex/model.json").isFile());
        assertTrue(download.isFinishing());
        ModelViewActivity viewer = (ModelViewActivity) open(model[0]);
        assertTrue(!viewer.isFinishing());
        viewer.findViewById(R.id.iv_back).performClick();
        // The viewer's back button starts a fresh scanner rather than returning to an earlier one.
        assertNotNull("back goes to the scanner", JobSteps.nextStarted(ScanActivity.class));
    }

    /**
     * Drives SingleDownloader directly, with an item built the way the preview screen builds it,
     * so a saved progress value can be set.
     */
    @Test
    public void aModelWithProgressSavedEarlierComesWholeFromItsBucketAndUnpacks() throws Exception {
        storageMountedWithRoom();
        MXRConstant.setAppRootPath(app, true);
        JobSteps.signedIn(this);
        String[] buckets = new String[1];
        // Fetches the bucket list the server serves. The callback fills buckets[0] with the raw
        // JSON array, and only its first entry is used.
        com.syviria.oldapp.dreambook.util.alioss.DownloadBucketListUtils.getDownloadBucketList(
                new com.syviria.oldapp.dreambook.util.alioss.DownloadBucketListUtils.DownloadBucketList() {
                    @Override
                    public void onBucketSuccess(String json) {
                        buckets[0] = json;
                    }

                    @Override
                    public void onBucketFailed(com.android.volley.VolleyError e) {
                    }
                }, false);
        assertTrue(until(() -> buckets[0] != null, 10));
        com.syviria.oldapp.dreambook.util.alioss.BucketModel bucket =
                com.syviria.oldapp.dreambook.util.alioss.BucketModel.parseList(new org.json.JSONArray(buckets[0])).get(0);
        // the model's item, as the preview screen makes it, with progress kept from an earlier download
        com.syviria.oldapp.dreambook.util.downloader.SingleDownloadItem item = new com.syviria.oldapp.dreambook.util.downloader.SingleDownloadItem();
        // The OSS client gets the bucket's endpoint and an STSGetter built from the bucket's CDN
        // value. The download is signed with the credentials that getter obtains.
        item.setOss(new com.alibaba.sdk.android.oss.OSSClient(app, bucket.getEndpoint(),
                new com.syviria.oldapp.dreambook.util.alioss.STSGetter(bucket.getCdn()), new com.alibaba.sdk.android.oss.ClientConfiguration()));
        item.setIsOss(true);
        item.setObjKey("trex.zip");
        item.setBucketModel(bucket);
        item.setGuid("");
        item.setUrl(bucket.getCdn() + "/trex.zip");
        item.setDisPath(MXRConstant.PREVIEW_MODEL_PATH + "trex.zip");
        // Saved progress of 1000 for resource 1001 makes the downloader start from stored
        // progress, not from zero.
        com.syviria.oldapp.dreambook.util.downloader.SingleDownloaderJson saved = new com.syviria.oldapp.dreambook.util.downloader.SingleDownloaderJson();
        saved.setResourceId("1001");
        saved.setProgressData(1000);
        item.setSingleDownloaderJson(saved);
        com.syviria.oldapp.dreambook.util.downloader.SingleDownloader downloader = new com.syviria.oldapp.dreambook.util.downloader.SingleDownloader(app);
        boolean[] done = new boolean[1];
        downloader.registerDownloadListener(new com.syviria.oldapp.dreambook.util.downloader.SingleDownloader.ISingleDownloaderListener() {
            @Override
            public void onSuccess(com.syviria.oldapp.dreambook.util.downloader.SingleDownloadItem downloaded) {
                // done is set on success and on failure alike, so waiting for it only waits for
                // the download to end. The model.json check afterwards is what shows the download
                // succeeded.
                done[0] = true;
            }

            @Override
            public void onFailure(int errorNo, String errorMsg) {
                done[0] = true;
            }

            @Override
            public void onPause(com.syviria.oldapp.dreambook.util.downloader.SingleDownloadItem paused) {
            }

            @Override
            public void onDownloading(long progress) {
            }
        });
        downloader.addDownloadItem(item);
        // With the listener registered and the item added beforehand, start begins the queued
        // download.
        downloader.start(false);
        assertTrue(until(() -> done[0], 20));
        assertTrue("the model unpacks", until(() -> new java.io.File(MXRConstant.PREVIEW_MODEL_PATH + "trex/model.json").isFile(), 10));
    }

    /**
     * openType=0 turns the same kind of resource URL into a third-party web page instead of a
     * model download.
     */
    @Test
    public void aThirdPartyResourceOpensSignedWithTheChannel() throws Exception {
        ScanActivity scanner = openScanner();
        showToCamera(scanner, "http://qr.example/res?qid=2001&type=1&openType=0", BarcodeFormat.QR_CODE);
        Intent[] opened = new Intent[1];
        until(() -> (opened[0] = JobSteps.nextStarted(WebViewActivity.class)) != null, 10);
        Intent web = opened[0];
        assertNotNull("the web page opens", web);
        assertEquals("1", web.getStringExtra("thirdResourceType"));
        WebViewActivity page = (WebViewActivity) open(web);
        // The page's view is a WebView wrapper. getView gives the platform WebView, whose shadow
        // records the last URL loaded and the headers sent with it.
        android.webkit.WebView view = (android.webkit.WebView) ((com.tencent.smtt.sdk.WebView) page.findViewById(R.id.wb_webpage)).getView();
        // the page loads once the server has given the channel's credentials
        until(() -> shadowOf(view).getLastAdditionalHttpHeaders() != null && shadowOf(view).getLastLoadedUrl() != null, 10);
        // The page is loaded only after the credentials arrive, so the URL and headers are read
        // together after the wait.
        assertTrue(shadowOf(view).getLastLoadedUrl(), shadowOf(view).getLastLoadedUrl().endsWith("/kskj/res/dinosaur-egg.html"));
        java.util.Map<String, String> headers = shadowOf(view).getLastAdditionalHttpHeaders();
        assertEquals("dreambook", headers.get("channel-id"));
        assertEquals("Bearer kskj-dreambook-01", headers.get("Authorization"));
        // Only the sign header's length is checked, not its value.
        assertEquals(32, headers.get("sign").length());
    }

    /**
     * The scanner is opened with the extras the scan-read home dialog passes. It then treats a pen
     * code as a device to bind rather than a book.
     */
    @Test
    public void scanningTheDevicesCodeBindsThisPhone() throws Exception {
        // the scan-read home dialog opens the scanner this way for a phone with no device bound
        ScanActivity scanner = openScanner(new Intent().putExtra("showFindQR", 1).putExtra(ScanActivity.FROMSCAN, 2));
        // a device another phone has bound: this phone's binding fails
        showToCamera(scanner, "MXRPEN-0002-91C4", BarcodeFormat.QR_CODE);
        until(() -> ShadowDialog.getLatestDialog() instanceof DeviceFailDialog && ShadowDialog.getLatestDialog().isShowing(), 10);
        android.app.Dialog failed = ShadowDialog.getLatestDialog();
        assertTrue(failed instanceof DeviceFailDialog);
        assertTrue(failed.isShowing());
        // A failed binding leaves device_bind at "0".
        assertEquals("0", PreferenceKit.getString(app, "device_bind", null));
        failed.findViewById(R.id.btn_close).performClick();
        // Closes the failure dialog and waits, so the scanner is reading frames again before the
        // second code.
        host.idle(1200);

        showToCamera(scanner, "MXRPEN-0001-7F3A", BarcodeFormat.QR_CODE);
        Intent[] opened = new Intent[1];
        // After a successful binding, the scanner goes on to download the book covers to
        // recognise. It passes FROMSCAN 2 through to that screen.
        until(() -> (opened[0] = JobSteps.nextStarted(BookCoverFileActivity.class)) != null, 10);
        Intent covers = opened[0];
        assertNotNull("the covers to recognise download next", covers);
        assertEquals(2, covers.getIntExtra(ScanActivity.FROMSCAN, 0));
        assertEquals("1", PreferenceKit.getString(app, "device_bind", null));
        // A successful binding sets device_bind to "1" and closes the scanner.
        assertTrue(scanner.isFinishing());
    }

    /**
     * serveSeed edits the served seed data before the screen loads it. Here it adds a "网页" group,
     * holding resource 2001 with openType 0, to the first unit's resources.
     */
    @Test
    public void aUnitsResourceOpensAsItsPreviewSays() throws Exception {
        // a unit whose resources include the third-party page
        serveSeed(seed -> seed.getJSONObject("classroom").getJSONArray("units").getJSONObject(0).getJSONArray("resources")
                .add(JSONObject.parseObject("{\"type\":\"网页\",\"items\":[{\"resourceId\":2001,\"resourceName\":\"恐龙蛋探秘\","
                        + "\"photo\":\"#27AE60\",\"openType\":0}]}")));
        JobSteps.signedIn(this);
        // ARouter's navigation is recorded as a started intent. JobSteps.start launches it, so the
        // unit screen runs as it does after routing.
        ARouter.getInstance().build("/classroom/UnitDetailActivity").withString("titleName", "第一课 恐龙蛋")
                .withInt("courseId", 1).withInt("unitId", 101).navigation();
        UnitDetailActivity unit = JobSteps.start(JobSteps.nextStarted(UnitDetailActivity.class));
        until(() -> JobSteps.withText(unit.getWindow().getDecorView(), "网页") != null, 10);
        // The "网页" tab has to be chosen before its item appears on the screen.
        JobSteps.withText(unit.getWindow().getDecorView(), "网页").performClick();
        until(() -> JobSteps.withText(unit.getWindow().getDecorView(), "恐龙蛋探秘") != null, 10);
        JobSteps.tap(JobSteps.withText(unit.getWindow().getDecorView(), "恐龙蛋探秘"));
        Intent[] opened = new Intent[1];
        until(() -> (opened[0] = JobSteps.nextStarted(WebViewActivity.class)) != null, 10);
        Intent web = opened[0];
        assertNotNull("the resource's page opens", web);
        assertTrue(web.getStringExtra("url"), web.getStringExtra("url").endsWith("/kskj/res/dinosaur-egg.html"));
        // The unit screen opens the resource with the same thirdResourceType as the scanner does
        // for openType 0.
        assertEquals("1", web.getStringExtra("thirdResourceType"));
    }

    @Test
    public void aUnitsModelDownloadsFromItsBucketThenOpens() throws Exception {
        storageMountedWithRoom();
        MXRConstant.setAppRootPath(app, true);
        JobSteps.signedIn(this);
        ARouter.getInstance().build("/classroom/UnitDetailActivity").withString("titleName", "第一课 恐龙蛋")
                .withInt("courseId", 1).withInt("unitId", 101).navigation();
        UnitDetailActivity unit = JobSteps.start(JobSteps.nextStarted(UnitDetailActivity.class));
        until(() -> JobSteps.withText(unit.getWindow().getDecorView(), "霸王龙模型") != null, 10);
        // the first tap fetches the model from its bucket, signed with the credentials the server gives
        JobSteps.tap(JobSteps.withText(unit.getWindow().getDecorView(), "霸王龙模型"));
        // (in the manager's folder: the preview folder as the app process first had it)
        String folder = com.syviria.classroom.util.DownloadArManager.get().getOkDownload().getFolder();
        assertTrue("the model arrives and unpacks", until(() -> new java.io.File(folder, "trex/model.json").isFile(), 20));
        // Lets the unit screen take in the finished download. Without this wait, the second tap
        // could start another download instead of opening the viewer.
        host.idle(1500);
        // the next opens it in the viewer
        JobSteps.tap(JobSteps.withText(unit.getWindow().getDecorView(), "霸王龙模型"));
        Intent[] model = new Intent[1];
        assertTrue("the model viewer opens", until(() -> (model[0] = JobSteps.nextStarted(ModelViewActivity.class)) != null, 10));
        // The viewer gets the unpacked folder under PREVIEW_MODEL_PATH, the same folder the
        // scanner path uses.
        assertEquals(MXRConstant.PREVIEW_MODEL_PATH + "trex", model[0].getStringExtra("modelPath"));
    }

    /** The camera's NV21 frame of an image filling the view (its luminance; no colour). */
    private static byte[] frameOf(android.graphics.Bitmap image, int width, int height) {
        android.graphics.Bitmap seen = android.graphics.Bitmap.createScaledBitmap(image, width, height, true);
        // The NV21 layout and neutral chroma are the same as in showToCamera. Here the luma uses
        // the full 0–255 range.
        byte[] frame = new byte[width * height * 3 / 2];
        Arrays.fill(frame, (byte) 128);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int c = seen.getPixel(x, y);
                frame[y * width + x] = (byte) ((299 * android.graphics.Color.red(c) + 587 * android.graphics.Color.green(c)
                        + 114 * android.graphics.Color.blue(c)) / 1000);
            }
        }
        return frame;
    }

    /**
     * Native graphics mode makes decodeFile, createScaledBitmap and getPixel work on real pixels.
     * frameOf needs them so the matcher sees the actual cover.
     */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void aDownloadedBooksCoverInCoverModeOpensThatBook() throws Exception {
        storageMountedWithRoom();
        MXRConstant.setAppRootPath(app, true);
        JobSteps.signedIn(this);
        onWifi();
        MainManageActivity main = open(MainManageActivity.class, new Intent(), 1000);
        main.findViewById(R.id.linear_bookshelf).performClick();
        host.idle(1500);
        // two books downloaded from their detail pages, each with its cover
        for (String guid : Arrays.asList(DINOSAURS, OCEAN)) {
            // The detail screen is opened for each book in turn. The wait for mStoreBook's size
            // means the book's details have loaded, so the download button has something to
            // download.
            BookDetailActivity detail = open(BookDetailActivity.class, new Intent().putExtra("bookGUID", guid).putExtra("download_source_type", 7), 2500);
            until(() -> org.robolectric.util.ReflectionHelpers.<com.syviria.oldapp.dreambook.model.StoreBook>getField(detail, "mStoreBook").getBookSize() > 0, 10);
            tap(detail.findViewById(R.id.pb_download));
            assertTrue("downloaded", until(() -> {
                Book b = MXRDBManager.getInstance(app).getBook(guid);
                return b != null && b.getDownloadPercent() >= 100;
            }, 20));
        }
        // the scan button, then the cover mode
        Intent scan = tap(main.findViewById(R.id.iv_scan));
        assertOpens(ScanActivity.class, scan);
        ScanActivity scanner = (ScanActivity) open(scan);
        host.idle(1000);
        // Cover mode matches the camera image against downloaded books' covers instead of decoding
        // codes.
        tap(scanner.findViewById(R.id.as_cover_mode));
        Camera camera = cameraOf(scanner);
        Camera.Size size = camera.getParameters().getPreviewSize();
        // the ocean book's cover before the camera: that book opens
        byte[] cover = frameOf(android.graphics.BitmapFactory.decodeFile(MXRConstant.APP_ROOT_PATH + OCEAN + "/bookIcon.png"),
                size.width, size.height);
        Intent[] opened = new Intent[1];
        // The frame is sent again on every poll. If one frame arrives before matching is ready, or
        // does not match, the next one still can.
        assertTrue("the book opens", until(() -> {
            shadowOf(camera).invokePreviewCallback(cover);
            return (opened[0] = JobSteps.nextStarted(com.syviria.xhy.activity.PrepareLessonActivity.class)) != null;
        }, 15));
        // The book screen receives the matched book's GUID, which shows the ocean cover was told
        // apart from the dinosaur one.
        assertEquals(OCEAN, opened[0].getStringExtra("bookGuid"));
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void aPrintedPageBeforeTheReadingCameraPlaysItsResource() throws Exception {
        storageMountedWithRoom();
        MXRConstant.setAppRootPath(app, true);
        JobSteps.signedIn(this);
        onWifi();
        // the main screen fetches the client settings (the download host), its shelf the user's books; the book downloaded from its detail page
        MainManageActivity main = open(MainManageActivity.class, new Intent(), 1000);
        main.findViewById(R.id.linear_bookshelf).performClick();
        host.idle(1500);
        BookDetailActivity detail = open(BookDetailActivity.class, new Intent().putExtra("bookGUID", DINOSAURS).putExtra("download_source_type", 7), 2500);
        until(() -> org.robolectric.util.ReflectionHelpers.<com.syviria.oldapp.dreambook.model.StoreBook>getField(detail, "mStoreBook").getBookSize() > 0, 10);
        tap(detail.findViewById(R.id.pb_download));
        assertTrue("downloaded", until(() -> {
            Book b = MXRDBManager.getInstance(app).getBook(DINOSAURS);
            // This test waits for the book's load state to reach 3, not for its download
            // percentage.
            return b != null && b.getLoadState() == 3;
        }, 20));
        // the download library's provider hands it the app's context (a device starts it from the merged manifest)
        org.robolectric.Robolectric.setupContentProvider(com.liulishuo.okdownload.OkDownloadProvider.class);
        // the reading camera as the scanner opens it for a recognised cover
        OpencvActivity reader = open(OpencvActivity.class, new Intent().putExtra(ScanActivity.FROMSCAN, 2).putExtra("book", DINOSAURS), 2500);
        // This mCamera is declared on OpencvActivity itself, so it is read from that class rather
        // than through cameraOf.
        java.lang.reflect.Field f = OpencvActivity.class.getDeclaredField("mCamera");
        f.setAccessible(true);
        assertTrue("the reading camera is on", until(() -> {
            try {
                // The checked IllegalAccessException is rethrown as an AssertionError, because the
                // polling lambda cannot throw checked exceptions.
                return f.get(reader) != null;
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }, 10));
        Camera camera = (Camera) f.get(reader);
        Camera.Size size = camera.getParameters().getPreviewSize();
        android.view.View audio = reader.findViewById(R.id.rl_audio_video);
        // a blank frame: no page, nothing plays
        byte[] blank = new byte[size.width * size.height * 3 / 2];
        Arrays.fill(blank, (byte) 128);
        // This expects the wait to time out. The audio view must stay hidden through three polling
        // rounds of blank frames.
        assertTrue(!until(() -> {
            shadowOf(camera).invokePreviewCallback(blank);
            return audio.isShown();
        }, 3));
        // the book's second page: its button's audio plays
        byte[] page = frameOf(android.graphics.BitmapFactory.decodeFile(MXRConstant.APP_ROOT_PATH + DINOSAURS + "/markers/page2.png"),
                size.width, size.height);
        assertTrue("the page's audio plays", until(() -> {
            shadowOf(camera).invokePreviewCallback(page);
            return audio.isShown();
        }, 10));
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void leavingTheCoverScannerWhileACoverIsBeingMatchedDoesNotCrash() throws Exception {
        storageMountedWithRoom();
        MXRConstant.setAppRootPath(app, true);
        JobSteps.signedIn(this);
        onWifi();
        MainManageActivity main = open(MainManageActivity.class, new Intent(), 1000);
        main.findViewById(R.id.linear_bookshelf).performClick();
        host.idle(1500);
        // a downloaded book, whose cover the cover mode looks for
        BookDetailActivity detail = open(BookDetailActivity.class, new Intent().putExtra("bookGUID", OCEAN).putExtra("download_source_type", 7), 2500);
        until(() -> org.robolectric.util.ReflectionHelpers.<com.syviria.oldapp.dreambook.model.StoreBook>getField(detail, "mStoreBook").getBookSize() > 0, 10);
        tap(detail.findViewById(R.id.pb_download));
        assertTrue("downloaded", until(() -> {
            Book b = MXRDBManager.getInstance(app).getBook(OCEAN);
            return b != null && b.getDownloadPercent() >= 100;
        }, 20));
        Intent scan = tap(main.findViewById(R.id.iv_scan));
        ScanActivity scanner = (ScanActivity) open(scan);
        host.idle(1000);
        tap(scanner.findViewById(R.id.as_cover_mode));
        // isStart becomes true once the cover mode has loaded its covers. Until then a frame might
        // not be sent to the matcher at all.
        assertTrue("the covers are loaded", until(() -> org.robolectric.util.ReflectionHelpers.<Boolean>getField(scanner, "isStart"), 10));
        // the matcher's thread is slower than the user: the frame's match waits until the scanner is left
        java.util.List<Runnable> queued = new java.util.ArrayList<>();
        // Swaps in an executor that only queues tasks. The frame's match then waits until the test
        // runs it by hand, after the scanner is gone.
        org.robolectric.util.ReflectionHelpers.setField(scanner, "cachedThreadPool", new java.util.concurrent.AbstractExecutorService() {
            @Override public void execute(Runnable task) { queued.add(task); }
            @Override public void shutdown() { }
            @Override public java.util.List<Runnable> shutdownNow() { return queued; }
            @Override public boolean isShutdown() { return false; }
            @Override public boolean isTerminated() { return false; }
            @Override public boolean awaitTermination(long timeout, java.util.concurrent.TimeUnit unit) { return true; }
        });
        Camera camera = cameraOf(scanner);
        Camera.Size size = camera.getParameters().getPreviewSize();
        byte[] blank = new byte[size.width * size.height * 3 / 2];
        Arrays.fill(blank, (byte) 128);
        shadowOf(camera).invokePreviewCallback(blank);
        // One preview frame queues exactly one matching task.
        assertEquals(1, queued.size());
        scanner.findViewById(R.id.as_back).performClick();
        // Leaving through the back button finishes the scanner before its match has run.
        assertTrue(scanner.isFinishing());
        Throwable[] thrown = {null};
        // Runs the queued match on its own thread, as the pool would have. An exception from the
        // task is caught by the handler instead of being lost.
        Thread matcher = new Thread(queued.get(0));
        matcher.setUncaughtExceptionHandler((t, e) -> thrown[0] = e);
        matcher.start();
        // The join is bounded, so a match that hangs cannot stall the test run.
        matcher.join(10000);
        assertEquals(null, thrown[0]);
    }

    @Test
    public void aPreviewLinkWithNoBookIsNotRecognised() throws Exception {
        // the preview page's link alone names no book, and the scanner says it does not know it
        ScanActivity scanner = openScanner();
        showToCamera(scanner, "http://preview.example:2628/DreamBrowser.html", BarcodeFormat.QR_CODE);
        until(() -> dialogTexts().contains(app.getString(R.string.qr_not_recoginze)), 10);
        assertTrue(dialogTexts().toString(), dialogTexts().contains(app.getString(R.string.qr_not_recoginze)));
    }

    @Test
    public void theCoverTipClosedWithTheBackKeyStartsNoScan() throws Exception {
        ScanActivity scanner = openScanner();
        // a bound device, and a book that the scanner sends to the cover camera after its tip
        PreferenceKit.putString(app, "device_bind", "1");
        scanner.intentToScanAreaDialog(DINOSAURS);
        host.idle(300);
        android.app.Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(String.valueOf(tip), tip instanceof com.syviria.oldapp.dreambook.view.dialog.ScanBookCoverDialog && tip.isShowing());
        // The intents started so far are read here. The list taken after the wait then holds only
        // what started since.
        started();
        // Closes the tip with the back key rather than its button. The timer behind the tip must
        // not start a scan afterwards.
        tip.onBackPressed();
        // past the tip's six seconds
        host.idle(7000);
        java.util.List<Intent> after = started();
        assertTrue(after.toString(), after.isEmpty());
        // The scanner stays open after the tip closes.
        assertTrue(!scanner.isFinishing());
    }

    @Test
    public void leavingTheScannerAtOnceLeavesNoCameraOpen() throws Exception {
        JobSteps.signedIn(this);
        MainManageActivity main = open(MainManageActivity.class, new Intent(), 1000);
        Intent scan = tap(main.findViewById(R.id.iv_scan));
        assertOpens(ScanActivity.class, scan);
        // setup runs without idling, so the posted camera start has not yet run when back is
        // pressed.
        ScanActivity scanner = org.robolectric.Robolectric.buildActivity(ScanActivity.class, scan).setup().get();
        // back before the camera opens
        scanner.findViewById(R.id.as_back).performClick();
        host.idle(1000);
        // After finishing and idling, mCamera is null, which shows the delayed camera start did
        // not open a camera for a closed scanner.
        assertTrue(cameraOf(scanner) == null);
    }
}
