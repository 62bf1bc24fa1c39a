/*
 * Serves two kinds of colour swatch, and the constructor fixes which one. SOLID lists hex strings
 * and reports taps through IColorSolid. GRADIENT lists Gradient colour pairs and reports taps
 * through IColorGradient. draw() builds each swatch background, adding a 5px white stroke to the
 * selected one and a checkerboard for the transparent entry. The selection starts at -1 (none), a
 * tap sets it, and reset or resetColor clear it when the host picks a colour elsewhere.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.adabters;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.Gradient;
import zendenex.karmous.quran.islamicdesing.arabicfont.viewmodel.CheckerboardDrawable;

import java.util.List;

public class ColorAdabters extends RecyclerView.Adapter<ColorAdabters.ViewHolder> {
    private List<Gradient> gradientList;
    private IColorSolid iColorSolid;
    private IColorGradient iColorGradient;
    private List<String> hexColorList;
    private final TypeColor mTypeColor;
    /**
     * -1 means no swatch is highlighted. getSelected reports it as 0, so callers get the first
     * index instead of a negative one.
     */
    private int selected = -1;

    public enum TypeColor {
        SOLID,
        GRADIENT
    }

    /**
     * Sets the highlight without notifying the RecyclerView, so visible cells show the change only
     * when they are next bound.
     */
    public void setSelected(int selected) {
        this.selected = selected;
    }

    public int getSelected() {
        return selected == -1 ? 0 : selected;
    }

    public ColorAdabters(List<String> hexColorList, IColorSolid iColorSolid) {
        this.hexColorList = hexColorList;
        this.iColorSolid = iColorSolid;
        mTypeColor = TypeColor.SOLID;
    }

    public ColorAdabters(int size, IColorGradient iColorGradient, List<Gradient> gradientList) {
        this.gradientList = gradientList;
        this.iColorGradient = iColorGradient;
        mTypeColor = TypeColor.GRADIENT;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_color, parent, false);
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        draw(position,holder.itemView);
    }

    /**
     * Public so a caller can paint a swatch onto any view, not only a bound holder. The background
     * is chosen first by mode, then by whether this position is selected, then by the colour
     * value.
     */
    public void draw(int position,View view){
        if (mTypeColor == TypeColor.GRADIENT) {
            if (selected == position) {
                GradientDrawable gd = new GradientDrawable();
                // The fill runs from the first colour to the second. Color.parseColor throws
                // IllegalArgumentException for a string that is not in a form such as #RRGGBB or
                // #AARRGGBB.
                gd.setColors(new int[]{Color.parseColor(gradientList.get(position).getFirstColor()), Color.parseColor(gradientList.get(position).getSecondColor())});
                gd.setCornerRadius(8);
                gd.setShape(GradientDrawable.RECTANGLE);
                gd.setStroke(5, Color.WHITE);
                view.setBackground(gd);
            } else {
                GradientDrawable gd = new GradientDrawable();
                gd.setColors(new int[]{Color.parseColor(gradientList.get(position).getFirstColor()), Color.parseColor(gradientList.get(position).getSecondColor())});
                gd.setCornerRadius(8);
                gd.setShape(GradientDrawable.RECTANGLE);
                view.setBackground(gd);
            }

        } else {
            if (selected == position) {
                // The fully transparent entry #00FFFFFF is drawn as a checkerboard so it stays
                // visible. When selected, it gets the same 5px white stroke as the other swatches.
                if (hexColorList.get(position).equals("#00FFFFFF")) {
                    CheckerboardDrawable.Builder builder = new CheckerboardDrawable.Builder();
                    builder.size(10);
                    builder.strokeSize(5);
                    builder.strokeColor(Color.WHITE);

                    view.setBackground(new CheckerboardDrawable(builder));
                } else {
                    GradientDrawable gd = new GradientDrawable();
                    // A solid swatch reuses GradientDrawable with the same colour at both ends,
                    // which gives a flat fill with the same rounded corners as the gradient
                    // swatches.
                    gd.setColors(new int[]{Color.parseColor(hexColorList.get(position)), Color.parseColor(hexColorList.get(position))});
                    gd.setCornerRadius(8);
                    gd.setShape(GradientDrawable.RECTANGLE);
                    gd.setStroke(5, Color.WHITE);
                    view.setBackground(gd);
                }
            } else {
                if (hexColorList.get(position).equals("#00FFFFFF")) {
                    CheckerboardDrawable.Builder builder = new CheckerboardDrawable.Builder();
                    builder.size(10);
                    view.setBackground(new CheckerboardDrawable(builder));
                } else {
                    GradientDrawable gd = new GradientDrawable();
                    gd.setColors(new int[]{Color.parseColor(hexColorList.get(position)), Color.parseColor(hexColorList.get(position))});
                    gd.setCornerRadius(8);
                    gd.setShape(GradientDrawable.RECTANGLE);
                    view.setBackground(gd);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // In gradient mode a null gradientList falls through to hexColorList, which that
        // constructor never sets, so the count is 0.
        if (mTypeColor == TypeColor.GRADIENT) {
            if (gradientList != null)
                return gradientList.size();
        }
        if (hexColorList != null) {
            return hexColorList.size();
        }
        return 0;
    }


    class ViewHolder extends RecyclerView.ViewHolder {


        public ViewHolder(final View itemView) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (selected != getAdapterPosition()) {
                        int oldPos = selected;
                        selected = getAdapterPosition();
                        // Both positions are rebound so the white stroke moves from the old swatch
                        // to the new one before the host is told.
                        notifyItemChanged(oldPos);
                        notifyItemChanged(selected);
                        if (mTypeColor == TypeColor.SOLID) {
                            if (iColorSolid != null)
                                iColorSolid.addColor(hexColorList.get(getAdapterPosition()));
                        } else {
                            if (iColorGradient != null)
                                iColorGradient.addGradient(gradientList.get(getAdapterPosition()));
                        }

                    }
                }
            });

        }

    }

    /**
     * Removes the highlight and rebinds only the cell that had it.
     */
    public void reset() {
        final int oldPosition = selected;
        selected = -1;
        notifyItemChanged(oldPosition);
    }

    /**
     * Drops the highlight only when the host's colour differs from the selected swatch, ignoring
     * case. A selected #ff0000 keeps its highlight for color #FF0000 and loses it for #00FF00.
     */
    public void resetColor(String color) {
        if (selected == -1)
            return;
        if (hexColorList.get(selected).equalsIgnoreCase(color))
            return;
        final int oldPosition = selected;
        selected = -1;
        notifyItemChanged(oldPosition);
    }

    /**
     * Same rule for gradients: the highlight stays only if both the first and the second colour
     * match exactly, and case counts here.
     */
    public void resetColor(Gradient gradient) {
        if (selected == -1)
            return;
        if (gradientList.get(selected).getFirstColor().equals(gradient.getFirstColor()) &&
                gradientList.get(selected).getSecondColor().equals(gradient.getSecondColor()))
            return;
        final int oldPosition = selected;
        selected = -1;
        notifyItemChanged(oldPosition);
    }

    public interface IColorSolid {
        void addColor(String color);
    }

    public interface IColorGradient {
        void addGradient(Gradient gradient);
    }

    /**
     * Both lists are cleared in place before being dropped, so the lists the caller passed in are
     * emptied too. The callbacks are left as they are.
     */
    public void clear() {
        if (gradientList != null) {
            gradientList.clear();
            gradientList = null;
        }
        if (hexColorList != null) {
            hexColorList.clear();
            hexColorList = null;
        }

    }

}
