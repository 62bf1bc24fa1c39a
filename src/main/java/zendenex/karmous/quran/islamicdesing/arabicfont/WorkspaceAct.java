/*
 * Shows the user's saved works as a three-column grid, built from template objects stored in the
 * app's external files folder. onCreate checks that the screen is on, applies insets, and loads
 * the list through getFileWorkspace. If works exist, the grid adapter is built once the
 * RecyclerView has a width; otherwise the create button opens a new 1080 by 1080 studio. Adapter
 * callbacks open the studio with a work id, share an image through a chooser, or pass deletion to
 * MDialog, while updateAdabters and deleteWork drop a row and its files. Each jump to the studio
 * is followed by toFinish, and onDestroy releases listeners and Glide caches.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont;

import android.content.Context;
import android.content.Intent;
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
import zendenex.karmous.quran.islamicdesing.arabicfont.constants.ResizeType;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.ItemTemplate;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.BitmapUtils;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.DrawTemplate;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.LocalPersistence;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.LocaleHelper;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.MDialog;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.MItem;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class WorkspaceAct extends BaseActivity  {
    /**
     * Sent as the "act" extra on share intents, so a receiver can tell the share came from this
     * screen.
     */
    public static final String ACT_WORKSPACE = "act_workspace";
    private WorkspaceAdabters adabters;
    private RecyclerView recyclerView;
    /**
     * Set when the share chooser opens and cleared again in onResume.
     */
    private boolean isClicked;
    /**
     * Position of the last item the user acted on; updateAdabters also overwrites it.
     */
    private int current_pos;
    /**
     * Receives the grid's per-item actions; each one gets the item's position and its uri.
     */
    private WorkspaceAdabters.IWorkspaceCallback callback = new WorkspaceAdabters.IWorkspaceCallback() {
        @Override
        public void onDelete(int pos, Uri uri) {
            // Confirmation and removal are handed to MDialog along with the item's position and
            // uri.
            MDialog.deleteImage(getResources(), WorkspaceAct.this, uri,pos);


        }

        @Override
        public void onShare(int pos, Uri uri) {
            current_pos=pos;
            isClicked = true;
            try {
                // The stream uri is shared with a read-permission grant so the chosen app can open
                // it; any failure to start the chooser is ignored and the screen stays as it is.
                Intent share = new Intent(Intent.ACTION_SEND);
                share.putExtra("act", ACT_WORKSPACE);
                share.putExtra(Intent.EXTRA_TITLE, getResources().getString(R.string.send_to));
                share.setType("image/*");
                share.putExtra(Intent.EXTRA_STREAM, uri);
                share.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(Intent.createChooser(share, getResources().getText(R.string.send_to)));
            } catch (Exception e) {

            }
        }

        @Override
        public void onEdit(int pos, Uri uri) {
            current_pos=pos;
          // The item uri's string form becomes the workspace id that the studio opens, and this
          // screen then finishes.
          Intent intent=  new Intent(getApplicationContext(),NewStudioActivity.class);
            intent.putExtra(Common.ID_WORKSPACE, uri.toString());
            startActivity(intent);
            toFinish();


        }

        @Override
        public void onClick(int pos,Uri uri) {
            current_pos=pos;
            Intent intent = new Intent(getApplicationContext(), NewStudioActivity.class);
            // With no uri, the studio reopens whatever workspace id this screen was itself started
            // with.
            if (uri==null) {
                String idWorkspace = getIntent().getStringExtra(Common.ID_WORKSPACE);
                intent.putExtra(Common.ID_WORKSPACE, idWorkspace);

            }else {
                intent.putExtra(Common.ID_WORKSPACE, uri.toString());

            }
            startActivity(intent);
            toFinish();
        }


    };

    /**
     * Used by the create button only when no saved works are listed, either from the start or
     * after the last one is deleted.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent(getApplicationContext(), NewStudioActivity.class);

            // Starts the studio in a fresh task, so this screen and anything below it leave the
            // back stack.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            // The resize type is sent as its ordinal, so the receiver depends on the declaration
            // order of ResizeType.
            intent.putExtra("EXTRA_RESIZE_TYPE", ResizeType.CUSTOM_SIZE.ordinal());
            intent.putExtra("EXTRA_RESIZE_W", 1080);
            intent.putExtra("EXTRA_RESIZE_H", 1080);
            startActivity(intent);
            toFinish();

        }
    };
    // Back presses are swallowed; leaving goes through btn_onBack
    private OnBackPressedCallback onBackPressedCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
        }
    };

    private void toStudio() {
        Intent intent = new Intent(getApplicationContext(), NewStudioActivity.class);
        String idWorkspace = getIntent().getStringExtra(Common.ID_WORKSPACE);
        intent.putExtra(Common.ID_WORKSPACE, idWorkspace);
        startActivity(intent);
        toFinish();
    }


    /**
     * Only on Android 10 and later: the root takes its top and bottom padding from the system
     * gesture insets and consumes them, and the toolbar takes its side padding from the window
     * insets.
     */
    private void setInset() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            final RelativeLayout layout = findViewById(R.id.root_studio);
            ViewCompat.setOnApplyWindowInsetsListener(layout, (v, insets) -> {
                Insets gestureInsets = insets.getInsets(WindowInsetsCompat.Type.systemGestures());
                layout.setPadding(layout.getPaddingLeft(), gestureInsets.top, layout.getPaddingRight(), gestureInsets.bottom);
                return WindowInsetsCompat.CONSUMED;
            });
            final RelativeLayout toolbar = findViewById(R.id.toolbar);
            // Posted so the decor view is attached before its root window insets are read.
            toolbar.post(new Runnable() {
                @Override
                public void run() {
                    WindowInsets insets = getWindow().getDecorView().getRootWindowInsets();
                    toolbar.setPadding(insets.getSystemWindowInsetLeft(), toolbar.getPaddingTop(), insets.getSystemWindowInsetRight(), toolbar.getPaddingBottom());
                }
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Draws edge to edge, so the padding set in setInset is what keeps content clear of
            // the system bars.
            WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        }

        setContentView(R.layout.activity_workspace);
        // الشاشة لازم تكون مضاءة أصلاً
        if (Utils.isScreenOn(getApplicationContext())) {
            // Setup below happens only while the screen is on; otherwise the layout shows without
            // listeners or a grid.
            setInset();
            overridePendingTransition(0, 0);
            setStatusBarColor();
            // Registers the callback that swallows back presses, so the back button in the toolbar
            // is the way out.
            getOnBackPressedDispatcher().addCallback(WorkspaceAct.this, onBackPressedCallback);
            findViewById(R.id.btn_onBack).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toStudio();
                }
            });

            // هل يوجد أي مشروع محفوظ؟
            List<WorkspaceAdabters.ItemWorkspace> files = getFileWorkspace();
            if (files.size() > 0) {
                // With works to show, the create button is hidden and gets no click listener.
                findViewById(R.id.btn_create_new).setVisibility(View.GONE);
                recyclerView = findViewById(R.id.rv_workspace);
                // Posted so the RecyclerView has been measured; each cell is sized at 30% of its
                // width, for example 324 px on a 1080 px wide list.
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        recyclerView.setHasFixedSize(true);
                        GridLayoutManager layoutManager = new GridLayoutManager(getApplicationContext(), 3);
                        recyclerView.setLayoutManager(layoutManager);
                        recyclerView.setItemViewCacheSize(20);
                        recyclerView.setDrawingCacheEnabled(true);
                        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
                        adabters = new WorkspaceAdabters(getResources(), LocaleHelper.getLanguage(getApplicationContext()), (int) (recyclerView.getWidth() * 0.3f), callback, files);
                        recyclerView.setAdapter(adabters);

                    }
                });
            } else
                findViewById(R.id.btn_create_new).setOnClickListener(onClickListener);
        }
    }

    /**
     * Removes a grid row after deletion. Whether the row is editable is read before removeItem,
     * since the position no longer points at it afterwards.
     */
    public void updateAdabters(int currentPos, String fileName) {
        current_pos=currentPos;
        boolean isForEdit = adabters.isForEdit(currentPos);
        adabters.removeItem(currentPos);
        // Emptying the list brings back the create button and wires it up, as onCreate does when
        // nothing is saved.
        if (adabters.getItemCount() == 0) {
            findViewById(R.id.btn_create_new).setVisibility(View.VISIBLE);
            findViewById(R.id.btn_create_new).setOnClickListener(onClickListener);
        }
        if (isForEdit)
            deleteWork(getApplicationContext(), fileName);
    }

    /**
     * Deletes a saved work's files (background, original, text layers) and writes null over its
     * template. Shared by this screen and StartWorkActivity.
     */
    public static void deleteWork(Context context, String fileName) {
        try {
            // Turns the uri string into the file id the template was stored under.
            String filename = Utils.getIdFromUri(fileName);

            ItemTemplate template = (ItemTemplate) LocalPersistence.readObjectFromFile(context, filename);
            if (template != null) {
                String bg = template.getUri_bg();
                if (bg != null) {
                    // The original image is removed only when a background uri is present.
                    new File(Uri.parse(bg).getPath()).delete();
                    if (template.getOriginalUri() != null)
                        new File(Uri.parse(template.getOriginalUri()).getPath()).delete();
                }
                for (MItem item : template.getItemList()) {
                    if (item instanceof DrawTemplate.Text) {
                        DrawTemplate.Text text = ((DrawTemplate.Text) item);
                        // A text layer's image is removed only when it differs from its parent
                        // uri, so a shared parent image is kept.
                        if (text.getLayer().getUri() != null && !text.getLayer().getUri().equals(text.getLayer().getUriParent()))
                            BitmapUtils.deleteFileFromMediaStore(context.getContentResolver(), new File(Uri.parse(text.getLayer().getUri()).getPath()));
                    }
                }
                // The template file is overwritten with null, and getFileWorkspace skips any file
                // whose template reads back as null.
                LocalPersistence.witeObjectToFile(context, null, filename);
            }

        } catch (Exception e) {
            // Any exception stops the cleanup where it occurred and is only logged.
            e.printStackTrace();
        }
    }

    /**
     * Builds the grid entries. Each saved template becomes an entry whose id is "*-" plus the file
     * name and whose preview is the template's stored uri; files named change_bg or current_work
     * become the single draft entry with no preview.
     */
    private List<WorkspaceAdabters.ItemWorkspace> getFileWorkspace() {
        List<WorkspaceAdabters.ItemWorkspace> items = new ArrayList<>();
        WorkspaceAdabters.ItemWorkspace draft = null;
        // The external files folder can be null when storage is unavailable, in which case the
        // list stays empty.
        if (getExternalFilesDir(null) != null && getExternalFilesDir(null).listFiles() != null) {
            File[] files = getExternalFilesDir(null).listFiles();

            // Needs at least one file; an empty folder lists nothing. Files are
            // read from last to first, and any file that fails to load is skipped.
            if (files != null && files.length > 0) {
                for (int i = files.length - 1; i >= 0; i--) {
                    try {
                        File f = files[i];
                        ItemTemplate template = (ItemTemplate) LocalPersistence.readObjectFromFile(f);
                        if (template != null) {
                            if (!f.getName().equals("change_bg") && !f.getName().equals("current_work")) {
                                WorkspaceAdabters.ItemWorkspace workspace = new WorkspaceAdabters.ItemWorkspace(Uri.parse("*-" + f.getName()), Uri.parse(template.getmUri()), true);
                                items.add(workspace);
                            } else {
                                // If both draft files are present, the one read later, which sits
                                // earlier in the array, replaces the other.
                                draft = new WorkspaceAdabters.ItemWorkspace(Uri.parse("*-" + f.getName()), null, true);
                            }
                        }
                    } catch (Exception ignore) {
                    }
                }


            }
        }

        // The current work is always listed first
        if (draft != null)
            items.add(0, draft);

        return items;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Cleared each time the screen comes back, for example after returning from the share
        // chooser.
        isClicked = false;

    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onDestroy() {
        // Runs before super.onDestroy so references are dropped while the activity is still being
        // torn down.
        clear();

        super.onDestroy();
    }

    private void clear() {
        // Nulling the listeners and callback drops the anonymous classes that hold references to
        // this activity.
        onBackPressedCallback = null;
        onClickListener = null;
        callback = null;
        if (adabters != null)
            adabters.clear();
        if (recyclerView != null) {
            // Detaching the adapter lets the RecyclerView release its view holders.
            recyclerView.setAdapter(null);
            recyclerView = null;
        }
        // Glide clears its memory cache on the main thread, while its disk cache must be cleared
        // off the main thread, hence the separate thread below.
        Glide.get(getApplicationContext()).clearMemory();
        final Runnable r = new Runnable() {
            @Override
            public void run() {
                Glide.get(getApplicationContext()).clearDiskCache();
            }
        };

        Thread thread = new Thread(r);
        thread.start();
    }
}
