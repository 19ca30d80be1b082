// Stands in for the realtime database SDK's value event listener.
package c.b.b.i;

public interface m {
    void a(a_2 snapshot);

    void a(b_2 error);
}
