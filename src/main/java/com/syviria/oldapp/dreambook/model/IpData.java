/*
 * Subclass that adds nothing to com.syviria.collection.model.IpData and gives this package its own
 * type name.
 */
package com.syviria.oldapp.dreambook.model;

public class IpData extends com.syviria.collection.model.IpData {
}
