// Stand-in for CWAC camera's PictureTransaction.
package com.commonsware.cwac.camera;

public class PictureTransaction {
    public PictureTransaction(CameraHost host) {
    }
}
