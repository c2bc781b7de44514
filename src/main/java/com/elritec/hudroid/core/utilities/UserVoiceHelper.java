/*
 * Groups public static constants, a key and a secret string and three integer ids, with no
 * behavior of their own.
 */
package com.elritec.hudroid.core.utilities;

public class UserVoiceHelper {
    public static final String Key = "YOUR_USERVOICE_KEY";
    public static final String Secret = "YOUR_USERVOICE_SECRET";
    public static final int CoachAdminForumId = 31683;
    public static final int AthleteForumId = 225205;
    public static final int PublicForumId = 225749;
}
