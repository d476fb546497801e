// Stand-in for the Weex component description.
package com.taobao.weex.ui.action;

public class BasicComponentData {
}
