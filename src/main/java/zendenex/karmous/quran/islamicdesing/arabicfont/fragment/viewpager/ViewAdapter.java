/*
 * A ViewPager adapter that shows one image page for each FeatureModel in a list. The list starts
 * empty and callers fill it through getModelList; the page count follows its size. Each page is
 * inflated from row_feature, and the model's image is loaded by Glide as an integer resource,
 * scaled to fit a size × size box.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.fragment.viewpager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.FeatureModel;

import java.util.ArrayList;
import java.util.List;

public class ViewAdapter extends PagerAdapter {
    private Context context;
    private List<FeatureModel> modelList;
    private LayoutInflater layoutInflater;
    /**
     * Used as both the width and the height in Glide's override.
     */
    private int size;
    public List<FeatureModel> getModelList(){
        return this.modelList;
    }
    public ViewAdapter(int size,Context context) {
        this.context = context;
        this.size = size;
        modelList = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return modelList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page object is the view that instantiateItem returns, so they match by identity.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        layoutInflater= (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View item_view=layoutInflater.inflate(R.layout.row_feature,null);
        item_view.findViewById(R.id.a).setVisibility(View.GONE);
        ImageView imageView  = item_view.findViewById(R.id.image);
        // centerInside scales the image to fit inside the square without cropping, and the
        // placeholder shows until loading is done.
        Glide.with(context).asBitmap().override(size,size)
                .centerInside().diskCacheStrategy(DiskCacheStrategy.ALL)
                .load(Integer.valueOf(modelList.get(position).getImg())).placeholder(R.drawable.place_holder)
                .into(imageView);
        ViewPager vp= (ViewPager)container;
        // Adds the page at index 0, and the same view is returned as the page key for
        // isViewFromObject and destroyItem.
        vp.addView(item_view,0);
        return item_view;
    }

    /**
     * Removes the view that instantiateItem returned for this position.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }
}
