/*
 * An empty interface: implementing it adds no methods or behaviour.
 */
package com.syviria.common.base;

public interface BaseIModel {
}
