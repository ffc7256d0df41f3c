/*
 * Builds an alert from a custom error layout holding a title, a message, an exclamation image and
 * Cancel, Retry and OK buttons. The newInstance factories put text into the fragment's arguments
 * but put button, image and listener choices into static fields. onCreateDialog copies those
 * fields into the arguments on first creation and then resets them, so the factory or setter calls
 * must come right before the dialog is created, one dialog at a time. show replaces any alert
 * already held under TAG, and errorFromRetrofitError turns a failed response body into the first
 * parsed Error.
 */
package com.lanravo.fragment.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanravo.R;
import com.lanravo.Lanravo;
import com.lanravo.model.Error;
import com.lanravo.util.Timber;
import com.lanravo.util.ViewUtils;

import java.io.InputStreamReader;

import retrofit.RetrofitError;

/**
 * Dialog that shows an error or notice message with optional Retry, Cancel and OK buttons.
 */
public class GeneralAlertDialog extends DialogFragment {

    /**
     * show adds the dialog under this tag and also uses it to find an older alert to dismiss.
     */
    public static final String TAG = GeneralAlertDialog.class.getCanonicalName();
    /**
     * Argument keys: the text keys are written by the factories, and the flag keys are written
     * only by onCreateDialog.
     */
    private static final String ARG_MESSAGE = ".message";
    private static final String ARG_TITLE = ".title";
    private static final String ARG_BUTTON = ".button";
    private static final String ARG_BUTTON_ID = ".buttonID";
    private static final String ARG_TITLE_ID = ".titleID";
    private static final String ARG_MESSAGE_ID = ".messageID";
    private static final String ARG_ALLOW_CANCEL = ".allowCancel";
    private static final String ARG_SHOW_OK = ".showOk";
    private static final String ARG_SHOW_RETRY = ".showRetry";
    private static final String ARG_SHOW_EXCLAMATOR = ".showExclamator";
    /**
     * These fields are static, so every factory call overwrites them for all instances. The values
     * present when onCreateDialog first runs decide the layout and are kept in the arguments; it
     * takes the listener and resets them.
     */
    static GeneralAlertDialog.NoticeDialogListener mListener;
    /**
     * This dialog's own listener, taken from mListener on first creation. It is never put in a
     * bundle, so after the fragment is recreated from saved state it stays null.
     */
    GeneralAlertDialog.NoticeDialogListener listener;
    private static boolean allowCancel = true;
    private static boolean showOkButton = false;
    private static boolean showRetryButton = false;
    private static boolean mShowExclamator;
    private boolean showCancelButton = true;

    /**
     * Reads the error response body as a JSON array of Error with the shared Gson and returns its
     * first entry. An empty array or a null parse gives null. Any exception, such as a missing
     * response or body, is logged and also gives null.
     */
    public static Error errorFromRetrofitError(RetrofitError error) {
        try {
            Error[] errors = Lanravo.GSON.fromJson(new InputStreamReader(error.getResponse().getBody().in()), Error[].class);
            if (errors != null && errors.length > 0) {
                return errors[0];
            }
        } catch (Exception e) {
            Timber.e("Error reading retrofitError");
        }

        return null;
    }

    /**
     * Only the message and the exclamation flag change; the other static flags keep their values.
     */
    public static GeneralAlertDialog newInstance(int messageResource) {
        GeneralAlertDialog dialog = new GeneralAlertDialog();
        Bundle bundle = new Bundle();
        dialog.setArguments(bundle);
        bundle.putInt(ARG_MESSAGE_ID, messageResource);
        mShowExclamator = true;
        return dialog;
    }

    /**
     * Sets no static flags, so the exclamation image and buttons follow the static setters.
     */
    public static GeneralAlertDialog newInstance(int titleId, int messageId, int buttonId) {
        GeneralAlertDialog dialog = new GeneralAlertDialog();
        Bundle bundle = new Bundle();
        dialog.setArguments(bundle);

        // A title id of 0 or less stores no title key, so onCreateDialog hides the title.
        if (titleId > 0) {
            bundle.putInt(ARG_TITLE_ID, titleId);
        }

        bundle.putInt(ARG_MESSAGE_ID, messageId);

        // A button id above 0 later labels the Retry button and makes it visible.
        if (buttonId > 0) {
            bundle.putInt(ARG_BUTTON_ID, buttonId);
        }

        return dialog;
    }

    public static GeneralAlertDialog newInstance(int messageResource, boolean showCancelButton, boolean showOkButton) {
        // Passes true for the exclamation image. The cancel flag goes to allowCancel and the OK
        // flag to showOkButton.
        return newInstance(messageResource, showCancelButton, showOkButton, true);
    }

    public static GeneralAlertDialog newInstance(int messageResource, boolean showCancelButton, boolean showRetryButton, GeneralAlertDialog.NoticeDialogListener listener) {
        GeneralAlertDialog dialog = new GeneralAlertDialog();
        Bundle bundle = new Bundle();
        dialog.setArguments(bundle);
        // The retry flag and listener set here are taken and cleared once onCreateDialog has built
        // the view.
        allowCancel = showCancelButton;
        setShowRetryButton(showRetryButton);
        setListener(listener);
        bundle.putInt(ARG_MESSAGE_ID, messageResource);
        return dialog;
    }

    public static GeneralAlertDialog newInstance(final int messageResource, final boolean showCancel, final boolean showOk, final boolean showExclamator) {
        GeneralAlertDialog dialog = new GeneralAlertDialog();
        Bundle bundle = new Bundle();
        dialog.setArguments(bundle);
        allowCancel = showCancel;
        showOkButton = showOk;
        bundle.putInt(ARG_MESSAGE_ID, messageResource);
        mShowExclamator = showExclamator;
        return dialog;
    }

    public static GeneralAlertDialog newInstance(String message) {
        GeneralAlertDialog dialog = new GeneralAlertDialog();
        Bundle bundle = new Bundle();
        dialog.setArguments(bundle);
        bundle.putString(ARG_MESSAGE, message);
        mShowExclamator = true;
        return dialog;
    }

    public static GeneralAlertDialog newInstance(String title, String message, String setOkButton) {
        GeneralAlertDialog dialog = new GeneralAlertDialog();
        Bundle bundle = new Bundle();
        dialog.setArguments(bundle);

        if (title != null) {
            bundle.putString(ARG_TITLE, title);
        }

        // A null message is still stored, so the key exists and the message text is set to null,
        // which a TextView shows as empty.
        bundle.putString(ARG_MESSAGE, message);

        if (setOkButton != null) {
            bundle.putString(ARG_BUTTON, setOkButton);
        }

        return dialog;
    }

    public static GeneralAlertDialog newInstance(String message, boolean showCancelButton, boolean showOkButton) {
        GeneralAlertDialog dialog = new GeneralAlertDialog();
        Bundle bundle = new Bundle();
        dialog.setArguments(bundle);
        allowCancel = showCancelButton;
        GeneralAlertDialog.showOkButton = showOkButton;
        bundle.putString(ARG_MESSAGE, message);
        mShowExclamator = true;
        return dialog;
    }

    public static GeneralAlertDialog newInstance(RetrofitError error) {
        final Error lanravoError = errorFromRetrofitError(error);
        final GeneralAlertDialog dialog;

        // A parsed server Error gives its message with the exclamation image. Otherwise, a network
        // failure uses the HTTP_CONNECTION_ERROR type. Any other kind, for example HTTP, becomes a
        // title such as "HTTP ERROR:" with the exception message as the text and no button label.
        if (lanravoError != null) {
            dialog = newInstance(lanravoError.message);
        } else if (error.getKind() == RetrofitError.Kind.NETWORK) {
            dialog = newInstance(error, GeneralAlertDialogType.HTTP_CONNECTION_ERROR);
        } else {
            dialog = newInstance(error.getKind() + " ERROR:", error.getMessage(), null);
        }

        return dialog;
    }

    public static GeneralAlertDialog newInstance(RetrofitError error, GeneralAlertDialogType type) {
        // When type is null, the message id stays 0 and the static cancel and OK flags keep their
        // earlier values.
        int errorMessageId = 0;

        if (type != null) {
            errorMessageId = type.getErrorMessage();
            // The type's flags go into the static fields read by the next onCreateDialog, and
            // newInstance(int) then also turns the exclamation image on.
            allowCancel = type.isShowCancel();
            showOkButton = type.isShowOk();
        }

        return newInstance(errorMessageId);
    }

    public static GeneralAlertDialog newInstance(RetrofitError error, GeneralAlertDialogType type, GeneralAlertDialog.NoticeDialogListener listener) {
        // The listener is set before delegating, so it is already in place when onCreateDialog
        // takes it.
        GeneralAlertDialog.mListener = listener;
        return newInstance(error, type);
    }

    /**
     * These setters change the static state read by the next dialog to be created, not any dialog
     * already built.
     */
    public static void setListener(GeneralAlertDialog.NoticeDialogListener listener) {
        GeneralAlertDialog.mListener = listener;
    }

    public static void setShowCancelButton(final boolean state) {
        allowCancel = state;
    }

    public static void setShowOkButton(final boolean state) {
        showOkButton = state;
    }

    public static void setShowRetryButton(final boolean state) {
        showRetryButton = state;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
        // Get the layout inflater
        final LayoutInflater inflater = getActivity().getLayoutInflater();
        final Bundle args = getArguments();
        // On first creation the static flags are copied into the arguments, which the fragment
        // keeps across recreation. When restoring, that copy decides the layout instead of the
        // static fields.
        if (savedInstanceState == null) {
            args.putBoolean(ARG_ALLOW_CANCEL, allowCancel);
            args.putBoolean(ARG_SHOW_OK, showOkButton);
            args.putBoolean(ARG_SHOW_RETRY, showRetryButton);
            args.putBoolean(ARG_SHOW_EXCLAMATOR, mShowExclamator);
        }

        // Inflate and set the layout for the dialog.
        final View errorView = inflater.inflate(R.layout.dialog_general_error_message, null);
        final TextView titleText = ViewUtils.byId(errorView, R.id.skz_error_title);
        final TextView messageText = ViewUtils.byId(errorView, R.id.skz_error_text);
        final Button buttonCancel = ViewUtils.byId(errorView, R.id.skz_error_button_cancel);
        final Button buttonRetry = ViewUtils.byId(errorView, R.id.skz_error_button_retry);
        final Button buttonOk = ViewUtils.byId(errorView, R.id.skz_error_button_ok);
        // A missing key counts as true, so Cancel stays visible unless cancelling was turned off.
        if (!args.getBoolean(ARG_ALLOW_CANCEL, true)) {
            buttonCancel.setVisibility(View.GONE);
        }

        // OK replaces Retry, but the Retry check runs afterwards, so with both flags set both
        // buttons end up visible.
        if (args.getBoolean(ARG_SHOW_OK)) {
            buttonRetry.setVisibility(View.GONE);
            buttonOk.setVisibility(View.VISIBLE);
        }

        if (args.getBoolean(ARG_SHOW_RETRY)) {
            buttonRetry.setVisibility(View.VISIBLE);
        }

        final ImageView exclam = ViewUtils.byId(errorView, R.id.skz_error_exclamatory_image);
        // Picasso loads the drawable resource and scales it to fit the image view.
        if (args.getBoolean(ARG_SHOW_EXCLAMATOR)) {
            com.squareup.picasso.Picasso.with(getActivity()).load(R.drawable.exclamatory_mark).fit().into(exclam);
        } else {
            exclam.setVisibility(View.GONE);
        }

        if (args.containsKey(ARG_TITLE)) { // Set a title if we specified one
            titleText.setText(args.getString(ARG_TITLE));
        } else if (args.containsKey(ARG_TITLE_ID)) { // Otherwise use the resource ID if available
            titleText.setText(args.getInt(ARG_TITLE_ID));
        } else { // Otherwise hide the title
            titleText.setVisibility(View.GONE);
        }

        // If neither key is present, the message keeps whatever text the layout defines.
        if (args.containsKey(ARG_MESSAGE)) { // Set a message if we specified one
            messageText.setText(args.getString(ARG_MESSAGE));
        } else if (args.containsKey(ARG_MESSAGE_ID)) { // Otherwise use the resource ID
            messageText.setText(args.getInt(ARG_MESSAGE_ID));
        }

        // The button label always goes on the Retry button. A string label leaves visibility and
        // text transformation as they were. A resource label clears the transformation method,
        // such as an all-caps style from the theme, and forces Retry visible.
        if (args.containsKey(ARG_BUTTON)) { // Use the provided button label
            buttonRetry.setText(args.getString(ARG_BUTTON));
        } else if (args.containsKey(ARG_BUTTON_ID)) { // Otherwise use the resource ID
            buttonRetry.setTransformationMethod(null);
            buttonRetry.setText(args.getInt(ARG_BUTTON_ID));
            buttonRetry.setVisibility(View.VISIBLE);
        }

        // This instance flag starts true, so it hides Cancel only if it is changed on this object.
        if (!showCancelButton) {
            buttonCancel.setVisibility(View.GONE);
        }

        // Each button listener receives this fragment.
        buttonRetry.setOnClickListener(new GeneralAlertPositiveClickListener(this));
        buttonCancel.setOnClickListener(new GeneralAlertNegativeClickListener(this));
        buttonOk.setOnClickListener(new GeneralAlertConfirmClickListener(this));
        builder.setView(errorView);
        final Dialog dialog = builder.create();
        // Taps outside the dialog do not cancel it.
        dialog.setCanceledOnTouchOutside(false);

        // This dialog keeps its listener; the static listener and flags are reset for the next dialog
        if (savedInstanceState == null) {
            listener = mListener;
            mListener = null;
            setShowRetryButton(false);
            allowCancel = true;
            showOkButton = false;
            mShowExclamator = false;
        }
        return dialog;
    }

    /**
     * Shows this dialog, dismissing any earlier dialog with the same tag first.
     *
     * @param fm the fragment manager
     */
    public void show(final FragmentManager fm) {
        // Nothing is shown when fm is null or fm.isDestroyed() returns true; the same warning is logged
        // either way.
        if (fm == null || fm.isDestroyed()) {
            Timber.w("FragmentManager == null, cannot show GeneralAlertDialog!");
        } else {
            // Remove any existing alert before adding this one
            final Fragment existingAlert = fm.findFragmentByTag(TAG);
            // Only an older DialogFragment under TAG is dismissed; any other fragment with that
            // tag is left in place.
            if (existingAlert != null) {
                if (existingAlert instanceof DialogFragment) {
                    ((DialogFragment) existingAlert).dismiss();
                }
            }

            // commit throws IllegalStateException once the manager has saved its state; that case
            // is logged and the dialog is not added.
            try {
                // The dialog is added without a container, so the DialogFragment shows its own
                // dialog window.
                fm.beginTransaction().add(this, TAG).commit();
            } catch (IllegalStateException e) {
                Timber.w("FragmentManager == null, cannot show GeneralAlertDialog!", e);
            }
        }
    }

/**
 * Interface representing an action the user performed on an alert.
 */
public interface NoticeDialogListener {
    public void onDialogNegativeClick(DialogFragment dialog);

    public void onDialogPositiveClick(DialogFragment dialog);
}
}
