package com.syviria.user.model.entity;

/**
 * Description:限时免费结束Activity提醒
 */

public class LimitFreeEndMsg {
}
