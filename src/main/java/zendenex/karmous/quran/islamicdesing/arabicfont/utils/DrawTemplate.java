/*
 * Turns a saved template's item list into canvas entities, one item at a time, and reports each to
 * a callback. getListEntity starts get at index 0. get checks the item's concrete type (text,
 * follow, geometric shape, social label, image-backed shape, image), builds the matching entity,
 * hands it to IGetTemplateCallback.onLoadEntity and then calls itself with the next index. Items
 * are therefore processed in list order even when a bitmap loads asynchronously, and onFinish
 * fires once the index reaches the list size. The nested Serializable classes are the stored item
 * records that get reads, with BGDrawer and MBorder holding plain copies of drawer and border
 * settings.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;
import android.net.Uri;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;

import zendenex.karmous.quran.islamicdesing.arabicfont.drawer.MDrawer;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.AdjustImg;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.Border;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.BorderImg;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.FillColor;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.Gradient;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.ItemAction;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.ItemCut;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.ItemTemplate;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.MSpannable;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.Outline;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.OutlineColor;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.ShapesAttribues;
import zendenex.karmous.quran.islamicdesing.arabicfont.viewmodel.FollowLayer;
import zendenex.karmous.quran.islamicdesing.arabicfont.viewmodel.Layer;
import zendenex.karmous.quran.islamicdesing.arabicfont.viewmodel.SocialLabelLayer;
import zendenex.karmous.quran.islamicdesing.arabicfont.viewmodel.TextLayer;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.FollowEntity;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.GeometrieEntity;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.ImageEntity;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.MotionEntity;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.ShapesEntity;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.SocialLabelEntity;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.TextEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Static helpers only; it holds no state, so each template load carries its context, canvas size,
 * callback and font provider through every call.
 */
public class DrawTemplate {

    /**
     * Starts the chain at index 0. Exceptions that escape get, such as a null template or item
     * list at the size check, are swallowed here, and onFinish is then not called.
     */
    public static void getListEntity(final Activity context, final FontProvider fontProvider, final int w, final int h, final ItemTemplate itemTemplate, final IGetTemplateCallback iDrawTemplateCallback) {
        try {

            get(context, w, h, 0, itemTemplate, iDrawTemplateCallback, fontProvider);
        } catch (Exception e) {
        }


    }

    /**
     * Processes the item at index and continues with index + 1. Each type branch advances the
     * chain itself: directly when the entity is built synchronously, or from inside the loader
     * callback when a bitmap is needed. Because continuation happens in the callback, the next
     * item starts only after the current bitmap has arrived, which keeps entity order equal to
     * list order. w and h are the canvas size passed to every entity.
     */
    public static void get(final Activity context, final int w, final int h, final int index, final ItemTemplate itemTemplate, final IGetTemplateCallback iDrawTemplateCallback, final FontProvider fontProvider) {
        // An index at or beyond the size ends the chain, so an empty item list goes straight to
        // onFinish.
        if (index < itemTemplate.getItemList().size()) {

            // Items are read by index on every call, so the list must not change while a load is
            // in progress.
            MItem item = itemTemplate.getItemList().get(index);
            try {


                // Text items take one of two paths: with an image URI the entity is built in the
                // bitmap callback, otherwise it is built immediately.
                if (item instanceof Text) {
                    final Text text = (Text) item;
                    final TextLayer layer = text.getLayer();
                    // A stored BGDrawer is turned back into an MDrawer on the layer's background
                    // text, resolving the drawable from its resource id; without one the layer
                    // keeps its current drawer.
                    if (text.getBgDrawer() != null) {

                        layer.getFont().getBgText().setDrawer(new MDrawer(
                                text.getBgDrawer().getColor_bg(),
                                text.getBgDrawer().getColor_item(),
                                AppCompatResources.getDrawable(context, text.getBgDrawer().getId_drawable()),
                                text.getBgDrawer().getId_drawable(),
                                text.getBgDrawer().getSize_item()
                        ));
                    }

                    if (text.getLayer().getUri() != null) {
                        // The image is requested at 40% of the canvas, e.g. a 1080 x 1920 canvas
                        // asks for 432 x 768.
                        LoaderBitmap.startImg(context, (int) (w * 0.4f),
                                (int) (h * 0.4f),
                                Uri.parse(text.getLayer().getUri()),
                                new LoaderBitmap.ILoadBitmap() {
                                    @Override
                                    public void onBitmapLoad(Bitmap bitmap) {
                                        // A null bitmap emits no entity for this item, but the
                                        // chain still advances below.
                                        if (bitmap != null) {

                                            TextEntity entity;
                                            // Only Quran layers with a vector id get a
                                            // VectorDrawable; a failed lookup or cast falls back
                                            // to building the entity with no vector, so the text
                                            // item is still produced.
                                            if (layer.isQuran()) {
                                                    try {

                                                        if (layer.getId_vector() != null) {
                                                            entity = new TextEntity(
                                                                    (VectorDrawable) ContextCompat.getDrawable(context, layer.getId_vector()),
                                                                    bitmap, layer, w, h, fontProvider);
                                                        } else {
                                                            entity = new TextEntity(
                                                                    null,
                                                                    bitmap, layer, w, h, fontProvider);
                                                        }


                                                    } catch (Exception e) {
                                                        entity = new TextEntity(
                                                                null,
                                                                bitmap, layer, w, h, fontProvider);
                                                    }



                                            } else {
                                                entity = new TextEntity(
                                                        null,
                                                        bitmap, layer, w, h, fontProvider);
                                            }


                                            // The callback is optional; entities are still built
                                            // and the chain still advances without it.
                                            if (iDrawTemplateCallback != null)
                                                iDrawTemplateCallback.onLoadEntity(entity);
                                        }
                                        get(context, w, h, index + 1, itemTemplate, iDrawTemplateCallback, fontProvider);

                                    }
                                });


                    } else {

                        // A texture value of -1 means no texture, which leaves vector null.
                        Drawable vector = null;
                        if(text.layer.getTexture() != -1){
                             vector = AppCompatResources.getDrawable(context,text.layer.getTexture());
                        }

                        TextEntity entity = new TextEntity(layer, w, h, fontProvider,vector);

                        // Attaching the vector is optional here: any failure is ignored and the
                        // entity is kept as already built.
                        try {
                            if (layer.isQuran()) {
                                if (layer.getId_vector() != null) {

                                    entity.setVectorDrawable((VectorDrawable) ContextCompat.getDrawable(context,
                                            layer.getId_vector()));

                                }
                            }
                        } catch (Exception e) {
                        }




                        // Runs after the optional vector is attached and before the callback, so
                        // the callback receives the entity after its update.
                        entity.updateEntity();
                        if (iDrawTemplateCallback != null)
                            iDrawTemplateCallback.onLoadEntity(entity);
                        get(context, w, h, index + 1, itemTemplate, iDrawTemplateCallback, fontProvider);
                    }


                }
                // Follow items need no resources and complete synchronously.
                if (item instanceof Follow) {
                    final FollowLayer layer = ((Follow) item).getLayer();
                    FollowEntity entity =
                            new FollowEntity(layer, w, h, fontProvider);

                    entity.updateEntity();

                    if (iDrawTemplateCallback != null)
                        iDrawTemplateCallback.onLoadEntity(entity);
                    get(context, w, h, index + 1, itemTemplate, iDrawTemplateCallback, fontProvider);


                }

                // Rebuilds ShapesAttribues from the stored geometric shape: alpha, thumbnail,
                // shape type and size, plus outline and fill gradients when present.
                if (item instanceof GeometrieShapeInTemplate) {
                    final GeometrieShapeInTemplate shapeInTemplate = (GeometrieShapeInTemplate) item;
                    final ShapesAttribues shapesAttribues = new ShapesAttribues();
                    shapesAttribues.setAlpha(shapeInTemplate.getAlpha());
                    shapesAttribues.setTumbnail(shapeInTemplate.getImg());

                    // Without an outline gradient the outline is set to null explicitly; a missing
                    // fill gradient simply leaves the fill unset.
                    if (shapeInTemplate.getColor_gradient_outline() != null) {
                        OutlineColor color = new OutlineColor();
                        color.setWidth(shapeInTemplate.getWidth_outline());
                        color.setColor_gradient(shapeInTemplate.getColor_gradient_outline());
                        shapesAttribues.setmOutlineColor(color);
                    } else {
                        shapesAttribues.setmOutlineColor(null);
                    }
                    if (shapeInTemplate.getColor_gradient_fill() != null) {
                        FillColor color = new FillColor();
                        color.setAngle(shapeInTemplate.getAngle());
                        color.setColor_gradient(shapeInTemplate.getColor_gradient_fill());
                        shapesAttribues.setmFillColor(color);
                    }

                    shapesAttribues.setTypeShape(shapeInTemplate.getTypeShape());
                    shapesAttribues.setW(shapeInTemplate.w);
                    shapesAttribues.setH(shapeInTemplate.h);

                    // Without a blending model the shape is emitted at once; with one, a pattern
                    // bitmap is loaded first.
                    if (shapeInTemplate.getLayer().getBlendingModel() == null) {
                        GeometrieEntity entity =
                                new GeometrieEntity(shapeInTemplate.getLayer(), w, h, shapesAttribues);
                        if (iDrawTemplateCallback != null)
                            iDrawTemplateCallback.onLoadEntity(entity);
                        get(context, w, h, index + 1, itemTemplate, iDrawTemplateCallback, fontProvider);


                    } else {

                        // The pattern request is a square of 1.2 times the larger canvas side,
                        // e.g. max(1080, 1920) x 1.2 = 2304.
                        int req_size = (int) (Math.max(w, h) * 1.2f);

                        LoaderBitmap.start(context, req_size, req_size, shapeInTemplate.getLayer().getBlendingModel().getId_img(), new LoaderBitmap.ILoadBitmap() {
                            @Override
                            public void onBitmapLoad(Bitmap bitmap) {
                                GeometrieEntity entity =
                                        new GeometrieEntity(shapeInTemplate.getLayer(), w, h, shapesAttribues);
                                // The entity is emitted either way; a null bitmap only means it
                                // gets no pattern.
                                if (bitmap != null) {

                                    entity.setPattern(bitmap);
                                } else {
                                    if (iDrawTemplateCallback != null)
                                        iDrawTemplateCallback.onLoadEntity(entity);
                                    get(context, w, h, index + 1, itemTemplate, iDrawTemplateCallback, fontProvider);
                                    // Returning prevents the second emit-and-advance below from
                                    // running for the same item.
                                    return;
                                }

                                if (iDrawTemplateCallback != null)
                                    iDrawTemplateCallback.onLoadEntity(entity);
                                get(context, w, h, index + 1, itemTemplate, iDrawTemplateCallback, fontProvider);
                            }
                        });

                    }
                }

                // Social labels are built synchronously from their layer, stored spannables and
                // icon.
                if (item instanceof Social) {
                    Social social = (Social) item;
                    final SocialLabelLayer layer = social.getLayer();
                    // The icon resource id is resolved to a drawable before the entity is built.
                    Drawable drawable = AppCompatResources.getDrawable(context, layer.getId_icon());
                    SocialLabelEntity entity =
                            new SocialLabelEntity(layer, w, h, fontProvider, social.getmSpannables(), drawable);
                    if (iDrawTemplateCallback != null)
                        iDrawTemplateCallback.onLoadEntity(entity);
                    get(context, w, h, index + 1, itemTemplate, iDrawTemplateCallback, fontProvider);


                }

                // A shape backed by a drawable resource, named by the id_image of its inner Image
                // record.
                if (item instanceof ShapeInTemplate) {

                    final ShapeInTemplate shapeInTemplate = (ShapeInTemplate) item;
                    // getIdentifier looks the drawable up by name in the app's own package and
                    // returns 0 when the name is unknown.
                    final int id = context.getResources().getIdentifier(shapeInTemplate.getImage().getId_image(), "drawable", context.getPackageName());

                    final ShapesAttribues shapesAttribues = new ShapesAttribues();
                    shapesAttribues.setAlpha(shapeInTemplate.getAlpha());

                    // An outline drawer is applied only when an outline gradient exists, because
                    // the drawer is attached to that OutlineColor.
                    if (shapeInTemplate.getColor_gradient_outline() != null) {
                        OutlineColor color = new OutlineColor();
                        color.setWidth(shapeInTemplate.getWidth_outline());
                        color.setColor_gradient(shapeInTemplate.getColor_gradient_outline());
                        shapesAttribues.setmOutlineColor(color);

                        if (shapeInTemplate.getmDrawerOtuline() != null) {
                            color.setmDrawer(new MDrawer(
                                    shapeInTemplate.getmDrawerOtuline().getColor_bg(),
                                    shapeInTemplate.getmDrawerOtuline().getColor_item(),
                                    AppCompatResources.getDrawable(context, shapeInTemplate.getmDrawerOtuline().getId_drawable()),
                                    shapeInTemplate.getmDrawerOtuline().getId_drawable(),
                                    shapeInTemplate.getmDrawerOtuline().getSize_item()
                            ));
                        }
                    } else {
                        shapesAttribues.setmOutlineColor(null);
                    }


                    // A fill gradient takes precedence, and the fill drawer is used only when no
                    // gradient is stored. A FillColor is set in every case, even when both are
                    // absent.
                    FillColor fillColor = new FillColor();
                    if (shapeInTemplate.getColor_gradient_fill() != null) {

                        fillColor.setColor_gradient(shapeInTemplate.getColor_gradient_fill());
                    } else {

                        if (shapeInTemplate.getmDrawerFill() != null) {
                            fillColor.setmDrawer(new MDrawer(
                                    shapeInTemplate.getmDrawerFill().getColor_bg(),
                                    shapeInTemplate.getmDrawerFill().getColor_item(),
                                    AppCompatResources.getDrawable(context, shapeInTemplate.getmDrawerFill().getId_drawable()),
                                    shapeInTemplate.getmDrawerFill().getId_drawable(),
                                    shapeInTemplate.getmDrawerFill().getSize_item()
                            ));
                        }
                    }
                    shapesAttribues.setmFillColor(fillColor);


                    // The bitmap is loaded at canvas size; the (int)(x * 1f) casts leave the
                    // values unchanged.
                    LoaderBitmap.start(context, (int) (w * 1f),
                            (int) (h * 1f), id, new LoaderBitmap.ILoadBitmap() {

                                @Override
                                public void onBitmapLoad(Bitmap bitmap) {
                                    try {
                                        if (bitmap != null) {


                                            // Outline and border image come from the
                                            // ShapeInTemplate, while the layer comes from its
                                            // inner Image.
                                            ShapesEntity entity =
                                                    new ShapesEntity(shapeInTemplate.getImage().getLayer(), bitmap, w, h, id, shapesAttribues, shapeInTemplate.getOutline(), shapeInTemplate.getBorderImg());

                                            // The shadow is built from the entity's bitmap only
                                            // when the layer defines an outer shadow.
                                            if(entity.getLayer().getOuter_shadow()!=null)
                                                entity.setLayerShadow(entity.getBitmap());

                                            if (iDrawTemplateCallback != null)
                                                iDrawTemplateCallback.onLoadEntity(entity);
                                        } else {

                                            get(context, w, h, index + 1, itemTemplate, iDrawTemplateCallback, fontProvider);
                                            // A null bitmap skips the item: the chain advances
                                            // once and returns so the shared advance below does
                                            // not run again.
                                            return;
                                        }
                                    } catch (OutOfMemoryError e) {
                                        // Running out of memory while building the entity drops
                                        // this shape, and the chain still advances after the
                                        // catch.
                                        e.printStackTrace();
                                    }

                                    get(context, w, h, index + 1, itemTemplate, iDrawTemplateCallback, fontProvider);
                                }


                            });
                }

                if (item instanceof Image) {

                    final Image image = (Image) item;


                    // Images with an original URI are loaded from that URI; the else branch loads
                    // images from a named drawable.
                    if (image.getUriOriginal() != null) {

                        // The canvas size is the upscale target below, while the load itself
                        // requests a square of the larger canvas side.
                        final int req_size_w = (int) (w * 1f);
                        final int req_size_h = (int) (h * 1f);
                        int req_size =  Math.max(w,h);
                        // An edited copy, when one is stored, is loaded instead of the original;
                        // the entity still records the original URI below.
                        Uri uri = image.getUriCopy()!=null?Uri.parse(image.getUriCopy()) :Uri.parse(image.getUriOriginal());
                        // The layer's crop rectangle is passed to the loader along with the URI.
                        LoaderBitmap.startImg(image.getLayer().getCropRect(),context, req_size, req_size, uri, new LoaderBitmap.ILoadBitmap() {
                            @Override
                            public void onBitmapLoad(Bitmap bitmap) {
                                if (bitmap != null) {
                                    // Only a bitmap smaller than the canvas on both sides is
                                    // scaled up, preserving its aspect ratio; any other bitmap is
                                    // used as loaded.
                                    if (bitmap.getWidth() < req_size_w && bitmap.getHeight() < req_size_h) {

                                        final int width = bitmap.getWidth();
                                        final int height = bitmap.getHeight();
                                        int sizeW, sizeH;
                                        // The canvas's longer side decides which target side is
                                        // matched: on a 1080 x 1920 canvas, a 500 x 400 bitmap
                                        // gets width 1080 and height 400 / (500 / 1080) = 864.
                                        if (w > h) {
                                            sizeH = req_size_h;
                                            sizeW = (int) (1f * width / ((float) height / req_size_h));
                                        } else {
                                            if (h > w) {
                                                sizeW = req_size_w;
                                                sizeH = (int) (1f * height / ((float) width / req_size_w));
                                            } else {
                                                // On a square canvas the bitmap's own longer side is
                                                // fitted instead, e.g. 300 x 600 on 1000 x 1000
                                                // becomes 500 x 1000.
                                                if (height > width) {
                                                    sizeH = req_size_h;
                                                    sizeW = (int) (1f * width / ((float) height / req_size_h));
                                                } else {
                                                    sizeW = req_size_w;
                                                    sizeH = (int) (1f * height / ((float) width / req_size_w));
                                                }
                                            }
                                        }

                                        bitmap = Bitmap.createScaledBitmap(bitmap, sizeW, sizeH, true);

                                    }

                                    Layer layer = image.getLayer();
                                    ImageEntity entity = new ImageEntity(
                                            layer,
                                            bitmap, w, h, Uri.parse(image.getUriOriginal()),
                                            image.getOutline(),
                                            image.getBorderImg()
                                    );


                                    if(entity.getLayer().getOuter_shadow()!=null)
                                        entity.setLayerShadow(entity.getCopyBitmap());

                                    // The stored cut list and adjustment settings are copied onto
                                    // the new entity.
                                    entity.setItemCutList(image.itemCutList);
                                    entity.setAdjustImg(image.adjustImg);
                                    // The copy URI is set only when the record has one, otherwise
                                    // null.
                                    entity.setUriCopy(image.getUriCopy()!=null?Uri.parse(image.getUriCopy()):null);
                                    // Size as a fraction of the canvas, e.g. a copy bitmap 540 px
                                    // wide on a 1080 px wide canvas gives 0.5.
                                    entity.setPercW(((float) entity.getCopyBitmap().getWidth() / w));
                                    entity.setPercH(((float) entity.getCopyBitmap().getHeight() / h));
                                    entity.setReqSize(image.getReqSize());
                                    if (iDrawTemplateCallback != null)
                                        iDrawTemplateCallback.onLoadEntity(entity);

                                }
                                get(context, w, h, index + 1, itemTemplate, iDrawTemplateCallback, fontProvider);

                            }
                        });

                    } else {

                        // id_image is the drawable's name and is resolved the same way as for
                        // image-backed shapes.
                        final int id = context.getResources().getIdentifier(image.id_image, "drawable", context.getPackageName());

                        LoaderBitmap.start(context, (int) (w * 1f),
                                (int) (h * 1f), id, new LoaderBitmap.ILoadBitmap() {

                                    @Override
                                    public void onBitmapLoad(Bitmap bitmap) {

                                        // Drawable-based images get only adjustments: no cut list,
                                        // URIs or size fractions are set.
                                        if (bitmap != null) {
                                            ImageEntity entity = new ImageEntity(
                                                    image.getLayer(),
                                                    bitmap, w, h, id,
                                                    image.getOutline(),
                                                    image.getBorderImg()
                                            );

                                            if(entity.getLayer().getOuter_shadow()!=null)
                                                entity.setLayerShadow(entity.getCopyBitmap());

                                            entity.setAdjustImg(image.adjustImg);
                                            if (iDrawTemplateCallback != null)
                                                iDrawTemplateCallback.onLoadEntity(entity);
                                        }

                                        get(context, w, h, index + 1, itemTemplate, iDrawTemplateCallback, fontProvider);
                                    }


                                });


                    }

                }

                // Ends this call after a branch has started its own continuation, so the shared
                // advance below is reached only through the catch. A new item type needs its own
                // call to get with index + 1.
                return;
            } catch (Exception e) {

            }

            // an item that failed to load is skipped
            get(context, w, h, index + 1, itemTemplate, iDrawTemplateCallback, fontProvider);


        } else {

            // onFinish fires when the index reaches the list size, after the last entity has been
            // reported.
            if (iDrawTemplateCallback != null)
                iDrawTemplateCallback.onFinish();


        }

    }


    /**
     * Text item record holding the text layer plus an optional background drawer, which is null
     * when built with the one-argument constructor.
     */
    public static class Text extends MItem implements Serializable {
        private TextLayer layer;
        private BGDrawer bgDrawer;


        public Text(TextLayer layer, BGDrawer bgDrawer) {
            this.layer = layer;
            this.bgDrawer = bgDrawer;

        }

        public Text(TextLayer layer) {
            this.layer = layer;
            this.bgDrawer = null;

        }

        public void setLayer(TextLayer layer) {
            this.layer = layer;
        }

        public void setBgDrawer(BGDrawer bgDrawer) {
            this.bgDrawer = bgDrawer;
        }

        public TextLayer getLayer() {
            return layer;
        }

        public BGDrawer getBgDrawer() {
            return bgDrawer;
        }


    }

    /**
     * Social label record. Its spannables are duplicated at construction, so later changes to the
     * caller's objects do not reach it.
     */
    public static class Social extends MItem implements Serializable {
        private SocialLabelLayer layer;
        private BGDrawer bgDrawer;
        private List<MSpannable> mSpannables;

        public Social(SocialLabelLayer layer, BGDrawer bgDrawer,List<MSpannable> mSpannables) {
            this.layer = layer;
            this.bgDrawer = bgDrawer;
            this.mSpannables = new ArrayList<>();
            // Each spannable is duplicated one by one; a null list throws a NullPointerException
            // here.
            for(MSpannable spannable:mSpannables){
                this.mSpannables.add(spannable.duplicate());
            }

        }

        /**
         * Returns the held list itself, not a copy; get passes this list straight to
         * SocialLabelEntity.
         */
        public List<MSpannable> getmSpannables() {
            return mSpannables;
        }

        /**
         * Returns fresh duplicates of every held spannable, for callers that must not share them.
         */
        public List<MSpannable> getCopySpannable() {

            List<MSpannable> mSpannables = new ArrayList<>();
            for(MSpannable spannable:this.mSpannables){
                mSpannables.add(spannable.duplicate());
            }
            return mSpannables;
        }

        /**
         * Leaves mSpannables null, so getmSpannables returns null for labels built this way.
         */
        public Social(SocialLabelLayer layer) {
            this.layer = layer;
            this.bgDrawer = null;

        }

        public void setLayer(SocialLabelLayer layer) {
            this.layer = layer;
        }

        public SocialLabelLayer getLayer() {
            return layer;
        }

        public void setBgDrawer(BGDrawer bgDrawer) {
            this.bgDrawer = bgDrawer;
        }

        public BGDrawer getBgDrawer() {
            return bgDrawer;
        }


    }

    /**
     * Follow item record wrapping only its layer.
     */
    public static class Follow extends MItem implements Serializable {
        private FollowLayer layer;

        public Follow(FollowLayer layer) {
            this.layer = layer;

        }


        public void setLayer(FollowLayer layer) {
            this.layer = layer;
        }


        public FollowLayer getLayer() {
            return layer;
        }

    }

    /**
     * Immutable copy of a drawer's settings kept in saved templates; get rebuilds an MDrawer from
     * it, resolving id_drawable to a drawable at load time.
     */
    public static class BGDrawer implements Serializable {
        private final int color_bg;
        private final int color_item;
        /**
         * A drawable resource id, stored in place of a Drawable, which does not implement
         * Serializable.
         */
        private final int id_drawable;
        private final float size_item;
        private final boolean isTexture;


        public BGDrawer(int color_bg, int color_item, int id_drawable, float size_item, boolean isTexture) {
            this.color_bg = color_bg;
            this.isTexture = isTexture;
            this.color_item = color_item;
            this.id_drawable = id_drawable;
            this.size_item = size_item;
        }

        public boolean isTexture() {
            return isTexture;
        }

        public int getColor_bg() {
            return color_bg;
        }

        public int getColor_item() {
            return color_item;
        }

        public int getId_drawable() {
            return id_drawable;
        }

        public float getSize_item() {
            return size_item;
        }
    }

    /**
     * Image item record. The nine-argument constructor stores URIs and edit state and leaves
     * id_image null; the others store a drawable name and leave both URIs null, which is how get
     * tells the two kinds apart.
     */
    public static class Image extends MItem implements Serializable {

        private final String id_image;
        private String uriCopy;
        private String uriOriginal;
        private List<ItemAction> itemActions;
        private List<ItemCut> itemCutList;
        private AdjustImg adjustImg;
        private final Layer layer;
        /**
         * Set only by the nine-argument constructor and stays 0 otherwise.
         */
        private float reqSize;

        private final Outline outline;
        private final BorderImg borderImg;



        /**
         * URI-based image: uriOriginal must be non-null for get to take the URI path.
         */
        public Image(AdjustImg adjustImg, List<ItemCut> itemCutList, List<ItemAction> itemActions,
                     String uriOriginal, String uriCopy, Layer layer,Outline outline,BorderImg borderImg,float reqSize) {
            this.uriOriginal = uriOriginal;
            this.uriCopy = uriCopy;
            this.itemActions = itemActions;
            this.adjustImg = adjustImg;
            this.itemCutList = itemCutList;
            this.layer = layer;
            this.id_image = null;
            this.outline = outline;
            this.reqSize = reqSize;
            this.borderImg = borderImg;

        }

        /**
         * Drawable-based image with no outline, border, adjustments or cuts.
         */
        public Image(String id_image, Layer layer) {
            this.id_image = id_image;
            this.layer = layer;
            this.uriCopy = null;
            this.uriOriginal = null;
            this.outline = null;
            this.borderImg = null;

        }

        /**
         * Drawable-based image that keeps adjustments, outline and border image but no URIs.
         */
        public Image(AdjustImg adjustImg, String id_image, Layer layer,Outline outline,BorderImg borderImg) {
            this.id_image = id_image;
            this.adjustImg = adjustImg;
            this.layer = layer;
            this.borderImg = borderImg;
            this.outline = outline;
            this.uriCopy = null;
            this.uriOriginal = null;
        }

        public void setItemCutList(List<ItemCut> itemCutList) {
            this.itemCutList = itemCutList;
        }

        public void setItemActions(List<ItemAction> itemActions) {
            this.itemActions = itemActions;
        }

        public List<ItemAction> getItemActions() {
            return itemActions;
        }

        public List<ItemCut> getItemCutList() {
            return itemCutList;
        }

        public AdjustImg getAdjustImg() {
            return adjustImg;
        }

        public void setAdjustImg(AdjustImg adjustImg) {
            this.adjustImg = adjustImg;
        }

        public String getUriOriginal() {

            return uriOriginal;
        }

        public void setUriOriginal(String uriOriginal) {
            this.uriOriginal = uriOriginal;
        }

        public String getUriCopy() {
            return uriCopy;
        }

        public void setUriCopy(String uriCopy) {
            this.uriCopy = uriCopy;
        }

        public float getReqSize() {
            return reqSize;
        }


        public Layer getLayer() {
            return layer;
        }

        public String getId_image() {
            return id_image;
        }

        public Outline getOutline() {
            return outline;
        }

        public BorderImg getBorderImg() {
            return borderImg;
        }
    }

    /**
     * Serializable snapshot of a Border's fields; frameType and id_resource default to -1 when
     * nothing is copied into them.
     */
    public static class MBorder implements Serializable {
        private int frameType = -1;
        private boolean isFree;
        private boolean isTypeGradient;
        private int colorShadowOuter;
        private float factorShadowOuter;
        private float outer;
        private float factorGradient;
        private boolean isGradient;
        private float inner;
        private int color_inner;
        private int color_outer;
        private float radius;
        private float caption;
        private int opacity;
        private int id_resource = -1;


        /**
         * frameType stores the enum's ordinal, so it stays -1 when the border has no frame type,
         * and reordering that enum would change what stored numbers mean.
         */
        public MBorder(Border border) {
            if (border.getFrameType() != null) {
                this.frameType = border.getFrameType().ordinal();
            }

            isFree = border.isFree();
            isTypeGradient = border.isTypeGradient();
            colorShadowOuter = border.getColor_shadow_outer();
            factorShadowOuter = border.getFactorShadowOuter();
            outer = border.getOuter();
            factorGradient = border.getFactorGradient();
            isGradient = border.isGradient();
            inner = border.getInner();
            color_inner = border.getColor_inner();
            color_outer = border.getColor_outer();
            radius = border.getRadius();
            caption = border.getCaption();
            opacity = border.getOpacity();
            // The -1 default of id_resource is overwritten here by whatever the border holds.
            id_resource = border.getId_resource();

        }

        public void setFree(boolean free) {
            isFree = free;
        }

        public boolean isGradient() {
            return isGradient;
        }

        public float getFactorGradient() {
            return factorGradient;
        }

        public void setFactorGradient(float factorGradient) {
            this.factorGradient = factorGradient;
        }

        public void setColorShadowOuter(int colorShadowOuter) {
            this.colorShadowOuter = colorShadowOuter;
        }

        public int getColorShadowOuter() {
            return colorShadowOuter;
        }

        public float getFactorShadowOuter() {
            return factorShadowOuter;
        }

        public void setFactorShadowOuter(float factorShadowOuter) {
            this.factorShadowOuter = factorShadowOuter;
        }

        public void setTypeGradient(boolean typeGradient) {
            isTypeGradient = typeGradient;
        }

        public boolean isFree() {
            return isFree;
        }

        public void setGradient(boolean gradient) {
            isGradient = gradient;
        }

        public int getOpacity() {
            return opacity;
        }

        public void setColor_inner(int color_inner) {
            this.color_inner = color_inner;
        }

        public void setColor_outer(int color_outer) {
            this.color_outer = color_outer;
        }

        public void setOuter(float outer) {
            this.outer = outer;
        }

        public void setInner(float inner) {
            this.inner = inner;
        }

        public void setFrameType(int frameType) {
            this.frameType = frameType;
        }

        public boolean isTypeGradient() {
            return isTypeGradient;
        }

        public int getFrameType() {
            return frameType;
        }

        public float getOuter() {
            return outer;
        }

        public int getColor_outer() {
            return color_outer;
        }

        public float getInner() {
            return inner;
        }

        public int getColor_inner() {
            return color_inner;
        }

        public float getRadius() {
            return radius;
        }

        public float getCaption() {
            return caption;
        }

        public int getId_resource() {
            return id_resource;
        }

        /**
         * Leaves every field at its default, with frameType and id_resource at -1.
         */
        public MBorder() {

        }
    }

    /**
     * Screenshot item record: a phone frame id, its layer, a screenshot URI string and a gradient.
     */
    public static class Screenshot extends MItem implements Serializable {
        private final int id_phone;
        private final Layer layer;
        private final String uri_screenshot;
        private final Gradient gradient;


        public Screenshot(int id_phone, Layer layer, String uri_screenshot, Gradient gradient) {
            this.id_phone = id_phone;
            this.layer = layer;
            this.uri_screenshot = uri_screenshot;
            this.gradient = gradient;
        }

        public Gradient getGradient() {
            return gradient;
        }

        public String getUri_screenshot() {
            return uri_screenshot;
        }

        public Layer getLayer() {
            return layer;
        }

        public int getId_phone() {
            return id_phone;
        }


    }

    /**
     * Masked shape item record: a resource id, a gradient and a layer.
     */
    public static class ShapeMaskInTemplate extends MItem implements Serializable {
        private final int id_resource;

        private final Gradient gradient;
        private final Layer layer;

        public ShapeMaskInTemplate(int id_resource, Gradient gradient, Layer layer) {
            this.id_resource = id_resource;
            this.gradient = gradient;
            this.layer = layer;
        }

        public int getId_resource() {
            return id_resource;
        }

        public Layer getLayer() {
            return layer;
        }

        public Gradient getGradient() {
            return gradient;
        }


    }

    /**
     * Image-backed shape record. It keeps gradients, angle, alpha and drawer settings taken from
     * ShapesAttribues, converting each MDrawer into a BGDrawer so the record can be serialized.
     */
    public static class ShapeInTemplate extends MItem implements Serializable {
        public Image image;
        private int alpha;
        private Gradient color_gradient_fill;
        private float angle;
        private Gradient color_gradient_outline;
        private BGDrawer mDrawerFill,mDrawerOtuline;
        private final BorderImg borderImg;
        private final Outline outline;

        /**
         * Fill values (gradient, angle, optional drawer) are copied only when a fill color exists,
         * and outline values only when an outline color exists; otherwise those fields stay null
         * or 0.
         */
        public ShapeInTemplate(Image shapesBitmap, ShapesAttribues shapesAttribues, Outline outline, BorderImg borderImg) {
            this.borderImg = borderImg;
            this.outline = outline;
            this.image = shapesBitmap;
            if (shapesAttribues != null) {

                this.alpha = shapesAttribues.getAlpha();

            }

            if (shapesAttribues.getmFillColor() != null) {
                this.color_gradient_fill = shapesAttribues.getmFillColor().getColor_gradient();
                this.angle = shapesAttribues.getmFillColor().getAngle();


                // The drawer's settings, including isTexture, are copied field by field into a new
                // BGDrawer.
                if (shapesAttribues.getmFillColor().getmDrawer() != null) {

                    this.mDrawerFill = new BGDrawer(
                            shapesAttribues.getmFillColor().getmDrawer().getColor_bg(),
                            shapesAttribues.getmFillColor().getmDrawer().getColor_item(),
                            shapesAttribues.getmFillColor().getmDrawer().getId_drawable(),
                            shapesAttribues.getmFillColor().getmDrawer().getSize_item(),
                            shapesAttribues.getmFillColor().getmDrawer().isTexture()
                    );

                }

            }

            if (shapesAttribues.getmOutlineColor() != null) {
                this.color_gradient_outline = shapesAttribues.getmOutlineColor().getColor_gradient();
                this.width_outline = shapesAttribues.getmOutlineColor().getWidth();

                if (shapesAttribues.getmOutlineColor().getmDrawer() != null) {
                    this.mDrawerOtuline = new BGDrawer(
                            shapesAttribues.getmOutlineColor().getmDrawer().getColor_bg(),
                            shapesAttribues.getmOutlineColor().getmDrawer().getColor_item(),
                            shapesAttribues.getmOutlineColor().getmDrawer().getId_drawable(),
                            shapesAttribues.getmOutlineColor().getmDrawer().getSize_item(),
                            shapesAttribues.getmOutlineColor().getmDrawer().isTexture()
                    );
                }
            }

        }

        public float getAngle() {
            return angle;
        }

        /**
         * Takes an int and stores it in the float angle field.
         */
        public void setAngle(int angle) {
            this.angle = angle;
        }

        public BorderImg getBorderImg() {
            return borderImg;
        }

        public Outline getOutline() {
            return outline;
        }

        public Image getImage() {
            return image;
        }

        public void setImage(Image image) {
            this.image = image;
        }

        public int getAlpha() {
            return alpha;
        }

        public void setAlpha(int alpha) {
            this.alpha = alpha;
        }

        public Gradient getColor_gradient_fill() {
            return color_gradient_fill;
        }

        public void setColor_gradient_fill(Gradient color_gradient_fill) {
            this.color_gradient_fill = color_gradient_fill;
        }

        /**
         * Outline width, set by the constructor from the outline color.
         */
        private float width_outline;

        public float getWidth_outline() {
            return width_outline;
        }

        public void setWidth_outline(float width_outline) {
            this.width_outline = width_outline;
        }

        public Gradient getColor_gradient_outline() {
            return color_gradient_outline;
        }

        public void setColor_gradient_outline(Gradient color_gradient_outline) {
            this.color_gradient_outline = color_gradient_outline;
        }

        public BGDrawer getmDrawerFill() {
            return mDrawerFill;
        }

        public void setmDrawerFill(BGDrawer mDrawerFill) {
            this.mDrawerFill = mDrawerFill;
        }

        public BGDrawer getmDrawerOtuline() {
            return mDrawerOtuline;
        }

        public void setmDrawerOtuline(BGDrawer mDrawerOtuline) {
            this.mDrawerOtuline = mDrawerOtuline;
        }


    }

    /**
     * Geometric shape record holding shape type, thumbnail id, size, alpha, and fill and outline
     * gradients copied from ShapesAttribues; get turns it back into ShapesAttribues and a
     * GeometrieEntity.
     */
    public static class GeometrieShapeInTemplate extends MItem implements Serializable {


        private int alpha;
        private int typeShape;
        private int img;
        private float angle;
        private Gradient color_gradient_outline;
        private final Layer layer;
        private float width_outline;
        private Gradient color_gradient_fill;
        /**
         * Shape size copied from ShapesAttribues; get reads these fields directly when rebuilding
         * the attributes.
         */
        private float w, h;


        public GeometrieShapeInTemplate(ShapesAttribues shapesAttribues, Layer layer) {

            this.layer = layer;

            if (shapesAttribues != null) {

                this.alpha = shapesAttribues.getAlpha();
                this.typeShape = shapesAttribues.getTypeShape();
                this.w = shapesAttribues.getW();
                this.h = shapesAttribues.getH();
                this.img = shapesAttribues.getTumbnail();

            }

            // The fill angle is stored only alongside a fill gradient; with no fill color both
            // stay at null and 0.
            if (shapesAttribues.getmFillColor() != null) {
                this.color_gradient_fill = shapesAttribues.getmFillColor().getColor_gradient();
                this.angle = shapesAttribues.getmFillColor().getAngle();


            }

            if (shapesAttribues.getmOutlineColor() != null) {
                this.color_gradient_outline = shapesAttribues.getmOutlineColor().getColor_gradient();
                this.width_outline = shapesAttribues.getmOutlineColor().getWidth();
            }

        }

        public int getImg() {
            return img;
        }

        public float getAngle() {
            return angle;
        }

        public Layer getLayer() {
            return layer;
        }


        public void setAngle(float angle) {
            this.angle = angle;
        }

        public int getAlpha() {
            return alpha;
        }

        public void setAlpha(int alpha) {
            this.alpha = alpha;
        }

        public Gradient getColor_gradient_fill() {
            return color_gradient_fill;
        }

        public void setColor_gradient_fill(Gradient color_gradient_fill) {
            this.color_gradient_fill = color_gradient_fill;
        }


        public float getW() {
            return w;
        }

        public float getH() {
            return h;
        }

        public int getTypeShape() {
            return typeShape;
        }

        public float getWidth_outline() {
            return width_outline;
        }

        public void setWidth_outline(float width_outline) {
            this.width_outline = width_outline;
        }

        public Gradient getColor_gradient_outline() {
            return color_gradient_outline;
        }

        public void setColor_gradient_outline(Gradient color_gradient_outline) {
            this.color_gradient_outline = color_gradient_outline;
        }


    }


    /**
     * Receives the results of get: onLoadEntity once for each entity built, in item order, then
     * onFinish when the last index has been passed. Text, image-backed shape and image items whose
     * bitmap comes back null produce no onLoadEntity call, while geometric shapes are still
     * reported without a pattern.
     */
    public interface IGetTemplateCallback {
        void onFinish();

        void onLoadEntity(MotionEntity entity);

    }


}
