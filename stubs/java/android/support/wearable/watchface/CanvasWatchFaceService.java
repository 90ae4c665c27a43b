/*
 * Wear support library replacement (stubs/): a watch face that draws on a Canvas. invalidate()
 * asks for a frame, which is drawn once on the main thread however often it was asked for.
 */
package android.support.wearable.watchface;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;

public abstract class CanvasWatchFaceService extends WatchFaceService {

    public class Engine extends WatchFaceService.Engine {
        private final Handler mDrawHandler = new Handler(Looper.getMainLooper());
        private boolean mFramePending;

        private final Runnable mDrawFrame = new Runnable() {
            @Override
            public void run() {
                mFramePending = false;
                Canvas canvas = mHolder.lockCanvas();
                try {
                    onDraw(canvas, new Rect(mHolder.getSurfaceFrame()));
                } finally {
                    mHolder.unlockCanvasAndPost(canvas);
                }
            }
        };

        public void invalidate() {
            if (!mFramePending && mHolder != null) {
                mFramePending = true;
                mDrawHandler.post(mDrawFrame);
            }
        }

        public void onDraw(Canvas canvas, Rect bounds) {
        }
    }
}
