package com.syviria.user.model.entity;

/**
 * Description:限时免费结束返回提醒
 */

public class LimitFreeBackMsg {
}
