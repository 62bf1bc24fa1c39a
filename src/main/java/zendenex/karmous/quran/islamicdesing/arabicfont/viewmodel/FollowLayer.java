/*
 * Keeps the state of one text layer on top of the transform state inherited from Layer: original
 * and final text, a Font, a list of FollowModel items, an optional icon background, colors, clip
 * amounts and edit flags. duplicate builds a copy through the setters and duplicates the nested
 * models, the font and the effect, so the copy can be edited on its own. reset runs the parent
 * reset and then empties the text and font. The overridden getMinScale and getMaxScale bound scale
 * by the Limits values.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.viewmodel;

import zendenex.karmous.quran.islamicdesing.arabicfont.model.FollowModel;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.IconBgModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FollowLayer  extends Layer implements Serializable {

    /**
     * getText and setText read and replace this field. finalText is a separate value with its own
     * accessors.
     */
    private String originalText;
    private String finalText;
    private Font font;

    public boolean isScale() {
        return isScale;
    }

    public void setScale(boolean scale) {
        isScale = scale;
    }

    private boolean isScale;

    public IconBgModel getIconBgModel() {
        return iconBgModel;
    }

    public void setIconBgModel(IconBgModel iconBgModel) {
        this.iconBgModel = iconBgModel;
    }

    private IconBgModel iconBgModel;

    public float getExactWidth() {
        return exactWidth;
    }

    public void setExactWidth(float exactWidth) {
        this.exactWidth = exactWidth;
    }

    private float exactWidth = 0;

    public boolean isSetupLine() {
        return isSetupLine;
    }

    public void setSetupLine(boolean setupLine) {
        isSetupLine = setupLine;
    }

    private boolean isSetupLine;

    public int getColorIcon() {
        return colorIcon;
    }

    public void setColorIcon(int colorIcon) {
        this.colorIcon = colorIcon;
    }

    public int getTypeFollow() {
        return typeFollow;
    }

    public void setTypeFollow(int typeFollow) {
        this.typeFollow = typeFollow;
    }

    private int typeFollow;
    private int colorIcon;
    private int thumbnail;

    public List<FollowModel> getFollowModel() {
        return followModel;
    }

    public void setFollowModel(List<FollowModel> followModel) {
        this.followModel = followModel;
    }

    /**
     * Starts as an empty list, so duplicate can iterate it unless setFollowModel has stored null.
     */
    private List<FollowModel> followModel = new ArrayList<>();

    public int getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(int thumbnail) {
        this.thumbnail = thumbnail;
    }


    public int getColorText() {
        return colorText;
    }

    public void setColorText(int colorText) {
        this.colorText = colorText;
    }

    private int colorText;


    @Override
    public FollowLayer duplicate() {


        FollowLayer follow = new FollowLayer();
        // Each FollowModel is duplicated into a fresh list, so the copy shares neither the list
        // nor its items with this layer.
        List<FollowModel> list = new ArrayList<>();
        for (FollowModel f : getFollowModel()) {
            list.add(f.duplicate());
        }

        follow.setColorText(getColorText());
        follow.setThumbnail(getThumbnail());
        follow.setFollowModel(list);
        follow.setIconBgModel(iconBgModel != null ? iconBgModel.duplicate() : null);
        follow.setTypeFollow(typeFollow);
        follow.setColorIcon(colorIcon);
        // Assigned to the field directly because setTextEdit takes no argument and can only turn
        // the flag on.
        follow.isTextEdit = isTextEdit;
        follow.setSetupLine(isSetupLine ? true : false);
        follow.setRotationInDegrees(getRotationInDegrees());
        follow.setFlipHorizontal(isFlipHorizontal());
        follow.setFlipVertical(isFlipVertical());
        follow.setExactWidth(exactWidth);
        follow.setScale(isScale);
        follow.setLastText(getLastText());
        follow.setRound_value(getRound_value());
        follow.setOpacity_value(getOpacity_value());

        follow.setX(getX());
        follow.setY(getY());
        follow.setModified(isModified);
        follow.setArabic(isArabic());
        follow.setFinalText(finalText);
        follow.setBlendingMode(getBlendingMode());
        follow.setVisible(isVisible());
        follow.setEnable(isEnable());
        follow.setScaleX(getScaleX());
        follow.setScaleY(getScaleY());
        follow.setSkewX(getSkewX());
        follow.setSkewY(getSkewY());
        follow.setText(getText());
        // The Font copy constructor reads the source font's fields, so getFont() must be non-null
        // here.
        follow.setFont(new Font(getFont()));
        // The effect is optional: a null effect stays null instead of being duplicated.
        follow.setEffect(getEffect() != null ? getEffect().duplicate() : null);
        follow.setClipHorizontal(getClipHorizontal());
        follow.setClipVertical(getClipVertical());
        follow.setIslamic(isIslamic());
        return follow;
    }


    public String getLastText() {
        return lastText;
    }

    public void setLastText(String lastText) {
        this.lastText = lastText;
    }

    private String lastText;


    @Override
    public boolean isIslamic() {
        return isIslamic;
    }

    @Override
    public void setIslamic(boolean islamic) {
        isIslamic = islamic;
    }

    @Override
    public float getClipHorizontal() {
        return clipHorizontal;
    }

    @Override
    public float getClipVertical() {
        return clipVertical;
    }

    @Override
    public void setClipHorizontal(float clipHorizontal) {
        this.clipHorizontal = clipHorizontal;
    }


    /**
     * Adds to the current horizontal clip rather than replacing it. For example, a clip of 10
     * followed by addClipHorizontal(-4) leaves 6.
     */
    public void addClipHorizontal(float clipHorizontal) {
        this.clipHorizontal += clipHorizontal;

    }

    /**
     * Goes through the overridden setters, so both clip values end at 0.
     */
    public void clearClip() {
        setClipHorizontal(0);
        setClipVertical(0);
    }


    @Override
    public void setClipVertical(float clipVertical) {
        this.clipVertical = clipVertical;
    }

    private float clipVertical, clipHorizontal;

    @Override
    protected void reset() {
        super.reset();

        finalText = "";
        originalText = "";
        font = new Font();
    }

    @Override
    public String getText() {
        return originalText;
    }

    public void setFinalText(String finalText) {
        this.finalText = finalText;
    }

    public String getFinalText() {
        return finalText;
    }


    @Override
    public void setText(String originalText) {
        this.originalText = originalText;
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
     * Copies only rotation, horizontal flip, corner rounding, opacity, position and scale from the
     * given layer. Vertical flip, skew, text, font and effect keep their current values.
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
     * Scale bounds for this layer come from Limits: 0.2 to 1.0, with 0.8 as the initial scale.
     */
    @Override
    protected float getMaxScale() {
        return Limits.MAX_SCALE;
    }

    @Override
    protected float getMinScale() {
        return Limits.MIN_SCALE;
    }

    @Override
    public float initialScale() {
        return Limits.INITIAL_SCALE;
    }

    public boolean isModified() {
        return isModified;
    }

    public void setModified(boolean modified) {
        isModified = modified;
    }

    private boolean isModified;

    public boolean isTextEdit() {
        return isTextEdit;
    }

    /**
     * There is no setter that clears the flag. duplicate carries it over to the copy.
     */
    public void setTextEdit() {
      isTextEdit = true;
    }


    /**
     * Of these values, this class reads only the three scale limits, through getMinScale,
     * getMaxScale and initialScale.
     */
    public interface Limits {

        String INITIAL_FONT_COLOR = "#000000";
        float INITIAL_FONT_SIZE = 0.075f;
        float FONT_SIZE_STEP = 0.008f;

        float MAX_SCALE = 1.0f;
        float MIN_SCALE = 0.2f;
        float MIN_BITMAP_HEIGHT = 0.13f;
        float INITIAL_SCALE = 0.8f;

    }

    /**
     * Package-private, so duplicate sets it on the copy directly.
     */
    boolean isTextEdit;


}
