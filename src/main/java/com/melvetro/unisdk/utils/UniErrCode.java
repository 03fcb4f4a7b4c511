/*
 * Codes are grouped by hundreds: 0 for success, 1001 to 1008 for login, 1101 for logout and 1201
 * to 1207 for pay. UniListenerManager's tables pick the age-specific codes from the server's
 * refusal word. LOGIN_FAILED and PAY_FAILED cover any word not in a table.
 */
package com.melvetro.unisdk.utils;

/**
 * Result codes the SDK hands to the game's callbacks.
 */
public final class UniErrCode {
    public static final int COMMON_SUCCESS = 0;
    public static final int LOGIN_FAILED = 1001;
    public static final int LOGIN_RESULT_NULL = 1002;
    public static final int LOGIN_RESULT_AGE_FAIL = 1003;
    public static final int LOGIN_RESULT_AGE0_FAIL = 1004;
    public static final int LOGIN_RESULT_AGE18_FAIL = 1005;
    public static final int LOGIN_RESULT_AGE0_TIMEOUT = 1006;
    public static final int LOGIN_RESULT_AGE18_TIMEOUT = 1007;
    public static final int RIGHT_AGE_FAIL = 1008;
    public static final int LOGOUT_FAILED = 1101;
    public static final int PAY_FAILED = 1201;
    public static final int PAY_RESULT_AGE0_ERR = 1202;
    public static final int PAY_RESULT_AGE8_ERR = 1203;
    public static final int PAY_RESULT_AGE16_50_ERR = 1204;
    public static final int PAY_RESULT_AGE16_200_ERR = 1205;
    public static final int PAY_RESULT_AGE18_100_ERR = 1206;
    public static final int PAY_RESULT_AGE18_400_ERR = 1207;

    private UniErrCode() {
    }
}
