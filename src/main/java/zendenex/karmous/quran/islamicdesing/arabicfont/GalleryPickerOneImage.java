/*
 * Lets the user pick one image from the device's external media and returns it to the caller as a
 * content Uri. onCreate prepares the window, back handling and the Done button, then initFolder
 * starts a background thread that reads the MediaStore image rows newest first. That thread posts
 * a first page of grid items to the UI, keeps scanning for the remaining rows and the per-folder
 * counts, then posts a second update with every item and the folder list. Picking a photo through
 * iPicker stores it in mPhotoItem, and Done puts its Uri in the result; choosing a folder through
 * iExplore filters the grid with changeFolder.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont;

import android.content.ContentUris;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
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

public class GalleryPickerOneImage extends AppCompatActivity {
    private GallerySelctedAdabters gallerySelctedAdabters;
    private GalleryPickerAdabters galleryPickerAdabters;

    /**
     * Enabled from construction, so it always handles back. When the folder list is showing, back
     * only closes it by clicking btnExplore, whose listener toggles the list to INVISIBLE.
     * Otherwise it clears the shared Common.LIST_SELECT before finishing, as onCreate also does on
     * entry.
     */
    private OnBackPressedCallback onBackPressedCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            if (rv_explore != null && rv_explore.getVisibility()==View.VISIBLE) {
                btnExplore.performClick();
            } else {
                Common.LIST_SELECT=null;
                finish();
            }
        }
    };
    /**
     * Drops the activity's own references to its listener objects and the back callback once the
     * activity is torn down.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        iExplore=null;
        iPicker=null;
        iGallerySelected=null;
        onBackPressedCallback=null;

    }

    private void addCustomViewToTab(TabLayout.Tab tab) {
        View customView = getLayoutInflater().inflate(R.layout.layout_tablayout, null);

        ImageView imageView = customView.findViewById(R.id.icon);
        imageView.setVisibility(View.GONE);
        TextCustumFont name = customView.findViewById(R.id.name);
        name.setText(tab.getText().toString());

        tab.setCustomView(customView);
    }

    private void selectTextColor(TabLayout.Tab tab) {
        TextCustumFont name = tab.view.findViewById(R.id.name);
        name.setTextColor(-15605);
    }

    private void unSelectTextColor(TabLayout.Tab tab) {
        TextCustumFont name = tab.view.findViewById(R.id.name);
        name.setTextColor(Color.WHITE);
    }

    /**
     * The system-bar-backgrounds flag must be set and translucent status cleared, or
     * setStatusBarColor has no visible effect. The same color is also applied to the navigation
     * bar. With no window this does nothing.
     */
    public void setStatusBarColor(int color) {
        Window window = getWindow();
        if (window != null) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(color);
            window.setNavigationBarColor(color);
        }
    }

    /**
     * Folder list shown over the grid, switched between VISIBLE and INVISIBLE, never GONE, by the
     * folder button, the back callback and iExplore.
     */
    private RecyclerView rv_explore;
    private Resources mResources;
    private TextCustumFont btnExplore;
    private TextCustumFont btnDone;
    private RecyclerView rv_selected;
    /**
     * Folder last chosen in the explore list; it stays null while the unfiltered list is shown.
     */
    private File mFolder;

    /**
     * EdgeToEdge runs before setContentView, and the insets listener pads the root by the system
     * bars so content is not drawn under them. If the localized Resources come back null, the
     * method returns before the Done button, back arrow and folder loading are wired. rv_explore
     * and btnDone are assigned before initFolder starts the background scan, because that scan's
     * second UI post configures rv_explore.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_gallery_picker);
        setStatusBarColor(-14145496);
        Common.LIST_SELECT=null;
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        getOnBackPressedDispatcher().addCallback(this, onBackPressedCallback);
        mResources = LocaleHelper.onAttach(getApplicationContext()).getResources();
        if (mResources == null) {
            return;
        }
        this.rv_explore = findViewById(R.id.rv_explore);
        this.btnDone = findViewById(R.id.tv_done);
        // With no photo picked, the activity finishes without calling setResult, so the caller
        // receives Android's default RESULT_CANCELED. A picked item's path is the content Uri
        // string built from its MediaStore _ID in initFolder, so parsing it yields that Uri.
        this.btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mPhotoItem!=null) {
                    Intent resultIntent = new Intent();
                    resultIntent.setData(Uri.parse(mPhotoItem.getPath()));
                    setResult(RESULT_OK,resultIntent);
                }
                finish();
            }

        });
        initViews();
        initFolder();
    }

    private void initRvSelected() {
        int  space=Utils.getByWidthScreen(this,0.17f);
        rv_selected = findViewById(R.id.rv_selected);
        rv_selected.setHasFixedSize(true);
        rv_selected.setLayoutManager(new LinearLayoutManager(GalleryPickerOneImage.this,LinearLayoutManager.HORIZONTAL,false));
        rv_selected.setItemViewCacheSize(20);
        rv_selected.setDrawingCacheEnabled(true);
        rv_selected.setItemAnimator(null);
        rv_selected.setDrawingCacheQuality(RecyclerView.DRAWING_CACHE_QUALITY_HIGH);
        gallerySelctedAdabters = new GallerySelctedAdabters(mResources,iGallerySelected,space);
        rv_selected.setAdapter(gallerySelctedAdabters);
    }

    /**
     * Both callbacks ignore the position and only refresh the Done label.
     */
    private GallerySelctedAdabters.IGallerySelected iGallerySelected =new GallerySelctedAdabters.IGallerySelected() {
        public void inselectPhoto(int position) {
            updateCountSelected();
        }
        public void inselectVideo(int position) {
            updateCountSelected();
        }
    } ;

    /**
     * Each onAdd replaces mPhotoItem, so only the latest pick is returned, whatever countSelect
     * says. It also turns the Done text white and makes Done visible.
     */
    private GalleryPickerActivity.IPicker iPicker=new GalleryPickerActivity.IPicker() {
        public void onAdd(PhotoItem photoItem, int countSelect) {
            mPhotoItem=photoItem;
            btnDone.setTextColor(Color.WHITE);
            updateCountSelected();
        }
        public void onDelete(GallerySelected gallerySelected) {

        }};
    /**
     * The folder callback hides the list, resets the arrow and filters the grid by path. The "All"
     * entry built in initFolder carries the localized all text as its path, which changeFolder
     * treats as "show everything". The chosen folder's name then replaces the button label.
     */
    private ExploreAdabters.IExplore iExplore=new ExploreAdabters.IExplore() {

        public void folder(File file, String name, String path) {
            try {
                if (rv_explore.getVisibility() != RecyclerView.INVISIBLE) {
                    rv_explore.setVisibility(View.INVISIBLE);
                    btnExplore.setCompoundDrawablesWithIntrinsicBounds(0, 0, android.R.drawable.arrow_down_float, 0);
                }
                // update adabters
                changeFolder(path);
                mFolder = file;
                btnExplore.setText(name);
            } catch (Exception e) {

            }
        }

        // Closes the folder list only if it is not already INVISIBLE, so repeated calls cause no
        // extra redraws.
        @Override
        public void done() {
            if (rv_explore != null&& rv_explore.getVisibility() != RecyclerView.INVISIBLE) {
                rv_explore.setVisibility(View.INVISIBLE);
                btnExplore.setCompoundDrawablesWithIntrinsicBounds(0, 0, android.R.drawable.arrow_down_float, 0);
            }
        }
    };
    /**
     * The folder button toggles the list and flips its arrow icon. The button is only made visible
     * once the background scan has filled the list.
     */
    private void initFolder() {
        this.btnExplore = findViewById(R.id.tv_folders);
        this.btnExplore.setText(mResources.getString(R.string.all));
        this.btnExplore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rv_explore == null || btnExplore == null) {
                    return;
                }
                if (rv_explore.getVisibility() != RecyclerView.VISIBLE) {
                    rv_explore.setVisibility(View.VISIBLE);
                    btnExplore.setCompoundDrawablesWithIntrinsicBounds(0, 0, android.R.drawable.arrow_up_float, 0);
                } else {
                    rv_explore.setVisibility(View.INVISIBLE);
                    btnExplore.setCompoundDrawablesWithIntrinsicBounds(0, 0, android.R.drawable.arrow_down_float, 0);
                }
            }
        });
        // Both the MediaStore query and the directory listings run off the main thread. Views are
        // touched only inside the runOnUiThread blocks.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String[] projection = new String[]{
                        MediaStore.Files.FileColumns._ID,
                        MediaStore.Files.FileColumns.DATA,
                        MediaStore.Files.FileColumns.PARENT
                };
                // Rows are limited to MEDIA_TYPE_IMAGE and sorted by DATE_ADDED descending, so the
                // grid starts with the newest image. Only the _ID and DATA columns are read from
                // each row.
                Cursor cursor = getContentResolver().query(
                        MediaStore.Files.getContentUri("external"),
                        projection,
                        MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE,
                        null,
                        MediaStore.Files.FileColumns.DATE_ADDED + " DESC");
                // folderPaths makes each parent directory scanned only once. TotalImages adds up
                // the per-folder counts taken from the directory listings, not the number of
                // cursor rows.
                List<ExploreItem> folders = new ArrayList<>();
                List<PhotoItem> photoItems = new ArrayList<>();
                Set<String> folderPaths = new HashSet<>();
                String mFirstImage = null;
                int TotalImages = 0;
                int limitImagesPage = 0;
                // first page: show up to 51 images quickly
                while (cursor.moveToNext()) {
                    String imagePath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA));
                    File imageFile = new File(imagePath);
                    String folderPath = imageFile.getParent();
                    String name = null;
                    // On the first row from a directory, its files are listed and the jpg/jpeg/png
                    // ones counted. The first match in listFiles order, which File does not
                    // guarantee, becomes that folder's cover. mFirstImage keeps the first cover
                    // found overall, which comes from the folder of the newest image if that
                    // folder has a matching file.
                    if (!folderPaths.contains(folderPath)) {
                        folderPaths.add(folderPath);

                        String firstImage = null;
                        int imageCount = 0;
                        File folder = new File(folderPath);
                        File[] files = folder.listFiles();
                        if (files != null) {
                            for (File file : files) {
                                if (isImageFile(file)) {
                                    imageCount++;
                                    if (firstImage == null) {
                                        firstImage = file.getAbsolutePath();
                                        if (mFirstImage == null) {
                                            mFirstImage = firstImage;
                                        }
                                    }
                                }
                            }
                        }
                        // A folder where no file passes isImageFile (for example only .webp files)
                        // gets no ExploreItem. Its rows are still added to photoItems below, so
                        // they appear under "All".
                        if (imageCount > 0) {
                            TotalImages += imageCount;
                            name = folder.getName();
                            folders.add(new ExploreItem(folder, folderPath, "" + imageCount, name, firstImage));
                        }
                    }
                    // Each row becomes a content Uri under Images.Media.EXTERNAL_CONTENT_URI built
                    // from its _ID. The PhotoItem keeps the parent folder path, which is what
                    // folder filtering uses.
                    long imageId = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID));
                    String path = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imageId).toString();
                    photoItems.add(new PhotoItem(folderPath, path, false));
                    // The row that triggers the break has already been added; the counter reaches
                    // 51 on the 51st row. The second loop therefore resumes at row 52, with no row
                    // skipped or repeated.
                    limitImagesPage++;
                    if (limitImagesPage > 50) {
                        break;
                    }

                }
                // A copy is posted, so the UI thread never reads photoItems while this thread
                // keeps appending to it.
                final List<PhotoItem> firstPageItems = new ArrayList<>(photoItems);
                runOnUiThread(new Runnable() {
                    public void run() {
                        // The grid has 3 columns, and the cell width is taken from Utils as 0.3 of
                        // the screen width. The selected list comes from gallerySelctedAdabters,
                        // or is null when that adapter has not been created.
                        int widthimg = Utils.getByWidthScreen(GalleryPickerOneImage.this,0.3f);
                        RecyclerView rv = findViewById(R.id.rv);
                        rv.setHasFixedSize(true);
                        rv.setLayoutManager(new GridLayoutManager(GalleryPickerOneImage.this, 3));
                        rv.setItemViewCacheSize(20);
                        rv.setDrawingCacheEnabled(true);
                        rv.setItemAnimator(null);
                        rv.setDrawingCacheQuality(RecyclerView.DRAWING_CACHE_QUALITY_HIGH);
                        galleryPickerAdabters = new GalleryPickerAdabters(mResources, gallerySelctedAdabters!=null? gallerySelctedAdabters.getGallerySelecteds():null, widthimg,iPicker);
                        galleryPickerAdabters.addItems(firstPageItems);
                        rv.setAdapter(galleryPickerAdabters);
                    }
                });
                // remaining images
                while (cursor.moveToNext()) {
                    String imagePath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA));
                    File imageFile = new File(imagePath);
                    String folderPath = imageFile.getParent();
                    String name = null;
                    if (!folderPaths.contains(folderPath)) {
                        folderPaths.add(folderPath);

                        String firstImage = null;
                        int imageCount = 0;
                        File folder = new File(folderPath);
                        File[] files = folder.listFiles();
                        if (files != null) {
                            for (File file : files) {
                                if (isImageFile(file)) {
                                    imageCount++;
                                    if (firstImage == null) {
                                        firstImage = file.getAbsolutePath();
                                        if (mFirstImage == null) {
                                            mFirstImage = firstImage;
                                        }
                                    }
                                }
                            }
                        }
                        if (imageCount > 0) {
                            TotalImages += imageCount;
                            name = folder.getName();
                            folders.add(new ExploreItem(folder, folderPath, "" + imageCount, name, firstImage));
                        }
                    }
                    long imageId = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID));
                    String path = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imageId).toString();
                    photoItems.add(new PhotoItem(folderPath, path, false));

                }
                cursor.close();
                // The "All" entry is inserted at index 0 after the scan, so it lists first with
                // the summed count and mFirstImage as its cover. If no folder had a matching file,
                // that cover is null.
                folders.add(0, new ExploreItem(null, mResources.getString(R.string.all), "" + TotalImages, mResources.getString(R.string.all), mFirstImage));
                // Posts from this thread run on the main thread in the order posted, so the grid
                // adapter from the first post exists before doneItems is called. photoItems is
                // handed over directly because this thread adds nothing more to it. The explore
                // adapter receives the button's current label, which is still the "all" text set
                // in initFolder.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        galleryPickerAdabters.doneItems(photoItems);
                        galleryPickerAdabters.notifyDataSetChanged();
                        int widthimg = Utils.getByWidthScreen(GalleryPickerOneImage.this, 0.2f);
                        // all folders
                        rv_explore.setHasFixedSize(true);
                        rv_explore.setLayoutManager(new LinearLayoutManager(GalleryPickerOneImage.this));
                        rv_explore.setItemViewCacheSize(20);
                        rv_explore.setDrawingCacheEnabled(true);
                        rv_explore.setItemAnimator(null);
                        rv_explore.setDrawingCacheQuality(RecyclerView.DRAWING_CACHE_QUALITY_HIGH);
                        ExploreAdabters folderAdabters = new ExploreAdabters(folders, widthimg, iExplore,btnExplore.getText().toString());
                        rv_explore.setAdapter(folderAdabters);
                        // The progress view is hidden and the folder button shown only after both
                        // lists are loaded.
                        findViewById(R.id.view_progress).setVisibility(View.GONE);
                        btnExplore.setVisibility(View.VISIBLE);
                    }
                });
                Log.e("mFolder", "" + folders.size());
            }
        }).start();

    }
    private boolean isVideoFile(File file) {
        String name = file.getName().toLowerCase();
        return name.endsWith(".mp4")
                || name.endsWith(".avi")
                || name.endsWith(".mov")
                || name.endsWith(".mkv")
                || name.endsWith(".wmv")
                || name.endsWith(".flv")
                || name.endsWith(".webm")
                || name.endsWith(".3gp")
                || name.endsWith(".m4v")        // صيغة أبل
                || name.endsWith(".mpg")
                || name.endsWith(".mpeg");
    }
    /**
     * Matches by suffix after lowercasing, so "IMG_1.JPG" counts but ".webp" or ".heic" files do
     * not.
     */
    private boolean isImageFile(File file) {
        String name = file.getName().toLowerCase();
        return name.endsWith(".jpg")
                || name.endsWith(".jpeg")
                || name.endsWith(".png")
                ;
    }

    /**
     * The toolbar back arrow finishes immediately. Unlike the back callback, it neither closes an
     * open folder list nor clears Common.LIST_SELECT.
     */
    private void initViews() {
        findViewById(R.id.btn_onBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private PhotoItem mPhotoItem;
    /**
     * The count is fixed at 1 because this screen returns at most one image. Locale.ENGLISH keeps
     * that digit in ASCII whatever the app's language is.
     */
    private void updateCountSelected() {
            btnDone.setVisibility(View.VISIBLE);
            btnDone.setText(String.format(Locale.ENGLISH,mResources.getString(R.string.add_media),1));
    }

    /**
     * Linear scan over the selected entries that returns the first PhotoItem whose path equals the
     * argument exactly. Entries without a PhotoItem are skipped, and the result is null when the
     * list is null or nothing matches.
     */
    public PhotoItem isContains(String path) {
        if(gallerySelctedAdabters.getGallerySelecteds()==null){
            return null;
        }
        for (GallerySelected gallerySelected:gallerySelctedAdabters.getGallerySelecteds()) {
           if(gallerySelected.getPhotoItem()!=null&&gallerySelected.getPhotoItem().getPath().equals(path)){
               return gallerySelected.getPhotoItem();

           }
        }
        return null;
    }

    public void changeFolder(String folderPath) {
        // Only a value equal to the localized R.string.all text shows the unfiltered list. Any
        // other value is passed to the adapter as a folder path filter.
        if (folderPath.equals(mResources.getString( R.string.all))) {
            galleryPickerAdabters.updateAll();
        } else {
            galleryPickerAdabters.update(folderPath);
        }
    }


}
