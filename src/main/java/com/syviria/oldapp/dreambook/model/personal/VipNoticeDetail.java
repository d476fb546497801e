/*
 * Re-exposes the user module's VipNoticeDetail entity in this package without adding any members.
 */
package com.syviria.oldapp.dreambook.model.personal;

public class VipNoticeDetail extends com.syviria.user.model.entity.VipNoticeDetail {
}
