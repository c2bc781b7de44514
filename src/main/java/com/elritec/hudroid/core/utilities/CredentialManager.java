package com.elritec.hudroid.core.utilities;

import com.elritec.hudroid.core.HudlApplication;

/**
 * Util class holding obfuscated credentials, picked per build type where needed.
 */

public class CredentialManager {
    
    /**
     * Checks the build type on every call, so the result follows isReleaseBuild() at the moment of
     * the call.
     */
    public static String getPrimaryCredential() {
        return ObfuscationUtil.unobfuscate(HudlApplication.isReleaseBuild() ? getReleasePrimaryParts() : getDebugPrimaryParts());
    }

    /**
     * Reached only when isReleaseBuild() is true; getDebugPrimaryParts supplies the array
     * otherwise.
     */
    private static String[] getReleasePrimaryParts() {
        return new String[] {"44:Q0E2QUVBRDM2Qjc0REI4RUU5OUQxQ","UQxQjFBRkJDNUQ=xYQRjJviKTgdW8AMD","f54kJJZd1qPPq4gAQWtzLJCzHGzfm36Z","eT90J577s3NZIgVN0E1MjRBRUYyNjBDQ","jQ4RTE2NUEyMTU0NTk4RTIzMDU="};
    }

    private static String[] getDebugPrimaryParts() {
        return new String[] {"44:OEZGODU3MjE2N0Y0Q0JGNDY0QTE1O","EZFODI5MTU4QkM=5VmZYUaR3ipBZl9Rt","z+Ze9p0NIO+y0BvqQGD8g8oZ0CjDp73Y","IfS2OGWM3PRGoaNNzU1RUI4MEVDNTg0R","EJBMDFBMkJDM0JEOEQ1RkFCMjU="};
    }

    public static String getSecondaryCredential() {
        return ObfuscationUtil.unobfuscate(HudlApplication.isReleaseBuild() ? getReleaseSecondaryParts() : getDebugSecondaryParts());
    }

    private static String[] getReleaseSecondaryParts() {
        return new String[] {"44:M","0FFN","zdFR","UZCQ","jE2M","UY3O","EYxN","UE0N","EExQ","0U5M","kMxR","DY=q","h2n+","XIGn","Hsvm","sNpr","Iyc2","w==Q","kYzN","EU4O","EE0N","kQ2M","DExM","jQ1R","EJCM","zM4N","DhEQ","kIzR","DE="};
    }

    private static String[] getDebugSecondaryParts() {
        return new String[] {"44:NzlE","NDlBMTM","xNjZDNE","ZBOUZFQ","TgwRUND","MEJGREJ","FNjE=hv","e/1sjh6","gghLXAT","IStpZA=","=ODY4RD","EwRDkzR","EE3MDY4","RjI4Qzh","FOUVFQz","VDQjVFQ","UQ="};
    }

    /**
     * Uses the same release or debug selection as getPrimaryCredential, applied to the tertiary
     * arrays.
     */
    public static String getTertiaryCredential() {
        return ObfuscationUtil.unobfuscate(HudlApplication.isReleaseBuild() ? getReleaseTertiaryParts() : getDebugTertiaryParts());
    }

    private static String[] getReleaseTertiaryParts() {
        return new String[] {"44:QkIwREJEMkU1OEFFRTc0NjhGMERBR","UEzRkU5QUZBODA=hlCB/ayK7hrZDcDbn","fjN4Pws+QCVGLiCB0v7hiFOL0MMlVcHl","NYWKU0W1aSeSea+MjU5M0FFNjU5OUMzQ","jQ0OEM5QTIzNjkwQjEwNzFBNTg="};
    }

    private static String[] getDebugTertiaryParts() {
        return new String[] {"44:QTUzRkJFODM1RjlCN0E4RjA1QThEN","DM1OUVERkRENUU=r0IlsgGO3oYUOQrCG","eX7EGNcvxAaKTMPKS40imEZBBAsSv2wx","rJt6XCrvN7AOgnERkZGQTE4NDQyRkIzQ","zM2RTRBMkQxMUVFOEQ0QTQyN0M="};
    }

    /**
     * Has no build-type check, so release and debug builds get the same value.
     */
    public static String getQuaternaryCredential() {
        return ObfuscationUtil.unobfuscate(getQuaternaryParts());
    }

    private static String[] getQuaternaryParts() {
        return new String[] {"44:N0Q4RDAzOUZCNTFEMTc2MDA5M0Q1N0UwMzhFRUUzOEQ=O","UKkRSV47GPhsSecl5tuqqiJWB8/zPXfKHcQau+Wb19c5/1Xi","jppPaVeLLni/dqYiFLVtpe2lDeL99tqNKpBxg==MUUwQjI2M","TVEODI1QUI2OTdDQjVFNUY2MUJGNkE2MzU="};
    }

    public static String getQuinaryCredential() {
        return ObfuscationUtil.unobfuscate(getQuinaryParts());
    }

    private static String[] getQuinaryParts() {
        return new String[] {"44:RTJCNkQ2MjE5OTlBRDJEMEZGN0EwOENCRjF","BMDZGMDk=rG1F0TljLWkpU2XKFCAz4PTYNoKci","CQYotSeCAt/5XXw/xWxwbYAoqmcs6GC4R7IRTJ","BNjQyRDM5MjE4RDg1QkQ2RTcxMDdBRkVENTc0O","TA="};
    }

    public static String[] getEncodedCredentialParts() {
        return new String[] {"44:NDE0NDEyNUE2MzM1QjdCMjk3MTc2QkM4REQ1OTA5RjI=6yFANjb7oG4gJRCWNXYs/oQ6MfpJoooqw621uhIKyRbgBMBVuFGPP2TutrG5i6+MGhzIZRTdk2nICZwrUMZ55u9dS8Vcu5NAibAJZcikCjRobNdf1GMRDiuGQwnEFirafCqGKqOiVmIRYaE8yTZ4DDnxKIwIInOjcVq36Hl0ObEMWhoF90M6vvF25VhfkAHgC2p4EdI7MZYCcjAUOqtFWJ71sqYkm/nO07jjjUxE4sKtckRPDwr1ERBVVeiFEd1Pe9zt2OdU65q8THzJ3p/PQUiA2vctjmta1ppkr8bjdyXOU0dDwwRKoW3l2xFJuOAIo+NSO8GRpmhRbkf5dTfpJaj1g","KZsuyaUQQFdyhQ3aCoHGcrTM5qbOsUA9g737zRDRNbRv2MuHDogf61ztuCcg/y/4kub66q3vAF2qkrvYCg55BHWh5S9nMuW+td3Yr7JdJO2TYGs4nwtMdND7t8F4Ou/MKSJb00eTx5PzOFO6PWECTE9Nmx+xUDgWHxe/cnLDPclH+U58urcZ3bjyDn8Og==REJFMUQwNjQ5QjA0RkNFQUM1MUFFNzcxMjA4QTEwNjY="};
    }
}
