// Stands in for the realtime database SDK's validation: a path string must not hold
// '.', '#', '$', '[' or ']'.
package c.b.b.i.q.u0;

public class n {
    public static void b(String path) {
        if (path.matches(".*[.#$\\[\\]].*")) {
            throw new RuntimeException("Invalid Firebase Database path: " + path
                    + ". Firebase Database paths must not contain '.', '#', '$', '[', or ']'");
        }
    }
}
