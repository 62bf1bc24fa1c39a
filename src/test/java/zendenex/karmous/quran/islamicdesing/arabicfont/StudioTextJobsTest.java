/*
 * Robolectric tests that drive the studio screen and its helper screens as a user would. They open
 * activities through controllers, click tools, tabs and list rows, and pass results between
 * activities by hand. They then check the text entities, the saved files and the next started
 * intents. Helpers at the top lay views out at 1080x1920, drain the main looper, build
 * multi-pointer touch events and read verse lines from the bundled Quran asset, while JobTests
 * picks tools and tabs and waits on background work. Every controller a test opens goes into one
 * list, and the teardown waits for new worker threads before it ends those screens in reverse
 * order.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static zendenex.karmous.quran.islamicdesing.arabicfont.JobTests.panel;
import static zendenex.karmous.quran.islamicdesing.arabicfont.JobTests.tab;
import static zendenex.karmous.quran.islamicdesing.arabicfont.JobTests.tool;
import static zendenex.karmous.quran.islamicdesing.arabicfont.JobTests.waitUntil;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import zendenex.karmous.quran.islamicdesing.arabicfont.common.Common;
import zendenex.karmous.quran.islamicdesing.arabicfont.constants.BgTextType;
import zendenex.karmous.quran.islamicdesing.arabicfont.constants.MenuStudio;
import zendenex.karmous.quran.islamicdesing.arabicfont.constants.PathTextType;
import zendenex.karmous.quran.islamicdesing.arabicfont.constants.ResizeType;
import zendenex.karmous.quran.islamicdesing.arabicfont.fragment.FontFragment;
import zendenex.karmous.quran.islamicdesing.arabicfont.fragment.OutlineTextFragment;
import zendenex.karmous.quran.islamicdesing.arabicfont.fragment.ProDataFragment;
import zendenex.karmous.quran.islamicdesing.arabicfont.fragment.QuranFragment;
import zendenex.karmous.quran.islamicdesing.arabicfont.fragment.SplitTextFragment;
import zendenex.karmous.quran.islamicdesing.arabicfont.fragment.ShadowGlowFragment;
import zendenex.karmous.quran.islamicdesing.arabicfont.fragment.TachkilColorFragment;
import zendenex.karmous.quran.islamicdesing.arabicfont.fragment.TextFragment;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.FavoriteFont;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.ItemQuranSearch;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.ItemTemplate;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.BgText;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.Outline;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.PathTextModel;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.ShapesAttribues;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.DrawTemplate;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.FontProvider;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.LocalPersistence;
import zendenex.karmous.quran.islamicdesing.arabicfont.viewmodel.Layer;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.MotionView;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.MotionEntity;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.TextEntity;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

/** Studio jobs: open/autosave/leave, text, style, fonts, effects, tachkil, split, Quran verses and search, surah names. */
@RunWith(RobolectricTestRunner.class)
public class StudioTextJobsTest {

    /**
     * Sample text that most tests add. The split-words test expects it to break into exactly two
     * words, and the add-text test expects the layer to read it as Arabic.
     */
    private static final String BASMALA = "\u0628\u0633\u0645 \u0627\u0644\u0644\u0647";

    /**
     * Runs every task that is due now on the main looper, so work posted by a click or a lifecycle
     * step has landed before the next check. Delayed tasks stay queued; tests that need them call
     * idleFor instead.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Measures and places the view at exactly 1080x1920. Until this runs, a RecyclerView built by
     * a controller has no row holders to find.
     */
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /**
     * Clicks the row at an adapter position. The first layout gives the list its size, the scroll
     * brings the position into range, and the second layout binds its holder. Without either
     * layout, findViewHolderForAdapterPosition returns null and the click throws a
     * NullPointerException.
     */
    private static void click(RecyclerView rv, int pos) {
        layout(rv);
        rv.scrollToPosition(pos);
        layout(rv);
        rv.findViewHolderForAdapterPosition(pos).itemView.performClick();
        idle();
    }

    /**
     * Each controller that open() started, in start order. Tests that end a screen by hand remove
     * it from here so the teardown does not end it a second time.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    /**
     * Threads that were alive before the test began. Any thread not in this set counts as work the
     * test started and is waited for.
     */
    private Set<Thread> threadsBefore;

    @Before
    public void noteThreads() {
        // Taken before the test body, so threads left by the runner or by earlier tests are never
        // waited on.
        threadsBefore = JobTests.liveThreads();
    }

    /** Ends every screen a test started, as the system does, so the panels' shared instances are let go. */
    @After
    public void closeScreens() {
        // Workers a test started post their results to its screens: let them land while those are open.
        JobTests.awaitSaveThreads(threadsBefore);
        // The screen opened last is ended first, so a screen started from another goes before the
        // one that started it.
        for (int i = opened.size() - 1; i >= 0; i--) {
            // A RuntimeException from one screen's lifecycle is dropped, so the screens opened
            // before it are still paused, stopped and destroyed.
            try {
                opened.get(i).pause().stop().destroy();
            } catch (RuntimeException ignored) {
            }
        }
        opened.clear();
        // Pausing and destroying can start autosave workers. This second wait lets them finish
        // before the next test begins.
        JobTests.awaitSaveThreads(threadsBefore);
    }

    private <T extends Activity> ActivityController<T> open(Class<T> type, Intent intent) {
        // With no intent, a plain explicit intent for the class is built; this is how tests open a
        // screen with no extras.
        if (intent == null) intent = new Intent(RuntimeEnvironment.getApplication(), type);
        // setup() runs create, start, post-create, resume and visible in order, so the screen is
        // resumed when it is returned.
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        opened.add(c);
        // Drains the work the screen posted while starting, before the test reads its views.
        idle();
        return c;
    }

    private NewStudioActivity studio(Intent intent) {
        return open(NewStudioActivity.class, intent).get();
    }

    private static MotionView motion(NewStudioActivity act) {
        return act.findViewById(R.id.studio_motion_view);
    }

    private static String nextStarted(Activity act) {
        // Pops the oldest start from this screen that has not been read yet, or gives null when
        // none is left. Each call consumes one start, so two reads in a row see two different
        // starts.
        Intent next = shadowOf(act).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /** Types text in TextEditActivity (started for a result by the studio) and returns it to the studio; gives the text the editor opened with. */
    private static String editorReturns(NewStudioActivity act, String text) {
        // The studio starts the editor for a result. The intent it sent is read back here and used
        // both to build the editor and to route the answer back.
        Intent toEdit = shadowOf(act).getNextStartedActivity();
        assertEquals(TextEditActivity.class.getName(), toEdit.getComponent().getClassName());
        // Built outside open(), so this editor is not in the teardown list and this method ends it
        // itself.
        ActivityController<TextEditActivity> ec = Robolectric.buildActivity(TextEditActivity.class, toEdit).setup();
        EditText edit = ec.get().findViewById(R.id.edit_text_view);
        // Read before setText, so callers get the text the editor opened with, such as the current
        // text of the entity being edited.
        String shown = edit.getText().toString();
        edit.setText(text);
        // Done lies whole on screen, and the diacritics strip's marks read on its dark bar.
        View done = ec.get().findViewById(R.id.add_text_done_tv);
        Rect area = new Rect();
        // getGlobalVisibleRect is false when no part of the view shows. A visible width smaller
        // than the view's own width means it is cut at a screen edge.
        assertTrue(done.getGlobalVisibleRect(area) && area.width() == done.getWidth());
        RecyclerView strip = ec.get().findViewById(R.id.rv_tachkil);
        // The first child of the strip supplies the mark colour. Its contrast against the strip's
        // flat ColorDrawable colour must exceed 4.5, the usual minimum for normal-size text.
        int mark = ((TextView) strip.getChildAt(0)).getCurrentTextColor();
        assertTrue(ColorUtils.calculateContrast(mark, ((ColorDrawable) strip.getBackground()).getColor()) > 4.5);
        done.performClick();
        // Code and intent are read from the editor's shadow right after Done, before any further
        // lifecycle step.
        int code = shadowOf(ec.get()).getResultCode();
        Intent result = shadowOf(ec.get()).getResultIntent();
        // As on a device: the editor pauses, the studio gets the result, then the editor is destroyed.
        ec.pause();
        // Hands the result to the studio under the very intent it started, so the studio's result
        // handling matches its own request.
        shadowOf(act).receiveResult(toEdit, code, result);
        idle();
        ec.stop().destroy();
        return shown;
    }

    /** Adds a text through the tool row and TextEditActivity, as the user does. */
    private static TextEntity addText(NewStudioActivity act, String text) {
        tool(act, MenuStudio.ADD_TEXT);
        editorReturns(act, text);
        // The entity the studio selected once the editor returned. A null or a failed cast here
        // means no text entity was added.
        return (TextEntity) motion(act).getSelectedEntity();
    }

    private static Fragment textTool(NewStudioActivity act) {
        // The tool of the current tab lives in the text panel's child fragment manager, in
        // container_edit_text. The lookup gives null when no tab tool is shown.
        return panel(act).getChildFragmentManager().findFragmentById(R.id.container_edit_text);
    }

    /** Opens the text tool's tab, moves on to the outline tab, then goes back to it. */
    private static Fragment textToolReturnedFromBackStack(NewStudioActivity act, int name) {
        tab(act, name);
        Fragment tool = textTool(act);
        tab(act, R.string.outline);
        // The pop must report an entry, which proves the outline tab was pushed on top of the
        // first tab. After draining, the first tab's own fragment instance, not a new one, must be
        // showing again.
        assertTrue(panel(act).getChildFragmentManager().popBackStackImmediate());
        idle();
        assertEquals(tool, textTool(act));
        return tool;
    }

    private static void touch(View v, long t, int action, float[]... pts) {
        // Pointer i gets id i. The first coordinate pair is pointer 0 and, in two-finger events,
        // the second pair is pointer 1.
        MotionEvent.PointerProperties[] pp = new MotionEvent.PointerProperties[pts.length];
        MotionEvent.PointerCoords[] pc = new MotionEvent.PointerCoords[pts.length];
        for (int i = 0; i < pts.length; i++) {
            pp[i] = new MotionEvent.PointerProperties();
            pp[i].id = i;
            pp[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            pc[i] = new MotionEvent.PointerCoords();
            pc[i].x = pts[i][0];
            pc[i].y = pts[i][1];
            pc[i].pressure = 1;
            pc[i].size = 1;
        }
        // Down time and event time are both t. Meta state, button state, edge flags, source and
        // flags are zero, and precision is 1 on both axes. The event goes straight to the given
        // view, not through the window.
        MotionEvent e = MotionEvent.obtain(t, t, action, pts.length, pp, pc, 0, 0, 1, 1, 0, 0, 0, 0);
        v.dispatchTouchEvent(e);
        // Recycled once dispatched, because obtain draws from a shared pool. The drain then runs
        // whatever the gesture posted.
        e.recycle();
        idle();
    }

    /**
     * Returns the first asset line that starts with the prefix, with the prefix removed. Prefixes
     * have the form surah|aya| with 1-based numbers; for example 2|255| is the line that a search
     * result of surah index 1 and to index 254 must match. A missing line fails the test with the
     * prefix as its message.
     */
    private static String quranLine(String prefix) throws Exception {
        try (BufferedReader r = new BufferedReader(new InputStreamReader(
                RuntimeEnvironment.getApplication().getAssets().open("quran/quran-simple.txt")))) {
            String line;
            while ((line = r.readLine()) != null)
                if (line.startsWith(prefix)) return line.substring(prefix.length());
        }
        throw new AssertionError(prefix);
    }

    /** Waits for the autosave thread's file (a read during the write gives null). */
    private static ItemTemplate waitForTemplate(Context ctx, String id, Predicate<ItemTemplate> done) {
        // A one-element array, because the lambda may capture only effectively final locals yet
        // must hand back the last object read.
        ItemTemplate[] t = new ItemTemplate[1];
        // A null read keeps the wait going, whether no file exists yet or the file is being
        // written. So does an object the predicate rejects.
        waitUntil(() -> (t[0] = (ItemTemplate) LocalPersistence.readObjectFromFile(ctx, id)) != null && done.test(t[0]));
        return t[0];
    }

    /** The studio's intent for a new 1080x1920 vertical work, as the size list sends it. */
    private static Intent verticalStudio(Context ctx) {
        // The extras carry the ordinal of ResizeType.VERTICAL, the pixel size, and an aspect flag
        // whose value repeats its key. The first test checks that this ordinal comes back on the
        // selected template and in the autosaved file.
        return new Intent(ctx, NewStudioActivity.class)
                .putExtra("EXTRA_RESIZE_TYPE", ResizeType.VERTICAL.ordinal())
                .putExtra("EXTRA_RESIZE_W", 1080).putExtra("EXTRA_RESIZE_H", 1920)
                .putExtra("EXTRA_ACT_ASPECT", "EXTRA_ACT_ASPECT");
    }

    // ---- open, autosave, leave ----

    @Test
    public void opensAtChosenSizeAutosavesAndLeavesToSizeList() {
        Context ctx = RuntimeEnvironment.getApplication();
        ActivityController<NewStudioActivity> c = open(NewStudioActivity.class, verticalStudio(ctx));
        NewStudioActivity act = c.get();
        assertEquals(ResizeType.VERTICAL.ordinal(), motion(act).getSelectedTemplate().getResizeType());

        // Pausing triggers the autosave. With no workspace id in the intent, it writes under
        // current_work, which the wait then finds.
        c.pause();
        ItemTemplate saved = waitForTemplate(ctx, "current_work", t -> true);
        assertEquals(ResizeType.VERTICAL.ordinal(), saved.getResizeType());
        c.resume();

        // This is state that leaving must clear: a non-zero entity count and a stored last-image
        // uri.
        Common.countEntity = 3;
        LocalPersistence.saveTempUriImg(ctx, "content://last");
        // With no panel open, back shows the exit dialog instead of finishing the studio at once.
        act.getOnBackPressedDispatcher().onBackPressed();
        idle();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        exit.findViewById(R.id.btn_leave).performClick();
        idle();
        Intent next = shadowOf(act).getNextStartedActivity();
        assertEquals(ChoiceTypeTemplateActivity.class.getName(), next.getComponent().getClassName());
        // The size list is started with FLAG_ACTIVITY_CLEAR_TASK, so the screens beneath it in the
        // task are removed.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertEquals(0, Common.countEntity);
        // The uri saved above is gone from the uri preferences file, and the studio is finishing.
        assertNull(ctx.getSharedPreferences("uri", Context.MODE_PRIVATE).getString("uri", null));
        assertTrue(act.isFinishing());
    }

    @Test
    public void backClosingAToolPanelKeepsSavingOnPause() {
        Context ctx = RuntimeEnvironment.getApplication();
        ActivityController<NewStudioActivity> c = open(NewStudioActivity.class, verticalStudio(ctx));
        NewStudioActivity act = c.get();
        tool(act, MenuStudio.BACKGROUND);
        // With the background panel open, back closes the panel and does not finish the studio.
        act.getOnBackPressedDispatcher().onBackPressed();
        idle();
        assertFalse(act.isFinishing());
        // All work started so far, autosave included, ends first. The file is then set to null, so
        // only a save made by the next pause can end the wait below.
        JobTests.awaitSaveThreads(threadsBefore);
        LocalPersistence.witeObjectToFile(ctx, null, "current_work");

        c.pause();
        ItemTemplate saved = waitForTemplate(ctx, "current_work", t -> true);
        assertEquals(ResizeType.VERTICAL.ordinal(), saved.getResizeType());
    }

    // Recreated (a rotation) with the text panel open, the studio keeps no panel of the old screen:
    // the text panel it opens next still closes with back (back steps out of its tab, then closes it).
    @Test
    public void textPanelOpenedAfterRecreateClosesWithBack() {
        ActivityController<NewStudioActivity> c = open(NewStudioActivity.class, null);
        addText(c.get(), BASMALA);
        // recreate() destroys this screen and builds a new one from its saved state. c.get() then
        // returns the new instance, which the rest of the test uses.
        c.recreate();
        NewStudioActivity act = c.get();
        addText(act, BASMALA);
        // Two backs, each drained before the next. The menu layout is read only after both have
        // been handled.
        for (int i = 0; i < 2; i++) {
            act.getOnBackPressedDispatcher().onBackPressed();
            idle();
        }
        assertEquals(View.VISIBLE, act.findViewById(R.id.menu_layout).getVisibility());
    }

    @Test
    public void savedWorkIdLoadsThatFileSavesBackAndLeavesToHome() {
        Context ctx = RuntimeEnvironment.getApplication();
        // A stock template, stored under work7 with a name, is the work the studio should load.
        // Its resize type is horizontal, which the check below expects on the loaded template.
        ItemTemplate work = Common.getTemplate3(ctx);
        work.setName_work("mine");
        LocalPersistence.witeObjectToFile(ctx, work, "work7");
        // The extra is *-work7 while the file is work7, so the studio loads the file named by the
        // text after the *- prefix.
        ActivityController<NewStudioActivity> c = open(NewStudioActivity.class,
                new Intent(ctx, NewStudioActivity.class).putExtra(Common.ID_WORKSPACE, "*-work7"));
        NewStudioActivity act = c.get();
        assertEquals(ResizeType.HORIZONTAL.ordinal(), motion(act).getSelectedTemplate().getResizeType());

        // Autosave writes back under the id named in the extra, not under current_work.
        c.pause();
        // The autosave writes the studio's not-saved name into the file. The wait therefore
        // matches that name instead of accepting the first object it reads, which could still be
        // the one written above.
        String notSaved = act.mResources.getString(R.string.desing_not_save);
        ItemTemplate saved = waitForTemplate(ctx, "work7", t -> notSaved.equals(t.getName_work()));
        assertEquals(ResizeType.HORIZONTAL.ordinal(), saved.getResizeType());
        assertNull(LocalPersistence.readObjectFromFile(ctx, "current_work"));
        c.resume();

        // The studio's own back button shows the same exit dialog as system back. It is opened
        // twice so that both its buttons can be tried.
        act.findViewById(R.id.btn_onBack).performClick();
        idle();
        // "Continue" keeps the studio open; "leave" goes home.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_continue).performClick();
        assertFalse(act.isFinishing());
        act.findViewById(R.id.btn_onBack).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_leave).performClick();
        idle();
        assertEquals(StartWorkActivity.class.getName(), nextStarted(act));
    }

    // A saved shape whose drawable name no longer resolves is skipped; the load walk ends once.
    @Test
    public void savedShapeWithUnknownDrawableIsSkippedAndLoadEndsOnce() {
        NewStudioActivity act = studio(null);
        ItemTemplate work = Common.getTemplate1(act);
        work.addItem(new DrawTemplate.ShapeInTemplate(new DrawTemplate.Image("no_such_shape", new Layer()),
                new ShapesAttribues(), null, null));
        int[] finished = {0};
        List<MotionEntity> loaded = new ArrayList<>();
        // A canvas size of 1080 by 1080. The callback counts each finish and collects each entity
        // handed over.
        DrawTemplate.getListEntity(act, null, 1080, 1080, work, new DrawTemplate.IGetTemplateCallback() {
            @Override
            public void onFinish() {
                finished[0]++;
            }

            @Override
            public void onLoadEntity(MotionEntity entity) {
                loaded.add(entity);
            }
        });
        // Once the first finish has arrived, waiting for the new threads lets any second walk
        // finish too, so a repeated onFinish would raise the count to 2.
        waitUntil(() -> finished[0] > 0);
        JobTests.awaitSaveThreads(threadsBefore);
        assertEquals(1, finished[0]);
        // No entity is handed over at all, so the shape with the unknown drawable did not become
        // one.
        assertTrue(loaded.isEmpty());
    }

    // ---- gestures on the canvas ----

    @Test
    public void dragAndTwoFingerTurnMoveAndRotateSelectedText() {
        NewStudioActivity act = studio(null);
        TextEntity entity = addText(act, "\u0646\u0648\u0631");
        MotionView mv = motion(act);
        assertEquals(entity, mv.getSelectedEntity());
        // Layer x and y are compared before and after. Each must grow by more than 0.03 after a
        // drag of 40 pixels on each axis.
        float x0 = entity.getLayer().getX(), y0 = entity.getLayer().getY();
        PointF c = entity.absoluteCenter();
        // Event times from now: the long press a down arms is then still to come, as on a device.
        long t = SystemClock.uptimeMillis();
        touch(mv, t, MotionEvent.ACTION_DOWN, new float[]{c.x, c.y});
        // Eight moves 16 ms apart, each 5 pixels right and 5 down, so the finger ends 40 pixels
        // from where it went down on each axis.
        for (int i = 1; i <= 8; i++)
            touch(mv, t += 16, MotionEvent.ACTION_MOVE, new float[]{c.x + 5 * i, c.y + 5 * i});
        touch(mv, t += 16, MotionEvent.ACTION_UP, new float[]{c.x + 40, c.y + 40});
        assertTrue(entity.getLayer().getX() > x0 + 0.03f);
        assertTrue(entity.getLayer().getY() > y0 + 0.03f);

        assertEquals(0f, entity.getLayer().getRotationInDegrees(), 0.01f);
        c = entity.absoluteCenter();
        // Two fingers 80 pixels apart on a horizontal line through the text's centre. The second
        // pointer goes down as ACTION_POINTER_DOWN (5) with index 1 shifted by
        // ACTION_POINTER_INDEX_SHIFT (8), that is 261.
        float[] a = {c.x - 40, c.y}, b = {c.x + 40, c.y};
        touch(mv, t += 100, MotionEvent.ACTION_DOWN, a);
        touch(mv, t += 16, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), a, b);
        for (int i = 1; i <= 6; i++) {
            // Step i sets the line between the fingers at 5i degrees. At i = 6, dx = 40 cos 30° ≈
            // 34.6 and dy = 40 sin 30° = 20, so the fingers sit at the centre minus and plus
            // (34.6, 20). Screen y grows downward, so a growing angle turns clockwise.
            double ang = Math.toRadians(5 * i);
            float dx = (float) (40 * Math.cos(ang)), dy = (float) (40 * Math.sin(ang));
            touch(mv, t += 16, MotionEvent.ACTION_MOVE, new float[]{c.x - dx, c.y - dy}, new float[]{c.x + dx, c.y + dy});
        }
        // The fingers turned 30 degrees clockwise on screen.
        assertEquals(30f, entity.getLayer().getRotationInDegrees(), 2f);
    }

    // ---- add / edit text ----

    @Test
    public void addTextOpensEditorAddsTextAndOpensStyle() {
        NewStudioActivity act = studio(null);
        // The tool row's labels read on their buttons.
        View row = ((RecyclerView) act.findViewById(R.id.rv_tool_studio)).getChildAt(0);
        int label = ((TextView) row.findViewById(R.id.text)).getCurrentTextColor();
        assertTrue(ColorUtils.calculateContrast(label, ((GradientDrawable) row.getBackground()).getColor().getDefaultColor()) > 4.5);
        TextEntity entity = addText(act, BASMALA);
        assertNotNull(entity);
        assertEquals(BASMALA, entity.getLayer().getText());
        assertTrue(entity.getLayer().isArabic());
        assertEquals(Common.DEFAULT_ADD_TEXT_AR, entity.getLayer().getFont().getTypeface());
        // White canvas: dark text.
        assertEquals(Color.BLACK, Color.parseColor(entity.getLayer().getFont().getGradient().getFirstColor()));
        // The template holds exactly one entity, and the panel shown after adding is the text
        // panel.
        assertEquals(1, motion(act).getSelectedTemplate().getMotionEntityList().size());
        assertTrue(panel(act) instanceof TextFragment);
    }

    @Test
    public void editButtonChangesTextAndEmptyEditKeepsIt() {
        NewStudioActivity act = studio(null);
        TextEntity entity = addText(act, BASMALA);
        panel(act).getView().findViewById(R.id.btn_edit).performClick();
        idle();
        // Edit hands the selected entity over through the static Common.MOTION_ENTITY, which must
        // be the entity just added.
        assertEquals(entity, Common.MOTION_ENTITY);
        editorReturns(act, "\u0627\u0644\u062d\u0645\u062f");
        assertEquals("\u0627\u0644\u062d\u0645\u062f", entity.getLayer().getText());

        panel(act).getView().findViewById(R.id.btn_edit).performClick();
        idle();
        // An empty result from the editor leaves the last text in place and adds no entity, as the
        // unchanged count of one shows.
        editorReturns(act, "");
        assertEquals("\u0627\u0644\u062d\u0645\u062f", entity.getLayer().getText());
        assertEquals(1, motion(act).getSelectedTemplate().getMotionEntityList().size());
    }

    // Edge to edge, the text editor keeps its controls above the system bars and the keyboard,
    // with no side padding from the gesture zones.
    @Test
    public void editorPadsForSystemBarsAndKeyboardNotGestureZones() {
        NewStudioActivity act = studio(null);
        tool(act, MenuStudio.ADD_TEXT);
        TextEditActivity editor = open(TextEditActivity.class, shadowOf(act).getNextStartedActivity()).get();
        View root = editor.findViewById(R.id.text_editor_root);
        // Gesture navigation with the keyboard open: wide side gesture zones, a thin nav bar, a tall keyboard.
        WindowInsetsCompat insets = new WindowInsetsCompat.Builder()
                .setInsets(WindowInsetsCompat.Type.statusBars(), Insets.of(0, 60, 0, 0))
                .setInsets(WindowInsetsCompat.Type.navigationBars(), Insets.of(0, 0, 0, 40))
                .setInsets(WindowInsetsCompat.Type.ime(), Insets.of(0, 0, 0, 800))
                .setInsets(WindowInsetsCompat.Type.systemGestures(), Insets.of(90, 60, 90, 100))
                .build();
        // The paddings are read straight after dispatch, with no layout or drain, so whatever sets
        // them must run inside the dispatch.
        ViewCompat.dispatchApplyWindowInsets(root, insets);
        // Left and right stay 0 even though the gesture zones are 90 wide, and the top takes the
        // status bar's 60.
        assertEquals(0, root.getPaddingLeft());
        assertEquals(60, root.getPaddingTop());
        assertEquals(0, root.getPaddingRight());
        // The bottom controls sit above the keyboard.
        assertEquals(800, root.getPaddingBottom());
    }

    @Test
    public void editingQuranTextTurnsAyaNumbersUpTo286IntoMarkers() {
        NewStudioActivity act = studio(null);
        // Surah position 0 with aya positions 1 to 1 gives a single verse. The text carries its
        // number, 2, as the marker B 2.
        addVerses(act, 0, 1, 1);
        TextEntity verse = (TextEntity) motion(act).getSelectedTemplate().getMotionEntityList().get(0).first;
        assertTrue(verse.getLayer().getText().contains("B 2"));
        panel(act).getView().findViewById(R.id.btn_edit).performClick();
        idle();
        // The new text holds 7, which is at most 286, and 300, which is above it. Only 7 becomes a
        // marker, B 7, and gains a span numbered 7, so exactly one span is left.
        String shown = editorReturns(act, "\u0627\u0644\u062d\u0645\u062f 7 \u0648 300");
        // The editor shows plain aya numbers, without the marker prefix.
        assertTrue(shown.endsWith(" 2") && !shown.contains("B "));
        assertEquals("\u0627\u0644\u062d\u0645\u062f B 7 \u0648 300", verse.getLayer().getText());
        assertEquals(1, verse.getLayer().getSpannableQuranSize());
        assertEquals("7", verse.getLayer().getmSpannable().get(0).getNumber());
    }

    // ---- text style ----

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void sizeButtonOutlineTabAndDeleteActOnSelectedText() {
        NewStudioActivity act = studio(null);
        TextEntity entity = addText(act, BASMALA);
        float size = entity.getLayer().getFont().getSize();
        // One tap of the plus button must raise the font size stored on the layer.
        panel(act).getView().findViewById(R.id.btn_plus_size).performClick();
        idle();
        assertTrue(entity.getLayer().getFont().getSize() > size);

        // Background on: its presets row stays one row high, so the fill colour tools stay on screen.
        tab(act, R.string.background);
        View bgTab = textTool(act).getView();
        // A text without background shows no colour, opacity or outline rows: they read the unset BgText.
        for (int id : new int[]{R.id.picker_color_fill_bg_text, R.id.seekbar_opacity, R.id.picker_color_outline_bg_text}) {
            assertFalse(bgTab.findViewById(id).isShown());
        }
        // Ticking the box creates the BgText, after which the rows that read it are shown.
        bgTab.findViewById(R.id.checkbox_bg_text).performClick();
        idle();
        assertTrue(bgTab.findViewById(R.id.seekbar_opacity).isShown());
        assertTrue(bgTab.findViewById(R.id.picker_color_fill_bg_text).getGlobalVisibleRect(new Rect()));
        // The text is drawn again: black on a box of the fill colour.
        Bitmap drawn = entity.getBitmap();
        assertNotNull(drawn);
        int fill = Color.parseColor(entity.getLayer().getFont().getBgText().getGradient().getFirstColor());
        int[] px = new int[drawn.getWidth() * drawn.getHeight()];
        drawn.getPixels(px, 0, drawn.getWidth(), 0, 0, drawn.getWidth(), drawn.getHeight());
        int onFill = 0, text = 0;
        for (int p : px) {
            if (p == fill) onFill++;
            else if (p == Color.BLACK) text++;
        }
        assertTrue(onFill > px.length / 2 && text > 0);

        tab(act, R.string.outline);
        assertTrue(textTool(act) instanceof OutlineTextFragment);
        // Delete (layer tool) hides the text, drops the selection and closes the panel.
        panel(act).getView().findViewById(R.id.btn_delete).performClick();
        idle();
        assertFalse(entity.isVisible());
        assertNull(motion(act).getSelectedEntity());
        assertEquals(View.VISIBLE, act.findViewById(R.id.menu_layout).getVisibility());
    }

    // Back on the background tab from the back stack, its box and presets still act on the text.
    @Test
    public void backgroundTabWorksAgainWhenReturnedToFromBackStack() {
        NewStudioActivity act = studio(null);
        TextEntity entity = addText(act, BASMALA);
        Fragment background = textToolReturnedFromBackStack(act, R.string.background);
        View bgTab = background.getView();
        bgTab.findViewById(R.id.checkbox_bg_text).performClick();
        idle();
        assertNotNull(entity.getLayer().getFont().getBgText());
        // Row 2 of the presets is RECT_TYPE_15. The tap must reach the returned fragment's
        // listener and change the text's BgText.
        click(bgTab.findViewById(R.id.rv_bg_text), 2);
        assertEquals(BgTextType.RECT_TYPE_15, entity.getLayer().getFont().getBgText().getBgTextType());
    }

    // A preset with an outline picked after one without shows the outline width bar again.
    @Test
    public void outlinedPresetAfterPlainOneShowsOutlineWidth() {
        NewStudioActivity act = studio(null);
        TextEntity entity = addText(act, BASMALA);
        tab(act, R.string.background);
        View bgTab = textTool(act).getView();
        // Ticking the box applies the first preset, a box without an outline.
        bgTab.findViewById(R.id.checkbox_bg_text).performClick();
        idle();
        assertNull(entity.getLayer().getFont().getBgText().getOutline());
        // Row 2 is a preset with an outline. Its outline is set, and the width bar that was hidden
        // for the first preset shows again.
        click(bgTab.findViewById(R.id.rv_bg_text), 2);
        assertNotNull(entity.getLayer().getFont().getBgText().getOutline());
        assertTrue(bgTab.findViewById(R.id.size_outline).isShown());
    }

    // A text on the line-spacing preset, its background tab opened again: another preset gives
    // back the spacing the text had before that preset.
    @Test
    public void spacingLinePresetReopenedThenLeftRestoresSpacing() {
        JobTests.payInTest();
        NewStudioActivity act = studio(null);
        TextEntity entity = addText(act, BASMALA);
        int spacing = entity.getLayer().getSpacingLine();
        tab(act, R.string.background);
        View bgTab = textTool(act).getView();
        bgTab.findViewById(R.id.checkbox_bg_text).performClick();
        idle();
        // Row 20 is the line-spacing preset, and applying it adds 14 to the text's line spacing;
        // for example, a spacing of 10 becomes 24.
        click(bgTab.findViewById(R.id.rv_bg_text), 20);
        assertEquals(BgTextType.RECT_SPACING_LINE, entity.getLayer().getFont().getBgText().getBgTextType());
        assertEquals(spacing + 14, entity.getLayer().getSpacingLine());
        // Leaving for the outline tab and coming back must leave the spacing at the original plus
        // 14, not plus 28. Reopening the tab therefore does not apply the preset a second time.
        tab(act, R.string.outline);
        tab(act, R.string.background);
        assertEquals(spacing + 14, entity.getLayer().getSpacingLine());
        // Row 0 is plain RECT. Moving off the spacing preset takes the 14 back off and restores
        // the original value.
        click(textTool(act).getView().findViewById(R.id.rv_bg_text), 0);
        assertEquals(BgTextType.RECT, entity.getLayer().getFont().getBgText().getBgTextType());
        assertEquals(spacing, entity.getLayer().getSpacingLine());
    }

    // Back on the highlight tab from the back stack, its box still highlights the text.
    @Test
    public void highlightTabWorksAgainWhenReturnedToFromBackStack() {
        NewStudioActivity act = studio(null);
        TextEntity entity = addText(act, BASMALA);
        Fragment highlight = textToolReturnedFromBackStack(act, R.string.higlight);
        highlight.getView().findViewById(R.id.checkbox).performClick();
        idle();
        // Gives the index of the highlight span in the layer's span list, or -1 when there is
        // none. The span at that index carries the highlight colour #DEC17A.
        int index = entity.getSpannableHighlight(false);
        assertTrue(index != -1);
        assertEquals(Color.parseColor("#DEC17A"), entity.getLayer().getmSpannable().get(index).getColorBg());
    }

    // A hold on a move arrow that the system cancels stops moving the text.
    @Test
    public void cancelledHoldOnMoveArrowStopsTheText() throws Exception {
        NewStudioActivity act = studio(null);
        TextEntity entity = addText(act, BASMALA);
        tab(act, R.string.move);
        View left = textTool(act).getView().findViewById(R.id.move_left);
        long t = SystemClock.uptimeMillis();
        // A down at (5, 5) on the left arrow starts the hold. The real 100 ms sleep, matched by
        // the event time, keeps the finger resting there.
        touch(left, t, MotionEvent.ACTION_DOWN, new float[]{5, 5});
        Thread.sleep(100);
        // The system's cancel, not an up, ends the hold.
        touch(left, t + 100, MotionEvent.ACTION_CANCEL, new float[]{5, 5});
        // x is read once the cancel has been drained. A further 200 ms of real time must leave it
        // exactly unchanged, with a tolerance of 0, and the entity's left-pressed flag must be
        // off.
        float x = entity.getLayer().getX();
        Thread.sleep(200);
        assertEquals(x, entity.getLayer().getX(), 0f);
        assertFalse(entity.isLeftPressed());
    }

    // ---- fonts ----

    @Test
    public void fontPanelPicksFontAndKeepsFavourites_unpaidIsLocked() {
        ActivityController<NewStudioActivity> c = open(NewStudioActivity.class, null);
        NewStudioActivity act = c.get();
        TextEntity entity = addText(act, BASMALA);
        panel(act).getView().findViewById(R.id.btn_font).performClick();
        idle();
        // The font panel sits in the activity's own fragment manager, in container_font, not
        // inside the text panel.
        Fragment fonts = act.getSupportFragmentManager().findFragmentById(R.id.container_font);
        assertTrue(fonts instanceof FontFragment);
        assertEquals(View.VISIBLE, act.findViewById(R.id.container_font).getVisibility());
        // For an unpaid user the iv_disable overlay of the font panel is visible.
        assertEquals(View.VISIBLE, fonts.getView().findViewById(R.id.iv_disable).getVisibility());

        // The Arabic list opens; tapping a row sets that font on the text.
        Fragment list = fonts.getChildFragmentManager().findFragmentById(R.id.container_fragment);
        RecyclerView rv = list.getView().findViewById(R.id.rv);
        // Row 1 holds a font other than the default Arabic add-text font, so the typeface on the
        // layer changes.
        click(rv, 1);
        String font = entity.getLayer().getFont().getTypeface();
        assertFalse(Common.DEFAULT_ADD_TEXT_AR.equals(font));
        // The heart of the same row stores that font. The favourites file is read after the pause,
        // and its first entry must name the font just set.
        rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.btn_favorite_font).performClick();
        c.pause();
        FavoriteFont fav = (FavoriteFont) LocalPersistence.readObjectFromFile(act, "ID_FAVORITE_FONT");
        assertEquals(font, fav.getListFont().get(0).getName());
        c.resume();
        idle();

        // Upload of own fonts is pro only.
        fonts.getView().findViewById(R.id.btn_upload_font).performClick();
        idle();
        assertEquals(FeaturesKarmousActivity.class.getName(), nextStarted(act));
    }

    // Rule: the heart of a font stored as favourite earlier takes it out, and does not store it twice.
    @Test
    public void heartOfAStoredFavouriteRemovesIt() {
        // Two visits to fresh studios, first visit 1 and then visit 0. The first heart tap stores
        // the row's font, so the list holds 1. On the second visit that font is already stored, so
        // the heart removes it and the list holds 0. Only the favourites file carries over between
        // the visits.
        for (int visit = 1; visit >= 0; visit--) {
            ActivityController<NewStudioActivity> c = open(NewStudioActivity.class, null);
            NewStudioActivity act = c.get();
            addText(act, BASMALA);
            panel(act).getView().findViewById(R.id.btn_font).performClick();
            idle();
            Fragment fonts = act.getSupportFragmentManager().findFragmentById(R.id.container_font);
            RecyclerView rv = fonts.getChildFragmentManager().findFragmentById(R.id.container_fragment).getView().findViewById(R.id.rv);
            layout(rv);
            rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.btn_favorite_font).performClick();
            c.pause();
            FavoriteFont fav = (FavoriteFont) LocalPersistence.readObjectFromFile(act, "ID_FAVORITE_FONT");
            assertEquals(visit, fav.getListFont().size());
            // The visit's threads end before its screen is destroyed by hand. The controller then
            // comes off the list, so the teardown does not end it again.
            JobTests.awaitSaveThreads(threadsBefore);
            c.stop().destroy();
            opened.remove(c);
        }
    }

    @Test
    public void paidFontPanelUnlockedAndUploadPicksFiles() {
        JobTests.payInTest();
        NewStudioActivity act = studio(null);
        addText(act, BASMALA);
        panel(act).getView().findViewById(R.id.btn_font).performClick();
        idle();
        Fragment fonts = act.getSupportFragmentManager().findFragmentById(R.id.container_font);
        // Paid, the overlay is GONE.
        assertEquals(View.GONE, fonts.getView().findViewById(R.id.iv_disable).getVisibility());
        // A tap on the upload button reaches it: the font panel lies above the text panel.
        View upload = fonts.getView().findViewById(R.id.btn_upload_font);
        // The tap goes through the decor view at the button's centre in window coordinates, so it
        // is routed by hit testing. It reaches the button only if no other view on top takes the
        // events first.
        int[] at = new int[2];
        upload.getLocationInWindow(at);
        float x = at[0] + upload.getWidth() / 2f, y = at[1] + upload.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
            act.getWindow().getDecorView().dispatchTouchEvent(e);
            e.recycle();
        }
        idle();
        // The picker is a chooser wrapping ACTION_OPEN_DOCUMENT with EXTRA_ALLOW_MULTIPLE set, so
        // several font files can be chosen at once.
        Intent pick = shadowOf(act).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, pick.getAction());
        Intent inner = pick.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, inner.getAction());
        assertTrue(inner.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));
    }

    // Created again from saved state after its process ended, the font screen has lost the text it
    // was handed: it shows only its title, not a font list that acts on nothing.
    @Test
    public void fontScreenFromSavedStateWithoutItsTextShowsNoFontList() {
        NewStudioActivity act = studio(null);
        // FontRenderAct reads the text and the font provider from these static fields. With both
        // set, it shows a fragment in R.id.container.
        Common.TEXT_ENTITY = addText(act, BASMALA);
        Common.FONT_PROFIDER = new FontProvider(act.mResources);
        ActivityController<FontRenderAct> c = open(FontRenderAct.class, null);
        assertNotNull(c.get().getSupportFragmentManager().findFragmentById(R.id.container));
        Bundle saved = new Bundle();
        // State is saved as the system saves it before ending a stopped screen, and the screen is
        // then destroyed.
        c.pause().stop().saveInstanceState(saved).destroy();
        opened.remove(c);
        // Cleared as after the process ended, so the rebuilt screen has no text to act on.
        Common.TEXT_ENTITY = null;
        Common.FONT_PROFIDER = null;
        // Built from the old intent and the saved bundle. The null lookup shows that no font
        // fragment was restored or added.
        ActivityController<FontRenderAct> again = Robolectric.buildActivity(FontRenderAct.class, c.get().getIntent()).setup(saved);
        opened.add(again);
        assertNull(again.get().getSupportFragmentManager().findFragmentById(R.id.container));
    }

    // ---- effects ----

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void outlineTabAddsAndWidensOutlineThenRemovesIt() {
        NewStudioActivity act = studio(null);
        TextEntity entity = addText(act, BASMALA);
        tab(act, R.string.outline);
        View tool = textTool(act).getView();
        // The outline is free: no subscribe line under it.
        assertEquals(View.GONE, tool.findViewById(R.id.tv_subscribe).getVisibility());
        // Nor a padlock in its header: it hides with the split-words button.
        assertFalse(panel(act).getView().findViewById(R.id.iv_disable).isShown());
        assertNull(entity.getLayer().getFont().getOutline());
        CheckBox on = tool.findViewById(R.id.checkbox_gradient);
        // Ticking the box creates an outline on the text; a second tick at the end removes it
        // again.
        on.performClick();
        assertNotNull(entity.getLayer().getFont().getOutline());
        // Black text gets a white outline.
        assertEquals("#FFFFFF", entity.getLayer().getFont().getOutline().getGradient().getFirstColor());
        // A colour picked through the swatch shows in the swatch.
        View swatch = tool.findViewById(R.id.hint_color_outline);
        swatch.performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // Swatch colour 3 is picked and then confirmed in the colour dialog.
        JobTests.holder(picker.findViewById(R.id.rv_color), 3).performClick();
        picker.findViewById(R.id.btn_choose_dialog).performClick();
        idle();
        // Drawn through its row, as the screen draws it: a view drawn alone always runs its onDraw.
        View row = (View) swatch.getParent();
        // The whole row is drawn to a bitmap. The pixel at the swatch's centre, in row
        // coordinates, must equal colour 3 of Common.getListColor().
        Bitmap bmp = Bitmap.createBitmap(row.getWidth(), row.getHeight(), Bitmap.Config.ARGB_8888);
        row.draw(new Canvas(bmp));
        assertEquals(Color.parseColor(Common.getListColor().get(3)), bmp.getPixel(swatch.getLeft() + swatch.getWidth() / 2, swatch.getTop() + swatch.getHeight() / 2));
        android.widget.SeekBar width = tool.findViewById(R.id.size_outline);
        // The listener is called directly with fromUser true. Progress 8 must give an outline
        // width of 0.008.
        shadowOf(width).getOnSeekBarChangeListener().onProgressChanged(width, 8, true);
        assertEquals(0.008f, entity.getLayer().getFont().getOutline().getWidth(), 1e-6);
        on.performClick();
        assertNull(entity.getLayer().getFont().getOutline());
    }

    // A text whose panel was left on the outer shadow tab reopens on that tab when tapped.
    @Test
    public void outerShadowTabReopensWhenItsTextIsTappedAgain() {
        NewStudioActivity act = studio(null);
        TextEntity entity = addText(act, BASMALA);
        tab(act, R.string.outer_shadow);
        assertTrue(textTool(act) instanceof ShadowGlowFragment);
        MotionView mv = motion(act);
        // A tap beside the canvas closes the panel, which remembers its tab; a tap on the text reopens it.
        PointF c = entity.absoluteCenter();
        // absoluteCenter is in canvas coordinates. The canvas of mWidth by mHeight sits inside the
        // view, so half of each spare dimension is added to reach view coordinates.
        c.offset((mv.getWidth() - mv.getmWidth()) / 2f, (mv.getHeight() - mv.getmHeight()) / 2f);
        long t = SystemClock.uptimeMillis();
        // A tap at (2, 2), near the view's corner and away from the text, must drop the selection.
        touch(mv, t, MotionEvent.ACTION_DOWN, new float[]{2, 2});
        touch(mv, t + 50, MotionEvent.ACTION_UP, new float[]{2, 2});
        // idleFor moves the clock on by one second and runs the tasks that come due, which a plain
        // drain would leave queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(mv.getSelectedEntity());
        t = SystemClock.uptimeMillis();
        touch(mv, t, MotionEvent.ACTION_DOWN, new float[]{c.x, c.y});
        touch(mv, t + 50, MotionEvent.ACTION_UP, new float[]{c.x, c.y});
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Both the tool fragment and the selected tab must be the outer shadow again.
        assertTrue(textTool(act) instanceof ShadowGlowFragment);
        TabLayout tabs = panel(act).getView().findViewById(R.id.tab_layout);
        assertEquals(act.mResources.getString(R.string.outer_shadow), tabs.getTabAt(tabs.getSelectedTabPosition()).getText().toString());
    }

    // Opening the shadow tab leaves the stored shadow opacity as the slider set it.
    @Test
    public void shadowTabShowsStoredOpacityAndKeepsIt() {
        NewStudioActivity act = studio(null);
        TextEntity entity = addText(act, BASMALA);
        // 155 is what the opacity slider stores at 61.
        entity.getLayer().setEffect(new zendenex.karmous.quran.islamicdesing.arabicfont.viewmodel.Effect(155, 0.064f, 0.02f, 0.06666667f,
                new zendenex.karmous.quran.islamicdesing.arabicfont.model.Gradient("#2e2e2e")));
        tab(act, R.string.shadow);
        android.widget.SeekBar opacity = textTool(act).getView().findViewById(R.id.seekbar_opacity);
        // The tab shows progress 61 for the stored 155, and opening it does not write a different
        // opacity back.
        assertEquals(61, opacity.getProgress());
        assertEquals(155, entity.getLayer().getEffect().getOpacity());
    }

    // ---- tachkil colour ----

    @Test
    public void tachkilTabSendsUnpaidToPro() {
        NewStudioActivity act = studio(null);
        addText(act, BASMALA);
        // Earlier starts, such as the text editor, are cleared, so the next read sees only what
        // the tab starts.
        shadowOf(act).clearNextStartedActivities();
        tab(act, R.string.tachkil);
        assertEquals(FeaturesKarmousActivity.class.getName(), nextStarted(act));
        // The tachkil tool is not shown for the unpaid user.
        assertFalse(textTool(act) instanceof TachkilColorFragment);
    }

    @Test
    public void paidTachkilTabColoursDiacritics() {
        JobTests.payInTest();
        NewStudioActivity act = studio(null);
        TextEntity entity = addText(act, "\u0628\u0650\u0633\u0652\u0645\u0650");
        tab(act, R.string.tachkil);
        assertTrue(textTool(act) instanceof TachkilColorFragment);
        View tool = textTool(act).getView();
        // There is no tachkil colour until the box is ticked. Ticking it sets red as the first
        // colour.
        assertNull(entity.getLayer().getColorTachkil());
        ((CheckBox) tool.findViewById(R.id.checkbox)).performClick();
        idle();
        assertEquals(Integer.valueOf(Color.RED), entity.getLayer().getColorTachkil());
        RecyclerView colours = tool.findViewById(R.id.rv_color);
        // Row 3 of the colour list replaces red with colour 3 of Common.getListColor().
        click(colours, 3);
        int picked = Color.parseColor(Common.getListColor().get(3));
        assertEquals(Integer.valueOf(picked), entity.getLayer().getColorTachkil());
    }

    // ---- style part of a text ----

    @Test
    public void splitWordsIsProOnly_paidPicksWordsIntoSpans() {
        NewStudioActivity act = studio(null);
        addText(act, BASMALA);
        shadowOf(act).clearNextStartedActivities();
        panel(act).getView().findViewById(R.id.btn_select_word).performClick();
        idle();
        assertEquals(FeaturesKarmousActivity.class.getName(), nextStarted(act));
        // Ends the unpaid studio here, workers included, so the paid studio below is the only one
        // open.
        closeScreens();

        JobTests.payInTest();
        act = studio(null);
        TextEntity entity = addText(act, BASMALA);
        // The span count before the pick; only spans added after it are searched.
        int before = entity.getLayer().getmSpannable().size();
        panel(act).getView().findViewById(R.id.btn_select_word).performClick();
        idle();
        assertTrue(textTool(act) instanceof SplitTextFragment);
        RecyclerView words = textTool(act).getView().findViewById(R.id.rv);
        assertEquals(2, words.getAdapter().getItemCount());
        // Row 1 is the second word. Opening the colour tab for it writes a span whose id, 1,
        // matches the row picked.
        click(words, 1);
        // Picking a tool for the chosen word closes the grid and writes the span.
        tab(act, R.string.color);
        boolean found = false;
        for (int i = before; i < entity.getLayer().getmSpannable().size(); i++)
            if (entity.getLayer().getmSpannable().get(i).getId() == 1) found = true;
        assertTrue(found);
    }

    // An Arabic text ending in two one-letter words, both picked, gives one span over them.
    @Test
    public void splitWordsLastTwoOneLetterWordsPickedIntoOneSpan() {
        JobTests.payInTest();
        NewStudioActivity act = studio(null);
        // "surah Qaf Nun": the last two words are single letters.
        TextEntity entity = addText(act, "\u0633\u0648\u0631\u0629 \u0642 \u0646");
        panel(act).getView().findViewById(R.id.btn_select_word).performClick();
        idle();
        RecyclerView words = textTool(act).getView().findViewById(R.id.rv);
        // There are three words, and rows 1 and 2 are the two single letters. Four letters take
        // indices 0 to 3 and a space 4, so the first single letter is at 5, a space at 6 and the
        // second letter at 7. The joined span therefore runs from 5 to 8, with an exclusive end,
        // and carries the id -5.
        assertEquals(3, words.getAdapter().getItemCount());
        click(words, 1);
        click(words, 2);
        tab(act, R.string.color);
        boolean found = false;
        for (zendenex.karmous.quran.islamicdesing.arabicfont.model.MSpannable s : entity.getLayer().getmSpannable())
            if (s.getId() == -5 && s.getIndex_from() == 5 && s.getIndex_to() == 8) found = true;
        assertTrue(found);
    }

    // ---- insert Quran verses ----

    private static QuranFragment quranPanel(NewStudioActivity act) {
        // The panel is a dialog fragment found by its tag. Its surah spinner's adapter can arrive
        // after the click has been drained, so the helper waits for it.
        QuranFragment f = (QuranFragment) act.getSupportFragmentManager().findFragmentByTag("QuranFragment");
        assertNotNull(f);
        Spinner surah = f.getDialog().findViewById(R.id.spinner_surah);
        waitUntil(() -> surah.getAdapter() != null);
        return f;
    }

    /** Opens the Quran panel from its studio button, picks surah and ayat (0-based) and taps add. */
    private static void addVerses(NewStudioActivity act, int surah, int from, int to) {
        act.findViewById(R.id.btn_to_fragment_quran).performClick();
        idle();
        Dialog d = quranPanel(act).getDialog();
        ((Spinner) d.findViewById(R.id.spinner_surah)).setSelection(surah);
        // The aya spinners fill for the chosen surah asynchronously. The wait ends when the to-aya
        // list holds exactly that surah's count from R.array.sura_count, so the positions set next
        // exist.
        int ayat = act.getResources().getIntArray(R.array.sura_count)[surah];
        waitUntil(() -> ((Spinner) d.findViewById(R.id.spinner_to_aya)).getAdapter().getCount() == ayat);
        ((Spinner) d.findViewById(R.id.spinner_from_aya)).setSelection(from);
        idle();
        ((Spinner) d.findViewById(R.id.spinner_to_aya)).setSelection(to);
        idle();
        d.findViewById(R.id.btn_export).performClick();
        idle();
    }

    @Test
    public void quranPanelAddsChosenVersesFromAssetText() throws Exception {
        NewStudioActivity act = studio(null);
        // Surah position 1 with aya positions 1 to 2 gives ayat 2 and 3 of surah 2 in the asset's
        // numbering; aya 4 must not be in the text.
        addVerses(act, 1, 1, 2);

        List<android.util.Pair<MotionEntity, zendenex.karmous.quran.islamicdesing.arabicfont.constants.EntityAction>> list =
                motion(act).getSelectedTemplate().getMotionEntityList();
        assertEquals(1, list.size());
        TextEntity verse = (TextEntity) list.get(0).first;
        assertTrue(verse.getLayer().isQuran());
        String text = verse.getLayer().getText();
        assertTrue(text.contains(quranLine("2|2|")));
        assertTrue(text.contains(quranLine("2|3|")));
        assertFalse(text.contains(quranLine("2|4|")));
        // Unpaid users get the free Quran font; the block is kept within 40% of the canvas height.
        assertEquals("\u062e\u0637 \u062d\u0641\u0635", verse.getLayer().getFont().getTypeface());
        // The factor 0.41 leaves a small margin over the 40% limit.
        assertTrue(verse.getHeight() <= motion(act).getmHeight() * 0.41f);
        assertTrue(panel(act) instanceof TextFragment);

        // Reopening the panel restores the last surah and ayat.
        act.findViewById(R.id.btn_to_fragment_quran).performClick();
        idle();
        Dialog again = quranPanel(act).getDialog();
        waitUntil(() -> ((Spinner) again.findViewById(R.id.spinner_to_aya)).getSelectedItemPosition() == 2);
        assertEquals(1, ((Spinner) again.findViewById(R.id.spinner_surah)).getSelectedItemPosition());
        assertEquals(1, ((Spinner) again.findViewById(R.id.spinner_from_aya)).getSelectedItemPosition());
    }

    @Test
    public void moreThan21AyatRefused_markerStylesPastFiveArePro() {
        NewStudioActivity act = studio(null);
        tool(act, MenuStudio.QURAN);
        Dialog d = quranPanel(act).getDialog();
        ((Spinner) d.findViewById(R.id.spinner_surah)).setSelection(1);
        waitUntil(() -> ((Spinner) d.findViewById(R.id.spinner_to_aya)).getAdapter().getCount() == 286);
        ((Spinner) d.findViewById(R.id.spinner_from_aya)).setSelection(0);
        idle();
        ((Spinner) d.findViewById(R.id.spinner_to_aya)).setSelection(21);
        idle();
        // Add is refused: no entity is made and the dialog stays open.
        d.findViewById(R.id.btn_export).performClick();
        idle();
        assertEquals(0, motion(act).getSelectedTemplate().getMotionEntityList().size());
        assertTrue(d.isShowing());

        shadowOf(act).clearNextStartedActivities();
        // Marker style row 5, the sixth, opens the pro screen for an unpaid user.
        click(d.findViewById(R.id.rv_icone_quran), 5);
        assertEquals(FeaturesKarmousActivity.class.getName(), nextStarted(act));
    }

    // ---- search the Quran ----

    @Test
    public void searchWithoutDiacriticsReturnsVerseThatQuranPanelAdds() throws Exception {
        NewStudioActivity act = studio(null);
        tool(act, MenuStudio.QURAN);
        Dialog d = quranPanel(act).getDialog();
        d.findViewById(R.id.btn_search).performClick();
        idle();
        Intent toSearch = shadowOf(act).getNextStartedActivity();
        assertEquals(SearchQuranActivity.class.getName(), toSearch.getComponent().getClassName());

        ActivityController<SearchQuranActivity> sc = open(SearchQuranActivity.class, toSearch);
        SearchQuranActivity search = sc.get();
        // Typed without diacritics; the asset text has them.
        ((EditText) search.findViewById(R.id.edt_search_quran)).setText("\u0645\u0627\u0644\u0643 \u064a\u0648\u0645 \u0627\u0644\u062f\u064a\u0646");
        search.findViewById(R.id.btn_search).performClick();
        RecyclerView rv = search.findViewById(R.id.rv_search_quran);
        // The search runs off the main thread. It is treated as done when results exist and the
        // progress view is gone.
        waitUntil(() -> rv.getAdapter().getItemCount() > 0 && search.findViewById(R.id.progress).getVisibility() == View.GONE);
        assertEquals(1, rv.getAdapter().getItemCount());
        click(rv, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
        Intent result = shadowOf(search).getResultIntent();
        ItemQuranSearch item = (ItemQuranSearch) result.getSerializableExtra("item");
        assertEquals(0, item.getSurahIndex());
        assertEquals(3, item.getTo());
        assertEquals(quranLine("1|4|"), item.getAya());

        // Delivering the result to the studio moves the still-open Quran panel's to-aya spinner to
        // position 3.
        shadowOf(act).receiveResult(toSearch, Activity.RESULT_OK, result);
        waitUntil(() -> ((Spinner) d.findViewById(R.id.spinner_to_aya)).getSelectedItemPosition() == 3);
        d.findViewById(R.id.btn_export).performClick();
        idle();
        TextEntity verse = (TextEntity) motion(act).getSelectedTemplate().getMotionEntityList().get(0).first;
        // Adding then gives a text that starts with that verse.
        assertTrue(verse.getLayer().getText().startsWith(quranLine("1|4|")));
    }

    @Test
    public void newSearchShowsOnlyItsOwnResults() throws Exception {
        SearchQuranActivity search = open(SearchQuranActivity.class, null).get();
        EditText edit = search.findViewById(R.id.edt_search_quran);
        // "البقرة 255", whose scan ends with its result posted but not yet shown.
        edit.setText("\u0627\u0644\u0628\u0642\u0631\u0629 255");
        search.findViewById(R.id.btn_search).performClick();
        // Joins the new threads that carry default Thread- names, which are the first search's
        // workers, so that search has posted its result before the second one starts.
        for (Thread t : JobTests.liveThreads())
            if (!threadsBefore.contains(t) && t.getName().startsWith("Thread-")) t.join();
        edit.setText("\u0645\u0627\u0644\u0643 \u064a\u0648\u0645 \u0627\u0644\u062f\u064a\u0646");
        search.findViewById(R.id.btn_search).performClick();
        // Once the second search's threads end, only its single result is listed. A row left from
        // the first search would raise the count.
        JobTests.awaitSaveThreads(threadsBefore);
        RecyclerView rv = search.findViewById(R.id.rv_search_quran);
        assertEquals(1, rv.getAdapter().getItemCount());
        click(rv, 0);
        ItemQuranSearch item = (ItemQuranSearch) shadowOf(search).getResultIntent().getSerializableExtra("item");
        assertEquals(0, item.getSurahIndex());
        assertEquals(3, item.getTo());
    }

    @Test
    public void surahNameAndNumberGiveOneAya_latinIgnored() throws Exception {
        ActivityController<SearchQuranActivity> sc = open(SearchQuranActivity.class, null);
        SearchQuranActivity search = sc.get();
        EditText edit = search.findViewById(R.id.edt_search_quran);
        RecyclerView rv = search.findViewById(R.id.rv_search_quran);
        // A Latin query finds nothing. The count is checked after only a drain, with no wait for
        // workers.
        edit.setText("yasin");
        search.findViewById(R.id.btn_search).performClick();
        idle();
        assertEquals(0, rv.getAdapter().getItemCount());

        // "البقرة 255": one aya of that surah.
        edit.setText("\u0627\u0644\u0628\u0642\u0631\u0629 255");
        search.findViewById(R.id.btn_search).performClick();
        waitUntil(() -> rv.getAdapter().getItemCount() > 0 && search.findViewById(R.id.progress).getVisibility() == View.GONE);
        assertEquals(1, rv.getAdapter().getItemCount());
        click(rv, 0);
        ItemQuranSearch item = (ItemQuranSearch) shadowOf(search).getResultIntent().getSerializableExtra("item");
        assertEquals(1, item.getSurahIndex());
        assertEquals(254, item.getTo());
        assertEquals(quranLine("2|255|"), item.getAya());
    }

    @Test
    public void twoWordSurahNameAndNumberGiveOneAya() throws Exception {
        SearchQuranActivity search = open(SearchQuranActivity.class, null).get();
        // "آل عمران 5": the name has two words, the aya number is the third.
        ((EditText) search.findViewById(R.id.edt_search_quran)).setText("\u0622\u0644 \u0639\u0645\u0631\u0627\u0646 5");
        search.findViewById(R.id.btn_search).performClick();
        JobTests.awaitSaveThreads(threadsBefore);
        RecyclerView rv = search.findViewById(R.id.rv_search_quran);
        assertEquals(1, rv.getAdapter().getItemCount());
        click(rv, 0);
        ItemQuranSearch item = (ItemQuranSearch) shadowOf(search).getResultIntent().getSerializableExtra("item");
        assertEquals(2, item.getSurahIndex());
        assertEquals(4, item.getTo());
        assertEquals(quranLine("3|5|"), item.getAya());
    }

    // ---- surah-name calligraphy ----

    @Test
    public void surahNameSearchAddsGlyphText() {
        NewStudioActivity act = studio(null);
        // The data image tool shows ProDataFragment in container_data_pro, and its search button
        // starts the surah name search.
        tool(act, MenuStudio.DATA_IMAGE);
        Fragment data = act.getSupportFragmentManager().findFragmentById(R.id.container_data_pro);
        assertTrue(data instanceof ProDataFragment);
        data.getView().findViewById(R.id.btn_search).performClick();
        idle();
        Intent toSearch = shadowOf(act).getNextStartedActivity();
        assertEquals(SearchSurahNameAct.class.getName(), toSearch.getComponent().getClassName());

        ActivityController<SearchSurahNameAct> sc = open(SearchSurahNameAct.class, toSearch);
        RecyclerView rv = sc.get().findViewById(R.id.rv_search_quran);
        // "يس" by name
        ((EditText) sc.get().findViewById(R.id.edt_search_quran)).setText("\u064a\u0633");
        idle();
        assertTrue(rv.getAdapter().getItemCount() >= 1);
        click(rv, 0);
        Intent result = shadowOf(sc.get()).getResultIntent();
        // Here getSurahIndex holds 36. The text added to the studio is that number padded to three
        // digits and followed by Sura, in the i_sura_names font.
        assertEquals(36, ((ItemQuranSearch) result.getSerializableExtra("item")).getSurahIndex());

        shadowOf(act).receiveResult(toSearch, Activity.RESULT_OK, result);
        idle();
        TextEntity name = (TextEntity) motion(act).getSelectedTemplate().getMotionEntityList().get(0).first;
        assertEquals("036 Sura", name.getLayer().getText());
        assertEquals("i_sura_names", name.getLayer().getFont().getTypeface());
        assertTrue(name.getLayer().isIslamic());
    }

    @Test
    public void surahNumberSearch_zeroIsFirstAndPast114Nothing() {
        SearchSurahNameAct act = open(SearchSurahNameAct.class, null).get();
        EditText edit = act.findViewById(R.id.edt_search_quran);
        RecyclerView rv = act.findViewById(R.id.rv_search_quran);
        // A query of 0 gives one row, whose surah index is 1.
        edit.setText("0");
        idle();
        assertEquals(1, rv.getAdapter().getItemCount());
        click(rv, 0);
        assertEquals(1, ((ItemQuranSearch) shadowOf(act).getResultIntent().getSerializableExtra("item")).getSurahIndex());
        // 115 is past the last surah number, 114, so the list empties.
        edit.setText("115");
        idle();
        assertEquals(0, rv.getAdapter().getItemCount());
    }

    // Drawing a RECT_TYPE_2 background leaves the text's saved corner radius (a fraction) as it was.
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void rectType2BackgroundKeepsItsSavedCornerRadius() {
        BgText bg = new BgText(BgTextType.RECT_TYPE_2, "#cc0000", new Outline(0.05f, "#000000"), 0.1f, "#ffffff");
        // Two draws in a row at 400x100. The gradient radius stored on the BgText must still be
        // 0.1 after both.
        Common.UTILS_BG().get(bg, 400, 100);
        Common.UTILS_BG().get(bg, 400, 100);
        assertEquals(0.1f, bg.getGradient().getRadius(), 0f);
    }

    // Backgrounds whose outline may be left out draw without one.
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void backgroundsWithoutOutlineStillDraw() {
        for (BgTextType type : new BgTextType[]{BgTextType.CIRCLE_TYPE_1, BgTextType.RECT_TYPE_1_OUTLINE_DATH, BgTextType.RECT_OUTLINE_IN_FILL}) {
            // The three-argument BgText carries no outline. A null bitmap fails the check with the
            // type's name as its message.
            assertNotNull(type.name(), Common.UTILS_BG().get(new BgText(type, "#cc0000", "#ffffff"), 400, 100));
        }
    }

    // The RECT_TYPE_1 preset places the text inside its box, not past the left edge.
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void rectType1BackgroundHoldsTheText() {
        BgText bg = new BgText(BgTextType.RECT_TYPE_1, "#ffffff", new Outline(0.03f, "#000000", 0.0f), 0.0f, "#000000");
        // A layout of the sample text 400 pixels wide, the same width as the box request.
        StaticLayout text = StaticLayout.Builder.obtain(BASMALA, 0, BASMALA.length(), new TextPaint(), 400).build();
        Canvas target = new Canvas();
        // get draws through the target canvas, whose matrix afterwards holds the translation used
        // for the text. The x shift must keep the 400-pixel text between 0 and the box's right
        // edge.
        Bitmap box = Common.UTILS_BG().get(bg, 400, 200, text, true, target);
        float[] m = new float[9];
        target.getMatrix().getValues(m);
        assertTrue(m[Matrix.MTRANS_X] >= 0 && m[Matrix.MTRANS_X] + 400 <= box.getWidth());
    }

    // A drag straight down moves the selected text down.
    @Test
    public void straightDownDragMovesSelectedText() {
        NewStudioActivity act = studio(null);
        TextEntity entity = addText(act, "\u0646\u0648\u0631");
        MotionView mv = motion(act);
        float x0 = entity.getLayer().getX(), y0 = entity.getLayer().getY();
        PointF c = entity.absoluteCenter();
        long t = SystemClock.uptimeMillis();
        touch(mv, t, MotionEvent.ACTION_DOWN, new float[]{c.x, c.y});
        // Eight moves of 5 pixels straight down. x must stay exactly as it was, with a tolerance
        // of 0, while y grows by more than 0.03.
        for (int i = 1; i <= 8; i++)
            touch(mv, t += 16, MotionEvent.ACTION_MOVE, new float[]{c.x, c.y + 5 * i});
        touch(mv, t += 16, MotionEvent.ACTION_UP, new float[]{c.x, c.y + 40});
        assertEquals(x0, entity.getLayer().getX(), 0f);
        assertTrue(entity.getLayer().getY() > y0 + 0.03f);
    }

    // A two-finger turn that ends just short of a quarter turn anticlockwise snaps the text to -90.
    @Test
    public void twoFingerTurnNearMinusNinetySnapsToMinusNinety() {
        NewStudioActivity act = studio(null);
        TextEntity entity = addText(act, "\u0646\u0648\u0631");
        MotionView mv = motion(act);
        PointF c = entity.absoluteCenter();
        long t = SystemClock.uptimeMillis();
        float[] a = {c.x - 40, c.y}, b = {c.x + 40, c.y};
        touch(mv, t, MotionEvent.ACTION_DOWN, a);
        touch(mv, t += 16, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), a, b);
        // The line between the fingers turns in steps to -89.6 degrees. Following the fingers
        // alone would end 0.4 away from -90, beyond the 0.01 tolerance, so the check passes only
        // if the final angle snaps to -90.
        for (float deg : new float[]{-10, -20, -30, -40, -50, -60, -70, -80, -85, -89.6f}) {
            double ang = Math.toRadians(deg);
            float dx = (float) (40 * Math.cos(ang)), dy = (float) (40 * Math.sin(ang));
            touch(mv, t += 16, MotionEvent.ACTION_MOVE, new float[]{c.x - dx, c.y - dy}, new float[]{c.x + dx, c.y + dy});
        }
        assertEquals(-90f, entity.getLayer().getRotationInDegrees(), 0.01f);
    }

    // The wave curve at its lowest slider step on a small text is drawn, and the drawing ends.
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void waveCurveAtLowestStepOnSmallTextIsDrawn() throws Exception {
        NewStudioActivity act = studio(null);
        TextEntity entity = addText(act, "\u0628");
        // The size buttons' smallest step, then what the curve panel sets for the wave at slider
        // step 1 before it draws.
        entity.getLayer().getFont().setSize(0.008f);
        entity.getLayer().getFont().setPathTextModel(new PathTextModel(PathTextType.WAVE, R.drawable.ic_wave_path, 0.01f));
        // updateEntity runs on its own daemon thread with a 20-second join. A drawing that never
        // ends fails on isAlive instead of hanging the run, and the daemon flag lets the JVM exit
        // while it still runs.
        Thread draw = new Thread(entity::updateEntity, "wave draw");
        draw.setDaemon(true);
        draw.start();
        draw.join(20000);
        assertFalse(draw.isAlive());
        assertNotNull(entity.getBitmap());
    }

    // A word of the second line made bigger keeps the text on two lines, as the same word of the first line does.
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void biggerWordOnSecondLineKeepsTwoLines() {
        JobTests.payInTest();
        NewStudioActivity act = studio(null);
        int[] heights = new int[2];
        for (int line = 0; line < 2; line++) {
            TextEntity entity = addText(act, BASMALA + "\n" + BASMALA);
            panel(act).getView().findViewById(R.id.btn_select_word).performClick();
            idle();
            // The second word of the first or of the second line.
            click(textTool(act).getView().findViewById(R.id.rv), 1 + 2 * line);
            tab(act, R.string.color);
            // Ten plus-size taps while the picked word's tool is open, each drained before the
            // next.
            for (int i = 0; i < 10; i++) {
                panel(act).getView().findViewById(R.id.btn_plus_size).performClick();
                idle();
            }
            heights[line] = entity.getHeight();
        }
        // Equal heights mean the enlarged word on the second line breaks the text into lines the
        // same way as on the first.
        assertEquals(heights[0], heights[1]);
    }
}
