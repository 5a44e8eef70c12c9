/*
 * Robolectric tests that start each viewer directly with a "path" extra. The image viewer must end
 * up with a drawable, and the video player must hold the path and report that it is playing.
 * TabsTest reuses two helpers: png() makes a small decodable image, and waitForImage polls for
 * Glide's result.
 */
package com.jalravex.whatsappstatusthief;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;

/** The image and video viewers that the rows open. */
@RunWith(RobolectricTestRunner.class)
public class ViewersTest {

    static byte[] png() {
        // An 8x8 solid red bitmap, compressed losslessly to PNG, gives real image bytes that Glide
        // can decode, unlike the one-byte files that other tests use.
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /** Glide decodes on its own threads and posts the result to the main looper. */
    static void waitForImage(ImageView view) throws InterruptedException {
        // Up to 500 rounds of 10 ms, about 5 seconds. Each round sleeps so Glide's threads can
        // work, then idles the main looper so the posted result is applied; the loop stops early
        // once a drawable appears.
        for (int i = 0; i < 500 && view.getDrawable() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(view.getDrawable());
    }

    private Intent viewing(Class<?> viewer, File file) {
        // An explicit intent names the app package and the viewer class and carries the path the
        // activity reads.
        return new Intent().setClassName("com.jalravex.whatsappstatusthief", viewer.getName())
                .putExtra("path", file.getPath());
    }

    @Test
    public void viewActivityShowsTheImage() throws Exception {
        File image = TabsTest.file(Environment.getExternalStorageDirectory(), "a.png", png());
        ViewActivity activity = Robolectric.buildActivity(ViewActivity.class, viewing(ViewActivity.class, image)).setup().get();
        waitForImage((ImageView) activity.findViewById(R.id.viewIv));
    }

    @Test
    public void videoPlayerPlaysTheVideo() throws Exception {
        File video = TabsTest.file(Environment.getExternalStorageDirectory(), "a.mp4", new byte[]{1});
        VideoPlayerActivity activity = Robolectric.buildActivity(VideoPlayerActivity.class, viewing(VideoPlayerActivity.class, video)).setup().get();
        VideoView videoView = (VideoView) activity.findViewById(R.id.videoView);
        // The shadow records the path given to setVideoPath, and isPlaying reflects the start()
        // call, so the one-byte file need not be a real video.
        assertEquals(video.getPath(), shadowOf(videoView).getVideoPath());
        assertTrue(videoView.isPlaying());
    }
}
