/*
 * Uploads a generated 40x30 PNG through an ImageUploader wired the way the app's graph wires it,
 * against the server the rule starts. It checks the answered URL's prefix and classification and
 * that a session id was stored. It then downloads the stored image again to compare its size. A
 * second test checks which URLs ImageUploader treats as uploaded images. A third saves a session
 * the server rejects and expects the upload to fail with a fixed message.
 */
package com.brivivel.android.app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.Uri;

import com.brivivel.android.app.AppDriver;
import com.brivivel.android.app.BaseBrivivelApplication;
import com.brivivel.android.app.R;
import com.brivivel.android.app.dagger.components.AppComponent;
import com.brivivel.android.app.persistance.StorageKeys;
import com.brivivel.android.app.providers.retroapi.NetworkModule;
import com.brivivel.android.app.providers.retroapi.management.AccessManager;
import com.brivivel.android.app.rpc.RpcHeaders;
import com.brivivel.android.app.utils.images.ImageUploader;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.Arrays;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A photo goes to the files stand-in inside a session, and its download URL comes back; a refused upload fails. */
@RunWith(RobolectricTestRunner.class)
public class PhotoUploadJobTest {
    @Rule
    public final AppDriver.ServerRule server = new AppDriver.ServerRule();

    @Test
    public void uploadsThePhotoAndAnswersItsDownloadUrl() throws Exception {
        // blockingGet waits for the upload's single result on the test thread.
        String url = uploader().upload(photo()).blockingGet().getUrl();

        // The URL is the assertion message, so a failure shows what came back.
        assertTrue(url, url.startsWith("https://files.app.example/download/") && ImageUploader.isUploadedImageUrl(url));
        Context context = RuntimeEnvironment.getApplication();
        // Nothing in this test saves a session, so a stored session id here means the upload
        // created one.
        assertNotNull(BaseBrivivelApplication.getApp(context).getAppComponent().getAppPersister().load(StorageKeys.SESSION_ID));
        // The stand-in keeps what was sent: the photo as a JPEG of its size.
        URL download = new URL(url.replace(NetworkModule.FIXED_FILES_HOST, context.getString(R.string.files_base_url)));
        // ImageIO.read returns null for data it can't decode, which would fail on the next line.
        // Re-encoding as JPEG keeps 40x30.
        BufferedImage sent = ImageIO.read(download);
        assertEquals(Arrays.asList(40, 30), Arrays.asList(sent.getWidth(), sent.getHeight()));
    }

    @Test
    public void uploadedImagesAreThoseUnderTheCurrentOrTheOldDownloadPrefix() {
        assertTrue(ImageUploader.isUploadedImageUrl("https://files.app.example/download/f-1"));
        // URLs under the old storage prefix still count as uploaded images.
        assertTrue(ImageUploader.isUploadedImageUrl("https://s3.amazonaws.com/photos.example/f-1.jpg"));
        // The upload endpoint on the same host is not a download URL, so it is rejected.
        assertFalse(ImageUploader.isUploadedImageUrl("https://files.app.example/m/photo/upload"));
        // null is answered false rather than throwing.
        assertFalse(ImageUploader.isUploadedImageUrl(null));
    }

    @Test
    public void anUploadTheServerRefusesFails() {
        // A session the server no longer knows.
        BaseBrivivelApplication.getApp(RuntimeEnvironment.getApplication()).getAppComponent().getAppPersister()
                .save(StorageKeys.SESSION_ID, "session-ended");
        // blockingGet rethrows the runtime exception unchanged, so the failure surfaces here as
        // IllegalStateException.
        Exception error = assertThrows(IllegalStateException.class, () -> uploader().upload(photo()).blockingGet());
        assertEquals("Image uploading failed", error.getMessage());
    }

    /** The uploader as the app's graph would make it. */
    private static ImageUploader uploader() {
        Context context = RuntimeEnvironment.getApplication();
        AppComponent app = BaseBrivivelApplication.getApp(context).getAppComponent();
        // Shares the app's persister, so a session saved there is the one sent. The headers and
        // client come from the same NetworkModule providers the app uses.
        AccessManager accessManager = new AccessManager(context, app.getAppPersister(), app.getObjectMapper());
        NetworkModule network = new NetworkModule();
        RpcHeaders headers = network.provideRpcHeaders(context.getString(R.string.app_id), accessManager);
        return new ImageUploader(network.provideOkHttpClient(context, accessManager, headers), accessManager,
                headers, app.getObjectMapper());
    }

    /** A 40x30 PNG file. */
    private static Uri photo() throws IOException {
        File photo = File.createTempFile("photo", ".png");
        // A TYPE_INT_RGB image starts all black. Only its 40x30 size matters to the checks.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", photo);
        return Uri.fromFile(photo);
    }
}
