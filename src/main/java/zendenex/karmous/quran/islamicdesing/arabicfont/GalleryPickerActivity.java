/*
 * Lets the user pick several device images and hands the picks back to the caller through the
 * static Common.LIST_SELECT before finishing with RESULT_OK. onCreate builds the selected-items
 * strip first, because the image grid adapter is later given that strip's selection list. A
 * background thread reads image rows from MediaStore, shows a first batch in the grid early, and
 * then finishes the scan and builds the folder list. Taps in the grid reach iPicker, which adds or
 * removes items in the strip and refreshes the Done button. A pick in the folder list reaches
 * iExplore, which filters the grid through changeFolder.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont;

import android.annotation.SuppressLint;
import android.content.ContentUris;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.activity.EdgeToEdge;
import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import zendenex.karmous.quran.islamicdesing.arabicfont.adabters.ExploreAdabters;
import zendenex.karmous.quran.islamicdesing.arabicfont.adabters.GalleryPickerAdabters;
import zendenex.karmous.quran.islamicdesing.arabicfont.adabters.GallerySelctedAdabters;
import zendenex.karmous.quran.islamicdesing.arabicfont.common.Common;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.ExploreItem;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.GallerySelected;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.PhotoItem;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.LocaleHelper;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.Utils;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.TextCustumFont;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class GalleryPickerActivity extends AppCompatActivity {

    /**
     * rv_explore is the folder list; it stays INVISIBLE until the folder button opens it, and its
     * visibility decides what Back does.
     */
    private RecyclerView rv_explore, rv_selected;
    private TextCustumFont btnDone, btnExplore;
    /**
     * Set only by the folder-pick callback to the picked folder's File.
     */
    private File mFolder;
    private GallerySelctedAdabters gallerySelctedAdabters;
    private GalleryPickerAdabters galleryPickerAdabters;


    /**
     * Localized resources from LocaleHelper, used for every string and passed to the adapters;
     * onCreate stops early when this is null.
     */
    private Resources mResources;
    /**
     * Back first closes an open folder list by clicking the folder button, which flips it to
     * INVISIBLE; only when the list is already hidden does it clear LIST_SELECT, so the caller
     * sees no selection, and finish.
     */
    private OnBackPressedCallback onBackPressedCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {

            if (rv_explore != null) {

                if (rv_explore.getVisibility() == View.VISIBLE) {

                    btnExplore.performClick();

                    return;

                }

            }

            Common.LIST_SELECT = null;

            finish();


        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the anonymous callback fields, each of which holds a reference to this activity.
        iExplore = null;
        iPicker = null;
        iGallerySelected = null;
        onBackPressedCallback = null;



    }

    /**
     * Swaps the tab's default view for R.layout.layout_tablayout, hides its icon and copies the
     * tab text into its name view; getText() must be non-null or toString() throws.
     */
    private void addCustomViewToTab(TabLayout.Tab tab) {
        // Inflate the custom layout
        @SuppressLint("InflateParams")
        View customView = getLayoutInflater().inflate(R.layout.layout_tablayout, null);
        ImageView imageView = customView.findViewById(R.id.icon);

        imageView.setVisibility(View.GONE);

        TextCustumFont name = customView.findViewById(R.id.name);

        name.setText(tab.getText().toString());

        tab.setCustomView(customView);
    }

    /**
     * Selected tab text is drawn in an opaque yellow (ARGB 0xFFFFC30B); unSelectTextColor restores
     * white.
     */
    private void selectTextColor(TabLayout.Tab tab) {
        TextCustumFont mTextView = tab.view.findViewById(R.id.name);
        mTextView.setTextColor(0xFFFFC30B);
    }

    private void unSelectTextColor(TabLayout.Tab tab) {
        TextCustumFont mTextView = tab.view.findViewById(R.id.name);
        mTextView.setTextColor(Color.WHITE);
    }


    /**
     * Paints the status bar and navigation bar the same color; the translucent-status flag is
     * cleared because it keeps setStatusBarColor from taking effect.
     */
    public void setStatusBarColor(int color) {

        Window window = getWindow();
        if (window != null) {

            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS); // Required for setting the bar colors
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(color);
            window.setNavigationBarColor(color);


        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EdgeToEdge.enable(this);

        setContentView(R.layout.activity_gallery_picker);

        setStatusBarColor(0xFF282828);


        // With edge-to-edge enabled, content would draw under the system bars, so the root view is
        // padded by the current bar insets each time insets are dispatched.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top,
                    systemBars.right, systemBars.bottom);
            return insets;
        });

        getOnBackPressedDispatcher().addCallback(this, onBackPressedCallback);

        // Cleared at start so a selection left from an earlier run is not read as this run's
        // result.
        Common.LIST_SELECT = null;
        mResources = LocaleHelper.onAttach(getApplicationContext()).getResources();
        // Returning here leaves the lists, buttons and media scan uninitialized.
        if (mResources == null) return;

        rv_explore = findViewById(R.id.rv_explore);
        rv_selected = findViewById(R.id.rv_selected);

        btnDone = findViewById(R.id.tv_done);
        btnDone.setOnClickListener(view -> {

            if (gallerySelctedAdabters != null) {
                // The selection is returned through the static Common.LIST_SELECT, not through the
                // result intent.
                Common.LIST_SELECT = gallerySelctedAdabters.getGallerySelecteds();
                setResult(RESULT_OK);
            }

            finish();
        });

        // Must run before initFolder: the grid adapter built there takes
        // gallerySelctedAdabters.getGallerySelecteds() as its shared selection list.
        initRvSelected();

        initViews();
        initFolder();

    }

    /**
     * Sets up the horizontal strip of chosen items, with its item size taken from the screen width
     * at factor 0.17.
     */
    private void initRvSelected() {
        int sizeItem = Utils.getByWidthScreen(GalleryPickerActivity.this, 0.17f);
        /** add Selected */
        rv_selected.setHasFixedSize(true);
        rv_selected.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        rv_selected.setItemViewCacheSize(20);
        rv_selected.setDrawingCacheEnabled(true);
        // With no item animator, additions and removals show at once, without an animation.
        rv_selected.setItemAnimator(null);
        rv_selected.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        gallerySelctedAdabters = new GallerySelctedAdabters(mResources, iGallerySelected, sizeItem);
        rv_selected.setAdapter(gallerySelctedAdabters);
    }

    /**
     * Wires the folder toggle button, then scans MediaStore off the main thread and hands the
     * results back to the UI in two posts.
     */
    private void initFolder() {

        btnExplore = findViewById(R.id.tv_folders);
        btnExplore.setText(mResources.getString(R.string.all)); // đặt text đầu tiên là All
        // Each tap flips the folder list between VISIBLE and INVISIBLE and sets the arrow icon to
        // match (up when open, down when closed).
        btnExplore.setOnClickListener(view -> {
            if (rv_explore != null && btnExplore != null) {
                if (rv_explore.getVisibility() != View.VISIBLE) {
                    rv_explore.setVisibility(View.VISIBLE);
                    btnExplore.setCompoundDrawablesWithIntrinsicBounds(0, 0, android.R.drawable.arrow_up_float, 0);
                } else {
                    rv_explore.setVisibility(View.INVISIBLE);
                    btnExplore.setCompoundDrawablesWithIntrinsicBounds(0, 0, android.R.drawable.arrow_down_float, 0);
                }
            }
        });


        new Thread(new Runnable() {
            public void run() {
                // Query with minimal columns first
                String[] projection = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Files.FileColumns.PARENT};

                // Queries the external Files table for image rows only, newest first by
                // DATE_ADDED, so the grid starts with the most recent images.
                Cursor cursor = getContentResolver().query(MediaStore.Files.getContentUri("external"), projection, MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE, null, MediaStore.Files.FileColumns.DATE_ADDED + " DESC");

                List<ExploreItem> folders = new ArrayList<>();
                List<PhotoItem> images = new ArrayList<>();
                // A folder is described once, on the first image row found in it; later rows from
                // the same folder skip the directory listing.
                Set<String> seenFolders = new HashSet<>();
                int totalImageCount = 0;
                final int MAX_INITIAL_IMAGES = 50; // Limit initial images to show faster
                String firstImagePath = null;
                int processedCount = 0;

                // Process first batch of images to show quickly
                while (cursor.moveToNext()) {
                    // Get folder for this image
                    String dataPath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                    // The folder key is the parent directory of the file path in the DATA column,
                    // for example an image at /x/y/a.jpg belongs to /x/y.
                    String folderPath = new File(dataPath).getParent();

                    // Add folder if not seen before
                    if (!seenFolders.contains(folderPath)) {
                        seenFolders.add(folderPath);
                        File folder = new File(folderPath);

                        // Get folder info quickly
                        File[] files = folder.listFiles();
                        int folderImageCount = 0;
                        String folderCoverPath = null;

                        if (files != null) {
                            for (File file : files) {
                                if (isImageFile(file)) {
                                    folderImageCount++;
                                    if (folderCoverPath == null) {
                                        folderCoverPath = file.getAbsolutePath();
                                        // The "All" cover is the cover of the first folder that
                                        // contains a matching file, which is whichever such file
                                        // listFiles returns first there.
                                        if (firstImagePath == null)
                                            firstImagePath = folderCoverPath;
                                    }
                                }
                            }
                        }

                        // Folders with no .jpg, .jpeg or .png files are left out of the folder
                        // list, though their MediaStore images still go into the grid.
                        if (folderImageCount > 0) {
                            totalImageCount += folderImageCount;
                            String folderName = folder.getName();
                            folders.add(new ExploreItem(folder, folderPath, folderImageCount + "", folderName, folderCoverPath));
                        }
                    }

                    // Add image to list
                    long imageId = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID));
                    Uri contentUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imageId);
                    images.add(new PhotoItem(folderPath, contentUri.toString(), false));

                    processedCount++;
                    // The check runs after the add, so with more than 50 rows the loop stops
                    // having collected 51; the cursor stays on that row, and the next moveToNext
                    // moves past it, so it is not added twice.
                    if (processedCount > MAX_INITIAL_IMAGES) {
                        break;
                    }
                }


                // Update UI with first batch

                final List<PhotoItem> firstBatch = new ArrayList<>(images);
                runOnUiThread(new Runnable() {
                    public void run() {
                        // Initialize and set image adapter for first batch
                        int width_item = Utils.getByWidthScreen(GalleryPickerActivity.this, 0.3f);
                        RecyclerView rv = findViewById(R.id.rv);
                        rv.setHasFixedSize(true);
                        // The grid has three columns, each item sized at factor 0.3 of the screen
                        // width.
                        rv.setLayoutManager(new GridLayoutManager(GalleryPickerActivity.this, 3));
                        rv.setItemViewCacheSize(20);
                        rv.setDrawingCacheEnabled(true);
                        rv.setItemAnimator(null);
                        rv.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

                        galleryPickerAdabters = new GalleryPickerAdabters(mResources, gallerySelctedAdabters != null ? gallerySelctedAdabters.getGallerySelecteds() : null, width_item, iPicker);
                        galleryPickerAdabters.addItems(firstBatch);
                        rv.setAdapter(galleryPickerAdabters);
                    }
                });



                // Continue collecting remaining images in background
                while (cursor.moveToNext()) {
                    // Get folder for this image
                    String dataPath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                    String folderPath = new File(dataPath).getParent();

                    // Add folder if not seen before
                    if (!seenFolders.contains(folderPath)) {
                        seenFolders.add(folderPath);
                        File folder = new File(folderPath);

                        // Get folder info quickly
                        File[] files = folder.listFiles();
                        int folderImageCount = 0;
                        String folderCoverPath = null;

                        if (files != null) {
                            for (File file : files) {
                                if (isImageFile(file)) {
                                    folderImageCount++;
                                    if (folderCoverPath == null) {
                                        folderCoverPath = file.getAbsolutePath();
                                        if (firstImagePath == null)
                                            firstImagePath = folderCoverPath;
                                    }
                                }
                            }
                        }

                        if (folderImageCount > 0) {
                            totalImageCount += folderImageCount;
                            String folderName = folder.getName();
                            folders.add(new ExploreItem(folder, folderPath, folderImageCount + "", folderName, folderCoverPath));
                        }
                    }

                    // Add image to list
                    long imageId = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID));
                    Uri contentUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imageId);
                    images.add(new PhotoItem(folderPath, contentUri.toString(), false));


                }

                cursor.close();

                // Add "All" folder with final total count
                folders.add(0, new ExploreItem(null, mResources.getString(R.string.all), totalImageCount + "", mResources.getString(R.string.all), firstImagePath));


                // Final update with complete folder list and remaining images
                runOnUiThread(new Runnable() {
                    public void run() {
                        // Update image adapter with remaining images
                        galleryPickerAdabters.doneItems(images);
                        galleryPickerAdabters.notifyDataSetChanged();

                        int item_size = Utils.getByWidthScreen(GalleryPickerActivity.this, 0.2f);

                        /** add folders */
                        rv_explore.setHasFixedSize(true);
                        rv_explore.setLayoutManager(new LinearLayoutManager(GalleryPickerActivity.this));
                        rv_explore.setItemViewCacheSize(20);
                        rv_explore.setDrawingCacheEnabled(true);
                        rv_explore.setItemAnimator(null);
                        rv_explore.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

                        // The adapter also gets the folder button's current label; the list's item
                        // size uses factor 0.2 of the screen width.
                        ExploreAdabters exploreAdabters = new ExploreAdabters(folders, item_size, iExplore, btnExplore.getText().toString());
                        rv_explore.setAdapter(exploreAdabters);

                        // The progress view stays until the full scan is shown, and the folder
                        // button shows up only then.
                        findViewById(R.id.view_progress).setVisibility(View.GONE);
                        btnExplore.setVisibility(View.VISIBLE);
                    }
                });
            }
        }).start();
    }

    /**
     * Helper method to check if a file is a video
     */
    private boolean isVideoFile(File file) {
        // Matches common video extensions, case-insensitively, by file name alone.
        String name = file.getName().toLowerCase();
        return name.endsWith(".mp4") || name.endsWith(".avi") || name.endsWith(".mov") || name.endsWith(".mkv") || name.endsWith(".wmv") || name.endsWith(".flv") || name.endsWith(".webm") || name.endsWith(".3gp") || name.endsWith(".m4v") || name.endsWith(".mpg") || name.endsWith(".mpeg");
    }

    /**
     * Helper method to check if a file is an image
     */
    private boolean isImageFile(File file) {
        // Only the name is checked: .jpg, .jpeg and .png in any letter case count as images, so
        // formats such as .webp or .gif do not.
        String name = file.getName().toLowerCase();
        return name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png");
    }

    private void initViews() {

        findViewById(R.id.btn_onBack).setOnClickListener(view -> finish());

    }

    private void updateCountSelected() {


        // The add_media format gets the selected count; Locale.ENGLISH keeps the digits Western
        // whatever the app language is.
        btnDone.setText(String.format(Locale.ENGLISH, mResources.getString(R.string.add_media), gallerySelctedAdabters.getItemCount()));

        // Done is hidden while nothing is selected, so it cannot return an empty selection.
        if (gallerySelctedAdabters.getItemCount() == 0) {

            btnDone.setVisibility(View.INVISIBLE);

        } else {

            btnDone.setVisibility(View.VISIBLE);
            btnDone.setEnabled(true);

        }


    }

    /**
     * Scans the selection linearly for an item whose path equals the given one and returns that
     * stored PhotoItem, or null when nothing matches or the list is null.
     */
    public PhotoItem isContains(String path) {

        if (gallerySelctedAdabters.getGallerySelecteds() == null) {
            return null;
        }

        for (GallerySelected gallerySelected : gallerySelctedAdabters.getGallerySelecteds()) {

            if (gallerySelected.getPhotoItem() != null && gallerySelected.getPhotoItem().getPath().equals(path)) {
                return gallerySelected.getPhotoItem();
            }

        }

        return null;
    }

    /**
     * Filters the grid: the localized "All" label shows every image, and any other value is passed
     * to the adapter as a folder path.
     */
    public void changeFolder(String folderPath) {


        if (folderPath.equals(mResources.getString(R.string.all))) {
            galleryPickerAdabters.updateAll();
        } else {
            galleryPickerAdabters.update(folderPath);
        }

    }


    /**
     * Called when an item is removed from the strip; both photo and video removals refresh the
     * count and the Done button.
     */
    private GallerySelctedAdabters.IGallerySelected iGallerySelected = new GallerySelctedAdabters.IGallerySelected() {
        @Override
        public void inselectPhoto(int position) {
            updateCountSelected();
        }

        @Override
        public void inselectVideo(int position) {
            updateCountSelected();
        }
    };


    /**
     * Receives taps from the grid adapter and keeps the strip and the Done button in step with
     * them.
     */
    private IPicker iPicker = new IPicker() {

        @Override
        public void onAdd(PhotoItem photoItem, int position) {

            // The grid position is stored with the item, and the strip scrolls to its last entry
            // so the new pick is in view.
            gallerySelctedAdabters.addItemPhoto(new GallerySelected(photoItem, position));
            rv_selected.scrollToPosition(gallerySelctedAdabters.getItemCount() - 1);
            btnDone.setTextColor(Color.WHITE);
            updateCountSelected();
        }

        @Override
        public void onDelete(GallerySelected photoItem) {
            gallerySelctedAdabters.deletedItem(photoItem);
            updateCountSelected();
        }
    };

    /**
     * Callbacks from GalleryPickerAdabters: onAdd passes a newly picked item with its grid
     * position, and onDelete passes the strip entry to remove.
     */
    public interface IPicker {
        void onAdd(PhotoItem photoItem, int position);

        void onDelete(GallerySelected photoItem);
    }


    /**
     * Receives picks from the folder list: it closes the list, resets the arrow, filters the grid
     * by the chosen path and shows the folder name on the button.
     */
    private ExploreAdabters.IExplore iExplore = new ExploreAdabters.IExplore() {
        @Override
        public void folder(File file, String name, String path) {
            if (rv_explore.getVisibility() != View.INVISIBLE) {
                rv_explore.setVisibility(View.INVISIBLE);
                btnExplore.setCompoundDrawablesWithIntrinsicBounds(0, 0, android.R.drawable.arrow_down_float, 0);
            }

            changeFolder(path);
            mFolder = file;

            btnExplore.setText(name);
        }

        @Override
        public void done() {
            if (rv_explore.getVisibility() != View.INVISIBLE) {
                rv_explore.setVisibility(View.INVISIBLE);
                btnExplore.setCompoundDrawablesWithIntrinsicBounds(0, 0, android.R.drawable.arrow_down_float, 0);
            }
        }
    };


}
