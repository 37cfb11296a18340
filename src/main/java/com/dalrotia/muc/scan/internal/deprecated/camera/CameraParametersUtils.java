/*
 * Adjusts a Camera.Parameters object for flash and focus only when the camera lists the requested
 * value as supported, logging each choice, and formats lists of camera sizes. Nothing here applies
 * the parameters to a camera; that remains the caller's step.
 */
package com.dalrotia.muc.scan.internal.deprecated.camera;

import android.hardware.Camera;

import com.dalrotia.muc.scan.internal.utils.L;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public final class CameraParametersUtils {

    /**
     * Chooses torch or off from the supported flash modes. If the mode is unsupported or the list
     * is null, the parameters are left unchanged, and a mode that already matches is not set
     * again.
     */
    public static void setTorch(Camera.Parameters parameters, boolean on) {
        List<String> supportedFlashModes = parameters.getSupportedFlashModes();
        String flashMode;
        if (on) {
            flashMode = findSettableValue("flash mode",
                    supportedFlashModes,
                    Camera.Parameters.FLASH_MODE_TORCH);
        } else {
            flashMode = findSettableValue("flash mode",
                    supportedFlashModes,
                    Camera.Parameters.FLASH_MODE_OFF);
        }
        if (flashMode != null) {
            if (flashMode.equals(parameters.getFlashMode())) {
                L.i("Flash mode already set to " + flashMode);
            } else {
                L.i("Setting flash mode to " + flashMode);
                parameters.setFlashMode(flashMode);
            }
        }
    }

    /**
     * Returns true only when the mode is supported and differs from the current one, which tells
     * the caller whether the parameters changed.
     */
    public static boolean setFocusMode(Camera.Parameters parameters, String mode) {
        boolean somethingChanged = false;
        if (focusModeSupported(parameters, mode)) {
            if (!mode.equals(parameters.getFocusMode())) {
                parameters.setFocusMode(mode);
                somethingChanged = true;
            }
        }
        return somethingChanged;
    }

    public static boolean focusModeSupported(Camera.Parameters parameters, String mode) {
        List<String> supportedModels = parameters.getSupportedFocusModes();
        // A null list counts as unsupported.
        return supportedModels != null && supportedModels.contains(mode);
    }

    /**
     * Returns the first desired value, in the order given, that appears in supportedValues, or
     * null when none does or the collection is null; name only appears in log messages.
     */
    public static String findSettableValue(String name,
                                           Collection<String> supportedValues,
                                           String... desiredValues) {
        L.i("Requesting " + name + " value from among: " + Arrays.toString(desiredValues));
        L.i("Supported " + name + " values: " + supportedValues);
        if (supportedValues != null) {
            for (String desiredValue : desiredValues) {
                if (supportedValues.contains(desiredValue)) {
                    L.i("Can set " + name + " to: " + desiredValue);
                    return desiredValue;
                }
            }
        }
        L.i("No supported values match");
        return null;
    }

    /**
     * Writes each size as (width,height) followed by a space, so 640 by 480 and 1280 by 720 give
     * "(640,480) (1280,720) " with a trailing space; null input gives null and an empty one an
     * empty string.
     */
    public static String cameraSizesToString(Iterable<Camera.Size> sizes) {
        if (sizes == null) {
            return null;
        }
        StringBuilder result = new StringBuilder();
        for (Camera.Size size : sizes) {
            result.append('(').append(size.width).append(',').append(size.height).append(')').append(' ');
        }
        return result.toString();
    }
}
