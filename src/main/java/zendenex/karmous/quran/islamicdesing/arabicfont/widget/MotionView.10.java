package zendenex.karmous.quran.islamicdesing.arabicfont.widget;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.drawable.GradientDrawable;
import android.util.Pair;
import android.view.ScaleGestureDetector;
import android.widget.FrameLayout;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;
import zendenex.karmous.quran.islamicdesing.arabicfont.bitmap.BitmapProcessing;
import zendenex.karmous.quran.islamicdesing.arabicfont.constants.EntityAction;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.Gradient;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.Template;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.ToolEntitySelected;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.DrawTemplate;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.MathUtils;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.Utils;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.MotionEntity;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.PickerColorEntity;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.RectSelectEntity;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.ShapeMaskEntity;

/**
 * Editor surface that composes the background, blending effects, border and entities into an
 * offscreen bitmap, then draws selection tools and the colour picker directly on the view canvas
 * so they never end up in that bitmap.
 */
public class MotionView extends FrameLayout implements MView {

    /**
     * Paint
     */
    private Paint overlayPaint;
    private Paint paintEntity;
    private Paint paintMenuSelected;
    private DrawTemplate.ShapeMaskInTemplate shapeMaskEntity;
    private RectSelectEntity currentRectSelect;
    private PickerColorEntity pickerColorEntity;

    private Bitmap bitmapCanvas;


    private Template mSelectedTemplate;

    private boolean isZoomInProgress;


    private Bitmap mCopyBitmap;
    /**
     * Darkened centre colour of the background, set by drawBlending(Canvas) and reused by
     * drawBlending(Canvas, Bitmap), which does not sample it again.
     */
    private int color_vintage;

    /**
     * Reused across frames and re-pointed at bitmapCanvas on each setup call.
     */
    private Canvas mCanvas;
    private MotionEntity selectedEntity;
    private ScaleGestureDetector mScaleGestureDetector;
    private ToolEntitySelected mToolEntitySelected;
    private int canvasMinSize;

    public DrawTemplate.ShapeMaskInTemplate getShapeMaskEntity() {
        return shapeMaskEntity;
    }

    public int getCanvasMinSize() {
        return canvasMinSize;
    }





    /**
     * Order matters: the vintage vignette goes into the offscreen bitmap under the border and
     * entities, while paper blending is drawn after the blit so its multiply also darkens the
     * entities.
     */
    private void setup(Canvas canvas) {


        if (mCanvas == null)
            mCanvas = new Canvas();
        mCanvas.setBitmap(bitmapCanvas);
        // Cleared each frame so pixels from the previous composition do not show through
        // transparent areas.
        bitmapCanvas.eraseColor(Color.TRANSPARENT);
        mCanvas.clipRect(0, 0, bitmapCanvas.getWidth(), bitmapCanvas.getHeight());

        drawOverlay(mCanvas, mCopyBitmap);
        mCanvas.drawBitmap(mCopyBitmap, 0, 0, overlayPaint);
        if (getSelectedTemplate().getmBlendingModel() != null && getSelectedTemplate().getmBlendingModel().getId_img() == R.drawable.effect_vintage)
            drawBlending(mCanvas);

        mDrawBorder(mCanvas, canvasMinSize);
        drawAllEntities(mCanvas);
        canvas.drawBitmap(bitmapCanvas, 0, 0, null);
        if (isBlendingPaperActive())
            drawBlending(canvas);


        if (pickerColorEntity != null && pickerColorEntity.isVisible()) {
            pickerColorEntity.draw(canvas, null);
        }


        if (selectedEntity != null && mToolEntitySelected != null && selectedEntity.isShowBorder() && mToolEntitySelected.isVisible()) {
            // The rotation of the tool menu follows the segment from (point[4], point[5]) to
            // (point[6], point[7]), so getDestPoints must return at least eight values.
            float[] point = selectedEntity.getDestPoints();
            float angle = MathUtils.calculateRotation(
                    point[4],
                    point[5],
                    point[6],
                    point[7]
            );
            mToolEntitySelected.draw(
                    canvas,
                    point,
                    angle, paintMenuSelected
            );
        }
        if (currentRectSelect != null) {
            if (currentRectSelect.isVisible())
                currentRectSelect.draw(canvas, paintEntity);

            if (mToolEntitySelected != null && currentRectSelect.isShowBorder() && mToolEntitySelected.isVisible()) {
                float[] point = currentRectSelect.getDestPoints();
                float angle = MathUtils.calculateRotation(
                        point[4],
                        point[5],
                        point[6],
                        point[7]
                );
                mToolEntitySelected.draw(
                        canvas,
                        point,
                        angle, paintMenuSelected
                );
            }

        }
    }

    private boolean isBlendingPaperActive() {
        // Paper blending covers every blending image except id -3 and the vintage effect, which is
        // drawn inside setup's offscreen pass instead.
        return getSelectedTemplate() != null && getSelectedTemplate().getmBlendingModel() != null
                && getSelectedTemplate().getmBlendingModel().getId_img() != -3
                && getSelectedTemplate().getmBlendingModel().getId_img() != R.drawable.effect_vintage;
    }

    private boolean isBlendingActive() {
        return getSelectedTemplate() != null && getSelectedTemplate().getmBlendingModel() != null &&
                getSelectedTemplate().getmBlendingModel().getOpacity() > 0;
    }

    /**
     * paintEntity is shared with entity drawing, so its alpha and xfermode are saved and restored
     * here; restoring alpha also undoes the alpha that setColor overwrote.
     */
    private void drawBlending(Canvas canvas) {
        int m = paintEntity.getAlpha();

        if (getSelectedTemplate().getmBlendingModel().getId_img() == R.drawable.effect_vintage) {
            float x0;
            float y0;

            x0 = getmWidth() * 0.5f;
            y0 = getmHeight() * 0.5f;

            // Higher opacity shrinks the clear centre. At height 1000 and opacity 0 the radius is
            // 1000; at opacity 255 it is clamped to 0.008 × 1000 = 8.
            float radius1 = getmHeight() * Math.max(1 - getSelectedTemplate().getmBlendingModel().getOpacity() / 255f, 0.008f);


            try {
                // Any failure while sampling the centre pixel, such as a null, recycled or too
                // small background, falls back to black.
                color_vintage = Utils.getMaxDarkerColor(mCopyBitmap.getPixel((int) x0, (int) y0));
            } catch (Exception ex) {
                color_vintage = Color.BLACK;
            }
            // With CLAMP, everything beyond the radius is filled with the full vignette colour.
            RadialGradient radialGradient = new RadialGradient(x0, y0, radius1, Color.TRANSPARENT, color_vintage, Shader.TileMode.CLAMP);
            paintEntity.setShader(radialGradient);
            paintEntity.setColor(color_vintage);
            canvas.drawRect(0, 0, canvas.getWidth(), canvas.getHeight(), paintEntity);
            paintEntity.setShader(null);

        } else {
            paintEntity.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));
            paintEntity.setAlpha(255);
            // Drawing the texture twice applies MULTIPLY twice, which darkens it more than one
            // pass would.
            canvas.drawBitmap(getSelectedTemplate().getmBlendingModel().getBitmap(), 0, 0, paintEntity);
            canvas.drawBitmap(getSelectedTemplate().getmBlendingModel().getBitmap(), 0, 0, paintEntity);

        }

        paintEntity.setAlpha(m);
        paintEntity.setXfermode(null);

    }

    /**
     * Sizes the vignette from the given canvas rather than the view. It relies on color_vintage
     * from the last drawBlending(Canvas) call.
     */
    private void drawBlending(Canvas canvas, Bitmap bitmap) {
        int m = paintEntity.getAlpha();

        if (getSelectedTemplate().getmBlendingModel().getId_img() == R.drawable.effect_vintage) {
            float x0;
            float y0;

            x0 = canvas.getWidth() * 0.5f;
            y0 = canvas.getHeight() * 0.5f;

            float radius1 = canvas.getHeight() * Math.max(1 - getSelectedTemplate().getmBlendingModel().getOpacity() / 255f, 0.008f);

            RadialGradient radialGradient = new RadialGradient(x0, y0, radius1, Color.TRANSPARENT, color_vintage, Shader.TileMode.CLAMP);
            paintEntity.setShader(radialGradient);
            paintEntity.setColor(color_vintage);
            canvas.drawRect(0, 0, canvas.getWidth(), canvas.getHeight(), paintEntity);
            paintEntity.setShader(null);

        } else {
            paintEntity.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));
            paintEntity.setAlpha(255);
            canvas.drawBitmap(bitmap, 0, 0, paintEntity);
            canvas.drawBitmap(bitmap, 0, 0, paintEntity);

        }
        paintEntity.setAlpha(m);
        paintEntity.setXfermode(null);
    }

    private void drawAllEntitiesSetupScale(Canvas canvas) {


        // Pops a save the caller must have made on this canvas; without a matching save, restore
        // throws.
        canvas.restore();
        restoreZoom(canvas);
        for (Pair<MotionEntity, EntityAction> t : mSelectedTemplate.getMotionEntityList()) {
            // Shape mask and colour picker entities are never drawn in this pass, and only ADD
            // actions on visible entities in visible layers are drawn.
            if (t.first.getLayer().isVisible() && t.first.isVisible() && t.second == EntityAction.ADD && !(t.first instanceof ShapeMaskEntity) && !(t.first instanceof PickerColorEntity)) {
                if (mScaleGestureDetector.isInProgress() || isZoomInProgress)
                    setupEntityZoom(t.first);
                t.first.draw(canvas, paintEntity);
            }

        }

    }


    private void onStartZoomAlEntities() {
        isZoomInProgress = true;
    }

    public void onEndScaleZoomAllEntity() {
        isZoomInProgress = false;
    }


    /**
     * With no background image, mCopyBitmap is lazily created as a mutable copy of bitmapCanvas,
     * so it has the same size and config, and is then filled with the gradient or solid colour.
     */
    public void changebgColor() {
        if (mSelectedTemplate.getBitmapBG() == null) {
            if (mCopyBitmap == null)
                mCopyBitmap = bitmapCanvas.copy(bitmapCanvas.getConfig(), true);
            Gradient gradientModel = mSelectedTemplate.getGradient();
            if (gradientModel != null) {
                Canvas canvasBG = new Canvas(mCopyBitmap);
                GradientDrawable gd = new GradientDrawable();
                int size = gradientModel.getList().size();
                int[] colors = new int[size];
                for (int i = 0; i < size; i++) {
                    // Color.parseColor throws IllegalArgumentException on a colour string it
                    // cannot parse.
                    colors[i] = Color.parseColor(gradientModel.getList().get(i));
                }
                gd.setColors(colors);
                gd.setGradientType(gradientModel.getGradientType());
                // Type 1 is GradientDrawable.RADIAL_GRADIENT. Its radius scales with the shorter
                // side, for example 1080 × 1920 with radius 0.5 gives 540.
                if (gradientModel.getGradientType() == 1) {
                    gd.setGradientRadius(Math.min(mCopyBitmap.getHeight(), mCopyBitmap.getWidth()) * gradientModel.getRadius());
                }
                gd.setOrientation(gradientModel.getGradientOrientation());
                gd.setBounds(0, 0, mCopyBitmap.getWidth(), mCopyBitmap.getHeight());
                gd.draw(canvasBG);
            } else {
                int color = mSelectedTemplate.getSolidColor();
                mCopyBitmap.eraseColor(color);
            }
        } else {
            // The old copy is recycled before being replaced, so references obtained earlier from
            // getmCopyBitmap become unusable.
            if (getmCopyBitmap() != null && !getmCopyBitmap().isRecycled())
                getmCopyBitmap().recycle();
            setmCopyBitmap(((Bitmap) getSelectedTemplate().getBitmapBG().second).copy(((Bitmap) getSelectedTemplate().getBitmapBG().second).getConfig(), true));
        }
    }

    public void updateNoice() {
        BitmapProcessing.saveNoiseAlphaNew(mCopyBitmap);
    }

    /**
     * Same fill as changebgColor but leaves an image background untouched, and re-applies noise
     * after the fill because the fill overwrites it.
     */
    public void updateBg() {
        if (mSelectedTemplate.getBitmapBG() == null) {
            if (mCopyBitmap == null)
                mCopyBitmap = bitmapCanvas.copy(bitmapCanvas.getConfig(), true);
            Gradient gradientModel = mSelectedTemplate.getGradient();
            if (gradientModel != null) {
                Canvas canvasBG = new Canvas(mCopyBitmap);
                GradientDrawable gd = new GradientDrawable();
                int size = gradientModel.getList().size();
                int[] colors = new int[size];
                for (int i = 0; i < size; i++) {
                    colors[i] = Color.parseColor(gradientModel.getList().get(i));
                }
                gd.setColors(colors);
                gd.setGradientType(gradientModel.getGradientType());
                if (gradientModel.getGradientType() == 1) {
                    gd.setGradientRadius(Math.min(mCopyBitmap.getHeight(), mCopyBitmap.getWidth()) * gradientModel.getRadius());
                }
                gd.setOrientation(gradientModel.getGradientOrientation());
                gd.setBounds(0, 0, mCopyBitmap.getWidth(), mCopyBitmap.getHeight());
                gd.draw(canvasBG);
            } else {
                int color = mSelectedTemplate.getSolidColor();
                mCopyBitmap.eraseColor(color);
            }

            if (getSelectedTemplate().getmBlendingModel() != null && getSelectedTemplate().getmBlendingModel().isNoice()) {
                updateNoice();

            }
        }
    }

    /**
     * Same as updateBg without the noise pass.
     */
    public void updateBgFast() {
        if (mSelectedTemplate.getBitmapBG() == null) {
            if (mCopyBitmap == null)
                mCopyBitmap = bitmapCanvas.copy(bitmapCanvas.getConfig(), true);
            Gradient gradientModel = mSelectedTemplate.getGradient();
            if (gradientModel != null) {
                Canvas canvasBG = new Canvas(mCopyBitmap);
                GradientDrawable gd = new GradientDrawable();
                int size = gradientModel.getList().size();
                int[] colors = new int[size];
                for (int i = 0; i < size; i++) {
                    colors[i] = Color.parseColor(gradientModel.getList().get(i));
                }
                gd.setColors(colors);
                gd.setGradientType(gradientModel.getGradientType());
                if (gradientModel.getGradientType() == 1) {
                    gd.setGradientRadius(Math.min(mCopyBitmap.getHeight(), mCopyBitmap.getWidth()) * gradientModel.getRadius());
                }
                gd.setOrientation(gradientModel.getGradientOrientation());
                gd.setBounds(0, 0, mCopyBitmap.getWidth(), mCopyBitmap.getHeight());
                gd.draw(canvasBG);
            } else {
                int color = mSelectedTemplate.getSolidColor();
                mCopyBitmap.eraseColor(color);
            }

        }
    }

    private Bitmap scaleBitmap(int w, int h) {
        return Bitmap.createScaledBitmap((Bitmap) mSelectedTemplate.getBitmapBG().second, w, h, true);
    }

    private void drawAllEntities(Canvas canvas) {
        for (Pair<MotionEntity, EntityAction> t : mSelectedTemplate.getMotionEntityList()) {
            if (t.first.getLayer().isVisible() && t.first.isVisible() && t.second == EntityAction.ADD && !(t.first instanceof ShapeMaskEntity) && !(t.first instanceof PickerColorEntity)) {
                t.first.draw(canvas, paintEntity);
            }
            // reset runs on every entity, including the ones skipped above.
            t.first.reset();

        }

    }


    public Bitmap getBitmapCanvas() {
        return bitmapCanvas;
    }


    public Bitmap getmCopyBitmap() {
        return mCopyBitmap;
    }


}
