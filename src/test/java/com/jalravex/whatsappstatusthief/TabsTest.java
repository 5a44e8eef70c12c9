/*
 * Robolectric tests that write files into the two folders the tabs read, open MainActivity, and
 * drive the ViewPager, the row buttons and the intents that follow. Helpers create files, idle the
 * main looper after opening or paging, and click a button inside a given row. The tests cover
 * listing and refresh on page change, choosing a viewer, saving, sharing through a content URI,
 * and deleting, including the failure path.
 */
package com.jalravex.whatsappstatusthief;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.jalravex.whatsappstatusthief.fragments.SavedFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;

/** Both tabs as MainActivity builds them. */
@RunWith(RobolectricTestRunner.class)
public class TabsTest {

    /**
     * Must resolve to the same folder StatusFragment builds from the external storage root; any
     * other path leaves the status tab empty.
     */
    private final File statuses = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/.Statuses");
    /**
     * Folder the saved tab lists; the save button's copy is expected here under the same file
     * name.
     */
    private final File saved = new File(Environment.getExternalStorageDirectory(), "WhatsApp Status Theft/saved");
    private MainActivity activity;

    /**
     * Creates the folder chain, then writes the bytes, replacing any existing file. It returns the
     * File so tests can compare its path with intent extras. ViewersTest uses it as well.
     */
    static File file(File dir, String name, byte[] bytes) throws IOException {
        dir.mkdirs();
        File file = new File(dir, name);
        FileOutputStream out = new FileOutputStream(file);
        out.write(bytes);
        out.close();
        return file;
    }

    private void open() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling runs work posted during setup, so the pager's fragments and their lists are in
        // place before a test looks them up.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void showPage(int page) {
        ((ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(page);
        // A page change makes the pager send visibility hints, which refill the shown fragment's
        // list; idling lets the resulting layout finish.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private RecyclerView list(int id) {
        return (RecyclerView) activity.findViewById(id);
    }

    private void click(int listId, int position, int buttonId) {
        // getChildAt indexes laid-out children, so a position only reaches rows on screen, which
        // holds for the few files each test creates.
        list(listId).getChildAt(position).findViewById(buttonId).performClick();
    }

    @Test
    public void statusesTabListsTheStatusFolderWithThumbnails() throws Exception {
        file(statuses, "a.png", ViewersTest.png());
        file(statuses, "b.png", ViewersTest.png());
        file(statuses, ".nomedia", new byte[0]);
        open();

        // The test environment has not granted read access, so the status tab records a permission
        // request.
        assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        RecyclerView list = list(R.id.statusRecyclerView);
        // Three files were written, but .nomedia is skipped, which leaves 2 rows.
        assertEquals(2, list.getAdapter().getItemCount());
        for (int i = 0; i < 2; i++) {
            // Each row's thumbnail must actually decode, which shows that the rows load images and
            // not just empty views.
            ViewersTest.waitForImage((ImageView) list.getChildAt(i).findViewById(R.id.thumbIv));
        }

        // Refilled when the page is shown again.
        file(statuses, "c.mp4", new byte[]{1});
        showPage(1);
        // Leaving page 0 and returning makes it visible again, so populate picks up c.mp4: 2
        // earlier rows plus 1 gives 3.
        showPage(0);
        assertEquals(3, list.getAdapter().getItemCount());
    }

    @Test
    public void absentStatusFolderGivesAnEmptyList() {
        open();
        // With no folder, listFiles yields null and the list stays empty instead of failing.
        assertEquals(0, list(R.id.statusRecyclerView).getAdapter().getItemCount());
    }

    @Test
    public void viewOpensTheViewerThatFitsTheFile() throws Exception {
        File image = file(statuses, "a.jpg", new byte[]{1});
        File video = file(statuses, "b.mp4", new byte[]{2});
        open();

        // listFiles gives no fixed order, so results go into a set. Row 0 is opened via its view
        // button and row 1 via its thumbnail, so both routes are exercised.
        HashSet<String> opened = new HashSet<>();
        for (int i = 0; i < 2; i++) {
            click(R.id.statusRecyclerView, i, i == 0 ? R.id.viewIb : R.id.thumbIv);
            Intent intent = shadowOf(activity).getNextStartedActivity();
            opened.add(intent.getComponent().getClassName() + " " + intent.getStringExtra("path"));
        }
        // Each entry pairs the viewer class with the path it received: the .jpg must reach
        // ViewActivity and the .mp4 VideoPlayerActivity.
        assertEquals(new HashSet<>(Arrays.asList(
                ViewActivity.class.getName() + " " + image.getPath(),
                VideoPlayerActivity.class.getName() + " " + video.getPath())), opened);
    }

    @Test
    public void saveCopiesTheStatusIntoTheSavedFolder() throws Exception {
        byte[] bytes = new byte[2500];
        // A fixed seed gives the same 2500 bytes on each run, and the byte-exact comparison below
        // catches a truncated or altered copy.
        new java.util.Random(7).nextBytes(bytes);
        file(statuses, "a.jpg", bytes);
        open();

        click(R.id.statusRecyclerView, 0, R.id.saveIb);
        assertArrayEquals(bytes, Files.readAllBytes(new File(saved, "a.jpg").toPath()));
        assertEquals("Status Stolen !", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedSaveToastsTheError() throws Exception {
        file(statuses, "a.jpg", new byte[]{1});
        // A directory already at the target name makes the copy fail, so the adapter must toast an
        // error instead of the success text.
        new File(saved, "a.jpg").mkdirs();
        open();

        click(R.id.statusRecyclerView, 0, R.id.saveIb);
        assertNotNull(ShadowToast.getTextOfLatestToast());
        // The error text comes from the failure itself, so only its presence and its difference
        // from the success message are checked.
        assertNotEquals("Status Stolen !", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareOffersTheFileOnEitherTab() throws Exception {
        File video = file(statuses, "a.mp4", new byte[]{1});
        // One file of each kind, one per tab, so both MIME types are checked.
        File image = file(saved, "b.jpg", new byte[]{2});
        open();

        click(R.id.statusRecyclerView, 0, R.id.shareIb);
        assertShared(video, "video/*");
        // The saved tab is shown first so its rows are laid out before the click.
        showPage(1);
        click(R.id.savedRecyclerView, 0, R.id.sshareIb);
        assertShared(image, "image/*");
    }

    private void assertShared(File file, String type) throws IOException {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share With", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The receiving app reads the file through the content URI that it is granted.
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        InputStream in = activity.getContentResolver().openInputStream(stream);
        // The first byte read through the resolver must match the file's own. The two files start
        // with 1 and 2, so a mixed-up file fails this check.
        assertEquals(Files.readAllBytes(file.toPath())[0], in.read());
        in.close();
        assertEquals(type, send.getType());
    }

    @Test
    public void savedTabListsTheSavedFolderAndOpensItsFiles() throws Exception {
        File video = file(saved, "a.mp4", new byte[]{1});
        // The pager may mark the page visible before it has made the page's view.
        new SavedFragment().setUserVisibleHint(true);
        open();
        showPage(1);
        assertEquals(1, list(R.id.savedRecyclerView).getAdapter().getItemCount());
        click(R.id.savedRecyclerView, 0, R.id.sviewIb);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(video.getPath(), intent.getStringExtra("path"));

        // A status saved meanwhile shows when the page is shown again.
        file(statuses, "b.jpg", new byte[]{2});
        showPage(0);
        click(R.id.statusRecyclerView, 0, R.id.saveIb);
        showPage(1);
        // Saving b.jpg from the status tab adds a second file, and returning to page 1 refills the
        // list: 1 + 1 = 2 rows.
        assertEquals(2, list(R.id.savedRecyclerView).getAdapter().getItemCount());
    }

    @Test
    public void deleteRemovesTheFileAndItsRow() throws Exception {
        File copy = file(saved, "a.jpg", new byte[]{1});
        open();
        showPage(1);

        click(R.id.savedRecyclerView, 0, R.id.sdeleteIb);
        assertFalse(copy.exists());
        // The row must go along with the file, so the adapter's count drops to 0.
        assertEquals(0, list(R.id.savedRecyclerView).getAdapter().getItemCount());
    }

    @Test
    public void undeletableFileKeepsItsRow() throws Exception {
        File folder = new File(saved, "kept");
        // A non-empty folder inside the saved folder is listed as a row, but File.delete cannot
        // remove it, which triggers the failure toast.
        file(folder, "inside.jpg", new byte[]{1});
        open();
        showPage(1);

        click(R.id.savedRecyclerView, 0, R.id.sdeleteIb);
        assertEquals("Deletion Failed", ShadowToast.getTextOfLatestToast());
        assertTrue(folder.exists());
        // After a failed delete, the folder and its row both remain.
        assertEquals(1, list(R.id.savedRecyclerView).getAdapter().getItemCount());
    }
}
