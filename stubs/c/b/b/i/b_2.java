// Stands in for the realtime database SDK's database error.
package c.b.b.i;

public class b_2 {
    public final String a;

    public b_2(String message) {
        this.a = message;
    }

    @Override
    public String toString() {
        return "DatabaseError: " + a;
    }
}
