/*
 * Throttles calls through one shared lastCallTime. A call returns true when it comes within the
 * interval after the last accepted call. Otherwise, including zero or negative elapsed time, it
 * records the current time and returns false.
 */
package com.rensavex.core.util;

public class ClickUtil
{
  private static final long INTERVAL_MS = 500L;
  private static long lastCallTime = 0L;

  public static boolean tooSoon()
  {
    long l = System.currentTimeMillis();
    if ((0L >= l - lastCallTime) || (l - lastCallTime >= INTERVAL_MS))
    {
      lastCallTime = l;
      return false;
    }
    return true;
  }

  public static boolean tooSoonWithin(long intervalMs)
  {
    long l = System.currentTimeMillis();
    if ((0L >= l - lastCallTime) || (l - lastCallTime >= intervalMs))
    {
      lastCallTime = l;
      return false;
    }
    return true;
  }

  public static void resetTimer()
  {
    lastCallTime = 0L;
  }
}
