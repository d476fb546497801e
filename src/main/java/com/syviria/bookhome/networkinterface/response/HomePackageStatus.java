/*
 * Empty response type with no fields or methods, so it carries no data.
 */
package com.syviria.bookhome.networkinterface.response;

public class HomePackageStatus {
}
