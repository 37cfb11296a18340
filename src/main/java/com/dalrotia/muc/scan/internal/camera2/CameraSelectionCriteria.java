package com.dalrotia.muc.scan.internal.camera2;

/**
 * Which camera an engine opens: the first one with the wanted facing; without an exact match any
 * camera will do.
 */
public class CameraSelectionCriteria {

    /**
     * BACK with no exact match by default, so a device without a back camera still gets camera 0.
     */
    private Facing facing = Facing.BACK;
    private boolean facingExactMatch;

    public Facing getFacing() {
        return facing;
    }

    public boolean isFacingExactMatch() {
        return facingExactMatch;
    }

    public static class Builder {
        private final CameraSelectionCriteria criteria = new CameraSelectionCriteria();

        public Builder facing(Facing facing) {
            criteria.facing = facing;
            return this;
        }

        public Builder facingExactMatch(boolean exactMatch) {
            criteria.facingExactMatch = exactMatch;
            return this;
        }

        /**
         * Hands out the builder's own instance, so later builder calls change what was built.
         */
        public CameraSelectionCriteria build() {
            return criteria;
        }
    }
}
