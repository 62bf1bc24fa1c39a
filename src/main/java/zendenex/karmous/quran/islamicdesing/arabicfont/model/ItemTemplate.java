/*
 * Serializable snapshot of a design: canvas size, background (solid color, gradient, image data or
 * background uri), overlay, blending, image adjustments, cuts and actions, plus one MItem per
 * visible added entity. The static factories get and getOnProgress read a Template and copy its
 * settings through the setters. They then walk its motion entity list, convert each qualifying
 * entity into a DrawTemplate item and append it with addItem. The two factories differ only in how
 * text layers are copied, and callers can adjust the result afterwards through the setters,
 * clearFilter and clear.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.model;

import android.content.res.Resources;
import android.net.Uri;
import android.util.Pair;

import zendenex.karmous.quran.islamicdesing.arabicfont.constants.EntityAction;
import zendenex.karmous.quran.islamicdesing.arabicfont.drawer.MDrawer;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.DrawTemplate;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.MItem;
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

public class ItemTemplate implements Serializable {
    private DrawTemplate.MBorder mBorder;
    private DrawTemplate.ShapeMaskInTemplate shapeMaskInTemplate;
    private String uri_bg;
    private DrawTemplate.BGDrawer mDrawer;
    private ImageData imageData;
    private Gradient gradientColor;
    /**
     * Final, and only addItem appends to it; entries keep the order in which the factories added
     * them.
     */
    private final List<MItem> mItemList = new ArrayList<>();
    /**
     * resizeType starts at 0; w and h stay 0 until a factory or caller sets them.
     */
    private int resizeType = 0, w, h;
    private int solidColor;
    private OverlayModel overlayModel;
    private AdjustImg adjustImg;
    private BlendingModel mBlendingModel;
    private boolean isAutoCut;
    private String originalUri;
    private List<ItemAction> itemActionList;
    /**
     * Starts as an empty list so getItemCutList returns a list on a fresh instance, but both
     * factories replace it with the template's list.
     */
    private List<ItemCut> itemCutList = new ArrayList<>();
    private String mUri;
    private String name_work;
    private String last_edit;

    public ItemTemplate() {
    }

    public void setName_work(String name_work) {
        this.name_work = name_work;
    }
    public void setLast_edit(String last_edit) {
        this.last_edit = last_edit;
    }
    public String getLast_edit() {
        return last_edit;
    }
    public String getName_work() {
        return name_work;
    }

    public void setmUri(String mUri) {
        this.mUri = mUri;
    }

    public String getmUri() {
        return mUri;
    }

    public void setmBlendingModel(BlendingModel mBlendingModel) {
        this.mBlendingModel = mBlendingModel;
    }

    public BlendingModel getmBlendingModel() {
        return mBlendingModel;
    }

    public void setItemActionList(List<ItemAction> itemActionList) {
        this.itemActionList = itemActionList;
    }

    public List<ItemAction> getItemActionList() {
        return itemActionList;
    }

    public void setOriginalUri(String originalUri) {
        this.originalUri = originalUri;
    }

    public String getOriginalUri() {
        return originalUri;
    }

    public void setAutoCut(boolean autoCut) {
        isAutoCut = autoCut;
    }


    public boolean isAutoCut() {
        return isAutoCut;
    }

    public List<ItemCut> getItemCutList() {
        return itemCutList;
    }

    /**
     * A null argument is ignored and the current list is kept.
     */
    public void setItemCutList(List<ItemCut> itemCutList) {
        if (itemCutList != null) this.itemCutList = itemCutList;
    }

    public void setAdjustImg(AdjustImg adjustImg) {
        this.adjustImg = adjustImg;
    }

    public void setOverlayModel(OverlayModel overlayModel) {
        this.overlayModel = overlayModel;
    }

    public OverlayModel getOverlayModel() {
        return overlayModel;
    }

    public void setH(int h) {
        this.h = h;
    }

    public void setW(int w) {
        this.w = w;
    }

    public int getH() {
        return h;
    }

    public int getW() {
        return w;
    }


    /**
     * Builds the snapshot in three steps: copy the settings, convert each qualifying motion
     * entity, then take the template's cut list. resources is needed only to turn the drawable ids
     * of asset images and shapes into entry names.
     */
    public static ItemTemplate get(Resources resources, Template template) {
        ItemTemplate itemTemplate = new ItemTemplate();
        itemTemplate.setmUri(template.getmUri());
        // Blending and overlay models are stored as duplicates when present, while gradient, image
        // data, action list, adjustments and mask are stored as the template returns them.
        itemTemplate.setmBlendingModel(template.getmBlendingModel() != null ? template.getmBlendingModel().duplicate() : null);
        itemTemplate.setOverlayModel(template.getOverlayModel() != null ? template.getOverlayModel().duplicate() : null);
        itemTemplate.setW(template.getWidth());
        itemTemplate.setH(template.getHeight());
        itemTemplate.setResizeType(template.getResizeType());
        itemTemplate.setSolidColor(template.getSolidColor());
        itemTemplate.setGradientColor(template.getGradient());
        // setImageData also sets uri_bg from the image data's uri when the image data is non-null.
        itemTemplate.setImageData(template.getImageData());
        itemTemplate.setItemActionList(template.getItemActionList());
        itemTemplate.setAutoCut(template.isAutoCut());
        itemTemplate.setOriginalUri(template.getUriOriginal());
        itemTemplate.setAdjustImg(template.getAdjustImg());
        itemTemplate.setShapeMaskInTemplate(template.getMaskInTemplate());
        // Runs after setImageData, so a background bitmap's uri replaces the image data's uri;
        // with both present, uri_bg ends up as the bitmap pair's first element turned into a
        // string.
        if (template.getBitmapBG() != null)
            itemTemplate.setUri_bg(template.getBitmapBG().first.toString());
        // Raw Pair type: first is cast to MotionEntity, and second is compared by reference with
        // EntityAction.ADD.
        for (Pair pair : template.getMotionEntityList()) {
            // Only entries whose action is ADD and whose entity is visible produce items; every
            // other entry is skipped entirely.
            if (pair.second == EntityAction.ADD && ((MotionEntity) pair.first).isVisible()) {
                MotionEntity motionEntity = (MotionEntity) pair.first;
                // The type checks are separate ifs, not else-ifs, so each is tested for every
                // entity, and an entity matching several of them produces several items.
                if (motionEntity instanceof TextEntity) {
                    TextEntity entityText = (TextEntity) motionEntity;
                    DrawTemplate.BGDrawer drawerBg=null;
                    if (entityText.getLayer().getFont().getBgText() != null) {
                        MDrawer mDrawer = entityText.getLayer().getFont().getBgText().getDrawer();
                        if (mDrawer != null) {
                            drawerBg = new DrawTemplate.BGDrawer(mDrawer.getColor_bg(),
                                    mDrawer.getColor_item(),
                                    mDrawer.getId_drawable(),
                                    mDrawer.getSize_item(),mDrawer.isTexture());
                            // Sets the live entity's background-text drawer to null after its
                            // values have been copied into drawerBg.
                            entityText.getLayer().getFont().getBgText().setDrawer(null);
                        }
                    }
                    // The text layer is stored through duplicate() here; getOnProgress uses
                    // duplicateOnProgress() instead.
                    itemTemplate.addItem(new DrawTemplate.Text(entityText.getLayer().duplicate(),drawerBg));
                }
                if (motionEntity instanceof FollowEntity) {
                    FollowEntity entityFollow = (FollowEntity) motionEntity;
                    itemTemplate.addItem(new DrawTemplate.Follow(entityFollow.getLayer().duplicate()));
                }
                if (motionEntity instanceof SocialLabelEntity) {
                    SocialLabelEntity entity = (SocialLabelEntity) motionEntity;
                    // The social layer is passed as getLayer() returns it, with no duplicate call
                    // and a null second argument.
                    itemTemplate.addItem(new DrawTemplate.Social(entity.getLayer(), null, entity.getmSpannable()));
                }
                if (motionEntity instanceof ImageEntity) {
                    ImageEntity imageEntity = (ImageEntity) motionEntity;
                    // Asset images are recorded by resource entry name; getResourceEntryName
                    // throws Resources.NotFoundException for an unknown id.
                    if (imageEntity.isFromAsset()) {

                        itemTemplate.addItem(new DrawTemplate.Image(imageEntity.getAdjustImg(), resources.getResourceEntryName(imageEntity.getId_resource()), imageEntity.getLayer().get(), imageEntity.getOutline()
                                , imageEntity.getBorderImg()));

                    } else {

                        // File images carry their cut list, action list and uris as strings.
                        // Concatenation turns a null original uri into the text "null", while a
                        // null copy uri stays null.
                        itemTemplate.addItem(new DrawTemplate.Image(imageEntity.getAdjustImg()
                                , imageEntity.getItemCutList(),
                                imageEntity.getItemActionList(),
                                imageEntity.getUriOriginal() + "",
                                imageEntity.getUriCopy() != null ? imageEntity.getUriCopy() + "" : null
                                , imageEntity.getLayer().get(), imageEntity.getOutline()
                                , imageEntity.getBorderImg(), imageEntity.getReqSize()));

                    }
                }
                if (motionEntity instanceof ShapesEntity) {
                    ShapesEntity shapesEntity = (ShapesEntity) motionEntity;
                    // Shapes wrap an Image built from the shape's resource entry name and layer,
                    // together with its attributes, outline and border.
                    itemTemplate.addItem(new DrawTemplate.ShapeInTemplate(new DrawTemplate.Image(resources.getResourceEntryName(shapesEntity.getId_resource()),
                            shapesEntity.getLayer().get()), shapesEntity.getShapesAttribues(), shapesEntity.getOutline(), shapesEntity.getBorderImg()));
                }
                if (motionEntity instanceof GeometrieEntity) {
                    GeometrieEntity imageEntity = (GeometrieEntity) motionEntity;
                    // Geometric shapes need no resource name, only their attributes and layer.
                    itemTemplate.addItem(new DrawTemplate.GeometrieShapeInTemplate(imageEntity.getShapesAttribues(), imageEntity.getLayer().get()));

                }
            }

        }

        // Assigned directly instead of through setItemCutList, so a null list from the template is
        // stored as null.
        itemTemplate.itemCutList = template.getItemCutList();
        return itemTemplate;
    }
    /**
     * Same steps as get, except that text layers are copied with duplicateOnProgress(); every
     * other branch matches get, including the clearing of the text entity's drawer.
     */
    public static ItemTemplate getOnProgress(Resources resources, Template template) {
        ItemTemplate itemTemplate = new ItemTemplate();
        itemTemplate.setmUri(template.getmUri());
        itemTemplate.setmBlendingModel(template.getmBlendingModel() != null ? template.getmBlendingModel().duplicate() : null);
        itemTemplate.setOverlayModel(template.getOverlayModel() != null ? template.getOverlayModel().duplicate() : null);
        itemTemplate.setW(template.getWidth());
        itemTemplate.setH(template.getHeight());
        itemTemplate.setResizeType(template.getResizeType());
        itemTemplate.setSolidColor(template.getSolidColor());
        itemTemplate.setGradientColor(template.getGradient());
        itemTemplate.setImageData(template.getImageData());
        itemTemplate.setItemActionList(template.getItemActionList());
        itemTemplate.setAutoCut(template.isAutoCut());
        itemTemplate.setOriginalUri(template.getUriOriginal());
        itemTemplate.setAdjustImg(template.getAdjustImg());
        itemTemplate.setShapeMaskInTemplate(template.getMaskInTemplate());
        if (template.getBitmapBG() != null)
            itemTemplate.setUri_bg(template.getBitmapBG().first.toString());
        for (Pair pair : template.getMotionEntityList()) {
            if (pair.second == EntityAction.ADD && ((MotionEntity) pair.first).isVisible()) {
                MotionEntity motionEntity = (MotionEntity) pair.first;
                if (motionEntity instanceof TextEntity) {
                    TextEntity entityText = (TextEntity) motionEntity;
                    DrawTemplate.BGDrawer drawerBg=null;
                    // As in get, both the background text and its drawer must be non-null before
                    // drawerBg is filled; otherwise the Text item gets a null drawer.
                    if (entityText.getLayer().getFont().getBgText() != null) {
                        MDrawer mDrawer = entityText.getLayer().getFont().getBgText().getDrawer();
                        if (mDrawer != null) {
                            drawerBg = new DrawTemplate.BGDrawer(mDrawer.getColor_bg(),
                                    mDrawer.getColor_item(),
                                    mDrawer.getId_drawable(),
                                    mDrawer.getSize_item(),mDrawer.isTexture());
                            entityText.getLayer().getFont().getBgText().setDrawer(null);
                        }
                    }
                    itemTemplate.addItem(new DrawTemplate.Text(entityText.getLayer().duplicateOnProgress(),drawerBg));
                }
                if (motionEntity instanceof FollowEntity) {
                    FollowEntity entityFollow = (FollowEntity) motionEntity;
                    itemTemplate.addItem(new DrawTemplate.Follow(entityFollow.getLayer().duplicate()));
                }
                if (motionEntity instanceof SocialLabelEntity) {
                    SocialLabelEntity entity = (SocialLabelEntity) motionEntity;
                    itemTemplate.addItem(new DrawTemplate.Social(entity.getLayer(), null, entity.getmSpannable()));
                }
                if (motionEntity instanceof ImageEntity) {
                    ImageEntity imageEntity = (ImageEntity) motionEntity;
                    if (imageEntity.isFromAsset()) {

                        itemTemplate.addItem(new DrawTemplate.Image(imageEntity.getAdjustImg(), resources.getResourceEntryName(imageEntity.getId_resource()), imageEntity.getLayer().get(), imageEntity.getOutline()
                                , imageEntity.getBorderImg()));

                    } else {

                        itemTemplate.addItem(new DrawTemplate.Image(imageEntity.getAdjustImg()
                                , imageEntity.getItemCutList(),
                                imageEntity.getItemActionList(),
                                imageEntity.getUriOriginal() + "",
                                imageEntity.getUriCopy() != null ? imageEntity.getUriCopy() + "" : null
                                , imageEntity.getLayer().get(), imageEntity.getOutline()
                                , imageEntity.getBorderImg(), imageEntity.getReqSize()));

                    }
                }
                if (motionEntity instanceof ShapesEntity) {
                    ShapesEntity shapesEntity = (ShapesEntity) motionEntity;
                    itemTemplate.addItem(new DrawTemplate.ShapeInTemplate(new DrawTemplate.Image(resources.getResourceEntryName(shapesEntity.getId_resource()),
                            shapesEntity.getLayer().get()), shapesEntity.getShapesAttribues(), shapesEntity.getOutline(), shapesEntity.getBorderImg()));
                }
                if (motionEntity instanceof GeometrieEntity) {
                    GeometrieEntity imageEntity = (GeometrieEntity) motionEntity;
                    itemTemplate.addItem(new DrawTemplate.GeometrieShapeInTemplate(imageEntity.getShapesAttribues(), imageEntity.getLayer().get()));

                }
            }

        }

        itemTemplate.itemCutList = template.getItemCutList();
        return itemTemplate;
    }

    public void setmBorder(DrawTemplate.MBorder mBorder) {
        this.mBorder = mBorder;
    }

    public void setShapeMaskInTemplate(DrawTemplate.ShapeMaskInTemplate shapeMaskInTemplate) {
        this.shapeMaskInTemplate = shapeMaskInTemplate;
    }

    public DrawTemplate.ShapeMaskInTemplate getShapeMaskInTemplate() {
        return shapeMaskInTemplate;
    }

    public DrawTemplate.MBorder getmBorder() {
        return mBorder;
    }

    /**
     * Besides storing imageData, this overwrites uri_bg with the image data's uri when imageData
     * is non-null; passing null leaves uri_bg unchanged.
     */
    public void setImageData(ImageData imageData) {
        this.imageData = imageData;
        if (imageData != null) setUri_bg(imageData.getUri());
    }

    public ImageData getImageData() {
        return imageData;
    }

    public DrawTemplate.BGDrawer getmDrawer() {
        return mDrawer;
    }

    public void setmDrawer(DrawTemplate.BGDrawer mDrawer) {
        this.mDrawer = mDrawer;
    }

    public void setGradientColor(Gradient gradientColor) {
        this.gradientColor = gradientColor;
    }

    public Gradient getGradientColor() {
        return gradientColor;
    }

    /**
     * Appends without checks, so null or repeated items are stored as given.
     */
    public void addItem(MItem item) {
        mItemList.add(item);
    }

    /**
     * Returns the live list, so changes made by a caller alter this template's items.
     */
    public List<MItem> getItemList() {
        return mItemList;
    }

    public void setUri_bg(String uri_bg) {
        this.uri_bg = uri_bg;
    }

    public String getUri_bg() {
        return uri_bg;
    }

    public void setResizeType(int resizeType) {
        this.resizeType = resizeType;
    }

    public int getResizeType() {
        return resizeType;
    }

    public void setSolidColor(int solidColor) {
        this.solidColor = solidColor;
    }

    public int getSolidColor() {
        return solidColor;
    }

    /**
     * Turns auto cut off and asks the stored AdjustImg to clear its filter; with no AdjustImg,
     * only the flag changes.
     */
    public void clearFilter() {
        isAutoCut = false;
        if (adjustImg != null) this.adjustImg.clearFilter();
    }

    /**
     * Resets the color background by setting solidColor to -2 and dropping the gradient; image
     * data and uri_bg are left as they are.
     */
    public void clear() {
        solidColor = -2;
        gradientColor = null;
    }

    public AdjustImg getAdjustImg() {
        return adjustImg;
    }
}
