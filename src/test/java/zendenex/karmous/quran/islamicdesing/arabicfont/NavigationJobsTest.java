/*
 * Drives the app's screens under Robolectric and checks where each tap leads: which activity
 * starts next, with which extras and flags, and whether the current screen finishes. Helpers lay
 * out RecyclerViews on a fixed 1080 x 1920 surface, take the next started intent from the
 * activity's shadow and check its class, and write saved works through LocalPersistence. Most
 * tests seed storage or preferences first (saved works, dialog-seen flags, billing flags, the
 * chosen language) and only then build the activity, since the screens read that state while they
 * are set up. Picker and crop results are fed back through ShadowActivity.receiveResult.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static zendenex.karmous.quran.islamicdesing.arabicfont.JobTests.waitUntil;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import zendenex.karmous.quran.islamicdesing.arabicfont.common.Common;
import zendenex.karmous.quran.islamicdesing.arabicfont.constants.IdAct;
import zendenex.karmous.quran.islamicdesing.arabicfont.constants.ResizeType;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.ImageData;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.ItemTemplate;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.ActPreferences;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.BillingPreferences;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.LocalPersistence;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.LocaleHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Launch, home, navigation, preview, language, settings, about, competition, tutorials, share/rate. */
@RunWith(RobolectricTestRunner.class)
public class NavigationJobsTest {
    /**
     * The Robolectric application: context for storage and preferences, and the object whose
     * shadow grants permissions and controls activity checks.
     */
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Granted before every test, so screens that check this permission find it held.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
    }

    // ---------- helpers ----------
    static void idle() {
        // Runs every main-looper task that is due, so posted work such as dialogs, popup menus and
        // adapters is in place before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Unlike JobTests.holder this does not scroll, so the position must be among the rows that fit
     * in 1920 px; otherwise findViewHolderForAdapterPosition returns null and itemView throws.
     */
    static View row(RecyclerView rv, int position) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    static Intent next(Activity a, Class<?> expected) {
        // getNextStartedActivity removes the intent from the shadow's queue, so each call sees the
        // start after the previous one, and null means nothing was started since.
        Intent i = shadowOf(a).getNextStartedActivity();
        assertNotNull("nothing started", i);
        assertEquals(expected.getName(), i.getComponent().getClassName());
        return i;
    }

    static boolean clearsTask(Intent i) {
        // Both flags must be set: an intent with only NEW_TASK gives NEW_TASK after the mask,
        // which is not equal to f, so false.
        int f = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        return (i.getFlags() & f) == f;
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    /**
     * The work's name doubles as its file name; the current work is saved with a null export uri.
     */
    private void saveWork(String name, String exportUri) {
        ItemTemplate t = new ItemTemplate();
        t.setName_work(name);
        t.setmUri(exportUri);
        LocalPersistence.witeObjectToFile(app, t, name);
    }

    private SlashScreenActivity launcher() {
        // Past the intro dialog and the one-time menu.
        ActPreferences.setDialogKarmous(app);
        ActPreferences.setUserShowMenu(app);
        // setupActivity runs create, start and resume; the idle then lets whatever the screen
        // posted in those steps run.
        SlashScreenActivity a = Robolectric.setupActivity(SlashScreenActivity.class);
        idle();
        return a;
    }

    // ---------- launch / resume ----------
    @Test
    public void storedWorkForwardsToStudioAndClearsTask() {
        // A stored current_work makes the launch screen skip home and forward straight to the
        // studio in a fresh task, finishing itself.
        saveWork("current_work", null);
        SlashScreenActivity a = Robolectric.setupActivity(SlashScreenActivity.class);
        assertTrue(clearsTask(next(a, NewStudioActivity.class)));
        assertTrue(a.isFinishing());
    }

    @Test
    public void homeButtonsOpenNewDesignAndWorkspace() {
        // Set to 7 first, so the check below shows that the workspace button resets the position
        // to 0.
        LocalPersistence.saveLastPosWork(app, 7);
        SlashScreenActivity a = launcher();
        // The launch screen records itself as the last activity.
        assertEquals(IdAct.SLASHSCREEN.getValue(), LocalPersistence.getLastAct(app));
        click(a, R.id.btn_new_project);
        next(a, ChoiceTypeTemplateActivity.class);
        click(a, R.id.btn_workspace);
        next(a, WorkspaceAct.class);
        assertEquals(0, LocalPersistence.getLastPosWork(app));
        assertTrue(a.isFinishing());
        // The link opens an intent aimed at the Instagram app package.
        click(a, R.id.link_win);
        assertEquals("com.instagram.android", shadowOf(a).getNextStartedActivity().getPackage());
    }

    @Test
    public void menuItemsStartTheirScreens() {
        SlashScreenActivity a = launcher();
        click(a, R.id.toolbar); // the toolbar opens the same menu as settings
        // The listener is taken from the latest popup's shadow and called directly with each item,
        // in place of tapping the shown menu.
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        PopupMenu.OnMenuItemClickListener l = shadowOf(menu).getOnMenuItemClickListener();

        l.onMenuItemClick(menu.getMenu().findItem(R.id.btn_competition));
        next(a, CompetitionActivity.class);
        l.onMenuItemClick(menu.getMenu().findItem(R.id.btn_idea_tutorial));
        assertEquals("true", next(a, TutorialProAct.class).getStringExtra("slashscreen"));
        l.onMenuItemClick(menu.getMenu().findItem(R.id.btn_billing));
        next(a, FeaturesKarmousActivity.class);
        l.onMenuItemClick(menu.getMenu().findItem(R.id.btn_share_app));
        // The started intent wraps the send intent in EXTRA_INTENT, as a chooser does; its text
        // must carry the store id of this app.
        Intent share = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("id=" + app.getPackageName()));
        l.onMenuItemClick(menu.getMenu().findItem(R.id.btn_note_app));
        assertEquals("market://details?id=" + app.getPackageName(), shadowOf(a).getNextStartedActivity().getDataString());
        // None of the items so far finished the home screen; About, next, clears the task and
        // does.
        assertFalse(a.isFinishing());
        l.onMenuItemClick(menu.getMenu().findItem(R.id.btn_about));
        assertTrue(clearsTask(next(a, AboutActivity.class)));
        assertTrue(a.isFinishing());
    }

    @Test
    public void introDialogUntilTappedThenMenuOpensOnce() {
        // No preferences are set here, so this is a first launch: the intro dialog shows and no
        // popup menu does.
        SlashScreenActivity first = Robolectric.setupActivity(SlashScreenActivity.class);
        idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(ShadowPopupMenu.getLatestPopupMenu());
        // Its "more" button opens About and marks the dialog as seen.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_try_pro).performClick();
        assertTrue(clearsTask(next(first, AboutActivity.class)));
        assertTrue(ActPreferences.isDialogKarmous(app));

        // A second launch in the same test, with the dialog now marked as seen, shows the popup
        // menu and stores that it was shown.
        Robolectric.setupActivity(SlashScreenActivity.class);
        idle();
        assertTrue(shadowOf(ShadowPopupMenu.getLatestPopupMenu()).isShowing());
        assertTrue(ActPreferences.UserShowMenu(app));
    }

    // ---------- new design at a chosen size ----------
    @Test
    public void customSizeOpensStudioWithThatSize() {
        // The choice screen deletes a stored current work when it opens, so the new design starts
        // from nothing.
        saveWork("current_work", null);
        ChoiceTypeTemplateActivity a = Robolectric.setupActivity(ChoiceTypeTemplateActivity.class);
        assertNull(LocalPersistence.readObjectFromFile(app, "current_work"));
        assertEquals(IdAct.CHOICE.getValue(), LocalPersistence.getLastAct(app));
        ((EditText) a.findViewById(R.id.edt_size_Width)).setText("1080");
        ((EditText) a.findViewById(R.id.edt_size_height)).setText("1920");
        // Swap exchanges the typed values: 1080 wide by 1920 high becomes W 1920 and H 1080 in the
        // extras below.
        click(a, R.id.btn_swap);
        click(a, R.id.done_custum_size);
        Intent i = next(a, NewStudioActivity.class);
        assertEquals(ResizeType.CUSTOM_SIZE.ordinal(), i.getIntExtra("EXTRA_RESIZE_TYPE", -1));
        assertEquals(1920, i.getIntExtra("EXTRA_RESIZE_W", 0));
        assertEquals(1080, i.getIntExtra("EXTRA_RESIZE_H", 0));
        // The extra's value is the same string as its key.
        assertEquals("EXTRA_ACT_ASPECT", i.getStringExtra("EXTRA_ACT_ASPECT"));
    }

    @Test
    public void customSizeOutside10To3000IsRefusedAndBackGoesHome() {
        ChoiceTypeTemplateActivity a = Robolectric.setupActivity(ChoiceTypeTemplateActivity.class);
        EditText w = a.findViewById(R.id.edt_size_Width), h = a.findViewById(R.id.edt_size_height);
        // Width below 10, height above 3000, and an empty width; each must start nothing and leave
        // an error on one of the two fields.
        String[][] bad = {{"9", "500"}, {"500", "3001"}, {"", "500"}};
        for (String[] size : bad) {
            w.setText(size[0]);
            h.setText(size[1]);
            click(a, R.id.done_custum_size);
            assertNull(shadowOf(a).getNextStartedActivity());
            assertNotNull(w.getError() != null ? w.getError() : h.getError());
        }
        // Both bounds are inclusive: 10 and 3000 are accepted.
        w.setText("10");
        h.setText("3000");
        click(a, R.id.done_custum_size);
        next(a, NewStudioActivity.class);
        // Back on the choice screen goes to the home hub.
        click(a, R.id.btn_onBack);
        next(a, StartWorkActivity.class);
    }

    // ---------- add text to a photo (picker → crop → studio) ----------
    @Test
    public void pickedPhotoIsCroppedThenOpenedInStudio() {
        SlashScreenActivity a = launcher();
        ShadowActivity sa = shadowOf(a);
        click(a, R.id.btn_add_text_to_img);
        // The button starts the document picker for a result; receiveResult below hands that
        // request its answer.
        Intent pick = sa.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.getAction());
        assertEquals("image/*", pick.getType());

        Uri photo = Uri.parse("file:///sdcard/photo.png");
        sa.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        Intent crop = sa.getNextStartedActivityForResult().intent;
        assertEquals(CropActivity.class.getName(), crop.getComponent().getClassName());
        assertEquals(photo, crop.getData());
        // The crop screen gets the picked uri as its data and the mimeType extra png.
        assertEquals("png", crop.getStringExtra("mimeType"));

        Uri cropped = Uri.parse("file:///cache/picture_cache1.png");
        // The crop result's data and its w and h extras become the ImageData fields handed to the
        // studio.
        sa.receiveResult(crop, Activity.RESULT_OK, new Intent().setData(cropped).putExtra("w", 300).putExtra("h", 200));
        ImageData img = (ImageData) next(a, NewStudioActivity.class).getSerializableExtra("img");
        assertEquals(300, img.getW());
        assertEquals(200, img.getH());
        assertEquals(cropped.toString(), img.getUri());
        // Opening the studio this way also leaves a file named EXTRA_ID_TEMPLATE in the external
        // files dir.
        assertTrue(new File(app.getExternalFilesDir(null), "EXTRA_ID_TEMPLATE").exists());
        assertTrue(a.isFinishing());
    }

    @Test
    public void cancelledPickDoesNothingAndCropWithoutUriPicksAgain() {
        SlashScreenActivity a = launcher();
        ShadowActivity sa = shadowOf(a);
        click(a, R.id.btn_add_text_to_img);
        Intent pick = sa.getNextStartedActivityForResult().intent;
        // A cancelled pick starts no crop.
        sa.receiveResult(pick, Activity.RESULT_CANCELED, new Intent());
        assertNull(sa.getNextStartedActivityForResult());

        click(a, R.id.btn_add_text_to_img);
        pick = sa.getNextStartedActivityForResult().intent;
        sa.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("file:///sdcard/p.jpg")));
        Intent crop = sa.getNextStartedActivityForResult().intent;
        // A crop result with no data reopens the picker instead of the studio, and home stays
        // open.
        sa.receiveResult(crop, Activity.RESULT_OK, new Intent());
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, sa.getNextStartedActivityForResult().intent.getAction());
        assertFalse(a.isFinishing());
    }

    // ---------- home hub ----------
    private StartWorkActivity home() {
        return Robolectric.setupActivity(StartWorkActivity.class);
    }

    @Test
    public void hubButtonsOpenTheirScreens() {
        // Choosing Arabic first stores the language, so the hub below shows its Arabic label.
        click(Robolectric.setupActivity(ChoiceLangActivity.class), R.id.btn_arabic);
        StartWorkActivity a = home();
        assertEquals("كرموس", ((TextView) a.findViewById(R.id.to_secret)).getText().toString());
        click(a, R.id.settings);
        next(a, SettingActivity.class);
        click(a, R.id.iv_add_arabic);
        next(a, ChoiceTypeTemplateActivity.class);
        click(a, R.id.to_subscribe);
        assertEquals("true", next(a, FeaturesKarmousActivity.class).getStringExtra("slashscreen"));
        click(a, R.id.app_in_pro);
        next(a, FeaturesKarmousActivity.class);
        click(a, R.id.to_secret);
        assertEquals("true", next(a, SetupSecretActivity.class).getStringExtra("slashscreen"));
        // Without a purchase flag the subscribe button stays visible.
        assertEquals(View.VISIBLE, a.findViewById(R.id.to_subscribe).getVisibility());
    }

    @Test
    public void subscribeButtonHiddenForSubscribersAndBackLeaves() {
        // Writes the subscriber flag before the hub reads it.
        BillingPreferences.saveSubscribeAllItemValueToTrue(app);
        StartWorkActivity a = home();
        assertEquals(View.GONE, a.findViewById(R.id.to_subscribe).getVisibility());
        // Back leaves the hub without starting another screen.
        a.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(a.isFinishing());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void deleteRowAfterConfirmEmptiesTheSavedFile() {
        saveWork("work_a", null);
        StartWorkActivity a = home();
        RecyclerView rv = a.findViewById(R.id.rv_workspace);
        // The hub may set its list adapter after setup, so the main looper is idled until it
        // exists (JobTests.waitUntil, ten-second bound).
        waitUntil(() -> rv.getAdapter() != null);
        row(rv, 0).findViewById(R.id.btn_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        assertEquals(0, rv.getAdapter().getItemCount());
        // After the confirmed delete, reading the work back gives null.
        assertNull(LocalPersistence.readObjectFromFile(app, "work_a"));
    }

    // ---------- saved works (WorkspaceAct) ----------
    private WorkspaceAct workspace(String id) {
        // The id extra selects a work; null opens the screen without one.
        Intent i = new Intent(app, WorkspaceAct.class).putExtra(Common.ID_WORKSPACE, id);
        WorkspaceAct a = Robolectric.buildActivity(WorkspaceAct.class, i).setup().get();
        idle();
        return a;
    }

    @Test
    public void listsSavedWorksWithCurrentFirstAndOpensThem() {
        saveWork("work_a", "file:///pics/a-work_a-.png");
        saveWork("work_b", "file:///pics/b-work_b-.png");
        saveWork("current_work", null);
        WorkspaceAct a = workspace(null);
        RecyclerView rv = a.findViewById(R.id.rv_workspace);
        // All three saved works are listed, and the create button hides while the list has rows.
        assertEquals(3, rv.getAdapter().getItemCount());
        assertEquals(View.GONE, a.findViewById(R.id.btn_create_new).getVisibility());
        List<String> ids = new ArrayList<>();
        for (int p = 0; p < 3; p++) {
            row(rv, p).findViewById(R.id.image).performClick();
            // Each row's image opens the studio with the work id "*-" followed by the work's name.
            ids.add(next(a, NewStudioActivity.class).getStringExtra(Common.ID_WORKSPACE));
        }
        // The current work is the first row; the order of the others is not checked.
        assertEquals("*-current_work", ids.get(0));
        assertTrue(ids.contains("*-work_a") && ids.contains("*-work_b"));
        // The row's edit button opens the same work (wired to onEdit).
        row(rv, 1).findViewById(R.id.btn_edit).performClick();
        assertEquals(ids.get(1), next(a, NewStudioActivity.class).getStringExtra(Common.ID_WORKSPACE));
    }

    @Test
    public void listsALoneSavedWork() {
        // A single saved work is listed on its own, without the current one.
        saveWork("work_a", "file:///pics/a-work_a-.png");
        WorkspaceAct a = workspace(null);
        RecyclerView rv = a.findViewById(R.id.rv_workspace);
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals(View.GONE, a.findViewById(R.id.btn_create_new).getVisibility());
    }

    @Test
    public void deleteEmptiesTheFileAndLastDeleteShowsCreate() {
        saveWork("work_a", "file:///pics/a-work_a-.png");
        saveWork("work_b", "file:///pics/b-work_b-.png");
        WorkspaceAct a = workspace(null);
        RecyclerView rv = a.findViewById(R.id.rv_workspace);
        // n runs 2 then 1: the first confirmed delete leaves 1 row, the second leaves 0.
        for (int n = 2; n > 0; n--) {
            row(rv, 0).findViewById(R.id.btn_delete).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
            assertEquals(n - 1, rv.getAdapter().getItemCount());
        }
        assertNull(LocalPersistence.readObjectFromFile(app, "work_a"));
        assertNull(LocalPersistence.readObjectFromFile(app, "work_b"));
        // Once the list is empty the create button appears; it opens a new design in a cleared
        // task, 1080 wide.
        assertEquals(View.VISIBLE, a.findViewById(R.id.btn_create_new).getVisibility());
        click(a, R.id.btn_create_new);
        Intent i = next(a, NewStudioActivity.class);
        assertTrue(clearsTask(i));
        assertEquals(1080, i.getIntExtra("EXTRA_RESIZE_W", 0));
    }

    // Rule: a quick second tap on a row that is being removed (no adapter position) does nothing.
    @Test
    public void tapOnARowBeingRemovedIsIgnored() {
        saveWork("work_a", "file:///pics/a-work_a-.png");
        saveWork("work_b", "file:///pics/b-work_b-.png");
        WorkspaceAct a = workspace(null);
        RecyclerView rv = a.findViewById(R.id.rv_workspace);
        // The view of row 0 is kept before its delete; once the confirm removes it, its image and
        // delete taps must start nothing and remove no other row.
        View going = row(rv, 0);
        going.findViewById(R.id.btn_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        going.findViewById(R.id.image).performClick();
        going.findViewById(R.id.btn_delete).performClick();
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals(1, rv.getAdapter().getItemCount());
    }

    @Test
    public void emptyOffersNewSquareDesignBackIsSwallowedOnBackGoesToStudio() {
        // No work is saved under this id, so the list is empty and create offers a custom size
        // with H 1080.
        WorkspaceAct a = workspace("*-work_a");
        click(a, R.id.btn_create_new);
        Intent i = next(a, NewStudioActivity.class);
        assertEquals(ResizeType.CUSTOM_SIZE.ordinal(), i.getIntExtra("EXTRA_RESIZE_TYPE", -1));
        assertEquals(1080, i.getIntExtra("EXTRA_RESIZE_H", 0));

        // On a second instance, system back is consumed and the screen stays; the on-screen back
        // button returns to the studio with the same id.
        WorkspaceAct b = workspace("*-work_a");
        b.getOnBackPressedDispatcher().onBackPressed();
        assertFalse(b.isFinishing());
        click(b, R.id.btn_onBack);
        assertEquals("*-work_a", next(b, NewStudioActivity.class).getStringExtra(Common.ID_WORKSPACE));
    }

    // ---------- preview ----------
    private PreviewedActivity preview(String id) {
        // The preview gets the exported image as data, the work id, and the file path in uri_file.
        Intent i = new Intent(app, PreviewedActivity.class).setData(Uri.parse("file:///pics/x-id-.png"))
                .putExtra(Common.ID_WORKSPACE, id).putExtra("uri_file", "/pics/x-id-.png");
        return Robolectric.buildActivity(PreviewedActivity.class, i).setup().get();
    }

    @Test
    public void backGoesToShareWithSameExtrasOrToWorkspace() {
        // With a work id, back goes to the share screen carrying all three values.
        PreviewedActivity a = preview("*-id");
        a.getOnBackPressedDispatcher().onBackPressed();
        Intent share = next(a, ShareActivity.class);
        assertEquals("*-id", share.getStringExtra(Common.ID_WORKSPACE));
        assertEquals("/pics/x-id-.png", share.getStringExtra("uri_file"));
        assertEquals("file:///pics/x-id-.png", share.getDataString());
        assertTrue(a.isFinishing());

        // With the id "***", back goes to the saved works list instead.
        PreviewedActivity b = preview("***");
        b.getOnBackPressedDispatcher().onBackPressed();
        next(b, WorkspaceAct.class);
    }

    // ---------- choose language ----------
    private Intent chooseLang(boolean fromSettings, int button) {
        Intent i = new Intent(app, ChoiceLangActivity.class);
        // The string "true" under setting marks entry from Settings; only then is the back button
        // visible.
        if (fromSettings) i.putExtra("setting", "true");
        ChoiceLangActivity a = Robolectric.buildActivity(ChoiceLangActivity.class, i).setup().get();
        assertEquals(fromSettings ? View.VISIBLE : View.GONE, a.findViewById(R.id.btn_onBack).getVisibility());
        click(a, button);
        assertTrue(a.isFinishing());
        return shadowOf(a).getNextStartedActivity();
    }

    private String homeTile() {
        // A fresh launch screen shows whether the stored language reaches activities created after
        // the choice.
        return ((TextView) Robolectric.setupActivity(SlashScreenActivity.class).findViewById(R.id.btn_workspace)).getText().toString();
    }

    @Test
    public void choicePersistsAndNextScreenShowsThatLanguage() {
        // English from Settings stores en and returns to Settings in a cleared task.
        Intent next = chooseLang(true, R.id.btn_english);
        assertEquals("en", LocaleHelper.getLanguage(app));
        assertEquals(SettingActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(clearsTask(next));
        // Settings built with the returned intent shows the English title and the English about
        // row.
        SettingActivity s = Robolectric.buildActivity(SettingActivity.class, next).setup().get();
        assertEquals("Settings", ((TextView) s.findViewById(R.id.title)).getText().toString());
        assertEquals(View.VISIBLE, s.findViewById(R.id.about_en).getVisibility());
        assertEquals("My works", homeTile());

        next = chooseLang(true, R.id.btn_arabic);
        assertEquals("ar", LocaleHelper.getLanguage(app));
        // After Arabic, the same checks show the Arabic title and hide the English about row.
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
    public void firstRunChoiceGoesToHome() {
        // Without the setting extra the choice goes to the home hub, clearing the task.
        Intent next = chooseLang(false, R.id.btn_arabic);
        assertEquals(StartWorkActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(clearsTask(next));
    }

    // ---------- settings ----------
    @Test
    public void settingsItemsOpenTheirScreens() {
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
        // The shared text equals the share_text resource exactly.
        assertEquals(app.getString(R.string.share_text), share.getStringExtra(Intent.EXTRA_TEXT));
        click(a, R.id.item_rate);
        assertEquals("market://details?id=" + app.getPackageName(), shadowOf(a).getNextStartedActivity().getDataString());
        // No item so far finished Settings.
        assertFalse(a.isFinishing());
        click(a, R.id.item_lang);
        Intent lang = next(a, ChoiceLangActivity.class);
        // The language screen is opened marked as coming from Settings, in a cleared task.
        assertEquals("true", lang.getStringExtra("setting"));
        assertTrue(clearsTask(lang));
    }

    @Test
    public void backGoesHomeUnlessOpenedFromShare() {
        SettingActivity a = Robolectric.setupActivity(SettingActivity.class);
        a.getOnBackPressedDispatcher().onBackPressed();
        // Back from Settings goes to the home hub in a cleared task.
        assertTrue(clearsTask(next(a, StartWorkActivity.class)));

        // Opened with IsShareAct set to "true", the back button just finishes Settings and starts
        // nothing.
        Intent i = new Intent(app, SettingActivity.class).putExtra("IsShareAct", "true");
        SettingActivity b = Robolectric.buildActivity(SettingActivity.class, i).setup().get();
        click(b, R.id.btn_onBack);
        assertTrue(b.isFinishing());
        assertNull(shadowOf(b).getNextStartedActivity());
    }

    // ---------- about ----------
    @Test
    public void aboutListsTheStoryAndItsRowsGrantNothing() {
        AboutActivity a = Robolectric.setupActivity(AboutActivity.class);
        RecyclerView rv = a.findViewById(R.id.rv_about);
        // The story list holds exactly 25 rows.
        assertEquals(25, rv.getAdapter().getItemCount());
        // The hidden toSecret callback: no row calls it, however often tapped.
        for (int p = 0; p < 3; p++) {
            View r = row(rv, p);
            for (int k = 0; k < 2; k++) {
                // The first three rows, their image and their text are each tapped twice;
                // afterwards the app must still not count as subscribed.
                r.performClick();
                r.findViewById(R.id.image_about_1).performClick();
                r.findViewById(R.id.text_about).performClick();
            }
        }
        assertFalse(BillingPreferences.isSubscribe(app));

        click(a, R.id.btn_instagram);
        assertEquals("com.instagram.android", shadowOf(a).getNextStartedActivity().getPackage());
        click(a, R.id.btn_ytb);
        // The video button opens a vnd.youtube uri.
        assertTrue(shadowOf(a).getNextStartedActivity().getDataString().startsWith("vnd.youtube:"));
        click(a, R.id.btn_onBack);
        assertTrue(a.isFinishing());
    }

    // ---------- competition ----------
    @Test
    public void competitionLinksOpenInstagram() {
        CompetitionActivity a = Robolectric.setupActivity(CompetitionActivity.class);
        // The title comes from the best_design resource.
        assertEquals(app.getString(R.string.best_design), ((TextView) a.findViewById(R.id.title)).getText().toString());
        // Done opens an ACTION_VIEW intent aimed at the Instagram app package; the win link does
        // the same.
        click(a, R.id.btn_done);
        Intent done = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, done.getAction());
        assertEquals("com.instagram.android", done.getPackage());
        click(a, R.id.link_win);
        assertEquals("com.instagram.android", shadowOf(a).getNextStartedActivity().getPackage());
        a.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(a.isFinishing());
    }

    // ---------- tutorials (pro-gated subscribe button) ----------
    @Test
    public void unpaidSeesSubscribeButtonAndVideosOpenYoutube() {
        TutorialProAct a = Robolectric.setupActivity(TutorialProAct.class);
        // Unpaid users see the subscribe button, which opens the features screen.
        assertEquals(View.VISIBLE, a.findViewById(R.id.btn_to_subscribe).getVisibility());
        click(a, R.id.btn_to_subscribe);
        next(a, FeaturesKarmousActivity.class);
        RecyclerView rv = a.findViewById(R.id.rv_idee_design);
        // More than 20 design ideas are listed.
        assertTrue(rv.getAdapter().getItemCount() > 20);
        row(rv, 0).findViewById(R.id.btn_to_ytb).performClick();
        // The first row's video button opens this exact vnd.youtube uri.
        assertEquals("vnd.youtube:VOEtY_LNpwg", shadowOf(a).getNextStartedActivity().getDataString());
        click(a, R.id.btn_onBack);
        assertTrue(a.isFinishing());
    }

    @Test
    public void subscriberHasNoSubscribeButton() {
        BillingPreferences.saveSubscribeAllItemValueToTrue(app); // paid, by the test alone
        TutorialProAct a = Robolectric.setupActivity(TutorialProAct.class);
        // With the subscriber flag set, the button is gone.
        assertEquals(View.GONE, a.findViewById(R.id.btn_to_subscribe).getVisibility());
    }

    // ---------- share / rate / companion app ----------
    private void installBrowserFor(String url) {
        // Registers a fake activity under the package browser that resolves ACTION_VIEW for
        // exactly this URL.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), browser);
    }

    @Test
    public void withoutStoreOrCompanionTheWebPagesOpen() {
        String web = "http://play.google.com/store/apps/details?id=" + app.getPackageName();
        String companionPage = "https://play.google.com/store/apps/details?id=zendenex.asaloun.quranvideoediting";
        installBrowserFor(web);
        installBrowserFor(companionPage);
        // With activity checks on, Robolectric throws for any start no registered activity
        // resolves; no handler exists for market uris, so rating has to end on the http store
        // page.
        shadowOf(app).checkActivities(true); // only what is installed can be opened
        SettingActivity a = Robolectric.setupActivity(SettingActivity.class);
        click(a, R.id.item_rate);
        assertEquals(web, shadowOf(a).getNextStartedActivity().getDataString());
        // While the companion app is absent, its item opens the companion's web store page.
        click(a, R.id.item_asaloun);
        assertEquals(companionPage, shadowOf(a).getNextStartedActivity().getDataString());

        ComponentName companion = new ComponentName("zendenex.asaloun.quranvideoediting",
                "zendenex.asaloun.quranvideoediting.islamicdesing.arabicfont.BissmillahAct");
        // Once the companion's activity is registered, the same item launches it directly by
        // component.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(companion);
        click(a, R.id.item_asaloun);
        assertEquals(companion, shadowOf(a).getNextStartedActivity().getComponent());
    }
}
