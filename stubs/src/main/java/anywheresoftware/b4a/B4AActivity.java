// Stand-in for the UI toolkit's runtime (not served by any registry): what every activity module offers.
package anywheresoftware.b4a;

public interface B4AActivity {
    void addMenuItem(B4AMenuItem item);
}
