// Stand-in for the helper library's com.tools.util.RegexUtil: password rule, 6 to 16 letters or digits.
package com.tools.util;

import java.util.regex.Pattern;

public class RegexUtil {
    private static final Pattern PASSWD = Pattern.compile("^[A-Za-z0-9]{6,16}$");

    public static boolean checkPasswd(String passwd) {
        return PASSWD.matcher(passwd).matches();
    }
}
