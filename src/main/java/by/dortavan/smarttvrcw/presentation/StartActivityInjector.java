package by.dortavan.smarttvrcw.presentation;

import by.dortavan.smarttvrcw.SettingsRepository;
import by.dortavan.smarttvrcw.VersionChecker;

/**
 * Assigns StartActivity's package-private injected fields, which is why it must live in the same
 * package.
 */
public final class StartActivityInjector {

	public static void setInitializer(StartActivity arg, VersionChecker argInitializer){
		arg.initializer = argInitializer;
	}

	public static void setSettings(StartActivity arg, SettingsRepository argSettings){
		arg.settings = argSettings;
	}
}
