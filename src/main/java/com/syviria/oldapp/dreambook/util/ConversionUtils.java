/*
 * Converts between the app's book models. The Book, StoreBook and PurchaseBook conversions first
 * copy the shared BookInfo fields with copyInfo. They then map the type-specific fields, some of
 * which have different names on each side. The DIYBook conversions map each field by hand without
 * copyInfo. Every method returns null for null input, builds a new object and only reads from its
 * source.
 */
package com.syviria.oldapp.dreambook.util;

import com.syviria.oldapp.dreambook.model.Book;
import com.syviria.oldapp.dreambook.model.BookInfo;
import com.syviria.oldapp.dreambook.model.DIYBook;
import com.syviria.oldapp.dreambook.model.PurchaseBook;
import com.syviria.oldapp.dreambook.model.StoreBook;

/**
 * 各种书籍模型之间的转换：共有的 BookInfo 字段照抄，其余按同名字段对应。
 */
public class ConversionUtils {

    /**
     * Returns the target it was given, so callers can create and fill an object in one expression.
     * Only fields declared on BookInfo are set, and any field the target type adds keeps its
     * default.
     */
    private static <T extends BookInfo> T copyInfo(BookInfo from, T to) {
        to.setGUID(from.getGUID());
        to.setBookName(from.getBookName());
        to.setSupportModelList(from.getSupportModelList());
        to.setQaId(from.getQaId());
        to.setDownloadPercent(from.getDownloadPercent());
        to.setLoadState(from.getLoadState());
        to.setUnlockType(from.getUnlockType());
        to.setBookType(from.getBookType());
        to.setFileListURL(from.getFileListURL());
        to.setBookPrice(from.getBookPrice());
        to.setCoverImagePath(from.getCoverImagePath());
        to.setCreateDate(from.getCreateDate());
        to.setBookSize(from.getBookSize());
        to.setLockedPage(from.getLockedPage());
        to.setFreeByScan(from.isFreeByScan());
        to.setSupportIsli(from.isSupportIsli());
        to.setBookCategory(from.getBookCategory());
        to.setIsVipBook(from.getIsVipBook());
        to.setIsUnitFree(from.getIsUnitFree());
        to.setBookBelong(from.getBookBelong());
        return to;
    }

    /**
     * Only BookInfo fields carry over. If info is a StoreBook, for example, its description and
     * press fields are dropped, so use the typed converters below to keep them.
     */
    public static Book getBook(BookInfo info) {
        return info == null ? null : copyInfo(info, new Book());
    }

    public static StoreBook getStoreBook(BookInfo info) {
        return info == null ? null : copyInfo(info, new StoreBook());
    }

    /**
     * The field names differ between the two types: pressName becomes bookPress, description
     * becomes bookDesc, bookMailURL becomes bookMailUrl and star becomes stars. storeBookToBook
     * reverses each of these pairs.
     */
    public static StoreBook bookToStoreBook(Book book) {
        if (book == null) {
            return null;
        }
        StoreBook storeBook = copyInfo(book, new StoreBook());
        storeBook.setBookIconRealPath(book.getBookIconRealPath());
        storeBook.setPressID(book.getPressID());
        storeBook.setBookPress(book.getPressName());
        storeBook.setBookDesc(book.getDescription());
        storeBook.setBookMailUrl(book.getBookMailURL());
        storeBook.setSerialNum(book.getSerialNum());
        storeBook.setSerialLock(book.isSerialLock());
        storeBook.setBookTagList(book.getBookTagList());
        storeBook.setBookListID(book.getBookListID());
        storeBook.setStars(book.getStar());
        storeBook.setIsPass(book.getIsPass());
        storeBook.setUpdateDate(book.getUpdateDate());
        storeBook.setCourseId(book.getCourseId());
        return storeBook;
    }

    public static Book storeBookToBook(StoreBook storeBook) {
        if (storeBook == null) {
            return null;
        }
        Book book = copyInfo(storeBook, new Book());
        book.setBookIconRealPath(storeBook.getBookIconRealPath());
        book.setPressID(storeBook.getPressID());
        book.setPressName(storeBook.getBookPress());
        book.setDescription(storeBook.getBookDesc());
        book.setBookMailURL(storeBook.getBookMailUrl());
        book.setSerialNum(storeBook.getSerialNum());
        book.setSerialLock(storeBook.isSerialLock());
        book.setBookTagList(storeBook.getBookTagList());
        book.setBookListID(storeBook.getBookListID());
        book.setStar(storeBook.getStars());
        book.setIsPass(storeBook.getIsPass());
        book.setUpdateDate(storeBook.getUpdateDate());
        book.setCourseId(storeBook.getCourseId());
        return book;
    }

    /**
     * Beyond the shared fields, only the description, publisher name, tags and list id are kept.
     * The press id, icon path and other Book fields are lost, so a round trip through
     * purchaseBookToBook doesn't restore them.
     */
    public static PurchaseBook bookToPurchaseBook(Book book) {
        if (book == null) {
            return null;
        }
        PurchaseBook purchaseBook = copyInfo(book, new PurchaseBook());
        purchaseBook.setBookDesc(book.getDescription());
        purchaseBook.setPublisherName(book.getPressName());
        purchaseBook.setBookTagList(book.getBookTagList());
        purchaseBook.setBookListID(book.getBookListID());
        return purchaseBook;
    }

    public static Book purchaseBookToBook(PurchaseBook purchaseBook) {
        if (purchaseBook == null) {
            return null;
        }
        Book book = copyInfo(purchaseBook, new Book());
        book.setDescription(purchaseBook.getBookDesc());
        book.setPressName(purchaseBook.getPublisherName());
        book.setBookTagList(purchaseBook.getBookTagList());
        book.setBookListID(purchaseBook.getBookListID());
        return book;
    }

    /**
     * copyInfo isn't used here, so shared fields such as price, unlock type and book type aren't
     * set on the DIY book.
     */
    public static DIYBook bookToDIYBook(Book book) {
        if (book == null) {
            return null;
        }
        DIYBook diyBook = new DIYBook();
        diyBook.setBookGUID(book.getGUID());
        diyBook.setBookName(book.getBookName());
        // The size is stored as text; for example, 1048576 becomes "1048576", and DIYBookToBook
        // parses it back.
        diyBook.setBookSize(String.valueOf(book.getBookSize()));
        diyBook.setBookCoverURL(book.getCoverImagePath());
        diyBook.setBookDesc(book.getDescription());
        diyBook.setBookAuthor(book.getBookAuthor());
        diyBook.setBookCreateTime(book.getCreateDate());
        diyBook.setLoadState(book.getLoadState());
        diyBook.setDownloadPercent(book.getDownloadPercent());
        diyBook.setBookTagList(book.getBookTagList());
        diyBook.setBookListID(book.getBookListID());
        diyBook.setLoadType(book.getLoadType());
        diyBook.setBookPublisherName(book.getPressName());
        diyBook.setBookPublisherID(book.getPressID());
        diyBook.setBookFileList(book.getFileListURL());
        diyBook.setBookStatus(book.getBookStatus());
        diyBook.setExistence_state(1); // 本地制作的书: 云端列表里有同一本时再改为 3
        return diyBook;
    }

    public static Book DIYBookToBook(DIYBook diyBook) {
        if (diyBook == null) {
            return null;
        }
        Book book = new Book();
        book.setGUID(diyBook.getBookGUID());
        book.setBookName(diyBook.getBookName());
        // Long.parseLong throws NumberFormatException for null or for text that isn't a whole
        // number, such as "" or "1.5MB". In that case the size falls back to 0.
        try {
            book.setBookSize(Long.parseLong(diyBook.getBookSize()));
        } catch (NumberFormatException e) {
            book.setBookSize(0);
        }
        book.setCoverImagePath(diyBook.getBookCoverURL());
        book.setDescription(diyBook.getBookDesc());
        book.setBookAuthor(diyBook.getBookAuthor());
        book.setCreateDate(diyBook.getBookCreateTime());
        book.setLoadState(diyBook.getLoadState());
        book.setDownloadPercent(diyBook.getDownloadPercent());
        book.setBookTagList(diyBook.getBookTagList());
        book.setBookListID(diyBook.getBookListID());
        book.setLoadType(diyBook.getLoadType());
        book.setPressName(diyBook.getBookPublisherName());
        book.setPressID(diyBook.getBookPublisherID());
        book.setFileListURL(diyBook.getBookFileList());
        book.setBookStatus(diyBook.getBookStatus());
        // The book type isn't read from the DIY book, so every converted DIY book gets "200".
        book.setBookType("200");
        return book;
    }
}
