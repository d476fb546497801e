// Stand-in for ZBar's Image: a grey ("Y800") frame of the given size, its bytes and its crop.
package net.sourceforge.zbar;

public class Image {
    final int width, height;
    final String format;
    byte[] data;
    int cropX, cropY, cropW, cropH;

    public Image(int width, int height, String format) {
        this.width = width;
        this.height = height;
        this.format = format;
        this.cropW = width;
        this.cropH = height;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public void setCrop(int x, int y, int w, int h) {
        cropX = x;
        cropY = y;
        cropW = w;
        cropH = h;
    }
}
