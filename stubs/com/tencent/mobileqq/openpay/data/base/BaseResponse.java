// Stand-in for the QQ wallet SDK's response base.
package com.tencent.mobileqq.openpay.data.base;

public class BaseResponse {
}
