/*
 * Drives RecyclerView drag and swipe for an ItemTouchHelper. A long press starts a drag, and each
 * step of the drag is forwarded to the ItemTouchHelperAdapter as onItemMove. Holders that
 * implement ItemTouchHelperViewHolder get onItemSelected when an interaction begins and
 * onItemClear when it ends. Grid layouts drag in four directions. Other layouts drag vertically
 * and declare start/end swipe flags, but because isItemViewSwipeEnabled is false, a swipe begins
 * only through ItemTouchHelper.startSwipe. A swiped item is faded in proportion to how far it has
 * travelled.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.helper;

import android.graphics.Canvas;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class SimpleItemTouchHelperCallback extends ItemTouchHelper.Callback {

    /**
     * Opacity restored in clearView and used as the starting point of the swipe fade in
     * onChildDraw.
     */
    public static final float ALPHA_FULL = 1.0f;

    private final ItemTouchHelperAdapter mAdapter;

    public SimpleItemTouchHelperCallback(ItemTouchHelperAdapter adapter) {
        mAdapter = adapter;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // Lets a long press anywhere on the item start a drag, with no separate handle needed.
        return true;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        // False means touch gestures never start a swipe on their own, even though the list branch
        // of getMovementFlags allows start/end swipes.
        return false;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // In a grid a neighbour can sit on any side, so all four drag directions are enabled and
        // swiping is disabled.
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            final int swipeFlags = 0;
            return makeMovementFlags(dragFlags, swipeFlags);
        } else {
            final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            final int swipeFlags = ItemTouchHelper.START | ItemTouchHelper.END;
            return makeMovementFlags(dragFlags, swipeFlags);
        }
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // Dropping onto a holder of another view type is refused; returning false keeps the
        // dragged item where it is.
        if (source.getItemViewType() != target.getItemViewType()) {
            return false;
        }
        // The boolean returned by onItemMove is not consulted; returning true tells
        // ItemTouchHelper the positions were swapped.
        mAdapter.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            // The fade is linear in distance: with a 400 px wide item and dX = 100, alpha = 1 -
            // 100/400 = 0.75, and at dX = ±400 the item is fully transparent.
            float alpha = ALPHA_FULL - Math.abs(dX) / (float) viewHolder.itemView.getWidth();
            viewHolder.itemView.setAlpha(alpha);
            viewHolder.itemView.setTranslationX(dX);
        } else {
            // Drags and idle states keep the library's default translation drawing.
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // A non-idle state means a drag or swipe has just picked up this holder; the instanceof
        // check also rejects the null holder passed when the state returns to idle.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            if (viewHolder instanceof ItemTouchHelperViewHolder) {
                ItemTouchHelperViewHolder itemViewHolder = (ItemTouchHelperViewHolder) viewHolder;
                itemViewHolder.onItemSelected();
            }
        }

        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Runs once the interaction finishes; the super call restores the library's default view
        // state, and alpha is reset here because onChildDraw changed it during a swipe.
        super.clearView(recyclerView, viewHolder);
        viewHolder.itemView.setAlpha(ALPHA_FULL);
        if (viewHolder instanceof ItemTouchHelperViewHolder) {
            ItemTouchHelperViewHolder itemViewHolder = (ItemTouchHelperViewHolder) viewHolder;
            itemViewHolder.onItemClear();
        }
    }
}
