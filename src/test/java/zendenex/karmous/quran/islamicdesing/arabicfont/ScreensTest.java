/*
 * Checks the home list of saved works and the size picker of a new design, each by tapping a list
 * row and reading the intent that starts the Studio. layout forces a full 1080×1920 measure and
 * layout, because a RecyclerView binds no rows until it has been laid out. click relies on that
 * before it looks up a row.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static zendenex.karmous.quran.islamicdesing.arabicfont.JobTests.waitUntil;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import zendenex.karmous.quran.islamicdesing.arabicfont.common.Common;
import zendenex.karmous.quran.islamicdesing.arabicfont.constants.ResizeType;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.ItemTemplate;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.LocalPersistence;


/** Home hub and the size list of a new design (crop for the launcher: ScreenControlsJobsTest). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreensTest {

    /**
     * Without this pass findViewHolderForAdapterPosition returns null, as no row has been bound
     * yet.
     */
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /**
     * The position must fall within the 1920 px laid out, or no holder exists and the click
     * throws.
     */
    private static void click(RecyclerView rv, int position) {
        layout(rv);
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void homeListsSavedWorksAndOpensOneInStudio() {
        Context ctx = RuntimeEnvironment.getApplication();
        // Two templates are saved under work_a and work_b before the screen starts, so its list
        // has them to read.
        for (String name : new String[]{"work_a", "work_b"}) {
            ItemTemplate template = new ItemTemplate();
            template.setName_work(name);
            LocalPersistence.witeObjectToFile(ctx, template, name);
        }
        StartWorkActivity activity = Robolectric.setupActivity(StartWorkActivity.class);
        RecyclerView rv = activity.findViewById(R.id.rv_workspace);
        // The adapter is set once loading is done, so the test polls for it before counting.
        waitUntil(() -> rv.getAdapter() != null);
        assertEquals(2, rv.getAdapter().getItemCount());

        layout(rv);
        // The tap goes to the row's image child, the view that opens the work.
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.image).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewStudioActivity.class.getName(), next.getComponent().getClassName());
        // The workspace id sent to the Studio is checked only by this prefix.
        assertTrue(next.getStringExtra(Common.ID_WORKSPACE).startsWith("*-work_"));
    }

    @Test
    public void sizeListShowsItemsAndTapStartsStudioWithThatSize() {
        ChoiceTypeTemplateActivity activity = Robolectric.setupActivity(ChoiceTypeTemplateActivity.class);
        RecyclerView rv = activity.findViewById(R.id.rv_aspect);
        // The picker must list more than ten sizes.
        assertTrue(rv.getAdapter().getItemCount() > 10);

        // Item 0 of DataDimension.getALl is the square Instagram post.
        click(rv, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewStudioActivity.class.getName(), next.getComponent().getClassName());
        // The chosen size reaches the Studio as three extras: the type's ordinal, then its width
        // and height.
        assertEquals(ResizeType.SQUARE.ordinal(), next.getIntExtra("EXTRA_RESIZE_TYPE", -1));
        assertEquals(1080, next.getIntExtra("EXTRA_RESIZE_W", 0));
        assertEquals(1080, next.getIntExtra("EXTRA_RESIZE_H", 0));
    }
}
