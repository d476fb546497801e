/*
 * Hands the corner radius to the inherited outline provider and adds nothing else.
 */
package com.syviria.bookhome.dialog;

/**
 * 视频 View 的圆角裁剪轮廓（同 oldapp 的实现）
 */
public class TextureVideoViewOutlineProvider extends com.syviria.oldapp.dreambook.view.dialog.TextureVideoViewOutlineProvider {

    public TextureVideoViewOutlineProvider(float radius) {
        super(radius);
    }
}
