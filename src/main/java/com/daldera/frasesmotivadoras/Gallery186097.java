/*
 * Shows a grid of photos stored in the app's assets and lets the user open, share or set one as
 * wallpaper. onCreate sizes square tiles from the display and gives PhotoAdapter a thumbnail size.
 * Each PhotoViewHolder passes taps to onPhotoClicked and builds a long-press menu that
 * onContextItemSelected handles. The wallpaper action checks the storage permission and, through
 * selectedPosition and permissionRequestCode, may resume in onRequestPermissionsResult.
 * setAsWallpaper then copies the asset to Pictures or streams it to WallpaperManager, and
 * wallpaperChangePending tells the registered receiver whether to show a success toast.
 */
package com.daldera.frasesmotivadoras;

import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Gallery186097 extends AndromoActivity implements PhotoClickListener {
    protected RecyclerView.LayoutManager layoutManager;
    protected RecyclerView recyclerView;
    /**
     * Static, so one checker is shared by every instance of this activity; isParentReachable is
     * its only user here.
     */
    private static AndromoActivity.ParentChecker parentChecker = new AndromoActivity.ParentChecker();
    /**
     * Both flags are read by PhotoViewHolder when it builds the long-press menu and by
     * onContextItemSelected before acting; wallpaperEnabled is computed once, when the class
     * loads.
     */
    private static boolean shareEnabled = true;
    private static boolean wallpaperEnabled = !CompatChecks.isRestricted();
    PhotoAdapter adapter;
    /**
     * -1 marks "not computed yet"; onCreate replaces it with ScreenHelper's value only in that
     * case.
     */
    int layoutStyle = -1;

    /**
     * Supplies one square thumbnail per name in the index resource array and loads each image
     * through the shared ImageCache.
     */
    public static final class PhotoAdapter extends RecyclerView.Adapter {
        private ImageCache imageCache = null;
        private final LayoutInflater inflater;
        /**
         * Thumbnail names come from this index array, while full-size paths come from
         * Gallery186097_photo_files in getPhotoAssetPath; positions are assumed to line up between
         * the two.
         */
        int photoArrayId = R.array.Gallery186097_photo_index_files;
        String[] photoFiles;
        Resources resources;
        private PhotoClickListener clickListener;
        private int thumbnailSize;

        /**
         * Binds one tile, passes taps to the click listener and adds the long-press menu entries.
         */
        public static final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
            private PhotoClickListener clickListener;
            ImageView thumbnail = null;

            public PhotoViewHolder(View view, int thumbnailSize, PhotoClickListener handler) {
                super(view);
                this.clickListener = handler;
                view.setOnClickListener(this);
                // The menu listener is attached only if at least one action is enabled, so with
                // both flags off a long press shows no menu at all.
                if (Gallery186097.wallpaperEnabled || Gallery186097.shareEnabled) {
                    view.setOnCreateContextMenuListener(this);
                }
                this.thumbnail = view.findViewById(R.id.thumbnail);
                if (this.thumbnail != null) {
                    // Width and height both equal thumbnailSize, which keeps every tile square.
                    this.thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize));
                }
            }

            public final void onClick(View view) {
                if (this.clickListener != null) {
                    // getAdapterPosition can be NO_POSITION if the holder was unbound; it is
                    // passed on unchanged.
                    this.clickListener.onPhotoClicked(getAdapterPosition());
                }
            }

            public final void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
                // The adapter position becomes the item id of each entry, and
                // onContextItemSelected reads it back with getItemId; group ids 1 and 3 select the
                // action.
                int position = getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (Gallery186097.wallpaperEnabled) {
                    menu.add(1, position, Menu.NONE, R.string.photo_context_menu_wallpaper);
                }
                if (Gallery186097.shareEnabled) {
                    menu.add(3, position, Menu.NONE, R.string.photo_context_menu_share);
                }
            }
        }

        /**
         * Reads the name array once, so the item count stays fixed for the life of the adapter.
         */
        public PhotoAdapter(Context context, int thumbnailSize, PhotoClickListener handler) {
            this.inflater = LayoutInflater.from(context);
            this.imageCache = ImageCache.getInstance(context);
            this.resources = context.getResources();
            this.photoFiles = this.resources.getStringArray(this.photoArrayId);
            this.thumbnailSize = thumbnailSize;
            this.clickListener = handler;
        }

        public final int getItemCount() {
            return this.photoFiles.length;
        }

        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            PhotoViewHolder holderImpl = (PhotoViewHolder) holder;
            if (holderImpl != null && holderImpl.thumbnail != null) {
                // For an entry "a.jpg" this builds
                // "Gallery186097/gallery_896709_778024_186097/a.jpg", the same prefix
                // getPhotoAssetPath uses for full-size files.
                String name = "Gallery186097" + "/" + "gallery_896709_778024_186097" + "/" + this.photoFiles[position];
                ImageTarget imageTarget = new ImageTarget(holderImpl.thumbnail, name);
                // The tag records which image this view is waiting for; on a cache hit the
                // drawable is set at once and the tag is cleared again.
                holderImpl.thumbnail.setTag(name);
                BitmapDrawable thumbnail = this.imageCache.get(name, imageTarget);
                if (thumbnail != null) {
                    holderImpl.thumbnail.setImageDrawable(thumbnail);
                    holderImpl.thumbnail.setTag(null);
                }
            }
        }

        /**
         * Each holder gets its own inflated tile, sized by the adapter's thumbnailSize.
         */
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new PhotoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false), this.thumbnailSize, this.clickListener);
        }
    }

    /**
     * Shows a toast only when this activity started the change, then clears the flag so one
     * request yields at most one toast.
     */
    private final class WallpaperChangeReceiver extends BroadcastReceiver {
        private WallpaperChangeReceiver() {
        }

        public final void onReceive(Context context, Intent intent) {
            if (Gallery186097.this.wallpaperChangePending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                Gallery186097.this.wallpaperChangePending = false;
            }
        }
    }

    private static String uniqueFileUrl(String path, String name, String extension) {
        String finalName = name + extension;
        File file = new File(path, finalName);
        int i = 0;
        while (file.exists()) {
            i++;
            finalName = name + i + extension;
            file = new File(path, finalName);
        }
        return "file://" + path + File.separator + finalName;
    }

    /**
     * Copies in 8 KB chunks until read returns -1, then closes the input and then the output;
     * failures are logged and rethrown to the caller.
     */
    private static void copyAssetToFile(AssetFileDescriptor assetFd, File outputFile) throws IOException {
        byte[] buffer = new byte[8192];
        InputStream is = null;
        OutputStream os = null;
        try {
            is = new BufferedInputStream(assetFd.createInputStream());
            os = new BufferedOutputStream(new FileOutputStream(outputFile));
            while (true) {
                int len = is.read(buffer);
                if (len == -1) {
                    break;
                }
                os.write(buffer, 0, len);
            }
        } catch (IOException ioe) {
            ioe.printStackTrace();
            throw ioe;
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
                if (os != null) {
                    os.close();
                }
            } catch (IOException ioe2) {
                ioe2.printStackTrace();
                throw ioe2;
            }
        }
    }

    private Uri copyPhotoToPictures(int index, boolean wallpaper) {
        File file = null;
        String assetPath = getPhotoAssetPath(index);
        if (assetPath == "") {
            return null;
        }
        Uri assetUri = Uri.parse(assetPath);
        if (assetUri == null) {
            return null;
        }
        String fileName = assetUri.getLastPathSegment();
        // The extension is taken from the last dot, so "a.jpg" gives ".jpg".
        String extension = fileName.substring(fileName.lastIndexOf("."));
        // A wallpaper copy is named "wallpaper" plus the extension, so the copies become
        // wallpaper.jpg, wallpaper1.jpg and so on, while a plain copy keeps the asset's own name.
        if (wallpaper) {
            if (fileName != null && !"".equals(fileName)) {
                extension = fileName.substring(fileName.lastIndexOf("."));
                fileName = "wallpaper";
            } else {
                fileName = "wallpaper";
                extension = ".jpg";
            }
        } else if (fileName == null || "".equals(fileName)) {
            fileName = "image";
            extension = ".jpg";
        }
        File directory;
        // From FROYO on, the platform's public Pictures directory is used; before that the path is
        // built by hand under external storage. Both end in a "Frases Motivadoras" subfolder,
        // which is created if missing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            directory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Frases Motivadoras");
        } else {
            directory = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Frases Motivadoras");
        }
        if (!directory.exists()) {
            directory.mkdirs();
        }
        String pictureFileUrl = directory.getAbsolutePath();
        if (pictureFileUrl != null) {
            pictureFileUrl = uniqueFileUrl(pictureFileUrl, fileName, extension);
        }
        Uri destUri = null;
        if (pictureFileUrl != null) {
            destUri = Uri.parse(pictureFileUrl);
            if (destUri != null) {
                file = new File(destUri.getPath());
            }
        }
        if (file != null) {
            try {
                copyAssetToFile(getResources().getAssets().openFd(assetPath), file);
                // The media scanner broadcast lets other apps find the new file without waiting
                // for a full scan.
                sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", destUri));
            } catch (IOException e) {
                e.printStackTrace();
                // A failed copy yields null, which setAsWallpaper reports as a failure toast.
                destUri = null;
            }
        }
        return destUri;
    }

    /**
     * The index must lie within the Gallery186097_photo_files array; an empty entry maps to "",
     * which callers treat as "no photo".
     */
    private String getPhotoAssetPath(int index) {
        String[] fileNames = getResources().getStringArray(R.array.Gallery186097_photo_files);
        if (fileNames[index] != "") {
            return "Gallery186097" + "/" + "gallery_896709_778024_186097" + "/" + fileNames[index];
        }
        return "";
    }

    /**
     * Does nothing unless wallpaperEnabled is set. Before GINGERBREAD, and when WallpaperSupport
     * reports no support, the asset is streamed straight to WallpaperManager. Otherwise the photo
     * is copied to Pictures and offered to other apps through an ATTACH_DATA chooser.
     */
    private void setAsWallpaper(int index) {
        if (wallpaperEnabled) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperSupport.isWallpaperSupported()) {
                String assetPath = getPhotoAssetPath(index);
                if (assetPath != "") {
                    try (InputStream stream = getResources().getAssets().open(assetPath)) {
                        // The flag is set before setStream so the receiver can show its toast when
                        // the change broadcast arrives; it is reset if the stream cannot be opened
                        // or written.
                        this.wallpaperChangePending = true;
                        WallpaperManager.getInstance(this).setStream(stream);
                        getActivityTitleForAnalytics();
                    } catch (IOException e) {
                        this.wallpaperChangePending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            } else if (wallpaperEnabled) {
                String assetPath = getPhotoAssetPath(index);
                if (assetPath != "") {
                    Uri picturesUri = copyPhotoToPictures(index, wallpaperEnabled);
                    if (picturesUri == null) {
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                        return;
                    }
                    File file = new File(picturesUri.getPath());
                    String imagePath = file.getAbsolutePath();
                    // A MediaStore row is looked up by file path so an existing row id can be
                    // reused; an id of 42 gives EXTERNAL_CONTENT_URI/42.
                    Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_id"}, "_data=? ", new String[]{imagePath}, null);
                    Uri imageUri = null;
                    if (cursor != null && cursor.moveToFirst()) {
                        imageUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(cursor.getInt(cursor.getColumnIndex("_id"))));
                    } else if (file.exists()) {
                        ContentValues values = new ContentValues();
                        values.put("_data", imagePath);
                        imageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    }
                    if (cursor != null) {
                        cursor.close();
                    }
                    if (imageUri != null) {
                        Intent intent = new Intent("android.intent.action.ATTACH_DATA");
                        intent.setDataAndType(imageUri, "image/*");
                        intent.putExtra("mimeType", "image/*");
                        // The grant flags let the chosen app open the content Uri; NEW_TASK is
                        // added to the chooser that is started.
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getActivityTitleForAnalytics();
                        try {
                            startActivity(chooser);
                        } catch (ActivityNotFoundException ex) {
                            // If no app takes ATTACH_DATA, the system wallpaper picker is tried
                            // first, and setting the stream directly is the last resort.
                            if (WallpaperSupport.canOpenWallpaperPicker()) {
                                WallpaperSupport.openWallpaperPicker(this);
                            } else {
                                try {
                                    if (assetPath != "") {
                                        try (InputStream stream = getResources().getAssets().open(assetPath)) {
                                            this.wallpaperChangePending = true;
                                            WallpaperManager.getInstance(this).setStream(stream);
                                            getActivityTitleForAnalytics();
                                        } catch (IOException e2) {
                                            this.wallpaperChangePending = false;
                                            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                        }
                                    }
                                } catch (NullPointerException e3) {
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    private int selectedPosition;
    int permissionRequestCode;

    /**
     * Request code 2 is the one the wallpaper menu action uses. The position saved in
     * selectedPosition is applied here, because the callback carries no position of its own.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 2:
                // A denial or an empty result array does nothing.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setAsWallpaper(this.selectedPosition);
                    return;
                }
                return;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                return;
        }
    }

    /**
     * Turns a long-press menu choice into an action on the photo whose position was stored as the
     * item id.
     */
    public boolean onContextItemSelected(MenuItem item) {
        int position = item.getItemId();
        // NO_POSITION is returned when the holder was no longer bound.
        if (position != RecyclerView.NO_POSITION) {
            // Group ids as added in the context menu: 1 sets a wallpaper, 3 shares the photo
            switch (item.getGroupId()) {
                case 1:
                    if (wallpaperEnabled) {
                        // Code and position are saved before any permission request so that the
                        // dialog listener and onRequestPermissionsResult can continue with them
                        // later.
                        this.permissionRequestCode = 2;
                        this.selectedPosition = position;
                        if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                            // If the user has denied the permission before, an explanation dialog
                            // appears first and the request is made only from its OK button.
                            if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                                    public final void onClick(DialogInterface dialog, int which) {
                                        // One listener serves both dialog buttons. Only the
                                        // positive button goes on to request the permission.
                                        switch (which) {
                                            case DialogInterface.BUTTON_POSITIVE:
                                                ActivityCompat.requestPermissions(Gallery186097.this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, Gallery186097.this.permissionRequestCode);
                                                return;
                                            default:
                                                return;
                                        }
                                    }
                                };
                                new AlertDialog.Builder(this).setMessage(getString(R.string.file_save_permission_request)).setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener).create().show();
                                return true;
                            }
                            // Without a rationale the permission is requested directly;
                            // setAsWallpaper then runs only after the result comes back granted.
                            ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 2);
                            return true;
                        }
                        // With the permission already granted, the wallpaper is set at once.
                        setAsWallpaper(this.selectedPosition);
                    }
                    break;
                case 2:
                    break;
                case 3:
                    if (shareEnabled) {
                        Intent shareIntent = null;
                        if (shareEnabled) {
                            Intent sendIntent = new Intent("android.intent.action.SEND");
                            sendIntent.setType("image/jpeg");
                            String imagePath = getPhotoAssetPath(position);
                            if (imagePath != "") {
                                // The photo is shared through FileAssetProvider by appending the
                                // asset path to its content Uri. The MIME type is image/jpeg
                                // whatever the file's extension.
                                sendIntent.putExtra("android.intent.extra.STREAM", Uri.parse("content://com.daldera.frasesmotivadoras.provider.FileAssetProvider/" + imagePath));
                                shareIntent = Intent.createChooser(sendIntent, getString(R.string.share_using));
                            }
                        }
                        if (shareIntent != null) {
                            startActivity(shareIntent);
                            return true;
                        }
                    }
                    break;
                default:
                    // Group ids this activity does not add go to the base class.
                    return super.onContextItemSelected(item);
            }
            // Groups 1, 2 and 3 count as handled even when their action was disabled or produced
            // no intent.
            return true;
        }
        return super.onContextItemSelected(item);
    }

    private int selectedIndex = -1;
    private int itemSize = 0;
    private int columnCount = 0;
    private int layoutMode = 1;

    @Override
    public final void onPhotoClicked(int index) {
        try {
            // The detail activity is looked up by name at runtime; if that class is absent, the
            // tap is silently ignored.
            Class<?> contentClass = Class.forName("com.daldera.frasesmotivadoras.Gallery186097_Content");
            Intent intent = new Intent(this, contentClass);
            // An existing detail instance above this one is reused rather than stacked.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The detail screen reads the tapped position from the "index_position" extra.
            intent.putExtra("index_position", index);
            Navigator.navigate(this, intent);
        } catch (ClassNotFoundException e) {
        }
    }

    public void onBackPressed() {
        super.onBackPressed();
    }

    protected void onResume() {
        super.onResume();
    }

    protected void onPause() {
        super.onPause();
    }

    protected void onStart() {
        super.onStart();
    }

    protected void onStop() {
        super.onStop();
    }

    /**
     * Label that groups this screen in analytics.
     */
    protected String getActivityTypeForAnalytics() {
        return "Photo Index";
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    public String[] getParentClassNamesArray() {
        // The names of possible parent activities come from a shared resource array.
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    protected boolean isDetailActivity() {
        return false;
    }

    protected boolean isToolbarEnabled() {
        return true;
    }

    protected boolean isParentReachable() {
        // The answer comes from the shared static checker, asked with the "material" key.
        return parentChecker.check(this, "material");
    }

    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Gallery186097_activity_title);
    }

    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    /**
     * Shared between setAsWallpaper, which sets it before changing the wallpaper, and
     * WallpaperChangeReceiver, which reads and clears it.
     */
    private boolean wallpaperChangePending = false;
    private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter wallpaperFilter = new IntentFilter("android.intent.action.WALLPAPER_CHANGED");
        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // the activity.
        registerReceiver(this.wallpaperReceiver, wallpaperFilter);
        if (this.layoutStyle == -1) {
            this.layoutStyle = ScreenHelper.getLayoutStyle(this);
        }
        setToolbarTitle(R.string.Gallery186097_activity_title);
        this.recyclerView = findViewById(R.id.recycler);
        if (this.recyclerView != null) {
            Display display = ((WindowManager) getSystemService("window")).getDefaultDisplay();
            // Tiles target a third of the shorter side, and the column count is rounded up so the
            // tiles fill the width. On a 1000x1500 display: min(333,500)=333; 1000/333=3; 3 <
            // 3.003, so 4 columns; itemSize = 1000/4 = 250.
            this.itemSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            this.columnCount = display.getWidth() / this.itemSize;
            if (this.columnCount < (double) display.getWidth() / this.itemSize) {
                this.columnCount++;
            }
            this.itemSize = display.getWidth() / this.columnCount;
            this.recyclerView.setHasFixedSize(true);
            // layoutMode starts at 1, so the grid branch is the one taken unless the field is
            // changed.
            switch (this.layoutMode) {
                case 0:
                    this.layoutManager = new LinearLayoutManager(this);
                    break;
                case 1:
                    this.layoutManager = new GridLayoutManager(this, this.columnCount);
                    break;
                default:
                    this.layoutManager = new LinearLayoutManager(this);
                    break;
            }
            this.recyclerView.setLayoutManager(this.layoutManager);
            // The adapter gets the final itemSize, so thumbnails match the grid's column width.
            this.adapter = new PhotoAdapter(this, this.itemSize, this);
            if (this.layoutMode == 1) {
                // Spacing between tiles is added only in grid mode.
                this.recyclerView.addItemDecoration(new ItemSpacingDecoration(this, 4.0f));
            }
            this.recyclerView.setAdapter(this.adapter);
        }
        // Loads an ad into contentAdLayout; onDelayedAdLoad repeats the same call later.
        AdLoader.load(this, findViewById(R.id.contentAdLayout));
    }

    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; without it the activity's receiver would stay
        // registered after the activity is destroyed.
        unregisterReceiver(this.wallpaperReceiver);
    }

    protected void setContentView() {
        // Supplies photo_index_main, which must contain the recycler and contentAdLayout views
        // that onCreate looks up.
        setContentView(R.layout.photo_index_main);
    }

    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        AdLoader.load(this, findViewById(R.id.contentAdLayout));
    }
}
