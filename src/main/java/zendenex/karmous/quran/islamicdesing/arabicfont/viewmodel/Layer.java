/*
 * Holds the editable state of one design layer: a transform made of position, scale, rotation,
 * skew and flips, plus appearance settings such as opacity, corner rounding, shadows, crop,
 * gradient, overlay, blending, an effect and a list of TachkilPaint entries, and optional text and
 * font. The constructor calls reset() to set the transform defaults, and subclasses can override
 * reset() to set up their own fields. The post* methods change the transform by a delta, while the
 * setters replace values outright. duplicate() and get() build a new Layer field by field and pass
 * each nested model through its own duplicate().
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.viewmodel;

import zendenex.karmous.quran.islamicdesing.arabicfont.model.BlendingModel;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.GradientRect;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.Mrect;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.Outline;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.OverlayModel;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.TachkilPaint;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Layer implements Serializable {
    private float round_value;
    /**
     * Starts at 255, and reset() sets it back to 255; both copy methods carry it over.
     */
    private int opacity_value=255;
    private Outline inner_shadow;
    private Outline outer_shadow;
    /**
     * Requested width and height; both copy methods copy them, but reset() leaves them unchanged.
     */
    private float reqW,reqH;
    private Mrect cropRect;
    private GradientRect gradientRect;
    private OverlayModel overlayModel;
    private float rotationInDegrees;
    private float scaleY;
    private float scaleX;
    private boolean isFlipHorizontal;
    private boolean isFlipVertical;
    private float clipVertical;
    private float clipHorizontal;
    /**
     * An int code kept beside the blendingModel object; the two are stored and copied
     * independently of each other.
     */
    private int blendingMode=0;
    private float x,y;
    private BlendingModel blendingModel;
    public List<TachkilPaint> getTachkilPaintList() {
        return tachkilPaintList;
    }

    public void setTachkilPaintList(List<TachkilPaint> tachkilPaintList) {
        this.tachkilPaintList = tachkilPaintList;
    }

    /**
     * A public field, so code can replace it or set it to null without the setter. The copy
     * methods give the copy a new ArrayList that holds each element's duplicate(), and they leave
     * the copy's list null when this list is null.
     */
    public List<TachkilPaint> tachkilPaintList;




    public void setGradientRect(GradientRect gradientRect) {
        this.gradientRect = gradientRect;
    }
    public GradientRect getGradientRect() {
        return gradientRect;
    }

    public void setOverlayModel(OverlayModel overlayModel) {
        this.overlayModel = overlayModel;
    }

    public OverlayModel getOverlayModel() {
        return overlayModel;
    }

    private float skewX,skewY;
    /**
     * Both start true and reset() does not touch them, so only the setters or a copy can change
     * them.
     */
    private boolean isVisible=true, isEnable=true;
    public void setLast_scaleX(float last_scaleX) {
        this.last_scaleX = last_scaleX;
    }

    public void setLast_scaleY(float last_scaleY) {
        this.last_scaleY = last_scaleY;
    }
    public float getLast_scaleX() {
        return last_scaleX;
    }

    public float getLast_scaleY() {
        return last_scaleY;
    }



    /**
     * Neither copy method carries these or last_scaleX/Y over, so a copy starts with all of them
     * at 0.
     */
    private float lastX=0,lastY=0;
    public void setLastX(float lastX) {
        this.lastX = lastX;
    }

    public void setLastY(float lastY) {
        this.lastY = lastY;
    }

    public float getLastX() {
        return lastX;
    }

    public float getLastY() {
        return lastY;
    }


    private float currentScaleX=1,currentScaledY=1;
    private float last_scaleX,last_scaleY;
    public void setReqH(float req) {
        this.reqH = req;
    }

    public void setReqW(float req) {
        this.reqW = req;
    }

    public float getReqH() {
        return reqH;
    }

    public float getReqW() {
        return reqW;
    }

    public void setInner_shadow(Outline inner_shadow) {
        this.inner_shadow = inner_shadow;
    }

    public Outline getInner_shadow() {
        return inner_shadow;
    }

    public Outline getOuter_shadow() {
        return outer_shadow;
    }

    public void setOuter_shadow(Outline outer_shadow) {
        this.outer_shadow = outer_shadow;
    }

    public void setCropRect(Mrect cropRect) {
        this.cropRect = cropRect;
    }

    public Mrect getCropRect() {
        return cropRect;
    }
    /**
     * Builds a new Layer, whose constructor has already run reset(), then copies the transform,
     * size, appearance and flag fields one by one. Nested models go through their own duplicate(),
     * and a null model stays null. Text, font, isIslamic, the clip values and the last* fields are
     * not copied, so the copy keeps their defaults.
     */
    public Layer duplicate() {
        Layer toLayer = new Layer();
        toLayer.setRotationInDegrees(this.getRotationInDegrees());
        toLayer.setFlipHorizontal(this.isFlipHorizontal());
        toLayer.setFlipVertical(this.isFlipVertical());
        toLayer.setCropRect(cropRect!=null?cropRect.duplicate():null);
        toLayer.setGradientRect(gradientRect!=null?gradientRect.duplicate():null);
        toLayer.setOverlayModel(overlayModel!=null?overlayModel.duplicate():null);
        toLayer.setInner_shadow(inner_shadow!=null?inner_shadow.duplicate():null);
        toLayer.setOuter_shadow(outer_shadow!=null?outer_shadow.duplicate():null);
        toLayer.setReqH(getReqH());
        toLayer.setReqW(getReqW());
        toLayer.setRound_value(this.getRound_value());
        toLayer.setOpacity_value(this.getOpacity_value());
        toLayer.setX(getX());
        toLayer.setY(getY());
        toLayer.setScaleX(getScaleX());
        toLayer.setScaleY(getScaleY());
        toLayer.setSkewX(getSkewX());
        toLayer.setArabic(isArabic());
        toLayer.setBlendingMode(getBlendingMode());
        toLayer.setVisible(isVisible());
        toLayer.setEnable(isEnable());
        toLayer.setSkewY(getSkewY());
        toLayer.setArabic(isArabic());
        toLayer.setEffect(getEffect()!=null?getEffect().duplicate():null);
        toLayer.setBlendingModel(getBlendingModel()!=null?getBlendingModel().duplicate():null);

        // Every element must be non-null, because duplicate() is called on each one.
        if (tachkilPaintList!=null){
            toLayer.tachkilPaintList=new ArrayList<>();
            for (TachkilPaint tachkilPaint : tachkilPaintList){
                toLayer.tachkilPaintList.add(tachkilPaint.duplicate());
            }
        }
        return toLayer;
    }

    public BlendingModel getBlendingModel() {
        return blendingModel;
    }

    public void setBlendingModel(BlendingModel blendingModel) {
        this.blendingModel = blendingModel;
    }

    public int getBlendingMode() {
        return blendingMode;
    }

    public void setBlendingMode(int blendingMode) {
        this.blendingMode = blendingMode;
    }

    public void setVisible(boolean visible) {
        isVisible = visible;
    }
    public void setEnable(boolean enable) {
        isEnable = enable;
    }

    public boolean isVisible() {
        return isVisible;
    }

    public boolean isEnable() {
        return isEnable;
    }

    public void setSkewX(float skewX) {
        this.skewX = skewX;
    }

    public void setSkewY(float skewY) {
        this.skewY = skewY;
    }

    public float getSkewX() {
        return skewX;
    }

    public float getSkewY() {
        return skewY;
    }

    public boolean isArabic() {
        return isArabic;
    }

    public void setArabic(boolean arabic) {
        isArabic = arabic;
    }

    private boolean isArabic;




    private Effect effect;


    public Effect getEffect() {
        return effect;
    }
    public void setEffect(Effect effect) {
        this.effect = effect;
    }

    /**
     * Makes the same field-by-field copy as duplicate(), only in a different order.
     * SocialLabelLayer does not override it, so calling it on that subclass still returns a plain
     * Layer.
     */
    public Layer get() {

        Layer toLayer = new Layer();
        toLayer.setRotationInDegrees(this.getRotationInDegrees());
        toLayer.setFlipHorizontal(this.isFlipHorizontal());
        toLayer.setFlipVertical(this.isFlipVertical());
        toLayer.setCropRect(cropRect!=null?cropRect.duplicate():null);
        toLayer.setGradientRect(gradientRect!=null?gradientRect.duplicate():null);
        toLayer.setOverlayModel(overlayModel!=null?overlayModel.duplicate():null);
        toLayer.setRound_value(this.getRound_value());
        toLayer.setOpacity_value(this.getOpacity_value());
        toLayer.setBlendingModel(getBlendingModel()!=null?getBlendingModel().duplicate():null);
        toLayer.setY(this.getY());
        toLayer.setX(this.getX());
        toLayer.setReqW(getReqW());
        toLayer.setReqH(getReqH());
        toLayer.setInner_shadow(inner_shadow!=null?inner_shadow.duplicate():null);
        toLayer.setOuter_shadow(outer_shadow!=null?outer_shadow.duplicate():null);
        toLayer.setScaleX(getScaleX());
        toLayer.setScaleY(getScaleY());
        toLayer.setSkewX(getSkewX());
        toLayer.setSkewY(getSkewY());
        toLayer.setArabic(isArabic());
        toLayer.setEffect(getEffect()!=null?getEffect().duplicate():null);
        toLayer.setBlendingMode(getBlendingMode());
        toLayer.setVisible(isVisible());
        toLayer.setEnable(isEnable());
        if (tachkilPaintList!=null){
          toLayer.tachkilPaintList=new ArrayList<>();
            for (TachkilPaint tachkilPaint : tachkilPaintList){
                toLayer.tachkilPaintList.add(tachkilPaint.duplicate());
            }
        }
        return toLayer;

    }

    public float getScaleX() {
        return scaleX;
    }

    public float getScaleY() {
        return scaleY;
    }

    /**
     * reset() is dispatched dynamically, so in a subclass its override runs here, before that
     * subclass's own field initializers and constructor body.
     */
    public Layer() {

        reset();
    }

    /**
     * Returns a layer at (x, y) with both axes scaled to scale; every other field keeps its
     * default.
     */
    public static Layer getLayer(float x,float y,float scale){

        Layer layer=new Layer();
        layer.setX(x);
        layer.setY(y);
        layer.setScale(scale);
        return layer;
    }
    /**
     * Sets rotation through setRotationInDegrees, so a value of 360 or more is stored as 0. For
     * example, 400 becomes 0, not 40.
     */
    public static Layer getLayer(float x,float y,float scale, float rotation){

        Layer layer=new Layer();
        layer.setX(x);
        layer.setY(y);
        layer.setRotationInDegrees(rotation);
        layer.setScale(scale);
        return layer;
    }

    /**
     * Puts the transform back to identity: no rotation, scale 1 on both axes, no flips, position
     * (0, 0) and no skew. It also sets the round value to 0 and opacity to 255. Visibility,
     * blending, shadows, crop and the other models are left as they are.
     */
    protected void reset() {

        rotationInDegrees = 0f;
        scaleX = scaleY = 1f;
        isFlipHorizontal=false;
        isFlipVertical=false;
        x=0;
        y=0.0f;
        skewX=skewY=0.0f;
        round_value=0;
        opacity_value=255;

    }
    public boolean isFlipHorizontal() {
        return isFlipHorizontal;
    }

    public void setFlipHorizontal(boolean isFlipHorizontal) {
        this.isFlipHorizontal = isFlipHorizontal;
    }

    public boolean isFlipVertical() {
        return isFlipVertical;
    }

    public void setFlipVertical(boolean isFlipVertical) {
        this.isFlipVertical = isFlipVertical;
    }

    public void setOpacity_value(int opacity_value) {
        this.opacity_value = opacity_value;
    }

    public void setRound_value(float round_value) {
        this.round_value = round_value;
    }

    public int getOpacity_value() {
        return opacity_value;
    }

    public float getRound_value() {
        return round_value;
    }

    // Uniform scale: both axes take the new X scale, bounded by this class's limits
    public void postScale(float diff) {

        // The bound check reads Layer.Limits directly, not getMinScale() or getMaxScale(), so a
        // subclass's own limits do not apply here. With scaleX 1, scaleY 2 and diff 0.5, both axes
        // become 1.5. With scaleX 3.8 and diff 0.5, the result 4.3 is over 4, so nothing changes;
        // the value is not clamped.
        float tmpScale=scaleX+diff;
        if (tmpScale >= Limits.MIN_SCALE && tmpScale <= Limits.MAX_SCALE){
            this.scaleX=tmpScale;
            this.scaleY=tmpScale;
        }

    }

    /**
     * Adds diff to each axis separately, but only the X result is range-checked. For example,
     * scaleX 1, scaleY 3.9 and diff 0.5 give 1.5 and 4.4. If the X result is out of range, neither
     * axis changes.
     */
    public void postScaleXY(float diff) {

        float tmpScale=scaleX+diff;
        float tmpScaley=scaleY+diff;
        if (tmpScale >= Limits.MIN_SCALE && tmpScale <= Limits.MAX_SCALE){
            this.scaleX=tmpScale;
            this.scaleY=tmpScaley;
        }

    }

    public void postRotate(float diff) {
        // Java's % keeps the sign of the left operand, so 350 + 20 gives 10, while -30 + 10 stays
        // -20. The stored result always lies strictly between -360 and 360.
        rotationInDegrees = (rotationInDegrees + diff) % 360.0f;

    }
    /**
     * Returns the rotation that postRotate(diff) would store, without changing the layer.
     */
    public float getRotate(float diff) {
        return (rotationInDegrees + diff) % 360.0f;

    }

    public void postTranslate(float diffx,float diffy) {

        x+=diffx;
        y+=diffy;

    }
    public float getRotationInDegrees() {
        return rotationInDegrees;
    }

    public void setRotationInDegrees(float rotationInDegrees) {
        this.rotationInDegrees = rotationInDegrees;
        // A value of 360 or more becomes 0 instead of wrapping, so 370 gives 0, not 10. Negative
        // values are kept as given.
        if (rotationInDegrees>=360){
            this.rotationInDegrees=0;
        }
    }

    public void setScaleX(float scaleX) {
        this.scaleX = scaleX;
    }
    /**
     * Adds to scaleX with no range check, unlike postScale; postScaleY below does the same for
     * scaleY.
     */
    public void postScaleX(float scaleX) {
        this.scaleX += scaleX;
    }
    public void postScaleY(float scaleY) {
        this.scaleY += scaleY;
    }
    public void setScaleY(float scaleY) {
        this.scaleY = scaleY;
    }

    public void setScale(float scale) {

        this.scaleX = this.scaleY = scale;
    }

    /**
     * Sets each axis to scale plus its own offset; for example, scale 1, diffx 0.2 and diffy -0.1
     * give 1.2 and 0.9.
     */
    public void setScale(float scale, float diffx , float diffy) {

        this.scaleX = scale+diffx;
        this.scaleY = scale+diffy;
    }
    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }
    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public Font getFont() {
        return font;
    }

    public void setFont(Font font) {
        this.font = font;
    }
    /**
     * SocialLabelLayer overrides these accessors and keeps its own text and font, so for that
     * subclass the accessors read its fields instead of these.
     */
    private String text;
    private Font font;

    public boolean isIslamic() {
        return isIslamic;
    }

    public void setIslamic(boolean islamic) {
        isIslamic = islamic;
    }

    /**
     * Package-private, so any class in this package can set it directly, without the setter.
     */
    boolean isIslamic;
    public float getClipVertical() {
        return clipVertical;
    }

    public void setClipVertical(float clipVertical) {
        this.clipVertical = clipVertical;
    }

    public float getClipHorizontal() {
        return clipHorizontal;
    }

    public void setClipHorizontal(float clipHorizontal) {
        this.clipHorizontal = clipHorizontal;
    }

    /**
     * Return this class's scale bounds. SocialLabelLayer overrides both methods with its own
     * values.
     */
    protected float getMaxScale() {
        return Limits.MAX_SCALE;
    }

    protected float getMinScale() {
        return Limits.MIN_SCALE;
    }


    /**
     * Interface constants are implicitly public static final. A subclass that declares its own
     * Limits hides this one inside the subclass's code, but not inside Layer's methods.
     */
    public interface Limits {
        float MIN_SCALE = .05f;
        float MAX_SCALE = 4f;
        float INITIAL_ENTITY_SCALE = .4f;
    }

    /**
     * Returns INITIAL_ENTITY_SCALE, which is 0.4; SocialLabelLayer overrides it.
     */
    public float initialScale() {
        return Limits.INITIAL_ENTITY_SCALE;
    }
}
