/*
 * Settings page fragment that inflates the settings layout and shows or hides parts of it
 * according to integer resources. Each switch works the same way: value 0 makes the part visible,
 * and any other value sets it to GONE, so it takes no layout space. The instance is retained
 * across configuration changes, while its views are looked up again on each onCreateView.
 */
package com.raldator.carbonium;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

public class SettingsFrag extends Fragment {
    static ImageView watch_back;
    static CheckBox checkBox;

    private final String TAG ="SettingsFrag";
    private LinearLayout  section_theme, section_accent, section_logo, section_sweep, section_temp ;
    private Spinner date_gauge;


    public SettingsFrag() {
        // "Required empty public constructor"
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.i(TAG, "onCreate");
        super.onCreate(savedInstanceState);

        // Lets this fragment take part in the host activity's options menu.
        setHasOptionsMenu(true);

        // Keeps this instance across configuration changes. onCreate is then not run again, but
        // onCreateView is, which is why the view fields are reassigned there.
        setRetainInstance(true);

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Log.i(TAG, "onCreateView");
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_settings, container, false);
        if (rootView != null) {

            // Reassigned from the newly inflated root each time, so the fields never point at
            // views from an earlier layout.
            section_theme = (LinearLayout) rootView.findViewById(R.id.section_theme);
            section_accent = (LinearLayout) rootView.findViewById(R.id.section_accent);
            section_logo = (LinearLayout) rootView.findViewById(R.id.section_logo);
            section_sweep = (LinearLayout) rootView.findViewById(R.id.section_sweep);
            section_temp = (LinearLayout) rootView.findViewById(R.id.section_temp);
            // date_gauge is given the widget_battery_type spinner; the battery gauge resource
            // below decides whether it is shown.
            date_gauge = (Spinner) rootView.findViewById(R.id.widget_battery_type);

        }


        // Hide some facets of settings pane from XML

        // Theme section
        if (getResources().getInteger(R.integer.theme_options) == 0) {
            // The resource values can differ by configuration qualifier, so which sections appear
            // can vary with the device's configuration.
            section_theme.setVisibility(View.VISIBLE);
        } else {
            section_theme.setVisibility(View.GONE);
        }

        // Accent section
        if (getResources().getInteger(R.integer.accent_options) == 0) {
            section_accent.setVisibility(View.VISIBLE);
        } else {
            section_accent.setVisibility(View.GONE);
        }

        // Logo section
        if (getResources().getInteger(R.integer.logo_options) == 0) {
            section_logo.setVisibility(View.VISIBLE);
        } else {
            section_logo.setVisibility(View.GONE);
        }

        // Sweep section
        if (getResources().getInteger(R.integer.sweep_options) == 0) {
            section_sweep.setVisibility(View.VISIBLE);
        } else {
            section_sweep.setVisibility(View.GONE);
        }

        // TEMP section
        if (getResources().getInteger(R.integer.temp_options) == 0) {
            section_temp.setVisibility(View.VISIBLE);
        } else {
            section_temp.setVisibility(View.GONE);
        }

        // Battery gauge type picker
        if (getResources().getInteger(R.integer.battery_gauge_options) == 0) {
            // Only this spinner is hidden, not its whole section; the activity can still set it up
            // and listen to it by id.
            date_gauge.setVisibility(View.VISIBLE);
        } else {
            date_gauge.setVisibility(View.GONE);
        }


        // The returned view replaces any earlier one, including after a configuration change with
        // the retained instance.
        return rootView;
    }


}
