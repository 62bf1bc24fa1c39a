package zendenex.karmous.quran.islamicdesing.arabicfont;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;
import static zendenex.karmous.quran.islamicdesing.arabicfont.JobTests.holder;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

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
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;

import zendenex.karmous.quran.islamicdesing.arabicfont.common.Common;
import zendenex.karmous.quran.islamicdesing.arabicfont.constants.MenuStudio;
import zendenex.karmous.quran.islamicdesing.arabicfont.constants.ResizeType;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.ItemList;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.ItemTemplate;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.LocalPersistence;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.FilterCutView;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.MotionView;

/**
 * A background, a mask and an effect texture fill the canvas of a 1080 x 1080 design, in the
 * Studio and in its export.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// A 1080 x 1920 phone, as the image tool tests.
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class CanvasFillJobsTest {

    private final Context ctx = RuntimeEnvironment.getApplication();
    private final List<ActivityController<?>> started = new ArrayList<>();
    private Set<Thread> threadsBefore;

    @Before
    public void setUp() throws Exception {
        threadsBefore = JobTests.liveThreads();
        // Glide keeps the density of the test that made it; FileProvider caches an earlier files dir.
        Glide.tearDown();
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    @After
    public void tearDown() {
        // Workers a test started post their results to its screens: let them land while those are open.
        JobTests.awaitSaveThreads(threadsBefore);
        for (ActivityController<?> c : started) c.pause().stop().destroy();
        JobTests.awaitSaveThreads(threadsBefore);
        Glide.tearDown();
    }

    private <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        started.add(c);
        shadowOf(Looper.getMainLooper()).idle();
        return c.get();
    }

    private static void waitUntil(BooleanSupplier done) {
        JobTests.waitMovingClock(20000, done);
    }

    private static Bitmap shot(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** A new 1080 x 1080 design, as the size list starts it. */
    private NewStudioActivity newDesign() {
        // No unsaved work of an earlier design is picked up.
        LocalPersistence.witeObjectToFile(ctx, null, "current_work");
        Intent intent = new Intent(ctx, NewStudioActivity.class).putExtra("EXTRA_RESIZE_TYPE", ResizeType.SQUARE.ordinal())
                .putExtra("EXTRA_RESIZE_W", 1080).putExtra("EXTRA_RESIZE_H", 1080);
        return start(NewStudioActivity.class, intent);
    }

    private static Bitmap export(NewStudioActivity a) {
        a.findViewById(R.id.btn_export).performClick();
        waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent share = shadowOf(a).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        return BitmapFactory.decodeFile(Uri.parse(share.getStringExtra("uri_file")).getPath());
    }

    /** The canvas part of the Studio's view: it is drawn centred at zoom 1. */
    private static Bitmap canvasShot(MotionView mv) {
        Bitmap view = shot(mv);
        Bitmap canvas = Bitmap.createBitmap(view, (mv.getWidth() - mv.getmWidth()) / 2, (mv.getHeight() - mv.getmHeight()) / 2,
                mv.getmWidth(), mv.getmHeight());
        view.recycle();
        return canvas;
    }

    /** Every pixel of the four edges (inset by inset) is opaque and near colour. */
    private static void assertEdges(Bitmap b, int inset, int colour) {
        int r = b.getWidth() - 1 - inset, bottom = b.getHeight() - 1 - inset;
        for (int x = inset; x <= r; x++) {
            assertNear(colour, b.getPixel(x, inset));
            assertNear(colour, b.getPixel(x, bottom));
        }
        for (int y = inset; y <= bottom; y++) {
            assertNear(colour, b.getPixel(inset, y));
            assertNear(colour, b.getPixel(r, y));
        }
    }

    private static void assertNear(int expected, int pixel) {
        // The crop is written as a JPEG, so the colour may move a little.
        boolean near = Color.alpha(pixel) == 255 && Math.abs(Color.red(pixel) - Color.red(expected)) < 10
                && Math.abs(Color.green(pixel) - Color.green(expected)) < 10 && Math.abs(Color.blue(pixel) - Color.blue(expected)) < 10;
        if (!near) fail(Integer.toHexString(pixel) + " instead of " + Integer.toHexString(expected));
    }

    /**
     * btn_change_image, a w x h photo of one colour from the picker, CropActivity's ✓: returns
     * the Studio reopened on the new background, once it is drawn.
     */
    private NewStudioActivity changeBackground(NewStudioActivity studio, int w, int h, int colour, String cropSize) throws Exception {
        shadowOf(studio.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        studio.findViewById(R.id.btn_change_image).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(studio).getNextStartedActivityForResult();
        File file = new File(ctx.getCacheDir(), "photo" + w + ".png");
        Bitmap photo = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        photo.eraseColor(colour);
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        photo.recycle();
        shadowOf(studio).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        Intent toCrop = shadowOf(studio).getNextStartedActivity();
        assertEquals(CropActivity.class.getName(), toCrop.getComponent().getClassName());
        assertEquals(MediaStore.ACTION_PICK_IMAGES, shadowOf(studio).getNextStartedActivity().getAction());

        CropActivity crop = start(CropActivity.class, toCrop);
        waitUntil(() -> crop.findViewById(R.id.progress).getVisibility() == View.GONE);
        // The crop window has the design's 1:1 ratio.
        assertEquals(cropSize, ((TextView) crop.findViewById(R.id.status_dimension)).getText().toString());
        crop.findViewById(R.id.btn_export).performClick();
        waitUntil(crop::isFinishing);
        Intent back = shadowOf(crop).getNextStartedActivity();
        assertEquals(NewStudioActivity.class.getName(), back.getComponent().getClassName());
        ItemTemplate saved = (ItemTemplate) LocalPersistence.readObjectFromFile(ctx, "change_bg");
        Bitmap written = BitmapFactory.decodeFile(Uri.parse(saved.getUri_bg()).getPath());
        assertEquals(1080, written.getWidth());
        assertEquals(1080, written.getHeight());
        written.recycle();

        NewStudioActivity reopened = start(NewStudioActivity.class, back);
        MotionView mv = reopened.findViewById(R.id.studio_motion_view);
        waitUntil(() -> mv.getSelectedTemplate() != null && mv.getSelectedTemplate().getBitmapBG() != null
                && reopened.findViewById(R.id.mprogress).getVisibility() == View.GONE);
        return reopened;
    }

    // Background pick: a photo smaller than the canvas (640 x 400) and one of another ratio
    // (1600 x 1000) are cropped 1:1 and fill the Studio and the 1080 x 1080 export edge to edge.
    @Test
    public void pickedBackgroundFillsStudioAndExport() throws Exception {
        int[][] photos = {{640, 400, Color.rgb(30, 90, 200)}, {1600, 1000, Color.rgb(200, 60, 40)}};
        for (int[] p : photos) {
            NewStudioActivity studio = changeBackground(newDesign(), p[0], p[1], p[2], p[1] + " x " + p[1]);
            Bitmap canvas = canvasShot(studio.findViewById(R.id.studio_motion_view));
            // The view's canvas edge may be a blended half pixel.
            assertEdges(canvas, 1, p[2]);
            canvas.recycle();

            Bitmap out = export(studio);
            assertEquals(1080, out.getWidth());
            assertEquals(1080, out.getHeight());
            assertEdges(out, 0, p[2]);
            out.recycle();
        }
    }

    // A free mask on a white background: the see-through shape is a visible part of the canvas
    // (it reaches 15 % of the side from the centre), the rest is darkened by the mask's black.
    @Test
    public void freeMaskCoversVisiblePartOfCanvas() throws Exception {
        ItemTemplate template = new ItemTemplate();
        template.setResizeType(ResizeType.SQUARE.ordinal());
        template.setW(1080);
        template.setH(1080);
        template.setSolidColor(Color.WHITE);
        LocalPersistence.witeObjectToFile(ctx, template, "change_bg");
        // As the Studio's toShapeMask() opens it.
        ShapeMaskActivity act = start(ShapeMaskActivity.class, new Intent(ctx, ShapeMaskActivity.class)
                .putExtra(Common.ID_WORKSPACE, "change_bg").putExtra("isForBg", true));
        FilterCutView cut = act.findViewById(R.id.studio_motion_view);
        // The panel first puts its default mask (mask_pro_24).
        waitUntil(() -> cut.getShapeMaskEntity() != null);
        waitUntil(() -> act.findViewById(R.id.rv) != null && ((RecyclerView) act.findViewById(R.id.rv)).getAdapter() != null);
        RecyclerView masks = act.findViewById(R.id.rv);
        waitUntil(() -> masks.findViewHolderForAdapterPosition(0) != null);
        masks.findViewHolderForAdapterPosition(0).itemView.performClick();   // mask_pro_23, free
        waitUntil(() -> cut.getShapeMaskEntity() != null && cut.getShapeMaskEntity().getIdMask() == R.drawable.mask_pro_23);

        // Drawing the view builds its canvas frame; the mask is put at the canvas centre. The
        // canvas is drawn whole, centred in the view as it stands with the mask panel shown.
        Bitmap drawn = shot(cut);
        int top = (cut.getHeight() - cut.getmHeight()) / 2;
        assertEquals(255, Color.alpha(drawn.getPixel(drawn.getWidth() / 2, top + 1)));
        assertEquals(255, Color.alpha(drawn.getPixel(drawn.getWidth() / 2, top + cut.getmHeight() - 2)));
        drawn.recycle();
        Bitmap frame = cut.getBitmapCanvas();
        int cx = frame.getWidth() / 2, cy = frame.getHeight() / 2, reach = (int) (frame.getWidth() * 0.15f);
        assertEquals(Color.WHITE, frame.getPixel(cx + reach, cy));
        assertEquals(Color.WHITE, frame.getPixel(cx, cy - reach));
        assertNotEquals(Color.WHITE, frame.getPixel(cx + (int) (frame.getWidth() * 0.45f), cy));

        act.findViewById(R.id.btn_export).performClick();
        waitUntil(act::isFinishing);
        ItemTemplate saved = (ItemTemplate) LocalPersistence.readObjectFromFile(ctx, "change_bg");
        Bitmap out = BitmapFactory.decodeFile(Uri.parse(saved.getUri_bg()).getPath());
        assertEquals(1080, out.getWidth());
        assertEquals(Color.WHITE, out.getPixel(540 + 162, 540));
        assertEquals(Color.WHITE, out.getPixel(540, 540 + 162));
        assertNotEquals(Color.WHITE, out.getPixel(5, 5));
        out.recycle();
    }

    // An effect texture (window 1, for a subscriber) tints the whole canvas: its far corner and
    // edges as its near corner, in the Studio and the 1080 x 1080 export.
    @Test
    public void effectTextureCoversWholeCanvas() {
        JobTests.payInTest();
        NewStudioActivity a = newDesign();
        MotionView mv = a.findViewById(R.id.studio_motion_view);
        waitUntil(() -> mv.getmWidth() > 0);
        List<ItemList> tools = Common.getListSetup(a.getResources(), 0);
        RecyclerView rv = a.findViewById(R.id.rv_tool_studio);
        for (int i = 0; i < tools.size(); i++)
            if (tools.get(i).getMenuStudio() == MenuStudio.EFFECT) holder(rv, i).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView effects = a.findViewById(R.id.container_menu_studio).findViewById(R.id.rv_list_border);
        holder(effects, 1).performClick();   // effec_window_1
        waitUntil(() -> mv.getSelectedTemplate().getmBlendingModel() != null
                && mv.getSelectedTemplate().getmBlendingModel().getBitmap() != null);
        assertEquals(R.drawable.effec_window_1, mv.getSelectedTemplate().getmBlendingModel().getId_img());

        Bitmap canvas = canvasShot(mv);
        int tint = canvas.getPixel(2, 2);
        assertNotEquals(Color.WHITE, tint);
        assertEdges(canvas, 2, tint);
        canvas.recycle();

        Bitmap out = export(a);
        assertEquals(1080, out.getWidth());
        tint = out.getPixel(0, 0);
        assertNotEquals(Color.WHITE, tint);
        assertEdges(out, 0, tint);
        assertEquals(tint, out.getPixel(540, 540));
        out.recycle();
    }
}
