package zendenex.karmous.quran.islamicdesing.arabicfont;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static zendenex.karmous.quran.islamicdesing.arabicfont.NavigationJobsTest.clearsTask;
import static zendenex.karmous.quran.islamicdesing.arabicfont.NavigationJobsTest.click;
import static zendenex.karmous.quran.islamicdesing.arabicfont.NavigationJobsTest.next;
import static zendenex.karmous.quran.islamicdesing.arabicfont.NavigationJobsTest.row;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import zendenex.karmous.quran.islamicdesing.arabicfont.common.Common;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.BillingPreferences;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.LocaleHelper;

/** Jobs J7–J13: preview, language, settings, about, competition, tutorials, share/rate (jobs.md section A). */
@RunWith(RobolectricTestRunner.class)
public class NavigationJobs2Test {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    // ---------- J7 preview ----------
    private PreviewedActivity preview(String id) {
        Intent i = new Intent(app, PreviewedActivity.class).setData(Uri.parse("file:///pics/x-id-.png"))
                .putExtra(Common.ID_WORKSPACE, id).putExtra("uri_file", "/pics/x-id-.png");
        return Robolectric.buildActivity(PreviewedActivity.class, i).setup().get();
    }

    @Test
    public void j7_backGoesToShareWithSameExtrasOrToWorkspace() {
        PreviewedActivity a = preview("*-id");
        a.getOnBackPressedDispatcher().onBackPressed();
        Intent share = next(a, ShareActivity.class);
        assertEquals("*-id", share.getStringExtra(Common.ID_WORKSPACE));
        assertEquals("/pics/x-id-.png", share.getStringExtra("uri_file"));
        assertEquals("file:///pics/x-id-.png", share.getDataString());
        assertTrue(a.isFinishing());

        PreviewedActivity b = preview("***");
        b.getOnBackPressedDispatcher().onBackPressed();
        next(b, WorkspaceAct.class);
    }

    // ---------- J8 choose language ----------
    private Intent chooseLang(boolean fromSettings, int button) {
        Intent i = new Intent(app, ChoiceLangActivity.class);
        if (fromSettings) i.putExtra("setting", "true");
        ChoiceLangActivity a = Robolectric.buildActivity(ChoiceLangActivity.class, i).setup().get();
        assertEquals(fromSettings ? View.VISIBLE : View.GONE, a.findViewById(R.id.btn_onBack).getVisibility());
        click(a, button);
        assertTrue(a.isFinishing());
        return shadowOf(a).getNextStartedActivity();
    }

    private String homeTile() {
        return ((TextView) Robolectric.setupActivity(SlashScreenActivity.class).findViewById(R.id.btn_workspace)).getText().toString();
    }

    @Test
    public void j8_choicePersistsAndNextScreenShowsThatLanguage() {
        Intent next = chooseLang(true, R.id.btn_english);
        assertEquals("en", LocaleHelper.getLanguage(app));
        assertEquals(SettingActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(clearsTask(next));
        SettingActivity s = Robolectric.buildActivity(SettingActivity.class, next).setup().get();
        assertEquals("Settings", ((TextView) s.findViewById(R.id.title)).getText().toString());
        assertEquals(View.VISIBLE, s.findViewById(R.id.about_en).getVisibility());
        assertEquals("My works", homeTile());

        next = chooseLang(true, R.id.btn_arabic);
        assertEquals("ar", LocaleHelper.getLanguage(app));
        s = Robolectric.buildActivity(SettingActivity.class, next).setup().get();
        assertEquals("الإعدادات", ((TextView) s.findViewById(R.id.title)).getText().toString());
        assertEquals(View.GONE, s.findViewById(R.id.about_en).getVisibility());
        assertEquals("أعمالي", homeTile());
        // Layout texts and direction of other screens follow the choice, not the English device.
        FeaturesKarmousActivity f = Robolectric.setupActivity(FeaturesKarmousActivity.class);
        assertEquals("النسخة الكاملة", ((TextView) f.findViewById(R.id.radio_year)).getText().toString());
        assertEquals("اشترك", ((TextView) f.findViewById(R.id.radio_month)).getText().toString());
        assertEquals("اشترك الآن", ((TextView) f.findViewById(R.id.radio_one_purchace)).getText().toString());
        assertEquals(View.LAYOUT_DIRECTION_RTL, f.findViewById(R.id.layout_ar).getLayoutDirection());
        SetupSecretActivity r = Robolectric.setupActivity(SetupSecretActivity.class);
        assertEquals("شارك الكود الخاص بك مع أصدقائك.", ((TextView) r.findViewById(R.id.hint_1)).getText().toString());
        assertEquals("كود صديق", ((TextView) r.findViewById(R.id.edt_amis_1)).getHint().toString());
    }

    @Test
    public void j8_firstRunChoiceGoesToHome() {
        Intent next = chooseLang(false, R.id.btn_arabic);
        assertEquals(StartWorkActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(clearsTask(next));
    }

    // ---------- J9 settings ----------
    @Test
    public void j9_settingsItemsOpenTheirScreens() {
        SettingActivity a = Robolectric.setupActivity(SettingActivity.class);
        click(a, R.id.item_about);
        next(a, AboutActivity.class);
        click(a, R.id.item_billing);
        next(a, FeaturesKarmousActivity.class);
        click(a, R.id.item_cometition);
        next(a, CompetitionActivity.class);
        click(a, R.id.item_idea);
        assertEquals("true", next(a, TutorialProAct.class).getStringExtra("slashscreen"));
        click(a, R.id.item_share);
        Intent share = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(app.getString(R.string.share_text), share.getStringExtra(Intent.EXTRA_TEXT));
        click(a, R.id.item_rate);
        assertEquals("market://details?id=" + app.getPackageName(), shadowOf(a).getNextStartedActivity().getDataString());
        assertFalse(a.isFinishing());
        click(a, R.id.item_lang);
        Intent lang = next(a, ChoiceLangActivity.class);
        assertEquals("true", lang.getStringExtra("setting"));
        assertTrue(clearsTask(lang));
    }

    @Test
    public void j9_backGoesHomeUnlessOpenedFromShare() {
        SettingActivity a = Robolectric.setupActivity(SettingActivity.class);
        a.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(clearsTask(next(a, StartWorkActivity.class)));

        Intent i = new Intent(app, SettingActivity.class).putExtra("IsShareAct", "true");
        SettingActivity b = Robolectric.buildActivity(SettingActivity.class, i).setup().get();
        click(b, R.id.btn_onBack);
        assertTrue(b.isFinishing());
        assertNull(shadowOf(b).getNextStartedActivity());
    }

    // ---------- J10 about ----------
    @Test
    public void j10_aboutListsTheStoryAndItsRowsGrantNothing() {
        AboutActivity a = Robolectric.setupActivity(AboutActivity.class);
        RecyclerView rv = a.findViewById(R.id.rv_about);
        assertEquals(25, rv.getAdapter().getItemCount());
        // The hidden toSecret callback: no row calls it, however often tapped.
        for (int p = 0; p < 3; p++) {
            View r = row(rv, p);
            for (int k = 0; k < 2; k++) {
                r.performClick();
                r.findViewById(R.id.image_about_1).performClick();
                r.findViewById(R.id.text_about).performClick();
            }
        }
        assertFalse(BillingPreferences.isSubscribe(app));

        click(a, R.id.btn_instagram);
        assertEquals("com.instagram.android", shadowOf(a).getNextStartedActivity().getPackage());
        click(a, R.id.btn_ytb);
        assertTrue(shadowOf(a).getNextStartedActivity().getDataString().startsWith("vnd.youtube:"));
        click(a, R.id.btn_onBack);
        assertTrue(a.isFinishing());
    }

    // ---------- J11 competition ----------
    @Test
    public void j11_competitionLinksOpenInstagram() {
        CompetitionActivity a = Robolectric.setupActivity(CompetitionActivity.class);
        assertEquals(app.getString(R.string.best_design), ((TextView) a.findViewById(R.id.title)).getText().toString());
        click(a, R.id.btn_done);
        Intent done = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, done.getAction());
        assertEquals("com.instagram.android", done.getPackage());
        click(a, R.id.link_win);
        assertEquals("com.instagram.android", shadowOf(a).getNextStartedActivity().getPackage());
        a.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(a.isFinishing());
    }

    // ---------- J12 tutorials (pro-gated subscribe button) ----------
    @Test
    public void j12_unpaidSeesSubscribeButtonAndVideosOpenYoutube() {
        TutorialProAct a = Robolectric.setupActivity(TutorialProAct.class);
        assertEquals(View.VISIBLE, a.findViewById(R.id.btn_to_subscribe).getVisibility());
        click(a, R.id.btn_to_subscribe);
        next(a, FeaturesKarmousActivity.class);
        RecyclerView rv = a.findViewById(R.id.rv_idee_design);
        assertTrue(rv.getAdapter().getItemCount() > 20);
        row(rv, 0).findViewById(R.id.btn_to_ytb).performClick();
        assertEquals("vnd.youtube:VOEtY_LNpwg", shadowOf(a).getNextStartedActivity().getDataString());
        click(a, R.id.btn_onBack);
        assertTrue(a.isFinishing());
    }

    @Test
    public void j12_subscriberHasNoSubscribeButton() {
        BillingPreferences.saveSubscribeAllItemValueToTrue(app); // paid, by the test alone
        TutorialProAct a = Robolectric.setupActivity(TutorialProAct.class);
        assertEquals(View.GONE, a.findViewById(R.id.btn_to_subscribe).getVisibility());
    }

    // ---------- J13 share / rate / companion app ----------
    private void installBrowserFor(String url) {
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), browser);
    }

    @Test
    public void j13_withoutStoreOrCompanionTheWebPagesOpen() {
        String web = "http://play.google.com/store/apps/details?id=" + app.getPackageName();
        String companionPage = "https://play.google.com/store/apps/details?id=zendenex.asaloun.quranvideoediting";
        installBrowserFor(web);
        installBrowserFor(companionPage);
        shadowOf(app).checkActivities(true); // only what is installed can be opened
        SettingActivity a = Robolectric.setupActivity(SettingActivity.class);
        click(a, R.id.item_rate);
        assertEquals(web, shadowOf(a).getNextStartedActivity().getDataString());
        click(a, R.id.item_asaloun);
        assertEquals(companionPage, shadowOf(a).getNextStartedActivity().getDataString());

        ComponentName companion = new ComponentName("zendenex.asaloun.quranvideoediting",
                "zendenex.asaloun.quranvideoediting.islamicdesing.arabicfont.BissmillahAct");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(companion);
        click(a, R.id.item_asaloun);
        assertEquals(companion, shadowOf(a).getNextStartedActivity().getComponent());
    }
}
