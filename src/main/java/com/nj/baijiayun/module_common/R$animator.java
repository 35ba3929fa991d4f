/*
 * Holds integer identifiers for animator resources as public static final int constants, read
 * statically by name, with no shared mutable state.
 */
package com.nj.baijiayun.module_common;

public final class R$animator {
    public static final int design_appbar_state_list_animator = 2130837505;
    public static final int design_fab_hide_motion_spec = 2130837506;
    public static final int design_fab_show_motion_spec = 2130837507;
    public static final int mtrl_btn_state_list_anim = 2130837517;
    public static final int mtrl_btn_unelevated_state_list_anim = 2130837518;
    public static final int mtrl_chip_state_list_anim = 2130837520;
    public static final int mtrl_fab_hide_motion_spec = 2130837526;
    public static final int mtrl_fab_show_motion_spec = 2130837527;
    public static final int mtrl_fab_transformation_sheet_collapse_spec = 2130837528;
    public static final int mtrl_fab_transformation_sheet_expand_spec = 2130837529;

    /**
     * The constructor is private, so the class cannot be instantiated from outside, and its
     * constants are copied into the classes that read them.
     */
    private R$animator() {
    }
}
