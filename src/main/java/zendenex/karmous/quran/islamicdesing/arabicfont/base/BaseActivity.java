/*
 * Base activity that applies the saved locale to every screen, requests runtime permissions and
 * reports grants through an overridable hook, and offers helpers for system bar colors and
 * snackbar messages. The permission flow runs through one launcher registered when the activity
 * object is built. requestPermission checks the permission, then shows a rationale snackbar or
 * launches the request, and a grant later arrives at isPermissionGranted(true, null).
 * isPermissionGranted, onExit and finish(Uri, int, int) have empty bodies here, so they do nothing
 * unless a subclass overrides them.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.base;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.Feadback;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.LocaleHelper;

public class BaseActivity extends AppCompatActivity {

    public static final int READ_WRITE_STORAGE_GALLERY = 50;
    /**
     * Registered as a field initializer because AndroidX requires registerForActivityResult before
     * the activity is started. A denial never calls isPermissionGranted. It shows either an
     * indefinite snackbar whose OK action requests WRITE_EXTERNAL_STORAGE, or a long snackbar with
     * a fixed message when no rationale should be shown.
     */
    private final ActivityResultLauncher<String> requestPermissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {
        if (isGranted) {
            isPermissionGranted(true, null);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            View parentView = findViewById(android.R.id.content);
            if (parentView != null)
                Snackbar.make(parentView, "الرجاء تفعيل الإذن مطلوب الوصول إلى معرض الصور لحفظ التصميم.", BaseTransientBottomBar.LENGTH_INDEFINITE).setAction(R.string.ok, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        requestPermissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    }
                })
                        .show();
        } else
            showSnackbar("الرفض أكثر من مرة يجعلك تذهب لإعدادات التطبيق في جهازك وتفعيل الإذن !");

    });

    /**
     * Layout texts and direction follow the saved language, not only the device's.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleHelper.onAttach(base));
    }

    /**
     * Called only from the launcher above, and only with true and null data.
     */
    public void isPermissionGranted(boolean isPermissionGranted, String data) {
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Public wrapper that just calls finish.
     */
    public void toFinish() {
        finish();
    }

    /**
     * From API 33 (TIRAMISU) the method returns true without checking or requesting anything.
     * Below that, the return value is the state at call time. False means a request or a rationale
     * snackbar is under way, and any grant comes later through isPermissionGranted. On the
     * rationale path, the request is launched only when the user presses OK.
     */
    public boolean requestPermission(String Permission, Resources res) {

        boolean granted = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU || ContextCompat.checkSelfPermission(this,
                Permission) == PackageManager.PERMISSION_GRANTED;
        if (!granted) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ActivityCompat.shouldShowRequestPermissionRationale(this, Permission)) {
                View parentView = findViewById(android.R.id.content);
                if (parentView != null)
                    Snackbar.make(parentView, R.string.hint_permision, BaseTransientBottomBar.LENGTH_INDEFINITE).setAction(res.getString(R.string.ok), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            requestPermissionLauncher.launch(Permission);
                        }
                    })
                            .show();
            } else {
                requestPermissionLauncher.launch(Permission);
            }
        }
        return granted;

    }

    /**
     * The legacy request delivers its result to onRequestPermissionsResult with this request code,
     * not to the launcher, so isPermissionGranted is not called.
     */
    public boolean requestPermission(String Permission, int requestCode) {

        boolean granted = ContextCompat.checkSelfPermission(this,
                Permission) == PackageManager.PERMISSION_GRANTED;
        if (!granted) ActivityCompat.requestPermissions(this, new String[]{Permission}, requestCode);
        return granted;

    }

    public void onExit() {

    }

    /**
     * Also turns off the activity transition animation, then paints both system bars 0xff282828.
     * Adding FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS and clearing FLAG_TRANSLUCENT_STATUS is required
     * for the window to draw the chosen bar colors.
     */
    public void setStatusBarColor() {
        overridePendingTransition(0, 0);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            if (window != null) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(0xff282828);
                window.setNavigationBarColor(0xff282828);
            }
        }
    }

    /**
     * Same as the no-argument form, using one given color for both bars, but it leaves the
     * transition animation as it is.
     */
    public void setStatusBarColor(int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            if (window != null) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(color);
                window.setNavigationBarColor(color);
            }
        }
    }

    /**
     * Changes only the navigation bar and leaves the status bar color untouched.
     */
    public void setNavigationColor(int color) {
        Window window = getWindow();
        if (window != null) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setNavigationBarColor(color);
        }
    }

    /**
     * The status bar gets the given color while the navigation bar stays 0xff282828. The
     * transition animation is turned off as in setStatusBarColor().
     */
    public void setStatusBarColorStartWork(int color) {
        overridePendingTransition(0, 0);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            if (window != null) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(color);
                window.setNavigationBarColor(0xff282828);
            }
        }
    }

    /**
     * Falls back to a long Toast on the application context when the content view is not found.
     */
    public void showSnackbar(String message) {
        View parentView = findViewById(android.R.id.content);
        if (parentView != null) {
            Snackbar snackbar = Snackbar.make(parentView, message, BaseTransientBottomBar.LENGTH_LONG);
            snackbar.show();
        } else {
            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Adds an action labelled with R.string.contuct that passes context to Feadback.feedback. The
     * Toast fallback has no action.
     */
    public void showSnackbarInstagram(String message, Context context, Resources mRes) {
        View parentView = findViewById(android.R.id.content);
        if (parentView != null) {
            Snackbar snackbar = Snackbar.make(parentView, message, BaseTransientBottomBar.LENGTH_LONG);
            snackbar.setAction(mRes.getString(R.string.contuct), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Feadback.feedback(context);
                }
            }).show();

        } else {
            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
        }
    }

    public void finish(Uri uri, int width, int height) {
    }

}
