/*
 * Hooks a row holder implements to react when a drag or swipe starts and ends.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.helper;

public interface ItemTouchHelperViewHolder {

    void onItemSelected();

    void onItemClear();
}
