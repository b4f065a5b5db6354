package by.dortavan.smarttvrcw.presentation;

import by.dortavan.smarttvrcw.SettingsRepository;
import by.dortavan.smarttvrcw.VersionChecker;

/**
 * Static setters that assign StartActivity's package-private injected fields directly, which works
 * because both classes share a package.
 */
public final class StartActivityInjector {

	public static void setVersionChecker(StartActivity activity, VersionChecker versionChecker){
		activity.versionChecker = versionChecker;
	}

	public static void setSettings(StartActivity activity, SettingsRepository settings){
		activity.settings = settings;
	}
}
