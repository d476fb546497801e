// Stand-in for a Weex network request.
package com.taobao.weex.common;

public class WXRequest {
}
