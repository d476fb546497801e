/*
 * Converts an NV21-style YUV420 semi-planar frame into packed ARGB ints using fixed-point
 * arithmetic backed by lookup tables. decodeYUV420SP calls initTable first, which fills the static
 * tables only on its first run. Every later decode then shares those tables.
 */
package com.velrilor.utils;

public class YUV2RGB {

    /**
     * Per-channel coefficient tables indexed by a 0 to 255 sample value, with each term scaled by
     * 1024.
     */
    static int[] r_v_table = new int[256];
    static int[] g_v_table = new int[256];
    static int[] g_u_table = new int[256];
    static int[] b_u_table = new int[256];
    static int[] y_table = new int[256];
    /**
     * Precomputed red and blue sums indexed by [y][v] and [y][u], clamped to 0 to 262143, which is
     * an 8-bit channel with 10 fractional bits.
     */
    static int[][] r_yv_table = new int[256][256];
    static int[][] b_yu_table = new int[256][256];
    static int inited = 0; //flag to see if table are inited

    /**
     * Expects width * height luma bytes, followed by one interleaved V, U pair per 2x2 pixel
     * block. Returns one opaque ARGB int per pixel in row-major order.
     */
    public static int[] decodeYUV420SP(byte yuv420sp[], int width, int height) {
        final int frameSize = width * height;
        int rgb[] = new int[frameSize];
        int g;
        int r_v, g_v, g_u, b_u, u = 0, v = 0,y = 0;
        int i,j,yp,x,uvp;
        int row_width,row1_width;

        initTable();

        yp = 0;
        row_width = frameSize;
        for (j = 0; j < height; j++) {
            // There are half as many chroma rows as luma rows, so rows 2k and 2k+1 both start
            // reading at frameSize + k * width.
            uvp = row_width + (j >> 1) * width;
            row1_width = yp + width;
            u = 0;
            for (x = 0,i = yp; i < row1_width; ++i,++x) {
                y = yuv420sp[i] & 0xff;
                if (y<0)
                    y = 0;
                // each VU pair is shared by two horizontal pixels
                if ((x & 1) == 0) {
                    v = yuv420sp[uvp++] &0xff;
                    u = yuv420sp[uvp++] &0xff;
                }

                r_v = r_yv_table[y][v];
                //1192*(y-16) + 1634*(v-128)
                g_v = g_v_table[v];
                g_u = g_u_table[u];
                //833*(v-128) + 400*(u-128)
                g = y_table[y] -  g_v - g_u;
                //1192*(y-16)-833*(v-128) - 400*(u-128)
                b_u =b_yu_table[y][u];
                //1192*(y-16) + 2066*(u-128)

                if(g <0)
                    g = 0;
                else if(g > 262143)
                    g = 262143;
                // Puts bits 10 to 17 of each 18-bit channel into its byte: red is shifted left 6,
                // green right 2 and blue right 10. For y = 235 with u = v = 128, each channel sum
                // is 261048, giving 254.
                rgb[i] = 0xff000000
                        | (r_v << 6) & 0xff0000
                        | (g >> 2) & 0xff00
                        | (b_u >> 10) & 0xff;
            }
            yp += width;//go to next line
        }
        return rgb;
    }

    /**
     * Builds the fixed-point YUV to RGB lookup tables once.
     */
    static void initTable(){
        // The flag is set before the tables are filled, so every later call skips the work.
        if(inited == 0){
            inited = 1;
            int x,y;
            for(int i = 0; i < 256; ++i){
                r_v_table[i] = 1634*(i - 128);
                g_v_table[i] = 833*(i - 128);
                g_u_table[i] = 400*(i - 128);
                b_u_table[i] = 2066*(i - 128);
                y_table[i] = 1192 * (i - 16);
            }
            for(x = 0; x < 256; ++x){
                for (y = 0; y < 256; ++y){
                    int r_v = y_table[x] + 1634*(y-128);
                    if(r_v <0)
                        r_v = 0;
                    else if(r_v >262143)
                        r_v = 262143;
                    r_yv_table[x][y] = r_v;
                    int b_u = y_table[x] + 2066*(y-128);
                    if(b_u <0)
                        b_u = 0;
                    else if(b_u >262143)
                        b_u = 262143;
                    b_yu_table[x][y] = b_u;
                }
            }
        }
    }

}
