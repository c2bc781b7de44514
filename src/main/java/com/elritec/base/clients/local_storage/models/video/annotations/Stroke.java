package com.elritec.base.clients.local_storage.models.video.annotations;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import java.util.ArrayList;

public class Stroke extends ArrayList<Stroke.StrokePoint> {

  /**
   * Coordinates are in the base space from computeScale and are rescaled to the video, then to the
   * view. With base width 600, x 300, videoWidth 1200, scale 0.5 and pushX 0, calcX gives 300.
   */
  public class StrokePoint extends SubAnnotation {
    public float x;
    public float y;

    /* Get real X value in context of overall video size. */
    @Override
    public float calcX() {
      // Compute our original scale (screen dimensions)
      float ratio = (Float)computeScale().first;
      // Scale our coordinate values to the original dimensions before we
      // scale it again (for tablet view)
      float sizedX = (x * annotation.videoWidth) / ratio;
      return annotation.pushX + (sizedX * annotation.scale);
    }

    /* Get real Y value in context of overall video size. */
    @Override
    public float calcY() {
      // Compute our original scale (screen dimensions)
      float ratio = (Float)computeScale().second;
      // Scale our coordinate values to the original dimensions before we
      // scale it again (for tablet view)
      float sizedY = (y * annotation.videoHeight) / ratio;
      return annotation.pushY + (sizedY * annotation.scale);
    }
  }

  /**
   * Capacity only presizes storage; the stroke starts empty.
   */
  public Stroke(int capacity) {
    super(capacity);
  }

  public void drawSelfOnCanvas(Canvas canvas) {
    if (size() == 0) { return; }
    Paint paint = new Paint();
    paint.setColor(0xFFFFFF00); // Yellow
    paint.setStyle(Paint.Style.STROKE);
    paint.setStrokeWidth(8f); // Default is 0
    paint.setDither(true);
    paint.setStrokeCap(Paint.Cap.ROUND);
    paint.setStrokeJoin(Paint.Join.ROUND);
    paint.setAntiAlias(true);
    paint.setShadowLayer(4.0f, 0.0f, 0.0f, 0xFF000000);

    Path path = new Path();
    // A single-point stroke yields a path with only a moveTo.
    path.moveTo(this.get(0).calcX(), this.get(0).calcY());
    for (int i = 1; i < size(); i++) {
      path.lineTo(this.get(i).calcX(), this.get(i).calcY());
    }
    canvas.drawPath(path, paint);
  }

  public boolean isStrokeValid() {
    if (this.size() > 1) {
      return true;
    } else if (this.size() == 1) {
      return !(this.get(0).x == 0 && this.get(0).y == 0);
    } else {
      return false;
    }
  }

}
