/*
 * A single callback that receives the view holder whose drag should begin.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.helper;

import androidx.recyclerview.widget.RecyclerView;

public interface OnStartDragListener {

    void onStartDrag(RecyclerView.ViewHolder viewHolder);
}
