/*
 * An empty interface: it declares no constants and no methods.
 */
package com.dorretec.android.share;

public interface AdInfoKey {
}
