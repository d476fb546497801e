/*
 * Read-only navigation entry: name, image, integer type, URL and banner content. The snake_case
 * field banner_content keeps its form in the getter getBanner_content, and nothing here assigns
 * any field.
 */
package com.syviria.bookhome.networkinterface.response;

public class HomepageNaviModel {
    private String name;
    private String image;
    private int type;
    private String url;
    private String banner_content;

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getBanner_content() {
        return banner_content;
    }
}
