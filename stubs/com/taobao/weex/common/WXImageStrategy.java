// Stand-in for the Weex image-loading options.
package com.taobao.weex.common;

public class WXImageStrategy {
}
