/*
 * Builds a non-cancelable dialog that reports a failed temperature reading, from an inflated
 * layout whose acknowledgement button closes it. onCreateDialog inflates the view, wires the
 * button to dismiss, wraps the view in an AppCompat AlertDialog on the host activity and makes the
 * window background transparent. Each activity lookup throws if the fragment is detached.
 */
package app.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import app.splash.ResourceIds;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

/** Reports that the temperature could not be obtained. */
public final class TemperatureErrorDialogFragment extends DialogFragment {

    public HashMap viewCache;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    @SuppressLint("InflateParams")
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Back press and outside taps are ignored, so the user must press the button.
        setCancelable(false);

        Activity activity = getActivity();
        if (activity == null) {
            Intrinsics.throwNpe();
            throw null;
        }

        // The root is null because the AlertDialog provides the parent view.
        final View view = activity.getLayoutInflater().inflate(com.qualelia.ambiente.R.layout.dialog_unable_to_get_temperature, null);

        ((Button) view.findViewById(ResourceIds.btnUnderstand)).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public final void onClick(View it) {
                        // Removes the fragment together with its dialog.
                        dismiss();
                    }
                }
        );

        FragmentActivity host = getActivity();
        if (host == null) {
            Intrinsics.throwNpe();
            throw null;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(host);
        builder.setView(view);
        Dialog dialog = builder.create();

        final Window window = dialog.getWindow();
        if (window != null) {
            // Transparent so the default dialog frame does not show around the layout.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        return dialog;
    }

}
