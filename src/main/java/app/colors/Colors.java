/*
 * Holds int constants, one per named colour, for other code to pass around as identifiers; the
 * class has no methods, and nothing in it changes once the class is initialised. The values are
 * distinct and rise in declaration order, with gaps between some neighbours, such as 0x7f050001
 * followed by 0x7f050004. Almost every field gets its value at its declaration; the two fpi_
 * fields are blank finals filled by the static block instead.
 */
package app.colors;

/**
 * Final, and every member is static, so callers read values as Colors.name without creating an
 * instance.
 */
public final class Colors {


    /**
     * A name ending in _dark always comes just before its twin ending in _light, and the twin's
     * value is one higher, as 0x7f050000 and 0x7f050001 here; every dark/light pair in the class
     * follows this pattern.
     */
    public static final int abc_background_cache_hint_selector_material_dark=0x7f050000;
    public static final int abc_background_cache_hint_selector_material_light=0x7f050001;
    public static final int abc_color_highlight_material=0x7f050004;
    public static final int abc_input_method_navigation_guard=0x7f050007;


    public static final int abc_primary_text_disable_only_material_dark=0x7f050008;


    public static final int abc_primary_text_disable_only_material_light=0x7f050009;


    public static final int abc_primary_text_material_dark=0x7f05000a;


    public static final int abc_primary_text_material_light=0x7f05000b;


    public static final int abc_search_url_text=0x7f05000c;


    public static final int abc_search_url_text_normal=0x7f05000d;


    public static final int abc_search_url_text_pressed=0x7f05000e;


    public static final int abc_search_url_text_selected=0x7f05000f;
    public static final int abc_secondary_text_material_dark = 0x7f050010;
    public static final int abc_secondary_text_material_light=0x7f050011;

    public static final int accent_material_dark = 0x7f050018;
    public static final int accent_material_light = 0x7f050019;


    public static final int background_floating_material_dark=0x7f05001c;
    public static final int background_floating_material_light = 0x7f05001d;


    public static final int background_material_dark = 0x7f05001e;
    public static final int background_material_light = 0x7f05001f;


    public static final int bright_foreground_disabled_material_dark=0x7f050024;
    public static final int bright_foreground_disabled_material_light=0x7f050025;
    public static final int bright_foreground_inverse_material_dark=0x7f050026;
    public static final int bright_foreground_inverse_material_light=0x7f050027;


    public static final int bright_foreground_material_dark = 0x7f050028;
    public static final int bright_foreground_material_light = 0x7f050029;


    public static final int button_material_dark = 0x7f05002a;
    public static final int button_material_light = 0x7f05002b;

    public static final int dim_foreground_disabled_material_dark=0x7f050047;
    public static final int dim_foreground_disabled_material_light=0x7f050048;
    public static final int dim_foreground_material_dark = 0x7f050049;
    public static final int dim_foreground_material_light = 0x7f05004a;


    public static final int foreground_material_dark=0x7f050051;
    public static final int foreground_material_light = 0x7f050052;
    /**
     * These two are declared without a value, so the static block must assign each exactly once,
     * and Java rejects a second assignment. Because they are not constant expressions, they cannot
     * be used as switch case labels, and other classes read them at run time instead of having the
     * number copied into their own code.
     */
    public static final int fpi_default_indicator_active_color;
    public static final int fpi_default_indicator_inactive_color;


    public static final int highlighted_text_material_dark = 0x7f050057;
    public static final int highlighted_text_material_light=0x7f050058;


    /**
     * The material_ entries form one unbroken run from 0x7f05005d to 0x7f050068. Their numbers
     * follow declaration order, not the digits in the names, so material_grey_50 (0x7f050064) sits
     * between grey_300 and grey_600.
     */
    public static final int material_blue_grey_800=0x7f05005d;


    public static final int material_blue_grey_900=0x7f05005e;


    public static final int material_blue_grey_950=0x7f05005f;


    public static final int material_deep_teal_200=0x7f050060;


    public static final int material_deep_teal_500=0x7f050061;
    public static final int material_grey_100=0x7f050062;
    public static final int material_grey_300=0x7f050063;
    public static final int material_grey_50=0x7f050064;
    public static final int material_grey_600=0x7f050065;
    public static final int material_grey_800=0x7f050066;
    public static final int material_grey_850=0x7f050067;
    public static final int material_grey_900=0x7f050068;
    /**
     * The values jump here from 0x7f050068 to 0x7f05008b; no field in this class uses any number
     * in between.
     */
    public static final int primary_dark_material_dark = 0x7f05008b;
    public static final int primary_dark_material_light=0x7f05008c;


    public static final int primary_material_dark=0x7f05008d;


    public static final int primary_material_light = 0x7f05008e;


    public static final int primary_text_default_material_dark=0x7f05008f;


    public static final int primary_text_default_material_light=0x7f050090;


    public static final int primary_text_disabled_material_dark=0x7f050091;


    public static final int primary_text_disabled_material_light=0x7f050092;


    public static final int ripple_material_dark = 0x7f050096;
    public static final int ripple_material_light=0x7f050097;

    public static final int secondary_text_default_material_dark=0x7f050099;


    public static final int secondary_text_default_material_light=0x7f05009a;


    public static final int secondary_text_disabled_material_dark=0x7f05009b;


    public static final int secondary_text_disabled_material_light=0x7f05009c;


    public static final int switch_thumb_disabled_material_dark=0x7f05009e;


    public static final int switch_thumb_disabled_material_light=0x7f05009f;


    public static final int switch_thumb_material_dark = 0x7f0500a0;


    public static final int switch_thumb_material_light=0x7f0500a1;


    public static final int switch_thumb_normal_material_dark=0x7f0500a2;
    public static final int switch_thumb_normal_material_light=0x7f0500a3;

    static {
        // Runs once when the class initialises. The two values, 0x7f050053 and 0x7f050054, fall in
        // the gap between foreground_material_light and highlighted_text_material_dark, so the
        // class keeps its rising order.
        fpi_default_indicator_active_color=0x7f050053;
        fpi_default_indicator_inactive_color=0x7f050054;
    }
}
