package com.raldator.carbonium;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.HashMap;
import java.util.Map;

/**
 * A watch screen that also notes each text of the last frame, with the colour it was drawn in.
 */
class TextSurface extends WatchFaceStart.BitmapSurface {
    final Map<String, Integer> texts = new HashMap<>();

    TextSurface() {
        super(320, 320);
    }

    @Override
    public Canvas lockCanvas() {
        super.lockCanvas();
        texts.clear();
        return new Canvas(bitmap) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                texts.put(text, paint.getColor() & 0xFFFFFF);
                super.drawText(text, x, y, paint);
            }
        };
    }

    int rgb(int x, int y) {
        return bitmap.getPixel(x, y) & 0xFFFFFF;
    }
}
