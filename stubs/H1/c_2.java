// Stand-in for the ads SDK's info value read by o00: a() and b().
package H1;

public final class c_2 {
    private final Object a;
    private final int b;

    public c_2(Object a, int b) {
        this.a = a;
        this.b = b;
    }

    public Object a() {
        return a;
    }

    public int b() {
        return b;
    }
}
