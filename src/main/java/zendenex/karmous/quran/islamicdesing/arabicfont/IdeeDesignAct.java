/*
 * Shows a scrolling list of tutorial videos, each a thumbnail drawable paired with a video id, and
 * opens the chosen video in an external app or browser. onCreate draws the window edge to edge on
 * newer systems, registers back handling, takes the title from locale-adjusted resources and
 * attaches the adapter with screen-derived sizes. A tapped item reaches toYoutube through the
 * callback field. Both the on-screen back button and the system back press go through toAct, which
 * decides whether to rebuild the task from StartWorkActivity before finishing.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import zendenex.karmous.quran.islamicdesing.arabicfont.adabters.IdeaDesignAdabters;
import zendenex.karmous.quran.islamicdesing.arabicfont.base.BaseActivity;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.IdeaDesingItem;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.LocaleHelper;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class IdeeDesignAct extends BaseActivity {

    /**
     * The adapter calls toYoutube with an item's id. It first tries the app-specific vnd.youtube
     * URI. When no activity handles it, startActivity throws ActivityNotFoundException and the
     * web-address intent is started instead. If that one also has no handler, its exception leaves
     * the callback.
     */
    private IdeaDesignAdabters.IIdeaDesingCallback iIdeaDesingCallback = new IdeaDesignAdabters.IIdeaDesingCallback() {
        @Override
        public void toYoutube(String video_id) {
            Intent appIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + video_id));
            Intent webIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://youtu.be/" + video_id));
            try {
                startActivity(appIntent);
            } catch (ActivityNotFoundException ex) {
                startActivity(webIntent);
            }
        }
    };

    /**
     * Taken from the context returned by LocaleHelper.onAttach so that the title and adapter
     * strings follow the locale chosen there.
     */
    private Resources mResources;
    private RecyclerView recyclerView;
    /**
     * Created enabled (true), so every system back press while this activity is in front runs
     * toAct instead of the default finish.
     */
    private OnBackPressedCallback onBackPressedCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            toAct();
        }
    };

    /**
     * Applies only on Q and later, matching the setDecorFitsSystemWindows gate in onCreate. Once
     * the window draws under the system bars, the root layout is padded by the system gesture
     * insets. Returning CONSUMED stops those insets from reaching child views.
     */
    private void setInset() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

            LinearLayout mainLayout = findViewById(R.id.root_studio);
            ViewCompat.setOnApplyWindowInsetsListener(mainLayout, (view, windowInsets) -> {
                Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemGestures());
                view.setPadding(insets.left, insets.top, insets.right, insets.bottom);
                return WindowInsetsCompat.CONSUMED;
            });

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView and uses the same version check as setInset. On older
        // versions the window keeps fitting the system bars, so no padding is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
            WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        setContentView(R.layout.activity_idee_design);
        // Any exception during setup is only printed. The activity stays open with whatever was
        // set up before the failure.
        try {
            setInset();
            // Zero for both animation resources removes the transition animation.
            overridePendingTransition(0, 0);
            getOnBackPressedDispatcher().addCallback(this, onBackPressedCallback);
            setStatusBarColor();

            mResources = LocaleHelper.onAttach(getApplicationContext()).getResources();
            ((TextView) findViewById(R.id.idea_and_tutorial)).setText(mResources.getString(R.string.tutorial));
            recyclerView = findViewById(R.id.rv_idee_design);
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
            // Item sizes come from Utils using factors 0.95 on the screen width and 0.5 on the
            // screen height. The translated tutorial string is passed to the adapter as well.
            IdeaDesignAdabters adabters = new IdeaDesignAdabters(iIdeaDesingCallback, getIdeaList(), Utils.getByWidthScreen(this, 0.95f), Utils.getDimensionByHeightScreen(this, 0.5f), mResources.getString(R.string.tutorial));
            recyclerView.setAdapter(adabters);
            findViewById(R.id.btn_onBack).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    toAct();
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * If the intent lacks the "slashscreen" extra, StartWorkActivity is started with NEW_TASK plus
     * CLEAR_TASK, which empties the current task so that it becomes the new root. With the extra
     * present, this activity only finishes and returns to whatever lies beneath it.
     */
    public void toAct() {
        if (getIntent() != null && getIntent().getStringExtra("slashscreen") == null) {
            Intent intent1 = new Intent(getApplicationContext(), StartWorkActivity.class);
            intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent1);
        }
        toFinish();
    }

    /**
     * Builds a new list on every call. The order here is the display order, and each id is what
     * toYoutube later receives for that row.
     */
    private List<IdeaDesingItem> getIdeaList() {
        List<IdeaDesingItem> arrayList = new ArrayList<>();
        arrayList.add(new IdeaDesingItem("C5oRDmMEaG4", R.drawable.idea_desing_thu_ytb));
        arrayList.add(new IdeaDesingItem("aC-ncxIbbBU", R.drawable.idea_desing_1));
        arrayList.add(new IdeaDesingItem("VvKx_aj6W3A", R.drawable.idea_desing_2));
        arrayList.add(new IdeaDesingItem("d8vY0HT1yKA", R.drawable.idea_desing_3));
        arrayList.add(new IdeaDesingItem("KSOQCYCA--Q", R.drawable.idea_desing_4));
        arrayList.add(new IdeaDesingItem("LYa7Yt5_4hU", R.drawable.idea_desing_5));
        arrayList.add(new IdeaDesingItem("QCHy2soiKkM", R.drawable.idea_desing_18));
        arrayList.add(new IdeaDesingItem("f0B1YWuIhfc", R.drawable.idea_desing_19));
        arrayList.add(new IdeaDesingItem("1YU-KdGjvcs", R.drawable.idea_desing_6));
        arrayList.add(new IdeaDesingItem("zWpb2jWXAvQ", R.drawable.idea_emad));
        arrayList.add(new IdeaDesingItem("g6clVtl0U2g", R.drawable.idea_desing_7));
        arrayList.add(new IdeaDesingItem("FA54U93qaug", R.drawable.idea_desing_8));
        arrayList.add(new IdeaDesingItem("5CZeoIgPX_E", R.drawable.idea_desing_9));
        arrayList.add(new IdeaDesingItem("NZWztgD2kVY", R.drawable.idea_desing_10));
        arrayList.add(new IdeaDesingItem("NJG2R07TSs0", R.drawable.idea_desing_11));
        arrayList.add(new IdeaDesingItem("_ZCsQjGOl3k", R.drawable.idea_desing_12));
        arrayList.add(new IdeaDesingItem("_t7qda2MtwI", R.drawable.idea_desing_13));
        arrayList.add(new IdeaDesingItem("FGrMfcpWrYA", R.drawable.idea_desing_14));
        arrayList.add(new IdeaDesingItem("QHFGB68w6aE", R.drawable.idea_desing_15));
        arrayList.add(new IdeaDesingItem("HlWzNhhTNWQ", R.drawable.idea_desing_16));
        arrayList.add(new IdeaDesingItem("ociC_739kWI", R.drawable.idea_desing_17));

        return arrayList;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the callback fields and the RecyclerView's child views after destruction, so
        // these fields no longer refer to the listeners or the list.
        onBackPressedCallback = null;
        iIdeaDesingCallback = null;
        if (recyclerView != null) {
            recyclerView.removeAllViews();
            recyclerView = null;
        }
    }
}
