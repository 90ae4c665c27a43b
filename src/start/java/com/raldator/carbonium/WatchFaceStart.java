package com.raldator.carbonium;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.BatteryManager;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.Spinner;

import com.google.android.gms.wearable.NodeApi;
import com.google.android.gms.wearable.Wearable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the watch face as Wear OS does, writes the frame it draws to a PNG, then opens the phone
 * config screen with the watch's node as peer and prints what its pickers show. It plays the host
 * and asserts nothing: the README's start command runs it, the test command leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w320dp-h320dp-round-mdpi")
public class WatchFaceStart {

    @Test
    public void run() throws Exception {
        BitmapSurface screen = new BitmapSurface(320, 320);
        AnalogWatchFaceService.Engine engine = startWatchFace(screen, true, 85);
        File frame = new File("target/watch-face.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(frame)) {
            screen.bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Watch face frame: " + frame);

        final String[] watchNode = new String[1];
        Wearable.NodeApi.getLocalNode(engine.mGoogleApiClient).setResultCallback(
                (NodeApi.GetLocalNodeResult result) -> watchNode[0] = result.getNode().getId());
        shadowOf(getMainLooper()).idle();
        AnalogWatchFaceCompanionConfigActivity phone = openPhoneConfig(watchNode[0]);
        System.out.println("Phone config screen, peer " + watchNode[0] + ":");
        printPickers(phone.mViewPager);
    }

    /**
     * Does the host's part: a battery broadcast, then service, engine, onCreate on the given
     * screen, window insets and visibility, then lets the main looper run, which connects the
     * data layer, applies the stored config and draws a frame.
     */
    static AnalogWatchFaceService.Engine startWatchFace(SurfaceHolder screen, boolean round,
                                                        int batteryLevel) {
        RuntimeEnvironment.getApplication().sendStickyBroadcast(
                new Intent(Intent.ACTION_BATTERY_CHANGED)
                        .putExtra(BatteryManager.EXTRA_LEVEL, batteryLevel)
                        .putExtra(BatteryManager.EXTRA_SCALE, 100));
        AnalogWatchFaceService service = Robolectric.setupService(AnalogWatchFaceService.class);
        AnalogWatchFaceService.Engine engine = service.onCreateEngine();
        engine.onCreate(screen);
        engine.onApplyWindowInsets(new WindowInsets.Builder().setRound(round).build());
        engine.onVisibilityChanged(true);
        shadowOf(getMainLooper()).idle();
        return engine;
    }

    /**
     * Opens the phone config screen as the companion app launches it, with the given peer id
     * (null for none), and lets the main looper run, which connects and presets the pickers.
     */
    static AnalogWatchFaceCompanionConfigActivity openPhoneConfig(String peerId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(),
                AnalogWatchFaceCompanionConfigActivity.class)
                .putExtra("android.support.wearable.watchface.extra.PEER_ID", peerId);
        AnalogWatchFaceCompanionConfigActivity phone = Robolectric
                .buildActivity(AnalogWatchFaceCompanionConfigActivity.class, intent).setup().get();
        shadowOf(getMainLooper()).idle();
        return phone;
    }

    private static void printPickers(View view) {
        if (view instanceof Spinner) {
            System.out.println("  " + view.getResources().getResourceEntryName(view.getId())
                    + ": " + ((Spinner) view).getSelectedItem());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printPickers(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /**
     * A watch screen: each frame is drawn into this bitmap, cleared to black first.
     */
    static class BitmapSurface implements SurfaceHolder {
        final Bitmap bitmap;

        BitmapSurface(int width, int height) {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }

        @Override
        public Canvas lockCanvas() {
            bitmap.eraseColor(Color.BLACK);
            return new Canvas(bitmap);
        }

        @Override
        public Canvas lockCanvas(Rect dirty) {
            return lockCanvas();
        }

        @Override
        public void unlockCanvasAndPost(Canvas canvas) {
        }

        @Override
        public Rect getSurfaceFrame() {
            return new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        }

        @Override
        public Surface getSurface() {
            return null;
        }

        @Override
        public void addCallback(Callback callback) {
        }

        @Override
        public void removeCallback(Callback callback) {
        }

        @Override
        public boolean isCreating() {
            return false;
        }

        @Override
        public void setType(int type) {
        }

        @Override
        public void setFixedSize(int width, int height) {
        }

        @Override
        public void setSizeFromLayout() {
        }

        @Override
        public void setFormat(int format) {
        }

        @Override
        public void setKeepScreenOn(boolean screenOn) {
        }
    }
}
