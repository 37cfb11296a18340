/*
 * Labels connected regions of a binary short matrix, then marks which labeled pixels lie inside
 * their region. bwLabel must run first: it rewrites -1 pixels in place to labels 1..N.
 * bwLabelRegionInteriors then reads those labels and builds a new matrix in which interior pixels
 * carry the negated label.
 */
package com.dalrotia.muc.scan.internal.deprecated.filters.supplemental;

public class BinaryAndMorphologicalFunctions {

    /**
     * Flood-fills each 4-connected group of -1 pixels in row-major scan order and returns the
     * region count; other values are left as they are. Example: the row [-1,-1,0,-1] becomes
     * [1,1,0,2] and 2 is returned. An image with no -1 pixels returns 0 unchanged.
     */
    public static int bwLabel(final ShortMatrix binaryImage) {
        int regionCount;
        // Marker for unlabeled foreground; labels are positive, so a labeled pixel never matches
        // again.
        final short currentLabel = -1;
        int currentEntryInNextIteration = 0;
        int currentEntryInShouldCheck = 0;

        int stackSize = 256;
        // Parallel row and column queues of pixels to visit for the current region; writing
        // restarts at index 0 for each new seed.
        final ShortArrayExpandable nextIterationU = new ShortArrayExpandable(stackSize);
        final ShortArrayExpandable nextIterationV = new ShortArrayExpandable(stackSize);

        final short[] image = binaryImage.shorts;
        final int imageHeight = binaryImage.height;
        final int imageWidth = binaryImage.width;
        regionCount = 0;
        for (int i = 0; i < imageHeight; i++) {
            for (int j = 0; j < imageWidth; j++) {
                if (image[i * imageWidth + j] == currentLabel) {
                    regionCount++;
                    // The seed is labeled before being queued, as each neighbour below is, so no
                    // pixel enters the queue twice.
                    image[i * imageWidth + j] = (short) regionCount;

                    short u = (short) i;
                    short v = (short) j;
                    currentEntryInNextIteration = 0;
                    nextIterationU.set(currentEntryInNextIteration, u);
                    nextIterationV.set(currentEntryInNextIteration, v);
                    currentEntryInNextIteration++;
                    currentEntryInShouldCheck = 0;

                    // Breadth-first: entries are read at currentEntryInShouldCheck while new ones
                    // are appended at currentEntryInNextIteration, and the region is done when
                    // reading catches up.
                    while (currentEntryInShouldCheck < currentEntryInNextIteration) {
                        u = nextIterationU.shorts[currentEntryInShouldCheck];
                        v = nextIterationV.shorts[currentEntryInShouldCheck];
                        currentEntryInShouldCheck++;
                        if (u + 1 < imageHeight && image[(u + 1) * imageWidth + v] == currentLabel) {
                            image[(u + 1) * imageWidth + v] = (short) regionCount;
                            nextIterationU.set(currentEntryInNextIteration, (short) (u + 1));
                            nextIterationV.set(currentEntryInNextIteration, v);
                            currentEntryInNextIteration++;
                        }
                        if (u - 1 >= 0 && image[(u - 1) * imageWidth + v] == currentLabel) {
                            image[(u - 1) * imageWidth + v] = (short) regionCount;
                            nextIterationU.set(currentEntryInNextIteration, (short) (u - 1));
                            nextIterationV.set(currentEntryInNextIteration, v);
                            currentEntryInNextIteration++;
                        }
                        if (v + 1 < imageWidth && image[u * imageWidth + (v + 1)] == currentLabel) {
                            image[u * imageWidth + (v + 1)] = (short) regionCount;
                            nextIterationU.set(currentEntryInNextIteration, u);
                            nextIterationV.set(currentEntryInNextIteration, (short) (v + 1));
                            currentEntryInNextIteration++;
                        }
                        if (v - 1 >= 0 && image[u * imageWidth + (v - 1)] == currentLabel) {
                            image[u * imageWidth + (v - 1)] = (short) regionCount;
                            nextIterationU.set(currentEntryInNextIteration, u);
                            nextIterationV.set(currentEntryInNextIteration, (short) (v - 1));
                            currentEntryInNextIteration++;
                        }
                    }
                }
            }
        }
        return regionCount;
    }

    /**
     * Returns a new matrix and leaves the input unchanged. Neighbours past the edge are clamped
     * onto the pixel itself, so a 3x3 block all labeled 1 becomes all -1. A pixel next to another
     * label or to 0 keeps its positive label, and 0 pixels stay 0 because -0 is 0.
     */
    public static ShortMatrix bwLabelRegionInteriors(final ShortMatrix labeledImage) {
        final int height = labeledImage.height;
        final int width = labeledImage.width;
        final ShortMatrix result = new ShortMatrix(width, height);
        final short[] image = labeledImage.shorts;
        final short[] eroded = result.shorts;
        final int nx = 1, ny = 1;

        for (int i = 0; i < height; i++) {
            // For i of 0 or 1 this gives 0, the same as max(i-1, 0).
            int ip = (i > 1 ? i - ny : 0);
            int in = Math.min(i + ny, height - 1);
            for (int j = 0; j < width; j++) {
                int jp = Math.max(j - nx, 0);
                int jn = Math.min(j + nx, width - 1);
                int neighbourhood = image[i * width + j];
                // Interior pixels have all four neighbours in the same region and get the negated label
                eroded[i * width + j] = (image[i * width + jp] == neighbourhood && image[ip * width + j] == neighbourhood
                        && image[in * width + j] == neighbourhood && image[i * width + jn] == neighbourhood
                        ? (short) (-neighbourhood) : (short) neighbourhood);
            }
        }
        return result;
    }
}
