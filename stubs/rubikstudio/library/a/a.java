// Stand-in for the lucky wheel library (not served here): one wedge of the wheel, with its
// label (a), picture resource (b) and colour (c).
package rubikstudio.library.a;

public class a {
    public String a;
    public int b;
    public int c;
}
