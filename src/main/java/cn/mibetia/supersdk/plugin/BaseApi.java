/*
 * Declares an empty abstract class with no fields or methods.
 */
package cn.mibetia.supersdk.plugin;

public abstract class BaseApi {
}
