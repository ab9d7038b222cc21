/* Stand-in for the IM SDK (io.rong.*): a user as the IM shows it (id, display name, portrait). */
package io.rong.imlib.model;

import android.net.Uri;

public class UserInfo {
    private String userId;
    private String name;
    private Uri portraitUri;

    public UserInfo(String userId, String name, Uri portraitUri) {
        this.userId = userId;
        this.name = name;
        this.portraitUri = portraitUri;
    }

    public String getUserId() { return userId; }

    public void setUserId(String userId) { this.userId = userId; }

    public String getName() { return name; }

    public void setName(String name) { this.name = name; }

    public Uri getPortraitUri() { return portraitUri; }

    public void setPortraitUri(Uri portraitUri) { this.portraitUri = portraitUri; }
}
