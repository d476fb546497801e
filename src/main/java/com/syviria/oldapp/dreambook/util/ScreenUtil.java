package com.syviria.oldapp.dreambook.util;

/**
 * 屏幕尺寸，见 common 模块的 DensityUtil。
 */
public class ScreenUtil extends com.syviria.common.utils.DensityUtil {
}
