/*
 * Compares the installed version name with the one stored in settings and writes a rebuilt
 * settings object when they differ or none is stored.
 */
package by.dortavan.smarttvrcw;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;

import javax.inject.Inject;

public final class VersionChecker {
    private SettingsRepository settingsRepository;

    private Context context;

    @Inject
    public VersionChecker(SettingsRepository settingsRepository, Context context) {
        this.settingsRepository = settingsRepository;
        this.context = context;
    }

    /**
     * When no version is stored, it saves a new settings object holding only the version. When the
     * version has changed, it carries over items and title only when they are non-null, and always
     * copies subtitle and extra. An equal version leaves storage unchanged. Example: stored "1.2"
     * and installed "1.3" saves version "1.3" with the old items, title, subtitle and extra.
     */
    public final void checkVersion() {
        AppSettings current = settingsRepository.getSettings();
        String currentVersion = current.getVersion();
        PackageInfo pInfo = null;
        try {
            // Flags 0 request only basic package info, which includes versionName.
            pInfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        AppSettings settings = new AppSettings();
        String version = pInfo.versionName;
        ArrayList<String> items = current.getItems();
        if (currentVersion == null) {
            settings.setVersion(version);
            settingsRepository.saveSettings(settings);
        } else {
            if (!version.equals(currentVersion)) {
                settings.setVersion(version);
                if(items != null) {
                    settings.setItems(items);
                }
                if (current.getTitle() != null) {
                    settings.setTitle(current.getTitle());
                }
                settings.setSubtitle(current.getSubtitle());
                settings.setExtra(current.getExtra());
                settingsRepository.saveSettings(settings);
            }
        }
    }
}
