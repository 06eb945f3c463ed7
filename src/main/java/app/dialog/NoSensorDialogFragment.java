package app.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import androidx.appcompat.app.AlertController;

import app.splash.ResourceIds;

import c.b.k.k;

import e.o.c.g_2;

import java.util.HashMap;

/** Reports of unavailable sensors. */
public final class NoSensorDialogFragment extends c.l.a.c_2 {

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
        // Made non-cancelable, so the button is the only way to close it.
        g(false);

        Activity activity = h();
        if (activity == null) {
            g_2.a();
            throw null;
        }
        g_2.a(activity, "activity!!");

        // Inflated without a parent because the dialog supplies its own container.
        final View view = activity.getLayoutInflater().inflate(com.qualelia.ambiente.R.layout.dialog_no_sensor_temp, null);

        g_2.a(view, "view");

        ((Button) view.findViewById(ResourceIds.btnUnderstand)).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public final void onClick(View it) {
                        // Dismisses the fragment from the button click.
                        a(false, false);
                    }
                }
        );

        c.l.a.e_2 host = h();
        if (host == null) {
            g_2.a();
            throw null;
        }

        k.a_2 builder = new k.a_2(host);
        AlertController.b_2 params = builder.a;
        // The view is set as the dialog content with spacing 0, and the spacing flag is turned
        // off.
        params.z = view;
        params.y = 0;
        params.E = false;
        Dialog dialog = builder.a();

        g_2.a(
                dialog,
                "AlertDialog.Builder(acti\u2026ew)\n            .create()"
        );

        final Window window = dialog.getWindow();
        if (window != null) {
            // A transparent background lets the layout's own shape show through.
            window.setBackgroundDrawable(new ColorDrawable(0));
        }

        return dialog;
    }

}
