/*
 * Hands out view IDs for programmatic views by delegating to the platform's View.generateViewId.
 */
package app.ui.ids;

import android.view.View;

import java.util.concurrent.atomic.AtomicInteger;

public class ViewIdGenerator {
    public static final AtomicInteger viewIdCounter = new AtomicInteger(1);

    public static int newViewId() {
        return View.generateViewId();
    }
}
