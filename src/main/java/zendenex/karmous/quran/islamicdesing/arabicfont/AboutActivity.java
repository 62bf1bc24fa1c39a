/*
 * Builds an "about" screen as a vertical RecyclerView list of text entries, some with images, plus
 * buttons for going back, opening Instagram and opening a YouTube video. onCreate sets up the
 * window and layout, then reads strings from a locale-adjusted Resources into mModelAboutList
 * through initText and hands that list to AboutAdabters. The adapter calls back into
 * iAboutCallback. onDestroy drops the callbacks, the list and the RecyclerView afterwards. The
 * list and mResources are shared fields, so they must be filled in onCreate before the adapter is
 * built.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.activity.OnBackPressedCallback;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import zendenex.karmous.quran.islamicdesing.arabicfont.adabters.AboutAdabters;
import zendenex.karmous.quran.islamicdesing.arabicfont.base.BaseActivity;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.ActPreferences;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.BillingPreferences;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.LocaleHelper;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class AboutActivity extends BaseActivity {
	private RecyclerView recyclerView;
	private List<AboutAdabters.ModelAbout> mModelAboutList;

	private Resources mResources;
	/**
	 * Callback passed to the adapter at setiAboutCallback. When the adapter fires toSecret, it
	 * shows a snackbar and stores the subscribe-all flag as true in BillingPreferences.
	 */
	private AboutAdabters.IAboutCallback iAboutCallback = new AboutAdabters.IAboutCallback() {
		@Override
		public void toSecret() {
			showSnackbar("تم فتح جميع مزايا!");
			BillingPreferences.saveSubscribeAllItemValueToTrue(getApplicationContext());
		}
	};
	/**
	 * Created enabled (true), so a system back press always goes to toFinish instead of the
	 * default finish, the same path as the on-screen back button.
	 */
	private OnBackPressedCallback onBackPressedCallback = new OnBackPressedCallback(true) {
		@Override
		public void handleOnBackPressed() {
			toFinish();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// From Android 10 up, content is drawn behind the system bars. setInset adds padding to
		// make up for this, and it uses the same version check, so older versions keep the default
		// fitting.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
		}
		setContentView(R.layout.activity_about);
		// Everything below runs only when Utils.isScreenOn returns true. Otherwise the layout
		// shows with no list or listeners, and recyclerView and mModelAboutList stay null, which
		// the null checks in onDestroy allow for.
		if (Utils.isScreenOn(getApplicationContext())) {
			setInset();
			setStatusBarColor(0xff121212);
			getOnBackPressedDispatcher().addCallback(this, onBackPressedCallback);
			// Strings come from the LocaleHelper-wrapped context so they follow the app's saved
			// language. mResources must be set here before initText runs, because initText reads
			// it for every entry.
			Context context = LocaleHelper.onAttach(getApplicationContext());
			mResources = context.getResources();
			String language = LocaleHelper.getLanguage(getApplicationContext());
			findViewById(R.id.btn_onBack).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					toFinish();
				}
			});

			recyclerView = findViewById(R.id.rv_about);
			recyclerView.setHasFixedSize(true);
			recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));

			// initText has to run before the adapter is built, since it creates the list passed
			// in. The adapter also gets the full screen width (factor 1.0) and a height-based
			// dimension at factor 0.4.
			initText(language);
			AboutAdabters aboutAdabters = new AboutAdabters(getApplicationContext(), mModelAboutList, Utils.getByWidthScreen(this, 1.0f), Utils.getDimensionByHeightScreen(this, 0.4f));
			aboutAdabters.setiAboutCallback(iAboutCallback);
			// The adapter's free mode is the opposite of ActPreferences.isSecret, so a
			// secret-unlocked user gets free set to false.
			aboutAdabters.setFree(!ActPreferences.isSecret(this));
			recyclerView.setAdapter(aboutAdabters);


			findViewById(R.id.btn_instagram).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// First tries the Instagram app by limiting the intent to its package. If that
					// app is missing, ActivityNotFoundException is thrown, and the same URI is
					// sent again without a package so a browser can handle it.
					Uri uri = Uri.parse("https://www.instagram.com/example_user");
					Intent likeIng = new Intent(Intent.ACTION_VIEW, uri);
					likeIng.setPackage("com.instagram.android");
					try {

						startActivity(likeIng);
					} catch (ActivityNotFoundException e) {
						startActivity(new Intent(Intent.ACTION_VIEW,
								Uri.parse("https://www.instagram.com/example_user")));
					}
				}
			});
			findViewById(R.id.btn_ytb).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					toYoutube();
				}
			});
		}
	}

	private void setInset() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			LinearLayout root = findViewById(R.id.root);
			// Pads the root's top and bottom with the system-gesture insets and keeps its left and
			// right padding. Returning CONSUMED stops the insets from being passed on to child
			// views.
			ViewCompat.setOnApplyWindowInsetsListener(root, (v, compat) -> {
				Insets insets = compat.getInsets(WindowInsetsCompat.Type.systemGestures());
				root.setPadding(root.getPaddingLeft(), insets.top, root.getPaddingRight(), insets.bottom);
				return WindowInsetsCompat.CONSUMED;
			});
		}
	}

	private void initText(String language) {
		mModelAboutList = new ArrayList<>();
		// Only the exact code "ar" gives right alignment. Any other value, such as "en", falls
		// back to START, which follows the layout direction.
		int gravity = language.equals("ar") ? Gravity.RIGHT : Gravity.START;
		// Entries show in the order they are added. Some strings are wrapped in an HTML font tag
		// with a fixed color, some entries carry a drawable, and some pass a leading 25 on to
		// ModelAbout.
		mModelAboutList.add(new AboutAdabters.ModelAbout(25, new Pair<>("<font color='#cb6362'>" + mResources.getString(R.string.asalam) + "</font>", gravity), R.drawable.karmous_muslim));
		mModelAboutList.add(new AboutAdabters.ModelAbout(new Pair<>(mResources.getString(R.string.description_karmous_), gravity)));
		mModelAboutList.add(new AboutAdabters.ModelAbout(25, new Pair<>("<font color='#c28652'>" + mResources.getString(R.string.idea) + "</font>", gravity), R.drawable.karmous_about));
		mModelAboutList.add(new AboutAdabters.ModelAbout(25, new Pair<>("<font color='#c28652'>" + mResources.getString(R.string.name_strange) + "</font>", gravity)));
		mModelAboutList.add(new AboutAdabters.ModelAbout(new Pair<>(mResources.getString(R.string.idea_name_about), gravity), R.drawable.karmous_name));
		mModelAboutList.add(new AboutAdabters.ModelAbout(25, new Pair<>(mResources.getString(R.string.like_in_about_karmous), gravity)));
		mModelAboutList.add(new AboutAdabters.ModelAbout(new Pair<>(mResources.getString(R.string.what_like_in_name), gravity)));
		mModelAboutList.add(new AboutAdabters.ModelAbout(25, new Pair<>(mResources.getString(R.string.dont_like_about), gravity)));
		mModelAboutList.add(new AboutAdabters.ModelAbout(new Pair<>(mResources.getString(R.string.name_not_like), gravity)));
		mModelAboutList.add(new AboutAdabters.ModelAbout(new Pair<>(mResources.getString(R.string.opinion_name), gravity)));
		mModelAboutList.add(new AboutAdabters.ModelAbout(25, new Pair<>("<font color='#2e2e2e'>" + mResources.getString(R.string.but) + "</font>", gravity)));
		// This entry uses fixed Arabic text instead of a resource string, and forces Gravity.RIGHT
		// whatever the language.
		mModelAboutList.add(new AboutAdabters.ModelAbout(new Pair<>("يقول الله تعالى : (وذكر فإن الذكرى تنفع المؤمنين) [سورة الذاريات 55 ]", Gravity.RIGHT), R.drawable.but_karmous));
		mModelAboutList.add(new AboutAdabters.ModelAbout(25, new Pair<>("<font color='#2e2e2e'>" + mResources.getString(R.string.what_publish) + "</font>", gravity), R.drawable.what_publish));
		mModelAboutList.add(new AboutAdabters.ModelAbout(25, new Pair<>("<font color='#2e2e2e'>" + mResources.getString(R.string.smile_and_continue) + "</font>", gravity), R.drawable.idee_kayzan));
		mModelAboutList.add(new AboutAdabters.ModelAbout(25, new Pair<>("<font color='#2e2e2e'>" + mResources.getString(R.string.no_ads) + "</font>", gravity), R.drawable.about_no_ads));
		mModelAboutList.add(new AboutAdabters.ModelAbout(25, new Pair<>("<font color='#c28652'>" + mResources.getString(R.string.fact_27) + "</font>", gravity)));
		mModelAboutList.add(new AboutAdabters.ModelAbout(new Pair<>(mResources.getString(R.string.text_fact_27), gravity), R.drawable.fact_snaple));
		mModelAboutList.add(new AboutAdabters.ModelAbout(25, new Pair<>("<font color='#c28652'>" + mResources.getString(R.string.tittle_spacetoon) + "</font>", gravity)));
		mModelAboutList.add(new AboutAdabters.ModelAbout(new Pair<>(mResources.getString(R.string.text_spacetoon), gravity), R.drawable.spacetoon));
		mModelAboutList.add(new AboutAdabters.ModelAbout(25, new Pair<>("<font color='#2e2e2e'>" + mResources.getString(R.string.follow_karmous) + "</font>", gravity), R.drawable.karmous_real));
		mModelAboutList.add(new AboutAdabters.ModelAbout(new Pair<>(mResources.getString(R.string.hint_susbscribe_about), gravity)));
		mModelAboutList.add(new AboutAdabters.ModelAbout(new Pair<>(mResources.getString(R.string.thanks_and_salam), gravity)));
		mModelAboutList.add(new AboutAdabters.ModelAbout(25, new Pair<>("<font color='#d50a0a'>" + mResources.getString(R.string.share_karmous) + "</font>", gravity), R.drawable.about_dal_3al__5ir));
		mModelAboutList.add(new AboutAdabters.ModelAbout(25, new Pair<>("<font color='#c28652'>" + mResources.getString(R.string.hadith_work) + "</font>", gravity)));
		mModelAboutList.add(new AboutAdabters.ModelAbout(new Pair<>(mResources.getString(R.string.desc_hadith_work), gravity), R.drawable.about_dheker_allah));
	}


	// تابع لفتح الفيديو في يوتيوب
	public void toYoutube() {
		String id = "EXAMPLEVID1";
		// The vnd.youtube URI targets an installed YouTube app. If no activity handles it, the
		// http watch URL with the same id is opened instead.
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + id));
		Intent intentbrowser = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.youtube.com/watch?v=" + id));
		try {
			startActivity(intent);
		} catch (ActivityNotFoundException ex) {
			startActivity(intentbrowser);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the callbacks, the list and the RecyclerView's views after super.onDestroy so
		// these fields no longer hold them. The null checks cover the case where onCreate skipped
		// setup.
		onBackPressedCallback = null;
		iAboutCallback = null;
		if (mModelAboutList != null) {
			mModelAboutList.clear();
			mModelAboutList = null;
		}
		if (recyclerView != null) {
			recyclerView.removeAllViews();
			recyclerView = null;
		}
	}
}
