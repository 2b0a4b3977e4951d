/*
 * Covers the home screen, built by launch() with setup and a main-looper idle. The tests check the
 * six category cells and their thumbnails, the fallback view that replaces a failed banner, and
 * the intents started by tapping a category, the setting, other and back buttons. The setting test
 * also writes a folder name into the "simpan" preferences and confirms that a GeserActivity save
 * lands in that folder. The rating tests pick dialog buttons and, in one case, register only a web
 * handler so the store intent must fall back.
 */
package id.ElveTo.PerangGambarOffline;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home screen and what starts from it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {

    private static MainActivity launch() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs posted work, such as the banner's failure callback, so the tests see the settled
        // layout.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    @Test
    public void homeShowsSixCategoriesWithTheirThumbnails() {
        MainActivity main = launch();
        GridView grid = main.findViewById(R.id.gridview);
        assertEquals(6, grid.getChildCount());
        // Entry i is the fileNames index of category i + 1's thumbnail, e.g. category 1 shows
        // fileNames[66].
        int[] thumbnails = {66, 77, 88, 19, 21, 69};
        Decryptso decryptor = new Decryptso();
        for (int i = 0; i < 6; i++) {
            View cell = grid.getChildAt(i);
            assertEquals("Category " + (i + 1), ((TextView) cell.findViewById(R.id.textst)).getText().toString());
            Bitmap shown = ((BitmapDrawable) ((ImageView) cell.findViewById(R.id.picture)).getDrawable()).getBitmap();
            assertTrue(shown.sameAs(decryptor.loadEncryptedBitmap(main, GambarFileList.fileNames[thumbnails[i]])));
            // Compares each thumbnail with every earlier one so that two categories cannot share
            // an image.
            for (int j = 0; j < i; j++) {
                View other = grid.getChildAt(j).findViewById(R.id.picture);
                assertFalse(shown.sameAs(((BitmapDrawable) ((ImageView) other).getDrawable()).getBitmap()));
            }
        }
    }

    @Test
    public void failedBannerIsReplacedByFallbackAtTheBottom() {
        MainActivity main = launch();
        // The banner's load fails, and the failure callback must hide it.
        assertEquals(View.GONE, main.findViewById(R.id.banner).getVisibility());
        View fallback = main.findViewById(R.id.startAppidMainActivity);
        assertEquals(main.findViewById(R.id.rootViewMainActivity), fallback.getParent());
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) fallback.getLayoutParams();
        // The fallback must sit in the root RelativeLayout and be pinned to its bottom edge.
        assertEquals(RelativeLayout.TRUE, params.getRule(RelativeLayout.ALIGN_PARENT_BOTTOM));
    }

    @Test
    public void tappingCategoryOpensItAndFinishesHome() {
        MainActivity main = launch();
        GridView grid = main.findViewById(R.id.gridview);
        // Cell 4 is the fifth category; its position becomes the "id" extra.
        grid.performItemClick(grid.getChildAt(4), 4, 0);
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(GeserActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(4, started.getIntExtra("id", -1));
        assertTrue(main.isFinishing());
    }

    @Test
    public void settingRefusesBadNamesStoresGoodOneThatSaveUses() {
        MainActivity main = launch();
        main.findViewById(R.id.setting).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(Setting.class.getName(), started.getComponent().getClassName());
        Setting setting = Robolectric.buildActivity(Setting.class, started).setup().get();
        EditText field = setting.findViewById(R.id.folder);
        View save = setting.findViewById(R.id.save);
        assertEquals("Gambar Offline", field.getText().toString());
        // Refused inputs are: empty, the current folder name, and 31 characters, so accepted names
        // are 1 to 30 characters and must differ from the stored one.
        for (String refused : new String[] {"", "Gambar Offline", "1234567890123456789012345678901"}) {
            field.setText(refused);
            // Clears the previous round's error so that the assertion sees only what this click
            // set.
            field.setError(null);
            save.performClick();
            assertNotNull(refused, field.getError());
            assertFalse(setting.isFinishing());
        }
        field.setText("Koleksi");
        // Reset replaces the typed text with the default folder name.
        setting.findViewById(R.id.reset).performClick();
        assertEquals("Gambar Offline", field.getText().toString());
        field.setText("Koleksi");
        save.performClick();
        assertTrue(setting.isFinishing());
        assertEquals("Koleksi", setting.getSharedPreferences("simpan", Context.MODE_PRIVATE).getString("folder", null));
        // Built without an intent, the new Setting still shows "Koleksi", so the field is read
        // from preferences and not from extras.
        Setting reopened = Robolectric.buildActivity(Setting.class).setup().get();
        assertEquals("Koleksi", ((EditText) reopened.findViewById(R.id.folder)).getText().toString());

        GeserActivity geser = Robolectric.buildActivity(GeserActivity.class,
                new Intent(main, GeserActivity.class).putExtra("id", 0)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        geser.findViewById(R.id.save).performClick();
        // The save button now writes one file into the stored folder instead of the default one.
        assertEquals(1, new File(Environment.getExternalStorageDirectory(), "Koleksi").list().length);
        assertEquals("Gambar berhasil disimpan di folder \"Koleksi\"", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void otherOpensTheDeveloperPage() {
        MainActivity main = launch();
        main.findViewById(R.id.other).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("https://play.google.com/store/apps/developer?id=SampleStudio", started.getDataString());
        // Three seconds of idling confirm that opening this page does not also close home.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(main.isFinishing());
    }

    @Test
    public void backAsksForRatingYesOpensStoreNoFinishes() {
        MainActivity main = launch();
        main.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Close", shadowOf(dialog).getTitle().toString());
        // The negative button is the rating choice: it opens the market URI for this package and
        // shows a toast, and home stays open.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Uri.parse("market://details?id=id.ElveTo.PerangGambarOffline"), store.getData());
        assertEquals("Thank you", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());

        main.onBackPressed();
        // The neutral button is the one that closes the app.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.isFinishing());
    }

    @Test
    public void ratingFallsBackToWebStoreWithoutMarketApp() {
        MainActivity main = launch();
        // With checkActivities on, startActivity throws for intents that no registered activity
        // resolves, so the market intent fails here.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=id.ElveTo.PerangGambarOffline"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // Only the web details page has a handler, so the rating code must catch the failure and
        // start this intent instead.
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(web, browser);
        main.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(web.getData(), shadowOf(main).getNextStartedActivity().getData());
    }
}
