/*
 * Serializable mutable wrapper around one float, readable and writable through the public field or
 * through the getter and setter.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.model;

import java.io.Serializable;

public class MFloat implements Serializable {
    public float aFloat;
    public MFloat(float aFloat){
        this.aFloat = aFloat;
    }

    public float getaFloat() {
        return aFloat;
    }

    public void setaFloat(float aFloat) {
        this.aFloat = aFloat;
    }
}
