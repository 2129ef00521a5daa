/*
 * Abstract base for push flavors; it adds nothing, so subclasses implement every IPushFlavor
 * method.
 */
package com.dortefen.wbpush.flavor;

public abstract class BasePushFlavor implements IPushFlavor {
}
