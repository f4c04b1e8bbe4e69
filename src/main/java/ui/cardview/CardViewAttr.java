package ui.cardview;

public abstract class CardViewAttr {
  /**
   * These are public, static and non-final. Any code can reassign them, and readers see whatever
   * value is current.
   */
  public static int cardBackgroundColor = 2130968739;
  public static int cardCornerRadius = 2130968740;
  public static int cardElevation = 2130968741;
  public static int cardMaxElevation = 2130968743;
  public static int cardPreventCornerOverlap = 2130968744;
  public static int cardUseCompatPadding = 2130968745;
  public static int cardViewStyle = 2130968746;
  public static int contentPadding = 2130968906;
  public static int contentPaddingBottom = 2130968907;
  public static int contentPaddingLeft = 2130968909;
  public static int contentPaddingRight = 2130968910;
  public static int contentPaddingTop = 2130968912;
}
