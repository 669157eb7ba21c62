/*
 * Holds one nested class of seven int constants with consecutive values from 2131427368 to
 * 2131427374, readable as compile-time constants.
 */
package com.google.android.gms.ads.d;

public final class a
{
  public static final class a_2
  {
    public static final int s1 = 2131427368;
    public static final int s2 = 2131427369;
    public static final int s3 = 2131427370;
    public static final int s4 = 2131427371;
    public static final int s5 = 2131427372;
    public static final int s6 = 2131427373;
    public static final int s7 = 2131427374;
  }
}
