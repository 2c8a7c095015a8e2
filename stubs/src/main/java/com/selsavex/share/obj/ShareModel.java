// Stand-in for the share module's ShareModel (module not in this tree): what to share and where it came from.
package com.selsavex.share.obj;

public class ShareModel {
    /** Drawable resource id of the logo shown with the share. */
    public int applogoId;
    public String title;
    public String description;
    /** Local file of the image to share. */
    public String imagePath;
    /** Remote image to download when there is no local file yet. */
    public String imageUrl;
    public String shareUrl;
    /** Name of the page the share started from, for tracking. */
    public String sharePageName;
    public String userId;
}
