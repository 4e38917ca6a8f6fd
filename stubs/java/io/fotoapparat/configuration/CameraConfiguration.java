// Stand-in for Fotoapparat's CameraConfiguration.
package io.fotoapparat.configuration;

public final class CameraConfiguration {
    public static CameraConfiguration standard() {
        return new CameraConfiguration();
    }
}
