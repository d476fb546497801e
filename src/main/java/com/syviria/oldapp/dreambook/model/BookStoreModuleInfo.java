/*
 * Holds one book store module entry as string and int fields plus a payment mode, and lets it
 * travel through an Android Parcel. A Parcel carries no field names, so writeToParcel and the
 * Parcel constructor must visit the eleven fields in the same order and with the same types.
 * CREATOR is what the framework calls to rebuild instances, and it simply delegates to that
 * constructor. The payment mode goes through Java serialization rather than the typed Parcel
 * calls.
 */
package com.syviria.oldapp.dreambook.model;

import android.os.Parcel;
import android.os.Parcelable;

public class BookStoreModuleInfo implements Parcelable {

    private String itemKey;
    private String itemName;
    private String itemId;
    private String itemIcon;
    private String itemDesc;
    private int itemType;
    private int itemReadTimes;
    private int itemStar;
    private String itemUnlockType;
    private String itemLockedPage;
    private ItemPaymentMode itemPaymentMode;

    public String getItemKey() {
        return itemKey;
    }

    public void setItemKey(String itemKey) {
        this.itemKey = itemKey;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getItemIcon() {
        return itemIcon;
    }

    public void setItemIcon(String itemIcon) {
        this.itemIcon = itemIcon;
    }

    public String getItemDesc() {
        return itemDesc;
    }

    public void setItemDesc(String itemDesc) {
        this.itemDesc = itemDesc;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public int getItemReadTimes() {
        return itemReadTimes;
    }

    public void setItemReadTimes(int itemReadTimes) {
        this.itemReadTimes = itemReadTimes;
    }

    public int getItemStar() {
        return itemStar;
    }

    public void setItemStar(int itemStar) {
        this.itemStar = itemStar;
    }

    public String getItemUnlockType() {
        return itemUnlockType;
    }

    public void setItemUnlockType(String itemUnlockType) {
        this.itemUnlockType = itemUnlockType;
    }

    public String getItemLockedPage() {
        return itemLockedPage;
    }

    public void setItemLockedPage(String itemLockedPage) {
        this.itemLockedPage = itemLockedPage;
    }

    public ItemPaymentMode getItemPaymentMode() {
        return itemPaymentMode;
    }

    public void setItemPaymentMode(ItemPaymentMode itemPaymentMode) {
        this.itemPaymentMode = itemPaymentMode;
    }

    /**
     * Empty instance with all references null and all ints zero, to be filled through the setters.
     */
    public BookStoreModuleInfo() {
    }

    /**
     * Flatten this object in to a Parcel.
     *
     * @param dest  The Parcel in which the object should be written.
     * @param flags Additional flags about how the object should be written.
     *              May be 0 or {@link #PARCELABLE_WRITE_RETURN_VALUE}.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes is the wire format: a new field must go at the same position
        // here and in the Parcel constructor, or every later read shifts onto the wrong value.
        dest.writeString(itemKey);
        dest.writeString(itemName);
        dest.writeString(itemId);
        dest.writeString(itemIcon);
        dest.writeString(itemDesc);
        dest.writeInt(itemType);
        dest.writeInt(itemReadTimes);
        dest.writeInt(itemStar);
        dest.writeString(itemUnlockType);
        dest.writeString(itemLockedPage);
        // writeSerializable needs ItemPaymentMode to be Serializable; a null mode is written as
        // null and read back as null.
        dest.writeSerializable(itemPaymentMode);
    }

    /**
     * Describe the kinds of special objects contained in this Parcelable's
     * marshaled representation.
     *
     * @return a bitmask indicating the set of special object types marshalled
     *         by the Parcelable.
     */
    @Override
    public int describeContents() {
        // Zero means the flattened form holds no file descriptors, which fits since only strings,
        // ints and one serializable object are written.
        return 0;
    }

    /**
     * Reads the fields back in exactly the order writeToParcel wrote them; being protected, it is
     * reached from outside the class through CREATOR.
     */
    protected BookStoreModuleInfo(Parcel in) {
        itemKey = in.readString();
        itemName = in.readString();
        itemId = in.readString();
        itemIcon = in.readString();
        itemDesc = in.readString();
        itemType = in.readInt();
        itemReadTimes = in.readInt();
        itemStar = in.readInt();
        itemUnlockType = in.readString();
        itemLockedPage = in.readString();
        // The cast throws ClassCastException if the serialized object is not an ItemPaymentMode.
        itemPaymentMode = (ItemPaymentMode) in.readSerializable();
    }

    /**
     * Android finds this field by the name CREATOR when unparceling, so it must keep that name and
     * stay public static final.
     */
    public static final Parcelable.Creator<BookStoreModuleInfo> CREATOR = new Parcelable.Creator<BookStoreModuleInfo>() {
        @Override
        public BookStoreModuleInfo createFromParcel(Parcel in) {
            return new BookStoreModuleInfo(in);
        }

        @Override
        public BookStoreModuleInfo[] newArray(int size) {
            // Returns an array of nulls of the requested size, used when a whole array of these
            // objects is unparceled.
            return new BookStoreModuleInfo[size];
        }
    };
}
