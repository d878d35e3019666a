package com.midavel.android.common;

/**
 * A listed game: its title, package name, icon URL and description, each an empty string
 * rather than null until set.
 */
public final class TextFields
{
    public String title = "";
    public String packageName = "";
    public String iconUrl = "";
    public String description = "";
}
