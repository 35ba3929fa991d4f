/*
 * Holds integer identifiers for animation resources as public static final int constants, so other
 * code can name an animation, such as abc_fade_in, by a readable field instead of a raw number.
 * Nothing here reads or changes these values, and the class shares no mutable state. Each field is
 * a compile-time constant, so Java copies the literal into any class that reads it, and a changed
 * value only takes effect once those readers are recompiled.
 */
package com.nj.baijiayun.module_common;

public final class R$anim {
    /**
     * Values rise by one from here through alpha_to_zero (2130771968 to 2130771981), but the next
     * field jumps to 2130771989, so no code should derive one ID by adding an offset to another.
     */
    public static final int abc_fade_in = 2130771968;
    public static final int abc_fade_out = 2130771969;
    public static final int abc_grow_fade_in_from_bottom = 2130771970;
    public static final int abc_popup_enter = 2130771971;
    public static final int abc_popup_exit = 2130771972;
    public static final int abc_shrink_fade_out_from_bottom = 2130771973;
    public static final int abc_slide_in_bottom = 2130771974;
    public static final int abc_slide_in_top = 2130771975;
    public static final int abc_slide_out_bottom = 2130771976;
    public static final int abc_slide_out_top = 2130771977;
    public static final int abc_tooltip_enter = 2130771978;
    public static final int abc_tooltip_exit = 2130771979;
    public static final int alpha_to_one = 2130771980;
    public static final int alpha_to_zero = 2130771981;
    public static final int btn_checkbox_to_checked_box_inner_merged_animation = 2130771989;
    public static final int btn_checkbox_to_checked_box_outer_merged_animation = 2130771990;
    public static final int btn_checkbox_to_checked_icon_null_animation = 2130771991;
    public static final int btn_checkbox_to_unchecked_box_inner_merged_animation = 2130771992;
    public static final int btn_checkbox_to_unchecked_check_path_merged_animation = 2130771993;
    public static final int btn_checkbox_to_unchecked_icon_null_animation = 2130771994;
    public static final int btn_radio_to_off_mtrl_dot_group_animation = 2130771995;
    public static final int btn_radio_to_off_mtrl_ring_outer_animation = 2130771996;
    public static final int btn_radio_to_off_mtrl_ring_outer_path_animation = 2130771997;
    public static final int btn_radio_to_on_mtrl_dot_group_animation = 2130771998;
    public static final int btn_radio_to_on_mtrl_ring_outer_animation = 2130771999;
    public static final int btn_radio_to_on_mtrl_ring_outer_path_animation = 2130772000;
    /**
     * Another jump, from 2130772000 to 2130772014, shows the numbers are not contiguous, so treat
     * each ID as an opaque key compared only for equality.
     */
    public static final int design_bottom_sheet_slide_in = 2130772014;
    public static final int design_bottom_sheet_slide_out = 2130772015;
    public static final int design_snackbar_in = 2130772016;
    public static final int design_snackbar_out = 2130772017;
    public static final int dialog_enter_from_bottom = 2130772018;
    public static final int dialog_enter_from_right = 2130772019;
    public static final int dialog_exit_to_bottom = 2130772020;
    public static final int dialog_exit_to_right = 2130772021;
    /**
     * The four h_fragment fields, like the four v_fragment fields below, run in the order enter,
     * exit, pop_enter, pop_exit with consecutive values (2130772022 to 2130772025 here), but
     * callers should pick them by name, not by position.
     */
    public static final int h_fragment_enter = 2130772022;
    public static final int h_fragment_exit = 2130772023;
    public static final int h_fragment_pop_enter = 2130772024;
    public static final int h_fragment_pop_exit = 2130772025;
    public static final int no_anim = 2130772038;
    public static final int picture_anim_album_dismiss = 2130772039;
    public static final int picture_anim_album_show = 2130772040;
    public static final int picture_anim_anticipate_interpolator = 2130772041;
    public static final int picture_anim_down_out = 2130772042;
    public static final int picture_anim_enter = 2130772043;
    public static final int picture_anim_exit = 2130772044;
    public static final int picture_anim_fade_in = 2130772045;
    public static final int picture_anim_fade_out = 2130772046;
    public static final int picture_anim_modal_in = 2130772047;
    public static final int picture_anim_modal_out = 2130772048;
    public static final int picture_anim_overshoot_interpolator = 2130772049;
    public static final int picture_anim_up_in = 2130772050;
    public static final int pop_exit_no_anim = 2130772051;
    /**
     * The sequence jumps again here, from 2130772051 for pop_exit_no_anim to 2130772068.
     */
    public static final int top_in = 2130772068;
    public static final int top_out = 2130772069;
    public static final int ucrop_anim_fade_in = 2130772070;
    public static final int ucrop_close = 2130772071;
    public static final int ucrop_item_animation_fall_down = 2130772072;
    public static final int ucrop_layout_animation_fall_down = 2130772073;
    public static final int ucrop_loader_circle_path = 2130772074;
    public static final int ucrop_loader_circle_scale = 2130772075;
    public static final int v_fragment_enter = 2130772076;
    public static final int v_fragment_exit = 2130772077;
    public static final int v_fragment_pop_enter = 2130772078;
    public static final int v_fragment_pop_exit = 2130772079;

    /**
     * The constructor is private and empty, so no code outside the class can create an instance,
     * and every field is read statically as R$anim.name.
     */
    private R$anim() {
    }
}
