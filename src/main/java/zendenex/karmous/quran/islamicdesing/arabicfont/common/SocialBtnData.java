/*
 * Builds one freshly allocated list of fifty SocialLabelLayer presets, each pairing a drawable
 * icon with Gradient colors, a float value and a SocialLabelType stored as its enum ordinal. The
 * list is laid out in four consecutive blocks. First come fourteen TYPE_2 entries built with the
 * six-argument constructor and a null fourth argument. Then come three blocks of twelve built with
 * the seven-argument constructor over the same twelve icons and colors, tagged TYPE_3, TYPE_1 with
 * 0.05f, and TYPE_1 with 1f. Nothing is cached, so every call allocates new layers and Gradients.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.common;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;
import zendenex.karmous.quran.islamicdesing.arabicfont.constants.SocialLabelType;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.Gradient;
import zendenex.karmous.quran.islamicdesing.arabicfont.viewmodel.SocialLabelLayer;

import java.util.ArrayList;
import java.util.List;

public class SocialBtnData {
    /**
     * A caller reading by position sees the block order below, and inserting an entry shifts the
     * index of every later preset. Adding an icon to the colored blocks takes three entries, one
     * per block, to keep those blocks parallel.
     */
    public static List<SocialLabelLayer> get(){
        // The ArrayList grows as the add calls below run, and its order is exactly the order of
        // those calls.
        List<SocialLabelLayer> socialButtonLayers= new ArrayList<>();
        // All TYPE_2 presets use black as the second argument and a white-to-black two-color
        // Gradient as the third, with null fourth and 1f fifth; only the icon changes. ordinal()
        // stores the constant's position in SocialLabelType, so reordering that enum changes the
        // int kept in every entry.
        socialButtonLayers.add(new SocialLabelLayer(R.drawable.sm_social_icon_5,
                new Gradient("#000000"),
                new Gradient("#ffffff","#000000"),null,1f, SocialLabelType.TYPE_2.ordinal()));
        // sm_social_icon_6 here and sm_social_icon_10 below are the only icons unique to this
        // block; the three colored blocks reuse the other twelve.
        socialButtonLayers.add(new SocialLabelLayer(R.drawable.sm_social_icon_6,
                new Gradient("#000000"),
                new Gradient("#ffffff","#000000"),null,1f, SocialLabelType.TYPE_2.ordinal()));
        socialButtonLayers.add(new SocialLabelLayer(R.drawable.sm_social_icon_10,
                new Gradient("#000000"),
                new Gradient("#ffffff","#000000")
                ,null,1f, SocialLabelType.TYPE_2.ordinal()));
        socialButtonLayers.add(new SocialLabelLayer(R.drawable.sm_social_icon_11,
                new Gradient("#000000"),
                new Gradient("#ffffff","#000000"),null,1f, SocialLabelType.TYPE_2.ordinal()));
        socialButtonLayers.add(new SocialLabelLayer(R.drawable.sm_social_icon_12,
                new Gradient("#000000"),
                new Gradient("#ffffff","#000000")
                ,null,1f, SocialLabelType.TYPE_2.ordinal()));
        socialButtonLayers.add(new SocialLabelLayer(R.drawable.sm_social_icon_14,
                new Gradient("#000000"),
                new Gradient("#ffffff","#000000"),null,1f, SocialLabelType.TYPE_2.ordinal()));
        socialButtonLayers.add(new SocialLabelLayer(R.drawable.sm_social_icon_19,
                new Gradient("#000000"),
                new Gradient("#ffffff","#000000")
                ,null,1f, SocialLabelType.TYPE_2.ordinal()));
        socialButtonLayers.add(new SocialLabelLayer(R.drawable.sm_social_icon_26,
                new Gradient("#000000"),
                new Gradient("#ffffff","#000000"),null,1f, SocialLabelType.TYPE_2.ordinal()));
        socialButtonLayers.add(new SocialLabelLayer(R.drawable.sm_social_icon_30,
                new Gradient("#000000"),
                new Gradient("#ffffff","#000000")
                ,null,1f, SocialLabelType.TYPE_2.ordinal()));
        socialButtonLayers.add(new SocialLabelLayer(R.drawable.sm_social_icon_31,
                new Gradient("#000000"),
                new Gradient("#ffffff","#000000"),null,1f, SocialLabelType.TYPE_2.ordinal()));
        // The icon order here differs from the colored blocks: icon_1 is the eleventh entry here
        // but the ninth in each later block. A TYPE_2 index therefore cannot be mapped to a
        // colored preset by position.
        socialButtonLayers.add(new SocialLabelLayer(R.drawable.sm_social_icon_1,
                new Gradient("#000000"),
                new Gradient("#ffffff","#000000")
                ,null,1f, SocialLabelType.TYPE_2.ordinal()));
        socialButtonLayers.add(new SocialLabelLayer(R.drawable.sm_social_icon_2,
                new Gradient("#000000"),
                new Gradient("#ffffff","#000000"),null,1f, SocialLabelType.TYPE_2.ordinal()));
        socialButtonLayers.add(new SocialLabelLayer(R.drawable.sm_social_icon_18,
                new Gradient("#000000"),
                new Gradient("#ffffff","#000000"),null,1f, SocialLabelType.TYPE_2.ordinal()));
        // This is the last TYPE_2 entry, at index 13, and the TYPE_3 block starts at index 14.
        socialButtonLayers.add(new SocialLabelLayer(R.drawable.sm_social_icon_23,
                new Gradient("#000000"),
                new Gradient("#ffffff","#000000")
                ,null,1f, SocialLabelType.TYPE_2.ordinal()));

        // From here on, each preset passes a white fourth Gradient and a seventh Gradient. In this
        // block the fifth argument is 1f and the type is TYPE_3, and the seventh Gradient repeats
        // the third.
        socialButtonLayers.add(new SocialLabelLayer(R.drawable.sm_social_icon_5,
                new Gradient("#e3fcfe"),
                new Gradient("#1d4dac"),
                new Gradient("#ffffff"),1f, SocialLabelType.TYPE_3.ordinal(),new Gradient("#1d4dac")));
        // Gradient is built from one hex color or, as here, from two. The two-color form is
        // written again in the seventh argument, so changing one stop means editing both places in
        // all three colored blocks.
        socialButtonLayers.add(new SocialLabelLayer(R.drawable.sm_social_icon_11,
                new Gradient("#fb9dc2"),
                new Gradient("#f6383d","#c32799"),
                new Gradient("#ffffff"),1f, SocialLabelType.TYPE_3.ordinal(),new Gradient("#f6383d","#c32799")));
        socialButtonLayers.add(new SocialLabelLayer(R.drawable.sm_social_icon_26,
                new Gradient("#ffffff"),
                new Gradient("#1ca3d8"),
                new Gradient("#ffffff"),1f, SocialLabelType.TYPE_3.ordinal(),new Gradient("#1ca3d8")));
        socialButtonLayers.add(new SocialLabelLayer(R.drawable.sm_social_icon_30,
                new Gradient("#ffffff"),
                new Gradient("#088f20"),
                new Gradient("#ffffff"),1f, SocialLabelType.TYPE_3.ordinal(),new Gradient("#088f20")));
        socialButtonLayers.add(new SocialLabelLayer(R.drawable.sm_social_icon_12,
                new Gradient("#ffffff"),
                new Gradient("#0379b5"),
                new Gradient("#ffffff"),1f, SocialLabelType.TYPE_3.ordinal(),new Gradient("#0379b5")));
        socialButtonLayers.add(new SocialLabelLayer(R.drawable.sm_social_icon_14,
                new Gradient("#ffffff"),
                new Gradient("#da2527"),
                new Gradient("#ffffff"),1f, SocialLabelType.TYPE_3.ordinal(),new Gradient("#da2527")));
        // This is the one exception to the rule that the seventh Gradient equals the third. The
        // third is #FFFC00 while the seventh is #000000, which matches the second instead. The
        // same split recurs for this icon in both TYPE_1 blocks.
        socialButtonLayers.add(new SocialLabelLayer(R.drawable.sm_social_icon_19,
                new Gradient("#000000"),
                new Gradient("#FFFC00"),
                new Gradient("#ffffff"),1f, SocialLabelType.TYPE_3.ordinal(),new Gradient("#000000")));
        socialButtonLayers.add(new SocialLabelLayer(R.drawable.sm_social_icon_31,
                new Gradient("#ffffff"),
                new Gradient("#fc3b30"),
                new Gradient("#ffffff"),1f, SocialLabelType.TYPE_3.ordinal(),new Gradient("#fc3b30")));
        socialButtonLayers.add(new SocialLabelLayer(R.drawable.sm_social_icon_1,
                new Gradient("#ffffff"),
                new Gradient("#175efb"),
                new Gradient("#ffffff"),1f, SocialLabelType.TYPE_3.ordinal(),new Gradient("#175efb")));
        socialButtonLayers.add(new SocialLabelLayer(R.drawable.sm_social_icon_2,
                new Gradient("#ffffff"),
                new Gradient("#ed4182"),
                new Gradient("#ffffff"),1f, SocialLabelType.TYPE_3.ordinal(),new Gradient("#ed4182")));
        socialButtonLayers.add(new SocialLabelLayer(R.drawable.sm_social_icon_18,
                new Gradient("#ffffff"),
                new Gradient("#07abf0"),
                new Gradient("#ffffff"),1f, SocialLabelType.TYPE_3.ordinal(),new Gradient("#07abf0")));
        // This is the last TYPE_3 entry, at index 25. Indices 26 to 37 follow with TYPE_1 and
        // 0.05f.
        socialButtonLayers.add(new SocialLabelLayer(R.drawable.sm_social_icon_23,
                new Gradient("#ffffff"),
                new Gradient("#0088cc"),
                new Gradient("#ffffff"),1f, SocialLabelType.TYPE_3.ordinal(),new Gradient("#0088cc")));



        // This block copies the TYPE_3 block entry for entry, with the same icons, Gradients and
        // order. It changes only the type, to TYPE_1, and the fifth argument, from 1f to 0.05f.
        socialButtonLayers.add(new SocialLabelLayer(R.drawable.sm_social_icon_5,
                new Gradient("#e3fcfe"),
                new Gradient("#1d4dac"),
                new Gradient("#ffffff"),0.05f, SocialLabelType.TYPE_1.ordinal(),new Gradient("#1d4dac")));
        // The two-color Gradient is again copied into the seventh argument, as in the TYPE_3 entry
        // for this icon.
        socialButtonLayers.add(new SocialLabelLayer(R.drawable.sm_social_icon_11,
                new Gradient("#fb9dc2"),
                new Gradient("#f6383d","#c32799"),
                new Gradient("#ffffff"),0.05f, SocialLabelType.TYPE_1.ordinal(),new Gradient("#f6383d","#c32799")));
        socialButtonLayers.add(new SocialLabelLayer(R.drawable.sm_social_icon_26,
                new Gradient("#ffffff"),
                new Gradient("#1ca3d8"),
                new Gradient("#ffffff"),0.05f, SocialLabelType.TYPE_1.ordinal(),new Gradient("#1ca3d8")));
        socialButtonLayers.add(new SocialLabelLayer(R.drawable.sm_social_icon_30,
                new Gradient("#ffffff"),
                new Gradient("#088f20"),
                new Gradient("#ffffff"),0.05f, SocialLabelType.TYPE_1.ordinal(),new Gradient("#088f20")));
        socialButtonLayers.add(new SocialLabelLayer(R.drawable.sm_social_icon_12,
                new Gradient("#ffffff"),
                new Gradient("#0379b5"),
                new Gradient("#ffffff"),0.05f, SocialLabelType.TYPE_1.ordinal(),new Gradient("#0379b5")));
        socialButtonLayers.add(new SocialLabelLayer(R.drawable.sm_social_icon_14,
                new Gradient("#ffffff"),
                new Gradient("#da2527"),
                new Gradient("#ffffff"),0.05f, SocialLabelType.TYPE_1.ordinal(),new Gradient("#da2527")));
        // The second, third and seventh Gradients split the same way as in the TYPE_3 entry for
        // this icon, here paired with 0.05f.
        socialButtonLayers.add(new SocialLabelLayer(R.drawable.sm_social_icon_19,
                new Gradient("#000000"),
                new Gradient("#FFFC00"),
                new Gradient("#ffffff"),0.05f, SocialLabelType.TYPE_1.ordinal(),new Gradient("#000000")));
        socialButtonLayers.add(new SocialLabelLayer(R.drawable.sm_social_icon_31,
                new Gradient("#ffffff"),
                new Gradient("#fc3b30"),
                new Gradient("#ffffff"),0.05f, SocialLabelType.TYPE_1.ordinal(),new Gradient("#fc3b30")));
        socialButtonLayers.add(new SocialLabelLayer(R.drawable.sm_social_icon_1,
                new Gradient("#ffffff"),
                new Gradient("#175efb"),
                new Gradient("#ffffff"),0.05f, SocialLabelType.TYPE_1.ordinal(),new Gradient("#175efb")));
        socialButtonLayers.add(new SocialLabelLayer(R.drawable.sm_social_icon_2,
                new Gradient("#ffffff"),
                new Gradient("#ed4182"),
                new Gradient("#ffffff"),0.05f, SocialLabelType.TYPE_1.ordinal(),new Gradient("#ed4182")));
        socialButtonLayers.add(new SocialLabelLayer(R.drawable.sm_social_icon_18,
                new Gradient("#ffffff"),
                new Gradient("#07abf0"),
                new Gradient("#ffffff"),0.05f, SocialLabelType.TYPE_1.ordinal(),new Gradient("#07abf0")));
        socialButtonLayers.add(new SocialLabelLayer(R.drawable.sm_social_icon_23,
                new Gradient("#ffffff"),
                new Gradient("#0088cc"),
                new Gradient("#ffffff"),0.05f, SocialLabelType.TYPE_1.ordinal(),new Gradient("#0088cc")));

        // This final block covers indices 38 to 49. It differs from the previous block only in the
        // fifth argument, 1f instead of 0.05f, and from the TYPE_3 block only in the type.
        socialButtonLayers.add(new SocialLabelLayer(R.drawable.sm_social_icon_5,
                new Gradient("#e3fcfe"),
                new Gradient("#1d4dac"),
                new Gradient("#ffffff"),1f, SocialLabelType.TYPE_1.ordinal(),new Gradient("#1d4dac")));
        socialButtonLayers.add(new SocialLabelLayer(R.drawable.sm_social_icon_11,
                new Gradient("#fb9dc2"),
                new Gradient("#f6383d","#c32799"),
                new Gradient("#ffffff"),1f, SocialLabelType.TYPE_1.ordinal(),new Gradient("#f6383d","#c32799")));
        socialButtonLayers.add(new SocialLabelLayer(R.drawable.sm_social_icon_26,
                new Gradient("#ffffff"),
                new Gradient("#1ca3d8"),
                new Gradient("#ffffff"),1f, SocialLabelType.TYPE_1.ordinal(),new Gradient("#1ca3d8")));
        socialButtonLayers.add(new SocialLabelLayer(R.drawable.sm_social_icon_30,
                new Gradient("#ffffff"),
                new Gradient("#088f20"),
                new Gradient("#ffffff"),1f, SocialLabelType.TYPE_1.ordinal(),new Gradient("#088f20")));
        socialButtonLayers.add(new SocialLabelLayer(R.drawable.sm_social_icon_12,
                new Gradient("#ffffff"),
                new Gradient("#0379b5"),
                new Gradient("#ffffff"),1f, SocialLabelType.TYPE_1.ordinal(),new Gradient("#0379b5")));
        socialButtonLayers.add(new SocialLabelLayer(R.drawable.sm_social_icon_14,
                new Gradient("#ffffff"),
                new Gradient("#da2527"),
                new Gradient("#ffffff"),1f, SocialLabelType.TYPE_1.ordinal(),new Gradient("#da2527")));
        socialButtonLayers.add(new SocialLabelLayer(R.drawable.sm_social_icon_19,
                new Gradient("#000000"),
                new Gradient("#FFFC00"),
                new Gradient("#ffffff"),1f, SocialLabelType.TYPE_1.ordinal(),new Gradient("#000000")));
        socialButtonLayers.add(new SocialLabelLayer(R.drawable.sm_social_icon_31,
                new Gradient("#ffffff"),
                new Gradient("#fc3b30"),
                new Gradient("#ffffff"),1f, SocialLabelType.TYPE_1.ordinal(),new Gradient("#fc3b30")));
        socialButtonLayers.add(new SocialLabelLayer(R.drawable.sm_social_icon_1,
                new Gradient("#ffffff"),
                new Gradient("#175efb"),
                new Gradient("#ffffff"),1f, SocialLabelType.TYPE_1.ordinal(),new Gradient("#175efb")));
        socialButtonLayers.add(new SocialLabelLayer(R.drawable.sm_social_icon_2,
                new Gradient("#ffffff"),
                new Gradient("#ed4182"),
                new Gradient("#ffffff"),1f, SocialLabelType.TYPE_1.ordinal(),new Gradient("#ed4182")));
        socialButtonLayers.add(new SocialLabelLayer(R.drawable.sm_social_icon_18,
                new Gradient("#ffffff"),
                new Gradient("#07abf0"),
                new Gradient("#ffffff"),1f, SocialLabelType.TYPE_1.ordinal(),new Gradient("#07abf0")));
        // This is the last entry, at index 49, bringing the list to 14 + 12 + 12 + 12 = 50
        // presets.
        socialButtonLayers.add(new SocialLabelLayer(R.drawable.sm_social_icon_23,
                new Gradient("#ffffff"),
                new Gradient("#0088cc"),
                new Gradient("#ffffff"),1f, SocialLabelType.TYPE_1.ordinal(),new Gradient("#0088cc")));
        // The returned list is new on each call, so adding or removing items changes only the
        // caller's copy, and the next get() call rebuilds all fifty entries from scratch.
        return socialButtonLayers;

    }
}
