package com.syviria.oldapp.dreambook.util;

/**
 * 与 common 模块的 DensityUtil 相同。
 */
public class DensityUtil extends com.syviria.common.utils.DensityUtil {
}
