/*
 * Picks a camera preview size whose shape best matches a requested width and height. The supported
 * sizes are sorted largest area first and then scanned. The scan keeps whichever size has the
 * width-to-height ratio closest to the target ratio, so among equally close sizes the largest one
 * wins. A tolerance lets the scan stop early once a close enough size is found.
 */
package com.elritec.hudroid.capture.utilities;

import android.hardware.Camera;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CameraUtils {
    public static Camera.Size getBestAspectPreviewSize(int width,
                                               int height,
                                               Camera.Parameters parameters) {
        // A tolerance of 0.0 never ends the scan early, because a difference can never be below
        // zero, so every size is compared.
        return(getBestAspectPreviewSize(width, height, parameters, 0.0));
    }
	
    public static Camera.Size getBestAspectPreviewSize(int width,
                                               int height,
                                               Camera.Parameters parameters,
                                               double tolerance) {
        double targetRatio=(double)height / width;
        Camera.Size optimalSize=null;
        double minDiff=Double.MAX_VALUE;

        List<Camera.Size> sizes=parameters.getSupportedPreviewSizes();
        // Sorts the list returned by the parameters in place, largest area first.
        Collections.sort(sizes, Collections.reverseOrder(new SizeComparator())); //sort by size

		//pick the best size
        for (Camera.Size size : sizes) {
            double ratio=(double)size.width / size.height; 

            // The strict comparison keeps the earlier, larger size on a tie; an empty list leaves
            // the result null.
            if (Math.abs(ratio - targetRatio) < minDiff) {
                optimalSize=size;
                minDiff=Math.abs(ratio - targetRatio);
            }

            if (minDiff < tolerance) {
                break;
            }
        }

        return(optimalSize);
    }
	
    public static class SizeComparator implements Comparator<Camera.Size> {
        private SizeComparator() {
        }

        @Override
        public int compare(Camera.Size left, Camera.Size right) {
            int leftArea = left.width * left.height;
            int rightArea = right.width * right.height;

            if (leftArea < rightArea) {
                return -1;
            } else if (leftArea > rightArea) {
                return 1;
            } else {
                return 0;
            }
        }
    }
}
