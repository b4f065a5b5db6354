/*
 * Builds the about screen by inflating its layout and filling the version line from the app's own
 * package info.
 */
package by.dortavan.smarttvrcw;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Shows the app's name and version.
 */
public class AboutFragment extends Fragment {

    public static Fragment newInstance() {
        return new AboutFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_about, container, false);
        try {
            // The version comes from the installed package's versionName and is formatted into the
            // about_version string.
            String version = getContext().getPackageManager()
                    .getPackageInfo(getContext().getPackageName(), 0).versionName;
            ((TextView) v.findViewById(R.id.tvAboutVersion)).setText(getString(R.string.about_version, version));
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, the view is still returned, only without the version
            // text set.
            e.printStackTrace();
        }
        return v;
    }
}
