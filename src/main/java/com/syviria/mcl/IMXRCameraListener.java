/*
 * Reports whether opening the camera succeeded, with an error message on failure.
 */
package com.syviria.mcl;

/**
 * mclCamera 打开结果
 */
public interface IMXRCameraListener {
    void onCameraOpenCompleted();

    void onCameraOpenFailed(String errorMessage);
}
