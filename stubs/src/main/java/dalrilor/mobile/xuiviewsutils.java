// Stand-in for the toolkit's XUI Views library module (not served by any registry): the files name
// it only as a field type.
package dalrilor.mobile;

public class xuiviewsutils {
}
