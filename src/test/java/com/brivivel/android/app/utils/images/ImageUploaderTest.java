package com.brivivel.android.app.utils.images;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.brivivel.android.app.AppDriver;
import com.brivivel.android.app.BaseBrivivelApplication;
import com.brivivel.android.app.jobs.PhotoUploadJobTest;
import com.brivivel.android.app.persistance.StorageKeys;
import com.brivivel.stub.EventServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImageUploaderTest {

    @Test
    public void uploadedImagesAreThoseUnderTheCurrentOrTheOldDownloadPrefix() {
        assertTrue(ImageUploader.isUploadedImageUrl("https://files.app.example/download/f-1"));
        assertTrue(ImageUploader.isUploadedImageUrl("https://s3.amazonaws.com/photos.example/f-1.jpg"));
        assertFalse(ImageUploader.isUploadedImageUrl("https://files.app.example/m/photo/upload"));
        assertFalse(ImageUploader.isUploadedImageUrl(null));
    }

    @Test
    public void anUploadTheServerRefusesFails() throws Exception {
        EventServer server = AppDriver.startServer();
        try {
            // A session the server no longer knows.
            BaseBrivivelApplication.getApp(RuntimeEnvironment.getApplication()).getAppComponent().getAppPersister()
                    .save(StorageKeys.SESSION_ID, "session-ended");
            Exception error = assertThrows(IllegalStateException.class,
                    () -> PhotoUploadJobTest.uploader().upload(PhotoUploadJobTest.photo()).blockingGet());
            assertEquals("Image uploading failed", error.getMessage());
        } finally {
            server.stop();
        }
    }
}
