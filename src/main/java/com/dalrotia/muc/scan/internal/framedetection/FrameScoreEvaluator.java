/*
 * Scores frames against a preview image: initialize with the preview, check or reset that state,
 * then score frames.
 */
package com.dalrotia.muc.scan.internal.framedetection;

import com.dalrotia.muc.scan.api.Frame;
import com.dalrotia.muc.scan.internal.image.Image;

public interface FrameScoreEvaluator {
    void initFrameScoreEvaluator(Image preview);

    boolean isFrameScoreEvaluatorInitialized();

    void resetFrameScoreEvaluator();

    float getFrameScore(Frame frame, IntensityTransform hueTransform);
}
