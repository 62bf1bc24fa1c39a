/*
 * Binds the fragment_edit_device layout, whose root is a ScrollView, to eight typed view fields.
 * The inflate overloads inflate the layout and delegate to bind. bind resolves each child by id in
 * a fixed order and either builds the binding through the private constructor or throws naming the
 * first id it could not find. Every field is final and set once, so a binding never changes after
 * bind returns.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;

public final class FragmentEditDeviceBinding implements ViewBinding {
  /**
   * Exposed only through getRoot. The cast in bind fixes its type, so the layout's root must be a
   * ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageButton btnColor;

  @NonNull
  public final AppCompatButton btnDeleteDevice;

  @NonNull
  public final AppCompatButton btnDuplicateDevice;

  @NonNull
  public final AppCompatButton btnMoveToBack;

  @NonNull
  public final AppCompatButton btnMoveToFront;

  @NonNull
  public final AppCompatButton btnUploadScreenshot;

  @NonNull
  public final SeekBar deviceSeekbarSize;

  @NonNull
  public final FrameLayout hintColor;

  /**
   * Private, so bind is the only path to an instance. The arguments it receives have already been
   * checked for null there.
   */
  private FragmentEditDeviceBinding(@NonNull ScrollView rootView, @NonNull ImageButton btnColor,
      @NonNull AppCompatButton btnDeleteDevice, @NonNull AppCompatButton btnDuplicateDevice,
      @NonNull AppCompatButton btnMoveToBack, @NonNull AppCompatButton btnMoveToFront,
      @NonNull AppCompatButton btnUploadScreenshot, @NonNull SeekBar deviceSeekbarSize,
      @NonNull FrameLayout hintColor) {
    this.rootView = rootView;
    this.btnColor = btnColor;
    this.btnDeleteDevice = btnDeleteDevice;
    this.btnDuplicateDevice = btnDuplicateDevice;
    this.btnMoveToBack = btnMoveToBack;
    this.btnMoveToFront = btnMoveToFront;
    this.btnUploadScreenshot = btnUploadScreenshot;
    this.deviceSeekbarSize = deviceSeekbarSize;
    this.hintColor = hintColor;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root has no parent to resolve its layout params against, and the view
    // is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_edit_device, parent, false);
    if (attachToParent) {
      // This line is reached only when attachToParent is true, so parent must then be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditDeviceBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Any break leaves the block early and falls through to the throw. Only a run in which all
    // eight lookups succeed reaches the return.
    missingId: {
      id = R.id.btn_color;
      ImageButton btnColor = ViewBindings.findChildViewById(rootView, id);
      if (btnColor == null) {
        break missingId;
      }

      id = R.id.btn_delete_device;
      // The generic result is cast to AppCompatButton on assignment. A view with this id but
      // another type throws ClassCastException here rather than being reported as missing.
      AppCompatButton btnDeleteDevice = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteDevice == null) {
        break missingId;
      }

      id = R.id.btn_duplicate_device;
      AppCompatButton btnDuplicateDevice = ViewBindings.findChildViewById(rootView, id);
      if (btnDuplicateDevice == null) {
        break missingId;
      }

      id = R.id.btn_move_to_back;
      AppCompatButton btnMoveToBack = ViewBindings.findChildViewById(rootView, id);
      if (btnMoveToBack == null) {
        break missingId;
      }

      id = R.id.btn_move_to_front;
      AppCompatButton btnMoveToFront = ViewBindings.findChildViewById(rootView, id);
      if (btnMoveToFront == null) {
        break missingId;
      }

      id = R.id.btn_upload_screenshot;
      AppCompatButton btnUploadScreenshot = ViewBindings.findChildViewById(rootView, id);
      if (btnUploadScreenshot == null) {
        break missingId;
      }

      id = R.id.device_seekbar_size;
      SeekBar deviceSeekbarSize = ViewBindings.findChildViewById(rootView, id);
      if (deviceSeekbarSize == null) {
        break missingId;
      }

      id = R.id.hint_color;
      FrameLayout hintColor = ViewBindings.findChildViewById(rootView, id);
      if (hintColor == null) {
        break missingId;
      }

      return new FragmentEditDeviceBinding((ScrollView) rootView, btnColor, btnDeleteDevice,
          btnDuplicateDevice, btnMoveToBack, btnMoveToFront, btnUploadScreenshot, deviceSeekbarSize,
          hintColor);
    }
    // getResourceName gives the package:type/entry form, so an absent hint_color yields a message
    // ending in ":id/hint_color".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
