package zendenex.karmous.quran.islamicdesing.arabicfont;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

import zendenex.karmous.quran.islamicdesing.arabicfont.common.Common;
import zendenex.karmous.quran.islamicdesing.arabicfont.constants.CutType;
import zendenex.karmous.quran.islamicdesing.arabicfont.constants.ResizeType;
import zendenex.karmous.quran.islamicdesing.arabicfont.custumbg.CreateBgTool;
import zendenex.karmous.quran.islamicdesing.arabicfont.custumbg.CustumBg;
import zendenex.karmous.quran.islamicdesing.arabicfont.custumbg.TypeCustumBg;
import zendenex.karmous.quran.islamicdesing.arabicfont.drawingview.DrawingView;
import zendenex.karmous.quran.islamicdesing.arabicfont.fragment.TextEditorDialogFragment;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.AdjustImg;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.Gradient;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.ItemCut;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.ItemTemplate;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.Template;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.ActPreferences;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.DrawTemplate;
import zendenex.karmous.quran.islamicdesing.arabicfont.viewmodel.Layer;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.CutView;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.FilterCutView;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.TachkilColorHandView;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.ImageEntity;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.LocalPersistence;

/**
 * The image tools. Each is started as the Studio's to*() starts it (template in
 * change_bg, ID_WORKSPACE/isForBg/index extras), does its main action, exports through UtilsSave,
 * and must reopen the Studio with the same id and a template pointing at the new image.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// A 1080 x 1920 phone: the tools size their canvas and thumbnails by the screen.
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class ImageToolJobsTest {

    private static final String CHANGE_BG = "change_bg";
    private final Context ctx = RuntimeEnvironment.getApplication();
    private final List<ActivityController<?>> started = new ArrayList<>();
    private Set<Thread> threadsBefore;

    // Glide is a process singleton: one made by an earlier test keeps that test's screen density and
    // tags loaded bitmaps with it, so effects drawn over them at this density land shrunk.
    @Before
    public void freshGlide() {
        Glide.tearDown();
    }

    @Before
    public void noteThreads() {
        threadsBefore = JobTests.liveThreads();
    }

    @After
    public void destroyScreens() {
        // Workers a test started post their results to its screens: let them land while those are open.
        JobTests.awaitSaveThreads(threadsBefore);
        // Tool fragments keep a static instance until their view is destroyed.
        for (ActivityController<?> c : started) c.pause().stop().destroy();
        JobTests.awaitSaveThreads(threadsBefore);
        Glide.tearDown();
    }

    private <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        started.add(c);
        return c.get();
    }

    /** Writes a PNG whose left half is left and right half is right; returns its file:// uri. */
    private String png(String name, int w, int h, int left, int right) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(left);
        Paint paint = new Paint();
        paint.setColor(right);
        new Canvas(bitmap).drawRect(w / 2f, 0, w, h, paint);
        File file = new File(ctx.getExternalFilesDir(null), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file).toString();
    }

    private static Bitmap decode(String uri) throws Exception {
        try (FileInputStream in = new FileInputStream(Uri.parse(uri).getPath())) {
            return BitmapFactory.decodeStream(in);
        }
    }

    private static void waitUntil(BooleanSupplier done) {
        JobTests.waitMovingClock(15000, done);
    }

    private static void touch(View view, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    private static void stroke(View view) {
        float w = view.getWidth(), h = view.getHeight();
        touch(view, MotionEvent.ACTION_DOWN, w * 0.2f, h * 0.5f);
        for (int i = 3; i <= 8; i++) touch(view, MotionEvent.ACTION_MOVE, w * i / 10f, h * 0.5f);
        touch(view, MotionEvent.ACTION_UP, w * 0.8f, h * 0.5f);
    }

    /** The eraser tip sits above the finger: a drag down brings it into the picture. */
    private static void dragDown(View view) {
        float x = view.getWidth() / 2f, y = view.getHeight() * 0.3f;
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        for (int i = 1; i <= 10; i++) touch(view, MotionEvent.ACTION_MOVE, x, y + view.getHeight() * 0.04f * i);
        touch(view, MotionEvent.ACTION_UP, x, y + view.getHeight() * 0.4f);
    }

    private static Bitmap shot(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** A plain white square design, as the Studio's saveTemplate() leaves it. */
    private void solidTemplate() {
        ItemTemplate template = new ItemTemplate();
        template.setResizeType(ResizeType.SQUARE.ordinal());
        template.setSolidColor(Color.WHITE);
        LocalPersistence.witeObjectToFile(ctx, template, CHANGE_BG);
    }

    private Intent toolIntent(Class<?> tool, boolean isForBg) {
        return new Intent(ctx, tool).putExtra(Common.ID_WORKSPACE, CHANGE_BG).putExtra("isForBg", isForBg);
    }

    /** The tool reopened the Studio on change_bg, whose template now has a new background file. */
    private Bitmap assertStudioReopenedWithNewBg(Activity tool) throws Exception {
        assertStudioReopened(tool);
        ItemTemplate saved = (ItemTemplate) LocalPersistence.readObjectFromFile(ctx, CHANGE_BG);
        assertNotNull(saved.getUri_bg());
        assertTrue(new File(Uri.parse(saved.getUri_bg()).getPath()).exists());
        return decode(saved.getUri_bg());
    }

    private void assertStudioReopened(Activity tool) {
        waitUntil(tool::isFinishing);
        Intent next = shadowOf(tool).getNextStartedActivity();
        assertEquals(NewStudioActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(CHANGE_BG, next.getStringExtra(Common.ID_WORKSPACE));
    }

    /**
     * Ends the screen as the system does before it ends the process in the background (its state
     * saved, its save let finish), then creates it again from that state; the caller starts it.
     */
    private <T extends Activity> ActivityController<T> createdFromSavedState(ActivityController<T> c, Class<T> cls, Bundle saved) {
        c.pause();
        JobTests.awaitSaveThreads(threadsBefore);
        c.stop().saveInstanceState(saved).destroy();
        started.remove(c);
        ActivityController<T> again = Robolectric.buildActivity(cls, c.get().getIntent()).create(saved);
        started.add(again);
        return again;
    }

    // A stroke on the brush screen changes the drawing, and the export carries it.
    @Test
    public void brushStrokeChangesDrawingAndExportReopensStudio() throws Exception {
        solidTemplate();
        BrushToolAct act = start(BrushToolAct.class, toolIntent(BrushToolAct.class, true));
        DrawingView drawing = act.findViewById(R.id.studio_motion_view);
        // The brush panel is attached once the background is in place.
        waitUntil(() -> act.getSupportFragmentManager().findFragmentById(R.id.container_fragment) != null);
        // The canvas lies whole in the view it is drawn in, with the brush panel shown.
        assertTrue(drawing.getTop() >= 0 && drawing.getBottom() <= ((View) drawing.getParent()).getHeight());
        // The brush list's rows sit side by side without overlap, and a whole row fits in the list.
        RecyclerView brushes = act.findViewById(R.id.rv);
        waitUntil(() -> brushes.getChildCount() > 1);
        assertTrue(brushes.getChildAt(0).getRight() <= brushes.getChildAt(1).getLeft() && brushes.getChildAt(0).getBottom() <= brushes.getHeight());
        Bitmap before = shot(drawing);
        stroke(drawing);
        shadowOf(Looper.getMainLooper()).idle();
        Bitmap after = shot(drawing);
        int y = drawing.getHeight() / 2;
        assertEquals(before.getPixel(drawing.getWidth() / 2, y), Color.WHITE);
        assertNotEquals(Color.WHITE, after.getPixel(drawing.getWidth() / 2, y));

        act.findViewById(R.id.btn_export).performClick();
        Bitmap out = assertStudioReopenedWithNewBg(act);
        assertEquals(1080, out.getWidth());
        assertNotEquals(Color.WHITE, out.getPixel(540, 540));
        assertEquals(Color.WHITE, out.getPixel(540, 100));
    }

    // As the filter screen, the brush screen created again from saved state shows no panel without
    // its drawing and listener until it builds its own, and its eraser drives that panel.
    @Test
    public void brushFromSavedStateBuildsItsPanelAnew() {
        solidTemplate();
        ActivityController<BrushToolAct> c = Robolectric.buildActivity(BrushToolAct.class, toolIntent(BrushToolAct.class, true)).setup();
        started.add(c);
        waitUntil(() -> c.get().getSupportFragmentManager().findFragmentById(R.id.container_fragment) != null);
        Bundle saved = new Bundle();
        ActivityController<BrushToolAct> again = createdFromSavedState(c, BrushToolAct.class, saved);
        assertNull(again.get().getSupportFragmentManager().findFragmentById(R.id.container_fragment));
        again.start().postCreate(saved).resume().visible();
        BrushToolAct act = again.get();
        waitUntil(() -> act.findViewById(R.id.rv) != null && ((RecyclerView) act.findViewById(R.id.rv)).getAdapter() != null);
        act.findViewById(R.id.icon_eraser).performClick();
        assertEquals(View.GONE, act.findViewById(R.id.rv).getVisibility());
    }

    // A blur stroke over a two-colour background softens the edge it crosses; the old copy is
    // deleted, the original kept.
    @Test
    public void blurStrokeExportsBlurredBgAndDropsOldCopy() throws Exception {
        ItemTemplate template = new ItemTemplate();
        template.setResizeType(ResizeType.SQUARE.ordinal());
        template.setOriginalUri(png("orig.png", 400, 400, Color.BLACK, Color.WHITE));
        String copy = png("copy.png", 400, 400, Color.BLACK, Color.WHITE);
        template.setUri_bg(copy);
        LocalPersistence.witeObjectToFile(ctx, template, CHANGE_BG);
        MosaicBlurAct act = start(MosaicBlurAct.class, toolIntent(MosaicBlurAct.class, true));
        DrawingView drawing = act.findViewById(R.id.studio_motion_view);
        waitUntil(() -> drawing.getWidth() > 0 && shot(drawing).getPixel(5, drawing.getHeight() / 2) == Color.BLACK);
        stroke(drawing);

        act.findViewById(R.id.btn_export).performClick();
        Bitmap out = assertStudioReopenedWithNewBg(act);
        int edge = out.getPixel(out.getWidth() / 2, out.getHeight() / 2);
        assertTrue(Color.red(edge) > 10 && Color.red(edge) < 245);
        assertEquals(Color.BLACK, out.getPixel(5, 5));
        assertFalse(new File(Uri.parse(copy).getPath()).exists());
        assertTrue(new File(Uri.parse(template.getOriginalUri()).getPath()).exists());
    }

    /** A tall design with one picked image at index 0, as ItemTemplate.get() stores it. */
    private DrawTemplate.Image imageTemplate(String uri) {
        ItemTemplate template = new ItemTemplate();
        template.setResizeType(ResizeType.VERTICAL.ordinal());
        template.setSolidColor(Color.WHITE);
        template.setAdjustImg(new AdjustImg());
        DrawTemplate.Image image = new DrawTemplate.Image(new AdjustImg(), new ArrayList<>(), null, uri, null, new Layer(), null, null, 0.5f);
        template.addItem(image);
        LocalPersistence.witeObjectToFile(ctx, template, CHANGE_BG);
        return image;
    }

    private DrawTemplate.Image savedImage() {
        return (DrawTemplate.Image) ((ItemTemplate) LocalPersistence.readObjectFromFile(ctx, CHANGE_BG)).getItemList().get(0);
    }

    // Erasing along a drag cuts a transparent path into the image's copy; undo leaves no cut.
    @Test
    public void cutOutErasesAlongPathIntoImageCopy() throws Exception {
        String original = png("photo.png", 300, 300, Color.RED, Color.RED);
        imageTemplate(original);
        Intent intent = toolIntent(CutOutActivity.class, false).putExtra("index", 0);
        CutOutActivity act = start(CutOutActivity.class, intent);
        CutView cut = act.findViewById(R.id.studio_motion_view);
        waitUntil(() -> cut.getImageBitmap() != null);
        // The tall canvas lies whole in the view it is drawn in, with the brush panel shown.
        assertTrue(cut.getHeight() <= ((View) cut.getParent()).getHeight());
        // The toolbar's ✓ lies whole on screen (the filter and blur screens share that toolbar).
        View save = act.findViewById(R.id.btn_export);
        Rect shown = new Rect();
        assertTrue(save.getGlobalVisibleRect(shown) && shown.width() == save.getWidth());
        dragDown(cut);
        List<ItemCut> cuts = new ArrayList<>(cut.getItemCutList());
        ItemCut end = cuts.get(cuts.size() - 1);
        assertEquals(CutType.LINE.getV(), end.getType());

        act.findViewById(R.id.btn_export).performClick();
        assertStudioReopened(act);
        DrawTemplate.Image image = savedImage();
        assertEquals(original, image.getUriOriginal());
        assertNotEquals(original, image.getUriCopy());
        Bitmap out = decode(image.getUriCopy());
        boolean erased = false;
        for (int x = 0; x < out.getWidth() && !erased; x += 2)
            for (int y = 0; y < out.getHeight() && !erased; y += 2) erased = Color.alpha(out.getPixel(x, y)) == 0;
        assertTrue(erased);
        // Only the dragged path is cut: the line from the corner to the stroke's end stays.
        int cx = (int) (end.getX() * out.getWidth() * 0.2f), cy = (int) (end.getY() * out.getHeight() * 0.2f);
        assertEquals(Color.RED, out.getPixel(cx, cy));

        // Undone, the stroke is not exported: the template is written back without a copy.
        imageTemplate(original);
        CutOutActivity again = start(CutOutActivity.class, intent);
        CutView cut2 = again.findViewById(R.id.studio_motion_view);
        waitUntil(() -> cut2.getImageBitmap() != null);
        dragDown(cut2);
        again.findViewById(R.id.btn_undo).performClick();
        assertTrue(again.findViewById(R.id.btn_redo).isEnabled());
        again.findViewById(R.id.btn_export).performClick();
        assertStudioReopened(again);
        assertEquals(null, savedImage().getUriCopy());
    }

    // A held arrow of the brush panel whose touch is cancelled (a parent took the gesture)
    // stops moving the brush, as lifting the finger does.
    @Test
    public void cutOutArrowStopsWhenItsTouchIsCancelled() throws Exception {
        imageTemplate(png("photo.png", 300, 300, Color.RED, Color.RED));
        CutOutActivity act = start(CutOutActivity.class, toolIntent(CutOutActivity.class, false).putExtra("index", 0));
        CutView cut = act.findViewById(R.id.studio_motion_view);
        waitUntil(() -> cut.getImageBitmap() != null && act.findViewById(R.id.move_left) != null);
        View left = act.findViewById(R.id.move_left);
        touch(left, MotionEvent.ACTION_DOWN, 1, 1);
        touch(left, MotionEvent.ACTION_CANCEL, 1, 1);
        // The arrow's worker has ended, so the brush stays where it is.
        JobTests.awaitSaveThreads(threadsBefore);
        float x = cut.getPointRedEntity().getLayer().getX();
        SystemClock.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(x, cut.getPointRedEntity().getLayer().getX(), 0f);
    }

    // As the filter screen, the cut-out screen created again from saved state shows no panel without
    // its brush and callback until it builds its own.
    @Test
    public void cutOutFromSavedStateBuildsItsPanelAnew() throws Exception {
        imageTemplate(png("photo.png", 300, 300, Color.RED, Color.RED));
        ActivityController<CutOutActivity> c = Robolectric.buildActivity(CutOutActivity.class, toolIntent(CutOutActivity.class, false).putExtra("index", 0)).setup();
        started.add(c);
        CutView first = c.get().findViewById(R.id.studio_motion_view);
        waitUntil(() -> first.getImageBitmap() != null);
        Bundle saved = new Bundle();
        ActivityController<CutOutActivity> again = createdFromSavedState(c, CutOutActivity.class, saved);
        assertNull(again.get().getSupportFragmentManager().findFragmentById(R.id.container_fragment));
        again.start().postCreate(saved).resume().visible();
        waitUntil(() -> again.get().getSupportFragmentManager().findFragmentById(R.id.container_fragment) != null);
        CutView cut = again.get().findViewById(R.id.studio_motion_view);
        waitUntil(() -> cut.getImageBitmap() != null);
    }

    // The filter tab's "invert" applied to a red background exports cyan.
    @Test
    public void filterTabInvertsBackground() throws Exception {
        ItemTemplate template = new ItemTemplate();
        template.setResizeType(ResizeType.SQUARE.ordinal());
        template.setSolidColor(Color.RED);
        template.setAdjustImg(new AdjustImg());
        // The size the Studio saves with it; the background crop is made at it.
        template.setW(1080);
        template.setH(1080);
        LocalPersistence.witeObjectToFile(ctx, template, CHANGE_BG);
        FilterActivity act = start(FilterActivity.class, toolIntent(FilterActivity.class, true));
        waitUntil(() -> act.getSupportFragmentManager().findFragmentById(R.id.container_fragment) != null);
        // The canvas is drawn whole, centred in the view as it stands with the edit panel shown.
        FilterCutView canvas = act.findViewById(R.id.studio_motion_view);
        Bitmap drawn = shot(canvas);
        int top = (canvas.getHeight() - canvas.getmHeight()) / 2;
        assertEquals(255, Color.alpha(drawn.getPixel(1, top + 1)));
        assertEquals(255, Color.alpha(drawn.getPixel(1, top + canvas.getmHeight() - 2)));
        // The screen's own tabs sit beside the panel (the edit panel has tabs with the same id).
        ViewGroup bottom = (ViewGroup) act.findViewById(R.id.container_fragment).getParent();
        TabLayout tabs = null;
        for (int i = 0; i < bottom.getChildCount(); i++)
            if (bottom.getChildAt(i) instanceof TabLayout) tabs = (TabLayout) bottom.getChildAt(i);
        tabs.getTabAt(1).view.performClick();
        waitUntil(() -> {
            RecyclerView list = act.findViewById(R.id.rv);
            return list != null && list.getAdapter() != null && list.findViewHolderForAdapterPosition(1) != null;
        });
        RecyclerView rv = act.findViewById(R.id.rv);
        rv.findViewHolderForAdapterPosition(1).itemView.performClick();   // Data.get(): 1 = invert

        act.findViewById(R.id.btn_export).performClick();
        Bitmap out = assertStudioReopenedWithNewBg(act);
        assertEquals(Color.CYAN, out.getPixel(out.getWidth() / 2, out.getHeight() / 2));
        ItemTemplate saved = (ItemTemplate) LocalPersistence.readObjectFromFile(ctx, CHANGE_BG);
        assertEquals("invert", saved.getAdjustImg().getFilter());

        // A new background photo, cropped as the Studio's BACKGROUND pick sends it, drops
        // the filter, and the filter screen opens on it neutral.
        CropActivity crop = start(CropActivity.class, toolIntent(CropActivity.class, true).setData(Uri.parse(png("new_bg.png", 400, 400, Color.BLUE, Color.BLUE)))
                .putExtra("id", NewStudioActivity.SELECT_BG_IMAGE_FROM_GALLERY_CALLBACK).putExtra("mimeType", "image/png"));
        waitUntil(() -> crop.findViewById(R.id.progress).getVisibility() == View.GONE);
        crop.findViewById(R.id.btn_export).performClick();
        assertStudioReopened(crop);
        assertEquals("original", ((ItemTemplate) LocalPersistence.readObjectFromFile(ctx, CHANGE_BG)).getAdjustImg().getFilter());
        FilterActivity again = start(FilterActivity.class, toolIntent(FilterActivity.class, true));
        waitUntil(() -> again.getSupportFragmentManager().findFragmentById(R.id.container_fragment) != null);
        assertFalse(again.checkFilter());
    }

    // A colour filter kept on one channel only (red at 50%) is shown as set and exported.
    @Test
    public void filterOnOneChannelIsExported() throws Exception {
        ItemTemplate template = new ItemTemplate();
        template.setResizeType(ResizeType.SQUARE.ordinal());
        template.setSolidColor(Color.WHITE);
        AdjustImg adjust = new AdjustImg();
        adjust.getFilterEffect().setRed(50);
        template.setAdjustImg(adjust);
        template.setW(1080);
        template.setH(1080);
        LocalPersistence.witeObjectToFile(ctx, template, CHANGE_BG);
        FilterActivity act = start(FilterActivity.class, toolIntent(FilterActivity.class, true));
        waitUntil(() -> act.getSupportFragmentManager().findFragmentById(R.id.container_fragment) != null);
        assertTrue(act.checkFilter());

        act.findViewById(R.id.btn_export).performClick();
        Bitmap out = assertStudioReopenedWithNewBg(act);
        int middle = out.getPixel(out.getWidth() / 2, out.getHeight() / 2);
        assertEquals(128, Color.red(middle));
        assertEquals(255, Color.green(middle));
        assertEquals(255, Color.blue(middle));
    }

    // Created again from saved state (a rotation, or its process ended in the background), the filter
    // screen brings back no panel without its callback: it shows none until it builds its own.
    @Test
    public void filterFromSavedStateBuildsItsPanelAnew() {
        ItemTemplate template = new ItemTemplate();
        template.setResizeType(ResizeType.SQUARE.ordinal());
        template.setAdjustImg(new AdjustImg());
        LocalPersistence.witeObjectToFile(ctx, template, CHANGE_BG);
        ActivityController<FilterActivity> c = Robolectric.buildActivity(FilterActivity.class, toolIntent(FilterActivity.class, true)).setup();
        started.add(c);
        waitUntil(() -> c.get().getSupportFragmentManager().findFragmentById(R.id.container_fragment) != null);
        Bundle saved = new Bundle();
        ActivityController<FilterActivity> again = createdFromSavedState(c, FilterActivity.class, saved);
        assertNull(again.get().getSupportFragmentManager().findFragmentById(R.id.container_fragment));
        again.start().postCreate(saved).resume().visible();
        waitUntil(() -> again.get().getSupportFragmentManager().findFragmentById(R.id.container_fragment) != null);
    }

    // A pro mask sends non-subscribers to the paywall; a subscriber gets it, and the export
    // stores the mask with the new background.
    @Test
    public void shapeMaskProGateThenMaskExported() throws Exception {
        solidTemplate();
        ShapeMaskActivity act = start(ShapeMaskActivity.class, toolIntent(ShapeMaskActivity.class, true));
        RecyclerView masks = waitForMasks(act);
        masks.findViewHolderForAdapterPosition(5).itemView.performClick();   // mask_pro_7 is pro
        Intent next = shadowOf(act).getNextStartedActivity();
        assertEquals(FeaturesKarmousActivity.class.getName(), next.getComponent().getClassName());
        // The default mask loads off the main thread; its result is not posted to a closed screen.
        FilterCutView first = act.findViewById(R.id.studio_motion_view);
        waitUntil(() -> first.getShapeMaskEntity() != null);
        started.remove(0).pause().stop().destroy();

        JobTests.payInTest();
        solidTemplate();
        ShapeMaskActivity paid = start(ShapeMaskActivity.class, toolIntent(ShapeMaskActivity.class, true));
        RecyclerView masks2 = waitForMasks(paid);
        masks2.findViewHolderForAdapterPosition(5).itemView.performClick();
        FilterCutView canvas = paid.findViewById(R.id.studio_motion_view);
        waitUntil(() -> canvas.getShapeMaskEntity() != null && canvas.getShapeMaskEntity().getIdMask() == R.drawable.mask_pro_7);
        assertEquals(null, shadowOf(paid).getNextStartedActivity());
        paid.findViewById(R.id.btn_export).performClick();
        assertStudioReopenedWithNewBg(paid);
        ItemTemplate saved = (ItemTemplate) LocalPersistence.readObjectFromFile(ctx, CHANGE_BG);
        assertEquals(R.drawable.mask_pro_7, saved.getShapeMaskInTemplate().getId_resource());
    }

    // As the filter screen, the mask screen created again from saved state shows no panel without its
    // callback until it builds its own.
    @Test
    public void shapeMaskFromSavedStateBuildsItsPanelAnew() {
        solidTemplate();
        ActivityController<ShapeMaskActivity> c = Robolectric.buildActivity(ShapeMaskActivity.class, toolIntent(ShapeMaskActivity.class, true)).setup();
        started.add(c);
        waitForMasks(c.get());
        FilterCutView first = c.get().findViewById(R.id.studio_motion_view);
        waitUntil(() -> first.getShapeMaskEntity() != null);
        Bundle saved = new Bundle();
        ActivityController<ShapeMaskActivity> again = createdFromSavedState(c, ShapeMaskActivity.class, saved);
        assertNull(again.get().getSupportFragmentManager().findFragmentById(R.id.container_fragment));
        again.start().postCreate(saved).resume().visible();
        waitForMasks(again.get());
    }

    private RecyclerView waitForMasks(Activity act) {
        waitUntil(() -> act.findViewById(R.id.rv) != null && ((RecyclerView) act.findViewById(R.id.rv)).getAdapter() != null);
        RecyclerView rv = act.findViewById(R.id.rv);
        rv.scrollToPosition(5);
        waitUntil(() -> rv.findViewHolderForAdapterPosition(5) != null);
        return rv;
    }

    // The style thumbnails are cached as custum_bg_new<i>.png; a picked style is exported as
    // the new background and original.
    @Test
    public void createBgCachesThumbnailsAndExportsPickedStyle() throws Exception {
        solidTemplate();
        // toCreateNewBg() sends no isForBg.
        CreateBgActivity act = start(CreateBgActivity.class, new Intent(ctx, CreateBgActivity.class).putExtra(Common.ID_WORKSPACE, CHANGE_BG));
        RecyclerView rv = act.findViewById(R.id.rv);
        waitUntil(() -> rv.getAdapter() != null && rv.findViewHolderForAdapterPosition(0) != null);
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++)
            assertTrue(new File(ctx.getCacheDir(), "custum_bg_new" + i + ".png").exists());
        rv.scrollToPosition(9);
        waitUntil(() -> rv.findViewHolderForAdapterPosition(9) != null);
        rv.findViewHolderForAdapterPosition(9).itemView.performClick();   // GRID_POINT on #5a7fb3
        // The style panel shares the mask screen's holder: its last row, the opacity, lies inside it.
        View holder = act.findViewById(R.id.container_fragment), opacity = act.findViewById(R.id.seekbar_opacity);
        int[] h = new int[2], o = new int[2];
        holder.getLocationInWindow(h);
        opacity.getLocationInWindow(o);
        assertTrue(opacity.getHeight() > 0 && o[1] + opacity.getHeight() <= h[1] + holder.getHeight());

        act.findViewById(R.id.btn_export).performClick();
        Bitmap out = assertStudioReopenedWithNewBg(act);
        assertEquals(1080, out.getWidth());
        ItemTemplate saved = (ItemTemplate) LocalPersistence.readObjectFromFile(ctx, CHANGE_BG);
        assertEquals(saved.getUri_bg(), saved.getOriginalUri());
    }

    // With no template stored under the id, the export still saves the picked style and reopens the Studio.
    @Test
    public void createBgExportsWithNoStoredTemplate() {
        CreateBgActivity act = start(CreateBgActivity.class, new Intent(ctx, CreateBgActivity.class).putExtra(Common.ID_WORKSPACE, CHANGE_BG));
        RecyclerView rv = act.findViewById(R.id.rv);
        waitUntil(() -> rv.getAdapter() != null);
        act.findViewById(R.id.btn_export).performClick();
        assertStudioReopened(act);
    }

    // The style's opacity button stops at 0: one more press leaves the pattern unseen, and
    // the export is the plain background.
    @Test
    public void createBgOpacityButtonStopsAtZero() throws Exception {
        solidTemplate();
        CreateBgActivity act = start(CreateBgActivity.class, new Intent(ctx, CreateBgActivity.class).putExtra(Common.ID_WORKSPACE, CHANGE_BG));
        RecyclerView rv = act.findViewById(R.id.rv);
        waitUntil(() -> rv.getAdapter() != null && rv.findViewHolderForAdapterPosition(0) != null);
        rv.scrollToPosition(9);
        waitUntil(() -> rv.findViewHolderForAdapterPosition(9) != null);
        rv.findViewHolderForAdapterPosition(9).itemView.performClick();   // GRID_POINT on #5a7fb3
        SeekBar opacity = act.findViewById(R.id.seekbar_opacity);
        opacity.setProgress(0);
        shadowOf(opacity).getOnSeekBarChangeListener().onProgressChanged(opacity, 0, true);
        act.findViewById(R.id.btn_decrement_opacity).performClick();

        act.findViewById(R.id.btn_export).performClick();
        Bitmap out = assertStudioReopenedWithNewBg(act);
        int bg = out.getPixel(0, 0);
        for (int x = 0; x < out.getWidth(); x += 7)
            for (int y = 0; y < out.getHeight(); y += 7) assertEquals(bg, out.getPixel(x, y));
    }

    // Created again from saved state with its add-text editor open, the background screen brings back
    // no editor without its callback (whose Done would do nothing).
    @Test
    public void createBgFromSavedStateBringsBackNoTextEditor() {
        solidTemplate();
        ActivityController<CreateBgActivity> c = Robolectric.buildActivity(CreateBgActivity.class, new Intent(ctx, CreateBgActivity.class).putExtra(Common.ID_WORKSPACE, CHANGE_BG)).setup();
        started.add(c);
        RecyclerView rv = c.get().findViewById(R.id.rv);
        waitUntil(() -> rv.getAdapter() != null);
        c.get().findViewById(R.id.addText).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(c.get().getSupportFragmentManager().findFragmentByTag(TextEditorDialogFragment.class.getName()));
        Bundle saved = new Bundle();
        ActivityController<CreateBgActivity> again = createdFromSavedState(c, CreateBgActivity.class, saved);
        again.start().postCreate(saved).resume().visible();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(again.get().getSupportFragmentManager().findFragmentByTag(TextEditorDialogFragment.class.getName()));
    }

    // Rule: a text pattern whose text has no width (the add-text dialog trims to "") is only
    // the background; it used to tile forever.
    @Test
    public void createBgEmptyTextPatternIsBackground() {
        Bitmap[] made = new Bitmap[1];
        CustumBg text = new CustumBg(new Gradient("#23b8a5"), new Gradient("#000000"), TypeCustumBg.TEXT, "", 0.02f);
        CreateBgTool.create(new CreateBgTool.ICreateBitmap() {
            @Override
            public void onCreate(Bitmap bitmap) {
                made[0] = bitmap;
            }

            @Override
            public void update() {
            }
        }, ctx, new Paint(), text, 200, 200, 0);
        assertEquals(Color.parseColor("#23b8a5"), made[0].getPixel(100, 100));
    }

    /** The colour brush on a picked image, opened as the Studio's image setup opens it. */
    private TachkilBrushColorAct startTachkil() throws Exception {
        String uri = png("logo.png", 200, 200, Color.RED, Color.BLUE);
        Common.IMAGE_ENTITY = new ImageEntity(new Layer(), decode(uri), 1080, 1080, Uri.parse(uri));
        Common.CURRENT_TEMPLATE = new Template();
        Common.CURRENT_TEMPLATE.setResizeType(ResizeType.SQUARE.ordinal());
        return start(TachkilBrushColorAct.class, new Intent(ctx, TachkilBrushColorAct.class));
    }

    // On an image the brush screen removes the picked colour within the tolerance and hands
    // the saved copy back (RESULT_OK). Without strokes no free save is used.
    @Test
    public void tachkilRemovesPickedColourFromImage() throws Exception {
        TachkilBrushColorAct act = startTachkil();
        ImageEntity entity = Common.IMAGE_ENTITY;
        Uri original = entity.getUriOriginal();
        assertTrue(((TextView) act.findViewById(R.id.tv_subscribe)).getText().toString().endsWith("(10)"));
        // On the 1080-px phone the tool row ends before SAVE starts; on a 320-dp one (960 px) it also starts after back.
        View bar = act.findViewById(R.id.toolbar), row = (View) act.findViewById(R.id.btn_eraser).getParent();
        assertTrue(act.findViewById(R.id.btn_export).getLeft() >= row.getLeft() + act.findViewById(R.id.btn_eraser).getRight());
        bar.measure(View.MeasureSpec.makeMeasureSpec(960, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(bar.getHeight(), View.MeasureSpec.EXACTLY));
        bar.layout(0, 0, 960, bar.getHeight());
        assertTrue(row.getLeft() + act.findViewById(R.id.btn_undo).getLeft() >= act.findViewById(R.id.btn_onBack).getRight());
        assertTrue(act.findViewById(R.id.btn_export).getLeft() >= row.getLeft() + act.findViewById(R.id.btn_eraser).getRight());
        TachkilColorHandView view = act.findViewById(R.id.view);
        waitUntil(() -> view.getbtmOriginal() != null);
        // A touch opens the picker (new images start in remove-colour mode); dragging samples.
        touch(view, MotionEvent.ACTION_DOWN, 10, 10);
        for (int i = 1; i <= 3; i++) touch(view, MotionEvent.ACTION_MOVE, 10 + i * 4, 10 + i * 4);
        touch(view, MotionEvent.ACTION_UP, 22, 22);
        assertEquals(View.VISIBLE, act.findViewById(R.id.hint_color_picker).getVisibility());
        act.findViewById(R.id.btn_show_picker_and_done).performClick();   // takes the picked colour
        act.findViewById(R.id.btn_done).performClick();

        act.findViewById(R.id.btn_export).performClick();
        waitUntil(act::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(act).getResultCode());
        assertNotEquals(original, entity.getUriCopy());
        Bitmap out = decode(entity.getUriCopy().toString());
        assertEquals(0, Color.alpha(out.getPixel(out.getWidth() / 4, out.getHeight() / 2)));
        assertEquals(Color.BLUE, out.getPixel(out.getWidth() * 3 / 4, out.getHeight() / 2));
        assertEquals(10, ActPreferences.getFreeSaveCountBrush(ctx));
    }

    // Rules: non-subscribers get freeSaveCountBrush (10) saves; a save with strokes uses one;
    // at 0 the overlay and the save button lead to the paywall. The help button is lit until used.
    @Test
    public void tachkilFreeSavesRunOutThenPaywall() throws Exception {
        ctx.getSharedPreferences("ActPreference", Context.MODE_PRIVATE).edit().putInt("freeSaveCountBrush", 1).commit();
        TachkilBrushColorAct act = startTachkil();
        assertEquals(View.VISIBLE, act.findViewById(R.id.tv_subscribe).getVisibility());
        assertEquals(View.GONE, act.findViewById(R.id.iv_disable).getVisibility());
        act.findViewById(R.id.btn_done).performClick();           // leave remove-colour mode for the brush
        TachkilColorHandView view = act.findViewById(R.id.view);
        waitUntil(() -> view.getbtmOriginal() != null);
        stroke(view);
        act.findViewById(R.id.btn_export).performClick();
        waitUntil(act::isFinishing);
        assertEquals(0, ActPreferences.getFreeSaveCountBrush(ctx));
        assertEquals(1, Common.IMAGE_ENTITY.getLayer().getTachkilPaintList().size());

        TachkilBrushColorAct spent = startTachkil();
        assertEquals(View.VISIBLE, spent.findViewById(R.id.iv_disable).getVisibility());
        spent.findViewById(R.id.iv_disable).performClick();
        assertEquals(FeaturesKarmousActivity.class.getName(), shadowOf(spent).getNextStartedActivity().getComponent().getClassName());
        spent.findViewById(R.id.btn_export).performClick();
        assertEquals(FeaturesKarmousActivity.class.getName(), shadowOf(spent).getNextStartedActivity().getComponent().getClassName());
        assertFalse(spent.isFinishing());

        assertFalse(ActPreferences.isShowHelpBrush(ctx));
        spent.findViewById(R.id.gif_idea).performClick();
        assertEquals(AideBrushTachkilAct.class.getName(), shadowOf(spent).getNextStartedActivity().getComponent().getClassName());
        assertTrue(ActPreferences.isShowHelpBrush(ctx));

        JobTests.payInTest();
        TachkilBrushColorAct paid = startTachkil();
        assertEquals(View.GONE, paid.findViewById(R.id.iv_disable).getVisibility());
        assertNotEquals(View.VISIBLE, paid.findViewById(R.id.tv_subscribe).getVisibility());
    }

    /** MediaStore rows (id, path, parent) for the gallery screens' query. */
    public static class MediaRows extends ContentProvider {
        static final List<File> FILES = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "_data", "parent"});
            for (int i = 0; i < FILES.size(); i++) cursor.addRow(new Object[]{i + 1, FILES.get(i).getPath(), 0});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private RecyclerView galleryGrid(Activity act) {
        waitUntil(() -> {
            RecyclerView rv = act.findViewById(R.id.rv);
            return rv.getAdapter() != null && rv.findViewHolderForAdapterPosition(2) != null;
        });
        return act.findViewById(R.id.rv);
    }

    // The own gallery (API < 34) lists the MediaStore images; the one-image picker returns the
    // tapped image as data, the multi picker its picks (a second tap unpicks) in Common.LIST_SELECT.
    @Test
    public void galleryPickersReturnPickedImages() throws Exception {
        MediaRows.FILES.clear();
        File dir = new File(ctx.getExternalFilesDir(null), "DCIM");
        dir.mkdirs();
        for (String name : new String[]{"a", "b", "c"}) {
            png("DCIM/" + name + ".png", 20, 20, Color.RED, Color.RED);
            MediaRows.FILES.add(new File(dir, name + ".png"));
        }
        ShadowContentResolver.registerProviderInternal("media", new MediaRows());

        GalleryPickerOneImage one = start(GalleryPickerOneImage.class, new Intent(ctx, GalleryPickerOneImage.class));
        galleryGrid(one).findViewHolderForAdapterPosition(1).itemView.performClick();
        one.findViewById(R.id.tv_done).performClick();
        assertTrue(one.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(one).getResultCode());
        assertEquals("content://media/external/images/media/2", shadowOf(one).getResultIntent().getData().toString());

        GalleryPickerActivity many = start(GalleryPickerActivity.class, new Intent(ctx, GalleryPickerActivity.class));
        RecyclerView grid = galleryGrid(many);
        grid.findViewHolderForAdapterPosition(2).itemView.performClick();
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        // A second tap on a picked image takes it back out.
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        many.findViewById(R.id.tv_done).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(many).getResultCode());
        assertEquals(2, Common.LIST_SELECT.size());
        assertEquals("content://media/external/images/media/3", Common.LIST_SELECT.get(0).getPhotoItem().getPath());
        assertEquals("content://media/external/images/media/1", Common.LIST_SELECT.get(1).getPhotoItem().getPath());
    }

    // A cut-out reopened on a saved stroke, then paused between two new strokes, keeps
    // each stroke once, and the last action's running total ends at the list's end.
    @Test
    public void cutOutKeepsEachStrokeOnceAfterReopenAndPause() throws Exception {
        imageTemplate(png("photo.png", 300, 300, Color.RED, Color.RED));
        ItemTemplate template = (ItemTemplate) LocalPersistence.readObjectFromFile(ctx, CHANGE_BG);
        List<ItemCut> saved = ((DrawTemplate.Image) template.getItemList().get(0)).getItemCutList();
        saved.add(new ItemCut(CutType.MOVE.getV(), 0.5f, 0.2f, 0.05f));
        saved.add(new ItemCut(CutType.QUAD.getV(), 0.5f, 0.3f, 0.5f, 0.25f, 0.05f));
        saved.add(new ItemCut(CutType.LINE.getV(), 0.5f, 0.4f, 0.05f));
        LocalPersistence.witeObjectToFile(ctx, template, CHANGE_BG);
        CutOutActivity act = start(CutOutActivity.class, toolIntent(CutOutActivity.class, false).putExtra("index", 0));
        CutView cut = act.findViewById(R.id.studio_motion_view);
        waitUntil(() -> cut.getImageBitmap() != null);
        dragDown(cut);
        started.get(0).pause().resume();
        dragDown(cut);
        List<ItemCut> cuts = cut.getItemCutList();
        int lines = 0;
        for (ItemCut c : cuts) if (c.getType() == CutType.LINE.getV()) lines++;
        assertEquals(3, lines);
        assertEquals(cuts.size(), cut.getActionStack().peek().second.first.intValue());
    }
}
