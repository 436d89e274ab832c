/*
 * Stand-in for the YouTuan platform SDK's entry class (outside code, not available here).
 * com.ew.logbubble.util.FileOpener only checks that this class exists (Class.forName); no member is used.
 */
package com.youtuan.platform.open;

public class YTPlatform {
}
