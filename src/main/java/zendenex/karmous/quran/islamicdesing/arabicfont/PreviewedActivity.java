/*
 * Displays the image at the intent's data URI in a zoomable view over a checkerboard background.
 * On back, it clears Glide's caches and then opens the next screen. That is WorkspaceAct when the
 * ID_WORKSPACE extra equals a fixed marker, and otherwise ShareActivity, which receives the same
 * id, the "uri_file" extra and the data URI. Finally the activity finishes.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont;

import android.content.Intent;
import android.os.Bundle;

import androidx.activity.OnBackPressedCallback;

import com.bumptech.glide.Glide;

import zendenex.karmous.quran.islamicdesing.arabicfont.base.BaseActivity;
import zendenex.karmous.quran.islamicdesing.arabicfont.common.Common;
import zendenex.karmous.quran.islamicdesing.arabicfont.viewmodel.CheckerboardDrawable;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.TouchImageView;

public class PreviewedActivity extends BaseActivity {

    /**
     * The order is: clear caches, start the next screen, then finish this one.
     */
    private OnBackPressedCallback onBackPressedCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            clear();
            toShare();
            toFinish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_previewd);
        setStatusBarColor();
        // The back callback is registered only when an intent exists. Without one, back uses the
        // default behavior.
        if (getIntent() != null) {
            getOnBackPressedDispatcher().addCallback(this, onBackPressedCallback);
            TouchImageView touchImageView = findViewById(R.id.iv_result);

            CheckerboardDrawable.Builder builder = new CheckerboardDrawable.Builder();
            // Passes 10 to the builder as the checker square size, so transparent areas of the
            // image show as a pattern.
            builder.size(10);

            CheckerboardDrawable drawable = new CheckerboardDrawable(builder);
            touchImageView.setBackground(drawable);

            touchImageView.setImageURI(getIntent().getData());
        }
    }

    private void toShare() {

        String from = getIntent().getStringExtra(Common.ID_WORKSPACE);

        // The null check guards equals. A missing extra takes the ShareActivity branch and
        // forwards null as the id.
        if (from != null && from.equals("***")) {
            startActivity(new Intent(getApplicationContext(), WorkspaceAct.class));
        } else {
            Intent intent1 = new Intent(getApplicationContext(), ShareActivity.class);
            intent1.putExtra(Common.ID_WORKSPACE, from);
            intent1.putExtra("uri_file", getIntent().getStringExtra("uri_file"));
            intent1.setData(getIntent().getData());
            startActivity(intent1);
        }
    }

    /**
     * Glide requires clearMemory on the main thread and clearDiskCache off it, which is why the
     * disk clear runs on a new thread.
     */
    private void clear() {
        Glide.get(getApplicationContext()).clearMemory();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Glide.get(getApplicationContext()).clearDiskCache();
            }
        }).start();
    }

    @Override
    protected void onDestroy() {
        // clear runs again here, so leaving through back clears the caches twice.
        onBackPressedCallback = null;
        clear();
        super.onDestroy();
    }
}
