package com.midavel.android.common;

/**
 * Four text slots that start as empty strings rather than null.
 */
public final class TextFields
{
    public String text1 = "";
    public String text2 = "";
    public String text3 = "";
    public String text4 = "";
}
