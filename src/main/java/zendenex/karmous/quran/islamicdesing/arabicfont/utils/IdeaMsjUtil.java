/*
 * Decides when to show an occasional message dialog and which message it shows, keeping all state
 * in the private "idea_msj" preferences. Callers bump a counter with count(), and setupMsj()
 * reports readiness once that counter passes one threshold before the first dismissal and a higher
 * one after it. showDialog() displays the given text and address, and its button resets the
 * counter and clears the first-show flag. getIndex() picks a random row of the quran_msj array
 * while avoiding recent picks, and getMsj/getAdress read the text for that row.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;
import zendenex.karmous.quran.islamicdesing.arabicfont.widget.FButton;

import java.util.Random;

public class IdeaMsjUtil {


    /**
     * Compared with a strict greater-than, so readiness starts at the sixth count() before the
     * first dismissal and at the eleventh after it.
     */
    private final int FIRST_SHOW_THRESHOLD = 5;
    private final int LATER_SHOW_THRESHOLD = 10;

    private Context mContext;
    private Random random;

    private SharedPreferences prefs;
    private Resources res;

    public IdeaMsjUtil(Context mContext, Resources re) {
        this.mContext = mContext;
        this.random = new Random();
        // One preferences file holds the "count", "first_show" and "index" keys that the methods
        // below share.
        this.prefs = mContext.getSharedPreferences("idea_msj", Context.MODE_PRIVATE);
        this.res = re;
    }

    /**
     * Read, add one, then write back with apply(), which commits in the background.
     */
    public void count() {
        int count = prefs.getInt("count", 0);
        count++;
        prefs.edit().putInt("count", count).apply();
    }

    public int getCount() {
        return prefs.getInt("count", 0);
    }
    /**
     * Defaults to true, so a fresh install uses FIRST_SHOW_THRESHOLD until the dialog button calls
     * setupFirstShow().
     */
    public boolean isFirstShow() {
        return prefs.getBoolean("first_show",true);
    }

    public void setupFirstShow() {
         prefs.edit().putBoolean("first_show",false).apply();
    }

    /**
     * Only reads state, so it keeps returning true until the dialog button resets the count; for
     * example, a count of 6 with first_show still true gives 6 > 5, which is ready.
     */
    public boolean setupMsj() {
        boolean isFirst = isFirstShow();
        boolean isReady = false;
        if(isFirst){
            if (getCount() > FIRST_SHOW_THRESHOLD) {
                isReady = true;
            }
        }else {
            if (getCount() > LATER_SHOW_THRESHOLD) {
                isReady = true;
            }
        }
        return isReady;
    }

    private void resetCount() {
        prefs.edit().putInt("count", 0).apply();
    }

    public void showDialog(String collectText, String address) {
        final Typeface[] iconFont = new Typeface[1];
        // Single-element arrays let the anonymous click listener below null out the dialog and its
        // view after dismissing.
        final Dialog[] dialog = {new Dialog(mContext, R.style.AppTheme_AppCompat_Dialog_Alert_NoFloating)};
        dialog[0].requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog[0].getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog[0].getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog[0].setCancelable(true);
        final View[] dialogView = {LayoutInflater.from(mContext).inflate(R.layout.layout_rate_app, null)};
        dialog[0].setContentView(dialogView[0]);


        // Typeface.createFromAsset throws if this asset file cannot be found, so showDialog fails
        // before the dialog is shown.
        iconFont[0] = Typeface.createFromAsset(res.getAssets(), "fonts/arabic/الجزيرة.ttf");


        FButton btn_try_pro = (FButton) dialogView[0].findViewById(R.id.btn_try_pro);
        btn_try_pro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button is the only place that resets the counter and moves readiness to the
                // higher LATER_SHOW_THRESHOLD.
                resetCount();
                setupFirstShow();
                dialogView[0] =null;
                dialog[0].dismiss();
                dialog[0] =null;
            }
        });

        TextView btn_remander = (TextView) dialogView[0].findViewById(R.id.btn_remander);
        btn_remander.setVisibility(View.GONE);

        TextView text_rate_app = (TextView) dialogView[0].findViewById(R.id.text_rate_app);
        text_rate_app.setTextColor(0xFFFFC000);

        TextView allah = (TextView) dialogView[0].findViewById(R.id.allah);
        allah.setVisibility(View.VISIBLE);

        TextView adress = (TextView) dialogView[0].findViewById(R.id.adress);
        adress.setVisibility(View.VISIBLE);




        if (iconFont[0] != null) {
            adress.setTypeface(iconFont[0]);
            text_rate_app.setTypeface(iconFont[0]);
            allah.setTypeface(iconFont[0]);
            btn_try_pro.setTypeface(iconFont[0]);
        }

        text_rate_app.setText(collectText);
        btn_try_pro.setText("تم");
        adress.setText(address);


        dialog[0].show();
    }

    /**
     * The history string is every past index joined with no separator, so contains() also matches
     * digit runs; for example, with "12" stored, the picks 1, 2 and 12 all count as used.
     */
    public int getIndex() {
        int index = 0;
        try {
            String ind = "";
            String lastIndex = "";
            ind = prefs.getString("index", "");
            int length = res.getStringArray(R.array.quran_msj).length;
            index = random.nextInt(length);
            int c = 0;
            // Draws at most seven more times, so when most rows are taken a repeat can still come
            // back.
            while (ind.contains("" + index)) {
                index = random.nextInt(length);
                c++;
                if (c > 6) {
                    break;
                }
            }
            ind += index;
            // Once the joined string would pass 42 characters, lastIndex stays empty and the
            // history starts over.
            if (ind.length() <= 42) {
                lastIndex = ind;
            }

            if (index >= length) {
                index = 0;
            }

            prefs.edit().putString("index", lastIndex).apply();
        } catch (Exception e) {
            index = 0;
        }
        return index;
    }

    public String getMsj(int index) {
        String[] msj = res.getStringArray(R.array.quran_msj);
        return msj[index];
    }

    /**
     * Uses an index bounded by the quran_msj length, so quran_adress must have at least as many
     * rows or the lookup throws.
     */
    public String getAdress(int index) {

        String[] msj = res.getStringArray(R.array.quran_adress);

        return msj[index];
    }
}
