/*
 * Shows a dialog that displays one drawable with the builder's default style, text and buttons; a
 * button click dismisses it.
 */
package by.dortavan.smarttvrcw.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

import by.dortavan.smarttvrcw.DialogBuilder;
import by.dortavan.smarttvrcw.Dismissible;

public final class DrawableDialogHelper {

    private Context context;

    public DrawableDialogHelper(Context context) {
        this.context = context;
    }

    public final void show(Drawable drawable) {
        // A new builder and dialog are made on each show call, using the context given at
        // construction.
        DialogBuilder builder = new DialogBuilder(this.context)
                .setDrawable(drawable)
                .useDefaultStyle()
                .useDefaultText()
                .useDefaultButtons()
                .setOnButtonClick(Dismissible::dismiss)
                .setCallback(new DismissListener());
        new DefaultDismissListener();
        builder.build().show();
    }
}
