// Stand-in for the helper class that the original build's library copies call as util.PathUtils
// (R8 merged it; its library of origin is not identified): joins three parts into a string, and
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
