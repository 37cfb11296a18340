/*
 * Scores each candidate corner list once, drops the weak ones when at least one candidate beats
 * the threshold, and reorders the caller's list by ascending score. Scores live in a map keyed by
 * the corner list, so equal lists collapse into one entry, and the comparator reads that map. The
 * score evaluator mode is set up at the start and reset at the end.
 */
package com.dalrotia.muc.scan.internal.framedetection;

import android.graphics.PointF;

import com.dalrotia.muc.scan.api.Frame;
import com.dalrotia.muc.scan.internal.image.Image;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EdgeFramesSorter implements FramesSorter {
    private ObjFunctionEngine objFunctionEngine;
    private EdgeTrackerEngine edgeTrackerEngine;

    private Map<List<PointF>, Float> cornersScores = new HashMap<>();
    /**
     * With the default +∞, every finite score counts as good enough and none is removed.
     */
    private float threshold = Float.POSITIVE_INFINITY;

    public EdgeFramesSorter(ObjFunctionEngine objFunctionEngine, EdgeTrackerEngine edgeTrackerEngine) {
        this.objFunctionEngine = objFunctionEngine;
        this.edgeTrackerEngine = edgeTrackerEngine;
    }

    /**
     * Sort frames by score, ascending
     */
    @Override
    public void sortAndShrink(List<List<PointF>> framesCorners, Image image,
                              IntensityTransform transform) {
        edgeTrackerEngine.initScoreEvaluatorMode(image);
        cornersScores.clear();
        boolean thereIsGoodEnough = false;
        for (List<PointF> corners : framesCorners) {
            Frame frame = objFunctionEngine.getFrameFromCorners(corners, image.getWidth(),
                image.getHeight());
            float score = edgeTrackerEngine.getFrameScore(frame, transform);
            cornersScores.put(corners, score);
            if (!thereIsGoodEnough) {
                if (score < threshold) {
                    thereIsGoodEnough = true;
                }
            }
        }
        // When no candidate scores below the threshold, all are kept instead of leaving an empty
        // list.
        if (thereIsGoodEnough) {
            for (List<PointF> corners : framesCorners) {
                // An equal corner list seen earlier may already have been removed, so the score
                // can be null here.
                Float score = cornersScores.get(corners);
                if (score != null && score >= threshold) {
                    cornersScores.remove(corners);
                }
            }
        }
        // The caller's list is rebuilt in place from the map keys, so equal corner lists appear
        // only once.
        framesCorners.clear();
        framesCorners.addAll(cornersScores.keySet());
        Collections.sort(framesCorners, scoreComparator);
        edgeTrackerEngine.resetScoreEvaluatorMode();
    }

    public void setThreshold(float threshold) {
        this.threshold = threshold;
    }

    /**
     * Frames with lower scores sort first.
     */
    Comparator<List<PointF>> scoreComparator = new Comparator<List<PointF>>() {
        @Override
        public int compare(List<PointF> lhs, List<PointF> rhs) {
            // Both lists are keys placed in the map above, so these lookups return non-null scores
            // during the sort.
            Float rhs_score = cornersScores.get(rhs);
            Float lhs_score = cornersScores.get(lhs);
            return Float.compare(lhs_score, rhs_score);
        }};
}
