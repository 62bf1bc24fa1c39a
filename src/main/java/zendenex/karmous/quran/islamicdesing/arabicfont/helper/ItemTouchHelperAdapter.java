/*
 * Callbacks an adapter implements so that drag moves and dismissals update its data.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.helper;

public interface ItemTouchHelperAdapter {

    boolean onItemMove(int fromPosition, int toPosition);

    void onItemDismiss(int position);
}
