package com.zentavex.study.helper;

import java.util.regex.Pattern;

/**
 * Format checks of the account names typed by the user.
 */
public class AccountValidator {

    /**
     * Exactly 11 digits starting with 1, e.g. 13812345678; callers trim whitespace around it
     * first.
     */
    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    /** WeChat id: a letter, then 5-19 letters, digits, '_' or '-'. */
    private static final Pattern WX_ID = Pattern.compile("^[a-zA-Z][-_a-zA-Z0-9]{5,19}$");

    /** Mobile phone number (11 digits starting with 1). */
    public static boolean checkUsername(String username) {
        return username != null && PHONE.matcher(username.trim()).matches();
    }

    /** WeChat account: a WeChat id or a phone number. */
    public static boolean checkWXUsername(String account) {
        // A phone number also passes as a WeChat account; null gives false.
        return account != null && (WX_ID.matcher(account.trim()).matches() || checkUsername(account));
    }

    /** Alipay account: a phone number or an e-mail address. */
    public static boolean checkZFBAccountname(String account) {
        return account != null && (checkUsername(account) || EMAIL.matcher(account.trim()).matches());
    }
}
