package zendenex.karmous.quran.islamicdesing.arabicfont.widget;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;

import com.alexvasilkov.gestures.views.GestureImageView;

/**
 * Preview of the saved design: fit-centre, pinch zoom, pan and double-tap zoom come from
 * GestureImageView.
 */
public class TouchImageView extends GestureImageView {

    public TouchImageView(Context context) {
        super(context);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        // ImageView loads a uri without going through setImageDrawable, so hand the drawable on
        // for the gesture controller to learn the image size.
        setImageDrawable(getDrawable());
    }
}
