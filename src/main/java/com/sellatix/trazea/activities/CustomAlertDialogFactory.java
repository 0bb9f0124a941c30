/*
 * Builder for the app's alert. The constructor fixes the activity, title and optional listener,
 * and each setter fills in an optional text and returns the same factory for chaining. build
 * inflates dialog_custom_alert into a new Dialog. Each text view appears only when its text is
 * non-empty, the positive button always appears, and either button dismisses the dialog before
 * telling the listener which one was pressed. Each call to build gives a fresh Dialog with the
 * same texts.
 */
package com.sellatix.trazea.activities;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.sellatix.trazea.R;

/**
 * Builds the app's alert dialog: a title, optional subtitle, highlighted text and message, a
 * positive button and, when given a text, a negative one. Parts not set stay hidden.
 */
public class CustomAlertDialogFactory {

    private final Activity activity;
    private final String title;
    private final OnClickCustomAlert listener;

    private String subtitleText;
    private String highlightedText;
    private String messageText;
    private String positiveButtonText;
    private String negativeButtonText;
    /**
     * A colour resource id, not a colour value; 0 keeps the layout's own background.
     */
    private int positiveButtonBackgroundColor;

    /**
     * The listener may be null; otherwise it hears which button closed the dialog.
     */
    public CustomAlertDialogFactory(Activity activity, String title, OnClickCustomAlert listener) {
        this.activity = activity;
        this.title = title;
        this.listener = listener;
    }

    public CustomAlertDialogFactory setSubtitleText(String subtitleText) {
        this.subtitleText = subtitleText;
        return this;
    }

    /**
     * The resource is turned into text at call time, not in build, and then follows the same path
     * as the String overload.
     */
    public CustomAlertDialogFactory setSubtitleText(int subtitleText) {
        return setSubtitleText(activity.getString(subtitleText));
    }

    public CustomAlertDialogFactory setHighlightedText(String highlightedText) {
        this.highlightedText = highlightedText;
        return this;
    }

    /**
     * The message can be set only from a resource id; there is no String setter for it.
     */
    public CustomAlertDialogFactory setMessageText(int messageText) {
        this.messageText = activity.getString(messageText);
        return this;
    }

    public CustomAlertDialogFactory setPositiveButtonText(String positiveButtonText) {
        this.positiveButtonText = positiveButtonText;
        return this;
    }

    public CustomAlertDialogFactory setPositiveButtonText(int positiveButtonText) {
        return setPositiveButtonText(activity.getString(positiveButtonText));
    }

    public CustomAlertDialogFactory setNegativeButtonText(String negativeButtonText) {
        this.negativeButtonText = negativeButtonText;
        return this;
    }

    public CustomAlertDialogFactory setNegativeButtonText(int negativeButtonText) {
        return setNegativeButtonText(activity.getString(negativeButtonText));
    }

    /**
     * Takes a colour resource id.
     */
    public CustomAlertDialogFactory setPositiveButtonBackgroundColor(int positiveButtonBackgroundColor) {
        this.positiveButtonBackgroundColor = positiveButtonBackgroundColor;
        return this;
    }

    public Dialog build() {
        Dialog dialog = new Dialog(activity);
        // Drops the title bar and makes the window background transparent, so only the layout's
        // own content shows.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_custom_alert);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        showText(dialog, R.id.cad_tv_title, title);
        showText(dialog, R.id.cad_tv_subtitle, subtitleText);
        showText(dialog, R.id.cad_tv_highlighted, highlightedText);
        showText(dialog, R.id.cad_tv_message, messageText);

        // The positive button is always there; without a text of its own it says OK.
        TextView positiveButton = dialog.findViewById(R.id.cad_btn_positive);
        positiveButton.setText(positiveButtonText != null ? positiveButtonText : activity.getString(R.string.ok));
        positiveButton.setVisibility(View.VISIBLE);
        // Skips tinting when no colour was set, because ContextCompat.getColor would throw
        // Resources.NotFoundException for id 0.
        if (positiveButtonBackgroundColor != 0)
            positiveButton.setBackgroundColor(ContextCompat.getColor(activity, positiveButtonBackgroundColor));
        positiveButton.setOnClickListener(view -> onButtonClicked(dialog, true));

        TextView negativeButton = dialog.findViewById(R.id.cad_btn_negative);
        // The negative button's visibility goes through showText, so with no negative text it is
        // hidden and gets no listener.
        if (showText(dialog, R.id.cad_btn_negative, negativeButtonText))
            negativeButton.setOnClickListener(view -> onButtonClicked(dialog, false));

        return dialog;
    }

    private boolean showText(Dialog dialog, int viewId, String text) {
        TextView textView = dialog.findViewById(viewId);
        // Null and "" both count as absent, so setSubtitleText("") hides the subtitle just as
        // leaving it unset does.
        boolean shown = text != null && !text.isEmpty();
        textView.setText(text);
        textView.setVisibility(shown ? View.VISIBLE : View.GONE);
        return shown;
    }

    private void onButtonClicked(Dialog dialog, boolean positiveOption) {
        // The dialog is dismissed before the listener runs, so the listener can open another
        // dialog or close the activity after this one is gone.
        dialog.dismiss();
        if (listener != null)
            listener.onButtonClicked(positiveOption);
    }
}
