package app.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import c.b.k.k;

import e.o.c.g_2;

import java.util.HashMap;

/** Non-cancelable dialog showing progress. */
public final class ProgressDialogFragment extends c.l.a.c_2 {

    /**
     * Cleared when the view is destroyed; nothing shown here fills it.
     */
    public HashMap viewCache;

    @Override
    public void D() {
        super.D();
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    @SuppressLint("InflateParams")
    @Override
    public Dialog f(Bundle savedInstanceState) {
        // Non-cancelable with no button; the owner must dismiss it when work finishes.
        g(false);

        Activity activity = h();
        if (activity == null) {
            g_2.a();
            throw null;
        }
        g_2.a(activity, "activity!!");

        final View view = activity.getLayoutInflater().inflate(com.qualelia.ambiente.R.layout.dialog_progress, null);

        c.l.a.e_2 host = h();
        if (host == null) {
            g_2.a();
            throw null;
        }

        k.a_2 builder = new k.a_2(host);
        // The inflated layout becomes the whole dialog content.
        builder.a(view);

        Dialog dialog = builder.a();

        g_2.a(
                dialog,
                "AlertDialog.Builder(acti\u2026ew)\n            .create()"
        );

        final Window window = dialog.getWindow();
        if (window != null) {
            // A transparent window background leaves only the layout visible.
            window.setBackgroundDrawable(new ColorDrawable(0));
        }

        return dialog;
    }

}
