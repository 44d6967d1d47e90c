package android.support.shadow.vast;

/** A VAST ad; its creative is an image or a video, told by the creative's MIME type. */
public class VastAd {
    private final String mimeType;

    public VastAd(String mimeType) {
        this.mimeType = mimeType;
    }

    public boolean isImage() {
        return mimeType != null && mimeType.startsWith("image/");
    }
}
