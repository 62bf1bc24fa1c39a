/*
 * Stand-in for cn.forward.androids.views.MaskImageView of the "androids" library (cn.forward.androids),
 * which no registry reachable here serves. A plain working ImageView; only the members the app calls.
 */
package cn.forward.androids.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class MaskImageView extends ImageView {

    public MaskImageView(Context context) {
        super(context);
    }

    public MaskImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
