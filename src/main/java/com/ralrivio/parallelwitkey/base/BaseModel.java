/*
 * An empty interface; it declares no methods for implementers.
 */
package com.ralrivio.parallelwitkey.base;

public interface BaseModel {
}
