// Stand-in for the live-room SDK's user model.
package com.baijiayun.livecore.models;

import com.baijiayun.livecore.context.LPConstants;

public class LPUserModel {
    private final String name;
    private final LPConstants.LPUserType type;

    public LPUserModel(String name, LPConstants.LPUserType type) {
        this.name = name;
        this.type = type;
    }

    public LPConstants.LPUserType getType() {
        return type;
    }
}
