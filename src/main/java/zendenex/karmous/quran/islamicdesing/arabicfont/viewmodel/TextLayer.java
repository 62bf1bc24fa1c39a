/*
 * Holds the editable state of a text layer: the text as first set, a processed final text, a font,
 * letter, word and line spacing, clip offsets, a Quran spannable counter, and tachkil colors,
 * paints and bitmap parts, on top of the transform and style state inherited from Layer. Most
 * members are plain accessors; the logic sits in three copy methods. duplicate,
 * duplicateOnProgress and localDuplicate copy the same scalar fields, rebuild the font, effect,
 * shadows, overlay, tachkil paints and spannables as new objects, and differ only in how the
 * bitmap parts are carried over. The nested Limits constants supply the scale bounds this class
 * reports to Layer.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.viewmodel;

import zendenex.karmous.quran.islamicdesing.arabicfont.model.MSpannable;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.PartBitmapTachkil;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.TachkilPaint;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Serializable, so all non-transient fields declared here take part in default Java serialization
 * along with whatever Layer contributes.
 */
public class TextLayer extends Layer implements Serializable {

    private String originalText;  // this is the text that was set in the first time

    /**
     * Kept apart from originalText; getText and setText touch only originalText, while this one is
     * reached only through setFinalText and getFinalText.
     */
    private String finalText;

    private Font font;

    /**
     * Grows through addClipHorizontal and goes back to 0 through clearClip; the vertical clip can
     * only be set or cleared.
     */
    private float clipHorizontal ;

    private float clipVertical;

    /**
     * Null until set, and the copy methods pass it along as is, so a copy keeps the null.
     */
    private Integer colorTachkil = null;

    /**
     * Final, so its contents change but the list object never does; setListPartTextBitmap appends
     * to it rather than replacing it.
     */
    private final List<PartBitmapTachkil> listPartTextBitmap = new ArrayList<>();

    private float exactWidth = 0 ;

    private int angleGradient = 154 ; // defualt angle gradient

    private boolean isQuran ;

    private boolean isScale ;

    private boolean isEditAll = true ;


    /**
     * A plain counter with no link to the size of mSpannable; it changes only through
     * setSpannableQuranSize and incrementQuranSize.
     */
    private int spannableQuranSize ;

    /**
     * Starts at -1 and is copied unchanged by every duplicate method.
     */
    private int indexSpannableAll = -1;

    private int spacingWord;

    private int spacingLetter ;

    private int spacingLine = 10 ;

    private String uriParent ;

    /**
     * An Integer so that null can mean nothing was set, unlike texture, which uses -1 for its
     * default.
     */
    private Integer id_vector = null ;

    /**
     * Defaults to -1 and is copied as is by every duplicate method.
     */
    private int texture = -1 ;

    private String uri ;

    /**
     * Not final: setSpannable swaps in the caller's list object, while the duplicate methods add
     * copies into the new layer's own list.
     */
    private List<MSpannable> mSpannable = new ArrayList<>();

    private boolean isModified ;

    boolean isIslamic ;

    private boolean isSetupLine ;

    private String lastText;


    public TextLayer() {
        super();
    }

    /**
     * Takes an int, which autoboxes into the Integer field, so once called, this layer's id_vector
     * is never null again.
     */
    public void setId_vector(int id_vector) {
        this.id_vector = id_vector;
    }

    public int getIndexSpannableAll() {
        return indexSpannableAll;
    }

    public void setIndexSpannableAll(int indexSpannableAll) {
        this.indexSpannableAll = indexSpannableAll;
    }

    public void setModified(boolean modified) {
        isModified = modified;
    }

    public boolean isModified() {
        return isModified;
    }

    /**
     * Stores the given list reference itself, so later changes the caller makes to that list show
     * up in this layer.
     */
    public void setSpannable(List<MSpannable> spannable){
        this.mSpannable = spannable;
    }

    public boolean isScale() {
        return isScale;
    }

    public void setScale(boolean scale) {
        isScale = scale;
    }

    /**
     * Returns the live list; the duplicate methods rely on this to add copied spannables straight
     * into a new layer.
     */
    public List<MSpannable> getmSpannable() {
        return mSpannable;
    }

    public Integer getColorTachkil() {
        return colorTachkil;
    }

    /**
     * Returns the live list, so callers can change this layer's parts directly.
     */
    public List<PartBitmapTachkil> getListPartTextBitmap() {
        return listPartTextBitmap;
    }

    /**
     * Appends every given part to the existing list and keeps the old ones, so calling it twice
     * with the same two-part list leaves four entries. A null argument makes ArrayList.addAll
     * throw a NullPointerException.
     */
    public void setListPartTextBitmap(List<PartBitmapTachkil> listPartTextBitmap) {
        this.listPartTextBitmap.addAll(listPartTextBitmap);
    }

    public void setColorTachkil(Integer colorTachkil) {
        this.colorTachkil = colorTachkil;
    }

    public void setEditAll(boolean editAll) {
        isEditAll = editAll;
    }

    public boolean isEditAll() {
        return isEditAll;
    }

    public void setSpannableQuranSize(int spannableQuranSize) {
        this.spannableQuranSize = spannableQuranSize;
    }

    /**
     * Adds one to spannableQuranSize, for example from 3 to 4, and does nothing to the spannable
     * list.
     */
    public void incrementQuranSize(){
        spannableQuranSize++ ;
    }
    public int getSpannableQuranSize() {
        return spannableQuranSize;
    }

    public void setQuran(boolean quran) {
        isQuran = quran;
    }

    public boolean isQuran() {
        return isQuran;
    }

    public void setAngleGradient(int angleGradient) {
        this.angleGradient = angleGradient;
    }

    public int getAngleGradient() {
        return angleGradient;
    }

    public float getExactWidth() {
        return exactWidth;
    }

    public void setExactWidth(float exactWidth) {
        this.exactWidth = exactWidth;
    }

    public boolean isSetupLine() {
        return isSetupLine;
    }

    public void setSetupLine(boolean setupLine) {
        isSetupLine = setupLine;
    }

    public void setSpacingWord(int spacingWord) {
        this.spacingWord = spacingWord;
    }

    public int getSpacingWord() {
        return spacingWord;
    }

    public Integer getId_vector() {
        return id_vector;
    }

    /**
     * Builds a full copy in which nested objects (font, effect, shadows, overlay, tachkil paints,
     * selected bitmap parts, spannables) are new duplicates rather than shared references. Strings
     * and boxed values are shared, since they cannot be changed.
     */
    public TextLayer duplicate() {
        TextLayer layer = new TextLayer();
        layer.setSetupLine(isSetupLine());

        // The guard is needed because getId_vector returns an Integer and setId_vector takes an
        // int; unboxing a null would throw a NullPointerException.
        if (id_vector != null)
            layer.setId_vector(getId_vector());

        // main layer attrs
        layer.setRotationInDegrees(getRotationInDegrees());
        layer.setFlipHorizontal(isFlipHorizontal());
        layer.setFlipVertical(isFlipVertical());


        layer.setExactWidth(exactWidth);
        layer.setAngleGradient(getAngleGradient());
        layer.setQuran(isQuran());
        layer.setSpannableQuranSize(getSpannableQuranSize());
        layer.setScale(isScale());
        layer.setLastText(getLastText());
        layer.setRound_value(getRound_value());
        layer.setOpacity_value(getOpacity_value());
        layer.setX(getX());
        layer.setY(getY());
        layer.setModified(isModified());
        layer.setArabic(isArabic());
        layer.setEditAll(isEditAll());
        layer.setFinalText(finalText);
        layer.setSpacingLetter(spacingLetter);
        layer.setSpacingWord(spacingWord);
        // A null overlay, inner shadow or outer shadow stays null in the copy instead of calling
        // duplicate on null.
        layer.setOverlayModel(getOverlayModel() != null ? getOverlayModel().duplicate() : null);
        layer.setInner_shadow(getInner_shadow() != null ? getInner_shadow().duplicate() : null);
        layer.setOuter_shadow(getOuter_shadow() != null ? getOuter_shadow().duplicate() : null);
        layer.setSpacingLine(spacingLine);
        layer.setBlendingMode(getBlendingMode());
        layer.setVisible(isVisible());
        layer.setEnable(isEnable());
        layer.setIndexSpannableAll(indexSpannableAll);

        layer.setScaleX(getScaleX());
        layer.setScaleY(getScaleY());
        layer.setSkewX(getSkewX());
        layer.setSkewY(getSkewY());

        layer.setText(getText());
        // The copy gets its own Font built by the copy constructor, so changing one layer's font
        // does not touch the other.
        layer.setFont(new Font(getFont()));
        layer.setEffect(getEffect() != null ? getEffect().duplicate() : null);
        layer.setClipHorizontal(getClipHorizontal());
        layer.setClipVertical(getClipVertical());

        layer.setIslamic(isIslamic());

        layer.setTexture(getTexture());
        layer.setUri(getUri());
        layer.setUriParent(getUriParent());
        layer.setColorTachkil(getColorTachkil());
        // The paint list is rebuilt only when the source has one; otherwise the copy keeps
        // whatever value the new TextLayer starts with for that inherited field.
        if (tachkilPaintList != null){
        layer.tachkilPaintList = new ArrayList<>();
        for (TachkilPaint tachkilPaint : tachkilPaintList)
            layer.tachkilPaintList.add(tachkilPaint.duplicate());
        }
        // Only parts whose isSelect() is true go into the copy, so a layer with three parts, one
        // of them selected, yields a copy with one part. A part whose check or duplicate throws is
        // left out, and the copy goes on.
        for (PartBitmapTachkil partBitmapTachkil : listPartTextBitmap){
            try {
                if (partBitmapTachkil.isSelect() == true)
                    layer.listPartTextBitmap.add(partBitmapTachkil.duplicate());
            }catch (Exception e){

            }
        }

        // Init MSpannable
        for (MSpannable mSpannable : getmSpannable())
            layer.getmSpannable().add(mSpannable.duplicate());

        return layer;
    }


    /**
     * Same as duplicate, except that no bitmap parts are copied: the new layer's
     * listPartTextBitmap stays empty whatever the source holds.
     */
    public TextLayer duplicateOnProgress() {
        TextLayer layer = new TextLayer();
        layer.setSetupLine(isSetupLine());

        if (id_vector != null)
            layer.setId_vector(getId_vector());

        // main layer attrs
        layer.setRotationInDegrees(getRotationInDegrees());
        layer.setFlipHorizontal(isFlipHorizontal());
        layer.setFlipVertical(isFlipVertical());


        layer.setExactWidth(exactWidth);
        layer.setAngleGradient(getAngleGradient());
        layer.setQuran(isQuran());
        layer.setSpannableQuranSize(getSpannableQuranSize());
        layer.setScale(isScale());
        layer.setLastText(getLastText());
        layer.setRound_value(getRound_value());
        layer.setOpacity_value(getOpacity_value());
        layer.setX(getX());
        layer.setY(getY());
        layer.setModified(isModified());
        layer.setArabic(isArabic());
        layer.setEditAll(isEditAll());
        layer.setFinalText(finalText);
        layer.setSpacingLetter(spacingLetter);
        layer.setSpacingWord(spacingWord);
        layer.setOverlayModel(getOverlayModel() != null ? getOverlayModel().duplicate() : null);
        layer.setInner_shadow(getInner_shadow() != null ? getInner_shadow().duplicate() : null);
        layer.setOuter_shadow(getOuter_shadow() != null ? getOuter_shadow().duplicate() : null);
        layer.setSpacingLine(spacingLine);
        layer.setBlendingMode(getBlendingMode());
        layer.setVisible(isVisible());
        layer.setEnable(isEnable());
        layer.setIndexSpannableAll(indexSpannableAll);

        layer.setScaleX(getScaleX());
        layer.setScaleY(getScaleY());
        layer.setSkewX(getSkewX());
        layer.setSkewY(getSkewY());

        layer.setText(getText());
        layer.setFont(new Font(getFont()));
        layer.setEffect(getEffect() != null ? getEffect().duplicate() : null);
        layer.setClipHorizontal(getClipHorizontal());
        layer.setClipVertical(getClipVertical());

        layer.setIslamic(isIslamic());

        layer.setTexture(getTexture());
        layer.setUri(getUri());
        layer.setUriParent(getUriParent());
        layer.setColorTachkil(getColorTachkil());
        // Same per-paint duplication as in duplicate, so the two layers never share TachkilPaint
        // objects.
        if (tachkilPaintList != null){
            layer.tachkilPaintList = new ArrayList<>();
            for (TachkilPaint tachkilPaint : tachkilPaintList)
                layer.tachkilPaintList.add(tachkilPaint.duplicate());
        }

        // Init MSpannable
        for (MSpannable mSpannable : getmSpannable())
            layer.getmSpannable().add(mSpannable.duplicate());

        return layer;
    }

    /**
     * Same field copy as duplicate, but it keeps every bitmap part, selected or not, copying each
     * through the part's own localDuplicate rather than duplicate.
     */
    public TextLayer localDuplicate() {
        TextLayer layer = new TextLayer();
        layer.setSetupLine(isSetupLine());

        if (id_vector != null)
            layer.setId_vector(getId_vector());
        // main layer attrs
        layer.setRotationInDegrees(getRotationInDegrees());
        layer.setFlipHorizontal(isFlipHorizontal());
        layer.setFlipVertical(isFlipVertical());

        layer.setExactWidth(exactWidth);
        layer.setAngleGradient(getAngleGradient());
        layer.setQuran(isQuran());
        layer.setSpannableQuranSize(getSpannableQuranSize());
        layer.setScale(isScale());
        layer.setLastText(getLastText());
        layer.setRound_value(getRound_value());
        layer.setOpacity_value(getOpacity_value());
        layer.setX(getX());
        layer.setY(getY());
        layer.setModified(isModified());
        layer.setArabic(isArabic());
        layer.setEditAll(isEditAll());
        layer.setFinalText(finalText);
        layer.setSpacingLetter(spacingLetter);
        layer.setSpacingWord(spacingWord);
        layer.setSpacingLine(spacingLine);
        layer.setBlendingMode(getBlendingMode());
        layer.setVisible(isVisible());
        layer.setEnable(isEnable());
        layer.setOverlayModel(getOverlayModel() != null ? getOverlayModel().duplicate() : null);
        layer.setInner_shadow(getInner_shadow() != null ? getInner_shadow().duplicate() : null);
        layer.setOuter_shadow(getOuter_shadow() != null ? getOuter_shadow().duplicate() : null);
        layer.setIndexSpannableAll(indexSpannableAll);
        layer.setScaleX(getScaleX());
        layer.setScaleY(getScaleY());
        layer.setSkewX(getSkewX());
        layer.setSkewY(getSkewY());
        layer.setText(getText());
        layer.setFont(new Font(getFont()));
        layer.setEffect(getEffect() != null ? getEffect().duplicate() : null);
        layer.setClipHorizontal(getClipHorizontal());
        layer.setClipVertical(getClipVertical());
        layer.setIslamic(isIslamic());
        layer.setTexture(getTexture());
        layer.setUri(getUri());
        layer.setUriParent(getUriParent());
        layer.setColorTachkil(getColorTachkil());

        if (tachkilPaintList != null) {
            layer.tachkilPaintList = new ArrayList<>();
            for (TachkilPaint tachkilPaint : tachkilPaintList)
                layer.tachkilPaintList.add(tachkilPaint.duplicate());
        }

        // There is no selection filter and no try block here, so an exception from any part's
        // localDuplicate stops the whole copy and reaches the caller.
        for (PartBitmapTachkil partBitmapTachkil : listPartTextBitmap){
            layer.listPartTextBitmap.add(partBitmapTachkil.localDuplicate());
        }

        // Init MSpannable copy
        for (MSpannable mSpannable : getmSpannable())
            layer.getmSpannable().add(mSpannable.duplicate());

        return layer;
    }

    public void setUriParent(String uriParent) {
        this.uriParent = uriParent;
    }

    public String getUriParent() {
        return uriParent;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getUri() {
        return uri;
    }

    public void setTexture(int texture) {
        this.texture = texture;
    }

    public String getLastText() {
        return lastText;
    }

    public void setLastText(String lastText) {
        this.lastText = lastText;
    }

    public int getTexture() {
        return texture;
    }

    public boolean isIslamic() {
        return isIslamic;
    }

    public void setIslamic(boolean islamic) {
        isIslamic = islamic;
    }

    public float getClipHorizontal() {
        return clipHorizontal;
    }

    public float getClipVertical() {
        return clipVertical;
    }

    public void setClipHorizontal(float clipHorizontal) {
        this.clipHorizontal = clipHorizontal;
    }

    /**
     * Adds to the current value rather than replacing it: starting at 5, calls with 3 and then -2
     * leave 6.
     */
    public void addClipHorizontal(float clip){
        clipHorizontal+= clip ;
    }

    /**
     * Resets both clip offsets to 0 through their setters.
     */
    public void clearClip(){
        setClipHorizontal(0);
        setClipVertical(0);
    }
    public void setClipVertical(float clipVertical) {
        this.clipVertical = clipVertical;
    }

    /**
     * After Layer's own reset, both text fields become empty strings and the font is replaced by a
     * new default Font. The other fields declared here keep their values.
     */
    @Override
    protected void reset() {
        super.reset();

        // The chained assignment gives originalText and finalText the same empty string in one
        // step.
        this.originalText = finalText = "";
        this.font = new Font();
    }

    public void setSpacingLetter(int spacingLetter) {
        this.spacingLetter = spacingLetter;
    }

    public void setSpacingLine(int spacingLine) {
        this.spacingLine = spacingLine;
    }

    public int getSpacingLetter() {
        return spacingLetter;
    }

    public int getSpacingLine() {
        return spacingLine;
    }

    /**
     * Returns the text as first set, not finalText; the duplicate methods copy both separately.
     */
    public String getText() {
        return originalText;
    }

    public void setFinalText(String finalText) {
        this.finalText = finalText;
    }

    public String getFinalText() {
        return finalText;
    }

    /**
     * Writes originalText only; finalText and lastText keep whatever they held.
     */
    public void setText(String text) {
        this.originalText = text;
    }

    public Font getFont() {
        return font;
    }

    public void setFont(Font font) {
        this.font = font;
    }


    /**
     * Copies only rotation, horizontal flip, round, opacity, position and scale from any Layer.
     * Vertical flip, skew, blending, visibility and every text field are left as they are.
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
     * Text layers report a maximum scale of 1.0, a minimum of 0.2 and an initial scale of 0.8, all
     * read from Limits.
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

    /**
     * Members of an interface are implicitly public static final, so these act as shared
     * constants; only the three scale values are read in this class.
     */
    public interface Limits {
        float FONT_SIZE_STEP = 0.008f;
        float MAX_SCALE = 1.0f;
        float MIN_SCALE = 0.2f;
        float INITIAL_SCALE = 0.8f;
        float INITIAL_FONT_SIZE = 0.075f;
        String INITIAL_FONT_COLOR = "#000000";
        float MIN_BITMAP_HEIGHT = 0.13f;
    }

}
