/*
 * Follows the chain of started activities from the launcher. Each pass builds the screen named by
 * the current intent, passing that intent so its extras arrive. It idles the main looper, prints
 * and draws the screen, then takes the activity that screen started next. The loop ends once a
 * screen starts nothing. NATIVE graphics mode is what lets the drawing produce real pixels.
 */
package com.zallelia.app.turboping;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The app's start under Robolectric, not a test (the plain test run leaves it out): it resolves the
 * manifest's launcher activity, runs it and each screen that it opens, prints each screen's class
 * and visible text, and saves a picture of it under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Limited to the app's own package, so only its own launcher activity can match.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ActivityInfo launcher = app.getPackageManager().resolveActivity(intent, 0).activityInfo;
        // Making the intent explicit gives the loop a component to read on the first pass.
        intent.setClassName(launcher.packageName, launcher.name);
        new File("target/screens").mkdirs();
        while (intent != null) {
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup() runs create, start, postCreate and resume and makes the window visible, so
            // the decor view has a size to draw.
            Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
            // The pause screen hands off after 3000 ms.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(3000));
            System.out.println("== " + screen.getName());
            View root = activity.getWindow().getDecorView();
            printText(root);
            Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(picture));
            try (FileOutputStream out = new FileOutputStream("target/screens/" + screen.getName() + ".png")) {
                // PNG is lossless, so the quality of 100 is ignored.
                picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            // Only the first activity started is followed, and null ends the loop.
            intent = shadowOf(activity).getNextStartedActivity();
        }
    }

    /**
     * Walks the tree depth first. A hidden group prints nothing, since isShown also needs every
     * ancestor visible. An empty field prints its hint in brackets.
     */
    private static void printText(View view) {
        if (view instanceof TextView && view.isShown()) {
            TextView text = (TextView) view;
            if (text.getText().length() > 0) {
                System.out.println(text.getText());
            } else if (text.getHint() != null) {
                System.out.println("[" + text.getHint() + "]");
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printText(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
