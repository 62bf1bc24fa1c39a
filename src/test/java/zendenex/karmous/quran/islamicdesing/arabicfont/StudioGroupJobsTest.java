/*
 * Robolectric tests that drive the studio screen the way a user does and then check the outcome on
 * the text and image entities, their bitmaps, or the canvas. Every test starts NewStudioActivity,
 * and most add texts through the tool row and the text editor. Screens opened with open() are
 * recorded so closeScreens can wait for worker threads and then destroy them newest first. Each
 * step drains the main looper with idle(). Touches go through touch(), which also redraws the
 * canvas into an off-screen bitmap, so the view's drawing state stays current. Some tests also
 * check that the static Common.MOTION_ENTITY is null once a screen that used it has gone.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static zendenex.karmous.quran.islamicdesing.arabicfont.JobTests.holder;
import static zendenex.karmous.quran.islamicdesing.arabicfont.JobTests.panel;
import static zendenex.karmous.quran.islamicdesing.arabicfont.JobTests.tab;
import static zendenex.karmous.quran.islamicdesing.arabicfont.JobTests.tool;
import static zendenex.karmous.quran.islamicdesing.arabicfont.JobTests.uploadImage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import zendenex.karmous.quran.islamicdesing.arabicfont.common.Common;
import zendenex.karmous.quran.islamicdesing.arabicfont.constants.EntityAction;
import zendenex.karmous.quran.islamicdesing.arabicfont.constants.MenuStudio;
import zendenex.karmous.quran.islamicdesing.arabicfont.fragment.BasicToolFragment;
import zendenex.karmous.quran.islamicdesing.arabicfont.fragment.EditEntityGroupFragment;
import zendenex.karmous.quran.islamicdesing.arabicfont.fragment.EditTextFragment;
import zendenex.karmous.quran.islamicdesing.arabicfont.fragment.ImageSettupFragment;
import zendenex.karmous.quran.islamicdesing.arabicfont.fragment.TachkilColorFragment;
import zendenex.karmous.quran.islamicdesing.arabicfont.fragment.TextFragment;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.MotionView;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.ImageEntity;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.MotionEntity;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.RectSelectEntity;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.TextEntity;

import java.io.File;
import java.io.FileInputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

/**
 * Studio jobs reached from a panel tab or a canvas gesture: the tachkil colour of a text, the crop
 * tab of an image, and group selection by a long press and a drag.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StudioGroupJobsTest {

    /**
     * Holds the controllers made by open(), in the order they were opened. Screens built directly
     * inside a test, such as the editor and the selection screen, are not in this list, so those
     * tests end them themselves.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    /**
     * Snapshot of the threads alive before the test, taken so the waits in closeScreens are
     * measured against it.
     */
    private Set<Thread> threadsBefore;

    // Glide is a process singleton that keeps the screen of the test that made it.
    @Before
    public void freshGlide() {
        // Taken before Glide is torn down, so the snapshot comes from the state left by the
        // previous test.
        threadsBefore = JobTests.liveThreads();
        Glide.tearDown();
    }

    /** Ends every screen a test started, so the panels' static instances are let go. */
    @After
    public void closeScreens() {
        // Workers a test started post their results to its screens: let them land while those are open.
        JobTests.awaitSaveThreads(threadsBefore);
        // Goes backwards, so a screen opened from another one (the crop screen, or a second
        // studio) is ended before the screen that led to it. An exception from one controller is
        // swallowed, so the remaining screens are still ended.
        for (int i = opened.size() - 1; i >= 0; i--) {
            try {
                opened.get(i).pause().stop().destroy();
            } catch (RuntimeException ignored) {
            }
        }
        opened.clear();
        // A second wait covers any worker that started while the screens were being paused,
        // stopped or destroyed.
        JobTests.awaitSaveThreads(threadsBefore);
        Glide.tearDown();
    }

    private <T extends Activity> T open(Intent intent, Class<T> type) {
        // setup() takes the activity through create, start, resume and visible; the idle() after
        // it runs whatever those steps posted.
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        opened.add(c);
        idle();
        return c.get();
    }

    private NewStudioActivity studio() {
        return open(new Intent(RuntimeEnvironment.getApplication(), NewStudioActivity.class), NewStudioActivity.class);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitUntil(BooleanSupplier done) {
        // Used where the awaited result comes from a worker thread rather than from the main
        // looper; the limit of 20000 is handed to JobTests as it stands.
        JobTests.waitMovingClock(20000, done);
    }

    private static MotionView canvas(NewStudioActivity a) {
        return a.findViewById(R.id.studio_motion_view);
    }

    /** Adds a text through the tool row and TextEditActivity, as the user does. */
    private static TextEntity addText(NewStudioActivity a, String text) {
        tool(a, MenuStudio.ADD_TEXT);
        // Consumes the intent that ADD_TEXT started, which the rest of this helper treats as the
        // launch of TextEditActivity.
        Intent toEdit = shadowOf(a).getNextStartedActivity();
        ActivityController<TextEditActivity> ec = Robolectric.buildActivity(TextEditActivity.class, toEdit).setup();
        ((EditText) ec.get().findViewById(R.id.edit_text_view)).setText(text);
        ec.get().findViewById(R.id.add_text_done_tv).performClick();
        // As on a device: the editor pauses, the studio gets the result, then the editor goes.
        ec.pause();
        // The result code and data are read from the editor's shadow, where the done click set
        // them.
        shadowOf(a).receiveResult(toEdit, shadowOf(ec.get()).getResultCode(), shadowOf(ec.get()).getResultIntent());
        idle();
        ec.stop().destroy();
        // The text just added is read back as the canvas's selected entity.
        return (TextEntity) canvas(a).getSelectedEntity();
    }

    /** Robolectric's window draws no frames: the canvas is drawn here as the screen draws it after each touch. */
    private static void frame(MotionView mv) {
        // The bitmap is the view's own size, so the view must already be laid out with a non-zero
        // width and height.
        mv.draw(new Canvas(Bitmap.createBitmap(mv.getWidth(), mv.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    /** A canvas point as a point of the view: the canvas is drawn centred at zoom 1. */
    private static PointF onView(MotionView mv, float x, float y) {
        // Each axis is shifted by half the spare room around the canvas. For example, a view 1080
        // wide with getmWidth() of 1000 gives an offset of 40, so canvas x 2 becomes view x 42.
        return new PointF(x + (mv.getWidth() - mv.getmWidth()) / 2f, y + (mv.getHeight() - mv.getmHeight()) / 2f);
    }

    private static void touch(MotionView mv, long down, int action, PointF p) {
        // All events of one gesture share the same down time, so the view reads them as one
        // gesture; the event time is taken from the clock at each call.
        MotionEvent e = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, p.x, p.y, 0);
        mv.dispatchTouchEvent(e);
        // The event is given back to the pool after dispatch. idle() and frame() then let the
        // view's posted work run and redraw it, as a device would after a touch.
        e.recycle();
        idle();
        frame(mv);
    }

    private static void tapEntity(MotionView mv, MotionEntity e) {
        // absoluteCenter() is in canvas coordinates, so it is moved onto the view before the tap.
        PointF c = onView(mv, e.absoluteCenter().x, e.absoluteCenter().y);
        long down = SystemClock.uptimeMillis();
        touch(mv, down, MotionEvent.ACTION_DOWN, c);
        touch(mv, down, MotionEvent.ACTION_UP, c);
    }

    // ---- tachkil colour ----

    /** Connected (4-neighbour) areas of the pixels that are of this colour and not see-through. */
    private static List<Integer> areasOf(Bitmap b, int color) {
        // This is a breadth-first flood fill that returns one size per area, in the row-major
        // order of each area's first pixel. If no pixel matches, the list is empty.
        int w = b.getWidth(), h = b.getHeight();
        int[] px = new int[w * h];
        b.getPixels(px, 0, w, 0, 0, w, h);
        boolean[] seen = new boolean[px.length];
        List<Integer> sizes = new ArrayList<>();
        for (int start = 0; start < px.length; start++) {
            // Pixels with alpha of 10 or less are skipped, which leaves out faint edge pixels. The
            // colour test compares RGB only, so a half-transparent blue pixel still counts as
            // blue.
            if (seen[start] || Color.alpha(px[start]) <= 10 || (px[start] & 0xFFFFFF) != (color & 0xFFFFFF)) continue;
            int size = 0;
            ArrayDeque<Integer> todo = new ArrayDeque<>();
            todo.add(start);
            seen[start] = true;
            while (!todo.isEmpty()) {
                int i = todo.poll();
                size++;
                int x = i % w, y = i / w;
                // A neighbour off the bitmap is marked -1. For example, with w = 5, index 7 is x
                // 2, y 1, and its neighbours are 6, 8, 2 and 12.
                int[] next = {x > 0 ? i - 1 : -1, x < w - 1 ? i + 1 : -1, y > 0 ? i - w : -1, y < h - 1 ? i + w : -1};
                for (int n : next)
                    if (n >= 0 && !seen[n] && Color.alpha(px[n]) > 10 && (px[n] & 0xFFFFFF) == (color & 0xFFFFFF)) {
                        // A pixel is marked seen when it is queued, not when it is polled, so no
                        // pixel is counted twice.
                        seen[n] = true;
                        todo.add(n);
                    }
            }
            sizes.add(size);
        }
        return sizes;
    }

    private static int sum(List<Integer> sizes) {
        int s = 0;
        for (int v : sizes) s += v;
        return s;
    }

    @Test
    public void paidTachkilColourPaintsEveryMarkAndLeavesLettersBlack() {
        // Called before studio(), so the screen is made after the payment state is set.
        JobTests.payInTest();
        NewStudioActivity a = studio();
        // "سَلَامٌ عَلَيْكُمْ": eight marks.
        TextEntity text = addText(a, "\u0633\u064e\u0644\u064e\u0627\u0645\u064c \u0639\u064e\u0644\u064e\u064a\u0652\u0643\u064f\u0645\u0652");
        // The tachkil tool is found in the panel's child container_edit_text rather than being the
        // panel itself.
        tab(a, R.string.tachkil);
        Fragment tool = panel(a).getChildFragmentManager().findFragmentById(R.id.container_edit_text);
        assertTrue(tool instanceof TachkilColorFragment);
        ((CheckBox) tool.getView().findViewById(R.id.checkbox)).performClick();
        idle();
        holder(tool.getView().findViewById(R.id.rv_color), 10).performClick();
        idle();
        // The expected colour is parsed from the same list position, 10, as the swatch that was
        // clicked.
        int blue = Color.parseColor(Common.getListColor().get(10));
        assertEquals(Integer.valueOf(blue), text.getLayer().getColorTachkil());

        // Each mark is one blue area of its own; the letters (and the dots of ya) stay black.
        List<Integer> marks = areasOf(text.getBitmap(), blue);
        List<Integer> letters = areasOf(text.getBitmap(), Color.BLACK);
        assertEquals(8, marks.size());
        // Requiring at least 10 pixels per area means a mark split into thin strips would fail
        // here.
        for (int size : marks) assertTrue("a whole mark, not a strip: " + size, size >= 10);
        // The black area must be more than five times the blue area, so the blue did not spread
        // onto the letters.
        assertTrue(sum(letters) > 5 * sum(marks));
    }

    @Test
    public void reopenedTachkilTabKeepsTheChosenColour() {
        JobTests.payInTest();
        NewStudioActivity a = studio();
        TextEntity text = addText(a, "\u0628\u0650\u0633\u0652\u0645\u0650");
        tab(a, R.string.tachkil);
        Fragment tool = panel(a).getChildFragmentManager().findFragmentById(R.id.container_edit_text);
        ((CheckBox) tool.getView().findViewById(R.id.checkbox)).performClick();
        idle();
        holder(tool.getView().findViewById(R.id.rv_color), 10).performClick();
        idle();
        int blue = Color.parseColor(Common.getListColor().get(10));
        tab(a, R.string.shadow);
        // Switching to another tab and back rebuilds the tachkil tool, so the old fragment
        // reference is dropped and the tool is looked up again.
        tab(a, R.string.tachkil);
        tool = panel(a).getChildFragmentManager().findFragmentById(R.id.container_edit_text);
        assertTrue(((CheckBox) tool.getView().findViewById(R.id.checkbox)).isChecked());
        assertEquals(Integer.valueOf(blue), text.getLayer().getColorTachkil());
    }

    // ---- style buttons of the edit tab ----

    @Test
    public void editPanelMadeWithoutALayerWorksOnceGivenAText() {
        NewStudioActivity a = studio();
        TextEntity text = addText(a, "\u0646\u0648\u0631");
        List<MotionEntity> updated = new ArrayList<>();
        // A dynamic proxy implements the callback without naming its methods. It records each
        // entity passed to onUpdate and returns null for every call.
        TextFragment.ITextCallback callback = (TextFragment.ITextCallback) java.lang.reflect.Proxy.newProxyInstance(
                TextFragment.ITextCallback.class.getClassLoader(), new Class<?>[]{TextFragment.ITextCallback.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("onUpdate")) updated.add((MotionEntity) args[0]);
                    return null;
                });
        // Made with a null third argument, and only given the text afterwards through
        // updateEntity.
        EditTextFragment panel = EditTextFragment.getInstance(a.getResources(), callback, null);
        // commitNow() gives the fragment its view at once, so the button can be found on the next
        // lines.
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, panel).commitNow();
        panel.updateEntity(text);
        assertFalse(text.isBold());
        panel.getView().findViewById(R.id.text_btn_format_bold).performClick();
        idle();
        assertTrue(text.isBold());
        assertTrue(updated.contains(text));
    }

    // ---- text editor ----

    @Test
    public void editorRecreatedOnTurnStillShowsAndWritesItsText() {
        NewStudioActivity a = studio();
        TextEntity text = addText(a, "\u0646\u0648\u0631");
        // The edit button of the current panel starts the editor; the intent it starts is taken as
        // the editor's intent.
        panel(a).getView().findViewById(R.id.btn_edit).performClick();
        idle();
        Intent toEdit = shadowOf(a).getNextStartedActivity();
        ActivityController<TextEditActivity> ec = Robolectric.buildActivity(TextEditActivity.class, toEdit).setup();
        // The device turns: the editor is destroyed and made again.
        ec.recreate();
        EditText edit = ec.get().findViewById(R.id.edit_text_view);
        assertEquals("\u0646\u0648\u0631", edit.getText().toString());
        edit.setText("\u0627\u0644\u062d\u0645\u062f");
        ec.get().findViewById(R.id.add_text_done_tv).performClick();
        ec.pause();
        shadowOf(a).receiveResult(toEdit, shadowOf(ec.get()).getResultCode(), shadowOf(ec.get()).getResultIntent());
        idle();
        ec.stop().destroy();
        assertEquals("\u0627\u0644\u062d\u0645\u062f", text.getLayer().getText());
        // Once the editor has delivered its result and gone, the shared static entity must have
        // been cleared.
        assertNull(Common.MOTION_ENTITY);
    }

    // The word-selection screen, turned with the device, still shows the text handed to it.
    @Test
    public void selectionScreenRecreatedOnTurnStillShowsItsText() {
        NewStudioActivity a = studio();
        // The selection screen is built with no intent and is given its text only through this
        // static.
        Common.MOTION_ENTITY = addText(a, "\u0646\u0648\u0631");
        ActivityController<SelectTextActivity> sc = Robolectric.buildActivity(SelectTextActivity.class).setup();
        sc.recreate();
        TextView shown = sc.get().findViewById(R.id.text_view);
        assertEquals("\u0646\u0648\u0631", shown.getText().toString());
        // finish() is called before the lifecycle is run down, so the screen ends the way it does
        // when the user leaves it.
        sc.get().finish();
        sc.pause().stop().destroy();
        assertNull(Common.MOTION_ENTITY);
    }

    // ---- move buttons of the basic tool panel ----

    @Test
    public void panelClosedWhileAMoveButtonIsHeldStopsMovingTheText() throws Exception {
        NewStudioActivity a = studio();
        TextEntity text = addText(a, "\u0646\u0648\u0631");
        // The panel's callbacks are left empty, because the test watches only the layer's x.
        BasicToolFragment panel = BasicToolFragment.getInstance(new BasicToolFragment.IBasicTooFragment() {
            @Override
            public void onUpdate() {
            }

            @Override
            public void goneSelected() {
            }

            @Override
            public void visibleSelected() {
            }

            @Override
            public void onGone() {
            }
        }, text);
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, panel).commitNow();
        float x0 = text.getLayer().getX();
        // A down event at (1, 1) in the button's own coordinates, with no up event ever sent,
        // leaves the move button held.
        MotionEvent down = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 1, 1, 0);
        panel.getView().findViewById(R.id.move_left).dispatchTouchEvent(down);
        down.recycle();
        // Waits until the held button has moved the text left at least once.
        waitUntil(() -> text.getLayer().getX() < x0);
        // The panel's view goes while the button is still held down.
        a.getSupportFragmentManager().beginTransaction().detach(panel).commitNow();
        // x1 is read after the detach, so any step that ran before the view went is not counted.
        float x1 = text.getLayer().getX();
        // A real 200 ms sleep followed by idle() gives a repeating move the chance to run. The
        // check then expects x to be exactly unchanged.
        Thread.sleep(200);
        idle();
        assertEquals(x1, text.getLayer().getX(), 0f);
    }

    // ---- crop tab of an image ----

    @Test
    public void cropTabOpensCropScreenAndCroppedImageComesBackOnTheItem() throws Exception {
        NewStudioActivity a = studio();
        uploadImage(a);
        // The picked file that uploadImage is expected to have placed in the cache directory; the
        // crop intent must point at it.
        File file = new File(a.getCacheDir(), "picked.png");
        // The image is the first entity of the selected template; each list entry pairs an entity
        // with an action.
        ImageEntity image = (ImageEntity) canvas(a).getSelectedTemplate().getMotionEntityList().get(0).first;
        tapEntity(canvas(a), image);
        assertTrue(panel(a) instanceof ImageSettupFragment);

        // Earlier started activities are cleared, so the next intent read is the one the crop tab
        // started.
        shadowOf(a).clearNextStartedActivities();
        tab(a, R.string.crop);
        Intent toCrop = shadowOf(a).getNextStartedActivity();
        assertEquals(CropActivity.class.getName(), toCrop.getComponent().getClassName());
        assertEquals(24, toCrop.getIntExtra("id", 0));
        assertEquals(0, toCrop.getIntExtra("index", -1));
        assertEquals(Uri.fromFile(file), toCrop.getData());
        // Opening the crop screen also finishes the studio, which is why a new studio is opened
        // further down.
        assertTrue(a.isFinishing());

        // Opened through open() so the crop screen is ended in closeScreens too.
        CropActivity crop = open(toCrop, CropActivity.class);
        // The crop screen is treated as ready once its progress view is gone.
        waitUntil(() -> crop.findViewById(R.id.progress).getVisibility() == View.GONE);
        // 1:1 out of the 200 x 100 picture.
        holder(crop.findViewById(R.id.rv_aspect), 1).performClick();
        idle();
        crop.findViewById(R.id.btn_export).performClick();
        // Export finishes off the main looper, so the test waits until the crop screen has started
        // its next activity.
        waitUntil(() -> shadowOf(crop).peekNextStartedActivity() != null);
        Intent back = shadowOf(crop).getNextStartedActivity();
        assertEquals(NewStudioActivity.class.getName(), back.getComponent().getClassName());

        // The studio opens again with the cropped copy on the item; the original stays its source.
        NewStudioActivity again = open(back, NewStudioActivity.class);
        // The reopened studio loads its template asynchronously; the wait ends once the single
        // image is back on the canvas.
        waitUntil(() -> canvas(again).getSelectedTemplate() != null && canvas(again).getSelectedTemplate().getMotionEntityList().size() == 1);
        ImageEntity cropped = (ImageEntity) canvas(again).getSelectedTemplate().getMotionEntityList().get(0).first;
        assertEquals(Uri.fromFile(file), cropped.getUriOriginal());
        assertNotEquals(Uri.fromFile(file), cropped.getUriCopy());
        Bitmap saved;
        // The copy is decoded from disk to check the saved file itself, not only the bitmap held
        // in memory.
        try (FileInputStream in = new FileInputStream(cropped.getUriCopy().getPath())) {
            saved = BitmapFactory.decodeStream(in);
        }
        assertEquals(saved.getWidth(), saved.getHeight());
        // The height is bounded by 100 because the source picture is 100 high.
        assertTrue(saved.getHeight() > 0 && saved.getHeight() <= 100);
        assertEquals(cropped.getBitmap().getWidth(), cropped.getBitmap().getHeight());
    }

    // ---- group selection ----

    @Test
    public void longPressOnEmptyCanvasAndDragOverTwoEntitiesOpensGroupPanelWhoseAlignAndDeleteActOnBoth() {
        NewStudioActivity a = studio();
        // Two texts of different widths, both centred: their left edges differ.
        TextEntity word = addText(a, "\u0646\u0648\u0631");
        TextEntity line = addText(a, "\u0628\u0633\u0645 \u0627\u0644\u0644\u0647 \u0627\u0644\u0631\u062d\u0645\u0646");
        MotionView mv = canvas(a);
        // Drawn once before any touch, so the canvas has drawn both texts before the gesture
        // starts.
        frame(mv);

        // Held still on an empty corner of the canvas past the long-press time, then dragged over both;
        // the text selected last stays where it is.
        float lineX = line.getmX(), lineY = line.getmY();
        long down = SystemClock.uptimeMillis();
        touch(mv, down, MotionEvent.ACTION_DOWN, onView(mv, 2, 2));
        // The looper is advanced 50 ms past the platform long-press timeout while the finger is
        // still down. This is what should turn the press into a selection rectangle.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 50));
        RectSelectEntity rect = mv.getCurrentRectSelect();
        assertTrue(rect != null && rect.isVisible());
        // Ten moves, 16 ms apart, run diagonally from (2, 2) to the opposite corner. For example,
        // on a 1000-wide canvas, step 5 is at 2 + 996 × 5 / 10 = 500.
        for (int i = 1; i <= 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            touch(mv, down, MotionEvent.ACTION_MOVE, onView(mv, 2 + (mv.getmWidth() - 4) * i / 10f, 2 + (mv.getmHeight() - 4) * i / 10f));
        }
        touch(mv, down, MotionEvent.ACTION_UP, onView(mv, mv.getmWidth() - 2, mv.getmHeight() - 2));

        assertTrue(panel(a) instanceof EditEntityGroupFragment);
        // The Layers checkbox is wired to nothing, so it is not shown.
        assertEquals(View.GONE, panel(a).getView().findViewById(R.id.checkbox_group).getVisibility());
        assertEquals(lineX, line.getmX(), 0.5f);
        assertEquals(lineY, line.getmY(), 0.5f);
        // The group must contain exactly these two texts.
        assertEquals(2, rect.getListGroup().size());
        assertTrue(rect.getListGroup().contains(word) && rect.getListGroup().contains(line));

        // Align centre shows its own icon, not the a-z sort icon.
        assertNotEquals(android.R.drawable.ic_menu_sort_alphabetically, shadowOf(((ImageView) panel(a).getView().findViewById(R.id.text_btn_format_align_center)).getDrawable()).getCreatedFromResId());

        // Align left puts both left edges on the group's left edge.
        float left = Math.min(word.getmX(), line.getmX());
        // Checked first so the alignment check below tests something: if the two left edges
        // already matched, aligning left would prove nothing.
        assertTrue(Math.abs(word.getmX() - line.getmX()) > 5);
        panel(a).getView().findViewById(R.id.text_btn_format_align_left).performClick();
        idle();
        // Both left edges must land on the smaller of the two starting values, within 1.5.
        assertEquals(left, word.getmX(), 1.5f);
        assertEquals(left, line.getmX(), 1.5f);

        // Delete hides both and brings back the main menu.
        panel(a).getView().findViewById(R.id.btn_delete).performClick();
        idle();
        assertFalse(word.isVisible());
        assertFalse(line.isVisible());
        // Delete is checked in the template's entity list as DELETE actions, matched by reference
        // identity with the two texts.
        int deleted = 0;
        for (android.util.Pair<MotionEntity, EntityAction> p : mv.getSelectedTemplate().getMotionEntityList())
            if (p.second == EntityAction.DELETE && (p.first == word || p.first == line)) deleted++;
        assertEquals(2, deleted);
        // Deleting also clears the selection rectangle, and the main menu comes back in place of
        // the studio menu container.
        assertNull(mv.getCurrentRectSelect());
        assertEquals(View.VISIBLE, a.findViewById(R.id.menu_layout).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.container_menu_studio).getVisibility());
    }
}
