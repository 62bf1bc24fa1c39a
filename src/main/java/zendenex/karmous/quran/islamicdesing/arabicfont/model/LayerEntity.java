/*
 * Immutable pairing of a MotionEntity with an int index, both fixed at construction and exposed
 * only through getters.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.model;

import zendenex.karmous.quran.islamicdesing.arabicfont.widget.entity.MotionEntity;

public class LayerEntity {
    private final int index;
    private final MotionEntity entity;

    public LayerEntity(MotionEntity entity, int index) {
        this.entity = entity;
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public MotionEntity getEntity() {
        return entity;
    }
}
