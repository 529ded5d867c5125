// Stand-in for the MoPub SDK, which is not available here. Only the members that the app calls
// are present.
package com.mopub.common;

import com.mopub.common.privacy.PersonalInfoManager;

/**
 * Entry point of the SDK. The stand-in needs no initialisation: the consent manager always exists.
 */
public class MoPub {
    private static final PersonalInfoManager PERSONAL_INFO_MANAGER = new PersonalInfoManager();

    private MoPub() {
    }

    /**
     * The one consent manager of the process.
     */
    public static PersonalInfoManager getPersonalInformationManager() {
        return PERSONAL_INFO_MANAGER;
    }
}
