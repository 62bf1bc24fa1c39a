/*
 * Shows a horizontal row of four pattern drawables and an opacity seek bar, and forwards each
 * choice to an EffectBlendingFragment.IBlendingCallback. get hands out one cached instance until
 * onDestroyView clears it, so the arguments given to get are used only when nothing is cached. The
 * constructor stores the callback, resources and model. onCreateView fills the list once the root
 * is laid out, and keeps the model's 0–255 opacity in step with the bar's 0–100 scale.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;
import zendenex.karmous.quran.islamicdesing.arabicfont.adabters.InnerAdabters;
import zendenex.karmous.quran.islamicdesing.arabicfont.databinding.FragmentBgEffectBlendingBinding;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.BlendingModel;

import java.util.ArrayList;
import java.util.List;

public class EffectBlendingShapeFragment extends Fragment {

	/**
	 * Cached fragment that get returns while it is non-null; onDestroyView sets it back to null.
	 */
	public static EffectBlendingShapeFragment instance;

	public static synchronized EffectBlendingShapeFragment get(Resources res,
			EffectBlendingFragment.IBlendingCallback iBlendingCallback,
			BlendingModel model) {
		if (instance == null)
			instance = new EffectBlendingShapeFragment(res, iBlendingCallback,
					model);
		return instance;
	}

	/**
	 * Relays the tapped pattern's drawable id to the blending callback; the other two click
	 * arguments are ignored.
	 */
	private InnerAdabters.IInnerAdabters iInnerAdabters = new InnerAdabters.IInnerAdabters() {
		@Override
		public void onClick(final boolean isShowString, final int idBlending,
				boolean isChecked) {
			if (iBlendingBg != null) {
				iBlendingBg.onBlendingImg(idBlending);
			}
		}
	};

	

	/**
	 * Receives pattern and opacity changes. It is null when the fragment was built through the
	 * no-argument constructor, and the guard in onCreateView depends on that.
	 */
	private EffectBlendingFragment.IBlendingCallback iBlendingBg;

	private Resources resources;
	private BlendingModel mBlendingModel;
	private FragmentBgEffectBlendingBinding blendingBinding;
	private TextView opacityStatus;

	public EffectBlendingShapeFragment() {

	}

	public EffectBlendingShapeFragment(Resources res,
			EffectBlendingFragment.IBlendingCallback iBlendingCallback,
			BlendingModel model) {
		this.iBlendingBg = iBlendingCallback;
		this.mBlendingModel = model;
		this.resources = res;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	/**
	 * Framework will take care of triggering this method whenever its time for
	 * the Fragment to draw its User interface.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, final ViewGroup container,
			final Bundle savedInstanceState) {

		blendingBinding = FragmentBgEffectBlendingBinding.inflate(inflater,
				container, false);
		final View view = blendingBinding.getRoot();

		// Without a callback or resources, as when the framework rebuilds the fragment through the
		// no-argument constructor, the layout is returned with nothing wired.
		if (iBlendingBg == null || resources == null)
			return view;
		// set default
		if (mBlendingModel == null) {
			// The default model has opacity 220 out of 255 and the first pattern, and it is
			// reported to the host once through create.
			mBlendingModel = new BlendingModel(220,
					R.drawable.pattern_islamic_1);
			iBlendingBg.create(mBlendingModel);
		}

		final RecyclerView recyclerView = (RecyclerView) view
				.findViewById(R.id.rv);
		recyclerView.setHasFixedSize(true);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(
				getContext(), LinearLayoutManager.HORIZONTAL, false);
		recyclerView.setLayoutManager(linearLayoutManager);
		recyclerView.setItemViewCacheSize(20);
		recyclerView.setDrawingCacheEnabled(true);
		recyclerView.setItemAnimator(null);
		recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

		// Deferred until after layout so that getWidth returns the measured width. Each thumbnail
		// gets a fifth of it, e.g. 1080 px gives 216.
		view.post(new Runnable() {
			@Override
			public void run() {
				int width = (int) (view.getWidth() * .2f);

				List<Integer> listIntegers = new ArrayList<>();
				listIntegers.add(R.drawable.pattern_islamic_1);
				listIntegers.add(R.drawable.pattern_islamic_2);
				listIntegers.add(R.drawable.pattern_islamic_3);
				listIntegers.add(R.drawable.pattern_islamic_4);

				InnerAdabters adabters = new InnerAdabters(listIntegers, width,
						iInnerAdabters);
				recyclerView.setAdapter(adabters);
			}
		});

		((TextView) view.findViewById(R.id.tv_opacity)).setText(resources
				.getString(R.string.opacity));
		opacityStatus = (TextView) view.findViewById(R.id.status_opacity);
		SeekBar opacityImage = (SeekBar) view
				.findViewById(R.id.seekbar_opacity);
		opacityImage.setMax(100);
		// Converts 0–255 opacity to a 0–100 percent, so 220 becomes round(86.27) = 86. This runs
		// before the listener is attached, so it reports nothing to the callback.
		opacityImage.setProgress(Math.round(mBlendingModel.getOpacity() / 255f
				* 100));
		updateStatus(opacityImage.getProgress());
		opacityImage.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				if (iBlendingBg != null) {

					// Maps the percent back to 0–255, e.g. 86 gives round(219.3) = 219, so a round
					// trip through the bar can shift the stored opacity by one.
					int gradient = Math.round(seekBar.getProgress() / 100f
							* 255f);
					mBlendingModel.setOpacity(gradient);

					updateStatus(seekBar.getProgress());
					iBlendingBg.onBlendingOpacity(gradient);
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

			}
		});

		return view;
	}

	private void updateStatus(int progress) {
		opacityStatus.setText(String.valueOf(progress));
	}

	@Override
	public void onDestroyView() {
		if (blendingBinding != null) {
			blendingBinding.getRoot().removeAllViews();
			blendingBinding = null;
		}
		// Drops both callbacks and the cached instance, so the next get builds a new fragment with
		// fresh arguments.
		iInnerAdabters = null;
		iBlendingBg = null;
		instance = null;
		super.onDestroyView();
	}
}
