/*
 * Read-only view over HomeWordLink: four getters return the name, image URL, position and position
 * content fields it inherits, without copying or checking them.
 */
package com.syviria.bookhome.networkinterface.response;

import com.syviria.oldapp.dreambook.model.HomeWordLink;

public class HomeWordLinkModel extends HomeWordLink {
    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getPosition() {
        return position;
    }

    public String getPositionContent() {
        return positionContent;
    }
}
