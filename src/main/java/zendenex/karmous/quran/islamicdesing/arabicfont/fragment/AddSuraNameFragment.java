/*
 * Shows a spinner of sura names from the sura_names array. When the add button is pressed, it
 * sends the selected sura's one-based number, padded with zeros to three digits, to the
 * IProImageCallback. getInstance shares one static instance, which onDestroyView clears, while the
 * callback itself is dropped in onDestroy.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;
import zendenex.karmous.quran.islamicdesing.arabicfont.databinding.FragmentAddSuraNameBinding;

public class AddSuraNameFragment extends Fragment {

    public static AddSuraNameFragment instance;

    private FragmentAddSuraNameBinding suraNameBinding;
    private ProDataFragment.IProImageCallback iProImageCallback;

    /**
     * An existing instance is returned unchanged, so the callback argument only takes effect when
     * a new fragment is created.
     */
    public static synchronized AddSuraNameFragment getInstance( ProDataFragment.IProImageCallback iProImageCallback) {
        if (instance == null) {
            instance = new AddSuraNameFragment(iProImageCallback);
        }
        return instance;
    }

    public AddSuraNameFragment(ProDataFragment.IProImageCallback iProImageCallback) {
        this.iProImageCallback= iProImageCallback;
    }

    public AddSuraNameFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment

        suraNameBinding = FragmentAddSuraNameBinding
                .inflate(inflater, container, false);

        View view = suraNameBinding.getRoot();

        // Without a callback, as after the no-argument constructor, the spinner and button are
        // left unwired.
        if(iProImageCallback==null){
            return  view;
        }

        String[] spinnerItems = getResources().getStringArray(R.array.sura_names);
        Spinner pick_sura_name = view.findViewById(R.id.pick_sura_name);

        ArrayAdapter<String> adapter =
                new ArrayAdapter<String>(getContext() , R.layout.color_spinner_layout , spinnerItems);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        pick_sura_name.setAdapter(adapter);

        view.findViewById(R.id.btn_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (iProImageCallback != null) {

                    // Sura numbers are zero-padded to three digits
                    if (pick_sura_name.getSelectedItemPosition()< 9 ){
                        // Positions 0 to 8 become "001" to "009"; for example, position 4 sends
                        // "005".
                        iProImageCallback.onAddSuraName("00"+(pick_sura_name.getSelectedItemPosition()+1));
                    }else if (pick_sura_name.getSelectedItemPosition() < 99 ){
                        // Positions 9 to 98 get one leading zero; for example, position 9 sends
                        // "010".
                        iProImageCallback.onAddSuraName("0"+(pick_sura_name.getSelectedItemPosition()+1));
                    }else {
                        // Position 99 and above already give three digits; for example, position
                        // 113 sends "114".
                        iProImageCallback.onAddSuraName(""+(pick_sura_name.getSelectedItemPosition()+1));
                    }

                }
            }
        });


        return view;
    }


    @Override
    public void onDestroy() {
        // Once the callback is null, any later click passes the null check and sends nothing.
        iProImageCallback = null;
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {

        if (suraNameBinding != null) {

            suraNameBinding.getRoot().removeAllViews();

            suraNameBinding = null;
        }


        // Cleared so the next getInstance call builds a fresh fragment with the callback it is
        // given.
        instance=null;

        super.onDestroyView();
    }
}
