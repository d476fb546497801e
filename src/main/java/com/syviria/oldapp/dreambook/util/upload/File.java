/*
 * Plain holder for one upload file entry: its resource type, the marker it belongs to, its name,
 * MD5 and length. It has getters, setters and a toString that prints every field in quotes. The
 * four string constants are the intended resource type values, but the setter accepts any string.
 */
package com.syviria.oldapp.dreambook.util.upload;

/**
 * @Description: 上传的文件信息
 */
public class File {
    /**
     * 资源类型标准类
     */
    public static final String MARKER = "MARKER";//标记
    public static final String IMAGE = "IMAGE";//图片
    public static final String AUDIO =  "AUDIO";//音频
    public static final String VIDEO =  "VIDEO";//视频

    /**
     * 资源类型：
     * MARKER - 标记
     * IMAGE - 图片
     * AUDIO - 音频
     * VIDEO - 视频
     */
    private  String RESOURCE_TYPE;

    /**
     * 属于哪个标记
     */
    private String BELONG_MARKER;

    /**
     * 文件名称
     */
    private String NAME;

    /**
     * 文件MD5
     */
    private String MD5;

    /**
     * 文件大小
     */
    private String LEN;

    public String getRESOURCE_TYPE() {
        return RESOURCE_TYPE;
    }

    public void setRESOURCE_TYPE(String RESOURCE_TYPE) {
        this.RESOURCE_TYPE = RESOURCE_TYPE;
    }

    public String getBELONG_MARKER() {
        return BELONG_MARKER;
    }

    public void setBELONG_MARKER(String BELONG_MARKER) {
        this.BELONG_MARKER = BELONG_MARKER;
    }

    public String getNAME() {
        return NAME;
    }

    public void setNAME(String NAME) {
        this.NAME = NAME;
    }

    public String getMD5() {
        return MD5;
    }

    public void setMD5(String MD5) {
        this.MD5 = MD5;
    }

    /**
     * The length is held as a string, not a number, so any size arithmetic needs a parse first.
     */
    public String getLEN() {
        return LEN;
    }

    public void setLEN(String LEN) {
        this.LEN = LEN;
    }

    @Override
    public String toString() {
        // A null field prints as the word null inside the quotes, for example NAME='null'.
        return "File{" +
                "RESOURCE_TYPE='" + RESOURCE_TYPE + '\'' +
                ", BELONG_MARKER='" + BELONG_MARKER + '\'' +
                ", NAME='" + NAME + '\'' +
                ", MD5='" + MD5 + '\'' +
                ", LEN='" + LEN + '\'' +
                '}';
    }
}
