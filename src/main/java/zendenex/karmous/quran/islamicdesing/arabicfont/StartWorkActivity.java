/*
 * Lists the saved works by reading the app's external files folder on a worker thread and showing
 * them in a three-column grid. A tap or edit on an entry opens the studio with that entry's "*-"
 * uri, and a delete goes through a confirmation dialog that later calls updateAdabters to drop the
 * row and its files. Every screen opened from here, except the share chooser, is started and then
 * followed by toFinish. A new design needs storage permission first, and the act flag lets the
 * permission result carry on with it. onDestroy drops the listeners and adapter and empties
 * Glide's memory and disk caches.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont;

import android.Manifest;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowInsets;
import android.widget.RelativeLayout;

import androidx.activity.OnBackPressedCallback;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import zendenex.karmous.quran.islamicdesing.arabicfont.adabters.WorkspaceAdabters;
import zendenex.karmous.quran.islamicdesing.arabicfont.base.BaseActivity;
import zendenex.karmous.quran.islamicdesing.arabicfont.common.Common;
import zendenex.karmous.quran.islamicdesing.arabicfont.constants.IdAct;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.ItemTemplate;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.BillingPreferences;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.LocalPersistence;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.LocaleHelper;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.MDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Home screen: the saved works (read from the folder LocalPersistence writes to) and the ways out
 * to a new design, settings, subscription and the secret code screen. It is the task root that
 * the other screens return to, so back leaves the app.
 */
public class StartWorkActivity extends BaseActivity {
    private Resources mResources;
    /**
     * Stays null until loadWorks has read the folder and the grid is laid out, so code that uses
     * it must allow for null.
     */
    private WorkspaceAdabters adabters;
    private RecyclerView recyclerView;
    /**
     * 1 when the new-design button asked for storage permission, so isPermissionGranted can resume
     * it.
     */
    private int act = 0;

    /**
     * Tap and edit do the same thing: both open the studio on the saved template the uri names.
     */
    private WorkspaceAdabters.IWorkspaceCallback callback = new WorkspaceAdabters.IWorkspaceCallback() {
        @Override
        public void onClick(int position, Uri uri) {
            toStudio(uri);
        }

        @Override
        public void onEdit(int position, Uri uri) {
            toStudio(uri);
        }

        @Override
        public void onDelete(int position, Uri uri) {
            // The dialog calls updateAdabters once the user confirms.
            MDialog.deleteImage(mResources, StartWorkActivity.this, uri, position);
        }

        // Sends the saved image to any app that takes an image stream; the read grant lets the
        // receiving app open the uri. Any exception while building or starting the chooser is
        // swallowed, so the tap simply does nothing.
        @Override
        public void onShare(int position, Uri uri) {
            try {
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/*");
                share.putExtra(Intent.EXTRA_STREAM, uri);
                share.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(Intent.createChooser(share, mResources.getText(R.string.send_to)));
            } catch (Exception ignored) {
            }
        }
    };

    /**
     * Back does not go to an earlier screen; it calls toFinish, in line with this being the task
     * root.
     */
    private OnBackPressedCallback onBackPressedCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            toFinish();
        }
    };

    /**
     * Shared by the "pro" badge and the subscribe button, so both lead to the same screen.
     */
    private View.OnClickListener toSubscribe = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // With "slashscreen" the subscription screen comes back here when it closes.
            Intent intent = new Intent(getApplicationContext(), FeaturesKarmousActivity.class);
            intent.putExtra("slashscreen", "true");
            startActivity(intent);
            toFinish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // From Android 10 the content is drawn behind the system bars, and setInset then pads it
        // back by hand.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        }
        setContentView(R.layout.activity_start_work);
        setInset();
        setStatusBarColorStartWork(0xff282828);
        getOnBackPressedDispatcher().addCallback(this, onBackPressedCallback);
        mResources = LocaleHelper.onAttach(getApplicationContext()).getResources();

        findViewById(R.id.iv_add_arabic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before the request so that, when the permission has to be asked for,
                // isPermissionGranted knows the request came from this button.
                act = 1;
                if (requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, mResources)) {
                    toNewDesign();
                }
            }
        });
        findViewById(R.id.settings).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without "IsShareAct" the settings screen re-opens this one on back.
                startActivity(new Intent(getApplicationContext(), SettingActivity.class));
                toFinish();
            }
        });
        findViewById(R.id.app_in_pro).setOnClickListener(toSubscribe);
        findViewById(R.id.to_subscribe).setOnClickListener(toSubscribe);
        // Subscribers have no use for the subscribe button, but the "pro" badge stays clickable.
        if (BillingPreferences.isSubscribe(getApplicationContext())) {
            findViewById(R.id.to_subscribe).setVisibility(View.GONE);
        }
        findViewById(R.id.to_secret).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), SetupSecretActivity.class);
                intent.putExtra("slashscreen", "true");
                startActivity(intent);
                toFinish();
            }
        });

        recyclerView = findViewById(R.id.rv_workspace);
        recyclerView.setHasFixedSize(true);
        // The cell size passed to the adapter in loadWorks (30% of the grid's width) fits three
        // columns.
        recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 3));
        recyclerView.setItemViewCacheSize(20);
        loadWorks();
        // Records this screen as the last one shown.
        LocalPersistence.saveLastAct(getApplicationContext(), IdAct.WORKSPACE.getValue());
    }

    /**
     * Reads the saved templates on a worker thread with the progress bar showing, then fills the
     * grid once it is laid out (each cell is 30% of its width).
     */
    private void loadWorks() {
        // The progress view is hidden again on the UI thread once the folder has been read.
        findViewById(R.id.view_progress).setVisibility(View.VISIBLE);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Reading and deserialising every saved file is slow disk work, so it runs off the
                // main thread.
                final List<WorkspaceAdabters.ItemWorkspace> items = getFileWorkspace();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // onDestroy sets recyclerView to null, so a read that ends after the
                        // screen is gone stops here and does not touch the views.
                        if (recyclerView == null) return;
                        findViewById(R.id.view_progress).setVisibility(View.GONE);
                        // Posting waits for the layout pass, so getWidth is the measured width and
                        // not 0; on a 1080 px wide grid each cell is (int) (1080 * 0.3) = 324 px.
                        recyclerView.post(new Runnable() {
                            @Override
                            public void run() {
                                if (recyclerView == null) return;
                                adabters = new WorkspaceAdabters(mResources, LocaleHelper.getLanguage(getApplicationContext()),
                                        (int) (recyclerView.getWidth() * 0.3f), callback, items);
                                recyclerView.setAdapter(adabters);
                            }
                        });
                    }
                });
            }
        }).start();
    }

    /**
     * Saved works newest first. The drafts "current_work" / "change_bg" make one entry, shown
     * first under the desing_not_save name. Files that are not an ItemTemplate are skipped.
     */
    private List<WorkspaceAdabters.ItemWorkspace> getFileWorkspace() {
        List<WorkspaceAdabters.ItemWorkspace> items = new ArrayList<>();
        WorkspaceAdabters.ItemWorkspace draft = null;
        // getExternalFilesDir can return null, for example when shared storage is not available;
        // the list is then empty and the grid stays blank.
        File[] files = getExternalFilesDir(null) != null ? getExternalFilesDir(null).listFiles() : null;
        if (files == null) return items;
        // Newest first by last-modified time, which is also why the first draft met in the loop is
        // the newest one.
        Arrays.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        for (File f : files) {
            if (!f.isFile()) continue;
            Object object = LocalPersistence.readObjectFromFile(f);
            if (!(object instanceof ItemTemplate)) continue;
            ItemTemplate template = (ItemTemplate) object;
            // The template's stored image is the thumbnail; without one the entry gets a null
            // image.
            Uri img = template.getmUri() != null ? Uri.parse(template.getmUri()) : null;
            if (f.getName().equals("current_work") || f.getName().equals("change_bg")) {
                // Newest draft wins.
                if (draft == null)
                    draft = new WorkspaceAdabters.ItemWorkspace(Uri.parse("*-" + f.getName()), img, true, false, mResources.getString(R.string.desing_not_save), template.getLast_edit());
            } else {
                // The entry's uri is the file name with a "*-" prefix, so a file "abc" is opened
                // as "*-abc"; the studio and CropActivity turn this back into the file key.
                items.add(new WorkspaceAdabters.ItemWorkspace(Uri.parse("*-" + f.getName()), img, true, false, template.getName_work(), template.getLast_edit()));
            }
        }
        // The draft goes in after the loop so that it sits first whatever its age compared with
        // the saved works.
        if (draft != null) items.add(0, draft);
        return items;
    }

    /**
     * The whole uri string is passed as the workspace id, and this screen then calls toFinish.
     */
    private void toStudio(Uri uri) {
        Intent intent = new Intent(getApplicationContext(), NewStudioActivity.class);
        intent.putExtra(Common.ID_WORKSPACE, uri.toString());
        startActivity(intent);
        toFinish();
    }

    private void toNewDesign() {
        startActivity(new Intent(getApplicationContext(), ChoiceTypeTemplateActivity.class));
        toFinish();
    }

    /**
     * Called by BaseActivity with the permission result; a grant only opens a new design when act
     * shows that the new-design button asked for it.
     */
    @Override
    public void isPermissionGranted(boolean isPermissionGranted, String data) {
        if (!isPermissionGranted) {
            showSnackbar(mResources.getString(R.string.please_activate_permision));
        } else if (act == 1) {
            toNewDesign();
        }
    }

    /**
     * Called by MDialog.deleteImage after the user confirmed. The saved template, its background,
     * original and text-layer files go with the entry.
     */
    public void updateAdabters(int currentPos, String fileName) {
        if (adabters == null) return;
        // Read before removeItem, which shifts the later positions.
        boolean isForEdit = adabters.isForEdit(currentPos);
        // Only entries the adapter marks for edit have their template files deleted from disk.
        adabters.removeItem(currentPos);
        if (isForEdit)
            WorkspaceAct.deleteWork(getApplicationContext(), fileName);
    }

    private void setInset() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            final RelativeLayout layout = findViewById(R.id.root_studio);
            ViewCompat.setOnApplyWindowInsetsListener(layout, (v, insets) -> {
                // The root is padded at the top and bottom by the system gesture insets, so
                // content stays clear of the swipe areas.
                Insets gestureInsets = insets.getInsets(WindowInsetsCompat.Type.systemGestures());
                layout.setPadding(layout.getPaddingLeft(), gestureInsets.top, layout.getPaddingRight(), gestureInsets.bottom);
                // Returning CONSUMED stops the insets from being passed on to the children, so
                // they are not padded a second time.
                return WindowInsetsCompat.CONSUMED;
            });
            final RelativeLayout toolbar = findViewById(R.id.toolbar);
            // Root window insets are only known once the view is attached, so this runs in a post;
            // the toolbar then gets left and right padding for the system window, for example in
            // landscape.
            toolbar.post(new Runnable() {
                @Override
                public void run() {
                    WindowInsets insets = getWindow().getDecorView().getRootWindowInsets();
                    if (insets != null)
                        toolbar.setPadding(insets.getSystemWindowInsetLeft(), toolbar.getPaddingTop(), insets.getSystemWindowInsetRight(), toolbar.getPaddingBottom());
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        // Nulling the listeners and the grid lets pending posts see that the screen is gone and
        // skip their work, as loadWorks checks.
        onBackPressedCallback = null;
        callback = null;
        toSubscribe = null;
        if (adabters != null)
            adabters.clear();
        if (recyclerView != null) {
            recyclerView.setAdapter(null);
            recyclerView = null;
        }
        // Clearing the memory cache has to happen on the main thread; clearing the disk cache is
        // disk work that Glide requires off the main thread, so it runs on its own thread.
        Glide.get(getApplicationContext()).clearMemory();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Glide.get(getApplicationContext()).clearDiskCache();
            }
        }).start();
        super.onDestroy();
    }
}
