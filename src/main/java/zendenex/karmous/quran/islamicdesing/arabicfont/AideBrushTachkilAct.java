/*
 * Shows a localized help screen with three labeled animated images about zooming, tachkil coloring
 * and part-text coloring. onCreate sets the layout and, only when Utils.isScreenOn is true, turns
 * off the opening transition, sends both the system back press and the on-screen back button to
 * toFinish, and calls initViews. initViews fills the labels and loads the images through Glide.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;

import com.bumptech.glide.Glide;

import zendenex.karmous.quran.islamicdesing.arabicfont.base.BaseActivity;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.LocaleHelper;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.Utils;

public class AideBrushTachkilAct extends BaseActivity {
	private OnBackPressedCallback onBackPressedCallback = new OnBackPressedCallback(true) {
		@Override
		public void handleOnBackPressed() {
			toFinish();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_aide_brush_tachkil);
		if (Utils.isScreenOn(getApplicationContext())) {
			overridePendingTransition(0, 0);
			setStatusBarColor();
			getOnBackPressedDispatcher().addCallback(this, onBackPressedCallback);
			findViewById(R.id.btn_onBack).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					toFinish();
				}
			});

			initViews();
		}
	}

	private void initViews() {
		// Labels are read from the LocaleHelper-wrapped context, so they follow the app's chosen
		// language rather than the activity's default resources.
		Context context = LocaleHelper.onAttach(getApplicationContext());
		Resources resources = context.getResources();
		((TextView) findViewById(R.id.title)).setText(resources.getString(R.string.help));
		((TextView) findViewById(R.id.tv_zoom)).setText(resources.getString(R.string.zoom));
		((TextView) findViewById(R.id.tv_tachkil)).setText(resources.getString(R.string.color_tachkil));
		((TextView) findViewById(R.id.tv_part_text)).setText(resources.getString(R.string.color_part_text));

		ImageView ivZoom = findViewById(R.id.iv_zoom);
		ImageView ivTachkil = findViewById(R.id.iv_tachkil);
		ImageView ivPartText = findViewById(R.id.iv_part_text);
		// Each image loads into a square with the full screen width as its side; for example, a
		// 1080 px wide screen gives a 1080x1080 target. centerInside scales the image to fit
		// without cropping. Only the tachkil and part-text images have placeholders while loading.
		int size = Utils.getByWidthScreen(this, 1.0f);
		Glide.with(this).load(R.drawable.gif_zoom).override(size, size).centerInside().into(ivZoom);
		Glide.with(this).load(R.drawable.gif_tachkil).override(size, size).centerInside().placeholder(R.drawable.progress).into(ivTachkil);
		Glide.with(this).load(R.drawable.gif_part).override(size, size).centerInside().placeholder(R.drawable.idea_tuto).into(ivPartText);
	}

	@Override
	protected void onDestroy() {
		// Clears the callback reference before the base class tears down the activity.
		onBackPressedCallback = null;
		super.onDestroy();
	}

}
