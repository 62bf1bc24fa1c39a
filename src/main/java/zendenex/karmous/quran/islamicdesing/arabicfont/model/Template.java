/*
 * Mutable state holder for one work: a background given as a bitmap with its Uri, a solid color or
 * a gradient, a drawer, image adjustments, overlay, mask, border, blending, cut items, an action
 * list and a stack of entity and action pairs. Callers fill it through setters. setBitmap also
 * records the bitmap's width in current_width. The two reset methods differ: clearBg recycles the
 * background and copy bitmaps before dropping the background state, while clear only drops
 * references and empties the entity stack.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.model;

import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Pair;

import zendenex.karmous.quran.islamicdesing.arabicfont.constants.EntityAction;
import zendenex.karmous.quran.islamicdesing.arabicfont.drawer.MDrawer;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.DrawTemplate;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.MotionEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public class Template implements Serializable {
    private BlendingModel mBlendingModel;
    private DrawTemplate.MBorder mBorder;
    private int current_color;
    private int current_radius;
    private int current_width;
    private DrawTemplate.ShapeMaskInTemplate maskInTemplate;
    private String uriOriginal;
    private ImageData imageData;
    private OverlayModel overlayModel;
    /**
     * Starts non-null, so getAdjustImg returns an object before any setter runs, though
     * setAdjustImg can still store null.
     */
    private AdjustImg adjustImg = new AdjustImg();
    private boolean isAutoCut;
    /**
     * Never null: it starts empty and setItemCutList refuses null.
     */
    private List<ItemCut> itemCutList = new ArrayList<>();


    private String name_work;
    private String last_edit;
    private List<ItemAction> itemActionList = new ArrayList<>();

    /**
     * Set only through setW and setH and returned by getWidth and getHeight; setBitmap does not
     * touch them.
     */
    private int w, h;

    public void setW(int w) {
        this.w = w;
    }

    public void setH(int h) {
        this.h = h;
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


    public AdjustImg getAdjustImg() {
        return adjustImg;
    }

    public List<ItemAction> getItemActionList() {
        return itemActionList;
    }

    public void setItemActionList(List<ItemAction> itemActionList) {
        this.itemActionList = itemActionList;
    }

    public void setAdjustImg(AdjustImg adjustImg) {
        this.adjustImg = adjustImg;
    }

    public void setUriOriginal(String uriOriginal) {
        this.uriOriginal = uriOriginal;
    }

    public String getUriOriginal() {
        return uriOriginal;
    }

    public void setAutoCut(boolean autoCut) {
        isAutoCut = autoCut;
    }

    public boolean isAutoCut() {
        return isAutoCut;
    }

    public void setItemCutList(List<ItemCut> itemCutList) {
        // A null argument keeps the current list rather than clearing it.
        if(itemCutList!=null) {
            this.itemCutList = itemCutList;
        }
    }

    public List<ItemCut> getItemCutList() {
        return itemCutList;
    }



    public void setMaskInTemplate(DrawTemplate.ShapeMaskInTemplate maskInTemplate) {
        this.maskInTemplate = maskInTemplate;
    }


    public void setImageData(ImageData imageData) {
        this.imageData = imageData;
    }

    public OverlayModel getOverlayModel() {
        return overlayModel;
    }

    public void createOverlayModel(){
        overlayModel = new OverlayModel();
    }

    public void setOverlayModel(OverlayModel overlayModel) {
        this.overlayModel = overlayModel;
    }

    public ImageData getImageData() {
        return imageData;
    }


    public void setmBorder(DrawTemplate.MBorder mBorder) {
        this.mBorder = mBorder;
    }

    public int getCurrent_color() {
        return current_color;
    }

    public void setCurrent_color(int current_color) {
        this.current_color = current_color;
    }

    public DrawTemplate.MBorder getmBorder() {
        return mBorder;
    }

    public int getCurrent_width() {
        return current_width;
    }

    public void setCurrent_width(int current_width) {
        this.current_width = current_width;
    }

    public void setCopyBitmap(Bitmap copyBitmap) {
        this.copyBitmap = copyBitmap;
    }

    public Bitmap getCopyBitmap() {
        return copyBitmap;
    }

    /**
     * Recycled and set to null by clearBg; clear leaves it untouched.
     */
    private Bitmap copyBitmap;
    /**
     * first holds the Uri, which may be null, and second holds the bitmap.
     */
    private Pair<Uri,Bitmap> bitmapBG;
    private MDrawer mDrawer;

    /**
     * A null bitmap returns early and keeps the previous background and width. Otherwise a 1080 by
     * 1920 bitmap sets current_width to 1080 and is stored paired with the Uri.
     */
    public void setBitmap(Bitmap bitmap, Uri uri){
        if(bitmap == null){
            return;
        }
        current_width = bitmap.getWidth();
        bitmapBG = new Pair<>(uri,bitmap);
    }

    /**
     * Only the stored Uri strings are cleared; the background bitmap stays as it is.
     */
    public void clearUri(){
        if(imageData!=null){
            imageData.setUri(null);
        }
        setUriOriginal(null);


    }

    /**
     * Unlike setBitmap, this leaves current_width unchanged and accepts null.
     */
    public void setBitmapBG(Pair<Uri, Bitmap> bitmapBG) {
        this.bitmapBG = bitmapBG;
    }

    /**
     * Recycling frees the bitmaps' pixel memory, so nothing may draw them after this call, since
     * drawing a recycled bitmap throws.
     */
    public void clearBg(){

        // The isRecycled check skips a bitmap that was already recycled, for example by an earlier
        // call.
        if(bitmapBG!=null && bitmapBG.second!=null  && !bitmapBG.second.isRecycled()){
            bitmapBG.second.recycle();
        }
        if(copyBitmap!=null){
            if(!copyBitmap.isRecycled()){
                copyBitmap.recycle();
            }
            copyBitmap = null;
        }
        gradient = null;
        mDrawer = null;
        bitmapBG = null;
        // Returns solidColor to -2, the value it starts with.
        solidColor = -2;

    }

    public Pair<Uri,Bitmap> getBitmapBG() {
        return bitmapBG;
    }

    public void setResizeType(int resizeType) {
        this.resizeType = resizeType;
    }

    /**
     * Pushes onto the stack, so the most recent entity and action pair is on top.
     */
    public void addEntity(MotionEntity entity, EntityAction action){
        motionEntityList.push(new Pair<>(entity,action));
    }

    public int getCurrent_radius() {
        return current_radius;
    }

    public void setCurrent_radius(int current_radius) {
        this.current_radius = current_radius;
    }
    public void setDrawer(MDrawer drawer){
        mDrawer = drawer;
    }

    public MDrawer getDrawer() {
        return mDrawer;
    }

    /**
     * Final and handed out by reference through the getter, so changes a caller makes to it change
     * this template.
     */
    private final Stack<Pair<MotionEntity,EntityAction>> motionEntityList = new Stack<>();

    private int resizeType;

    /**
     * -2 is the starting value and the value both clear and clearBg restore.
     */
    private int solidColor = -2;

    private Gradient gradient;

    public Stack<Pair<MotionEntity, EntityAction>> getMotionEntityList() {
        return motionEntityList;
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

    public void setGradient(Gradient gradient) {
        this.gradient = gradient;
    }

    public Gradient getGradient() {
        return gradient;
    }

    public DrawTemplate.ShapeMaskInTemplate getMaskInTemplate() {
        return maskInTemplate;
    }

    public BlendingModel getmBlendingModel() {
        return mBlendingModel;
    }

    public void setmBlendingModel(BlendingModel mBlendingModel) {
        this.mBlendingModel = mBlendingModel;
    }

    /**
     * Drops references without recycling any bitmap and leaves copyBitmap in place; use clearBg
     * when the bitmaps' memory should be freed.
     */
    public void clear(){
        bitmapBG = null;
        gradient = null;
        mDrawer = null;
        if(motionEntityList!=null){
            motionEntityList.clear();
        }
        solidColor = -2;
    }

    private String mUri;

    public void setmUri(String mUri) {
        this.mUri = mUri;
    }

    public String getmUri() {
        return mUri;
    }

    public int getHeight(){
        return h;
    }
    public int getWidth(){
        return w;
    }
}
