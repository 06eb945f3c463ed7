/*
 * Builds a dialog around an inflated progress layout that the user cannot dismiss. onCreateDialog
 * inflates the view, places it in an AppCompat AlertDialog on the host activity and clears the
 * window background. Both activity lookups throw if the fragment is not attached.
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

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

/** Non-cancelable dialog showing progress. */
public final class ProgressDialogFragment extends DialogFragment {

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
        // With no button and cancel disabled, only a dismiss call made elsewhere closes this
        // dialog.
        setCancelable(false);

        Activity activity = getActivity();
        // Intrinsics.throwNpe throws, so a detached fragment fails here and throw null is never
        // reached.
        if (activity == null) {
            Intrinsics.throwNpe();
            throw null;
        }

        final View view = activity.getLayoutInflater().inflate(com.qualelia.ambiente.R.layout.dialog_progress, null);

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
            // Skipped only when the dialog has no window.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        return dialog;
    }

}
