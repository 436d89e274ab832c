/*
 * Declares a single-method contract reporting whether a feature is available.
 */
package cn.mibetia.supersdk.plugin;

public interface FeatureCheck {
    boolean isAvailable();
}
