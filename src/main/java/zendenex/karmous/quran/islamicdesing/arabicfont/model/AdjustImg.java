/*
 * Holds a serializable set of image adjustments: brightness, contrast, hue, colour depth,
 * saturation, blur, a noise value, three effect objects, an optional tint and a named filter.
 * Every field has a default, and clearFilter restores those defaults in place. duplicate builds an
 * independent copy: the scalar values are copied, and each effect object is copied through its own
 * duplicate method, so editing the copy's effects leaves this instance unchanged.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.model;

import zendenex.karmous.quran.islamicdesing.arabicfont.filter.BoostEffect;
import zendenex.karmous.quran.islamicdesing.arabicfont.filter.FilterEffect;
import zendenex.karmous.quran.islamicdesing.arabicfont.filter.GammaEffect;

import java.io.Serializable;

public class AdjustImg implements Serializable {
     private int mFilterNoice = 0;
    private int mBrighness = 0;
    private int contrast = 0;
    private int hue = 0;
    /**
     * Defaults to 3 rather than 0; clearFilter also restores 3.
     */
    private int cdepth = 3; // color depth
    /**
     * Defaults to 100 rather than 0; clearFilter also restores 100.
     */
    private int saturation = 100;
    private int blur = 0;
    private GammaEffect gammaEffect = new GammaEffect();
    private FilterEffect filterEffect = new FilterEffect();
    private BoostEffect boostEffect = new BoostEffect();
    /**
     * Nullable wrapper so that "no tint" can be kept apart from any colour int; both the default
     * and clearFilter leave it null.
     */
    private Integer tintColor;
    /**
     * Filter name; "original" is both the default and the value clearFilter restores.
     */
    private  String filter="original";

    public AdjustImg() {

    }
      public void setFilter(String filter) {
        this.filter = filter;
    }

    public String getFilter() {
        return filter;
    }
    public void setFilterEffect(FilterEffect filterEffect) {
        this.filterEffect = filterEffect;
    }
    public void setGammaEffect(GammaEffect gammaEffect) {
        this.gammaEffect = gammaEffect;
    }

    public void setBoostEffect(BoostEffect boostEffect) {
        this.boostEffect = boostEffect;
    }


    public void setFilterNoice(int mFilterNoice) {
        this.mFilterNoice = mFilterNoice;
    }

    public int getFilterNoice() {
        return mFilterNoice;
    }

    public void setTintColor(Integer tintColor) {
        this.tintColor = tintColor;
    }

    public Integer getTintColor() {
        return tintColor;
    }

    public GammaEffect getGammaEffect() {
        return gammaEffect;
    }

    public void setContrast(int contrast) {
        this.contrast = contrast;
    }

    public int getContrast() {
        return contrast;
    }

    public int getSaturation() {
        return saturation;
    }

    public void setSaturation(int saturation) {
        this.saturation = saturation;
    }

    public void setCdepth(int cdepth) {
        this.cdepth = cdepth;
    }

    public int getCdepth() {
        return cdepth;
    }

    public int getmBrighness() {
        return mBrighness;
    }

    public void setmBrighness(int mBrighness) {
        this.mBrighness = mBrighness;
    }

    public int getHue() {
        return hue;
    }

    public void setHue(int hue) {
        this.hue = hue;
    }

    public BoostEffect getBoostEffect() {
        return boostEffect;
    }

    public FilterEffect getFilterEffect() {
        return filterEffect;
    }

    public void setBlur(int blur) {
        this.blur = blur;
    }

    public int getBlur() {
        return blur;
    }


      /**
       * Every effect must be non-null here, since duplicate is called on each one. The tint
       * Integer and the filter String are immutable, so sharing them with the copy is harmless.
       */
      public AdjustImg duplicate() {
          AdjustImg duplicate = new AdjustImg();
          duplicate.setFilterNoice(mFilterNoice);
          duplicate.setmBrighness(mBrighness);
          duplicate.setContrast(contrast);
          duplicate.setHue(hue);
          duplicate.setCdepth(cdepth);
          duplicate.setSaturation(saturation);
          duplicate.setBlur(blur);
          duplicate.setGammaEffect(gammaEffect.duplicate());
          duplicate.setFilterEffect(filterEffect.duplicate());
          duplicate.setBoostEffect(boostEffect.duplicate());
          duplicate.setTintColor(tintColor);
          duplicate.setFilter(filter);

        return duplicate;
      }

      /**
       * Resets this object rather than creating a new one, so references held elsewhere see the
       * change. Effects are reset through their own reset method instead of being replaced, and a
       * null effect is skipped rather than recreated.
       */
      public void clearFilter(){
          mFilterNoice = 0;
          mBrighness = 0;
          contrast = 0;
          hue = 0;
          cdepth = 3;
          saturation = 100;
          blur = 0;
          if (gammaEffect != null) {
              gammaEffect.reset();
          }

          if (filterEffect != null) {
              filterEffect.reset();
          }

          if (boostEffect != null) {
              boostEffect.reset();
          }

          tintColor = null;
          filter="original";
      }
}
