/*
 * Plain holder of the stored settings, which SettingsRepository writes and reads as a single Gson
 * JSON string. A new instance has null strings and false flags, and that is what the repository
 * returns when nothing has been stored yet.
 */
package by.dortavan.smarttvrcw;

import java.util.ArrayList;

/**
 * The app's stored settings; SettingsRepository keeps them across restarts.
 */
public final class AppSettings {
    /**
     * Gson stores these fields under their names, so renaming a field stops older stored values
     * from being read into it.
     */
    private String version;
    private ArrayList<String> items;
    private String title;
    private String subtitle;
    private String extra;
    private String token;
    /**
     * The two loaded flags have setters only in this class, but Gson still writes and reads them
     * with the other fields.
     */
    private boolean baseButtonsLoaded;
    private boolean advancedButtonsLoaded;
    private boolean rotated;
    private boolean setupFinished;
    private boolean purchased;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Returns the stored list itself, so changing it changes this settings object; the change is
     * kept only after saveSettings.
     */
    public ArrayList<String> getItems() {
        return items;
    }

    public void setItems(ArrayList<String> items) {
        this.items = items;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setBaseButtonsLoaded(boolean baseButtonsLoaded) {
        this.baseButtonsLoaded = baseButtonsLoaded;
    }

    public void setAdvancedButtonsLoaded(boolean advancedButtonsLoaded) {
        this.advancedButtonsLoaded = advancedButtonsLoaded;
    }

    public boolean isRotated() {
        return rotated;
    }

    public void setRotated(boolean rotated) {
        this.rotated = rotated;
    }

    public boolean isSetupFinished() {
        return setupFinished;
    }

    public void setSetupFinished(boolean setupFinished) {
        this.setupFinished = setupFinished;
    }

    public boolean isPurchased() {
        return purchased;
    }

    public void setPurchased(boolean purchased) {
        this.purchased = purchased;
    }
}
