/*
 * Turns a URL into an .apk file name, taken from the text after its last '/', or from the whole
 * string if there is none.
 */
package com.quaverel.util;

public class StringUtils {

    // 通过url获取文件名
    public static String getFileName(String url) {
        String name;
        if (url.endsWith(".apk") || url.endsWith(".APK")) {
            name = url.substring(url.lastIndexOf("/") + 1, url.length());
        } else {
            name = url.substring(url.lastIndexOf("/") + 1, url.length());
            // A 25-character name keeps its last 23 characters before ".apk" is added; "abc"
            // simply becomes "abc.apk".
            if (name.length() > 22) {
                String imageName = name.substring(2, name.length());
                name = imageName.concat(".apk");
            } else {
                name = name.concat(".apk");
            }
        }
        return name;
    }

}
