// Stand-in for the helper class that the library copies call as util.PathUtils
// (its library of origin is not identified): joins three parts into a string, and
// closes an AutoCloseable.
package util;

public final class PathUtils {

    public static String concat(Object first, String second, String third) {
        return first + second + third;
    }

    public static void close(AutoCloseable closeable) throws Exception {
        closeable.close();
    }
}
