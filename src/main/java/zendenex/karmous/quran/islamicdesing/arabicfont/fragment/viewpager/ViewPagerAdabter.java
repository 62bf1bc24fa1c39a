/*
 * A ViewPager2 adapter in which each page is a new DimensionFragment. The fragment gets the list
 * of dimension items for its position, the shared callback, the resources and its own index. The
 * page count is the size given to the constructor, and get maps positions 0 to 2 to three lists
 * from DataDimension.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.fragment.viewpager;

import android.content.res.Resources;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import zendenex.karmous.quran.islamicdesing.arabicfont.adabters.DimensionAdabters;
import zendenex.karmous.quran.islamicdesing.arabicfont.common.DataDimension;
import zendenex.karmous.quran.islamicdesing.arabicfont.fragment.DimensionFragment;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.ItemDimension;

import java.util.List;

public class ViewPagerAdabter extends FragmentStateAdapter {
    private DimensionAdabters.IDimensionCallback iDimensionCallback ;
    private int size;
    private Resources resources;
    public ViewPagerAdabter(@NonNull FragmentActivity fragmentActivity, DimensionAdabters.IDimensionCallback iDimensionCallback,int size,Resources resources) {
        super(fragmentActivity);
        this.size = size;
        this.resources = resources;
        this.iDimensionCallback = iDimensionCallback;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // A new fragment is built for every call. FragmentStateAdapter calls this when a page is
        // needed.
        return new DimensionFragment(get(position),iDimensionCallback,resources,position);
    }

    /**
     * Any position other than 0, 1 or 2 returns null, so if size is above 3, pages from index 3 on
     * get a null list.
     */
    public List<ItemDimension> get(int p){
        if(p==0) {
            return DataDimension.getALl(resources);
        }
        if(p==1) {
            return DataDimension.getSocialProfile(resources);
        }
        if(p==2) {
            return DataDimension.getRation(resources);
        }
        return null;
    }

    /**
     * Taken from the constructor rather than from how many lists get can supply.
     */
    @Override
    public int getItemCount() {
        return size;
    }
}
