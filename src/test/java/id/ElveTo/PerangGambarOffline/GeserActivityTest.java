/*
 * Drives the category screen through Robolectric: openFirstCategory taps the first home-grid cell
 * and builds GeserActivity from the intent that the tap queued, and each test starts from there.
 * The tests check the static GeserActivity.bitmaps list against Decryptso output and check the
 * 25-slot wrapping gallery and its ImageSwitcher. They also cover the set-as, share and save
 * buttons, which write files and queue chooser intents, and the back path through Mloanding to
 * MainActivity. The helpers shown and onlyJpegIn read the displayed bitmap and the single saved
 * JPEG.
 */
package id.ElveTo.PerangGambarOffline;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Browsing a category, set as, share, save, and back to home. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GeserActivityTest {

    /** Opens the home screen, taps the first category and opens what the tap starts. */
    private GeserActivity openFirstCategory() {
        // setup() runs the full create-start-resume sequence, so the grid has laid-out children to
        // click.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        GridView grid = main.findViewById(R.id.gridview);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        // Robolectric records started intents without launching them, so the category activity has
        // to be built by hand from this intent to receive its extras.
        Intent started = shadowOf(main).getNextStartedActivity();
        GeserActivity geser = Robolectric.buildActivity(GeserActivity.class, started).setup().get();
        // Runs work posted to the main looper during setup, such as selection callbacks, before
        // any view is inspected.
        shadowOf(Looper.getMainLooper()).idle();
        return geser;
    }

    private static Bitmap shown(ImageSwitcher switcher) {
        // Assumes the switcher's current child is an ImageView holding a BitmapDrawable; any other
        // drawable throws ClassCastException and fails the test.
        return ((BitmapDrawable) ((ImageView) switcher.getCurrentView()).getDrawable()).getBitmap();
    }

    /** The one file in the folder: an Image-n.jpg that holds a decodable JPEG. */
    private static File onlyJpegIn(String folder) throws Exception {
        // listFiles returns null when the folder was never created, so a missing folder fails here
        // on files.length.
        File[] files = new File(Environment.getExternalStorageDirectory(), folder).listFiles();
        assertEquals(1, files.length);
        assertTrue(files[0].getName().matches("Image-\\d+\\.jpg"));
        byte[] bytes = Files.readAllBytes(files[0].toPath());
        // 0xFF 0xD8 is the JPEG start-of-image marker, so these two checks reject a PNG or an
        // empty file before decoding.
        assertEquals((byte) 0xFF, bytes[0]);
        assertEquals((byte) 0xD8, bytes[1]);
        assertNotNull(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
        return files[0];
    }

    @Test
    public void browseShowsTheCategoryAndTheSelectedImage() {
        GeserActivity geser = openFirstCategory();
        assertEquals("Category 1", ((TextView) geser.findViewById(R.id.tezt_judul)).getText().toString());
        assertEquals(geser.findViewById(R.id.rootViewMainActivity),
                geser.findViewById(R.id.startAppidMainActivity).getParent());
        Decryptso decryptor = new Decryptso();
        // bitmaps is static, so it holds whatever the most recent GeserActivity loaded; its entry
        // i must match fileNames[i + 1], which covers entries 1 to 19 of the list.
        assertEquals(19, GeserActivity.bitmaps.size());
        for (int i = 0; i < 19; i++) {
            Bitmap bitmap = GeserActivity.bitmaps.get(i);
            assertTrue(bitmap.sameAs(decryptor.loadEncryptedBitmap(geser, GambarFileList.fileNames[i + 1])));
            // The pairwise check catches a loader that puts the same image into several slots,
            // which the per-index match alone could miss if the files repeat.
            for (int j = 0; j < i; j++) {
                assertFalse(bitmap.sameAs(GeserActivity.bitmaps.get(j)));
            }
        }
        Gallery gallery = geser.findViewById(R.id.galeri);
        // 25 slots are the 19 images plus 3 wrapped copies on each side.
        assertEquals(25, gallery.getAdapter().getCount());
        // Position 10 minus the 3 leading copies gives image index 7, which is both the view's tag
        // and the bitmap the switcher must show.
        gallery.setSelection(10);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("7", gallery.getSelectedView().getTag());
        assertTrue(shown((ImageSwitcher) geser.findViewById(R.id.full_image_siji))
                .sameAs(GeserActivity.bitmaps.get(7)));
    }

    @Test
    public void galleryJumpsAwayFromItsWrapAroundEnds() {
        GeserActivity geser = openFirstCategory();
        Gallery gallery = geser.findViewById(R.id.galeri);
        ImageSwitcher switcher = geser.findViewById(R.id.full_image_siji);
        // Position 2 is a leading copy of image 18 (16, 17, 18 fill slots 0 to 2), so the activity
        // must move the selection to 21, the real slot for image 18.
        gallery.setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(21, gallery.getSelectedItemPosition());
        assertTrue(shown(switcher).sameAs(GeserActivity.bitmaps.get(18)));
        // Position 23 is a trailing copy of image 1 (0, 1, 2 fill slots 22 to 24), so the
        // selection must jump to slot 4, which is 3 + 1.
        gallery.setSelection(23);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, gallery.getSelectedItemPosition());
        assertTrue(shown(switcher).sameAs(GeserActivity.bitmaps.get(1)));
    }

    @Test
    public void adapterWrapsThreeItemsAroundEachEnd() {
        GeserActivity geser = openFirstCategory();
        Gallery gallery = geser.findViewById(R.id.galeri);
        SlidingImageAdapter adapter = (SlidingImageAdapter) gallery.getAdapter();
        // Each pair is {adapter position, image index}. The mapping is (position - 3 + 19) % 19,
        // e.g. 0 gives 16, 3 gives 0, 22 gives 0 and 24 gives 2.
        int[][] positionToIndex = {{0, 16}, {2, 18}, {3, 0}, {21, 18}, {22, 0}, {24, 2}};
        for (int[] pair : positionToIndex) {
            // Calls getView without a recycled view, so each pair checks a freshly built ImageView
            // and its tag.
            ImageView view = (ImageView) adapter.getView(pair[0], null, gallery);
            assertEquals(String.valueOf(pair[1]), view.getTag());
            assertTrue(((BitmapDrawable) view.getDrawable()).getBitmap().sameAs(GeserActivity.bitmaps.get(pair[1])));
        }
    }

    @Test
    public void setAsWritesPngIntoNewMediaStoreEntryAndOffersApps() throws Exception {
        GeserActivity geser = openFirstCategory();
        geser.findViewById(R.id.pilih).performClick();
        Intent chooser = shadowOf(geser).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Atur sebagai...", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        Uri entry = attach.getData();
        // The image must go into a new row under the external images collection rather than into a
        // file path.
        assertTrue(entry.toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/"));
        byte[] png;
        try (InputStream in = geser.getContentResolver().openInputStream(entry)) {
            png = in.readAllBytes();
        }
        // 0x89 followed by 'P' begins the PNG signature, so set-as writes PNG while share and save
        // write JPEG.
        assertEquals((byte) 0x89, png[0]);
        assertEquals('P', png[1]);
        assertTrue(BitmapFactory.decodeByteArray(png, 0, png.length).sameAs(shown(
                (ImageSwitcher) geser.findViewById(R.id.full_image_siji))));
    }

    @Test
    public void shareWritesJpegToTheFolderAndOffersApps() throws Exception {
        GeserActivity geser = openFirstCategory();
        geser.findViewById(R.id.share).performClick();
        // With no setting stored, files go to the default "Gambar Offline" folder; onlyJpegIn also
        // requires that exactly one file be written.
        File file = onlyJpegIn("Gambar Offline");
        Intent chooser = shadowOf(geser).getNextStartedActivity();
        assertEquals("Bagikan melalui...", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.parse("file://" + file), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void saveWritesJpegToTheFolderScansItAndSaysWhere() throws Exception {
        GeserActivity geser = openFirstCategory();
        geser.findViewById(R.id.save).performClick();
        File file = onlyJpegIn("Gambar Offline");
        // The saved file's absolute path must be handed to the media scanner so that galleries
        // pick it up.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(file.getAbsolutePath()));
        assertEquals("Gambar berhasil disimpan di folder \"Gambar Offline\"", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backOpensLoadingScreenThenHome() {
        GeserActivity geser = openFirstCategory();
        geser.onBackPressed();
        assertTrue(geser.isFinishing());
        Intent loading = shadowOf(geser).getNextStartedActivity();
        assertEquals(Mloanding.class.getName(), loading.getComponent().getClassName());
        Mloanding mloanding = Robolectric.buildActivity(Mloanding.class, loading).setup().get();
        // After 2900 ms nothing is started yet, and 100 ms more starts home, which places the
        // loading delay above 2900 ms and at most 3000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(shadowOf(mloanding).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(MainActivity.class.getName(),
                shadowOf(mloanding).getNextStartedActivity().getComponent().getClassName());
        assertTrue(mloanding.isFinishing());
    }

    @Test
    public void backDuringLoadingScreenLeavesWithoutOpeningHome() {
        ActivityController<Mloanding> loading = Robolectric.buildActivity(Mloanding.class).setup();
        // Back is pressed partway through the loading delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        loading.get().onBackPressed();
        assertTrue(loading.get().isFinishing());
        loading.pause().stop().destroy();
        // Idling past the full delay after destroy shows that the pending start to home is dropped
        // once the user leaves.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertNull(shadowOf(loading.get()).getNextStartedActivity());
    }

    @Test
    public void selectionWithoutItsViewOpensSettingOnly() {
        // Only create() runs, so the gallery has no laid-out children and a selection can arrive
        // with a null view.
        GeserActivity geser = Robolectric.buildActivity(GeserActivity.class,
                new Intent().putExtra("id", 0)).create().get();
        // With a null view the handler must start Setting, passing the same id extra it received,
        // and nothing else.
        geser.onItemSelected(geser.gallery, null, 3, 3);
        Intent started = shadowOf(geser).getNextStartedActivity();
        assertEquals(Setting.class.getName(), started.getComponent().getClassName());
        assertEquals(0, started.getIntExtra("id", -1));
    }

    @Test
    public void missingAssetDecryptsToNull() {
        // A name with no matching asset yields null rather than an exception.
        assertNull(new Decryptso().loadEncryptedBitmap(RuntimeEnvironment.getApplication(), "gambar151.bug"));
    }
}
