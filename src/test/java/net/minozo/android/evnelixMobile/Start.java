package net.minozo.android.evnelixMobile;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import net.minozo.standin.StandIns;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start command's host (README: Start): Robolectric plays the phone. It starts the stand-in
 * servers, lets Robolectric create the application from the manifest, creates its content
 * providers, launches the manifest's LAUNCHER activity through its intent, starts each activity
 * and runs each service the app asks for, runs the app's threads and the main looper until the
 * screen is settled, then prints the activity shown with its visible texts and writes a
 * screenshot to target/start.png. A dialog that comes up (this phone has
 * no Google Play services, so the app asks for them) is printed and dismissed with Back. Not a test: surefire runs it only by
 * name (-Dtest=Start).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp-xhdpi")
public class Start {

    @Test
    public void start() throws Exception {
        StandIns servers = StandIns.start(StandIns.DEFAULT_PORT);
        servers.useAsHttpProxy();
        try {
            android.app.Application app = RuntimeEnvironment.getApplication();
            // Android creates the app's content providers as its process starts; Robolectric on first use
            for (ProviderInfo provider : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
                // Acquiring the client makes Robolectric create the provider. The client itself is
                // not needed, so it is closed at once.
                app.getContentResolver().acquireContentProviderClient(provider.authority).close();
            }
            // This is null when the manifest has no LAUNCHER activity; the loop then only idles
            // and runs services until the quiet period ends.
            Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            List<Activity> stack = new ArrayList<>();
            long settledSince = System.currentTimeMillis();
            // The loop ends only after 3000 ms with no service started, no activity launched and
            // no dialog shown. Each of those resets settledSince.
            while (System.currentTimeMillis() - settledSince < 3000) {
                shadowOf(Looper.getMainLooper()).idle();
                // Drains every service started so far, running each through create and
                // onStartCommand, and each one restarts the quiet period.
                for (Intent service; (service = shadowOf(app).getNextStartedService()) != null; settledSince = System.currentTimeMillis()) {
                    Robolectric.buildService(Class.forName(service.getComponent().getClassName()).asSubclass(Service.class), service)
                            .create().startCommand(0, 1);
                }
                if (intent != null) {
                    Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName())
                            .asSubclass(Activity.class);
                    // setup() takes the activity through create, start and resume so its layout is
                    // in place. The list keeps launch order, so the last element is on top.
                    stack.add(Robolectric.buildActivity(screen, intent).setup().get());
                    settledSince = System.currentTimeMillis();
                }
                Dialog dialog = ShadowDialog.getLatestDialog();
                if (dialog != null && dialog.isShowing()) {
                    // the person at the phone reads the dialog and presses Back
                    System.out.println("Dialog over " + stack.get(stack.size() - 1).getClass().getName());
                    printTexts(dialog.getWindow().getDecorView());
                    // cancel() runs the cancel listener before dismissing, as Back does.
                    dialog.cancel();
                    settledSince = System.currentTimeMillis();
                }
                // Finished activities are dropped so that the last element stays the one in front.
                stack.removeIf(Activity::isFinishing);
                // The pause gives the app's own threads time to post work before the next idle.
                Thread.sleep(100);
                // Taken after the idle, so an activity started during this pass launches on the
                // next pass.
                intent = shadowOf(app).getNextStartedActivity();
            }
            Activity shown = stack.get(stack.size() - 1);
            View root = shown.getWindow().getDecorView();
            System.out.println("Shown: " + shown.getClass().getName());
            printTexts(root);
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File("target/start.png");
            try (OutputStream out = new FileOutputStream(png)) {
                // PNG is lossless, so the quality argument has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: " + png.getAbsolutePath());
        } finally {
            servers.stop();
        }
    }

    private static void printTexts(View view) {
        // isShown is false if this view or any ancestor is not visible, so hidden subtrees print
        // nothing.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // Empty text falls back to the hint in parentheses. With neither, the view prints
            // nothing.
            String shown = text.getText().length() > 0 ? text.getText().toString()
                    : text.getHint() != null ? "(" + text.getHint() + ")" : null;
            if (shown != null) {
                System.out.println("  " + view.getClass().getSimpleName() + ": " + shown);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
