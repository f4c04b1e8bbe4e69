package ui.cardview;

public abstract class CardViewColor {
    /**
     * Non-final statics, so each read sees the current value.
     */
    public static int cardview_dark_background = 2131099708;
    public static int cardview_light_background = 2131099709;
    public static int cardview_shadow_end_color = 2131099710;
    public static int cardview_shadow_start_color = 2131099711;
}
