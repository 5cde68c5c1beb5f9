/*
 * Prints a text dump of the first screen after its first load, so the app can be looked at without
 * a device. launch builds MainActivity and waits until the loading text is gone or absent. It then
 * fires onPageFinished on every WebView that holds loaded data, so those views are in their
 * finished state. Finally it walks the decor view depth-first into one StringBuilder, which is
 * printed once.
 */
package com.ixlavan.kangxi;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.ixlavan.kangxi.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/**
 * Starts the app under Robolectric (`mvn -q test -Dtest=Launcher`): the stand-in server unless
 * kangxi.api.base is given, then the LAUNCHER activity; once its first load has finished it prints
 * the screen's view tree with its texts. Not part of the default test run.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void launch() {
        TestSupport.ensureServer();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View loading = activity.findViewById(R.id.text_loading);
        // findViewById returns null when the layout has no such view, and then there is nothing to
        // wait for.
        TestSupport.idleUntil(() -> loading == null || !loading.isShown());
        // Runs before printing, so the page-finished handlers have updated the views that print
        // reads.
        finishPages(activity.getWindow().getDecorView());
        StringBuilder out = new StringBuilder("Screen of ").append(activity.getClass().getSimpleName()).append('\n');
        print(activity.getWindow().getDecorView(), "", out);
        System.out.println(out);
    }

    /** Robolectric's WebView reports no finished page by itself: have it report, as a device does. */
    private static void finishPages(View view) {
        // A WebView is also a ViewGroup. Testing for it first keeps its internal children from
        // being walked, and only WebViews that received loadDataWithBaseURL are finished.
        if (view instanceof WebView && Shadows.shadowOf((WebView) view).getLastLoadDataWithBaseURL() != null) {
            Shadows.shadowOf((WebView) view).getWebViewClient().onPageFinished((WebView) view, null);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                finishPages(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private static void print(View view, String indent, StringBuilder out) {
        // Invisible and gone views are skipped together with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        out.append(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            // Ids generated at runtime have no entry name. getResourceEntryName then throws
            // Resources.NotFoundException, a RuntimeException, and the name is simply left out.
            try {
                out.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException ignored) {
                // an id without a resource name
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(" \"").append(((TextView) view).getText()).append('"');
        }
        if (view instanceof WebView) {
            String html = Shadows.shadowOf((WebView) view).getLastLoadDataWithBaseURL().data;
            // Style blocks are removed together with their content, and every other tag becomes a
            // space. For example, "<p>a</p><b>b</b>" becomes "a  b" after trim.
            out.append(" \"").append(html.replaceAll("<style.*?</style>|<[^>]*>", " ").trim()).append('"');
        }
        out.append('\n');
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Each level of depth adds two spaces of indent.
                print(group.getChildAt(i), indent + "  ", out);
            }
        }
    }
}
