/*
 * Shows a list of features, each row holding a label and a done or undone circle icon. The
 * language and text-colour flags are fixed when the adapter is built. The language flag is applied
 * once per row view, in the ViewHolder constructor, while the icons are picked on every bind. In
 * the icon choice, the subscription flag takes priority over each item's own free flag.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.adabters;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.FeatureModel;

import java.util.List;

public class FeatureAdabters extends RecyclerView.Adapter<FeatureAdabters.ViewHolder> {
    private final IFeatureCallback iFeatureCallback;
    private final List<FeatureModel> featureModelList;
    /**
     * Read only when a row view is created, so it shapes the layout rather than per-item content.
     */
    private boolean isEnglish;
    private boolean isColorWhite;
    /**
     * setSubscribe only stores this value, so rows already on screen show the new icon after their
     * next rebind.
     */
    private boolean isSubscribe;

    public interface IFeatureCallback {
        void showFeature(int type);
    }

    /**
     * Leaves isColorWhite false, so rows keep the layout's own text colour.
     */
    public FeatureAdabters(IFeatureCallback iFeatureCallback, List<FeatureModel> sampleModels, boolean isEnglish) {
        this.isEnglish = isEnglish;
        this.iFeatureCallback = iFeatureCallback;
        this.featureModelList = sampleModels;
    }

    public FeatureAdabters(IFeatureCallback iFeatureCallback, List<FeatureModel> sampleModels, boolean isEnglish, boolean isColorWhite) {
        this.isEnglish = isEnglish;
        this.iFeatureCallback = iFeatureCallback;
        this.featureModelList = sampleModels;
        this.isColorWhite = isColorWhite;
    }

    public void setSubscribe(boolean subscribe) {
        isSubscribe = subscribe;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_feature, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.textView.setText(featureModelList.get(position).getText());
        // There is no else branch, but the flag never changes after construction, so every row is
        // treated the same way.
        if (isColorWhite) {
            holder.textView.setTextColor(0xffdadada);
        }
        // Both icons are set whichever one is visible, so the hidden one is already correct for
        // either language. A subscribed user sees every feature as done.
        if (isSubscribe) {
            holder.imageView_ar.setImageResource(R.drawable.done_circle);
            holder.imageView_en.setImageResource(R.drawable.done_circle);
        } else {
            if (featureModelList.get(position).isFree()) {
                holder.imageView_ar.setImageResource(R.drawable.done_circle);
                holder.imageView_en.setImageResource(R.drawable.done_circle);
            } else {
                holder.imageView_ar.setImageResource(R.drawable.undone_circle);
                holder.imageView_en.setImageResource(R.drawable.undone_circle);
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than failing.
        return featureModelList != null ? featureModelList.size() : 0;
    }

    /**
     * Appends to the caller's list object, which therefore has to be mutable, then redraws the
     * whole list.
     */
    public void add(FeatureModel sample) {
        featureModelList.add(sample);
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public TextView textView;
        public ImageView imageView_en, imageView_ar;
        public TextView details;

        public ViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.tv_feauture);
            imageView_ar = itemView.findViewById(R.id.image_ar);
            imageView_en = itemView.findViewById(R.id.image_en);

            // In the Arabic case, the layout's own gravity and icon visibility are left untouched.
            if (isEnglish) {
                textView.setGravity(Gravity.START);
                imageView_en.setVisibility(View.VISIBLE);
                imageView_ar.setVisibility(View.GONE);
            }
        }
    }

}
