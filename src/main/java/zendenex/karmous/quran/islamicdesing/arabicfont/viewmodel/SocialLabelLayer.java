/*
 * Extends Layer into a label layer that pairs an icon with text. It holds an icon id, icon color
 * and background gradients, a label background gradient, a corner value, a type code, a text color
 * and a gradient angle. It also keeps its own text, font, isIslamic and clip fields and overrides
 * their accessors, so calls made through a Layer reference read these fields. Layer's constructor
 * calls the reset() override here, which gives every instance empty text and a new Font before any
 * constructor in this class runs. duplicate() copies a narrower set of fields than
 * Layer.duplicate().
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.viewmodel;

import zendenex.karmous.quran.islamicdesing.arabicfont.model.Gradient;

import java.io.Serializable;

public class SocialLabelLayer extends Layer  implements Serializable {
    private String text;
    private Font font;
    /**
     * A one-way flag: setTextEdit() can only set it to true, and duplicate() copies it to the new
     * label.
     */
    private boolean isTextEdit;

    public void setTextEdit() {
        isTextEdit = true;
    }

    public boolean isTextEdit() {
        return isTextEdit;
    }


    /**
     * Leaves textColor null and the icon fields at their defaults; the text and font still come
     * from reset().
     */
    public SocialLabelLayer(){}

    public SocialLabelLayer(int id_icon,Gradient color_icon,Gradient bg_icon,Gradient bg_label,float corner,int type){
        this.id_icon=id_icon;
        this.color_icon=color_icon;
        this.bg_icon=bg_icon;
        this.bg_label=bg_label;
        this.corner=corner;
        this.type=type;
        // The text color used when the caller does not pass one.
        textColor=new Gradient("#000000");
    }

    public SocialLabelLayer(int id_icon,Gradient color_icon,Gradient bg_icon,Gradient bg_label,float corner,int type,Gradient textColor){
        this.id_icon=id_icon;
        this.color_icon=color_icon;
        this.bg_icon=bg_icon;
        this.bg_label=bg_label;
        this.corner=corner;
        this.type=type;
        this.textColor=textColor;
    }
    /**
     * Starts at 154 for every constructor, because this initializer runs after Layer's constructor
     * has returned.
     */
    private int angleGradient=154;
    public void setAngleGradient(int angleGradient) {
        this.angleGradient = angleGradient;
    }

    public int getAngleGradient() {
        return angleGradient;
    }
    /**
     * Builds a fresh label, then copies the transform, text, clip, icon and label fields. The font
     * goes through the Font copy constructor and the gradients go through duplicate(). textColor,
     * however, is the same Gradient object, so both labels share it. The vertical flip, round
     * value, crop, shadows, blending, visibility and the TachkilPaint list are not copied.
     */
    public SocialLabelLayer duplicate() {

        SocialLabelLayer toLayer = new SocialLabelLayer();
        toLayer.setRotationInDegrees(this.getRotationInDegrees());
        toLayer.setFlipHorizontal(this.isFlipHorizontal());
        toLayer.setOpacity_value(this.getOpacity_value());
        toLayer.setX(getX());
        toLayer.setY(getY());
        toLayer.setSkewX(getSkewX());
        toLayer.setSkewY(getSkewY());
        toLayer.setScaleX(getScaleX());
        toLayer.setScaleY(getScaleY());
        toLayer.isTextEdit=isTextEdit();
        toLayer.setText(getText());
        toLayer.setFont(new Font(getFont()));
        toLayer.setEffect(getEffect()!=null?getEffect().duplicate():null);
        toLayer.setClipHorizontal(getClipHorizontal());
        toLayer.setClipVertical(getClipVertical());
        toLayer.setIslamic(isIslamic());
        toLayer.setAngleGradient(getAngleGradient());
        toLayer.setCorner(getCorner());
        toLayer.setBg_label(getBg_label()!=null?getBg_label().duplicate():null);
        toLayer.setColor_icon(getColor_icon()!=null?getColor_icon().duplicate():null);
        toLayer.setId_icon(getId_icon());
        toLayer.setBg_icon(getBg_icon()!=null?getBg_icon().duplicate():null);
        toLayer.setType(getType());
        toLayer.setTextColor(getTextColor());

        return toLayer;

    }



    public void setTextColor(Gradient textColor) {
        this.textColor = textColor;
    }

    public Gradient getTextColor() {
        return textColor;
    }

    private Gradient textColor;
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    private int type;
    public int getId_icon() {
        return id_icon;
    }
    public void setId_icon(int id_icon) {
        this.id_icon = id_icon;
    }

    private int id_icon;

    public Gradient getColor_icon() {
        return color_icon;
    }

    public void setColor_icon(Gradient color_icon) {
        this.color_icon = color_icon;
    }

    private Gradient color_icon;

    public Gradient getBg_icon() {
        return bg_icon;
    }

    public void setBg_icon(Gradient bg_icon) {
        this.bg_icon = bg_icon;
    }

    private Gradient bg_icon;


    public Gradient getBg_label() {
        return bg_label;
    }

    public void setBg_label(Gradient bg_label) {
        this.bg_label = bg_label;
    }

    private Gradient bg_label;

    public float getCorner() {
        return corner;
    }

    public void setCorner(float corner) {
        this.corner = corner;
    }

    private float corner;

    public boolean isIslamic() {
        return isIslamic;
    }

    public void setIslamic(boolean islamic) {
        isIslamic = islamic;
    }

    /**
     * These fields shadow Layer's fields of the same names. The accessors below override Layer's
     * accessors, so for this class Layer's fields are bypassed.
     */
    boolean isIslamic;
    private float clipVertical;
    private float clipHorizontal;

    public float getClipHorizontal() {
        return clipHorizontal;
    }

    public float getClipVertical() {
        return clipVertical;
    }

    public void setClipHorizontal(float clipHorizontal) {
        this.clipHorizontal = clipHorizontal;
    }

    public void setClipVertical(float clipVertical) {
        this.clipVertical = clipVertical;
    }

    @Override
    protected void reset() {
        // Runs inside Layer's constructor. Because text and font have no initializers here, the
        // values set in this method survive the rest of the subclass's construction.
        super.reset();
        text="";
        font=new Font();
    }



    @Override
    public String getText() {
        return text;
    }

    @Override
    public void setText(String text) {
        this.text = text;
    }

    @Override
    public Font getFont() {
        return font;
    }

    @Override
    public void setFont(Font font) {
        this.font = font;
    }

    /**
     * Copies only rotation, horizontal flip, round value, opacity, position and scale from the
     * other layer. Skew, the vertical flip and the appearance models stay as they are.
     */
    public void setLayer(Layer layer) {

        setRotationInDegrees(layer.getRotationInDegrees());
        setFlipHorizontal(layer.isFlipHorizontal());
        setRound_value(layer.getRound_value());
        setOpacity_value(layer.getOpacity_value());
        setX(layer.getX());
        setY(layer.getY());
        setScaleX(layer.getScaleX());
        setScaleY(layer.getScaleY());
    }

    /**
     * Give this class's scale bounds of 0.2 to 1. Layer's postScale reads Layer.Limits directly,
     * so on this class it still allows 0.05 to 4.
     */
    protected float getMaxScale() {
        return Limits.MAX_SCALE;
    }

    protected float getMinScale() {
        return Limits.MIN_SCALE;
    }


    /**
     * Hides Layer.Limits inside this class, so an unqualified Limits here refers to these values.
     */
    public interface Limits {
        float MIN_SCALE = .2f;
        float MAX_SCALE = 1f;
        float MIN_BITMAP_HEIGHT = 0.13f;
        float INITIAL_FONT_SIZE = .075f;
        float FONT_SIZE_STEP = 0.008f;
        float INITIAL_SCALE = 0.8f;
        String INITIAL_FONT_COLOR = "#000000";
    }

    /**
     * Returns 0.8 instead of Layer's 0.4.
     */
    public float initialScale() {
        return Limits.INITIAL_SCALE;
    }

}
