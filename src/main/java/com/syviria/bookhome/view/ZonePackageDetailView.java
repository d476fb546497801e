/*
 * Callbacks for a zone package detail screen: network state, description, count, coin and discount
 * price, buy state and dialog.
 */
package com.syviria.bookhome.view;

public interface ZonePackageDetailView {

    public void showNetStatus(boolean isOnline);

    public void setDetailDescription(String title);

    public void setZoneTotalNum(int zoneTotalNum);

    public void setPrice(int coinNum, int discountNum);

    public void setBuyStatus(boolean status);

    public void showBuyDialog(int coinNum);
}
