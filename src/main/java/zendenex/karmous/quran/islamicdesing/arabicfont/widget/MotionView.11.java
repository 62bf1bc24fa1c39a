package zendenex.karmous.quran.islamicdesing.arabicfont.widget;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.net.Uri;
import android.widget.FrameLayout;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;
import zendenex.karmous.quran.islamicdesing.arabicfont.bitmap.BitmapProcessing;
import zendenex.karmous.quran.islamicdesing.arabicfont.common.Common;
import zendenex.karmous.quran.islamicdesing.arabicfont.constants.EntityAction;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.Template;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.DrawTemplate;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.LoaderBitmap;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.LocalPersistence;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.MInterface;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.Utils;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.FollowEntity;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.GeometrieEntity;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.ImageEntity;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.MotionEntity;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.ShapesEntity;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.SocialLabelEntity;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.TextEntity;

public class MotionView extends FrameLayout implements MView {

    private Paint paintEntity;

    private Template mSelectedTemplate;

    private MotionViewCallback motionViewCallback;


    /**
     * Export results come back through onExport. A null bitmap there means the export failed.
     */
    public interface MotionViewCallback {
        void onEntitySelected(MotionEntity entity);
        void onAddEntity(boolean add);
        void onSelectTool();
        void onDelete();
        void onResize();
        void onUp();
        void onMove();
        void onRotate();
        void onTapEntity(MotionEntity entity);
        void onDuplicate(MotionEntity entity);
        void onExport(Bitmap bitmap, int index, boolean alpha);
        void onEntityDoubleTap(MotionEntity entity);
        void onPickerColor(MInterface mInterface, int currentColor, MotionEntity entity);
        void onEmptySelected();
        void showTool();
        void vibration();
        void onSelectGroup();
        void resetZoom();
        void onSizeUpdate(MotionEntity entity);
        void onActiveZoom();
        void onDisactiveZoom();
        void onAutoSave();

    }




    // Prepares each visible entity for the export size one after another, then renders the template and hands the bitmap to onExport.
    public void saveTemplate(int index, final int w, final int h, final int index_template) {
        // Each call handles one entity and the next one is started only from inside that step or
        // its load callback, so loads never overlap and entities are prepared in list order. Every
        // path through a step has to end in saveTemplate(index + 1). When index reaches the list
        // size, including at once on an empty list, the export bitmap is rendered.
        if (index < mSelectedTemplate.getMotionEntityList().size()){
            if (mSelectedTemplate.getMotionEntityList().get(index).second == EntityAction.ADD
                    && mSelectedTemplate.getMotionEntityList().get(index).first.isVisible()
                    && mSelectedTemplate.getMotionEntityList().get(index).first.getLayer().isVisible()) {
                final MotionEntity motionEntity = mSelectedTemplate.getMotionEntityList().get(index).first;
                if (motionEntity instanceof TextEntity) {
                    {
                        // The canvas is resized to the export size before any update, so the
                        // entity recomputes against w × h rather than the on-screen size.
                        motionEntity.resizeCanvas(w, h);
                        TextEntity textEntity = (TextEntity) motionEntity;
                        if (((TextEntity) motionEntity).getLayer().getUri() != null){
                            // The texture is loaded at 40% of the export size. For 1080 × 1920
                            // that is 432 × 768.
                            LoaderBitmap.startImg(Utils.getActivity(getContext()), (int) (w * 0.4f), (int) (h * 0.4f), Uri.parse(textEntity.getLayer().getUri()), new LoaderBitmap.ILoadBitmap() {
                                @Override
                                public void onBitmapLoad(Bitmap bitmap) {
                                    textEntity.changeTexture(bitmap);
                                    if (textEntity.getSl() != null){
                                        // The line count is set only for the duration of
                                        // updateEntity and is put back to -1 right after. Both
                                        // branches keep this pairing.
                                        textEntity.setLastLine(textEntity.getSl().getLineCount());
                                    }
                                    textEntity.updateEntity();
                                    textEntity.setLastLine(-1);
                                    saveTemplate(index + 1, w, h, index_template);
                                }
                            });
                        }else {
                            if (textEntity.getSl() != null){
                                textEntity.setLastLine(textEntity.getSl().getLineCount());
                            }
                            textEntity.updateEntity();
                            textEntity.setLastLine(-1);
                            saveTemplate(index + 1, w, h, index_template);
                        }
                    }
                } else if (motionEntity instanceof FollowEntity) {
                    motionEntity.resizeCanvas(w, h);
                    FollowEntity textEntity = (FollowEntity) motionEntity;

                    // A duplicate of the layer is written before updateEntity. The file is named
                    // by the follow type converted to a string.
                    LocalPersistence.witeObjectToFile(getContext(),
                            new DrawTemplate.Follow(textEntity.getLayer().duplicate()),
                            textEntity.getLayer().getTypeFollow() + "");

                    textEntity.updateEntity();
                    saveTemplate(index + 1, w, h, index_template);
                } else if (motionEntity instanceof GeometrieEntity) {
                    motionEntity.resizeCanvas(w, h);
                    GeometrieEntity textEntity = (GeometrieEntity) motionEntity;
                    textEntity.updateSize();
                    if (((GeometrieEntity) motionEntity).getLayer().getBlendingModel() != null) {
                        // The pattern is requested as a square of 1.2 × the longer side. For 1080
                        // × 1920 that is 2304 × 2304.
                        int req_size = (int) (Math.max(w, h) * 1.2f);
                        LoaderBitmap.start(Utils.getActivity(getContext()), req_size, req_size, textEntity.getLayer().getBlendingModel().getId_img(), new LoaderBitmap.ILoadBitmap() {
                            @Override
                            public void onBitmapLoad(Bitmap bitmap) {
                                // A failed pattern load does not stop the export. The entity is
                                // left with whatever pattern it had.
                                if (bitmap == null) {
                                    saveTemplate(index + 1, w, h, index_template);
                                } else {
                                    ((GeometrieEntity) motionEntity).setPattern(bitmap);
                                    saveTemplate(index + 1, w, h, index_template);
                                }
                            }
                        });
                    } else {
                        saveTemplate(index + 1, w, h, index_template);
                    }

                } else if (motionEntity instanceof SocialLabelEntity) {
                    motionEntity.resizeCanvas(w, h);
                    SocialLabelEntity socialLabelEntity = (SocialLabelEntity) motionEntity;
                    socialLabelEntity.updateDimension();
                    socialLabelEntity.updateEntity();
                    saveTemplate(index + 1, w, h, index_template);
                } else if (motionEntity instanceof ImageEntity) {
                    final ImageEntity imageEntity = (ImageEntity) motionEntity;

                    if (imageEntity.isFromAsset()) {
                        // The requested size is a share of the export size. With w = 1080 and
                        // calculReqW() = 0.5, req_size_w is 540.
                        final int req_size_w = (int) (w * imageEntity.calculReqW());
                        final int req_size_h = (int) (h * imageEntity.calculReqH());

                        // The current scale and position are stored through setLastData before the
                        // layer is set to scale 1 and to a position that is a fraction of the
                        // canvas size, getmX / getCanvasWidth. For example, 540 on a 1080 canvas
                        // gives 0.5.
                        imageEntity.setLastData(new PointF(imageEntity.getLayer().getScaleX(), imageEntity.getLayer().getScaleY()),
                                new PointF((float) imageEntity.getLayer().getX(), (float) imageEntity.getLayer().getY()));
                        imageEntity.getLayer().setX((float) (imageEntity.getmX() / imageEntity.getCanvasWidth()));
                        imageEntity.getLayer().setY((float) (imageEntity.getmY() / imageEntity.getCanvasHeight()));
                        imageEntity.getLayer().setScale(1);


                        LoaderBitmap.start(Utils.getActivity(getContext()), req_size_w, req_size_h, imageEntity.getId_resource(), new LoaderBitmap.ILoadBitmap() {
                            @Override
                            public void onBitmapLoad(Bitmap bitmap) {
                                if (bitmap != null) {
                                    try {
                                        // If scaling runs out of memory, the bitmap as loaded,
                                        // unscaled, is still set on the entity.
                                        bitmap = Bitmap.createScaledBitmap(bitmap, req_size_w, req_size_h, true);
                                    } catch (OutOfMemoryError e) {

                                    }
                                    // resizeCanvas and setBitmap run only when a bitmap arrived.
                                    // With null, the entity keeps its current bitmap and canvas
                                    // size, and the chain still moves on.
                                    motionEntity.resizeCanvas(w, h);
                                    imageEntity.setBitmap(bitmap);
                                }

                                saveTemplate(index + 1, w, h, index_template);
                            }
                        });
                    } else {
                        final int req_size_w = (int) (w * imageEntity.calculReqW());
                        final int req_size_h = (int) (h * imageEntity.calculReqH());

                        imageEntity.setLastData(new PointF(imageEntity.getLayer().getScaleX(), imageEntity.getLayer().getScaleY()),
                                new PointF((float) imageEntity.getLayer().getX(), (float) imageEntity.getLayer().getY()));
                        imageEntity.getLayer().setX((float) (imageEntity.getmX() / imageEntity.getCanvasWidth()));
                        imageEntity.getLayer().setY((float) (imageEntity.getmY() / imageEntity.getCanvasHeight()));
                        imageEntity.getLayer().setScale(1);


                        Uri uri = null;

                        // The copied URI is used when there is one. Otherwise the original URI is
                        // used.
                        if (imageEntity.getUriCopy() != null) {
                            uri = imageEntity.getUriCopy();
                        } else {
                            uri = imageEntity.getUriOriginal();
                        }

                        int req_size = Math.max(w, h);

                        // The source is loaded as a max(w, h) square through the crop rect, then
                        // scaled to req_size_w × req_size_h. For 1080 × 1920 that is 1920 × 1920.
                        LoaderBitmap.startImg(imageEntity.getLayer().getCropRect(), Utils.getActivity(getContext()), req_size, req_size, uri, new LoaderBitmap.ILoadBitmap() {
                            @Override
                            public void onBitmapLoad(Bitmap bitmap) {
                                if (bitmap != null) {
                                    try {
                                        bitmap = Bitmap.createScaledBitmap(bitmap, req_size_w, req_size_h, true);
                                    } catch (OutOfMemoryError e) {

                                    }
                                    motionEntity.resizeCanvas(w, h);
                                    imageEntity.setBitmap(bitmap);
                                }
                                saveTemplate(index + 1, w, h, index_template);
                            }
                        });
                    }
                } else if (motionEntity instanceof ShapesEntity) {
                    final ShapesEntity shapesEntity = (ShapesEntity) motionEntity;
                    final int req_size_w = (int) (w * shapesEntity.calculReqW());
                    final int req_size_h = (int) (h * shapesEntity.calculReqH());

                    shapesEntity.setLastData(new PointF(shapesEntity.getLayer().getScaleX(), shapesEntity.getLayer().getScaleY()),
                            new PointF((float) shapesEntity.getLayer().getX(), (float) shapesEntity.getLayer().getY()));
                    shapesEntity.getLayer().setX((float) (shapesEntity.getmX() / shapesEntity.getCanvasWidth()));
                    shapesEntity.getLayer().setY((float) (shapesEntity.getmY() / shapesEntity.getCanvasHeight()));
                    shapesEntity.getLayer().setScale(1);

                    LoaderBitmap.start(Utils.getActivity(getContext()), req_size_w, req_size_h, shapesEntity.getId_resource(), new LoaderBitmap.ILoadBitmap() {
                        @Override
                        public void onBitmapLoad(Bitmap bitmap) {
                            if (bitmap != null) {
                                try {
                                    bitmap = Bitmap.createScaledBitmap(bitmap, req_size_w, req_size_h, true);
                                } catch (OutOfMemoryError e) {

                                }
                                motionEntity.resizeCanvas(w, h);
                                shapesEntity.setBitmap(bitmap);
                                // The shadow is rebuilt from the bitmap just set, so it matches
                                // the export size.
                                shapesEntity.updateShadow(shapesEntity.getBitmap());
                            }

                            saveTemplate(index + 1, w, h, index_template);
                        }
                    });
                }


            }else {
                // Entities not marked ADD, hidden, or on a hidden layer are still counted. The
                // index moves on without touching them.
                saveTemplate(index+1,w,h,index_template);
            }

        } else {
            Common.countEntity = mSelectedTemplate.getMotionEntityList().size();
            if (Common.countMotion < 10) Common.countEntity = 0;
            // The selection is cleared before any entity is drawn into the export bitmap.
            selectEntityWithInvalid(null);

            if (mSelectedTemplate.getBitmapBG() != null) {

                // A URI in the image data takes priority over the URI stored with the background
                // bitmap.
                if (mSelectedTemplate.getImageData() != null && mSelectedTemplate.getImageData().getUri() != null) {
                    LoaderBitmap.startImg(Utils.getActivity(getContext()), w, h, Uri.parse(mSelectedTemplate.getImageData().getUri()), new LoaderBitmap.ILoadBitmap() {
                        @Override
                        public void onBitmapLoad(Bitmap bitmap) {
                            // A background that fails to load is reported as a null bitmap with
                            // index -1, not index_template.
                            if (bitmap == null) {
                                if (motionViewCallback != null)
                                    motionViewCallback.onExport(null, -1, false);
                                return;
                            }
                            Bitmap bitmap1 = Bitmap.createBitmap(w, h, Utils.getConfig(false));
                            Canvas canvas = new Canvas(bitmap1);

                            // The drawing order is the layer order: overlay, template border,
                            // noise, vintage blending, border, entities, then paper blending on
                            // top. Moving a step changes what covers what.
                            drawOverlay(canvas, bitmap);

                            // Border sizes are based on the shorter side. For 1080 × 1920 that is
                            // 1080.
                            int min = Math.min(canvas.getHeight(), canvas.getWidth());

                            drawBorder(canvas, mSelectedTemplate, bitmap, min);

                            boolean alpha = false;

                            if (getSelectedTemplate().getmBlendingModel() != null) {
                                if (getSelectedTemplate().getmBlendingModel().isNoice()){
                                    // Noise is applied at this point, before the entities are
                                    // drawn over the bitmap.
                                    BitmapProcessing.saveNoiseAlphaNew(bitmap1);
                                }
                                if (getSelectedTemplate().getmBlendingModel().getId_img() == R.drawable.effect_vintage) {
                                    drawBlending(canvas, null);
                                    // Vintage blending only changes the alpha flag passed to
                                    // onExport. The bitmap was already created with
                                    // getConfig(false).
                                    alpha = true;
                                }
                            }


                            drawBorder(canvas, min);

                            drawAllEntities(canvas);

                            if (isBlendingPaperActive()) {
                                int req_size = Math.max(w, h);
                                // The copy is needed because alpha is reassigned, and the
                                // anonymous callback can only capture an effectively final
                                // variable.
                                boolean finalIsAlpha = alpha;
                                LoaderBitmap.start(Utils.getActivity(getContext()), req_size, req_size, mSelectedTemplate.getmBlendingModel().getId_img(), new LoaderBitmap.ILoadBitmap() {
                                    @Override
                                    public void onBitmapLoad(Bitmap bitmap) {
                                        // If the paper texture fails to load, the bitmap is still
                                        // exported without the paper layer.
                                        if (bitmap == null) {
                                            if (motionViewCallback != null)
                                                motionViewCallback.onExport(bitmap1, index_template, finalIsAlpha);
                                            return;
                                        }
                                        drawBlending(canvas, bitmap);

                                        if (motionViewCallback != null)
                                            motionViewCallback.onExport(bitmap1, index_template, finalIsAlpha);
                                    }
                                });
                            } else {
                                if (motionViewCallback != null) {
                                    motionViewCallback.onExport(bitmap1, index_template, alpha);
                                }
                            }


                        }
                    });
                } else {
                    LoaderBitmap.start(Utils.getActivity(getContext()), w, h, (Uri) mSelectedTemplate.getBitmapBG().first, new LoaderBitmap.ILoadBitmap() {
                        @Override
                        public void onBitmapLoad(Bitmap bitmap) {
                            if (bitmap == null) {
                                if (motionViewCallback != null)
                                    motionViewCallback.onExport(null, -1, false);
                                return;
                            }
                            Bitmap bitmap1 = Bitmap.createBitmap(w, h, Utils.getConfig(false));
                            Canvas canvas = new Canvas(bitmap1);

                            drawOverlay(canvas, bitmap);
                            int min = Math.min(canvas.getHeight(), canvas.getWidth());

                            drawBorder(canvas, mSelectedTemplate, bitmap, min);

                            boolean alpha = false;

                            if (getSelectedTemplate().getmBlendingModel() != null) {
                                if (getSelectedTemplate().getmBlendingModel().isNoice()){
                                    BitmapProcessing.saveNoiseAlphaNew(bitmap1);
                                }
                                if (getSelectedTemplate().getmBlendingModel().getId_img() == R.drawable.effect_vintage) {
                                    drawBlending(canvas, null);
                                    alpha = true;
                                }
                            }



                            drawBorder(canvas, min);

                            drawAllEntities(canvas);

                            if (isBlendingPaperActive()) {
                                int req_size = Math.max(w, h);
                                boolean finalIsAlpha = alpha;
                                LoaderBitmap.start(Utils.getActivity(getContext()), req_size, req_size, mSelectedTemplate.getmBlendingModel().getId_img(), new LoaderBitmap.ILoadBitmap() {
                                    @Override
                                    public void onBitmapLoad(Bitmap bitmap) {
                                        if (bitmap == null) {
                                            if (motionViewCallback != null)
                                                motionViewCallback.onExport(bitmap1, index_template, finalIsAlpha);
                                            return;
                                        }
                                        drawBlending(canvas, bitmap);

                                        if (motionViewCallback != null)
                                            motionViewCallback.onExport(bitmap1, index_template, finalIsAlpha);
                                    }
                                });
                            } else {
                                if (motionViewCallback != null) {
                                    motionViewCallback.onExport(bitmap1, index_template, alpha);
                                }
                            }



                        }
                    });
                }

            } else {
                try {
                    // The bitmap config depends on this flag, which is fixed before the bitmap is
                    // created. A later change of alpha by vintage blending reaches onExport only.
                    boolean alpha = (mSelectedTemplate.getGradient() == null && mSelectedTemplate.getSolidColor() == 16777215);
                    final Bitmap bitmap = Bitmap.createBitmap(w, h, Utils.getConfig(alpha));
                    Canvas canvas = new Canvas(bitmap);

                    // The paint colour is saved here and restored before the entities are drawn.
                    // Whatever the border and blending steps leave in paintEntity does not carry
                    // over.
                    int mColor = paintEntity.getColor();
                    int min = Math.min(canvas.getHeight(), canvas.getWidth());

                    drawBorder(canvas, mSelectedTemplate, bitmap, min);

                    if (getSelectedTemplate().getmBlendingModel() != null) {
                        if (getSelectedTemplate().getmBlendingModel().isNoice()){
                            BitmapProcessing.saveNoiseAlphaNew(bitmap);
                        }
                        if (getSelectedTemplate().getmBlendingModel().getId_img() == R.drawable.effect_vintage) {
                            drawBlending(canvas, null);
                            alpha = true;
                        }
                    }



                    // A fresh Canvas on the same bitmap starts with a default matrix and clip. Any
                    // state left by the earlier steps does not affect the border or the entities.
                    canvas = new Canvas(bitmap);
                    paintEntity.setColor(mColor);

                    drawBorder(canvas, min);

                    drawAllEntities(canvas);

                    if (isBlendingPaperActive()) {
                        int req_size = Math.max(w, h);
                        final boolean finalAlpha = alpha;
                        final Canvas finalCanvas = canvas;
                        LoaderBitmap.start(Utils.getActivity(getContext()), req_size, req_size, mSelectedTemplate.getmBlendingModel().getId_img(), new LoaderBitmap.ILoadBitmap() {
                            @Override
                            public void onBitmapLoad(Bitmap bitmap1) {
                                // A failed paper load still exports the bitmap as drawn so far.
                                if (bitmap1 == null) {
                                    if (motionViewCallback != null)
                                        motionViewCallback.onExport(bitmap, index_template, finalAlpha);
                                    return;
                                }
                                drawBlending(finalCanvas, bitmap1);

                                if (motionViewCallback != null)
                                    motionViewCallback.onExport(bitmap, index_template, finalAlpha);
                            }
                        });
                    } else {
                        if (motionViewCallback != null) {
                            motionViewCallback.onExport(bitmap, index_template, alpha);
                        }
                    }

                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                    if (motionViewCallback != null) {
                        motionViewCallback.onExport(null, index_template, false);
                    }
                }
            }
        }
    }



}
