/*
 * Binds the row_device layout: a LinearLayout root that also serves as the device container, plus
 * a name TextView and a thumbnail ImageView. inflate leads into bind, which casts the root first
 * and then finds the two children. bind stops at the first child it cannot find and throws with
 * that child's resource name.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;

public final class RowDeviceBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Same object as rootView; bind assigns both from the one cast of the root.
     */
    @NonNull
    public final LinearLayout containerDevice;

    @NonNull
    public final TextView deviceName;

    @NonNull
    public final ImageView deviceThumbnail;

    private RowDeviceBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout containerDevice,
                             @NonNull TextView deviceName, @NonNull ImageView deviceThumbnail) {
        this.rootView = rootView;
        this.containerDevice = containerDevice;
        this.deviceName = deviceName;
        this.deviceThumbnail = deviceThumbnail;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RowDeviceBinding inflate(@NonNull LayoutInflater inflater) {
        // Builds a detached row with no parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RowDeviceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                           boolean attachToParent) {
        // The inflater always returns the row itself; attaching is manual, and a null parent with
        // attachToParent true throws NullPointerException.
        View root = inflater.inflate(R.layout.row_device, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RowDeviceBinding bind(@NonNull View rootView) {
        // The root itself is the device container.
        LinearLayout containerDevice = (LinearLayout) rootView;

        int id;
        // device_name is checked before device_thumbnail, so if both are absent only device_name
        // is reported.
        missingId: {
            id = R.id.device_name;
            TextView deviceName = ViewBindings.findChildViewById(rootView, id);
            if (deviceName == null) {
                break missingId;
            }

            id = R.id.device_thumbnail;
            ImageView deviceThumbnail = ViewBindings.findChildViewById(rootView, id);
            if (deviceThumbnail == null) {
                break missingId;
            }

            return new RowDeviceBinding((LinearLayout) rootView, containerDevice, deviceName,
                    deviceThumbnail);
        }
        // id holds the ID of the lookup that returned null; getResourceName turns it into a
        // readable name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
