// Stand-in for the lucky wheel library (not served here): one wedge of the wheel, with its
// label, picture resource and colour.
package rubikstudio.library.model;

public class LuckyItem {
    public String topText;
    public int icon;
    public int color;
}
