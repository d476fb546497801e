package com.syviria.oldapp.dreambook.util;

/**
 * 加解密: the one scheme of com.syviria.collection.util.Cryption.
 */
public class Cryption extends com.syviria.collection.util.Cryption {
}
