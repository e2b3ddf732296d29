// Stand-in for UMeng share's media base class (not served by any registry): what ShareAction.withMedia takes.
package com.umeng.socialize.media;

public abstract class UMediaObject {
    private UMImage thumb;

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }

    public UMImage getThumb() {
        return thumb;
    }
}
