package zendenex.karmous.quran.islamicdesing.arabicfont;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.PopupMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;

/** J1: the launcher shows its three actions and its settings menu. */
@RunWith(RobolectricTestRunner.class)
public class SlashScreenActivityTest {

    @Test
    public void showsThreeActions() {
        SlashScreenActivity activity = Robolectric.setupActivity(SlashScreenActivity.class);
        assertTrue(activity.findViewById(R.id.btn_new_project).isShown());
        assertTrue(activity.findViewById(R.id.btn_workspace).isShown());
        assertTrue(activity.findViewById(R.id.btn_add_text_to_img).isShown());
    }

    @Test
    public void settingsOpensMenuWithSixItems() {
        SlashScreenActivity activity = Robolectric.setupActivity(SlashScreenActivity.class);
        activity.findViewById(R.id.settings).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        assertEquals(6, menu.getMenu().size());
    }
}
