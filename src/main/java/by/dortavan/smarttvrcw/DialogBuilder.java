/*
 * Collects an icon, style, title, text, button label, button handler and cancel callback through
 * chained setters, then build turns them into a support AlertDialog. The useDefault methods fill
 * style, texts and button label from resources; fields left unset stay null or 0.
 */
package by.dortavan.smarttvrcw;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.support.v7.app.AlertDialog;

/**
 * Builds the dialog with an image, a title, a text and one button.
 */
public final class DialogBuilder {

    public interface ButtonHandler {
        void onClick(Dismissible dialog);
    }

    private final Context context;
    private Drawable drawable;
    /**
     * Stays 0 unless useDefaultStyle is called, and is passed as the theme to AlertDialog.Builder.
     */
    private int style;
    private String title;
    private String text;
    private String button;
    private ButtonHandler onButtonClick;
    private DialogCallback callback;

    public DialogBuilder(Context context) {
        this.context = context;
    }

    public DialogBuilder setDrawable(Drawable drawable) {
        this.drawable = drawable;
        return this;
    }

    public DialogBuilder useDefaultStyle() {
        this.style = R.style.Theme_AppCompat_Dialog_Alert;
        return this;
    }

    public DialogBuilder useDefaultText() {
        this.title = context.getString(R.string.dialog_title);
        this.text = context.getString(R.string.dialog_text);
        return this;
    }

    public DialogBuilder useDefaultButtons() {
        this.button = context.getString(R.string.dialog_button);
        return this;
    }

    public DialogBuilder setOnButtonClick(ButtonHandler onButtonClick) {
        this.onButtonClick = onButtonClick;
        return this;
    }

    public DialogBuilder setCallback(DialogCallback callback) {
        this.callback = callback;
        return this;
    }

    /**
     * The button goes to the button handler and a cancel (back, outside touch) to the callback.
     */
    public Dialog build() {
        // Icon, title, message and style are read now, so changing them after build does not
        // affect the dialog.
        final AlertDialog dialog = new AlertDialog.Builder(context, style)
                .setIcon(drawable)
                .setTitle(title)
                .setMessage(text)
                .create();
        // The handler is read from the field when the button is clicked, not at build time, so it
        // must be set by then. It receives a Dismissible that dismisses this dialog.
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, button,
                (d, which) -> onButtonClick.onClick(dialog::dismiss));
        // A cancel passes the dialog itself to the callback, also read from the field when the
        // cancel happens.
        dialog.setOnCancelListener(d -> callback.onClick(dialog));
        return dialog;
    }
}
