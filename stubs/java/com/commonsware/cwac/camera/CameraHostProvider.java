// Stand-in for CWAC camera's CameraHostProvider.
package com.commonsware.cwac.camera;

public interface CameraHostProvider {
    CameraHost getCameraHost();
}
