// Stand-in for the live-room SDK's constants (the SDK itself can't be had).
package com.baijiayun.livecore.context;

public class LPConstants {
    public enum LPAspectRatio { Fill }

    public enum LPUserType { Teacher, Assistant, Student }

    public enum VideoDefinition { _720P }
}
