/*
 * Robolectric tests for the gallery screen, started fresh from the package's launch intent before
 * each test. They check the grid's layout, that ImageCache hands thumbnails only to tiles whose
 * tag still names them, that a tap opens the full picture, and the long-press menu: a wallpaper
 * waits for the storage permission, is copied under Pictures and offered, and a share streams
 * through FileAssetProvider. Helpers drain the main looper so posted work and dialogs settle
 * before assertions.
 */
package com.daldera.frasesmotivadoras;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
    /**
     * Asset folder of the gallery's pictures, the same prefix Gallery186097_Content builds, with a
     * trailing slash so file names append directly.
     */
    static final String DIR = "Gallery186097/gallery_896709_778024_186097/";
    final Application app = RuntimeEnvironment.getApplication();
    Intent start;
    Gallery186097 gallery;
    RecyclerView recycler;
    File folder;

    @Before
    public void launch() {
        start = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        gallery = Robolectric.buildActivity(Gallery186097.class, start).setup().get();
        recycler = gallery.findViewById(R.id.recycler);
        folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Frases Motivadoras");
        idle();
    }

    static void idle() {
        // Robolectric's paused main looper runs nothing until told; idle runs every task due now.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until ImageCache, decoding off it, has handed the view a picture. */
    static BitmapDrawable waitForPicture(ImageView view) throws InterruptedException {
        // Up to 500 rounds of 10 ms: the sleep lets the cache's thread decode, idle runs what it
        // posted back; a still-empty view yields null.
        for (int i = 0; i < 500 && view.getDrawable() == null; i++) {
            Thread.sleep(10);
            idle();
        }
        return (BitmapDrawable) view.getDrawable();
    }

    byte[] asset(String name) throws Exception {
        try (InputStream in = app.getAssets().open(DIR + name)) {
            return in.readAllBytes();
        }
    }

    AlertDialog longPress(int position) {
        recycler.getChildAt(position).performLongClick();
        idle();
        // The menu is read from Robolectric's record of the latest dialog, so idle must run first.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    void choose(int position, int item) {
        // Item is the menu row: 0 sets the wallpaper, 1 shares, as the menu test pins.
        shadowOf(longPress(position)).clickOnItem(item);
        idle();
    }

    @Test
    @Config(qualifiers = "w1920dp-h1080dp")
    public void launcherOpensGalleryGrid() {
        assertEquals(Gallery186097.class.getName(), start.getComponent().getClassName());
        assertEquals("Frases Motivadoras", gallery.getTitle());
        // Zero: the gallery is the launcher screen, so it shows no up arrow.
        assertEquals(0, gallery.getActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
        // 1920 x 1080: tiles of min(640, 360) px give 5.33 columns, rounded up to 6.
        assertEquals(6, ((GridLayoutManager) recycler.getLayoutManager()).getSpanCount());
        assertTrue(recycler.getItemDecorationAt(0) instanceof ItemSpacingDecoration);
        // One child per index file: every tile is laid out on this large screen.
        assertEquals(app.getResources().getStringArray(R.array.Gallery186097_photo_index_files).length, recycler.getChildCount());
        // AdLoader.load adds no view, so the ad container stays empty.
        assertEquals(0, ((LinearLayout) gallery.findViewById(R.id.contentAdLayout)).getChildCount());
    }

    @Test
    public void thumbnailsArriveOnlyForTheTileThatStillWantsThem() throws Exception {
        for (int i = 0; i < recycler.getChildCount(); i++) {
            // Every tile gets a 160 px wide thumbnail, narrower than the full pictures later tests
            // load.
            assertEquals(160, waitForPicture(recycler.getChildAt(i).findViewById(R.id.thumbnail)).getBitmap().getWidth());
        }
        // A tile recycled to another picture keeps it when the earlier request comes back.
        ImageView tile = recycler.getChildAt(0).findViewById(R.id.thumbnail);
        Drawable shown = tile.getDrawable();
        // Retagging stands for the tile being recycled to another picture.
        tile.setTag(DIR + "thumb_2.jpg");
        // This target names photo_1 while the tile's tag now names thumb_2, so
        // ImageTarget.onLoaded must leave the tile alone.
        ImageCache.getInstance(gallery).get(DIR + "photo_1.jpg", new ImageTarget(tile, DIR + "photo_1.jpg"));
        ImageView later = new ImageView(gallery);
        later.setTag(DIR + "photo_1.jpg");
        // Nothing is cached yet, so this request decodes photo_1 again, queued behind the first on
        // the single-thread executor.
        ImageCache.getInstance(gallery).get(DIR + "photo_1.jpg", new ImageTarget(later, DIR + "photo_1.jpg"));
        // Both hand-offs post to the main looper in decode order, so once this one has arrived the
        // earlier one has run too.
        assertEquals(480, waitForPicture(later).getBitmap().getWidth());
        assertSame(shown, tile.getDrawable());
    }

    @Test
    public void tapOpensFullSizePicture() throws Exception {
        recycler.getChildAt(1).performClick();
        Intent intent = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Gallery186097_Content.class.getName(), intent.getComponent().getClassName());
        // A default of -1 makes a missing extra fail rather than pass as 0.
        assertEquals(1, intent.getIntExtra("index_position", -1));
        Activity content = Robolectric.buildActivity(Gallery186097_Content.class, intent).setup().get();
        // The content screen's lone ImageView is the first child of android.R.id.content.
        ImageView view = (ImageView) ((ViewGroup) content.findViewById(android.R.id.content)).getChildAt(0);
        // 540 px marks the full picture rather than a 160 px thumbnail.
        assertEquals(540, waitForPicture(view).getBitmap().getWidth());
    }

    @Test
    public void longPressMenuOffersWallpaperAndShareForTheTile() {
        AlertDialog menu = longPress(2);
        assertEquals("Picture", shadowOf(menu).getTitle());
        ListAdapter items = menu.getListView().getAdapter();
        assertEquals(2, items.getCount());
        MenuItem wallpaper = (MenuItem) items.getItem(0), share = (MenuItem) items.getItem(1);
        assertEquals("Set as wallpaper", wallpaper.getTitle());
        assertEquals(2, wallpaper.getItemId());
        assertEquals("Share", share.getTitle());
        assertEquals(2, share.getItemId());
    }

    @Test
    public void wallpaperWaitsForStoragePermission() {
        // Tile 0's wallpaper entry without the permission only requests it, with code 2.
        choose(0, 0);
        ShadowActivity.PermissionsRequest request = shadowOf(gallery).getLastRequestedPermission();
        assertEquals(2, request.requestCode);
        assertArrayEquals(new String[]{WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);
        // Drops the activity the permission request started, so the null check below sees only
        // what the denial leads to.
        shadowOf(gallery).getNextStartedActivity();
        // -1 is PERMISSION_DENIED, so no copy is made and nothing is offered.
        gallery.onRequestPermissionsResult(2, request.requestedPermissions, new int[]{-1});
        assertFalse(folder.exists());
        assertNull(shadowOf(gallery).getNextStartedActivity());

        // When a rationale is due, only the dialog's positive button asks again.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE_EXTERNAL_STORAGE, true);
        choose(0, 0);
        AlertDialog rationale = ShadowAlertDialog.getLatestAlertDialog();
        rationale.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertSame(request, shadowOf(gallery).getLastRequestedPermission());
        rationale.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(2, shadowOf(gallery).getLastRequestedPermission().requestCode);
        assertNotSame(request, shadowOf(gallery).getLastRequestedPermission());
        assertFalse(folder.exists());
    }

    @Test
    public void grantedWallpaperIsCopiedAndOfferedToSetAs() throws Exception {
        choose(1, 0);
        // Drops the activity left by the first permission request.
        shadowOf(gallery).getNextStartedActivity();
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE);
        // 0 is PERMISSION_GRANTED; with the grant also recorded, the pending choice completes and
        // writes the first copy.
        gallery.onRequestPermissionsResult(2, new String[]{WRITE_EXTERNAL_STORAGE}, new int[]{0});
        choose(1, 0);
        // Two copies of the same tile: with wallpaper.jpg present, the second takes the next
        // numbered name.
        for (String name : new String[]{"wallpaper.jpg", "wallpaper1.jpg"}) {
            try (InputStream in = new FileInputStream(new File(folder, name))) {
                // Tile 1 holds photo_2.jpg, copied byte for byte.
                assertArrayEquals(asset("photo_2.jpg"), in.readAllBytes());
            }
            Intent chooser = shadowOf(gallery).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
            // Each copy is offered as a media-store uri in an ATTACH_DATA intent wrapped in a
            // chooser.
            assertTrue(attach.getData().toString().startsWith("content://media/external/images/media/"));
        }
        // A MediaStore row that names the copy's path is reused, and the query's cursor closed.
        boolean[] closed = {false};
        // The fake cursor answers any query with one row whose id column holds 7.
        shadowOf(app.getContentResolver()).setCursor(new BaseCursor() {
            public boolean moveToFirst() { return true; }
            public int getColumnIndex(String column) { return 0; }
            public int getInt(int column) { return 7; }
            public void close() { closed[0] = true; }
        });
        choose(1, 0);
        Intent attach = shadowOf(gallery).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The matched row's id 7 becomes the uri's last segment.
        assertEquals("content://media/external/images/media/7", attach.getData().toString());
        assertTrue(closed[0]);
        // A copy that can't be written is not offered, though a row names its path.
        for (File copy : folder.listFiles()) copy.delete();
        folder.delete();
        // A plain file where the folder should be makes the copy fail.
        folder.createNewFile();
        choose(1, 0);
        assertNull(shadowOf(gallery).getNextStartedActivity());
        assertEquals("Failed to set the wallpaper", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wallpaperChangeToastsOnlyWhenTheAppSetIt() {
        // A change the app didn't start shows no toast.
        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        idle();
        assertEquals(0, ShadowToast.shownToastCount());
        // No app takes ATTACH_DATA and no picker opens here, so the app sets the wallpaper itself.
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE);
        // checkActivities makes startActivity throw for intents no activity resolves.
        shadowOf(app).checkActivities(true);
        // This manufacturer makes CompatChecks restricted, so WallpaperSupport reports no picker.
        ShadowBuild.setManufacturer("Amazon");
        choose(0, 0);
        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        // Two broadcasts, one toast: the app's own change is announced once.
        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        idle();
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("Wallpaper set", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareStreamsTheAssetThroughTheAppsProvider() throws Exception {
        choose(2, 1);
        Intent send = shadowOf(gallery).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content://com.daldera.frasesmotivadoras.provider.FileAssetProvider/" + DIR + "photo_3.jpg", stream.toString());
        try (InputStream in = app.getContentResolver().openInputStream(stream)) {
            assertArrayEquals(asset("photo_3.jpg"), in.readAllBytes());
        }
        // A path with no asset behind it reaches the resolver as FileNotFoundException.
        assertThrows(FileNotFoundException.class, () -> app.getContentResolver().openInputStream(Uri.withAppendedPath(stream, "missing")));
    }
}
