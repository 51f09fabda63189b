// Stand-in for the ads SDK's full-screen ad callback; the methods do nothing unless overridden.
package l1;

public abstract class k_2 {
    public void b() {
    }

    public void c(b_2 error) {
    }

    public void e() {
    }
}
