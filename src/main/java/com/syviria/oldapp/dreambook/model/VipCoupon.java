/*
 * Holds one integer coupon id behind a getter and setter; the id defaults to 0.
 */
package com.syviria.oldapp.dreambook.model;

public class VipCoupon {

    private int couponId;

    public int getCouponId() {
        return couponId;
    }

    public void setCouponId(int couponId) {
        this.couponId = couponId;
    }
}
