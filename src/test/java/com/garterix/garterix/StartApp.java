/*
 * The start (README): starts the stand-in search hub on 127.0.0.1, launches the app through its
 * launcher intent under Robolectric, prints the texts of the visible views and writes a PNG of the
 * screen to target/screen.png. Not a test: run it with `mvn -B test -Dtest=StartApp`.
 */
package com.garterix.garterix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.design.widget.CollapsingToolbarLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garterix.hub.SearchHub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        // The URL the hub ends up serving on is read back with getUrl.
        SearchHub hub = SearchHub.start(0);
        // The property is set before the activity is built, and the finally block stops the hub
        // even if launching or drawing fails.
        System.setProperty("garterix.hub.url", hub.getUrl());
        try {
            Context context = RuntimeEnvironment.getApplication();
            // The launcher intent is resolved from the manifest, so the screen that starts is the
            // app's real entry activity.
            Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            Class<? extends Activity> main =
                    Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
            // setup runs the activity through create, start and resume. visible attaches its
            // window so views are laid out with real sizes, and idling runs posted work.
            Activity activity = Robolectric.buildActivity(main, launcher).setup().visible().get();
            shadowOf(Looper.getMainLooper()).idle();

            View root = activity.getWindow().getDecorView();
            System.out.println("Hub: " + hub.getUrl() + "; screen: " + main.getSimpleName());
            printTexts(root);

            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            // The decor view is drawn into a bitmap of its own size. PNG is lossless, so the
            // quality value of 100 has no effect on the output.
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screen: target/screen.png");
        } finally {
            hub.stop();
        }
    }

    /** Prints each shown text (a field's hint when it is empty), and the collapsing title. */
    private static void printTexts(View view) {
        // Hidden or zero-sized views are skipped together with all their children.
        if (!view.isShown() || view.getWidth() == 0 || view.getHeight() == 0) {
            return;
        }
        CharSequence text = null;
        // A CollapsingToolbarLayout draws its title itself rather than through a TextView, so its
        // title is read separately.
        if (view instanceof CollapsingToolbarLayout) {
            text = ((CollapsingToolbarLayout) view).getTitle();
        } else if (view instanceof TextView) {
            TextView textView = (TextView) view;
            text = TextUtils.isEmpty(textView.getText()) ? textView.getHint() : textView.getText();
        }
        if (!TextUtils.isEmpty(text)) {
            System.out.println("  " + text);
        }
        // Depth-first recursion, so texts print in child order from top to bottom of the tree.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
