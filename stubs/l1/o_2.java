// Stand-in for the ads SDK's reward listener.
package l1;

public interface o_2 {
    void a(E1.b_2 reward);
}
