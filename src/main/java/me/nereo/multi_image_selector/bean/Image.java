/*
 * Describes one media file. Equality and hash use only the path, ignoring case, so an Image built
 * from a bare path finds and removes the matching entry in lists.
 */
package me.nereo.multi_image_selector.bean;

/**
 * A picture or video on the device, by file path.
 */
public class Image {

    public String path;
    public String name;
    public long time;
    public boolean isVideo;

    public Image(String path, String name, long time, boolean isVideo) {
        this.path = path;
        this.name = name;
        this.time = time;
        this.isVideo = isVideo;
    }

    @Override
    public boolean equals(Object o) {
        // A null path is never equal to anything, not even itself.
        return o instanceof Image && path != null && path.equalsIgnoreCase(((Image) o).path);
    }

    @Override
    public int hashCode() {
        return path == null ? 0 : path.toLowerCase().hashCode();
    }
}
