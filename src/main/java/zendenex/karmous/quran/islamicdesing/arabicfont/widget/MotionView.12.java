package zendenex.karmous.quran.islamicdesing.arabicfont.widget;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.util.Pair;
import android.widget.FrameLayout;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;
import zendenex.karmous.quran.islamicdesing.arabicfont.bitmap.BitmapProcessing;
import zendenex.karmous.quran.islamicdesing.arabicfont.constants.EntityAction;
import zendenex.karmous.quran.islamicdesing.arabicfont.constants.ResizeType;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.Gradient;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.Template;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.ToolEntitySelected;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.BitmapUtils;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.DrawTemplate;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.LoaderBitmap;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.LocalPersistence;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.Utils;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.FollowEntity;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.GeometrieEntity;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.ImageEntity;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.MotionEntity;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.PickerColorEntity;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.ScreenshotEntity;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.ShapesEntity;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.SocialLabelEntity;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.TextEntity;

import java.util.ArrayList;
import java.util.List;

public class MotionView extends FrameLayout implements MView {

    private MotionEntity selectedEntity;
    private Point custom_dimension;
    private Template mSelectedTemplate;
    private Paint paintEntity;
    private Paint overlayPaint;
    private float lasX;
    private Bitmap mCopyBitmap;
    private Bitmap bitmapCanvas;
    private ToolEntitySelected mToolEntitySelected;
    private PickerColorEntity pickerColorEntity;

    // Resizes the entities one after another (asynchronously where bitmaps are loaded),
    // then reloads the background once the end of the list is reached.
    public void resizeEntity(final int index, final int w, final int h) {
        // Entities are processed strictly in list order. The next index is started only after the
        // current one finishes, often from inside a bitmap-load callback, so the background branch
        // and goneProgress run only once every entry has been handled.
        try {
            // Past the last entity, the template background is rebuilt. The blending bitmap, if
            // any, is loaded last.
            if (index >= (mSelectedTemplate.getMotionEntityList().size())) {
                if (mSelectedTemplate.getmBlendingModel() != null) {
                    changebgColor();
                    if (getSelectedTemplate().getmBlendingModel().isNoice()) {
                        updateNoice();
                    }
                    // For these two blending ids no bitmap is loaded. The view is refreshed and
                    // the progress hidden straight away.
                    if (mSelectedTemplate.getmBlendingModel().getId_img() == -3 || mSelectedTemplate.getmBlendingModel().getId_img() == R.drawable.effect_vintage) {
                        updateUI();
                        goneProgress();

                        return;
                    }

                    // A square request of the longer side covers both orientations. For example,
                    // 1080x1920 asks for 1920x1920.
                    int max = Math.max(w, h);
                    LoaderBitmap.start(Utils.getActivity(getContext()), max, max, mSelectedTemplate.getmBlendingModel().getId_img(), new LoaderBitmap.ILoadBitmap() {
                        @Override
                        public void onBitmapLoad(Bitmap bitmap) {
                            if (bitmap != null) {
                                getSelectedTemplate().getmBlendingModel().setBitmap(bitmap);
                            }
                            updateUI();
                            // The progress is hidden even when the load returned null, leaving the
                            // previous blending bitmap in place.
                            goneProgress();

                        }
                    });
                } else {
                    updateBg();
                    invalidate();
                    goneProgress();

                }
                return;
            }

            // Entries that are not ADD actions, or are hidden themselves or by their layer, are
            // skipped without being resized or reloaded.
            if ((mSelectedTemplate.getMotionEntityList().get(index).second != EntityAction.ADD) ||
                    (!mSelectedTemplate.getMotionEntityList().get(index).first.isVisible()) ||
                    (!mSelectedTemplate.getMotionEntityList().get(index).first.getLayer().isVisible())) {
                resizeEntity(index + 1, w, h);
                return;
            }
            final MotionEntity motionEntity = mSelectedTemplate.getMotionEntityList().get(index).first;

            if (motionEntity instanceof TextEntity) {
                motionEntity.resizeCanvas(w, h);
                final TextEntity textEntity = (TextEntity) motionEntity;
                if (textEntity.getLayer().getUri() != null) {
                    // The text texture is requested at 40% of the canvas, for example 432x768 for
                    // 1080x1920.
                    LoaderBitmap.startImg(Utils.getActivity(getContext()),
                            (int) (w * 0.4f), (int) (h * 0.4f),
                            Uri.parse(textEntity.getLayer().getUri()),
                            new LoaderBitmap.ILoadBitmap() {
                                @Override
                                public void onBitmapLoad(Bitmap uri) {
                                    textEntity.changeTexture(uri);
                                    textEntity.updateEntity();
                                    resizeEntity(index + 1, w, h);
                                }
                            });
                } else {
                    textEntity.updateEntity();
                    resizeEntity(index + 1, w, h);
                }
            } else if (motionEntity instanceof FollowEntity) {
                motionEntity.resizeCanvas(w, h);
                FollowEntity followEntity = (FollowEntity) motionEntity;
                // Writes a duplicate of the follow layer to a file named after its follow type,
                // before the entity is updated.
                LocalPersistence.witeObjectToFile(getContext(), new DrawTemplate.Follow(followEntity.getLayer().duplicate()), followEntity.getLayer().getTypeFollow() + "");
                followEntity.updateEntity();
                resizeEntity(index + 1, w, h);
            } else if (motionEntity instanceof GeometrieEntity) {
                motionEntity.resizeCanvas(w, h);
                final GeometrieEntity textEntity = (GeometrieEntity) motionEntity;
                textEntity.updateSize();
                if (textEntity.getLayer().getBlendingModel() != null) {
                    // The pattern is requested 20% larger than the longer side. For example,
                    // 1080x1920 asks for 2304x2304.
                    int max = (int) (Math.max(w, h) * 1.2f);
                    LoaderBitmap.start(Utils.getActivity(getContext()), max, max, textEntity.getLayer().getBlendingModel().getId_img(), new LoaderBitmap.ILoadBitmap() {
                        @Override
                        public void onBitmapLoad(Bitmap uri) {
                            // A failed pattern load still advances the chain, so one missing
                            // resource cannot stop the remaining entities.
                            if (uri == null) {
                                resizeEntity(index + 1, w, h);
                                return;
                            }
                            textEntity.setPattern(uri);

                            resizeEntity(index + 1, w, h);
                        }
                    });
                } else {
                    resizeEntity(index + 1, w, h);
                }
            } else if (motionEntity instanceof SocialLabelEntity) {
                motionEntity.resizeCanvas(w, h);
                SocialLabelEntity entity = (SocialLabelEntity) motionEntity;
                entity.updateDimension();
                entity.updateEntity();
                resizeEntity(index + 1, w, h);
            } else if (motionEntity instanceof ImageEntity) {
                final ImageEntity imageEntity = (ImageEntity) motionEntity;


                if (imageEntity.isFromAsset()) {
                    final int req_size_w = ((int) (w * 1.f));
                    final int req_size_h = ((int) (h * 1.f));
                    LoaderBitmap.start((Utils.getActivity(getContext())), req_size_w, req_size_h, imageEntity.getId_resource(), new LoaderBitmap.ILoadBitmap() {
                        @Override
                        public void onBitmapLoad(Bitmap uri) {

                            if (uri != null) {
                                // Upscaling applies only when the bitmap is smaller than the
                                // canvas on both sides. If either side already reaches it, the
                                // bitmap is used as loaded.
                                if (uri.getWidth() < req_size_w && uri.getHeight() < req_size_h) {

                                    // The center must be read before the scale and canvas change,
                                    // so the entity can be moved back to where it was.
                                    PointF center = imageEntity.absoluteCenter(w, h);

                                    // Each axis is scaled separately. A 540x960 bitmap on a
                                    // 1080x1920 canvas gets scale 2 on both; a 540x480 bitmap gets
                                    // 2 and 4.
                                    imageEntity.getLayer().setScaleX(req_size_w * 1.f / uri.getWidth());
                                    imageEntity.getLayer().setScaleY(req_size_h * 1.f / uri.getHeight());
                                    motionEntity.resizeCanvas(w, h);
                                    // The current position is stored as the last position before
                                    // moveToEntityCenter repositions the layer.
                                    imageEntity.getLayer().setLastY(imageEntity.getLayer().getY());
                                    imageEntity.getLayer().setLastX(imageEntity.getLayer().getX());
                                    imageEntity.moveToEntityCenter(center, uri.getWidth(), uri.getHeight());


                                } else motionEntity.resizeCanvas(w, h);

                                imageEntity.setBitmap(uri);


                            }
                            // Runs whether or not the bitmap loaded, so a null result just leaves
                            // the entity without a new bitmap.
                            resizeEntity(index + 1, w, h);
                        }
                    });
                } else {
                    final int req_size_w = ((int) (w * 1.f));
                    final int req_size_h = ((int) (h * 1.f));
                    int max = Math.max(w, h);
                    // A stored copy is preferred over the original image when both exist.
                    Uri uri = imageEntity.getUriCopy() != null ? imageEntity.getUriCopy() : imageEntity.getUriOriginal();

                    LoaderBitmap.startImg(imageEntity.getLayer().getCropRect(),(Utils.getActivity(getContext())), max, max, uri, new LoaderBitmap.ILoadBitmap() {
                        @Override
                        public void onBitmapLoad(Bitmap bitmap) {
                            if (bitmap != null) {


                                // A small bitmap is scaled up keeping its aspect ratio. On a
                                // landscape canvas it matches the canvas height, and on a portrait
                                // canvas the canvas width. On a square canvas it matches along the
                                // bitmap's own longer side.
                                if (bitmap.getWidth() < req_size_w && bitmap.getHeight() < req_size_h) {

                                    int bh = bitmap.getHeight();
                                    int bw = bitmap.getWidth();
                                    int w1 = w;
                                    int h1 = h;

                                    int req_w;
                                    int req_h;
                                    if (w1 > h1) {
                                        req_h = req_size_h;
                                        // For example, a 400x300 bitmap on 1920x1080 gives req_h
                                        // 1080 and req_w 400 / (300 / 1080) = 1440.
                                        req_w = ((int) (bw * 1.f / (bh * 1.f / req_h)));
                                    } else {
                                        if (h1 > w1) {
                                            req_w = req_size_w;
                                            req_h = ((int) (bh * 1.f / (bw * 1.f / req_w)));
                                        } else if (bh > bw) {
                                            req_h = req_size_h;
                                            req_w = ((int) (bw * 1.f / (bh * 1.f / req_h)));
                                        } else {
                                            req_w = req_size_w;
                                            req_h = ((int) (bh * 1.f / (bw * 1.f / req_w)));
                                        }
                                    }


                                    bitmap = Bitmap.createScaledBitmap(bitmap, req_w, req_h, true);

                                }
                                // The canvas is resized only after any rescale, and only when a
                                // bitmap was returned.
                                motionEntity.resizeCanvas(w, h);

                                imageEntity.setBitmap(bitmap);
                            }
                            resizeEntity(index + 1, w, h);
                        }
                    });
                }
            } else if (motionEntity instanceof ShapesEntity) {
                final ShapesEntity shapesEntity = (ShapesEntity) motionEntity;

                final int req_size_w = ((int) (w * 1.f));
                final int req_size_h = ((int) (h * 1.f));
                LoaderBitmap.start((Utils.getActivity(getContext())), req_size_w, req_size_h, shapesEntity.getId_resource(), new LoaderBitmap.ILoadBitmap() {
                    @Override
                    public void onBitmapLoad(Bitmap uri) {
                        if (uri != null) {
                            // An OutOfMemoryError here is logged and swallowed. The shape keeps
                            // its previous bitmap and the chain continues below.
                            try {

                                if (uri.getWidth() < req_size_w && uri.getHeight() < req_size_h) {
                                    PointF center = shapesEntity.absoluteCenter(w, h);

                                    shapesEntity.getLayer().setScaleX(req_size_w * 1.f / uri.getWidth());
                                    shapesEntity.getLayer().setScaleY(req_size_h * 1.f / uri.getHeight());
                                    shapesEntity.resizeCanvas(w, h);
                                    shapesEntity.getLayer().setLastY(shapesEntity.getLayer().getY());
                                    shapesEntity.getLayer().setLastX(shapesEntity.getLayer().getX());
                                    shapesEntity.moveToEntityCenter(center, uri.getWidth(), uri.getHeight());

                                } else shapesEntity.resizeCanvas(w, h);

                                shapesEntity.setBitmap(uri);
                            } catch (OutOfMemoryError e) {
                                e.printStackTrace();
                            }
                        }
                        resizeEntity(index + 1, w, h);
                    }
                });
            }
        } catch (Throwable e) {
            throw e;
        }

    }


    /**
     * When the template has a background bitmap, the supplied bitmapCurrent is drawn over the
     * canvas. Otherwise the canvas is filled with the gradient, or with the solid colour when
     * there is no gradient.
     */
    private void drawBorder(Canvas canvas, Template mSelectedTemplate, Bitmap bitmapCurrent, int w) {

        if (mSelectedTemplate.getBitmapBG() != null) {

            canvas.drawBitmap(bitmapCurrent, 0, 0, overlayPaint);
        } else {
            Gradient gradient = mSelectedTemplate.getGradient();
            if (gradient != null) {

                GradientDrawable gd = new GradientDrawable();
                int[] colors = new int[gradient.getList().size()];
                for (int i = 0; i < colors.length; i++) {
                    // Color.parseColor throws IllegalArgumentException for a colour string it
                    // cannot parse.
                    colors[i] = Color.parseColor(gradient.getList().get(i));
                }
                gd.setColors(colors);
                gd.setGradientType(gradient.getGradientType());
                gd.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                gd.setOrientation(gradient.getGradientOrientation());
                if (gradient.getGradientType() == GradientDrawable.RADIAL_GRADIENT) {
                    // The stored radius is relative to the width. For example, 0.5 with w 1080
                    // gives 540 px.
                    gd.setGradientRadius(gradient.getRadius() * w);
                }
                gd.draw(canvas);

            } else {
                paintEntity.setColor(mSelectedTemplate.getSolidColor());
                canvas.drawColor(paintEntity.getColor());
            }

        }

    }


    /**
     * Picks the export size from the template's resize type, then clears the editor state and
     * starts saving from entity 0. The types are compared by enum ordinal, so the stored value
     * must match ResizeType's declaration order.
     */
    public void saveAllTemplate(int index_template) {
        int w;
        int h;
        if (mSelectedTemplate.getResizeType() == ResizeType.SQUARE.ordinal()) {
            w = h = 1080;
        } else if (mSelectedTemplate.getResizeType() == ResizeType.VERTICAL.ordinal()) {
            w = 750;
            h = 1334;
        } else if (mSelectedTemplate.getResizeType() == ResizeType.HORIZONTAL.ordinal()) {
            w = 1920;
            h = 1080;
        } else if (mSelectedTemplate.getResizeType() == ResizeType.BANNER_PLAY_STORE.ordinal()) {
            w = 1024;
            h = 500;
        } else if (mSelectedTemplate.getResizeType() == ResizeType.PLAYSTORE_PORTRAIT.ordinal()) {
            w = 750;
            h = 1334;
        } else if (mSelectedTemplate.getResizeType() == ResizeType.PLAYSTORE_HORIZANTAL.ordinal()) {
            w = 1080;
            h = 608;
        } else if (mSelectedTemplate.getResizeType() == ResizeType.YOUTUBE_THUMBNAIL.ordinal()) {
            w = 1280;
            h = 720;
        } else if (mSelectedTemplate.getResizeType() == ResizeType.COVER_PAGE_FACEBOOK.ordinal()) {
            w = 1640;
            h = 624;
        } else if (mSelectedTemplate.getResizeType() == ResizeType.COVER_FACEBOOK.ordinal()) {
            w = 1702;
            h = 630;
        } else if (mSelectedTemplate.getResizeType() == ResizeType.TWITCH_BANNER.ordinal()) {
            w = 1920;
            h = 480;
        } else if (mSelectedTemplate.getResizeType() == ResizeType.TWITTER_POST.ordinal()) {
            w = 1200;
            h = 675;
        } else if (mSelectedTemplate.getResizeType() == ResizeType.TWITTER_HEADER.ordinal()) {
            w = 1500;
            h = 500;
        } else if (mSelectedTemplate.getResizeType() == ResizeType.FACEBOOK_POST.ordinal()) {
            w = 1200;
            h = 630;
        } else if (mSelectedTemplate.getResizeType() == ResizeType.DRIBBLE.ordinal()) {
            w = 1600;
            h = 1200;
        } else if (mSelectedTemplate.getResizeType() == ResizeType.YOUTUBE_BANNER.ordinal()) {
            w = 2560;
            h = 1440;
        } else if (mSelectedTemplate.getResizeType() == ResizeType.SOCIAL_PORTRAIT.ordinal()) {
            w = 1080;
            h = 1350;
        } else if (mSelectedTemplate.getResizeType() == ResizeType.SOCIAL_LANDSCAPE.ordinal()) {
            w = 1080;
            h = 566;
        } else if (mSelectedTemplate.getResizeType() == ResizeType.PINTEREST.ordinal()) {
            w = 735;
            h = 1102;
        } else if (mSelectedTemplate.getResizeType() == ResizeType.LINKEDIN.ordinal()) {
            w = 1200;
            h = 628;
        } else if (mSelectedTemplate.getResizeType() == ResizeType.IMAGE.ordinal()) {
            // Image templates use the image's own size. Only when a side exceeds 3000 is the size
            // passed through getResizeDimension with 3000 as the limit.
            w = mSelectedTemplate.getImageData().getW();
            h = mSelectedTemplate.getImageData().getH();
            if (w > 3000 || h > 3000) {
                Point resizeDimension = BitmapUtils.getResizeDimension(w, h, 3000);
                w = resizeDimension.x;
                h = resizeDimension.y;
            }

        } else if (mSelectedTemplate.getResizeType() == ResizeType.CUSTOM_SIZE.ordinal()) {
            // custom_dimension must be set before saving a CUSTOM_SIZE template.
            w = custom_dimension.x;
            h = custom_dimension.y;

        }
        else {

            // Any unlisted resize type falls back to 1080x1920.
            w = 1080;
            h = 1920;

        }


        // Selection is cleared and resources released before saving, so the save starts from a
        // list holding only added entities.
        unSelect();
        clearAllEntity();
        saveTemplate(0, w, h, index_template);
    }

    /**
     * Frees entity resources and cached bitmaps, then rebuilds the entity list. Only ADD entries
     * survive, and PickerColorEntity entries are dropped.
     */
    private void clearAllEntity() {
        for (Pair<MotionEntity, EntityAction> action : mSelectedTemplate.getMotionEntityList()) {
            MotionEntity motionEntity = action.first;
            if (motionEntity instanceof TextEntity) {
                ((TextEntity) motionEntity).clear();
            }
            if (motionEntity instanceof
                    FollowEntity) {
                ((FollowEntity) motionEntity).clear();
            }
            if (motionEntity instanceof
                    ScreenshotEntity)
                ((ScreenshotEntity) motionEntity).clear();

            if (motionEntity instanceof
                    ImageEntity) {
                motionEntity.release();
            }
            if (motionEntity instanceof
                    ShapesEntity) {
                final ShapesEntity shapesEntity = (ShapesEntity) motionEntity;
                shapesEntity.clear();
                shapesEntity.releaseShadow();
            }
        }


        // The entries are collected into a separate list first, because the template list is
        // cleared before they are added back.
        List<Pair<MotionEntity, EntityAction>> cp = new ArrayList<>();


        for (Pair<MotionEntity, EntityAction> motionEntityEntityActionPair : mSelectedTemplate.getMotionEntityList()) {
            if (motionEntityEntityActionPair.second == EntityAction.ADD && !(motionEntityEntityActionPair.first instanceof PickerColorEntity)) {
                cp.add(new Pair<>(motionEntityEntityActionPair.first, motionEntityEntityActionPair.second));
            }
        }
        mSelectedTemplate.getMotionEntityList().clear();
        mSelectedTemplate.getMotionEntityList().addAll(cp);
        // Clears the static noise cache so it is built again on the next use.
        BitmapProcessing.noices = null;
        if (mSelectedTemplate.getBitmapBG() != null && !mSelectedTemplate.getBitmapBG().second.isRecycled())
            mSelectedTemplate.getBitmapBG().second.recycle();

        if (mSelectedTemplate.getmBlendingModel() != null && mSelectedTemplate.getmBlendingModel().getBitmap() != null) {
            if (!mSelectedTemplate.getmBlendingModel().getBitmap().isRecycled())

                mSelectedTemplate.getmBlendingModel().recycle();

            // The reference is cleared even when the bitmap was already recycled, so it cannot be
            // drawn again.
            mSelectedTemplate.getmBlendingModel().setBitmap(null);
        }

        if (bitmapCanvas != null) {

            if (!bitmapCanvas.isRecycled()) bitmapCanvas.recycle();
            // The reference is nulled after recycling, so a later null check is enough to know the
            // bitmap must be rebuilt.
            bitmapCanvas = null;

        }

        if (mCopyBitmap != null) {

            if (!mCopyBitmap.isRecycled()) mCopyBitmap.recycle();
            mCopyBitmap = null;

        }
        if (mToolEntitySelected != null) mToolEntitySelected.release();
        if (pickerColorEntity != null) pickerColorEntity.release();


    }


    public void updateUI() {
        invalidate();
    }

    private void handleTranslateNoLimit(final PointF delta) {
        // A delta whose x is zero or equal to the previous x is ignored. A purely vertical drag
        // therefore does not move the entity.
        if (delta.x != lasX && delta.x != 0) {
            lasX = delta.x;
            if (selectedEntity != null) {
                // Layer coordinates are fractions of the view size. A 54 px drag on a 1080 px wide
                // view adds 0.05 to x.
                float dx = delta.x / getmWidth();
                float dy = delta.y / getmHeight();
                float x = selectedEntity.getLayer().getX() + dx;
                float y = selectedEntity.getLayer().getY() + dy;

                // The new position is not clamped, so the entity can be dragged past the view
                // edges.
                selectedEntity.getLayer().setX(x);
                selectedEntity.getLayer().setY(y);
                selectedEntity.setMove(true);
                updateUI();
            }
        }
    }


}
