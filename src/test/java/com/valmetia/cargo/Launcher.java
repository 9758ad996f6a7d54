/*
 * Starts MainActivity under Robolectric on a fixed 360x640 dp xxhdpi screen with native graphics,
 * against the server that cargo.api points to. It lets the main looper run for about three seconds
 * of real time. Then it prints every shown, non-empty text of the window, and of a dialog if one
 * is still showing, and saves the window as target/screen.png.
 */
package com.valmetia.cargo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valmetia.cargo.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;

/**
 * The host's part: launches MainActivity (with App) against the server at cargo.api, prints the
 * texts that the screen shows and writes target/screen.png. Run it as the README says.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class Launcher {
    @Test
    public void launch() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The loop runs 100 rounds of an idle plus a 30 ms sleep, about 3 s of wall time. Answers
        // arrive on other threads and post back to the main looper, so a single idle would miss
        // them.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(30);
        }
        View root = main.getWindow().getDecorView();
        print(root);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) print(dialog.getWindow().getDecorView());
        // The bitmap takes the laid-out size of the decor view; draw() paints real pixels into it
        // because the class uses GraphicsMode NATIVE.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/screen.png");
    }

    private static void print(View v) {
        // isShown is false when this view or any ancestor is not visible, so whole hidden subtrees
        // are skipped.
        if (!v.isShown()) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println(((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i));
        }
    }
}
