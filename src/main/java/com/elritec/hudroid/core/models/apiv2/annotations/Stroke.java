/*
 * A drawn ink line as an ordered list of points, filled by Annotation.parseStrokes and painted as
 * one yellow connected path whose coordinates come from each StrokePoint's calcX and calcY.
 */
package com.elritec.hudroid.core.models.apiv2.annotations;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import java.util.ArrayList;

public class Stroke extends ArrayList<Stroke.StrokePoint> {

    public Stroke(int size) {
        super(size);
    }

    /**
     * An empty stroke and a lone point at exactly (0,0) are both rejected; two or more points
     * always pass.
     */
    public boolean isStrokeValid() {
        if (size() > 1) {
            return true;
        } else if (size() == 1) {
            return !(get(0).x == 0 && get(0).y == 0);
        } else {
            return false;
        }
    }

    public void drawSelfOnCanvas(Canvas canvas) {
        if (size() == 0) {
            return;
        }

        Paint paint = new Paint();
        paint.setColor(Color.YELLOW);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(8);
        paint.setDither(true);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setAntiAlias(true);
        paint.setShadowLayer(4, 0, 0, Color.BLACK);

        Path p = new Path();
        // The owning annotation needs convertCoordinatesForDimensions to have run first, since
        // calcX and calcY read the scale and offsets it sets.
        p.moveTo(get(0).calcX(), get(0).calcY());

        for (int i = 1; i < size(); ++i) {
            p.lineTo(get(i).calcX(), get(i).calcY());
        }

        canvas.drawPath(p, paint);
    }

    /**
     * One stroke point in an annotation
     */
    public class StrokePoint extends SubAnnotation {
        public float x;
        public float y;

        @Override
        public float calcX() {
            // x is in units of the reference box from computeScale; with a 1280x720 video the box
            // width is 600, so x 300 maps to 640 video pixels before scale and pushX apply.
            return x * annotation.videoWidth / (Float) computeScale().first * annotation.scale + annotation.pushX;
        }

        @Override
        public float calcY() {
            return y * annotation.videoHeight / (Float) computeScale().second * annotation.scale + annotation.pushY;
        }
    }
}
