package zendenex.karmous.quran.islamicdesing.arabicfont;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static zendenex.karmous.quran.islamicdesing.arabicfont.JobTests.holder;
import static zendenex.karmous.quran.islamicdesing.arabicfont.JobTests.panel;
import static zendenex.karmous.quran.islamicdesing.arabicfont.JobTests.tab;
import static zendenex.karmous.quran.islamicdesing.arabicfont.JobTests.tool;
import static zendenex.karmous.quran.islamicdesing.arabicfont.JobTests.uploadImage;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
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
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import zendenex.karmous.quran.islamicdesing.arabicfont.adabters.OuterRvImage;
import zendenex.karmous.quran.islamicdesing.arabicfont.common.Common;
import zendenex.karmous.quran.islamicdesing.arabicfont.constants.MenuStudio;
import zendenex.karmous.quran.islamicdesing.arabicfont.fragment.border.ShadowOuterBorderFragment;
import zendenex.karmous.quran.islamicdesing.arabicfont.fragment.EditSvgImgFragment;
import zendenex.karmous.quran.islamicdesing.arabicfont.fragment.follow.EditFollowFragment;
import zendenex.karmous.quran.islamicdesing.arabicfont.fragment.ImageSettupFragment;
import zendenex.karmous.quran.islamicdesing.arabicfont.fragment.ZoomFragment;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.Gradient;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.ItemTemplate;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.ModelOuterRvImage;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.Outline;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.OverlayModel;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.ActPreferences;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.LocalPersistence;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.LocaleHelper;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.Utils;
import zendenex.karmous.quran.islamicdesing.arabicfont.viewmodel.Layer;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.MotionView;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.FollowEntity;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.GeometrieEntity;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.ImageEntity;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.MotionEntity;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.ShapesEntity;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.TextEntity;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;

/** Studio jobs: ornaments, images, backgrounds, frames, follow bars, layers, undo, zoom, resize, export, share. */
@RunWith(RobolectricTestRunner.class)
public class StudioDesignJobsTest {

    private ActivityController<NewStudioActivity> controller;
    private Set<Thread> threadsBefore;

    @Before
    public void noteThreads() {
        threadsBefore = JobTests.liveThreads();
    }

    @Before
    public void clearFileProviderRoots() throws Exception {
        // FileProvider caches its roots statically; each Robolectric test has another files dir.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    @After
    public void close() {
        // Workers a test started post their results to the Studio: let them land while it is open.
        JobTests.awaitSaveThreads(threadsBefore);
        // Destroying the Studio clears the panels' cached static instances.
        if (controller != null) controller.pause().stop().destroy();
        controller = null;
        JobTests.awaitSaveThreads(threadsBefore);
    }

    private NewStudioActivity studio() {
        controller = Robolectric.buildActivity(NewStudioActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewStudioActivity.class)).setup();
        idle();
        return controller.get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitUntil(BooleanSupplier done) {
        JobTests.waitMovingClock(20000, done);
    }

    private static RecyclerView panelList(NewStudioActivity a, int id) {
        return a.findViewById(R.id.container_menu_studio).findViewById(id);
    }

    private static MotionView canvas(NewStudioActivity a) {
        return a.findViewById(R.id.studio_motion_view);
    }

    private static int count(NewStudioActivity a) {
        return canvas(a).getSelectedTemplate().getMotionEntityList().size();
    }

    private static MotionEntity entity(NewStudioActivity a, int i) {
        return canvas(a).getSelectedTemplate().getMotionEntityList().get(i).first;
    }

    private static void tap(MotionView mv, MotionEntity e) {
        // The canvas is drawn centred in the view at zoom 1.
        PointF c = e.absoluteCenter();
        c.offset((mv.getWidth() - mv.getmWidth()) / 2f, (mv.getHeight() - mv.getmHeight()) / 2f);
        long t = SystemClock.uptimeMillis();
        mv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, c.x, c.y, 0));
        mv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, c.x, c.y, 0));
        idle();
    }

    /** The whole view is drawn in its window, none of it cut off. */
    private static boolean onScreen(View v) {
        Rect seen = new Rect();
        return v.getGlobalVisibleRect(seen) && seen.width() == v.getWidth() && seen.height() == v.getHeight();
    }

    /** Text of this colour stands out from this background. */
    private static boolean readable(int text, int background) {
        return Math.abs(Color.luminance(text) - Color.luminance(background)) > 0.4f;
    }

    private static String startedClass(Activity a) {
        Intent next = shadowOf(a).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /** Adds the first glyph of the first row of the Islamic panel. */
    /** Adds the first shape of the image panel's shapes tab to an empty canvas. */
    private static ShapesEntity addShape(NewStudioActivity a) {
        tool(a, MenuStudio.DATA_IMAGE);
        TabLayout tabs = a.findViewById(R.id.container_data_pro).findViewById(R.id.tab_layout);
        tabs.getTabAt(4).select(); // tools: shapes
        idle();
        holder(a.findViewById(R.id.container_data_pro).findViewById(R.id.rv_images), 0).performClick();
        waitUntil(() -> count(a) == 1);
        return (ShapesEntity) entity(a, 0);
    }

    private static void addGlyph(NewStudioActivity a, int item) {
        tool(a, MenuStudio.ISLAMIC);
        RecyclerView inner = holder(a.findViewById(R.id.rv_images), 0).findViewById(R.id.rv);
        holder(inner, item).findViewById(R.id.text).performClick();
        idle();
    }

    private static Intent export(NewStudioActivity a) {
        a.findViewById(R.id.btn_export).performClick();
        waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    // Every catalogue row is shown with its 10 items; a tap adds the glyph text.
    @Test
    public void islamicPanelShowsEveryRowOfTenAndTapAddsGlyphText() {
        NewStudioActivity a = studio();
        tool(a, MenuStudio.ISLAMIC);
        RecyclerView outer = a.findViewById(R.id.rv_images);
        assertEquals(11, outer.getAdapter().getItemCount());
        RecyclerView inner = holder(outer, 10).findViewById(R.id.rv);
        assertEquals(10, inner.getAdapter().getItemCount());
        TextView item = holder(inner, 9).findViewById(R.id.text);
        item.performClick();
        idle();

        TextEntity added = (TextEntity) entity(a, 0);
        assertEquals(item.getText().toString(), added.getLayer().getText());
        assertTrue(added.getLayer().isIslamic());
        assertEquals("i_islamic", added.getLayer().getFont().getTypeface());
    }

    // Each image row lists its own images side by side; a tap reports the image.
    @Test
    public void imageRowsListTheirImagesAndTapReportsIt() {
        Context ctx = RuntimeEnvironment.getApplication();
        List<ModelOuterRvImage> rows = new ArrayList<>();
        rows.add(new ModelOuterRvImage("flowers", Utils.getNewFlower(ctx), false));
        rows.add(new ModelOuterRvImage("arrow", Utils.getArrow(ctx), true));
        List<Integer> arrows = rows.get(1).getData();
        int[] tapped = {0};
        RecyclerView outer = new RecyclerView(ctx);
        outer.setLayoutManager(new LinearLayoutManager(ctx));
        outer.setAdapter(new OuterRvImage(null, ctx, (isMosque, res, isNew) -> tapped[0] = res, 100, rows));
        RecyclerView inner = holder(outer, 1).findViewById(R.id.rv);
        assertEquals(arrows.size(), inner.getAdapter().getItemCount());
        holder(inner, 1).performClick();
        assertEquals((int) arrows.get(1), tapped[0]);
    }

    // The tachkil and shape panels open their whole list in IslamFragment, whose items add too.
    @Test
    public void tachkilAndShapePanelsOpenIslamFragmentWhoseItemsAdd() {
        NewStudioActivity a = studio();
        MenuStudio[] menus = {MenuStudio.TACHKIL, MenuStudio.SHAPE};
        int[] sizes = {Common.tachkil().size(), Common.getBorder2().size()};
        for (int i = 0; i < menus.length; i++) {
            tool(a, menus[i]);
            RecyclerView outer = panelList(a, R.id.rv_images);
            assertEquals(1, outer.getAdapter().getItemCount());
            holder(outer, 0).findViewById(R.id.show_fragment_image).performClick();
            idle();
            RecyclerView all = panelList(a, R.id.rv);
            assertEquals(sizes[i], all.getAdapter().getItemCount());
            holder(all, sizes[i] - 1).findViewById(R.id.text).performClick();
            idle();
            assertEquals(i + 1, count(a));
        }
    }

    // DATA_IMAGE glyph tabs add glyph text; drawable tabs add the drawable found by name.
    @Test
    public void dataImageGlyphAndDrawableTabsAddEntities() {
        NewStudioActivity a = studio();
        tool(a, MenuStudio.DATA_IMAGE);
        TabLayout tabs = a.findViewById(R.id.container_data_pro).findViewById(R.id.tab_layout);
        tabs.getTabAt(2).select(); // bismilah
        idle();
        holder(a.findViewById(R.id.container_data_pro).findViewById(R.id.rv), 9).findViewById(R.id.text).performClick();
        idle();
        assertEquals("i_islamic", ((TextEntity) entity(a, 0)).getLayer().getFont().getTypeface());

        tabs.getTabAt(3).select(); // border 1: zagharef_N drawables
        idle();
        holder(a.findViewById(R.id.container_data_pro).findViewById(R.id.rv_images), 0).performClick();
        waitUntil(() -> count(a) == 2);
        assertTrue(entity(a, 1) instanceof ImageEntity);
    }

    // A free shape adds a GeometrieEntity; a pro shape sends a non-subscriber to the paywall.
    @Test
    public void shapesTabAddsFreeShapeAndGatesProShape() {
        NewStudioActivity a = studio();
        tool(a, MenuStudio.DATA_IMAGE);
        RecyclerView rv = a.findViewById(R.id.container_data_pro).findViewById(R.id.rv_images);
        holder(rv, 0).performClick();
        idle();
        assertTrue(entity(a, 0) instanceof GeometrieEntity);

        holder(rv, 20).performClick();
        idle();
        assertEquals(FeaturesKarmousActivity.class.getName(), startedClass(a));
        assertEquals(1, count(a));
    }

    // Once paid: the same pro shape is added; tapping it opens its panel, whose basic row fits a 360dp phone;
    // unticking its fill in the Colour tab leaves the box shown to tick again.
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void paidUserAddsProShape() {
        JobTests.payInTest();
        NewStudioActivity a = studio();
        tool(a, MenuStudio.DATA_IMAGE);
        holder(a.findViewById(R.id.container_data_pro).findViewById(R.id.rv_images), 20).performClick();
        idle();
        assertTrue(entity(a, 0) instanceof GeometrieEntity);
        assertNull(startedClass(a));
        tap(canvas(a), entity(a, 0));
        assertTrue(onScreen(a.findViewById(R.id.container_menu_studio).findViewById(R.id.btn_delete)));
        tab(a, R.string.color);
        CheckBox fill = panel(a).getView().findViewById(R.id.checkbox_gradient);
        fill.performClick();
        idle();
        assertTrue(fill.isShown());
    }

    // Upload asks for READ_MEDIA_IMAGES first; once granted the picker's image is added at scale .4.
    @Test
    public void uploadAsksPermissionThenAddsPickedImage() throws Exception {
        NewStudioActivity a = studio();
        tool(a, MenuStudio.UPLOAD_IMAGE);
        assertEquals(Manifest.permission.READ_MEDIA_IMAGES, shadowOf(a).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(555, shadowOf(a).getNextStartedActivityForResult().requestCode);
        assertNull(shadowOf(a).getNextStartedActivityForResult());

        uploadImage(a);
        ImageEntity image = (ImageEntity) entity(a, 0);
        assertEquals(0.4f, image.getLayer().getScaleX(), 1e-4);
    }

    // Tapping an image opens ImageSettupFragment, whose basic row fits a 360dp phone; its gradient tab is pro.
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void tapImageOpensImageSetupWithGradientGated() throws Exception {
        NewStudioActivity a = studio();
        uploadImage(a);
        tap(canvas(a), entity(a, 0));
        Fragment panel = a.getSupportFragmentManager().findFragmentById(R.id.container_menu_studio);
        assertTrue(panel instanceof ImageSettupFragment);
        assertTrue(onScreen(panel.getView().findViewById(R.id.btn_delete)));
        // The panel's back shows the back arrow, not undo's curved arrow.
        assertEquals(R.drawable.ic_back, shadowOf(((ImageView) panel.getView().findViewById(R.id.btn_onBack_child)).getDrawable()).getCreatedFromResId());

        String gradient = LocaleHelper.onAttach(a).getResources().getString(R.string.gradient);
        TabLayout tabs = panel.getView().findViewById(R.id.tab_layout);
        for (int i = 0; i < tabs.getTabCount(); i++)
            if (gradient.contentEquals(tabs.getTabAt(i).getText())) tabs.getTabAt(i).select();
        idle();
        assertEquals(FeaturesKarmousActivity.class.getName(), startedClass(a));
    }

    // On an untinted image the Colour tab shows its check box; ticking it tints the
    // image, and unticking it leaves the box shown to tick again.
    @Test
    public void colourTabBoxStaysShownOnUntintedImage() throws Exception {
        NewStudioActivity a = studio();
        uploadImage(a);
        tap(canvas(a), entity(a, 0));
        ImageEntity image = (ImageEntity) entity(a, 0);
        tab(a, R.string.color);
        CheckBox box = panel(a).getView().findViewById(R.id.checkbox_gradient);
        assertTrue(box.isShown());
        box.performClick();
        idle();
        assertNotNull(image.getAdjustImg().getTintColor());
        box.performClick();
        idle();
        assertNull(image.getAdjustImg().getTintColor());
        assertTrue(box.isShown());
    }

    // An image with an overlay whose inner shadow colour fails to parse keeps its source
    // through the failed rebuilds, instead of losing it to a recycled copy.
    @Test
    public void overlaidImageKeepsSourceWhenRebuildFails() {
        Bitmap source = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        Layer layer = new Layer();
        layer.setOverlayModel(new OverlayModel(Color.RED, null, 128));
        ImageEntity image = new ImageEntity(source, layer, 1080, 1080);
        layer.setInner_shadow(new Outline(0.1f, "no colour"));
        image.updateEntity();
        image.updateEntity();
        assertSame(source, image.getBitmap());
        assertFalse(source.isRecycled());
    }

    // A gradient overlay, like a solid one, tints only the image's own pixels and leaves its
    // transparent areas transparent.
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void gradientOverlayKeepsImageTransparentAreas() {
        Bitmap source = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        new Canvas(source).drawColor(Color.BLUE);
        source.setPixel(30, 20, Color.TRANSPARENT);
        Layer layer = new Layer();
        layer.setOverlayModel(new OverlayModel(Color.RED, new Gradient("#FF0000", "#00FF00"), 128));
        ImageEntity image = new ImageEntity(source, layer, 1080, 1080);
        image.updateEntity();
        assertEquals(0, Color.alpha(image.getCopyBitmap().getPixel(30, 20)));
        assertEquals(255, Color.alpha(image.getCopyBitmap().getPixel(10, 20)));
    }

    // Back on an image's Colour tab from the back stack, its swatch still opens the picker and
    // the picked colour tints the image.
    @Test
    public void colourTabSwatchWorksAgainWhenReturnedToFromBackStack() throws Exception {
        NewStudioActivity a = studio();
        uploadImage(a);
        tap(canvas(a), entity(a, 0));
        ImageEntity image = (ImageEntity) entity(a, 0);
        tab(a, R.string.color);
        FragmentManager tools = panel(a).getChildFragmentManager();
        Fragment colour = tools.findFragmentById(R.id.container_edit_text);
        tab(a, R.string.opacity);
        assertTrue(tools.popBackStackImmediate());
        idle();
        assertEquals(colour, tools.findFragmentById(R.id.container_edit_text));
        colour.getView().findViewById(R.id.checkbox_gradient).performClick();
        idle();
        Dialog before = ShadowDialog.getLatestDialog();
        colour.getView().findViewById(R.id.hint_color_fill).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker != null && picker != before && picker.isShowing());
        holder(picker.findViewById(R.id.rv_color), 3).performClick();
        picker.findViewById(R.id.btn_choose_dialog).performClick();
        idle();
        assertEquals(Integer.valueOf(Color.parseColor(Common.getListColor().get(3))), image.getAdjustImg().getTintColor());
    }

    // With the image panel on its overlay tab, tapping a shape moves the panel to the
    // shape without a failing worker, so the loading overlay does not stay up.
    @Test
    public void overlayTabThenTappedShapeLeavesNoLoading() throws Exception {
        NewStudioActivity a = studio();
        MotionEntity shape = addShape(a);
        assertTrue(shape instanceof ShapesEntity);
        uploadImage(a);
        MotionEntity image = entity(a, 1);
        tap(canvas(a), image);
        tab(a, R.string.overlay);
        JobTests.awaitSaveThreads(threadsBefore);
        assertEquals(View.GONE, a.findViewById(R.id.mprogress).getVisibility());
        image.getLayer().setX(2f); // off the canvas, so the tap below finds the shape
        tap(canvas(a), shape);
        JobTests.awaitSaveThreads(threadsBefore);
        assertEquals(shape, ImageSettupFragment.instance.getImageEntity());
        assertEquals(View.GONE, a.findViewById(R.id.mprogress).getVisibility());
    }

    // A shape with no fill yet: its Colour tab's fill swatch opens the picker on white, and OK
    // makes that the shape's fill.
    @Test
    public void shapeWithNoFillTakesPickedFillColour() {
        NewStudioActivity a = studio();
        ShapesEntity shape = addShape(a);
        shape.getShapesAttribues().setmFillColor(null); // as a template shape with no fill
        tap(canvas(a), shape);
        tab(a, R.string.color);
        EditSvgImgFragment.instance.getView().findViewById(R.id.hint_color_fill).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_choose_dialog).performClick();
        idle();
        assertEquals(Color.WHITE, Color.parseColor(shape.getShapesAttribues().getmFillColor().getColor_gradient().getFirstColor()));
    }

    // The fill eyedropper gives a shape with no fill yet the colour that it picks.
    @Test
    public void shapeWithNoFillTakesEyedropperColour() {
        NewStudioActivity a = studio();
        ShapesEntity shape = addShape(a);
        shape.getShapesAttribues().setmFillColor(null);
        tap(canvas(a), shape);
        tab(a, R.string.color);
        EditSvgImgFragment.instance.getView().findViewById(R.id.picker_color_fill).performClick();
        idle();
        int picked = canvas(a).getPickerColorEntity().getCurrent_color();
        tap(canvas(a), canvas(a).getPickerColorEntity()); // releasing the picker applies its colour
        assertEquals(picked, Color.parseColor(shape.getShapesAttribues().getmFillColor().getColor_gradient().getFirstColor()));
    }

    // A picked gradient whose second colour is see-through tints the shape but leaves its own
    // outline whole for the next fill.
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void shapeGradientWithClearSecondColourKeepsShapeOutline() {
        NewStudioActivity a = studio();
        ShapesEntity shape = addShape(a);
        long before = alphaSum(shape.getOriginal_bitmap());
        tap(canvas(a), shape);
        tab(a, R.string.color);
        EditSvgImgFragment.instance.getView().findViewById(R.id.hint_color_fill).performClick();
        idle();
        Dialog picker = ShadowDialog.getLatestDialog();
        picker.findViewById(R.id.btn_gradient_data).performClick();
        idle();
        ((TextView) picker.findViewById(R.id.tv_gradient_primary_color)).setText("#FFFF0000");
        ((TextView) picker.findViewById(R.id.text_gradient_second_color)).setText("#00FF0000");
        picker.findViewById(R.id.btn_choose_dialog).performClick();
        JobTests.awaitSaveThreads(threadsBefore);
        assertEquals("#00FF0000", shape.getShapesAttribues().getmFillColor().getColor_gradient().getSecondColor());
        assertEquals(before, alphaSum(shape.getOriginal_bitmap()));
    }

    private static long alphaSum(Bitmap bitmap) {
        long sum = 0;
        for (int y = 0; y < bitmap.getHeight(); y++)
            for (int x = 0; x < bitmap.getWidth(); x++) sum += Color.alpha(bitmap.getPixel(x, y));
        return sum;
    }

    // The border width, the stroke width and (paid) the gradient strength, each moved
    // with the panel's back tapped at once, apply and post their result without a crash.
    @Test
    public void imageTabsThenBackAtOnceApply() throws Exception {
        JobTests.payInTest();
        NewStudioActivity a = studio();
        uploadImage(a);
        tap(canvas(a), entity(a, 0));
        ImageEntity image = (ImageEntity) entity(a, 0);
        int[] tabs = {R.string.border, R.string.stroke, R.string.gradient};
        int[] boxes = {R.id.checkbox, R.id.checkbox_gradient, R.id.checkbox_gradient};
        int[] progress = {4, 10, 70};
        int[] undoSteps = {1, 1, 0}; // the gradient's update posts no undo step
        for (int i = 0; i < tabs.length; i++) {
            tab(a, tabs[i]);
            ((CheckBox) panel(a).getView().findViewById(boxes[i])).setChecked(true);
            JobTests.awaitSaveThreads(threadsBefore);
            int pushed = count(a);
            SeekBar bar = panel(a).getView().findViewById(R.id.size_outline);
            bar.setProgress(progress[i]);
            shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
            panel(a).getView().findViewById(R.id.btn_onBack_child).performClick();
            JobTests.awaitSaveThreads(threadsBefore); // each tab's thread posted its result here to a panel already closed
            assertEquals(pushed + undoSteps[i], count(a));
        }
        assertEquals(0.04f, image.getBorderImg().getWidth(), 1e-6);
        assertEquals(0.04f, image.getOutline().getWidth(), 1e-6);
        assertEquals(0.7f, image.getLayer().getGradientRect().getFactor(), 1e-6);
    }

    // A background colour replaces the solid colour; overlay colour and a free effect apply; a pro effect is gated.
    @Test
    public void backgroundOverlayAndEffectPanelsApply() {
        NewStudioActivity a = studio();
        tool(a, MenuStudio.BACKGROUND);
        holder(panelList(a, R.id.rv_color), 5).performClick();
        idle();
        assertEquals(Color.parseColor(Common.getListColor().get(5)), canvas(a).getSelectedTemplate().getSolidColor());

        tool(a, MenuStudio.OVERLAY);
        holder(panelList(a, R.id.rv_color), 5).performClick();
        idle();
        assertNotNull(canvas(a).getSelectedTemplate().getOverlayModel());

        tool(a, MenuStudio.EFFECT);
        RecyclerView effects = panelList(a, R.id.rv_list_border);
        holder(effects, 0).performClick();
        idle();
        assertEquals(R.drawable.effect_vintage, canvas(a).getSelectedTemplate().getmBlendingModel().getId_img());
        holder(effects, 1).performClick();
        idle();
        assertEquals(FeaturesKarmousActivity.class.getName(), startedClass(a));
        assertEquals(R.drawable.effect_vintage, canvas(a).getSelectedTemplate().getmBlendingModel().getId_img());
    }

    // The overlay gradient keeps its radius when switched to radial again, and its
    // direction, one of 0..7, when switched back to linear.
    @Test
    public void overlayGradientTypeSwitchKeepsDirectionAndRadius() {
        NewStudioActivity a = studio();
        tool(a, MenuStudio.OVERLAY);
        tab(a, R.string.gradient);
        holder(panelList(a, R.id.rv_color), 3).performClick();
        idle();
        View p = panel(a).getView();
        SeekBar bar = p.findViewById(R.id.seekbar_color_gradient);
        bar.setProgress(5);
        p.findViewById(R.id.btn_add_radius_type).performClick();
        Gradient g = canvas(a).getSelectedTemplate().getOverlayModel().getGradient();
        assertEquals(0.5f, g.getRadius(), 1e-6);
        bar.setProgress(30);
        p.findViewById(R.id.btn_add_linear_type).performClick();
        assertEquals(0, g.getGradientType());
        assertEquals(5, g.getOrientation());
        p.findViewById(R.id.btn_add_radius_type).performClick();
        assertEquals(1, g.getGradientType());
        assertEquals(0.3f, g.getRadius(), 1e-6);
    }

    // A free frame preset sets the border; a pro preset is gated.
    @Test
    public void framePresetSetsBorderAndProPresetIsGated() {
        NewStudioActivity a = studio();
        tool(a, MenuStudio.FRAME);
        RecyclerView presets = panelList(a, R.id.rv_list_border);
        holder(presets, 1).performClick();
        idle();
        assertEquals("TOP_RECT", canvas(a).getmBorder().getFrameType().name());

        holder(presets, 8).performClick(); // CAPTURE_LINE is pro
        idle();
        assertEquals(FeaturesKarmousActivity.class.getName(), startedClass(a));
        assertEquals("TOP_RECT", canvas(a).getmBorder().getFrameType().name());
    }

    // An outer shadow slid to zero, switched off and on again, keeps its colour.
    @Test
    public void outerShadowOffAfterZeroKeepsColour() {
        NewStudioActivity a = studio();
        tool(a, MenuStudio.FRAME);
        holder(panelList(a, R.id.rv_list_border), 1).performClick();
        idle();
        tab(a, R.string.outer_shadow);
        CheckBox box = panel(a).getView().findViewById(R.id.checkbox_gradient);
        box.performClick();
        ShadowOuterBorderFragment.instance.addColor(Color.BLUE);   // as the colour picker applies it
        SeekBar size = panel(a).getView().findViewById(R.id.size_outline);
        size.setProgress(0);
        box.performClick();
        box.performClick();
        idle();
        assertEquals(Color.BLUE, canvas(a).getmBorder().getColor_shadow_outer());
        assertTrue(canvas(a).getmBorder().getFactorShadowOuter() > 0);
    }

    // Opening the frame's edit tab leaves an inner width of 0.53 as it is.
    @Test
    public void frameEditTabKeepsInnerWidth() {
        NewStudioActivity a = studio();
        tool(a, MenuStudio.FRAME);
        holder(panelList(a, R.id.rv_list_border), 0).performClick();
        idle();
        canvas(a).getmBorder().setInner(0.53f);
        tab(a, R.string.edit);
        assertEquals(0.53f, canvas(a).getmBorder().getInner(), 0f);
    }

    // Rule: on export a non-subscriber's border loses outer shadow and gradient; a subscriber's keeps them.
    @Test
    public void exportStripsBorderProEffectsOnlyForNonSubscriber() {
        for (boolean paid : new boolean[]{false, true}) {
            if (paid) {
                close();
                JobTests.payInTest();
            }
            NewStudioActivity a = studio();
            canvas(a).getmBorder().setFactorShadowOuter(0.5f);
            canvas(a).getmBorder().setGradient(true);
            export(a);
            assertEquals(paid, canvas(a).getmBorder().isGradient());
            assertEquals(paid ? 0.5f : 0f, canvas(a).getmBorder().getFactorShadowOuter(), 1e-4);
        }
    }

    // The Colour tab's eyedropper applies the colour it picks as the image's tint.
    @Test
    public void tintEyedropperAppliesPickedColour() throws Exception {
        NewStudioActivity a = studio();
        uploadImage(a);
        ImageEntity image = (ImageEntity) entity(a, 0);
        image.getAdjustImg().setTintColor(Color.BLUE);
        tap(canvas(a), image);
        tab(a, R.string.color);
        panel(a).getView().findViewById(R.id.picker_color_fill).performClick();
        idle();
        int picked = canvas(a).getPickerColorEntity().getCurrent_color();
        assertNotEquals(Color.BLUE, picked);
        tap(canvas(a), canvas(a).getPickerColorEntity()); // releasing the picker applies its colour
        assertEquals(Integer.valueOf(picked), image.getAdjustImg().getTintColor());
    }

    // Rule: a quick second tap on an icon's delete, while its row is going, removes no more.
    @Test
    public void followIconDeleteTappedTwiceRemovesOneIcon() {
        NewStudioActivity a = studio();
        tool(a, MenuStudio.DATA_FOLLOW);
        holder(panelList(a, R.id.rv_follow), 0).performClick();
        idle();
        FollowEntity bar = (FollowEntity) entity(a, 0);
        int icons = bar.getLayer().getFollowModel().size();
        tap(canvas(a), bar);
        ((TabLayout) panel(a).getView().findViewById(R.id.tab_layout)).getTabAt(1).select();
        idle();
        View delete = holder(panel(a).getView().findViewById(R.id.rv_current_list), 0).findViewById(R.id.iv_delete);
        delete.performClick();
        delete.performClick();
        idle();
        assertEquals(icons - 1, bar.getLayer().getFollowModel().size());
    }

    // The first follow bar is free and added; tapping it opens its editor; later bars are gated;
    // once paid, an outline bar's background keeps its check box and hides width and round.
    @Test
    public void followPanelAddsFreeBarAndGatesTheRest() {
        NewStudioActivity a = studio();
        tool(a, MenuStudio.DATA_FOLLOW);
        RecyclerView bars = panelList(a, R.id.rv_follow);
        holder(bars, 1).performClick();
        idle();
        assertEquals(FeaturesKarmousActivity.class.getName(), startedClass(a));
        assertEquals(0, count(a));

        holder(bars, 0).performClick();
        idle();
        assertTrue(entity(a, 0) instanceof FollowEntity);
        tap(canvas(a), entity(a, 0));
        Fragment editor = a.getSupportFragmentManager().findFragmentById(R.id.container_menu_studio);
        assertTrue(editor instanceof EditFollowFragment);
        // The icon tab's glyphs read on their tiles.
        ((TabLayout) editor.getView().findViewById(R.id.tab_layout)).getTabAt(1).select();
        idle();
        View icon = holder(editor.getView().findViewById(R.id.rv_list_icon), 0);
        assertTrue(readable(((TextView) icon.findViewById(R.id.icon)).getCurrentTextColor(), ((GradientDrawable) icon.getBackground()).getColor().getDefaultColor()));

        // Once paid, the outline bar's Background tab keeps its check box; ticking it shows no
        // width, height or round bar, which that style has not.
        close();
        JobTests.payInTest();
        a = studio();
        tool(a, MenuStudio.DATA_FOLLOW);
        holder(panelList(a, R.id.rv_follow), 2).performClick();
        idle();
        tap(canvas(a), entity(a, 0));
        tab(a, R.string.background);
        View bg = panel(a).getView();
        CheckBox box = bg.findViewById(R.id.checkbox_bg);
        assertTrue(box.isShown());
        box.performClick();
        idle();
        assertTrue(box.isChecked());
        assertTrue(box.isShown());
        assertTrue(bg.findViewById(R.id.rv_color).isShown());
        assertFalse(bg.findViewById(R.id.seekbar_w).isShown());
        assertFalse(bg.findViewById(R.id.seekbar_h).isShown());
        assertFalse(bg.findViewById(R.id.seekbar_radius).isShown());
    }

    // Back on the social buttons panel from the back stack, its back arrow still closes it.
    @Test
    public void socialButtonsPanelBackWorksAgainWhenReturnedToFromBackStack() {
        NewStudioActivity a = studio();
        tool(a, MenuStudio.ADD_SOCIAL_BUTTON);
        Fragment social = panel(a);
        tool(a, MenuStudio.DATA_FOLLOW);
        assertTrue(a.getSupportFragmentManager().popBackStackImmediate());
        idle();
        assertEquals(social, panel(a));
        social.getView().findViewById(R.id.btn_onBack).performClick();
        idle();
        assertEquals(View.VISIBLE, a.findViewById(R.id.menu_layout).getVisibility());
    }

    // Rule: the layer list shows the entities; deleting hides one, and undo shows it again.
    @Test
    public void layerListDeletesEntityAndUndoRestoresIt() {
        NewStudioActivity a = studio();
        addGlyph(a, 0);
        addGlyph(a, 1);
        a.findViewById(R.id.btn_layer).performClick();
        idle();
        RecyclerView layers = (RecyclerView) ((ViewGroup) a.findViewById(R.id.container_layer)).getChildAt(0);
        assertEquals(2, layers.getAdapter().getItemCount());
        MotionEntity first = entity(a, 0);
        holder(layers, 0).findViewById(R.id.layer_delete).performClick();
        idle();
        assertEquals(1, layers.getAdapter().getItemCount());
        assertFalse(first.isVisible());

        a.findViewById(R.id.btn_undo).performClick();
        idle();
        assertTrue(first.isVisible());
    }

    // Undo removes the last add, redo brings it back; with nothing left undo is disabled.
    @Test
    public void undoRemovesLastAddAndRedoRestoresIt() {
        NewStudioActivity a = studio();
        addGlyph(a, 0);
        MotionEntity added = entity(a, 0);
        View undo = a.findViewById(R.id.btn_undo);
        View redo = a.findViewById(R.id.btn_redo);
        // Back and undo sit side by side and show different icons.
        assertNotEquals(shadowOf(((ImageView) a.findViewById(R.id.btn_onBack)).getDrawable()).getCreatedFromResId(), shadowOf(((ImageView) undo).getDrawable()).getCreatedFromResId());
        undo.performClick();
        idle();
        assertEquals(0, count(a));
        assertFalse(undo.isEnabled());
        assertTrue(redo.isEnabled());

        redo.performClick();
        idle();
        assertEquals(1, count(a));
        assertEquals(added, entity(a, 0));
        assertFalse(redo.isEnabled());
    }

    // The zoom button shows the zoom tool, a second tap hides it.
    @Test
    public void zoomButtonTogglesZoomTool() {
        NewStudioActivity a = studio();
        a.findViewById(R.id.visible_tool_zoom).performClick();
        idle();
        assertEquals(View.VISIBLE, a.findViewById(R.id.layout_tool_zoom).getVisibility());
        assertNotNull(ZoomFragment.instance);
        a.findViewById(R.id.visible_tool_zoom).performClick();
        idle();
        assertEquals(View.GONE, a.findViewById(R.id.layout_tool_zoom).getVisibility());
    }

    // A custom size of 100..3000 changes the template's W/H; an out-of-range one is refused, its error naming 100.
    @Test
    public void resizeAcceptsCustomSizeInRangeOnly() {
        NewStudioActivity a = studio();
        tool(a, MenuStudio.RESIZE);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(onScreen(dialog.findViewById(R.id.done_custum_size)));
        EditText w = dialog.findViewById(R.id.edt_size_Width);
        EditText h = dialog.findViewById(R.id.edt_size_height);
        w.setText("3001");
        h.setText("500");
        dialog.findViewById(R.id.done_custum_size).performClick();
        idle();
        assertNotNull(w.getError());
        assertEquals(1080, canvas(a).getSelectedTemplate().getWidth());
        w.setText("1500");
        h.setText("50");
        dialog.findViewById(R.id.done_custum_size).performClick();
        idle();
        assertEquals(a.getString(R.string.error_custom_dimension), h.getError().toString());
        assertTrue(h.getError().toString().contains("100"));
        assertEquals(1080, canvas(a).getSelectedTemplate().getWidth());

        h.setText("500");
        dialog.findViewById(R.id.done_custum_size).performClick();
        waitUntil(() -> canvas(a).getSelectedTemplate().getWidth() == 1500);
        assertEquals(500, canvas(a).getSelectedTemplate().getHeight());
        assertFalse(dialog.isShowing());
    }

    // A custom size too long for an int gets the field error instead of crashing the Studio.
    @Test
    public void resizeRefusesTenDigitSizeWithFieldError() {
        NewStudioActivity a = studio();
        tool(a, MenuStudio.RESIZE);
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText w = dialog.findViewById(R.id.edt_size_Width);
        EditText h = dialog.findViewById(R.id.edt_size_height);
        w.setText("9999999999");
        h.setText("500");
        dialog.findViewById(R.id.done_custum_size).performClick();
        idle();
        assertEquals(a.getString(R.string.error_custom_dimension), w.getError().toString());
        assertEquals(1080, canvas(a).getSelectedTemplate().getWidth());
        assertTrue(dialog.isShowing());
    }

    // Export writes the image into <external files>/<app_name>/, stores the template under its id and opens Share.
    @Test
    public void exportWritesImageStoresTemplateAndOpensShare() {
        Context ctx = RuntimeEnvironment.getApplication();
        LocalPersistence.witeObjectToFile(ctx, Common.getTemplate1(ctx), "current_work");
        NewStudioActivity a = studio();
        addGlyph(a, 0);
        // The save button lies whole on screen, beside the export settings.
        View save = a.findViewById(R.id.btn_export);
        Rect shown = new Rect();
        assertTrue(save.getGlobalVisibleRect(shown) && shown.width() == save.getWidth());
        Intent share = export(a);

        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals(1080, share.getIntExtra("w", 0));
        assertEquals(1080, share.getIntExtra("h", 0));
        String id = share.getStringExtra(Common.ID_WORKSPACE);
        assertEquals(share.getData().toString(), id);
        File file = new File(Uri.parse(share.getStringExtra("uri_file")).getPath());
        assertEquals(new File(ctx.getExternalFilesDir(null), ctx.getString(R.string.app_name)), file.getParentFile());
        assertTrue(file.getName().endsWith("-.png"));
        assertEquals(1080, BitmapFactory.decodeFile(file.getPath()).getWidth());
        waitUntil(() -> LocalPersistence.readObjectFromFile(ctx, Utils.getIdFromUri(id)) != null);
        ItemTemplate saved = (ItemTemplate) LocalPersistence.readObjectFromFile(ctx, Utils.getIdFromUri(id));
        assertEquals(id, saved.getmUri());
        assertNull(LocalPersistence.readObjectFromFile(ctx, "current_work"));
    }

    // Rule: the settings_export popup's name and JPG format are used for the file.
    @Test
    public void exportSettingsSetNameAndJpgFormat() {
        NewStudioActivity a = studio();
        a.findViewById(R.id.settings_export).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) popup.getContentView().findViewById(R.id.edit_text_view)).setText(" Mine ");
        ((RadioGroup) popup.getContentView().findViewById(R.id.radio_group)).check(R.id.type_jpg);
        popup.dismiss();
        Intent share = export(a);
        File file = new File(Uri.parse(share.getStringExtra("uri_file")).getPath());
        assertTrue(file.getName(), file.getName().startsWith("Mine-") && file.getName().endsWith("-.jpg"));
        assertTrue(file.length() > 0);
    }

    // Share's home opens StartWork as a new task; back returns to the Studio with the same id.
    @Test
    public void shareHomeOpensStartWorkAndBackReturnsToStudio() {
        NewStudioActivity a = studio();
        Intent intent = export(a);
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
        idle();
        share.findViewById(R.id.btn_onBack).performClick();
        Intent back = shadowOf(share).getNextStartedActivity();
        assertEquals(NewStudioActivity.class.getName(), back.getComponent().getClassName());
        assertEquals(intent.getStringExtra(Common.ID_WORKSPACE), back.getStringExtra(Common.ID_WORKSPACE));

        ShareActivity again = Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
        idle();
        again.findViewById(R.id.home).performClick();
        Intent home = shadowOf(again).getNextStartedActivity();
        assertEquals(StartWorkActivity.class.getName(), home.getComponent().getClassName());
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    // Recreated (a rotation) with the rating sheet open, the share screen keeps no sheet without its
    // texts and buttons: only the sheet it opens anew is shown, with its message.
    @Test
    public void shareRecreatedWithRatingSheetShowsOnlyTheNewSheet() {
        Context ctx = RuntimeEnvironment.getApplication();
        for (int i = 0; i < 8; i++) ActPreferences.countTriggerReviewApp(ctx);
        ActivityController<ShareActivity> c = Robolectric.buildActivity(ShareActivity.class, new Intent(ctx, ShareActivity.class)).setup();
        idle();
        assertNotNull(c.get().getSupportFragmentManager().findFragmentByTag("rating_dialog"));
        c.recreate();
        idle();
        List<Fragment> sheets = c.get().getSupportFragmentManager().getFragments();
        assertEquals(1, sheets.size());
        Resources res = LocaleHelper.onAttach(ctx).getResources();
        assertEquals(res.getString(R.string.m_rate_msj), ((TextView) sheets.get(0).requireView().findViewById(R.id.text_rate_app)).getText().toString());
        c.pause().stop().destroy();
    }

    // On a wide canvas a short drag of a rectangle's bottom handle changes its height by that drag.
    @Test
    public void bottomHandleDragOnWideCanvasResizesRectangleByTheDrag() {
        NewStudioActivity a = studio();
        tool(a, MenuStudio.RESIZE);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edt_size_Width)).setText("1500");
        ((EditText) dialog.findViewById(R.id.edt_size_height)).setText("500");
        dialog.findViewById(R.id.done_custum_size).performClick();
        waitUntil(() -> canvas(a).getSelectedTemplate().getWidth() == 1500);
        tool(a, MenuStudio.DATA_IMAGE);
        holder(a.findViewById(R.id.container_data_pro).findViewById(R.id.rv_images), 0).performClick();
        idle();
        GeometrieEntity rect = (GeometrieEntity) entity(a, 0);
        MotionView mv = canvas(a);
        tap(mv, rect);
        int h0 = rect.getHeight();
        // The handles take their places when the canvas is drawn.
        mv.draw(new Canvas(Bitmap.createBitmap(mv.getWidth(), mv.getHeight(), Bitmap.Config.ARGB_8888)));
        // The bottom handle sits at the middle of the bottom edge; the canvas is drawn centred in the view.
        float[] p = rect.getDestPoints();
        float x = (p[4] + p[6]) / 2f + (mv.getWidth() - mv.getmWidth()) / 2f;
        float y = (p[5] + p[7]) / 2f + (mv.getHeight() - mv.getmHeight()) / 2f;
        long t = SystemClock.uptimeMillis();
        mv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 4; i++)
            mv.dispatchTouchEvent(MotionEvent.obtain(t, t + 16 * i, MotionEvent.ACTION_MOVE, x, y + 5 * i, 0));
        mv.dispatchTouchEvent(MotionEvent.obtain(t, t + 80, MotionEvent.ACTION_UP, x, y + 20, 0));
        idle();
        assertEquals(h0 + 20, rect.getHeight(), 2);
    }
}
