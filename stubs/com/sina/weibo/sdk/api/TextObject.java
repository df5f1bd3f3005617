/* Stand-in for the Weibo SDK's TextObject (no registry serves the SDK). */
package com.sina.weibo.sdk.api;

public class TextObject {
    public String text;
    public String title;
    public String actionUrl;
}
