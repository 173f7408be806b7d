/*
 * Builds AlertDialogs that restyle a given EditText. The font picker lists FontProvider's names
 * through a FontAdapter and sets the chosen typeface. The colour picker lists fixed colour names
 * and sets the matching colour. showAlert shows a message whose OK button only closes the dialog.
 * Each dialog is shown at once and changes nothing but the EditText it was given.
 */
package com.dorrotra.Utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.widget.EditText;

import com.dorrotra.adapters.FontAdapter;
import com.dorrotra.model.FontProvider;

import java.util.List;

/**
 * The app's small dialogs: font and colour pickers for a text overlay, and a plain alert.
 */
public class DialogHelper {
    /**
     * One shared instance is enough, because the class keeps no state between calls.
     */
    public static final DialogHelper instance = new DialogHelper();

    /**
     * COLOR_NAMES and COLORS are parallel arrays, and the tapped row index picks from both, so
     * entry i must name the same colour in each. For example, row 2 shows Red and sets Color.RED.
     */
    private static final String[] COLOR_NAMES = {"Black", "White", "Red", "Green", "Blue", "Yellow"};
    private static final int[] COLORS = {Color.BLACK, Color.WHITE, Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW};

    public void showFontPicker(Activity activity, final EditText text) {
        final FontProvider fontProvider = new FontProvider(activity);
        final List<String> names = fontProvider.getFontNames();
        new AlertDialog.Builder(activity)
                .setTitle("Font")
                .setAdapter(new FontAdapter(activity, names, fontProvider), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the tapped row, and it indexes the same names list the adapter
                        // shows, so the label and the typeface always match.
                        text.setTypeface(fontProvider.getTypeface(names.get(which)));
                    }
                })
                .show();
    }

    /** onPicked, when given, runs after the picked colour is set on the text. */
    public void showColorPicker(Activity activity, final EditText text, final Runnable onPicked) {
        new AlertDialog.Builder(activity)
                .setTitle("Color")
                .setItems(COLOR_NAMES, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        text.setTextColor(COLORS[which]);
                        if (onPicked != null) onPicked.run();
                    }
                })
                .show();
    }

    public void showAlert(Context context, String message) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton("OK", null)
                .show();
    }
}
