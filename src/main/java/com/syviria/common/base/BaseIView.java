/*
 * An empty interface: implementors gain no methods or behaviour at all.
 */
package com.syviria.common.base;

public interface BaseIView {
}
