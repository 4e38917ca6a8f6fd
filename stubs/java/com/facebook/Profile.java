// Stand-in for Facebook SDK's Profile (set by the stand-in LoginManager).
package com.facebook;

import android.net.Uri;

public final class Profile {
    private static volatile Profile current;
    private final String id;
    private final String name;
    private final String pictureUrl;

    public Profile(String id, String name, String pictureUrl) {
        this.id = id;
        this.name = name;
        this.pictureUrl = pictureUrl;
    }

    public static Profile getCurrentProfile() {
        return current;
    }

    public static void setCurrentProfile(Profile profile) {
        current = profile;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Width and height are ignored; the SDK builds a Graph picture URL of that size.
     */
    public Uri getProfilePictureUri(int width, int height) {
        return pictureUrl == null ? Uri.EMPTY : Uri.parse(pictureUrl);
    }
}
